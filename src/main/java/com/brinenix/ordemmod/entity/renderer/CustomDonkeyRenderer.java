/*
 * Draws the custom donkey through the vanilla horse renderer, client side only, using the game's
 * own donkey geometry and texture.
 */
package com.brinenix.ordemmod.entity.renderer;

import com.brinenix.ordemmod.entity.custom.CustomDonkey;
import com.brinenix.ordemmod.entity.model.CustomDonkeyModel;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.AbstractHorseRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class CustomDonkeyRenderer extends AbstractHorseRenderer<CustomDonkey, CustomDonkeyModel> {
    /**
     * withDefaultNamespace resolves to the minecraft namespace, so every instance reuses the
     * game's own donkey texture.
     */
    private static final ResourceLocation DONKEY_LOCATION = ResourceLocation.withDefaultNamespace("textures/entity/horse/donkey.png");

    public CustomDonkeyRenderer(EntityRendererProvider.Context context) {
        // Bakes the vanilla donkey model layer into the custom model. 0.87 is the size factor the
        // horse renderer applies to the whole body.
        super(context, new CustomDonkeyModel(context.bakeLayer(ModelLayers.DONKEY)), 0.87F);
    }

    @Override
    public ResourceLocation getTextureLocation(CustomDonkey entity) {
        return DONKEY_LOCATION;
    }
}
