// Stand-in for Minecraft's DamageType: a kind of damage (its death-message id, how it scales with difficulty, the hunger it costs), registered under its key in a server's damage type registry.
package net.minecraft.world.damagesource;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public record DamageType(String msgId, DamageScaling scaling, float exhaustion) {
    public static final Codec<DamageType> DIRECT_CODEC = RecordCodecBuilder.create(i -> i.group(
        Codec.STRING.fieldOf("message_id").forGetter(DamageType::msgId),
        DamageScaling.CODEC.fieldOf("scaling").forGetter(DamageType::scaling),
        Codec.FLOAT.fieldOf("exhaustion").forGetter(DamageType::exhaustion)
    ).apply(i, DamageType::new));
}
