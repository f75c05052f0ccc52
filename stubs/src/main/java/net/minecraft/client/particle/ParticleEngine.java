// Stand-in for Minecraft's ParticleEngine: the client's particle manager, holding each particle type's sprite set by id, made from what the client start registered (its provider is made, but particles are not made or drawn here; the sprites, read from no assets, are one per type, named after it).
package net.minecraft.client.particle;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public class ParticleEngine {
    private static final Map<ParticleType<?>, SpriteParticleRegistration<?>> REGISTERED = new LinkedHashMap<>();

    private final Map<Identifier, SpriteSet> spriteSets = new HashMap<>();

    public ParticleEngine() {
        REGISTERED.forEach((type, registration) -> {
            Identifier id = BuiltInRegistries.PARTICLE_TYPE.getKey(type);
            TextureAtlasSprite sprite = new TextureAtlasSprite(id);
            SpriteSet sprites = (age, lifetime) -> sprite;
            spriteSets.put(id, sprites);
            registration.create(sprites);
        });
    }

    /** A particle type whose provider is made with its sprites, in every client's engine. */
    public static <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        REGISTERED.put(type, registration);
    }

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }
}
