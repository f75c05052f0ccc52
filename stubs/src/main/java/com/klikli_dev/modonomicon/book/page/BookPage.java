// Stand-in for Modonomicon's BookPage: one page of an entry, under its anchor and condition; pages are read from JSON by their "type" and sent as the type id and the page.
package com.klikli_dev.modonomicon.book.page;

import com.klikli_dev.modonomicon.book.BookEntry;
import com.klikli_dev.modonomicon.book.conditions.BookCondition;
import com.klikli_dev.modonomicon.client.gui.book.markdown.BookTextRenderer;
import com.klikli_dev.modonomicon.data.BookPageType;
import com.klikli_dev.modonomicon.data.LoaderRegistry;
import com.mojang.serialization.Codec;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.Level;

public abstract class BookPage {
    public static final Codec<BookPage> CODEC = Identifier.CODEC.dispatch("type", page -> page.type().id(), id -> LoaderRegistry.getPageType(id).codec());
    @SuppressWarnings("unchecked")
    public static final StreamCodec<RegistryFriendlyByteBuf, BookPage> STREAM_CODEC = StreamCodec.of((buffer, page) -> {
        buffer.writeIdentifier(page.type().id());
        ((BookPageType<BookPage>) page.type()).streamCodec().encode(buffer, page);
    }, buffer -> LoaderRegistry.getPageType(buffer.readIdentifier()).streamCodec().decode(buffer));

    protected final String anchor;
    protected final BookCondition condition;
    protected BookEntry parentEntry;

    public BookPage(String anchor, BookCondition condition) {
        this.anchor = anchor;
        this.condition = condition;
    }

    public String getId() { return anchor; }

    public BookCondition getCondition() { return condition; }

    public BookEntry getParentEntry() { return parentEntry; }

    /** The page is placed in its entry once the entry is loaded. */
    public void build(BookEntry parentEntry) { this.parentEntry = parentEntry; }

    public abstract BookPageType<?> type();

    /** Renders the page's markdown texts before it is shown. */
    public void prerenderMarkdown(BookTextRenderer textRenderer) {}

    /** Whether the book search finds this page for the (lowercase) query. */
    public boolean matchesQuery(String query, Level level) { return false; }

    static Identifier modonomicon(String path) { return Identifier.fromNamespaceAndPath("modonomicon", path); }
}
