// Stand-in for Minecraft's Item: a registered item kind built from its properties (stack size, pickaxe tool, the components its stacks start with); used, an item with a use duration is used over it, then finished or let go.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.function.Consumer;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class Item implements ItemLike {
    /** The item form of each block that has one, filled by BlockItem. */
    public static final Map<Block, Item> BY_BLOCK = new IdentityHashMap<>();

    private final int maxStackSize;
    private final ToolMaterial pickaxe;
    private final Map<DataComponentType<?>, Object> components;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.pickaxe = properties.pickaxe;
        this.components = Map.copyOf(properties.components);
    }

    /** The components every new stack of this item starts with. */
    public Map<DataComponentType<?>, Object> components() { return components; }

    @Override
    public Item asItem() { return this; }

    /** The item's translation key: item.<namespace>.<path>. */
    public String getDescriptionId() {
        Identifier id = BuiltInRegistries.ITEM.getKey(this);
        return "item." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }

    public ItemStack getDefaultInstance() { return new ItemStack(this); }

    public int getDefaultMaxStackSize() { return maxStackSize; }

    /** A pickaxe mines the blocks in minecraft:mineable/pickaxe at its material's speed; everything else at 1. */
    public float getDestroySpeed(ItemStack stack, BlockState state) {
        return pickaxe != null && state.is(BlockTags.MINEABLE_WITH_PICKAXE) ? pickaxe.speed() : 1.0f;
    }

    /** A right click with the item: one with a use duration starts being used; the others do nothing. */
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        if (getUseDuration(player.getItemInHand(hand), player) <= 0) return InteractionResult.PASS;
        player.startUsingItem(hand);
        return InteractionResult.CONSUME;
    }

    /** A right click with the item on a living entity; the base does nothing with it. */
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) { return InteractionResult.PASS; }

    /** A right click with the item on a block; the base item does nothing there. */
    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }

    /** The user let go of the item before its use finished; the base does nothing (false). */
    public boolean releaseUsing(ItemStack stack, Level level, LivingEntity entity, int remainingTime) { return false; }

    /** How the user is shown using the item. */
    public ItemUseAnimation getUseAnimation(ItemStack stack) { return ItemUseAnimation.NONE; }

    /** Ticks the stack takes to use; the base item is not used over time (0). */
    public int getUseDuration(ItemStack stack, LivingEntity entity) { return 0; }

    /** The stack left once entity has used stack up; the base leaves it as is. */
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) { return stack; }

    /** Called when an item entity of this item is destroyed (burnt, blown up); the base does nothing. */
    public void onDestroyed(ItemEntity itemEntity, DamageSource damageSource) {}

    /** Adds the stack's tooltip lines; the base adds none. */
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> builder, TooltipFlag flag) {}

    /** What a tooltip is built with (registries, map data); the stand-in has none to give. */
    public interface TooltipContext {}

    @Override
    public String toString() { return BuiltInRegistries.ITEM.getKey(this).toString(); }

    public static class Properties {
        private int maxStackSize = 64;
        private ToolMaterial pickaxe;
        net.minecraft.world.entity.EntityType<?> spawnEgg;
        private final Map<DataComponentType<?>, Object> components = new HashMap<>();

        public Properties stacksTo(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        /** Wears out after maxDamage points of wear; it stacks to one. */
        public Properties durability(int maxDamage) { return component(DataComponents.MAX_DAMAGE, maxDamage).component(DataComponents.DAMAGE, 0).stacksTo(1); }

        /** Mended with the item on an anvil (the stand-in has no anvil). */
        public Properties repairable(Item repairItem) { return this; }

        /** A component every stack of the item starts with. */
        public <T> Properties component(DataComponentType<T> type, T value) {
            components.put(type, value);
            return this;
        }

        /** A spawn egg of the type (the game keeps it in the stacks' entity data; here the egg keeps it). */
        public Properties spawnEgg(net.minecraft.world.entity.EntityType<?> type) {
            this.spawnEgg = type;
            return this;
        }

        /** The rarity colours the name; nothing here shows names, so it is not kept. */
        public Properties rarity(Rarity rarity) { return this; }

        /** A pickaxe of the material; it stacks to one. Damage and attack speed are not modelled. */
        public Properties pickaxe(ToolMaterial material, float attackDamage, float attackSpeed) {
            this.pickaxe = material;
            return stacksTo(1);
        }
    }
}
