// Stand-in for Minecraft's BlockModelDefinitionGenerator: makes one block's block-state file (its JSON here).
package net.minecraft.client.data.models.blockstates;

import com.google.gson.JsonObject;
import net.minecraft.world.level.block.Block;

public interface BlockModelDefinitionGenerator {
    Block block();

    JsonObject create();
}
