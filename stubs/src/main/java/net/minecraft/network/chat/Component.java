// Stand-in for Minecraft's Component: text that is either literal or a translation key.
package net.minecraft.network.chat;

public interface Component {
    /** The plain text; a translation key stands for its own text, as no language files ship. */
    String getString();

    MutableComponent copy();

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent translatable(String key) {
        return new MutableComponent(null, key, new Object[0]);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    static MutableComponent empty() {
        return literal("");
    }
}
