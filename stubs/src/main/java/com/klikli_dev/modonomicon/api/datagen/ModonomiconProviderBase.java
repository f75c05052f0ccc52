// Stand-in for Modonomicon's ModonomiconProviderBase: what book, category and entry providers share (mod id, lang, context).
package com.klikli_dev.modonomicon.api.datagen;

import net.minecraft.resources.Identifier;

public abstract class ModonomiconProviderBase {
    public abstract String modId();

    public abstract ModonomiconLanguageProvider lang();

    public abstract BookContextHelper context();

    /** Puts a text under its key in the book's language. */
    protected void add(String key, String value) { lang().accept(key, value); }

    protected Identifier modLoc(String path) { return Identifier.fromNamespaceAndPath(modId(), path); }
}
