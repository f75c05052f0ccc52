// Stand-in for Minecraft's FormattedCharSequence: one laid-out line of text; here its plain characters.
package net.minecraft.util;

public interface FormattedCharSequence {
    String text();

    static FormattedCharSequence forward(String text) { return () -> text; }
}
