// Stand-in for Minecraft's PathType: the kinds of path node a mob may weigh with a malus (a negative malus bars the node).
package net.minecraft.world.level.pathfinder;

public enum PathType { WALKABLE, WATER, DAMAGE_OTHER }
