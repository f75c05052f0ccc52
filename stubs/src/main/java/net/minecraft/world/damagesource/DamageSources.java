// Stand-in for Minecraft's DamageSources: typed damage sources made from a level's damage type registry.
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.LivingEntity;

public class DamageSources {
    private final Registry<DamageType> types;

    public DamageSources(RegistryAccess registries) { this.types = registries.lookupOrThrow(Registries.DAMAGE_TYPE); }

    public DamageSource inFire() { return new DamageSource(types.getOrThrow(DamageTypes.IN_FIRE)); }

    public DamageSource genericKill() { return new DamageSource(types.getOrThrow(DamageTypes.GENERIC_KILL)); }

    public DamageSource mobAttack(LivingEntity mob) { return new DamageSource(types.getOrThrow(DamageTypes.MOB_ATTACK), mob, mob); }
}
