// Stand-in for Minecraft's Permission: something a player may be allowed; here the commands of a permission level.
package net.minecraft.server.permissions;

public interface Permission {
    /** The commands open from the given permission level up (2: game masters). */
    record HasCommandLevel(int level) implements Permission {}
}
