// Stand-in for Minecraft's ItemEntity: a stack lying in the world, with a pickup delay that counts down each tick and 5 health that damage wears down; it moves by its velocity, falling (unless it has no gravity or is in water) onto the first block top it meets; its stack is saved.
package net.minecraft.world.entity.item;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.EMPTY;
    private int pickupDelay;
    private float health = 5;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        this(EntityType.ITEM, level);
        setPos(x, y, z);
        this.item = item;
    }

    public ItemStack getItem() { return item; }

    public void setItem(ItemStack item) { this.item = item; }

    public boolean hasPickUpDelay() { return pickupDelay > 0; }

    public void setDefaultPickUpDelay() { pickupDelay = 10; }

    public void setPickUpDelay(int ticks) { pickupDelay = ticks; }

    @Override
    protected void defineSynchedData(net.minecraft.network.syncher.SynchedEntityData.Builder builder) {}

    /** Damage wears the item down; at none left the item is destroyed (its onDestroyed runs) and the entity goes. */
    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (isRemoved()) return false;
        health -= amount;
        if (health <= 0) {
            item.getItem().onDestroyed(this, source);
            discard();
        }
        return true;
    }

    @Override
    public void tick() {
        super.tick();
        move();
        if (pickupDelay > 0) pickupDelay--;
        if (item.isEmpty()) discard();
    }

    /** Gravity 0.04 and drag 0.98 a tick (ground friction 0.6). */
    private void move() { moveByMotion(0.04, 0.98, 0.6 * 0.98); }

    /** Its stack is saved with it (an empty one is not written). */
    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        if (!item.isEmpty()) output.store("Item", ItemStack.CODEC, item);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) { input.read("Item", ItemStack.CODEC).ifPresent(this::setItem); }
}
