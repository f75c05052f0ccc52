// Stand-in for Minecraft's TooltipFlag: how a tooltip is shown (normal or advanced; not modelled).
package net.minecraft.world.item;

public interface TooltipFlag {}
