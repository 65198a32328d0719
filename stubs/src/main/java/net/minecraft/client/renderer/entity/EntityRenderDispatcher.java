// Stand-in for Minecraft's EntityRenderDispatcher: holds the renderer of each entity type and draws entities.
package net.minecraft.client.renderer.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

public class EntityRenderDispatcher {
    private final ItemRenderer itemRenderer;
    private final Font font;
    private Map<EntityType<?>, EntityRenderer<?>> renderers = Map.of();
    private Map<PlayerSkin.Model, EntityRenderer<? extends Player>> playerRenderers = Map.of();

    public EntityRenderDispatcher(ItemRenderer itemRenderer, Font font) {
        this.itemRenderer = itemRenderer;
        this.font = font;
    }

    /**
     * Fires RegisterRenderers on the mod bus, builds every registered renderer and the two player
     * renderers, then fires AddLayers so layers can be added to them.
     */
    public void loadRenderers(IEventBus modBus) {
        Map<EntityType<?>, EntityRendererProvider<?>> providers = new LinkedHashMap<>();
        modBus.post(new EntityRenderersEvent.RegisterRenderers(providers));
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(this, itemRenderer, new EntityModelSet(),
                new ModelManager(), font);
        Map<EntityType<?>, EntityRenderer<?>> built = new LinkedHashMap<>();
        providers.forEach((type, provider) -> built.put(type, provider.create(context)));
        renderers = built;
        Map<PlayerSkin.Model, EntityRenderer<? extends Player>> players = new LinkedHashMap<>();
        players.put(PlayerSkin.Model.WIDE, new PlayerRenderer(context, false));
        players.put(PlayerSkin.Model.SLIM, new PlayerRenderer(context, true));
        playerRenderers = players;
        modBus.post(new EntityRenderersEvent.AddLayers(playerRenderers, context));
    }

    /** Players draw with the renderer of their skin model, every other entity with its type's. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        EntityRenderer<?> renderer = entity instanceof AbstractClientPlayer player
                ? playerRenderers.get(player.getSkin().model())
                : renderers.get(entity.getType());
        if (renderer == null) {
            throw new IllegalStateException("No renderer registered for " + BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()));
        }
        return (EntityRenderer<? super T>) renderer;
    }

    /** Draws the entity with its origin moved to (x, y, z). */
    public <E extends Entity> void render(E entity, double x, double y, double z, float rotationYaw, float partialTick,
                                          PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        EntityRenderer<? super E> renderer = getRenderer(entity);
        poseStack.pushPose();
        poseStack.translate(x, y, z);
        renderer.render(entity, rotationYaw, partialTick, poseStack, bufferSource, packedLight);
        poseStack.popPose();
    }

    /**
     * Light at the entity's block. A sky fully darkened leaves the block light alone; undarkened,
     * the raw brightness stands for the sky part (never below the block part, as when drawn).
     */
    public int getPackedLightCoords(Entity entity, float partialTick) {
        BlockPos pos = entity.blockPosition();
        return LightTexture.pack(entity.level().getRawBrightness(pos, 15), entity.level().getRawBrightness(pos, 0));
    }
}
