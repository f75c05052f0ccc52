/*
 * Builds the Tarot category of a Modonomicon guide book for data generation, supplying its name,
 * icon, id, entries, background and unlock condition. generateEntries first creates a central
 * reading entry, then a brew entry and twenty-two card entries. Every one of those names the
 * reading entry as its parent, so the reading entry must be built before any of them. Each card
 * entry comes from tarotEntry, which wraps the card's texts in an anonymous BaseEntryProvider.
 * That provider yields an upright page, a reversed page and an icon chosen through cardNumbers.
 * Each generated entry is then given a grid position through layout().entry(...).at(x, y), which
 * places the cards in a ring around the reading entry.
 */
package dev.evveto.witchery.data_gen.book

import com.klikli_dev.modonomicon.api.datagen.CategoryProvider
import com.klikli_dev.modonomicon.api.datagen.ModonomiconProviderBase
import com.klikli_dev.modonomicon.api.datagen.book.BookCategoryModel
import com.klikli_dev.modonomicon.api.datagen.book.BookEntryModel
import com.klikli_dev.modonomicon.api.datagen.book.BookIconModel
import com.klikli_dev.modonomicon.api.datagen.book.page.BookTextPageModel

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.registry.WitcheryItems
import dev.evveto.witchery.data_gen.book.research.WitcheryAdvancementGates
import dev.evveto.witchery.data_gen.book.research.WitcheryResearchNodes
import dev.evveto.witchery.data_gen.book.util.BaseEntryProvider
import dev.evveto.witchery.data_gen.book.util.entry
import dev.evveto.witchery.data_gen.book.util.gatedBy

import net.minecraft.world.item.ItemStackTemplate

class WitcheryTarotCategoryProviderV2(parent: ModonomiconProviderBase) : CategoryProvider(parent) {

    companion object {
        /**
         * Returned by categoryId(). As a compile-time constant, it fixes the category's id in one
         * place.
         */
        const val CATEGORY_ID = "tarot"
    }

    /**
     * Maps each card id to the number used in its icon path, running in sequence from 1 for
     * the_fool to 22 for the_world. Keys must match the id strings passed to tarotEntry exactly. A
     * missing or misspelt key raises no error here; tarotEntry silently falls back to 1, so that
     * card would show the_fool's icon.
     */
    private val cardNumbers = mapOf(
        "the_fool" to 1,
        "the_magician" to 2,
        "the_high_priestess" to 3,
        "the_empress" to 4,
        "the_emperor" to 5,
        "the_hierophant" to 6,
        "the_lovers" to 7,
        "the_chariot" to 8,
        "strength" to 9,
        "the_hermit" to 10,
        "wheel_of_fortune" to 11,
        "justice" to 12,
        "the_hanged_man" to 13,
        "death" to 14,
        "temperance" to 15,
        "the_devil" to 16,
        "the_tower" to 17,
        "the_star" to 18,
        "the_moon" to 19,
        "the_sun" to 20,
        "judgement" to 21,
        "the_world" to 22
    )

    /**
     * Builds one card's entry from its id and four texts and returns the generated model, without
     * parenting, gating or placing it; the caller chains withParent and gatedBy on the result and
     * positions it in the layout. The id serves three roles: the entry id, the lookup key into
     * cardNumbers, and the prefix of both page ids.
     */
    private fun tarotEntry(
        id: String,
        description: String,
        uprightTitle: String,
        uprightText: String,
        reversedTitle: String,
        reversedText: String
    ): BookEntryModel {
        // Unknown ids fall back to 1. For example, "strength" maps to 9, so the icon path below
        // becomes textures/gui/arcana/9.png in the Witchery namespace. An id absent from the map
        // would give 1.png instead.
        val cardNumber = cardNumbers[id] ?: 1

        // The anonymous provider receives the tarot deck item and this category provider. The
        // parent is qualified with this@ because plain this would mean the anonymous object. Its
        // overrides close over the function's parameters and cardNumber, and the generate() call
        // at the end turns the provider into the returned BookEntryModel.
        return object : BaseEntryProvider(id, ItemStackTemplate(WitcheryItems.TAROT_DECK.get()), this@WitcheryTarotCategoryProviderV2) {

            /**
             * The icon is a texture path built from cardNumber, not the deck item passed to the
             * constructor, so each card shows its own picture. The two integers are passed to
             * create unchanged alongside the texture.
             */
            override fun entryIcon(): BookIconModel =
                BookIconModel.create(Witchery.id("textures/gui/arcana/$cardNumber.png"), 46, 81)

            /**
             * The entry name is the upright title cut at " - ", so "The Fool - Upright" becomes
             * "The Fool". If a title lacks that separator, substringBefore returns the whole
             * title, and the name would keep any suffix.
             */
            override fun entryName(): String = uprightTitle.substringBefore(" - ")

            override fun entryDescription(): String = description

            /**
             * Pages are added in order, upright first and reversed second. Each page id is the
             * card id plus a suffix, such as the_fool_upright and the_fool_reversed, which keeps
             * page ids distinct across cards.
             */
            override fun generatePages() {
                // Inside each page block the title and text are stored first, and the page model
                // then reads them back through context(). The two store calls must therefore come
                // before the create chain. That chain is the block's last expression and so is its
                // result.
                page("${id}_upright") {
                    pageTitle(uprightTitle)
                    pageText(uprightText)
                    BookTextPageModel.create()
                        .withTitle(context().pageTitle())
                        .withText(context().pageText())
                }

                // Mirrors the upright block with the reversed title and text; the same order rule
                // applies.
                page("${id}_reversed") {
                    pageTitle(reversedTitle)
                    pageText(reversedText)
                    BookTextPageModel.create()
                        .withTitle(context().pageTitle())
                        .withText(context().pageText())
                }
            }
        }.generate()
    }

    override fun categoryName(): String = "Tarot"

    /**
     * The category icon is the deck item itself, while each card entry uses its own numbered
     * texture.
     */
    override fun categoryIcon(): BookIconModel =
        BookIconModel.create(WitcheryItems.TAROT_DECK.get())

    override fun categoryId(): String = CATEGORY_ID

    /**
     * Each entry is generated, given its parent and gate, then placed. Coordinates are grid
     * positions around the reading entry at the origin. Card n and card 22 minus n sit mirrored
     * across x = 0: the Fool (1) at (2, -5) faces Judgement (21) at (-2, -5), and the Hermit (10)
     * at (2, 5) faces Justice (12) at (-2, 5). Wheel of Fortune (11) at (0, 5) and the World (22)
     * at (0, -5) lie on that axis. The brew sits apart at (1, -2), inside the ring.
     */
    override fun generateEntries() {
        // The reading entry is built with the entry DSL rather than tarotEntry because it has one
        // spotlight page and shows the deck item. Its gate is the same advancement gate that
        // additionalSetup sets as the category's condition.
        val tarotReading = entry("tarot_reading", ItemStackTemplate(WitcheryItems.TAROT_DECK.get())) {
            description("Divine your fortune with the cards")
            spotlight(
                "Tarot Reading",
                "Right-click a Tarot Deck to perform a reading. Three cards will be drawn, " +
                        "revealing your fortune for the next three days. Each card brings powerful " +
                        "effects—both beneficial and perilous. A Crystal Ball reduces the chance of " +
                        "reversed cards appearing. Hold L.Alt to show active cards"
            )
        }.generate()
            .gatedBy(WitcheryAdvancementGates.gate(Witchery.id("tarot")))
        // Placed at the origin, the centre of the ring that the card entries form.
        layout().entry(tarotReading).at(0, 0)

        // Besides its spotlight text, the brew entry refers to a cauldron recipe by id. Like the
        // cards, it takes the reading entry as parent and the TAROT_READING_VIEWED research node
        // as its gate.
        val oblivion = entry("brew_of_oblivion", ItemStackTemplate(WitcheryItems.BREW_OF_OBLIVION.get())) {
            spotlight(
                "Brew of Oblivion",
                "Using this brew will purge all entities of the memory of you. This brew will " +
                        "also make you forget what tarot cards you have drawn and thus allow you to draw more."
            )
            recipe(Witchery.id("cauldron_brewing/brew_of_oblivion"))
        }.generate().withParent(tarotReading)
            .gatedBy(WitcheryResearchNodes.TAROT_READING_VIEWED)
        layout().entry(oblivion).at(1, -2)

        // Every card follows one pattern: build with tarotEntry, chain withParent(tarotReading)
        // and gatedBy(TAROT_READING_VIEWED), then place. The id must be a key in cardNumbers to
        // get the right icon. All texts here write each percentage as a doubled percent sign, a
        // form new text should keep.
        val theFool = tarotEntry(
            "the_fool",
            description = "New beginnings and reckless abandon",
            uprightTitle = "The Fool - Upright",
            uprightText = "Fortune favors the bold. Random beneficial effects occasionally bless you" +
                    " (speed, jump, or luck), and all damage taken is reduced by 10%%. Embrace new " +
                    "adventures without fear.",
            reversedTitle = "The Fool - Reversed",
            reversedText = "Recklessness brings misfortune. You occasionally stumble on nothing, " +
                    "taking fall damage while grounded. All damage received increases by 20%%. Each " +
                    "step risks painful consequence."
        ).withParent(tarotReading)
            .gatedBy(WitcheryResearchNodes.TAROT_READING_VIEWED)
        // The ring begins here. Taken in number order, positions run from (2, -5) through positive
        // x out to (7, ±1), on to (0, 5), back through negative x, and end at (0, -5), so
        // consecutive cards are neighbours.
        layout().entry(theFool).at(2, -5)

        val theMagician = tarotEntry(
            "the_magician",
            description = "Mastery over the arcane arts",
            uprightTitle = "The Magician - Upright",
            uprightText = "Your magical prowess peaks. Nearby altars gain 1,000 power each dawn, " +
                    "and thrown brews have a 20%% chance to return to your inventory, their magic " +
                    "preserved for reuse.",
            reversedTitle = "The Magician - Reversed",
            reversedText = "Magic turns against you. Nearby altars lose 500 power each dawn as your " +
                    "control falters and power scatters to the winds."
        ).withParent(tarotReading)
            .gatedBy(WitcheryResearchNodes.TAROT_READING_VIEWED)
        // The Magician (2) at (4, -4) mirrors the Sun (20) at (-4, -4).
        layout().entry(theMagician).at(4, -4)

        val theHighPriestess = tarotEntry(
            "the_high_priestess",
            description = "Intuition and hidden knowledge",
            uprightTitle = "The High Priestess - Upright",
            uprightText = "The veil lifts, revealing hidden truths. Perpetual night vision clarifies " +
                    "the darkness, and breaking blocks has a 5%% chance to reveal nearby ores within " +
                    "8 blocks through glowing particles and highlighting.",
            reversedTitle = "The High Priestess - Reversed",
            reversedText = "Secrets remain hidden. Constant darkness clouds your vision, and mining " +
                    "occasionally drains experience (15%% chance). The mysteries turn away from your gaze."
        ).withParent(tarotReading)
            .gatedBy(WitcheryResearchNodes.TAROT_READING_VIEWED)
        layout().entry(theHighPriestess).at(5, -3)

        val theEmpress = tarotEntry(
            "the_empress",
            description = "Abundance and fertility",
            uprightTitle = "The Empress - Upright",
            uprightText = "Nature's bounty flows freely. Breaking crops has a 25%% chance to yield " +
                    "extra drops, and each dawn restores 4 hunger points. The earth provides " +
                    "generously to those who nurture it.",
            reversedTitle = "The Empress - Reversed",
            reversedText = "The harvest fails utterly. Breaking crops has a 30%% chance to destroy " +
                    "them entirely, yielding nothing. Nature withholds its gifts from unworthy hands."
        ).withParent(tarotReading)
            .gatedBy(WitcheryResearchNodes.TAROT_READING_VIEWED)
        // The Empress (4) at (6, -2) mirrors the Star (18) at (-6, -2).
        layout().entry(theEmpress).at(6, -2)

        val theEmperor = tarotEntry(
            "the_emperor",
            description = "Authority and control",
            uprightTitle = "The Emperor - Upright",
            uprightText = "Command and dominance flow through you. Each dawn grants 10 minutes of " +
                    "Resistance, and your strikes have a 15%% chance to inflict Slowness II on " +
                    "enemies for 5 seconds.",
            reversedTitle = "The Emperor - Reversed",
            reversedText = "Authority crumbles to dust. Each dawn strips away 10 experience levels " +
                    "as your power diminishes. Control slips through your fingers like sand."
        ).withParent(tarotReading)
            .gatedBy(WitcheryResearchNodes.TAROT_READING_VIEWED)
        layout().entry(theEmperor).at(7, -1)

        val theHierophant = tarotEntry(
            "the_hierophant",
            description = "Tradition and divine blessing",
            uprightTitle = "The Hierophant - Upright",
            uprightText = "Divine protection shields the faithful. Two absorption hearts manifest " +
                    "each dawn for 10 minutes, and sleeping fully restores your health. Sacred " +
                    "blessings guard you.",
            reversedTitle = "The Hierophant - Reversed",
            reversedText = "Healing forsakes the unfaithful. Each dawn inflicts 2 hearts of magical " +
                    "damage as divine favor withdraws. The gods punish those who stray from their path."
        ).withParent(tarotReading)
            .gatedBy(WitcheryResearchNodes.TAROT_READING_VIEWED)
        // The Emperor and the Hierophant, at (7, -1) and (7, 1), are the outermost points on the
        // positive x side. The Tower and the Devil match them at x = -7.
        layout().entry(theHierophant).at(7, 1)

        val theLovers = tarotEntry(
            "the_lovers",
            description = "Harmony and relationships",
            uprightTitle = "The Lovers - Upright",
            uprightText = "Creatures are calmed by your harmonious presence. Passive animals within " +
                    "8 blocks never panic, their fear dissolved by your peaceful aura.",
            reversedTitle = "The Lovers - Reversed",
            reversedText = "Love corrupts into violence. Passive animals within 16 blocks turn hostile " +
                    "with 10%% chance per second, attacking you and each other. Harmony shatters into " +
                    "bloody chaos."
        ).withParent(tarotReading)
            .gatedBy(WitcheryResearchNodes.TAROT_READING_VIEWED)
        layout().entry(theLovers).at(6, 2)

        val theChariot = tarotEntry(
            "the_chariot",
            description = "Victory through willpower",
            uprightTitle = "The Chariot - Upright",
            uprightText = "Swift as the wind, unstoppable as a charging steed. Your movement speed " +
                    "increases by 10%%, granting you the mobility to chase victory.",
            reversedTitle = "The Chariot - Reversed",
            reversedText = "Your path is blocked at every turn. Movement speed decreases by 5%% as " +
                    "if wading through deep mud. Each step becomes laborious torment."
        ).withParent(tarotReading)
            .gatedBy(WitcheryResearchNodes.TAROT_READING_VIEWED)
        layout().entry(theChariot).at(5, 3)

        val strength = tarotEntry(
            "strength",
            description = "Inner fortitude and power",
            uprightTitle = "Strength - Upright",
            uprightText = "Devastating might flows through you. Attack damage increases by 3 hearts, " +
                    "and each kill restores 2 hearts of health. True strength encompasses both " +
                    "body and spirit.",
            reversedTitle = "Strength - Reversed",
            reversedText = "Weakness pervades your limbs completely. Attack damage decreases by " +
                    "1 heart as your power fades. The strong become feeble and powerless."
        ).withParent(tarotReading)
            .gatedBy(WitcheryResearchNodes.TAROT_READING_VIEWED)
        // Strength (9) at (4, 4) mirrors the Hanged Man (13) at (-4, 4). Its id has no "the_"
        // prefix, and its cardNumbers key is written the same way.
        layout().entry(strength).at(4, 4)

        val theHermit = tarotEntry(
            "the_hermit",
            description = "Solitude and wisdom",
            uprightTitle = "The Hermit - Upright",
            uprightText = "Wisdom blooms in isolation. When no other players are within 32 blocks, " +
                    "you gain 1 experience every 5 seconds as you contemplate existence's mysteries.",
            reversedTitle = "The Hermit - Reversed",
            reversedText = "Loneliness becomes madness. When no other players are within 32 blocks, " +
                    "you lose 2 hearts of max health. Isolation drains your life force completely."
        ).withParent(tarotReading)
            .gatedBy(WitcheryResearchNodes.TAROT_READING_VIEWED)
        layout().entry(theHermit).at(2, 5)

        val wheelOfFortune = tarotEntry(
            "wheel_of_fortune",
            description = "Fate and chance",
            uprightTitle = "Wheel of Fortune - Upright",
            uprightText = "Fortune smiles brilliantly. Permanent Luck II increases loot quality. " +
                    "Kills have 10%% chance to drop rare treasures (iron, emerald, gold, mutandis, " +
                    "or experience bottles) and 25%% chance to double the mob's entire loot table.",
            reversedTitle = "Wheel of Fortune - Reversed",
            reversedText = "Misfortune follows relentlessly. Permanent Unluck II decreases loot " +
                    "quality and success rates. The wheel turns mercilessly against you."
        ).withParent(tarotReading)
            .gatedBy(WitcheryResearchNodes.TAROT_READING_VIEWED)
        // Wheel of Fortune (11) is the midpoint of the ring at (0, 5), opposite the World at (0,
        // -5). As 22 minus 11 is 11, it is its own mirror.
        layout().entry(wheelOfFortune).at(0, 5)

        val justice = tarotEntry(
            "justice",
            description = "Balance and karmic retribution",
            uprightTitle = "Justice - Upright",
            uprightText = "Perfect balance is maintained. When creatures damage you after you've " +
                    "struck them, they suffer 2 hearts of thorns damage. An eye for an eye brings " +
                    "karmic justice.",
            reversedTitle = "Justice - Reversed",
            reversedText = "Injustice prevails cruelly. All damage you receive increases by 30%% as " +
                    "the scales tip against you. Punishment comes swiftly and without mercy."
        ).withParent(tarotReading)
            .gatedBy(WitcheryResearchNodes.TAROT_READING_VIEWED)
        layout().entry(justice).at(-2, 5)

        val theHangedMan = tarotEntry(
            "the_hanged_man",
            description = "Sacrifice and suspension",
            uprightTitle = "The Hanged Man - Upright",
            uprightText = "Sacrifice brings purpose. Your fall speed decreases by 30%% as you drift " +
                    "gently downward. Taking over 5 hearts of damage channels 100 altar power per " +
                    "heart to the nearest altar within 16 blocks.",
            reversedTitle = "The Hanged Man - Reversed",
            reversedText = "You cannot let go of anything. Items refuse to leave your grasp—dropping " +
                    "and throwing becomes impossible. Complete attachment binds you."
        ).withParent(tarotReading)
            .gatedBy(WitcheryResearchNodes.TAROT_READING_VIEWED)
        // The Hanged Man (13) mirrors Strength (9), as 22 minus 13 is 9.
        layout().entry(theHangedMan).at(-4, 4)

        val death = tarotEntry(
            "death",
            description = "Transformation and endings",
            uprightTitle = "Death - Upright",
            uprightText = "Transformation through endings. Kills on summonable creatures have 5%% " +
                    "chance to raise them as 24-hour ethereal servants. Each dawn purges all " +
                    "negative effects. Death renews.",
            reversedTitle = "Death - Reversed",
            reversedText = "Decay consumes you. Hunger drains constantly (0.5 exhaustion every 10 " +
                    "seconds). At nightfall, 15%% chance Death itself manifests to claim your soul. " +
                    "This card expires upon summoning."
        ).withParent(tarotReading)
            .gatedBy(WitcheryResearchNodes.TAROT_READING_VIEWED)
        // Death (14) at (-5, 3) mirrors the Chariot (8) at (5, 3).
        layout().entry(death).at(-5, 3)

        val temperance = tarotEntry(
            "temperance",
            description = "Balance and moderation",
            uprightTitle = "Temperance - Upright",
            uprightText = "Perfect balance restores harmony. When below half health, you slowly " +
                    "regenerate 0.5 hearts every 2 seconds. Water grants Water Breathing. Brews " +
                    "last longer. Moderation brings peace.",
            reversedTitle = "Temperance - Reversed",
            reversedText = "Excess and imbalance plague all actions. Effects feel unstable and " +
                    "unpredictable. Moderation utterly fails."
        ).withParent(tarotReading)
            .gatedBy(WitcheryResearchNodes.TAROT_READING_VIEWED)
        layout().entry(temperance).at(-6, 2)

        val theDevil = tarotEntry(
            "the_devil",
            description = "Bondage and temptation",
            uprightTitle = "The Devil - Upright",
            uprightText = "Dark power demands sacrifice. Attack damage increases by 2 hearts, but " +
                    "max health decreases by 1 heart. Devastating strength comes at the cost of vitality.",
            reversedTitle = "The Devil - Reversed",
            reversedText = "Breaking free from bondage. Every 30 seconds, all negative effects are " +
                    "cleansed, but you lose 5 experience levels with each purge. Freedom costs dearly."
        ).withParent(tarotReading)
            .gatedBy(WitcheryResearchNodes.TAROT_READING_VIEWED)
        // The Devil (16) at (-7, 1) mirrors the Hierophant (6) at (7, 1).
        layout().entry(theDevil).at(-7, 1)

        val theTower = tarotEntry(
            "the_tower",
            description = "Sudden upheaval",
            uprightTitle = "The Tower - Upright",
            uprightText = "Chaos incarnate awaits. Breaking blocks has a 5%% chance to trigger small " +
                    "explosions. Rarely (0.1%% per tick), Baba Yaga manifests without warning. " +
                    "Catastrophic revelation strikes. This card expires upon summoning.",
            reversedTitle = "The Tower - Reversed",
            reversedText = "Fear of change paralyzes completely. Upheaval never comes, but neither " +
                    "does growth. Stagnation festers in stillness."
        ).withParent(tarotReading)
            .gatedBy(WitcheryResearchNodes.TAROT_READING_VIEWED)
        layout().entry(theTower).at(-7, -1)

        val theStar = tarotEntry(
            "the_star",
            description = "Hope and guidance",
            uprightTitle = "The Star - Upright",
            uprightText = "Hope illuminates the darkness. At night under open sky, you slowly " +
                    "regenerate 0.5 hearts every 2 seconds. Each nightfall fully restores health " +
                    "and purges negative effects. Stars guide the faithful.",
            reversedTitle = "The Star - Reversed",
            reversedText = "Hope fades to despair. Constant hunger drains 0.5 exhaustion every 5 " +
                    "seconds as your guiding light dims. Stars fall from heaven."
        ).withParent(tarotReading)
            .gatedBy(WitcheryResearchNodes.TAROT_READING_VIEWED)
        // The Star (18) at (-6, -2) mirrors the Empress (4).
        layout().entry(theStar).at(-6, -2)

        val theMoon = tarotEntry(
            "the_moon",
            description = "Illusion and the subconscious",
            uprightTitle = "The Moon - Upright",
            uprightText = "Embrace the shadows completely. Perpetual night vision pierces darkness. " +
                    "Each nightfall grants 10 minutes of Speed II. At night, hostile mobs lose " +
                    "track of you (30%% chance every 4 seconds). The moon blesses its children.",
            reversedTitle = "The Moon - Reversed",
            reversedText = "Harsh daylight overwhelms your senses. During daytime, 5%% chance every " +
                    "5 seconds to suffer 5 seconds of Blindness as clarity obscures truth."
        ).withParent(tarotReading)
            .gatedBy(WitcheryResearchNodes.TAROT_READING_VIEWED)
        layout().entry(theMoon).at(-5, -3)

        val theSun = tarotEntry(
            "the_sun",
            description = "Vitality and success",
            uprightTitle = "The Sun - Upright",
            uprightText = "Radiant energy fills you completely. Each dawn brings full restoration " +
                    "of health, hunger, and saturation, plus Regeneration II and Strength for 1 " +
                    "minute. Daylight provides passive healing (0.5 hearts every 3 seconds). The " +
                    "sun's blessing is absolute.",
            reversedTitle = "The Sun - Reversed",
            reversedText = "The sun scorches mercilessly. Under open sky during daytime, you " +
                    "accumulate sun exposure that deals 2 hearts of damage per second when the " +
                    "meter fills. Like vampires, you burn in sunlight. Shadows become sanctuary."
        ).withParent(tarotReading)
            .gatedBy(WitcheryResearchNodes.TAROT_READING_VIEWED)
        // The Sun (20) at (-4, -4) mirrors the Magician (2).
        layout().entry(theSun).at(-4, -4)

        val judgement = tarotEntry(
            "judgement",
            description = "Rebirth and reckoning",
            uprightTitle = "Judgement - Upright",
            uprightText = "Rise from the ashes. When lethal damage strikes, 50%% chance Judgement " +
                    "spares you at 1 health with Regeneration III, Fire Resistance, and Resistance " +
                    "II for 10 seconds. Kills restore 1 heart. Divine mercy is finite—this card " +
                    "expires after saving you.",
            reversedTitle = "Judgement - Reversed",
            reversedText = "Past sins haunt relentlessly. Each kill inflicts 2 hearts of magical " +
                    "damage upon yourself. Blood guilt weighs heavy on the damned."
        ).withParent(tarotReading)
            .gatedBy(WitcheryResearchNodes.TAROT_READING_VIEWED)
        // Judgement (21) at (-2, -5) mirrors the Fool (1) at (2, -5).
        layout().entry(judgement).at(-2, -5)

        // The World is the last key in cardNumbers, so its icon resolves to 22.png.
        val theWorld = tarotEntry(
            "the_world",
            description = "Completion and wholeness",
            uprightTitle = "The World - Upright",
            uprightText = "Everything exists in perfect harmony. Permanent Speed, Haste, Luck, " +
                    "and Regeneration flow through you. Each dawn brings 10 experience levels. " +
                    "Breaking blocks has 10%% chance for bonus drops. Perfection achieved.",
            reversedTitle = "The World - Reversed",
            reversedText = "Scattered and incomplete. Every 30 seconds, a random debuff (Slowness, " +
                    "Mining Fatigue, Weakness, or Unluck) afflicts you for 10 seconds as harmony " +
                    "fractures. Wholeness eludes your grasp."
        ).withParent(tarotReading)
            .gatedBy(WitcheryResearchNodes.TAROT_READING_VIEWED)
        // The World sits at (0, -5), between Judgement at (-2, -5) and the Fool at (2, -5),
        // closing the ring on the axis.
        layout().entry(theWorld).at(0, -5)
    }

    /**
     * Takes the category model from the parent class's setup and chains on a parallax background
     * texture. It then sets the "tarot" advancement gate as the category's condition, the same
     * gate given to the reading entry in generateEntries.
     */
    override fun additionalSetup(category: BookCategoryModel?): BookCategoryModel? =
        super.additionalSetup(category)
            .withBackground(Witchery.id("textures/gui/modonomicon/parallax.png"))
            .withCondition(WitcheryAdvancementGates.gate(Witchery.id("tarot")))
}
