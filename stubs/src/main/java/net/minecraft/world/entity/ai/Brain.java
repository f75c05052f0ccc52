// Stand-in for Minecraft's Brain: memories (optionally expiring), sensors and behaviours grouped by activity and start order. Each tick it forgets expired memories, ticks its sensors, tries to start the stopped behaviours of the active activities in order, then ticks (or stops) the running ones.
package net.minecraft.world.entity.ai;

import com.google.common.collect.ImmutableList;
import com.mojang.datafixers.util.Pair;
import java.util.*;
import java.util.function.Supplier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.ai.sensing.Sensor;
import net.minecraft.world.entity.ai.sensing.SensorType;
import net.minecraft.world.entity.schedule.Activity;

public class Brain<E extends LivingEntity> {
    private final Map<MemoryModuleType<?>, Object> memories = new HashMap<>();
    private final Map<MemoryModuleType<?>, Long> timeToLive = new HashMap<>();
    private final List<Sensor<? super E>> sensors = new ArrayList<>();
    private final Map<Integer, Map<Activity, List<BehaviorControl<? super E>>>> behaviorsByPriority = new TreeMap<>();
    private Set<Activity> coreActivities = new HashSet<>();
    private final Set<Activity> activeActivities = new HashSet<>();
    private Activity defaultActivity = Activity.IDLE;

    private Brain() {}

    /**
     * Sensors of these types and, for each brain made, the activities the supplier builds (fresh behaviours for
     * every brain, since behaviours keep per-entity state).
     */
    public static <E extends LivingEntity> Provider<E> provider(Collection<? extends SensorType<?>> sensorTypes, Supplier<List<ActivityData<E>>> activities) {
        return new Provider<>(List.copyOf(sensorTypes), activities);
    }

    public <U> Optional<U> getMemory(MemoryModuleType<U> type) {
        @SuppressWarnings("unchecked") U value = (U) memories.get(type);
        return Optional.ofNullable(value);
    }

    public boolean hasMemoryValue(MemoryModuleType<?> type) { return memories.containsKey(type); }

    public boolean checkMemory(MemoryModuleType<?> type, MemoryStatus status) {
        return switch (status) {
            case VALUE_PRESENT -> hasMemoryValue(type);
            case VALUE_ABSENT -> !hasMemoryValue(type);
            case REGISTERED -> true;
        };
    }

    /** Sets a memory that never expires; null erases it. */
    public <U> void setMemory(MemoryModuleType<U> type, U value) {
        timeToLive.remove(type);
        if (value == null) memories.remove(type);
        else memories.put(type, value);
    }

    /** Sets a memory that is forgotten after ticks brain ticks. */
    public <U> void setMemoryWithExpiry(MemoryModuleType<U> type, U value, long ticks) {
        setMemory(type, value);
        timeToLive.put(type, ticks);
    }

    public void eraseMemory(MemoryModuleType<?> type) { setMemory(type, null); }

    /** Adds the behaviours, each with its start order, to the activity. */
    public void addActivity(Activity activity, ImmutableList<? extends Pair<Integer, ? extends BehaviorControl<? super E>>> tasks) {
        for (Pair<Integer, ? extends BehaviorControl<? super E>> task : tasks) {
            behaviorsByPriority.computeIfAbsent(task.getFirst(), k -> new LinkedHashMap<>()).computeIfAbsent(activity, k -> new ArrayList<>()).add(task.getSecond());
        }
    }

    public void setCoreActivities(Set<Activity> activities) { coreActivities = new HashSet<>(activities); }

    public void setDefaultActivity(Activity activity) { defaultActivity = activity; }

    public void useDefaultActivity() { setActiveActivity(defaultActivity); }

    public void setActiveActivity(Activity activity) {
        activeActivities.clear();
        activeActivities.addAll(coreActivities);
        activeActivities.add(activity);
    }

    public List<BehaviorControl<? super E>> getRunningBehaviors() {
        List<BehaviorControl<? super E>> running = new ArrayList<>();
        allBehaviors().forEach(b -> { if (b.getStatus() == Behavior.Status.RUNNING) running.add(b); });
        return running;
    }

    public void tick(ServerLevel level, E entity) {
        forgetOutdatedMemories();
        for (Sensor<? super E> sensor : sensors) sensor.tick(level, entity);
        long gameTime = level.getGameTime();
        for (Map<Activity, List<BehaviorControl<? super E>>> byActivity : behaviorsByPriority.values()) {
            byActivity.forEach((activity, behaviors) -> {
                if (!activeActivities.contains(activity)) return;
                for (BehaviorControl<? super E> behavior : behaviors) {
                    if (behavior.getStatus() == Behavior.Status.STOPPED) behavior.tryStart(level, entity, gameTime);
                }
            });
        }
        for (BehaviorControl<? super E> behavior : getRunningBehaviors()) behavior.tickOrStop(level, entity, gameTime);
    }

    private void forgetOutdatedMemories() {
        for (MemoryModuleType<?> type : List.copyOf(timeToLive.keySet())) {
            long left = timeToLive.get(type) - 1;
            if (left <= 0) eraseMemory(type);
            else timeToLive.put(type, left);
        }
    }

    private List<BehaviorControl<? super E>> allBehaviors() {
        List<BehaviorControl<? super E>> all = new ArrayList<>();
        behaviorsByPriority.values().forEach(m -> m.values().forEach(all::addAll));
        return all;
    }

    /** The sensor types and activity builder a kind of entity thinks with; makeBrain builds one brain from them. */
    public static final class Provider<E extends LivingEntity> {
        private final List<SensorType<?>> sensorTypes;
        private final Supplier<List<ActivityData<E>>> activities;

        private Provider(List<SensorType<?>> sensorTypes, Supplier<List<ActivityData<E>>> activities) {
            this.sensorTypes = sensorTypes;
            this.activities = activities;
        }

        @SuppressWarnings("unchecked")
        public Brain<E> makeBrain(E entity, Packed packed) {
            Brain<E> brain = new Brain<>();
            for (SensorType<?> type : sensorTypes) brain.sensors.add((Sensor<? super E>) type.create());
            for (ActivityData<E> data : activities.get()) brain.addActivity(data.activity(), ImmutableList.copyOf(data.tasks()));
            packed.memories().forEach((type, value) -> brain.memories.put(type, value));
            return brain;
        }
    }

    /** The memories a brain is rebuilt with (a new entity's brain starts from EMPTY). */
    public record Packed(Map<MemoryModuleType<?>, Object> memories) {
        public static final Packed EMPTY = new Packed(Map.of());
    }
}
