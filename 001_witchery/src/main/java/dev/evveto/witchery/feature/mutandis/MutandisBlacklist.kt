/*
 * Checks whether a block's registry ID string appears in the configured blacklist; a block without
 * a registry key is never blacklisted.
 */
package dev.evveto.witchery.feature.mutandis

import dev.evveto.witchery.Config
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.world.level.block.Block

object MutandisBlacklist {

    @JvmStatic
    fun isBlacklisted(block: Block): Boolean {
        val id = BuiltInRegistries.BLOCK.getKey(block) ?: return false
        return Config.MUTANDIS_BLACKLIST.get().contains(id.toString())
    }
}
