// Stand-in for Minecraft's StructureTemplateManager: the structure templates of the data packs (data/<namespace>/structure/<path>.nbt), read once each; an unknown one is empty.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

public class StructureTemplateManager {
    private final ResourceManager resourceManager;
    private final Map<Identifier, StructureTemplate> structureRepository = new HashMap<>();

    public StructureTemplateManager(ResourceManager resourceManager) { this.resourceManager = resourceManager; }

    public StructureTemplate getOrCreate(Identifier id) {
        return structureRepository.computeIfAbsent(id, key -> {
            StructureTemplate template = new StructureTemplate();
            Identifier file = Identifier.fromNamespaceAndPath(key.getNamespace(), "structure/" + key.getPath() + ".nbt");
            Resource resource = resourceManager.listResources("structure", file::equals).get(file);
            if (resource != null) {
                try (InputStream in = resource.open()) {
                    template.load(NbtIo.readCompressed(in));
                } catch (IOException e) {
                    // A failed read throws here; Minecraft's manager logs the error and treats the
                    // template as missing.
                    throw new UncheckedIOException(e);
                }
            }
            return template;
        });
    }
}
