package dev.evveto.witchery

import net.minecraft.core.BlockPos
import net.minecraft.server.MinecraftServer
import net.minecraft.server.packs.resources.ClasspathResourceManager
import net.minecraft.server.packs.resources.ResourceManager
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Blocks
import net.neoforged.fml.loading.StandInLoader
import java.net.URLClassLoader

/** Starts the mod once per JVM through the stand-in loader, and its server. */
object TestHost {
    val loader: StandInLoader by lazy { StandInLoader.load() }
    val server: MinecraftServer get() = loader.server()

    /** The data pack under test resources packs/<name>, alone, as a resource manager. */
    fun pack(name: String): ResourceManager {
        val root = TestHost::class.java.classLoader.getResource("packs/$name/")!!
        return ClasspathResourceManager(URLClassLoader(arrayOf(root), null))
    }

    /** Lays stone at y 0 over [x] by [z], for mobs at y 1 to stand on (the stand-in's levels hold no ground). */
    fun floor(level: Level, x: IntRange, z: IntRange) {
        for (bx in x) for (bz in z) level.setBlockAndUpdate(BlockPos(bx, 0, bz), Blocks.STONE.defaultBlockState())
    }
}
