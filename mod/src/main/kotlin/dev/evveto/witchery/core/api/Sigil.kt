package dev.evveto.witchery.core.api

import dev.evveto.witchery.Witchery
import net.minecraft.resources.Identifier

/**
 * A mark a quill draws. Its picture is witchery:textures/block/sigil/<name>.png, the path the
 * sigil screen falls back to for wind.
 */
abstract class Sigil(name: String) {
    val texture: Identifier = Witchery.id("textures/block/sigil/$name.png")
}
