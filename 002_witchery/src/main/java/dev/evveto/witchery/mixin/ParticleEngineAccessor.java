/*
 * Exposes the particle engine's private spriteSets map, keyed by particle identifier, through a
 * getter that Mixin generates on ParticleEngine.
 */
package dev.evveto.witchery.mixin;

import java.util.Map;

import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ParticleEngine.class)
public interface ParticleEngineAccessor {
    @Accessor("spriteSets")
    Map<Identifier, SpriteSet> getSpriteSets();
}
