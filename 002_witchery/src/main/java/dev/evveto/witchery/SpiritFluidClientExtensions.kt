/*
 * Describes how the spirit fluid is drawn on the client: its still and flowing textures, a fixed
 * tint and the vanilla water overlay.
 */
package dev.evveto.witchery

import net.minecraft.resources.Identifier
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions

class SpiritFluidClientExtensions: IClientFluidTypeExtensions {

    override fun getStillTexture(): Identifier {
        return Identifier.fromNamespaceAndPath("witchery", "block/flowing_spirit_still")
    }

    override fun getFlowingTexture(): Identifier {
        return Identifier.fromNamespaceAndPath("witchery", "block/flowing_spirit_flowing")
    }

    override fun getTintColor(): Int {
        // 0xFFAAFFFF is a Long literal in Kotlin, and toInt() keeps its 32 bits as a negative Int.
        return 0xFFAAFFFF.toInt()
    }

    override fun getOverlayTexture(): Identifier {
        return Identifier.fromNamespaceAndPath("minecraft", "block/water_overlay")
    }
}
