// Stand-in for Minecraft's Player: inventory, a player's own actions, shields.
package net.minecraft.world.entity.player;


import javax.annotation.Nullable;

import com.mojang.authlib.GameProfile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stat;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public abstract class Player extends LivingEntity {
    private static final byte EVENT_SHIELD_DISABLED = 30;

    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    @Nullable
    public FishingHook fishing;
    @Nullable
    public AbstractContainerMenu containerMenu;
    /** The player's own inventory screen, in use when no other menu is open. */
    public final InventoryMenu inventoryMenu = new InventoryMenu(inventory);
    private boolean creative;

    public Player(Level level, GameProfile gameProfile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = gameProfile;
        this.uuid = gameProfile.getId();
    }

    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes()
                .add(Attributes.ATTACK_DAMAGE, 1.0)
                .add(Attributes.MOVEMENT_SPEED, 0.1)
                .add(Attributes.ATTACK_SPEED)
                .add(Attributes.ATTACK_KNOCKBACK);
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    @Override
    public Component getName() {
        return Component.literal(gameProfile.getName());
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemCooldowns getCooldowns() {
        return cooldowns;
    }

    public boolean isCreative() {
        return creative;
    }

    public void setCreative(boolean creative) {
        this.creative = creative;
    }

    @Override
    public boolean isSpectator() {
        return false;
    }

    @Override
    public SoundSource getSoundSource() {
        return SoundSource.PLAYERS;
    }

    /** Statistics are not kept. */
    public void awardStat(Stat<?> stat) {
    }

    /** A chat line for this player; the client player shows it. */
    public void sendSystemMessage(Component message) {
    }

    /** A message in chat, or above the hotbar when actionBar is set. */
    public void displayClientMessage(Component message, boolean actionBar) {
    }

    // ---- equipment lives in the inventory ----

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            default -> inventory.armor.get(slot.getIndex());
        };
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.items.set(inventory.selected, stack);
            case OFFHAND -> inventory.offhand.set(0, stack);
            default -> inventory.armor.set(slot.getIndex(), stack);
        }
    }

    /** Throws the stack out in front of the player; the thrower can't pick it up for two seconds. */
    @Nullable
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        if (stack.isEmpty()) return null;
        ItemEntity item = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
        item.setPickUpDelay(40);
        Vec3 look = getLookAngle();
        item.setDeltaMovement(look.x * 0.3, look.y * 0.3 + 0.1, look.z * 0.3);
        if (!level().isClientSide) level().addFreshEntity(item);
        return item;
    }

    @Override
    protected void dropEquipment() {
        if (!level().getGameRules().getBoolean(GameRules.RULE_KEEPINVENTORY)) inventory.dropAll();
    }

    // ---- the player's own actions ----

    /**
     * Right click on an entity: EntityInteractSpecific (a cancel with a consuming result ends the
     * click), then EntityInteract (a cancel ends it with its result), then the entity's interact.
     * In creative the held stack is not used up.
     */
    public InteractionResult interactOn(Entity target, InteractionHand hand) {
        if (isSpectator()) return InteractionResult.PASS;
        Vec3 local = getEyePosition().subtract(target.position());
        PlayerInteractEvent.EntityInteractSpecific specific = new PlayerInteractEvent.EntityInteractSpecific(this, hand, target, local);
        if (NeoForge.EVENT_BUS.post(specific).isCanceled() && specific.getCancellationResult().consumesAction()) {
            return specific.getCancellationResult();
        }
        PlayerInteractEvent.EntityInteract event = new PlayerInteractEvent.EntityInteract(this, hand, target);
        if (NeoForge.EVENT_BUS.post(event).isCanceled()) return event.getCancellationResult();
        ItemStack held = getItemInHand(hand);
        int count = held.getCount();
        InteractionResult result = target.interact(this, hand);
        if (result.consumesAction() && isCreative() && held == getItemInHand(hand) && held.getCount() < count) {
            held.setCount(count);
        }
        return result;
    }

    /**
     * Right click with the item in the hand (not at a block or entity): RightClickItem (a cancel
     * ends the click with its result), then the item's use, whose stack replaces the held one.
     * An item cooling down does nothing.
     */
    public InteractionResult useItem(InteractionHand hand) {
        if (isSpectator()) return InteractionResult.PASS;
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || cooldowns.isOnCooldown(stack.getItem())) return InteractionResult.PASS;
        PlayerInteractEvent.RightClickItem event = new PlayerInteractEvent.RightClickItem(this, hand);
        if (NeoForge.EVENT_BUS.post(event).isCanceled()) return event.getCancellationResult();
        InteractionResultHolder<ItemStack> result = stack.getItem().use(level(), this, hand);
        if (result.getObject() != stack) setItemInHand(hand, result.getObject());
        return result.getResult();
    }

    /** A melee hit: AttackEntityEvent (may cancel), then the damage of the player's attack. */
    public void attack(Entity target) {
        if (NeoForge.EVENT_BUS.post(new AttackEntityEvent(this, target)).isCanceled()) return;
        float damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE);
        if (target.hurt(damageSources().playerAttack(this), damage)) {
            double knockback = getAttributeValue(Attributes.ATTACK_KNOCKBACK);
            if (knockback > 0 && target instanceof LivingEntity living) {
                living.knockback(knockback * 0.5, Math.sin(getYRot() * Math.PI / 180.0), -Math.cos(getYRot() * Math.PI / 180.0));
            }
            setLastHurtMob(target);
        }
    }

    /** Creative players take no damage. */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (isCreative()) return false;
        return super.hurt(source, amount);
    }

    /** An attacker whose weapon can disable shields knocks the player's shield out of use. */
    @Override
    protected void blockUsingShield(LivingEntity attacker) {
        super.blockUsingShield(attacker);
        ItemStack weapon = attacker.getMainHandItem();
        if (!weapon.isEmpty() && weapon.getItem().canDisableShield(weapon, getUseItem(), this, attacker)) {
            disableShield();
        }
    }

    /** Lowers the shield and keeps it unusable for five seconds. */
    public void disableShield() {
        ItemStack shield = getUseItem();
        if (!shield.isEmpty()) getCooldowns().addCooldown(shield.getItem(), 100);
        stopUsingItem();
        level().broadcastEntityEvent(this, EVENT_SHIELD_DISABLED);
    }

    /** Shift dismounts. */
    @Override
    public void rideTick() {
        if (!level().isClientSide && isShiftKeyDown() && isPassenger()) {
            stopRiding();
            if (!isPassenger()) {
                setShiftKeyDown(false);
                return;
            }
        }
        super.rideTick();
    }

    // ---- ticking ----

    /**
     * PlayerTickEvent.Pre, the living tick, the cooldowns, the open menu's validity, crouching,
     * touching entities (item and arrow pickup), then PlayerTickEvent.Post.
     */
    @Override
    public void tick() {
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(this));
        super.tick();
        cooldowns.tick();
        setPose(isShiftKeyDown() && !isPassenger() ? Pose.CROUCHING : Pose.STANDING);
        if (!level().isClientSide) {
            if (containerMenu != null && !containerMenu.stillValid(this)) closeContainer();
            if (isAlive()) {
                for (Entity entity : level().getEntities(this, getBoundingBox().inflate(1.0, 0.5, 1.0), e -> !e.isRemoved())) {
                    entity.playerTouch(this);
                }
            }
        }
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }

    /** The player walks with the movement speed attribute. */
    @Override
    protected void serverAiStep() {
        setSpeed((float) getAttributeValue(Attributes.MOVEMENT_SPEED));
    }

    public void closeContainer() {
        if (containerMenu != null) {
            AbstractContainerMenu menu = containerMenu;
            this.containerMenu = null;
            menu.removed(this);
        }
    }

    // ---- saving ----

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("SelectedItemSlot", inventory.selected);
        ListTag items = new ListTag();
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            if (stack.isEmpty()) continue;
            CompoundTag item = (CompoundTag) stack.save(registryAccess());
            item.putInt("Slot", i);
            items.add(item);
        }
        tag.put("Inventory", items);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        inventory.selected = tag.getInt("SelectedItemSlot");
        inventory.clearContent();
        ListTag items = tag.getList("Inventory", Tag.TAG_COMPOUND);
        for (int i = 0; i < items.size(); i++) {
            CompoundTag item = items.getCompound(i);
            inventory.setItem(item.getInt("Slot"), ItemStack.parseOptional(registryAccess(), item));
        }
    }
}
