/*
 * Generates client model data for the mod's cauldrons: one blockstate per cauldron block that
 * picks an unlit or lit model and turns it to face the block's direction, and one item model per
 * cauldron item built on the unlit block model. The public blocks and items entry points each
 * receive a vanilla generator and hand it to a private list. That list calls a per-cauldron helper
 * once for the plain cauldron and once for each copper and waxed copper variant. Each waxed
 * variant reuses the model ids of the unwaxed stage it matches, so both look the same.
 */
package dev.evveto.witchery.data_gen.model

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.registry.WitcheryBlocks
import dev.evveto.witchery.core.registry.WitcheryItems

import net.minecraft.client.data.models.BlockModelGenerators
import net.minecraft.client.data.models.ItemModelGenerators
import net.minecraft.client.data.models.MultiVariant
import net.minecraft.client.data.models.blockstates.MultiVariantGenerator
import net.minecraft.client.data.models.blockstates.PropertyDispatch
import net.minecraft.client.data.models.model.ItemModelUtils
import net.minecraft.client.data.models.model.TextureMapping
import net.minecraft.client.renderer.item.ClientItem
import net.minecraft.core.Direction
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.resources.Identifier
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemDisplayContext
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.state.properties.BlockStateProperties
import net.neoforged.neoforge.client.model.generators.template.ExtendedModelTemplateBuilder

object CauldronModels {

    /**
     * Block pass entry point; every blockstate is written through the generator's
     * blockStateOutput.
     */
    fun blocks(blockModels: BlockModelGenerators) {
        registerCauldronBlockstates(blockModels)
    }

    /**
     * Item pass entry point; it writes both an item model file and a client item definition for
     * each cauldron.
     */
    fun items(itemModels: ItemModelGenerators) {
        registerCauldronItems(itemModels)
    }

    /**
     * Each item uses its block's unlit model as parent, so in hand and in inventories the cauldron
     * always appears unlit. Waxed items share their unwaxed stage's parent, so a new copper stage
     * needs two calls here.
     */
    private fun registerCauldronItems(itemModels: ItemModelGenerators) {
        cauldronItemModel(
            WitcheryItems.CAULDRON.get(),
            Witchery.id("block/cauldron_off"),
            itemModels
        )

        cauldronItemModel(
            WitcheryItems.COPPER_CAULDRON.get(),
            Witchery.id("block/copper_cauldron_off"),
            itemModels
        )
        cauldronItemModel(
            WitcheryItems.WAXED_COPPER_CAULDRON.get(),
            Witchery.id("block/copper_cauldron_off"),
            itemModels
        )

        cauldronItemModel(
            WitcheryItems.EXPOSED_COPPER_CAULDRON.get(),
            Witchery.id("block/exposed_copper_cauldron_off"),
            itemModels
        )
        cauldronItemModel(
            WitcheryItems.WAXED_EXPOSED_COPPER_CAULDRON.get(),
            Witchery.id("block/exposed_copper_cauldron_off"),
            itemModels
        )

        cauldronItemModel(
            WitcheryItems.WEATHERED_COPPER_CAULDRON.get(),
            Witchery.id("block/weathered_copper_cauldron_off"),
            itemModels
        )
        cauldronItemModel(
            WitcheryItems.WAXED_WEATHERED_COPPER_CAULDRON.get(),
            Witchery.id("block/weathered_copper_cauldron_off"),
            itemModels
        )

        cauldronItemModel(
            WitcheryItems.OXIDIZED_COPPER_CAULDRON.get(),
            Witchery.id("block/oxidized_copper_cauldron_off"),
            itemModels
        )
        cauldronItemModel(
            WitcheryItems.WAXED_OXIDIZED_COPPER_CAULDRON.get(),
            Witchery.id("block/oxidized_copper_cauldron_off"),
            itemModels
        )
    }

    /**
     * Only off and on model ids are referenced here; no block model files are written by this
     * code, so the ids must match model paths produced elsewhere.
     */
    private fun registerCauldronBlockstates(blockModels: BlockModelGenerators) {
        registerCauldronBlockstate(
            blockModels,
            WitcheryBlocks.CAULDRON.get(),
            Witchery.id("block/cauldron_off"),
            Witchery.id("block/cauldron")
        )

        registerCauldronBlockstate(
            blockModels,
            WitcheryBlocks.COPPER_CAULDRON.get(),
            Witchery.id("block/copper_cauldron_off"),
            Witchery.id("block/copper_cauldron")
        )
        registerCauldronBlockstate(
            blockModels,
            WitcheryBlocks.WAXED_COPPER_CAULDRON.get(),
            Witchery.id("block/copper_cauldron_off"),
            Witchery.id("block/copper_cauldron")
        )

        registerCauldronBlockstate(
            blockModels,
            WitcheryBlocks.EXPOSED_COPPER_CAULDRON.get(),
            Witchery.id("block/exposed_copper_cauldron_off"),
            Witchery.id("block/exposed_copper_cauldron")
        )
        registerCauldronBlockstate(
            blockModels,
            WitcheryBlocks.WAXED_EXPOSED_COPPER_CAULDRON.get(),
            Witchery.id("block/exposed_copper_cauldron_off"),
            Witchery.id("block/exposed_copper_cauldron")
        )

        registerCauldronBlockstate(
            blockModels,
            WitcheryBlocks.WEATHERED_COPPER_CAULDRON.get(),
            Witchery.id("block/weathered_copper_cauldron_off"),
            Witchery.id("block/weathered_copper_cauldron")
        )
        registerCauldronBlockstate(
            blockModels,
            WitcheryBlocks.WAXED_WEATHERED_COPPER_CAULDRON.get(),
            Witchery.id("block/weathered_copper_cauldron_off"),
            Witchery.id("block/weathered_copper_cauldron")
        )

        registerCauldronBlockstate(
            blockModels,
            WitcheryBlocks.OXIDIZED_COPPER_CAULDRON.get(),
            Witchery.id("block/oxidized_copper_cauldron_off"),
            Witchery.id("block/oxidized_copper_cauldron")
        )
        registerCauldronBlockstate(
            blockModels,
            WitcheryBlocks.WAXED_OXIDIZED_COPPER_CAULDRON.get(),
            Witchery.id("block/oxidized_copper_cauldron_off"),
            Witchery.id("block/oxidized_copper_cauldron")
        )
    }

    /**
     * Covers all eight combinations of the four horizontal facings with lit true or false, so
     * every state of the block has a model. A block without both properties would not match this
     * dispatch.
     */
    fun registerCauldronBlockstate(
        blockModels: BlockModelGenerators,
        block: Block,
        offModelId: Identifier,
        onModelId: Identifier,
    ) {
        // plainVariant carries no rotation, so the model as authored is the one used for SOUTH,
        // and the other facings are derived from it.
        val off: MultiVariant = BlockModelGenerators.plainVariant(offModelId)
        val on: MultiVariant = BlockModelGenerators.plainVariant(onModelId)

        // Facing turns the model around the Y axis in 90 degree steps: WEST is SOUTH turned 90,
        // NORTH is turned 180 and EAST is turned 270. Lit only swaps off for on and keeps the same
        // rotation.
        blockModels.blockStateOutput.accept(
            MultiVariantGenerator.dispatch(block)
                .with(
                    PropertyDispatch.initial(
                        BlockStateProperties.HORIZONTAL_FACING,
                        BlockStateProperties.LIT
                    )
                        .select(Direction.SOUTH, false, off)
                        .select(Direction.SOUTH, true, on)
                        .select(Direction.WEST, false, off.with(BlockModelGenerators.Y_ROT_90))
                        .select(Direction.WEST, true, on.with(BlockModelGenerators.Y_ROT_90))
                        .select(Direction.NORTH, false, off.with(BlockModelGenerators.Y_ROT_180))
                        .select(Direction.NORTH, true, on.with(BlockModelGenerators.Y_ROT_180))
                        .select(Direction.EAST, false, off.with(BlockModelGenerators.Y_ROT_270))
                        .select(Direction.EAST, true, on.with(BlockModelGenerators.Y_ROT_270))

                )
        )
    }


    /**
     * Writes an item model that inherits geometry and textures from the given block model and
     * overrides only the display transforms.
     */
    private fun cauldronItemModel(
        item: Item,
        parentBlockModelId: Identifier,
        itemModels: ItemModelGenerators
    ) {
        // The model path comes from the item's registry path, while the namespace comes from
        // Witchery.id. For example, an item registered with path copper_cauldron gets
        // item/copper_cauldron in the mod namespace.
        val modelId = Witchery.id("item/" + BuiltInRegistries.ITEM.getKey(item).path)

        // The TextureMapping passed to create below is empty because the parent block model
        // supplies all textures.
        ExtendedModelTemplateBuilder.builder()
            .parent(parentBlockModelId)

            .transform(ItemDisplayContext.GUI) {
                // The GUI view tilts the model 25 degrees and turns it -137 degrees, shrinks it to
                // 0.55 and shifts it 0.25 along x to sit in the slot.
                it.rotation(25f, -137f, 0f).translation(0.25f, 0.0f, 0.0f).scale(0.55f, 0.55f, 0.55f)
            }

            .transform(ItemDisplayContext.GROUND) {
                // A dropped item lies flat at a quarter of full size and is raised 3 units.
                it.rotation(0f, 0f, 0f).translation(0f, 3.0f, 0f).scale(0.25f, 0.25f, 0.25f)
            }

            .transform(ItemDisplayContext.FIXED) {
                it.rotation(0F, 0F, 0F).translation(0.0f, 0.0f, 0.0f).scale(0.5f, 0.5f, 0.5f)
            }

            .transform(ItemDisplayContext.THIRD_PERSON_RIGHT_HAND) {
                // The third person right hand view tips the model 75 degrees forward and turns it
                // 45 degrees, lifts it 2.5 and scales it to 0.375.
                it.rotation(75f, 45f, 0f).translation(0f, 2.5f, 0f).scale(0.375f, 0.375f, 0.375f)
            }

            .transform(ItemDisplayContext.FIRST_PERSON_RIGHT_HAND) {
                it.rotation(0f, 45f, 0f).translation(0.0f, 0.0f, 0.0f).scale(0.4f, 0.4f, 0.4f)
            }

            .transform(ItemDisplayContext.FIRST_PERSON_LEFT_HAND) {
                // 225 degrees is the right hand's 45 plus 180, so the left hand shows the model
                // turned half around.
                it.rotation(0f, 225f, 0f).translation(0.0f, 0.0f, 0.0f).scale(0.4f, 0.4f, 0.4f)
            }

            .build()
            .create(
                modelId,
                TextureMapping(),
                itemModels.modelOutput
            )

        // This line points the client item at modelId. The item therefore depends on the create
        // call above having written that model to modelOutput under the same id.
        itemModels.itemModelOutput.accept(item,
            ItemModelUtils.plainModel(modelId),
            ClientItem.Properties(true, false, 1f)
        )
    }
}
