// Stand-in for Modonomicon's BookSpotlightPage: a page showing one item, with a title and text; read from book JSON and sent to clients through its codec.
package com.klikli_dev.modonomicon.book.page;

import com.klikli_dev.modonomicon.book.BookTextHolder;
import com.klikli_dev.modonomicon.book.conditions.BookCondition;
import com.klikli_dev.modonomicon.book.conditions.BookNoneCondition;
import com.klikli_dev.modonomicon.data.BookPageType;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.world.item.ItemStackTemplate;

/**
 * A spotlight page that overrides neither prerenderMarkdown nor matchesQuery, so its title and
 * text are never rendered and search never finds it, unlike Modonomicon's spotlight page, which
 * does both.
 */
public class BookSpotlightPage extends BookPage {
    static final MapCodec<BookSpotlightPage> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
        BookTextHolder.CODEC.optionalFieldOf("title", BookTextHolder.EMPTY).forGetter(p -> p.title),
        BookTextHolder.CODEC.optionalFieldOf("text", BookTextHolder.EMPTY).forGetter(p -> p.text),
        ItemStackTemplate.CODEC.fieldOf("item").forGetter(p -> p.item),
        Codec.STRING.optionalFieldOf("anchor", "").forGetter(BookPage::getId),
        BookCondition.CODEC.optionalFieldOf("condition", new BookNoneCondition()).forGetter(BookPage::getCondition)
    ).apply(i, BookSpotlightPage::new));
    public static final BookPageType<BookSpotlightPage> TYPE = new BookPageType<>(modonomicon("spotlight"), CODEC, ByteBufCodecs.fromCodecWithRegistries(CODEC.codec()));
    private final BookTextHolder title;
    private final BookTextHolder text;
    private final ItemStackTemplate item;

    public BookSpotlightPage(BookTextHolder title, BookTextHolder text, ItemStackTemplate item, String anchor, BookCondition condition) {
        super(anchor, condition);
        this.title = title;
        this.text = text;
        this.item = item;
    }

    @Override
    public BookPageType<?> type() { return TYPE; }
}
