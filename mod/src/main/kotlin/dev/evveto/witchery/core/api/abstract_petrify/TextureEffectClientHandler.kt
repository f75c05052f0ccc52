package dev.evveto.witchery.core.api.abstract_petrify

/**
 * Keeps a texture effect's copies on the client: each client tick releases those no entity was
 * drawn with since the tick before, and a client level going away releases them all.
 */
abstract class TextureEffectClientHandler(private val manager: EntityTextureEffectManager) {
    fun onClientTick() = manager.releaseUnused()

    fun onWorldUnload(isClientSide: Boolean) {
        if (isClientSide) manager.releaseAll()
    }
}
