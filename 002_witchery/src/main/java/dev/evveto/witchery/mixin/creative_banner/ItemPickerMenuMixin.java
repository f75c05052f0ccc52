/*
 * Copies the creative item picker's scroll position into WitcheryCreativeTab by recording which
 * row each scroll offset maps to.
 */
package dev.evveto.witchery.mixin.creative_banner;

import dev.evveto.witchery.client.creative_tab.WitcheryCreativeTab;

import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(CreativeModeInventoryScreen.ItemPickerMenu.class)
public abstract class ItemPickerMenuMixin {

    @Shadow
    protected abstract int getRowIndexForScroll(float scrollOffs);

    @Inject(
            method = {"scrollTo"},
            at = {@At("HEAD")}
    )
    private void witchery$scrollTo(float scrollOffs, CallbackInfo ci) {
        // This runs before vanilla scrollTo and does not cancel it, so the stored row comes from
        // the same offset vanilla is about to apply. It uses vanilla's own offset-to-row
        // conversion.
        WitcheryCreativeTab.INSTANCE.setCurrentRow(getRowIndexForScroll(scrollOffs));
    }
}
