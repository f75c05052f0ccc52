// Stand-in for Minecraft's DamageTypes: the vanilla damage type keys; bootstrap registers each of them, as vanilla's data pack does, which also gives their tags.
package net.minecraft.world.damagesource;

import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;

public final class DamageTypes {
    public static final ResourceKey<DamageType> IN_FIRE = key("in_fire");
    public static final ResourceKey<DamageType> MAGIC = key("magic");
    public static final ResourceKey<DamageType> MOB_ATTACK = key("mob_attack");
    public static final ResourceKey<DamageType> PLAYER_ATTACK = key("player_attack");
    public static final ResourceKey<DamageType> FALL = key("fall");
    public static final ResourceKey<DamageType> DROWN = key("drown");
    public static final ResourceKey<DamageType> CACTUS = key("cactus");
    public static final ResourceKey<DamageType> GENERIC_KILL = key("generic_kill");
    public static final ResourceKey<DamageType> ARROW = key("arrow");
    public static final ResourceKey<DamageType> INDIRECT_MAGIC = key("indirect_magic");
    public static final ResourceKey<DamageType> FIREBALL = key("fireball");
    public static final ResourceKey<DamageType> EXPLOSION = key("explosion");
    public static final ResourceKey<DamageType> SONIC_BOOM = key("sonic_boom");

    private static final List<String> VANILLA = List.of("in_fire", "campfire", "lightning_bolt", "on_fire", "lava",
        "hot_floor", "in_wall", "cramming", "drown", "starve", "cactus", "fall", "ender_pearl", "fly_into_wall",
        "out_of_world", "generic", "magic", "wither", "dragon_breath", "dry_out", "sweet_berry_bush", "freeze",
        "stalagmite", "falling_block", "falling_anvil", "falling_stalactite", "sting", "mob_attack",
        "mob_attack_no_aggro", "player_attack", "arrow", "trident", "mob_projectile", "spit", "wind_charge",
        "fireworks", "fireball", "unattributed_fireball", "wither_skull", "thrown", "indirect_magic", "thorns",
        "explosion", "player_explosion", "sonic_boom", "bad_respawn_point", "outside_border", "generic_kill",
        "mace_smash");

    /** The members of vanilla's damage type tags (data/minecraft/tags/damage_type). */
    private static final Map<TagKey<DamageType>, Set<String>> TAGS = Map.of(
        DamageTypeTags.IS_FIRE, Set.of("in_fire", "campfire", "on_fire", "lava", "hot_floor", "unattributed_fireball", "fireball"),
        DamageTypeTags.IS_PROJECTILE, Set.of("arrow", "trident", "mob_projectile", "unattributed_fireball", "fireball", "wither_skull", "thrown", "wind_charge"));

    private DamageTypes() {}

    /** Whether the damage type is in the vanilla tag. */
    public static boolean isIn(Holder<DamageType> type, TagKey<DamageType> tag) {
        return type.unwrapKey().map(key -> isTagged(tag, key)).orElse(false);
    }

    /**
     * Only the two tags in TAGS are known, and types match by path alone; any other tag gives
     * false, whereas vanilla takes tag members from loaded tag files.
     */
    public static boolean isTagged(TagKey<DamageType> tag, ResourceKey<DamageType> type) {
        return TAGS.getOrDefault(tag, Set.of()).contains(type.identifier().getPath());
    }

    /**
     * Each type gets its path as message id, WHEN_CAUSED_BY_LIVING_NON_PLAYER scaling and 0.1
     * exhaustion; vanilla's data gives many types other message ids, such as inFire, and some of
     * them other exhaustion.
     */
    public static void bootstrap(MappedRegistry<DamageType> registry) {
        for (String name : VANILLA) registry.register(Identifier.withDefaultNamespace(name), new DamageType(name, DamageScaling.WHEN_CAUSED_BY_LIVING_NON_PLAYER, 0.1f));
    }

    private static ResourceKey<DamageType> key(String name) {
        return ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.withDefaultNamespace(name));
    }
}
