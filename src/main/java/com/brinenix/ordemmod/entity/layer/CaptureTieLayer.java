/*
 * Draws restraints on a player whose capture attachment reports the state TIED: a leash-knot model
 * at each wrist and a sagging two-tone rope between them. For each arm, render applies the arm's
 * pose to the shared stack to draw a knot, then replays the same arm transform on a fresh stack to
 * get the wrist point relative to the layer's base pose. Once both arm poses are popped,
 * renderRope draws the rope from those two points using that base pose, so rope and knots share
 * one space.
 */
package com.brinenix.ordemmod.entity.layer;

import com.brinenix.ordemmod.attachment.ModAttachmentTypes;
import com.brinenix.ordemmod.data.CaptureData;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.LeashKnotModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class CaptureTieLayer<T extends Player, M extends PlayerModel<T>>
        extends RenderLayer<T, M> {

    private static final ResourceLocation KNOT_TEXTURE =
            ResourceLocation.withDefaultNamespace(
                    "textures/entity/lead_knot.png");

    // Deslocamento no eixo Y local do braço até o pulso
    private static final double WRIST_OFFSET = 0.4;

    private final LeashKnotModel<T> knotModel;

    public CaptureTieLayer(
            RenderLayerParent<T, M> renderer,
            EntityRendererProvider.Context context) {
        super(renderer);
        // Usa o modelo do nó vanilla diretamente
        this.knotModel = new LeashKnotModel<>(
                context.bakeLayer(ModelLayers.LEASH_KNOT));
    }

    @Override
    public void render(
            PoseStack poseStack,
            MultiBufferSource buffer,
            int packedLight,
            T player,
            float limbSwing,
            float limbSwingAmount,
            float partialTick,
            float ageInTicks,
            float netHeadYaw,
            float headPitch) {

        CaptureData data = player.getData(ModAttachmentTypes.CAPTURE_DATA);
        // Any other state draws nothing, and the check runs before any buffer is requested.
        if (!data.state().equals("TIED")) return;

        VertexConsumer knotVertex = buffer.getBuffer(
                knotModel.renderType(KNOT_TEXTURE));

        // Pushed so the right arm's transform is undone at the matching pop, letting the left arm
        // start again from the layer's base pose.
        poseStack.pushPose();

        // --- Nó braço direito ---
        // rightArm.translateAndRotate já transformou p/ node
        // não em pixels diretos
        getParentModel().rightArm
                .translateAndRotate(poseStack);

        // Move na direção Y local do braço até a ponta
        poseStack.translate(0, WRIST_OFFSET, 0);

        // Renderiza o nó no espaço correto
        poseStack.pushPose();
        // The two negative factors together equal a 180° turn about Z, so the knot is flipped
        // upside down without being mirrored, and the 0.7695 magnitude shrinks it uniformly.
        poseStack.scale(-0.7695f, -0.7695f, 0.7695f);
        knotModel.renderToBuffer(
                poseStack,
                knotVertex,
                packedLight,
                OverlayTexture.NO_OVERLAY);
        poseStack.popPose();

        // Captura matriz direita para a corda
        PoseStack rightLocal = new PoseStack();
        // A fresh stack starts at identity, so replaying the arm transform and wrist offset here
        // and transforming the origin yields the wrist point relative to the layer's base pose,
        // without the transforms already on poseStack.
        getParentModel().rightArm
                .translateAndRotate(rightLocal);
        rightLocal.translate(0, WRIST_OFFSET, 0);
        Vector3f rightHandPos = rightLocal.last().pose()
                .transformPosition(new Vector3f(0, 0, 0));

        poseStack.popPose();

        // --- Nó braço esquerdo ---
        poseStack.pushPose();

        getParentModel().leftArm
                .translateAndRotate(poseStack);
        poseStack.translate(0, WRIST_OFFSET, 0);

        poseStack.pushPose();
        poseStack.scale(-0.7695f, -0.7695f, 0.7695f);
        knotModel.renderToBuffer(
                poseStack,
                knotVertex,
                packedLight,
                OverlayTexture.NO_OVERLAY);
        poseStack.popPose();

        // Captura matriz esquerda para a corda
        PoseStack leftLocal = new PoseStack();
        getParentModel().leftArm
                .translateAndRotate(leftLocal);
        leftLocal.translate(0, WRIST_OFFSET, 0);
        Vector3f leftHandPos = leftLocal.last().pose()
                .transformPosition(new Vector3f(0, 0, 0));

        // After this pop poseStack is back at the base pose, which renderRope relies on because
        // both endpoints were computed relative to it.
        poseStack.popPose();

        // --- Corda entre os nós ---
        renderRope(poseStack, buffer, packedLight,
                rightHandPos, leftHandPos);
    }

    private void renderRope(
            PoseStack poseStack,
            MultiBufferSource buffer,
            int packedLight,
            Vector3f start,
            Vector3f end) {

        VertexConsumer vertexConsumer =
                buffer.getBuffer(RenderType.leash());

        Matrix4f matrix = poseStack.last().pose();
        // 24 segments give 25 sample points (i runs 0 to 24 inclusive), each emitting two
        // vertices, so fraction steps by 1/24 ≈ 0.0417 from 0 to exactly 1 and the first and last
        // points land on the wrists.
        int segments = 24;

        for (int i = 0; i <= segments; i++) {
            float fraction = (float) i / segments;

            float lerpX = Mth.lerp(fraction, start.x(), end.x());
            float lerpZ = Mth.lerp(fraction, start.z(), end.z());

            // Curvatura da corda: queda máxima no meio do trecho
            float drop = 0.115425f;
            // fraction*(1-fraction) is 0 at both ends and peaks at 0.25 in the middle, so the Y
            // offset there is 0.25 × 0.115425 ≈ 0.0289.
            float lerpY = Mth.lerp(fraction,
                    start.y(), end.y())
                    - fraction * (1.0f - fraction) * drop;

            float colorR = 0.38f, colorG = 0.28f, colorB = 0.2f;
            // Even samples are darkened to 70%, e.g. red 0.38 → 0.266, so neighbouring points
            // alternate colour; i = 0 and i = 24 are both dark.
            if (i % 2 == 0) {
                colorR *= 0.7f;
                colorG *= 0.7f;
                colorB *= 0.7f;
            }

            float width = 0.0192375f;

            vertexConsumer.addVertex(matrix, lerpX, lerpY, lerpZ)
                    .setColor(colorR, colorG, colorB, 1.0f)
                    .setLight(packedLight);
            // The paired vertex is shifted by width on X and Y and by minus width on Z, giving the
            // strip its thickness of about 0.0192 per axis.
            vertexConsumer.addVertex(matrix, lerpX + width,
                            lerpY + width, lerpZ - width)
                    .setColor(colorR, colorG, colorB, 1.0f)
                    .setLight(packedLight);
        }
    }
}
