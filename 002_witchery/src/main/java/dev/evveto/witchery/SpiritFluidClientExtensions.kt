package dev.evveto.witchery

import net.minecraft.resources.ResourceLocation
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions

class SpiritFluidClientExtensions: IClientFluidTypeExtensions {

    override fun getStillTexture(): ResourceLocation {
        return ResourceLocation.fromNamespaceAndPath("witchery", "block/flowing_spirit_still")
    }

    override fun getFlowingTexture(): ResourceLocation {
        return ResourceLocation.fromNamespaceAndPath("witchery", "block/flowing_spirit_flowing")
    }

    override fun getTintColor(): Int {
        // The literal exceeds Int, so it is a Long; toInt keeps the low 32 bits, giving fully
        // opaque ARGB.
        return 0xFFAAFFFF.toInt()
    }

    /**
     * Reuses vanilla's water overlay texture.
     */
    override fun getOverlayTexture(): ResourceLocation {
        return ResourceLocation.fromNamespaceAndPath("minecraft", "block/water_overlay")
    }
}
