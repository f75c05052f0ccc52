// Stand-in for Minecraft's Constant tint source: one fixed colour, whatever the stack.
package net.minecraft.client.color.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/**
 * Keeps value as given, alpha included, where Minecraft's Constant makes the colour opaque.
 */
public record Constant(int value) implements ItemTintSource {
    public static final MapCodec<Constant> MAP_CODEC = Codec.INT.fieldOf("value").xmap(Constant::new, Constant::value);

    @Override
    public int calculate(ItemStack stack, ClientLevel level, LivingEntity entity) { return value; }

    @Override
    public MapCodec<Constant> type() { return MAP_CODEC; }
}
