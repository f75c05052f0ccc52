// Stand-in for the server's data packs (every data/ folder on the classpath: the mod's and the tests' resources), or the client's resource packs (the assets/ folders).
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.nio.file.*;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.resources.Identifier;

/**
 * Packs are every data (or assets) folder on the class path, in the order the loader lists them,
 * and the last one listed wins in getResource and listResources; Minecraft instead stacks only the
 * enabled packs, in the pack repository's order, and reads each pack's pack.mcmeta, which is
 * ignored here.
 */
public final class ClasspathResourceManager implements ResourceManager {
    private final List<Path> dataRoots = new ArrayList<>();

    public ClasspathResourceManager(ClassLoader loader) { this(loader, "data"); }

    /** The packs in every folder of that name (data or assets) on the loader's classpath. */
    public ClasspathResourceManager(ClassLoader loader, String folder) {
        try {
            for (URL url : Collections.list(loader.getResources(folder))) {
                URI uri = url.toURI();
                if ("jar".equals(uri.getScheme())) {
                    try {
                        FileSystems.newFileSystem(uri, Map.of());
                    } catch (FileSystemAlreadyExistsException ignored) {
                    }
                }
                dataRoots.add(Path.of(uri));
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot list data packs", e);
        }
    }

    @Override
    public Optional<Resource> getResource(Identifier id) {
        Resource found = null;
        for (Path root : dataRoots) {
            Path file = root.resolve(id.getNamespace()).resolve(id.getPath());
            try {
                if (Files.isRegularFile(file)) found = new Resource(file.toUri().toURL());
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read " + file, e);
            }
        }
        return Optional.ofNullable(found);
    }

    @Override
    public Map<Identifier, Resource> listResources(String path, Predicate<Identifier> filter) {
        Map<Identifier, Resource> found = new TreeMap<>();
        listResourceStacks(path, filter).forEach((id, stack) -> found.put(id, stack.get(stack.size() - 1)));
        return found;
    }

    @Override
    public Map<Identifier, List<Resource>> listResourceStacks(String path, Predicate<Identifier> filter) {
        Map<Identifier, List<Resource>> found = new TreeMap<>();
        for (Path root : dataRoots) {
            try (Stream<Path> namespaces = Files.list(root)) {
                for (Path ns : namespaces.toList()) {
                    Path folder = ns.resolve(path);
                    if (!Files.isDirectory(folder)) continue;
                    try (Stream<Path> files = Files.walk(folder)) {
                        for (Path file : files.filter(Files::isRegularFile).toList()) {
                            String rel = ns.relativize(file).toString().replace('\\', '/');
                            Identifier id = Identifier.tryParse(ns.getFileName().toString().replace("/", "") + ":" + rel);
                            if (id != null && filter.test(id)) found.computeIfAbsent(id, k -> new ArrayList<>()).add(new Resource(file.toUri().toURL()));
                        }
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read data pack " + root, e);
            }
        }
        return found;
    }
}
