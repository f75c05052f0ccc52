/*
 * Renders vampire armor with VampireArmorModel, keeping one cached instance per equipment slot.
 * getGenericArmorModel takes the slot from the stack's equippable component, fetches or bakes that
 * slot's model, and copies pose data from the vanilla humanoid model. It then sets part visibility
 * from the slot alone.
 */
package dev.evveto.witchery.client.model.equipment

import net.minecraft.client.Minecraft
import net.minecraft.client.model.HumanoidModel
import net.minecraft.client.model.Model
import net.minecraft.client.resources.model.EquipmentClientInfo
import net.minecraft.core.component.DataComponents
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.item.ItemStack
import net.neoforged.neoforge.client.ClientHooks
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions

class VampireArmorClientExtensions : IClientItemExtensions {

    private val models = mutableMapOf<EquipmentSlot, VampireArmorModel>()

    /**
     * getOrPut bakes the layer only when the slot has no entry yet, so baking needs the client's
     * entity models to be loaded.
     */
    private fun getOrCreateModel(slot: EquipmentSlot): VampireArmorModel {
        return models.getOrPut(slot) {
            val root = Minecraft.getInstance().entityModels.bakeLayer(VampireArmorModel.LAYER_LOCATION)
            VampireArmorModel(root).apply {
                head.visible = false
                hat.visible = false
                body.visible = false
                rightArm.visible = false
                leftArm.visible = false
                rightLeg.visible = false
                leftLeg.visible = false
            }
        }
    }



    override fun getGenericArmorModel(
        itemStack: ItemStack,
        layerType: EquipmentClientInfo.LayerType,
        original: Model<*>
    ): Model<*> {
        // Returns the vanilla model untouched when the stack has no equippable component.
        val slot = itemStack.get(DataComponents.EQUIPPABLE)?.slot() ?: return original


        val armor = getOrCreateModel(slot)

        if (original is HumanoidModel<*>) {
            ClientHooks.copyModelProperties(original, armor)
        }

        armor.head.visible = false
        armor.hat.visible = false
        armor.body.visible = false
        armor.rightArm.visible = false
        armor.leftArm.visible = false
        armor.rightLeg.visible = false
        armor.leftLeg.visible = false

        // Each comparison sets its part outright. For CHEST, the body and both arms become visible
        // while the head and legs stay false. LEGS shows nothing, and hat stays hidden for every
        // slot.
        armor.head.visible = slot == EquipmentSlot.HEAD
        armor.body.visible = slot == EquipmentSlot.CHEST
        armor.leftArm.visible = slot == EquipmentSlot.CHEST
        armor.rightArm.visible = slot == EquipmentSlot.CHEST
        armor.leftLeg.visible = slot == EquipmentSlot.FEET
        armor.rightLeg.visible = slot == EquipmentSlot.FEET

        return armor
    }

    companion object {
        val INSTANCE = VampireArmorClientExtensions()
    }

}
