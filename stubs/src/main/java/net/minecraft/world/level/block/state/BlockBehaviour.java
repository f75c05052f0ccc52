// Stand-in for Minecraft's BlockBehaviour: the base of blocks, with the properties a block is built from (none are modelled).
package net.minecraft.world.level.block.state;

public abstract class BlockBehaviour {
    protected BlockBehaviour(Properties properties) {}

    public static class Properties {
        private Properties() {}

        public static Properties of() { return new Properties(); }
    }
}
