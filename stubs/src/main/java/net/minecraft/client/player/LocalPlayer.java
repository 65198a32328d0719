// Stand-in for Minecraft's LocalPlayer: the player this client controls.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;

public class LocalPlayer extends AbstractClientPlayer {
    public final ClientPacketListener connection;
    public Input input;

    public LocalPlayer(Minecraft minecraft, ClientLevel level, GameProfile profile, ClientPacketListener connection) {
        super(level, profile);
        this.connection = connection;
        this.input = new KeyboardInput(minecraft.options);
    }

    /** The client moves its own player (the host reports where it went to the server). */
    @Override
    public void tick() {
        super.tick();
        aiStep();
    }

    @Override
    public boolean isEffectiveAi() {
        return true;
    }

    /** How far blocks can be reached; a little further in creative. */
    public double blockInteractionRange() {
        return isCreative() ? 5.0 : 4.5;
    }

    /** How far entities can be reached; further in creative. */
    public double entityInteractionRange() {
        return isCreative() ? 5.0 : 3.0;
    }
}
