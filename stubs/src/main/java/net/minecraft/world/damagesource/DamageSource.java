// Stand-in for Minecraft's DamageSource: what dealt the damage (the direct entity, such as an arrow), its damage type and the entity behind it.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.tags.TagKey;

public class DamageSource {
    private final Holder<DamageType> type;
    private final Entity entity, directEntity;

    public DamageSource(Holder<DamageType> type) { this(type, null, null); }

    public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity) {
        this.type = type;
        this.entity = causingEntity;
        this.directEntity = directEntity;
    }

    public Entity getEntity() { return entity; }

    public Entity getDirectEntity() { return directEntity; }

    /** Whether the damage type is in the tag, as vanilla's damage type tags list it. */
    public boolean is(TagKey<DamageType> tag) { return type.unwrapKey().map(key -> DamageTypes.isTagged(tag, key)).orElse(false); }

    public Holder<DamageType> typeHolder() { return type; }

}
