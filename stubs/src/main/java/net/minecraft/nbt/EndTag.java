// Stand-in for Minecraft's EndTag: the empty NBT value (NbtOps.empty()).
package net.minecraft.nbt;

public final class EndTag implements Tag {
    public static final EndTag INSTANCE = new EndTag();

    private EndTag() {
    }

    @Override
    public String toString() {
        return "END";
    }
}
