// Stand-in for Minecraft's DamageTypes: the vanilla damage type keys; bootstrap registers each of them, as vanilla's data pack does, which also gives their tags.
package net.minecraft.world.damagesource;

import java.util.List;
import java.util.Map;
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
    public static final ResourceKey<DamageType> GENERIC_KILL = key("generic_kill");

    private static final List<String> VANILLA = List.of("in_fire", "campfire", "lightning_bolt", "on_fire", "lava",
        "hot_floor", "in_wall", "cramming", "drown", "starve", "cactus", "fall", "ender_pearl", "fly_into_wall",
        "out_of_world", "generic", "magic", "wither", "dragon_breath", "dry_out", "sweet_berry_bush", "freeze",
        "stalagmite", "falling_block", "falling_anvil", "falling_stalactite", "sting", "mob_attack",
        "mob_attack_no_aggro", "player_attack", "arrow", "trident", "mob_projectile", "spit", "wind_charge",
        "fireworks", "fireball", "unattributed_fireball", "wither_skull", "thrown", "indirect_magic", "thorns",
        "explosion", "player_explosion", "sonic_boom", "bad_respawn_point", "outside_border", "generic_kill",
        "mace_smash");

    /** Vanilla's damage type tags, by their members' names. */
    private static final Map<TagKey<DamageType>, List<String>> TAGS = Map.of(DamageTypeTags.IS_FIRE,
        List.of("in_fire", "campfire", "on_fire", "lava", "hot_floor", "unattributed_fireball", "fireball"));

    private DamageTypes() {}

    /** Whether the damage type is in the vanilla tag. */
    public static boolean isIn(Holder<DamageType> type, TagKey<DamageType> tag) {
        return type.unwrapKey().map(key -> TAGS.getOrDefault(tag, List.of()).contains(key.identifier().getPath())).orElse(false);
    }

    public static void bootstrap(MappedRegistry<DamageType> registry) {
        for (String name : VANILLA) registry.register(Identifier.withDefaultNamespace(name), new DamageType());
    }

    private static ResourceKey<DamageType> key(String name) {
        return ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.withDefaultNamespace(name));
    }
}
