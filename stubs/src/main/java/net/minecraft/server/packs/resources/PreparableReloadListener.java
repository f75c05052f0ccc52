// Stand-in for Minecraft's PreparableReloadListener: the stand-in server runs each one synchronously on reload.
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
    void reload(ResourceManager resourceManager);
}
