/*
 * Runs the mod's data generation once into a temporary directory and checks the written JSON. That
 * covers the mending rules, trade tags, worldgen and registry data, the guidebook and its language
 * file, and the block states and item models. The output directory is a lazy companion value, so
 * all tests share one data run, and it is deleted after the last test. Some tests do more than
 * read fields: they feed the output back through the real mending loader, the range-select codec
 * and the book page codecs. The last two tests check, through the client, that what the mod ships
 * matches what those codecs and the book manager expect.
 */
package dev.evveto.witchery.data_gen

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.klikli_dev.modonomicon.api.datagen.ModonomiconLanguageProvider
import com.klikli_dev.modonomicon.book.page.BookPage
import com.klikli_dev.modonomicon.client.gui.BookGuiManager
import com.klikli_dev.modonomicon.data.BookDataManager
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.registry.WitcheryDataComponents
import dev.evveto.witchery.core.registry.WitcheryItems
import dev.evveto.witchery.core.registry.WitcheryEntityTypes
import net.minecraft.world.entity.EntitySpawnReason
import net.minecraft.client.renderer.item.properties.numeric.RangeSelectItemModelProperties
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.core.BlockPos
import net.minecraft.world.level.block.entity.LecternBlockEntity
import net.minecraft.world.phys.BlockHitResult
import net.minecraft.world.item.ItemStack
import com.klikli_dev.modonomicon.book.page.BookProcessingRecipePage
import com.mojang.serialization.JsonOps
import dev.evveto.witchery.integration.modonomicon.potion_effect.BookPotionEffectPage
import dev.evveto.witchery.integration.modonomicon.potion_capacity.BookPotionCapacityPage
import dev.evveto.witchery.integration.modonomicon.symbology.BookSymbologyPathPage
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.world.item.Items
import dev.evveto.witchery.TestHost
import dev.evveto.witchery.data_gen.book.util.WitcheryLangCache
import dev.evveto.witchery.core.reload_listener.MendingConversionReloadListener
import net.minecraft.server.packs.resources.ClasspathResourceManager
import net.minecraft.world.level.block.Blocks
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.net.URLClassLoader
import java.nio.file.Files
import java.nio.file.Path

class DataGenTest {
    /** The server's tags decide what a tag rule matches. */
    private val server = TestHost.server

    companion object {
        /** One data run, as the runData task makes it, through the loader. */
        private val out: Path by lazy { Files.createTempDirectory("witchery-data").also { TestHost.loader.runData(it) } }

        /**
         * Paths are relative to the data-run output. A missing file throws from Files.readString,
         * so a file that was not written fails the test.
         */
        private fun json(path: String): JsonObject = JsonParser.parseString(Files.readString(out.resolve(path))).asJsonObject

        @AfterAll
        @JvmStatic
        fun clean() {
            out.toFile().deleteRecursively()
        }
    }

    @Test
    fun `the mending conversion files load back and convert as the shipped data does`() {
        // The leading # marks a block tag rather than a single block id.
        assertEquals("#minecraft:saplings", json("data/witchery/mending_conversion/saplings.json")["from"].asString)
        // The set of written file names must match exactly, so an extra or a missing conversion
        // file fails the test.
        val files = Files.list(out.resolve("data/witchery/mending_conversion")).use { s -> s.map { it.fileName.toString() }.toList() }.toSet()
        assertEquals(setOf("grass_block", "saplings", "tall_grass", "short_grass", "wheat", "carrots", "potatoes", "beetroots", "leaves", "flowers").map { "$it.json" }.toSet(), files)

        // The class loader's parent is null, so only the generated output directory is visible to
        // the loader, not the shipped resources on the test classpath.
        MendingConversionReloadListener.LOADER.reload(ClasspathResourceManager(URLClassLoader(arrayOf(out.toUri().toURL()), null)))
        try {
            // Returns null when no rule matches the block's default state, which is what the stone
            // check relies on.
            fun result(block: net.minecraft.world.level.block.Block) = MendingConversionReloadListener.getRule(block.defaultBlockState())?.resultFor(block.defaultBlockState())
            assertEquals(Blocks.DIRT.defaultBlockState(), result(Blocks.GRASS_BLOCK))
            assertEquals(Blocks.AIR.defaultBlockState(), result(Blocks.OAK_LEAVES))
            assertEquals(Blocks.DEAD_BUSH.defaultBlockState(), result(Blocks.OAK_SAPLING))
            assertEquals(Blocks.AIR.defaultBlockState(), result(Blocks.WHEAT))
            assertNull(result(Blocks.STONE))
        } finally {
            server.reloadResources()
        }
    }

    @Test
    fun `the trade tags list each level's trades and the job-site tag the fortune teller, all optional`() {
        // Every tag value must be marked required false. The ids are returned in file order, so
        // the expected lists also check the order.
        fun ids(path: String) = json(path)["values"].asJsonArray.map { e ->
            assertFalse(e.asJsonObject["required"].asBoolean)
            e.asJsonObject["id"].asString
        }
        assertEquals(
            listOf("witchery:fortune_teller/1/gypsum", "witchery:fortune_teller/1/candle", "witchery:fortune_teller/1/quartz_sphere"),
            ids("data/witchery/tags/villager_trade/fortune_teller/level_1.json")
        )
        assertEquals(listOf("witchery:fortune_teller/5/tarot_deck"), ids("data/witchery/tags/villager_trade/fortune_teller/level_5.json"))
        assertEquals(listOf("witchery:fortune_teller"), ids("data/minecraft/tags/point_of_interest_type/acquirable_job_site.json"))
    }

    @Test
    fun `the registry data holds the trees, the cotton bush, their placement, the plains modifier, the sun damage and the fortune teller's trades`() {
        // Counts every regular file under the directory, including subfolders, so the numbers are
        // file counts: 4 configured features, 4 placed features, 13 villager trades and 5 trade
        // sets.
        fun names(dir: String) = Files.walk(out.resolve("data/witchery/$dir")).use { s -> s.filter(Files::isRegularFile).count() }
        assertEquals(listOf(4L, 4L, 13L, 5L), listOf(names("worldgen/configured_feature"), names("worldgen/placed_feature"), names("villager_trade"), names("trade_set")))

        val rowan = json("data/witchery/worldgen/configured_feature/rowan.json")["config"].asJsonObject
        assertEquals("minecraft:straight_trunk_placer", rowan["trunk_placer"].asJsonObject["type"].asString)
        // The foliage entries list rowan_leaves twice and rowan_berry_leaves once, in that order,
        // and the witchery: prefix is stripped before comparing.
        assertEquals(listOf("rowan_leaves", "rowan_leaves", "rowan_berry_leaves"), rowan["foliage_provider"].asJsonObject["entries"].asJsonArray.map { it.asJsonObject["data"].asJsonObject["Name"].asString.removePrefix("witchery:") })
        assertEquals("minecraft:fancy_trunk_placer", json("data/witchery/worldgen/configured_feature/hawthorn.json")["config"].asJsonObject["trunk_placer"].asJsonObject["type"].asString)
        val cotton = json("data/witchery/worldgen/configured_feature/wispy.json")
        assertEquals("minecraft:simple_block", cotton["type"].asString)
        assertEquals("true", cotton["config"].asJsonObject["to_place"].asJsonObject["state"].asJsonObject["Properties"].asJsonObject["spirited"].asString)

        fun placement(name: String) = json("data/witchery/worldgen/placed_feature/$name.json").let { it["feature"].asString to it["placement"].asJsonArray.map { p -> p.asJsonObject } }
        val (tree, treeSteps) = placement("rowan_placed")
        assertEquals("witchery:rowan", tree)
        // The first placement step is a count whose distribution weights are 9 and 1, in that
        // order.
        assertEquals(listOf(9, 1), treeSteps.first()["count"].asJsonObject["distribution"].asJsonArray.map { it.asJsonObject["weight"].asInt })
        assertEquals("witchery:rowan_sapling", treeSteps.last()["predicate"].asJsonObject["state"].asJsonObject["Name"].asString)
        val (bush, bushSteps) = placement("wispy_placed")
        assertEquals("witchery:wispy", bush)
        // The step types are compared as an ordered list, so reordering the bush's placement steps
        // fails the test.
        assertEquals(listOf("rarity_filter", "in_square", "noise_threshold_count", "heightmap", "biome", "count", "random_offset", "block_predicate_filter"), bushSteps.map { it["type"].asString.removePrefix("minecraft:") })

        val modifier = json("data/witchery/neoforge/biome_modifier/wispy_placed.json")
        assertEquals(listOf("neoforge:add_features", "minecraft:plains", "witchery:wispy_placed", "local_modifications"), listOf("type", "biomes", "features", "step").map { modifier[it].asString })
        assertEquals("inSun", json("data/witchery/damage_type/in_sun.json")["message_id"].asString)

        val gypsum = json("data/witchery/villager_trade/fortune_teller/1/gypsum.json")
        assertEquals(listOf("minecraft:emerald", "witchery:gypsum"), listOf("wants", "gives").map { gypsum[it].asJsonObject["id"].asString })
        val level5 = json("data/witchery/trade_set/fortune_teller/level_5.json")
        // asString on the numeric amount gives "2.0", so the file stores the amount as 2.0.
        assertEquals(listOf("#witchery:fortune_teller/level_5", "2.0", "witchery:trade_set/fortune_teller/level_5"), listOf("trades", "amount", "random_sequence").map { level5[it].asString })
    }

    @Test
    fun `the guidebook, its categories, entries and texts are written, and a lang key is taken once`() {
        val book = "data/witchery/modonomicon/books/guidebook"
        assertEquals("witchery:guidebook", json("$book/book.json")["custom_book_item"].asString)
        val categories = Files.list(out.resolve("$book/categories")).use { s -> s.map { it.fileName.toString() }.toList() }.toSet()
        assertEquals(setOf("general", "brewing", "ritual", "brazier", "spirit_world", "tarot", "symbology", "vampirism", "lycanthropy").map { "$it.json" }.toSet(), categories)
        assertEquals("witchery:tarot", json("$book/categories/tarot.json")["condition"].asJsonObject["advancement_id"].asString)

        val oven = json("$book/entries/general/oven.json")
        // The oven entry sits at x 2, y 0 on its category's map.
        assertEquals(listOf(2, 0), listOf(oven["x"].asInt, oven["y"].asInt))
        assertEquals("witchery:root", oven["condition"].asJsonObject["node"].asString)
        // Takes the first page whose type is the oven fuming recipe, wherever it appears in the
        // entry.
        val fuming = oven["pages"].asJsonArray.map { it.asJsonObject }.first { it["type"].asString == "witchery:oven_fuming_recipe" }
        assertEquals("witchery:oven_cooking/breath_of_the_goddess", fuming["recipe_id_1"].asString)
        val owl = json("$book/entries/general/owl.json")
        assertEquals(listOf(3, 10), listOf(owl["x"].asInt, owl["y"].asInt))
        val flowing = json("$book/entries/brewing/brew_of_flowing_spirit.json")["condition"].asJsonObject
        assertEquals(listOf("witchery:cauldron", "witchery:spirit_world"), flowing["children"].asJsonArray.map { it.asJsonObject["node"].asString })

        val lang = json("assets/witchery/lang/en_us.json")
        assertEquals("Mutandis Extremis", lang["book.witchery.guidebook.general.mutandis_extremis.name"].asString)
        assertEquals("Witch's Oven", lang["book.witchery.guidebook.general.oven.oven.title"].asString)

        // WitcheryLangCache is used through the ModonomiconLanguageProvider interface. Accepting
        // the same key a second time throws IllegalStateException, even with the same text.
        val cache: ModonomiconLanguageProvider = WitcheryLangCache("en_us")
        cache.accept("book.witchery.guidebook.name", "Guidebook")
        assertThrows<IllegalStateException> { cache.accept("book.witchery.guidebook.name", "Guidebook") }
    }

    @Test
    fun `the block states, models and item definitions are written, a facing and lit block with one model per state`() {
        val cauldron = json("assets/witchery/blockstates/waxed_copper_cauldron.json")["variants"].asJsonObject
        // Maps each facing to its expected y rotation. South maps to null because its variants
        // carry no "y" field, and v["y"]?.asInt reads a missing field as null.
        val facings = mapOf("south" to null, "west" to 90, "north" to 180, "east" to 270)
        // Four facings times two lit values gives exactly these eight variant keys and no others.
        assertEquals(facings.keys.flatMap { f -> listOf("facing=$f,lit=false", "facing=$f,lit=true") }.toSet(), cauldron.keySet())
        facings.forEach { (f, y) ->
            for ((lit, model) in listOf("false" to "copper_cauldron_off", "true" to "copper_cauldron")) {
                val v = cauldron["facing=$f,lit=$lit"].asJsonObject
                assertEquals("witchery:block/$model" to y, v["model"].asString to v["y"]?.asInt)
            }
        }
        // The fume extension's block state must have exactly 16 variants.
        assertEquals(16, json("assets/witchery/blockstates/iron_witches_oven_fume_extension.json")["variants"].asJsonObject.size())


        val garlic = json("assets/witchery/blockstates/garlic_crop.json")["variants"].asJsonObject
        // Ages 0 to 4 must each point at the matching stage model, from garlic_crop_stage0 to
        // garlic_crop_stage4.
        assertEquals((0..4).map { "witchery:block/garlic_crop_stage$it" }, (0..4).map { garlic["age=$it"].asJsonObject["model"].asString })
        assertEquals("witchery:block/garlic_crop_stage4", json("assets/witchery/models/block/garlic_crop_stage4.json")["textures"].asJsonObject["crop"].asString)
        val candle = json("assets/witchery/blockstates/red_iron_candelabra.json")["variants"].asJsonObject
        assertEquals("witchery:block/candelabra/red_iron_candelabra_lit", candle["lit=true"].asJsonObject["model"].asString)
        assertEquals("minecraft:block/red_candle_lit", json("assets/witchery/models/block/candelabra/red_iron_candelabra_lit.json")["textures"].asJsonObject["candle"].asString)
        assertEquals("witchery:block/candelabra/red_iron_candelabra", json("assets/witchery/items/red_iron_candelabra.json")["model"].asJsonObject["model"].asString)
        assertEquals("minecraft:block/cube_column_horizontal", json("assets/witchery/models/block/rowan_log_horizontal.json")["parent"].asString)
        val altar = json("assets/witchery/blockstates/deepslate_altar_block.json")["variants"].asJsonObject
        // 16 variants is every combination of the four north, south, east and west flags.
        assertEquals(16, altar.size())
        assertEquals(180, altar["north=true,south=true,east=false,west=true"].asJsonObject["y"].asInt)
    }

    @Test
    fun `the item definitions are written, a flat item, the taglock's range select as its stacks read it and the potion's tinted overlay`() {
        fun item(name: String) = json("assets/witchery/items/$name.json")["model"].asJsonObject
        assertEquals("witchery:item/wood_ash", item("wood_ash")["model"].asString)
        assertEquals("witchery:item/wood_ash", json("assets/witchery/models/item/wood_ash.json")["textures"].asJsonObject["layer0"].asString)

        val taglock = item("taglock")
        assertEquals(listOf("minecraft:range_dispatch", "witchery:taglock", "witchery:item/taglock_kit"),
            listOf(taglock["type"].asString, taglock["property"].asString, taglock["fallback"].asJsonObject["model"].asString))
        // The entries keep their written order, with thresholds 2, 0 and 1, and each threshold's
        // model name has the witchery:item/ prefix stripped.
        assertEquals(listOf(2f to "taglock_expired", 0f to "taglock_kit", 1f to "taglock"),
            taglock["entries"].asJsonArray.map { it.asJsonObject["threshold"].asFloat to it.asJsonObject["model"].asJsonObject["model"].asString.removePrefix("witchery:item/") })
        // Decodes the same item definition object with the game's range-select codec, so the test
        // checks how real stacks read, not just the JSON.
        val property = RangeSelectItemModelProperties.CODEC.parse(JsonOps.INSTANCE, taglock).getOrThrow(::IllegalStateException)
        val kit = ItemStack(WitcheryItems.TAGLOCK.get())
        // A bound taglock has an entity id and a taken-at time of now. The expired copy keeps the
        // id but moves taken-at to 0.
        val bound = kit.copy().apply { set(WitcheryDataComponents.ENTITY_ID_COMPONENT.get(), "x"); set(WitcheryDataComponents.TAGLOCK_TAKEN_AT.get(), System.currentTimeMillis()) }
        val expired = bound.copy().apply { set(WitcheryDataComponents.TAGLOCK_TAKEN_AT.get(), 0L) }
        // The kit, bound and expired stacks read 0, 1 and 2. Against the thresholds above, they
        // select taglock_kit, taglock and taglock_expired.
        assertEquals(listOf(0f, 1f, 2f), listOf(kit, bound, expired).map { property.get(it, null, null, 0) })

        val potion = item("witchery_potion")
        // The potion has two tint sources in this order: a constant tint first, then the
        // witchery:potion tint.
        assertEquals(listOf("minecraft:constant", "witchery:potion"), potion["tints"].asJsonArray.map { it.asJsonObject["type"].asString })
        assertEquals("witchery:item/witchery_potion_overlay", json("assets/witchery/models/item/witchery_potion.json")["textures"].asJsonObject["layer1"].asString)
    }

    @Test
    fun `the book's own page types read back from its JSON and travel to the client`() {
        fun page(entry: String, type: String) = json("data/witchery/modonomicon/books/guidebook/entries/$entry.json")["pages"].asJsonArray
            .map { it.asJsonObject }.first { it["type"].asString == "witchery:$type" }
        // Decodes a page from JSON, writes it with the stream codec, and reads it back from a
        // fresh buffer that wraps only the written bytes. This follows the path a page takes from
        // the server to the client.
        fun loadAndSync(json: JsonObject): BookPage {
            val buffer = RegistryFriendlyByteBuf()
            BookPage.STREAM_CODEC.encode(buffer, BookPage.CODEC.parse(JsonOps.INSTANCE, json).getOrThrow(::IllegalStateException))
            return BookPage.STREAM_CODEC.decode(RegistryFriendlyByteBuf.wrap(buffer.toByteArray()))
        }
        mapOf("general/mutandis" to "cauldron_recipe", "brewing/palevine_ink" to "cauldron_infusion_recipe",
            "general/distillery" to "distilling_recipe", "general/oven" to "oven_fuming_recipe").forEach { (entry, type) ->
            val json = page(entry, type)
            val read = loadAndSync(json) as BookProcessingRecipePage<*>
            // After the round trip, each recipe page must keep its recipe id, its anchor as its
            // id, and its page type.
            assertEquals(listOf(json["recipe_id_1"].asString, json["anchor"].asString, "witchery:$type"), listOf(read.recipeId1.toString(), read.id, read.type().id.toString()))
        }
        val effects = loadAndSync(page("brewing/potion_effect", "potion_effect")) as BookPotionEffectPage
        assertEquals("potion_effect_2", effects.id)
        // The first item pairs with a triple, and the test reads its parts as -1 and two texts.
        val (item, texts) = effects.items.first()
        assertEquals(listOf(Items.BLAZE_POWDER, -1, "Brings strength like fire, fierce and fleeting.", "Strength"),
            listOf(item.item().value(), texts.first, texts.second.string, texts.third.string))
        // A potion_effect page with only an anchor fails to decode, and the check is that
        // getOrThrow throws.
        assertThrows<IllegalStateException> {
            BookPage.CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString("""{"type": "witchery:potion_effect", "anchor": "a"}""")).getOrThrow(::IllegalStateException)
        }
    }

    @Test
    fun `what the data run writes ships with the mod - the guidebook opens from the hand and the lectern, held items are drawn by their definitions, a sapling mends`() {
        // The connection's client() gives a client side with its own player, level, game mode and
        // renderer, driven from this test.
        val client = server.placeNewPlayer("book_reader").connection.client()
        val player = client.player!!
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack(WitcheryItems.GUIDEBOOK.get()))
        // Using the guidebook from the client's hand opens it in BookGuiManager. The opened book's
        // id is then looked up in BookDataManager to get the loaded book.
        client.gameMode.useItem(player, InteractionHand.MAIN_HAND)
        val book = BookDataManager.get().getBook(BookGuiManager.get().openedBook().bookId())
        assertEquals(Witchery.id("guidebook"), book.id)
        // The 9 categories match the nine category files that the data run writes.
        assertEquals(9, book.categories.size)
        val oven = book.categories[Witchery.id("general")]!!.entries[Witchery.id("general/oven")]!!
        // Only the first four pages of the oven entry are compared, in their order.
        assertEquals(listOf("modonomicon:spotlight", "modonomicon:crafting_recipe", "modonomicon:crafting_recipe", "witchery:oven_fuming_recipe"),
            oven.pages.take(4).map { it.type().id.toString() })

        // The open book is closed first, so the later check shows the lectern opened it again.
        BookGuiManager.get().openBook(null)
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY)
        val lectern = BlockPos(0, 70, 23000)
        // Flag 3 is passed to setBlock for the lectern block.
        client.level.setBlock(lectern, Blocks.LECTERN.defaultBlockState(), 3)
        (client.level.getBlockEntity(lectern) as LecternBlockEntity).book = ItemStack(WitcheryItems.GUIDEBOOK.get())
        // With the guidebook on the lectern and an empty hand, using the lectern must succeed and
        // open the same guidebook.
        assertEquals(InteractionResult.SUCCESS, client.gameMode.useItemOn(player, InteractionHand.MAIN_HAND, BlockHitResult(lectern)))
        assertEquals(Witchery.id("guidebook"), BookGuiManager.get().openedBook().bookId())

        // Death holds a broom and a witchery potion.
        val holder = WitcheryEntityTypes.DEATH.get().create(client.level, EntitySpawnReason.NATURAL)!!.also(client.level::addEntity)
        holder.setItemInHand(InteractionHand.MAIN_HAND, ItemStack(WitcheryItems.BROOM.get()))
        holder.setItemInHand(InteractionHand.OFF_HAND, ItemStack(WitcheryItems.WITCHERY_POTION.get()))
        // Renders one frame, and levelSubmits records what it drew. The broom is found among the
        // drawn parts, and the potion is the single item submission.
        client.gameRenderer.render()
        assertTrue(client.gameRenderer.levelSubmits.parts.any { it.renderType.toString() == "entity_translucent[witchery:textures/entity/broom.png]" })
        // The two tint layers follow the order of the constant and potion tints in the item
        // definition.
        assertEquals(listOf(-1, 0xFFFF1464.toInt()), client.gameRenderer.levelSubmits.items.single().tintLayers.toList())

        val sapling = Blocks.OAK_SAPLING.defaultBlockState()
        // This rule comes from the shipped data already loaded by the server, not from the
        // data-run output.
        assertEquals(Blocks.DEAD_BUSH.defaultBlockState(), MendingConversionReloadListener.getRule(sapling)?.resultFor(sapling))
    }

    @Test
    fun `every page of the shipped guidebook is read by its page type and reaches a joining client, no entry left out`() {
        // A player joins first, so the book data is in place the way it would be for a joining
        // client.
        server.placeNewPlayer("book_syncer")
        val entries = BookDataManager.get().getBook(Witchery.id("guidebook")).categories.values.flatMap { it.entries.values }.associateBy { it.id }
        // Lists every entry file under the guidebook's entries path on the test classpath. Each
        // file becomes an id by stripping the path prefix and the .json suffix, so general/oven
        // becomes witchery:general/oven.
        val shipped = ClasspathResourceManager(javaClass.classLoader).listResources("modonomicon/books/guidebook/entries") { true }
            .mapKeys { Witchery.id(it.key.path.removePrefix("modonomicon/books/guidebook/entries/").removeSuffix(".json")) }
        // Comparing the two key sets fails if a file has no loaded entry or a loaded entry has no
        // file.
        assertEquals(shipped.keys, entries.keys)
        shipped.forEach { (id, file) ->
            val pages = file.openAsReader().use { JsonParser.parseReader(it) }.asJsonObject["pages"].asJsonArray.map { it.asJsonObject }
            // For each entry, the page types and anchors must match the file in the same order, so
            // a page dropped or reordered during loading fails the test.
            assertEquals(pages.map { it["type"].asString to it["anchor"].asString }, entries.getValue(id).pages.map { it.type().id.toString() to it.id })
        }
        assertEquals(Witchery.id("daze"), entries.getValue(Witchery.id("symbology/daze")).pages.filterIsInstance<BookSymbologyPathPage>().single().spellId)
        val capacity = entries.getValue(Witchery.id("brewing/potion_capacity")).pages.filterIsInstance<BookPotionCapacityPage>().first()
        // The capacity page's first item text holds two lines, separated by a newline.
        assertEquals(listOf("Capacity Modifiers", WitcheryItems.MANDRAKE_ROOT.get(), "Capacity: +1\nAltar Power: -50"),
            listOf(capacity.title.string, capacity.items.first().first.item().value(), capacity.items.first().second.string))
    }
}
