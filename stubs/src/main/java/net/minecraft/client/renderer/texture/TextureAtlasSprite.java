// Stand-in for Minecraft's TextureAtlasSprite: a named image on a texture atlas (no pixels here).
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.Identifier;

public record TextureAtlasSprite(Identifier name) {}
