package com.brinenix.ordemmod.entity.renderer;

import com.brinenix.ordemmod.entity.custom.PlayerCorpseEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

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
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

/**
 * Draws a corpse with the owner's player model, lying on the ground or draped across a carrying
 * player; the slim or standard model is chosen again on every frame.
 */
public class PlayerCorpseRenderer extends LivingEntityRenderer<PlayerCorpseEntity, PlayerModel<PlayerCorpseEntity>> {

    // O modelo padrão é o que já vem do super
    private final PlayerModel<PlayerCorpseEntity> standardModel;
    // Nós criamos um modelo do tipo "Slim" para quando o jogador usar a skin fina
    private final PlayerModel<PlayerCorpseEntity> slimModel;

    public PlayerCorpseRenderer(EntityRendererProvider.Context pContext) {
        // Deixamos o modelo padrão inicializado pela classe pai
        super(pContext, createCorpseModel(pContext, false), 0.5F);

        // Inicializamos explicitamente nossos modelos customizados
        this.standardModel = this.model;
        // The super constructor takes only one model, so the slim variant is built here and
        // render() swaps between the two.
        this.slimModel = createCorpseModel(pContext, true);

        // The layer is registered once with this renderer as its parent, so it serves whichever
        // model is active when the frame is drawn.
        this.addLayer(new HumanoidArmorLayer<>(this,
                new HumanoidArmorModel<>(pContext.bakeLayer(ModelLayers.PLAYER_INNER_ARMOR)),
                new HumanoidArmorModel<>(pContext.bakeLayer(ModelLayers.PLAYER_OUTER_ARMOR)),
                pContext.getModelManager()
        ));
    }

    /**
     * Cria o modelo do cadáver, com uma pose estática.
     */
    private static PlayerModel<PlayerCorpseEntity> createCorpseModel(EntityRendererProvider.Context pContext, boolean pSlim) {
        // The anonymous subclass ignores every movement input, so the pose depends only on whether
        // the corpse is riding something.
        return new PlayerModel<>(pContext.bakeLayer(pSlim ? ModelLayers.PLAYER_SLIM : ModelLayers.PLAYER), pSlim) {
            @Override
            public void setupAnim(PlayerCorpseEntity pEntity, float pLimbSwing, float pLimbSwingAmount,
                                  float pAgeInTicks, float pNetHeadYaw, float pHeadPitch) {

                // Chama o método pai (super) primeiro. Isso configura os ângulos BASE do modelo.
                // Passamos 0 para quaisquer variáveis de movimento, pois queremos uma pose estática e customizada.
                super.setupAnim(pEntity, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f);

                // Agora, definimos a pose específica para quando o cadáver está no chão.
                if (!pEntity.isPassenger()) {
                    this.rightArm.xRot = 0.0f;
                    this.leftArm.xRot = 0.0f;

                    this.body.xRot = 0.0f;

                    this.head.xRot = 0.0f;

                    this.rightLeg.xRot = 0.0f;
                    this.leftLeg.xRot = 0.0f;
                }
                else {
                    // Pose "sentada" sobre o cavalo
                    this.rightArm.xRot = (float) Math.toRadians(90.0);
                    // Part rotations are in radians: 90 degrees is about 1.571, 35 about 0.611 and
                    // -30 about -0.524.
                    this.leftArm.xRot = (float) Math.toRadians(90.0);

                    this.body.xRot = 0.0F;
                    // Inclinamos a cabeça para frente (olhando para o chão)
                    this.head.xRot = (float) Math.toRadians(35.0);

                    // Dobramos as pernas para frente
                    this.rightLeg.xRot = (float) Math.toRadians(-30.0);
                    this.leftLeg.xRot = (float) Math.toRadians(-30.0);
                }

                // super.setupAnim can still leave nonzero yRot and zRot on these parts, so both
                // are cleared after either branch to keep the pose fixed.
                this.rightArm.yRot = 0.0f;
                this.rightArm.zRot = 0.0f;

                this.leftArm.yRot = 0.0f;
                this.leftArm.zRot = 0.0f;

                this.body.yRot = 0.0f;
                this.body.zRot = 0.0f;

                this.head.yRot = 0.0f;
                this.head.zRot = 0.0f;

                this.rightLeg.yRot = 0.0f;
                this.rightLeg.zRot = 0.0f;

                this.leftLeg.yRot = 0.0f;
                this.leftLeg.zRot = 0.0f;


                // super.setupAnim already copied the overlays, but the base parts changed after
                // that; without these copies the hat, sleeves, pants and jacket would keep the old
                // pose.
                this.hat.copyFrom(this.head);
                this.rightSleeve.copyFrom(this.rightArm);
                this.leftSleeve.copyFrom(this.leftArm);
                this.rightPants.copyFrom(this.rightLeg);
                this.leftPants.copyFrom(this.leftLeg);
                this.jacket.copyFrom(this.body);
            }
        };
    }

    /**
     * One renderer instance draws every corpse, so the model must be picked per entity before
     * super.render reads this.model for the body and its layers.
     */
    @Override
    public void render(PlayerCorpseEntity pEntity, float pEntityYaw, float pPartialTick, PoseStack pPoseStack, MultiBufferSource pBuffer, int pPackedLight) {
        // Antes de cada renderização, trocamos o modelo base da classe para o certo.
        this.model = getSkin(pEntity).model() == PlayerSkin.Model.SLIM ? slimModel : standardModel;
        super.render(pEntity, pEntityYaw, pPartialTick, pPoseStack, pBuffer, pPackedLight);
    }

    @Override
    protected void setupRotations(PlayerCorpseEntity pEntity, PoseStack pPoseStack, float pBob, float pYBodyRot, float pPartialTick, float pScale) {
        // Only a player carrier is followed; riding any other vehicle falls through to the ground
        // pose. The yaw is interpolated between ticks: yBodyRotO 10, yBodyRot 30 and partial tick
        // 0.5 give 20.
        if (pEntity.isPassenger() && pEntity.getVehicle() instanceof Player player) {

            // 1. Obter a rotação visual interpolada do CORPO EXATO do jogador
            float interpolatedBodyYaw = player.yBodyRotO + (player.yBodyRot - player.yBodyRotO) * pPartialTick;

            // 2. Chamar o método pai (super) usando o yaw do corpo do jogador
            super.setupRotations(pEntity, pPoseStack, pBob, interpolatedBodyYaw, pPartialTick, pScale);

            // The scale comes before the translations, so their offsets shrink too: -0.7 becomes
            // about -0.595 blocks.
            pPoseStack.scale(0.85F, 0.85F, 0.85F);

            // 3. Posicionar e deitar o cadáver sobre a montaria
            pPoseStack.translate(0.0D, -0.7D, -0.35D);

            // Order matters: the yaw turns the body across the carrier, then the X rotation lays
            // it flat, and the last translate moves along the rotated axes.
            pPoseStack.mulPose(Axis.YP.rotationDegrees(90.0F));

            pPoseStack.mulPose(Axis.XP.rotationDegrees(90.0F));

            // 4. Ajuste final de altura
            pPoseStack.translate(0.0D, -0.9D, 0.0D);

        }
        else { // Nao montado. Mantém o padrão. Usa as rotacoes deste corpo.
            super.setupRotations(pEntity, pPoseStack, pBob, pYBodyRot, pPartialTick, pScale);

            // Deita o corpo no chão
            pPoseStack.mulPose(Axis.XP.rotationDegrees(90.0F));
            // This runs after the X rotation, so it shifts along the body's length rather than
            // straight down.
            pPoseStack.translate(0.0D, -1.0D, 0.0D);
        }
    }

    /**
     * Define a textura de pele para o cadáver.
     */
    @Override
    public ResourceLocation getTextureLocation(PlayerCorpseEntity pEntity) {
        return getSkin(pEntity).texture();
    }

    /**
     * Método auxiliar que encontra a pele do jogador proprietário.
     */
    private PlayerSkin getSkin(PlayerCorpseEntity pEntity) {
        // The skin comes from the player list entry for the owner. With no owner, no connection or
        // no entry, a default skin is derived from the owner UUID, or from the corpse's own UUID.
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
    protected boolean shouldShowName(PlayerCorpseEntity pEntity) {
        // Continua invisível para evitar poluição.
        return false;
    }
}
