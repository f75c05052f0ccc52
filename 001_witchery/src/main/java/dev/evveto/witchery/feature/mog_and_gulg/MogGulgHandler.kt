/*
 * Gives two Curios items their combat effects by reacting to game events. The quiver speeds up and
 * tags each arrow its wearer adds to the world, and a tagged arrow's hit adds weakness and bonus
 * damage to targets off the ground. The gurdle turns an empty-handed direct hit into a fixed punch
 * that launches the target. Once per second, a wearer near another player wearing the same item
 * gets short resistance.
 */
package dev.evveto.witchery.feature.mog_and_gulg

import dev.evveto.witchery.core.registry.WitcheryDataAttachments
import dev.evveto.witchery.core.registry.WitcheryItems
import net.minecraft.world.effect.MobEffectInstance
import net.minecraft.world.effect.MobEffects
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.entity.projectile.arrow.AbstractArrow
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

    private const val SYNERGY_RADIUS = 10.0
    private const val EFFECT_DURATION = 60
    private const val PUNCH_DAMAGE = 4.0f
    private const val LAUNCH_POWER = 0.9
    private const val SPEED_MULTIPLIER = 1.8
    private const val AIRBORNE_DAMAGE_BONUS = 6.0f
    private const val WEAKNESS_DURATION = 100

    /**
     * Returns false when the entity has no Curios inventory; otherwise returns whether any slot
     * holds the given item.
     */
    fun hasCurio(entity: LivingEntity, item: Item): Boolean {
        val optionalHandler = CuriosApi.getCuriosInventory(entity)
        if (optionalHandler.isEmpty) return false
        return optionalHandler.get().findFirstCurio(item).isPresent
    }

    @SubscribeEvent
    fun onPlayerTick(event: PlayerTickEvent.Post) {
        val player = event.entity
        if (player.level().isClientSide) return
        // Only check once per second
        if (player.tickCount % 20 != 0) return

        val hasQuiver = hasCurio(player, WitcheryItems.MOGS_QUIVER.get())
        val hasGurdle = hasCurio(player, WitcheryItems.GULGS_GURDLE.get())

        // Players wearing neither item skip the nearby-player search.
        if (!hasQuiver && !hasGurdle) return

        // The box reaches 10 blocks past the player's bounding box on each side, so the area is a
        // cube, not a sphere.
        val aabb = player.boundingBox.inflate(SYNERGY_RADIUS)
        var grantsResistance = false

        // A nearby player wearing the same curio grants resistance
        for (other in player.level().getEntitiesOfClass(Player::class.java, aabb)) {
            // The search box also contains the player itself, which would otherwise always match
            // its own curio.
            if (other == player) continue

            if (hasQuiver && hasCurio(other, WitcheryItems.MOGS_QUIVER.get())) {
                grantsResistance = true
            }

            if (hasGurdle && hasCurio(other, WitcheryItems.GULGS_GURDLE.get())) {
                grantsResistance = true
            }
        }

        if (grantsResistance) {
            // The 60-tick effect outlasts the 20-tick check interval, so it stays unbroken while
            // the condition holds; amplifier 0 is level I, ambient, without particles.
            player.addEffect(MobEffectInstance(MobEffects.RESISTANCE, EFFECT_DURATION, 0, true, false))
        }
    }

    @SubscribeEvent
    fun onGurdlePunch(event: LivingDamageEvent.Pre) {
        val source = event.source
        val attacker = source.entity as? Player ?: return
        // Requiring the direct entity to be the attacker rules out projectiles and other indirect
        // damage.
        if (source.directEntity != attacker) return

        if (!attacker.mainHandItem.isEmpty) return
        if (!hasCurio(attacker, WitcheryItems.GULGS_GURDLE.get())) return

        // Replaces the damage instead of adding to it, so every qualifying punch deals exactly 4.
        event.newDamage = PUNCH_DAMAGE

        val target = event.entity
        val motion = target.deltaMovement
        // Keeps horizontal motion but sets vertical speed to 0.9; hurtMarked makes the server send
        // the new velocity to clients.
        target.deltaMovement = Vec3(motion.x, LAUNCH_POWER, motion.z)
        target.hurtMarked = true
    }

    @SubscribeEvent
    fun onArrowJoin(event: EntityJoinLevelEvent) {
        if (event.level.isClientSide) return
        val arrow = event.entity as? AbstractArrow ?: return
        val owner = arrow.owner as? Player ?: return

        if (!hasCurio(owner, WitcheryItems.MOGS_QUIVER.get())) return
        // Arrows loaded from saved chunks or already tagged are skipped, so each arrow is sped up
        // at most once.
        if (event.loadedFromDisk() || arrow.getData(WitcheryDataAttachments.QUIVER_ARROW_ATTACHMENT)) return

        val motion = arrow.deltaMovement
        // Scaling every component by 1.8 keeps the direction; a speed of 3.0 becomes 5.4.
        arrow.deltaMovement = motion.scale(SPEED_MULTIPLIER)
        arrow.hurtMarked = true

        // Mark the arrow so its hit can apply the quiver bonus
        arrow.setData(WitcheryDataAttachments.QUIVER_ARROW_ATTACHMENT, true)
    }

    @SubscribeEvent
    fun onArrowDamage(event: LivingDamageEvent.Pre) {
        val source = event.source
        val arrow = source.directEntity as? AbstractArrow ?: return

        // Only arrows tagged in onArrowJoin qualify, even if the shooter has since removed the
        // quiver.
        if (!arrow.getData(WitcheryDataAttachments.QUIVER_ARROW_ATTACHMENT)) return

        val target = event.entity
        if (!target.onGround()) {
            // Adds to the damage as it stands at this point; 5 becomes 11 against a target in the
            // air.
            event.newDamage += AIRBORNE_DAMAGE_BONUS
        }

        target.addEffect(MobEffectInstance(MobEffects.WEAKNESS, WEAKNESS_DURATION, 0))
    }
}
