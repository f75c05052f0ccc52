/*
 * Lets a bow find ammunition for a player wearing the Mogs quiver curio. It does this by answering
 * Player.getProjectile with an arrow before vanilla searches the inventory.
 */
package dev.evveto.witchery.mixin.curio;

import dev.evveto.witchery.core.registry.WitcheryItems;
import dev.evveto.witchery.feature.mog_and_gulg.MogGulgHandler;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Player.class)
public abstract class PlayerMixin {
    @Inject(
            method = "getProjectile",
            at = @At("HEAD"),
            cancellable = true
    )
    private void witchery$quiverInfiniteAmmo(ItemStack weapon, CallbackInfoReturnable<ItemStack> cir) {
        Player player = (Player) (Object) this;
        // Only bows qualify; crossbows and every other weapon fall through to the vanilla lookup.
        if (!weapon.is(Items.BOW)) return;
        if (!MogGulgHandler.INSTANCE.hasCurio(player, WitcheryItems.INSTANCE.getMOGS_QUIVER().get())) return;

        // Setting the return value cancels the method, so the arrow is a new stack that is not
        // taken from any inventory slot.
        cir.setReturnValue(new ItemStack(Items.ARROW));
    }
}
