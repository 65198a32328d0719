// Stand-in for GeckoLib's GeoEntityRenderer: animates and draws a GeckoLib entity model, then its layers.
package software.bernie.geckolib.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class GeoEntityRenderer<T extends Entity & GeoAnimatable> extends EntityRenderer<T> implements GeoRenderer<T> {
    protected final GeoModel<T> model;
    private final List<GeoRenderLayer<T>> renderLayers = new ArrayList<>();
    private float scaleWidth = 1.0F;
    private float scaleHeight = 1.0F;

    public GeoEntityRenderer(EntityRendererProvider.Context context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    @Override
    public GeoModel<T> getGeoModel() {
        return model;
    }

    public GeoEntityRenderer<T> withScale(float scale) {
        this.scaleWidth = scale;
        this.scaleHeight = scale;
        return this;
    }

    public GeoEntityRenderer<T> addRenderLayer(GeoRenderLayer<T> renderLayer) {
        renderLayers.add(renderLayer);
        return this;
    }

    @Override
    public ResourceLocation getTextureLocation(T animatable) {
        return model.getTextureResource(animatable);
    }

    /** Loads the model, runs the controllers and setCustomAnimations, scales, draws, then runs the layers. */
    @Override
    public void render(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.pushPose();
        BakedGeoModel bakedModel = model.getBakedModel(model.getModelResource(entity));
        animate(entity, partialTick);
        poseStack.scale(scaleWidth, scaleHeight, scaleWidth);
        RenderType renderType = RenderType.entityCutoutNoCull(getTextureLocation(entity));
        VertexConsumer buffer = bufferSource.getBuffer(renderType);
        if (!entity.isInvisible()) {
            drawModel(bakedModel, poseStack, entity, partialTick, buffer, packedLight, OverlayTexture.NO_OVERLAY, -1);
        }
        for (GeoRenderLayer<T> layer : renderLayers) {
            layer.render(poseStack, entity, bakedModel, renderType, bufferSource, buffer, partialTick, packedLight, OverlayTexture.NO_OVERLAY);
        }
        poseStack.popPose();
        super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    private void animate(T entity, float partialTick) {
        float limbSwing = 0.0F;
        float limbSwingAmount = 0.0F;
        float netHeadYaw = 0.0F;
        boolean child = false;
        boolean moving;
        if (entity instanceof LivingEntity living) {
            limbSwing = living.walkAnimation.position(partialTick);
            limbSwingAmount = living.walkAnimation.speed(partialTick);
            netHeadYaw = Mth.wrapDegrees(Mth.rotLerp(partialTick, living.yHeadRotO, living.yHeadRot)
                    - Mth.rotLerp(partialTick, living.yBodyRotO, living.yBodyRot));
            child = living.isBaby();
            moving = limbSwingAmount > 0.01F;
        } else {
            Vec3 motion = entity.getDeltaMovement();
            moving = motion.x * motion.x + motion.z * motion.z > 1.0E-6;
        }
        float headPitch = Mth.lerp(partialTick, entity.xRotO, entity.getXRot());
        AnimationState<T> state = new AnimationState<>(limbSwing, limbSwingAmount, moving);
        state.setData(DataTickets.ENTITY_MODEL_DATA, new EntityModelData(entity.isPassenger(), child, netHeadYaw, headPitch));
        model.handleAnimations(entity, entity.getId(), state, entity.tickCount + partialTick);
    }

    @Override
    public void reRender(BakedGeoModel bakedModel, PoseStack poseStack, MultiBufferSource bufferSource, T animatable, RenderType renderType,
                         VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay, int colour) {
        drawModel(bakedModel, poseStack, animatable, partialTick, buffer, packedLight, packedOverlay, colour);
    }

    /** Turns the model to the body's yaw and draws the bone tree. */
    private void drawModel(BakedGeoModel bakedModel, PoseStack poseStack, T entity, float partialTick, VertexConsumer buffer,
                           int packedLight, int packedOverlay, int colour) {
        poseStack.pushPose();
        // Only the yaw is applied, whereas GeckoLib also tilts a dying entity over and turns a
        // sleeping one.
        float yaw = entity instanceof LivingEntity living
                ? Mth.rotLerp(partialTick, living.yBodyRotO, living.yBodyRot)
                : Mth.rotLerp(partialTick, entity.yRotO, entity.getYRot());
        poseStack.mulPose(Axis.YP.rotationDegrees(180.0F - yaw));
        for (GeoBone bone : bakedModel.topLevelBones()) {
            drawBone(bone, poseStack, buffer, packedLight, packedOverlay, colour);
        }
        poseStack.popPose();
    }

    /**
     * Placeholder bones carry no cubes, so each drawn bone records one vertex at its pivot, labelled
     * with its name. A hidden bone hides its children too.
     */
    private static void drawBone(GeoBone bone, PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int colour) {
        // Returning here also skips the children, whereas GeckoLib keeps hidden and
        // hidden-children apart, so a hidden bone's children still draw there unless those are
        // hidden too.
        if (bone.isHidden()) {
            return;
        }
        poseStack.pushPose();
        float px = bone.getPivotX() / 16.0F;
        float py = bone.getPivotY() / 16.0F;
        float pz = bone.getPivotZ() / 16.0F;
        poseStack.translate(bone.getPosX() / 16.0F + px, bone.getPosY() / 16.0F + py, bone.getPosZ() / 16.0F + pz);
        poseStack.mulPose(new Quaternionf().rotationZYX(bone.getRotZ(), bone.getRotY(), bone.getRotX()));
        poseStack.scale(bone.getScaleX(), bone.getScaleY(), bone.getScaleZ());
        buffer.addVertex(poseStack.last().pose(), 0.0F, 0.0F, 0.0F)
                .setColor(colour).setLight(packedLight).setOverlay(packedOverlay).setLabel(bone.getName());
        poseStack.translate(-px, -py, -pz);
        for (GeoBone child : bone.getChildBones()) {
            drawBone(child, poseStack, buffer, packedLight, packedOverlay, colour);
        }
        poseStack.popPose();
    }
}
