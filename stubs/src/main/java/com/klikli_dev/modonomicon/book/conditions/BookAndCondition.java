// Stand-in for Modonomicon's BookAndCondition: met when all its children are.
package com.klikli_dev.modonomicon.book.conditions;

import com.mojang.serialization.MapCodec;
import java.util.List;
import net.minecraft.resources.Identifier;

public class BookAndCondition extends BookCondition {
    static final Identifier TYPE = modonomicon("and");
    static final MapCodec<BookAndCondition> CODEC = BookCondition.CODEC.listOf().fieldOf("children").xmap(BookAndCondition::new, c -> c.children);
    private final List<BookCondition> children;

    public BookAndCondition(List<BookCondition> children) { this.children = children; }

    @Override
    public Identifier type() { return TYPE; }
}
