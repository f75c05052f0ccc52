// Stand-in for Minecraft's BlockSetType: the named set of doors, trapdoors and plates a wood or stone gives (their sounds are not modelled).
package net.minecraft.world.level.block.state.properties;

public record BlockSetType(String name) {
    public static final BlockSetType OAK = new BlockSetType("oak");
}
