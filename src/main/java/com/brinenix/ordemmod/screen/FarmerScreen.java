/*
 * Client screen for one class page of a skill book. It draws a centred panel from one texture
 * sheet, hover highlights on two page arrows, and a join or leave button. Once the player holds
 * the farmer class it also shows an XP bar, a spare-point badge and the owned nodes of a nine-node
 * tree. The constructor and refresh() copy the player's class and farmer data into two fields,
 * which render, mouseClicked and renderTooltips all read while each recomputes the same panel
 * origin. Clicks never change local state: they switch screens or send a class-change or add-skill
 * payload to the server.
 */
package com.brinenix.ordemmod.screen;

import com.brinenix.ordemmod.attachment.PlayerClassData;
import com.brinenix.ordemmod.classes.FarmerClass;
import com.brinenix.ordemmod.classes.RPGClass;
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
 * Widget positions are offsets from the panel origin, and the same numbers are repeated in render,
 * mouseClicked and renderTooltips, so moving a widget means editing all three places.
 */
public class FarmerScreen extends Screen {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("ordemmod", "textures/gui/farmerscreen.png");

    /**
     * Size of the panel region at the top-left of the sheet; the texture size below is passed to
     * every blit so the u and v offsets map into a 512 by 512 image.
     */
    private final int imageWidth = 227;
    private final int imageHeight = 253;
    private final int textureWidth = 512;
    private final int textureHeight = 512;

    /**
     * Both stay null if no client player existed when they were last read; with currentClass null,
     * render draws only the panel, arrows and text, and only the arrows react to clicks.
     */
    private FarmerClass playerClass;
    private RPGClass currentClass;

    public FarmerScreen() {
        super(Component.translatable("screen.ordemmod.farmer.title"));
        refreshData();
    }

    /**
     * Public way to reload both fields; without a call here the screen keeps the values read at
     * construction.
     */
    public void refresh() { this.refreshData(); }

    private void refreshData() {
        if (Minecraft.getInstance().player != null) {
            PlayerClassData data = PlayerClassData.get(Minecraft.getInstance().player);
            this.currentClass = data.getRPGClass();
            this.playerClass = data.getFarmerClass();
        }
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        // The base render runs first so the panel, icons and text are painted over whatever it
        // draws.
        super.render(guiGraphics, mouseX, mouseY, partialTicks);

        // Centres the panel in the window; for a 427 by 353 window the origin is (100, 50), and
        // integer division drops any half pixel.
        int x = (this.width - imageWidth) / 2;
        int y = (this.height - imageHeight) / 2;

        guiGraphics.blit(TEXTURE, x, y, 0, 0, imageWidth, imageHeight, textureWidth, textureHeight);

        // Livro Arrow
        if (isMouseOver(mouseX, mouseY, x + 25, y + 23, x + 25 + 18, y + 23 + 10)) {
            // Hover highlight that copies an 18 by 10 sprite from u 227, v 33 over the left arrow;
            // the right arrow below reads v 23.
            guiGraphics.blit(TEXTURE, x + 25, y + 23, 227, 33, 18, 10, textureWidth, textureHeight);
        }
        // Warrior Arrow
        if (isMouseOver(mouseX, mouseY, x + 192, y + 23, x + 192 + 18, y + 23 + 10)) {
            guiGraphics.blit(TEXTURE, x + 192, y + 23, 227, 23, 18, 10, textureWidth, textureHeight);
        }

        // Only a player with no class sees the join button; its sprite moves from u 227 to u 241
        // while hovered.
        if (currentClass == RPGClass.NONE) {
            int btnX = x + 109; int btnY = y + 221;
            int u = isMouseOver(mouseX, mouseY, btnX, btnY, btnX + 14, btnY + 13) ? 241 : 227;
            guiGraphics.blit(TEXTURE, btnX, btnY, u, 235, 14, 13, textureWidth, textureHeight);

        } else if (currentClass == RPGClass.FARMER) {
            // Leave button for a player already in this class, using the same hover swap but at v
            // 222.
            int btnX = x + 189; int btnY = y + 197;
            int u = isMouseOver(mouseX, mouseY, btnX, btnY, btnX + 13, btnY + 13) ? 241 : 227;
            guiGraphics.blit(TEXTURE, btnX, btnY, u, 222, 14, 13, textureWidth, textureHeight);

            if (playerClass != null) {
                // The XP fraction is guarded against a zero or negative requirement, then capped
                // at 1 so the bar never exceeds 129 pixels; 30 of 120 XP gives 0.25 and a 32 pixel
                // bar.
                float ratio = playerClass.getXpRequired() <= 0 ? 0 : (float)playerClass.getXp() / playerClass.getXpRequired();
                int barWidth = (int)(129 * Math.min(1.0f, ratio));
                if (barWidth > 0) guiGraphics.blit(TEXTURE, x + 50, y + 49, 50, 254, barWidth, 5, textureWidth, textureHeight);

                // Unspent points are one per level minus skills owned; level 3 with one skill
                // gives 2, and the badge is taken from a strip of 13 pixel cells, so 2 points
                // reads u 63.
                int points = playerClass.getLevel() - playerClass.getSkills().size();
                if (points > 0) {
                    int uPoints = 50 + (13 * (points - 1));
                    guiGraphics.blit(TEXTURE, x + 110, y + 198, uPoints, 260, 13, 11, textureWidth, textureHeight);
                }

                List<Integer> skills = playerClass.getSkills();

                // Each owned skill id from 1 to 9 overlays its lit icon; ids outside that range
                // draw nothing.
                if (skills.contains(1)) guiGraphics.blit(TEXTURE, x + 63, y + 135, 275, 3, 24, 24, textureWidth, textureHeight);

                if (skills.contains(2)) guiGraphics.blit(TEXTURE, x + 91, y + 134, 246, 1, 26, 26, textureWidth, textureHeight);

                if (skills.contains(3)) guiGraphics.blit(TEXTURE, x + 63, y + 108, 275, 30, 24, 24, textureWidth, textureHeight);

                if (skills.contains(4)) guiGraphics.blit(TEXTURE, x + 92, y + 108, 275, 57, 24, 24, textureWidth, textureHeight);

                if (skills.contains(5)) guiGraphics.blit(TEXTURE, x + 120, y + 107, 246, 29, 26, 26, textureWidth, textureHeight);

                if (skills.contains(6)) guiGraphics.blit(TEXTURE, x + 63, y + 81, 275, 84, 24, 24, textureWidth, textureHeight);

                if (skills.contains(7)) guiGraphics.blit(TEXTURE, x + 92, y + 81, 247, 84, 24, 24, textureWidth, textureHeight);

                if (skills.contains(8)) guiGraphics.blit(TEXTURE, x + 121, y + 81, 275, 111, 24, 24, textureWidth, textureHeight);

                if (skills.contains(9)) guiGraphics.blit(TEXTURE, x + 149, y + 80, 246, 57, 26, 26, textureWidth, textureHeight);

            }
        }

        // Title centred on the panel with a 4 pixel shift right; the subtitle below uses a 5 pixel
        // shift.
        int titleX = x + (imageWidth / 2) + 4 - (this.font.width(this.title) / 2);
        guiGraphics.drawString(this.font, this.title, titleX, y + 15, 0x000000, false);

        Component typeText = Component.translatable("screen.ordemmod.class.extraction");
        int typeX = x + (imageWidth / 2) - (this.font.width(typeText) / 2) + 5;
        guiGraphics.drawString(this.font, typeText, typeX, y + 28, 0x404040, false);

        // Tooltips are drawn last so they sit above the panel and the tree.
        renderTooltips(guiGraphics, x, y, mouseX, mouseY);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Same origin formula as render, so hit boxes line up with what was drawn.
        int x = (this.width - imageWidth) / 2;
        int y = (this.height - imageHeight) / 2;

        // Page arrows are checked first and consume the click even when no client instance is set.
        if (isMouseOver(mouseX, mouseY, x + 25, y + 23, x + 25 + 18, y + 23 + 10)) {
            if (this.minecraft != null) this.minecraft.setScreen(new ClassBookScreen());
            return true;
        }
        if (isMouseOver(mouseX, mouseY, x + 192, y + 23, x + 192 + 18, y + 23 + 10)) {
            if (this.minecraft != null) this.minecraft.setScreen(new WarriorScreen());
            return true;
        }

        if (currentClass == RPGClass.NONE) {
            if (isMouseOver(mouseX, mouseY, x + 109, y + 221, x + 109 + 14, y + 221 + 13)) {
                // Only asks the server to join; currentClass is not changed here.
                PacketDistributor.sendToServer(new ClassChangePayload("FARMER"));
                return true;
            }
        } else if (currentClass == RPGClass.FARMER && playerClass != null) {
            if (isMouseOver(mouseX, mouseY, x + 189, y + 197, x + 189 + 13, y + 197 + 13)) {
                PacketDistributor.sendToServer(new ClassChangePayload("NONE"));
                return true;
            }

            // Same spare-point count as render; with zero or fewer points a click on the tree
            // sends nothing and falls through to the base handler.
            int points = playerClass.getLevel() - playerClass.getSkills().size();
            List<Integer> skills = playerClass.getSkills();

            if (points > 0) {
                // Cada skill exige a skill anterior da árvore
                if (isMouseOver(mouseX, mouseY, x + 63, y + 135, x + 87, y + 159)) {
                    // Skill 1 is the root and needs nothing; the chain is 1 to 2, 1 to 3, 3 to 4
                    // to 5, and 3 to 6 to 7 to 8 to 9.
                    tryBuy(1);
                }
                else if (isMouseOver(mouseX, mouseY, x + 91, y + 134, x + 117, y + 160)) {
                    if (skills.contains(1)) tryBuy(2);
                }
                else if (isMouseOver(mouseX, mouseY, x + 63, y + 108, x + 87, y + 132)) {
                    if (skills.contains(1)) tryBuy(3);
                }
                else if (isMouseOver(mouseX, mouseY, x + 92, y + 108, x + 116, y + 132)) {
                    if (skills.contains(3)) tryBuy(4);
                }
                else if (isMouseOver(mouseX, mouseY, x + 120, y + 107, x + 146, y + 133)) {
                    if (skills.contains(4)) tryBuy(5);
                }
                else if (isMouseOver(mouseX, mouseY, x + 63, y + 81, x + 87, y + 105)) {
                    if (skills.contains(3)) tryBuy(6);
                }
                else if (isMouseOver(mouseX, mouseY, x + 92, y + 81, x + 116, y + 105)) {
                    if (skills.contains(6)) tryBuy(7);
                }

                else if (isMouseOver(mouseX, mouseY, x + 121, y + 81, x + 145, y + 105)) {
                    if (skills.contains(7)) tryBuy(8);
                }

                else if (isMouseOver(mouseX, mouseY, x + 149, y + 80, x + 175, y + 106)) {
                    if (skills.contains(8)) tryBuy(9);
                }
            }
        }
        // Tree clicks, whether or not they sent a request, are not reported as handled and reach
        // the base screen handler.
        return super.mouseClicked(mouseX, mouseY, button);
    }

    /**
     * Skips a request for a skill already owned; the reply is not awaited here, and this screen's
     * fields change only through refreshData.
     */
    private void tryBuy(int id) {
        if (!playerClass.getSkills().contains(id)) {
            PacketDistributor.sendToServer(new AddSkillPayload("FARMER", id));
        }
    }

    /**
     * Uses the same hit boxes as the tree clicks, but a skill tooltip shows for every node
     * regardless of what the player owns or can afford.
     */
    private void renderTooltips(GuiGraphics guiGraphics, int x, int y, int mouseX, int mouseY) {
        if (currentClass == RPGClass.NONE) {
            if (isMouseOver(mouseX, mouseY, x + 109, y + 221, x + 109 + 14, y + 221 + 13)) {
                guiGraphics.renderTooltip(this.font, Component.translatable("screen.ordemmod.class.choose"), mouseX, mouseY);
            }
        } else if (currentClass == RPGClass.FARMER) {
            if (isMouseOver(mouseX, mouseY, x + 189, y + 197, x + 189 + 13, y + 197 + 13)) {
                guiGraphics.renderTooltip(this.font, Component.translatable("screen.ordemmod.class.leave"), mouseX, mouseY);
            }

            if (isMouseOver(mouseX, mouseY, x + 63, y + 135, x + 63 + 24, y + 135 + 24)) {
                guiGraphics.renderTooltip(this.font, Component.translatable("screen.ordemmod.farmer.skill1"), mouseX, mouseY);
            } else if (isMouseOver(mouseX, mouseY, x + 91, y + 134, x + 117, y + 160)) {
                guiGraphics.renderTooltip(this.font, Component.translatable("screen.ordemmod.farmer.skill2"), mouseX, mouseY);
            } else if (isMouseOver(mouseX, mouseY, x + 63, y + 108, x + 87, y + 132)) {
                guiGraphics.renderTooltip(this.font, Component.translatable("screen.ordemmod.farmer.skill3"), mouseX, mouseY);
            } else if (isMouseOver(mouseX, mouseY, x + 92, y + 108, x + 116, y + 132)) {
                guiGraphics.renderTooltip(this.font, Component.translatable("screen.ordemmod.farmer.skill4"), mouseX, mouseY);
            } else if (isMouseOver(mouseX, mouseY, x + 120, y + 107, x + 146, y + 133)) {
                guiGraphics.renderTooltip(this.font, Component.translatable("screen.ordemmod.farmer.skill5"), mouseX, mouseY);
            } else if (isMouseOver(mouseX, mouseY, x + 63, y + 81, x + 87, y + 105)) {
                guiGraphics.renderTooltip(this.font, Component.translatable("screen.ordemmod.farmer.skill6"), mouseX, mouseY);
            } else if (isMouseOver(mouseX, mouseY, x + 92, y + 81, x + 116, y + 105)) {
                guiGraphics.renderTooltip(this.font, Component.translatable("screen.ordemmod.farmer.skill7"), mouseX, mouseY);
            }
            else if (isMouseOver(mouseX, mouseY, x + 121, y + 81, x + 145, y + 105)) {
                guiGraphics.renderTooltip(this.font, Component.translatable("screen.ordemmod.farmer.skill8"), mouseX, mouseY);
            }
            else if (isMouseOver(mouseX, mouseY, x + 149, y + 80, x + 175, y + 106)) {
                guiGraphics.renderTooltip(this.font, Component.translatable("screen.ordemmod.farmer.skill9"), mouseX, mouseY);
            }
        }
    }

    /**
     * Bounds are inclusive on every side, so a box from 109 to 123 covers 15 pixel columns.
     */
    private boolean isMouseOver(double mouseX, double mouseY, int x1, int y1, int x2, int y2) { return mouseX >= x1 && mouseX <= x2 && mouseY >= y1 && mouseY <= y2; }
    /**
     * Returning false keeps the game running behind the screen in single player.
     */
    @Override public boolean isPauseScreen() { return false; }
}
