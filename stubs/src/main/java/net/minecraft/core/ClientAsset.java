// Stand-in for Minecraft's ClientAsset: an asset the client loads by id; here only textures, with the path of their image.
package net.minecraft.core;

import net.minecraft.resources.Identifier;

public interface ClientAsset {
    interface Texture extends ClientAsset { Identifier texturePath(); }

    record ResourceTexture(Identifier id, Identifier texturePath) implements Texture {
        public ResourceTexture(Identifier id) { this(id, id.withPath(p -> "textures/" + p + ".png")); }
    }
}
