/*
 * Generates client asset data for nine witches oven blocks and nine fume extension blocks: a
 * blockstate definition for each block, plus an item model and client item entry for each matching
 * item. The public blocks and items entry points take the generator collectors and fan out through
 * per-variant calls into shared builders. For blocks, one builder maps facing and lit (and alt for
 * fume extensions) to a model id and a Y rotation. For items, ovenItemModel writes a parented item
 * model with fixed display transforms and links the item to it. Waxed variants reuse the unwaxed
 * model ids, and nothing is kept between calls; every builder writes straight to the collector it
 * is given.
 */
package dev.evveto.witchery.data_gen.model

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.block.oven.OvenFumeExtensionBlockComponent
import dev.evveto.witchery.core.registry.WitcheryBlocks
import dev.evveto.witchery.core.registry.WitcheryItems
import net.minecraft.client.data.models.BlockModelGenerators
import net.minecraft.client.data.models.BlockModelGenerators.Y_ROT_180
import net.minecraft.client.data.models.BlockModelGenerators.Y_ROT_270
import net.minecraft.client.data.models.BlockModelGenerators.Y_ROT_90
import net.minecraft.client.data.models.BlockModelGenerators.plainVariant
import net.minecraft.client.data.models.ItemModelGenerators
import net.minecraft.client.data.models.blockstates.MultiVariantGenerator
import net.minecraft.client.data.models.blockstates.PropertyDispatch
import net.minecraft.client.data.models.model.ItemModelUtils.plainModel
import net.minecraft.client.data.models.model.TextureMapping
import net.minecraft.client.renderer.item.ClientItem
import net.minecraft.core.Direction
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.resources.Identifier
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemDisplayContext
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.state.properties.BlockStateProperties
import net.minecraft.world.level.block.state.properties.BooleanProperty
import net.neoforged.neoforge.client.model.generators.template.ExtendedModelTemplateBuilder

object WitchesOvenModels {
    /**
     * Only the ids of block models are referenced here; the models themselves are not written by
     * this object, so every id built below has to resolve to a model provided elsewhere.
     */
    fun blocks(blockModels: BlockModelGenerators) {
        registerWitchesOvenBlockstates(blockModels)
        registerFumeExtensionBlockstates(blockModels)
    }

    /**
     * Each item model is parented on a block model. Oven items use their oven's off model and fume
     * extension items use the base (off, non-alt) fume extension model.
     */
    fun items(itemModels: ItemModelGenerators) {
        registerWitchesOvenItems(itemModels)
        registerFumeExtensionItems(itemModels)
    }

    /**
     * Each call covers one material and wax state. The waxed copper ovens pass the same off and on
     * ids as their unwaxed stage, so waxing changes only which block the blockstate belongs to,
     * not how it looks.
     */
    private fun registerWitchesOvenBlockstates(blockModels: BlockModelGenerators) {
        registerOvenBlockstate(
            blockModels,
            WitcheryBlocks.IRON_WITCHES_OVEN.get(),
            Witchery.id("block/iron_witches_oven"),
            Witchery.id("block/iron_witches_oven_on")
        )
        registerOvenBlockstate(
            blockModels,
            WitcheryBlocks.COPPER_WITCHES_OVEN.get(),
            Witchery.id("block/copper_witches_oven"),
            Witchery.id("block/copper_witches_oven_on")
        )
        registerOvenBlockstate(
            blockModels,
            WitcheryBlocks.WAXED_COPPER_WITCHES_OVEN.get(),
            Witchery.id("block/copper_witches_oven"),
            Witchery.id("block/copper_witches_oven_on")
        )
        registerOvenBlockstate(
            blockModels,
            WitcheryBlocks.EXPOSED_COPPER_WITCHES_OVEN.get(),
            Witchery.id("block/exposed_copper_witches_oven"),
            Witchery.id("block/exposed_copper_witches_oven_on")
        )
        registerOvenBlockstate(
            blockModels,
            WitcheryBlocks.WAXED_EXPOSED_COPPER_WITCHES_OVEN.get(),
            Witchery.id("block/exposed_copper_witches_oven"),
            Witchery.id("block/exposed_copper_witches_oven_on")
        )
        registerOvenBlockstate(
            blockModels,
            WitcheryBlocks.WEATHERED_COPPER_WITCHES_OVEN.get(),
            Witchery.id("block/weathered_copper_witches_oven"),
            Witchery.id("block/weathered_copper_witches_oven_on")
        )
        registerOvenBlockstate(
            blockModels,
            WitcheryBlocks.WAXED_WEATHERED_COPPER_WITCHES_OVEN.get(),
            Witchery.id("block/weathered_copper_witches_oven"),
            Witchery.id("block/weathered_copper_witches_oven_on")
        )
        registerOvenBlockstate(
            blockModels,
            WitcheryBlocks.OXIDIZED_COPPER_WITCHES_OVEN.get(),
            Witchery.id("block/oxidized_copper_witches_oven"),
            Witchery.id("block/oxidized_copper_witches_oven_on")
        )
        registerOvenBlockstate(
            blockModels,
            WitcheryBlocks.WAXED_OXIDIZED_COPPER_WITCHES_OVEN.get(),
            Witchery.id("block/oxidized_copper_witches_oven"),
            Witchery.id("block/oxidized_copper_witches_oven_on")
        )
    }

    private fun registerFumeExtensionBlockstates(blockModels: BlockModelGenerators) {
        // The same ALT property from OvenFumeExtensionBlockComponent is handed to every call
        // below, so each fume dispatch uses it as its third key.
        val altProperty = OvenFumeExtensionBlockComponent.ALT
        // The string is a model id prefix, not a block name. For example, "iron_witches_oven"
        // becomes block/iron_witches_oven_fume_extension, ..._fume_extension_on,
        // ..._fume_extension_alt and ..._fume_extension_alt_on in registerFumeBlockstates.
        registerFumeBlockstates(blockModels, altProperty, WitcheryBlocks.IRON_WITCHES_OVEN_FUME_EXTENSION.get(), "iron_witches_oven")
        registerFumeBlockstates(blockModels, altProperty, WitcheryBlocks.COPPER_WITCHES_OVEN_FUME_EXTENSION.get(), "copper_witches_oven")
        registerFumeBlockstates(blockModels, altProperty, WitcheryBlocks.WAXED_COPPER_WITCHES_OVEN_FUME_EXTENSION.get(), "copper_witches_oven")
        registerFumeBlockstates(blockModels, altProperty, WitcheryBlocks.EXPOSED_COPPER_WITCHES_OVEN_FUME_EXTENSION.get(), "exposed_copper_witches_oven")
        registerFumeBlockstates(blockModels, altProperty, WitcheryBlocks.WAXED_EXPOSED_COPPER_WITCHES_OVEN_FUME_EXTENSION.get(), "exposed_copper_witches_oven")
        registerFumeBlockstates(blockModels, altProperty, WitcheryBlocks.WEATHERED_COPPER_WITCHES_OVEN_FUME_EXTENSION.get(), "weathered_copper_witches_oven")
        registerFumeBlockstates(blockModels, altProperty, WitcheryBlocks.WAXED_WEATHERED_COPPER_WITCHES_OVEN_FUME_EXTENSION.get(), "weathered_copper_witches_oven")
        registerFumeBlockstates(blockModels, altProperty, WitcheryBlocks.OXIDIZED_COPPER_WITCHES_OVEN_FUME_EXTENSION.get(), "oxidized_copper_witches_oven")
        registerFumeBlockstates(blockModels, altProperty, WitcheryBlocks.WAXED_OXIDIZED_COPPER_WITCHES_OVEN_FUME_EXTENSION.get(), "oxidized_copper_witches_oven")
    }

    private fun registerWitchesOvenItems(itemModels: ItemModelGenerators) {
        // Oven items take the default GUI offset of 0 and scale of 0.6, and each waxed item points
        // at the same parent as its unwaxed stage.
        ovenItemModel(WitcheryItems.IRON_WITCHES_OVEN.get(), Witchery.id("block/iron_witches_oven"), itemModels)
        ovenItemModel(WitcheryItems.COPPER_WITCHES_OVEN.get(), Witchery.id("block/copper_witches_oven"), itemModels)
        ovenItemModel(WitcheryItems.WAXED_COPPER_WITCHES_OVEN.get(), Witchery.id("block/copper_witches_oven"), itemModels)
        ovenItemModel(WitcheryItems.EXPOSED_COPPER_WITCHES_OVEN.get(), Witchery.id("block/exposed_copper_witches_oven"), itemModels)
        ovenItemModel(WitcheryItems.WAXED_EXPOSED_COPPER_WITCHES_OVEN.get(), Witchery.id("block/exposed_copper_witches_oven"), itemModels)
        ovenItemModel(WitcheryItems.WEATHERED_COPPER_WITCHES_OVEN.get(), Witchery.id("block/weathered_copper_witches_oven"), itemModels)
        ovenItemModel(WitcheryItems.WAXED_WEATHERED_COPPER_WITCHES_OVEN.get(), Witchery.id("block/weathered_copper_witches_oven"), itemModels)
        ovenItemModel(WitcheryItems.OXIDIZED_COPPER_WITCHES_OVEN.get(), Witchery.id("block/oxidized_copper_witches_oven"), itemModels)
        ovenItemModel(WitcheryItems.WAXED_OXIDIZED_COPPER_WITCHES_OVEN.get(), Witchery.id("block/oxidized_copper_witches_oven"), itemModels)
    }

    private fun registerFumeExtensionItems(itemModels: ItemModelGenerators) {
        // Only the prefix is passed here; registerFumeExtensionItem turns it into the parent id
        // and applies the fume-specific GUI numbers.
        registerFumeExtensionItem(itemModels, WitcheryItems.IRON_WITCHES_OVEN_FUME_EXTENSION.get(), "iron_witches_oven")
        registerFumeExtensionItem(itemModels, WitcheryItems.COPPER_WITCHES_OVEN_FUME_EXTENSION.get(), "copper_witches_oven")
        registerFumeExtensionItem(itemModels, WitcheryItems.WAXED_COPPER_WITCHES_OVEN_FUME_EXTENSION.get(), "copper_witches_oven")
        registerFumeExtensionItem(itemModels, WitcheryItems.EXPOSED_COPPER_WITCHES_OVEN_FUME_EXTENSION.get(), "exposed_copper_witches_oven")
        registerFumeExtensionItem(itemModels, WitcheryItems.WAXED_EXPOSED_COPPER_WITCHES_OVEN_FUME_EXTENSION.get(), "exposed_copper_witches_oven")
        registerFumeExtensionItem(itemModels, WitcheryItems.WEATHERED_COPPER_WITCHES_OVEN_FUME_EXTENSION.get(), "weathered_copper_witches_oven")
        registerFumeExtensionItem(itemModels, WitcheryItems.WAXED_WEATHERED_COPPER_WITCHES_OVEN_FUME_EXTENSION.get(), "weathered_copper_witches_oven")
        registerFumeExtensionItem(itemModels, WitcheryItems.OXIDIZED_COPPER_WITCHES_OVEN_FUME_EXTENSION.get(), "oxidized_copper_witches_oven")
        registerFumeExtensionItem(itemModels, WitcheryItems.WAXED_OXIDIZED_COPPER_WITCHES_OVEN_FUME_EXTENSION.get(), "oxidized_copper_witches_oven")
    }

    /**
     * Lists all eight combinations of HORIZONTAL_FACING (four values) and LIT (two values). LIT
     * chooses between the off and on model, and facing only adds a Y rotation. A new value for
     * either property would need its own select lines here.
     */
    private fun registerOvenBlockstate(
        blockModels: BlockModelGenerators,
        block: Block,
        offModelId: Identifier,
        onModelId: Identifier
    ) {
        // The two base variants are built once and reused for all four facings. North uses them
        // unrotated, and east, south and west add 90, 180 and 270 degrees, so the models are laid
        // out to face north.
        val off = plainVariant(offModelId)
        val on = plainVariant(onModelId)
        blockModels.blockStateOutput.accept(
            MultiVariantGenerator.dispatch(block)
                .with(
                    PropertyDispatch.initial(BlockStateProperties.HORIZONTAL_FACING, BlockStateProperties.LIT)
                        .select(Direction.NORTH, false, off)
                        .select(Direction.NORTH, true, on)
                        .select(Direction.EAST, false, off.with(Y_ROT_90))
                        .select(Direction.EAST, true, on.with(Y_ROT_90))
                        .select(Direction.SOUTH, false, off.with(Y_ROT_180))
                        .select(Direction.SOUTH, true, on.with(Y_ROT_180))
                        .select(Direction.WEST, false, off.with(Y_ROT_270))
                        .select(Direction.WEST, true, on.with(Y_ROT_270))
                )
        )
    }

    /**
     * Same scheme as registerOvenBlockstate with alt as a third key: 4 facings × 2 lit values × 2
     * alt values gives the 16 select lines. alt=false picks the off/on pair, and alt=true picks
     * the offAlt/onAlt pair.
     */
    private fun registerFumeExtensionBlockstate(
        blockModels: BlockModelGenerators,
        block: Block,
        altProperty: BooleanProperty,
        offModelId: Identifier,
        onModelId: Identifier,
        offAltModelId: Identifier,
        onAltModelId: Identifier
    ) {
        val off = plainVariant(offModelId)
        val on = plainVariant(onModelId)
        val offAlt = plainVariant(offAltModelId)
        val onAlt = plainVariant(onAltModelId)
        // Each select is keyed by the full tuple of property values, so lines can be listed in any
        // order. For example, facing=south, lit=true, alt=true resolves to onAlt rotated 180
        // degrees.
        blockModels.blockStateOutput.accept(
            MultiVariantGenerator.dispatch(block)
                .with(
                    PropertyDispatch.initial(
                        BlockStateProperties.HORIZONTAL_FACING,
                        BlockStateProperties.LIT,
                        altProperty
                    )
                        .select(Direction.NORTH, false, false, off)
                        .select(Direction.NORTH, true, false, on)
                        .select(Direction.EAST, false, false, off.with(Y_ROT_90))
                        .select(Direction.EAST, true, false, on.with(Y_ROT_90))
                        .select(Direction.SOUTH, false, false, off.with(Y_ROT_180))
                        .select(Direction.SOUTH, true, false, on.with(Y_ROT_180))
                        .select(Direction.WEST, false, false, off.with(Y_ROT_270))
                        .select(Direction.WEST, true, false, on.with(Y_ROT_270))
                        .select(Direction.NORTH, false, true, offAlt)
                        .select(Direction.NORTH, true, true, onAlt)
                        .select(Direction.EAST, false, true, offAlt.with(Y_ROT_90))
                        .select(Direction.EAST, true, true, onAlt.with(Y_ROT_90))
                        .select(Direction.SOUTH, false, true, offAlt.with(Y_ROT_180))
                        .select(Direction.SOUTH, true, true, onAlt.with(Y_ROT_180))
                        .select(Direction.WEST, false, true, offAlt.with(Y_ROT_270))
                        .select(Direction.WEST, true, true, onAlt.with(Y_ROT_270))
                )
        )
    }

    /**
     * The item model holds only a parent and display transforms. The empty TextureMapping adds no
     * texture entries, so the rendering comes from the parent block model. guiScaleY is applied to
     * all three axes of the GUI scale.
     */
    private fun ovenItemModel(
        item: Item,
        parentBlockModelId: Identifier,
        itemModels: ItemModelGenerators,
        guiOffsetY: Float = 0.0f,
        guiScaleY: Float = 0.6f,
    ) {
        // Only the path of the item's registry key is used, always under the Witchery namespace.
        // For example, an item whose key path is copper_witches_oven gets the model id
        // item/copper_witches_oven.
        val modelId = Witchery.id("item/${BuiltInRegistries.ITEM.getKey(item).path}")
        ExtendedModelTemplateBuilder.builder()
            .parent(parentBlockModelId)
            .transform(ItemDisplayContext.GUI) {
                // GUI view: rotation (25, -137, 0), shift 0.25 on x, then the caller's vertical
                // offset and uniform scale. Oven items use 0 and 0.6, and fume extensions use -2
                // and 0.5.
                it.rotation(25.0f, -137.0f, 0.0f).translation(0.25f, guiOffsetY, 0.0f).scale(guiScaleY, guiScaleY, guiScaleY)
            }
            .transform(ItemDisplayContext.GROUND) {
                // Dropped on the ground, the model is shrunk to 0.28 and shifted 1.4 on each axis.
                it.rotation(0.0f, 0.0f, 0.0f).translation(1.4f, 1.4f, 1.4f).scale(0.28f, 0.28f, 0.28f)
            }
            .transform(ItemDisplayContext.THIRD_PERSON_RIGHT_HAND) {
                // Both third-person hands use identical values (raised 3, half size), so holding
                // the item in either hand looks the same.
                it.rotation(0.0f, 0.0f, 0.0f).translation(0.0f, 3.0f, 0.0f).scale(0.5f, 0.5f, 0.5f)
            }
            .transform(ItemDisplayContext.THIRD_PERSON_LEFT_HAND) {
                it.rotation(0.0f, 0.0f, 0.0f).translation(0.0f, 3.0f, 0.0f).scale(0.5f, 0.5f, 0.5f)
            }
            .transform(ItemDisplayContext.FIRST_PERSON_RIGHT_HAND) {
                // First-person hands also share values: turned -36 degrees around Y, shifted by
                // (-0.5, -1.5, -1.0) and drawn at half size.
                it.rotation(0.0f, -36.0f, 0.0f).translation(-0.5f, -1.5f, -1.0f).scale(0.5f, 0.5f, 0.5f)
            }
            .transform(ItemDisplayContext.FIRST_PERSON_LEFT_HAND) {
                it.rotation(0.0f, -36.0f, 0.0f).translation(-0.5f, -1.5f, -1.0f).scale(0.5f, 0.5f, 0.5f)
            }
            .build()
            .create(modelId, TextureMapping(), itemModels.modelOutput)
        // Links the item to the model written just above through the same modelId, so the client
        // item definition and the item model file agree on one id.
        itemModels.itemModelOutput.accept(
            item,
            plainModel(modelId),
            ClientItem.Properties(true, false, 1.0f)
        )
    }

    /**
     * Builds the four fume extension model ids from the prefix with the fixed suffixes
     * _fume_extension, _on, _alt and _alt_on. Waxed blocks pass the unwaxed prefix and therefore
     * share its models.
     */
    private fun registerFumeBlockstates(blockModels: BlockModelGenerators, altProperty: BooleanProperty, block: Block, prefix: String) {
        registerFumeExtensionBlockstate(
            blockModels,
            block,
            altProperty,
            Witchery.id("block/${prefix}_fume_extension"),
            Witchery.id("block/${prefix}_fume_extension_on"),
            Witchery.id("block/${prefix}_fume_extension_alt"),
            Witchery.id("block/${prefix}_fume_extension_alt_on")
        )
    }

    private fun registerFumeExtensionItem(itemModels: ItemModelGenerators, item: Item, prefix: String) {
        // The parent is the base (off, non-alt) fume extension model. The GUI view is lowered by 2
        // and scaled to 0.5 instead of the oven default of 0 and 0.6.
        ovenItemModel(item, Witchery.id("block/${prefix}_fume_extension"), itemModels, guiOffsetY = -2.0f, guiScaleY = 0.5f)
    }
}
