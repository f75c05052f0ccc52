// Stand-in for Minecraft's CreativeModeInventoryScreen: the creative inventory screen, with the tab shown last, its place on screen, the page of tabs it shows (NeoForge's: the registered tabs, ten a page, the first page shown) and its item picker, which scrolls by rows of nine.
package net.minecraft.client.gui.screens.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.gui.CreativeTabsScreenPage;

public class CreativeModeInventoryScreen extends Screen {
    private static CreativeModeTab selectedTab;
    protected int leftPos;
    protected int topPos;
    private final CreativeTabsScreenPage currentPage;

    public CreativeModeInventoryScreen() {
        super(Component.translatable("itemGroup.inventory"));
        List<CreativeModeTab> tabs = BuiltInRegistries.CREATIVE_MODE_TAB.stream().toList();
        currentPage = new CreativeTabsScreenPage(tabs.subList(0, Math.min(10, tabs.size())));
    }

    public CreativeTabsScreenPage getCurrentPage() { return currentPage; }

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
