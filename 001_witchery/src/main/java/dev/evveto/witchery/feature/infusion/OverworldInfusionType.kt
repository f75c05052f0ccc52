/*
 * Implements the "overworld" infusion's click, hold and release actions for a player. Every action
 * that costs charge first reads it through InfusionPlayerAttachment, returns false if it is too
 * low, and only then deducts it through InfusionHandler before applying the effect, so an action
 * that fails a check costs nothing. The block-smash action looks up its replacement block and its
 * ingot in OverworldInfusionReloadListener.BLOCK_PAIR. A hold-tick counter in
 * OverworldInfusionPlayerAttachment is shared by the methods that handle holding and releasing
 * right-click. onHoldRightClick raises it on each call, and both release handlers reset it to
 * zero.
 */
package dev.evveto.witchery.feature.infusion

import dev.evveto.witchery.core.registry.WitcheryTags
import dev.evveto.witchery.core.reload_listener.OverworldInfusionReloadListener
import dev.evveto.witchery.feature.infusion.overworld.OverworldInfusionPlayerAttachment
import dev.evveto.witchery.feature.infusion.overworld.ShockwaveHandler
import net.minecraft.core.BlockPos
import net.minecraft.core.particles.BlockParticleOption
import net.minecraft.core.particles.ParticleTypes
import net.minecraft.resources.Identifier
import net.minecraft.server.level.ServerLevel
import net.minecraft.sounds.SoundEvents
import net.minecraft.sounds.SoundSource
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.item.ItemEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.phys.AABB

/**
 * Overworld Infusion:
 *
 * - Left click (entity wearing metal armor): knocks the entity back and deals a hefty hit.
 * - Right click (metal block): smashes the block into two ingots and leaves its mapped block behind.
 * - Right click (entity holding a metal item): knocks the item out of the entity's main hand.
 *
 * - hold down right click and release: spawns a shockwave at the player's feet
 *
 * - shift: attracts nearby metal items to you.
 *
 */
class OverworldInfusionType : InfusionType("overworld") {

    override val hudTexture: Identifier
        get() = Identifier.fromNamespaceAndPath("witchery", "textures/gui/infusion_meter_overworld.png")


    /**
     * Runs only on the server. When no entity is passed, it targets the nearest living entity
     * around the player. The armor test comes before the charge test, so hitting a target with no
     * metal armor spends nothing.
     */
    override fun leftClickEntity(player: Player, entity: Entity?): Boolean {
        if (player.level().isClientSide) return false
        // The fallback search uses a box reaching 5 blocks along each axis from the player.
        val target = (entity as? LivingEntity) ?: findNearestLiving(player, 5.0) ?: return false

        // Check if entity wears any metal armor
        val wearsMetal = EquipmentSlot.entries
            .filter { it.type == EquipmentSlot.Type.HUMANOID_ARMOR }
            .any { slot -> target.getItemBySlot(slot).`is`(WitcheryTags.METAL_ITEMS) }

        if (!wearsMetal) return false
        // Costs 50 charge.
        if (InfusionPlayerAttachment.getInfusionCharge(player) < 50) return false

        InfusionHandler.decreaseInfusionCharge(player, 50)

        // Knockback entity away from player
        val dir = target.position().subtract(player.position()).normalize()
        // Vanilla knockback pushes away from the x/z it is given, so passing the negated
        // player-to-target direction sends the target away from the player.
        target.knockback(3.0, -dir.x, -dir.z)

        // Deal a hefty hit
        target.hurtServer(player.level() as ServerLevel, player.level().damageSources().playerAttack(player), 6f)

        player.level().playSound(
            null,
            player.onPos,
            SoundEvents.ANVIL_LAND,
            SoundSource.PLAYERS,
            0.5f,
            1.4f
        )

        return true
    }

    /**
     * Handles two cases. The block case runs only when no entity and a block position are given.
     * If that block is not in METAL_BLOCKS, control falls through to the entity case, which uses
     * the nearest-living fallback.
     */
    override fun onRightClick(player: Player, entity: Entity?, blockPos: BlockPos?): Boolean {
        if (player.level().isClientSide) return false
        val serverLevel = (player.level() as? ServerLevel) ?: return false

        // --- Right-click metal block → smash into ingots ---
        if (entity == null && blockPos != null) {
            val blockState = serverLevel.getBlockState(blockPos)
            if (serverLevel.getBlockState(blockPos).`is`(WitcheryTags.METAL_BLOCKS)) {
                // Ensure we have a mapping from block → ingot

                val ingotItem = OverworldInfusionReloadListener.BLOCK_PAIR[blockState.block]?.second
                    ?: return false

                // Costs 100 charge, checked only once a mapping exists.
                if (InfusionPlayerAttachment.getInfusionCharge(player) < 100) return false
                InfusionHandler.decreaseInfusionCharge(player, 100)

                // Drop ingots at the player
                repeat(2) {
                    val ingot = ItemEntity(
                        serverLevel,
                        blockPos.x + 0.5,
                        blockPos.y + 0.5,
                        blockPos.z + 0.5,
                        ItemStack(ingotItem)
                    )
                    // The ingot is built at the block centre and then moved to the player's
                    // position, so both ingots land at the player's feet.
                    ingot.setPos(player.x, player.y, player.z)
                    serverLevel.addFreshEntity(
                        ingot
                    )
                }
                serverLevel.playSound(
                    null,
                    blockPos,
                    SoundEvents.IRON_GOLEM_REPAIR,
                    SoundSource.PLAYERS,
                    0.8f,
                    1.2f
                )
                // If the pair has no replacement block, the metal block is left in place. The
                // particles below use the blockState read before this call, so they show the
                // original block's texture.
                OverworldInfusionReloadListener.BLOCK_PAIR[blockState.block]?.first?.let {
                    serverLevel.setBlockAndUpdate(
                        blockPos,
                        it.defaultBlockState()
                    )
                }

                // The range is inclusive, so this emits 17 particles. Each particle picks one of
                // six faces and sits on that face's plane, half a block from the centre, with the
                // other two axes random in [-0.5, 0.5). For example, direction 2 fixes z at centre
                // minus 0.5, which is the north face.
                for (i in 0..16) {
                    val direction = serverLevel.random.nextInt(6)
                    var offsetX = 0.0
                    var offsetY = 0.0
                    var offsetZ = 0.0
                    val randomOffset = serverLevel.random.nextDouble() - 0.5
                    val randomTwo = serverLevel.random.nextDouble() - 0.5
                    val randomThree = serverLevel.random.nextDouble() - 0.5

                    // Determine the direction and adjust coordinates accordingly
                    when (direction) {
                        0 -> { // TOP
                            offsetX = randomOffset
                            offsetY = 0.5
                            offsetZ = randomThree
                        }
                        1 -> { // BOTTOM
                            offsetX = randomOffset
                            offsetY = -0.5
                            offsetZ = randomThree
                        }
                        2 -> { // NORTH
                            offsetX = randomOffset
                            offsetY = randomTwo
                            offsetZ = -0.5
                        }
                        3 -> { // SOUTH
                            offsetX = randomOffset
                            offsetY = randomTwo
                            offsetZ = 0.5
                        }
                        4 -> { // WEST
                            offsetX = -0.5
                            offsetY = randomTwo
                            offsetZ = randomThree
                        }
                        5 -> { // EAST
                            offsetX = 0.5
                            offsetY = randomTwo
                            offsetZ = randomThree
                        }
                    }

                    serverLevel.sendParticles(
                        BlockParticleOption(
                            ParticleTypes.BLOCK,
                            blockState
                        ),
                        blockPos.x + 0.5 + offsetX,
                        blockPos.y + 0.5 + offsetY,
                        blockPos.z + 0.5 + offsetZ,
                        1,
                        0.0,
                        -0.1,
                        0.0,
                        0.1
                    )
                }
                return true
            }

        }
        // This point is reached when an entity was clicked, when no block was given, or when the
        // block was not a metal block.
        val target = (entity as? LivingEntity) ?: findNearestLiving(player, 5.0) ?: return false
        // --- Right-click entity holding metal item → smash it ---
        val heldItem = target.getItemInHand(InteractionHand.MAIN_HAND)
        if (!heldItem.isEmpty && heldItem.`is`(WitcheryTags.METAL_ITEMS)) {
            // Costs 75 charge.
            if (InfusionPlayerAttachment.getInfusionCharge(player) < 75) return false
            InfusionHandler.decreaseInfusionCharge(player, 75)

            // A copy of the held stack is dropped at the target before the hand is cleared on the
            // next lines.
            val dropped = ItemEntity(
                serverLevel,
                target.x,
                target.y + 0.5,
                target.z,
                heldItem.copy()
            )
            // The drop flies 0.3 horizontally away from the player and 0.3 upward. For a target
            // due east of the player, dir is (1,0,0), which gives a velocity of (0.3, 0.3, 0).
            val throwDir = target.position().subtract(player.position()).normalize().scale(0.3)
            dropped.setDeltaMovement(throwDir.x, 0.3, throwDir.z)
            serverLevel.addFreshEntity(dropped)

            target.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY)
            serverLevel.playSound(
                null,
                target.onPos,
                SoundEvents.ITEM_FRAME_REMOVE_ITEM,
                SoundSource.PLAYERS,
                1.0f,
                1.0f
            )
            // Returns true only when the entity was passed in. A target found by the
            // nearest-living fallback still loses its item and the charge is still spent, but the
            // method returns false.
            return entity != null
        }

        return false
    }

    /** Release after holding right-click → shockwave */
    override fun onReleaseRightClick(player: Player): Boolean {
        // The hold count is read and then reset before any check, so every release starts the next
        // hold from zero, even a short or uncharged one.
        val attachment = OverworldInfusionPlayerAttachment.getInfusion(player)
        val holdTime = attachment.holdTicks
        OverworldInfusionPlayerAttachment.setInfusion(player, 0) // reset after hold


        // At 20 ticks per second, 10 ticks is half a second of holding.
        if (holdTime < 10) {
            return false
        }

        if (player.level() !is ServerLevel) return false
        // Costs 300 charge.
        if (InfusionPlayerAttachment.getInfusionCharge(player) < 300) return false

        InfusionHandler.decreaseInfusionCharge(player, 300)

        // Spawn the shockwave at the block beneath the player
        val groundPos = BlockPos.containing(player.x, player.y - 0.1, player.z)
        ShockwaveHandler.spawn(player.level() as ServerLevel, groundPos, player)
        return true
    }

    override fun onHoldRightClick(player: Player): Boolean {
        val attachment = OverworldInfusionPlayerAttachment.getInfusion(player)
        val previousTicks = attachment.holdTicks
        // Each call adds one tick, up to a maximum of 80.
        val ticks = (previousTicks + 1).coerceAtMost(80) // cap at 4 sec
        OverworldInfusionPlayerAttachment.setInfusion(player, ticks)

        // This fires at 40 ticks and at 80 ticks. The inequality stops the sound from repeating
        // while the count stays capped at 80. The pitch is 1.0 at 40 ticks and 1.2 at 80.
        if (ticks % 40 == 0 && ticks != previousTicks) {
            // small warning sound to telegraph buildup
            player.level().playSound(
                null,
                player.onPos,
                SoundEvents.ROOTED_DIRT_STEP,
                SoundSource.PLAYERS,
                0.6f,
                0.8f + (ticks / 80f) * 0.4f
            )
        }
        // The return value is left to the parent class.
        return super.onHoldRightClick(player)
    }

    override fun onReleaseRightClickShift(player: Player): Boolean {
        // This reset runs before the client-side check, so it takes effect on both sides.
        OverworldInfusionPlayerAttachment.setInfusion(player, 0) // a sneaking release ends the hold too
        if (player.level().isClientSide) return false
        val serverLevel = player.level() as? ServerLevel ?: return false

        val radius = 16.0
        // ofSize takes full widths, so the box reaches 8 blocks horizontally and 4 blocks
        // vertically from the player.
        val area = AABB.ofSize(player.position(), radius, radius / 2, radius)

        val metalItems = serverLevel.getEntitiesOfClass(ItemEntity::class.java, area)
            .filter { it.item.`is`(WitcheryTags.METAL_ITEMS) }

        metalItems.forEach { itemEntity ->
            val dir = player.position().add(0.0, 1.0, 0.0).subtract(itemEntity.position()).normalize().scale(0.4)
            itemEntity.deltaMovement = dir
            // hurtMarked makes the server send the changed velocity to clients.
            itemEntity.hurtMarked = true
        }

        // Play a faint “magnet pull” sound
        if (player.tickCount % 20 == 0) {
            serverLevel.playSound(
                null,
                player.onPos,
                SoundEvents.IRON_GOLEM_STEP,
                SoundSource.PLAYERS,
                0.4f,
                1.2f
            )
        }
        return super.onReleaseRightClickShift(player)
    }

    /**
     * The search box is centred on the player with sides twice the range, and it excludes the
     * player. It returns the entity at the smallest distanceTo, or null if none is found. A corner
     * of the box can be farther away than the range.
     */
    private fun findNearestLiving(player: Player, range: Double): LivingEntity? {
        val area = AABB.ofSize(player.position(), range * 2, range * 2, range * 2)
        return player.level().getEntitiesOfClass(LivingEntity::class.java, area) { it != player }
            .minByOrNull { it.distanceTo(player) }
    }
}
