// Stand-in for the Curios API: every living entity has a curios inventory (slots by identifier, such as "belt"), kept here; which stacks fit a slot goes by item tags, as in Curios.
package top.theillusivec4.curios.api;

import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.type.capability.ICurio;
import top.theillusivec4.curios.api.type.capability.ICurioItem;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public final class CuriosApi {
    private static final Map<LivingEntity, ICuriosItemHandler> INVENTORIES = new WeakHashMap<>();

    private CuriosApi() {}

    public static Optional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        return Optional.of(INVENTORIES.computeIfAbsent(entity, ICuriosItemHandler.Inventory::new));
    }

    /** As Curios does: a stack fits a slot when its item is in the tag curios:<slot identifier> or curios:curio. */
    public static boolean isStackValid(SlotContext slotContext, ItemStack stack) {
        return stack.is(TagKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("curios", slotContext.identifier())))
            || stack.is(TagKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("curios", "curio")));
    }

    /** The curio behaviour of the stack: its item's, when the item is a curio. */
    public static Optional<ICurio> getCurio(ItemStack stack) {
        return stack.getItem() instanceof ICurioItem item ? Optional.of(item::canEquip) : Optional.empty();
    }
}
