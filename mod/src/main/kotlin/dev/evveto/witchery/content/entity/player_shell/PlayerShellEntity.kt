package dev.evveto.witchery.content.entity.player_shell

import net.minecraft.server.level.ServerLevel
import net.minecraft.world.Containers
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.ai.attributes.AttributeSupplier
import net.minecraft.world.entity.ai.attributes.Attributes
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import java.util.UUID

/**
 * The body a player leaves behind while their spirit is away. It wears the player's equipment
 * and keeps the rest of what they carried ([items], by inventory slot) and the curios taken off them ([curios]) until
 * the player merges with it again; killed, it drops them.
 */
class PlayerShellEntity(type: EntityType<out PlayerShellEntity>, level: Level) : LivingEntity(type, level) {
    var owner: UUID? = null
    val shellType = ShellType.SLEEPING
    val items = mutableListOf<ItemStack>()
    val curios = mutableListOf<ItemStack>()

    override fun dropAllDeathLoot(level: ServerLevel, source: DamageSource) {
        (items + curios + EquipmentSlot.entries.map(::getItemBySlot)).filterNot { it.isEmpty }
            .forEach { Containers.dropItemStack(level, x, y, z, it) }
    }

    companion object {
        fun createAttributes(): AttributeSupplier.Builder = createLivingAttributes().add(Attributes.MAX_HEALTH, 20.0)
    }
}
