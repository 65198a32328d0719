/*
 * Draws the custom mule through the vanilla horse renderer, client side only, using the game's own
 * mule geometry and texture.
 */
package com.brinenix.ordemmod.entity.renderer;

import com.brinenix.ordemmod.entity.custom.CustomMule;
import com.brinenix.ordemmod.entity.model.CustomMuleModel;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.AbstractHorseRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class CustomMuleRenderer extends AbstractHorseRenderer<CustomMule, CustomMuleModel> {
    /**
     * withDefaultNamespace resolves to the minecraft namespace, so every instance reuses the
     * game's mule texture.
     */
    private static final ResourceLocation MULE_LOCATION = ResourceLocation.withDefaultNamespace("textures/entity/horse/mule.png");

    public CustomMuleRenderer(EntityRendererProvider.Context context) {
        // Bakes the vanilla mule model layer into the custom model. 0.92 is the size factor the
        // horse renderer applies to the body.
        super(context, new CustomMuleModel(context.bakeLayer(ModelLayers.MULE)), 0.92F);
    }

    @Override
    public ResourceLocation getTextureLocation(CustomMule entity) {
        return MULE_LOCATION;
    }
}
