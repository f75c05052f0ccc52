// Stand-in for Minecraft's Wolf: a tamable animal a player tames with bones (each bone one chance in three on the server, through NeoForge's AnimalTameEvent); it ticks as any mob does (its tick is where mods hook in).
package net.minecraft.world.entity.animal.wolf;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityReference;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.event.EventHooks;

public class Wolf extends TamableAnimal {
    public Wolf(EntityType<? extends Wolf> type, Level level) { super(type, level); }

    public void setOwnerReference(EntityReference<LivingEntity> owner) { setOwnerUUID(owner == null ? null : owner.getUUID()); }

    /** A wild wolf fed a bone (used up unless creative) is tamed by one try in three, unless AnimalTameEvent is cancelled. */
    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (isTame() || !stack.is(Items.BONE)) return super.mobInteract(player, hand);
        if (!player.isCreative()) stack.shrink(1);
        if (!level().isClientSide() && getRandom().nextInt(3) == 0 && !EventHooks.onAnimalTame(this, player)) tame(player);
        return InteractionResult.SUCCESS;
    }

    @Override
    public void tick() { super.tick(); }
}
