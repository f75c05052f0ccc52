package dev.evveto.witchery.core.registry

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.menu.HobgoblinTradingMenu
import net.minecraft.core.registries.Registries
import net.minecraft.world.inventory.MenuType
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension
import net.neoforged.neoforge.registries.DeferredHolder
import net.neoforged.neoforge.registries.DeferredRegister

/**
 * The mod's menu types. A client builds each menu from the extra data the server wrote when it
 * opened it.
 */
object WitcheryMenuTypes {
    val MENU_TYPES: DeferredRegister<MenuType<*>> = DeferredRegister.create(Registries.MENU, Witchery.MODID)

    /** The hobgoblin's trading menu; its extra data is the hobgoblin's entity id. */
    val HOBGOBLIN_MENU_TYPE: DeferredHolder<MenuType<*>, MenuType<HobgoblinTradingMenu>> =
        MENU_TYPES.register("hobgoblin_menu") { ->
            IMenuTypeExtension.create { id, inventory, buf -> HobgoblinTradingMenu(id, inventory, buf) }
        }
}
