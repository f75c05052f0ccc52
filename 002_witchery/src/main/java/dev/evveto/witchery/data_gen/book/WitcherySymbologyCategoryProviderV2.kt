/*
 * Generates the Symbology category of the Witchery Modonomicon book at data-generation time,
 * supplying its name, icon, id, background and unlock condition. generateEntries builds one entry
 * per spell through the shared entry builder. Each entry gets a description, a titled text, and a
 * symbologySpell call with the Witchery.id of the same name; it is then generated and gated by
 * WitcheryAdvancementGates. Entries are placed with layout() on a grid of two rows. Most use fixed
 * coordinates, and two are stacked relative to a parent entry. The category and every entry build
 * their gate from CATEGORY_ID, so all of them share one gate id.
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

class WitcherySymbologyCategoryProviderV2(parent: ModonomiconProviderBase) :
    CategoryProvider(parent) {

    override fun categoryName(): String = "Symbology"

    override fun categoryIcon(): BookIconModel =
        BookIconModel.create(WitcheryItems.ENT_TWIG.get())

    override fun categoryId(): String = CATEGORY_ID

    /**
     * CATEGORY_ID serves as the category id returned by categoryId() and as the path of the gate
     * id, so renaming it changes both.
     */
    companion object {
        const val CATEGORY_ID: String = "symbology"
    }

    /**
     * Starts from the parent's setup, then adds the parallax background and a condition from
     * WitcheryAdvancementGates.gate. That gate is keyed on the category id, so the category shows
     * under the same gate its entries use.
     */
    override fun additionalSetup(category: BookCategoryModel?): BookCategoryModel {
        return super.additionalSetup(category).withBackground(
            Witchery.id("textures/gui/modonomicon/parallax.png")
        ).withCondition(WitcheryAdvancementGates.gate(Witchery.id(CATEGORY_ID)))

    }

    /**
     * Every entry repeats one pattern: build it with entry(id, icon), call generate(), then
     * gatedBy the category gate. Each result is kept in a val so that layout() can place it, and
     * so that later entries can name it as a parent.
     */
    override fun generateEntries() {
        // The entry id, the last path segment of the Witchery.id passed to symbologySpell, and the
        // val name all match. A new spell should keep these three in step.
        val clearSkies = entry("clear_skies", ItemStackTemplate(Items.FEATHER)) {
            description("I don't like rain")
            text("Clear Skies", "The rain will clear away.")
            symbologySpell(Witchery.id("clear_skies"))
        }.generate().gatedBy(WitcheryAdvancementGates.gate(Witchery.id(CATEGORY_ID)))
        // Row 0 holds seven entries at x = 0 to 6. A new entry in this row needs a free x, or it
        // takes a cell already in use.
        layout().entry(clearSkies).at(0, 0)

        val muddledMind = entry("muddled_mind", ItemStackTemplate(Items.FERMENTED_SPIDER_EYE)) {
            description("Good old nausea")
            text("Muddled Mind", "Gives the target Nausea.")
            symbologySpell(Witchery.id("muddled_mind"))
        }.generate().gatedBy(WitcheryAdvancementGates.gate(Witchery.id(CATEGORY_ID)))
        layout().entry(muddledMind).at(1, 0)

        val wrestFree = entry("wrest_free", ItemStackTemplate(Items.SHEARS)) {
            description("Drop it like its hot")
            text("Wrest Free", "The target loses their grip and drops the item in hand.")
            symbologySpell(Witchery.id("wrest_free"))
        }.generate().gatedBy(WitcheryAdvancementGates.gate(Witchery.id(CATEGORY_ID)))
        layout().entry(wrestFree).at(2, 0)

        val forceShove = entry("force_shove", ItemStackTemplate(Items.PISTON)) {
            description("Force Push was taken")
            text("Force Shove", "Gently forces the target to back off.")
            symbologySpell(Witchery.id("force_shove"))
        }.generate().gatedBy(WitcheryAdvancementGates.gate(Witchery.id(CATEGORY_ID)))
        layout().entry(forceShove).at(3, 0)

        val propulsion = entry("propulsion", ItemStackTemplate(Items.WIND_CHARGE)) {
            description("Force fly")
            text("Propulsion", "Sends the caster flying, fall damage immunity once.")
            symbologySpell(Witchery.id("propulsion"))
        }.generate().withParent(forceShove).gatedBy(WitcheryAdvancementGates.gate(Witchery.id(CATEGORY_ID)))
        // Placed relative to forceShove at offset 2 rather than at fixed coordinates. Moving
        // forceShove from (3, 0) therefore also moves propulsion.
        layout().entry(propulsion).above(forceShove, 2)

        val snuffLight = entry("snuff_light", ItemStackTemplate(Items.CANDLE)) {
            description("Let there be no light")
            text("Snuff Light", "Breaks all light sources in close vicinity.")
            symbologySpell(Witchery.id("snuff_light"))
        }.generate().gatedBy(WitcheryAdvancementGates.gate(Witchery.id(CATEGORY_ID)))
        layout().entry(snuffLight).at(4, 0)

        val lightEater = entry("light_eater", ItemStackTemplate(Items.GLOWSTONE)) {
            description("Let there be no light, and give it to me")
            text("Light Eater", "Shoots a projectile which breaks all light sources and sends them towards your.")
            symbologySpell(Witchery.id("light_eater"))
        }.generate().withParent(snuffLight).gatedBy(WitcheryAdvancementGates.gate(Witchery.id(CATEGORY_ID)))
        // Positioned relative to snuffLight at (4, 0) with offset 2, so it follows snuffLight if
        // that entry moves.
        layout().entry(lightEater).above(snuffLight, 2)

        val bindingStep = entry("binding_step", ItemStackTemplate(Items.LEAD)) {
            description("Dont work on immortal snails")
            text("Binding Step", "Slows the target down.")
            symbologySpell(Witchery.id("binding_step"))
        }.generate().gatedBy(WitcheryAdvancementGates.gate(Witchery.id(CATEGORY_ID)))
        layout().entry(bindingStep).at(5, 0)

        val daze = entry("daze", ItemStackTemplate(Items.PUFFERFISH)) {
            description("-1 draw")
            text("Daze", "Slows and weakens the target.")
            symbologySpell(Witchery.id("daze"))
        }.generate().gatedBy(WitcheryAdvancementGates.gate(Witchery.id(CATEGORY_ID)))
        layout().entry(daze).at(6, 0)

        val earthBore = entry("earth_bore", ItemStackTemplate(Items.IRON_PICKAXE)) {
            description("Geology rocks!")
            text("Earth Bore", "Breaks a single block.")
            symbologySpell(Witchery.id("earth_bore"))
        }.generate().gatedBy(WitcheryAdvancementGates.gate(Witchery.id(CATEGORY_ID)))
        // Row 1 begins here, with x running from 0 to 5 and one column fewer than row 0.
        layout().entry(earthBore).at(0, 1)

        val thornPrick = entry("thorn_prick", ItemStackTemplate(Items.SWEET_BERRIES)) {
            description("Stings so bad")
            text("Thorn Prick", "Applies small damage to the target.")
            symbologySpell(Witchery.id("thorn_prick"))
        }.generate().gatedBy(WitcheryAdvancementGates.gate(Witchery.id(CATEGORY_ID)))
        layout().entry(thornPrick).at(1, 1)

        val graspingPull = entry("grasping_pull", ItemStackTemplate(Items.FISHING_ROD)) {
            description("Force Pull was taken")
            text("Grasping Pull", "Drags the target towards you.")
            symbologySpell(Witchery.id("grasping_pull"))
        }.generate().gatedBy(WitcheryAdvancementGates.gate(Witchery.id(CATEGORY_ID)))
        layout().entry(graspingPull).at(2, 1)

        val waterCall = entry("water_call", ItemStackTemplate(Items.WATER_BUCKET)) {
            description("Great on a hot summer day")
            text("Water Call", "Conjure a block of water")
            symbologySpell(Witchery.id("water_call"))
        }.generate().gatedBy(WitcheryAdvancementGates.gate(Witchery.id(CATEGORY_ID)))
        layout().entry(waterCall).at(3, 1)

        val mendFlesh = entry("mend_flesh", ItemStackTemplate(Items.GOLDEN_APPLE)) {
            description("Illegal in some countries")
            text("Mend Flesh", "Perform a small heal on yourself at the cost of food.")
            symbologySpell(Witchery.id("mend_flesh"))
        }.generate().gatedBy(WitcheryAdvancementGates.gate(Witchery.id(CATEGORY_ID)))
        layout().entry(mendFlesh).at(4, 1)

        val kindle = entry("kindle", ItemStackTemplate(Items.FLINT_AND_STEEL)) {
            description("Magical flint and steel")
            text("Kindle", "Set the target block ablaze.")
            symbologySpell(Witchery.id("kindle"))
        }.generate().gatedBy(WitcheryAdvancementGates.gate(Witchery.id(CATEGORY_ID)))
        // kindle ends row 1 at x = 5. The next free cell in this row is (6, 1).
        layout().entry(kindle).at(5, 1)

    }
}
