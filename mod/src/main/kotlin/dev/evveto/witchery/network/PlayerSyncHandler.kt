/*
 * Sends players the synced attachment data they lack. Login, respawn and dimension change all go
 * through syncOwn. syncOwn sends the player every payload built by payloads, then its sigil
 * knowledge through SigilKnowledgeAttachment's own sync. When a player starts seeing a living
 * entity, the viewer gets that entity's payloads. payloads builds the list: only a freeze payload
 * for a non-player, and the freeze payload plus nineteen UUID-keyed payloads for a player.
 */
package dev.evveto.witchery.network

import dev.evveto.witchery.core.registry.WitcheryDataAttachments
import dev.evveto.witchery.feature.sigil.SigilKnowledgeAttachment
import dev.evveto.witchery.network.payload.s2c.sync.*
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.neoforged.bus.api.SubscribeEvent
import net.neoforged.neoforge.event.entity.player.PlayerEvent
import net.neoforged.neoforge.network.PacketDistributor

/**
 * The attachment setters sync only a change; this sends the data a client lacks when it first
 * needs it: all of a player's own on login, respawn and dimension change (its sigil knowledge
 * too), and, to a player who starts seeing an entity, what the setters send to those tracking it.
 */
object PlayerSyncHandler {

    /**
     * A player who has just logged in has no copy of its own attachment data yet.
     */
    @SubscribeEvent
    fun onLogin(event: PlayerEvent.PlayerLoggedInEvent) = syncOwn(event.entity)

    /**
     * This resends the data after respawn.
     */
    @SubscribeEvent
    fun onRespawn(event: PlayerEvent.PlayerRespawnEvent) = syncOwn(event.entity)

    /**
     * This resends the data after a change of dimension.
     */
    @SubscribeEvent
    fun onChangedDimension(event: PlayerEvent.PlayerChangedDimensionEvent) = syncOwn(event.entity)

    @SubscribeEvent
    fun onStartTracking(event: PlayerEvent.StartTracking) {
        // Only a ServerPlayer can be sent packets, so any other viewer ends the method.
        val viewer = event.entity as? ServerPlayer ?: return
        // Entities that are not living, such as dropped items, get nothing.
        val target = event.target as? LivingEntity ?: return
        // Each payload goes out as its own packet. A viewer starting to track a zombie gets one
        // packet, and one starting to track a player gets twenty.
        payloads(target).forEach { PacketDistributor.sendToPlayer(viewer, it) }
    }

    private fun syncOwn(player: Player) {
        // The sends below need a ServerPlayer, so any other player ends the method here.
        if (player !is ServerPlayer) return
        payloads(player).forEach { PacketDistributor.sendToPlayer(player, it) }
        // Sigil knowledge is not part of payloads. It reaches only its owner, never the players
        // tracking it.
        SigilKnowledgeAttachment.sync(player, SigilKnowledgeAttachment.getData(player))
    }

    /** A living entity's freeze; a player's afflictions, form, infusions and the rest of its synced data. */
    private fun payloads(entity: LivingEntity): List<CustomPacketPayload> = with(WitcheryDataAttachments) {
        // Unlike the player payloads, the freeze payload is built from the entity itself, so every
        // living entity gets it.
        val frozen = SyncFreezeS2CPayload(entity, entity.getData(FROZEN_ENTITY_ATTACHMENT))
        // A non-player stops here with a list of one.
        if (entity !is Player) return listOf(frozen)
        // The player payloads name the player by UUID.
        val id = entity.uuid
        listOf(
            frozen,
            SyncVampireS2CPayload(id, entity.getData(VAMPIRE_PLAYER_DATA_ATTACHMENT)),
            SyncWerewolfS2CPayload(id, entity.getData(WEREWOLF_PLAYER_DATA_ATTACHMENT)),
            SyncTransformationS2CPayload(id, entity.getData(TRANSFORMATION_PLAYER_DATA_ATTACHMENT)),
            SyncAbilityS2CPayload(id, entity.getData(ABILITY_PLAYER_DATA_ATTACHMENT)),
            SyncAbilitySuppressionS2CPayload(id, entity.getData(ABILITY_SUPPRESSION_ATTACHMENT)),
            SyncInfusionS2CPayload(id, entity.getData(INFUSION_PLAYER_DATA_ATTACHMENT)),
            SyncLightInfusionS2CPayload(id, entity.getData(LIGHT_INFUSION_PLAYER_DATA_ATTACHMENT)),
            SyncOtherwhereInfusionS2CPayload(id, entity.getData(OTHERWHERE_INFUSION_PLAYER_DATA_ATTACHMENT)),
            SyncEnthrallS2CPayload(id, entity.getData(ENTHRALL_PLAYER_ATTACHMENT)),
            SyncSymbologyS2CPayload(id, entity.getData(SYMBOLOGY_PLAYER_DATA_ATTACHMENT)),
            SyncManifestationS2CPayload(id, entity.getData(MANIFESTATION_PLAYER_DATA_ATTACHMENT)),
            SyncMiscS2CPayload(id, entity.getData(MISC_PLAYER_DATA_ATTACHMENT)),
            SyncUnderWaterS2CPayload(id, entity.getData(UNDER_WATER_PLAYER_DATA_ATTACHMENT)),
            SyncCovenS2CPayload(id, entity.getData(COVEN_PLAYER_DATA_ATTACHMENT)),
            SyncDeathS2CPayload(id, entity.getData(DEATH_PLAYER_DATA_ATTACHMENT)),
            SyncBarkS2CPayload(id, entity.getData(BARK_PLAYER_DATA_ATTACHMENT)),
            SyncInventoryLockS2CPayload(id, entity.getData(INVENTORY_KEEPER_DATA_ATTACHMENT)),
            SyncVoodooPoppetS2CPayload(id, entity.getData(VOODOO_POPPET_DATA_ATTACHMENT)),
            SyncTarotS2CPayload(id, entity.getData(TAROT_PLAYER_DATA_ATTACHMENT))
        )
    }
}
