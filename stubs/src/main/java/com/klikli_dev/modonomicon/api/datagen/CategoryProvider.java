// Stand-in for Modonomicon's CategoryProvider: the category provider mods extend.
package com.klikli_dev.modonomicon.api.datagen;

public abstract class CategoryProvider extends CategoryProviderBase {
    public CategoryProvider(ModonomiconProviderBase parent) { super(parent); }
}
