/*
 * Checks CovenRecruitmentRequest.matches. The wool of bat request accepts only its own item. The
 * charged attuned stone request also reads the stone's ATTUNED data component and matches only
 * when it is true.
 */
package dev.evveto.witchery.feature.coven

import dev.evveto.witchery.TestHost
import dev.evveto.witchery.core.registry.WitcheryDataComponents
import dev.evveto.witchery.core.registry.WitcheryItems
import net.minecraft.world.item.ItemStack
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class CovenRecruitmentRequestTest {
    init {
        // The value is discarded. The read makes sure that whatever TestHost.server sets up is
        // done before the test builds ItemStacks from WitcheryItems.
        TestHost.server
    }

    @Test
    fun `a recruitment request is met by its item alone, and the attuned stone only when charged`() {
        assertTrue(CovenRecruitmentRequest.WOOL_OF_BAT.matches(ItemStack(WitcheryItems.WOOL_OF_BAT.get())))
        assertFalse(CovenRecruitmentRequest.WOOL_OF_BAT.matches(ItemStack(WitcheryItems.TONGUE_OF_DOG.get())))

        val stone = ItemStack(WitcheryItems.ATTUNED_STONE.get())
        // A stone with no ATTUNED component is refused, the same as one set to false.
        assertFalse(CovenRecruitmentRequest.CHARGED_ATTUNED_STONE.matches(stone))
        stone.set(WitcheryDataComponents.ATTUNED.get(), false)
        assertFalse(CovenRecruitmentRequest.CHARGED_ATTUNED_STONE.matches(stone))
        stone.set(WitcheryDataComponents.ATTUNED.get(), true)
        assertTrue(CovenRecruitmentRequest.CHARGED_ATTUNED_STONE.matches(stone))
    }
}
