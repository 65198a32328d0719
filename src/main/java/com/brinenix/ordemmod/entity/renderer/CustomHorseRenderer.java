package com.brinenix.ordemmod.entity.renderer;

import com.brinenix.ordemmod.entity.custom.CustomHorse;
import com.brinenix.ordemmod.entity.model.CustomHorseModel;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.AbstractHorseRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class CustomHorseRenderer extends AbstractHorseRenderer<CustomHorse, CustomHorseModel> {
    /**
     * Vanilla coat texture names in coat id order, 0 to 6. The minecraft namespace points at the
     * vanilla textures, so no copies are shipped. Only the coat is drawn; the markings have no
     * layer here.
     */
    private static final String[] COAT_NAMES = {"white", "creamy", "chestnut", "brown", "black", "gray", "darkbrown"};

    public CustomHorseRenderer(EntityRendererProvider.Context context) {
        // Reuses the vanilla horse model layer. 1.1 goes to the horse renderer as its scale
        // argument.
        super(context, new CustomHorseModel(context.bakeLayer(ModelLayers.HORSE)), 1.1F);
    }

    @Override
    public ResourceLocation getTextureLocation(CustomHorse entity) {
        // The coat is the low byte of the variant, the same value breeding mixes. For example,
        // coat 3 gives horse_brown.png. An id outside the table also draws as brown.
        int coat = entity.getVariant().getId() & 255;
        String name = coat < COAT_NAMES.length ? COAT_NAMES[coat] : "brown";
        return ResourceLocation.withDefaultNamespace("textures/entity/horse/horse_" + name + ".png");
    }
}
