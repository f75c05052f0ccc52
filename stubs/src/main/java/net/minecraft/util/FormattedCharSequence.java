// Stand-in for Minecraft's FormattedCharSequence: styled text ready to draw.
package net.minecraft.util;

public interface FormattedCharSequence {}
