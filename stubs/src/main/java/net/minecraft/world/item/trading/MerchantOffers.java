// Stand-in for Minecraft's MerchantOffers: a merchant's list of offers, which finds the one a payment pays for.
package net.minecraft.world.item.trading;

import java.util.ArrayList;

public class MerchantOffers extends ArrayList<MerchantOffer> {
    /** The picked offer (index past the first) if the stacks pay it, else the first they pay; null when none. */
    public MerchantOffer getRecipeFor(net.minecraft.world.item.ItemStack a, net.minecraft.world.item.ItemStack b, int index) {
        if (index > 0 && index < size()) return get(index).satisfiedBy(a, b) ? get(index) : null;
        for (MerchantOffer offer : this) if (offer.satisfiedBy(a, b)) return offer;
        return null;
    }
}
