// Stand-in for Curios' ICurioItem: an item that is a curio; it may be equipped in any slot that accepts it.
package top.theillusivec4.curios.api.type.capability;

import top.theillusivec4.curios.api.SlotContext;

public interface ICurioItem {
    default boolean canEquip(SlotContext slotContext) { return true; }
}
