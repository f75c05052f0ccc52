// Stand-in for FML's FMLLoader: the running loader, which holds the list of mods being loaded.
package net.neoforged.fml.loading;

public final class FMLLoader {
    private static final FMLLoader CURRENT = new FMLLoader();
    private final LoadingModList loadingModList = new LoadingModList();

    private FMLLoader() {}

    public static FMLLoader getCurrent() { return CURRENT; }

    public LoadingModList getLoadingModList() { return loadingModList; }
}
