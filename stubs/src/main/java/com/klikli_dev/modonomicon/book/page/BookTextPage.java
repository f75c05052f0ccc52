// Stand-in for Modonomicon's BookTextPage: a page of text under a title; read from book JSON and sent to clients through its codec.
package com.klikli_dev.modonomicon.book.page;

import com.klikli_dev.modonomicon.book.BookTextHolder;
import com.klikli_dev.modonomicon.book.conditions.BookCondition;
import com.klikli_dev.modonomicon.book.conditions.BookNoneCondition;
import com.klikli_dev.modonomicon.data.BookPageType;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.network.codec.ByteBufCodecs;

public class BookTextPage extends BookPage {
    /**
     * Reads only title, text, anchor and condition; Modonomicon's text page also reads flags for
     * markdown in the title and for showing a title separator.
     */
    static final MapCodec<BookTextPage> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
        BookTextHolder.CODEC.optionalFieldOf("title", BookTextHolder.EMPTY).forGetter(p -> p.title),
        BookTextHolder.CODEC.optionalFieldOf("text", BookTextHolder.EMPTY).forGetter(p -> p.text),
        Codec.STRING.optionalFieldOf("anchor", "").forGetter(BookPage::getId),
        BookCondition.CODEC.optionalFieldOf("condition", new BookNoneCondition()).forGetter(BookPage::getCondition)
    ).apply(i, BookTextPage::new));
    public static final BookPageType<BookTextPage> TYPE = new BookPageType<>(modonomicon("text"), CODEC, ByteBufCodecs.fromCodecWithRegistries(CODEC.codec()));
    private final BookTextHolder title;
    private final BookTextHolder text;

    public BookTextPage(BookTextHolder title, BookTextHolder text, String anchor, BookCondition condition) {
        super(anchor, condition);
        this.title = title;
        this.text = text;
    }

    @Override
    public BookPageType<?> type() { return TYPE; }
}
