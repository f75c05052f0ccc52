package dev.evveto.witchery.client.renderer.entity

import dev.evveto.witchery.core.registry.WitcheryRenderTypes
import net.minecraft.client.model.EntityModel
import net.minecraft.client.renderer.entity.EntityRendererProvider
import net.minecraft.client.renderer.entity.MobRenderer
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState
import net.minecraft.client.renderer.rendertype.RenderType
import net.minecraft.world.entity.Mob

/** What a ghost is drawn from: what any living entity is. */
open class AbstractGhostRenderState : LivingEntityRenderState()

/**
 * Base of the ghosts' renderers: each draws its model with the ghost render type (see-through,
 * glowing, drawn without depth writes) over the texture it names.
 */
abstract class AbstractGhostEntityRenderer<T : Mob, M : EntityModel<AbstractGhostRenderState>>(
    context: EntityRendererProvider.Context,
    model: M,
    shadowRadius: Float
) : MobRenderer<T, AbstractGhostRenderState, M>(context, model, shadowRadius) {

    override fun createRenderState() = AbstractGhostRenderState()

    override fun getRenderType(
        state: AbstractGhostRenderState,
        isBodyVisible: Boolean,
        forceTransparent: Boolean,
        appearGlowing: Boolean
    ): RenderType = WitcheryRenderTypes.GHOST.apply(getTextureLocation(state))
}
