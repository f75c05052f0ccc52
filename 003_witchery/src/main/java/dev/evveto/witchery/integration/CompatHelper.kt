/*
 * Reports whether optional mods are present in the loader's mod list, and puts guard-specific
 * lookups behind that check. Each query reads the loading mod list afresh and caches nothing. The
 * Iris check also requires a shader pack to be in use.
 */
package dev.evveto.witchery.integration

import net.irisshaders.iris.api.v0.IrisApi
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntityType
import net.neoforged.fml.loading.FMLLoader
import tallestegg.guardvillagers.GuardEntityType
import tallestegg.guardvillagers.common.entities.Guard

object CompatHelper {
    fun isGuardLoaded(): Boolean {
        return FMLLoader.getCurrent().loadingModList.getModFileById("guardvillagers") != null
    }

    fun isEasyLoaded(): Boolean {
        return FMLLoader.getCurrent().loadingModList.getModFileById("easy_villagers") != null
    }

    fun isKindredSpiritsLoaded(): Boolean {
        return FMLLoader.getCurrent().loadingModList.getModFileById("kindredspirits") != null
    }

    fun isFtbEssentialsLoaded(): Boolean {
        return FMLLoader.getCurrent().loadingModList.getModFileById("ftbessentials") != null
    }

    fun isIrisLoaded(): Boolean {
        return FMLLoader.getCurrent().loadingModList.getModFileById("iris") != null && IrisApi.getInstance().isShaderPackInUse
    }

    fun isGuard(entity: Entity): Boolean {
        // The load check runs first, so the Guard type is only tested when the guard mod is
        // present.
        return isGuardLoaded() && entity is Guard
    }

    /**
     * Returns null when the guard mod is absent, so callers must handle a missing entity type.
     */
    fun getGuard(): EntityType<*>? {
        if (isGuardLoaded()) {
            return GuardEntityType.GUARD.get()
        }
        return null
    }

}
