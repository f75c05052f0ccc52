// Stand-in for Minecraft's TooltipDisplay: which parts of a stack's tooltip are shown (the stand-in hides none).
package net.minecraft.world.item.component;

public final class TooltipDisplay {}
