// Stand-in for Minecraft's EntityRenderDispatcher: holds the client's entity renderers (built from the registered providers and model layers
// on first use, as the host does on resource load, when mods add their layers) and draws an entity with its type's renderer (a client player
// with the player renderer of its skin's model).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.Map;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.LayerDefinitions;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.PlayerModelType;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

public class EntityRenderDispatcher {
    private Map<net.minecraft.world.entity.EntityType<?>, EntityRenderer<?, ?>> renderers;
    private Map<PlayerModelType, AvatarRenderer> playerRenderers;

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T, ?> getRenderer(T entity) {
        if (renderers == null) {
            EntityRendererProvider.Context context = new EntityRendererProvider.Context(new EntityModelSet(LayerDefinitions.createRoots()), new ItemModelResolver());
            renderers = EntityRenderers.createEntityRenderers(context);
            playerRenderers = Map.of(PlayerModelType.WIDE, new AvatarRenderer(context, false), PlayerModelType.SLIM, new AvatarRenderer(context, true));
            ModLoader.postEvent(new EntityRenderersEvent.AddLayers(renderers));
        }
        if (entity instanceof AbstractClientPlayer player) return (EntityRenderer<? super T, ?>) playerRenderers.get(player.getSkin().model());
        return (EntityRenderer<? super T, ?>) renderers.get(entity.getType());
    }

    /** The entity's render state for the frame, taken off it by its renderer (null when its type has none). */
    public <E extends Entity> EntityRenderState extractEntity(E entity, float partialTick) {
        EntityRenderer<? super E, ?> renderer = getRenderer(entity);
        return renderer == null ? null : renderer.createRenderState(entity, partialTick);
    }

    @SuppressWarnings("unchecked")
    public <S extends EntityRenderState> void submit(S state, CameraRenderState camera, double x, double y, double z, PoseStack poseStack, SubmitNodeCollector collector) {
        EntityRenderer<?, S> renderer = (EntityRenderer<?, S>) (state instanceof AvatarRenderState avatar ? playerRenderers.get(avatar.skin.model()) : renderers.get(state.entityType));
        poseStack.pushPose();
        poseStack.translate(x, y, z);
        renderer.submit(state, poseStack, collector, camera);
        poseStack.popPose();
    }
}
