// Stand-in for Minecraft's TooltipComponent: what an item shows in its tooltip besides text; the client draws it through the factory registered for its class.
package net.minecraft.world.inventory.tooltip;

public interface TooltipComponent {}
