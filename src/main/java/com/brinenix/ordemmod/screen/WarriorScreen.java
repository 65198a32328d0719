/*
 * Client screen for the combat class page of the same skill book, with the farmer page to the left
 * and the archer page to the right. It centres one panel from its texture sheet and shows hover
 * arrows plus a join or leave button. When the player holds the warrior class, it adds an XP bar,
 * a spare-point badge and the owned nodes of an eight-node tree. The constructor and refresh()
 * cache the player's class and warrior data in two fields. Render, click handling and tooltips all
 * read those fields, and each rebuilds the panel origin from the window size. A click either opens
 * another screen or sends a payload to the server.
 */
package com.brinenix.ordemmod.screen;

import com.brinenix.ordemmod.attachment.PlayerClassData;
import com.brinenix.ordemmod.classes.RPGClass;
import com.brinenix.ordemmod.classes.WarriorClass;
import com.brinenix.ordemmod.network.AddSkillPayload;
import com.brinenix.ordemmod.network.ClassChangePayload;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Every hit box and sprite position is written as an offset from the panel origin, and the three
 * methods repeat them, so a layout change needs edits in render, mouseClicked and renderTooltips.
 */
public class WarriorScreen extends Screen {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("ordemmod", "textures/gui/warriorscreen.png");

    /**
     * Panel size inside the sheet; the 512 by 512 texture size is passed to every blit so the u
     * and v values address the full image.
     */
    private final int imageWidth = 227;
    private final int imageHeight = 253;
    private final int textureWidth = 512;
    private final int textureHeight = 512;

    /**
     * Left null when no client player existed at the last read; a null currentClass hides both
     * class buttons and the tree.
     */
    private WarriorClass playerClass;
    private RPGClass currentClass;

    public WarriorScreen() {
        super(Component.translatable("screen.ordemmod.warrior.title"));
        refreshData();
    }

    /**
     * Public reload of both fields; otherwise the screen keeps what it read in the constructor.
     */
    public void refresh() { this.refreshData(); }

    private void refreshData() {
        if (Minecraft.getInstance().player != null) {
            PlayerClassData data = PlayerClassData.get(Minecraft.getInstance().player);
            this.currentClass = data.getRPGClass();
            this.playerClass = data.getWarriorClass();
        }
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        // Base rendering runs before the panel so everything below is drawn on top of it.
        super.render(guiGraphics, mouseX, mouseY, partialTicks);

        // Centres the panel; a 427 by 353 window puts the origin at (100, 50).
        int x = (this.width - imageWidth) / 2;
        int y = (this.height - imageHeight) / 2;

        // Fundo
        guiGraphics.blit(TEXTURE, x, y, 0, 0, imageWidth, imageHeight, textureWidth, textureHeight);

        // Seta Volta (Farmer)
        if (isMouseOver(mouseX, mouseY, x + 25, y + 23, x + 25 + 18, y + 23 + 10)) {
            // Copies the 18 by 10 highlight at u 227, v 33 while the cursor is over the left
            // arrow.
            guiGraphics.blit(TEXTURE, x + 25, y + 23, 227, 33, 18, 10, textureWidth, textureHeight);
        }
        // Seta Frente (Archer)
        if (isMouseOver(mouseX, mouseY, x + 192, y + 23, x + 192 + 18, y + 23 + 10)) {
            guiGraphics.blit(TEXTURE, x + 192, y + 23, 227, 23, 18, 10, textureWidth, textureHeight);
        }

        // The join button only appears for a player with no class, and hovering shifts its sprite
        // from u 227 to u 241.
        if (currentClass == RPGClass.NONE) {
            int btnX = x + 109; int btnY = y + 221;
            int u = isMouseOver(mouseX, mouseY, btnX, btnY, btnX + 14, btnY + 13) ? 241 : 227;
            guiGraphics.blit(TEXTURE, btnX, btnY, u, 235, 14, 13, textureWidth, textureHeight);
        }
        else if (currentClass == RPGClass.WARRIOR) {
            // Botão Leave
            int btnX = x + 189; int btnY = y + 197;
            int u = isMouseOver(mouseX, mouseY, btnX, btnY, btnX + 13, btnY + 13) ? 241 : 227;
            // The hover check uses a 13 pixel width while the sprite is 14 wide, matching the
            // click box in mouseClicked.
            guiGraphics.blit(TEXTURE, btnX, btnY, u, 222, 14, 13, textureWidth, textureHeight);

            if (playerClass != null) {
                // Barra XP
                float ratio = playerClass.getXpRequired() <= 0 ? 0 : (float)playerClass.getXp() / playerClass.getXpRequired();
                // The fraction is zero when the requirement is zero or less and is capped at 1; 45
                // of 90 XP gives 0.5 and a 64 pixel bar.
                int barWidth = (int)(129 * Math.min(1.0f, ratio));
                if (barWidth > 0) guiGraphics.blit(TEXTURE, x + 50, y + 49, 50, 254, barWidth, 5, textureWidth, textureHeight);

                // Pontos de Skill
                int points = playerClass.getLevel() - playerClass.getSkills().size();
                // The badge only shows when points are left; level 4 with one skill gives 3 points
                // and reads the cell at u 76.
                if (points > 0) {
                    int uPoints = 50 + (13 * (points - 1));
                    guiGraphics.blit(TEXTURE, x + 110, y + 198, uPoints, 260, 13, 11, textureWidth, textureHeight);
                }

                List<Integer> skills = playerClass.getSkills();

                // --- LÓGICA DE DESENHO DA ÁRVORE ---

                if (skills.contains(1)) guiGraphics.blit(TEXTURE, x + 104, y + 157, 275, 84, 24, 24, textureWidth, textureHeight);

                if (skills.contains(2)) guiGraphics.blit(TEXTURE, x + 104, y + 126, 275, 57, 24, 24, textureWidth, textureHeight);

                if (skills.contains(3)) guiGraphics.blit(TEXTURE, x + 72, y + 125, 246, 1, 26, 26, textureWidth, textureHeight);

                if (skills.contains(4)) guiGraphics.blit(TEXTURE, x + 134, y + 125, 274, 1, 26, 26, textureWidth, textureHeight);

                if (skills.contains(5)) guiGraphics.blit(TEXTURE, x + 104, y + 95, 275, 30, 24, 24, textureWidth, textureHeight);

                if (skills.contains(6)) guiGraphics.blit(TEXTURE, x + 72, y + 94, 246, 29, 26, 26, textureWidth, textureHeight);

                if (skills.contains(7)) guiGraphics.blit(TEXTURE, x + 134, y + 94, 246, 57, 26, 26, textureWidth, textureHeight);

                if (skills.contains(8)) guiGraphics.blit(TEXTURE, x + 103, y + 63, 246, 85, 26, 26, textureWidth, textureHeight);

            }
        }

        // Title centred with a 4 pixel shift right; the subtitle sits 13 pixels lower with a 5
        // pixel shift.
        int titleX = x + (imageWidth / 2) + 4 - (this.font.width(this.title) / 2);
        guiGraphics.drawString(this.font, this.title, titleX, y + 15, 0x000000, false);
        Component typeText = Component.translatable("screen.ordemmod.class.combat");
        int typeX = x + (imageWidth / 2) - (this.font.width(typeText) / 2) + 5;
        guiGraphics.drawString(this.font, typeText, typeX, y + 28, 0x404040, false);

        // Tooltips come last so they cover the tree and text.
        renderTooltips(guiGraphics, x, y, mouseX, mouseY);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Same origin as render, so click boxes match the drawn widgets.
        int x = (this.width - imageWidth) / 2;
        int y = (this.height - imageHeight) / 2;

        if (isMouseOver(mouseX, mouseY, x + 25, y + 23, x + 25 + 18, y + 23 + 10)) {
            // The arrow opens a fresh screen, which reads the class data again in its constructor.
            if (this.minecraft != null) this.minecraft.setScreen(new FarmerScreen());
            return true;
        }
        if (isMouseOver(mouseX, mouseY, x + 192, y + 23, x + 192 + 18, y + 23 + 10)) {
            if (this.minecraft != null) this.minecraft.setScreen(new ArcherScreen());
            return true;
        }

        if (currentClass == RPGClass.NONE) {
            if (isMouseOver(mouseX, mouseY, x + 109, y + 221, x + 109 + 14, y + 221 + 13)) {
                // Only requests the class; the cached currentClass is not changed here.
                PacketDistributor.sendToServer(new ClassChangePayload("WARRIOR"));
                return true;
            }
        } else if (currentClass == RPGClass.WARRIOR && playerClass != null) {
            if (isMouseOver(mouseX, mouseY, x + 189, y + 197, x + 189 + 13, y + 197 + 13)) {
                PacketDistributor.sendToServer(new ClassChangePayload("NONE"));
                return true;
            }

            // Recomputed per click; with zero or fewer spare points the tree ignores the click and
            // it falls through to the base handler.
            int points = playerClass.getLevel() - playerClass.getSkills().size();
            List<Integer> skills = playerClass.getSkills();

            if (points > 0) {
                // LVL1 -> (Start: 104, 157)
                if (isMouseOver(mouseX, mouseY, x + 104, y + 157, x + 128, y + 181)) {
                    // The root needs nothing; 2 needs 1, then 3, 4 and 5 each need 2, and 6, 7 and
                    // 8 each need 5.
                    tryBuy(1);
                }

                // LVL2 (Acima do 1)
                else if (isMouseOver(mouseX, mouseY, x + 104, y + 126, x + 128, y + 150)) {
                    if (skills.contains(1)) tryBuy(2);
                }

                // LVL3 (Esquerda do 2)
                else if (isMouseOver(mouseX, mouseY, x + 72, y + 125, x + 98, y + 151)) {
                    if (skills.contains(2)) tryBuy(3);
                }

                // LVL4 (Direita do 2)
                else if (isMouseOver(mouseX, mouseY, x + 134, y + 125, x + 160, y + 151)) {
                    if (skills.contains(2)) tryBuy(4);
                }

                // LVL5 (Acima do 2)
                else if (isMouseOver(mouseX, mouseY, x + 104, y + 95, x + 128, y + 119)) {
                    if (skills.contains(2)) tryBuy(5);
                }

                // LVL6 (Esquerda do 5)
                else if (isMouseOver(mouseX, mouseY, x + 72, y + 94, x + 98, y + 120)) {
                    if (skills.contains(5)) tryBuy(6);
                }

                // LVL7 (Direita do 5)
                else if (isMouseOver(mouseX, mouseY, x + 134, y + 94, x + 160, y + 120)) {
                    if (skills.contains(5)) tryBuy(7);
                }

                // LVL8 (Acima do 5)
                else if (isMouseOver(mouseX, mouseY, x + 103, y + 63, x + 129, y + 89)) {
                    if (skills.contains(5)) tryBuy(8);
                }
            }
        }
        // Tree clicks are not reported as handled, whether or not a request was sent.
        return super.mouseClicked(mouseX, mouseY, button);
    }

    /**
     * Sends nothing for a skill already owned; the reply is not awaited, and this screen's fields
     * change only through refreshData.
     */
    private void tryBuy(int id) {
        if (!playerClass.getSkills().contains(id)) {
            PacketDistributor.sendToServer(new AddSkillPayload("WARRIOR", id));
        }
    }

    /**
     * Same boxes as the tree clicks, but a skill tooltip shows for any node regardless of
     * ownership or spare points.
     */
    private void renderTooltips(GuiGraphics guiGraphics, int x, int y, int mouseX, int mouseY) {
        if (currentClass == RPGClass.NONE) {
            if (isMouseOver(mouseX, mouseY, x + 109, y + 221, x + 109 + 14, y + 221 + 13)) {
                guiGraphics.renderTooltip(this.font, Component.translatable("screen.ordemmod.class.choose"), mouseX, mouseY);
            }
        } else if (currentClass == RPGClass.WARRIOR) {
            if (isMouseOver(mouseX, mouseY, x + 189, y + 197, x + 189 + 13, y + 197 + 13)) {
                guiGraphics.renderTooltip(this.font, Component.translatable("screen.ordemmod.class.leave"), mouseX, mouseY);
            }
            if (isMouseOver(mouseX, mouseY, x + 104, y + 157, x + 128, y + 181)) {
                guiGraphics.renderTooltip(this.font, Component.translatable("screen.ordemmod.warrior.skill1"), mouseX, mouseY);
            } else if (isMouseOver(mouseX, mouseY, x + 104, y + 126, x + 128, y + 150)) {
                guiGraphics.renderTooltip(this.font, Component.translatable("screen.ordemmod.warrior.skill2"), mouseX, mouseY);
            } else if (isMouseOver(mouseX, mouseY, x + 72, y + 125, x + 98, y + 151)) {
                guiGraphics.renderTooltip(this.font, Component.translatable("screen.ordemmod.warrior.skill3"), mouseX, mouseY);
            } else if (isMouseOver(mouseX, mouseY, x + 134, y + 125, x + 160, y + 151)) {
                guiGraphics.renderTooltip(this.font, Component.translatable("screen.ordemmod.warrior.skill4"), mouseX, mouseY);
            } else if (isMouseOver(mouseX, mouseY, x + 104, y + 95, x + 128, y + 119)) {
                guiGraphics.renderTooltip(this.font, Component.translatable("screen.ordemmod.warrior.skill5"), mouseX, mouseY);
            } else if (isMouseOver(mouseX, mouseY, x + 72, y + 94, x + 98, y + 120)) {
                guiGraphics.renderTooltip(this.font, Component.translatable("screen.ordemmod.warrior.skill6"), mouseX, mouseY);
            } else if (isMouseOver(mouseX, mouseY, x + 134, y + 94, x + 160, y + 120)) {
                guiGraphics.renderTooltip(this.font, Component.translatable("screen.ordemmod.warrior.skill7"), mouseX, mouseY);
            } else if (isMouseOver(mouseX, mouseY, x + 103, y + 63, x + 129, y + 89)) {
                guiGraphics.renderTooltip(this.font, Component.translatable("screen.ordemmod.warrior.skill8"), mouseX, mouseY);
            }
        }
    }

    /**
     * Inclusive bounds on all sides, so the 24 pixel box from 104 to 128 covers 25 pixel columns.
     */
    private boolean isMouseOver(double mouseX, double mouseY, int x1, int y1, int x2, int y2) { return mouseX >= x1 && mouseX <= x2 && mouseY >= y1 && mouseY <= y2; }
    /**
     * Returning false lets the game keep running behind this screen in single player.
     */
    @Override public boolean isPauseScreen() { return false; }
}
