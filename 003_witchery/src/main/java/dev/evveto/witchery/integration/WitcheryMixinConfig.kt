/*
 * Enables or disables mixins by package, so compatibility mixins apply only when their target mod
 * is loaded and all other mixins stay enabled. The mixin system calls shouldApplyMixin once per
 * mixin class. The remaining hooks do nothing or return null, so this config supplies no extra
 * mixins and no refmap.
 */
package dev.evveto.witchery.integration

import org.objectweb.asm.tree.ClassNode
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin
import org.spongepowered.asm.mixin.extensibility.IMixinInfo

class WitcheryMixinConfig : IMixinConfigPlugin {
    override fun onLoad(mixinPackage: String?) {

    }

    override fun getRefMapperConfig(): String? {
        return null
    }

    override fun shouldApplyMixin(targetClassName: String?, mixinClassName: String): Boolean {
        // Matching is by class-name prefix, and a mixin outside all four prefixes falls through
        // and always applies.
        if (mixinClassName.startsWith("dev.evveto.witchery.mixin.guardvillagers")) {
            return CompatHelper.isGuardLoaded()
        }

        if (mixinClassName.startsWith("dev.evveto.witchery.mixin.easy_villagers")) {
            return CompatHelper.isEasyLoaded()
        }

        if (mixinClassName.startsWith("dev.evveto.witchery.mixin.kindered_spirit")) {
            return CompatHelper.isKindredSpiritsLoaded()
        }

        if (mixinClassName.startsWith("dev.evveto.witchery.mixin.ftb")) {
            return CompatHelper.isFtbEssentialsLoaded()
        }
        return true
    }

    override fun acceptTargets(myTargets: Set<String?>?, otherTargets: Set<String?>?) {

    }

    override fun getMixins(): List<String?>? {
        return null
    }

    override fun preApply(
        targetClassName: String?,
        targetClass: ClassNode?,
        mixinClassName: String?,
        mixinInfo: IMixinInfo?
    ) {

    }

    override fun postApply(
        targetClassName: String?,
        targetClass: ClassNode?,
        mixinClassName: String?,
        mixinInfo: IMixinInfo?
    ) {

    }
}
