// Stand-in for Minecraft's SlotDisplay: what a recipe viewer shows in one slot (nothing, an item, a stack, or several in turn).
package net.minecraft.world.item.crafting.display;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStackTemplate;

public interface SlotDisplay {
    /** A map with "type" (empty, item, item_stack, composite) beside the slot's own fields. */
    Codec<SlotDisplay> CODEC = Codec.STRING.dispatch("type",
        slot -> slot instanceof Empty ? "empty" : slot instanceof ItemSlotDisplay ? "item" : slot instanceof ItemStackSlotDisplay ? "item_stack" : "composite",
        type -> switch (type) {
            case "empty" -> MapCodec.unit(Empty.INSTANCE);
            case "item" -> BuiltInRegistries.ITEM.byNameCodec().fieldOf("item").xmap(ItemSlotDisplay::new, slot -> slot.item().value());
            case "item_stack" -> ItemStackTemplate.CODEC.fieldOf("item").xmap(ItemStackSlotDisplay::new, ItemStackSlotDisplay::stack);
            default -> SlotDisplay.CODEC.listOf().fieldOf("contents").xmap(Composite::new, composite -> List.copyOf(composite.contents()));
        });

    enum Empty implements SlotDisplay { INSTANCE }

    record ItemSlotDisplay(Holder<Item> item) implements SlotDisplay {
        public ItemSlotDisplay(Item item) { this(Holder.direct(item)); }
    }

    record ItemStackSlotDisplay(ItemStackTemplate stack) implements SlotDisplay {}

    record Composite(List<? extends SlotDisplay> contents) implements SlotDisplay {}
}
