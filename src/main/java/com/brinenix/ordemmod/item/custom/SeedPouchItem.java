/*
 * Stores up to 64 seeds of a single kind inside the stack's custom data and fires them as
 * projectiles. A secondary click in an inventory moves seeds in. The player either clicks the
 * pouch with seeds on the cursor or clicks a seed slot with the pouch. A secondary click with an
 * empty cursor instead pours the whole content back onto it. Using the pouch in hand spends one
 * seed on the server, spawns one or nine projectiles, then starts a short use whose end or
 * cancellation applies a cooldown. The count and seed id in custom data are the only state, and
 * every read or write of them goes through the private helpers at the bottom.
 */
package com.brinenix.ordemmod.item.custom;

import com.brinenix.ordemmod.attachment.PlayerClassData;
import com.brinenix.ordemmod.classes.FarmerClass;
import com.brinenix.ordemmod.classes.RPGClass;
import com.brinenix.ordemmod.entity.custom.SeedPouchEntity;

import java.util.function.Consumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

public class SeedPouchItem extends Item {

    /**
     * Keys inside the custom data tag for the number of stored seeds and the registry id of their
     * item; setStoredSeed always writes both together.
     */
    private static final String COUNT_TAG = "SeedCount";
    private static final String ITEM_TAG  = "SeedId";
    /**
     * Capacity of a pouch; setStoredSeed clamps to it and the bar width is scaled against it.
     */
    private static final int    MAX_COUNT = 64;

    // Reference à la tag custom qui définit les graines autorisées
    private static final TagKey<Item> VALID_SEEDS = TagKey.create(
            Registries.ITEM,
            ResourceLocation.fromNamespaceAndPath("ordemmod", "seeds")
    );

    public SeedPouchItem(Properties properties) {
        // Forces a maximum stack size of 1 whatever the passed properties ask, so each pouch stack
        // carries its own count and seed id.
        super(properties.stacksTo(1));
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.NONE;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // Length in ticks of the use started by use(); when it runs out finishUsingItem sets the
        // cooldown, and letting go earlier goes through releaseUsing instead.
        return 5;
    }

    // --- Animation bras ---

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Override
            public HumanoidModel.ArmPose getArmPose(LivingEntity entityLiving,
                                                    InteractionHand hand, ItemStack itemStack) {
                // Identity comparison, so only the exact stack being used gets the charging pose;
                // returning null leaves the normal pose.
                if (entityLiving.isUsingItem() && entityLiving.getUseItem() == itemStack) {
                    return HumanoidModel.ArmPose.CROSSBOW_CHARGE;
                }
                return null;
            }
        });
    }

    // --- Insertion / retrait de graines au clic droit (curseur sur le sac) ---

    @Override
    public boolean overrideOtherStackedOnMe(ItemStack pouchStack, ItemStack cursorStack,
                                             Slot slot, ClickAction action, Player player,
                                             SlotAccess access) {
        // Only a secondary click on a slot the player may change is handled here; returning false
        // hands any other click to the normal slot logic.
        if (action != ClickAction.SECONDARY || !slot.allowModification(player)) return false;

        // A valid seed on the cursor always consumes the click, even when tryInsertSeed adds
        // nothing because the pouch is full or holds another seed kind.
        if (isValidSeed(cursorStack)) {
            tryInsertSeed(pouchStack, cursorStack, player);
            return true;
        }

        // With an empty cursor the whole content moves in one stack, e.g. 40 stored seeds become a
        // stack of 40 on the cursor and the pouch is cleared.
        if (cursorStack.isEmpty()) {
            int count    = getSeedCount(pouchStack);
            String id    = getStoredSeedId(pouchStack);
            if (count > 0 && !id.isEmpty()) {
                Item seedItem = BuiltInRegistries.ITEM.get(ResourceLocation.parse(id));
                // An id that no longer names a registered item resolves to air, in which case the
                // pouch is left untouched and the click falls through.
                if (seedItem != null && seedItem != Items.AIR) {
                    access.set(new ItemStack(seedItem, count));
                    clearPouch(pouchStack);
                    playRemoveSound(player);
                    return true;
                }
            }
        }
        return false;
    }

    // --- Insertion de graines au clic droit (sac sur slot) ---

    @Override
    public boolean overrideStackedOnOther(ItemStack pouchStack, Slot slot,
                                           ClickAction action, Player player) {
        // Same click filter as above, but here the pouch is on the cursor and the seeds sit in the
        // clicked slot, whose stack tryInsertSeed shrinks in place.
        if (action != ClickAction.SECONDARY || !slot.allowModification(player)) return false;
        ItemStack slotStack = slot.getItem();
        if (isValidSeed(slotStack)) {
            tryInsertSeed(pouchStack, slotStack, player);
            return true;
        }
        return false;
    }

    // --- Vérifie si une ItemStack est une graine autorisée ---

    private boolean isValidSeed(ItemStack stack) {
        return stack.is(VALID_SEEDS);
    }

    // --- Tente d'insérer tout le stack dans le sac ---

    private void tryInsertSeed(ItemStack pouch, ItemStack source, Player player) {
        // Takes as much of the source as fits and shrinks the source in place. Example: a pouch
        // holding 50 of the same seed and a source of 30 give a space of 14, so the pouch becomes
        // 64 and the source keeps 16.
        int current   = getSeedCount(pouch);
        String storedId = getStoredSeedId(pouch);
        String sourceId = BuiltInRegistries.ITEM.getKey(source.getItem()).toString();

        // An empty pouch accepts any valid seed; otherwise the ids must match, and a mismatch
        // leaves both stacks unchanged with no sound.
        if (current == 0 || storedId.equals(sourceId)) {
            int space = MAX_COUNT - current;
            if (space > 0) {
                int toAdd = Math.min(source.getCount(), space);
                setStoredSeed(pouch, sourceId, current + toAdd);
                source.shrink(toAdd);
                playInsertSound(player);
            }
        }
    }

    // --- Clic droit en main — consomme une graine et tire ---

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack pouchStack = player.getItemInHand(hand);
        int count  = getSeedCount(pouchStack);
        String id  = getStoredSeedId(pouchStack);

        // Checked on both sides, so the client also fails for an empty pouch and never starts
        // using it.
        if (count <= 0 || id.isEmpty()) {
            return InteractionResultHolder.fail(pouchStack);
        }

        // Projectiles and the seed count change only on the server; the client still runs the
        // swing and the use start below.
        if (!level.isClientSide()) {
            Item seedItem = BuiltInRegistries.ITEM.get(ResourceLocation.parse(id));
            if (seedItem != null && seedItem != Items.AIR) {
                // One seed is spent per use, whether one or nine projectiles follow.
                removeSeed(pouchStack, 1);

                level.playSound(null, player.getX(), player.getY(), player.getZ(),
                        SoundEvents.SAND_BREAK, SoundSource.PLAYERS, 0.5f, 1.2f);

                PlayerClassData data = PlayerClassData.get(player);
                FarmerClass farmer = data.getRPGClass() == RPGClass.FARMER
                        ? data.getFarmerClass() : null;
                // Farmer skill 9 turns the single shot into a spread; a player of any other class
                // never gets it.
                boolean hasSpreadSkill = farmer != null && farmer.getSkills().contains(9);

                Vec3 look = player.getLookAngle();
                int shots = hasSpreadSkill ? 9 : 1;

                for (int i = 0; i < shots; i++) {
                    SeedPouchEntity projectile = new SeedPouchEntity(player, level, seedItem);

                    if (hasSpreadSkill) {
                        // Each offset is added to the look vector before normalising. x and z fall
                        // in [-0.45, 0.45) and y in [-0.25, 0.25). Speed falls in [0.3, 0.9).
                        double sx = (level.random.nextDouble() - 0.5) * 0.9;
                        double sy = (level.random.nextDouble() - 0.5) * 0.5;
                        double sz = (level.random.nextDouble() - 0.5) * 0.9;
                        double sp = 0.3 + level.random.nextDouble() * 0.6;
                        projectile.setDeltaMovement(
                                look.add(sx, sy, sz).normalize().scale(sp));
                    } else {
                        // Without the spread skill the shot goes straight along the look direction
                        // at a fixed speed of 0.65.
                        projectile.setDeltaMovement(look.normalize().scale(0.65));
                    }

                    level.addFreshEntity(projectile);
                }
            }
        }

        // The use started here ends in finishUsingItem or releaseUsing, where the cooldown is set.
        // This also runs when the server found no valid seed item.
        player.swing(hand, true);
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(pouchStack);
    }

    // --- Appliquer le cooldown à la fin ou à l'annulation du tir ---

    @Override
    public ItemStack finishUsingItem(ItemStack pouchStack, Level level, LivingEntity entity) {
        if (entity instanceof Player player) applyCooldown(player);
        return pouchStack;
    }

    @Override
    public void releaseUsing(ItemStack pouchStack, Level level, LivingEntity entity, int timeLeft) {
        if (entity instanceof Player player) applyCooldown(player);
    }

    /**
     * The cooldown is placed on this item type, so it blocks every pouch the player holds, and
     * only Farmer skill 5 shortens it.
     */
    private void applyCooldown(Player player) {
        PlayerClassData data = PlayerClassData.get(player);
        FarmerClass farmer = data.getRPGClass() == RPGClass.FARMER
                ? data.getFarmerClass() : null;
        boolean hasSkill5 = farmer != null && farmer.getSkills().contains(5);

        // 15 ticks = 0.75s si compétence 5, sinon 25 ticks = 1.25s
        player.getCooldowns().addCooldown(this, hasSkill5 ? 15 : 25);
    }

    // --- Barre Minecraft ---

    @Override
    public boolean isBarVisible(ItemStack stack) {
        return getSeedCount(stack) > 0;
    }

    @Override
    public int getBarWidth(ItemStack stack) {
        // Scales the count to the 13-wide bar and rounds, e.g. 32 seeds give 32*13/64 = 6.5,
        // rounded to 7, while 64 seeds give the full 13.
        return Math.min(13, Math.round(getSeedCount(stack) * 13F / MAX_COUNT));
    }

    @Override
    public int getBarColor(ItemStack stack) {
        return 0x00FF00;
    }

    // --- Sons ---

    private void playInsertSound(Player player) {
        // Played at the player's position with no excluded listener, with the pitch picked at
        // random in [0.8, 1.2).
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.BUNDLE_INSERT, SoundSource.PLAYERS, 0.8f,
                0.8f + player.level().getRandom().nextFloat() * 0.4f);
    }

    private void playRemoveSound(Player player) {
        // Same volume and pitch range as the insert sound.
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.BUNDLE_REMOVE_ONE, SoundSource.PLAYERS, 0.8f,
                0.8f + player.level().getRandom().nextFloat() * 0.4f);
    }

    // --- Helpers NBT ---

    private static int getSeedCount(ItemStack stack) {
        // Reads from a copy of the tag; a stack with no custom data or no count key reads as 0
        // seeds.
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)
                .copyTag().getInt(COUNT_TAG);
    }

    private static String getStoredSeedId(ItemStack stack) {
        // Same read path as getSeedCount; clearPouch and removeSeed drop this key once the pouch
        // is empty.
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)
                .copyTag().getString(ITEM_TAG);
    }

    private static void setStoredSeed(ItemStack stack, String id, int count) {
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> {
            // Clamped again here, so no caller can store more than MAX_COUNT even by passing a
            // larger total.
            tag.putInt(COUNT_TAG, Math.min(count, MAX_COUNT));
            tag.putString(ITEM_TAG, id);
        });
    }

    private static void clearPouch(ItemStack stack) {
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> {
            tag.putInt(COUNT_TAG, 0);
            // Dropping the id along with zeroing the count lets tryInsertSeed accept any seed kind
            // next.
            tag.remove(ITEM_TAG);
        });
    }

    private static void removeSeed(ItemStack stack, int amt) {
        int current = getSeedCount(stack);
        // Clamped at 0, so removing more than is stored empties the pouch instead of going
        // negative; at zero the id is dropped as in clearPouch.
        int newCount = Math.max(0, current - amt);
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> {
            tag.putInt(COUNT_TAG, newCount);
            if (newCount == 0) tag.remove(ITEM_TAG);
        });
    }
}
