// Stand-in for Minecraft's EquipmentAsset: the kind of key that names an equipment asset (the layers a worn item is drawn with).
package net.minecraft.world.item.equipment;

public interface EquipmentAsset {}
