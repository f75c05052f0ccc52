package dev.evveto.witchery.feature.poppet

import dev.evveto.witchery.content.item.poppet.VampiricPoppetItem
import dev.evveto.witchery.core.registry.WitcheryItems
import net.neoforged.bus.api.SubscribeEvent
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent

/**
 * Where the poppets act on their owners' harm: a vampiric poppet shares the harm with its partner,
 * a death protection poppet is used up in its owner's place.
 */
object PoppetEventHandler {

    /** Set while a vampiric poppet hurts the partner, so that harm is not sent back through the same poppet. */
    private var redirecting = false

    @SubscribeEvent
    fun onIncomingDamage(event: LivingIncomingDamageEvent) {
        if (redirecting) return
        val found = PoppetSearcher.findFirst<VampiricPoppetItem>(event.entity) ?: return
        redirecting = true
        try {
            event.amount = (found.stack.item as VampiricPoppetItem).tryRedirect(found, event.entity, event.source, event.amount)
        } finally {
            redirecting = false
        }
    }

    /** The owner lives on with one health; the poppet breaks. */
    @SubscribeEvent
    fun onDeath(event: LivingDeathEvent) {
        val owner = event.entity
        val found = PoppetSearcher.findAllProtection(owner).firstOrNull { it.stack.`is`(WitcheryItems.DEATH_PROTECTION_POPPET.get()) } ?: return
        PoppetSearcher.damagePoppet(found, owner)
        owner.health = 1f
        event.isCanceled = true
    }
}
