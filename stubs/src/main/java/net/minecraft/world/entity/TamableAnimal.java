// Stand-in for Minecraft's TamableAnimal: an animal that is tame or wild, and owned by a player's UUID (a tame one may have no owner).
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends Animal {
    private boolean tame;
    private UUID ownerUUID;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) { super(type, level); }

    public boolean isTame() { return tame; }

    /** Tame or wild; applySupportingEffects is where the game changes the tame form's attributes (not modelled). */
    public void setTame(boolean tame, boolean applySupportingEffects) { this.tame = tame; }

    public UUID getOwnerUUID() { return ownerUUID; }

    public void setOwnerUUID(UUID ownerUUID) { this.ownerUUID = ownerUUID; }

    /** Tame, and owned by the player. */
    public void tame(Player player) {
        setTame(true, true);
        setOwnerUUID(player.getUUID());
    }
}
