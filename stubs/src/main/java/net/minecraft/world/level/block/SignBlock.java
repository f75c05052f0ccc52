// Stand-in for Minecraft's SignBlock: a block of a wood type that carries a sign block entity (each kind makes its own in newBlockEntity).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.WoodType;

public abstract class SignBlock extends Block implements EntityBlock {
    private final WoodType type;

    protected SignBlock(WoodType type, Properties properties) {
        super(properties);
        this.type = type;
    }

    public WoodType type() { return type; }
}
