/*
 * Applies a mixin to LivingEntity that declares no members, leaving the class unchanged.
 */
package dev.evveto.witchery.mixin.infusion;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(LivingEntity.class)
public class LivingEntityMixin {
}
