// Stand-in for Minecraft's CreativeModeInventoryScreen: the creative inventory, with the tab shown last (no stand-in flow opens it).
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.world.item.CreativeModeTab;

public class CreativeModeInventoryScreen {
    private static CreativeModeTab selectedTab;
}
