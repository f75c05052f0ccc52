// Stand-in for Minecraft's ThrownSplashPotion: a thrown potion that flies along its velocity (drag 0.99, gravity 0.05) and breaks on the first living entity (not its thrower) or block on its way; each living entity within 4 blocks gets the potion's effects, weaker with distance (the one hit gets them whole), instant ones at once.
package net.minecraft.world.entity.projectile.throwableitemprojectile;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class ThrownSplashPotion extends Projectile {
    /**
     * Starts empty here, while Minecraft's defaults to a splash potion stack.
     */
    private ItemStack item = ItemStack.EMPTY;

    public ThrownSplashPotion(EntityType<? extends ThrownSplashPotion> type, Level level) { super(type, level); }

    /** A potion leaving owner's eyes. */
    public ThrownSplashPotion(Level level, LivingEntity owner, ItemStack item) {
        this(EntityType.SPLASH_POTION, level);
        setPos(owner.getX(), owner.getEyeY() - 0.1, owner.getZ());
        setOwner(owner);
        this.item = item.copy();
    }

    public ItemStack getItem() { return item; }

    public void setItem(ItemStack item) { this.item = item.copy(); }

    @Override
    public void tick() {
        super.tick();
        if (!(level() instanceof ServerLevel level) || impactOnTheWay(level, (at, hit) -> splash(level, at, hit))) return;
        Vec3 from = position(), motion = getDeltaMovement();
        setPos(from.x + motion.x, from.y + motion.y, from.z + motion.z);
        setDeltaMovement(motion.scale(0.99).add(0, -0.05, 0));
    }

    private void splash(ServerLevel level, Vec3 at, LivingEntity hit) {
        PotionContents contents = item.get(DataComponents.POTION_CONTENTS);
        if (contents != null) {
            // Every living entity in range gets the effects here; Minecraft's skips those not
            // affected by potions.
            for (LivingEntity target : level.getEntitiesOfClass(LivingEntity.class, new AABB(at.x, at.y, at.z, at.x, at.y, at.z).inflate(4.0, 2.0, 4.0))) {
                double distance = target.position().distanceTo(at);
                if (distance >= 4.0 && target != hit) continue;
                double proximity = target == hit ? 1.0 : 1.0 - distance / 4.0;
                for (MobEffectInstance effect : contents.getAllEffects()) {
                    if (effect.getEffect().value().isInstantenous()) {
                        effect.getEffect().value().applyInstantenousEffect(level, this, getOwner(), target, effect.getAmplifier(), proximity);
                    } else {
                        int duration = (int) (proximity * effect.getDuration() + 0.5);
                        if (duration > 20) target.addEffect(new MobEffectInstance(effect.getEffect(), duration, effect.getAmplifier()), getOwner());
                    }
                }
            }
        }
        // Sends no splash particles or sound, unlike Minecraft's, before the potion is gone.
        discard();
    }
}
