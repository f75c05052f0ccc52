/*
 * Gives an item WitchesRobesModel rendering with a fixed light-blue tint. getGenericArmorModel
 * reads the stack's equippable slot, takes the cached model for that slot, copies pose data from
 * the vanilla humanoid model, hides every part, and then shows only the legs for FEET, so other
 * slots draw nothing. The per-slot model cache is state shared by every call on one instance.
 */
package dev.evveto.witchery.client.model.equipment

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

class IcyRobesClientExtensions : IClientItemExtensions {

    private val models = mutableMapOf<EquipmentSlot, WitchesRobesModel>()

    /**
     * Bakes a model on the first request for a slot and reuses that object afterwards; for
     * example, two FEET calls return the same model.
     */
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
        // Ignores the stack, layer and fallback, so every layer gets the same tint.
        return DyeColor.LIGHT_BLUE.textureDiffuseColor
    }

    override fun getGenericArmorModel(
        itemStack: ItemStack,
        layerType: EquipmentClientInfo.LayerType,
        original: Model<*>
    ): Model<*> {
        // A stack without an equippable component keeps the vanilla model and creates no cache
        // entry.
        val slot = itemStack.get(DataComponents.EQUIPPABLE)?.slot() ?: return original


        val armor = getOrCreateModel(slot)

        if (original is HumanoidModel<*>) {
            ClientHooks.copyModelProperties(original, armor)
        }

        // Runs after the property copy, so these flags, and not earlier calls on this shared
        // model, decide what is drawn.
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
        val INSTANCE = IcyRobesClientExtensions()
    }

}
