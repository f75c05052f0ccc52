// Stand-in for Minecraft's DamageSource: what dealt the damage, its damage type and the entity behind it.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.Entity;
import net.minecraft.tags.TagKey;

public class DamageSource {
    private final Holder<DamageType> type;
    private final Entity entity;

    public DamageSource(Holder<DamageType> type) { this(type, null, null); }

    public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity) {
        this.type = type;
        this.entity = causingEntity;
    }

    public Entity getEntity() { return entity; }

    public Holder<DamageType> typeHolder() { return type; }

    public boolean is(TagKey<DamageType> tag) { return DamageTypes.isIn(type, tag); }
}
