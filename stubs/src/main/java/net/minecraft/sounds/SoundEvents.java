// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod plays, registered under their names.
package net.minecraft.sounds;

import java.util.EnumMap;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.animal.wolf.WolfSoundVariants;

/**
 * Only the listed sounds are registered into the sound registry when the class loads, and the
 * holder fields wrap them with Holder.direct rather than the registry reference holders Minecraft
 * uses. WOLF_SOUNDS holds only the classic set, with only a growl, so any other set gives null.
 */
public final class SoundEvents {
    public static final SoundEvent VILLAGER_NO = event("entity.villager.no");
    public static final SoundEvent VILLAGER_YES = event("entity.villager.yes");
    public static final SoundEvent GENERIC_HURT = event("entity.generic.hurt");
    public static final SoundEvent CHORUS_FRUIT_TELEPORT = event("item.chorus_fruit.teleport");
    public static final SoundEvent GENERIC_DEATH = event("entity.generic.death");
    public static final SoundEvent WITCH_CELEBRATE = event("entity.witch.celebrate");
    public static final SoundEvent WITCH_HURT = event("entity.witch.hurt");
    public static final SoundEvent WITCH_DEATH = event("entity.witch.death");
    public static final SoundEvent SKELETON_SHOOT = event("entity.skeleton.shoot");
    public static final SoundEvent ENDERMAN_TELEPORT = event("entity.enderman.teleport");
    public static final SoundEvent WITHER_SPAWN = event("entity.wither.spawn");
    public static final SoundEvent BLAZE_HURT = event("entity.blaze.hurt");
    public static final SoundEvent BLAZE_DEATH = event("entity.blaze.death");
    public static final SoundEvent ENCHANTMENT_TABLE_USE = event("block.enchantment_table.use");
    public static final SoundEvent CHEST_OPEN = event("block.chest.open");
    public static final SoundEvent CHEST_CLOSE = event("block.chest.close");
    public static final SoundEvent ANVIL_LAND = event("block.anvil.land");
    public static final SoundEvent GLASS_BREAK = event("block.glass.break");
    public static final SoundEvent AMETHYST_BLOCK_CHIME = event("block.amethyst_block.chime");
    public static final SoundEvent ROOTED_DIRT_STEP = event("block.rooted_dirt.step");
    public static final SoundEvent IRON_GOLEM_REPAIR = event("entity.iron_golem.repair");
    public static final SoundEvent IRON_GOLEM_STEP = event("entity.iron_golem.step");
    public static final SoundEvent ITEM_FRAME_REMOVE_ITEM = event("entity.item_frame.remove_item");
    public static final SoundEvent ITEM_PICKUP = event("entity.item.pickup");
    public static final SoundEvent FIRE_EXTINGUISH = event("block.fire.extinguish");
    public static final Holder<SoundEvent> GENERIC_EAT = Holder.direct(event("entity.generic.eat"));
    public static final Holder<SoundEvent> HONEY_DRINK = Holder.direct(event("item.honey_bottle.drink"));
    /** Each wolf sound set's sounds (only the adult growl here). */
    public static final Map<WolfSoundVariants.SoundSet, WolfSoundSet> WOLF_SOUNDS = new EnumMap<>(Map.of(
        WolfSoundVariants.SoundSet.CLASSIC, new WolfSoundSet(new WolfSounds(Holder.direct(event("entity.wolf.growl"))))));

    private SoundEvents() {}

    public record WolfSoundSet(WolfSounds adultSounds) {}

    public record WolfSounds(Holder<SoundEvent> growlSound) {}

    private static SoundEvent event(String name) {
        Identifier id = Identifier.withDefaultNamespace(name);
        return Registry.register(BuiltInRegistries.SOUND_EVENT, id, SoundEvent.createVariableRangeEvent(id));
    }
}
