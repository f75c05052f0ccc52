// Stand-in for Minecraft's ResourceManager: finds the pack files under a folder of every namespace, or one file by id.
package net.minecraft.server.packs.resources;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;
import net.minecraft.resources.Identifier;

public interface ResourceManager {
    /** The file <namespace>/<path> of the last pack that has it. */
    Optional<Resource> getResource(Identifier id);

    /** Files under data/<namespace>/<path>/, keyed by <namespace>:<path>/<rest of the file path>. */
    Map<Identifier, Resource> listResources(String path, Predicate<Identifier> filter);

    /** Like listResources, but with the file of every pack that has it (tags merge them). */
    Map<Identifier, List<Resource>> listResourceStacks(String path, Predicate<Identifier> filter);
}
