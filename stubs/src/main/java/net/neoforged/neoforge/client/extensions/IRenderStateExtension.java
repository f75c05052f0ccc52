// Stand-in for NeoForge's IRenderStateExtension: extra data mods put on a render state, by key.
package net.neoforged.neoforge.client.extensions;

import net.minecraft.util.context.ContextKey;

public interface IRenderStateExtension {
    <T> T getRenderData(ContextKey<T> key);

    <T> void setRenderData(ContextKey<T> key, T data);

    default <T> T getRenderDataOrDefault(ContextKey<T> key, T defaultValue) {
        T data = getRenderData(key);
        return data != null ? data : defaultValue;
    }
}
