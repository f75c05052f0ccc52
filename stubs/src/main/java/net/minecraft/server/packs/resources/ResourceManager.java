// Stand-in for Minecraft's ResourceManager: finds the data-pack files under a folder of every namespace.
package net.minecraft.server.packs.resources;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.resources.Identifier;

public interface ResourceManager {
    /** Files under data/<namespace>/<path>/, keyed by <namespace>:<path>/<rest of the file path>. */
    Map<Identifier, Resource> listResources(String path, Predicate<Identifier> filter);

    /** Like listResources, but with the file of every pack that has it (tags merge them). */
    Map<Identifier, List<Resource>> listResourceStacks(String path, Predicate<Identifier> filter);
}
