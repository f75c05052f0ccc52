/*
 * Declares getter and setter pairs for a frozen flag and a nullable base texture identifier.
 */
package dev.evveto.witchery.feature.special_potion

import net.minecraft.resources.Identifier

interface IFrozenRenderState {
    fun `witchery$isFrozen`(): Boolean

    fun `witchery$setFrozen`(frozen: Boolean)

    fun `witchery$getBaseTexture`(): Identifier?

    fun `witchery$setBaseTexture`(texture: Identifier?)
}
