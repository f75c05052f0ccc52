package dev.evveto.witchery.content.block.ritual

import dev.evveto.witchery.content.block.grassper.GrassperBlockEntity
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualContext
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualEvent
import dev.evveto.witchery.content.recipe.ritual.RitualRecipe
import dev.evveto.witchery.core.registry.WitcheryBlockEntityTypes
import dev.evveto.witchery.core.registry.WitcheryRecipeTypes
import dev.evveto.witchery.core.registry.WitcheryRitualEventRegistry
import net.minecraft.core.BlockPos
import net.minecraft.core.particles.ParticleTypes
import net.minecraft.core.registries.Registries
import net.minecraft.resources.Identifier
import net.minecraft.resources.ResourceKey
import net.minecraft.server.level.ServerLevel
import net.minecraft.sounds.SoundEvents
import net.minecraft.sounds.SoundSource
import net.minecraft.world.Containers
import net.minecraft.world.entity.item.ItemEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.component.ResolvableProfile
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.storage.ValueInput
import net.minecraft.world.level.storage.ValueOutput
import net.minecraft.world.phys.AABB
import net.neoforged.neoforge.common.crafting.SizedIngredient

/**
 * The golden chalk at the heart of a ritual circle, which runs the ritual a player starts there:
 * the recipe's events in order (a neutral event keeps running beside those after it) until each
 * is done. It keeps the items the ritual has taken so far, which a failed ritual gives back,
 * and the player who started it (not saved).
 */
class GoldenRitualChalkBlockEntity(pos: BlockPos, state: BlockState) :
    BlockEntity(WitcheryBlockEntityTypes.GOLDEN_CHALK.get(), pos, state) {

    private var recipeId: Identifier? = null
    private var recipe: RitualRecipe? = null
    private var events: List<RitualEvent> = emptyList()
    private var current = 0
    private var ticks = 0
    val collectedItems: MutableList<ItemStack> = mutableListOf()
    var ownerNotStored: Owner? = null

    /** The player who started the ritual, as items carry them. */
    class Owner(val profile: ResolvableProfile)

    /**
     * A player uses the chalk: unless a ritual is running, the first ritual recipe whose circle and
     * conditions hold here starts, once its altar power is paid. False when none starts.
     */
    fun startRitual(level: ServerLevel, player: Player): Boolean {
        if (recipe != null) return false
        val holder = level.server.recipeManager
            .getRecipeFor(WitcheryRecipeTypes.RITUAL_RECIPE_TYPE.get(), RitualRecipe.Input(worldPosition), level)
            .orElse(null) ?: return false
        if (!consumePower(holder.value().altarPower, false)) return false
        recipeId = holder.id().identifier()
        recipe = holder.value()
        events = holder.value().ritualEvents.map { it.fresh() }
        ownerNotStored = Owner(ResolvableProfile.createResolved(player.gameProfile))
        setChanged()
        return true
    }

    /** Runs one tick of the ritual; when all its events are done, the chalk is ready for the next. */
    fun tick(level: ServerLevel) {
        val recipe = recipe ?: recipeId?.let { resolve(level, it) } ?: return
        if (recipe.altarPowerPerSecond > 0 && ticks++ % 20 == 0 && !consumePower(recipe.altarPowerPerSecond, false)) {
            failAndReset()
            return
        }
        val running = events
        val ctx = RitualContext(level, worldPosition, this)
        for ((index, event) in running.withIndex()) {
            if (index > current) break
            if (event.isFinished || (index < current && !event.isNeutral())) continue
            if (event.isWaiting) {
                event.advanceDelay()
            } else {
                event.tick(ctx)
                event.tickCounter++
            }
            if (events !== running) return
        }
        while (current < running.size && (running[current].isFinished || running[current].isNeutral())) current++
        if (current >= running.size && running.all { it.isFinished }) resetRitual()
        setChanged()
    }

    private fun resolve(level: ServerLevel, id: Identifier): RitualRecipe? {
        recipe = level.server.recipeManager.byKey(ResourceKey.create(Registries.RECIPE, id)).map { it.value() }.orElse(null) as? RitualRecipe
        if (recipe == null) resetRitual()
        return recipe
    }

    /** The ritual fails: the items it took come back out, with smoke, and the chalk is reset. */
    fun failAndReset() {
        val level = level as? ServerLevel ?: return
        val pos = worldPosition
        collectedItems.forEach { Containers.dropItemStack(level, pos.x + 0.5, pos.y + 1.0, pos.z + 0.5, it) }
        collectedItems.clear()
        level.sendParticles(ParticleTypes.SMOKE, pos.x + 0.5, pos.y + 0.5, pos.z + 0.5, 20, 0.5, 0.5, 0.5, 0.02)
        level.playSound(null, pos, SoundEvents.FIRE_EXTINGUISH, SoundSource.BLOCKS, 1f, 1f)
        resetRitual()
    }

    /** Stops the ritual and forgets it, its progress, its owner and the items it took. */
    fun resetRitual() {
        recipeId = null
        recipe = null
        events = emptyList()
        current = 0
        ticks = 0
        collectedItems.clear()
        ownerNotStored = null
        setChanged()
    }

    /** The items taken so far are used up: a later failure no longer gives them back. */
    fun commitCollectedItems() {
        collectedItems.clear()
        setChanged()
    }

    /** Takes one of the item entity's stack into the ritual. */
    fun consumeItemFromWorld(stack: ItemStack, itemEntity: ItemEntity) {
        collectedItems.add(stack.split(1))
        if (stack.isEmpty) itemEntity.discard()
        setChanged()
    }

    /** Takes one of the grassper's held stack into the ritual. */
    fun consumeItemFromGrassper(stack: ItemStack, grassper: GrassperBlockEntity) {
        collectedItems.add(stack.split(1))
        grassper.setChanged()
        setChanged()
    }

    /**
     * Draws [amount] altar power (only checks when [simulate]). Power comes from an altar near the
     * circle; the world holds no altar, so only a cost of nothing can be paid.
     */
    fun consumePower(amount: Int, simulate: Boolean): Boolean = amount <= 0

    override fun saveAdditional(output: ValueOutput) {
        recipeId?.let { output.store("recipe", Identifier.CODEC, it) }
        output.store("events", WitcheryRitualEventRegistry.CODEC.listOf(), events)
        output.putInt("current", current)
        output.putInt("ticks", ticks)
        output.store("collected", ItemStack.CODEC.listOf(), collectedItems.toList())
    }

    override fun loadAdditional(input: ValueInput) {
        recipeId = input.read("recipe", Identifier.CODEC).orElse(null)
        events = input.read("events", WitcheryRitualEventRegistry.CODEC.listOf()).orElse(emptyList())
        current = input.getIntOr("current", 0)
        ticks = input.getIntOr("ticks", 0)
        collectedItems.clear()
        collectedItems += input.read("collected", ItemStack.CODEC.listOf()).orElse(emptyList())
    }

    companion object {
        /** How far around the chalk a ritual reaches for items and grasspers. */
        const val RADIUS = 3

        /** Whether the stacks hold every ingredient at its count, no unit serving two ingredients. */
        fun itemsMatchRecipe(stacks: List<ItemStack>, sized: List<SizedIngredient>): Boolean {
            val remaining = stacks.filter { !it.isEmpty }.map { it.copy() }
            return sized.all { ingredient ->
                var required = ingredient.count()
                for (stack in remaining) {
                    if (required <= 0) break
                    if (stack.isEmpty || !ingredient.ingredient().test(stack)) continue
                    val used = minOf(required, stack.count)
                    stack.shrink(used)
                    required -= used
                }
                required <= 0
            }
        }

        /** The items lying in the circle. */
        fun getItemEntities(level: Level, pos: BlockPos): List<ItemEntity> =
            level.getEntitiesOfClass(ItemEntity::class.java, AABB(pos).inflate(RADIUS.toDouble(), 1.0, RADIUS.toDouble())) { it.isAlive }

        /** The grasspers in and around the circle, with their positions. */
        fun findNearbyGrasspers(level: Level, pos: BlockPos): List<Pair<BlockPos, GrassperBlockEntity>> {
            val found = mutableListOf<Pair<BlockPos, GrassperBlockEntity>>()
            for (dx in -RADIUS..RADIUS) for (dy in -1..1) for (dz in -RADIUS..RADIUS) {
                val at = pos.offset(dx, dy, dz)
                (level.getBlockEntity(at) as? GrassperBlockEntity)?.let { found += at to it }
            }
            return found
        }
    }
}
