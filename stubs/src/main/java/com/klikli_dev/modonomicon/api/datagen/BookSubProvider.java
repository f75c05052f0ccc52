// Stand-in for Modonomicon's BookSubProvider: makes one or more books, handing each to the consumer.
package com.klikli_dev.modonomicon.api.datagen;

import com.klikli_dev.modonomicon.api.datagen.book.BookModel;
import java.util.function.Consumer;

public interface BookSubProvider {
    void generate(ModonomiconLanguageProvider lang, Consumer<BookModel> out);
}
