package dev.evveto.witchery.core.api

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.block.sigil.SigilBlockEntity
import net.minecraft.core.BlockPos
import net.minecraft.resources.Identifier
import net.minecraft.world.level.Level

/**
 * A mark a quill draws. Its picture is witchery:textures/block/sigil/<name>.png, the path the
 * sigil screen falls back to for wind.
 */
abstract class Sigil(name: String) {
    val texture: Identifier = Witchery.id("textures/block/sigil/$name.png")

    /** Called every server tick once the sigil at [pos] is drawn; a plain sigil does nothing. */
    open fun onTick(level: Level, pos: BlockPos, blockEntity: SigilBlockEntity) {}
}
