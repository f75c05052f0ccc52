package dev.evveto.witchery.content.item.brew

import dev.evveto.witchery.content.entity.player_shell.PlayerShellEntity
import dev.evveto.witchery.content.worldgen.WitcheryWorldgenKeys
import dev.evveto.witchery.core.registry.WitcheryEntityTypes
import dev.evveto.witchery.core.util.WitcheryUtil
import dev.evveto.witchery.feature.misc.TeleportQueueHandler
import dev.evveto.witchery.feature.spirit_world.CurioTransferHandler
import dev.evveto.witchery.feature.spirit_world.ShellChunkLoader
import dev.evveto.witchery.feature.spirit_world.SleepingLevelAttachment
import dev.evveto.witchery.feature.spirit_world.SleepingPlayerHandler
import net.minecraft.network.chat.Component
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.EntitySpawnReason
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.component.ResolvableProfile
import net.minecraft.world.level.ChunkPos
import net.minecraft.world.level.Level
import net.minecraft.world.phys.Vec3

/**
 * The Brew of Sleeping: its drinker leaves their body asleep and enters the spirit world. The
 * sleeping bodies are kept on the overworld by [SleepingLevelAttachment].
 */
class BrewOfSleepingItem(properties: Properties) : Item(properties) {

    override fun getUseDuration(stack: ItemStack, entity: LivingEntity): Int = 32

    /** Drunk on the overworld by a player whose body is not already asleep, it sends them to the dream. */
    override fun finishUsingItem(stack: ItemStack, level: Level, entity: LivingEntity): ItemStack {
        if (entity !is ServerPlayer) return stack
        if (!canEnterSleep(entity) || SleepingPlayerHandler.getPlayerFromSleeping(entity.uuid, entity.level()) != null) {
            entity.sendSystemMessage(Component.translatable("witchery.message.cant_sleep_here"))
            return stack
        }
        stack.shrink(1)
        leaveSleepingShell(entity, true)
        return stack
    }

    companion object {
        /** Only on the overworld, where the sleeping bodies are kept, may a player leave their body. */
        @JvmStatic
        fun canEnterSleep(player: Player): Boolean = player.level().dimension() == Level.OVERWORLD

        /**
         * Leaves [player]'s body where they stand as a sleeping shell, wearing their equipment and
         * holding their inventory and their curios (the dreamweaver charm stays on the spirit); the
         * shell's chunk is kept loaded. With [enterDream] the spirit is then sent to the dream.
         */
        @JvmStatic
        fun leaveSleepingShell(player: ServerPlayer, enterDream: Boolean) {
            val level = player.level()
            val shell = WitcheryEntityTypes.PLAYER_SHELL.get().create(level, EntitySpawnReason.MOB_SUMMONED) ?: return
            shell.snapTo(player.x, player.y, player.z, player.yRot, 0f)
            shell.owner = player.uuid
            shell.entityData.set(PlayerShellEntity.RESOLVEABLE, ResolvableProfile.createResolved(player.gameProfile))
            for (slot in EquipmentSlot.entries) {
                shell.setItemSlot(slot, player.getItemBySlot(slot))
                player.setItemSlot(slot, ItemStack.EMPTY)
            }
            for (i in 0 until player.inventory.containerSize) {
                shell.items.add(player.inventory.getItem(i))
                player.inventory.setItem(i, ItemStack.EMPTY)
            }
            shell.curios.addAll(CurioTransferHandler.extractNonCharmCurios(player))
            level.addFreshEntity(shell)
            val data = SleepingLevelAttachment.getData(level)
            val entry = SleepingLevelAttachment.PlayerSleepingData(shell.uuid, shell.blockPosition())
            SleepingLevelAttachment.setData(level, SleepingLevelAttachment.Data((data.entries + (player.uuid to entry)).toMutableMap()))
            ShellChunkLoader.hold(level, player.uuid, ChunkPos.containing(entry.pos))
            if (enterDream) {
                WitcheryUtil.teleportToPos(player, player.server.getLevel(WitcheryWorldgenKeys.DREAM) ?: return, player.position())
            }
        }

        /**
         * A player remade while their body sleeps (they died in the spirit world) wakes in that
         * body: they take it up again, and on the next tick they are moved to where it lies.
         */
        @JvmStatic
        fun respawnPlayer(player: Player) {
            val overworld = player.level().server?.overworld() ?: return
            val body = SleepingLevelAttachment.getData(overworld).entries[player.uuid] ?: return
            TeleportQueueHandler.mergeWithShell(player, overworld.getEntity(body.uuid) as? PlayerShellEntity, overworld)
            TeleportQueueHandler.queue(player, overworld.dimension(), Vec3.atBottomCenterOf(body.pos))
        }
    }
}
