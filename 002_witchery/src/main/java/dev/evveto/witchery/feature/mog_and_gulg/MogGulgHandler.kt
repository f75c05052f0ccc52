/*
 * Gives players who wear the MOGS_QUIVER or GULGS_GURDLE curios extra combat effects, using
 * handlers on the mod's event bus. Once a second, a player tick grants brief Resistance when
 * another player within range wears the same curio. A bare-handed melee hit by a gurdle wearer
 * deals fixed damage and launches the target upward. Arrows shot by a quiver wearer are sped up
 * and tagged when they spawn, and the damage handler reads that tag to add airborne bonus damage
 * and Weakness. hasCurio is the shared check behind all of these.
 */
package dev.evveto.witchery.feature.mog_and_gulg

import dev.evveto.witchery.core.registry.WitcheryDataAttachments
import dev.evveto.witchery.core.registry.WitcheryItems
import net.minecraft.world.effect.MobEffectInstance
import net.minecraft.world.effect.MobEffects
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.entity.projectile.AbstractArrow
import net.minecraft.world.item.Item
import net.minecraft.world.phys.Vec3
import net.neoforged.bus.api.SubscribeEvent
import net.neoforged.fml.common.EventBusSubscriber
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent
import net.neoforged.neoforge.event.tick.PlayerTickEvent
import top.theillusivec4.curios.api.CuriosApi

@EventBusSubscriber(modid = "witchery")
object MogGulgHandler {
    /**
     * inflate grows the box by 10 blocks on every side of the player's hitbox, so the range is a
     * box, not a sphere.
     */
    private const val SYNERGY_RADIUS = 10.0
    /**
     * 60 ticks is three seconds, longer than the 20-tick check interval, so Resistance stays
     * unbroken while the condition holds.
     */
    private const val EFFECT_DURATION = 60
    private const val PUNCH_DAMAGE = 4.0f
    private const val LAUNCH_POWER = 0.9
    private const val SPEED_MULTIPLIER = 1.8
    private const val AIRBORNE_DAMAGE_BONUS = 6.0f
    private const val WEAKNESS_DURATION = 100

    /**
     * Returns false when the entity has no curios inventory; otherwise true if any slot holds the
     * item.
     */
    fun hasCurio(entity: LivingEntity, item: Item): Boolean {
        val optionalHandler = CuriosApi.getCuriosInventory(entity)
        if (optionalHandler.isEmpty) return false
        
        val handler = optionalHandler.get()
        return handler.findFirstCurio(item).isPresent
    }

    @SubscribeEvent
    fun onPlayerTick(event: PlayerTickEvent.Post) {
        val player = event.entity
        if (player.level().isClientSide) return

        // Only check once per second
        if (player.tickCount % 20 != 0) return

        val hasQuiver = hasCurio(player, WitcheryItems.MOGS_QUIVER.get())
        val hasGurdle = hasCurio(player, WitcheryItems.GULGS_GURDLE.get())

        if (!hasQuiver && !hasGurdle) return

        val box = player.boundingBox.inflate(SYNERGY_RADIUS)
        val nearbyPlayers = player.level().getEntitiesOfClass(Player::class.java, box)

        var shouldApply = false

        // Resistance is granted when another nearby player wears the same curio
        for (other in nearbyPlayers) {
            // The search box always contains the player itself, so skipping it stops a lone wearer
            // from granting itself Resistance.
            if (other == player) continue

            if (hasQuiver && hasCurio(other, WitcheryItems.MOGS_QUIVER.get())) {
                shouldApply = true
            }
            if (hasGurdle && hasCurio(other, WitcheryItems.GULGS_GURDLE.get())) {
                shouldApply = true
            }
        }

        if (shouldApply) {
            // Amplifier 0 means Resistance I; the flags make it ambient and hide its particles.
            player.addEffect(MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, EFFECT_DURATION, 0, true, false))
        }
    }

    @SubscribeEvent
    fun onGurdlePunch(event: LivingDamageEvent.Pre) {
        val source = event.source
        val attacker = source.entity
        // Requiring the direct entity to be the player limits this to melee, since ranged hits
        // have the projectile as direct entity.
        if (attacker !is Player || source.directEntity != attacker) return

        val heldItem = attacker.mainHandItem
        if (!heldItem.isEmpty) return

        if (!hasCurio(attacker, WitcheryItems.GULGS_GURDLE.get())) return

        // This replaces the hit's damage with a fixed 4 rather than adding to it.
        event.newDamage = PUNCH_DAMAGE

        val target = event.entity
        val motion = target.deltaMovement
        // Horizontal motion is kept and vertical velocity is set to 0.9; hurtMarked flags the
        // changed velocity to be sent to clients.
        target.deltaMovement = Vec3(motion.x, LAUNCH_POWER, motion.z)
        target.hurtMarked = true
    }

    @SubscribeEvent
    fun onArrowJoin(event: EntityJoinLevelEvent) {
        if (event.level.isClientSide) return
        val entity = event.entity
        if (entity !is AbstractArrow) return

        val owner = entity.owner
        if (owner !is Player) return

        if (!hasCurio(owner, WitcheryItems.MOGS_QUIVER.get())) return

        val motion = entity.deltaMovement
        // Every component is scaled by 1.8, so a speed of 3.0 becomes 5.4.
        entity.deltaMovement = motion.scale(SPEED_MULTIPLIER)
        entity.hurtMarked = true

        // Mark the arrow so its hit can be recognised in onArrowDamage
        entity.setData(WitcheryDataAttachments.QUIVER_ARROW_ATTACHMENT, true)
    }

    @SubscribeEvent
    fun onArrowDamage(event: LivingDamageEvent.Pre) {
        val source = event.source
        val directEntity = source.directEntity
        if (directEntity !is AbstractArrow) return

        if (!directEntity.getData(WitcheryDataAttachments.QUIVER_ARROW_ATTACHMENT)) return

        val target = event.entity

        // A target not on the ground takes 6 more, e.g. 9 becomes 15; it adds to newDamage, so it
        // stacks on earlier changes.
        if (!target.onGround()) {
            event.newDamage += AIRBORNE_DAMAGE_BONUS
        }

        target.addEffect(MobEffectInstance(MobEffects.WEAKNESS, WEAKNESS_DURATION, 0))
    }
}
