// Stand-in for NeoForge's CreativeTabsScreenPage: one page of the creative screen's tabs, up to ten: the first five along the top, the others along the bottom, each in the column of its place in its row.
package net.neoforged.neoforge.client.gui;

import java.util.List;
import net.minecraft.world.item.CreativeModeTab;

public class CreativeTabsScreenPage {
    private final List<CreativeModeTab> tabs;

    public CreativeTabsScreenPage(List<CreativeModeTab> tabs) { this.tabs = tabs; }

    public List<CreativeModeTab> getVisibleTabs() { return tabs; }

    public boolean isTop(CreativeModeTab tab) { return tabs.indexOf(tab) < 5; }

    public int getColumn(CreativeModeTab tab) { return tabs.indexOf(tab) % 5; }
}
