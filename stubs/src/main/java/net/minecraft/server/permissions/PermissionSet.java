// Stand-in for Minecraft's PermissionSet: what a player is allowed, from its permission level.
package net.minecraft.server.permissions;

public record PermissionSet(int level) {
    public boolean hasPermission(Permission permission) {
        return permission instanceof Permission.HasCommandLevel command && level >= command.level();
    }
}
