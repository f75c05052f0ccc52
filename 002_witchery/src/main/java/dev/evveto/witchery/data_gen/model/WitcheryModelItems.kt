/*
 * Writes client item definitions for the mod's items during data generation, plus full model files
 * for two of them, so each listed item resolves to a model on the client. registerItems is the
 * only entry point. It first passes the generators to CauldronModels and WitchesOvenModels, then
 * handles each item in one of three ways: pointing it at an existing model id, choosing between
 * models through a numeric model condition, or generating a flat sprite through the vanilla
 * helpers. The deepslate altar and broom models are built here with their own display transforms.
 * Their ids are held in locals so that the later item definitions refer to the same ids. All
 * writes go into the shared ItemModelGenerators outputs, which throw on a second definition for
 * the same item, so each item must be handled by exactly one path.
 */
package dev.evveto.witchery.data_gen.model

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.PotionItemColor
import dev.evveto.witchery.client.renderer.special.BroomSpecialRenderer
import dev.evveto.witchery.content.item.taglock.TaglockModelCondition
import dev.evveto.witchery.content.item.waystone.WaystoneModelCondition
import dev.evveto.witchery.core.registry.WitcheryItems

import net.minecraft.client.data.models.ItemModelGenerators
import net.minecraft.client.data.models.model.ItemModelUtils
import net.minecraft.client.data.models.model.ModelTemplates
import net.minecraft.client.data.models.model.TextureMapping
import net.minecraft.client.renderer.item.ClientItem
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.resources.Identifier
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemDisplayContext
import net.neoforged.neoforge.client.model.generators.template.ExtendedModelTemplateBuilder

/**
 * Holds no state, so a second call of registerItems on the same generators would define every item
 * again and hit the duplicate check.
 */
object WitcheryModelItems {

    /**
     * Each .get() resolves a registry holder, so this must run after the items are registered. The
     * explicit accept calls all pass ClientItem.Properties(true, false, 1f), while the
     * generateFlat helpers use the generator's defaults.
     */
    fun registerItems(itemModels: ItemModelGenerators) {

        // These run first with the same generators. Any item they define must not appear again
        // below, because a repeated item definition makes the collector throw.
        CauldronModels.items(itemModels)
        WitchesOvenModels.items(itemModels)

        // Both scrolls map to the single shared sigil_scroll model, so they look identical as
        // items.
        sigilScroll(itemModels, WitcheryItems.CURSE_SIGIL_SCROLL.get())
        sigilScroll(itemModels, WitcheryItems.VOODOO_SIGIL_SCROLL.get())

        // The item reuses the block model as it stands rather than a flat sprite. Only the item
        // definition is written here, and no model file is created for block/distillery.
        itemModels.itemModelOutput.accept(
            WitcheryItems.DISTILLERY.get(),
            ItemModelUtils.plainModel(Witchery.id("block/distillery")),
            ClientItem.Properties(true, false, 1f)
        )
        // Same approach as the distillery, with block/altar as the item's model.
        itemModels.itemModelOutput.accept(
            WitcheryItems.ALTAR.get(),
            ItemModelUtils.plainModel(Witchery.id("block/altar")),
            ClientItem.Properties(true, false, 1f)
        )

        // rangeSelect picks the entry with the largest threshold not above the value
        // TaglockModelCondition reports, whatever order the overrides are listed in. So 0 to below
        // 1 gives taglock_kit, 1.5 gives taglock, and 2 or more gives taglock_expired. Anything
        // below 0 takes the fallback, which is also taglock_kit.
        itemModels.itemModelOutput.accept(
            WitcheryItems.TAGLOCK.get(),
            ItemModelUtils.rangeSelect(
                TaglockModelCondition(), ItemModelUtils.plainModel(Witchery.id("item/taglock_kit")),
                ItemModelUtils.override(ItemModelUtils.plainModel(Witchery.id("item/taglock_expired")), 2f),
                ItemModelUtils.override(ItemModelUtils.plainModel(Witchery.id("item/taglock_kit")), 0f),
                ItemModelUtils.override(ItemModelUtils.plainModel(Witchery.id("item/taglock")), 1f)
            ),
            ClientItem.Properties(true, false, 1f)
        )

        // Same scheme with no entry at 0. A value below 1 falls back to the plain waystone, so 1.0
        // picks waystone_bound_player and 3.0 picks waystone_bound.
        itemModels.itemModelOutput.accept(
            WitcheryItems.WAYSTONE.get(),
            ItemModelUtils.rangeSelect(
                WaystoneModelCondition(),
                ItemModelUtils.plainModel(Witchery.id("item/waystone")),
                ItemModelUtils.override(ItemModelUtils.plainModel(Witchery.id("item/waystone_bound_player")), 1f),
                ItemModelUtils.override(ItemModelUtils.plainModel(Witchery.id("item/waystone_bound")), 2f)
            ),
            ClientItem.Properties(true, false, 1f)
        )

        // One id names both the model file created below and the DEEPSLATE_ALTAR_BLOCK item
        // definition further down. Changing only one of them would leave the item pointing at a
        // model not written here.
        val deepslateItemModelId = Witchery.id("item/deepslate_altar_block")
        // Builds an item model that inherits from block/altar/altarcrea_solo and sets only the
        // listed display contexts. Rotations are in degrees and translations in sixteenths of a
        // block; for example, GROUND lifts the model by 3 and scales it to a quarter. An empty
        // TextureMapping is enough because the builder declares no texture slots to fill.
        ExtendedModelTemplateBuilder.builder()
            .parent(Witchery.id("block/altar/altarcrea_solo"))
            .transform(ItemDisplayContext.GUI) { t -> t.rotation(25f, -137f, 0f).translation(0.25f, 0f, 0f).scale(0.55f, 0.55f, 0.55f) }
            .transform(ItemDisplayContext.GROUND) { t -> t.rotation(0f, 0f, 0f).translation(0f, 3f, 0f).scale(0.25f, 0.25f, 0.25f) }
            .transform(ItemDisplayContext.FIXED) { t -> t.rotation(0f, 0f, 0f).translation(0f, 0f, 0f).scale(0.5f, 0.5f, 0.5f) }
            .transform(ItemDisplayContext.THIRD_PERSON_RIGHT_HAND) { t ->
                t.rotation(75f, 45f, 0f).translation(0f, 2.5f, 0f).scale(0.375f, 0.375f, 0.375f)
            }
            .transform(ItemDisplayContext.FIRST_PERSON_RIGHT_HAND) { t ->
                t.rotation(0f, 45f, 0f).translation(0f, 0f, 0f).scale(0.4f, 0.4f, 0.4f)
            }
            .transform(ItemDisplayContext.FIRST_PERSON_LEFT_HAND) { t ->
                t.rotation(0f, 225f, 0f).translation(0f, 0f, 0f).scale(0.4f, 0.4f, 0.4f)
            }
            .build()
            .create(deepslateItemModelId, TextureMapping(), itemModels.modelOutput)

        // Shared by the model written below and the special item model given to BROOM, so both
        // must keep using this id.
        val broomModelId = Witchery.id("item/broom")
        // The broom's model takes iron_helmet as its parent and supplies per-context transforms.
        // The third-person entries mirror each other by flipping the x translation between 6 and
        // -6.
        ExtendedModelTemplateBuilder.builder()
            .parent(Identifier.withDefaultNamespace("item/iron_helmet"))
            .transform(ItemDisplayContext.THIRD_PERSON_RIGHT_HAND) { t ->
                t.rotation(70f, 0f, 0f).translation(6f, -2f, 22f).scale(0.75f, 0.75f, 0.75f)
            }.transform(ItemDisplayContext.THIRD_PERSON_LEFT_HAND) { t ->
                t.rotation(70f, 0f, 0f).translation(-6f, -2f, 22f).scale(0.75f, 0.75f, 0.75f)
            }.transform(ItemDisplayContext.FIRST_PERSON_RIGHT_HAND) { t ->
                t.rotation(0f, 0f, 0f).translation(12f, 17f, 8f).scale(0.75f, 0.75f, 0.75f)
            }.transform(ItemDisplayContext.FIRST_PERSON_LEFT_HAND) { t ->
                t.rotation(0f, 0f, 0f).translation(-6f, 17f, 8f).scale(0.75f, 0.75f, 0.75f)
            }.transform(ItemDisplayContext.GUI) { t ->
                t.rotation(25f, 40f, 0f).translation(5f, 15f, 0f).scale(0.55f, 0.55f, 0.55f)
            }.transform(ItemDisplayContext.GROUND) { t ->
                t.rotation(0f, 0f, 0f).translation(6f, 17f, 6f).scale(0.7f, 0.7f, 0.7f)
            }.transform(ItemDisplayContext.FIXED) { t ->
                t.rotation(-90f, 30f, 90f).translation(2f, 16f, -8f).scale(1f, 1f, 1f)
            }
            .build()
            .create(broomModelId, TextureMapping(), itemModels.modelOutput)

        // specialModel lets BroomSpecialRenderer draw the item. The broom model above contributes
        // base-model settings such as these display transforms and the particle texture.
        itemModels.itemModelOutput.accept(
            WitcheryItems.BROOM.get(),
            ItemModelUtils.specialModel(broomModelId, BroomSpecialRenderer.Unbaked()),
            ClientItem.Properties(true, false, 1f)
        )

        // Points at the model built above rather than a block model, so the deepslate altar gets
        // its own hand, GUI and ground transforms.
        itemModels.itemModelOutput.accept(
            WitcheryItems.DEEPSLATE_ALTAR_BLOCK.get(),
            ItemModelUtils.plainModel(deepslateItemModelId),
            ClientItem.Properties(true, false, 1f)
        )

        // Each simpleItem writes a model named item/<registry path> whose layer0 texture is that
        // same path. For example, GYPSUM becomes model item/gypsum drawing texture item/gypsum in
        // the item's namespace, so every such item needs a texture with exactly its registry name.
        simpleItem(itemModels, WitcheryItems.PARASITIC_LOUSE.get())
        simpleItem(itemModels, WitcheryItems.GYPSUM.get())
        simpleItem(itemModels, WitcheryItems.GUIDEBOOK.get())
        simpleItem(itemModels, WitcheryItems.TORN_PAGE.get())
        simpleItem(itemModels, WitcheryItems.WOOD_ASH.get())
        simpleItem(itemModels, WitcheryItems.ATTUNED_STONE.get())

        simpleItem(itemModels, WitcheryItems.MUTANDIS.get())
        simpleItem(itemModels, WitcheryItems.MUTANDIS_EXTREMIS.get())
        simpleItem(itemModels, WitcheryItems.BONE_NEEDLE.get())
        simpleItem(itemModels, WitcheryItems.BREW_OF_SLEEPING.get())
        simpleItem(itemModels, WitcheryItems.NECROMANTIC_STONE.get())
        simpleItem(itemModels, WitcheryItems.ETERNAL_CATALYST.get())
        simpleItem(itemModels, WitcheryItems.MOON_CHARM.get())
        simpleItem(itemModels, WitcheryItems.PALEVINE_INK.get())
        simpleItem(itemModels, WitcheryItems.BIOME_NOTE.get())

        simpleItem(itemModels, WitcheryItems.SUPPRESSION_ARROW.get())
        simpleItem(itemModels, WitcheryItems.SUPERNATURAL_ARROW.get())

        simpleItem(itemModels, WitcheryItems.MANDRAKE_ROOT.get())
        simpleItem(itemModels, WitcheryItems.BELLADONNA_FLOWER.get())
        simpleItem(itemModels, WitcheryItems.WORMWOOD.get())
        simpleItem(itemModels, WitcheryItems.WORMWOOD_SEEDS.get())
        simpleItem(itemModels, WitcheryItems.WOLFSBANE.get())
        simpleItem(itemModels, WitcheryItems.WATER_ARTICHOKE_GLOBE.get())

        // Unlike the flat brews, the potion gets a two-layer model of its base texture and an
        // _overlay texture. PotionItemColor tints only the overlay layer, so one model serves
        // every tint the colour source produces.
        itemModels.generateItemWithTintedOverlay(
            WitcheryItems.WITCHERY_POTION.get(),
            PotionItemColor()
        )

        simpleItem(itemModels, WitcheryItems.WITCHES_HAT.get())
        simpleItem(itemModels, WitcheryItems.WITCHES_ROBES.get())
        simpleItem(itemModels, WitcheryItems.WITCHES_SLIPPERS.get())
        simpleItem(itemModels, WitcheryItems.ICY_SLIPPERS.get())
        simpleItem(itemModels, WitcheryItems.BABA_YAGAS_HAT.get())

        simpleItem(itemModels, WitcheryItems.DEATH_HAND.get())
        simpleItem(itemModels, WitcheryItems.DEATH_HOOD.get())
        simpleItem(itemModels, WitcheryItems.DEATH_ROBE.get())
        simpleItem(itemModels, WitcheryItems.DEATH_BOOTS.get())

        simpleItem(itemModels, WitcheryItems.HUNTER_BOOTS.get())
        simpleItem(itemModels, WitcheryItems.HUNTER_CHESTPLATE.get())
        simpleItem(itemModels, WitcheryItems.HUNTER_LEGGINGS.get())
        simpleItem(itemModels, WitcheryItems.HUNTER_HELMET.get())

        simpleItem(itemModels, WitcheryItems.OXFORD_BOOTS.get())
        simpleItem(itemModels, WitcheryItems.TROUSERS.get())
        simpleItem(itemModels, WitcheryItems.DRESS_COAT.get())
        simpleItem(itemModels, WitcheryItems.TOP_HAT.get())

        simpleItem(itemModels, WitcheryItems.BREW_OF_LOVE.get())
        simpleItem(itemModels, WitcheryItems.BREW_OF_INK.get())
        simpleItem(itemModels, WitcheryItems.BREW_OF_REVEALING.get())
        simpleItem(itemModels, WitcheryItems.BREW_OF_EROSION.get())
        simpleItem(itemModels, WitcheryItems.BREW_OF_THE_DEPTHS.get())
        simpleItem(itemModels, WitcheryItems.BREW_OF_OBLIVION.get())
        simpleItem(itemModels, WitcheryItems.BREW_OF_WEBS.get())
        simpleItem(itemModels, WitcheryItems.BREW_OF_WASTING.get())
        simpleItem(itemModels, WitcheryItems.BREW_OF_FROST.get())
        simpleItem(itemModels, WitcheryItems.BREW_OF_THE_GROTESQUE.get())
        simpleItem(itemModels, WitcheryItems.BREW_OF_RAISING.get())
        simpleItem(itemModels, WitcheryItems.BREW_FLOWING_SPIRIT.get())
        simpleItem(itemModels, WitcheryItems.BREW_HOLLOW_TEARS.get())
        simpleItem(itemModels, WitcheryItems.BREW_OF_LAST_STAND.get())
        simpleItem(itemModels, WitcheryItems.BREW_OF_VERDANT_FOUL.get())

        simpleItem(itemModels, WitcheryItems.SPECTRAL_DUST.get())
        simpleItem(itemModels, WitcheryItems.REDSTONE_SOUP.get())
        simpleItem(itemModels, WitcheryItems.HAPPENSTANCE_OIL.get())
        simpleItem(itemModels, WitcheryItems.FLYING_OINTMENT.get())
        simpleItem(itemModels, WitcheryItems.MYSTIC_UNGENT.get())

        simpleItem(itemModels, WitcheryItems.INFERNAL_ANIMUS.get())
        simpleItem(itemModels, WitcheryItems.GHOST_OF_THE_LIGHT.get())
        simpleItem(itemModels, WitcheryItems.SOUL_OF_THE_WORLD.get())
        simpleItem(itemModels, WitcheryItems.SPIRIT_OF_OTHERWHERE.get())

        simpleItem(itemModels, WitcheryItems.GOLDEN_THREAD.get())
        simpleItem(itemModels, WitcheryItems.IMPREGNATED_FABRIC.get())
        simpleItem(itemModels, WitcheryItems.TORMENTED_TWINE.get())
        simpleItem(itemModels, WitcheryItems.FANCIFUL_THREAD.get())

        simpleItem(itemModels, WitcheryItems.TAROT_DECK.get())

        simpleItem(itemModels, WitcheryItems.ROWAN_BOAT.get())
        simpleItem(itemModels, WitcheryItems.ROWAN_CHEST_BOAT.get())
        simpleItem(itemModels, WitcheryItems.ALDER_BOAT.get())
        simpleItem(itemModels, WitcheryItems.ALDER_CHEST_BOAT.get())
        simpleItem(itemModels, WitcheryItems.HAWTHORN_BOAT.get())
        simpleItem(itemModels, WitcheryItems.HAWTHORN_CHEST_BOAT.get())

        simpleItem(itemModels, WitcheryItems.ICY_NEEDLE.get())

        simpleItem(itemModels, WitcheryItems.BARK_BELT.get())
        simpleItem(itemModels, WitcheryItems.BITING_BELT.get())

        simpleItem(itemModels, WitcheryItems.REFINED_EVIL.get())
        simpleItem(itemModels, WitcheryItems.WOOL_OF_BAT.get())
        simpleItem(itemModels, WitcheryItems.TONGUE_OF_DOG.get())
        simpleItem(itemModels, WitcheryItems.TOE_OF_FROG.get())
        simpleItem(itemModels, WitcheryItems.OWLETS_WING.get())
        simpleItem(itemModels, WitcheryItems.ENT_TWIG.get())
        simpleItem(itemModels, WitcheryItems.DREAMWEAVER_CHARM.get())
        simpleItem(itemModels, WitcheryItems.ROWAN_BERRIES.get())

        simpleItem(itemModels, WitcheryItems.CLAY_JAR.get())
        simpleItem(itemModels, WitcheryItems.JAR.get())

        simpleItem(itemModels, WitcheryItems.BREATH_OF_THE_GODDESS.get())
        simpleItem(itemModels, WitcheryItems.WHIFF_OF_MAGIC.get())
        simpleItem(itemModels, WitcheryItems.FOUL_FUME.get())
        simpleItem(itemModels, WitcheryItems.TEAR_OF_THE_GODDESS.get())
        simpleItem(itemModels, WitcheryItems.OIL_OF_VITRIOL.get())
        simpleItem(itemModels, WitcheryItems.PHANTOM_VAPOR.get())
        simpleItem(itemModels, WitcheryItems.EXHALE_OF_THE_HORNED_ONE.get())
        simpleItem(itemModels, WitcheryItems.HINT_OF_REBIRTH.get())
        simpleItem(itemModels, WitcheryItems.REEK_OF_MISFORTUNE.get())
        simpleItem(itemModels, WitcheryItems.ODOR_OF_PURITY.get())
        simpleItem(itemModels, WitcheryItems.DROP_OF_LUCK.get())
        simpleItem(itemModels, WitcheryItems.ENDER_DEW.get())
        simpleItem(itemModels, WitcheryItems.DEMONS_BLOOD.get())
        simpleItem(itemModels, WitcheryItems.MELLIFLUOUS_HUNGER.get())
        simpleItem(itemModels, WitcheryItems.CONDENSED_FEAR.get())
        simpleItem(itemModels, WitcheryItems.FOCUSED_WILL.get())

        simpleItem(itemModels, WitcheryItems.GOLD_RING.get())
        simpleItem(itemModels, WitcheryItems.MUTATING_SPRIG.get())
        simpleItem(itemModels, WitcheryItems.POPPET.get())
        simpleItem(itemModels, WitcheryItems.WOVEN_CRUOR.get())
        simpleItem(itemModels, WitcheryItems.NULLIFIED_LEATHER.get())
        simpleItem(itemModels, WitcheryItems.COVEN_CONTRACT.get())
        simpleItem(itemModels, WitcheryItems.DEMONIC_CONTRACT.get())
        simpleItem(itemModels, WitcheryItems.BOTTLE_OF_BLOOD.get())

        // Spawn eggs here are plain flat sprites too, so each egg needs its own texture named
        // after it rather than a shared tinted one.
        simpleItem(itemModels, WitcheryItems.MANDRAKE_SPAWN_EGG.get())
        simpleItem(itemModels, WitcheryItems.IMP_SPAWN_EGG.get())
        simpleItem(itemModels, WitcheryItems.DEMON_SPAWN_EGG.get())
        simpleItem(itemModels, WitcheryItems.ALDER_ENT_SPAWN_EGG.get())
        simpleItem(itemModels, WitcheryItems.HAWTHORN_ENT_SPAWN_EGG.get())
        simpleItem(itemModels, WitcheryItems.ROWAN_ENT_SPAWN_EGG.get())
        simpleItem(itemModels, WitcheryItems.OWL_SPAWN_EGG.get())
        simpleItem(itemModels, WitcheryItems.BANSHEE_SPAWN_EGG.get())
        simpleItem(itemModels, WitcheryItems.SPECTRE_SPAWN_EGG.get())
        simpleItem(itemModels, WitcheryItems.COVEN_WITCH_SPAWN_EGG.get())
        simpleItem(itemModels, WitcheryItems.SPECTRAL_PIG_SPAWN_EGG.get())
        simpleItem(itemModels, WitcheryItems.NIGHTMARE_SPAWN_EGG.get())
        simpleItem(itemModels, WitcheryItems.VAMPIRE_SPAWN_EGG.get())
        simpleItem(itemModels, WitcheryItems.BABA_YAGA_SPAWN_EGG.get())
        simpleItem(itemModels, WitcheryItems.WEREWOLF_SPAWN_EGG.get())
        simpleItem(itemModels, WitcheryItems.HORNED_HUNTSMAN_SPAWN_EGG.get())
        simpleItem(itemModels, WitcheryItems.LILITH_SPAWN_EGG.get())
        simpleItem(itemModels, WitcheryItems.ELLE_SPAWN_EGG.get())
        simpleItem(itemModels, WitcheryItems.PARASITIC_LOUSE_SPAWN_EGG.get())
        simpleItem(itemModels, WitcheryItems.DEATH_SPAWN_EGG.get())
        simpleItem(itemModels, WitcheryItems.HOBGOBLIN_SPAWN_EGG.get())

        simpleItem(itemModels, WitcheryItems.BATWING_PENDANT.get())
        simpleItem(itemModels, WitcheryItems.SUNSTONE_PENDANT.get())
        simpleItem(itemModels, WitcheryItems.BLOODSTONE_PENDANT.get())

        simpleItem(itemModels, WitcheryItems.KOBOLDITE_DUST.get())
        simpleItem(itemModels, WitcheryItems.KOBOLDITE_INGOT.get())
        simpleItem(itemModels, WitcheryItems.KOBOLDITE_NUGGET.get())
        // The handheld template keeps the same layer0 texture and item/<registry path> model name,
        // but holds the sprite angled like a tool instead of in the plain item pose.
        itemModels.generateFlatItem(WitcheryItems.KOBOLDITE_PICKAXE.get(), ModelTemplates.FLAT_HANDHELD_ITEM)

        // Each poppet uses the item model named after its registry path
        listOf(
            WitcheryItems.ARMOR_PROTECTION_POPPET,
            WitcheryItems.CORRUPT_POPPET,
            WitcheryItems.DEATH_PROTECTION_POPPET,
            WitcheryItems.HUNGER_PROTECTION_POPPET,
            WitcheryItems.VAMPIRIC_POPPET,
            WitcheryItems.VOODOO_POPPET,
            WitcheryItems.VOODOO_PROTECTION_POPPET
        ).forEach {
            // The path comes from the item's registry key, while the namespace comes from
            // Witchery.id. For example, a poppet registered as vampiric_poppet maps to
            // Witchery.id("item/vampiric_poppet").
            val name = BuiltInRegistries.ITEM.getKey(it.get()).path
            // plainModel writes only the item definition, so each poppet's model must already
            // exist as a resource under that id.
            itemModels.itemModelOutput.accept(
                it.get(),
                ItemModelUtils.plainModel(Witchery.id("item/$name")),
                ClientItem.Properties(true, false, 1f)
            )
        }
    }

    /**
     * Both the model id and the texture id come from the item's registry name. Calling this for an
     * item already defined elsewhere in the same run makes the output throw on the duplicate.
     */
    private fun simpleItem(itemModels: ItemModelGenerators, item: Item) {
        itemModels.generateFlatItem(item, ModelTemplates.FLAT_ITEM)
    }

    /**
     * Lets several items share one model. Each call writes only an item definition pointing at
     * sigil_scroll, and the model itself is not generated here.
     */
    private fun sigilScroll(itemModels: ItemModelGenerators, item: Item) {
        itemModels.itemModelOutput.accept(
            item,
            ItemModelUtils.plainModel(Witchery.id("item/sigil_scroll")),
            ClientItem.Properties(true, false, 1f)
        )
    }
}
