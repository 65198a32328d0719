package com.brinenix.ordemmod.mixin;

import com.brinenix.ordemmod.event.HalberdCameraHandler;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin no GameRenderer para sincronizar o crosshair com a posição da câmera.
 * 
 * Isso garante que o raio de mineração e hit detection acompanhem o offset
 * da câmera, permitindo atacar em diferentes direções quando a câmera está deslocada.
 */
@Mixin(GameRenderer.class)
public abstract class GameRendererMixin {

    @Shadow @Final Minecraft minecraft;
    @Shadow @Final private Camera mainCamera;

    /**
     * Injeta após o pick do crosshair para re-calcular usando a posição da câmera.
     */
    @Inject(method = "pick(F)V", at = @At("TAIL"))
    private void ordemmod$syncCrosshairWithCamera(float partialTicks, CallbackInfo ci) {
        // Apenas re-calcula se há offset ativo
        float offset = HalberdCameraHandler.getCurrentOffsetX();
        // Same 0.01 dead zone as the camera mixin, so the vanilla pick result stands whenever the
        // camera is not shifted.
        if (Math.abs(offset) < 0.01f) return;
        
        // Só re-calcula se há mundo e jogador carregados
        if (minecraft.level == null || minecraft.player == null) return;
        
        Entity entity = minecraft.getCameraEntity();
        if (entity == null) return;
        
        // Calcula origem e direção do raio usando a posição da câmera
        double maxPickRange = minecraft.player.blockInteractionRange();
        double maxAttackRange = minecraft.player.entityInteractionRange();
        // One ray serves both blocks and entities, so it uses the longer reach. For example,
        // reaches of 4.5 and 3 give a 4.5 ray.
        double maxRange = Math.max(maxPickRange, maxAttackRange);
        
        // The ray starts at the shifted camera, not the entity's eyes, so what gets hit matches
        // the crosshair at the screen centre.
        Vec3 cameraEyePos = this.mainCamera.getPosition();
        Vector3f lookVec = this.mainCamera.getLookVector();
        Vec3 viewVector = new Vec3(lookVec.x(), lookVec.y(), lookVec.z());
        Vec3 endPos = cameraEyePos.add(viewVector.scale(maxRange));
        
        // Raycast de blocos usando a posição da câmera
        HitResult hitResult = minecraft.level.clip(new ClipContext(
            cameraEyePos, endPos,
            ClipContext.Block.OUTLINE,
            ClipContext.Fluid.NONE,
            entity
        ));
        
        // Kept squared for comparison with the entity hit and as the entity search limit. On a
        // miss, clip returns the ray end, so this is the full range squared.
        double distanceToBlock = hitResult.getLocation().distanceToSqr(cameraEyePos);
        if (hitResult.getType() != HitResult.Type.MISS) {
            // A block hit shortens the ray, so entities behind that block are not searched.
            maxRange = Math.sqrt(distanceToBlock);
            endPos = cameraEyePos.add(viewVector.scale(maxRange));
        }
        
        // Raycast de entidades
        AABB searchBox = entity.getBoundingBox()
            .expandTowards(viewVector.scale(maxRange))
            .inflate(1.0D, 1.0D, 1.0D);
        
        // Only non-spectator, pickable entities within the squared block distance qualify. The
        // search box is the entity box swept along the ray plus one block on every side.
        EntityHitResult entityHitResult = ProjectileUtil.getEntityHitResult(
            entity, cameraEyePos, endPos, searchBox,
            e -> !e.isSpectator() && e.isPickable(),
            distanceToBlock
        );
        
        // Atualiza hitResult e crosshairPickEntity. An entity past attack reach is not picked,
        // as the server would refuse the attack.
        this.minecraft.hitResult = entityHitResult != null
            && entityHitResult.getLocation().distanceToSqr(cameraEyePos) <= maxAttackRange * maxAttackRange
            && (entityHitResult.getLocation().distanceToSqr(cameraEyePos) < distanceToBlock || hitResult.getType() == HitResult.Type.MISS)
            ? entityHitResult : hitResult;
        
        // crosshairPickEntity must follow hitResult. Otherwise it keeps an entity the new ray no
        // longer hits.
        if (this.minecraft.hitResult instanceof EntityHitResult ehr) {
            this.minecraft.crosshairPickEntity = ehr.getEntity();
        } else {
            this.minecraft.crosshairPickEntity = null;
        }
    }
}
