// Stand-in for Minecraft's PackOutput: the generated pack's root folder and the paths of the files the providers write.
package net.minecraft.data;

import java.nio.file.Path;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class PackOutput {
    private final Path outputFolder;

    public PackOutput(Path outputFolder) { this.outputFolder = outputFolder; }

    public Path getOutputFolder() { return outputFolder; }

    public PathProvider createPathProvider(Target target, String kind) { return new PathProvider(outputFolder.resolve(target.directory), kind); }

    /** A registry's tag files, under tags/ and the registry's folder (its namespace first when not minecraft). */
    public PathProvider createRegistryTagsPathProvider(ResourceKey<? extends Registry<?>> registry) {
        return createPathProvider(Target.DATA_PACK, "tags/" + elementsDir(registry));
    }

    /** A data-pack registry's entry files, under the registry's folder (its namespace first when not minecraft). */
    public PathProvider createRegistryElementsPathProvider(ResourceKey<? extends Registry<?>> registry) {
        return createPathProvider(Target.DATA_PACK, elementsDir(registry));
    }

    static String elementsDir(ResourceKey<? extends Registry<?>> registry) {
        Identifier id = registry.identifier();
        return id.getNamespace().equals("minecraft") ? id.getPath() : id.getNamespace() + "/" + id.getPath();
    }

    public enum Target {
        DATA_PACK("data"),
        RESOURCE_PACK("assets");

        final String directory;

        Target(String directory) { this.directory = directory; }
    }

    /** Files of one kind: <root>/<namespace>/<kind>/<path>.json. */
    public static class PathProvider {
        private final Path root;
        private final String kind;

        PathProvider(Path root, String kind) {
            this.root = root;
            this.kind = kind;
        }

        public Path json(Identifier id) { return root.resolve(id.getNamespace()).resolve(kind).resolve(id.getPath() + ".json"); }
    }
}
