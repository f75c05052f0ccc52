/*
 * Registers every attachment type through one DeferredRegister, ATTACHMENT_TYPES, whose entries
 * become AttachmentTypes only when that register's registration runs. Each public holder except
 * the quiver marker goes through the private register helper. The helper wraps a default factory
 * and a MapCodec into a builder, and adds death copying or client sync when asked. A Kotlin object
 * sets its properties top to bottom, so ATTACHMENT_TYPES has to stay declared above every holder
 * that calls register. A holder's get() gives its AttachmentType only after registration has run;
 * before that it fails.
 */
package dev.evveto.witchery.core.registry

import com.mojang.serialization.MapCodec
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.feature.ability.AbilityPlayerAttachment
import dev.evveto.witchery.content.tarot.TarotPlayerAttachment
import dev.evveto.witchery.feature.ability.AbilitySuppressionAttachment
import dev.evveto.witchery.feature.affliction.vampire.VampirePlayerAttachment
import dev.evveto.witchery.feature.affliction.werewolf.WerewolfPlayerAttachment
import dev.evveto.witchery.feature.bark_belt.BarkBeltPlayerAttachment
import dev.evveto.witchery.feature.blood_pool.BloodPoolAttachment
import dev.evveto.witchery.feature.brew.LastStandPlayerAttachment
import dev.evveto.witchery.feature.contract.PlayerContractAttachment
import dev.evveto.witchery.feature.coven.CovenPlayerAttachment
import dev.evveto.witchery.feature.curse.CursePlayerAttachment
import dev.evveto.witchery.feature.death.DeathPlayerAttachment
import dev.evveto.witchery.feature.familiar.FamiliarLevelAttachment
import dev.evveto.witchery.feature.familiar.OwlShoulderAttachment
import dev.evveto.witchery.feature.hobgoblin.HobgoblinMineLevelAttachment
import dev.evveto.witchery.feature.hunter.HunterAmbushPlayerAttachment
import dev.evveto.witchery.feature.infusion.InfusionPlayerAttachment
import dev.evveto.witchery.feature.infusion.LightInfusionPlayerAttachment
import dev.evveto.witchery.feature.infusion.OtherwhereInfusionPlayerAttachment
import dev.evveto.witchery.feature.infusion.infernal.EnthrallPlayerAttachment
import dev.evveto.witchery.feature.infusion.overworld.OverworldInfusionPlayerAttachment
import dev.evveto.witchery.feature.inventory_lock.InventoryLockPlayerAttachment
import dev.evveto.witchery.feature.mirror.MirrorDimensionAttachment
import dev.evveto.witchery.feature.mirror.MirrorPortalContractAttachment
import dev.evveto.witchery.feature.mirror.MirrorRegistryAttachment
import dev.evveto.witchery.feature.mirror.MirrorStuckPlayerAttachment
import dev.evveto.witchery.feature.misc.DeathQueueLevelAttachment
import dev.evveto.witchery.feature.misc.MiscPlayerAttachment
import dev.evveto.witchery.feature.misc.UnderWaterBreathPlayerAttachment
import dev.evveto.witchery.feature.poppet.PoppetLevelAttachment
import dev.evveto.witchery.feature.poppet.VoodooPoppetAttachment
import dev.evveto.witchery.feature.sigil.SigilKnowledgeAttachment
import dev.evveto.witchery.feature.special_potion.FrozenEntityAttachment
import dev.evveto.witchery.feature.special_potion.KeepEffectsPlayerAttachment
import dev.evveto.witchery.feature.spirit_world.ManifestationPlayerAttachment
import dev.evveto.witchery.feature.spirit_world.NightmarePlayerAttachment
import dev.evveto.witchery.feature.spirit_world.SleepingLevelAttachment
import dev.evveto.witchery.feature.symbology.SymbologyPlayerAttachment
import dev.evveto.witchery.feature.transformation.TransformationPlayerAttachment
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.StreamCodec
import net.neoforged.neoforge.attachment.AttachmentType
import net.neoforged.neoforge.registries.DeferredHolder
import net.neoforged.neoforge.registries.DeferredRegister
import net.neoforged.neoforge.registries.NeoForgeRegistries

/**
 * The data the mod attaches to players, entities and levels. Each type is built from its Data's
 * default and saved through its Data.CODEC under witchery:<name>. A player's afflictions,
 * infusions, learned symbology and sigils, coven, curses and kept effects stay with it through death; the
 * rest starts over. The owls on a player's shoulders are synced by the host to the clients that see it; the
 * other player data goes through the mod's payloads.
 */
object WitcheryDataAttachments {
    /**
     * This must stay above the holders. They call register while the object is being initialized,
     * and a register declared below them would still be null at that point. Every name under this
     * register must be unique, so two holders sharing a path, whether typed out or taken from a
     * Data.ID, would clash at registration.
     */
    val ATTACHMENT_TYPES: DeferredRegister<AttachmentType<*>> =
        DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, Witchery.MODID)

    /**
     * The fourth argument is copyOnDeath. A true here keeps the vampire data over respawn; where
     * it is left off, the respawned player starts from a new default Data.
     */
    val VAMPIRE_PLAYER_DATA_ATTACHMENT =
        register("vampire_player_data", { VampirePlayerAttachment.Data() }, VampirePlayerAttachment.Data.CODEC, true)
    val WEREWOLF_PLAYER_DATA_ATTACHMENT =
        register("werewolf_player_data", { WerewolfPlayerAttachment.Data() }, WerewolfPlayerAttachment.Data.CODEC, true)
    val INFUSION_PLAYER_DATA_ATTACHMENT =
        register("infusion_player_data", { InfusionPlayerAttachment.Data() }, InfusionPlayerAttachment.Data.CODEC, true)
    val LIGHT_INFUSION_PLAYER_DATA_ATTACHMENT =
        register("light_infusion_player_data", { LightInfusionPlayerAttachment.Data() }, LightInfusionPlayerAttachment.Data.CODEC, true)
    val OTHERWHERE_INFUSION_PLAYER_DATA_ATTACHMENT =
        register("otherwhere_infusion_player_data", { OtherwhereInfusionPlayerAttachment.Data() }, OtherwhereInfusionPlayerAttachment.Data.CODEC, true)
    /**
     * There is no copyOnDeath here. Unlike the infusion, light and otherwhere data above, this
     * data resets to a fresh Data after death.
     */
    val OVERWORLD_INFUSION_PLAYER_DATA_ATTACHMENT =
        register("overworld_infusion_player_data", { OverworldInfusionPlayerAttachment.Data() }, OverworldInfusionPlayerAttachment.Data.CODEC)
    val ENTHRALL_PLAYER_ATTACHMENT =
        register("enthrall_player_data", { EnthrallPlayerAttachment.Data() }, EnthrallPlayerAttachment.Data.CODEC)
    val SYMBOLOGY_PLAYER_DATA_ATTACHMENT =
        register("symbology_player_data", { SymbologyPlayerAttachment.Data() }, SymbologyPlayerAttachment.Data.CODEC, true)
    val TRANSFORMATION_PLAYER_DATA_ATTACHMENT =
        register("transformation_player_data", { TransformationPlayerAttachment.Data() }, TransformationPlayerAttachment.Data.CODEC)
    val MANIFESTATION_PLAYER_DATA_ATTACHMENT =
        register("manifestation_player_data", { ManifestationPlayerAttachment.Data() }, ManifestationPlayerAttachment.Data.CODEC)
    val MISC_PLAYER_DATA_ATTACHMENT =
        register("misc_player_data", { MiscPlayerAttachment.Data() }, MiscPlayerAttachment.Data.CODEC)
    val UNDER_WATER_PLAYER_DATA_ATTACHMENT =
        register("under_water_player_data", { UnderWaterBreathPlayerAttachment.Data() }, UnderWaterBreathPlayerAttachment.Data.CODEC)
    val COVEN_PLAYER_DATA_ATTACHMENT =
        register("coven_player_data", { CovenPlayerAttachment.Data() }, CovenPlayerAttachment.Data.CODEC, true)
    /**
     * From here on, some names come from Data.ID.path. Only the path is used, so the key is always
     * under the mod's namespace, whatever namespace the ID itself holds. Changing that path
     * changes the key under which existing saves were written.
     */
    val CURSE_PLAYER_DATA_ATTACHMENT =
        register(CursePlayerAttachment.Data.ID.path, { CursePlayerAttachment.Data() }, CursePlayerAttachment.Data.CODEC, true)
    val DEATH_PLAYER_DATA_ATTACHMENT =
        register("death_player_data", { DeathPlayerAttachment.Data() }, DeathPlayerAttachment.Data.CODEC)
    val BARK_PLAYER_DATA_ATTACHMENT =
        register("bark_player_data", { BarkBeltPlayerAttachment.Data() }, BarkBeltPlayerAttachment.Data.CODEC)
    val ABILITY_SUPPRESSION_ATTACHMENT =
        register("ability_suppression", { AbilitySuppressionAttachment.Data() }, AbilitySuppressionAttachment.Data.CODEC)
    val ABILITY_PLAYER_DATA_ATTACHMENT =
        register("ability_player_data", { AbilityPlayerAttachment.Data() }, AbilityPlayerAttachment.Data.CODEC, true)
    val INVENTORY_KEEPER_DATA_ATTACHMENT =
        register("inventory_keeper_data", { InventoryLockPlayerAttachment.Data() }, InventoryLockPlayerAttachment.Data.CODEC)
    val VOODOO_POPPET_DATA_ATTACHMENT =
        register("voodoo_poppet_data", { VoodooPoppetAttachment.Data() }, VoodooPoppetAttachment.Data.CODEC)
    val PLACED_POPPETS_ATTACHMENT =
        register(PoppetLevelAttachment.Data.ID.path, { PoppetLevelAttachment.Data() }, PoppetLevelAttachment.Data.CODEC)
    val BLOOD_POOL_ATTACHMENT =
        register("blood_pool", { BloodPoolAttachment.Data() }, BloodPoolAttachment.Data.CODEC)
    val FROZEN_ENTITY_ATTACHMENT =
        register("frozen_entity", { FrozenEntityAttachment.Data() }, FrozenEntityAttachment.Data.CODEC)
    val KEEP_EFFECTS_ATTACHMENT =
        register("keep_effects", { KeepEffectsPlayerAttachment.Data() }, KeepEffectsPlayerAttachment.Data.CODEC, true)
    /**
     * sync is passed by name so copyOnDeath keeps its false default. This is the only holder given
     * a stream codec, so it is the only one the helper marks for sync.
     */
    val OWL_SHOULDER_ATTACHMENT =
        register("owl_shoulder", { OwlShoulderAttachment.Data() }, OwlShoulderAttachment.Data.CODEC, sync = OwlShoulderAttachment.Data.STREAM_CODEC)
    val NIGHTMARE_PLAYER_DATA_ATTACHMENT =
        register("nightmare_player_data", { NightmarePlayerAttachment.Data() }, NightmarePlayerAttachment.Data.CODEC)
    val SLEEPING_PLAYER_DATA_ATTACHMENT =
        register(SleepingLevelAttachment.Data.ID.path, { SleepingLevelAttachment.Data() }, SleepingLevelAttachment.Data.CODEC)
    val DEATH_QUEUE_ATTACHMENT =
        register(DeathQueueLevelAttachment.Data.ID.path, { DeathQueueLevelAttachment.Data() }, DeathQueueLevelAttachment.Data.CODEC)
    val FAMILIAR_ATTACHMENT =
        register(FamiliarLevelAttachment.Data.ID.path, { FamiliarLevelAttachment.Data() }, FamiliarLevelAttachment.Data.CODEC)
    val MIRROR_PORTAL_CONTRACT_ATTACHMENT =
        register(MirrorPortalContractAttachment.Data.ID.path, { MirrorPortalContractAttachment.Data() }, MirrorPortalContractAttachment.Data.CODEC)
    /**
     * This holder is registered the same way as the others, with copyOnDeath set, even though it
     * drops the _ATTACHMENT suffix.
     */
    val SIGIL_KNOWLEDGE =
        register(SigilKnowledgeAttachment.Data.ID.path, { SigilKnowledgeAttachment.Data() }, SigilKnowledgeAttachment.Data.CODEC, true)
    val HOBGOBLIN_MINE_LEVEL_DATA_ATTACHMENT =
        register(HobgoblinMineLevelAttachment.Data.ID.path, { HobgoblinMineLevelAttachment.Data() }, HobgoblinMineLevelAttachment.Data.CODEC)
    val LAST_STAND_ATTACHMENT =
        register(LastStandPlayerAttachment.Data.ID.path, { LastStandPlayerAttachment.Data() }, LastStandPlayerAttachment.Data.CODEC)
    val HUNTER_AMBUSH_PLAYER_DATA_ATTACHMENT =
        register(HunterAmbushPlayerAttachment.Data.ID.path, { HunterAmbushPlayerAttachment.Data() }, HunterAmbushPlayerAttachment.Data.CODEC)
    val TAROT_PLAYER_DATA_ATTACHMENT =
        register(TarotPlayerAttachment.Data.ID.path, { TarotPlayerAttachment.Data() }, TarotPlayerAttachment.Data.CODEC, true)
    val PLAYER_CONTRACT_ATTACHMENT =
        register(PlayerContractAttachment.Data.ID.path, { PlayerContractAttachment.Data() }, PlayerContractAttachment.Data.CODEC)

    /**
     * The three mirror holders get neither copyOnDeath nor sync. Their names come from their
     * Data.ID paths.
     */
    val MIRROR_DIMENSION_ATTACHMENT =
        register(MirrorDimensionAttachment.Data.ID.path, { MirrorDimensionAttachment.Data() }, MirrorDimensionAttachment.Data.CODEC)
    val MIRROR_REGISTRY_ATTACHMENT =
        register(MirrorRegistryAttachment.Data.ID.path, { MirrorRegistryAttachment.Data() }, MirrorRegistryAttachment.Data.CODEC)
    val MIRROR_STUCK_PLAYER_ATTACHMENT =
        register(MirrorStuckPlayerAttachment.Data.ID.path, { MirrorStuckPlayerAttachment.Data() }, MirrorStuckPlayerAttachment.Data.CODEC)

    /** Marks an arrow shot by a wearer of Mog's quiver, so its hit takes the quiver's bonus; not saved. */
    val QUIVER_ARROW_ATTACHMENT: DeferredHolder<AttachmentType<*>, AttachmentType<Boolean>> =
        ATTACHMENT_TYPES.register("quiver_arrow") { -> AttachmentType.builder { false }.build() }

    /**
     * The lambda handed to ATTACHMENT_TYPES runs when registration fires, not when the property is
     * initialized, so the builder and codec are used only then. default stays a factory and is
     * called for each holder that lacks the data, so each holder gets its own Data instead of one
     * shared instance. T is bound to Any because an attachment value cannot be null.
     */
    private fun <T : Any> register(
        name: String,
        default: () -> T,
        codec: MapCodec<T>,
        copyOnDeath: Boolean = false,
        sync: StreamCodec<in RegistryFriendlyByteBuf, T>? = null
    ): DeferredHolder<AttachmentType<*>, AttachmentType<T>> =
        ATTACHMENT_TYPES.register(name) { ->
            val builder = AttachmentType.builder(default).serialize(codec)
            // The builder's methods change it in place and return it, so their results can be
            // dropped rather than chained. copyOnDeath makes the data carry over from the dead
            // player to the respawned one. It needs a serializer, which serialize(codec) above
            // always provides.
            if (copyOnDeath) builder.copyOnDeath()
            // With a stream codec the type is synced to clients; null, the default, leaves it
            // unsynced.
            if (sync != null) builder.sync(sync)
            // build() runs inside the supplier, so each call of the helper yields exactly one
            // AttachmentType for its name.
            builder.build()
        }
}
