package dev.evveto.witchery.feature.transformation

import dev.evveto.witchery.feature.transformation.TransformationPlayerAttachment.Form
import net.minecraft.world.entity.player.Player

/**
 * A player's shape: its own, a wolf's or a werewolf's. The form is kept in
 * TransformationPlayerAttachment, so it is saved and reaches the clients; taking one form leaves
 * the other.
 */
object TransformationHandler {

    fun isWolf(player: Player): Boolean = TransformationPlayerAttachment.getData(player).form == Form.WOLF

    fun isWerewolf(player: Player): Boolean = TransformationPlayerAttachment.getData(player).form == Form.WEREWOLF

    fun setWolfForm(player: Player) = setForm(player, Form.WOLF)

    fun setWereWolfForm(player: Player) = setForm(player, Form.WEREWOLF)

    /** Back to the player's own shape. */
    fun removeForm(player: Player) = setForm(player, Form.NONE)

    private fun setForm(player: Player, form: Form) {
        TransformationPlayerAttachment.setData(player, TransformationPlayerAttachment.Data(form))
    }
}
