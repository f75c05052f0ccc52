package dev.evveto.witchery.core.registry

import com.mojang.blaze3d.pipeline.BlendFunction
import com.mojang.blaze3d.pipeline.ColorTargetState
import com.mojang.blaze3d.pipeline.DepthStencilState
import com.mojang.blaze3d.pipeline.RenderPipeline
import com.mojang.blaze3d.platform.CompareOp
import com.mojang.blaze3d.shaders.UniformType
import com.mojang.blaze3d.vertex.DefaultVertexFormat
import com.mojang.blaze3d.vertex.VertexFormat
import dev.evveto.witchery.Witchery
import net.minecraft.client.renderer.RenderPipelines

object WitcheryRenderPipelines {
    /**
     * Pipeline for the lifeblood wobble effect.
     * Vertex and fragment shader both come from `core/lifeblood_wobble` and sample `Sampler0`.
     * Translucent blend with back-face culling; draws quads with position+tex+color (POSITION_TEX_COLOR).
     */
    val LIFEBLOOD: RenderPipeline = RenderPipeline.builder()
        .withLocation(Witchery.id("pipeline/lifeblood_wobble"))
        .withVertexShader(Witchery.id("core/lifeblood_wobble"))
        .withFragmentShader(Witchery.id("core/lifeblood_wobble"))
        .withSampler("Sampler0")
        .withUniform("DynamicTransforms", UniformType.UNIFORM_BUFFER)
        .withUniform("Projection", UniformType.UNIFORM_BUFFER)
        .withColorTargetState(ColorTargetState(BlendFunction.TRANSLUCENT))
        .withVertexFormat(DefaultVertexFormat.POSITION_TEX_COLOR, VertexFormat.Mode.QUADS)
        .withCull(true)
        .build()

    /**
     * Glow variant of [LIFEBLOOD] using the same `core/lifeblood_wobble` shaders plus the `Globals` uniform.
     * Additive blend. Draws quads with position+tex+color (POSITION_TEX_COLOR).
     */
    val LIFEBLOOD_GLOW: RenderPipeline = RenderPipeline.builder()
        .withLocation(Witchery.id("pipeline/lifeblood_wobble_glow"))
        .withVertexShader(Witchery.id("core/lifeblood_wobble"))
        .withFragmentShader(Witchery.id("core/lifeblood_wobble"))
        .withSampler("Sampler0")
        .withUniform("DynamicTransforms", UniformType.UNIFORM_BUFFER)
        .withUniform("Projection", UniformType.UNIFORM_BUFFER)
        .withUniform("Globals", UniformType.UNIFORM_BUFFER)
        .withColorTargetState(ColorTargetState(BlendFunction.ADDITIVE))
        .withVertexFormat(DefaultVertexFormat.POSITION_TEX_COLOR, VertexFormat.Mode.QUADS)
        .build()

    /** Lifeblood glow without the wobble shader; additive blend with depth writes off. */
    val LIFEBLOOD_NO_WOBBLE: RenderPipeline = RenderPipeline.builder()
        .withLocation(Witchery.id("pipeline/lifeblood_glow"))
        .withVertexShader(Witchery.id("core/lifeblood"))
        .withFragmentShader(Witchery.id("core/lifeblood"))
        .withSampler("Sampler0")
        .withUniform("DynamicTransforms", UniformType.UNIFORM_BUFFER)
        .withUniform("Projection", UniformType.UNIFORM_BUFFER)
        .withUniform("Globals", UniformType.UNIFORM_BUFFER)
        .withColorTargetState(ColorTargetState(BlendFunction.ADDITIVE))
        .withVertexFormat(DefaultVertexFormat.POSITION_TEX_COLOR, VertexFormat.Mode.QUADS)
        .withDepthStencilState(DepthStencilState(CompareOp.LESS_THAN_OR_EQUAL, false))
        .build()

    /**
     * Pipeline for the soul lantern effect.
     * Includes RenderPipelines.MATRICES_FOG_SNIPPET so the matrices and fog are available to the shader.
     * Uses the ENTITY vertex format, additive blend, no culling and depth writes off.
     */
    val SOUL_LANTERN: RenderPipeline = RenderPipeline.builder(
        RenderPipelines.MATRICES_FOG_SNIPPET,
    )
        .withLocation(Witchery.id("pipeline/soul_lantern"))
        .withVertexShader(Witchery.id("core/soul_lantern"))
        .withFragmentShader(Witchery.id("core/soul_lantern"))
        .withShaderDefine("EMISSIVE")
        .withShaderDefine("NO_OVERLAY")
        .withShaderDefine("NO_CARDINAL_LIGHTING")
        .withUniform("Globals", UniformType.UNIFORM_BUFFER)
        .withSampler("Sampler0")
        .withSampler("Sampler2")
        .withColorTargetState(ColorTargetState(BlendFunction.ADDITIVE))
        .withVertexFormat(DefaultVertexFormat.ENTITY, VertexFormat.Mode.QUADS)
        .withCull(false)
        .withDepthStencilState(DepthStencilState(CompareOp.LESS_THAN_OR_EQUAL, false))
        .build()

    /**
     * Teal-tinted variant of [SOUL_LANTERN].
     * Shares [SOUL_LANTERN]'s vertex program with its own fragment shader.
     */
    val SOUL_LANTERN_TEAL: RenderPipeline = RenderPipeline.builder(
        RenderPipelines.MATRICES_FOG_SNIPPET,
    )
        .withLocation(Witchery.id("pipeline/soul_lantern_teal"))
        .withVertexShader(Witchery.id("core/soul_lantern"))
        .withFragmentShader(Witchery.id("core/soul_lantern_teal"))
        .withShaderDefine("EMISSIVE")
        .withShaderDefine("NO_OVERLAY")
        .withShaderDefine("NO_CARDINAL_LIGHTING")
        .withUniform("Globals", UniformType.UNIFORM_BUFFER)
        .withSampler("Sampler0")
        .withSampler("Sampler2")
        .withColorTargetState(ColorTargetState(BlendFunction.ADDITIVE))
        .withVertexFormat(DefaultVertexFormat.ENTITY, VertexFormat.Mode.QUADS)
        .withCull(false)
        .withDepthStencilState(DepthStencilState(CompareOp.LESS_THAN_OR_EQUAL, false))
        .build()

    /**
     * Pipeline for the Spirit Portal fill. Shares the matrix+fog vertex stage with [SOUL_LANTERN]
     * but uses a separate fragment shader. Additive blend.
     */
    val SPIRIT_PORTAL: RenderPipeline = RenderPipeline.builder(
        RenderPipelines.MATRICES_FOG_SNIPPET,
    )
        .withLocation(Witchery.id("pipeline/spirit_portal"))
        .withVertexShader(Witchery.id("core/soul_lantern"))
        .withFragmentShader(Witchery.id("core/spirit_portal"))
        .withShaderDefine("EMISSIVE")
        .withShaderDefine("NO_OVERLAY")
        .withShaderDefine("NO_CARDINAL_LIGHTING")
        .withUniform("Globals", UniformType.UNIFORM_BUFFER)
        .withColorTargetState(ColorTargetState(BlendFunction.ADDITIVE))
        .withVertexFormat(DefaultVertexFormat.ENTITY, VertexFormat.Mode.QUADS)
        .withCull(false)
        .withDepthStencilState(DepthStencilState(CompareOp.LESS_THAN_OR_EQUAL, false))
        .build()

    /**
     * Pipeline for the Ghost effect. Uses the ENTITY vertex format with the `core/ghost` shaders,
     * which sample the bound texture.
     *
     * Translucent blend, no culling and depth writes off.
     */
    val GHOST: RenderPipeline = RenderPipeline.builder(
        RenderPipelines.MATRICES_FOG_SNIPPET,
    )
        .withLocation(Witchery.id("pipeline/ghost"))
        .withVertexShader(Witchery.id("core/ghost"))
        .withFragmentShader(Witchery.id("core/ghost"))
        .withShaderDefine("EMISSIVE")
        .withShaderDefine("NO_OVERLAY")
        .withShaderDefine("NO_CARDINAL_LIGHTING")
        .withUniform("Globals", UniformType.UNIFORM_BUFFER)
        .withSampler("Sampler0")
        .withColorTargetState(ColorTargetState(BlendFunction.TRANSLUCENT))
        .withVertexFormat(DefaultVertexFormat.ENTITY, VertexFormat.Mode.QUADS)
        .withCull(false)
        .withDepthStencilState(DepthStencilState(CompareOp.LESS_THAN_OR_EQUAL, false))
        .build()

    /**
     * Additive-blend variant of [GHOST]. Shares the Ghost vertex shader and declares the same
     * `Globals` uniform, with its own fragment shader.
     */
    val GHOST_ADDITIVE: RenderPipeline = RenderPipeline.builder(
        RenderPipelines.MATRICES_FOG_SNIPPET,
    )
        .withLocation(Witchery.id("pipeline/ghost_additive"))
        .withVertexShader(Witchery.id("core/ghost"))
        .withFragmentShader(Witchery.id("core/ghost_additive"))
        .withShaderDefine("EMISSIVE")
        .withShaderDefine("NO_OVERLAY")
        .withShaderDefine("NO_CARDINAL_LIGHTING")
        .withUniform("Globals", UniformType.UNIFORM_BUFFER)
        .withSampler("Sampler0")
        .withColorTargetState(ColorTargetState(BlendFunction.ADDITIVE))
        .withVertexFormat(DefaultVertexFormat.ENTITY, VertexFormat.Mode.QUADS)
        .withCull(false)
        .withDepthStencilState(DepthStencilState(CompareOp.LESS_THAN_OR_EQUAL, false))
        .build()

    /**
     * Purple-tinted variant of [GHOST_ADDITIVE]. Shares the ghost vertex stage but
     * swaps in its own fragment shader.
     */
    val GHOST_PURPLE_ADDITIVE: RenderPipeline = RenderPipeline.builder(
        RenderPipelines.MATRICES_FOG_SNIPPET,
    )
        .withLocation(Witchery.id("pipeline/ghost_purple_additive"))
        .withVertexShader(Witchery.id("core/ghost"))
        .withFragmentShader(Witchery.id("core/ghost_purple_additive"))
        .withShaderDefine("EMISSIVE")
        .withShaderDefine("NO_OVERLAY")
        .withShaderDefine("NO_CARDINAL_LIGHTING")
        .withUniform("Globals", UniformType.UNIFORM_BUFFER)
        .withSampler("Sampler0")
        .withColorTargetState(ColorTargetState(BlendFunction.ADDITIVE))
        .withVertexFormat(DefaultVertexFormat.ENTITY, VertexFormat.Mode.QUADS)
        .withCull(false)
        .withDepthStencilState(DepthStencilState(CompareOp.LESS_THAN_OR_EQUAL, false))
        .build()

    /**
     * Additive glass-ghost pipeline. Shares the Ghost vertex shader but uses its own
     * `core/ghost_additive_glass` fragment shader.
     */
    val GHOST_ADDITIVE_GLASS: RenderPipeline = RenderPipeline.builder(
        RenderPipelines.MATRICES_FOG_SNIPPET,
    )
        .withLocation(Witchery.id("pipeline/ghost_additive_glass"))
        .withVertexShader(Witchery.id("core/ghost"))
        .withFragmentShader(Witchery.id("core/ghost_additive_glass"))
        .withShaderDefine("EMISSIVE")
        .withShaderDefine("NO_OVERLAY")
        .withShaderDefine("NO_CARDINAL_LIGHTING")
        .withUniform("Globals", UniformType.UNIFORM_BUFFER)
        .withSampler("Sampler0")
        .withColorTargetState(ColorTargetState(BlendFunction.ADDITIVE))
        .withVertexFormat(DefaultVertexFormat.ENTITY, VertexFormat.Mode.QUADS)
        .withCull(false)
        .withDepthStencilState(DepthStencilState(CompareOp.LESS_THAN_OR_EQUAL, false))
        .build()

    /**
     * Pipeline for the "blood scent" X-ray effect rendered on entities.
     *
     * DepthStencilState is set to ALWAYS_PASS with depth writes off so it is drawn
     * regardless of what is in front.
     */
    val BLOOD_SCENT_XRAY: RenderPipeline = RenderPipeline.builder(
        RenderPipelines.MATRICES_FOG_SNIPPET,
    )
        .withLocation(Witchery.id("pipeline/blood_scent_xray"))
        .withVertexShader(Witchery.id("core/blood_scent_xray"))
        .withFragmentShader(Witchery.id("core/blood_scent_xray"))
        .withShaderDefine("EMISSIVE")
        .withShaderDefine("NO_OVERLAY")
        .withShaderDefine("NO_CARDINAL_LIGHTING")
        .withUniform("Globals", UniformType.UNIFORM_BUFFER)
        .withSampler("Sampler0")
        .withColorTargetState(ColorTargetState(BlendFunction.TRANSLUCENT))
        .withVertexFormat(DefaultVertexFormat.ENTITY, VertexFormat.Mode.QUADS)
        .withCull(false)
        .withDepthStencilState(DepthStencilState(CompareOp.ALWAYS_PASS, false))
        .build()
}
