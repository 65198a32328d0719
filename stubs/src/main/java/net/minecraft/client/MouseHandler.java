// Stand-in for Minecraft's MouseHandler: the cursor position and button events.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class MouseHandler {
    private final Minecraft minecraft;
    private double xpos;
    private double ypos;

    public MouseHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** Cursor position in window pixels. */
    public void onMove(long window, double x, double y) {
        xpos = x;
        ypos = y;
    }

    /** action: 1 press, 0 release. A press clicks the open screen at the cursor, else the bound keys. */
    public void onPress(long window, int button, int action, int modifiers) {
        InputConstants.Key key = InputConstants.Type.MOUSE.getOrCreate(button);
        if (action == 0) {
            KeyMapping.set(key, false);
        } else if (minecraft.screen != null) {
            minecraft.screen.mouseClicked(guiX(), guiY(), button);
        } else {
            KeyMapping.set(key, true);
            KeyMapping.click(key);
        }
    }

    public double guiX() {
        return xpos / minecraft.getWindow().getGuiScale();
    }

    public double guiY() {
        return ypos / minecraft.getWindow().getGuiScale();
    }
}
