/*
 * Routes server-side game events for players who hold drawn tarot cards to each card's effect,
 * looking up every drawn card number in the registry and passing whether the card at that index is
 * reversed. Player state comes from TarotPlayerAttachment, whose drawnCards and reversedCards
 * lists are read in parallel by index, and a missing reversed entry counts as upright. The player
 * tick also keeps the last seen time of day per UUID so morning and nightfall hooks fire only when
 * that time crosses a boundary. Two handlers act directly instead of through a card hook: a
 * reversed Hanged Man blocks item tosses, and a reversed Tower near a crop stops it growing.
 */
package dev.evveto.witchery.content.tarot

import dev.evveto.witchery.core.registry.WitcheryTarotEffects
import net.minecraft.ChatFormatting
import net.minecraft.core.particles.ParticleTypes
import net.minecraft.network.chat.Component
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.item.enchantment.Enchantments
import net.minecraft.world.phys.AABB
import net.minecraft.world.phys.Vec3
import net.neoforged.bus.api.IEventBus
import net.neoforged.bus.api.SubscribeEvent
import net.neoforged.fml.common.EventBusSubscriber
import net.neoforged.neoforge.event.entity.item.ItemTossEvent
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent
import net.neoforged.neoforge.event.level.SleepFinishedTimeEvent
import net.neoforged.neoforge.event.level.block.BreakBlockEvent
import net.neoforged.neoforge.event.level.block.CropGrowEvent
import net.neoforged.neoforge.event.tick.PlayerTickEvent
import java.util.UUID

@EventBusSubscriber(modid = "witchery")
object TarotEffectEventHandler {

    /**
     * Block radius for the crop check: the search box is twice this on each side, and the distance
     * test compares against 16 * 16 = 256 squared blocks.
     */
    private const val STAGNATION_RADIUS = 16.0
    /** The time of day each player's tick last saw; the day and night checks compare against it. */
    private val lastDayTimes = HashMap<UUID, Long>()

    @SubscribeEvent
    fun onItemToss(event: ItemTossEvent) {
        val player = event.player
        val data = TarotPlayerAttachment.getData(player)

        if (data.drawnCards.isEmpty()) return

        // Stops at the first reversed Hanged Man found, so the item is handled and the message
        // sent at most once per toss.
        data.drawnCards.forEachIndexed { index, cardNumber ->
            val isReversed = data.reversedCards.getOrNull(index) ?: false

            if (cardNumber == (WitcheryTarotEffects.THE_HANGED_MAN.get() as TheHangedManEffect).cardNumber && isReversed) {
                // A copy of the stack goes back into the inventory; if that fails because there is
                // no room, the cancel is undone so the item still drops instead of vanishing, and
                // otherwise the dropped entity is discarded so the item does not exist twice.
                event.isCanceled = true

                val itemEntity = event.entity
                if (!player.inventory.add(itemEntity.item.copy())) {
                    event.isCanceled = false
                } else {
                    itemEntity.discard()
                }
                player.sendSystemMessage(Component.translatable("witchery.tarot.cant_let_go").withStyle(ChatFormatting.DARK_RED))
                return
            }
        }
    }

    /**
     * Server tick handler for continuous effects (day/night card)
     */
    @SubscribeEvent
    fun onPlayerTick(event: PlayerTickEvent.Post) {
        val player = event.entity

        // Card hooks and the time tracking run only on the server.
        if (player.level().isClientSide) return

        val data = TarotPlayerAttachment.getData(player)
        if (data.drawnCards.isEmpty()) return

        // Runs once per tick whenever any card is drawn, before the per-card tick hooks.
        TheMagicianEffect.TheMagicianBrewReturn.tick(player)

        // Call onTick for all active cards every tick
        data.drawnCards.forEachIndexed { index, cardNumber ->
            val isReversed = data.reversedCards.getOrNull(index) ?: false
            WitcheryTarotEffects.getByCardNumber(cardNumber)?.onTick(player, isReversed)
        }

        val currentTime = player.level().overworldClockTime % 24000
        // With no stored entry, as on a player's first tracked tick, the previous time equals the
        // current one, so neither boundary hook fires.
        val previousTime = lastDayTimes[player.uuid] ?: currentTime

        // Any drop in the wrapped value counts as morning: previous 23990 and current 10 fires
        // onMorning. Otherwise previous 11990 and current 12010 crosses 12000 and fires
        // onNightfall, so each boundary fires once rather than on every night tick.
        if (currentTime < previousTime) {
            data.drawnCards.forEachIndexed { index, cardNumber ->
                val isReversed = data.reversedCards.getOrNull(index) ?: false
                WitcheryTarotEffects.getByCardNumber(cardNumber)?.onMorning(player, isReversed)
            }
        } else if (previousTime < 12000 && currentTime >= 12000) {
            data.drawnCards.forEachIndexed { index, cardNumber ->
                val isReversed = data.reversedCards.getOrNull(index) ?: false
                WitcheryTarotEffects.getByCardNumber(cardNumber)?.onNightfall(player, isReversed)
            }
        }

        // Stored after the checks so the next tick compares against this tick's value.
        lastDayTimes[player.uuid] = currentTime
    }

    /**
     * Block break
     */
    @SubscribeEvent
    fun onBlockBreak(event: BreakBlockEvent) {
        // Only server players have their cards run.
        val player = event.player as? ServerPlayer ?: return
        val data = TarotPlayerAttachment.getData(player)
        if (data.drawnCards.isEmpty()) return

        data.drawnCards.forEachIndexed { index, cardNumber ->
            val isReversed = data.reversedCards.getOrNull(index) ?: false
            WitcheryTarotEffects.getByCardNumber(cardNumber)?.onBlockBreak(
                player,
                event.state,
                event.pos,
                isReversed
            )
        }
    }

    /**
     * Entity hurt
     */
    @SubscribeEvent
    fun onEntityHurt(event: AttackEntityEvent) {
        val player = event.entity as? ServerPlayer ?: return
        val data = TarotPlayerAttachment.getData(player)
        if (data.drawnCards.isEmpty()) return

        // Each card receives the attacked target, not only the card that might care about it.
        data.drawnCards.forEachIndexed { index, cardNumber ->
            val isReversed = data.reversedCards.getOrNull(index) ?: false
            WitcheryTarotEffects.getByCardNumber(cardNumber)?.onEntityHit(
                player,
                event.target,
                isReversed
            )
        }
    }

    /**
     * Player hurt
     */
    @SubscribeEvent
    fun onPlayerHurt(event: LivingIncomingDamageEvent) {
        val player = event.entity as? ServerPlayer ?: return
        val data = TarotPlayerAttachment.getData(player)
        if (data.drawnCards.isEmpty()) return

        // Damage is threaded through the cards in drawn order, each receiving the previous card's
        // result; for example 10 halved by one card and then raised by 2 by the next ends at 7. An
        // unknown card number returns null and leaves the value as it was.
        var modifiedDamage = event.amount

        data.drawnCards.forEachIndexed { index, cardNumber ->
            val isReversed = data.reversedCards.getOrNull(index) ?: false
            modifiedDamage = WitcheryTarotEffects.getByCardNumber(cardNumber)?.onPlayerHurt(
                player,
                event.source,
                modifiedDamage,
                isReversed
            ) ?: modifiedDamage
        }

        event.amount = modifiedDamage
    }

    /**
     * Entity death
     */
    @SubscribeEvent
    fun onEntityKill(event: LivingDeathEvent) {
        // The killer's cards run, not the victim's, and only when the killing source is a server
        // player.
        val source = event.source.entity as? ServerPlayer ?: return
        val killed = event.entity
        val data = TarotPlayerAttachment.getData(source)
        if (data.drawnCards.isEmpty()) return

        data.drawnCards.forEachIndexed { index, cardNumber ->
            val isReversed = data.reversedCards.getOrNull(index) ?: false
            WitcheryTarotEffects.getByCardNumber(cardNumber)
                ?.onEntityKill(source, killed, isReversed)
        }
    }

    /**
     * Item use
     */
    @SubscribeEvent
    fun onItemUse(event: LivingEntityUseItemEvent.Finish) {
        val player = event.entity as? ServerPlayer ?: return
        val data = TarotPlayerAttachment.getData(player)
        if (data.drawnCards.isEmpty()) return

        data.drawnCards.forEachIndexed { index, cardNumber ->
            val isReversed = data.reversedCards.getOrNull(index) ?: false
            WitcheryTarotEffects.getByCardNumber(cardNumber)?.onItemUse(
                player,
                event.item,
                isReversed
            )
        }
    }

    /**
     * Player sleep
     */
    @SubscribeEvent
    fun onPlayerSleep(event: SleepFinishedTimeEvent) {
        // Every server player in the level with cards gets onSleep, not only those who slept;
        // return@forEach skips just that player.
        event.level.players().forEach { player ->
            if (player is ServerPlayer) {
                val data = TarotPlayerAttachment.getData(player)
                if (data.drawnCards.isEmpty()) return@forEach

                data.drawnCards.forEachIndexed { index, cardNumber ->
                    val isReversed = data.reversedCards.getOrNull(index) ?: false
                    WitcheryTarotEffects.getByCardNumber(cardNumber)
                        ?.onSleep(player, isReversed)
                }
            }
        }
    }

    /**
     * A second handler on the same tick event, so onEnterWater fires on every tick the player is
     * in water, not only on entering.
     */
    @SubscribeEvent
    fun onEntityEnterWater(event: PlayerTickEvent.Post) {
        val player = event.entity
        if (player !is ServerPlayer) return

        if (player.level().isClientSide) return

        if (player.isInWater) {
            val data = TarotPlayerAttachment.getData(player)
            if (data.drawnCards.isEmpty()) return

            data.drawnCards.forEachIndexed { index, cardNumber ->
                val isReversed = data.reversedCards.getOrNull(index) ?: false
                WitcheryTarotEffects.getByCardNumber(cardNumber)?.onEnterWater(player, isReversed)
            }
        }
    }

    @SubscribeEvent
    fun onCropGrowPre(event: CropGrowEvent.Pre) {
        val level = event.level as? ServerLevel ?: return
        val pos = event.pos

        // The box has side 32 centred on the crop, and its corners lie farther out than the
        // radius, so the distance test below trims it to a sphere.
        val nearbyPlayers = level.getEntitiesOfClass(
            ServerPlayer::class.java,
            AABB.ofSize(Vec3.atCenterOf(pos), STAGNATION_RADIUS * 2, STAGNATION_RADIUS * 2, STAGNATION_RADIUS * 2)
        )

        for (player in nearbyPlayers) {
            if (player.distanceToSqr(Vec3.atCenterOf(pos)) > STAGNATION_RADIUS * STAGNATION_RADIUS) continue

            val data = TarotPlayerAttachment.getData(player)

            // indexOf finds only the first Tower among the drawn cards, and only that one's
            // reversed flag is checked.
            val towerIndex = data.drawnCards.indexOf((WitcheryTarotEffects.THE_TOWER.get() as TheTowerEffect).cardNumber)

            if (towerIndex == -1) continue

            val reversed = Enchantments.SWIFT_SNEAK
            val isReversed = data.reversedCards[towerIndex]

            if (!isReversed) continue

            // One reversed Tower in range is enough to stop the growth, so the loop breaks after
            // the first; about 5% of blocked attempts also show smoke above the crop.
            event.result = CropGrowEvent.Pre.Result.DO_NOT_GROW

            if (level.random.nextFloat() < 0.05f) {
                level.sendParticles(
                    ParticleTypes.SMOKE,
                    pos.x + 0.5, pos.y + 1.0, pos.z + 0.5,
                    3, 0.2, 0.1, 0.2, 0.01
                )
            }

            break
        }
    }

    fun register(bus: IEventBus) {
        bus.register(this)
    }
}
