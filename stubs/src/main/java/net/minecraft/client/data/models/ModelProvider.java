// Stand-in for Minecraft's ModelProvider (with NeoForge's mod id): runs the mod's block and item generators and writes the block-state, item definition and model JSON under assets/; a second definition of one block, item or model fails the run.
package net.minecraft.client.data.models;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiConsumer;
import net.minecraft.client.data.models.blockstates.BlockModelDefinitionGenerator;
import net.minecraft.client.data.models.model.ModelInstance;
import net.minecraft.client.renderer.item.ClientItem;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/**
 * Unlike the game's model provider, run never checks that each block has a block-state file or
 * each item a definition, and it makes no item definition by itself for a block item that lacks
 * one. Only duplicates fail the run here, and whatever the generators hand in is written as it
 * stands.
 */
public abstract class ModelProvider implements DataProvider {
    private final PackOutput.PathProvider blockStatePathProvider;
    private final PackOutput.PathProvider itemInfoPathProvider;
    private final PackOutput.PathProvider modelPathProvider;
    protected final String modId;

    public ModelProvider(PackOutput output, String modId) {
        this.blockStatePathProvider = output.createPathProvider(PackOutput.Target.RESOURCE_PACK, "blockstates");
        this.itemInfoPathProvider = output.createPathProvider(PackOutput.Target.RESOURCE_PACK, "items");
        this.modelPathProvider = output.createPathProvider(PackOutput.Target.RESOURCE_PACK, "models");
        this.modId = modId;
    }

    protected abstract void registerModels(BlockModelGenerators blockModels, ItemModelGenerators itemModels);

    @Override
    public CompletableFuture<?> run(CachedOutput output) {
        Map<Block, BlockModelDefinitionGenerator> blockStates = new LinkedHashMap<>();
        Map<Item, ClientItem> items = new LinkedHashMap<>();
        Map<Identifier, ModelInstance> models = new LinkedHashMap<>();
        ItemModelOutput itemOutput = (item, model, properties) -> {
            if (items.put(item, new ClientItem(model, properties)) != null) throw new IllegalStateException("Duplicate item model definition for " + item);
        };
        BiConsumer<Identifier, ModelInstance> modelOutput = (id, model) -> {
            if (models.put(id, model) != null) throw new IllegalStateException("Duplicate model definition for " + id);
        };
        registerModels(new BlockModelGenerators(generator -> {
            if (blockStates.put(generator.block(), generator) != null) throw new IllegalStateException("Duplicate blockstate definition for " + generator.block());
        }, itemOutput, modelOutput), new ItemModelGenerators(itemOutput, modelOutput));
        List<CompletableFuture<?>> writes = new ArrayList<>();
        blockStates.forEach((block, generator) ->
            writes.add(DataProvider.saveStable(output, generator.create(), blockStatePathProvider.json(BuiltInRegistries.BLOCK.getKey(block)))));
        items.forEach((item, info) -> writes.add(DataProvider.saveStable(output, info.toJson(), itemInfoPathProvider.json(BuiltInRegistries.ITEM.getKey(item)))));
        models.forEach((id, model) -> writes.add(DataProvider.saveStable(output, model.get(), modelPathProvider.json(id))));
        return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
    }

    @Override
    public String getName() { return "Model Definitions - " + modId; }
}
