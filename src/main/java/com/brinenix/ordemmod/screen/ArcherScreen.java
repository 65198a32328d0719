/*
 * Client screen for the archer class panel that sends class-change and skill-purchase requests to
 * the server. refreshData reads the player's current class and archer progress from
 * PlayerClassData, once at construction and again whenever refresh is called. It caches them in
 * two fields that render, mouseClicked and renderTooltips all branch on. With no class it offers a
 * choose button; with the archer class it shows a leave button, an XP bar, a skill-point icon and
 * a nine-skill tree. Clicks only send payloads, and the cached fields change only when refreshData
 * runs again.
 */
package com.brinenix.ordemmod.screen;

import com.brinenix.ordemmod.classes.ArcherClass;
import com.brinenix.ordemmod.classes.RPGClass;
import com.brinenix.ordemmod.network.AddSkillPayload;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.PacketDistributor;

public class ArcherScreen extends Screen {
    /**
     * One 512x512 sheet holds the 227x253 background at its top-left and the hover, button, bar
     * and skill overlays to its right (u 227 and beyond) or below it (v 254 and beyond).
     */
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("ordemmod", "textures/gui/archerscreen.png");

    private final int imageWidth = 227;
    private final int imageHeight = 253;
    /**
     * Passed to every blit so UV offsets are read against the real 512x512 sheet rather than a
     * 256x256 default.
     */
    private final int textureWidth = 512;
    private final int textureHeight = 512;

    /**
     * Both cached fields stay null if no client player existed at construction; render then
     * matches neither state branch and draws only the background, arrow hovers and text.
     */
    private ArcherClass playerClass;
    private RPGClass currentClass;

    public ArcherScreen() {
        super(Component.translatable("screen.ordemmod.archer.title"));
        this.refreshData();
    }

    /**
     * The screen never re-reads player data by itself, so without a call here the tree keeps
     * showing the state from when it opened or was last refreshed.
     */
    public void refresh() {
        this.refreshData();
    }

    private void refreshData() {
        // With no player the fields keep their previous values instead of being cleared.
        if (net.minecraft.client.Minecraft.getInstance().player != null) {
            com.brinenix.ordemmod.attachment.PlayerClassData data =
                    com.brinenix.ordemmod.attachment.PlayerClassData.get(net.minecraft.client.Minecraft.getInstance().player);

            this.currentClass = data.getRPGClass();
            this.playerClass = data.getArcherClass();
        }
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        // Drawing starts with super.render, and each later blit lands on top of the earlier ones,
        // so overlays must follow the background.
        super.render(guiGraphics, mouseX, mouseY, partialTicks);

        // Centers the panel, e.g. a 427-wide window gives x = (427 - 227) / 2 = 100; mouseClicked
        // repeats this so hit areas line up.
        int x = (width - imageWidth) / 2;
        int y = (height - imageHeight) / 2;

        // 1. DRAW BACKGROUND
        guiGraphics.blit(TEXTURE, x, y, 0, 0, imageWidth, imageHeight, textureWidth, textureHeight);

        // Left arrow hover (Coordinates: 25, 23 >>> 43, 33)
        if (isMouseOver(mouseX, mouseY, x + 25, y + 23, x + 43, y + 33)) {
            // The hovered left arrow comes from v 33 on the sheet, the right arrow from v 23, both
            // in column u 227.
            guiGraphics.blit(TEXTURE, x + 25, y + 23, 227, 33, 18, 10, textureWidth, textureHeight);
        }

        // Right arrow hover (Coordinates: 192, 23 >>> 210, 33)
        if (isMouseOver(mouseX, mouseY, x + 192, y + 23, x + 210, y + 33)) {
            guiGraphics.blit(TEXTURE, x + 192, y + 23, 227, 23, 18, 10, textureWidth, textureHeight);
        }

        // ==========================================
        // STATE 1: NO CLASS (SELECT MENU)
        // ==========================================
        if (currentClass == RPGClass.NONE) {
            // Choose Button
            int btnX = x + 109;
            // Hover swaps the texture column from 227 to 241 while keeping row 235; the rectangle
            // matches the choose hit area in mouseClicked.
            int btnY = y + 221;
            int texX = 227;
            if (isMouseOver(mouseX, mouseY, btnX, btnY, btnX + 14, btnY + 13)) {
                texX = 241;
            }
            guiGraphics.blit(TEXTURE, btnX, btnY, texX, 235, 14, 13, textureWidth, textureHeight);
        }

        // ==========================================
        // STATE 2: ARCHER ACTIVE (SKILL TREE)
        // ==========================================
        else if (currentClass == RPGClass.ARCHER) {
            // Leave Button
            int btnX = x + 189;
            // The hover rectangle, 189..202 by 197..210, is the same one mouseClicked and
            // renderTooltips use for leaving.
            int btnY = y + 197;
            int texX = 227;
            if (isMouseOver(mouseX, mouseY, btnX, btnY, btnX + 13, btnY + 13)) {
                texX = 241;
            }
            guiGraphics.blit(TEXTURE, btnX, btnY, texX, 222, 14, 13, textureWidth, textureHeight);

            // Skilling Logic
            if (playerClass != null) {
                // XP Bar Logic
                float ratio = playerClass.getXpRequired() <= 0 ? 0 : (float)playerClass.getXp() / playerClass.getXpRequired();
                // A required XP of zero or less gives ratio 0, and the min clamps overflow so the
                // bar never passes 129 px; e.g. 30 of 120 XP gives 0.25, so (int) 32.25 = 32 px.
                int barWidth = (int) (129 * Math.min(1.0f, ratio));
                // A zero width skips the blit entirely.
                if (barWidth > 0) {
                    guiGraphics.blit(TEXTURE, x + 50, y + 49, 50, 254, barWidth, 5, textureWidth, textureHeight);
                }

                // Skill Points Icon Logic
                int points = playerClass.getLevel() - playerClass.getSkills().size();
                // Unspent points are the level minus the number of owned skills, e.g. level 3 with
                // one skill gives 2 points, and the icon is read from u = 50 + 13 * 1 = 63.
                if (points > 0) {
                    int u = 50 + (13 * (points - 1));
                    guiGraphics.blit(TEXTURE, x + 110, y + 198, u, 260, 13, 11, textureWidth, textureHeight);
                }

                // Paint Bought Skills
                List<Integer> skills = playerClass.getSkills();
                // Each owned id paints its lit icon over the background slot; these slot
                // rectangles are the same ones mouseClicked and renderTooltips test.
                if (skills.contains(1)) guiGraphics.blit(TEXTURE, x + 132, y + 148, 275, 30, 24, 24, textureWidth, textureHeight);
                if (skills.contains(2)) guiGraphics.blit(TEXTURE, x + 159, y + 147, 274, 1, 26, 26, textureWidth, textureHeight);
                if (skills.contains(3)) guiGraphics.blit(TEXTURE, x + 131, y + 118, 246, 1, 26, 26, textureWidth, textureHeight);

                if (skills.contains(4)) guiGraphics.blit(TEXTURE, x + 77, y + 127, 275, 84, 24, 24, textureWidth, textureHeight);
                if (skills.contains(5)) guiGraphics.blit(TEXTURE, x + 76, y + 155, 246, 57, 26, 26, textureWidth, textureHeight);
                if (skills.contains(6)) guiGraphics.blit(TEXTURE, x + 48, y + 126, 246, 29, 26, 26, textureWidth, textureHeight);

                if (skills.contains(7)) guiGraphics.blit(TEXTURE, x + 104, y + 97, 275, 57, 24, 24, textureWidth, textureHeight);

                // Skills 8 and 9 are drawn as a pair: owning either shows it lit and the other in
                // its locked art, and owning neither draws nothing over the background.
                if (skills.contains(8)) {
                    guiGraphics.blit(TEXTURE, x + 77, y + 64, 246, 113, 26, 26, textureWidth, textureHeight);
                    guiGraphics.blit(TEXTURE, x + 130, y + 64, 246, 141, 26, 26, textureWidth, textureHeight);
                } else if (skills.contains(9)) {
                    guiGraphics.blit(TEXTURE, x + 130, y + 64, 246, 85, 26, 26, textureWidth, textureHeight); // Unlocked skill 9
                    guiGraphics.blit(TEXTURE, x + 77, y + 64, 274, 113, 26, 26, textureWidth, textureHeight); // Locked skill 8
                }
            }
        }

        // Title and class label are centered on panel x 117 and 118 by subtracting half their
        // rendered width.
        int titleX = x + 117 - (font.width(this.title) / 2);
        guiGraphics.drawString(font, this.title, titleX, y + 15, 0x000000, false);
        Component typeText = Component.translatable("screen.ordemmod.class.combat");
        int typeX = x + 118 - (font.width(typeText) / 2);
        guiGraphics.drawString(font, typeText, typeX, y + 28, 0x404040, false);

        // Tooltips are drawn last so they sit above every panel layer.
        renderTooltips(guiGraphics, x, y, mouseX, mouseY);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        int x = (width - imageWidth) / 2;
        int y = (height - imageHeight) / 2;

        // Left arrow click: Archer to Warrior
        if (isMouseOver(mouseX, mouseY, x + 25, y + 23, x + 43, y + 33)) {
            // The arrow works in every class state and consumes the click.
            if (this.minecraft != null) this.minecraft.setScreen(new WarriorScreen());
            return true;
        }

        if (currentClass == RPGClass.NONE) {
            if (isMouseOver(mouseX, mouseY, x + 109, y + 221, x + 123, y + 234)) {
                // Only a request goes out; currentClass stays as it is until refresh is called.
                PacketDistributor.sendToServer(new com.brinenix.ordemmod.network.ClassChangePayload("ARCHER"));
                return true;
            }
        } else if (currentClass == RPGClass.ARCHER && playerClass != null) {
            // 1. Leave Class
            if (isMouseOver(mouseX, mouseY, x + 189, y + 197, x + 202, y + 210)) {
                PacketDistributor.sendToServer(new com.brinenix.ordemmod.network.ClassChangePayload("NONE"));
                return true;
            }

            // 2. Ability Upgrades
            int points = playerClass.getLevel() - playerClass.getSkills().size();
            List<Integer> skills = playerClass.getSkills();

            // With no points left, tree clicks fall through to the default handling below.
            if (points > 0) {
                // ROOT
                if (isMouseOver(mouseX, mouseY, x + 132, y + 148, x + 132 + 24, y + 148 + 24)) {
                    tryBuy(1);
                }
                // TIER 1
                else if (isMouseOver(mouseX, mouseY, x + 159, y + 147, x + 159 + 26, y + 147 + 26) && skills.contains(1)) {
                    tryBuy(2);
                }
                else if (isMouseOver(mouseX, mouseY, x + 131, y + 118, x + 131 + 26, y + 118 + 26) && skills.contains(1)) {
                    tryBuy(3);
                }
                // TIER 2
                else if (isMouseOver(mouseX, mouseY, x + 77, y + 127, x + 77 + 24, y + 127 + 24) && skills.contains(1)) {
                    tryBuy(4);
                }
                // TIER 3 (Left)
                else if (isMouseOver(mouseX, mouseY, x + 76, y + 155, x + 76 + 26, y + 155 + 26) && skills.contains(4)) {
                    tryBuy(5);
                }
                else if (isMouseOver(mouseX, mouseY, x + 48, y + 126, x + 48 + 26, y + 126 + 26) && skills.contains(4)) {
                    tryBuy(6);
                }
                // TIER 3 (Right)
                else if (isMouseOver(mouseX, mouseY, x + 104, y + 97, x + 104 + 24, y + 97 + 24) && skills.contains(4)) {
                    tryBuy(7);
                }
                // TIER 4 (skills 8 and 9 exclude each other)
                else if (isMouseOver(mouseX, mouseY, x + 77, y + 64, x + 77 + 26, y + 64 + 26) && skills.contains(7) && !skills.contains(9)) {
                    tryBuy(8);
                }
                else if (isMouseOver(mouseX, mouseY, x + 130, y + 64, x + 130 + 26, y + 64 + 26) && skills.contains(7) && !skills.contains(8)) {
                    tryBuy(9);
                }
            }
        }
        // Clicks not consumed above go to Screen's default handling.
        return super.mouseClicked(mouseX, mouseY, button);
    }

    /**
     * Callers have already checked points and prerequisites, and this branch is reached only when
     * playerClass is non-null; here only ownership is filtered before the class name and id are
     * sent.
     */
    private void tryBuy(int id) {
        if (!playerClass.getSkills().contains(id)) { // Skip skills already owned
            PacketDistributor.sendToServer(new AddSkillPayload("ARCHER", id));
        }
    }

    private void renderTooltips(GuiGraphics guiGraphics, int x, int y, int mouseX, int mouseY) {
        // Tooltips follow the class state but not ownership or points, so every tree slot explains
        // itself even while locked.
        if (currentClass == RPGClass.NONE) {
            if (isMouseOver(mouseX, mouseY, x + 109, y + 221, x + 123, y + 234)) {
                guiGraphics.renderTooltip(this.font, Component.translatable("screen.ordemmod.class.choose"), mouseX, mouseY);
            }
        } else if (currentClass == RPGClass.ARCHER) {
            if (isMouseOver(mouseX, mouseY, x + 189, y + 197, x + 202, y + 210)) {
                guiGraphics.renderTooltip(this.font, Component.translatable("screen.ordemmod.class.leave"), mouseX, mouseY);
            }

            // Only the first matching slot shows a tooltip, in the same order as mouseClicked.
            if (isMouseOver(mouseX, mouseY, x + 132, y + 148, x + 132 + 24, y + 148 + 24)) guiGraphics.renderTooltip(this.font, Component.translatable("screen.ordemmod.archer.skill1"), mouseX, mouseY);
            else if (isMouseOver(mouseX, mouseY, x + 159, y + 147, x + 159 + 26, y + 147 + 26)) guiGraphics.renderTooltip(this.font, Component.translatable("screen.ordemmod.archer.skill2"), mouseX, mouseY);
            else if (isMouseOver(mouseX, mouseY, x + 131, y + 118, x + 131 + 26, y + 118 + 26)) guiGraphics.renderTooltip(this.font, Component.translatable("screen.ordemmod.archer.skill3"), mouseX, mouseY);
            else if (isMouseOver(mouseX, mouseY, x + 77, y + 127, x + 77 + 24, y + 127 + 24)) guiGraphics.renderTooltip(this.font, Component.translatable("screen.ordemmod.archer.skill4"), mouseX, mouseY);
            else if (isMouseOver(mouseX, mouseY, x + 76, y + 155, x + 76 + 26, y + 155 + 26)) guiGraphics.renderTooltip(this.font, Component.translatable("screen.ordemmod.archer.skill5"), mouseX, mouseY);
            else if (isMouseOver(mouseX, mouseY, x + 48, y + 126, x + 48 + 26, y + 126 + 26)) guiGraphics.renderTooltip(this.font, Component.translatable("screen.ordemmod.archer.skill6"), mouseX, mouseY);
            else if (isMouseOver(mouseX, mouseY, x + 104, y + 97, x + 104 + 24, y + 97 + 24)) guiGraphics.renderTooltip(this.font, Component.translatable("screen.ordemmod.archer.skill7"), mouseX, mouseY);
            else if (isMouseOver(mouseX, mouseY, x + 77, y + 64, x + 77 + 26, y + 64 + 26)) guiGraphics.renderTooltip(this.font, Component.translatable("screen.ordemmod.archer.skill8"), mouseX, mouseY);
            else if (isMouseOver(mouseX, mouseY, x + 130, y + 64, x + 130 + 26, y + 64 + 26)) guiGraphics.renderTooltip(this.font, Component.translatable("screen.ordemmod.archer.skill9"), mouseX, mouseY);
        }
    }

    /**
     * Bounds are inclusive on both ends, so x to x + 24 covers 25 pixels, and where two rectangles
     * share an edge the first one tested wins.
     */
    private boolean isMouseOver(double mouseX, double mouseY, int minX, int minY, int maxX, int maxY) {
        return mouseX >= minX && mouseX <= maxX && mouseY >= minY && mouseY <= maxY;
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps the game running while the panel is open.
        return false;
    }
}
