/*
 * Renders witches' robes with WitchesRobesModel and colors them: the BABA_YAGAS_HAT item gets a
 * fixed color constant, and every other stack gets the black dye color. getGenericArmorModel
 * resolves the stack's equippable slot, reuses or bakes the model cached for it, copies pose data
 * from the vanilla humanoid model, hides all parts, then re-enables the parts for that slot. baba1
 * and baba2 are shown only for the hat item in the HEAD slot.
 */
package dev.evveto.witchery.client.model.equipment

import dev.evveto.witchery.core.registry.WitcheryItems
import net.minecraft.client.Minecraft
import net.minecraft.client.model.HumanoidModel
import net.minecraft.client.model.Model
import net.minecraft.client.resources.model.EquipmentClientInfo
import net.minecraft.core.component.DataComponents
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.item.DyeColor
import net.minecraft.world.item.ItemStack
import net.neoforged.neoforge.client.ClientHooks
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions

class WitchesRobesClientExtensions : IClientItemExtensions {

    /**
     * Holds one model per slot, filled lazily by getOrCreateModel and shared by every call on this
     * instance.
     */
    private val models = mutableMapOf<EquipmentSlot, WitchesRobesModel>()

    private fun getOrCreateModel(slot: EquipmentSlot): WitchesRobesModel {
        return models.getOrPut(slot) {
            val root = Minecraft.getInstance().entityModels.bakeLayer(WitchesRobesModel.LAYER_LOCATION)
            WitchesRobesModel(root).apply {
                head.visible = false
                hat.visible = false
                body.visible = false
                rightArm.visible = false
                leftArm.visible = false
                rightLeg.visible = false
                leftLeg.visible = false
                baba1.visible = false
                baba2.visible = false
            }
        }
    }



    override fun getArmorLayerTintColor(
        stack: ItemStack,
        layer: EquipmentClientInfo.Layer,
        layerIdx: Int,
        fallbackColor: Int
    ): Int {
        // The color is chosen per stack, regardless of the layer index or fallback color.
        return if (stack.`is`(WitcheryItems.BABA_YAGAS_HAT.get())) 0xFFFFFFFF.toInt() else DyeColor.BLACK.textureDiffuseColor
    }

    override fun getGenericArmorModel(
        itemStack: ItemStack,
        layerType: EquipmentClientInfo.LayerType,
        original: Model<*>
    ): Model<*> {
        val slot = itemStack.get(DataComponents.EQUIPPABLE)?.slot() ?: return original
        // Checked before the slot switch; it only matters for HEAD, where it drives baba1 and
        // baba2.
        val isBabaHat = itemStack.`is`(WitcheryItems.BABA_YAGAS_HAT.get())

        val armor = getOrCreateModel(slot)

        if (original is HumanoidModel<*>) {
            ClientHooks.copyModelProperties(original, armor)
        }

        // Reset after the property copy, so flags set by a previous call on this cached model
        // cannot carry into this one.
        armor.head.visible = false
        armor.hat.visible = false
        armor.body.visible = false
        armor.rightArm.visible = false
        armor.leftArm.visible = false
        armor.rightLeg.visible = false
        armor.leftLeg.visible = false
        armor.baba1.visible = false
        armor.baba2.visible = false



        when (slot) {
            EquipmentSlot.HEAD -> {
                armor.head.visible = true
                armor.baba1.visible = isBabaHat
                armor.baba2.visible = isBabaHat
            }
            EquipmentSlot.CHEST -> {
                armor.body.visible = true
                armor.rightArm.visible = true
                armor.leftArm.visible = true
            }

            // LEGS and FEET show the same two leg parts, so a leg item and a feet item each draw
            // the full legs on their own model.
            EquipmentSlot.LEGS -> {
                armor.rightLeg.visible = true
                armor.leftLeg.visible = true
            }
            EquipmentSlot.FEET -> {
                armor.rightLeg.visible = true
                armor.leftLeg.visible = true
            }
            else -> {

            }
        }

        return armor
    }

    companion object {
        val INSTANCE = WitchesRobesClientExtensions()
    }

}
