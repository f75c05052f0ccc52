package dev.evveto.witchery.content.ritual_event

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualContext
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualEvent
import dev.evveto.witchery.core.api.event.ChainEvent
import java.util.UUID
import net.minecraft.core.UUIDUtil
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.resources.Identifier
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntityType
import net.minecraft.world.phys.AABB
import net.neoforged.neoforge.common.NeoForge

/**
 * The ritual that binds spectral creatures with chains. On its first tick it binds every creature
 * of the listed kinds within [radius] of the circle; when [duration] is up it lets the chains go,
 * and a bound creature holds to this world only by its chain.
 */
class BindSpectralCreaturesRitualEvent(
    val entities: List<EntityType<*>>,
    val radius: Double = 8.0,
    val duration: Int = 200,
    val bound: List<UUID> = emptyList(),
    isFinished: Boolean = false,
    tickCounter: Int = 0,
    delay: Int = 0,
    delayTicksElapsed: Int = 0,
) : RitualEvent(ID) {

    private var chained = bound

    init {
        this.delay = delay
        this.isFinished = isFinished
        this.tickCounter = tickCounter
        this.delayTicksElapsed = delayTicksElapsed
    }

    override fun fresh() = BindSpectralCreaturesRitualEvent(entities, radius, duration, delay = delay)

    override fun tick(ctx: RitualContext) {
        val (level, pos) = ctx
        if (tickCounter == 0) {
            chained = level.getEntitiesOfClass(Entity::class.java, AABB(pos).inflate(radius)) { it.type in entities }.map { it.uuid }
        }
        if (tickCounter >= duration) {
            chained.mapNotNull(level::getEntity).forEach { NeoForge.EVENT_BUS.post(ChainEvent.Discard(it)) }
            chained = emptyList()
            finish()
        }
    }

    companion object {
        val ID: Identifier = Witchery.id("bind_spectral_creatures")

        val CODEC: MapCodec<BindSpectralCreaturesRitualEvent> = RecordCodecBuilder.mapCodec { i ->
            i.group(
                BuiltInRegistries.ENTITY_TYPE.byNameCodec().listOf().fieldOf("entities").forGetter { it.entities },
                Codec.DOUBLE.optionalFieldOf("radius", 8.0).forGetter { it.radius },
                Codec.INT.optionalFieldOf("duration", 200).forGetter { it.duration },
                UUIDUtil.CODEC.listOf().optionalFieldOf("bound", emptyList()).forGetter { it.chained },
                Codec.BOOL.optionalFieldOf("finished", false).forGetter { it.isFinished },
                Codec.INT.optionalFieldOf("tick", 0).forGetter { it.tickCounter },
                Codec.INT.optionalFieldOf("delay", 0).forGetter { it.delay },
                Codec.INT.optionalFieldOf("delay_ticks", 0).forGetter { it.delayTicksElapsed },
            ).apply(i, ::BindSpectralCreaturesRitualEvent)
        }

        /** The chain binding [entity] was discarded, so the creature goes with it (on the server). */
        fun handleChainDiscard(entity: Entity) {
            if (!entity.level().isClientSide) entity.discard()
        }
    }
}
