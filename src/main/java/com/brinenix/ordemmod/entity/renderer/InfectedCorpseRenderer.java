package com.brinenix.ordemmod.entity.renderer;

import com.brinenix.ordemmod.entity.custom.InfectedCorpseEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidArmorModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws an infected corpse standing and walking with the dead player's skin and the armour it
 * took from the corpse. As in PlayerCorpseRenderer, the slim or standard model is chosen again on
 * every frame.
 */
public class InfectedCorpseRenderer extends LivingEntityRenderer<InfectedCorpseEntity, PlayerModel<InfectedCorpseEntity>> {

    // The standard model is the one handed to the super constructor
    private final PlayerModel<InfectedCorpseEntity> standardModel;
    // The slim model is used when the owner's skin is a slim one
    private final PlayerModel<InfectedCorpseEntity> slimModel;

    public InfectedCorpseRenderer(EntityRendererProvider.Context pContext) {
        super(pContext, new PlayerModel<>(pContext.bakeLayer(ModelLayers.PLAYER), false), 0.5F);

        this.standardModel = this.model;
        // The super constructor takes only one model, so the slim variant is built here and
        // render() swaps between the two. Unlike the corpse, the models keep the vanilla walking
        // animation, since this mob moves.
        this.slimModel = new PlayerModel<>(pContext.bakeLayer(ModelLayers.PLAYER_SLIM), true);

        // Registered once with this renderer as its parent, so it serves whichever model is active
        // when the frame is drawn.
        this.addLayer(new HumanoidArmorLayer<>(this,
                new HumanoidArmorModel<>(pContext.bakeLayer(ModelLayers.PLAYER_INNER_ARMOR)),
                new HumanoidArmorModel<>(pContext.bakeLayer(ModelLayers.PLAYER_OUTER_ARMOR)),
                pContext.getModelManager()
        ));
    }

    /**
     * One renderer instance draws every infected corpse, so the model must be picked per entity
     * before super.render reads this.model for the body and its layers.
     */
    @Override
    public void render(InfectedCorpseEntity pEntity, float pEntityYaw, float pPartialTick, PoseStack pPoseStack, MultiBufferSource pBuffer, int pPackedLight) {
        this.model = getSkin(pEntity).model() == PlayerSkin.Model.SLIM ? slimModel : standardModel;
        super.render(pEntity, pEntityYaw, pPartialTick, pPoseStack, pBuffer, pPackedLight);
    }

    /**
     * The skin of the player whose corpse this was.
     */
    @Override
    public ResourceLocation getTextureLocation(InfectedCorpseEntity pEntity) {
        return getSkin(pEntity).texture();
    }

    /**
     * Looks the owner up the same way as PlayerCorpseRenderer. With no owner, no connection or no
     * player list entry (the owner is offline), a default skin is derived from the owner UUID, or
     * from the mob's own UUID.
     */
    private PlayerSkin getSkin(InfectedCorpseEntity pEntity) {
        Optional<UUID> ownerUUIDOptional = pEntity.getOwnerUUID();

        if (ownerUUIDOptional.isPresent()) {
            UUID ownerUUID = ownerUUIDOptional.get();
            if (Minecraft.getInstance().getConnection() != null) {
                PlayerInfo player = Minecraft.getInstance().getConnection().getPlayerInfo(ownerUUID);
                if (player != null) {
                    return player.getSkin();
                }
            }
        }
        return DefaultPlayerSkin.get(ownerUUIDOptional.orElse(pEntity.getUUID()));
    }

    @Override
    protected boolean shouldShowName(InfectedCorpseEntity pEntity) {
        // LivingEntityRenderer would show a name tag over every one of them nearby.
        return false;
    }
}
