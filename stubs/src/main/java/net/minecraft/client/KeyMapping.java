// Stand-in for Minecraft's KeyMapping: a named binding that counts clicks and tracks whether it is held.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.platform.InputConstants;

import net.neoforged.neoforge.client.settings.KeyConflictContext;

public class KeyMapping {
    // Several mappings may share a key; pressing it reaches all of them.
    private static final Map<InputConstants.Key, List<KeyMapping>> MAP = new HashMap<>();

    private final String name;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, KeyConflictContext keyConflictContext, InputConstants.Type inputType, int keyCode, String category) {
        this.name = name;
        MAP.computeIfAbsent(inputType.getOrCreate(keyCode), k -> new ArrayList<>()).add(this);
    }

    /** A press of the key: one more click for each mapping bound to it. */
    public static void click(InputConstants.Key key) {
        for (KeyMapping mapping : MAP.getOrDefault(key, List.of())) {
            mapping.clickCount++;
        }
    }

    public static void set(InputConstants.Key key, boolean held) {
        for (KeyMapping mapping : MAP.getOrDefault(key, List.of())) {
            mapping.isDown = held;
        }
    }

    /** Lets go of every key, as when the game window loses focus. */
    public static void releaseAll() {
        for (List<KeyMapping> mappings : MAP.values()) {
            for (KeyMapping mapping : mappings) {
                mapping.isDown = false;
                mapping.clickCount = 0;
            }
        }
    }

    public boolean isDown() {
        return isDown;
    }

    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    public String getName() {
        return name;
    }
}
