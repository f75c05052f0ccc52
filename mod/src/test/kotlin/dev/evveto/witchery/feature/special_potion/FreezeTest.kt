/*
 * Checks the freeze effect. FreezeHandler.freeze stores a tick count in FrozenEntityAttachment and
 * cuts movement speed. The count drops by one each server tick until the entity thaws and its
 * speed comes back, and fire damage shortens it. On the client, a frozen entity is drawn with an
 * ice-tinted copy of its texture obtained from FreezeTextureManager.
 */
package dev.evveto.witchery.feature.special_potion

import dev.evveto.witchery.TestHost
import dev.evveto.witchery.core.registry.WitcheryEntityTypes
import net.minecraft.core.BlockPos
import net.minecraft.resources.Identifier
import net.minecraft.world.entity.EntitySpawnReason
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.ai.attributes.Attributes
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Test

class FreezeTest {
    private val server = TestHost.server
    private val overworld = server.overworld()

    /**
     * Villagers at z 15000, each test at its own x; !! fails the test if the spawn returned null.
     */
    private fun villager(x: Int) = EntityType.VILLAGER.spawn(overworld, BlockPos(x, 1, 15000), EntitySpawnReason.NATURAL)!!

    @Test
    fun `a frozen entity is slowed while its freeze counts down each tick, and moves freely once it runs out`() {
        val frozen = villager(0)
        val speed = frozen.getAttributeValue(Attributes.MOVEMENT_SPEED)
        FreezeHandler.freeze(frozen, 3)
        // Frozen speed is 40% of the base speed read before freezing.
        assertEquals(speed * 0.4, frozen.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9)
        server.tickServer()
        // Three ticks, one tick later two.
        assertEquals(2, FrozenEntityAttachment.getData(frozen).freezeTicks)
        repeat(2) { server.tickServer() }
        // After the remaining two ticks the count is 0, the entity is no longer frozen and its
        // speed is back to the base.
        assertFalse(FrozenEntityAttachment.getData(frozen).isFrozen)
        assertEquals(speed, frozen.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9)
    }

    @Test
    fun `fire shortens a freeze by its damage in seconds, at least one, and thaws it at zero, other damage does not`() {
        val frozen = villager(8)
        val speed = frozen.getAttributeValue(Attributes.MOVEMENT_SPEED)
        FreezeHandler.freeze(frozen, 100)
        // Fall damage leaves the count at 100.
        frozen.hurtServer(overworld, overworld.damageSources().fall(), 1f)
        assertEquals(100, FrozenEntityAttachment.getData(frozen).freezeTicks)
        // 0.5 fire damage counts as the minimum of one second, 20 ticks, so 100 becomes 80.
        frozen.hurtServer(overworld, overworld.damageSources().inFire(), 0.5f)
        assertEquals(80, FrozenEntityAttachment.getData(frozen).freezeTicks)
        // 4 damage is four seconds, 80 ticks, which brings 80 to zero and thaws the entity.
        frozen.hurtServer(overworld, overworld.damageSources().inFire(), 4f)
        assertFalse(FrozenEntityAttachment.getData(frozen).isFrozen)
        assertEquals(speed, frozen.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9)
    }

    @Test
    fun `a frozen entity is drawn with the ice-tinted copy of its texture, a thawed one with its own`() {
        // The client behind the test player's connection; its renderer is driven directly.
        val client = server.placeNewPlayer("freeze_viewer").connection.client()
        client.player!!.snapTo(0.0, 5.0, 15100.0)
        // The gulg exists only on the client level, added by hand at the viewer's position.
        val gulg = WitcheryEntityTypes.GULG.get().create(client.level, EntitySpawnReason.NATURAL)!!.apply { snapTo(0.0, 5.0, 15100.0) }
        client.level.addEntity(gulg)
        // Renders one frame and takes the one model submitted; single() fails if anything else was
        // drawn as a model.
        fun drawn() = client.gameRenderer.render().let { client.gameRenderer.levelSubmits.models.single() }
        assertEquals("entity_translucent[witchery:textures/entity/gulg.png]", drawn().renderType.toString())
        // Freezes by setting the attachment on the client entity, with 100 ticks.
        FrozenEntityAttachment.setData(gulg, FrozenEntityAttachment.getData(gulg).withFreeze(100))
        val frozen = drawn()
        assertEquals("entity_translucent[${FreezeTextureManager.getFrozenTexture(Identifier.parse("witchery:textures/entity/gulg.png"))}]", frozen.renderType.toString())
        // The frozen render state still keeps the base texture, next to the tinted one used for
        // drawing.
        assertEquals("witchery:textures/entity/gulg.png", (frozen.state as IFrozenRenderState).`witchery$getBaseTexture`().toString())
    }
}
