/*
 * Bone meal pouch that stores its count as an integer in the stack's custom data, clamped to 0 to
 * 64. Right-clicks in the inventory move bone meal between the pouch and the cursor or a slot.
 * Using the pouch on the server spends one stored bone meal to fire one BoneMealEntity, or nine
 * scattered ones when the player is a Farmer with skill 8. The short use that follows ends in
 * finishUsingItem or releaseUsing, and both set the same skill-dependent cooldown. The slot bar
 * shows how full the pouch is.
 */
package com.brinenix.ordemmod.item.custom;

import com.brinenix.ordemmod.attachment.PlayerClassData;
import com.brinenix.ordemmod.classes.RPGClass;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;

/**
 * Bolsa de pó de osso.
 * Armazena até 64 pós de osso (clique direito no inventário para colocar ou retirar)
 * e, ao usar, dispara projéteis de pó de osso.
 */
public class GrowthPouchItem extends Item {

    /**
     * Key inside the custom data tag; getCount and setCount read and write it.
     */
    private static final String BONE_MEAL_TAG = "BoneMealCount";
    /**
     * Upper bound for the stored count, and also the divisor for the slot bar.
     */
    private static final int MAX_BONE_MEAL    = 64;

    public GrowthPouchItem(Properties properties) {
        // Forces a stack size of one, whatever the properties passed in say.
        super(properties.stacksTo(1));
    }

    @Override public UseAnim getUseAnimation(ItemStack stack)            { return UseAnim.NONE; }
    /**
     * Use lasts 5 ticks, after which finishUsingItem applies the cooldown.
     */
    @Override public int     getUseDuration(ItemStack stack, LivingEntity entity) { return 5; }

    @Override
    public void initializeClient(java.util.function.Consumer<net.neoforged.neoforge.client.extensions.common.IClientItemExtensions> consumer) {
        consumer.accept(new net.neoforged.neoforge.client.extensions.common.IClientItemExtensions() {
            @Override
            public net.minecraft.client.model.HumanoidModel.ArmPose getArmPose(net.minecraft.world.entity.LivingEntity entityLiving, net.minecraft.world.InteractionHand hand, net.minecraft.world.item.ItemStack itemStack) {
                // Shows the crossbow-charge arm pose only for the stack currently being used;
                // returning null keeps the default pose.
                if (entityLiving.isUsingItem() && entityLiving.getUseItem() == itemStack) {
                    return net.minecraft.client.model.HumanoidModel.ArmPose.CROSSBOW_CHARGE;
                }
                return null;
            }
        });
    }

    // ── Input de Bone Meal na UI de inventário ────────────────────────────────

    @Override
    public boolean overrideOtherStackedOnMe(ItemStack pouchStack, ItemStack cursorStack,
                                             Slot slot, ClickAction action, Player player,
                                             SlotAccess access) {
        // Only right-clicks on a modifiable slot are handled; returning false leaves the click to
        // vanilla handling.
        if (action != ClickAction.SECONDARY || !slot.allowModification(player)) return false;

        if (cursorStack.is(net.minecraft.world.item.Items.BONE_MEAL)) {
            int stored = getCount(pouchStack);
            int space  = MAX_BONE_MEAL - stored;
            if (space > 0) {
                // Moves as much as fits: with 50 stored and 20 on the cursor, 14 go in and 6 stay
                // on the cursor.
                int add = Math.min(cursorStack.getCount(), space);
                setCount(pouchStack, stored + add);
                cursorStack.shrink(add);
                playInsertSound(player);
                return true;
            }
        } else if (cursorStack.isEmpty()) {
            int stored = getCount(pouchStack);
            if (stored > 0) {
                // An empty cursor takes out everything at once; at most 64, a single bone meal
                // stack.
                access.set(new ItemStack(net.minecraft.world.item.Items.BONE_MEAL, stored));
                setCount(pouchStack, 0);
                playRemoveSound(player);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean overrideStackedOnOther(ItemStack pouchStack, Slot slot,
                                           ClickAction action, Player player) {
        // Same insertion as above, but triggered by right-clicking the held pouch onto a slot
        // holding bone meal, and that slot's stack is shrunk in place.
        if (action != ClickAction.SECONDARY || !slot.allowModification(player)) return false;
        ItemStack slotStack = slot.getItem();
        if (slotStack.is(net.minecraft.world.item.Items.BONE_MEAL)) {
            int stored = getCount(pouchStack);
            int space  = MAX_BONE_MEAL - stored;
            if (space > 0) {
                int add = Math.min(slotStack.getCount(), space);
                setCount(pouchStack, stored + add);
                slotStack.shrink(add);
                playInsertSound(player);
                return true;
            }
        }
        return false;
    }

    // ── Uso da bolsa ──────────────────────────────────────────────────────────

    @Override
    public net.minecraft.world.InteractionResultHolder<ItemStack> use(
            net.minecraft.world.level.Level level, Player player,
            net.minecraft.world.InteractionHand hand) {
        ItemStack pouchStack = player.getItemInHand(hand);
        // An empty pouch fails, so no swing, use or cooldown starts.
        if (getCount(pouchStack) > 0) {
            // The count change and the projectiles happen only on the server; the client still
            // swings and starts using, so both sides run the same short use.
            if (!level.isClientSide()) {
                remove(pouchStack, 1);
                level.playSound(null, player.getX(), player.getY(), player.getZ(),
                        net.minecraft.sounds.SoundEvents.SAND_BREAK,
                        net.minecraft.sounds.SoundSource.PLAYERS, 0.5f, 1.2f);

                // Check Farmer skill 4 (full spread)
                PlayerClassData data = PlayerClassData.get(player);
                com.brinenix.ordemmod.classes.FarmerClass fc = data.getRPGClass() == RPGClass.FARMER ? data.getFarmerClass() : null;
                // Skill 8 counts only for a player whose class is FARMER and who has a
                // farmer-class object.
                boolean hasSpreadSkill = fc != null && fc.getSkills().contains(8);

                net.minecraft.world.phys.Vec3 look = player.getLookAngle();
                int count = hasSpreadSkill ? 9 : 1;

                for (int i = 0; i < count; i++) {
                    com.brinenix.ordemmod.entity.custom.BoneMealEntity proj =
                        new com.brinenix.ordemmod.entity.custom.BoneMealEntity(player, level);
                    
                    if (hasSpreadSkill) {
                        // The x and z offsets fall in [-0.45, 0.45) and y in [-0.25, 0.25). Speed
                        // ranges from 0.3 to 0.9.
                        double sx = (level.random.nextDouble() - 0.5) * 0.9;
                        double sy = (level.random.nextDouble() - 0.5) * 0.5;
                        double sz = (level.random.nextDouble() - 0.5) * 0.9;
                        double spd = 0.3 + level.random.nextDouble() * 0.6;
                        // The random offset is added to the unit look vector before normalizing,
                        // so each shot strays from the aim and then gets its own random speed.
                        proj.setDeltaMovement(look.add(sx, sy, sz).normalize().scale(spd));
                    } else {
                        // Without the skill, a single shot flies straight along the look direction
                        // at speed 0.65.
                        proj.setDeltaMovement(look.normalize().scale(0.65));
                    }
                    
                    level.addFreshEntity(proj);
                }
            }
            player.swing(hand, true);
            player.startUsingItem(hand);
            return net.minecraft.world.InteractionResultHolder.consume(pouchStack);
        }
        return net.minecraft.world.InteractionResultHolder.fail(pouchStack);
    }

    @Override
    public ItemStack finishUsingItem(ItemStack pouchStack, Level level, LivingEntity entity) {
        // Both ending paths set the cooldown, so it applies whether the 5-tick use completes or is
        // cut short.
        if (entity instanceof Player player) applyCooldown(player);
        return pouchStack;
    }

    @Override
    public void releaseUsing(ItemStack pouchStack, Level level, LivingEntity entity, int timeLeft) {
        if (entity instanceof Player player) applyCooldown(player);
    }

    private void applyCooldown(Player player) {
        // Skill 4 (full spread): 0.75s (15 ticks)  |  Normal: 1.25s (25 ticks)
        PlayerClassData data = PlayerClassData.get(player);
        com.brinenix.ordemmod.classes.FarmerClass fc = data.getRPGClass() == RPGClass.FARMER ? data.getFarmerClass() : null;
        boolean hasSpreadSkill = fc != null && fc.getSkills().contains(8);
        player.getCooldowns().addCooldown(this, hasSpreadSkill ? 15 : 25);
    }

    // ── Barra do slot ─────────────────────────────────────────────────────────

    @Override
    public boolean isBarVisible(ItemStack stack) { return getCount(stack) > 0; }

    @Override
    public int getBarWidth(ItemStack stack) {
        // Maps the count onto the 13-pixel bar: 32 stored gives 6.5, rounded to 7, and 64 gives
        // the full 13.
        return Math.min(13, Math.round(getCount(stack) * 13f / MAX_BONE_MEAL));
    }

    /**
     * Always solid green, whatever the count.
     */
    @Override
    public int getBarColor(ItemStack stack) { return 0x00FF00; }

    // ── Som ───────────────────────────────────────────────────────────────────

    private void playInsertSound(Player player) {
        // Passing null as the player plays the sound for everyone nearby, with a pitch randomised
        // between 0.8 and 1.2.
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                net.minecraft.sounds.SoundEvents.BUNDLE_INSERT,
                net.minecraft.sounds.SoundSource.PLAYERS, 0.8f,
                0.8f + player.level().getRandom().nextFloat() * 0.4f);
    }

    private void playRemoveSound(Player player) {
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                net.minecraft.sounds.SoundEvents.BUNDLE_REMOVE_ONE,
                net.minecraft.sounds.SoundSource.PLAYERS, 0.8f,
                0.8f + player.level().getRandom().nextFloat() * 0.4f);
    }

    // ── Helpers NBT ───────────────────────────────────────────────────────────

    public static int getCount(ItemStack stack) {
        // Missing custom data or a missing key reads as 0.
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)
                .copyTag().getInt(BONE_MEAL_TAG);
    }

    private static void setCount(ItemStack stack, int count) {
        // Clamps before writing, so negative or oversized counts are stored as 0 or 64.
        CustomData.update(DataComponents.CUSTOM_DATA, stack,
                tag -> tag.putInt(BONE_MEAL_TAG, Math.max(0, Math.min(count, MAX_BONE_MEAL))));
    }

    /**
     * Relies on the clamp in setCount: removing from an empty pouch leaves 0 rather than a
     * negative count.
     */
    private static void remove(ItemStack stack, int amt) { setCount(stack, getCount(stack) - amt); }
}
