// Stand-in for Minecraft's DefaultAttributes: the attribute supplier of each living entity type; vanilla types here, mod types added by NeoForge's EntityAttributeCreationEvent.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/**
 * Most types listed here get only the plain mob attributes, unlike Minecraft, which gives the
 * zombie and the blaze, for example, their own speed and damage. The iron golem here also lacks
 * its full knockback resistance, and the player lacks several of its vanilla attributes.
 */
public final class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>(Map.of(
        EntityType.PLAYER, LivingEntity.createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1.0).add(Attributes.MOVEMENT_SPEED, 0.1).add(Attributes.BLOCK_INTERACTION_RANGE).add(Attributes.ARMOR).build(),
        EntityType.VILLAGER, Mob.createMobAttributes().add(Attributes.MOVEMENT_SPEED, 0.5).build(),
        EntityType.IRON_GOLEM, Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 100.0).add(Attributes.MOVEMENT_SPEED, 0.25).add(Attributes.ATTACK_DAMAGE, 15.0).build(),
        EntityType.WOLF, Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 8.0).add(Attributes.MOVEMENT_SPEED, 0.3).add(Attributes.ATTACK_DAMAGE, 4.0).build(),
        EntityType.CAT, Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 10.0).add(Attributes.MOVEMENT_SPEED, 0.3).add(Attributes.ATTACK_DAMAGE, 3.0).build(),
        EntityType.ENDERMAN, Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 40.0).add(Attributes.MOVEMENT_SPEED, 0.3).add(Attributes.ATTACK_DAMAGE, 7.0).add(Attributes.FOLLOW_RANGE, 64.0).build()));

    static {
        // The blaze and the vanilla mobs the stand-in models by type only have the plain mob attributes.
        for (EntityType<?> type : List.of(EntityType.BLAZE, EntityType.SKELETON, EntityType.ZOMBIE, EntityType.ZOMBIFIED_PIGLIN, EntityType.GHAST,
                EntityType.CREEPER, EntityType.SPIDER, EntityType.CAVE_SPIDER, EntityType.SILVERFISH, EntityType.SLIME, EntityType.MAGMA_CUBE,
                EntityType.BAT, EntityType.PIG, EntityType.SHEEP, EntityType.COW, EntityType.CHICKEN, EntityType.SQUID, EntityType.OCELOT,
                EntityType.HORSE, EntityType.MOOSHROOM, EntityType.AXOLOTL, EntityType.GOAT, EntityType.ALLAY, EntityType.GLOW_SQUID,
                EntityType.PHANTOM, EntityType.DROWNED, EntityType.HUSK, EntityType.STRAY, EntityType.GUARDIAN, EntityType.WITCH, EntityType.BEE,
                EntityType.WARDEN)) SUPPLIERS.put(type, Mob.createMobAttributes().build());
    }

    private DefaultAttributes() {}

    public static AttributeSupplier getSupplier(EntityType<?> type) {
        AttributeSupplier supplier = SUPPLIERS.get(type);
        if (supplier == null) throw new IllegalStateException("No attributes registered for " + type);
        return supplier;
    }

    /** Adds the suppliers collected by the attribute creation event. */
    public static void putAll(Map<EntityType<? extends LivingEntity>, AttributeSupplier> suppliers) { SUPPLIERS.putAll(suppliers); }
}
