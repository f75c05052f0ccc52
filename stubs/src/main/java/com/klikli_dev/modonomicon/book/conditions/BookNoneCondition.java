// Stand-in for Modonomicon's BookNoneCondition: always met.
package com.klikli_dev.modonomicon.book.conditions;

import net.minecraft.resources.Identifier;

public class BookNoneCondition extends BookCondition {
    static final Identifier TYPE = modonomicon("none");

    @Override
    public Identifier type() { return TYPE; }
}
