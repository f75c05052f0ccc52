// Stand-in for Minecraft's SpriteSet: the sprites a particle type is drawn with, one for each stage of a particle's life.
package net.minecraft.client.particle;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public interface SpriteSet {
    TextureAtlasSprite get(int age, int lifetime);
}
