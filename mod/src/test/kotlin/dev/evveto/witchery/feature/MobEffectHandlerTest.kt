/*
 * Drives a real melee hit from a server player to check that potion contents on the held item pass
 * their effects to the struck entity, and that the same item without them passes none. One player
 * makes both hits, with its main-hand stack swapped between them, and each hit lands on a freshly
 * spawned villager in the shared test server's overworld.
 */
package dev.evveto.witchery.feature

import dev.evveto.witchery.TestHost
import net.minecraft.core.BlockPos
import net.minecraft.core.component.DataComponents
import net.minecraft.world.InteractionHand
import net.minecraft.world.effect.MobEffectInstance
import net.minecraft.world.effect.MobEffects
import net.minecraft.world.entity.EntitySpawnReason
import net.minecraft.world.entity.EntityType
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.item.alchemy.PotionContents
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Test

class MobEffectHandlerTest {
    private val server = TestHost.server
    private val overworld = server.overworld()

    @Test
    fun `a hit with a weapon coated in a potion gives the struck entity its effects, a clean weapon none`() {
        val player = server.placeNewPlayer("poisoner")
        // Weakness for 200 ticks at amplifier 1, which is zero-based, so level II.
        val weapon = ItemStack(Items.BONE).apply {
            set(DataComponents.POTION_CONTENTS, PotionContents.EMPTY.withEffectAdded(MobEffectInstance(MobEffects.WEAKNESS, 200, 1)))
        }
        player.setItemInHand(InteractionHand.MAIN_HAND, weapon)
        val struck = EntityType.VILLAGER.spawn(overworld, BlockPos(0, 1, 14000), EntitySpawnReason.NATURAL)!!
        player.attack(struck)
        // Checks the amplifier as well, so the effect must arrive at the coated strength and not
        // merely be present.
        assertEquals(1, struck.getEffect(MobEffects.WEAKNESS)!!.amplifier)

        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack(Items.BONE))
        // A second villager, so no effect left over from the first hit can count here.
        val clean = EntityType.VILLAGER.spawn(overworld, BlockPos(4, 1, 14000), EntitySpawnReason.NATURAL)!!
        player.attack(clean)
        assertFalse(clean.hasEffect(MobEffects.WEAKNESS))
    }
}
