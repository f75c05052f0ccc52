package dev.evveto.witchery.core.registry

import java.util.function.Function
import net.minecraft.client.renderer.rendertype.RenderSetup
import net.minecraft.client.renderer.rendertype.RenderType
import net.minecraft.resources.Identifier
import net.minecraft.util.Util

/**
 * Each value maps a texture Identifier to a RenderType through Util.memoize, so passing the same
 * Identifier again returns the same cached RenderType. The cache keeps one entry for every
 * distinct texture ever requested. Each RenderSetup binds its texture to "Sampler0", the sampler
 * name the pipelines declare. Renaming the sampler in one place without the other breaks that
 * binding. All types here except LIFE call useLightmap.
 */
object WitcheryRenderTypes {
    /**
     * Built on LIFEBLOOD_NO_WOBBLE, so it draws additively without writing depth. It is the only
     * type here without useLightmap, and its name is the only one written without a colon.
     */
    val LIFE: Function<Identifier, RenderType> = Util.memoize { texture: Identifier ->
        RenderType.create(
            "witcherylife",
            RenderSetup.builder(WitcheryRenderPipelines.LIFEBLOOD_NO_WOBBLE)
                .withTexture("Sampler0", texture)
                .createRenderSetup()
        )
    }

    /**
     * Binding box render type. Uses [WitcheryRenderPipelines.SOUL_LANTERN] with the texture
     * bound to Sampler0 and the lightmap enabled.
     */
    val BINDING_BOX: Function<Identifier, RenderType> = Util.memoize { texture: Identifier ->
        RenderType.create(
            "witchery:binding_box",
            RenderSetup.builder(WitcheryRenderPipelines.SOUL_LANTERN)
                .withTexture("Sampler0", texture)
                .useLightmap()
                .createRenderSetup()
        )
    }

    /** Teal-tinted variant of [BINDING_BOX]. */
    val BINDING_BOX_TEAL: Function<Identifier, RenderType> = Util.memoize { texture: Identifier ->
        RenderType.create(
            "witchery:binding_box_teal",
            RenderSetup.builder(WitcheryRenderPipelines.SOUL_LANTERN_TEAL)
                .withTexture("Sampler0", texture)
                .useLightmap()
                .createRenderSetup()
        )
    }

    /**
     * Render type for the Spirit Portal fill. Binds the [WitcheryRenderPipelines.SPIRIT_PORTAL]
     * pipeline with the texture on Sampler0.
     */
    val SPIRIT_PORTAL: Function<Identifier, RenderType> = Util.memoize { texture: Identifier ->
        RenderType.create(
            "witchery:spirit_portal",
            RenderSetup.builder(WitcheryRenderPipelines.SPIRIT_PORTAL)
                .withTexture("Sampler0", texture)
                .useLightmap()
                .createRenderSetup()
        )
    }

    /**
     * Entity-model render type for the Ghost effect. Binds [WitcheryRenderPipelines.GHOST]
     * with the texture on Sampler0 and the lightmap enabled.
     */
    val GHOST: Function<Identifier, RenderType> = Util.memoize { texture: Identifier ->
        RenderType.create(
            "witchery:ghost",
            RenderSetup.builder(WitcheryRenderPipelines.GHOST)
                .withTexture("Sampler0", texture)
                .useLightmap()
                .createRenderSetup()
        )
    }

    /**
     * Additive-blend render type. Binds [WitcheryRenderPipelines.GHOST_ADDITIVE].
     */
    val GHOST_ADDITIVE: Function<Identifier, RenderType> = Util.memoize { texture: Identifier ->
        RenderType.create(
            "witchery:ghost_additive",
            RenderSetup.builder(WitcheryRenderPipelines.GHOST_ADDITIVE)
                .withTexture("Sampler0", texture)
                .useLightmap()
                .createRenderSetup()
        )
    }

    /**
     * Purple additive render type. Binds [WitcheryRenderPipelines.GHOST_PURPLE_ADDITIVE].
     */
    val GHOST_PURPLE_ADDITIVE: Function<Identifier, RenderType> = Util.memoize { texture: Identifier ->
        RenderType.create(
            "witchery:ghost_purple_additive",
            RenderSetup.builder(WitcheryRenderPipelines.GHOST_PURPLE_ADDITIVE)
                .withTexture("Sampler0", texture)
                .useLightmap()
                .createRenderSetup()
        )
    }

    /**
     * Additive glass-ghost render type. Binds [WitcheryRenderPipelines.GHOST_ADDITIVE_GLASS]
     * with the texture on Sampler0.
     */
    val GHOST_ADDITIVE_GLASS: Function<Identifier, RenderType> = Util.memoize { texture: Identifier ->
        RenderType.create(
            "witchery:ghost_additive_glass",
            RenderSetup.builder(WitcheryRenderPipelines.GHOST_ADDITIVE_GLASS)
                .withTexture("Sampler0", texture)
                .useLightmap()
                .createRenderSetup()
        )
    }

    /**
     * Entity-model render type for the X-ray blood-scent effect. Binds
     * [WitcheryRenderPipelines.BLOOD_SCENT_XRAY], which uses `CompareOp.ALWAYS_PASS` and no
     * depth writes so it shows through blocks and entities.
     */
    val BLOOD_SCENT_XRAY: Function<Identifier, RenderType> = Util.memoize { texture: Identifier ->
        RenderType.create(
            "witchery:blood_scent_xray",
            RenderSetup.builder(WitcheryRenderPipelines.BLOOD_SCENT_XRAY)
                .withTexture("Sampler0", texture)
                .useLightmap()
                .createRenderSetup()
        )
    }
}
