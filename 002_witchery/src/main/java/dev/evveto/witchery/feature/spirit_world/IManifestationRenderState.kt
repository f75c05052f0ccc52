/*
 * Declares a getter and setter pair for an integer manifest time.
 */
package dev.evveto.witchery.feature.spirit_world

interface IManifestationRenderState {
    fun `witchery$getManifestTime`(): Int

    fun `witchery$setManifestTime`(stage: Int)
}
