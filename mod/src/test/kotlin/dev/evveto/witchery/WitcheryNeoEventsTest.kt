/*
 * Drives the mod's event handlers through host actions and then checks the attachment data or
 * world state the handler changed. The actions are spawning, adding effects, posting a quest
 * event, taming, logging in, pressing a client key and ticking the server. All tests share the
 * TestHost server and overworld. Nothing is removed between tests, so spawns use separate z areas
 * from 9000 up and players use distinct names.
 */
package dev.evveto.witchery

import com.mojang.blaze3d.platform.InputConstants
import dev.evveto.witchery.content.worldgen.WitcheryWorldgenKeys
import dev.evveto.witchery.core.api.event.AfflictionEvents
import dev.evveto.witchery.core.registry.WitcheryDataAttachments
import dev.evveto.witchery.core.registry.WitcheryEntityTypes
import dev.evveto.witchery.core.registry.WitcheryItems
import dev.evveto.witchery.feature.affliction.vampire.VampirePlayerAttachment
import dev.evveto.witchery.feature.affliction.werewolf.WerewolfPlayerAttachment
import dev.evveto.witchery.feature.blood_pool.BloodPoolAttachment
import dev.evveto.witchery.feature.misc.DeathQueueLevelAttachment
import dev.evveto.witchery.feature.spirit_world.ManifestationPlayerAttachment
import net.minecraft.core.BlockPos
import net.minecraft.core.UUIDUtil
import net.minecraft.world.InteractionHand
import net.minecraft.world.effect.MobEffectInstance
import net.minecraft.world.effect.MobEffects
import net.minecraft.world.entity.EntitySpawnReason
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.neoforged.neoforge.common.NeoForge
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** The routes WitcheryNeoEvents takes from the host's events to the mod's handlers, each made by a host action. */
class WitcheryNeoEventsTest {
    private val server = TestHost.server
    private val overworld = server.overworld()

    @Test
    fun `a hunter spawns with a crossbow and the hunter armour`() {
        // Equipment is checked straight after the spawn, so it must be given by the spawn itself
        // and not by later ticks.
        val hunter = WitcheryEntityTypes.HUNTER.get().spawn(overworld, BlockPos(0, 1, 9000), EntitySpawnReason.NATURAL)!!
        assertTrue(hunter.getItemBySlot(EquipmentSlot.MAINHAND).`is`(Items.CROSSBOW))
        assertTrue(hunter.getItemBySlot(EquipmentSlot.HEAD).`is`(WitcheryItems.HUNTER_HELMET.get()))
        assertTrue(hunter.getItemBySlot(EquipmentSlot.CHEST).`is`(WitcheryItems.HUNTER_CHESTPLATE.get()))
        assertTrue(hunter.getItemBySlot(EquipmentSlot.LEGS).`is`(WitcheryItems.HUNTER_LEGGINGS.get()))
        assertTrue(hunter.getItemBySlot(EquipmentSlot.FEET).`is`(WitcheryItems.HUNTER_BOOTS.get()))
    }

    @Test
    fun `no enderman spawns in the dream or the nightmare, one does in the overworld`() {
        for (key in listOf(WitcheryWorldgenKeys.DREAM, WitcheryWorldgenKeys.NIGHTMARE)) {
            // spawn returns null when the join is refused; the !! requires both mod dimensions to
            // be loaded.
            assertNull(EntityType.ENDERMAN.spawn(server.getLevel(key)!!, BlockPos(0, 1, 0), EntitySpawnReason.NATURAL))
        }
        // The overworld control shows that enderman spawns are still allowed elsewhere.
        assertNotNull(EntityType.ENDERMAN.spawn(overworld, BlockPos(0, 1, 9100), EntitySpawnReason.NATURAL))
    }

    @Test
    fun `an effect on an affliction's blacklist is refused for that affliction alone`() {
        val vampire = server.placeNewPlayer("blacklist_vampire")
        VampirePlayerAttachment.setData(vampire, VampirePlayerAttachment.Data(level = 1))
        val werewolf = server.placeNewPlayer("blacklist_werewolf")
        WerewolfPlayerAttachment.setData(werewolf, WerewolfPlayerAttachment.Data(level = 1))
        val human = server.placeNewPlayer("blacklist_human")

        // addEffect returning false means the effect was refused. Weakness is on the vampire's
        // list, and nausea is on the werewolf's.
        assertFalse(vampire.addEffect(MobEffectInstance(MobEffects.WEAKNESS, 100, 0)))
        assertTrue(vampire.addEffect(MobEffectInstance(MobEffects.NAUSEA, 100, 0)))
        assertFalse(werewolf.addEffect(MobEffectInstance(MobEffects.NAUSEA, 100, 0)))
        assertTrue(werewolf.addEffect(MobEffectInstance(MobEffects.WEAKNESS, 100, 0)))
        // A player with neither affliction accepts weakness, and the effect is actually applied.
        assertTrue(human.addEffect(MobEffectInstance(MobEffects.WEAKNESS, 100, 0)))
        assertTrue(human.hasEffect(MobEffects.WEAKNESS))
    }

    @Test
    fun `quest progress levels a werewolf who has met its level's need, and only then`() {
        val player = server.placeNewPlayer("quest_werewolf")
        WerewolfPlayerAttachment.setData(player, WerewolfPlayerAttachment.Data(level = 7, wolvesTamed = 2))
        NeoForge.EVENT_BUS.post(AfflictionEvents.QuestProgress(player, AfflictionEvents.LYCANTHROPY))
        assertEquals(7, WerewolfPlayerAttachment.getData(player).level)

        // Level 7's need sits at 3 tamed wolves: 2 left the level at 7, and 3 raises it to 8 on
        // the next progress event.
        WerewolfPlayerAttachment.setData(player, WerewolfPlayerAttachment.Data(level = 7, wolvesTamed = 3))
        NeoForge.EVENT_BUS.post(AfflictionEvents.QuestProgress(player, AfflictionEvents.LYCANTHROPY))
        assertEquals(8, WerewolfPlayerAttachment.getData(player).level)
    }

    /**
     * A bone tames a wolf only by chance, so the helper keeps trying until it takes. Each try puts
     * a fresh bone in hand because a try can use it up.
     */
    private fun tameAWolf(player: net.minecraft.server.level.ServerPlayer) {
        // Every call spawns its wolf at the same spot, and earlier wolves stay in the level.
        val wolf = EntityType.WOLF.spawn(overworld, BlockPos(3, 1, 9200), EntitySpawnReason.NATURAL)!!
        while (!wolf.isTame) {
            player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack(Items.BONE))
            player.interactOn(wolf, InteractionHand.MAIN_HAND)
        }
    }

    @Test
    fun `a wolf tamed by a level 7 werewolf counts toward its quest, at another level it does not`() {
        val alpha = server.placeNewPlayer("tamer_alpha")
        WerewolfPlayerAttachment.setData(alpha, WerewolfPlayerAttachment.Data(level = 7))
        tameAWolf(alpha)
        // The level 7 tamer's count goes from 0 to 1, while the level 6 tamer's count stays 0
        // below, so only tames at level 7 count.
        assertEquals(1, WerewolfPlayerAttachment.getData(alpha).wolvesTamed)

        val pup = server.placeNewPlayer("tamer_pup")
        WerewolfPlayerAttachment.setData(pup, WerewolfPlayerAttachment.Data(level = 6))
        tameAWolf(pup)
        assertEquals(0, WerewolfPlayerAttachment.getData(pup).wolvesTamed)
    }

    @Test
    fun `a player in the death queue dies on login and leaves the queue`() {
        val uuid = UUIDUtil.createOfflinePlayerUUID("queued_for_death")
        // The queue is written on the overworld before the player exists. It is keyed by the same
        // name-derived UUID that the join is expected to use.
        overworld.setData(WitcheryDataAttachments.DEATH_QUEUE_ATTACHMENT, DeathQueueLevelAttachment.Data(setOf(uuid)))
        val player = server.placeNewPlayer("queued_for_death")
        assertFalse(player.isAlive)
        assertFalse(uuid in DeathQueueLevelAttachment.getData(overworld).killerQueue)
    }

    @Test
    fun `an entity joining the level and a player logging in are given a full blood pool`() {
        val villager = EntityType.VILLAGER.spawn(overworld, BlockPos(0, 1, 9300), EntitySpawnReason.NATURAL)!!
        val data = BloodPoolAttachment.getData(villager)
        // A positive maximum rules out an empty default, and equal pool and maximum mean the pool
        // starts full.
        assertTrue(data.maxBlood > 0)
        assertEquals(data.maxBlood, data.bloodPool)
        assertTrue(BloodPoolAttachment.getData(server.placeNewPlayer("blood_login")).maxBlood > 0)
    }

    @Test
    fun `the broom dismount key on a client takes its player off its mount on the server`() {
        val rider = server.placeNewPlayer("broom_rider")
        val mount = EntityType.WOLF.spawn(overworld, BlockPos(0, 1, 9400), EntitySpawnReason.NATURAL)!!
        rider.startRiding(mount)
        val client = rider.connection.client()
        // Action 1 is GLFW's press action. The client tick then handles the key, and the
        // server-side rider must be off its mount afterwards.
        client.keyboardHandler.keyPress(InputConstants.KEY_Z, 1)
        client.tick()
        assertNull(rider.vehicle)
    }

    @Test
    fun `each server tick counts a manifested spirit's time down, to nothing`() {
        val spirit = server.placeNewPlayer("manifested_spirit")
        ManifestationPlayerAttachment.setData(spirit, ManifestationPlayerAttachment.Data(2))
        server.tickServer()
        assertEquals(1, ManifestationPlayerAttachment.getData(spirit).manifestTime)
        // Two more ticks would reach -1 if the count kept falling, so 0 shows it stops at zero.
        repeat(2) { server.tickServer() }
        assertEquals(0, ManifestationPlayerAttachment.getData(spirit).manifestTime)
    }
}
