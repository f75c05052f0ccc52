// Stand-in for Minecraft's CreativeModeInventoryScreen: the creative inventory, with the tab shown last, its place on screen and its item picker, which scrolls by rows of nine (no stand-in flow opens it).
package net.minecraft.client.gui.screens.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

public class CreativeModeInventoryScreen {
    private static CreativeModeTab selectedTab;
    protected int leftPos;
    protected int topPos;

    /** NeoForge's getters of the panel's top-left corner. */
    public int getGuiLeft() { return leftPos; }

    public int getGuiTop() { return topPos; }

    /** The picker's items, five rows of nine shown from the row its scroll offset (0 to 1) gives. */
    public static class ItemPickerMenu {
        public final List<ItemStack> items = new ArrayList<>();
        /** The first row shown. */
        public int firstRow;

        public void scrollTo(float scrollOffs) { firstRow = getRowIndexForScroll(scrollOffs); }

        protected int getRowIndexForScroll(float scrollOffs) {
            return Math.max((int) (scrollOffs * calculateRowCount() + 0.5), 0);
        }

        protected int calculateRowCount() { return (items.size() + 8) / 9 - 5; }
    }
}
