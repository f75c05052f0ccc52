// Stand-in for Modonomicon's BookAdvancementCondition: met when the player has the advancement.
package com.klikli_dev.modonomicon.book.conditions;

import com.mojang.serialization.MapCodec;
import net.minecraft.resources.Identifier;

public class BookAdvancementCondition extends BookCondition {
    static final Identifier TYPE = modonomicon("advancement");
    static final MapCodec<BookAdvancementCondition> CODEC = Identifier.CODEC.fieldOf("advancement_id").xmap(BookAdvancementCondition::new, c -> c.advancementId);
    private final Identifier advancementId;

    public BookAdvancementCondition(Identifier advancementId) { this.advancementId = advancementId; }

    @Override
    public Identifier type() { return TYPE; }
}
