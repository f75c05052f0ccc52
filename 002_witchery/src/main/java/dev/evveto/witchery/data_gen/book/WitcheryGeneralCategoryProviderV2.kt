/*
 * Generates the guidebook entries of the General category at data-generation time and arranges
 * them on the category's grid. generateEntries builds each entry through the entry helper (an id,
 * an icon, then a block of page calls), calls generate(), links most entries to a parent with
 * withParent, and wraps many of them in gatedBy with either a research node or an advancement gate
 * built from a Witchery id. The value gatedBy returns is what later withParent and layout() calls
 * receive, so an entry has to be declared before any entry that names it as parent or anchor. Only
 * Beginning and Waystone get absolute coordinates through at(); every other entry is placed
 * against one already placed. The remaining overrides supply the category's name, id, icon and
 * background texture.
 */
package dev.evveto.witchery.data_gen.book

import com.klikli_dev.modonomicon.api.datagen.CategoryProvider
import com.klikli_dev.modonomicon.api.datagen.ModonomiconProviderBase
import com.klikli_dev.modonomicon.api.datagen.book.BookCategoryModel
import com.klikli_dev.modonomicon.api.datagen.book.BookIconModel
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.registry.WitcheryItems
import dev.evveto.witchery.data_gen.book.research.WitcheryAdvancementGates
import dev.evveto.witchery.data_gen.book.research.WitcheryResearchNodes
import dev.evveto.witchery.data_gen.book.util.entry
import dev.evveto.witchery.data_gen.book.util.gatedBy
import net.minecraft.world.item.ItemStackTemplate
import net.minecraft.world.item.Items

/**
 * General category of the guidebook.
 *
 * Layout:
 *  - Spine: Beginning -> Oven -> Altar (horizontal), with the fume extension
 *    below the Oven and the distillery / spinning wheel next to the Altar.
 *  - Cauldron branch below Beginning: cauldron -> mutandis -> extremis ->
 *    mutating sprig, whose children sit in a row beneath it.
 *  - Taglock to the left of Beginning, with the poppets below it.
 *  - Mushroom log above Beginning, followed by hobgoblin -> wolfsbane ->
 *    werewolf altar; waystone, coven contract and arthana in their own row.
 */
class WitcheryGeneralCategoryProviderV2(parent: ModonomiconProviderBase) :
    CategoryProvider(parent) {

    /**
     * Compile-time constant shared by categoryId() and any outside code that needs this category's
     * id, so changing it changes the id the provider reports everywhere at once.
     */
    companion object { const val CATEGORY_ID = "general" }

    /**
     * Builds entries in dependency order. A local val can only be used as a parent or layout
     * anchor after its block has run, and Kotlin rejects references to a local val before its
     * declaration, so any reordering must keep each parent and anchor above its dependents.
     * Beginning, Waystone, Coven Contract, Arthana, Hobgoblin and Wolfsbane never call withParent,
     * so they are linked to the rest only through layout.
     */
    override fun generateEntries() {

        // --------------------------------------------------------------------
        // SPINE (y = 0): beginning -> oven -> altar
        // --------------------------------------------------------------------
        val beginning = entry(this, "beginning", ItemStackTemplate(WitcheryItems.GUIDEBOOK.get())) {
            description("The roots of the Craft")
            spotlight(
                "Beginning",
                "All witchery begins with the green. Break thee the wild grass, and the earth shall gift thee seeds most curious and rare.",
            )
        }.generate()
        // The (0, 0) cell is the origin for most of the grid. Oven, Cauldron, Taglock and Mushroom
        // Log are offset from it, and most other entries are offset from those in turn, so moving
        // Beginning shifts every entry reached through that chain. The Waystone row is the
        // exception, since it uses its own absolute coordinates.
        layout().entry(beginning).at(0, 0)

        // Gated by the ROOT research node rather than an advancement gate. Cauldron and Taglock,
        // the other gated children of Beginning, use the same node.
        val oven = gatedBy(entry(this, "oven", ItemStackTemplate(WitcheryItems.IRON_WITCHES_OVEN.get())) {
            description("Smoke, soot, and secrets")
            spotlight(
                "Witch's Oven",
                "By fire and fume, the Oven transforms natural materials into magical Essences. Place Clay Jars to capture the escaping vapours, otherwise they will dissipate into the aether",
            )
            // Calls inside the block run in source order, so the two crafting pages, one per oven
            // material, are requested before the cooking recipe pages.
            crafting(Witchery.id("iron_witches_oven"))
            crafting(Witchery.id("copper_witches_oven"))
            // Each oven recipe page passes title1Text; ids ending in 2 get their own page and
            // their own title argument, separate from the unsuffixed id.
            recipe(Witchery.id("oven_cooking/breath_of_the_goddess"), title1Text = "Breath of the Goddess")
            recipe(Witchery.id("oven_cooking/breath_of_the_goddess2"), title1Text = "Breath of the Goddess II")
            recipe(Witchery.id("oven_cooking/hint_of_rebirth"), title1Text = "Hint of Rebirth")
            recipe(Witchery.id("oven_cooking/hint_of_rebirth2"), title1Text = "Hint of Rebirth")
            recipe(Witchery.id("oven_cooking/exhale_of_the_horned_one"), title1Text = "Exhale of the Horned One")
            recipe(Witchery.id("oven_cooking/exhale_of_the_horned_one2"), title1Text = "Exhale of the Horned One")
            recipe(Witchery.id("oven_cooking/foul_fume_logs"), title1Text = "Foul Fume")
            recipe(Witchery.id("oven_cooking/whiff_of_magic"), title1Text = "Whiff of Magic")
            recipe(Witchery.id("oven_cooking/odor_of_purity"), title1Text = "Odor of Purity")
            recipe(Witchery.id("oven_cooking/reek_of_misfortune"), title1Text = "Reek of Misfortune")
        }.generate().withParent(beginning), WitcheryResearchNodes.ROOT,)
        // Uses the offset of 2 shared by nearly every relative placement in this method. Only
        // Taglock (4) and the index-based shifts in the sprig and poppet rows use other values.
        layout().entry(oven).rightOf(beginning, 2)


        // The first entry gated on an advancement. The id passed to gate, oven, is the id of its
        // parent entry, and most advancement-gated entries below follow the same pattern of gating
        // on their parent's id.
        val altar = gatedBy(entry(this, "altar", ItemStackTemplate(WitcheryItems.DEEPSLATE_ALTAR_BLOCK.get())) {
            description("Source of Altar Power")
            spotlight(
                "The Altar",
                "The Altar is the source of Altar Power, which many contraptions and rituals require. As long as they are close to the Altar, they will be supplied with power. More nature around the Altar, such as trees and flowers, increases its Altar Power.",
            )
            // The caption on the crafting page is the only place in this entry that states the
            // 3x1x2 multiblock shape.
            crafting(
                Witchery.id("deepslate_altar_block"),
                captionText = "Place 6 blocks in a 3x1x2 arrangement to create the Altar multiblock.",
            )
            // The body is joined with +, which inserts no separator. Each piece therefore ends
            // with a space; dropping one would run two words together at the join.
            text(
                "Modifiers",
                "Up to 6 modifiers can be placed on the Altar. Heads provide a multiplier and a flat boost. " +
                        "Lights provide a multiplier. The Chalice provides a flat boost. Range modifiers " +
                        "increase the range of Altar Power. Special modifiers, such as the Pentacle, double " +
                        "power, while the Infinity Egg maximizes power.",
            )
        }.generate().withParent(oven), WitcheryAdvancementGates.gate(Witchery.id("oven")))
        // Altar sits one offset of 2 right of Oven, which is itself 2 right of Beginning. Spinning
        // Wheel continues the same row one more step to the right.
        layout().entry(altar).rightOf(oven, 2)

        // --------------------------------------------------------------------
        // Oven fume branch
        // --------------------------------------------------------------------
        val fumeExtension = gatedBy(entry(this, "fume_extension", ItemStackTemplate(WitcheryItems.IRON_WITCHES_OVEN_FUME_EXTENSION.get())) {
            // Shares Altar's parent (Oven) and Altar's gate (the oven id). Only the layout call
            // differs: Altar goes right of Oven, while this entry goes below it.
            description("Fumecatchers")
            spotlight(
                "Fume Extension Funnel",
                "With a maximum of two, one on each side of the Oven, this will increase the output chance of Fumes",
            )
            crafting(Witchery.id("iron_witches_oven_fume_extension"))
        }.generate().withParent(oven), WitcheryAdvancementGates.gate(Witchery.id("oven")))
        // Uses the same below offset of 2 that Distillery uses under Altar, so both spine
        // extensions hang at matching depth.
        layout().entry(fumeExtension).below(oven, 2)

        // --------------------------------------------------------------------
        // Altar workstations: distillery (below) and spinning wheel (right)
        // --------------------------------------------------------------------
        val distillery = gatedBy(entry(this, "distillery", ItemStackTemplate(WitcheryItems.DISTILLERY.get())) {
            // Gated by the GENERAL_ALTAR research node instead of an advancement gate, as is
            // Spinning Wheel. Both are children of Altar.
            description("Boil and bubble")
            spotlight(
                "Distillery",
                "Herein lies the art of separation. By fire's kiss and copper coils, one may draw forth the true essence of a mixture, layer by layer. The Distillery separates brews into their individual components, allowing them to be reused in new concoctions",
            )
            // One crafting page is followed by seven distilling recipe pages that pass no
            // title1Text, unlike the oven recipe pages above, which all pass one.
            crafting(Witchery.id("distillery"))
            recipe(Witchery.id("distilling/oil_of_vitriol_gypsum"))
            recipe(Witchery.id("distilling/demons_blood"))
            recipe(Witchery.id("distilling/ender_dew"))
            recipe(Witchery.id("distilling/phantom_vapor"))
            recipe(Witchery.id("distilling/reek_of_misfortune_glowstone"))
            recipe(Witchery.id("distilling/refined_evil"))
            recipe(Witchery.id("distilling/tear_and_whiff"))
        }.generate().withParent(altar), WitcheryResearchNodes.GENERAL_ALTAR)
        // Takes the slot below Altar, which leaves the slot right of Altar free for Spinning
        // Wheel.
        layout().entry(distillery).below(altar, 2)

        // Has the same parent and the same GENERAL_ALTAR gate as Distillery. Its page block is one
        // crafting page followed by nine spinning recipe pages.
        val spinningWheel = gatedBy(entry(this, "spinning_wheel", ItemStackTemplate(WitcheryItems.SPINNING_WHEEL.get())) {
            description("Weave magical threads")
            spotlight(
                "Spinning Wheel",
                "A magical workstation for spinning enchanted materials into magical threads and fabrics. Many recipes consume Altar Power.",
            )
            crafting(Witchery.id("spinning_wheel"))
            recipe(Witchery.id("spinning/tormented_twine"))
            recipe(Witchery.id("spinning/fanciful_thread"))
            recipe(Witchery.id("spinning/fibre_leather"))
            recipe(Witchery.id("spinning/golden_thread"))
            recipe(Witchery.id("spinning/impregnated_fabric"))
            recipe(Witchery.id("spinning/dream_weaver_of_nightmares"))
            recipe(Witchery.id("spinning/dream_weaver_of_iron_arm"))
            recipe(Witchery.id("spinning/dream_weaver_of_fleet_foot"))
            recipe(Witchery.id("spinning/dream_weaver_of_fasting"))
        }.generate().withParent(altar), WitcheryResearchNodes.GENERAL_ALTAR)
        // Extends the spine row to the right of Altar.
        layout().entry(spinningWheel).rightOf(altar, 2)

        // --------------------------------------------------------------------
        // Cauldron branch (below) - beginning -> cauldron -> mutandis -> extremis -> spring
        // --------------------------------------------------------------------
        val cauldron = gatedBy(entry(this, "cauldron", ItemStackTemplate(WitcheryItems.CAULDRON.get())) {
            // Heads a vertical chain: Cauldron, Mutandis, Mutandis Extremis, Mutating Sprig. Each
            // entry is the child of the one before it and is gated on that predecessor's id
            // (cauldron, mutandis, mutandis_extremis).
            description("A watched pot never boils")
            spotlight(
                "Cauldron",
                "The Cauldron is the heart of every witch's workshop, used to brew potions, create magical brews, and craft witching wares. Fill it with water and ignite it with Flint & Steel before use. More powerful concoctions often require a nearby Altar. A pinch of Wood Ash will cleanse the Cauldron, allowing a new brew to be prepared.",
            )
            // Two crafting pages, one for each cauldron recipe id, mirroring the two oven
            // variants.
            crafting(Witchery.id("cauldron"))
            crafting(Witchery.id("copper_cauldron"))
        }.generate().withParent(beginning), WitcheryResearchNodes.ROOT)
        // Starts the column below Beginning that Mutandis, Extremis and the sprig each continue by
        // another below offset of 2.
        layout().entry(cauldron).below(beginning, 2)

        // Uses a titled text page instead of a spotlight. Its only recipe page is a
        // cauldron_crafting recipe.
        val mutandis = gatedBy(entry(this, "mutandis", ItemStackTemplate(WitcheryItems.MUTANDIS.get())) {
            description("CRISPR that plant")
            text(
                "Mutandis",
                "A concoction of evil scrambled eggs. Use it on plants to mutate them into other varieties. " +
                        "For a short time after use, Mutandis will only affect the same type of plant, allowing repeated use " +
                        "to cycle through its possible mutations. For example, repeatedly using it on a " +
                        "sapling will eventually transform it into different kinds of saplings.",
            )
            recipe(Witchery.id("cauldron_crafting/mutandis"))
        }.generate().withParent(cauldron), WitcheryAdvancementGates.gate(Witchery.id("cauldron")))
        layout().entry(mutandis).below(cauldron, 2)

        // Child of Mutandis and gated on the mutandis id; it follows the same
        // text-then-cauldron-recipe page pattern.
        val mutandisExtremis = gatedBy(entry(this, "mutandis_extremis", ItemStackTemplate(WitcheryItems.MUTANDIS_EXTREMIS.get())) {
            description("Mutations beyond ordinary growth")
            text(
                "Mutandis Extremis",
                "An enhanced form of Mutandis, capable of altering growths and materials beyond ordinary mutation. " +
                        "It may affect wheat, cactus, and sugar cane, transform grass into mycelium, and turn " +
                        "submerged dirt into clay, while retaining all uses of regular Mutandis.",
            )
            recipe(Witchery.id("cauldron_crafting/mutandis_extremis"))
        }.generate().withParent(mutandis), WitcheryAdvancementGates.gate(Witchery.id("mutandis")))
        layout().entry(mutandisExtremis).below(mutandis, 2)

        // The val spring is the parent and the layout anchor of all seven entries declared next,
        // so it must stay above them.
        val spring = gatedBy(entry(this, "mutating_sprig", ItemStackTemplate(WitcheryItems.MUTATING_SPRIG.get())) {
            description("Flesh and Plant")
            text(
                "Mutating Sprig",
                "A magical sprig infused with mutative magic. It can create Grasspers, Critter Snares, Wormwood, " +
                        "Parasitic Lice, and Owls, as well as transform certain blocks into other forms.",
            )
            recipe(Witchery.id("cauldron_crafting/mutating_sprig"))
        }.generate().withParent(mutandisExtremis), WitcheryAdvancementGates.gate(Witchery.id("mutandis_extremis")))
        // Bottom of the cauldron column. The child row is placed relative to this position.
        layout().entry(spring).below(mutandisExtremis, 2)

        // Mutating sprig children, laid out in a row below the sprig.
        val grassper = gatedBy(entry(this, "grassper", ItemStackTemplate(WitcheryItems.GRASSPER.get())) {
            // Each of the seven sprig children has a titled text page and an image page, is a
            // child of spring, and is gated on the mutating_sprig id.
            description("Organic item pedestal")
            text("Grassper","Can be used to hold items for rituals.\n\\" +
                    "\n\\\n" +
                    "Require four grass, one chest and one water.")
            image()
        }.generate().withParent(spring), WitcheryAdvancementGates.gate(Witchery.id("mutating_sprig")))


        // None of the seven children has a layout call of its own. The index loop after Owl
        // positions all of them at once, so a new child must also be added to that list.
        val critter = gatedBy(entry(this, "critter_snare", ItemStackTemplate(WitcheryItems.CRITTER_SNARE.get())) {
            description("Organic critter holder")
            text("Critter Snare", "Small Slimes, Bats and Silverfish will be trapped in this plant.\n\\" +
                    "\n\\\n" +
                    "Require four Alder Saplings, Water, Cobweb and a Zombie.")
            image()
        }.generate().withParent(spring), WitcheryAdvancementGates.gate(Witchery.id("mutating_sprig")))

        // Same shape as Grassper: a text page, an image page, and the mutating_sprig gate.
        val wormwood = gatedBy(entry(this, "wormwood", ItemStackTemplate(WitcheryItems.WORMWOOD.get())) {
            description("Ghastly")
            text("Wormwood", "Used mostly in necromancy and brazier.\n\\" +
                    "\n\\\n" +
                    "Require Wheat, four Wispy Cotton and Four Water.")
            image()
        }.generate().withParent(spring), WitcheryAdvancementGates.gate(Witchery.id("mutating_sprig")))

        // Like every sprig child, this entry's only connection to the grid is its slot in the list
        // that the layout loop walks.
        val wildBramble = gatedBy(entry(this, "wild_bramble", ItemStackTemplate(WitcheryItems.WILD_BRAMBLE.get())) {
            description("The hydra of plants")
            text("Wild Bramble", "Hurts to the touch, use golden tool to break without spreading.\\\n" +
                    "\\\n" +
                    "Requires a Cactus, Grasspers with 2 Blaze powder and 2 Bone meal, 4 Spanish Moss")
            image()
        }.generate().withParent(spring), WitcheryAdvancementGates.gate(Witchery.id("mutating_sprig")))

        val enderBramble = gatedBy(entry(this, "ender_bramble", ItemStackTemplate(WitcheryItems.ENDER_BRAMBLE.get())) {
            description("Faraway land")
            text("Ender Bramble", "Hurts to the touch, teleports the toucher far away. \\\n" +
                    "\\\n" +
                    "Requires a Sugar Cane, Grasspers with 4 Ender Pearls, 4 Spanish Moss")
            image()
        }.generate().withParent(spring), WitcheryAdvancementGates.gate(Witchery.id("mutating_sprig")))

        // Adds an entity page for witchery:parasitic_louse after the image page, with offset
        // -0.2f. Owl uses the same offset.
        val louse = gatedBy(entry(this, "parasitic_louse", ItemStackTemplate(WitcheryItems.PARASITIC_LOUSE_SPAWN_EGG.get())) {
            description("Ho-ho")
            text("Parasytic Louse", "Can be picked up, has the ability to store and apply a Potion. Use potion on louse to apply it. " +
                    "has a chance to consume the potion on attacking a creature.\n\\\n" +
                    "\\\n" +
                    "Require Two Mutandis, One Tongue of Dog, one Charged Attuned Stone and one Critter Snare with a Silverfish. " +
                    "Water and Lily pads.")
            image()
            entity(entityId = "witchery:parasitic_louse", offset = -0.2f)
        }.generate().withParent(spring), WitcheryAdvancementGates.gate(Witchery.id("mutating_sprig")))


        // The last sprig child declared, so it takes the last index in the layout loop.
        val owl = gatedBy(entry(this, "owl", ItemStackTemplate(WitcheryItems.OWL_SPAWN_EGG.get())) {
            description("Ho-ho")
            text("Owl", "Familiar, quite stupid but grants better control over broom when bound.\n\\" +
                    "\n\\\n" +
                    "Require three Mutandis Extremis, one Charged Attuned Stone, Water, Wolf, " +
                    "Cobweb and one Critter snare with a bat for each Owl.")
            image()
            entity(entityId = "witchery:owl", offset = -0.2f)
        }.generate().withParent(spring), WitcheryAdvancementGates.gate(Witchery.id("mutating_sprig")))

        // i runs from 0 to 6, so rightOf(i - 3) shifts the children by -3 through 3. Grassper
        // lands at -3, Critter Snare at -2, Wormwood at -1, Wild Bramble at 0 directly under the
        // sprig, Ender Bramble at 1, Parasitic Louse at 2 and Owl at 3. List order is
        // left-to-right order, and changing the list length needs a new subtrahend to keep the row
        // centred.
        listOf(grassper, critter, wormwood, wildBramble, enderBramble, louse, owl).forEachIndexed { i, e ->
            layout().entry(e).below(spring, 2).rightOf(i - 3)
        }

        // --------------------------------------------------------------------
        // Taglock path (left)- beginning -> taglock, poppet branches below
        // --------------------------------------------------------------------
        val tagLock = gatedBy(entry(this, "tag_lock", ItemStackTemplate(WitcheryItems.TAGLOCK.get())) {
            // The third ROOT-gated child of Beginning. textFlat takes only body text, unlike the
            // titled text pages elsewhere, and it adds a second page after the spotlight.
            description("Only a pinch")
            spotlight(
                "Taglock",
                "A Taglock captures the essence of an entity, creating a magical link used in many rituals.",
            )
            textFlat(
                "It may also be collected from a bed that has recently been slept in. Taglocks expire after " +
                        "two days. Approaching your target from behind or while invisible greatly increases " +
                        "your chance of success, while attempting it in plain sight or bright light is much " +
                        "more likely to fail",
            )
        }.generate().withParent(beginning), WitcheryResearchNodes.ROOT)
        // The only offset of 4 in this method. Taking offsets as grid cells, Taglock lands at x =
        // -4, so the poppet row below spans x = -6 to -2 and stays to the left of the Cauldron
        // column at x = 0.
        layout().entry(tagLock).leftOf(beginning, 4)

        // Gated on the taglock id, matching its parent. Its crafting call names the poppet recipe
        // id explicitly.
        val poppet = gatedBy(entry(this, "poppet", ItemStackTemplate(WitcheryItems.POPPET.get())) {
            description("Gonna collect like 40K of these")
            spotlight(
                "Poppet",
                "Craft together with a Taglock to bind to a player or creature. If the poppet dont require to be in the owners inventory you can place it in the world.",
            )
            crafting(Witchery.id("poppet"))
            image()
        }.generate().withParent(tagLock), WitcheryAdvancementGates.gate(Witchery.id("taglock")))
        // Sets the anchor for the poppet row and, through Voodoo Poppet, for Voodoo Protection
        // Poppet.
        layout().entry(poppet).below(tagLock, 2)

        // Poppet branch tier 1 — 5 children fanning out from `poppet`.
        val armorPoppet = gatedBy(entry(this, "armor_protection_poppet", ItemStackTemplate(WitcheryItems.ARMOR_PROTECTION_POPPET.get())) {
            // All five tier-one poppets are children of Poppet, are gated on the poppet id, and
            // call crafting() with no recipe id, unlike the Poppet entry itself.
            description("Armortar")
            spotlight(
                "Armor Protection Poppet",
                "Right before your armor breaks it will be fully repaired.",
            )
            crafting()
        }.generate().withParent(poppet), WitcheryAdvancementGates.gate(Witchery.id("poppet")))

        // Gets no layout call here; its column comes from its index in the poppet list below.
        val deathPoppet = gatedBy(entry(this, "death_protection_poppet", ItemStackTemplate(WitcheryItems.DEATH_PROTECTION_POPPET.get())) {
            description("Not today")
            spotlight(
                "Death Protection Poppet",
                "A pocket heart transplant that sacrifices itself to save its owner from death once. " +
                        "Cannot be placed in the world.",
            )
            crafting()
        }.generate().withParent(poppet), WitcheryAdvancementGates.gate(Witchery.id("poppet")))

        val hungerPoppet = gatedBy(entry(this, "hunger_protection_poppet", ItemStackTemplate(WitcheryItems.HUNGER_PROTECTION_POPPET.get())) {
            description("Its edible i swear")
            spotlight(
                "Hunger Protection Poppet",
                "Occasionally restores a small amount of hunger to its owner.",
            )
            crafting()
        }.generate().withParent(poppet), WitcheryAdvancementGates.gate(Witchery.id("poppet")))

        // Same parent, gate and page pattern as the other tier-one poppets.
        val vampiricPoppet = gatedBy(entry(this, "vampiric_poppet", ItemStackTemplate(WitcheryItems.VAMPIRIC_POPPET.get())) {
            description("And back to you")
            spotlight(
                "Vampiric Poppet",
                "Binds two living creatures together, redirecting most of the primary target's suffering to " +
                        "the secondary target. May be carried or placed in the world.",
            )
            crafting()
        }.generate().withParent(poppet), WitcheryAdvancementGates.gate(Witchery.id("poppet")))

        // Also serves as the anchor for Voodoo Protection Poppet, so its slot in the list below
        // decides where that entry lands too.
        val voodooPoppet = gatedBy(entry(this, "voodoo_poppet", ItemStackTemplate(WitcheryItems.VOODOO_POPPET.get())) {
            description("AAARRUGH!")
            spotlight(
                "Voodoo Poppet",
                "A poppet that inflicts harm upon its bound target. Throw it into water to drown, " +
                        "fire to burn, from great heights to injure, or use a needle to stab.",
            )
            crafting()
        }.generate().withParent(poppet), WitcheryAdvancementGates.gate(Witchery.id("poppet")))

        // i runs from 0 to 4, so rightOf(i - 2) gives offsets -2 through 2: Armor at -2, Death at
        // -1, Hunger at 0 under Poppet, Vampiric at 1 and Voodoo at 2. Reordering the list also
        // moves Voodoo Protection Poppet, which follows Voodoo Poppet's slot.
        listOf(armorPoppet, deathPoppet, hungerPoppet, vampiricPoppet, voodooPoppet).forEachIndexed { i, e ->
            layout().entry(e).below(poppet, 2).rightOf(i - 2)
        }

        // The anti-voodoo poppet sits directly beneath the Voodoo Poppet.
        val voodooProtectionPoppet = gatedBy(entry(this, "voodoo_protection_poppet", ItemStackTemplate(WitcheryItems.VOODOO_PROTECTION_POPPET.get())) {
            // Its parent is voodooPoppet, but its gate uses the poppet id like its tier-one
            // siblings rather than its parent's id.
            description("I Refuse")
            spotlight(
                "Voodoo Protection Poppet",
                "This poppet will save you from Voodoo",
            )
            crafting()
        }.generate().withParent(voodooPoppet), WitcheryAdvancementGates.gate(Witchery.id("poppet")))
        // Comes after the loop that places voodooPoppet, keeping the order in which an anchor is
        // laid out before anything placed against it.
        layout().entry(voodooProtectionPoppet).below(voodooPoppet, 2)

        // --------------------------------------------------------------------
        // Side entries: mushroom log, waystone, coven contract, arthana
        // --------------------------------------------------------------------

        val mushroomLog = entry(this, "mushroom_log", ItemStackTemplate(Items.RED_MUSHROOM)) {
            // Not wrapped in gatedBy. Its icon is the vanilla red mushroom item, used directly
            // rather than through a registry get() call.
            description("Way to farm mushrooms")
            text(
                "Mushroom Log",
                "Create a Mushroom Log by placing two Dark Oak Logs side by side, holding a Moss Block " +
                        "in your main hand and a mushroom in your off-hand, then right-click one of the " +
                        "logs. The Mushroom Log will slowly grow that type of mushroom in dark conditions " +
                        "and can be harvested repeatedly once mature.",
            )
            image()
        }.generate().withParent(beginning)
        // One of only two above placements; the other is Werewolf Altar. Hobgoblin is anchored
        // here, so the upper row grows rightward from this entry.
        layout().entry(mushroomLog).above(beginning, 2)

        // Waystone, Coven Contract and Arthana have no parent and no gate. Their row is tied to
        // the grid only by Waystone's absolute coordinates.
        val waystone = entry(this, "waystone", ItemStackTemplate(WitcheryItems.WAYSTONE.get())) {
            description("A place remembered")
            spotlight(
                "Waystone",
                "Use a Waystone on a block to bind its location for teleportation and other distant rituals.",
            )
            crafting()
        }.generate()
        // If above(beginning, 2) puts Mushroom Log at y = -2, this row sits level with it.
        // Waystone is at -6, Coven Contract at -4, Arthana at -2, then Mushroom Log at 0,
        // Hobgoblin at 2 and Wolfsbane at 4.
        layout().entry(waystone).at(-6, -2)

        val covenContract = entry(this, "coven_contract", ItemStackTemplate(WitcheryItems.COVEN_CONTRACT.get())) {
            description("Gather your coven")
            spotlight(
                "Coven Contract",
                "Sign the Contract to gather a coven of players and witches. Joining a coven is no small " +
                        "commitment, and a witch may first demand a favor before pledging herself to your cause. " +
                        "As your coven grows in power, those seeking entry may become increasingly demanding. " +
                        "Keep the Contract safe, for destroying it disbands the coven.",
            )
            // These are the only crafting calls in the method that pass pageId. The three values
            // differ, so each contract recipe gets its own page id.
            crafting(Witchery.id("coven_contract_1"), pageId = "coven_contract_recipe_1")
            crafting(Witchery.id("coven_contract_2"), pageId = "coven_contract_recipe_2")
            crafting(Witchery.id("coven_contract_3"), pageId = "coven_contract_recipe_3")
        }.generate()
        // Each entry in this row is anchored to the one before it, so moving Waystone's at()
        // coordinates moves all three.
        layout().entry(covenContract).rightOf(waystone, 2)

        val arthana = entry(this, "arthana", ItemStackTemplate(WitcheryItems.ARTHANA.get())) {
            description("A blade for rites")
            spotlight(
                "Arthana",
                "A ritual blade used in witchcraft. Place it on an Altar for ritual use; its strikes can also draw Spectral Dust from slain undead.",
            )
            // Like the tier-one poppets, this entry calls crafting() without a recipe id.
            crafting()
        }.generate()
        layout().entry(arthana).rightOf(covenContract, 2)

        // --------------------------------------------------------------------
        // Hobgoblin (entity, patron statue, pickaxe, gear) -> wolfsbane
        // --------------------------------------------------------------------
        val hobgoblin = entry(this, "hobgoblin", ItemStackTemplate(WitcheryItems.HOBGOBLIN_SPAWN_EGG.get())) {
            // One entry holds several spotlight pages, each passing its own item (dust, statue,
            // pickaxe, quiver, girdle). The entry is neither gated nor parented.
            description("Hard workers")
            spotlight(
                "Hobgoblin",
                "They are found around their homes. Will mine for Koboldite Dust if equipped with a pickaxe and food, any stone or dust will be deposited in a chest neraby the mine, or shift right clicked on them.",
                item = ItemStackTemplate(WitcheryItems.KOBOLDITE_DUST.get()),
            )
            // The entity page uses offset -0.5f, which differs from the -0.2f used by Parasitic
            // Louse and Owl.
            entity(entityId = "witchery:hobgoblin", offset = -0.5f)
            spotlight(
                "Hobgoblin Patron",
                "Must be bound with a Ritual of Binding. Hobgoblins will pray att " +
                        "the statue giving boons to the player bound to it. A few Hobgoblins will charge " +
                        "the players infusion around the statue. More will grant larger Symbology grid " +
                        "and increse infusiuon recharge.",
                item = ItemStackTemplate(WitcheryItems.PLAYER_STATUE.get()),
            )
            // The statue crafting page carries a caption about summoning, attached to the recipe
            // page rather than to a separate text page.
            crafting(
                Witchery.id("statue_of_hobgoblin_patron"),
                captionText = "Too many worshippers for a long time will call Mog and Gulg. A Nether Star or Eternal Catalyst will immediately call them.",
            )
            spotlight(
                "Koboldite Pickaxe",
                "This pickaxe will speed up Hobgoblins a lot. The material also allows it to be " +
                        "passed through to the Spirit World.",
                item = ItemStackTemplate(WitcheryItems.KOBOLDITE_PICKAXE.get()),
            )
            // Only the pickaxe gets a crafting page after its spotlight. The quiver and girdle
            // that follow get spotlight pages alone.
            crafting( Witchery.id("koboldite_pickaxe"))
            spotlight(
                "Mog's Quiver",
                "Grants 2 Armor and infinite Arrows which deals more damage to targets in the air and inflict Slowness. " +
                        "Grants Resistance if close to a player with Gulg's Gurdle.",
                item = ItemStackTemplate(WitcheryItems.MOGS_QUIVER.get()),
            )
            spotlight(
                "Gulg's Gurdle",
                "Grants 2 Armor and gives the ability to launch your opponent using an empty hand. " +
                        "Grants Resistance if close to a player with Mog's Quiver.",
                item = ItemStackTemplate(WitcheryItems.GULGS_GURDLE.get()),
            )
        }.generate()
        // Anchored to Mushroom Log rather than to Beginning, so it continues the upper row.
        // Wolfsbane and Werewolf Altar chain off it to the right and upward.
        layout().entry(hobgoblin).rightOf(mushroomLog, 2)

        // --------------------------------------------------------------------
        // Wolfsbane -> Werewolf Altar, both gated on the wolfsbane advancement.
        // --------------------------------------------------------------------
        val wolfsbane = gatedBy(entry(this, "wolfsbane", ItemStackTemplate(WitcheryItems.WOLFSBANE.get())) {
            // Gated on an advancement built from its own id, wolfsbane, and given no parent.
            // Werewolf Altar reuses the same gate.
            description("Bane of the beast")
            spotlight("Wolfsbane", "A pale, bitter herb.")
        }.generate(), WitcheryAdvancementGates.gate(Witchery.id("wolfsbane")))
        // Continues the upper row one offset of 2 to the right of Hobgoblin.
        layout().entry(wolfsbane)
            .rightOf(hobgoblin, 2)

        // A child of Wolfsbane that shares its gate, so both entries use the same wolfsbane
        // advancement id.
        val werewolfAltarGeneral = gatedBy(entry(this, "werewolf_altar", ItemStackTemplate(WitcheryItems.WEREWOLF_ALTAR.get())) {
            description("The altar of the pack")
            spotlight(
                "Werewolf Altar",
                "Raised from stone and bound with Wolfsbane.",
            )
            crafting()
        }.generate().withParent(wolfsbane), WitcheryAdvancementGates.gate(Witchery.id("wolfsbane")))
        // Stacks above Wolfsbane, the only above placement whose anchor is not Beginning.
        layout().entry(werewolfAltarGeneral).above(wolfsbane, 2)

    }

    /**
     * Display name only; the id comes from CATEGORY_ID through categoryId().
     */
    override fun categoryName(): String = "General"
    override fun categoryId(): String = CATEGORY_ID
    /**
     * The category icon uses the same iron oven item as the Oven entry's icon.
     */
    override fun categoryIcon(): BookIconModel = BookIconModel.create(WitcheryItems.IRON_WITCHES_OVEN.get())
    /**
     * Runs the base class setup first and then sets the parallax background from the mod's texture
     * path, so whatever the parent setup applies is kept.
     */
    override fun additionalSetup(category: BookCategoryModel): BookCategoryModel =
        super.additionalSetup(category).withBackground(Witchery.id("textures/gui/modonomicon/parallax.png"))
}
