// Stand-in for Minecraft's Arrow: the plain arrow shot from bows (see AbstractArrow).
package net.minecraft.world.entity.projectile.arrow;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Arrow extends AbstractArrow {
    public Arrow(EntityType<? extends Arrow> type, Level level) { super(type, level); }

    /**
     * Ignores pickupItemStack's tipped effects, which Minecraft's Arrow applies on hit.
     */
    public Arrow(Level level, LivingEntity owner, ItemStack pickupItemStack, ItemStack weapon) {
        super(EntityType.ARROW, level, owner, pickupItemStack, weapon);
    }

    @Override
    protected ItemStack getDefaultPickupItem() { return new ItemStack(Items.ARROW); }
}
