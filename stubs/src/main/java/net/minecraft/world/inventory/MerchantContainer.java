// Stand-in for Minecraft's MerchantContainer: a merchant menu's two payment slots and result slot; a change to the payment puts the result of the offer it pays for (the picked one first) in the result slot.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;

public class MerchantContainer extends SimpleContainer {
    private final Merchant merchant;
    private MerchantOffer activeOffer;
    private int selectionHint;

    public MerchantContainer(Merchant merchant) {
        super(3);
        this.merchant = merchant;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        super.setItem(slot, stack);
        if (slot != 2) updateSellItem();
    }

    /** Finds the offer the payment satisfies (either order) that is not out of stock and shows its result. */
    public void updateSellItem() {
        activeOffer = null;
        ItemStack a = getItem(0).isEmpty() ? getItem(1) : getItem(0), b = getItem(0).isEmpty() ? ItemStack.EMPTY : getItem(1);
        if (a.isEmpty()) {
            super.setItem(2, ItemStack.EMPTY);
            return;
        }
        MerchantOffer offer = merchant.getOffers().getRecipeFor(a, b, selectionHint);
        if (offer == null || offer.isOutOfStock()) offer = merchant.getOffers().getRecipeFor(b, a, selectionHint);
        activeOffer = offer != null && !offer.isOutOfStock() ? offer : null;
        super.setItem(2, activeOffer != null ? activeOffer.assemble() : ItemStack.EMPTY);
        merchant.notifyTradeUpdated(getItem(2));
    }

    public MerchantOffer getActiveOffer() { return activeOffer; }

    public void setSelectionHint(int selectionHint) {
        this.selectionHint = selectionHint;
        updateSellItem();
    }
}
