// Stand-in for Modonomicon's BookImagePage: a page showing one or more images by texture; read from book JSON and sent to clients through its codec.
package com.klikli_dev.modonomicon.book.page;

import com.klikli_dev.modonomicon.book.conditions.BookCondition;
import com.klikli_dev.modonomicon.book.conditions.BookNoneCondition;
import com.klikli_dev.modonomicon.data.BookPageType;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.Identifier;

public class BookImagePage extends BookPage {
    /**
     * This stub's codec reads only images, anchor and condition, while Modonomicon's image page
     * also takes a title, text and a border flag.
     */
    static final MapCodec<BookImagePage> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
        Identifier.CODEC.listOf().fieldOf("images").forGetter(p -> p.images),
        Codec.STRING.optionalFieldOf("anchor", "").forGetter(BookPage::getId),
        BookCondition.CODEC.optionalFieldOf("condition", new BookNoneCondition()).forGetter(BookPage::getCondition)
    ).apply(i, BookImagePage::new));
    public static final BookPageType<BookImagePage> TYPE = new BookPageType<>(modonomicon("image"), CODEC, ByteBufCodecs.fromCodecWithRegistries(CODEC.codec()));
    private final List<Identifier> images;

    public BookImagePage(List<Identifier> images, String anchor, BookCondition condition) {
        super(anchor, condition);
        this.images = images;
    }

    @Override
    public BookPageType<?> type() { return TYPE; }
}
