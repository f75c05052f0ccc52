/*
 * Tests a block by turning its registry id into a string and looking for it in the configured
 * list; a block with no registry key is never blacklisted.
 */
package dev.evveto.witchery.feature.mutandis

import dev.evveto.witchery.Config
import kotlin.jvm.JvmStatic
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.level.block.Block

object MutandisBlacklist {
    @JvmStatic
    fun isBlacklisted(block: Block): Boolean {
        val id: ResourceLocation = BuiltInRegistries.BLOCK.getKey(block) ?: return false
        return Config.MUTANDIS_BLACKLIST.get().contains(id.toString())
    }
}
