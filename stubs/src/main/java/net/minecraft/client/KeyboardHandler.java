// Stand-in for Minecraft's KeyboardHandler: routes key events to the open screen or to the key mappings.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyboardHandler {
    private final Minecraft minecraft;

    public KeyboardHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** action: 1 press, 0 release, 2 repeat (GLFW's codes). */
    public void keyPress(long window, int key, int scanCode, int action, int modifiers) {
        InputConstants.setKeyDown(key, action != 0);
        InputConstants.Key mapped = InputConstants.Type.KEYSYM.getOrCreate(key);
        if (action == 0) {
            KeyMapping.set(mapped, false);
        } else if (minecraft.screen != null) {
            if (action == 1) {
                minecraft.screen.keyPressed(key, scanCode, modifiers);
            }
        } else {
            KeyMapping.set(mapped, true);
            if (action == 1) {
                KeyMapping.click(mapped);
            }
        }
    }
}
