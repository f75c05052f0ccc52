// Stand-in for Minecraft's DamageTypes: the vanilla damage type keys; bootstrap registers each of them, as vanilla's data pack does.
package net.minecraft.world.damagesource;

import java.util.List;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class DamageTypes {
    public static final ResourceKey<DamageType> IN_FIRE = key("in_fire");
    public static final ResourceKey<DamageType> MAGIC = key("magic");
    public static final ResourceKey<DamageType> MOB_ATTACK = key("mob_attack");
    public static final ResourceKey<DamageType> PLAYER_ATTACK = key("player_attack");

    private static final List<String> VANILLA = List.of("in_fire", "campfire", "lightning_bolt", "on_fire", "lava",
        "hot_floor", "in_wall", "cramming", "drown", "starve", "cactus", "fall", "ender_pearl", "fly_into_wall",
        "out_of_world", "generic", "magic", "wither", "dragon_breath", "dry_out", "sweet_berry_bush", "freeze",
        "stalagmite", "falling_block", "falling_anvil", "falling_stalactite", "sting", "mob_attack",
        "mob_attack_no_aggro", "player_attack", "arrow", "trident", "mob_projectile", "spit", "wind_charge",
        "fireworks", "fireball", "unattributed_fireball", "wither_skull", "thrown", "indirect_magic", "thorns",
        "explosion", "player_explosion", "sonic_boom", "bad_respawn_point", "outside_border", "generic_kill",
        "mace_smash");

    private DamageTypes() {}

    public static void bootstrap(MappedRegistry<DamageType> registry) {
        for (String name : VANILLA) registry.register(Identifier.withDefaultNamespace(name), new DamageType());
    }

    private static ResourceKey<DamageType> key(String name) {
        return ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.withDefaultNamespace(name));
    }
}
