/*
 * A single-stack guide book that, when used on the client, looks up the Modonomicon book
 * registered under the guidebook id and opens it at its default address. It then returns the base
 * item's use result, and it shows no tooltip lines at all.
 */
package dev.evveto.witchery.content.item

import com.klikli_dev.modonomicon.book.Book
import com.klikli_dev.modonomicon.client.gui.BookGuiManager
import com.klikli_dev.modonomicon.client.gui.book.BookAddress
import com.klikli_dev.modonomicon.data.BookDataManager
import com.klikli_dev.modonomicon.item.ModonomiconItem
import dev.evveto.witchery.Witchery
import java.util.function.Consumer
import net.minecraft.network.chat.Component
import net.minecraft.resources.Identifier
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.TooltipFlag
import net.minecraft.world.item.component.TooltipDisplay
import net.minecraft.world.level.Level

class GuideBookItem(pProperties: Properties): ModonomiconItem(pProperties.stacksTo(1)) {
    override fun use(pLevel: Level, pPlayer: Player, pUsedHand: InteractionHand): InteractionResult {
        // The book GUI exists only on the client, while the super call below runs on both sides.
        if (pLevel.isClientSide) {
            // The lookup uses the ID below, which must match a book loaded by the data manager.
            val book: Book = BookDataManager.get().getBook(ID)
            BookGuiManager.get().openBook(BookAddress.defaultFor(book))
        }
        // Whatever the base ModonomiconItem returns is the result on both client and server.
        return super.use(pLevel, pPlayer, pUsedHand)
    }

    // Shows no tooltip
    override fun appendHoverText(
        itemStack: ItemStack,
        tooltipContext: TooltipContext,
        tooltipDisplay: TooltipDisplay,
        consumer: Consumer<Component>,
        tooltipFlag: TooltipFlag,
    ) {
    }

    companion object {
        val ID: Identifier = Witchery.id("guidebook")
    }
}
