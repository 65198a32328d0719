package com.brinenix.ordemmod.mixin;

import com.brinenix.ordemmod.event.HalberdCameraHandler;

import net.minecraft.client.Camera;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin na classe Camera para aplicar um deslocamento lateral à câmera.
 *
 * Este mixin aplica um OFFSET ADICIONAL à posição da câmera, deslocando-a além da posição
 * normal calculada pelo setup. O valor do deslocamento vem do HalberdCameraHandler.
 *
 * Apenas a câmera é movida, não o jogador.
 */
@Mixin(Camera.class)
public abstract class CameraMixin {

    @Shadow
    public abstract void move(float dx, float dy, float dz);

    /**
     * Aplica movimento físico da câmera após o setup normal da posição.
     */
    @Inject(method = "setup", at = @At("RETURN"))
    private void ordemmod$applyHorseCameraOffset(BlockGetter level, Entity entity, boolean detached, boolean thirdPersonReverse, float partialTick, CallbackInfo ci) {
        // Camera.setup recomputes the position each frame before this runs, so the shift is
        // applied once per frame and never accumulates.
        float offset = HalberdCameraHandler.getCurrentOffsetX();

        // Offsets within 0.01 of zero count as no offset and leave the vanilla camera position as
        // is.
        if (Math.abs(offset) > 0.01f) {
            // Aplica offset lateral à câmera pelo terceiro argumento de move
            this.move(0.0f, 0.0f, offset);
        }
    }
}
