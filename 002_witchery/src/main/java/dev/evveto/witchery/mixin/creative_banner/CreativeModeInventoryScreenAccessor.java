/*
 * Reads the creative inventory screen's static selectedTab field through a Mixin accessor.
 */
package dev.evveto.witchery.mixin.creative_banner;

import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.world.item.CreativeModeTab;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = CreativeModeInventoryScreen.class)
public interface CreativeModeInventoryScreenAccessor {

    @Accessor("selectedTab")
    static CreativeModeTab getSelectedTab() {
        // Mixin replaces this body when it applies the accessor, so the throw runs only if the
        // mixin was not applied.
        throw new UnsupportedOperationException();
    }

}
