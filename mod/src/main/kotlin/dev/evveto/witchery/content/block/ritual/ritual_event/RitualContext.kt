package dev.evveto.witchery.content.block.ritual.ritual_event

import dev.evveto.witchery.content.block.ritual.GoldenRitualChalkBlockEntity
import net.minecraft.core.BlockPos
import net.minecraft.server.level.ServerLevel

/** Where a ritual event runs: the level, the golden chalk's position and the chalk running it. */
data class RitualContext(val level: ServerLevel, val pos: BlockPos, val entity: GoldenRitualChalkBlockEntity) {
    val blockEntity: GoldenRitualChalkBlockEntity get() = entity
}
