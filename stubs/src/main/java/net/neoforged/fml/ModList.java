// Stand-in for FML's ModList: the ids of the loaded mods (the stand-in loader loads one mod; other mods are absent).
package net.neoforged.fml;

import java.util.HashSet;
import java.util.Set;

public class ModList {
    private static final ModList INSTANCE = new ModList();

    private final Set<String> loaded = new HashSet<>();

    public static ModList get() { return INSTANCE; }

    public boolean isLoaded(String modId) { return loaded.contains(modId); }

    /** The loader adds each mod it loads. */
    public void add(String modId) { loaded.add(modId); }
}
