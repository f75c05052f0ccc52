// Stand-in for Minecraft's EntityDataSerializers: the serializers of the synched values the mod defines.
package net.minecraft.network.syncher;

/**
 * Every codec() here gives null, unlike Minecraft's serializers, which carry real stream codecs.
 */
public final class EntityDataSerializers {
    public static final EntityDataSerializer<Boolean> BOOLEAN = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<Byte> BYTE = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<Integer> INT = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<net.minecraft.nbt.CompoundTag> COMPOUND_TAG = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<net.minecraft.world.item.component.ResolvableProfile> RESOLVABLE_PROFILE = new EntityDataSerializer<>() {};

    private EntityDataSerializers() {}
}
