package com.brinenix.ordemmod.entity.renderer;

import com.brinenix.ordemmod.entity.custom.BoomerangProjectileEntity;
import com.brinenix.ordemmod.item.ModItems;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * Draws the thrown boomerang as its item: lying flat and spinning while it flies, and resting at
 * the entity's grounded offset once it has landed.
 */
public class BoomerangProjectileRenderer extends EntityRenderer<BoomerangProjectileEntity> {

    public BoomerangProjectileRenderer(EntityRendererProvider.Context pContext) {
        super(pContext);
    }

    @Override
    public void render(BoomerangProjectileEntity pEntity, float pEntityYaw, float pPartialTicks, PoseStack pPoseStack, MultiBufferSource pBuffer, int pPackedLight) {
        // The push and pop keep this entity's turns and scale off later draws on the stack.
        pPoseStack.pushPose();

        // pEntityYaw is already interpolated between ticks, so the item faces the way it was
        // thrown.
        pPoseStack.mulPose(Axis.YP.rotationDegrees(pEntityYaw));

        // isGrounded must come first: on the first call after landing it also fills in
        // groundedOffset.
        if (pEntity.isGrounded()) {
            // The offset holds degrees: y turns around the vertical, x tips the item over. The
            // default 285 on x leaves it 15 degrees short of lying flat.
            pPoseStack.mulPose(Axis.YP.rotationDegrees(pEntity.groundedOffset.y));
            pPoseStack.mulPose(Axis.XP.rotationDegrees(pEntity.groundedOffset.x));
        } else {
            // Raised to the middle of the 0.5 tall hitbox, laid flat, then spun in its own plane.
            // getRenderingRotation advances the spin on every call, so it is read once per frame.
            pPoseStack.translate(0.0D, 0.25D, 0.0D);
            pPoseStack.mulPose(Axis.XP.rotationDegrees(90.0F));
            pPoseStack.mulPose(Axis.ZP.rotationDegrees(pEntity.getRenderingRotation()));
        }

        // The fixed context draws the item at full block size with no offset, so halving it fits
        // the 0.5 wide hitbox and keeps the spin centred.
        pPoseStack.scale(0.5F, 0.5F, 0.5F);

        ItemRenderer itemRenderer = Minecraft.getInstance().getItemRenderer();
        // No holder is passed: the boomerang is drawn on its own, not in a hand.
        itemRenderer.renderStatic(null, new ItemStack(ModItems.BOOMERANG.get()), ItemDisplayContext.FIXED, false,
                pPoseStack, pBuffer, pEntity.level(), pPackedLight,
                OverlayTexture.NO_OVERLAY, 0);

        pPoseStack.popPose();

        super.render(pEntity, pEntityYaw, pPartialTicks, pPoseStack, pBuffer, pPackedLight);
    }

    /**
     * Item models draw from the block atlas.
     */
    @Override
    public ResourceLocation getTextureLocation(BoomerangProjectileEntity pEntity) {
        return InventoryMenu.BLOCK_ATLAS;
    }
}
