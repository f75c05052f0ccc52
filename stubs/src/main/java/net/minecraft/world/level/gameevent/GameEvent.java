// Stand-in for Minecraft's GameEvent: a vibration-style world event; the level only records them.
package net.minecraft.world.level.gameevent;

import net.minecraft.core.Holder;

public record GameEvent(String name) {
    public static final Holder<GameEvent> BLOCK_DESTROY = Holder.direct(new GameEvent("block_destroy"));
    public static final Holder<GameEvent> BLOCK_PLACE = Holder.direct(new GameEvent("block_place"));
    public static final Holder<GameEvent> BLOCK_CHANGE = Holder.direct(new GameEvent("block_change"));
    public static final Holder<GameEvent> TELEPORT = Holder.direct(new GameEvent("teleport"));

    /** Who or what set the event off. */
    public record Context(net.minecraft.world.entity.Entity sourceEntity) {
        public static Context of(net.minecraft.world.entity.Entity source) { return new Context(source); }
    }
}
