package dev.evveto.witchery.mixin;

import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.grower.TreeGrower;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes the tree grower a sapling holds, so a potion can grow that sapling's tree.
 */
@Mixin(SaplingBlock.class)
public interface SaplingBlockAccessor {
    @Accessor("treeGrower")
    TreeGrower getTreeGrower();
}
