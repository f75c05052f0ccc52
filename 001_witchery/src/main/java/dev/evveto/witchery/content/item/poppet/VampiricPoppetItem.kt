/*
 * A two-slot poppet with 20 durability that may sit in the inventory, in curios or in the world,
 * and splits damage between its two bound entities. tryRedirect takes damage aimed at either bound
 * entity, deals 75% of it to the partner and spends poppet durability through PoppetSearcher. It
 * returns the remaining 25% for the owner to take. It returns the full amount unchanged when a
 * slot is unbound, the owner is not bound, the level is not a server level, or the partner is
 * missing or dead.
 */
package dev.evveto.witchery.content.item.poppet

import dev.evveto.witchery.core.api.PoppetLocation
import dev.evveto.witchery.core.registry.WitcheryDataComponents
import dev.evveto.witchery.feature.poppet.PoppetSearcher
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.level.block.Block

class VampiricPoppetItem(properties: Properties, block: Block) : PoppetItem(
    validLocations = setOf(PoppetLocation.INVENTORY, PoppetLocation.CURIOS, PoppetLocation.WORLD),
    bindingSlots = 2,
    properties.durability(20),
    block
) {

    fun tryRedirect(found: PoppetSearcher.FoundPoppet, owner: LivingEntity, source: DamageSource, amount: Float): Float {
        val binding = found.stack.get(WitcheryDataComponents.POPPET_BINDING.get()) ?: return amount
        val primary = binding.primary ?: return amount
        val secondary = binding.secondary ?: return amount

        if (owner.uuid != primary && owner.uuid != secondary) return amount
        val otherUUID = if (owner.uuid == primary) secondary else primary

        val serverLevel = owner.level() as? ServerLevel ?: return amount
        // Looks up online players first, then scans every server level for a living entity with
        // that UUID.
        val other = serverLevel.server.playerList.getPlayer(otherUUID)
            ?: serverLevel.server.allLevels.firstNotNullOfOrNull {
                it.getEntity(otherUUID) as? LivingEntity
            } ?: return amount

        if (!other.isAlive) return amount

        // The partner is hurt in its own level, falling back to the owner's level.
        val otherLevel = other.level() as? ServerLevel ?: serverLevel
        other.hurtServer(otherLevel, source, amount * 0.75f)
        PoppetSearcher.damagePoppet(found, owner)

        // For example, 8 damage gives 6 to the partner and leaves 2 for the owner.
        return amount * 0.25f
    }
}
