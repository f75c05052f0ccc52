// Stand-in for Minecraft's ResolvableProfile: a player profile as items and entities carry it; here always resolved, with its codecs.
package net.minecraft.world.item.component;

import com.mojang.authlib.GameProfile;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import io.netty.buffer.ByteBuf;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.UUIDUtil;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.players.ProfileResolver;

public record ResolvableProfile(GameProfile partialProfile) {
    public static final Codec<ResolvableProfile> CODEC = RecordCodecBuilder.create(i -> i.group(
        UUIDUtil.CODEC.fieldOf("id").forGetter(p -> p.partialProfile().id()),
        Codec.STRING.fieldOf("name").forGetter(p -> p.partialProfile().name())
    ).apply(i, (id, name) -> new ResolvableProfile(new GameProfile(id, name))));
    public static final StreamCodec<ByteBuf, ResolvableProfile> STREAM_CODEC = ByteBufCodecs.fromCodec(CODEC);

    public static ResolvableProfile createResolved(GameProfile profile) { return new ResolvableProfile(profile); }

    /** A profile known only by its id, for the resolver to fill in. */
    public static ResolvableProfile createUnresolved(UUID id) { return new ResolvableProfile(new GameProfile(id, "")); }

    /** The full profile as the resolver finds it by id, or the partial one when it finds none. */
    public CompletableFuture<GameProfile> resolveProfile(ProfileResolver resolver) {
        return CompletableFuture.completedFuture(resolver.fetchById(partialProfile.id()).orElse(partialProfile));
    }
}
