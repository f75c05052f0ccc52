// Stand-in for Minecraft's BlockModelGenerators: the block generators the mod calls; each writes its models, the block-state file and, where it says so, the item's definition.
package net.minecraft.client.data.models;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.math.Quadrant;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import net.minecraft.client.data.models.blockstates.BlockModelDefinitionGenerator;
import net.minecraft.client.data.models.blockstates.MultiVariantGenerator;
import net.minecraft.client.data.models.blockstates.PropertyDispatch;
import net.minecraft.client.data.models.model.ItemModelUtils;
import net.minecraft.client.data.models.model.ModelInstance;
import net.minecraft.client.data.models.model.ModelLocationUtils;
import net.minecraft.client.data.models.model.ModelTemplate;
import net.minecraft.client.data.models.model.ModelTemplates;
import net.minecraft.client.data.models.model.TextureMapping;
import net.minecraft.client.data.models.model.TexturedModel;
import net.minecraft.client.renderer.block.dispatch.Variant;
import net.minecraft.client.renderer.block.dispatch.VariantMutator;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Hands each model to modelOutput, each block-state definition to blockStateOutput and each item
 * definition to itemModelOutput.
 */
public class BlockModelGenerators {
    public static final VariantMutator X_ROT_90 = VariantMutator.X_ROT.withValue(Quadrant.R90);
    public static final VariantMutator X_ROT_270 = VariantMutator.X_ROT.withValue(Quadrant.R270);
    public static final VariantMutator Y_ROT_90 = VariantMutator.Y_ROT.withValue(Quadrant.R90);
    public static final VariantMutator Y_ROT_180 = VariantMutator.Y_ROT.withValue(Quadrant.R180);
    public static final VariantMutator Y_ROT_270 = VariantMutator.Y_ROT.withValue(Quadrant.R270);
    private static final VariantMutator UV_LOCK = VariantMutator.UV_LOCK.withValue(true);
    /** How a multiface block turns its north face model to each face it covers. */
    private static final Map<BooleanProperty, VariantMutator> MULTIFACE_GENERATOR = Map.of(
        BlockStateProperties.NORTH, v -> v,
        BlockStateProperties.EAST, Y_ROT_90.then(UV_LOCK),
        BlockStateProperties.SOUTH, Y_ROT_180.then(UV_LOCK),
        BlockStateProperties.WEST, Y_ROT_270.then(UV_LOCK),
        BlockStateProperties.UP, X_ROT_270.then(UV_LOCK),
        BlockStateProperties.DOWN, X_ROT_90.then(UV_LOCK));
    private static final List<BooleanProperty> FACES = List.of(BlockStateProperties.NORTH, BlockStateProperties.EAST, BlockStateProperties.SOUTH,
        BlockStateProperties.WEST, BlockStateProperties.UP, BlockStateProperties.DOWN);

    public final Consumer<BlockModelDefinitionGenerator> blockStateOutput;
    public final ItemModelOutput itemModelOutput;
    public final BiConsumer<Identifier, ModelInstance> modelOutput;

    public BlockModelGenerators(Consumer<BlockModelDefinitionGenerator> blockStateOutput, ItemModelOutput itemModelOutput,
                                BiConsumer<Identifier, ModelInstance> modelOutput) {
        this.blockStateOutput = blockStateOutput;
        this.itemModelOutput = itemModelOutput;
        this.modelOutput = modelOutput;
    }

    public static MultiVariant variant(Variant variant) { return new MultiVariant(List.of(variant)); }

    public static MultiVariant plainVariant(Identifier model) { return variant(new Variant(model)); }

    /** A cube with the block's texture on all sides, shown in every state. */
    public void createTrivialCube(Block block) {
        blockStateOutput.accept(MultiVariantGenerator.dispatch(block, plainVariant(ModelTemplates.CUBE_ALL.create(block, TextureMapping.cube(block), modelOutput))));
    }

    /** A pillar: upright along y, the horizontal model laid along z, and turned to x. */
    public void createRotatedPillarWithHorizontalVariant(Block block, TexturedModel.Provider vertical, TexturedModel.Provider horizontal) {
        MultiVariant upright = plainVariant(vertical.create(block, modelOutput));
        MultiVariant lying = plainVariant(horizontal.create(block, modelOutput));
        blockStateOutput.accept(MultiVariantGenerator.dispatch(block).with(PropertyDispatch.initial(BlockStateProperties.AXIS)
            .select(Direction.Axis.Y, upright)
            .select(Direction.Axis.Z, lying.with(X_ROT_90))
            .select(Direction.Axis.X, lying.with(X_ROT_90).with(Y_ROT_90))));
    }

    /** A cross plant, and its item (if it has one) a flat model of the block's texture. */
    public void createCrossBlockWithDefaultItem(Block block, PlantType type) {
        registerSimpleFlatItemModel(block);
        createCrossBlock(block, type);
    }

    /** The cross plant with its item, and the pot holding it. */
    public void createPlantWithDefaultItem(Block block, Block pottedBlock, PlantType type) {
        createCrossBlockWithDefaultItem(block, type);
        Identifier pot = type.crossPot.create(pottedBlock, TextureMapping.plant(block), modelOutput);
        blockStateOutput.accept(MultiVariantGenerator.dispatch(pottedBlock, plainVariant(pot)));
    }

    /** A crop: each age value shows the crop model of its stage (block/<name>_stage<n>); one stage per value. */
    public void createCropBlock(Block block, Property<Integer> ageProperty, int... ageToVisualStageMapping) {
        if (ageProperty.getPossibleValues().size() != ageToVisualStageMapping.length) throw new IllegalArgumentException("Wrong number of stages for " + block);
        // Each age makes and hands on its stage model, so ages sharing a stage write the same
        // model more than once, where Minecraft makes each stage's model once and reuses it.
        blockStateOutput.accept(MultiVariantGenerator.dispatch(block).with(PropertyDispatch.initial(ageProperty).generate(age -> {
            String suffix = "_stage" + ageToVisualStageMapping[age];
            Identifier texture = TextureMapping.getBlockTexture(block, suffix);
            return plainVariant(ModelTemplates.CROP.create(ModelLocationUtils.getModelLocation(block, suffix), TextureMapping.crop(texture), modelOutput));
        })));
    }

    /**
     * A multiface block (moss, vines): its model on each face whose property is true, turned from north to that face,
     * and on every face when none is.
     */
    public void createMultifaceBlockStates(Block block) {
        Variant model = new Variant(ModelLocationUtils.getModelLocation(block));
        JsonObject noneSet = new JsonObject();
        // All six faces go into the none-set case and the parts whether or not the block's state
        // has them, where Minecraft uses only the faces the block has.
        FACES.forEach(face -> noneSet.addProperty(face.getName(), "false"));
        JsonArray parts = new JsonArray();
        for (BooleanProperty face : FACES) {
            JsonObject set = new JsonObject();
            set.addProperty(face.getName(), "true");
            JsonObject apply = MULTIFACE_GENERATOR.get(face).apply(model).toJson();
            for (JsonObject when : List.of(set, noneSet)) {
                JsonObject part = new JsonObject();
                part.add("when", when);
                part.add("apply", apply);
                parts.add(part);
            }
        }
        blockStateOutput.accept(new BlockModelDefinitionGenerator() {
            @Override
            public Block block() { return block; }

            @Override
            public JsonObject create() {
                JsonObject json = new JsonObject();
                json.add("multipart", parts);
                return json;
            }
        });
    }

    /** A flat item model (item/<item>) whose one layer is the block's texture. */
    public Identifier createFlatItemModelWithBlockTexture(Item item, Block block) {
        return ModelTemplates.FLAT_ITEM.create(ModelLocationUtils.getModelLocation(item), TextureMapping.layer0(block), modelOutput);
    }

    /** The block's item shows the model. */
    public void registerSimpleItemModel(Block block, Identifier model) { itemModelOutput.accept(block.asItem(), ItemModelUtils.plainModel(model)); }

    private void registerSimpleFlatItemModel(Block block) {
        Item item = block.asItem();
        if (item != Items.AIR) itemModelOutput.accept(item, ItemModelUtils.plainModel(createFlatItemModelWithBlockTexture(item, block)));
    }

    private void createCrossBlock(Block block, PlantType type) {
        blockStateOutput.accept(MultiVariantGenerator.dispatch(block, plainVariant(type.cross.create(block, TextureMapping.cross(block), modelOutput))));
    }

    /**
     * Only the untinted type is here; Minecraft also has a tinted one.
     */
    public enum PlantType {
        NOT_TINTED(ModelTemplates.CROSS, ModelTemplates.FLOWER_POT_CROSS);

        final ModelTemplate cross;
        final ModelTemplate crossPot;

        PlantType(ModelTemplate cross, ModelTemplate crossPot) {
            this.cross = cross;
            this.crossPot = crossPot;
        }
    }
}
