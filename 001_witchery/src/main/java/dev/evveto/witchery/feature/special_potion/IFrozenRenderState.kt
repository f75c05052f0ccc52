/*
 * Declares accessors for a render state to carry a frozen flag and a base texture identifier that
 * may be null.
 */
package dev.evveto.witchery.feature.special_potion

import javax.annotation.Nullable
import net.minecraft.resources.Identifier

interface IFrozenRenderState {
    fun `witchery$isFrozen`(): Boolean
    fun `witchery$setFrozen`(frozen: Boolean)
    @Nullable
    fun `witchery$getBaseTexture`(): Identifier?
    fun `witchery$setBaseTexture`(@Nullable texture: Identifier?)
}
