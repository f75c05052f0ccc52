// Stand-in for Minecraft's MobEffectInstance: an effect with its duration, amplifier and display flags, saved by the effect's registry id.
package net.minecraft.world.effect;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;

public class MobEffectInstance {
    /**
     * Saves only id, duration and amplifier, so a decoded instance comes back with ambient false
     * and particles and icon shown; Minecraft's codec also stores ambient, show_particles and
     * show_icon.
     */
    public static final Codec<MobEffectInstance> CODEC = RecordCodecBuilder.create(instance -> instance.group(
        BuiltInRegistries.MOB_EFFECT.byNameCodec().<Holder<MobEffect>>xmap(Holder::direct, Holder::value).fieldOf("id").forGetter(MobEffectInstance::getEffect),
        Codec.INT.optionalFieldOf("duration", 0).forGetter(MobEffectInstance::getDuration),
        Codec.INT.optionalFieldOf("amplifier", 0).forGetter(MobEffectInstance::getAmplifier)
    ).apply(instance, MobEffectInstance::new));

    private final Holder<MobEffect> effect;
    private final int duration;
    private final int amplifier;
    private final boolean ambient, visible, showIcon;

    /** A copy of other. */
    public MobEffectInstance(MobEffectInstance other) { this(other.effect, other.duration, other.amplifier, other.ambient, other.visible, other.showIcon); }

    public MobEffectInstance(Holder<MobEffect> effect, int duration) { this(effect, duration, 0); }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true, true); }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible) { this(effect, duration, amplifier, ambient, visible, visible); }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }

    public Holder<MobEffect> getEffect() { return effect; }

    public String getDescriptionId() { return effect.value().getDescriptionId(); }

    public int getDuration() { return duration; }

    /** The duration -1 marks an effect that never runs out. */
    public boolean isInfiniteDuration() { return duration == -1; }

    public int getAmplifier() { return amplifier; }

    public boolean isAmbient() { return ambient; }

    public boolean isVisible() { return visible; }

    public boolean showIcon() { return showIcon; }
}
