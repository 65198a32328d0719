/*
 * Draws the horse's health, speed and jump values across the top of the horse inventory screen
 * after its background is rendered. This happens only for the local player whose RPG class is
 * farmer and whose farmer skill set contains 7. Each value is turned into an integer and drawn as
 * a 9x9 icon followed by its number. Each next icon is placed after the measured width of the
 * previous text, so the row grows to fit longer numbers.
 */
package com.brinenix.ordemmod.mixin;

import com.brinenix.ordemmod.attachment.PlayerClassData;
import com.brinenix.ordemmod.classes.FarmerClass;
import com.brinenix.ordemmod.classes.RPGClass;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.HorseInventoryScreen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(HorseInventoryScreen.class)
public abstract class HorseInventoryScreenMixin {

    /**
     * Shadowed field that gives direct access to the horse this screen is showing.
     */
    @Shadow private AbstractHorse horse;

    private static final ResourceLocation LIFE_ICON = ResourceLocation.fromNamespaceAndPath("ordemmod", "textures/icon/horse_life.png");
    private static final ResourceLocation SPEED_ICON = ResourceLocation.fromNamespaceAndPath("ordemmod", "textures/icon/horse_speed.png");
    private static final ResourceLocation JUMP_ICON = ResourceLocation.fromNamespaceAndPath("ordemmod", "textures/icon/horse_jump.png");

    /**
     * Runs at the end of renderBg, so the icons are drawn over the finished background.
     */
    @Inject(method = "renderBg", at = @At("TAIL"))
    private void renderHorseStats(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY, CallbackInfo ci) {
        Player player = Minecraft.getInstance().player;
        if (player == null) return;

        PlayerClassData data = PlayerClassData.get(player);
        if (data == null || data.getRPGClass() != RPGClass.FARMER) return;
        
        // Verifica se possui a skill
        FarmerClass farmerClass = data.getFarmerClass();
        // A missing farmer class or a missing skill 7 hides the stats.
        if (farmerClass == null || !farmerClass.getSkills().contains(7)) return;

        Font font = Minecraft.getInstance().font;
        HorseInventoryScreen screen = (HorseInventoryScreen)(Object)this;
        // Recomputes the centred 176x166 panel origin. Example: a screen 427 wide gives (427 -
        // 176) / 2 = 125.
        int leftPos = (screen.width - 176) / 2;
        int topPos = (screen.height - 166) / 2;

        // Valores na ordem (Life, Speed, Jump)
        
        // 1º Life: Vida atual do cavalo (valor inteiro)
        int currentLife = (int) Math.ceil(this.horse.getHealth());
        // ceil rounds partial health up, so 14.2 shows as 15.
        String healthStr = String.valueOf(currentLife);

        // 2º Speed: Velocidade escalada para exibição
        double speed = this.horse.getAttributeValue(Attributes.MOVEMENT_SPEED);
        // Movement speed is multiplied by 296.3 and rounded. Example: 0.225 gives 66.67, which
        // shows as 67.
        int speedInt = (int) Math.round(speed * 296.3);
        String speedStr = String.valueOf(speedInt);

        // 3º Jump: Força do pulo escalada para exibição
        double jump = this.horse.getAttributeValue(Attributes.JUMP_STRENGTH);
        // Jump strength is multiplied by 100 and rounded. Example: 0.7 shows as 70.
        int jumpInt = (int) Math.round(jump * 100.0);
        String jumpStr = String.valueOf(jumpInt);

        // Dimensões do ícone: 9x9
        int size = 9;
        // Posição inicial X (começando em 80 do GUI)
        int startX = leftPos + 80;
        // Icons start at topPos + 6, while the text is drawn at topPos + 7, one pixel lower.
        int y = topPos + 6;
        // The last drawString argument, false, draws the text without a shadow.
        int textColor = 0x404040; // Cor padrão do título do inventário

        // 1. Desenha Life (primeiro item de status)
        guiGraphics.blit(LIFE_ICON, startX, y, 0.0F, 0.0F, size, size, size, size);
        guiGraphics.drawString(font, healthStr, startX + size + 2, topPos + 7, textColor, false);
        // Advances by icon width 9, gap 2, the text width and 5 pixels of spacing. Example: "20"
        // at width 11 moves the next icon 27 pixels right.
        startX += (size + 2) + font.width(healthStr) + 5;

        // 2. Desenha Speed (segundo item)
        guiGraphics.blit(SPEED_ICON, startX, y, 0.0F, 0.0F, size, size, size, size);
        guiGraphics.drawString(font, speedStr, startX + size + 2, topPos + 7, textColor, false);
        startX += (size + 2) + font.width(speedStr) + 5;

        // 3. Desenha Jump (terceiro item)
        guiGraphics.blit(JUMP_ICON, startX, y, 0.0F, 0.0F, size, size, size, size);
        guiGraphics.drawString(font, jumpStr, startX + size + 2, topPos + 7, textColor, false);
    }
}
