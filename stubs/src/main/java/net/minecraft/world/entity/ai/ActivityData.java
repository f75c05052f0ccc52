// Stand-in for Minecraft's ActivityData: the behaviours of one activity, each with its start order.
package net.minecraft.world.entity.ai;

import com.mojang.datafixers.util.Pair;
import java.util.List;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.entity.schedule.Activity;

public record ActivityData<E extends LivingEntity>(Activity activity, List<? extends Pair<Integer, ? extends BehaviorControl<? super E>>> tasks) {
    public static <E extends LivingEntity> ActivityData<E> create(Activity activity, List<? extends Pair<Integer, ? extends BehaviorControl<? super E>>> tasks) {
        return new ActivityData<>(activity, tasks);
    }
}
