/*
 * Defines one enum constant per supported mob type, each holding that mob's EntityType, four flags
 * and two behaviours. usePower is a one-off action built from the player, level, look vector and
 * hit result; applyPassive tops up status effects on the player. Several constants reuse another's
 * methods outright (SHEEP, COW and CHICKEN call PIG.usePower, for example), so editing the source
 * constant changes them all. getCost ranks constants into three tiers, CODEC turns constants to
 * and from lowercase name strings, and fromEntity maps a live Mob back to its constant through a
 * map built lazily on first use. The enum keeps no mutable state, and SPIDER's web removal is the
 * only work it hands to the tick scheduler.
 */
package dev.evveto.witchery.feature.infusion

import com.mojang.serialization.Codec
import dev.evveto.witchery.core.api.schedule.ServerTickTask
import dev.evveto.witchery.core.api.schedule.TickTaskScheduler
import net.minecraft.core.BlockPos
import net.minecraft.server.level.ServerLevel
import net.minecraft.sounds.SoundEvents
import net.minecraft.util.StringRepresentable
import net.minecraft.world.effect.MobEffectInstance
import net.minecraft.world.effect.MobEffects
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.Mob
import net.minecraft.world.entity.item.ItemEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.entity.projectile.hurtingprojectile.LargeFireball
import net.minecraft.world.entity.projectile.ProjectileUtil
import net.minecraft.world.entity.projectile.hurtingprojectile.SmallFireball
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownSplashPotion
import net.minecraft.world.item.Items
import net.minecraft.world.item.alchemy.PotionContents
import net.minecraft.world.item.alchemy.Potions
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.phys.AABB
import net.minecraft.world.phys.HitResult
import net.minecraft.world.phys.Vec3
import kotlin.math.cos
import kotlin.math.sin

/**
 * Each constant passes its mob's EntityType and four flags, and any flag not named takes the
 * default shown. canBeEnthralled is true except on NONE, SLIME and MAGMA_CUBE, and the other three
 * flags are false unless set. entityType is null only for NONE, which is why the lookup map below
 * filters nulls out.
 */
enum class CreatureType(
    val entityType: EntityType<*>?,
    val canBeEnthralled: Boolean = true,
    val causesIgnore: Boolean = false,
    val canAttack: Boolean = false,
    val canMove: Boolean = false
) : StringRepresentable {

    /**
     * Fallback constant: CODEC decodes any unrecognised string to it. Its power does nothing and
     * reports false, and its passive adds nothing.
     */
    NONE(null, canBeEnthralled = false) {
        override fun usePower(player: Player, level: Level, lookVec: Vec3, hit: HitResult) = false
        override fun applyPassive(player: Player) {}
    },
    BLAZE(EntityType.BLAZE, causesIgnore = false, canAttack = true) {
        override fun usePower(player: Player, level: Level, lookVec: Vec3, hit: HitResult): Boolean {
            if (level.isClientSide) return false
            
            // Fires three small fireballs in a fan. i = 0, 1, 2 gives angles of -15, 0 and +15
            // degrees, and the look vector is rotated about the vertical axis by that angle while
            // its y part is kept. For a look of (0, 0, 1) at -15 degrees, cos is about 0.966 and
            // sin about -0.259, so the direction becomes (0.259, 0, 0.966) before normalize.
            repeat(3) { i ->
                val angle = (i - 1) * 15.0
                val rad = Math.toRadians(angle)
                val dir = Vec3(
                    lookVec.x * cos(rad) - lookVec.z * sin(rad),
                    lookVec.y,
                    lookVec.x * sin(rad) + lookVec.z * cos(rad)
                ).normalize()
                
                val fireball = SmallFireball(level, player, dir)
                // The start point is two blocks out along the horizontal part of the direction, at
                // eye height. The vertical part of dir affects only the flight, not where the
                // fireball appears.
                fireball.setPos(player.x + dir.x * 2, player.eyeY, player.z + dir.z * 2)
                level.addFreshEntity(fireball)
            }
            return true
        }

        // Tops up fire resistance. The effect is re-added for 300 ticks only when it is absent or
        // has under 100 ticks left, with the ambient and particle flags off. If this is called
        // more often than every 100 ticks, the effect never lapses: a call that finds 99 ticks
        // left resets it to 300. Most passives below use the same check-and-refill shape with
        // their own effects and amplifiers.
        override fun applyPassive(player: Player) {
            if (player.getEffect(MobEffects.FIRE_RESISTANCE) == null || player.getEffect(MobEffects.FIRE_RESISTANCE)!!.duration < 100) {
                player.addEffect(MobEffectInstance(MobEffects.FIRE_RESISTANCE, 300, 0, false, false))
            }
        }
    },
    SKELETON(EntityType.SKELETON, causesIgnore = true, canAttack = true, canMove = true) {
        override fun usePower(player: Player, level: Level, lookVec: Vec3, hit: HitResult): Boolean {
            // Returns false on the client, so the arrow is created only on the server side. The
            // same guard opens the other spawning and area powers in this enum.
            if (level.isClientSide) return false

            val bow = Items.BOW.defaultInstance
            val arrow = Items.ARROW.defaultInstance

            // getMobArrow builds an arrow entity owned by the player from plain default arrow and
            // bow stacks.
            val arrowEntity = ProjectileUtil.getMobArrow(player, arrow, 1f, bow)

            val deltaX = lookVec.x
            val deltaY = lookVec.y
            val deltaZ = lookVec.z
            // horizontalDistance is the length of the look vector's xz part and is used to lift
            // the aim. Looking level along x, (1, 0, 0), gives 1.0, so the y sent to shoot becomes
            // 0.2; looking straight up gives 0 and no lift.
            val horizontalDistance = Math.sqrt(deltaX * deltaX + deltaZ * deltaZ)

            // Shoots at speed 1.6 with a spread of 14 minus four times the difficulty id: 14 on
            // peaceful (id 0), 10 on easy, 6 on normal and 2 on hard.
            arrowEntity.shoot(
                deltaX,
                deltaY + horizontalDistance * 0.2f,
                deltaZ,
                1.6f,
                (14 - level.difficulty.id * 4).toFloat()
            )

            // Pitch is 1 divided by a random value in [0.8, 1.2), so it falls between about 0.83
            // and 1.25.
            player.playSound(
                SoundEvents.SKELETON_SHOOT,
                1.0f,
                1.0f / (level.random.nextFloat() * 0.4f + 0.8f)
            )

            level.addFreshEntity(arrowEntity)
            return true
        }

        override fun applyPassive(player: Player) {
            if (player.getEffect(MobEffects.WATER_BREATHING) == null || player.getEffect(MobEffects.WATER_BREATHING)!!.duration < 100) {
                player.addEffect(MobEffectInstance(MobEffects.WATER_BREATHING, 300, 0, false, false))
            }
        }
    },
    ZOMBIE(EntityType.ZOMBIE, causesIgnore = true, canAttack = true, canMove = true) {
        override fun usePower(player: Player, level: Level, lookVec: Vec3, hit: HitResult): Boolean {
            player.addEffect(MobEffectInstance(MobEffects.STRENGTH, 600, 1))
            player.addEffect(MobEffectInstance(MobEffects.RESISTANCE, 400, 0))
            return true
        }

        override fun applyPassive(player: Player) {
            // Resistance and strength are checked separately, so one can be refilled while the
            // other still has time left. Both stay at level I.
            if (player.getEffect(MobEffects.RESISTANCE) == null || player.getEffect(MobEffects.RESISTANCE)!!.duration < 100) {
                player.addEffect(MobEffectInstance(MobEffects.RESISTANCE, 300, 0, false, false))
            }
            if (player.getEffect(MobEffects.STRENGTH) == null || player.getEffect(MobEffects.STRENGTH)!!.duration < 100) {
                player.addEffect(MobEffectInstance(MobEffects.STRENGTH, 300, 0, false, false))
            }
        }
    },
    ZOMBIE_PIGMAN(EntityType.ZOMBIFIED_PIGLIN, causesIgnore = true, canAttack = true, canMove = true) {
        override fun usePower(player: Player, level: Level, lookVec: Vec3, hit: HitResult): Boolean {
            // Stronger than ZOMBIE: Strength III and Resistance II, both for 600 ticks.
            player.addEffect(MobEffectInstance(MobEffects.STRENGTH, 600, 2))
            player.addEffect(MobEffectInstance(MobEffects.RESISTANCE, 600, 1))
            return true
        }

        override fun applyPassive(player: Player) {
            // The passive gives level II resistance and strength plus fire resistance, and each is
            // refilled on its own.
            if (player.getEffect(MobEffects.RESISTANCE) == null || player.getEffect(MobEffects.RESISTANCE)!!.duration < 100) {
                player.addEffect(MobEffectInstance(MobEffects.RESISTANCE, 300, 1, false, false))
            }
            if (player.getEffect(MobEffects.STRENGTH) == null || player.getEffect(MobEffects.STRENGTH)!!.duration < 100) {
                player.addEffect(MobEffectInstance(MobEffects.STRENGTH, 300, 1, false, false))
            }
            if (player.getEffect(MobEffects.FIRE_RESISTANCE) == null || player.getEffect(MobEffects.FIRE_RESISTANCE)!!.duration < 100) {
                player.addEffect(MobEffectInstance(MobEffects.FIRE_RESISTANCE, 300, 0, false, false))
            }
        }
    },
    GHAST(EntityType.GHAST) {
        override fun usePower(player: Player, level: Level, lookVec: Vec3, hit: HitResult): Boolean {
            if (level.isClientSide) return false
            
            // A large fireball with explosion power 1 flies along the normalized look vector and
            // starts four blocks out horizontally, at eye height.
            val fireball = LargeFireball(level, player, lookVec.normalize(), 1)
            fireball.setPos(player.x + lookVec.x * 4, player.eyeY, player.z + lookVec.z * 4)
            level.addFreshEntity(fireball)
            return true
        }

        override fun applyPassive(player: Player) {
            if (player.getEffect(MobEffects.FIRE_RESISTANCE) == null || player.getEffect(MobEffects.FIRE_RESISTANCE)!!.duration < 100) {
                player.addEffect(MobEffectInstance(MobEffects.FIRE_RESISTANCE, 300, 0, false, false))
            }
        }
    },
    CREEPER(EntityType.CREEPER, causesIgnore = true, canAttack = true, canMove = true) {
        override fun usePower(player: Player, level: Level, lookVec: Vec3, hit: HitResult): Boolean {
            if (level.isClientSide) return false
            
            // Explosion of power 3 centred on the player's feet, with the player as its source.
            // ExplosionInteraction.NONE leaves blocks intact.
            level.explode(player, player.x, player.y, player.z, 3f, Level.ExplosionInteraction.NONE)
            return true
        }

        override fun applyPassive(player: Player) {}
    },
    ENDERMAN(EntityType.ENDERMAN, causesIgnore = false, canAttack = true) {
        override fun usePower(player: Player, level: Level, lookVec: Vec3, hit: HitResult): Boolean {
            // raytraceForTeleport yields a destination within the 20 passed, or null. Null ends
            // the power with false and no teleport. There is no client check here, so the teleport
            // and sound run on whichever side calls.
            val vec = OtherwhereInfusionType.raytraceForTeleport(player, 20) ?: return false
            player.teleportTo(vec.x, vec.y, vec.z)
            player.playSound(SoundEvents.ENDERMAN_TELEPORT, 1.0f, 1.0f)
            return true
        }

        override fun applyPassive(player: Player) {}
    },
    SPIDER(EntityType.SPIDER, causesIgnore = false, canAttack = true, canMove = true) {
        override fun usePower(player: Player, level: Level, lookVec: Vec3, hit: HitResult): Boolean {
            if (level.isClientSide) return false
            
            val web = Blocks.COBWEB
            // hit.location is turned into the block position that contains that point. A web is
            // placed only when that block is empty; otherwise nothing changes, and the call still
            // returns true.
            val hitPos = hit.location
            val pos = BlockPos.containing(hitPos)
            
            if (level.isEmptyBlock(pos)) {
                level.setBlockAndUpdate(pos, web.defaultBlockState())
                // The removal is queued on the server's task scheduler. The web stays only until
                // that task runs, 100 ticks later, and a block put in its place stays.
                if (level is ServerLevel) {
                    TickTaskScheduler.addTask(ServerTickTask(100) {
                        if (level.getBlockState(pos).`is`(web)) level.removeBlock(pos, false)
                    })
                }
            }
            return true
        }

        override fun applyPassive(player: Player) {
            if (player.getEffect(MobEffects.SPEED) == null || player.getEffect(MobEffects.SPEED)!!.duration < 100) {
                player.addEffect(MobEffectInstance(MobEffects.SPEED, 300, 1, false, false))
            }
        }
    },
    CAVE_SPIDER(EntityType.CAVE_SPIDER, causesIgnore = false, canAttack = true, canMove = true) {
        override fun usePower(player: Player, level: Level, lookVec: Vec3, hit: HitResult): Boolean {
            // Shares SPIDER's web power and speed passive unchanged, so any edit to SPIDER changes
            // both.
            return SPIDER.usePower(player, level, lookVec, hit)
        }

        override fun applyPassive(player: Player) {
            SPIDER.applyPassive(player)
        }
    },
    SILVERFISH(EntityType.SILVERFISH) {
        override fun usePower(player: Player, level: Level, lookVec: Vec3, hit: HitResult): Boolean {
            // Amplifier 3 is Speed IV, for 400 ticks.
            player.addEffect(MobEffectInstance(MobEffects.SPEED, 400, 3))
            return true
        }

        override fun applyPassive(player: Player) {
            if (player.getEffect(MobEffects.SPEED) == null || player.getEffect(MobEffects.SPEED)!!.duration < 100) {
                player.addEffect(MobEffectInstance(MobEffects.SPEED, 300, 1, false, false))
            }
        }
    },
    SLIME(EntityType.SLIME, canBeEnthralled = false) {
        override fun usePower(player: Player, level: Level, lookVec: Vec3, hit: HitResult): Boolean {
            // Jump Boost IV for 600 ticks. The passive below keeps Jump Boost III.
            player.addEffect(MobEffectInstance(MobEffects.JUMP_BOOST, 600, 3))
            return true
        }

        override fun applyPassive(player: Player) {
            if (player.getEffect(MobEffects.JUMP_BOOST) == null || player.getEffect(MobEffects.JUMP_BOOST)!!.duration < 100) {
                player.addEffect(MobEffectInstance(MobEffects.JUMP_BOOST, 300, 2, false, false))
            }
        }
    },
    MAGMA_CUBE(EntityType.MAGMA_CUBE, canBeEnthralled = false) {
        override fun usePower(player: Player, level: Level, lookVec: Vec3, hit: HitResult): Boolean {
            // Same power and passive as SLIME.
            return SLIME.usePower(player, level, lookVec, hit)
        }

        override fun applyPassive(player: Player) {
            SLIME.applyPassive(player)
        }
    },
    BAT(EntityType.BAT, causesIgnore = true, canAttack = false, canMove = false) {
        override fun usePower(player: Player, level: Level, lookVec: Vec3, hit: HitResult): Boolean {
            player.addEffect(MobEffectInstance(MobEffects.NIGHT_VISION, 400))
            return true
        }

        override fun applyPassive(player: Player) {
            // Night vision uses a 300-tick threshold and a 400-tick refill instead of 100 and 300.
            // With calls more often than every 100 ticks, the remaining time stays above 200: a
            // call finding 301 left does nothing, and the next finds at least 202.
            if (player.getEffect(MobEffects.NIGHT_VISION) == null || player.getEffect(MobEffects.NIGHT_VISION)!!.duration < 300) {
                player.addEffect(MobEffectInstance(MobEffects.NIGHT_VISION, 400, 0, false, false))
            }
            // While sneaking, slow falling is refilled for 20 ticks whenever under 20 remain, and
            // fall distance is zeroed on every call. This stops fall distance from building up
            // across calls during a sneaking descent.
            if (player.isShiftKeyDown) {
                if (player.getEffect(MobEffects.SLOW_FALLING) == null || player.getEffect(MobEffects.SLOW_FALLING)!!.duration < 20) {
                    player.addEffect(MobEffectInstance(MobEffects.SLOW_FALLING, 20, 0, false, false))
                }
                player.fallDistance = 0.0
            }
        }
    },
    PIG(EntityType.PIG, causesIgnore = true, canAttack = true, canMove = true) {
        override fun usePower(player: Player, level: Level, lookVec: Vec3, hit: HitResult): Boolean {
            // Regeneration II for 200 ticks. SHEEP, COW, CHICKEN, VILLAGER and MOOSHROOM reuse
            // this power.
            player.addEffect(MobEffectInstance(MobEffects.REGENERATION, 200, 1))
            return true
        } 
        override fun applyPassive(player: Player) {}
    },
    SHEEP(EntityType.SHEEP, causesIgnore = true, canAttack = true, canMove = true) {
        override fun usePower(player: Player, level: Level, lookVec: Vec3, hit: HitResult): Boolean {
            return PIG.usePower(player, level, lookVec, hit)
        }
        override fun applyPassive(player: Player) {}
    },
    COW(EntityType.COW, causesIgnore = true, canAttack = true, canMove = true) {
        override fun usePower(player: Player, level: Level, lookVec: Vec3, hit: HitResult): Boolean {
            return PIG.usePower(player, level, lookVec, hit)
        }
        override fun applyPassive(player: Player) {}
    },
    CHICKEN(EntityType.CHICKEN, causesIgnore = true, canAttack = true, canMove = true) {
        override fun usePower(player: Player, level: Level, lookVec: Vec3, hit: HitResult): Boolean {
            return PIG.usePower(player, level, lookVec, hit)
        }
        override fun applyPassive(player: Player) {
            // Unlike the other passives, there is no remaining-time check: every call while not
            // sneaking resets slow falling to 20 ticks. Sneaking stops the refills, so the effect
            // runs out within 20 ticks and normal falling resumes.
            if (!player.isShiftKeyDown) {
                player.addEffect(MobEffectInstance(MobEffects.SLOW_FALLING, 20, 0, false, false))
            }
        }
    },
    VILLAGER(EntityType.VILLAGER, causesIgnore = true, canAttack = true, canMove = true) {
        override fun usePower(player: Player, level: Level, lookVec: Vec3, hit: HitResult): Boolean {
            return PIG.usePower(player, level, lookVec, hit)
        }
        override fun applyPassive(player: Player) {}
    },
    SQUID(EntityType.SQUID, causesIgnore = true, canAttack = false, canMove = false) {
        override fun usePower(player: Player, level: Level, lookVec: Vec3, hit: HitResult): Boolean {
            if (level.isClientSide) return false
            
            // AABB.ofSize centres the box on the player, so 8 x 4 x 8 reaches 4 blocks out
            // horizontally and 2 up and down. Every Mob inside is blinded for 100 ticks.
            val box = AABB.ofSize(player.position(), 8.0, 4.0, 8.0)
            val mobs = level.getEntitiesOfClass(Mob::class.java, box) { it != player }
            
            for (mob in mobs) {
                mob.addEffect(MobEffectInstance(MobEffects.BLINDNESS, 100, 0))
            }
            return true
        }

        override fun applyPassive(player: Player) {
            // Water breathing and dolphin's grace (amplifier 1) are refilled only while the player
            // is under water. Out of water nothing is added, and the existing effects run down.
            if (player.isUnderWater) {
                if (player.getEffect(MobEffects.WATER_BREATHING) == null || player.getEffect(MobEffects.WATER_BREATHING)!!.duration < 100) {
                    player.addEffect(MobEffectInstance(MobEffects.WATER_BREATHING, 300, 0, false, false))
                }
                if (player.getEffect(MobEffects.DOLPHINS_GRACE) == null || player.getEffect(MobEffects.DOLPHINS_GRACE)!!.duration < 100) {
                    player.addEffect(MobEffectInstance(MobEffects.DOLPHINS_GRACE, 300, 1, false, false))
                }
            }
        }
    },
    WOLF(EntityType.WOLF, causesIgnore = true, canAttack = true, canMove = true) {
        override fun usePower(player: Player, level: Level, lookVec: Vec3, hit: HitResult): Boolean {
            // Speed IV for 400 ticks. OCELOT and HORSE reuse both this power and the level II
            // speed passive below.
            player.addEffect(MobEffectInstance(MobEffects.SPEED, 400, 3))
            return true
        }

        override fun applyPassive(player: Player) {
            if (player.getEffect(MobEffects.SPEED) == null || player.getEffect(MobEffects.SPEED)!!.duration < 100) {
                player.addEffect(MobEffectInstance(MobEffects.SPEED, 300, 1, false, false))
            }
        }
    },
    OCELOT(EntityType.OCELOT, causesIgnore = true, canAttack = true, canMove = true) {
        override fun usePower(player: Player, level: Level, lookVec: Vec3, hit: HitResult): Boolean {
            return WOLF.usePower(player, level, lookVec, hit)
        }
        override fun applyPassive(player: Player) { WOLF.applyPassive(player) }
    },
    HORSE(EntityType.HORSE, causesIgnore = true, canAttack = true, canMove = true) {
        override fun usePower(player: Player, level: Level, lookVec: Vec3, hit: HitResult): Boolean {
            return WOLF.usePower(player, level, lookVec, hit)
        }
        override fun applyPassive(player: Player) { WOLF.applyPassive(player) }
    },
    MOOSHROOM(EntityType.MOOSHROOM, causesIgnore = true, canAttack = true, canMove = true) {
        override fun usePower(player: Player, level: Level, lookVec: Vec3, hit: HitResult): Boolean {
            return PIG.usePower(player, level, lookVec, hit)
        }
        override fun applyPassive(player: Player) {}
    },
    AXOLOTL(EntityType.AXOLOTL, causesIgnore = true, canAttack = true, canMove = true) {
        override fun usePower(player: Player, level: Level, lookVec: Vec3, hit: HitResult): Boolean {
            // Regeneration II for 200 ticks plus water breathing for 1200.
            player.addEffect(MobEffectInstance(MobEffects.REGENERATION, 200, 1))
            player.addEffect(MobEffectInstance(MobEffects.WATER_BREATHING, 1200, 0))
            return true
        }

        override fun applyPassive(player: Player) {
            if (player.isUnderWater) {
                if (player.getEffect(MobEffects.WATER_BREATHING) == null || player.getEffect(MobEffects.WATER_BREATHING)!!.duration < 100) {
                    player.addEffect(MobEffectInstance(MobEffects.WATER_BREATHING, 300, 0, false, false))
                }
                if (player.getEffect(MobEffects.DOLPHINS_GRACE) == null || player.getEffect(MobEffects.DOLPHINS_GRACE)!!.duration < 100) {
                    player.addEffect(MobEffectInstance(MobEffects.DOLPHINS_GRACE, 300, 0, false, false))
                }
            }
        }
    },
    GOAT(EntityType.GOAT, causesIgnore = true, canAttack = true, canMove = true) {
        override fun usePower(player: Player, level: Level, lookVec: Vec3, hit: HitResult): Boolean {
            // Jump Boost III for 400 ticks and Speed II for 200. The passive keeps Jump Boost II.
            player.addEffect(MobEffectInstance(MobEffects.JUMP_BOOST, 400, 2))
            player.addEffect(MobEffectInstance(MobEffects.SPEED, 200, 1))
            return true
        }

        override fun applyPassive(player: Player) {
            if (player.getEffect(MobEffects.JUMP_BOOST) == null || player.getEffect(MobEffects.JUMP_BOOST)!!.duration < 100) {
                player.addEffect(MobEffectInstance(MobEffects.JUMP_BOOST, 300, 1, false, false))
            }
        }
    },
    ALLAY(EntityType.ALLAY, causesIgnore = true, canAttack = false, canMove = true) {
        override fun usePower(player: Player, level: Level, lookVec: Vec3, hit: HitResult): Boolean {
            if (level.isClientSide) return false
            
            // Item entities within 8 blocks horizontally and 4 vertically are moved straight to
            // the player's feet position. They are only relocated here, not picked up.
            val box = AABB.ofSize(player.position(), 16.0, 8.0, 16.0)
            val items = level.getEntitiesOfClass(ItemEntity::class.java, box)
            
            for (item in items) {
                item.setPos(player.x, player.y, player.z)
            }
            return true
        }

        override fun applyPassive(player: Player) {}
    },
    GLOW_SQUID(EntityType.GLOW_SQUID, causesIgnore = true, canAttack = false, canMove = false) {
        override fun usePower(player: Player, level: Level, lookVec: Vec3, hit: HitResult): Boolean {
            return SQUID.usePower(player, level, lookVec, hit)
        }

        override fun applyPassive(player: Player) {
            // Runs SQUID's underwater refills first, then adds night vision under the same
            // underwater condition.
            SQUID.applyPassive(player)
            if (player.isUnderWater) {
                if (player.getEffect(MobEffects.NIGHT_VISION) == null || player.getEffect(MobEffects.NIGHT_VISION)!!.duration < 100) {
                    player.addEffect(MobEffectInstance(MobEffects.NIGHT_VISION, 300, 0, false, false))
                }
            }
        }
    },
    PHANTOM(EntityType.PHANTOM, causesIgnore = false, canAttack = true, canMove = true) {
        override fun usePower(player: Player, level: Level, lookVec: Vec3, hit: HitResult): Boolean {
            // No side check. Slow falling and Speed IV last 100 ticks, and velocity is then set
            // outright to the look direction at 1.5 blocks per tick, replacing the current motion.
            // Looking level along z gives (0, 0, 1.5).
            player.addEffect(MobEffectInstance(MobEffects.SLOW_FALLING, 100, 0))
            player.addEffect(MobEffectInstance(MobEffects.SPEED, 100, 3))
            player.deltaMovement = lookVec.normalize().scale(1.5)
            return true
        }

        override fun applyPassive(player: Player) {
            if (player.getEffect(MobEffects.NIGHT_VISION) == null || player.getEffect(MobEffects.NIGHT_VISION)!!.duration < 100) {
                player.addEffect(MobEffectInstance(MobEffects.NIGHT_VISION, 300, 0, false, false))
            }
        }
    },
    DROWNED(EntityType.DROWNED, causesIgnore = true, canAttack = true, canMove = true) {
        override fun usePower(player: Player, level: Level, lookVec: Vec3, hit: HitResult): Boolean {
            // Same strength and resistance burst as ZOMBIE.
            return ZOMBIE.usePower(player, level, lookVec, hit)
        }

        override fun applyPassive(player: Player) {
            // Unlike SQUID, AXOLOTL and GUARDIAN, these water effects are refilled on land too,
            // along with Resistance I.
            if (player.getEffect(MobEffects.WATER_BREATHING) == null || player.getEffect(MobEffects.WATER_BREATHING)!!.duration < 100) {
                player.addEffect(MobEffectInstance(MobEffects.WATER_BREATHING, 300, 0, false, false))
            }
            if (player.getEffect(MobEffects.DOLPHINS_GRACE) == null || player.getEffect(MobEffects.DOLPHINS_GRACE)!!.duration < 100) {
                player.addEffect(MobEffectInstance(MobEffects.DOLPHINS_GRACE, 300, 0, false, false))
            }
            if (player.getEffect(MobEffects.RESISTANCE) == null || player.getEffect(MobEffects.RESISTANCE)!!.duration < 100) {
                player.addEffect(MobEffectInstance(MobEffects.RESISTANCE, 300, 0, false, false))
            }
        }
    },
    HUSK(EntityType.HUSK, causesIgnore = true, canAttack = true, canMove = true) {
        override fun usePower(player: Player, level: Level, lookVec: Vec3, hit: HitResult): Boolean {
            if (level.isClientSide) return false
            
            // Hunger II for 200 ticks on every Mob within 3 blocks horizontally and 2 vertically.
            val box = AABB.ofSize(player.position(), 6.0, 4.0, 6.0)
            val mobs = level.getEntitiesOfClass(Mob::class.java, box) { it != player }
            
            for (mob in mobs) {
                mob.addEffect(MobEffectInstance(MobEffects.HUNGER, 200, 1))
            }
            return true
        }

        override fun applyPassive(player: Player) {
            if (player.getEffect(MobEffects.FIRE_RESISTANCE) == null || player.getEffect(MobEffects.FIRE_RESISTANCE)!!.duration < 100) {
                player.addEffect(MobEffectInstance(MobEffects.FIRE_RESISTANCE, 300, 0, false, false))
            }
        }
    },
    STRAY(EntityType.STRAY, causesIgnore = true, canAttack = true, canMove = true) {
        override fun usePower(player: Player, level: Level, lookVec: Vec3, hit: HitResult): Boolean {
            if (level.isClientSide) return false

            val bow = Items.BOW.defaultInstance
            val arrow = Items.ARROW.defaultInstance

            val arrowEntity = ProjectileUtil.getMobArrow(player, arrow, 1f, bow)

            val deltaX = lookVec.x
            val deltaY = lookVec.y
            val deltaZ = lookVec.z
            val horizontalDistance = Math.sqrt(deltaX * deltaX + deltaZ * deltaZ)

            // Same shot as SKELETON, but with zero spread on every difficulty and no shooting
            // sound.
            arrowEntity.shoot(
                deltaX,
                deltaY + horizontalDistance * 0.2f,
                deltaZ,
                1.6f,
                0f // No spread
            )

            level.addFreshEntity(arrowEntity)
            return true
        }

        override fun applyPassive(player: Player) {}
    },
    GUARDIAN(EntityType.GUARDIAN, causesIgnore = false, canAttack = true) {
        override fun usePower(player: Player, level: Level, lookVec: Vec3, hit: HitResult): Boolean {
            if (level.isClientSide) return false
            
            val box = AABB.ofSize(player.position(), 16.0, 8.0, 16.0)
            val mobs = level.getEntitiesOfClass(Mob::class.java, box) { it != player }
            
            // Picks the single closest Mob in the 16 x 8 x 16 box by distanceTo. With none in
            // range, it returns false and nothing is hurt.
            val nearest = mobs.minByOrNull { it.distanceTo(player) } ?: return false
            
            if (level is ServerLevel) {
                // The type check narrows level to ServerLevel so it can be passed to hurtServer.
                // The target takes 8 damage from the magic source.
                nearest.hurtServer(level, level.damageSources().magic(), 8f)
            }
            return true
        }

        override fun applyPassive(player: Player) {
            if (player.isUnderWater) {
                if (player.getEffect(MobEffects.WATER_BREATHING) == null || player.getEffect(MobEffects.WATER_BREATHING)!!.duration < 100) {
                    player.addEffect(MobEffectInstance(MobEffects.WATER_BREATHING, 300, 0, false, false))
                }
                if (player.getEffect(MobEffects.DOLPHINS_GRACE) == null || player.getEffect(MobEffects.DOLPHINS_GRACE)!!.duration < 100) {
                    player.addEffect(MobEffectInstance(MobEffects.DOLPHINS_GRACE, 300, 0, false, false))
                }
            }
        }
    },
    WITCH(EntityType.WITCH, causesIgnore = false, canAttack = true, canMove = true) {
        override fun usePower(player: Player, level: Level, lookVec: Vec3, hit: HitResult): Boolean {
            if (level.isClientSide) return false

            val targetPos = hit.location
            // A Harming splash potion stack is built, handed to the thrown entity's constructor
            // and also set as its item.
            val potion = PotionContents.createItemStack(Items.SPLASH_POTION, Potions.HARMING)
            val potionEntity = ThrownSplashPotion(level, player, potion)
            potionEntity.setItem(potion)

            potionEntity.setPos(player.x, player.eyeY, player.z)
            // Aims from the eye position at the hit location. The direction is normalized and then
            // scaled to 0.5 blocks per tick, so a target straight ahead along x gives (0.5, 0, 0),
            // with no lift added.
            val direction = targetPos.subtract(player.eyePosition).normalize().scale(0.5)
            potionEntity.deltaMovement = direction

            level.addFreshEntity(potionEntity)
            return true
        }

        override fun applyPassive(player: Player) {
            if (player.getEffect(MobEffects.FIRE_RESISTANCE) == null || player.getEffect(MobEffects.FIRE_RESISTANCE)!!.duration < 100) {
                player.addEffect(MobEffectInstance(MobEffects.FIRE_RESISTANCE, 300, 0, false, false))
            }
        }
    },
    BEE(EntityType.BEE, causesIgnore = true, canAttack = true, canMove = true) {
        override fun usePower(player: Player, level: Level, lookVec: Vec3, hit: HitResult): Boolean {
            if (level.isClientSide) return false
            
            val box = AABB.ofSize(player.position(), 5.0, 3.0, 5.0)
            val mobs = level.getEntitiesOfClass(Mob::class.java, box) { it != player }
            
            for (mob in mobs) {
                mob.addEffect(MobEffectInstance(MobEffects.POISON, 200, 0))
            }
            return true
        }

        override fun applyPassive(player: Player) {}
    },
    WARDEN(EntityType.WARDEN, causesIgnore = false, canAttack = true, canMove = true) {
        override fun usePower(player: Player, level: Level, lookVec: Vec3, hit: HitResult): Boolean {
            if (level.isClientSide) return false
            
            // Every Mob within 10 blocks horizontally and 4 vertically takes 10 damage from a
            // sonic boom source credited to the player.
            val box = AABB.ofSize(player.position(), 20.0, 8.0, 20.0)
            val mobs = level.getEntitiesOfClass(Mob::class.java, box) { it != player }
            
            for (mob in mobs) {
                if (level is ServerLevel) {
                    mob.hurtServer(level, level.damageSources().sonicBoom(player), 10f)
                }
            }
            return true
        }

        override fun applyPassive(player: Player) {}
    };

    /**
     * Returns true when the power went off. It returns false on the client for guarded entries,
     * for NONE, when ENDERMAN gets no destination, or when GUARDIAN finds no target. Only some
     * entries read lookVec or hit.
     */
    abstract fun usePower(player: Player, level: Level, lookVec: Vec3, hit: HitResult): Boolean
    /**
     * Only adds or refreshes effects, and BAT also clears fall distance. The effects are kept up
     * only if this is called repeatedly.
     */
    abstract fun applyPassive(player: Player)

    /**
     * Three tiers: 200 for WARDEN, GUARDIAN and GHAST; 150 for ZOMBIE_PIGMAN, CREEPER and
     * ENDERMAN; 100 for every other constant, NONE included.
     */
    fun getCost(): Int {
        return when (this) {
            WARDEN, GUARDIAN, GHAST -> 200
            ZOMBIE_PIGMAN, CREEPER, ENDERMAN -> 150
            else -> 100
        }
    }

    /**
     * The constant name in lowercase: ZOMBIE_PIGMAN becomes "zombie_pigman". CODEC encodes with
     * this.
     */
    override fun getSerializedName(): String = this.name.lowercase()

    companion object {
        // Decoding matches names case-insensitively, so "Zombie_Pigman" and "zombie_pigman" both
        // give ZOMBIE_PIGMAN. An unknown string decodes to NONE instead of failing. Encoding
        // writes the serialized name, so a round trip returns the same constant.
        val CODEC: Codec<CreatureType> = Codec.STRING.xmap(
            { name -> entries.find { it.name.equals(name, ignoreCase = true) } ?: NONE },
            { it.serializedName }
        )

        // Built on first use from every constant except NONE. Each EntityType listed above is
        // distinct, so every constant keeps its own entry.
        private val BY_ENTITY_TYPE: Map<EntityType<*>, CreatureType> by lazy {
            entries
                .filter { it.entityType != null }
                .associateBy { it.entityType!! }
        }

        // Looks up the mob's EntityType. A mob whose type is not listed gives null, not NONE, so
        // callers must handle both.
        fun fromEntity(mob: Mob): CreatureType? {
            return BY_ENTITY_TYPE[mob.type]
        }
    }
}
