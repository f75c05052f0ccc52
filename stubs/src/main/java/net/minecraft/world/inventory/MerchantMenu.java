// Stand-in for Minecraft's MerchantMenu: the trading menu over a merchant, with its two payment slots and result slot (the player's inventory slots are not modelled); the player picks an offer (the select-trade packet's setSelectionHint), puts the payment in and takes the result; closing it frees the merchant.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffers;

public class MerchantMenu extends AbstractContainerMenu {
    private final Merchant trader;
    private final MerchantContainer tradeContainer;

    public MerchantMenu(int containerId, Inventory playerInventory) { this(containerId, playerInventory, null); }

    public MerchantMenu(int containerId, Inventory playerInventory, Merchant trader) {
        super(MenuType.MERCHANT, containerId);
        this.trader = trader;
        this.tradeContainer = new MerchantContainer(trader);
        addSlot(new Slot(tradeContainer, 0, 136, 37));
        addSlot(new Slot(tradeContainer, 1, 162, 37));
        addSlot(new MerchantResultSlot(playerInventory.player, trader, tradeContainer, 2, 220, 37));
    }

    /** The offer the player picked is tried first. */
    public void setSelectionHint(int index) { tradeContainer.setSelectionHint(index); }

    @Override
    public void removed(Player player) {
        super.removed(player);
        trader.setTradingPlayer(null);
    }
}
