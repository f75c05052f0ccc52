/*
 * Drives LastStandPlayerAttachment directly. store banks damage together with its source, and
 * releaseIfLastStand, handed an effect instance, deals the bank to the player and clears it. The
 * tests share one TestHost server and give each player its own name, so no bank carries over
 * between tests. Newly placed players start at 20 health, and the health asserts count down from
 * that.
 */
package dev.evveto.witchery.feature.brew

import dev.evveto.witchery.TestHost
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.registry.WitcheryMobEffects
import net.minecraft.core.registries.Registries
import net.minecraft.resources.Identifier
import net.minecraft.resources.ResourceKey
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.damagesource.DamageTypes
import net.minecraft.world.effect.MobEffects
import net.minecraft.world.effect.MobEffectInstance
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test

class LastStandTest {
    private val server = TestHost.server
    /**
     * The vanilla player attack damage type. It is used both to build sources and to compare the
     * type a release records.
     */
    private val playerAttack = ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.withDefaultNamespace("player_attack"))

    private fun hitBy(attacker: ServerPlayer): DamageSource {
        // getOrThrow fails the test at once if the overworld's damage type registry has no
        // player_attack entry. The attacker is both the direct and the causing entity of the
        // source.
        val type = server.overworld().registryAccess().lookupOrThrow(Registries.DAMAGE_TYPE).getOrThrow(playerAttack)
        return DamageSource(type, attacker, attacker)
    }

    /**
     * The tests show the release depends on the effect passed in: this one deals the bank, while
     * SPEED or null deal nothing.
     */
    private fun lastStand() = MobEffectInstance(WitcheryMobEffects.LAST_STAND, 0, 0)

    private fun ticks(n: Int) = repeat(n) { server.tickServer() }

    @Test
    fun `banked damage is dealt when Last Stand ends, by the recorded attacker and type`() {
        val ann = server.placeNewPlayer("laststand_ann")
        val bob = server.placeNewPlayer("laststand_bob")
        LastStandPlayerAttachment.store(ann, 6f, hitBy(bob))

        // 20 health less the banked 6 gives 14. The damage counts as coming from bob with the
        // stored type, and the bank goes back to an empty Data().
        LastStandPlayerAttachment.releaseIfLastStand(ann, lastStand())

        assertEquals(14f, ann.health)
        assertSame(bob, ann.lastDamageSource.entity)
        assertEquals(playerAttack, ann.lastDamageSource.typeHolder().unwrapKey().get())
        assertEquals(LastStandPlayerAttachment.Data(), LastStandPlayerAttachment.getData(ann))
    }

    @Test
    fun `within the window only the excess over the last hit is banked`() {
        val cal = server.placeNewPlayer("laststand_cal")
        val source = hitBy(server.placeNewPlayer("laststand_dan"))

        // 6 is banked. 9 adds only its excess of 3, giving 9. 5 is below the last hit and adds
        // nothing.
        LastStandPlayerAttachment.store(cal, 6f, source)
        LastStandPlayerAttachment.store(cal, 9f, source)
        LastStandPlayerAttachment.store(cal, 5f, source)
        assertEquals(9f, LastStandPlayerAttachment.getData(cal).storeAmount)

        // Ten server ticks take the player out of the window, so the next 5 is banked in full: 9 +
        // 5 = 14.
        ticks(10)
        LastStandPlayerAttachment.store(cal, 5f, source)
        assertEquals(14f, LastStandPlayerAttachment.getData(cal).storeAmount)
    }

    @Test
    fun `another effect releases nothing`() {
        val eve = server.placeNewPlayer("laststand_eve")
        LastStandPlayerAttachment.store(eve, 4f, hitBy(server.placeNewPlayer("laststand_fay")))

        LastStandPlayerAttachment.releaseIfLastStand(eve, MobEffectInstance(MobEffects.SPEED, 0, 0))
        LastStandPlayerAttachment.releaseIfLastStand(eve, null)

        // Neither call touches health or the bank, so 20 and 4 stay as they were.
        assertEquals(20f, eve.health)
        assertEquals(4f, LastStandPlayerAttachment.getData(eve).storeAmount)
    }

    @Test
    fun `an unknown damage type falls back to magic`() {
        val gus = server.placeNewPlayer("laststand_gus")
        // Data holds the amount, the attacker's UUID and the damage type identifier. Here there is
        // no attacker, and the type id is not registered.
        LastStandPlayerAttachment.setData(gus, LastStandPlayerAttachment.Data(3f, null, Witchery.id("gone")))

        LastStandPlayerAttachment.releaseIfLastStand(gus, lastStand())

        // The 3 damage is still dealt (20 - 3 = 17), as magic with no entity behind it.
        assertEquals(17f, gus.health)
        assertEquals(DamageTypes.MAGIC, gus.lastDamageSource.typeHolder().unwrapKey().get())
        assertNull(gus.lastDamageSource.entity)
    }

    @Test
    fun `the bank survives leaving and joining again`() {
        val hal = server.placeNewPlayer("laststand_hal")
        val ivy = server.placeNewPlayer("laststand_ivy")
        LastStandPlayerAttachment.store(hal, 7f, hitBy(ivy))
        // Placing a player with the same name again after disconnecting must bring back the same
        // amount, attacker UUID and type identifier.
        server.disconnect(hal)

        val back = server.placeNewPlayer("laststand_hal")
        assertEquals(
            LastStandPlayerAttachment.Data(7f, ivy.uuid, playerAttack.identifier()),
            LastStandPlayerAttachment.getData(back),
        )
    }
}
