/*
 * A mob that mines with a pickaxe, carries a 16-slot inventory, trades as a merchant and tracks a
 * hunger value. Each server AI step ticks the brain built by HobgoblinAi and then does its own
 * upkeep: the mine-shaft origin memory, the mining retry cooldown, hunger-paid regeneration and
 * the daily offer restock. AI tasks share the mob through claimTask and releaseTask, which hold at
 * most one active task, ranked by priority. Hunger reaches a menu through dataAccess, and the
 * mining, eating and praying flags are synced to clients. Inventory, restock day, home, pit centre
 * and hunger are saved with the entity.
 */
package dev.evveto.witchery.content.entity

import dev.evveto.witchery.content.entity.ai.HobgoblinAi
import dev.evveto.witchery.content.entity.ai.HobgoblinTask
import dev.evveto.witchery.content.menu.HobgoblinTradingMenu
import dev.evveto.witchery.core.registry.WitcheryMemoryModuleTypes
import dev.evveto.witchery.core.reload_listener.HobgoblinTradeReloadListener
import dev.evveto.witchery.feature.hobgoblin.HobgoblinPickaxeTier
import kotlin.random.Random
import net.minecraft.core.BlockPos
import net.minecraft.core.GlobalPos
import net.minecraft.network.chat.Component
import net.minecraft.network.syncher.EntityDataAccessor
import net.minecraft.network.syncher.EntityDataSerializers
import net.minecraft.network.syncher.SynchedEntityData
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.sounds.SoundEvent
import net.minecraft.sounds.SoundEvents
import net.minecraft.sounds.SoundSource
import net.minecraft.tags.BlockTags
import net.minecraft.tags.ItemTags
import net.minecraft.util.profiling.Profiler
import net.minecraft.world.DifficultyInstance
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.MenuProvider
import net.minecraft.world.SimpleContainer
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.EntitySpawnReason
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.PathfinderMob
import net.minecraft.world.entity.SpawnGroupData
import net.minecraft.world.entity.ai.Brain
import net.minecraft.world.entity.ai.attributes.AttributeSupplier
import net.minecraft.world.entity.ai.attributes.Attributes
import net.minecraft.world.entity.ai.memory.MemoryModuleType
import net.minecraft.world.entity.item.ItemEntity
import net.minecraft.world.entity.npc.InventoryCarrier
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.entity.player.Player
import net.minecraft.world.inventory.AbstractContainerMenu
import net.minecraft.world.inventory.ContainerData
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.item.trading.Merchant
import net.minecraft.world.item.trading.MerchantOffer
import net.minecraft.world.item.trading.MerchantOffers
import net.minecraft.world.level.Level
import net.minecraft.world.level.ServerLevelAccessor
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.storage.ValueInput
import net.minecraft.world.level.storage.ValueOutput

class HobgoblinEntity(type: EntityType<out HobgoblinEntity>, level: Level) :
    PathfinderMob(type, level),
    InventoryCarrier,
    Merchant {

    /**
     * Sixteen slots, returned by getInventory, so InventoryCarrier pickup and the save/load
     * helpers all work on this same container.
     */
    val simpleInv: SimpleContainer = SimpleContainer(16)

    var isRaiding: Boolean = false
    /**
     * -1 means no day has been seen yet, so the first AI step only records the day and does not
     * restock.
     */
    private var lastRestockDay: Long = -1L
    private var tradingPlayer: Player? = null
    /**
     * Stays null until getOffers or restock rolls a set, then is reused until the next day change
     * or overrideOffers.
     */
    private var offers: MerchantOffers? = null

    /**
     * Cooldown counted down once per server AI step; markMineAbandoned sets it to 600, and
     * canRetryMining waits for it to reach zero.
     */
    private var mineRetryTicks: Int = 0

    var currentMineDepth = 0
        private set

    /**
     * The single task that currently owns the mob; null when no task holds it.
     */
    private var activeTask: HobgoblinTask? = null
    var totalBlocksMinedDebug: Int = 0
        private set

    /**
     * addHunger keeps this within 0..MAX_HUNGER, while the setter and dataAccess.set store the
     * value as given.
     */
    var hunger: Int = 0

    /**
     * Index DATA_HUNGER_PROGRESS (0) reads and writes hunger; any other index reads 0 and ignores
     * writes.
     */
    val dataAccess = object : ContainerData {
        override fun get(index: Int): Int =
            when (index) {
                DATA_HUNGER_PROGRESS -> hunger
                else -> 0
            }

        override fun set(index: Int, value: Int) {
            when (index) {
                DATA_HUNGER_PROGRESS -> hunger = value
            }
        }

        override fun getCount(): Int = 2
    }


    /**
     * Lets pathing go through doors and float in water, and marks the mob persistent so it is not
     * despawned.
     */
    init {
        navigation.setCanOpenDoors(true)
        navigation.setCanFloat(true)
        setPersistenceRequired()
    }

    fun updateMineDepth(depth: Int) {
        currentMineDepth = depth
    }

    fun hasActiveTask(): Boolean = activeTask != null

    fun incrementMinedDebug() {
        totalBlocksMinedDebug++
    }

    /**
     * Re-claiming by the holder succeeds. Otherwise a strictly lower priority value takes over:
     * with the holder at 2, a task at 1 wins, while a different task at 2 is refused.
     */
    fun claimTask(task: HobgoblinTask): Boolean {
        val current = activeTask
        if (current == null || current == task) {
            activeTask = task
            return true
        }
        // Lower priority value wins the claim.
        return if (task.priority < current.priority) {
            activeTask = task
            true
        } else false
    }

    /**
     * Only the holder can clear the slot, so a task that was displaced cannot release the task
     * that displaced it.
     */
    fun releaseTask(task: HobgoblinTask) {
        if (activeTask == task) {
            activeTask = null
        }
    }

    /**
     * A task counts as blocked only when a different task with a strictly lower priority value
     * holds the mob.
     */
    fun isTaskBlocked(task: HobgoblinTask): Boolean {
        val current = activeTask ?: return false
        return current != task && current.priority < task.priority
    }

    /**
     * Identity equality, with the hash taken from the entity id, so two hobgoblins are never
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        return this === other
    }

    override fun hashCode(): Int {
        return this.id
    }

    override fun makeBrain(packedBrain: Brain.Packed): Brain<*> {
        return HobgoblinAi.makeBrain(this, packedBrain)
    }

    /**
     * The cast holds because makeBrain always builds this brain through HobgoblinAi for this
     * entity.
     */
    override fun getBrain(): Brain<HobgoblinEntity> =
        super.getBrain() as Brain<HobgoblinEntity>

    /**
     * Three boolean flags that start false and are synced to clients for animation state.
     */
    override fun defineSynchedData(builder: SynchedEntityData.Builder) {
        super.defineSynchedData(builder)
        builder.define(DATA_MINING, false)
        builder.define(DATA_EATING, false)
        builder.define(DATA_PRAYING, false)
    }

    /**
     * The brain ticks first, so any memory changed later in this step is seen by behaviours on the
     * next tick.
     */
    override fun customServerAiStep(level: ServerLevel) {
        val profiler = Profiler.get()
        profiler.push("hobgoblinBrain")
        brain.tick(level, this)
        profiler.pop()

        if (mainHandItem.`is`(ItemTags.PICKAXES) &&
            !brain.hasMemoryValue(WitcheryMemoryModuleTypes.MINE_SHAFT_ORIGIN.get())
        ) {
            // Despite its name, above is the block under the mob's feet. It is recorded only while
            // no origin exists, so the origin stays fixed as the mob digs down.
            val above = blockPosition().below()
            brain.setMemory(
                WitcheryMemoryModuleTypes.MINE_SHAFT_ORIGIN.get(),
                GlobalPos.of(level.dimension(), above)
            )
        }

        // Losing the pickaxe drops the origin, so a new pickaxe starts a new shaft from wherever
        // the mob then stands.
        if (!mainHandItem.`is`(ItemTags.PICKAXES)) {
            brain.eraseMemory(WitcheryMemoryModuleTypes.MINE_SHAFT_ORIGIN.get())
        }

        if (mineRetryTicks > 0) {
            mineRetryTicks--
        }

        // On every 40th game tick, if hunger is at least 85, one health is restored for 5 hunger.
        // Starting at 90, it heals at 90 and again at 85, then stops at 80.
        if (hunger >= 85 && health < maxHealth && level.gameTime % PASSIVE_REGEN_INTERVAL == 0L) {
            heal(1.0f)
            hunger = (hunger - PASSIVE_REGEN_HUNGER_COST).coerceAtLeast(0)
        }

        // Day index is overworld clock time / 24000; for example, 50000 gives day 2. Any change of
        // index, forward or back, rerolls the offers.
        val currentDay = level.overworldClockTime / 24000L
        if (lastRestockDay == -1L) {
            lastRestockDay = currentDay
        } else if (currentDay != lastRestockDay) {
            lastRestockDay = currentDay
            restock()
        }

        super.customServerAiStep(level)
    }

    fun canRetryMining(): Boolean = mineRetryTicks <= 0

    /**
     * The refusal sound plays only when no cooldown is running, but every call restarts the
     * 600-tick wait.
     */
    fun markMineAbandoned(level: ServerLevel) {
        if (mineRetryTicks <= 0) {
            level.playSound(null, blockPosition(), SoundEvents.VILLAGER_NO, SoundSource.NEUTRAL, 1f, 1f)
        }
        mineRetryTicks = 600
    }

    /**
     * Replaces the whole offer list with a fresh roll, seeded from the mob's own random source.
     */
    private fun restock() {
        offers = MerchantOffers().apply {
            addAll(HobgoblinTradeReloadListener.rollOffers(random = Random(random.nextLong())))
        }
    }

    override fun getInventory(): SimpleContainer = simpleInv

    override fun canPickUpLoot(): Boolean = true

    fun hobgoblinMoveSpeed(): Float = 0.55f

    override fun dropAllDeathLoot(level: ServerLevel, source: DamageSource) {
        super.dropAllDeathLoot(level, source)
        dumpInventory()
    }

    /**
     * A pickaxe is wanted only if its rank is strictly higher than the held item's. Any other item
     * is wanted while the inventory can take it.
     */
    override fun wantsToPickUp(level: ServerLevel, stack: ItemStack): Boolean {
        if (stack.`is`(ItemTags.PICKAXES)) {
            return HobgoblinPickaxeTier.rank(stack) > HobgoblinPickaxeTier.rank(mainHandItem)
        }
        return inventory.canAddItem(stack)
    }

    /**
     * The rank check is repeated here before the swap goes ahead.
     */
    override fun pickUpItem(level: ServerLevel, entity: ItemEntity) {
        val stack = entity.item
        if (stack.`is`(ItemTags.PICKAXES)) {
            if (HobgoblinPickaxeTier.rank(stack) <= HobgoblinPickaxeTier.rank(mainHandItem)) {
                return
            }
            onItemPickup(entity)
            val old = mainHandItem
            // Takes one pickaxe off the ground stack and removes the entity if nothing is left.
            setItemInHand(InteractionHand.MAIN_HAND, stack.split(1))
            take(entity, 1)
            if (stack.isEmpty) entity.discard()
            // The old pickaxe is dropped with the default pickup delay rather than stored in the
            // inventory.
            if (!old.isEmpty) {
                val drop = ItemEntity(level, x, y + 0.5, z, old)
                drop.setDefaultPickUpDelay()
                level.addFreshEntity(drop)
            }
            return
        }
        // Non-pickaxe items follow the shared InventoryCarrier pickup path into simpleInv.
        InventoryCarrier.pickUpItem(level, this, this, entity)
    }

    /**
     * Rolls the offers on first use, so a mob that has just spawned or loaded always returns a
     * list.
     */
    override fun getOffers(): MerchantOffers {
        if (offers == null) {
            offers = MerchantOffers().apply {
                addAll(HobgoblinTradeReloadListener.rollOffers(random = Random(random.nextLong())))
            }
        }
        return offers!!
    }

    override fun finalizeSpawn(
        level: ServerLevelAccessor,
        difficulty: DifficultyInstance,
        spawnReason: EntitySpawnReason,
        spawnGroupData: SpawnGroupData?,
    ): SpawnGroupData? {
        // Only structure spawns without a home memory get a home: the nearest campfire or
        // cauldron, or else the spawn position.
        if (spawnReason == EntitySpawnReason.STRUCTURE &&
            !brain.hasMemoryValue(WitcheryMemoryModuleTypes.HOME_POS.get())
        ) {
            val spawnPos = blockPosition()
            var homePos = findHomeMarker(level, spawnPos) ?: spawnPos
            brain.setMemory(
                WitcheryMemoryModuleTypes.HOME_POS.get(),
                GlobalPos.of(this.level().dimension(), homePos)
            )
        }
        return super.finalizeSpawn(level, difficulty, spawnReason, spawnGroupData)
    }

    /**
     * Scans the 13×13×13 cube of 2197 positions around center. Because the comparison is strict, a
     * tie keeps the first position found in x, y, z loop order.
     */
    private fun findHomeMarker(level: ServerLevelAccessor, center: BlockPos): BlockPos? {
        val radius = 6
        var closest: BlockPos? = null
        var closestDistSqr = Double.MAX_VALUE
        for (x in -radius..radius) {
            for (y in -radius..radius) {
                for (z in -radius..radius) {
                    val pos = center.offset(x, y, z)
                    val state = level.getBlockState(pos)

                    val isCampfire = state.`is`(BlockTags.CAMPFIRES)
                    val isCauldron = state.`is`(Blocks.CAULDRON)

                    if (isCampfire || isCauldron) {
                        val distSqr = pos.distSqr(center)
                        if (distSqr < closestDistSqr) {
                            closestDistSqr = distSqr
                            closest = pos
                        }
                    }
                }
            }
        }
        return closest
    }

    override fun mobInteract(player: Player, hand: InteractionHand): InteractionResult {
        // Handled only on the server, for the main hand, while the mob is alive.
        if (!level().isClientSide && isAlive && hand == InteractionHand.MAIN_HAND) {
            // Sneak-interacting drops the whole inventory and the held item instead of trading.
            if (player.isShiftKeyDown) {
                dumpInventory()
                return InteractionResult.SUCCESS
            }
            // While another player is trading, the interaction falls through to super.
            if (!isTrading()) {
                // The player is recorded before the menu opens, so stillValid accepts them while
                // the menu is created.
                tradingPlayer = player
                val menuId = player.openMenu(object : MenuProvider {
                    override fun getDisplayName(): Component =
                        Component.translatable("witchery.trade.hobgoblin")

                    override fun createMenu(containerId: Int, inv: Inventory, p: Player): AbstractContainerMenu =
                        HobgoblinTradingMenu(containerId, inv, this@HobgoblinEntity)
                }) { buf -> buf.writeInt(this.id) }
                if (menuId.isPresent && player is ServerPlayer) {
                    val currentOffers = getOffers()
                    // Offers are sent only when the list is non-empty, with level 1, zero XP, no
                    // progress bar and a false final flag.
                    if (!currentOffers.isEmpty()) {
                        player.sendMerchantOffers(
                            menuId.asInt,
                            currentOffers,
                            1,
                            villagerXp,
                            showProgressBar(),
                            false
                        )
                    }
                }
                return InteractionResult.SUCCESS
            }
        }
        return super.mobInteract(player, hand)
    }

    /**
     * A living attacker that is not a hobgoblin becomes the attack target for 200 ticks, and the
     * shaft origin is dropped so mining restarts from a new spot afterwards.
     */
    override fun actuallyHurt(level: ServerLevel, source: DamageSource, amount: Float) {
        super.actuallyHurt(level, source, amount)
        val attacker = source.entity
        if (attacker is LivingEntity && attacker !is HobgoblinEntity) {
            brain.eraseMemory(WitcheryMemoryModuleTypes.MINE_SHAFT_ORIGIN.get())
            brain.setMemoryWithExpiry(MemoryModuleType.ATTACK_TARGET, attacker, 200L)
        }
    }

    /**
     * Every non-empty slot is dropped as a copy and then emptied, followed by the held item. This
     * runs on death after the default loot, and on sneak-interact.
     */
    private fun dumpInventory() {
        val lvl = this.level()
        for (i in 0 until simpleInv.containerSize) {
            val stack = simpleInv.getItem(i)
            if (!stack.isEmpty) {
                val drop = ItemEntity(lvl, x, y + 0.5, z, stack.copy())
                drop.setDefaultPickUpDelay()
                lvl.addFreshEntity(drop)
                simpleInv.setItem(i, ItemStack.EMPTY)
            }
        }
        if (!mainHandItem.isEmpty) {
            val drop = ItemEntity(lvl, x, y + 0.5, z, mainHandItem.copy())
            drop.setDefaultPickUpDelay()
            lvl.addFreshEntity(drop)
            setItemInHand(InteractionHand.MAIN_HAND, Items.AIR.defaultInstance)
        }
    }

    override fun setTradingPlayer(player: Player?) {
        tradingPlayer = player
    }

    override fun getTradingPlayer(): Player? = tradingPlayer

    override fun overrideOffers(newOffers: MerchantOffers) {
        offers = newOffers
    }

    /**
     * Trading only adds to the offer's use count. No XP is tracked, so getVillagerXp is always 0.
     */
    override fun notifyTrade(offer: MerchantOffer) {
        offer.increaseUses()
    }

    override fun notifyTradeUpdated(stack: ItemStack) {
    }

    override fun getVillagerXp(): Int = 0

    override fun overrideXp(xp: Int) {
    }

    fun isMining(): Boolean = entityData.get(DATA_MINING)

    /**
     * Writes only when the value changes, so an unchanged flag does not dirty the synced data.
     */
    fun setMining(mining: Boolean) {
        if (entityData.get(DATA_MINING) != mining) {
            entityData.set(DATA_MINING, mining)
        }
    }

    fun isEating(): Boolean = entityData.get(DATA_EATING)

    fun setEating(eating: Boolean) {
        if (entityData.get(DATA_EATING) != eating) {
            entityData.set(DATA_EATING, eating)
        }
    }

    fun isPraying(): Boolean = entityData.get(DATA_PRAYING)

    fun setPraying(praying: Boolean) {
        if (entityData.get(DATA_PRAYING) != praying) {
            entityData.set(DATA_PRAYING, praying)
        }
    }

    /**
     * Clamped to 0..100; for example, 95 plus HUNGER_PER_FEED (15) gives 100.
     */
    fun addHunger(amount: Int) {
        hunger = (hunger + amount).coerceIn(0, MAX_HUNGER)
    }

    override fun showProgressBar(): Boolean = false

    override fun getNotifyTradeSound(): SoundEvent =
        SoundEvents.VILLAGER_YES

    override fun isClientSide(): Boolean = this.level().isClientSide

    /**
     * Only the player recorded as trading keeps the menu open.
     */
    override fun stillValid(player: Player): Boolean = tradingPlayer == player

    fun isTrading(): Boolean = tradingPlayer != null

    fun tradingPlayerEntity(): Player? = tradingPlayer

    fun isFed(): Boolean = hunger > 0


    /**
     * Returns false only at zero hunger. Otherwise it subtracts 2, floored at 0, so hunger 1 still
     * mines one block and ends at 0.
     */
    fun consumeHungerForMining(): Boolean {
        if (hunger <= 0) return false
        hunger = (hunger - HUNGER_PER_BLOCK).coerceAtLeast(0)
        return true
    }

    /**
     * Offers are not written, so after a load they are rolled again on the first getOffers.
     */
    override fun addAdditionalSaveData(output: ValueOutput) {
        super.addAdditionalSaveData(output)
        writeInventoryToTag(output)
        output.putLong("LastRestockDay", lastRestockDay)
        brain.getMemory(WitcheryMemoryModuleTypes.HOME_POS.get()).ifPresent {
            output.store("HomePos", GlobalPos.CODEC, it)
        }
        brain.getMemory(WitcheryMemoryModuleTypes.MINE_PIT_CENTER.get()).ifPresent {
            output.store("MinePitCenter", GlobalPos.CODEC, it)
        }
        output.putInt("Hunger", hunger)
    }

    /**
     * Missing keys fall back to -1 for the restock day, which means no restock on the first step,
     * and to 0 for hunger.
     */
    override fun readAdditionalSaveData(input: ValueInput) {
        super.readAdditionalSaveData(input)
        readInventoryFromTag(input)
        lastRestockDay = input.getLongOr("LastRestockDay", -1L)
        input.read("HomePos", GlobalPos.CODEC).ifPresent { brain.setMemory(WitcheryMemoryModuleTypes.HOME_POS.get(), it) }
        input.read("MinePitCenter", GlobalPos.CODEC).ifPresent { brain.setMemory(WitcheryMemoryModuleTypes.MINE_PIT_CENTER.get(), it) }
        hunger = input.getIntOr("Hunger", 0)
    }

    companion object {

        const val MAX_HUNGER = 100

        const val HUNGER_PER_FEED = 15

        const val HUNGER_PER_BLOCK = 2

        /**
         * The dataAccess index that maps to hunger.
         */
        const val DATA_HUNGER_PROGRESS = 0

        private val DATA_MINING: EntityDataAccessor<Boolean> =
            SynchedEntityData.defineId(HobgoblinEntity::class.java, EntityDataSerializers.BOOLEAN)
        private val DATA_EATING: EntityDataAccessor<Boolean> =
            SynchedEntityData.defineId(HobgoblinEntity::class.java, EntityDataSerializers.BOOLEAN)
        private val DATA_PRAYING: EntityDataAccessor<Boolean> =
            SynchedEntityData.defineId(HobgoblinEntity::class.java, EntityDataSerializers.BOOLEAN)

        /**
         * Base attributes used when this entity type is registered: 30 health, 0.34 speed, 32
         * follow range, 4 attack damage.
         */
        fun createAttributes(): AttributeSupplier.Builder {
            return PathfinderMob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 30.0)
                .add(Attributes.MOVEMENT_SPEED, 0.34)
                .add(Attributes.FOLLOW_RANGE, 32.0)
                .add(Attributes.ATTACK_DAMAGE, 4.0)
        }

        const val PASSIVE_REGEN_THRESHOLD = 0.85f

        /**
         * Game ticks between passive regeneration checks in customServerAiStep.
         */
        const val PASSIVE_REGEN_INTERVAL = 40L

        /**
         * Hunger spent for each point of health restored by passive regeneration.
         */
        const val PASSIVE_REGEN_HUNGER_COST = 5
    }
}
