package dev.evveto.witchery.core.registry

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.feature.poppet.PoppetBinding
import dev.evveto.witchery.content.recipe.ItemStackWithColor
import com.mojang.serialization.Codec
import com.mojang.serialization.codecs.RecordCodecBuilder
import net.minecraft.core.UUIDUtil
import net.minecraft.core.component.DataComponentType
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.core.registries.Registries
import net.minecraft.resources.Identifier
import net.minecraft.util.StringRepresentable
import net.minecraft.world.effect.MobEffectInstance
import net.minecraft.world.item.alchemy.PotionContents
import net.neoforged.neoforge.registries.DeferredHolder
import net.neoforged.neoforge.registries.DeferredRegister
import java.util.LinkedList
import java.util.Optional
import java.util.UUID

/**
 * The values the mod keeps on item stacks. Each is saved with the stack and sent to clients.
 */
object WitcheryDataComponents {
    val DATA_COMPONENTS: DeferredRegister<DataComponentType<*>> =
        DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, Witchery.MODID)

    /** The sigil a Palevine quill draws, picked on the sigil selection screen. */
    val SELECTED_SIGIL_VARIANT: DeferredHolder<DataComponentType<*>, DataComponentType<Identifier>> =
        DATA_COMPONENTS.register("selected_sigil_variant") { ->
            DataComponentType.builder<Identifier>()
                .persistent(Identifier.CODEC)
                .networkSynchronized(Identifier.STREAM_CODEC)
                .build()
        }

    /** Set on a palevine quill while it draws a sigil (the sigil's renderer shows the quill at work there). */
    val HAS_NO_QUILL: DeferredHolder<DataComponentType<*>, DataComponentType<Boolean>> =
        DATA_COMPONENTS.register("has_no_quill") { ->
            DataComponentType.builder<Boolean>()
                .persistent(Codec.BOOL)
                .networkSynchronized(ByteBufCodecs.BOOL)
                .build()
        }

    /** Who a poppet is bound to (PoppetBinding). */
    val POPPET_BINDING: DeferredHolder<DataComponentType<*>, DataComponentType<PoppetBinding>> =
        DATA_COMPONENTS.register("poppet_binding") { ->
            DataComponentType.builder<PoppetBinding>()
                .persistent(PoppetBinding.CODEC)
                .networkSynchronized(PoppetBinding.STREAM_CODEC)
                .build()
        }

    /** The UUID (as a string) of the entity a taglock was taken from (TaglockItem). */
    val ENTITY_ID_COMPONENT: DeferredHolder<DataComponentType<*>, DataComponentType<String>> =
        DATA_COMPONENTS.register("entity_id") { ->
            DataComponentType.builder<String>()
                .persistent(Codec.STRING)
                .networkSynchronized(ByteBufCodecs.STRING_UTF8)
                .build()
        }

    /** The name of the entity a taglock was taken from. */
    val ENTITY_NAME_COMPONENT: DeferredHolder<DataComponentType<*>, DataComponentType<String>> =
        DATA_COMPONENTS.register("entity_name") { ->
            DataComponentType.builder<String>()
                .persistent(Codec.STRING)
                .networkSynchronized(ByteBufCodecs.STRING_UTF8)
                .build()
        }

    /** When a taglock was taken (epoch milliseconds); it expires two days later. */
    val TAGLOCK_TAKEN_AT: DeferredHolder<DataComponentType<*>, DataComponentType<Long>> =
        DATA_COMPONENTS.register("taglock_taken_at") { ->
            DataComponentType.builder<Long>()
                .persistent(Codec.LONG)
                .networkSynchronized(ByteBufCodecs.fromCodec(Codec.LONG))
                .build()
        }

    /** The potion effect a parasitic louse item carries, given to the louse it lets go. */
    val LEECH_EFFECT: DeferredHolder<DataComponentType<*>, DataComponentType<MobEffectInstance>> =
        DATA_COMPONENTS.register("leech_effect") { ->
            DataComponentType.builder<MobEffectInstance>()
                .persistent(MobEffectInstance.CODEC)
                .networkSynchronized(ByteBufCodecs.fromCodec(MobEffectInstance.CODEC))
                .build()
        }

    /** Whether a chalice is filled with soup. */
    val HAS_SOUP: DeferredHolder<DataComponentType<*>, DataComponentType<Boolean>> =
        DATA_COMPONENTS.register("has_soup") { ->
            DataComponentType.builder<Boolean>()
                .persistent(Codec.BOOL)
                .networkSynchronized(ByteBufCodecs.BOOL)
                .build()
        }

    /** The id that ties a mirror stack, and a demonic contract, to a pair of mirrors (MirrorItem). */
    val MIRROR_PAIR_ID: DeferredHolder<DataComponentType<*>, DataComponentType<UUID>> =
        DATA_COMPONENTS.register("mirror_pair_id") { ->
            DataComponentType.builder<UUID>()
                .persistent(UUIDUtil.CODEC)
                .networkSynchronized(ByteBufCodecs.fromCodec(UUIDUtil.CODEC))
                .build()
        }

    /** Marks an ent twig anointed with an unguent (its tooltip says so). */
    val HAS_OINTMENT: DeferredHolder<DataComponentType<*>, DataComponentType<Boolean>> =
        DATA_COMPONENTS.register("has_ointment") { ->
            DataComponentType.builder<Boolean>()
                .persistent(Codec.BOOL)
                .networkSynchronized(ByteBufCodecs.BOOL)
                .build()
        }

    /** Marks blood (in a glass or bottle) as a vampire's. */
    val VAMPIRE_BLOOD: DeferredHolder<DataComponentType<*>, DataComponentType<Boolean>> =
        DATA_COMPONENTS.register("vampire_blood") { ->
            DataComponentType.builder<Boolean>()
                .persistent(Codec.BOOL)
                .networkSynchronized(ByteBufCodecs.BOOL)
                .build()
        }

    /** Whose blood it is (in a glass or bottle): the one a villager who drinks it turns vampire for. */
    /** Marks blood (in a glass or bottle) as a chicken's. */
    val CHICKEN_BLOOD: DeferredHolder<DataComponentType<*>, DataComponentType<Boolean>> =
        DATA_COMPONENTS.register("chicken_blood") { ->
            DataComponentType.builder<Boolean>()
                .persistent(Codec.BOOL)
                .networkSynchronized(ByteBufCodecs.BOOL)
                .build()
        }

    /** The blood's own id: each filled glass or bottle is a blood of its own. */
    val BLOOD: DeferredHolder<DataComponentType<*>, DataComponentType<UUID>> =
        DATA_COMPONENTS.register("blood") { ->
            DataComponentType.builder<UUID>()
                .persistent(UUIDUtil.CODEC)
                .networkSynchronized(ByteBufCodecs.fromCodec(UUIDUtil.CODEC))
                .build()
        }

    /** The ingredients brewed into a witchery potion, in the order they went in, each with its colour. */
    val WITCHERY_POTION_CONTENT: DeferredHolder<DataComponentType<*>, DataComponentType<List<ItemStackWithColor>>> =
        DATA_COMPONENTS.register("witchery_potion_content") { ->
            DataComponentType.builder<List<ItemStackWithColor>>()
                .persistent(ItemStackWithColor.INGREDIENT_WITH_COLOR_CODEC.listOf())
                .networkSynchronized(ByteBufCodecs.fromCodec(ItemStackWithColor.INGREDIENT_WITH_COLOR_CODEC.listOf()))
                .build()
        }

    /** The level of Leonard's urn. */
    val URN_LEVEL: DeferredHolder<DataComponentType<*>, DataComponentType<Int>> =
        DATA_COMPONENTS.register("urn_level") { ->
            DataComponentType.builder<Int>()
                .persistent(Codec.INT)
                .networkSynchronized(ByteBufCodecs.INT)
                .build()
        }

    /** Which hag's ring a ring is. */
    val HAG_RING_TYPE: DeferredHolder<DataComponentType<*>, DataComponentType<HagType>> =
        DATA_COMPONENTS.register("hag_ring_type") { ->
            DataComponentType.builder<HagType>()
                .persistent(HagType.CODEC)
                .networkSynchronized(ByteBufCodecs.fromCodec(HagType.CODEC))
                .build()
        }

    /** The kinds of hag's ring. */
    enum class HagType : StringRepresentable {
        MINER, LUMBER, REACH;

        override fun getSerializedName(): String = name.lowercase()

        companion object {
            val CODEC: Codec<HagType> = StringRepresentable.fromEnum(::values)
        }
    }

    /** Marks a pendant as empowered. */
    val EMPOWERED_PENDANT: DeferredHolder<DataComponentType<*>, DataComponentType<Boolean>> =
        DATA_COMPONENTS.register("empowered_pendant") { ->
            DataComponentType.builder<Boolean>()
                .persistent(Codec.BOOL)
                .networkSynchronized(ByteBufCodecs.BOOL)
                .build()
        }

    /** Marks an attuned stone as charged. */
    val ATTUNED: DeferredHolder<DataComponentType<*>, DataComponentType<Boolean>> =
        DATA_COMPONENTS.register("attuned") { ->
            DataComponentType.builder<Boolean>()
                .persistent(Codec.BOOL)
                .networkSynchronized(ByteBufCodecs.BOOL)
                .build()
        }

    /** The players named on a contract, in order, each with the name it showed when written. */
    val PLAYER_UUID_ORDERED_LIST: DeferredHolder<DataComponentType<*>, DataComponentType<LinkedList<Pair<UUID, String>>>> =
        DATA_COMPONENTS.register("player_uuid_ordered_list") { ->
            val entry: Codec<Pair<UUID, String>> = RecordCodecBuilder.create { i ->
                i.group(
                    UUIDUtil.CODEC.fieldOf("uuid").forGetter { it.first },
                    Codec.STRING.fieldOf("name").forGetter { it.second }
                ).apply(i) { uuid, name -> Pair(uuid, name) }
            }
            val codec: Codec<LinkedList<Pair<UUID, String>>> = entry.listOf().xmap({ LinkedList(it) }, { it })
            DataComponentType.builder<LinkedList<Pair<UUID, String>>>()
                .persistent(codec)
                .networkSynchronized(ByteBufCodecs.fromCodec(codec))
                .build()
        }

    /**
     * The two effects a biting belt carries: the first helpful and the first harmful effect of the
     * potion it was crafted with; either may be missing.
     */
    data class DualPotionContents(val positive: Optional<PotionContents>, val negative: Optional<PotionContents>) {
        companion object {
            val CODEC: Codec<DualPotionContents> = RecordCodecBuilder.create { i ->
                i.group(
                    PotionContents.CODEC.optionalFieldOf("positive").forGetter(DualPotionContents::positive),
                    PotionContents.CODEC.optionalFieldOf("negative").forGetter(DualPotionContents::negative)
                ).apply(i, ::DualPotionContents)
            }
        }
    }

    val DUAL_POTION_CONTENT: DeferredHolder<DataComponentType<*>, DataComponentType<DualPotionContents>> =
        DATA_COMPONENTS.register("dual_potion_content") { ->
            DataComponentType.builder<DualPotionContents>()
                .persistent(DualPotionContents.CODEC)
                .networkSynchronized(ByteBufCodecs.fromCodec(DualPotionContents.CODEC))
                .build()
        }
}
