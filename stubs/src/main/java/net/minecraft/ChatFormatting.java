// Stand-in for Minecraft's ChatFormatting.
package net.minecraft;

public enum ChatFormatting {
    /**
     * This stub has only seven colours, while Minecraft's ChatFormatting has more.
     */
    GRAY('7'), AQUA('b'), RED('c'), YELLOW('e'), GOLD('6'), GREEN('a'), WHITE('f');

    private final char code;

    ChatFormatting(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
