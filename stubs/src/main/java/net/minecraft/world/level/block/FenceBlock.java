// Stand-in for Minecraft's FenceBlock: a post-and-rail block (one full-block post here).
package net.minecraft.world.level.block;

public class FenceBlock extends Block {
    public FenceBlock(Properties properties) {
        super(properties);
    }
}
