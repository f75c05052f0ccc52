/*
 * Builds the "Brewing" category of a Modonomicon guide book at data-generation time: the
 * category's name, icon, background and unlock condition, plus a tree of entries about the
 * cauldron, potions, infusions and brews. generateEntries builds each entry the same way: it calls
 * the imported entry DSL, then generate(), links a parent with withParent, wraps the result with
 * gatedBy using an advancement gate from WitcheryAdvancementGates, and positions it with layout().
 * The gated model is what later entries use as parent and as layout anchor, so an entry has to be
 * built before anything that refers to it. Two companion helpers build the repeated brew and
 * infusion entry shapes and derive their recipe ids from the entry id.
 */
package dev.evveto.witchery.data_gen.book

import com.klikli_dev.modonomicon.api.datagen.CategoryProvider
import com.klikli_dev.modonomicon.api.datagen.ModonomiconProviderBase
import com.klikli_dev.modonomicon.api.datagen.book.BookCategoryModel
import com.klikli_dev.modonomicon.api.datagen.book.BookEntryModel
import com.klikli_dev.modonomicon.api.datagen.book.BookIconModel

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.registry.WitcheryDataComponents
import dev.evveto.witchery.core.registry.WitcheryItems
import dev.evveto.witchery.data_gen.book.research.WitcheryAdvancementGates
import dev.evveto.witchery.data_gen.book.util.entry
import dev.evveto.witchery.data_gen.book.util.gatedBy

import net.minecraft.core.component.DataComponentPatch
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStackTemplate
import net.minecraft.world.item.Items

class WitcheryBrewingCategoryProviderV2(parent: ModonomiconProviderBase) : CategoryProvider(parent) {

    override fun categoryName(): String = "Brewing"

    override fun categoryIcon(): BookIconModel = BookIconModel.create(WitcheryItems.CAULDRON.get())

    /**
     * Returns the companion constant, so the id string is written in one place.
     */
    override fun categoryId(): String = CATEGORY_ID

    /**
     * super is called first so the base setup is kept. The parallax background and the cauldron
     * gate are then added on top, and the cauldron gate is the same one used by the first entries
     * below.
     */
    override fun additionalSetup(category: BookCategoryModel): BookCategoryModel {
        return super.additionalSetup(category)
            .withBackground(Witchery.id("textures/gui/modonomicon/parallax.png"))
            .withCondition(WitcheryAdvancementGates.gate(Witchery.id("cauldron")))
    }

    /**
     * The order of blocks follows dependencies. Every withParent, gatedBy result and layout anchor
     * refers to an earlier val, so moving a block above the entry it names fails to compile.
     */
    override fun generateEntries() {
        //lvl 0
        val cauldronModel = entry("cauldron", ItemStackTemplate(WitcheryItems.CAULDRON.get())) {
            // This is the root of the whole tree. It holds a description, a spotlight page and the
            // crafting recipe whose id is cauldron.
            description("A watched pot never boils")
            spotlight(
                "Cauldron",
                "The Cauldron is the heart of every witch's workshop, used to brew potions, create magical brews, and craft witching wares. Fill it with water and ignite it with Flint & Steel before use. More powerful concoctions often require a nearby Altar. A pinch of Wood Ash will cleanse the Cauldron, allowing a new brew to be prepared.",
            )

            crafting(Witchery.id("cauldron"))
        }.generate()
        // From here on, the gated value (cauldron), not cauldronModel, is passed as parent and
        // anchor. Using the ungated model elsewhere would give an entry without the gate.
        val cauldron = cauldronModel.gatedBy(WitcheryAdvancementGates.gate(Witchery.id("cauldron")))
        // This is the only absolute position in the category. Every other entry is placed relative
        // to cauldron, either directly or through a chain of anchors built from it.
        layout().entry(cauldron).at(0, 0)

        // Introduction to custom potions. It is the shared parent and anchor of the capacity,
        // effect type and effect entries that follow.
        val introductionModel = entry("beginning_potions", ItemStackTemplate(WitcheryItems.ICON_CAULDRON.get())) {
            description("Build a potion one effect at a time")
            text(
                "Custom Potions",
                "Custom potions begin in a lit Cauldron with a nearby Altar. Start with Nether Wart, then add ingredients while watching the potion's Capacity and Altar Power costs.",
            )
            textFlat(
                "Stronger ingredients consume more Altar Power. Plan the order of your ingredients before the brew is complete.",
            )
        }.generate().withParent(cauldron)
        val introduction = introductionModel.gatedBy(WitcheryAdvancementGates.gate(Witchery.id("cauldron")))
        // Offset 2 above cauldron. The three potion entries below are then positioned relative to
        // this entry, not to cauldron.
        layout().entry(introduction).above(cauldron, 2)

        // The page content comes from the DSL's potionCapacity helper. Like its siblings, this
        // entry carries the cauldron gate.
        val capacityModel = entry("potion_capacity", ItemStackTemplate(WitcheryItems.MANDRAKE_ROOT.get())) {
            description("Make room for more ingredients")
            potionCapacity("potion_capacity")
        }.generate().withParent(introduction)
        val capacity = capacityModel.gatedBy(WitcheryAdvancementGates.gate(Witchery.id("cauldron")))
        // leftOf(introduction, 2).above(2) chains a second offset onto the first, which puts
        // capacity diagonally up and left. effectType mirrors it on the right, and effect sits
        // straight above introduction.
        layout().entry(capacity).leftOf(introduction, 2).above(2)

        val effectTypeModel = entry("potion_effect_type", ItemStackTemplate(WitcheryItems.MANDRAKE_ROOT.get())) {
            description("Choose how the potion is used")
            potionEffectType("potion_effect_type")
        }.generate().withParent(introduction)
        val effectType = effectTypeModel.gatedBy(WitcheryAdvancementGates.gate(Witchery.id("cauldron")))
        layout().entry(effectType).rightOf(introduction, 2).above(2)

        // Unlike the two entries before it, this one uses a vanilla item (blaze powder) as its
        // icon.
        val effectModel = entry("potion_effect", ItemStackTemplate(Items.BLAZE_POWDER)) {
            description("Choose what the potion does")
            potionEffect("potion_effect")
        }.generate().withParent(introduction)
        val effect = effectModel.gatedBy(WitcheryAdvancementGates.gate(Witchery.id("cauldron")))
        layout().entry(effect).above(introduction, 2)

        //lvl 1

        //tertary root
        val infusionsModel = entry("infusions", ItemStackTemplate(WitcheryItems.REDSTONE_SOUP.get())) {
            // A text-only branch node with no recipe page. Its purpose is to group the infusion
            // recipes under cauldron.
            description("Concentrated essences for rituals and advanced workings")
            spotlight(
                "Infusions",
                "Infusions are concentrated magical essences that serve as components for more advanced rituals and crafting. Unlike brews, they are not meant to be consumed but used as ingredients."
            )
        }.generate().withParent(cauldron)
        val infusions = infusionsModel.gatedBy(WitcheryAdvancementGates.gate(Witchery.id("cauldron")))
        // Placed to the right of cauldron. The brews branch goes far to the left, so the two
        // branches stay apart.
        layout().entry(infusions).rightOf(cauldron, 2)

        //root
        val redstoneSoupModel = entry("redstone_soup", ItemStackTemplate(WitcheryItems.REDSTONE_SOUP.get())) {
            description("A base for potent infusions")
            spotlight(
                "Redstone Soup",
                "A versatile redstone base used to prepare several advanced infusions."
            )
            // Shows the cauldron_brewing recipe for redstone_soup. The entry stays under the
            // cauldron gate, while all six of its children require the redstone_soup gate.
            recipe(Witchery.id("cauldron_brewing/redstone_soup"))
        }.generate().withParent(infusions)
        val redstoneSoup = redstoneSoupModel.gatedBy(WitcheryAdvancementGates.gate(Witchery.id("cauldron")))
        layout().entry(redstoneSoup).below(infusions, 2)

        //infusion root
        val flyingOintmentModel = entry(
            "flying_ointment",
            ItemStackTemplate(WitcheryItems.FLYING_OINTMENT.get())
        ) {
            description("Oil for broom flight")
            spotlight(
                "Flying Ointment",
                "An oil of wind and wings. Use it in the proper ritual to imbue a broom with flight."
            )
            recipe(Witchery.id("cauldron_brewing/flying_ointment"))
        }.generate().withParent(redstoneSoup)
        // The six infusions that start here share parent redstoneSoup and the redstone_soup gate.
        // None of them gets its own layout call; the loop after them places all six.
        val flyingOintment = flyingOintmentModel.gatedBy(WitcheryAdvancementGates.gate(Witchery.id("redstone_soup")))

        val soulOfTheWorldModel = entry(
            "soul_of_the_world",
            ItemStackTemplate(WitcheryItems.SOUL_OF_THE_WORLD.get())
        ) {
            description("The essence of the Overworld")
            spotlight(
                "Soul of the World",
                "An essence drawn from the Overworld and used in the Overworld Infusion ritual. It answers to stone, soil, and root."
            )
            recipe(Witchery.id("cauldron_brewing/soul_of_the_world"))
        }.generate().withParent(redstoneSoup)
        val soulOfTheWorld = soulOfTheWorldModel.gatedBy(WitcheryAdvancementGates.gate(Witchery.id("redstone_soup")))

        val mysticUngentModel = entry(
            "mystic_ungent",
            ItemStackTemplate(WitcheryItems.MYSTIC_UNGENT.get())
        ) {
            description("Ungent for the Ent Twig")
            spotlight(
                "Mystic Ungent",
                "A concentrated ungent used to imbue an Ent Twig with natural magic through ritual."
            )
            recipe(Witchery.id("cauldron_brewing/mystic_ungent"))
        }.generate().withParent(redstoneSoup)
        val mysticUngent = mysticUngentModel.gatedBy(WitcheryAdvancementGates.gate(Witchery.id("redstone_soup")))

        val spiritOfOtherwhereModel = entry(
            "spirit_of_otherwhere",
            ItemStackTemplate(WitcheryItems.SPIRIT_OF_OTHERWHERE.get())
        ) {
            description("A path to Otherwhere")
            spotlight(
                "Spirit of Otherwhere",
                "Enderman essence used in the Infusion of Otherwhere ritual. Once infused, a Witch's Hand can channel it to bend space."
            )
            recipe(Witchery.id("cauldron_brewing/spirit_of_otherwhere"))
        }.generate().withParent(redstoneSoup)
        val spiritOfOtherwhere =
            spiritOfOtherwhereModel.gatedBy(WitcheryAdvancementGates.gate(Witchery.id("redstone_soup")))

        val ghostOfLightModel = entry(
            "ghost_of_the_light",
            ItemStackTemplate(WitcheryItems.GHOST_OF_THE_LIGHT.get())
        ) {
            description("A pale essence for the Infusion of Light")
            spotlight(
                "Ghost of the Light",
                "A pale ectoplasmic brew used in the Infusion of Light ritual. Its essence slips between the visible and unseen."
            )
            recipe(Witchery.id("cauldron_brewing/ghost_of_the_light"))
        }.generate().withParent(redstoneSoup)
        val ghostOfLight = ghostOfLightModel.gatedBy(WitcheryAdvancementGates.gate(Witchery.id("redstone_soup")))

        val happenstanceModel = entry(
            "happenstance",
            ItemStackTemplate(WitcheryItems.HAPPENSTANCE_OIL.get())
        ) {
            description("Oil for seeing beyond")
            spotlight(
                "Happenstance Oil",
                "An oil used in the Seer Stone ritual. It helps call a coven of witches to a golden ritual circle."
            )
            recipe(Witchery.id("cauldron_brewing/happenstance"))
        }.generate().withParent(redstoneSoup)
        val happenstance = happenstanceModel.gatedBy(WitcheryAdvancementGates.gate(Witchery.id("redstone_soup")))

        // Index i becomes rightOf(i - 2). flyingOintment gets -2, soulOfTheWorld -1, mysticUngent
        // 0, spiritOfOtherwhere 1, ghostOfLight 2 and happenstance 3, so mysticUngent lands
        // straight below redstoneSoup. Changing the list order also moves mysticBranch and the
        // seer stone column, because those are anchored to mysticUngent and happenstance.
        listOf(
            flyingOintment,
            soulOfTheWorld,
            mysticUngent,
            spiritOfOtherwhere,
            ghostOfLight,
            happenstance
        ).forEachIndexed { i, e ->
            layout().entry(e).below(redstoneSoup, 2).rightOf(i - 2)

        }


        //ungent child
        val mysticBranchModel = entry("mystic_branch", ItemStackTemplate(WitcheryItems.ENT_TWIG.get())) {
            description("A branch for drawing symbols")
            spotlight(
                "Mystic Branch",
                "A branch prepared for symbol magic. Hold it in your hand and draw gestures to cast the symbols you have learned."
            )
        }.generate().withParent(mysticUngent)
        // This child needs the mystic_ungent gate rather than redstone_soup. Its entry has only a
        // spotlight page and no recipe page.
        val mysticBranch = mysticBranchModel.gatedBy(WitcheryAdvancementGates.gate(Witchery.id("mystic_ungent")))
        // Anchored to mysticUngent, so it follows wherever the loop above puts that entry.
        layout().entry(mysticBranch).below(mysticUngent, 2)

        //happenstance child
        val seerStoneModel = entry("infuse_seer", ItemStackTemplate(WitcheryItems.SEER_STONE.get())) {
            description("Concentrated essences for rituals and advanced workings")
            text("Seer Stone", "Hold the Seer Stone near a golden ritual circle to summon a coven of witches.")
            ritual("")
        }.generate().withParent(happenstance)
        val seerStone = seerStoneModel.gatedBy(WitcheryAdvancementGates.gate(Witchery.id("happenstance_oil")))
        // Anchored to happenstance, which the loop put at offset 3. The seer stone and crystal
        // ball column therefore tracks happenstance's position in that list.
        layout().entry(seerStone).below(happenstance, 2)

        //seer stone child
        val crystalBall = entry("crystal_ball", ItemStackTemplate(WitcheryItems.CRYSTAL_BALL.get())) {
            description("Read curses and Tarot")
            spotlight(
                "Crystal Ball",
                "Use it with Paper to create a Coven Contract. Use it with an empty hand to read your active curses and Tarot cards."
            )
            crafting()
        }.generate().withParent(seerStone).gatedBy(WitcheryAdvancementGates.gate(Witchery.id("happenstance_oil")))
        // generate, withParent and gatedBy are chained in one expression here, so no separate
        // model val exists. crystalBall is the gated model and is used directly as the layout
        // entry.
        layout().entry(crystalBall).below(seerStone, 2)

        //tertiary root
        val brewsIntroModel = entry("brews",ItemStackTemplate(WitcheryItems.BREW_OF_THE_GROTESQUE.get())) {
            description("Cauldron brews for body and spirit")
            spotlight(
                "Brews intro",
                "Brews are the primary creations of the cauldron. These magical mixtures can be consumed or thrown, granting various effects to those who use them. Master these recipes to harness their power."
            )
        }.generate().withParent(cauldron)
        // Root of the brews branch. It is the parent given to every entry made by brewEntry.
        val brewsIntro = brewsIntroModel.gatedBy(WitcheryAdvancementGates.gate(Witchery.id("cauldron")))
        // Offset 6 to the left of cauldron. Each brew row below reaches three steps to either side
        // of brewsIntro, and this wide offset keeps those rows away from the potion entries near
        // cauldron.
        layout().entry(brewsIntro).leftOf(cauldron, 6)


        // brewEntry takes the recipe path from id, so each id here must match a cauldron_brewing
        // recipe name. For example, brew_of_the_grotesque reads
        // cauldron_brewing/brew_of_the_grotesque. The parent is always brewsIntro.
        val grotesqueModel = brewEntry(
            category = this,
            brewsIntro = brewsIntro,
            id = "brew_of_the_grotesque",
            item = WitcheryItems.BREW_OF_THE_GROTESQUE.get(),
            desc = "Wear a monstrous visage",
            title = "Brew of the Grotesque",
            page = "A twisted brew that grants the Grotesque effect, reshaping the drinker's appearance and frightening villagers."
        )
        // Each brew in the two rows gets the cauldron gate; only the flowing spirit brew gets
        // more.
        val grotesque = grotesqueModel.gatedBy(WitcheryAdvancementGates.gate(Witchery.id("cauldron")))

        val loveModel = brewEntry(
            category = this,
            brewsIntro = brewsIntro,
            id = "brew_of_love",
            item = WitcheryItems.BREW_OF_LOVE.get(),
            desc = "Kindle an animal's heart",
            title = "Brew of Love",
            page = "A living animal struck by the brew enters love mode, ready to breed with a suitable partner."
        )
        val love = loveModel.gatedBy(WitcheryAdvancementGates.gate(Witchery.id("cauldron")))

        val raisingModel = brewEntry(
            category = this,
            brewsIntro = brewsIntro,
            id = "brew_of_raising",
            item = WitcheryItems.BREW_OF_RAISING.get(),
            desc = "Raise an undead servant",
            title = "Brew of Raising",
            page = "Throw it at a breakable block to destroy the block and raise a zombie, skeleton, or zombified piglin from the earth."
        )
        val raising = raisingModel.gatedBy(WitcheryAdvancementGates.gate(Witchery.id("cauldron")))

        val wastingModel = brewEntry(
            category = this,
            brewsIntro = brewsIntro,
            id = "brew_of_wasting",
            item = WitcheryItems.BREW_OF_WASTING.get(),
            desc = "Wither flesh and leaf",
            title = "Brew of Wasting",
            page = "Withers living creatures and destroys plants in the affected area. A stronger brew reaches farther and spreads more widely."
        )
        val wasting = wastingModel.gatedBy(WitcheryAdvancementGates.gate(Witchery.id("cauldron")))

        val depthsModel = brewEntry(
            category = this,
            brewsIntro = brewsIntro,
            id = "brew_of_the_depths",
            item = WitcheryItems.BREW_OF_THE_DEPTHS.get(),
            desc = "Breathe beneath the waves",
            title = "Brew of the Depths",
            page = "Drink it to gain Water Breathing and Conduit Power for a time. The brew's magic is strongest beneath the surface."
        )
        val depths = depthsModel.gatedBy(WitcheryAdvancementGates.gate(Witchery.id("cauldron")))

        val oblivionModel = brewEntry(
            category = this,
            brewsIntro = brewsIntro,
            id = "brew_of_oblivion",
            item = WitcheryItems.BREW_OF_OBLIVION.get(),
            desc = "Make memory fall away",
            title = "Brew of Oblivion",
            page = "A brew that clears memories, removes hostile focus, and forgets Tarot cards from affected creatures. Use it when even magical grudges must be forgotten."
        )
        val oblivion = oblivionModel.gatedBy(WitcheryAdvancementGates.gate(Witchery.id("cauldron")))

        val lastStandModel = brewEntry(
            category = this,
            brewsIntro = brewsIntro,
            id = "brew_of_last_stand",
            item = WitcheryItems.BREW_OF_LAST_STAND.get(),
            desc = "No time to die",
            title = "Brew of Last Stand",
            page = "A brew which stops damage being taken. " +
                    "All damage conbined will return when the effect runs out."
        )
        val lastStand = lastStandModel.gatedBy(WitcheryAdvancementGates.gate(Witchery.id("cauldron")))

        val inkModel = brewEntry(
            category = this,
            brewsIntro = brewsIntro,
            id = "brew_of_ink",
            item = WitcheryItems.BREW_OF_INK.get(),
            desc = "Pour out living darkness",
            title = "Brew of Ink",
            page = "Blinds affected creatures; non-player creatures are also slowed while the darkness lingers."
        )
        val ink = inkModel.gatedBy(WitcheryAdvancementGates.gate(Witchery.id("cauldron")))

        val frostModel = brewEntry(
            category = this,
            brewsIntro = brewsIntro,
            id = "brew_of_frost",
            item = WitcheryItems.BREW_OF_FROST.get(),
            desc = "Call winter's hand",
            title = "Brew of Frost",
            page = "Chills creatures, extinguishes fire, and freezes nearby water into ice or lava into obsidian."
        )
        val frost = frostModel.gatedBy(WitcheryAdvancementGates.gate(Witchery.id("cauldron")))

        val revealingModel = brewEntry(
            category = this,
            brewsIntro = brewsIntro,
            id = "brew_of_revealing",
            item = WitcheryItems.BREW_OF_REVEALING.get(),
            desc = "Expose what hides",
            title = "Brew of Revealing",
            page = "Removes Invisibility from affected creatures and reveals spectral creatures that would otherwise remain hidden."
        )
        val revealing = revealingModel.gatedBy(WitcheryAdvancementGates.gate(Witchery.id("cauldron")))

        val websModel = brewEntry(
            category = this,
            brewsIntro = brewsIntro,
            id = "brew_of_webs",
            item = WitcheryItems.BREW_OF_WEBS.get(),
            desc = "Unleash a spider's snare",
            title = "Brew of Webs",
            page = "Slows creatures with Weaving and creates cobwebs at the point of impact, with a chance to spread them nearby."
        )
        val webs = websModel.gatedBy(WitcheryAdvancementGates.gate(Witchery.id("cauldron")))

        val erosionModel = brewEntry(
            category = this,
            brewsIntro = brewsIntro,
            id = "brew_of_erosion",
            item = WitcheryItems.BREW_OF_EROSION.get(),
            desc = "Weather blocks into new forms",
            title = "Brew of Erosion",
            page = "A brew that transforms blocks through the mod's erosion pairs, turning stone, soil, and other materials into their weathered forms."
        )
        val erosion = erosionModel.gatedBy(WitcheryAdvancementGates.gate(Witchery.id("cauldron")))

        // The item is BREW_FLOWING_SPIRIT, but the id keeps the brew_of_ prefix. The recipe path
        // is built from id, so the id is what has to match the recipe name.
        val flowingSpiritModel = brewEntry(
            category = this,
            brewsIntro = brewsIntro,
            id = "brew_of_flowing_spirit",
            item = WitcheryItems.BREW_FLOWING_SPIRIT.get(),
            desc = "Summon a healing spirit",
            title = "Brew of Flowing Spirit",
            page = "Made only in the Spirit World. Throw it to create Flowing Spirit, " +
                    "which grants Regeneration to those who bathe in it. " +
                    "In that world, use it on adjacent double doors to create a Spirit Portal."
        )

        // First gatedBy, with the cauldron gate, the same as every other brew.
        val flowingSpiritGatedModel = flowingSpiritModel.gatedBy(WitcheryAdvancementGates.gate(Witchery.id("cauldron")))
        // gatedBy is applied a second time, now with the spirit_world gate. The result, spirit, is
        // the value placed in the second brew row.
        val spirit = flowingSpiritGatedModel.gatedBy(WitcheryAdvancementGates.gate(Witchery.id("spirit_world")))

        val verdantModel = brewEntry(
            category = this,
            brewsIntro = brewsIntro,
            id = "brew_of_verdant_foul",
            item = WitcheryItems.BREW_OF_VERDANT_FOUL.get(),
            desc = "Plant life is also life",
            title = "Brew of Verdant Foul",
            page = "A lingering brew which drains the surroundings plants life and transforms it into health for the entities inside."
        )
        val verdant = verdantModel.gatedBy(WitcheryAdvancementGates.gate(Witchery.id("cauldron")))


        // In the row loop, leftOf(i - 3) maps indices 0 to 6 onto offsets -3 to 3. grotesque gets
        // -3 (three to the right), revealing gets 0 straight above brewsIntro, and lastStand gets
        // 3. List order, not declaration order, decides where each brew goes.
        val brewRow1 = listOf<BookEntryModel>(
            grotesque,
            love,
            raising,
            revealing,
            depths,
            oblivion,
            lastStand
        )
        brewRow1.forEachIndexed { i, e ->
            layout().entry(e).above(brewsIntro, 2).leftOf(i - 3)
        }

        // Same mapping below brewsIntro: ink at -3, webs at 0, verdant at 3. The hag rings are
        // anchored to webs and palevine ink to ink, so moving those two in this list moves their
        // children too.
        val brewRow2 = listOf<BookEntryModel>(
            ink,
            frost,
            wasting,
            webs,
            erosion,
            spirit,
            verdant
        )
        brewRow2.forEachIndexed { i, e ->
            layout().entry(e).below(brewsIntro, 2).leftOf(i - 3)
        }

        // Built with the general entry DSL instead of brewEntry because it uses a spotlight page
        // rather than a text page. Its parent is love, not brewsIntro.
        val sleepModel = entry(
            "brew_of_sleeping",
            ItemStackTemplate(WitcheryItems.BREW_OF_SLEEPING.get()),
        ) {
            description("Sleep beyond the veil")
            spotlight(
                "Brew of Sleeping",
                "Drink it to leave your body and enter the Spirit World through sleep. " +
                        "Dream Weavers, Wispy Cotton, and Flowing Spirit nearby improve the chance of a favourable dream."
            )
            recipe(Witchery.id("cauldron_brewing/brew_of_sleeping"))
        }.generate().withParent(love)
        // Needs the brew_of_love gate, so it stays locked until the parent brew's gate is met.
        val sleep = sleepModel.gatedBy(WitcheryAdvancementGates.gate(Witchery.id("brew_of_love")))
        // love sits in the row above brewsIntro, so this adds one more offset of 2 upward in the
        // same column.
        layout().entry(sleep).above(love, 2)


        // The icon stacks carry a DataComponentPatch that sets HAG_RING_TYPE to LUMBER or REACH,
        // so each icon shows that ring variant. The miner entry below uses a plain HAGS_RING stack
        // with no patch.
        val hagLumb = ItemStackTemplate(
            WitcheryItems.HAGS_RING.get(), DataComponentPatch.builder()
                .set(WitcheryDataComponents.HAG_RING_TYPE.get(), WitcheryDataComponents.HagType.LUMBER).build()
        )
        val hagReach = ItemStackTemplate(
            WitcheryItems.HAGS_RING.get(), DataComponentPatch.builder()
                .set(WitcheryDataComponents.HAG_RING_TYPE.get(), WitcheryDataComponents.HagType.REACH).build()
        )

        // brewInfusionEntry returns a model with no parent, so the caller attaches one: here,
        // webs. The recipe path becomes cauldron_infusion/hags_ring_infusion_reach.
        val hagsReachRingModel = brewInfusionEntry(
            category = this,
            id = "hags_ring_infusion_reach",
            icon = hagReach,
            desc = "Reach farther with a Witch's Hand",
            title = "Hag's Ring: Reacher",
            page = "In a finished Brew of Webs, infuse a Hag's Ring: Reacher. Equip it to extend your reach while using a Witch's Hand."
        ).withParent(webs)
        val hagsReachRing = hagsReachRingModel.gatedBy(WitcheryAdvancementGates.gate(Witchery.id("brew_of_webs")))
        // The reach ring is the layout anchor for the miner and lumber rings, which go one step to
        // its left and one step to its right.
        layout().entry(hagsReachRing).below(webs, 2)

        val hagsMinerRingModel = brewInfusionEntry(
            category = this,
            id = "hags_ring_infusion_miner",
            icon = ItemStackTemplate(WitcheryItems.HAGS_RING.get()),
            desc = "Mine connected ores",
            title = "Hag's Ring: Miner",
            page = "In a finished Brew of Erosion, infuse a Hag's Ring: Miner. Equip the ring and use it with a Witch's Hand to harvest connected ores at once."
        ).withParent(hagsReachRing).withParent(erosion)
        val hagsMinerRing = hagsMinerRingModel.gatedBy(WitcheryAdvancementGates.gate(Witchery.id("brew_of_erosion")))
        layout().entry(hagsMinerRing).leftOf(hagsReachRing, 1)

        val hagsLumberRingModel = brewInfusionEntry(
            category = this,
            id = "hags_ring_infusion_lumber",
            icon = hagLumb,
            desc = "Harvest connected logs",
            title = "Hag's Ring: Lumber",
            page = "In a finished Brew of Wasting, infuse a Hag's Ring: Lumber. Equip the ring and use it with a Witch's Hand to harvest connected logs at once."
        ).withParent(hagsReachRing).withParent(wasting)
        val hagsLumberRing = hagsLumberRingModel.gatedBy(WitcheryAdvancementGates.gate(Witchery.id("brew_of_wasting")))
        layout().entry(hagsLumberRing).rightOf(hagsReachRing, 1)

        // Uses the general DSL because it needs two recipe pages, an infusion recipe and the
        // palevine_quill crafting recipe, which brewInfusionEntry does not provide.
        val palevineModel = entry(
            "palevine_ink",
            ItemStackTemplate(WitcheryItems.PALEVINE_INK.get()),
        ) {
            description("Magical Sigils")

            text(
                "Palevine Ink",
                "This ink has magical properties and can be used with a feather to draw sigils. Sigils can push mobs, ward against curses end more."
            )

            recipe(Witchery.id("cauldron_infusion/palevine_ink"))
            crafting(Witchery.id("palevine_quill"))
        }.generate().withParent(ink)
        // Needs the brew_of_ink gate and hangs below ink in the second brew row.
        val palevine = palevineModel.gatedBy(WitcheryAdvancementGates.gate(Witchery.id("brew_of_ink")))
        layout().entry(palevine).below(ink, 2)
    }

    companion object {
        /**
         * Public constant returned by categoryId(). This string is the category's id in the
         * generated book data.
         */
        const val CATEGORY_ID = "brewing"

        /**
         * Companion functions have no provider instance, so the caller passes itself as category
         * to reach the entry extension. The page is always a text page. The recipe is always
         * cauldron_brewing/ followed by id, and the parent is always brewsIntro.
         */
        private fun brewEntry(
            category: CategoryProvider,
            brewsIntro: BookEntryModel,
            id: String,
            item: Item,
            desc: String,
            title: String,
            page: String
        ): BookEntryModel = category.entry(id, ItemStackTemplate(item)) {
            description(desc)
            text(title, page)
            recipe(Witchery.id("cauldron_brewing/$id"))
        }.generate().withParent(brewsIntro)

        /**
         * Unlike brewEntry, this takes a ready ItemStackTemplate, so it can receive patched ring
         * icons. It reads its recipe from cauldron_infusion/ followed by id and returns the model
         * without a parent, leaving withParent and gatedBy to the caller.
         */
        private fun brewInfusionEntry(
            category: CategoryProvider,
            id: String,
            icon: ItemStackTemplate,
            desc: String,
            title: String,
            page: String
        ): BookEntryModel = category.entry(id, icon) {
            description(desc)
            text(title, page)
            recipe(Witchery.id("cauldron_infusion/$id"))
        }.generate()
    }
}
