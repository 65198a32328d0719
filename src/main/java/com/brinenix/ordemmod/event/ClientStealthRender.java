/*
 * Draws a player flagged as stealthed as a faint translucent silhouette instead of the normal
 * rendering. When the player's persistent data holds the stealth flag, the pre-render event is
 * cancelled so the normal player renderer draws nothing, and onRenderPlayerPre animates and poses
 * the model itself and draws it with a low-alpha white tint over the skin. Held items are then
 * drawn by renderItemInHand through a translucent render type while a global shader alpha of 0.15
 * is set. renderItemInHand places items using the arm pose that setupAnim leaves in the model, so
 * the model must be animated before items are drawn.
 */
package com.brinenix.ordemmod.event;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.PlayerModelPart;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;

@EventBusSubscriber(modid = "ordemmod", value = Dist.CLIENT)
public class ClientStealthRender {

    @SubscribeEvent
    public static void onRenderPlayerPre(RenderPlayerEvent.Pre event) {
        Player player = event.getEntity();
        // A missing key reads as false, so players who never had the flag set render normally.
        if (!player.getPersistentData().getBoolean("ordemmod_stealth_local")) return;

        // Cancelling skips the regular player renderer, including its layers such as armor and the
        // name tag, so only what this method draws appears.
        event.setCanceled(true);

        PlayerRenderer renderer = event.getRenderer();
        PlayerModel<AbstractClientPlayer> model = renderer.getModel();
        AbstractClientPlayer clientPlayer = (AbstractClientPlayer) player;
        PoseStack poseStack = event.getPoseStack();
        MultiBufferSource buffer = event.getMultiBufferSource();
        int packedLight = event.getPackedLight();
        float partialTick = event.getPartialTick();

        // Compute head/body yaw rotation
        float bodyRot = Mth.rotLerp(partialTick, clientPlayer.yBodyRotO, clientPlayer.yBodyRot);
        // rotLerp blends the previous and current tick rotations along the shorter way round, so a
        // turn across 0/360 does not spin the model the long way.
        float headRot = Mth.rotLerp(partialTick, clientPlayer.yHeadRotO, clientPlayer.yHeadRot);
        // Head yaw relative to the body, wrapped into -180 to 180: head 350 and body 10 give 340,
        // which wraps to -20.
        float netYaw = Mth.wrapDegrees(headRot - bodyRot);

        // Compute walk animation
        float limbSwing = clientPlayer.walkAnimation.position(partialTick);
        float limbAmt = clientPlayer.walkAnimation.speed(partialTick);

        // Prepare model for animation
        model.prepareMobModel(clientPlayer, limbSwing, limbAmt, partialTick);
        // The age argument is ticks plus the partial tick so idle motions move smoothly between
        // ticks.
        model.setupAnim(clientPlayer, limbSwing, limbAmt,
                clientPlayer.tickCount + partialTick, netYaw, clientPlayer.getXRot());

        // Set skin part visibility from player settings
        model.hat.visible = clientPlayer.isModelPartShown(PlayerModelPart.HAT);
        model.jacket.visible = clientPlayer.isModelPartShown(PlayerModelPart.JACKET);
        model.leftPants.visible = clientPlayer.isModelPartShown(PlayerModelPart.LEFT_PANTS_LEG);
        model.rightPants.visible = clientPlayer.isModelPartShown(PlayerModelPart.RIGHT_PANTS_LEG);
        model.leftSleeve.visible = clientPlayer.isModelPartShown(PlayerModelPart.LEFT_SLEEVE);
        model.rightSleeve.visible = clientPlayer.isModelPartShown(PlayerModelPart.RIGHT_SLEEVE);
        model.crouching = clientPlayer.isCrouching();

        // Everything pushed from here is undone by the single popPose at the end, including the
        // item transforms.
        poseStack.pushPose();
        // Turns the model to face the body's yaw; model space faces the other way, hence 180 minus
        // the rotation.
        poseStack.mulPose(Axis.YP.rotationDegrees(180.0F - bodyRot));
        // Model coordinates point Y down, so both axes are flipped to stand the model upright.
        poseStack.scale(-1.0F, -1.0F, 1.0F);
        // After the flip this moves the model down so its origin sits at the feet rather than at
        // the hip pivot.
        poseStack.translate(0.0, -1.501, 0.0);

        // A translucent render type is needed for the alpha in the tint color to blend instead of
        // being drawn opaque.
        VertexConsumer bodyConsumer = buffer.getBuffer(
                RenderType.entityTranslucent(clientPlayer.getSkin().texture()));
        // White with low alpha (ARGB 0x26FFFFFF)
        int stealthColor = 654311423;
        model.renderToBuffer(poseStack, bodyConsumer, packedLight,
                OverlayTexture.NO_OVERLAY, stealthColor);

        // --- Held items at 15% opacity ---
        ItemStack mainHand = clientPlayer.getMainHandItem();
        ItemStack offHand = clientPlayer.getOffhandItem();

        if (!mainHand.isEmpty() || !offHand.isEmpty()) {
            // Flush pending geometry before changing the shader color
            if (buffer instanceof MultiBufferSource.BufferSource bufferSource) {
                // Ending the batch draws the buffered body now, so the shader color set next does
                // not also fade it.
                bufferSource.endBatch();
            }

            RenderSystem.enableBlend();
            // The shader color multiplies everything drawn until it is reset, which is why it is
            // set only between the two flushes.
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 0.15F);
            ItemRenderer itemRenderer = Minecraft.getInstance().getItemRenderer();

            // Route every item render type through a translucent one
            MultiBufferSource translucentBuffer = rt ->
                    buffer.getBuffer(RenderType.entityTranslucentCull(InventoryMenu.BLOCK_ATLAS));

            if (!mainHand.isEmpty()) {
                renderItemInHand(clientPlayer, mainHand, clientPlayer.getMainArm(),
                        poseStack, translucentBuffer, packedLight, itemRenderer, model);
            }
            if (!offHand.isEmpty()) {
                // The offhand sits on the arm opposite the main arm, so a left-handed player holds
                // it in the right hand.
                renderItemInHand(clientPlayer, offHand,
                        clientPlayer.getMainArm().getOpposite(),
                        poseStack, translucentBuffer, packedLight, itemRenderer, model);
            }

            // Flush translucent items before restoring the shader color
            if (buffer instanceof MultiBufferSource.BufferSource bufferSource) {
                bufferSource.endBatch();
            }

            // Without this reset every later draw in the frame would stay at 15% opacity.
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        }

        poseStack.popPose();
    }

    private static void renderItemInHand(AbstractClientPlayer player, ItemStack stack,
            HumanoidArm arm, PoseStack poseStack, MultiBufferSource buffer, int packedLight,
            ItemRenderer itemRenderer, PlayerModel<AbstractClientPlayer> model) {
        poseStack.pushPose();
        // Moves the pose to the hand's pivot using the arm angles that setupAnim stored, so the
        // item follows the swing.
        model.translateToHand(arm, poseStack);
        poseStack.mulPose(Axis.XP.rotationDegrees(-90.0F));
        poseStack.mulPose(Axis.YP.rotationDegrees(180.0F));

        boolean isRight = arm == HumanoidArm.RIGHT;
        // The sideways offset is mirrored by hand: the right hand gets -1/16 on X, the left hand
        // +1/16.
        poseStack.translate((isRight ? -1 : 1) / 16.0F, 0.125F, -0.625F);

        ItemDisplayContext context = isRight
                ? ItemDisplayContext.THIRD_PERSON_RIGHT_HAND
                : ItemDisplayContext.THIRD_PERSON_LEFT_HAND;

        // The left-hand flag is true for the left arm so the item is mirrored to that side; the
        // seed 0 fixes random model choices to one result.
        itemRenderer.renderStatic(player, stack, context, !isRight,
                poseStack, buffer, player.level(), packedLight,
                OverlayTexture.NO_OVERLAY, 0);

        poseStack.popPose();
    }
}
