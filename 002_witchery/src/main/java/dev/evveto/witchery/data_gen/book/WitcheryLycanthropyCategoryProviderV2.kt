/*
 * Builds the Lycanthropy category of the Modonomicon guide book at data-generation time: a
 * werewolf altar entry, a row of nine stage entries, and side entries placed above some of the
 * stages. `generateEntries` builds each entry with the `entry` helper, links it to an earlier
 * entry with `withParent`, and wraps it with `gatedBy` and a gate built from an advancement id.
 * Then it places the entry on the category grid relative to an entry already placed. Entries must
 * be built and placed in this order, because each parent and each layout anchor has to exist
 * before it is referenced.
 */
package dev.evveto.witchery.data_gen.book

import com.klikli_dev.modonomicon.api.datagen.CategoryProvider
import com.klikli_dev.modonomicon.api.datagen.ModonomiconProviderBase
import com.klikli_dev.modonomicon.api.datagen.book.BookCategoryModel
import com.klikli_dev.modonomicon.api.datagen.book.BookIconModel

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.registry.WitcheryItems
import dev.evveto.witchery.data_gen.book.research.WitcheryAdvancementGates
import dev.evveto.witchery.data_gen.book.util.entry
import dev.evveto.witchery.data_gen.book.util.gatedBy

import net.minecraft.world.item.ItemStackTemplate
import net.minecraft.world.item.Items

/**
 * Hands the parent provider to `CategoryProvider`; the overrides below give the category's name,
 * icon, id, background and entries.
 */
class WitcheryLycanthropyCategoryProviderV2(parent: ModonomiconProviderBase) : CategoryProvider(parent) {
    override fun categoryName() = "Lycanthropy"

    /**
     * The vanilla mutton item is the category's icon in the book.
     */
    override fun categoryIcon(): BookIconModel = BookIconModel.create(Items.MUTTON)

    /**
     * Returns the shared constant so the id stays the same wherever the category is referenced.
     */
    override fun categoryId(): String = CATEGORY_ID

    /**
     * Runs the base setup first and then sets the background texture on its result, so the default
     * setup is kept and not replaced.
     */
    override fun additionalSetup(category: BookCategoryModel): BookCategoryModel =
        super.additionalSetup(category).withBackground(Witchery.id("textures/gui/modonomicon/parallax.png"))

    /**
     * Each entry follows the same steps: build its pages, call `generate()`, attach its parent,
     * gate it on an advancement under the `Witchery.id` namespace, and then place it on the grid.
     */
    override fun generateEntries() {
        // The altar is the root of the category: it has no `withParent` call, and its gate is
        // `werewolf_altar` rather than one of the numbered `werewolf/N` ids.
        val altar = gatedBy(
            entry("werewolf_altar", ItemStackTemplate(WitcheryItems.WEREWOLF_ALTAR.get())) {
                description("The altar of the pack")
                spotlight("Werewolf Altar", "Trap a Werewolf in a Beartrap infront of the Altar, let it infect you.")
                crafting()
            }.generate(),
            WitcheryAdvancementGates.gate(Witchery.id("werewolf_altar"))
        )
        // The altar sits at the origin, and every other position in the category is worked out
        // relative to it.
        layout().entry(altar).at(0, 0)

        // Stage N is gated on `werewolf/N` and has stage N−1 as its parent; stage 1 hangs from the
        // altar. This gives a single chain: altar → were_1 → … → were_9.
        val were1 = gatedBy(
            entry("were_1", ItemStackTemplate(WitcheryItems.WEREWOLF_SPAWN_EGG.get())) {
                description("First Stage")
                text("The Pack's Call", "")
            }.generate().withParent(altar),
            WitcheryAdvancementGates.gate(Witchery.id("werewolf/1"))
        )
        // Each stage is placed two steps to the right of the stage before it. Following the chain
        // from the altar at (0, 0), were_9 ends up nine such steps out.
        layout().entry(were1).rightOf(altar, 2)

        val were2 = gatedBy(
            entry("were_2", ItemStackTemplate(WitcheryItems.WEREWOLF_SPAWN_EGG.get())) {
                description("Second Stage")
                text("The Feast", "")
            }.generate().withParent(were1),
            WitcheryAdvancementGates.gate(Witchery.id("werewolf/2"))
        )
        layout().entry(were2).rightOf(were1, 2)

        val were3 = gatedBy(
            entry("were_3", ItemStackTemplate(WitcheryItems.WEREWOLF_SPAWN_EGG.get())) {
                description("Thrid Stage")
                text("The Pack's Tribute", "")
            }.generate().withParent(were2),
            WitcheryAdvancementGates.gate(Witchery.id("werewolf/3"))
        )
        layout().entry(were3).rightOf(were2, 2)

        val were4 = gatedBy(
            entry("were_4", ItemStackTemplate(WitcheryItems.WEREWOLF_SPAWN_EGG.get())) {
                description("Forth Stage")
                text("The Hunter's Challenge", "")
                // The image page is given its own anchor name, `wicker_image`, next to the texture
                // path. This is the only stage whose pages include an image.
                image("textures/gui/modonomicon/images/blood_wicker.png", "wicker_image")
            }.generate().withParent(were3),
            WitcheryAdvancementGates.gate(Witchery.id("werewolf/4"))
        )
        layout().entry(were4).rightOf(were3, 2)

        val were5 = gatedBy(
            entry("were_5", ItemStackTemplate(WitcheryItems.WEREWOLF_SPAWN_EGG.get())) {
                description("Fifth Stage")
                text("Predator's Strike", "")
            }.generate().withParent(were4),
            WitcheryAdvancementGates.gate(Witchery.id("werewolf/5"))
        )
        layout().entry(were5).rightOf(were4, 2)

        val were6 = gatedBy(
            entry("were_6", ItemStackTemplate(WitcheryItems.WEREWOLF_SPAWN_EGG.get())) {
                description("Sixth Stage")
                text("Marking Territory", "")
            }.generate().withParent(were5),
            WitcheryAdvancementGates.gate(Witchery.id("werewolf/6"))
        )
        layout().entry(were6).rightOf(were5, 2)

        val were7 = gatedBy(
            entry("were_7", ItemStackTemplate(WitcheryItems.WEREWOLF_SPAWN_EGG.get())) {
                description("Seventh Stage")
                text("Alpha's Bond", "")
            }.generate().withParent(were6),
            WitcheryAdvancementGates.gate(Witchery.id("werewolf/7"))
        )
        layout().entry(were7).rightOf(were6, 2)

        val were8 = gatedBy(
            entry("were_8", ItemStackTemplate(WitcheryItems.WEREWOLF_SPAWN_EGG.get())) {
                description("Eighth Stage")
                text("Nether Hunt", "")
            }.generate().withParent(were7),
            WitcheryAdvancementGates.gate(Witchery.id("werewolf/8"))
        )
        layout().entry(were8).rightOf(were7, 2)

        val were9 = gatedBy(
            entry("were_9", ItemStackTemplate(WitcheryItems.WEREWOLF_SPAWN_EGG.get())) {
                description("Ninth Stage")
                text("Blood of the Pack", "")
            }.generate().withParent(were8),
            WitcheryAdvancementGates.gate(Witchery.id("werewolf/9"))
        )
        layout().entry(were9).rightOf(were8, 2)

        // The side entries below reuse the gate id of the stage they hang from. As a result, for
        // example, `werewolf_bite` and `were_1` are both gated on `werewolf/1`.
        val bite = gatedBy(
            entry("werewolf_bite", ItemStackTemplate(WitcheryItems.WEREWOLF_SPAWN_EGG.get())) {
                description("Strike with tooth and claw")
                spotlight(
                    "The Werewolf's Bite",
                    "At the first bloodline, the Bite lets you lunge at a foe. It wounds and slows the target, while restoring a little of your own health. At the final bloodline, it may also pass lycanthropy to another player when the server permits it."
                )
            }.generate().withParent(were1),
            WitcheryAdvancementGates.gate(Witchery.id("werewolf/1"))
        )
        // The bite is placed two steps above stage 1, while the other side entries are placed one
        // step above their anchor.
        layout().entry(bite).above(were1, 2)

        // This entry has four pages: a spotlight, two text pages, and a ritual page. The second
        // and third pages and the ritual page each carry their own anchor string.
        val moonCharm = gatedBy(
            entry("moon_charm", ItemStackTemplate(WitcheryItems.MOON_CHARM.get())) {
                description("A tether to the moon")
                spotlight(
                    "Moon Charm",
                    "Wear the Moon Charm in a Curio slot to assume Wolf or Werewolf form. Removing it immediately returns you to your natural shape."
                )
                // The trailing argument is the page anchor. The spotlight page above is given no
                // anchor.
                text(
                    "Wolf Forms",
                    "From the second bloodline, the Moon Charm grants two transformations. Wolf form is swift and subtle; Werewolf form is stronger and more fearsome. Both forms require the charm to remain worn.",
                    "moon_charm_forms"
                )
                text(
                    "Blood Scent",
                    "The Rite of Moonbinding empowers the charm. From the second bloodline onward, it grants Blood Scent: use the ability to reveal a path toward nearby living creatures, then use it again to dismiss the scent.",
                    "moon_charm_blood_scent"
                )
                // Links the page to the ritual under `ritual/rite_of_moonbinding` in the
                // `Witchery.id` namespace. The description lists the ritual's ingredients as text.
                ritual(
                    "Use the Rite of Moonbinding to empower a normal Moon Charm. It requires a Quartz Sphere filled with sunlight, a Drop of Luck, a Blizz Rod, Mutton, and a Gold Ingot.",
                    Witchery.id("ritual/rite_of_moonbinding"),
                    "moon_charm_rite_of_moonbinding"
                )
            }.generate().withParent(were2),
            WitcheryAdvancementGates.gate(Witchery.id("werewolf/2"))
        )
        // The moon charm sits one step above stage 2 and is itself the anchor for
        // `werewolf_forms`. This makes a short column of entries above were_2.
        layout().entry(moonCharm).above(were2, 1)

        // The parent is the moon charm rather than a stage, but the gate is still `werewolf/2`.
        // The entry therefore depends on the charm in the book's layout while being gated on the
        // same advancement id as the charm.
        val forms = gatedBy(
            entry("werewolf_forms", ItemStackTemplate(WitcheryItems.WEREWOLF_SPAWN_EGG.get())) {
                description("Walk as wolf or beast")
                text(
                    "Werewolf Forms",
                    "From the second bloodline, the Moon Charm grants two transformations. Wolf form is swift and subtle; Werewolf form is stronger and more fearsome. Both forms require the charm to remain worn."
                )
            }.generate().withParent(moonCharm),
            WitcheryAdvancementGates.gate(Witchery.id("werewolf/2"))
        )
        // Anchored on the moon charm, not on were_2. The charm therefore has to be placed before
        // this call.
        layout().entry(forms).above(moonCharm, 1)

        // The icon is the torn page item rather than a spawn egg. The entry is gated on
        // `werewolf/4` together with stage 4.
        val huntsman = gatedBy(
            entry("horned_huntsman", ItemStackTemplate(WitcheryItems.TORN_PAGE.get())) {
                description("Challenge the ancient hunter")
                text(
                    "Horned Huntsman",
                    "The Horned Huntsman answers a Wicker Man built from Blood-Stained Hay. Ignite the finished figure with Flint and Steel to summon him nearby. Defeat him to prove yourself worthy of the next bloodline."
                )
            }.generate().withParent(were4),
            WitcheryAdvancementGates.gate(Witchery.id("werewolf/4"))
        )
        layout().entry(huntsman).above(were4, 1)

        // This entry and `pack_summon` use the vanilla wolf spawn egg, while the stage entries use
        // the mod's werewolf spawn egg.
        val nightHowl = gatedBy(
            entry("night_howl", ItemStackTemplate(Items.WOLF_SPAWN_EGG)) {
                description("Claim the night")
                text(
                    "Night Howl",
                    "A Night Howl unsettles nearby living creatures, slowing them and breaking their focus on you. At night, howl from distant territories to mark them for the pack and advance your bloodline."
                )
            }.generate().withParent(were6),
            WitcheryAdvancementGates.gate(Witchery.id("werewolf/6"))
        )
        layout().entry(nightHowl).above(were6, 1)

        val packSummon = gatedBy(
            entry("pack_summon", ItemStackTemplate(Items.WOLF_SPAWN_EGG)) {
                description("Call allies to the hunt")
                text(
                    "Pack Summon",
                    "Call loyal wolves to your side for a short hunt. They arrive tamed and strengthened, then vanish when their time is spent. Werewolf form calls an additional wolf."
                )
            }.generate().withParent(were8),
            WitcheryAdvancementGates.gate(Witchery.id("werewolf/8"))
        )
        layout().entry(packSummon).above(were8, 1)

        // The last side entry hangs from stage 9 and shares its `werewolf/9` gate.
        val spreadingLycanthropy = gatedBy(
            entry("spreading_lycanthropy", ItemStackTemplate(WitcheryItems.WEREWOLF_SPAWN_EGG.get())) {
                description("The bite's final legacy")
                text(
                    "Spreading Lycanthropy",
                    "At the final bloodline, your Bite can infect other players with lycanthropy if the server has enabled its spread. Infected villagers can transform under a full moon after the infection has taken hold."
                )
            }.generate().withParent(were9),
            WitcheryAdvancementGates.gate(Witchery.id("werewolf/9"))
        )
        // Placed one step above were_9 at the far end of the row, which completes the layout.
        layout().entry(spreadingLycanthropy).above(were9, 1)
    }

    companion object {
        /**
         * A compile-time constant, readable through the class name without creating a provider.
         */
        const val CATEGORY_ID = "lycanthropy"
    }
}
