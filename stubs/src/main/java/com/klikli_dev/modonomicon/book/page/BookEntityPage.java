// Stand-in for Modonomicon's BookEntityPage: a page showing an entity by type id, drawn at an offset; read from book JSON and sent to clients through its codec.
package com.klikli_dev.modonomicon.book.page;

import com.klikli_dev.modonomicon.book.conditions.BookCondition;
import com.klikli_dev.modonomicon.book.conditions.BookNoneCondition;
import com.klikli_dev.modonomicon.data.BookPageType;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.network.codec.ByteBufCodecs;

public class BookEntityPage extends BookPage {
    /**
     * This stub's codec reads only entity, offset, anchor and condition, while Modonomicon's
     * entity page also takes a title, text, scale and rotation settings.
     */
    static final MapCodec<BookEntityPage> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
        Codec.STRING.fieldOf("entity").forGetter(p -> p.entityId),
        Codec.FLOAT.optionalFieldOf("offset", 0f).forGetter(p -> p.offset),
        Codec.STRING.optionalFieldOf("anchor", "").forGetter(BookPage::getId),
        BookCondition.CODEC.optionalFieldOf("condition", new BookNoneCondition()).forGetter(BookPage::getCondition)
    ).apply(i, BookEntityPage::new));
    public static final BookPageType<BookEntityPage> TYPE = new BookPageType<>(modonomicon("entity"), CODEC, ByteBufCodecs.fromCodecWithRegistries(CODEC.codec()));
    private final String entityId;
    private final float offset;

    public BookEntityPage(String entityId, float offset, String anchor, BookCondition condition) {
        super(anchor, condition);
        this.entityId = entityId;
        this.offset = offset;
    }

    @Override
    public BookPageType<?> type() { return TYPE; }
}
