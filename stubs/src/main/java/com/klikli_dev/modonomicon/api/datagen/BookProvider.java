// Stand-in for Modonomicon's BookProvider: a data provider writing each book of its sub-providers as JSON (book, categories, entries) under data/<ns>/modonomicon/books/.
package com.klikli_dev.modonomicon.api.datagen;

import com.klikli_dev.modonomicon.api.datagen.book.BookModel;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;

public class BookProvider implements DataProvider {
    private final PackOutput output;
    private final CompletableFuture<HolderLookup.Provider> registries;
    private final ModonomiconLanguageProvider lang;
    private final List<BookSubProvider> subProviders;

    public BookProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries, ModonomiconLanguageProvider lang, List<BookSubProvider> subProviders) {
        this.output = output;
        this.registries = registries;
        this.lang = lang;
        this.subProviders = subProviders;
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        return registries.thenAccept(lookup -> subProviders.forEach(sub -> sub.generate(lang, book -> {
            Path root = output.getOutputFolder().resolve("data").resolve(book.getId().getNamespace()).resolve("modonomicon/books").resolve(book.getId().getPath());
            DataProvider.saveStable(cache, book.toJson(), root.resolve("book.json"));
            book.getCategories().forEach(category -> {
                DataProvider.saveStable(cache, category.toJson(), root.resolve("categories").resolve(category.getId().getPath() + ".json"));
                category.getEntries().forEach(entry -> DataProvider.saveStable(cache, entry.toJson(), root.resolve("entries").resolve(entry.getId().getPath() + ".json")));
            });
        })));
    }

    @Override
    public String getName() { return "Books"; }
}
