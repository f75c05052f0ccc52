// Stand-in for NeoForge's FluidType: the kind a fluid is of (its properties are not read here); registered by name.
package net.neoforged.neoforge.fluids;

public class FluidType {
    public FluidType(Properties properties) {}

    public static final class Properties {
        private Properties() {}

        public static Properties create() { return new Properties(); }
    }
}
