/*
 * Routes game and client events into the mod's feature handlers and applies a few rules directly.
 * Each annotated method takes one event, pulls out the entity, source, server, position or hand,
 * and passes them to one or more handler objects in a fixed order. Some events are handled by two
 * methods: FinalizeSpawnEvent, PlayerInteractEvent.EntityInteract and ServerStoppedEvent each have
 * two subscribers. Client-only work (key mappings, HUD, world rendering) sits beside server work
 * (tick queues, death queue, spawn rules), and server-only steps check for ServerPlayer,
 * ServerLevel or isClientSide before they run.
 */
package dev.evveto.witchery

import dev.evveto.witchery.client.DebugAABBRenderer
import dev.evveto.witchery.client.OreHighlightRenderer
import dev.evveto.witchery.client.SigilVariantHandler
import dev.evveto.witchery.client.UrnPotionSelectionHandler
import dev.evveto.witchery.client.hud.QuestHudRenderer
import dev.evveto.witchery.client.screen.HudEditorScreen
import dev.evveto.witchery.content.block.mushroom_log.MushroomLogBlock
import dev.evveto.witchery.content.block.sacrificial.SacrificialBlockEntity
import dev.evveto.witchery.content.entity.HunterEntity
import dev.evveto.witchery.content.item.BitingBeltItem
import dev.evveto.witchery.content.item.brew.BrewOfSleepingItem
import dev.evveto.witchery.content.item.cane_sword.CaneSwordItem
import dev.evveto.witchery.content.item.wine_glass.WineGlassItem
import dev.evveto.witchery.content.ritual_event.BindSpectralCreaturesRitualEvent
import dev.evveto.witchery.content.worldgen.WitcheryWorldgenKeys
import dev.evveto.witchery.core.api.event.AfflictionEvents
import dev.evveto.witchery.core.api.event.ChainEvent
import dev.evveto.witchery.core.api.event.SleepingEvent
import dev.evveto.witchery.core.api.schedule.TickTaskScheduler
import dev.evveto.witchery.core.registry.WitcheryCommands
import dev.evveto.witchery.core.registry.WitcheryItems
import dev.evveto.witchery.core.registry.WitcheryKeyMappings
import dev.evveto.witchery.core.registry.WitcherySpecialPotionEffects
import dev.evveto.witchery.core.registry.WitcheryStructureInjects
import dev.evveto.witchery.core.registry.WitcheryTags
import dev.evveto.witchery.feature.MobEffectHandler
import dev.evveto.witchery.feature.ability.AbilityChannelHandler
import dev.evveto.witchery.feature.ability.AbilityEventHandler
import dev.evveto.witchery.feature.ability.ClientAbilityHandler
import dev.evveto.witchery.feature.affliction.vampire.VampireEvents
import dev.evveto.witchery.feature.affliction.vampire.VampirePlayerAttachment
import dev.evveto.witchery.feature.affliction.vampire.children.VampireChildrenHuntHandler
import dev.evveto.witchery.feature.affliction.werewolf.WerewolfEvents
import dev.evveto.witchery.feature.affliction.werewolf.WerewolfLeveling
import dev.evveto.witchery.feature.affliction.werewolf.WerewolfPlayerAttachment
import dev.evveto.witchery.feature.blood_pool.BloodPoolHandler
import dev.evveto.witchery.feature.blood_scent.BloodScentPathfinder
import dev.evveto.witchery.feature.curse.CurseHandler
import dev.evveto.witchery.feature.death.DeathEquipmentEventHandler
import dev.evveto.witchery.feature.dream_weaver.DreamWeaverHandler
import dev.evveto.witchery.feature.ent.EntSpawningHandler
import dev.evveto.witchery.feature.familiar.FamiliarHandler
import dev.evveto.witchery.feature.hags_ring.VeinMiningTracker
import dev.evveto.witchery.feature.hobgoblin.HobgoblinMineRegistry
import dev.evveto.witchery.feature.infusion.InfusionHandler
import dev.evveto.witchery.feature.infusion.overworld.ShockwaveHandler
import dev.evveto.witchery.feature.misc.DeathQueueLevelAttachment
import dev.evveto.witchery.feature.misc.LecternHandler
import dev.evveto.witchery.feature.misc.TeleportQueueHandler
import dev.evveto.witchery.feature.mutandis.MutandisHandler
import dev.evveto.witchery.feature.spirit_world.ManifestationHandler
import dev.evveto.witchery.feature.symbology.SymbologyCastState
import dev.evveto.witchery.feature.symbology.SymbologyPropulsionHandler
import dev.evveto.witchery.integration.neovitae.NeoVitaeCompat
import dev.evveto.witchery.network.payload.c2s.DismountBroomC2SPayload
import net.minecraft.client.Camera
import net.minecraft.client.Minecraft
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.entity.animal.wolf.Wolf
import net.minecraft.world.entity.monster.EnderMan
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.neoforged.bus.api.SubscribeEvent
import net.neoforged.neoforge.client.event.ClientTickEvent
import net.neoforged.neoforge.client.event.InputEvent
import net.neoforged.neoforge.client.event.RenderLevelStageEvent
import net.neoforged.neoforge.event.RegisterCommandsEvent
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent
import net.neoforged.neoforge.event.entity.living.AnimalTameEvent
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent
import net.neoforged.neoforge.event.entity.living.LivingEquipmentChangeEvent
import net.neoforged.neoforge.event.entity.living.LivingFallEvent
import net.neoforged.neoforge.event.entity.living.MobEffectEvent
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent
import net.neoforged.neoforge.event.entity.player.PlayerEvent
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent
import net.neoforged.neoforge.event.server.ServerStartedEvent
import net.neoforged.neoforge.event.server.ServerStoppedEvent
import net.neoforged.neoforge.event.tick.LevelTickEvent
import net.neoforged.neoforge.event.tick.ServerTickEvent

/**
 * A stateless singleton; every piece of state it touches lives in the handler objects and
 * attachments it calls.
 */
object WitcheryNeoEvents {

    @SubscribeEvent
    fun onItemUseFinish(event: LivingEntityUseItemEvent.Finish){
        VampireEvents.onItemUseFinish(event)
    }

    @SubscribeEvent
    fun onFinalizeSpawn(event: FinalizeSpawnEvent) {
        val entity = event.entity

        // Hunters always spawn with a crossbow and the full hunter armour set, replacing anything
        // they were given before this event.
        if (entity is HunterEntity) {
            entity.setItemSlot(EquipmentSlot.MAINHAND, ItemStack(Items.CROSSBOW));

            entity.setItemSlot(EquipmentSlot.HEAD, ItemStack(WitcheryItems.HUNTER_HELMET.get()));
            entity.setItemSlot(EquipmentSlot.CHEST, ItemStack(WitcheryItems.HUNTER_CHESTPLATE.get()));
            entity.setItemSlot(EquipmentSlot.LEGS, ItemStack(WitcheryItems.HUNTER_LEGGINGS.get()));
            entity.setItemSlot(EquipmentSlot.FEET, ItemStack(WitcheryItems.HUNTER_BOOTS.get()));

            // A drop chance of 0 keeps all five pieces of spawn gear from dropping, so killing
            // hunters never yields their crossbow or armour.
            entity.setDropChance(EquipmentSlot.MAINHAND, 0.0f);
            entity.setDropChance(EquipmentSlot.HEAD, 0.0f);
            entity.setDropChance(EquipmentSlot.CHEST, 0.0f);
            entity.setDropChance(EquipmentSlot.LEGS, 0.0f);
            entity.setDropChance(EquipmentSlot.FEET, 0.0f);
        }
    }

    @SubscribeEvent
    fun onSleep(event: SleepingEvent.Stop){
        DreamWeaverHandler.onWake(event.player, event.sleepCounter)
    }

    @SubscribeEvent
    fun onPotionEffectApplied(event: MobEffectEvent.Applicable) {
        // Only players are filtered. The two tag checks are independent, so an effect in both
        // blacklists is blocked if the player is either a vampire or a werewolf.
        val effectInstance = event.effectInstance
        val entity = event.entity
        if (entity is Player) {
            if (effectInstance.effect.`is`(WitcheryTags.STATUS_EFFECT_BLACKLIST_VAMPIRE)) {
                val hasSkin = VampirePlayerAttachment.getData(entity).isVampire
                if (hasSkin) {
                    // The result is only ever set to block the effect and is never reset, so a
                    // result chosen earlier for a non-matching effect is left as it was.
                    event.result = MobEffectEvent.Applicable.Result.DO_NOT_APPLY
                }
            }
            if (effectInstance.effect.`is`(WitcheryTags.STATUS_EFFECT_BLACKLIST_WEREWOLF)) {
                val hasSkin = WerewolfPlayerAttachment.getData(entity).isWerewolf
                if (hasSkin) {
                    event.result = MobEffectEvent.Applicable.Result.DO_NOT_APPLY
                }
            }
        }
    }

    @SubscribeEvent
    fun onEquipmentChange(event: LivingEquipmentChangeEvent){
        DeathEquipmentEventHandler.onEquipmentChange(event)
    }

    @SubscribeEvent
    fun onQuestProgress(event: AfflictionEvents.QuestProgress) {
        // getLeveling may return null for an affliction type with no leveling; the safe call then
        // ignores the progress event.
        val leveling = AfflictionEvents.getLeveling(event.afflictionType)
        leveling?.checkAndLevelUp(event.player)
    }

    @SubscribeEvent
    fun onPlayerClone(event: PlayerEvent.Clone) {
        // The Clone event's entity is the new player created on respawn or dimension return, so
        // this acts on the fresh instance rather than the old one.
        BrewOfSleepingItem.respawnPlayer(event.entity)
    }

    @SubscribeEvent
    fun onLivingHurt(event: LivingDamageEvent.Post) {
        // This is the Post damage event, so the damage has already been applied. The curse handler
        // gets originalDamage, the amount before the event's reductions.
        MobEffectHandler.poisonWeaponAttack(event.entity, event.source)
        CurseHandler.onHurt(event.entity, event.source, event.originalDamage)
        BitingBeltItem.usePotion(event.entity, event.source)
    }

    @SubscribeEvent
    fun onChain(event: ChainEvent.Discard) {
        // Forwards only the discarded chain's entity, not the rest of the event.
        BindSpectralCreaturesRitualEvent.handleChainDiscard(event.entity)
    }

    @SubscribeEvent
    fun registerEvents(event: RegisterCommandsEvent) {
        WitcheryCommands.register(event.dispatcher)
    }

    @SubscribeEvent
    fun onServerStop(event: ServerStoppedEvent) {
        // Clears static and per-server queues so that nothing carries over into the next server
        // started in the same process, such as a new singleplayer world.
        HobgoblinMineRegistry.clearAll()
        TeleportQueueHandler.clearQueue(event.server)
    }

    @SubscribeEvent
    fun onKey(event: InputEvent.Key) {
        // GLFW reports action 0 for release, 1 for press and 2 for repeat, so a held key keeps
        // reporting pressed = true until it is released.
        val pressed = event.action != 0
        SigilVariantHandler.INSTANCE.onKeyInput(event.key, pressed)
    }

    @SubscribeEvent
    fun onClientTick(event: ClientTickEvent.Post) {
        // consumeClick returns true once per queued press, so the while loop runs the action for
        // every press made since the last tick instead of dropping extra ones.
        while (WitcheryKeyMappings.OPEN_ABILITY_SELECTION.consumeClick()) {
            Minecraft.getInstance().player?.let {
                ClientAbilityHandler.openSelectionScreen(it)
            }
        }

        while (WitcheryKeyMappings.BROOM_DISMOUNT_KEYMAPPING.consumeClick()) {
            // The client stops riding at once, and the payload asks the server to dismount too.
            // The null check means nothing is sent when there is no local player.
            Minecraft.getInstance().player?.stopRiding()
            if (Minecraft.getInstance().player != null) {
                Minecraft.getInstance().connection?.send(
                    ServerboundCustomPayloadPacket(DismountBroomC2SPayload())
                )
            }
        }

        // The per-tick updates below run every client tick in this order, even when no player
        // exists, for example on the title screen.
        UrnPotionSelectionHandler.tick(Minecraft.getInstance())

        while (WitcheryKeyMappings.TOGGLE_QUEST_HUD.consumeClick()) {
            QuestHudRenderer.toggle()
        }
        SigilVariantHandler.INSTANCE.tick()
        DebugAABBRenderer.tick()
        OreHighlightRenderer.tick()
        HudEditorScreen.handleKeyPress()
        QuestHudRenderer.tick()
        SymbologyCastState.tick()
        AbilityChannelHandler.tick()
        // Only the blood-scent pathfinder needs a player, so the early return comes last and skips
        // nothing else.
        val player = Minecraft.getInstance().player ?: return
        BloodScentPathfinder.onClientTick(player)
    }

    @SubscribeEvent
    fun onRenderLevel(event: RenderLevelStageEvent.AfterTranslucentParticles) {
        val minecraft = Minecraft.getInstance()
        val camera: Camera = minecraft.gameRenderer.mainCamera
        // The shared buffer source is handed to the debug renderer. The ore highlighter gets only
        // the pose stack and camera.
        val buffer = minecraft.renderBuffers().bufferSource()

        OreHighlightRenderer.renderOreHighlights(
            event.poseStack,
            camera
        )
        DebugAABBRenderer.render(
            event.poseStack, buffer,
            camera.position()
        )

    }

    @SubscribeEvent
    fun onServerStarted(event: ServerStartedEvent) {
        // Runs once after the server has fully started, so the server and its levels exist when
        // structures are added.
        WitcheryStructureInjects.addStructure(event.server)
    }

    @SubscribeEvent
    fun onLivingDeath(event: LivingDeathEvent) {
        // The kill handlers run in a fixed order: vampire kill credit, then night-count reset,
        // familiar death, werewolf kill, and finally blood harvesting by the cane sword.
        VampireEvents.onKillEntity(event.entity, event.source)
        VampireEvents.resetNightCount(event.entity)
        FamiliarHandler.familiarDeath(event.entity)
        WerewolfEvents.onEntityKilled(event.entity, event.source)

        CaneSwordItem.harvestBlood(event.entity, event.source)
    }

    @SubscribeEvent
    fun tame(event: AnimalTameEvent) {
        // Only server-side tamers count, and only wolves. The werewolf hook fires only at level
        // exactly 7: a level 6 or level 8 werewolf taming a wolf triggers nothing.
        val serverPlayer = event.tamer as? ServerPlayer ?: return
        if (event.animal is Wolf) {
            val data = WerewolfPlayerAttachment.getData(serverPlayer)
            if (data.level == 7) {
                WerewolfLeveling.onWolfTamed(serverPlayer)
            }
        }
    }

    @SubscribeEvent
    fun onLevelUnload(event: ServerStoppedEvent) {
        ShockwaveHandler.clear()
    }

    @SubscribeEvent
    fun onServerTick(event: ServerTickEvent.Pre) {
        // Pre phase: these run before the server's own work each tick, shockwaves first, then
        // scheduled tasks, then the per-server handlers in the listed order.
        ShockwaveHandler.tick()
        TickTaskScheduler.tick(event.server)

        ManifestationHandler.tick(event.server)
        TeleportQueueHandler.processQueue(event.server)
        EntSpawningHandler.serverTick(event.server)
        VampireChildrenHuntHandler.tickHuntAllLevels(event.server)
        WitcherySpecialPotionEffects.serverTick(event.server)
    }

    @SubscribeEvent
    fun onAttack(event: AttackEntityEvent) {
        // Curse handling is shared between left-click attacks and right-click interactions. Both
        // pass the attacker's level and the target.
        CurseHandler.attackEntity(event.entity, event.getEntity().level(), event.target)
        InfusionHandler.leftClickEntity(event.entity, event.target)
    }

    @SubscribeEvent
    fun onRightClickEntity(event: PlayerInteractEvent.EntityInteract) {
        // This subscribes to the same EntityInteract event as onInteractEntity below, so a single
        // right-click on an entity reaches both methods.
        CurseHandler.attackEntity(event.entity, event.getEntity().level(), event.target)
        // InfusionHandler.rightClick takes (player, hand, target entity, block position). Entity
        // clicks pass the target with a null position, item clicks pass null for both, and block
        // clicks pass only the position.
        InfusionHandler.rightClick(event.entity, event.hand, event.target, null)
    }

    @SubscribeEvent
    fun onLevelTick(event: LevelTickEvent.Pre) {
        // Runs once per level per tick, before that level's own tick work, so each loaded
        // dimension gets its own call.
        MutandisHandler.tick(event.level)
    }

    @SubscribeEvent
    fun onPlayerLogout(event: PlayerEvent.PlayerLoggedOutEvent) {

        val entity = event.entity
        if (entity is ServerPlayer) {
            // Any vein-mining run in progress is stopped when its player leaves, so it cannot go
            // on against a player who is gone or in another level.
            VeinMiningTracker.cancelVeinMining(entity)
        }
    }

    @SubscribeEvent
    fun onPlayerChangedDimension(event: PlayerEvent.PlayerChangedDimensionEvent) {
        val entity = event.entity
        if (entity is ServerPlayer) {
            VeinMiningTracker.cancelVeinMining(entity)
        }
    }

    @SubscribeEvent
    private fun finalizeMobSpawn(event: FinalizeSpawnEvent) {
        val entity = event.entity
        val level = event.level

        if (entity is EnderMan && level is ServerLevel) {

            // Endermen spawning in the DREAM or NIGHTMARE dimensions are cancelled. They spawn
            // normally everywhere else, and any other mob is not affected here.
            if (level.dimension() == WitcheryWorldgenKeys.DREAM ||
                level.dimension() == WitcheryWorldgenKeys.NIGHTMARE) {

                event.isSpawnCancelled = true
            }
        }
    }

    @SubscribeEvent
    fun onInteractEntity(event: PlayerInteractEvent.EntityInteract) {
        // The ability check runs before the wine-glass check, and both receive the event so that
        // either may act on it.
        AbilityEventHandler.interactEntityWithAbility(event, event.getEntity(), event.target)

        WineGlassItem.applyWineOnVillager(event, event.getEntity(), event.target)
    }

    @SubscribeEvent
    fun onRightClickItem(event: PlayerInteractEvent.RightClickItem) {
        AbilityEventHandler.rightClickItem(event, event.entity, event.hand)
        InfusionHandler.rightClick(event.entity, event.hand, null, null)

        // The blood-orb step runs only if neither earlier handler cancelled the click. It also
        // needs a server-side player using the main hand, which stops the off-hand from firing it
        // a second time in the same click.
        if (!event.isCanceled && event.entity is ServerPlayer && event.hand == InteractionHand.MAIN_HAND) {
            if (NeoVitaeCompat.isHoldingBloodOrb(event.entity)) {
                val attachment = VampirePlayerAttachment.getData(event.entity)
                if (attachment.isVampire) {
                    val player = event.entity as ServerPlayer
                    NeoVitaeCompat.interactWithBloodOrb(player)
                    // Cancelling marks the orb use as handled by the vampire interaction, so
                    // normal item use does not also run.
                    event.isCanceled = true
                }
            }
        }
    }

    @SubscribeEvent
    fun onRightClickBlock(event: PlayerInteractEvent.RightClickBlock) {
        // Every block handler is called in this order without checking for cancellation between
        // calls, so each one is responsible for checking whether an earlier one already handled
        // the click.
        AbilityEventHandler.rightClickBlockAbility(event, event.entity, event.hand)
        LecternHandler.tryAccessGuidebook(event, event.entity, event.pos)

        SacrificialBlockEntity.rightClick(event, event.entity, event.pos)
        MushroomLogBlock.makeMushroomLog(event, event.entity, event.pos)
        InfusionHandler.rightClick(event.entity, event.hand, null, event.pos)
    }

    @SubscribeEvent
    fun onLeftClickBlock(event: PlayerInteractEvent.LeftClickBlock) {
        InfusionHandler.leftClickBlock(event.entity, event.pos)

        AbilityEventHandler.leftClickBlock(event, event.entity)
    }

    @SubscribeEvent
    fun onEntityJoinLevel(event: PlayerEvent.PlayerLoggedInEvent) {
        val serverPlayer = event.entity as? ServerPlayer ?: return

        // The death queue is stored on the overworld's attachment, so it is checked there whatever
        // dimension the player logs into.
        val serverLevel = serverPlayer.server.overworld()

        val attachment = DeathQueueLevelAttachment.getData(serverLevel)
        if (attachment.killerQueue.contains(serverPlayer.uuid)) {
            // A player queued for death is killed on login and removed from the queue so that it
            // happens only once. The return skips blood setup for that player.
            serverPlayer.kill(serverLevel)
            DeathQueueLevelAttachment.removeFromDeathQueue(serverLevel, serverPlayer.uuid)
            return
        }
        BloodPoolHandler.setBloodOnAdded(event.entity)
    }

    @SubscribeEvent
    fun onEntityJoinLevel(event: EntityJoinLevelEvent) {
        // Client-side joins are ignored, so blood values are only set on the server. This overload
        // shares its name with the login handler but takes a different event type.
        if (event.level.isClientSide)
            return
        BloodPoolHandler.setBloodOnAdded(event.entity)
    }

    @SubscribeEvent
    fun onLivingFall(event: LivingFallEvent) {
        SymbologyPropulsionHandler.onLivingFall(event)
    }
}
