// Stand-in for NeoForge's AttachmentHolder: keeps attachments in a map and saves/loads the serializable ones
// under their registry id through their codec (NBT); a synced one set goes to the clients (syncData).
package net.neoforged.neoforge.attachment;

import com.mojang.serialization.DataResult;
import java.util.IdentityHashMap;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public abstract class AttachmentHolder implements IAttachmentHolder {
    private final Map<AttachmentType<?>, Object> attachments = new IdentityHashMap<>();

    @Override
    public boolean hasData(AttachmentType<?> type) { return attachments.containsKey(type); }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getData(AttachmentType<T> type) {
        return (T) attachments.computeIfAbsent(type, t -> type.defaultValue.get());
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T setData(AttachmentType<T> type, T data) {
        T old = (T) attachments.put(type, data);
        if (type.syncCodec != null) syncData(type);
        return old;
    }

    /** A client's copy of this holder gets the value of each synced type (or of only that one), written through its stream codec and read back. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void syncTo(AttachmentHolder copy, AttachmentType<?> only) {
        attachments.forEach((type, value) -> {
            if (type.syncCodec == null || only != null && type != only) return;
            RegistryFriendlyByteBuf out = new RegistryFriendlyByteBuf();
            ((StreamCodec) type.syncCodec).encode(out, value);
            copy.attachments.put(type, ((StreamCodec) type.syncCodec).decode(RegistryFriendlyByteBuf.wrap(out.toByteArray())));
        });
    }

    /** The serializable attachments, each under its registry id. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public CompoundTag saveAttachments() {
        CompoundTag tag = new CompoundTag();
        attachments.forEach((type, value) -> {
            if (type.codec == null) return;
            Identifier id = NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type);
            DataResult<Tag> encoded = ((AttachmentType) type).codec.codec().encodeStart(NbtOps.INSTANCE, value);
            tag.put(id.toString(), encoded.getOrThrow(IllegalStateException::new));
        });
        return tag;
    }

    /** Reads back what saveAttachments wrote; ids that are no longer registered are dropped. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void loadAttachments(CompoundTag tag) {
        for (String key : tag.keySet()) {
            AttachmentType type = NeoForgeRegistries.ATTACHMENT_TYPES.getValue(Identifier.parse(key));
            if (type == null || type.codec == null) continue;
            attachments.put(type, ((DataResult<?>) type.codec.codec().parse(NbtOps.INSTANCE, tag.get(key))).getOrThrow(msg -> new IllegalStateException(msg)));
        }
    }

    /** Copies the attachments that a player keeps through death (copyOnDeath) to its new body. */
    public void copyAttachmentsOnDeath(AttachmentHolder to) {
        attachments.forEach((type, value) -> {
            if (type.copyOnDeath) to.attachments.put(type, value);
        });
    }
}
