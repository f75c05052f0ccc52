/*
 * Builds and draws a small doll-shaped model with a nail beside it. createBodyLayer defines the
 * part tree: a "base" part with six body and limb children, plus a separate top-level "nail". The
 * constructor then fetches those two top-level parts by name from the root it is given.
 * method_2828 draws both using the same pose, light and overlay, so the names looked up here must
 * match those registered in createBodyLayer.
 */
package dev.evveto.witchery.client.model

import dev.evveto.witchery.Witchery
import net.minecraft.class_1921
import net.minecraft.class_3879
import net.minecraft.class_4587
import net.minecraft.class_4588
import net.minecraft.class_5601
import net.minecraft.class_5603
import net.minecraft.class_5605
import net.minecraft.class_5606
import net.minecraft.class_5607
import net.minecraft.class_5609
import net.minecraft.class_630

/**
 * The lambda handed to the superclass chooses the render type for a given texture location.
 */
class PoppetModel(root: class_630) : class_3879<Unit>(root, { location -> class_1921.method_23572(location) }) {
    private val base: class_630 = root.method_32086("base")
    private val nail: class_630 = root.method_32086("nail")

    // Drawing base also draws its six children, because they are attached under it; nail is drawn
    // on its own because it is a sibling of base, not a child.
    override fun method_2828(poseStack: class_4587, buffer: class_4588, packedLight: Int, packedOverlay: Int, color: Int) {
        base.method_22698(poseStack, buffer, packedLight, packedOverlay)
        nail.method_22698(poseStack, buffer, packedLight, packedOverlay)
    }

    companion object {
        val LAYER_LOCATION: class_5601 = class_5601(Witchery.id("poppet"), "main")

        fun createBodyLayer(): class_5607 {
            val meshdefinition = class_5609()
            val partdefinition = meshdefinition.method_32111()

            // Base has no cubes of its own and only supplies a shared pivot for every limb; it
            // sits (2.8, -1.5, 0) from the nail's pivot.
            val base = partdefinition.method_32117("base",
                class_5606.method_32108(),
                class_5603.method_32090(2.3f, 21.0f, 7.0f))

            // The arms mirror each other, sharing an x tilt of -0.0436 but taking opposite z tilts
            // of 0.0873 and -0.0873, each with its own texture offset.
            base.method_32117("rArm",
                class_5606.method_32108().method_32101(14, 14)
                    .method_32098(-0.8f, -1.2f, -1.5f, 2.0f, 4.0f, 2.0f, class_5605(-0.2f)),
                class_5603.method_32091(-5.0f, -4.0f, 0.5f, -0.0436f, 0.0f, 0.0873f))

            base.method_32117("lArm",
                class_5606.method_32108().method_32101(8, 10)
                    .method_32098(-0.2f, -1.2f, -1.5f, 2.0f, 4.0f, 2.0f, class_5605(-0.2f)),
                class_5603.method_32091(-1.0f, -4.0f, 0.5f, -0.0436f, 0.0f, -0.0873f))

            base.method_32117("body",
                class_5606.method_32108().method_32101(0, 6)
                    .method_32098(-2.0f, -6.0f, -1.0f, 3.0f, 4.0f, 2.0f, class_5605(0.0f)),
                class_5603.method_32090(-2.0f, 1.0f, 0.0f))

            base.method_32117("head",
                class_5606.method_32108().method_32101(0, 0)
                    .method_32098(-1.5f, -3.0f, -1.5f, 3.0f, 3.0f, 3.0f, class_5605(0.01f)),
                class_5603.method_32091(-2.5f, -5.0f, 0.0f, 0.1745f, 0.0f, 0.0f))

            // The legs splay the same way, with z tilts of -0.1309 and 0.1309.
            base.method_32117("lLeg",
                class_5606.method_32108().method_32101(10, 4)
                    .method_32098(-0.8f, -0.2f, -1.0f, 2.0f, 4.0f, 2.0f, class_5605(-0.201f)),
                class_5603.method_32091(-2.0f, -1.0f, 0.0f, 0.0f, 0.0f, -0.1309f))

            base.method_32117("rLeg",
                class_5606.method_32108().method_32101(0, 12)
                    .method_32098(-1.2f, -0.2f, -1.0f, 2.0f, 4.0f, 2.0f, class_5605(-0.2f)),
                class_5603.method_32091(-3.0f, -1.0f, 0.0f, 0.0f, 0.0f, 0.1309f))

            // Nail is two cubes: a 1x1x2 shaft, and a 2x2x1 head one unit further along -z, with
            // texture offsets on rows 18 and 19.
            partdefinition.method_32117("nail",
                class_5606.method_32108().method_32101(0, 18)
                    .method_32098(0.0f, -5.0f, -3.0f, 1.0f, 1.0f, 2.0f, class_5605(0.0f))
                    .method_32101(0, 19)
                    .method_32098(-0.5f, -5.5f, -4.0f, 2.0f, 2.0f, 1.0f, class_5605(0.0f)),
                class_5603.method_32090(-0.5f, 22.5f, 7.0f))

            // The texture is 32 by 32, so every texture offset above must fit inside it.
            return class_5607.method_32110(meshdefinition, 32, 32)
        }
    }
}
