// Stand-in for Minecraft's HumanoidArmorLayer: draws worn armour pieces over a humanoid model.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;

public class HumanoidArmorLayer<T extends LivingEntity, M extends HumanoidModel<T>, A extends HumanoidModel<T>> extends RenderLayer<T, M> {
    private static final EquipmentSlot[] SLOTS = {EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET, EquipmentSlot.HEAD};

    private final A innerModel;
    private final A outerModel;

    /**
     * modelManager is ignored here; Minecraft uses it for armour trims.
     */
    public HumanoidArmorLayer(RenderLayerParent<T, M> renderer, A innerModel, A outerModel, ModelManager modelManager) {
        super(renderer);
        this.innerModel = innerModel;
        this.outerModel = outerModel;
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, T entity, float limbSwing,
                       float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        for (EquipmentSlot slot : SLOTS) {
            ItemStack stack = entity.getItemBySlot(slot);
            // Any ArmorItem is drawn in whatever slot holds it, unlike Minecraft, which requires
            // the item's own slot.
            if (!(stack.getItem() instanceof ArmorItem)) {
                continue;
            }
            // Leggings sit on the inner model, every other piece on the outer one.
            A armor = slot == EquipmentSlot.LEGS ? innerModel : outerModel;
            copyPose(getParentModel(), armor);
            armor.head.visible = slot == EquipmentSlot.HEAD;
            armor.hat.visible = slot == EquipmentSlot.HEAD;
            armor.body.visible = slot == EquipmentSlot.CHEST || slot == EquipmentSlot.LEGS;
            armor.rightArm.visible = slot == EquipmentSlot.CHEST;
            armor.leftArm.visible = slot == EquipmentSlot.CHEST;
            armor.rightLeg.visible = slot == EquipmentSlot.LEGS || slot == EquipmentSlot.FEET;
            armor.leftLeg.visible = slot == EquipmentSlot.LEGS || slot == EquipmentSlot.FEET;
            ResourceLocation item = BuiltInRegistries.ITEM.getKey(stack.getItem());
            // The texture comes from the item id, unlike Minecraft, which takes it from the armour
            // material, and no dye, trim or glint is drawn.
            ResourceLocation texture = ResourceLocation.fromNamespaceAndPath(item.getNamespace(), "textures/models/armor/" + item.getPath() + ".png");
            armor.renderToBuffer(poseStack, bufferSource.getBuffer(RenderType.armorCutoutNoCull(texture)), packedLight, OverlayTexture.NO_OVERLAY);
        }
    }

    private static void copyPose(HumanoidModel<?> from, HumanoidModel<?> to) {
        to.head.copyFrom(from.head);
        to.hat.copyFrom(from.hat);
        to.body.copyFrom(from.body);
        to.rightArm.copyFrom(from.rightArm);
        to.leftArm.copyFrom(from.leftArm);
        to.rightLeg.copyFrom(from.rightLeg);
        to.leftLeg.copyFrom(from.leftLeg);
    }
}
