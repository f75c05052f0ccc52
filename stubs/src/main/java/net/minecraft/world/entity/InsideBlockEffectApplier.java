// Stand-in for Minecraft's InsideBlockEffectApplier: collects what the blocks an entity is inside do to it; the stand-in's blocks act at once, so it holds nothing.
package net.minecraft.world.entity;

public interface InsideBlockEffectApplier {
    InsideBlockEffectApplier NOOP = new InsideBlockEffectApplier() {};
}
