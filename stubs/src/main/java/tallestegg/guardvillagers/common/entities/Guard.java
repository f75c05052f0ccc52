// Stand-in for Guard Villagers' Guard: the village guard mob.
package tallestegg.guardvillagers.common.entities;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class Guard extends PathfinderMob {
    public Guard(EntityType<? extends Guard> type, Level level) { super(type, level); }
}
