// Stand-in for Modonomicon's ModonomiconLanguageProvider: takes the translation keys and texts the book providers make.
package com.klikli_dev.modonomicon.api.datagen;

public interface ModonomiconLanguageProvider {
    void accept(String key, String value);
}
