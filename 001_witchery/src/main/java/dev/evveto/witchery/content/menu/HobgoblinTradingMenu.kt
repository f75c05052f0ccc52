/*
 * Adapts the vanilla merchant trading menu to a hobgoblin, syncing the hobgoblin's hunger to the
 * client as a data slot; the server passes the entity directly, while the client looks it up from
 * an id in the network buffer.
 */
package dev.evveto.witchery.content.menu

import dev.evveto.witchery.content.entity.HobgoblinEntity
import dev.evveto.witchery.core.registry.WitcheryMenuTypes
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.inventory.ContainerData
import net.minecraft.world.inventory.MenuType
import net.minecraft.world.inventory.MerchantMenu
import net.minecraft.world.inventory.SimpleContainerData

class HobgoblinTradingMenu(id: Int, val playerInventory: Inventory, val hobgoblin: HobgoblinEntity) :
    MerchantMenu(id, playerInventory, hobgoblin) {
    /**
     * Reads an entity id from the buffer and casts the entity it finds, so the cast throws if the
     * id matches no hobgoblin.
     */
    constructor(id: Int, playerInventory: Inventory, buf: RegistryFriendlyByteBuf) : this(
        id,
        playerInventory,
        playerInventory.player.level().getEntity(buf.readInt()) as HobgoblinEntity
    )

    private var hungerData: ContainerData = SimpleContainerData(1);

    init {
        // Reassigned before registration so that the registered slots are the entity's own data.
        this.hungerData = hobgoblin.dataAccess;
        // Registering the data slots makes index 0 sync from server to client, so getHunger on the
        // client returns the server's value.
        addDataSlots(hungerData);


        // Move the two payment slots and the result slot up by 15 pixels
        this.slots[0].x = slots[0].x;
        this.slots[0].y -= 15;
        this.slots[1].y -= 15;
        this.slots[2].y -= 15;
    }


    override fun getType(): MenuType<*> {
        return WitcheryMenuTypes.HOBGOBLIN_MENU_TYPE.get()
    }

    fun getHunger(): Int {
        return hungerData[0];
    }

    fun getMaxHunger(): Int {
        // Fixed ceiling against which getHunger's value is measured.
        return 100;
    }
}
