// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final SoundEvent VILLAGER_NO = event("entity.villager.no");
    public static final SoundEvent VILLAGER_YES = event("entity.villager.yes");
    public static final SoundEvent GENERIC_HURT = event("entity.generic.hurt");
    public static final SoundEvent GENERIC_DEATH = event("entity.generic.death");
    public static final SoundEvent WITCH_CELEBRATE = event("entity.witch.celebrate");
    public static final SoundEvent WITCH_HURT = event("entity.witch.hurt");
    public static final SoundEvent WITCH_DEATH = event("entity.witch.death");
    public static final SoundEvent SKELETON_SHOOT = event("entity.skeleton.shoot");
    public static final SoundEvent BLAZE_HURT = event("entity.blaze.hurt");
    public static final SoundEvent BLAZE_DEATH = event("entity.blaze.death");
    public static final SoundEvent CHEST_OPEN = event("block.chest.open");
    public static final SoundEvent CHEST_CLOSE = event("block.chest.close");
    public static final SoundEvent ANVIL_LAND = event("block.anvil.land");
    public static final SoundEvent AMETHYST_BLOCK_CHIME = event("block.amethyst_block.chime");
    public static final SoundEvent ROOTED_DIRT_STEP = event("block.rooted_dirt.step");
    public static final SoundEvent IRON_GOLEM_REPAIR = event("entity.iron_golem.repair");
    public static final SoundEvent IRON_GOLEM_STEP = event("entity.iron_golem.step");
    public static final SoundEvent ITEM_FRAME_REMOVE_ITEM = event("entity.item_frame.remove_item");
    public static final Holder<SoundEvent> GENERIC_EAT = Holder.direct(event("entity.generic.eat"));
    public static final Holder<SoundEvent> HONEY_DRINK = Holder.direct(event("item.honey_bottle.drink"));

    private SoundEvents() {}

    private static SoundEvent event(String name) { return SoundEvent.createVariableRangeEvent(Identifier.withDefaultNamespace(name)); }
}
