// Stand-in for Minecraft's Material: a texture sprite a model names by id.
package net.minecraft.client.resources.model.sprite;

import net.minecraft.resources.Identifier;

public record Material(Identifier sprite) {}
