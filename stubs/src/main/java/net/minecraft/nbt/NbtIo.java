// Stand-in for Minecraft's NbtIo: writes a tag as NBT bytes (type id, then payload) and reads it back.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public final class NbtIo {
    private NbtIo() {
    }

    public static void writeAnyTag(Tag tag, DataOutput output) throws IOException {
        output.writeByte(id(tag));
        writePayload(tag, output);
    }

    public static Tag readAnyTag(DataInput input) throws IOException {
        return readPayload(input.readByte(), input);
    }

    /** A gzipped NBT file, as structure templates are saved: the root compound's type, its name, then its payload. */
    public static CompoundTag readCompressed(InputStream in) throws IOException {
        DataInputStream input = new DataInputStream(new GZIPInputStream(in));
        // The root's type byte is read but not checked, and nothing limits the size. Minecraft's
        // NbtIo throws an IOException when the root is not a compound, and it caps reads with an
        // NbtAccounter.
        input.readByte();
        input.readUTF();
        return (CompoundTag) readPayload(10, input);
    }

    private static int id(Tag tag) {
        if (tag instanceof EndTag) return 0;
        if (tag instanceof ByteTag) return 1;
        if (tag instanceof IntTag) return 3;
        if (tag instanceof LongTag) return 4;
        if (tag instanceof FloatTag) return 5;
        if (tag instanceof DoubleTag) return 6;
        if (tag instanceof StringTag) return 8;
        if (tag instanceof ListTag) return 9;
        if (tag instanceof CompoundTag) return 10;
        if (tag instanceof IntArrayTag) return 11;
        throw new IllegalArgumentException("Unknown tag " + tag);
    }

    private static void writePayload(Tag tag, DataOutput out) throws IOException {
        if (tag instanceof ByteTag t) out.writeByte(t.value());
        else if (tag instanceof IntTag t) out.writeInt(t.value());
        else if (tag instanceof LongTag t) out.writeLong(t.value());
        else if (tag instanceof FloatTag t) out.writeFloat(t.value());
        else if (tag instanceof DoubleTag t) out.writeDouble(t.value());
        else if (tag instanceof StringTag t) out.writeUTF(t.value());
        else if (tag instanceof ListTag t) {
            // NBT lists hold one element type; a mixed list is written as compounds, each holding its element under "".
            boolean mixed = t.stream().map(NbtIo::id).distinct().count() > 1;
            out.writeByte(t.isEmpty() ? 0 : mixed ? 10 : id(t.get(0)));
            out.writeInt(t.size());
            for (Tag element : t) {
                writePayload(mixed ? wrap(element) : element, out);
            }
        } else if (tag instanceof CompoundTag t) {
            for (String key : t.keySet()) {
                out.writeByte(id(t.get(key)));
                out.writeUTF(key);
                writePayload(t.get(key), out);
            }
            out.writeByte(0);
        } else if (tag instanceof IntArrayTag t) {
            out.writeInt(t.getAsIntArray().length);
            for (int i : t.getAsIntArray()) {
                out.writeInt(i);
            }
        }
    }

    private static CompoundTag wrap(Tag element) {
        CompoundTag wrapper = new CompoundTag();
        wrapper.put("", element);
        return wrapper;
    }

    private static Tag readPayload(int id, DataInput in) throws IOException {
        // Short (2), byte array (7) and long array (12) reach the default case here and throw an
        // IOException, while Minecraft's NbtIo reads them.
        switch (id) {
            case 0: return EndTag.INSTANCE;
            case 1: return new ByteTag(in.readByte());
            case 3: return IntTag.valueOf(in.readInt());
            case 4: return LongTag.valueOf(in.readLong());
            case 5: return FloatTag.valueOf(in.readFloat());
            case 6: return DoubleTag.valueOf(in.readDouble());
            case 8: return StringTag.valueOf(in.readUTF());
            case 9: {
                int type = in.readByte();
                int size = in.readInt();
                ListTag list = new ListTag();
                for (int i = 0; i < size; i++) {
                    Tag element = readPayload(type, in);
                    list.add(element instanceof CompoundTag c && c.keySet().equals(java.util.Set.of("")) ? c.get("") : element);
                }
                return list;
            }
            case 10: {
                CompoundTag tag = new CompoundTag();
                for (int type = in.readByte(); type != 0; type = in.readByte()) {
                    String key = in.readUTF();
                    tag.put(key, readPayload(type, in));
                }
                return tag;
            }
            case 11: {
                int[] data = new int[in.readInt()];
                for (int i = 0; i < data.length; i++) {
                    data[i] = in.readInt();
                }
                return new IntArrayTag(data);
            }
            default: throw new IOException("Unknown NBT tag type " + id);
        }
    }
}
