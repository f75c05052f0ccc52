// Stand-in for Minecraft's CompositeEntryBase: an entry made of child entries.
package net.minecraft.world.level.storage.loot.entries;

import java.util.List;

public abstract class CompositeEntryBase extends LootPoolEntryContainer {
    protected final List<LootPoolEntryContainer> children;

    protected CompositeEntryBase(List<LootPoolEntryContainer> children) { this.children = children; }
}
