// Stand-in for Modonomicon's BookPageType: a kind of book page by id, with the codecs that read it from book JSON and carry it to clients.
package com.klikli_dev.modonomicon.data;

import com.klikli_dev.modonomicon.book.page.BookPage;
import com.mojang.serialization.MapCodec;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

public record BookPageType<T extends BookPage>(Identifier id, MapCodec<T> codec, StreamCodec<RegistryFriendlyByteBuf, T> streamCodec) {
}
