package dev.evveto.witchery.feature.mutandis

import net.minecraft.world.level.Level

/**
 * Carries on the mutandis mutations of a level, on its tick. The mod holds no mutandis yet, so a
 * tick has no mutation to carry on.
 */
object MutandisHandler {
    fun tick(level: Level) {}
}
