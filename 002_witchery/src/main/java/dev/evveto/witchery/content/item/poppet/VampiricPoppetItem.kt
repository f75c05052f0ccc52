package dev.evveto.witchery.content.item.poppet

import dev.evveto.witchery.core.api.PoppetLocation
import dev.evveto.witchery.core.registry.WitcheryDataComponents
import dev.evveto.witchery.feature.poppet.PoppetSearcher
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.level.block.Block

/**
 * Vampiric Poppet — activates from Inventory, Curios, or WORLD.
 * Binds two entities. When either bound entity takes damage, 75 % of that
 * damage is redirected to the other entity and the owner takes only 25 %.
 */
class VampiricPoppetItem(properties: Properties, block: Block) : PoppetItem(
    validLocations = setOf(PoppetLocation.INVENTORY, PoppetLocation.CURIOS, PoppetLocation.WORLD),
    bindingSlots = 2,
    properties = properties.durability(20),
    block = block
) {

    /**
     * Called when the owner is about to take damage.
     * Redirects 75 % of [amount] to the other bound entity and returns
     * the reduced remaining portion for the owner (25 %).
     */
    fun tryRedirect(found: PoppetSearcher.FoundPoppet, owner: LivingEntity, source: DamageSource, amount: Float): Float {
        // Both slots must be bound; otherwise the owner takes the full amount unchanged.
        val binding = found.stack.get(WitcheryDataComponents.POPPET_BINDING.get()) ?: return amount
        val primary  = binding.primary   ?: return amount
        val secondary = binding.secondary ?: return amount

        // Identify the partner
        val partnerUUID = if (owner.uuid == primary) secondary
                          else if (owner.uuid == secondary) primary
                          else return amount   // owner isn't part of this binding

        // The partner must be loaded in the owner's level; if it is not, nothing is redirected and
        // the poppet loses no durability.
        val partner = (owner.level() as? ServerLevel)
            ?.getEntity(partnerUUID) as? LivingEntity ?: return amount

        // The partner takes damage from the same source. For example, 8 damage sends 6 to the
        // partner and leaves 2 for the owner.
        partner.hurt(source, amount * 0.75f)
        // Durability is spent only when a redirect actually happens.
        PoppetSearcher.damagePoppet(found, owner)
        return amount * 0.25f
    }
}
