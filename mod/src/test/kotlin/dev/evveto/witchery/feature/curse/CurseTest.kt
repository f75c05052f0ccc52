/*
 * Registers a test curse, Misfortune, into the curse registry and drives it through the witchery
 * curse command on a shared TestHost server. Misfortune appends a line to its seen list for each
 * hurt and attack it is handed. A test reads that list to learn which events reached the curse.
 * Since there is one registered instance, every test in the class shares the list.
 */
package dev.evveto.witchery.feature.curse

import dev.evveto.witchery.TestHost
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.api.Curse
import dev.evveto.witchery.core.registry.WitcheryCurseRegistry
import net.minecraft.core.BlockPos
import net.minecraft.core.Registry
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntitySpawnReason
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level
import net.neoforged.neoforge.common.NeoForge
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** Curses put on a player by the curse command, and what they are handed afterwards. */
class CurseTest {
    private val server = TestHost.server
    private val overworld = server.overworld()

    init {
        // Construction fails if the registry does not give back MISFORTUNE_ID for the registered
        // instance.
        check(MISFORTUNE_ID == WitcheryCurseRegistry.CURSE_REGISTRY.getKey(MISFORTUNE))
    }

    /**
     * Returns the source stack rather than the command's result, so a test can read the messages
     * the command sent back.
     */
    private fun run(command: String) = server.createCommandSourceStack().also { server.commands.performPrefixedCommand(it, command) }

    @Test
    fun `a curse added by command is handed its player's hurts and attacks, and no one else's`() {
        val victim = server.placeNewPlayer("curse_victim")
        val bystander = server.placeNewPlayer("curse_bystander")
        // A successful add sends no message, and the player's curse list then holds just this one
        // id.
        assertTrue(run("/witchery curse add curse_victim witchery:test_misfortune").messages.isEmpty())
        assertEquals(listOf(MISFORTUNE_ID), CursePlayerAttachment.getData(victim).curses)

        victim.hurtServer(overworld, overworld.damageSources().fall(), 2f)
        bystander.hurtServer(overworld, overworld.damageSources().fall(), 2f)
        // Spawned out at z 12000, away from the areas the other tests here build in.
        val villager = EntityType.VILLAGER.spawn(overworld, BlockPos(0, 1, 12000), EntitySpawnReason.NATURAL)!!
        victim.attack(villager)
        bystander.attack(villager)
        // Only the victim's 2.0 fall hurt and its villager attack appear. The bystander's hurt and
        // attack, made the same way, are not handed to the curse.
        assertEquals(listOf("hurt curse_victim 2.0", "attack curse_victim minecraft:villager"), MISFORTUNE.seen)
    }

    @Test
    fun `an unknown curse id is refused by the argument, and a cancelled CurseEvent keeps the curse off`() {
        val player = server.placeNewPlayer("curse_refused")
        // The unknown id gives exactly one message, the argument's refusal.
        assertEquals(1, run("/witchery curse add curse_refused witchery:no_such_curse").messages.size)

        // The listener stays on the global event bus for the rest of the run. Matching on the
        // player's name keeps it from cancelling curses added to anyone else.
        NeoForge.EVENT_BUS.addListener(CurseEvent.Added::class.java) { if (it.player.scoreboardName == "curse_refused") it.isCanceled = true }
        run("/witchery curse add curse_refused witchery:test_misfortune")
        assertTrue(CursePlayerAttachment.getData(player).curses.isEmpty())
    }

    /** A curse that notes what it is handed. */
    class Misfortune : Curse() {
        val seen = mutableListOf<String>()

        override fun onHurt(entity: LivingEntity, source: DamageSource, amount: Float) {
            seen += "hurt ${(entity as Player).scoreboardName} $amount"
        }

        override fun attackEntity(player: Player, level: Level, target: Entity) {
            seen += "attack ${player.scoreboardName} ${target.type}"
        }
    }

    companion object {
        val MISFORTUNE_ID = Witchery.id("test_misfortune")
        val MISFORTUNE: Misfortune = Registry.register(WitcheryCurseRegistry.CURSE_REGISTRY, MISFORTUNE_ID, Misfortune())
    }
}
