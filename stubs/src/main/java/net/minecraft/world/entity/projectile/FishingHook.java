// Stand-in for Minecraft's FishingHook: floats until a bite, then reels in the catch.
package net.minecraft.world.entity.projectile;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemFishedEvent;

public class FishingHook extends Projectile {
    private static final ResourceLocation FISHING_LOOT = ResourceLocation.withDefaultNamespace("gameplay/fishing");

    private final int lureSpeed;
    private int timeUntilBite;
    private int nibble;

    /** Luck would favour treasure; the plain fishing loot here has none, so it goes unused. */
    public FishingHook(Player player, Level level, int luck, int lureSpeed) {
        super(EntityType.FISHING_BOBBER, level);
        this.lureSpeed = lureSpeed;
        setOwner(player);
        player.fishing = this;
        Vec3 look = player.getLookAngle();
        moveTo(player.getX() + look.x * 0.3, player.getEyeY(), player.getZ() + look.z * 0.3, player.getYRot(), player.getXRot());
        setDeltaMovement(look.scale(0.6));
    }

    @Nullable
    public Player getPlayerOwner() {
        return getOwner() instanceof Player player ? player : null;
    }

    /** Moves, floats in water and counts down to a bite; goes away if its player stops fishing. */
    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide) return;
        Player player = getPlayerOwner();
        if ((player == null || !player.isAlive() || distanceToSqr(player) > 1024.0
                || !(player.getMainHandItem().getItem() instanceof FishingRodItem || player.getOffhandItem().getItem() instanceof FishingRodItem))) {
            discard();
            return;
        }
        Vec3 motion = getDeltaMovement();
        if (isInWater()) {
            setDeltaMovement(motion.x * 0.9, motion.y * 0.9 + 0.01, motion.z * 0.9);
            tickBite();
        } else {
            setDeltaMovement(motion.x * 0.92, motion.y * 0.92 - 0.03, motion.z * 0.92);
        }
        move(MoverType.SELF, getDeltaMovement());
    }

    /** A fish is on the hook: what the player sees as the bobber pulled under, the moment to reel in. */
    public boolean isBiting() {
        return nibble > 0;
    }

    private void tickBite() {
        if (nibble > 0) {
            if (--nibble == 0) this.timeUntilBite = 0;
        } else if (timeUntilBite > 0) {
            if (--timeUntilBite == 0) {
                this.nibble = 20 + random.nextInt(20);
                // The bite pulls the bobber under, which is how the player sees it.
                setDeltaMovement(getDeltaMovement().add(0.0, -0.2, 0.0));
            }
        } else {
            this.timeUntilBite = Math.max(20, 100 + random.nextInt(500) - lureSpeed * 100);
        }
    }

    /**
     * Reels in: during a bite the fishing loot is rolled (with the global loot modifiers) and,
     * unless ItemFishedEvent is cancelled, flies to the player. Returns the wear on the rod.
     */
    public int retrieve(ItemStack rod) {
        Player player = getPlayerOwner();
        if (level().isClientSide || player == null) return 0;
        int wear = 0;
        if (nibble > 0 && level() instanceof ServerLevel serverLevel) {
            List<ItemStack> drops = serverLevel.rollLootTable(new LootContext(serverLevel, FISHING_LOOT, null));
            ItemFishedEvent event = NeoForge.EVENT_BUS.post(new ItemFishedEvent(drops, onGround() ? 2 : 1, player));
            if (event.isCanceled()) {
                discard();
                return event.getRodDamage();
            }
            for (ItemStack stack : drops) {
                ItemEntity item = new ItemEntity(level(), getX(), getY(), getZ(), stack);
                double dx = player.getX() - getX();
                double dy = player.getY() - getY();
                double dz = player.getZ() - getZ();
                item.setDeltaMovement(dx * 0.1, dy * 0.1 + Math.sqrt(Math.sqrt(dx * dx + dy * dy + dz * dz)) * 0.08, dz * 0.1);
                level().addFreshEntity(item);
            }
            wear = 1;
        }
        if (onGround()) wear = 2;
        discard();
        return wear;
    }

    @Override
    public void remove(Entity.RemovalReason reason) {
        Player player = getPlayerOwner();
        if (player != null && player.fishing == this) player.fishing = null;
        super.remove(reason);
    }
}
