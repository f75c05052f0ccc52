// Stand-in for Minecraft's Item: a registered item kind built from its properties (stack size, pickaxe tool).
package net.minecraft.world.item;

import java.util.IdentityHashMap;
import java.util.Map;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class Item implements ItemLike {
    /** The item form of each block that has one, filled by BlockItem. */
    public static final Map<Block, Item> BY_BLOCK = new IdentityHashMap<>();

    private final int maxStackSize;
    private final ToolMaterial pickaxe;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.pickaxe = properties.pickaxe;
    }

    @Override
    public Item asItem() { return this; }

    public ItemStack getDefaultInstance() { return new ItemStack(this); }

    public int getDefaultMaxStackSize() { return maxStackSize; }

    /** A pickaxe mines the blocks in minecraft:mineable/pickaxe at its material's speed; everything else at 1. */
    public float getDestroySpeed(ItemStack stack, BlockState state) {
        return pickaxe != null && state.is(BlockTags.MINEABLE_WITH_PICKAXE) ? pickaxe.speed() : 1.0f;
    }

    @Override
    public String toString() { return BuiltInRegistries.ITEM.getKey(this).toString(); }

    public static class Properties {
        private int maxStackSize = 64;
        private ToolMaterial pickaxe;

        public Properties stacksTo(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        /** A pickaxe of the material; it stacks to one. Damage and attack speed are not modelled. */
        public Properties pickaxe(ToolMaterial material, float attackDamage, float attackSpeed) {
            this.pickaxe = material;
            return stacksTo(1);
        }
    }
}
