// Stand-in for Minecraft's ByteTag: an NBT byte (booleans are 0 or 1).
package net.minecraft.nbt;

public record ByteTag(byte value) implements Tag {
    public static ByteTag valueOf(boolean value) {
        return new ByteTag((byte) (value ? 1 : 0));
    }

    public static ByteTag valueOf(byte value) { return new ByteTag(value); }
}
