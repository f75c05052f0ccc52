/*
 * Small helpers wrap the server's command dispatcher, a serverbound payload sent through the
 * player's client connection, and main-hand use, so each test reads as a sequence of player
 * actions. Results are read back from the vampire, werewolf and ability attachments, from
 * TransformationHandler, or from the world after the needed server ticks. Cooldowns set the order:
 * a second use straight after the first is expected to do nothing, and the tests tick the server
 * before a use that should take effect.
 */
package dev.evveto.witchery.feature.ability

import com.mojang.blaze3d.platform.InputConstants
import dev.evveto.witchery.TestHost
import dev.evveto.witchery.client.screen.AbilitySelectionScreen
import dev.evveto.witchery.core.registry.WitcheryAbilities
import dev.evveto.witchery.core.registry.WitcheryItems
import dev.evveto.witchery.feature.affliction.vampire.VampirePlayerAttachment
import dev.evveto.witchery.feature.affliction.werewolf.WerewolfPlayerAttachment
import dev.evveto.witchery.feature.transformation.TransformationHandler
import dev.evveto.witchery.network.payload.c2s.AbilityChannelC2SPayload
import dev.evveto.witchery.network.payload.c2s.AbilityChannelEndC2SPayload
import dev.evveto.witchery.network.payload.c2s.AbilitySelectC2SPayload
import net.minecraft.core.BlockPos
import net.minecraft.network.chat.Component
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.EntitySpawnReason
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.animal.wolf.Wolf
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.phys.AABB
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import top.theillusivec4.curios.api.CuriosApi

/**
 * The vampire and werewolf abilities, used as a player does: its level set by command, the slot
 * chosen by the client's payload, then a right click; each test in its own corner of the overworld.
 */
class AfflictionAbilityTest {
    private val server = TestHost.server
    private val level = server.overworld()

    /**
     * Runs the line through the server's dispatcher with a fresh command source and returns the
     * messages that source recorded, so feedback and refusals can be checked.
     */
    private fun command(line: String): List<Component> {
        val source = server.createCommandSourceStack()
        server.commands.performPrefixedCommand(source, line)
        return source.messages
    }

    /**
     * Places the player at x 0.5, y 1 and the given z; every test picks its own z band.
     */
    private fun join(name: String, z: Double): ServerPlayer = server.placeNewPlayer(name).apply { setPos(0.5, 1.0, z) }

    /**
     * Goes through the client's connection as a serverbound custom payload, so the server's
     * payload handling runs instead of a direct attachment call; the !! fails if that client has
     * no connection.
     */
    private fun send(player: ServerPlayer, payload: CustomPacketPayload) =
        player.connection.client().connection!!.send(ServerboundCustomPayloadPacket(payload))

    /**
     * Sends the ability's index in the player's current selected-ability list, or -1 if it is
     * absent; the index is looked up on every call because the list changes with the level.
     */
    private fun select(player: ServerPlayer, ability: Any) =
        send(player, AbilitySelectC2SPayload(AbilityPlayerAttachment.getSelectedAbilities(player).indexOf(ability)))

    private fun click(player: ServerPlayer) = player.gameMode.useItem(InteractionHand.MAIN_HAND)

    private fun ticks(n: Int) = repeat(n) { server.tickServer() }

    private fun wearMoonCharm(player: ServerPlayer) =
        CuriosApi.getCuriosInventory(player).get().setEquippedCurio("charm", 0, ItemStack(WitcheryItems.MOON_CHARM.get()))

    /**
     * Wolves inside a box around the player's block, grown by 4 in every direction.
     */
    private fun wolvesOf(player: ServerPlayer): List<Wolf> = level.getEntitiesOfClass(Wolf::class.java, AABB(player.blockPosition()).inflate(4.0))

    @Test
    fun `a vampire switches night vision and speed on, and off again once cooled down`() {
        val player = join("ability_vampire", 5000.5)
        command("witchery vampire level set ability_vampire 1")
        select(player, WitcheryAbilities.NIGHT_VISION.get())
        click(player)
        assertTrue(VampirePlayerAttachment.getData(player).nightVisionActive)
        click(player)
        // A click during the cooldown leaves night vision on; after 100 ticks a click turns it
        // off.
        assertTrue(VampirePlayerAttachment.getData(player).nightVisionActive, "still cooling down")
        ticks(100)
        click(player)
        assertFalse(VampirePlayerAttachment.getData(player).nightVisionActive)

        select(player, WitcheryAbilities.SPEED.get())
        click(player)
        assertTrue(VampirePlayerAttachment.getData(player).speedBoostActive)
    }

    @Test
    fun `a player without the affliction or its level has not the ability`() {
        val human = join("ability_human", 5100.5)
        // Slot 0 for a player with no abilities: active stays -1 and nothing turns on.
        send(human, AbilitySelectC2SPayload(0))
        click(human)
        assertEquals(-1, AbilityPlayerAttachment.getData(human).active)
        assertFalse(VampirePlayerAttachment.getData(human).nightVisionActive)

        val werewolf = join("ability_young_werewolf", 5110.5)
        command("witchery werewolf level set ability_young_werewolf 7")
        // Level 7 lists neither pack summon nor night vision, and level 0 lists nothing at all.
        assertFalse(WitcheryAbilities.PACK_SUMMON.get() in AbilityPlayerAttachment.getSelectedAbilities(werewolf))
        assertFalse(WitcheryAbilities.NIGHT_VISION.get() in AbilityPlayerAttachment.getSelectedAbilities(werewolf))

        command("witchery werewolf level set ability_young_werewolf 0")
        assertTrue(AbilityPlayerAttachment.getSelectedAbilities(werewolf).isEmpty())
    }

    @Test
    fun `the selection key opens the ability screen, whose second row's key makes that ability active, or none if it was`() {
        val player = join("ability_chooser", 5050.5)
        command("witchery vampire level set ability_chooser 1")
        val client = player.connection.client()
        client.keyboardHandler.keyPress(InputConstants.KEY_R, 1)
        // The client acts on the key press only in its tick, which opens the screen; the row key
        // then closes it and takes effect at once.
        client.tick()
        assertInstanceOf(AbilitySelectionScreen::class.java, client.screen)
        client.keyboardHandler.keyPress(InputConstants.KEY_2, 1)
        assertNull(client.screen)
        assertEquals(1, AbilityPlayerAttachment.getData(player).active)
        client.keyboardHandler.keyPress(InputConstants.KEY_R, 1)
        client.tick()
        client.keyboardHandler.keyPress(InputConstants.KEY_2, 1)
        assertEquals(-1, AbilityPlayerAttachment.getData(player).active, "the active one picked again: none")

        // A player with no affliction gets no screen from the same key.
        val human = join("ability_chooser_human", 5060.5).connection.client()
        human.keyboardHandler.keyPress(InputConstants.KEY_R, 1)
        human.tick()
        assertNull(human.screen)
    }

    @Test
    fun `transfix holds a villager's look, and from level 8 mesmerizes it`() {
        val player = join("ability_transfixer", 5200.5)
        command("witchery vampire level set ability_transfixer 1")
        val villager = EntityType.VILLAGER.spawn(level, BlockPos(10, 1, 5200), EntitySpawnReason.NATURAL)!!
        select(player, WitcheryAbilities.TRANSFIX.get())
        player.interactOn(villager, InteractionHand.MAIN_HAND)
        // The villager is turned away and then given one tick: transfix turns it back to yaw 90,
        // which faces -x, toward the player at x 0.5 from the villager at x 10.
        villager.yRot = 0f
        server.tickServer()
        assertEquals(90f, villager.yRot, 0.01f)

        command("witchery vampire level set ability_transfixer 8")
        // Selected again against the level-8 list, and 40 ticks pass before this second use on the
        // same villager.
        select(player, WitcheryAbilities.TRANSFIX.get())
        ticks(40)
        player.interactOn(villager, InteractionHand.MAIN_HAND)
        val free = EntityType.VILLAGER.spawn(level, BlockPos(10, 1, 5204), EntitySpawnReason.NATURAL)!!
        // Both villagers are sent toward x 30; after 5 ticks the mesmerized one must trail the
        // free one by more than a block.
        villager.navigation.moveTo(30.0, 1.0, villager.z, 1.0)
        free.navigation.moveTo(30.0, 1.0, free.z, 1.0)
        ticks(5)
        assertTrue(villager.x < free.x - 1.0, "${villager.x} vs ${free.x}")
    }

    @Test
    fun `transfix on a block holds the mob caged in it`() {
        val player = join("ability_caged", 5300.5).apply { yRot = -90f }
        command("witchery vampire level set ability_caged 1")
        val villager = EntityType.VILLAGER.spawn(level, BlockPos(3, 1, 5300), EntitySpawnReason.NATURAL)!!
        // Leaves at x 3 and head height above the villager standing at y 1, straight along +x, the
        // way the player's yaw of -90 faces.
        level.setBlock(BlockPos(3, 2, 5300), Blocks.OAK_LEAVES.defaultBlockState(), 3)
        select(player, WitcheryAbilities.TRANSFIX.get())
        player.gameMode.useItemOn(InteractionHand.MAIN_HAND, BlockPos(3, 2, 5300))
        villager.yRot = 0f
        server.tickServer()
        assertEquals(90f, villager.yRot, 0.01f)
    }

    @Test
    fun `pack summon calls tamed wolves, three for a werewolf in its form, that go when their time ends`() {
        val player = join("ability_alpha", 5400.5)
        command("witchery werewolf level set ability_alpha 8")
        select(player, WitcheryAbilities.PACK_SUMMON.get())
        click(player)
        val pack = wolvesOf(player)
        // At level 8 and outside any form, the summon calls two wolves; the second click, still in
        // cooldown, adds none.
        assertEquals(2, pack.size)
        assertTrue(pack.all { it.isTame })
        click(player)
        assertEquals(2, wolvesOf(player).size, "still cooling down")
        ticks(600)
        // After 600 ticks every summoned wolf is removed, and another 600 pass before the next
        // summon.
        assertTrue(pack.all { it.isRemoved })
        ticks(600)

        // Werewolf form, taken while the moon charm is worn, raises the summon to three wolves.
        wearMoonCharm(player)
        select(player, WitcheryAbilities.WEREWOLF_FORM.get())
        click(player)
        select(player, WitcheryAbilities.PACK_SUMMON.get())
        click(player)
        assertEquals(3, wolvesOf(player).size)
    }

    @Test
    fun `the wolf and werewolf forms switch and switch back, only with a moon charm`() {
        val player = join("ability_shifter", 5500.5)
        command("witchery werewolf level set ability_shifter 1")
        select(player, WitcheryAbilities.WOLF_FORM.get())
        click(player)
        // Without the moon charm the click leaves the player in its own form.
        assertFalse(TransformationHandler.isWolf(player))

        wearMoonCharm(player)
        click(player)
        assertTrue(TransformationHandler.isWolf(player))
        ticks(40)
        click(player)
        assertFalse(TransformationHandler.isWolf(player))

        select(player, WitcheryAbilities.WEREWOLF_FORM.get())
        click(player)
        assertTrue(TransformationHandler.isWerewolf(player))
        // The form is also checked on the client's player, so it must reach the client.
        assertTrue(TransformationHandler.isWerewolf(player.connection.client().player!!))
        ticks(40)
        click(player)
        assertFalse(TransformationHandler.isWerewolf(player))
    }

    @Test
    fun `the channel payloads reach the selected ability, which acts only if channeled`() {
        val player = join("ability_channel", 5600.5)
        command("witchery vampire level set ability_channel 1")
        val villager = EntityType.VILLAGER.spawn(level, BlockPos(5, 1, 5600), EntitySpawnReason.NATURAL)!!
        // Channel payloads carry the ability's index directly, with no select payload sent first.
        val transfix = AbilityPlayerAttachment.getSelectedAbilities(player).indexOf(WitcheryAbilities.TRANSFIX.get())
        send(player, AbilityChannelC2SPayload(transfix, villager.id))
        // The channel end arrives before any tick, so the villager keeps yaw 0 and the transfix
        // never takes hold.
        send(player, AbilityChannelEndC2SPayload(transfix))
        villager.yRot = 0f
        server.tickServer()
        assertEquals(0f, villager.yRot)
    }

    @Test
    fun `level set then level get through the dispatcher, and an out-of-range level refused`() {
        val player = join("level_commands", 5700.5)
        command("witchery werewolf level set level_commands 4")
        assertEquals(4, WerewolfPlayerAttachment.getData(player).level)
        // The get command answers with a single translatable message that carries the level and
        // the player name as arguments.
        val got = command("witchery werewolf level get level_commands").single() as Component.Translatable
        assertEquals("witchery.command.werewolf.level.get", got.key)
        assertEquals(listOf<Any>(4, "level_commands"), got.args)

        // 11 is out of range: it produces one refusal message, and the vampire level stays 0.
        val refused = command("witchery vampire level set level_commands 11")
        assertTrue(refused.single().string.contains("between 0 and 10"), refused.single().string)
        assertEquals(0, VampirePlayerAttachment.getData(player).level)
    }

    @Test
    fun `a vampire who lives through a night rises from level 1, and a night skipped by setting the time counts too`() {
        val player = join("quest_night_vampire", 5800.5)
        command("witchery vampire level set quest_night_vampire 1")
        // 23999 is the last tick of the 24000-tick day, so one tick crosses into the next day: the
        // vampire rises to level 2 with one night counted.
        level.setDayTime(23999)
        server.tickServer()
        assertEquals(2, VampirePlayerAttachment.getData(player).level)
        assertEquals(1, VampirePlayerAttachment.getData(player).nightCount)
        // 3 * 24000 + 500 = 72500 jumps past two more day boundaries, yet the count rises by only
        // one, to 2.
        level.setDayTime(3 * 24000L + 500)
        server.tickServer()
        assertEquals(2, VampirePlayerAttachment.getData(player).nightCount)
    }

    @Test
    fun `a level-7 werewolf who tames its pack rises to level 8`() {
        val player = join("quest_pack_werewolf", 5900.5)
        command("witchery werewolf level set quest_pack_werewolf 7")
        repeat(3) { i ->
            val wolf = EntityType.WOLF.spawn(level, BlockPos(2 + i, 1, 5900), EntitySpawnReason.NATURAL)!!
            // Each try puts a fresh bone in hand and repeats until the wolf is tame, since a
            // single bone need not tame it.
            while (!wolf.isTame) {
                player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack(Items.BONE))
                player.interactOn(wolf, InteractionHand.MAIN_HAND)
            }
        }
        // Three tamed wolves take a level-7 werewolf to level 8.
        assertEquals(8, WerewolfPlayerAttachment.getData(player).level)
    }
}
