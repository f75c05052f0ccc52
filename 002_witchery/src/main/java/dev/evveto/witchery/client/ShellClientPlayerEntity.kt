/*
 * Provides a client-only player entity for a given profile, fetching its skin through the skin
 * manager and showing model parts according to a bit mask.
 */
package dev.evveto.witchery.client

import com.mojang.authlib.GameProfile
import net.minecraft.client.Minecraft
import net.minecraft.client.multiplayer.ClientLevel
import net.minecraft.client.player.AbstractClientPlayer
import net.minecraft.world.entity.player.PlayerSkin
import net.minecraft.world.entity.player.PlayerModelPart
import java.util.function.Supplier
import kotlin.experimental.and

class ShellClientPlayerEntity(level: ClientLevel, profile: GameProfile, val model: Byte = 0x7F): AbstractClientPlayer(level, profile)  {
    /**
     * The lookup is built once at construction, and getSkin asks it each time.
     */
    private var skinSupplier: Supplier<PlayerSkin> = Minecraft.getInstance().skinManager.createLookup(profile, false)

    override fun getSkin(): PlayerSkin = skinSupplier.get()

    /**
     * A part is shown only when every bit of its mask is set in model; the default 0x7F covers any
     * mask within the low seven bits.
     */
    override fun isModelPartShown(part: PlayerModelPart) = (model.and(part.mask.toByte()) == part.mask.toByte())

    /**
     * Replaces the lookup with a new one from the current profile.
     */
    fun refreshSkin() {
        this.skinSupplier = Minecraft.getInstance().skinManager.createLookup(gameProfile, false)
    }
}
