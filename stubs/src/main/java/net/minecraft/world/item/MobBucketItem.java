// Stand-in for Minecraft's MobBucketItem: a bucket holding a mob, let out where it is used.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.animal.Bucketable;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;

public class MobBucketItem extends Item {
    private final EntityType<?> type;

    /**
     * The content and emptySound arguments are ignored, so no water is placed and no sound plays,
     * unlike Minecraft, which pours the fluid out with the mob.
     */
    public MobBucketItem(EntityType<?> type, Fluid content, SoundEvent emptySound, Properties properties) {
        super(properties);
        this.type = type;
    }

    /** Lets the mob out against the clicked face, restoring what the bucket kept, and leaves a bucket. */
    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        if (level instanceof ServerLevel serverLevel) {
            ItemStack stack = context.getItemInHand();
            Player player = context.getPlayer();
            BlockPos pos = context.getClickedPos().relative(context.getClickedFace());
            Entity entity = type.spawn(serverLevel, stack, player, pos, MobSpawnType.BUCKET, true, false);
            if (entity instanceof Bucketable fish) {
                fish.loadFromBucketTag(stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag());
                fish.setFromBucket(true);
            }
            if (!player.isCreative()) {
                player.setItemInHand(context.getHand(), new ItemStack(Items.BUCKET));
            }
        }
        return InteractionResult.sidedSuccess(level.isClientSide());
    }
}
