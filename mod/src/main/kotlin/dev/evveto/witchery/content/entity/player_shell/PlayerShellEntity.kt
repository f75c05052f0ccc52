package dev.evveto.witchery.content.entity.player_shell

import com.mojang.authlib.GameProfile
import com.mojang.serialization.Codec
import net.minecraft.core.UUIDUtil
import net.minecraft.network.syncher.EntityDataAccessor
import net.minecraft.network.syncher.EntityDataSerializers
import net.minecraft.network.syncher.SynchedEntityData
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.Containers
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.EntityEquipment
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.ai.attributes.AttributeSupplier
import net.minecraft.world.entity.ai.attributes.Attributes
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.component.ResolvableProfile
import net.minecraft.world.level.Level
import net.minecraft.world.level.storage.ValueInput
import net.minecraft.world.level.storage.ValueOutput
import java.util.UUID

/**
 * The body a player leaves behind while their spirit is away. It wears the player's equipment
 * and keeps the rest of what they carried ([items], by inventory slot) and the curios taken off them ([curios]) until
 * the player merges with it again; killed, it drops them.
 */
class PlayerShellEntity(type: EntityType<out PlayerShellEntity>, level: Level) : LivingEntity(type, level) {
    var owner: UUID? = null
    val shellType = ShellType.SLEEPING
    val items = mutableListOf<ItemStack>()
    val curios = mutableListOf<ItemStack>()

    /** A sleeping shell lies on its back; nothing turns it onto its face yet. */
    val isFaceplanted = false

    /** Whether the owner's skin has slim arms; the server does not know skins, so it stays false. */
    val isSlim = false

    override fun defineSynchedData(builder: SynchedEntityData.Builder) {
        super.defineSynchedData(builder)
        builder.define(HURT_TIME, 0)
        builder.define(RESOLVEABLE, ResolvableProfile.createResolved(GameProfile(UUID(0, 0), "")))
    }

    /** The hurt flash is shared with the clients drawing the shell. */
    override fun tick() {
        super.tick()
        if (!level().isClientSide()) entityData.set(HURT_TIME, hurtTime)
    }

    /** What the shell wears, slot by slot. */
    fun getEntityEquipment(): EntityEquipment = EntityEquipment().also { eq -> EquipmentSlot.entries.forEach { eq.set(it, getItemBySlot(it)) } }

    /** The owner and what the shell keeps (by slot) stay with it through a save. */
    override fun addAdditionalSaveData(output: ValueOutput) {
        super.addAdditionalSaveData(output)
        owner?.let { output.store("Owner", UUIDUtil.CODEC, it) }
        output.putInt("Slots", items.size)
        output.store("Items", STACKS, items.withIndex().filterNot { it.value.isEmpty }.associate { "${it.index}" to it.value })
        output.store("Curios", ItemStack.CODEC.listOf(), curios.filterNot { it.isEmpty })
    }

    override fun readAdditionalSaveData(input: ValueInput) {
        super.readAdditionalSaveData(input)
        owner = input.read("Owner", UUIDUtil.CODEC).orElse(null)
        val saved = input.read("Items", STACKS).orElse(emptyMap())
        items.clear()
        items += List(input.getIntOr("Slots", 0)) { saved["$it"] ?: ItemStack.EMPTY }
        curios.clear()
        curios += input.read("Curios", ItemStack.CODEC.listOf()).orElse(emptyList())
    }

    override fun dropAllDeathLoot(level: ServerLevel, source: DamageSource) {
        (items + curios + EquipmentSlot.entries.map(::getItemBySlot)).filterNot { it.isEmpty }
            .forEach { Containers.dropItemStack(level, x, y, z, it) }
    }

    companion object {
        /** Ticks left of the hurt flash. */
        val HURT_TIME: EntityDataAccessor<Int> = SynchedEntityData.defineId(PlayerShellEntity::class.java, EntityDataSerializers.INT)

        /** The owner's profile, whose look the shell is drawn with; a nameless one until the owner leaves it. */
        val RESOLVEABLE: EntityDataAccessor<ResolvableProfile> =
            SynchedEntityData.defineId(PlayerShellEntity::class.java, EntityDataSerializers.RESOLVABLE_PROFILE)

        private val STACKS: Codec<Map<String, ItemStack>> = Codec.unboundedMap(Codec.STRING, ItemStack.CODEC)

        fun createAttributes(): AttributeSupplier.Builder = createLivingAttributes().add(Attributes.MAX_HEALTH, 20.0)
    }
}
