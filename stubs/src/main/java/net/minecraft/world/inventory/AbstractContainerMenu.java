// Stand-in for Minecraft's AbstractContainerMenu: a menu with its slots, synced data values and the stack the cursor carries; a click picks up or puts down.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    private final MenuType<?> menuType;
    public final int containerId;
    public final List<Slot> slots = new ArrayList<>();
    private final List<ContainerData> dataSlots = new ArrayList<>();
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        if (menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return menuType;
    }

    protected Slot addSlot(Slot slot) {
        slots.add(slot);
        return slot;
    }

    protected void addDataSlots(ContainerData data) { dataSlots.add(data); }

    public ItemStack getCarried() { return carried; }

    public void setCarried(ItemStack carried) { this.carried = carried; }

    /** A player clicked slot slotId with the mouse button, as the client's click packet tells the server. */
    public void clicked(int slotId, int button, ClickType clickType, Player player) { doClick(slotId, button, clickType, player); }

    /** A pick-up click on a slot swaps the slot's stack with the carried one (when the slot takes it); the slot hears what was taken. */
    private void doClick(int slotId, int button, ClickType clickType, Player player) {
        if (clickType != ClickType.PICKUP || slotId < 0 || slotId >= slots.size()) return;
        Slot slot = slots.get(slotId);
        if (!carried.isEmpty() && !slot.mayPlace(carried)) return;
        ItemStack inSlot = slot.getItem();
        slot.set(carried);
        carried = inSlot;
        if (!inSlot.isEmpty()) slot.onTake(player, inSlot);
    }

    /** The player closed the menu. */
    public void removed(Player player) {}
}
