/*
 * Generates block-state and model definitions for the mod's blocks at data-generation time, all
 * written through the single BlockModelGenerators passed to registerBlocks. The entry point first
 * passes that generator to the cauldron, oven and wood helpers. It then uses vanilla helpers for
 * cubes, pillars, cross plants and crops, and writes explicit dispatches for the remaining blocks.
 * Candelabras share one template with a custom candle texture slot and switch models on the LIT
 * property. The deepslate altar picks one of six models, rotated about Y, from its four horizontal
 * connection flags. Nothing is returned; every result goes to the generator's blockStateOutput and
 * modelOutput consumers.
 */
package dev.evveto.witchery.data_gen.model

import com.mojang.math.Quadrant
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.block.WitcheryCropBlock
import dev.evveto.witchery.core.registry.WitcheryBlocks
import dev.evveto.witchery.core.registry.WitcheryItems
import java.util.Optional
import net.minecraft.client.data.models.BlockModelGenerators
import net.minecraft.client.data.models.blockstates.MultiVariantGenerator
import net.minecraft.client.data.models.blockstates.PropertyDispatch
import net.minecraft.client.data.models.model.ModelTemplate
import net.minecraft.client.data.models.model.TextureMapping
import net.minecraft.client.data.models.model.TextureSlot
import net.minecraft.client.data.models.model.TexturedModel
import net.minecraft.client.renderer.block.dispatch.Variant
import net.minecraft.client.renderer.block.dispatch.VariantMutator
import net.minecraft.client.resources.model.sprite.Material
import net.minecraft.resources.Identifier
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.block.state.properties.BlockStateProperties
import net.neoforged.neoforge.client.model.generators.template.ExtendedModelTemplateBuilder

object WitcheryModelBlocks {
    /**
     * Custom texture slot named "candle". Each candelabra fills it with a vanilla candle texture,
     * so all colours reuse one parent geometry.
     */
    private val CANDLE_SLOT = TextureSlot.create("candle")
    /**
     * The template's parent is witchery:block/candelabra/iron_candelabra, it has no suffix, and
     * CANDLE_SLOT is its only required slot. A TextureMapping passed to create must therefore
     * supply CANDLE_SLOT.
     */
    private val CANDELABRA_TEMPLATE = ModelTemplate(
        Optional.of(
            Witchery.id("block/candelabra/iron_candelabra")
        ), Optional.empty(), CANDLE_SLOT
    )

    /**
     * Writes every block-state and model this object covers. The block registry entries must
     * already be resolvable, because each call reads them through get().
     */
    fun registerBlocks(blockModels: BlockModelGenerators) {
        CauldronModels.blocks(blockModels)
        WitchesOvenModels.blocks(blockModels)
        WoodModels.wood(blockModels)

        // A trivial cube uses the same block texture on all six faces.
        blockModels.createTrivialCube(WitcheryBlocks.DIMENSIONAL_MIRROR.get())
        blockModels.createTrivialCube(WitcheryBlocks.BLOOD_STAINED_WOOL.get())
        // Uses the COLUMN model when the axis is vertical and COLUMN_HORIZONTAL when it lies
        // sideways. Both share the end and side textures.
        blockModels.createRotatedPillarWithHorizontalVariant(
            WitcheryBlocks.BLOOD_STAINED_HAY.get(),
            TexturedModel.COLUMN,
            TexturedModel.COLUMN_HORIZONTAL
        )

        // NOT_TINTED applies no colour tint to the cross model. This call also produces the
        // default item model for the plant.
        blockModels.createCrossBlockWithDefaultItem(
            WitcheryBlocks.WISPY_COTTON.get(),
            BlockModelGenerators.PlantType.NOT_TINTED
        )
        blockModels.createCrossBlockWithDefaultItem(
            WitcheryBlocks.DISTURBED_COTTON.get(),
            BlockModelGenerators.PlantType.NOT_TINTED
        )
        blockModels.createCrossBlockWithDefaultItem(
            WitcheryBlocks.EMBER_MOSS.get(),
            BlockModelGenerators.PlantType.NOT_TINTED
        )
        blockModels.createCrossBlockWithDefaultItem(
            WitcheryBlocks.GLINTWEED.get(),
            BlockModelGenerators.PlantType.NOT_TINTED
        )
        // No potted counterpart is generated in this call.
        blockModels.createCrossBlockWithDefaultItem(
            WitcheryBlocks.BLOOD_POPPY.get(),
            BlockModelGenerators.PlantType.NOT_TINTED
        )
        // Each int maps an AGE value, by index, to a model stage. With 0..4, ages 0 through 4 each
        // get their own stage model, and the list needs one entry per AGE value. If
        // WitcheryCropBlock.AGE changes range, all six crop calls below must change with it.
        blockModels.createCropBlock(
            WitcheryBlocks.BELLADONNA_CROP.get(),
            WitcheryCropBlock.AGE,
            *intArrayOf(0, 1, 2, 3, 4)
        )
        blockModels.createCropBlock(
            WitcheryBlocks.MANDRAKE_CROP.get(),
            WitcheryCropBlock.AGE,
            *intArrayOf(0, 1, 2, 3, 4)
        )
        blockModels.createCropBlock(
            WitcheryBlocks.SNOWBELL_CROP.get(),
            WitcheryCropBlock.AGE,
            *intArrayOf(0, 1, 2, 3, 4)
        )
        blockModels.createCropBlock(
            WitcheryBlocks.WATER_ARTICHOKE_CROP.get(),
            WitcheryCropBlock.AGE,
            *intArrayOf(0, 1, 2, 3, 4)
        )
        blockModels.createCropBlock(
            WitcheryBlocks.WOLFSFBANE_CROP.get(),
            WitcheryCropBlock.AGE,
            *intArrayOf(0, 1, 2, 3, 4)
        )
        blockModels.createCropBlock(
            WitcheryBlocks.GARLIC_CROP.get(),
            WitcheryCropBlock.AGE,
            *intArrayOf(0, 1, 2, 3, 4)
        )
        blockModels.createCrossBlockWithDefaultItem(
            WitcheryBlocks.WILD_BRAMBLE.get(),
            BlockModelGenerators.PlantType.NOT_TINTED
        )
        blockModels.createCrossBlockWithDefaultItem(
            WitcheryBlocks.ENDER_BRAMBLE.get(),
            BlockModelGenerators.PlantType.NOT_TINTED
        )

        registerCandelabra(
            blockModels,
            WitcheryBlocks.WHITE_IRON_CANDELABRA.get(),
            "white_iron_candelabra",
            "white"
        )
        registerCandelabra(
            blockModels,
            WitcheryBlocks.ORANGE_IRON_CANDELABRA.get(),
            "orange_iron_candelabra",
            "orange"
        )
        registerCandelabra(
            blockModels,
            WitcheryBlocks.MAGENTA_IRON_CANDELABRA.get(),
            "magenta_iron_candelabra",
            "magenta"
        )
        registerCandelabra(
            blockModels,
            WitcheryBlocks.LIGHT_BLUE_IRON_CANDELABRA.get(),
            "light_blue_iron_candelabra",
            "light_blue"
        )
        registerCandelabra(
            blockModels,
            WitcheryBlocks.YELLOW_IRON_CANDELABRA.get(),
            "yellow_iron_candelabra",
            "yellow"
        )
        registerCandelabra(
            blockModels,
            WitcheryBlocks.LIME_IRON_CANDELABRA.get(),
            "lime_iron_candelabra",
            "lime"
        )
        registerCandelabra(
            blockModels,
            WitcheryBlocks.PINK_IRON_CANDELABRA.get(),
            "pink_iron_candelabra",
            "pink"
        )
        registerCandelabra(
            blockModels,
            WitcheryBlocks.GRAY_IRON_CANDELABRA.get(),
            "gray_iron_candelabra",
            "gray"
        )
        registerCandelabra(
            blockModels,
            WitcheryBlocks.LIGHT_GRAY_IRON_CANDELABRA.get(),
            "light_gray_iron_candelabra",
            "light_gray"
        )
        registerCandelabra(
            blockModels,
            WitcheryBlocks.CYAN_IRON_CANDELABRA.get(),
            "cyan_iron_candelabra",
            "cyan"
        )
        registerCandelabra(
            blockModels,
            WitcheryBlocks.PURPLE_IRON_CANDELABRA.get(),
            "purple_iron_candelabra",
            "purple"
        )
        registerCandelabra(
            blockModels,
            WitcheryBlocks.BLUE_IRON_CANDELABRA.get(),
            "blue_iron_candelabra",
            "blue"
        )
        registerCandelabra(
            blockModels,
            WitcheryBlocks.BROWN_IRON_CANDELABRA.get(),
            "brown_iron_candelabra",
            "brown"
        )
        registerCandelabra(
            blockModels,
            WitcheryBlocks.GREEN_IRON_CANDELABRA.get(),
            "green_iron_candelabra",
            "green"
        )
        registerCandelabra(
            blockModels,
            WitcheryBlocks.RED_IRON_CANDELABRA.get(),
            "red_iron_candelabra",
            "red"
        )
        registerCandelabra(
            blockModels,
            WitcheryBlocks.BLACK_IRON_CANDELABRA.get(),
            "black_iron_candelabra",
            "black"
        )

        // Builds the multiface block-state from the block's own faces. The item gets its own flat
        // model next, because a multiface state has no single model an item could reuse.
        blockModels.createMultifaceBlockStates(WitcheryBlocks.SPANISH_MOSS.get())
        // Creates a flat, generated-style item model for the Spanish moss item, textured with the
        // block's texture. The returned id is then registered as the block's item model.
        val itemModel = blockModels.createFlatItemModelWithBlockTexture(
            WitcheryItems.SPANISH_MOSS.get(),
            WitcheryBlocks.SPANISH_MOSS.get()
        )
        blockModels.registerSimpleItemModel(WitcheryBlocks.SPANISH_MOSS.get(), itemModel)

        // Each of these six dispatches maps every state of its block to one fixed model id with no
        // rotation, whatever properties the block has.
        blockModels.blockStateOutput.accept(
            MultiVariantGenerator.dispatch(
                WitcheryBlocks.ALTAR.get(),
                BlockModelGenerators.variant(
                    Variant(Witchery.id("block/altar"))
                )
            )
        )
        blockModels.blockStateOutput.accept(
            MultiVariantGenerator.dispatch(
                WitcheryBlocks.ALTAR_COMPONENT.get(),
                BlockModelGenerators.variant(
                    Variant(Witchery.id("block/altar_component"))
                )
            )
        )
        blockModels.blockStateOutput.accept(
            MultiVariantGenerator.dispatch(
                WitcheryBlocks.COMPONENT.get(),
                BlockModelGenerators.variant(
                    Variant(Witchery.id("block/component"))
                )
            )
        )
        blockModels.blockStateOutput.accept(
            MultiVariantGenerator.dispatch(
                WitcheryBlocks.DISTILLERY.get(),
                BlockModelGenerators.variant(
                    Variant(Witchery.id("block/distillery"))
                )
            )
        )
        blockModels.blockStateOutput.accept(
            MultiVariantGenerator.dispatch(
                WitcheryBlocks.DISTILLERY_COMPONENT.get(),
                BlockModelGenerators.variant(
                    Variant(Witchery.id("block/distillery_component"))
                )
            )
        )
        blockModels.blockStateOutput.accept(
            MultiVariantGenerator.dispatch(
                WitcheryBlocks.GRASSPER.get(),
                BlockModelGenerators.variant(
                    Variant(Witchery.id("block/grassper"))
                )
            )
        )
        // Builds a template whose only required slot is PARTICLE and uses it to write
        // witchery:block/distillery_component, the model id the dispatch above points at. Its
        // particle texture is the distillery's.
        ExtendedModelTemplateBuilder
            .builder()
            .requiredTextureSlot(TextureSlot.PARTICLE)
            .build()
            .create(
                Witchery.id("block/distillery_component"),
                TextureMapping()
                    .put(
                        TextureSlot.PARTICLE, Material(Witchery.id("block/distillery"))
                    ), blockModels.modelOutput
            )

        // The deepslate altar needs a four-property dispatch, so it is kept in its own method.
        registerDeepslateAltarBlockstate(blockModels)
    }

    /**
     * Writes the unlit and lit candelabra models and a LIT-based block-state, then uses the unlit
     * model for the item. The name argument becomes the model path under block/candelabra/. The
     * candleColor argument picks vanilla candle textures. For example, "light_blue" gives
     * minecraft:block/light_blue_candle and minecraft:block/light_blue_candle_lit.
     */
    private fun registerCandelabra(
        blockModels: BlockModelGenerators,
        block: Block,
        name: String,
        candleColor: String
    ) {
        // withDefaultNamespace puts the id in the vanilla namespace, so candleColor must name one
        // of the vanilla candle colours.
        val candleTexture = Identifier.withDefaultNamespace("block/${candleColor}_candle")
        val candleLitTexture = Identifier.withDefaultNamespace("block/${candleColor}_candle_lit")
        val candelabra = CANDELABRA_TEMPLATE.create(
            Witchery.id("block/candelabra/${name}"), TextureMapping().put(
                CANDLE_SLOT, Material(candleTexture)
            ), blockModels.modelOutput
        )
        val candelabraLit = CANDELABRA_TEMPLATE.createWithSuffix(
            block, "_lit", TextureMapping().put(
                CANDLE_SLOT, Material(candleLitTexture)
            ), blockModels.modelOutput
        )

        // The lit model sits next to the unlit one, at block/candelabra/<name>_lit. The
        // block-state below uses this id for the lit state.
        val litId = CANDELABRA_TEMPLATE.create(
            Witchery.id("block/candelabra/${name}_lit"), TextureMapping().put(
                CANDLE_SLOT, Material(candleLitTexture)
            ), blockModels.modelOutput
        )
        // LIT=false selects the unlit model and LIT=true the lit one. Neither variant is rotated.
        blockModels.blockStateOutput.accept(
            MultiVariantGenerator.dispatch(block)
                .with(
                    PropertyDispatch.initial(BlockStateProperties.LIT)
                        .select(false, BlockModelGenerators.variant(Variant(candelabra)))
                        .select(true, BlockModelGenerators.variant(Variant(litId)))
                )
        )
        // The item model always shows the unlit candelabra.
        blockModels.registerSimpleItemModel(block, candelabra)
    }

    /**
     * Maps the four boolean connection properties to one of six models. Four of those models are
     * turned about Y with rot(). The sixteen select calls cover every combination of north, south,
     * east and west exactly once. For example, only east set (false, false, true, false) gives the
     * duo model turned 90 degrees. North and east together give the unrotated corner.
     */
    private fun registerDeepslateAltarBlockstate(blockModels: BlockModelGenerators) {
        val solo =
            BlockModelGenerators.variant(Variant(Witchery.id("block/altar/altarcrea_solo")))
        val duo =
            BlockModelGenerators.variant(Variant(Witchery.id("block/altar/altarcrea_duo")))
        val corner =
            BlockModelGenerators.variant(Variant(Witchery.id("block/altar/altarcrea_corner")))
        val middleDuo =
            BlockModelGenerators.variant(Variant(Witchery.id("block/altar/altarcrea_middle_duo")))
        val middle =
            BlockModelGenerators.variant(Variant(Witchery.id("block/altar/altarcrea_middle")))
        // When all four sides are connected, the block shows the plain vanilla deepslate tiles
        // model instead of an altar piece.
        val full =
            BlockModelGenerators.variant(Variant(Identifier.withDefaultNamespace("block/deepslate_tiles")))

        // The order these properties are passed to PropertyDispatch.initial below fixes the
        // argument order of every select: north, south, east, west.
        val n = BlockStateProperties.NORTH
        val s = BlockStateProperties.SOUTH
        val e = BlockStateProperties.EAST
        val w = BlockStateProperties.WEST

        // Within each group, the unrotated model matches the case where north is set. The other
        // sides reuse it, turned 90, 180 or 270 degrees about Y. The two opposite-side cases use
        // middleDuo unrotated for north-south and turned 90 for east-west.
        blockModels.blockStateOutput.accept(
            MultiVariantGenerator.dispatch(WitcheryBlocks.DEEPSLATE_ALTAR_BLOCK.get())
                .with(
                    PropertyDispatch.initial(n, s, e, w)

                        // solo
                        .select(false, false, false, false, solo)

                        // duos
                        .select(true, false, false, false, duo)
                        .select(false, true, false, false, duo.with(rot(180)))
                        .select(false, false, true, false, duo.with(rot(90)))
                        .select(false, false, false, true, duo.with(rot(270)))

                        // middle duos
                        .select(true, true, false, false, middleDuo)

                        .select(false, false, true, true, middleDuo.with(rot(90)))

                        // corners
                        .select(true, false, true, false, corner)
                        .select(true, false, false, true, corner.with(rot(270)))
                        .select(false, true, true, false, corner.with(rot(90)))
                        .select(false, true, false, true, corner.with(rot(180)))

                        // middles
                        .select(true, true, true, false, middle)
                        .select(true, true, false, true, middle.with(rot(180)))
                        .select(true, false, true, true, middle.with(rot(270)))
                        .select(false, true, true, true, middle.with(rot(90)))

                        // full surround
                        .select(true, true, true, true, full)
                )
        )
    }

    /**
     * Converts a whole-degree angle into a Y-rotation mutator for a variant. Only 90, 180 and 270
     * give a rotation. Any other value, including 0 or 45, falls through to R0 and leaves the
     * model unturned.
     */
    private fun rot(deg: Int): VariantMutator =
        VariantMutator.Y_ROT.withValue(
            when (deg) {
                90 -> Quadrant.R90
                180 -> Quadrant.R180
                270 -> Quadrant.R270
                else -> Quadrant.R0
            }
        )
}
