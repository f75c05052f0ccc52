// Stand-in for Modonomicon's BookResearchNodeUnlockedCondition: met when the player has unlocked the research node.
package com.klikli_dev.modonomicon.book.conditions;

import com.mojang.serialization.MapCodec;
import net.minecraft.resources.Identifier;

public class BookResearchNodeUnlockedCondition extends BookCondition {
    static final Identifier TYPE = modonomicon("research_node_unlocked");
    static final MapCodec<BookResearchNodeUnlockedCondition> CODEC = Identifier.CODEC.fieldOf("node").xmap(BookResearchNodeUnlockedCondition::new, c -> c.node);
    private final Identifier node;

    public BookResearchNodeUnlockedCondition(Identifier node) { this.node = node; }

    @Override
    public Identifier type() { return TYPE; }
}
