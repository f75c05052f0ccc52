// Stand-in for Neo Vitae's capabilities: the altar a block position offers.
package com.breakinblocks.neovitae.api.capability;

import com.breakinblocks.neovitae.api.altar.IAraVitae;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.capabilities.BlockCapability;

public final class NVCapabilities {
    public static final BlockCapability<IAraVitae, Direction> ARA_VITAE = BlockCapability.createSided(Identifier.fromNamespaceAndPath("neovitae", "ara_vitae"), IAraVitae.class);

    private NVCapabilities() {}
}
