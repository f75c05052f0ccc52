// Stand-in for Minecraft's ChatFormatting: the text colours and styles the mod puts on text.
package net.minecraft;

public enum ChatFormatting { DARK_RED, DARK_PURPLE, GOLD, GRAY, AQUA, RED, BOLD, ITALIC }
