/*
 * Renders scenes on a joined player's client and inspects what the game renderer captured: model,
 * item, part and block submits in levelSubmits, and raw vertices in the buffer source. Entities
 * are created and added on the client level directly, and block entity data is set on the client's
 * copies, so only client rendering is exercised. The first test builds one scene of many mod
 * entities and block entities at z 21000 and checks each one's texture, render state and
 * transforms. The other two each check a single case.
 */
package dev.evveto.witchery.client

import dev.evveto.witchery.TestHost
import dev.evveto.witchery.client.renderer.entity.GulgEntityRenderer
import dev.evveto.witchery.client.renderer.entity.HobgoblinEntityRenderer
import dev.evveto.witchery.client.renderer.entity.LeonardEntityRenderer
import dev.evveto.witchery.client.renderer.entity.MogEntityRenderer
import dev.evveto.witchery.client.renderer.entity.owl.OwlRenderState
import dev.evveto.witchery.content.entity.GulgEntity
import dev.evveto.witchery.content.entity.HobgoblinEntity
import dev.evveto.witchery.content.entity.LilithEntity
import dev.evveto.witchery.content.entity.MirrorDemonEntity
import dev.evveto.witchery.content.entity.NightmareEntity
import dev.evveto.witchery.content.entity.SpectralPigEntity
import dev.evveto.witchery.content.entity.player_shell.PlayerShellEntity
import dev.evveto.witchery.content.block.dream_weaver.DreamWeaverBlock
import dev.evveto.witchery.content.block.grassper.GrassperBlockEntity
import dev.evveto.witchery.content.block.player_patreon.StoneEffectTextureManager
import dev.evveto.witchery.content.block.sacrificial.SacrificialBlockEntity
import dev.evveto.witchery.content.block.sigil.SigilBlockEntity
import dev.evveto.witchery.core.registry.WitcheryBlocks
import dev.evveto.witchery.core.registry.WitcheryEntityTypes
import dev.evveto.witchery.core.registry.WitcheryItems
import dev.evveto.witchery.core.registry.WitcherySigils
import dev.evveto.witchery.feature.affliction.werewolf.WerewolfPlayerAttachment
import net.minecraft.client.model.player.PlayerModel
import net.minecraft.client.renderer.SubmitNodeStorage
import net.minecraft.client.renderer.entity.state.AvatarRenderState
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.core.component.DataComponents
import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.IntTag
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntitySpawnReason
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.item.component.ResolvableProfile
import net.minecraft.world.level.storage.TagValueInput
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/**
 * A client draws the mod's entities and block entities in its level: each renderer takes its state off the entity and submits
 * its model with its texture (or its items); a werewolf's blood scent adds an x-ray copy of what it reaches.
 */
class EntityRenderersTest {
    private val server = TestHost.server

    @Test
    fun `each entity and block entity is drawn with its model and texture from the state taken off it`() {
        val viewer = server.placeNewPlayer("render_viewer")
        val client = viewer.connection.client()
        // The viewing player is moved to the scene point so everything placed there is in view
        // when the renderer runs.
        client.player!!.snapTo(0.0, 5.0, 21000.0)
        // Creates an entity of the given type on the client level at the scene point and adds it
        // there, with no server entity behind it.
        fun <T : Entity> add(type: EntityType<T>): T = type.create(client.level, EntitySpawnReason.NATURAL)!!.also {
            it.snapTo(0.0, 5.0, 21000.0)
            client.level.addEntity(it)
        }
        val mog = add(WitcheryEntityTypes.MOG.get())
        mog.setItemInHand(InteractionHand.MAIN_HAND, ItemStack(Items.BOW))
        mog.startUsingItem(InteractionHand.MAIN_HAND)
        // The Mog is ticked 6 times while drawing its bow before the rest are added, so only it
        // has ticked. Six ticks of a 12-tick draw give the 0.5 pull checked below.
        repeat(6) { client.tick() }
        add(WitcheryEntityTypes.DEATH.get()).setItemInHand(InteractionHand.MAIN_HAND, ItemStack(Items.CROSSBOW))
        // Five punch ticks carry through to a punchAnimProgress of 5 in the render state.
        add(WitcheryEntityTypes.GULG.get()).punchAnimTicks = 5
        add(WitcheryEntityTypes.HOBGOBLIN.get()).setMining(true)
        add(WitcheryEntityTypes.LEONARD.get()).triggerThrowAnim()
        add(WitcheryEntityTypes.NIGHTMARE.get()).entityData.set(NightmareEntity.INTANGIBLE, true)
        // These are drawn in their default state.
        listOf(WitcheryEntityTypes.VAMPIRE, WitcheryEntityTypes.OWL, WitcheryEntityTypes.LIGHT_EATER_PROJECTILE, WitcheryEntityTypes.SUPERNATURAL_ARROW,
            WitcheryEntityTypes.SUPPRESSION_ARROW, WitcheryEntityTypes.SPECTRE, WitcheryEntityTypes.POLTERGEIST,
            WitcheryEntityTypes.PARASITIC_LOUSE, WitcheryEntityTypes.WEREWOLF, WitcheryEntityTypes.COVEN_WITCH).forEach { add(it.get()) }
        add(WitcheryEntityTypes.LILITH.get()).entityData.set(LilithEntity.IS_DEFEATED, true)
        add(WitcheryEntityTypes.SCYTHE_THROWN.get())
        add(WitcheryEntityTypes.MIRROR_DEMON.get()).entityData.set(MirrorDemonEntity.RESOLVABLE, ResolvableProfile.createResolved(viewer.gameProfile))
        add(WitcheryEntityTypes.SPECTRAL_PIG.get()).entityData.set(SpectralPigEntity.REVEALED, true)
        // Flag 3 combines updating neighbours with sending the change to clients. The grassper's
        // first slot gets an arrow, which is drawn later at half size.
        client.level.setBlock(BlockPos(2, 5, 21000), WitcheryBlocks.GRASSPER.get().defaultBlockState(), 3)
        (client.level.getBlockEntity(BlockPos(2, 5, 21000)) as GrassperBlockEntity).item[0] = ItemStack(Items.ARROW)
        client.level.setBlock(BlockPos(4, 5, 21000), WitcheryBlocks.SIGIL.get().defaultBlockState(), 3)
        // The sigil's data arrives as the client loads it: half drawn (50 of 100 ticks).
        (client.level.getBlockEntity(BlockPos(4, 5, 21000)) as SigilBlockEntity).apply {
            // Loading the tag sets 50 drawing ticks and the Curse Ward sigil id, and onLoad runs
            // after it, as when a chunk loads.
            loadWithComponents(TagValueInput.create(CompoundTag().apply { put(SigilBlockEntity.DRAWING_TICKS, IntTag.valueOf(50)); putString(SigilBlockEntity.SIGIL_ID, WitcherySigils.CURSE_WARD.id.toString()) }))
            onLoad()
        }
        client.level.setBlock(BlockPos(6, 5, 21000), WitcheryBlocks.PLAYER_STATUE.get().defaultBlockState(), 3)
        // The statue takes its owner's profile from an item stack's components, as if it were
        // placed from the item.
        client.level.getBlockEntity(BlockPos(6, 5, 21000))!!.applyComponentsFromItemStack(
            ItemStack(WitcheryItems.PLAYER_STATUE.get()).apply { set(DataComponents.PROFILE, ResolvableProfile.createResolved(viewer.gameProfile)) })
        client.level.setBlock(BlockPos(8, 5, 21000), WitcheryBlocks.DREAM_WEAVER.get().defaultBlockState().setValue(DreamWeaverBlock.FACING, Direction.EAST), 3)
        // The circle gets a skull and four candles set directly on its block entity.
        client.level.setBlock(BlockPos(10, 5, 21000), WitcheryBlocks.SACRIFICIAL_CIRCLE.get().defaultBlockState(), 3)
        (client.level.getBlockEntity(BlockPos(10, 5, 21000)) as SacrificialBlockEntity).apply { hasSkull = true; repeat(4) { candles.add(ItemStack(Items.CANDLE)) } }

        client.gameRenderer.render()
        val submits = client.gameRenderer.levelSubmits
        // associateBy keeps the last submit for each type, so each type is expected once; a second
        // submit of the same type would hide the first.
        val byType = submits.models.associateBy { (it.state as net.minecraft.client.renderer.entity.state.EntityRenderState).entityType }
        // Every mob and arrow is drawn once, with its own texture; the light eater's shot draws nothing.
        for ((type, texture) in listOf(WitcheryEntityTypes.GULG to "gulg", WitcheryEntityTypes.HOBGOBLIN to "hobgoblin", WitcheryEntityTypes.MOG to "mog",
            WitcheryEntityTypes.LEONARD to "leonard", WitcheryEntityTypes.VAMPIRE to "vampire", WitcheryEntityTypes.NIGHTMARE to "nightmare",
            WitcheryEntityTypes.OWL to "owl/owl_little_0", WitcheryEntityTypes.SUPERNATURAL_ARROW to "supernatural_arrow",
            WitcheryEntityTypes.SUPPRESSION_ARROW to "suppression_arrow", WitcheryEntityTypes.SPECTRE to "spectre", WitcheryEntityTypes.POLTERGEIST to "spectre",
            WitcheryEntityTypes.PARASITIC_LOUSE to "parasitic_louse", WitcheryEntityTypes.DEATH to "death", WitcheryEntityTypes.WEREWOLF to "werewolf",
            WitcheryEntityTypes.COVEN_WITCH to "baba_yaga", WitcheryEntityTypes.LILITH to "lilith")) {
            // The render type's string ends with the texture in brackets, so matching its end
            // checks the texture alone.
            assertTrue(byType.getValue(type.get()).renderType.toString().endsWith("[witchery:textures/entity/$texture.png]"))
        }
        // The spectral pig draws only its overlay: the pig, pale blue and 0xA0 opaque once revealed.
        val pig = byType.getValue(WitcheryEntityTypes.SPECTRAL_PIG.get())
        assertEquals("entity_translucent[minecraft:textures/entity/pig/pig.png]", pig.renderType.toString())
        // 0xA0AAFFFF is alpha 0xA0 (160) over pale blue 0xAAFFFF.
        assertEquals(0xA0AAFFFF.toInt(), pig.tintedColor)
        // Ghosts are drawn with the ghost render type.
        assertTrue(byType.getValue(WitcheryEntityTypes.POLTERGEIST.get()).renderType.toString().startsWith("witchery:ghost["))
        // The 16 textured types above, the spectral pig, the mirror demon drawn as a player and
        // the statue's player model make 19. The light eater's shot and the thrown scythe add no
        // model.
        assertEquals(19, submits.models.size)
        // The mirror demon is drawn as the player it reflects, in their skin.
        assertEquals(client.skinManager.createLookup(viewer.gameProfile, false).get(), (byType.getValue(EntityType.PLAYER).state as AvatarRenderState).skin)

        assertEquals(5f, (byType.getValue(WitcheryEntityTypes.GULG.get()).state as GulgEntityRenderer.GulgRenderState).punchAnimProgress)
        assertTrue((byType.getValue(WitcheryEntityTypes.HOBGOBLIN.get()).state as HobgoblinEntityRenderer.HobgoblinRenderState).isMining())
        // triggerThrowAnim sets the throw animation in the state to 1.
        assertEquals(1f, (byType.getValue(WitcheryEntityTypes.LEONARD.get()).state as LeonardEntityRenderer.LeonardRenderState).thrownAnimation)
        // The owl was added after the ticks and never ticked, yet it is drawn as flying.
        assertTrue((byType.getValue(WitcheryEntityTypes.OWL.get()).state as OwlRenderState).isFlying)
        // The drawing Mog holds its bow half pulled (6 of 12 ticks), drawn at its hand, as Death's item is at its.
        val mogState = byType.getValue(WitcheryEntityTypes.MOG.get()).state as MogEntityRenderer.MogRenderState
        assertTrue(mogState.isMogAggressive)
        assertEquals(0.5f, mogState.bowPullAmount)
        // Items are destructured in submission order: the Mog's bow, Death's crossbow, the thrown
        // scythe, then the grassper's arrow.
        val (bow, crossbow, scythe, arrow) = submits.items
        assertEquals("minecraft:item/bow", bow.quads.single().sprite().contents().toString())
        assertEquals("minecraft:item/crossbow", crossbow.quads.single().sprite().contents().toString())
        // A thrown scythe is Death's sickle, spun and drawn half as big again.
        assertEquals("witchery:item/death_sickle", scythe.quads.single().sprite().contents().toString())
        assertTrue("scale 1.5 1.5 1.5" in scythe.transforms)
        // The grassper holds its item up at half size.
        assertEquals("minecraft:item/arrow", arrow.quads.single().sprite().contents().toString())
        assertTrue("scale 0.5 0.5 0.5" in arrow.transforms)
        // An intangible nightmare is 100/255 opaque and 1.5 times as big, a defeated Lilith 0.75 times; a vampire's arms are hidden.
        assertTrue("scale 0.75 0.75 0.75" in byType.getValue(WitcheryEntityTypes.LILITH.get()).transforms)
        val nightmare = byType.getValue(WitcheryEntityTypes.NIGHTMARE.get())
        // 0x64FFFFFF is alpha 100 over white. It fits in an Int, so no toInt() is needed.
        assertEquals(0x64FFFFFF, nightmare.tintedColor)
        assertTrue("scale 1.5 1.5 1.5" in nightmare.transforms)
        assertFalse(byType.getValue(WitcheryEntityTypes.VAMPIRE.get()).model.root().getChild("arms").visible)
        // A half-drawn sigil fades in its quad (0.5 and a hundredth of the frame, 130/255 opaque) while its quill scribbles over it.
        val sigil = client.renderBuffers().bufferSource().vertices.filter { it.type.toString() == "entity_translucent[witchery:textures/block/sigil/curse_ward.png]" }
        // The sigil's quad gives 4 vertices, each with alpha 0x82: 0.5 + 0.01 = 0.51 of 255 is
        // 130.05, so 130.
        assertEquals(List(4) { 0x82FFFFFF.toInt() }, sigil.map { it.color })
        // The dream weaver hangs in its block's texture, turned a quarter to face east.
        assertEquals(listOf("entity_translucent[witchery:textures/entity/quill.png]", "entity_cutout[witchery:textures/block/dream_weaver.png]"),
            submits.parts.map { it.renderType.toString() })
        // The quaternion (0, -0.7071, 0, -0.7071) is the same rotation as (0, 0.7071, 0, 0.7071),
        // a quarter turn about y.
        assertTrue("rotate 0.0 -0.70710677 0.0 -0.70710677" in submits.parts[1].transforms)
        // The statue stands on its slab; the circle's skull sits in its middle, turned half round as it faces north, its four candles 1.4 out on its ring.
        assertEquals(listOf("smooth_stone_slab}{type=BOTTOM}" to "translate 6.0 -1.53 0.0", "skeleton_skull}" to "translate -0.5 0.0 -0.5") +
            listOf("-1.4 0.0 0.0", "0.0 0.0 -1.4", "1.4 0.0 0.0", "0.0 0.0 1.4").map { "candle}" to "translate $it" },
            submits.blocks.map { it.renderType.toString().removePrefix("block[Block{minecraft:").removeSuffix("]") to it.transforms.last() })
        // (0, -1, 0, 0) is a half turn about y for the skull.
        assertTrue("rotate 0.0 -1.0 0.0 0.0" in submits.blocks[1].transforms)
        // The patron statue is its owner on the player model, in the stone copy of their skin.
        val stone = StoneEffectTextureManager.getStoneTexture(client.skinManager.createLookup(viewer.gameProfile, false).get().body().texturePath())
        assertTrue(submits.models.any { it.model is PlayerModel && it.renderType.toString() == "entity_cutout[$stone]" })
    }

    @Test
    fun `a werewolf's blood scent draws a reachable entity again through walls, and nothing while it is off`() {
        val hunter = server.placeNewPlayer("xray_hunter")
        val client = hunter.connection.client()
        // The owl stands 6 blocks along +x from the hunter, on the client level only.
        val owl = WitcheryEntityTypes.OWL.get().create(client.level, EntitySpawnReason.NATURAL)!!.apply { setPos(hunter.x + 6, hunter.y, hunter.z) }
        client.level.addEntity(owl)
        fun xrays(): List<SubmitNodeStorage.ModelSubmit> {
            // Each check advances the client 31 ticks before rendering and keeps only the submits
            // in the blood-scent x-ray render type.
            repeat(31) { client.tick() }
            client.gameRenderer.render()
            return client.gameRenderer.levelSubmits.models.filter { it.renderType.toString().startsWith("witchery:blood_scent_xray") }
        }
        assertTrue(xrays().isEmpty())

        // The attachment is set on the server player, so the x-ray appears on the client only once
        // that state reaches it within the 31 ticks.
        WerewolfPlayerAttachment.setData(hunter, WerewolfPlayerAttachment.Data(level = 5, bloodScentActive = true))
        val xray = xrays().single()
        assertEquals("witchery:blood_scent_xray[witchery:textures/entity/owl/owl_little_0.png]", xray.renderType.toString())
        // The x-ray copy uses the owl's own texture and is drawn at 1.35 times its size.
        assertTrue("scale 1.35 1.35 1.35" in xray.transforms)
    }

    @Test
    fun `a player shell is drawn as its owner, in the owner's skin, lying down`() {
        val owner = server.placeNewPlayer("shell_owner")
        val client = owner.connection.client()
        // The scene sits at z 22000, 1000 blocks from the first test's, and the shell is expected
        // to be the single model submit there.
        client.player!!.snapTo(0.0, 5.0, 22000.0)
        val shell = WitcheryEntityTypes.PLAYER_SHELL.get().create(client.level, EntitySpawnReason.NATURAL)!!
        shell.snapTo(0.0, 5.0, 22000.0)
        shell.entityData.set(PlayerShellEntity.RESOLVEABLE, ResolvableProfile.createResolved(owner.gameProfile))
        client.level.addEntity(shell)
        client.gameRenderer.render()
        val body = client.gameRenderer.levelSubmits.models.single()
        val skin = client.skinManager.createLookup(owner.gameProfile, false).get()
        assertEquals(skin, (body.state as AvatarRenderState).skin)
        // The body is drawn translucent with the owner's skin texture.
        assertEquals("entity_translucent[${skin.body().texturePath()}]", body.renderType.toString())
        // The quaternion (-0.7071, 0, 0, 0.7071) is a quarter turn about x, which lays the shell
        // flat.
        assertTrue("rotate -0.70710677 0.0 0.0 0.70710677" in body.transforms)
    }
}
