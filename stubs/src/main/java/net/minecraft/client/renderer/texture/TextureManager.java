// Stand-in for Minecraft's TextureManager: the client's textures by id; registering one under a taken id closes the old one, releasing closes and forgets it.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.Identifier;

public class TextureManager {
    private final Map<Identifier, AbstractTexture> byPath = new HashMap<>();

    public void register(Identifier path, AbstractTexture texture) {
        AbstractTexture old = byPath.put(path, texture);
        if (old != null && old != texture) old.close();
    }

    /** The texture registered under the id, or null (textures of the resource packs are not loaded here). */
    public AbstractTexture getTexture(Identifier path) { return byPath.get(path); }

    public void release(Identifier path) {
        AbstractTexture texture = byPath.remove(path);
        if (texture != null) texture.close();
    }
}
