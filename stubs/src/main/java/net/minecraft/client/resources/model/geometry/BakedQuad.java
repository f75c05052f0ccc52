// Stand-in for Minecraft's BakedQuad: one face of a baked item or block model, with the sprite it shows.
package net.minecraft.client.resources.model.geometry;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public record BakedQuad(TextureAtlasSprite sprite) {}
