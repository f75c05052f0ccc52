package dev.evveto.witchery.content.entity

import dev.evveto.witchery.content.item.poppet.PoppetItem
import dev.evveto.witchery.content.sigil.SigilOfVoodooWard
import dev.evveto.witchery.core.registry.WitcheryDataComponents
import dev.evveto.witchery.core.registry.WitcheryEntityTypes
import dev.evveto.witchery.feature.poppet.PoppetSearcher
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.item.ItemEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level

/**
 * A thrown voodoo poppet. While it lies in water, the entity it is bound to (in this level) drowns:
 * it takes drowning damage once a second, and each time the poppet wears by one. A voodoo protection
 * poppet on the target, or a completed voodoo ward near a target player, keeps it from harm.
 */
class VoodooPoppetEntity(type: EntityType<out VoodooPoppetEntity>, level: Level) : ItemEntity(type, level) {

    constructor(level: Level, x: Double, y: Double, z: Double, stack: ItemStack) : this(WitcheryEntityTypes.VOODOO_POPPET.get(), level) {
        setPos(x, y, z)
        item = stack
    }

    override fun tick() {
        super.tick()
        val level = level() as? ServerLevel ?: return
        if (tickCount % DROWN_INTERVAL != 0 || !isInWater) return
        val uuid = item.get(WitcheryDataComponents.POPPET_BINDING.get())?.primary ?: return
        val target = level.getEntity(uuid) as? LivingEntity ?: return
        if (PoppetSearcher.hasVoodooProtectionPoppet(target) || target is Player && SigilOfVoodooWard.protects(level, target)) return
        target.hurtServer(level, level.damageSources().drown(), 1f)
        (item.item as? PoppetItem)?.damagePoppet(item, target)
    }

    companion object {
        const val DROWN_INTERVAL = 20
    }
}
