// Stand-in for Minecraft's DamageSources: typed damage sources made from a level's damage type registry.
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    private final Registry<DamageType> types;

    public DamageSources(RegistryAccess registries) { this.types = registries.lookupOrThrow(Registries.DAMAGE_TYPE); }

    /**
     * A new source is built on each call, whereas vanilla keeps one shared source for each type
     * that has no entity.
     */
    public DamageSource inFire() { return new DamageSource(types.getOrThrow(DamageTypes.IN_FIRE)); }

    public DamageSource genericKill() { return new DamageSource(types.getOrThrow(DamageTypes.GENERIC_KILL)); }

    public DamageSource mobAttack(LivingEntity mob) { return new DamageSource(types.getOrThrow(DamageTypes.MOB_ATTACK), mob, mob); }

    public DamageSource playerAttack(Player player) { return new DamageSource(types.getOrThrow(DamageTypes.PLAYER_ATTACK), player, player); }

    public DamageSource arrow(net.minecraft.world.entity.projectile.arrow.AbstractArrow arrow, net.minecraft.world.entity.Entity owner) { return new DamageSource(types.getOrThrow(DamageTypes.ARROW), arrow, owner); }

    public DamageSource indirectMagic(net.minecraft.world.entity.Entity source, net.minecraft.world.entity.Entity owner) { return new DamageSource(types.getOrThrow(DamageTypes.INDIRECT_MAGIC), source, owner); }

    public DamageSource magic() { return new DamageSource(types.getOrThrow(DamageTypes.MAGIC)); }

    public DamageSource sonicBoom(net.minecraft.world.entity.Entity attacker) { return new DamageSource(types.getOrThrow(DamageTypes.SONIC_BOOM), attacker, attacker); }

    /**
     * This stub always uses FIREBALL, while vanilla uses UNATTRIBUTED_FIREBALL when the owner is
     * null.
     */
    public DamageSource fireball(net.minecraft.world.entity.projectile.hurtingprojectile.AbstractHurtingProjectile fireball, net.minecraft.world.entity.Entity owner) { return new DamageSource(types.getOrThrow(DamageTypes.FIREBALL), fireball, owner); }

    /**
     * This stub always uses EXPLOSION, while vanilla picks PLAYER_EXPLOSION when both entities are
     * non-null.
     */
    public DamageSource explosion(net.minecraft.world.entity.Entity source, net.minecraft.world.entity.Entity owner) { return new DamageSource(types.getOrThrow(DamageTypes.EXPLOSION), source, owner); }
    public DamageSource drown() { return new DamageSource(types.getOrThrow(DamageTypes.DROWN)); }

    public DamageSource cactus() { return new DamageSource(types.getOrThrow(DamageTypes.CACTUS)); }

    public DamageSource fall() { return new DamageSource(types.getOrThrow(DamageTypes.FALL)); }
}
