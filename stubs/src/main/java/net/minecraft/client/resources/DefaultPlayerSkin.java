// Stand-in for Minecraft's DefaultPlayerSkin: the texture of the default (Steve) skin.
package net.minecraft.client.resources;

import net.minecraft.resources.Identifier;

public final class DefaultPlayerSkin {
    public static Identifier getDefaultTexture() { return Identifier.withDefaultNamespace("entity/player/wide/steve"); }
}
