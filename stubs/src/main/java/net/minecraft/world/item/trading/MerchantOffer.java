// Stand-in for Minecraft's MerchantOffer: one trade, its costs, result, limits and how often it was used; a payment that satisfies it is taken (prices are not adjusted by demand or reputation).
package net.minecraft.world.item.trading;

import java.util.Optional;
import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
    private final ItemCost baseCostA;
    private final Optional<ItemCost> costB;
    private final ItemStack result;
    private final int maxUses;
    private final int xp;
    private final float priceMultiplier;
    private int uses;

    public MerchantOffer(ItemCost baseCostA, Optional<ItemCost> costB, ItemStack result, int maxUses, int xp, float priceMultiplier) {
        this.baseCostA = baseCostA;
        this.costB = costB;
        this.result = result;
        this.maxUses = maxUses;
        this.xp = xp;
        this.priceMultiplier = priceMultiplier;
    }

    public ItemCost getItemCostA() { return baseCostA; }

    public Optional<ItemCost> getItemCostB() { return costB; }

    public ItemStack getResult() { return result; }

    public int getMaxUses() { return maxUses; }

    public void increaseUses() { uses++; }

    public int getUses() { return uses; }

    public int getXp() { return xp; }

    public boolean isOutOfStock() { return uses >= maxUses; }

    public ItemStack assemble() { return result.copy(); }

    /** Whether the two stacks pay the costs: each the item asked for, at least as many. */
    public boolean satisfiedBy(ItemStack a, ItemStack b) {
        if (!pays(a, baseCostA)) return false;
        return costB.isEmpty() ? b.isEmpty() : pays(b, costB.get());
    }

    private static boolean pays(ItemStack stack, ItemCost cost) { return stack.is(cost.item()) && stack.getCount() >= cost.count(); }

    /** Takes the costs out of the stacks when they pay them. */
    public boolean take(ItemStack a, ItemStack b) {
        if (!satisfiedBy(a, b)) return false;
        a.shrink(baseCostA.count());
        costB.ifPresent(cost -> b.shrink(cost.count()));
        return true;
    }

}
