// Stand-in for Minecraft's GameRenderer: crosshair picking, the camera and drawing the open screen.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.common.NeoForge;

public class GameRenderer {
    final Minecraft minecraft;
    private final Camera mainCamera = new Camera();

    public GameRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public Camera getMainCamera() {
        return mainCamera;
    }

    /**
     * One frame: picks what the crosshair is on, sets up the camera and fires
     * ViewportEvent.ComputeCameraAngles, then draws the open screen at the cursor. Returns what the
     * screen drew, or null with no screen open.
     */
    public GuiGraphics render(float partialTick) {
        pick(partialTick);
        Entity cameraEntity = minecraft.getCameraEntity();
        if (minecraft.level != null && cameraEntity != null) {
            mainCamera.setup(minecraft.level, cameraEntity, false, false, partialTick);
            NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeCameraAngles(this, mainCamera, partialTick,
                    mainCamera.getYRot(), mainCamera.getXRot(), 0.0F));
        }
        if (minecraft.screen == null) {
            return null;
        }
        GuiGraphics guiGraphics = new GuiGraphics();
        minecraft.screen.render(guiGraphics, (int) minecraft.mouseHandler.guiX(), (int) minecraft.mouseHandler.guiY(), partialTick);
        return guiGraphics;
    }

    /** Sets hitResult to the nearest block or entity along the camera entity's look, within reach. */
    public void pick(float partialTick) {
        Entity entity = minecraft.getCameraEntity();
        if (entity == null || minecraft.level == null || minecraft.player == null) {
            return;
        }
        double blockRange = minecraft.player.blockInteractionRange();
        double entityRange = minecraft.player.entityInteractionRange();
        double range = Math.max(blockRange, entityRange);
        Vec3 eye = entity.getEyePosition();
        Vec3 view = entity.getViewVector(partialTick);
        Vec3 end = eye.add(view.scale(range));
        HitResult blockHit = minecraft.level.clip(new ClipContext(eye, end, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, entity));
        double limit = Math.min(blockHit.getLocation().distanceToSqr(eye), entityRange * entityRange);
        AABB searchBox = entity.getBoundingBox().expandTowards(view.scale(range)).inflate(1.0D, 1.0D, 1.0D);
        EntityHitResult entityHit = ProjectileUtil.getEntityHitResult(entity, eye, end, searchBox,
                e -> !e.isSpectator() && e.isPickable(), limit);
        minecraft.hitResult = entityHit != null ? entityHit : blockHit;
        minecraft.crosshairPickEntity = entityHit != null ? entityHit.getEntity() : null;
    }
}
