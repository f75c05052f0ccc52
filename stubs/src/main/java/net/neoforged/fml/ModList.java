// Stand-in for FML's ModList: the ids of the loaded mods (the mod the stand-in loader loads, and the other mods whose mods.toml is on the classpath).
package net.neoforged.fml;

import java.util.HashSet;
import java.util.Set;
import net.neoforged.fml.loading.FMLLoader;

public class ModList {
    private static final ModList INSTANCE = new ModList();

    private final Set<String> loaded = new HashSet<>();

    public static ModList get() { return INSTANCE; }

    public boolean isLoaded(String modId) { return loaded.contains(modId) || FMLLoader.getCurrent().getLoadingModList().getModFileById(modId) != null; }

    /** The loader adds each mod it loads. */
    public void add(String modId) { loaded.add(modId); }
}
