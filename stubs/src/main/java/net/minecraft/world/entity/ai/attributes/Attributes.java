// Stand-in for Minecraft's Attributes: the vanilla attributes the mod and the stand-in's mobs use.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

/**
 * Each holder is a direct, unregistered plain attribute with no range, unlike Minecraft's
 * registered ranged attributes, which clamp values.
 */
public final class Attributes {
    public static final Holder<Attribute> MAX_HEALTH = attribute("max_health", 20.0);
    public static final Holder<Attribute> MOVEMENT_SPEED = attribute("movement_speed", 0.7);
    public static final Holder<Attribute> FOLLOW_RANGE = attribute("follow_range", 32.0);
    public static final Holder<Attribute> ATTACK_DAMAGE = attribute("attack_damage", 2.0);
    public static final Holder<Attribute> ATTACK_KNOCKBACK = attribute("attack_knockback", 0.0);
    public static final Holder<Attribute> ARMOR = attribute("armor", 0.0);
    public static final Holder<Attribute> KNOCKBACK_RESISTANCE = attribute("knockback_resistance", 0.0);
    public static final Holder<Attribute> BLOCK_INTERACTION_RANGE = attribute("block_interaction_range", 4.5);
    public static final Holder<Attribute> FLYING_SPEED = attribute("flying_speed", 0.4);

    private Attributes() {}

    private static Holder<Attribute> attribute(String name, double defaultValue) {
        return Holder.direct(new Attribute("attribute.name." + name, defaultValue));
    }
}
