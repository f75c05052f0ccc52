// Stand-in for Minecraft's GroundPathNavigation: the navigation of walking mobs (straight lines, see PathNavigation).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class GroundPathNavigation extends PathNavigation {
    private boolean avoidSun;

    public GroundPathNavigation(Mob mob, Level level) { super(mob, level); }

    /** Whether paths should keep out of the sun (kept; there is no pathfinder to route by it). */
    public void setAvoidSun(boolean avoidSun) { this.avoidSun = avoidSun; }
}
