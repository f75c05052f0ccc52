// Stand-in for Minecraft's Projectile: an entity shot by an owner along a direction at a speed, that acts on what it hits.
package net.minecraft.world.entity.projectile;

import java.util.function.BiConsumer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {}

    /** Nothing hurts a projectile here. */
    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) { return false; }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {}

    @Override
    protected void readAdditionalSaveData(ValueInput input) {}

    public void setOwner(Entity owner) { this.owner = owner; }

    public Entity getOwner() { return owner; }

    /** Sets the velocity: the direction at that speed, spread by inaccuracy. */
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 dir = new Vec3(x, y, z).normalize();
        dir = dir.add((getRandom().nextDouble() - 0.5) * 0.015 * inaccuracy, (getRandom().nextDouble() - 0.5) * 0.015 * inaccuracy, (getRandom().nextDouble() - 0.5) * 0.015 * inaccuracy);
        setDeltaMovement(dir.scale(velocity));
    }

    protected void onHit(HitResult result) {}

    /**
     * Follows this tick's flight in short steps: at the first living entity (not the owner) or block that is not air on
     * the way, hands the point and that entity (null for a block) to impact and answers true; false when the way is clear.
     */
    protected boolean impactOnTheWay(ServerLevel level, BiConsumer<Vec3, LivingEntity> impact) {
        Vec3 from = position(), motion = getDeltaMovement();
        int steps = (int) Math.ceil(motion.length() / 0.25) + 1;
        for (int i = 1; i <= steps; i++) {
            Vec3 at = from.add(motion.scale((double) i / steps));
            LivingEntity hit = level.getEntitiesOfClass(LivingEntity.class, new AABB(at.x, at.y, at.z, at.x, at.y, at.z).inflate(0.3), e -> e != getOwner() && e.isAlive())
                .stream().findFirst().orElse(null);
            if (hit != null || !level.getBlockState(BlockPos.containing(at.x, at.y, at.z)).isAir()) {
                impact.accept(at, hit);
                return true;
            }
        }
        return false;
    }
}
