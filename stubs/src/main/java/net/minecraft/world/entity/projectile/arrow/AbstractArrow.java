// Stand-in for Minecraft's AbstractArrow: each tick it flies along its velocity (drag 0.99, gravity 0.05); the first living entity on its way, other than its owner, takes its speed times its base damage as arrow damage and the arrow is gone; a solid block stops it in the ground.
package net.minecraft.world.entity.projectile.arrow;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Projectile {
    private double baseDamage = 2.0;
    private boolean inGround;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) { super(type, level); }

    /** An arrow leaving owner's eyes (the stack it was made from is not kept: the stand-in's arrows are not picked up). */
    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level, LivingEntity owner, ItemStack pickupItemStack, ItemStack weapon) {
        this(type, level);
        setPos(owner.getX(), owner.getEyeY() - 0.1, owner.getZ());
        setOwner(owner);
    }

    /** The stack a player would pick the arrow up as. */
    protected abstract ItemStack getDefaultPickupItem();

    public double getBaseDamage() { return baseDamage; }

    public void setBaseDamage(double baseDamage) { this.baseDamage = baseDamage; }

    @Override
    public void tick() {
        super.tick();
        if (inGround) return;
        Vec3 from = position(), motion = getDeltaMovement();
        int steps = (int) Math.ceil(motion.length() / 0.25) + 1;
        for (int i = 1; i <= steps; i++) {
            Vec3 at = from.add(motion.scale((double) i / steps));
            if (level() instanceof ServerLevel level) {
                for (LivingEntity hit : level.getEntitiesOfClass(LivingEntity.class, new AABB(at.x, at.y, at.z, at.x, at.y, at.z).inflate(0.3), e -> e != getOwner() && e.isAlive())) {
                    int damage = (int) Math.ceil(Math.max(motion.length() * baseDamage, 0));
                    hit.hurtServer(level, level.damageSources().arrow(this, getOwner() == null ? this : getOwner()), damage);
                    discard();
                    return;
                }
            }
            if (!level().getBlockState(BlockPos.containing(at.x, at.y, at.z)).isAir()) {
                setPos(at.x, at.y, at.z);
                inGround = true;
                return;
            }
        }
        setPos(from.x + motion.x, from.y + motion.y, from.z + motion.z);
        setDeltaMovement(motion.scale(0.99).add(0, -0.05, 0));
    }
}
