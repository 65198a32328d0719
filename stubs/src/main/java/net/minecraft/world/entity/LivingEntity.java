// Stand-in for Minecraft's LivingEntity: health, effects, equipment, damage, walking.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingEquipmentChangeEvent;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.entity.living.LivingShieldBlockEvent;
import net.neoforged.neoforge.fluids.FluidType;

/**
 * Keeps health in synched data and effects and equipment in maps, and on the server ticks item
 * use, equipment modifiers, effects, AI and travel; hurt runs through shield, cooldown, armour and
 * NeoForge events to death.
 */
public abstract class LivingEntity extends Entity {
    private static final EntityDataAccessor<Float> DATA_HEALTH = SynchedEntityData.defineId(LivingEntity.class, EntityDataSerializers.FLOAT);
    /** 0 when no item is in use, else 1 + the hand's ordinal. */
    private static final EntityDataAccessor<Integer> DATA_USING_HAND = SynchedEntityData.defineId(LivingEntity.class, EntityDataSerializers.INT);
    private static final byte EVENT_DEATH = 3;
    private static final FluidType WATER = new FluidType();
    private static final byte EVENT_SWING_MAIN_HAND = 41;
    private static final byte EVENT_SWING_OFF_HAND = 42;

    private final AttributeMap attributes;
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);

    public float yBodyRot;
    public float yBodyRotO;
    public float yHeadRot;
    public float yHeadRotO;
    public final WalkAnimationState walkAnimation = new WalkAnimationState();
    public boolean swinging;
    public int swingTime;
    public InteractionHand swingingArm = InteractionHand.MAIN_HAND;
    public int hurtTime;
    public int deathTime;
    public int invulnerableTime;
    public float xxa;
    public float yya;
    public float zza;
    protected boolean jumping;
    private float speed;
    private float lastHurt;
    protected boolean dead;

    protected ItemStack useItem = ItemStack.EMPTY;
    protected int useItemRemaining;
    private int useTicks;

    @Nullable
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    @Nullable
    private double walkedForSteps;
    private double walkedX;
    private double walkedZ;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(DefaultAttributes.getSupplier(type));
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            equipment.put(slot, ItemStack.EMPTY);
            lastEquipment.put(slot, ItemStack.EMPTY);
        }
        setHealth(getMaxHealth());
        this.yRotO = getYRot();
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DATA_HEALTH, 1.0F);
        builder.define(DATA_USING_HAND, 0);
    }

    /**
     * Minecraft's list also has scale, gravity, safe fall distance and fall damage multiplier;
     * this stub has none of them, so only babies change size, gravity stays 0.08 and falls under
     * three blocks are harmless.
     */
    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder()
                .add(Attributes.MAX_HEALTH)
                .add(Attributes.KNOCKBACK_RESISTANCE)
                .add(Attributes.MOVEMENT_SPEED)
                .add(Attributes.ARMOR)
                .add(Attributes.ARMOR_TOUGHNESS)
                .add(Attributes.STEP_HEIGHT)
                .add(Attributes.JUMP_STRENGTH);
    }

    // ---- health and attributes ----

    public float getHealth() {
        return entityData.get(DATA_HEALTH);
    }

    public void setHealth(float health) {
        entityData.set(DATA_HEALTH, Mth.clamp(health, 0.0F, getMaxHealth()));
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public void heal(float amount) {
        if (getHealth() > 0.0F) setHealth(getHealth() + amount);
    }

    public boolean isDeadOrDying() {
        return getHealth() <= 0.0F;
    }

    @Override
    public boolean isAlive() {
        return !isRemoved() && getHealth() > 0.0F;
    }

    @Nullable
    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.getInstance(attribute);
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        return attributes.getValue(attribute);
    }

    public int getArmorValue() {
        return Mth.floor(getAttributeValue(Attributes.ARMOR));
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public boolean isBaby() {
        return false;
    }

    /** Babies are drawn and sized at half. */
    public float getScale() {
        return isBaby() ? 0.5F : 1.0F;
    }

    @Override
    public EntityDimensions getDimensions(Pose pose) {
        EntityDimensions dimensions = getDefaultDimensions(pose);
        return getScale() == 1.0F ? dimensions : dimensions.scale(getScale());
    }

    // ---- effects ----

    public boolean addEffect(MobEffectInstance instance) {
        if (level().isClientSide) return false;
        // Minecraft merges a new instance into an existing one of the same effect and posts
        // NeoForge's applicable and added events; this stub replaces the old instance outright.
        MobEffectInstance old = activeEffects.put(instance.getEffect(), instance);
        if (old != null) old.getEffect().value().removeAttributeModifiers(this);
        instance.getEffect().value().addAttributeModifiers(this, instance.getAmplifier());
        updateInvisibility();
        return true;
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return activeEffects.containsKey(effect);
    }

    @Nullable
    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return activeEffects.get(effect);
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        MobEffectInstance removed = activeEffects.remove(effect);
        if (removed == null) return false;
        removed.getEffect().value().removeAttributeModifiers(this);
        updateInvisibility();
        return true;
    }

    private void tickEffects() {
        for (MobEffectInstance instance : new ArrayList<>(activeEffects.values())) {
            if (!instance.tick(this)) removeEffect(instance.getEffect());
        }
    }

    private void updateInvisibility() {
        setInvisible(hasEffect(MobEffects.INVISIBILITY));
    }

    // ---- equipment ----

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.get(slot);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public static EquipmentSlot getSlotForHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(getSlotForHand(hand));
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(getSlotForHand(hand), stack);
    }

    public ItemStack getMainHandItem() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public ItemStack getOffhandItem() {
        return getItemBySlot(EquipmentSlot.OFFHAND);
    }

    public boolean isHolding(Predicate<ItemStack> predicate) {
        return predicate.test(getMainHandItem()) || predicate.test(getOffhandItem());
    }

    public HumanoidArm getMainArm() {
        return HumanoidArm.RIGHT;
    }

    /** Called when a worn or held item breaks from damage. */
    public void onEquippedItemBroken(Item item, EquipmentSlot slot) {
        // Gives 47 for the main hand, 48 for the off hand, then 49 for feet up to 52 for head,
        // while Minecraft uses 49 head, 50 chest, 51 legs, 52 feet.
        level().broadcastEntityEvent(this, (byte) (47 + slot.ordinal()));
    }

    /**
     * Compares each slot with last tick, moves the item attribute modifiers (main hand weapons,
     * worn armour points) and fires LivingEquipmentChangeEvent for each change.
     */
    private void detectEquipmentChanges() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack before = lastEquipment.get(slot);
            ItemStack now = getItemBySlot(slot);
            if (ItemStack.matches(before, now)) continue;
            removeItemModifiers(slot, before);
            addItemModifiers(slot, now);
            lastEquipment.put(slot, now.copy());
            NeoForge.EVENT_BUS.post(new LivingEquipmentChangeEvent(this, slot, before, now));
        }
    }

    private void addItemModifiers(EquipmentSlot slot, ItemStack stack) {
        if (stack.isEmpty()) return;
        if (slot == EquipmentSlot.MAINHAND) {
            for (ItemAttributeModifiers.Entry entry : stack.getItem().getDefaultAttributeModifiers().modifiers()) {
                AttributeInstance instance = getAttribute(entry.attribute());
                if (instance != null && instance.getModifier(entry.modifier().id()) == null) instance.addTransientModifier(entry.modifier());
            }
        } else if (slot.isArmor() && stack.getItem() instanceof ArmorItem armor) {
            AttributeInstance instance = getAttribute(Attributes.ARMOR);
            if (instance != null) {
                instance.removeModifier(armorModifierId(slot));
                instance.addTransientModifier(new AttributeModifier(armorModifierId(slot), armor.getDefense(), AttributeModifier.Operation.ADD_VALUE));
            }
        }
    }

    private void removeItemModifiers(EquipmentSlot slot, ItemStack stack) {
        if (stack.isEmpty()) return;
        if (slot == EquipmentSlot.MAINHAND) {
            for (ItemAttributeModifiers.Entry entry : stack.getItem().getDefaultAttributeModifiers().modifiers()) {
                AttributeInstance instance = getAttribute(entry.attribute());
                if (instance != null) instance.removeModifier(entry.modifier().id());
            }
        } else if (slot.isArmor()) {
            AttributeInstance instance = getAttribute(Attributes.ARMOR);
            if (instance != null) instance.removeModifier(armorModifierId(slot));
        }
    }

    private static ResourceLocation armorModifierId(EquipmentSlot slot) {
        return ResourceLocation.withDefaultNamespace("armor." + slot.name().toLowerCase());
    }

    // ---- using items (eating, drawing a bow, raising a shield) ----

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || isUsingItem()) return;
        this.useItem = stack;
        // Minecraft posts NeoForge's LivingEntityUseItemEvent.Start here, which may cancel the use
        // or change its duration; this stub does not.
        this.useItemRemaining = stack.getUseDuration(this);
        this.useTicks = 0;
        entityData.set(DATA_USING_HAND, hand.ordinal() + 1);
    }

    public boolean isUsingItem() {
        return entityData.get(DATA_USING_HAND) != 0;
    }

    public InteractionHand getUsedItemHand() {
        int hand = entityData.get(DATA_USING_HAND);
        return hand == 2 ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
    }

    public ItemStack getUseItem() {
        if (!isUsingItem()) return ItemStack.EMPTY;
        return useItem.isEmpty() ? getItemInHand(getUsedItemHand()) : useItem;
    }

    public int getUseItemRemainingTicks() {
        return useItemRemaining;
    }

    /** Lets go of the item in use: a bow shoots, a shield drops. */
    public void releaseUsingItem() {
        if (!useItem.isEmpty()) useItem.getItem().releaseUsing(useItem, level(), this, useItemRemaining);
        stopUsingItem();
    }

    public void stopUsingItem() {
        this.useItem = ItemStack.EMPTY;
        this.useItemRemaining = 0;
        this.useTicks = 0;
        entityData.set(DATA_USING_HAND, 0);
    }

    private void updateUsingItem() {
        if (!isUsingItem()) return;
        useTicks++;
        // Client copies only know the hand (synched); the side that started the use runs the item.
        if (useItem.isEmpty()) return;
        ItemStack held = getItemInHand(getUsedItemHand());
        if (held.getItem() != useItem.getItem()) {
            stopUsingItem();
            return;
        }
        this.useItem = held;
        useItem.getItem().onUseTick(level(), this, useItem, useItemRemaining);
        if (--useItemRemaining == 0 && !level().isClientSide) {
            InteractionHand hand = getUsedItemHand();
            ItemStack result = useItem.getItem().finishUsingItem(useItem, level(), this);
            stopUsingItem();
            setItemInHand(hand, result);
        }
    }

    public boolean isBlocking() {
        if (!isUsingItem()) return false;
        ItemStack stack = getUseItem();
        return !stack.isEmpty() && stack.getItem().getUseAnimation(stack) == UseAnim.BLOCK && useTicks >= 5;
    }

    /** Blocks when raising a shield and the hit comes from in front. */
    private boolean isDamageSourceBlocked(DamageSource source) {
        if (!isBlocking() || !source.isBlockable()) return false;
        Vec3 from = source.getDirectEntity().position();
        Vec3 view = getViewVector(1.0F);
        Vec3 toMe = new Vec3(getX() - from.x, 0.0, getZ() - from.z).normalize();
        return toMe.dot(view) < 0.0;
    }

    /** The shield stopped a hit from this attacker (players may lose their shield for a while). */
    protected void blockUsingShield(LivingEntity attacker) {
        // knockback takes the direction the hit came from, here from the blocker to the attacker.
        attacker.knockback(0.5, getX() - attacker.getX(), getZ() - attacker.getZ());
    }

    // ---- swinging ----

    public void swing(InteractionHand hand) {
        swing(hand, false);
    }

    public void swing(InteractionHand hand, boolean updateSelf) {
        // Minecraft sends an animate packet, not an entity event, also sends it to the swinger
        // when updateSelf is set, and lengthens or shortens the 6-tick swing with mining fatigue
        // and haste; this stub ignores updateSelf and fixes the length.
        if (!swinging || swingTime >= 3 || swingTime < 0) {
            this.swingTime = -1;
            this.swinging = true;
            this.swingingArm = hand;
            if (!level().isClientSide) {
                level().broadcastEntityEvent(this, hand == InteractionHand.MAIN_HAND ? EVENT_SWING_MAIN_HAND : EVENT_SWING_OFF_HAND);
            }
        }
    }

    private void updateSwingTime() {
        if (swinging) {
            swingTime++;
            if (swingTime >= 6) {
                swingTime = 0;
                swinging = false;
            }
        } else {
            swingTime = 0;
        }
    }

    @Override
    public void handleEntityEvent(byte id) {
        if (id == EVENT_SWING_MAIN_HAND || id == EVENT_SWING_OFF_HAND) {
            this.swingTime = -1;
            this.swinging = true;
            this.swingingArm = id == EVENT_SWING_MAIN_HAND ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
        } else if (id == EVENT_DEATH) {
            this.dead = true;
        } else {
            super.handleEntityEvent(id);
        }
    }

    // ---- combat ----

    @Nullable
    public LivingEntity getLastHurtByMob() {
        return lastHurtByMob;
    }

    public void setLastHurtByMob(@Nullable LivingEntity mob) {
        this.lastHurtByMob = mob;
        this.lastHurtByMobTimestamp = tickCount;
    }

    public int getLastHurtByMobTimestamp() {
        return lastHurtByMobTimestamp;
    }

    /** Nothing here reads who a mob last hurt. */
    public void setLastHurtMob(Entity entity) {
    }

    public boolean canAttack(LivingEntity target) {
        // Minecraft also refuses player targets on peaceful difficulty; this stub does not check
        // difficulty.
        return !(target instanceof Player player && (player.isCreative() || player.isSpectator())) && target.isAlive();
    }

    /** Looks along the line from eye to eye for a block with collision. */
    public boolean hasLineOfSight(Entity other) {
        if (other.level() != level()) return false;
        Vec3 from = getEyePosition();
        Vec3 to = other.getEyePosition();
        double length = from.distanceTo(to);
        if (length > 128.0) return false;
        // Tests a point every quarter block and fails on any block with a non-empty collision
        // shape there, where Minecraft ray-traces the shapes; at 10 blocks apart, 40 steps test
        // points 1 to 39.
        int steps = Math.max(1, (int) Math.ceil(length * 4));
        for (int i = 1; i < steps; i++) {
            BlockPos pos = BlockPos.containing(from.lerp(to, i / (double) steps));
            if (!level().getBlockState(pos).getCollisionShape(level(), pos).isEmpty()) return false;
        }
        return true;
    }

    public void knockback(double strength, double x, double z) {
        // Minecraft first posts NeoForge's LivingKnockBackEvent, which may change the strength and
        // direction or cancel; this stub does not.
        strength *= 1.0 - getAttributeValue(Attributes.KNOCKBACK_RESISTANCE);
        if (strength <= 0.0) return;
        this.hasImpulse = true;
        Vec3 motion = getDeltaMovement();
        Vec3 push = new Vec3(x, 0.0, z).normalize().scale(strength);
        setDeltaMovement(motion.x / 2.0 - push.x, onGround() ? Math.min(0.4, motion.y / 2.0 + strength) : motion.y, motion.z / 2.0 - push.z);
    }

    /**
     * The damage path: shield (LivingShieldBlockEvent), a short invulnerability after each hit,
     * armour, LivingDamageEvent.Pre, health, LivingDamageEvent.Post, knockback, and death.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Unlike Minecraft, this stub has no absorption hearts and no totem of undying check
        // before death.
        if (level().isClientSide || isRemoved() || isDeadOrDying()) return false;
        float original = amount;
        boolean blocked = false;
        if (amount > 0.0F && isDamageSourceBlocked(source)) {
            LivingShieldBlockEvent event = NeoForge.EVENT_BUS.post(new LivingShieldBlockEvent(this, source, amount));
            if (!event.isCanceled()) {
                blocked = true;
                amount = Math.max(0.0F, amount - event.getBlockedDamage());
                if (source.getDirectEntity() instanceof LivingEntity attacker) blockUsingShield(attacker);
            }
        }
        if (invulnerableTime > 10) {
            if (amount <= lastHurt) return false;
            actuallyHurt(source, original, amount - lastHurt);
            this.lastHurt = amount;
        } else {
            actuallyHurt(source, original, amount);
            this.lastHurt = amount;
            this.invulnerableTime = 20;
            this.hurtTime = 10;
        }
        if (source.getEntity() instanceof LivingEntity attacker) {
            setLastHurtByMob(attacker);
            if (attacker instanceof Player || attacker instanceof Mob) attacker.setLastHurtMob(this);
        }
        if (!blocked && source.getDirectEntity() != null) {
            Entity from = source.getDirectEntity();
            knockback(0.4, from.getX() - getX(), from.getZ() - getZ());
            this.hurtMarked = true;
        }
        if (isDeadOrDying()) {
            SoundEvent death = getDeathSound();
            if (death != null) playSound(death, getSoundVolume(), 1.0F);
            die(source);
        } else if (amount > 0.0F) {
            SoundEvent hurt = getHurtSound(source);
            if (hurt != null) playSound(hurt, getSoundVolume(), 1.0F);
        }
        return !blocked || amount > 0.0F;
    }

    private void actuallyHurt(DamageSource source, float original, float amount) {
        // Only armour reduces damage here; Minecraft then also applies the Resistance effect and
        // protection enchantments.
        float afterArmor = source.bypassesArmor() ? amount
                : CombatRules.getDamageAfterAbsorb(this, amount, source, getArmorValue(), (float) getAttributeValue(Attributes.ARMOR_TOUGHNESS));
        LivingDamageEvent.Pre pre = NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(this, source, original, afterArmor));
        float damage = Math.max(0.0F, pre.getNewDamage());
        if (damage > 0.0F) setHealth(getHealth() - damage);
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(this, source, original, damage));
    }

    /** LivingDeathEvent (which may cancel), then the drops. */
    public void die(DamageSource source) {
        if (isRemoved() || dead) return;
        if (NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) {
            if (getHealth() <= 0.0F) setHealth(1.0F);
            return;
        }
        this.dead = true;
        if (level() instanceof ServerLevel serverLevel) {
            dropCustomDeathLoot(serverLevel, source, source.getEntity() instanceof Player);
            dropEquipment();
        }
        level().broadcastEntityEvent(this, EVENT_DEATH);
    }

    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
    }

    protected void dropEquipment() {
    }

    /** LivingFallEvent may shorten or cancel the fall; past three blocks each block costs one point. */
    @Override
    public boolean causeFallDamage(float distance, float multiplier, DamageSource source) {
        LivingFallEvent event = NeoForge.EVENT_BUS.post(new LivingFallEvent(this, distance, multiplier));
        if (event.isCanceled()) return false;
        // Minecraft rounds up and also subtracts Jump Boost levels; this stub rounds down, so a
        // 3.5-block fall gives floor(0.5) = 0 here but 1 in Minecraft.
        int damage = Mth.floor((event.getDistance() - 3.0F) * event.getDamageMultiplier());
        if (damage <= 0) return false;
        hurt(source, damage);
        return true;
    }

    public boolean onClimbable() {
        // Always false in this stub, so ladders and vines never cap a fall or let an entity climb,
        // unlike Minecraft's climbable-block check.
        return false;
    }

    // ---- sounds ----

    @Nullable
    protected SoundEvent getHurtSound(DamageSource source) {
        // Null here, so hurts are silent unless a subclass overrides this; Minecraft's default is
        // the generic hurt sound.
        return null;
    }

    @Nullable
    protected SoundEvent getDeathSound() {
        return null;
    }

    protected float getSoundVolume() {
        return 1.0F;
    }

    protected void playStepSound(BlockPos pos, BlockState state) {
    }

    public void makeSound(@Nullable SoundEvent sound) {
        if (sound != null) playSound(sound, getSoundVolume(), 1.0F);
    }

    // ---- ticking ----

    @Override
    public void tick() {
        super.tick();
        updateUsingItem();
        if (!level().isClientSide) {
            detectEquipmentChanges();
            tickEffects();
            aiStep();
        }
        updateSwingTime();
        updateRotationsAndWalk();
        if (isDeadOrDying()) tickDeath();
    }

    @Override
    public void baseTick() {
        this.yBodyRotO = yBodyRot;
        this.yHeadRotO = yHeadRot;
        super.baseTick();
        if (hurtTime > 0) hurtTime--;
        if (invulnerableTime > 0) invulnerableTime--;
        // An attack is forgotten after five seconds (panic and revenge goals read it).
        if (lastHurtByMob != null && (!lastHurtByMob.isAlive() || tickCount - lastHurtByMobTimestamp > 100)) {
            setLastHurtByMob(null);
        }
        // Breathing things lose air with their eyes under water and drown at -20.
        if (!level().isClientSide && isAlive() && canDrownInFluidType(WATER)) {
            // Minecraft also spares entities with Water Breathing or Conduit Power and slows air
            // loss with Respiration; this stub checks neither.
            if (isUnderWater() && !(this instanceof Player p && p.isCreative())) {
                setAirSupply(getAirSupply() - 1);
                if (getAirSupply() <= -20) {
                    setAirSupply(0);
                    hurt(damageSources().drown(), 2.0F);
                }
            } else if (getAirSupply() < getMaxAirSupply()) {
                setAirSupply(Math.min(getMaxAirSupply(), getAirSupply() + 4));
            }
        }
    }

    /** Server-side movement: the entity's own AI or its rider's input, then travel. */
    public void aiStep() {
        this.xxa *= 0.98F;
        this.zza *= 0.98F;
        // Without AI (or as a rider, placed by its vehicle) the entity doesn't move itself.
        if (!isEffectiveAi()) return;
        serverAiStep();
        if (isPassenger()) return;
        // Minecraft waits 10 ticks between ground jumps; this stub jumps on every tick that
        // jumping is set and the entity is on the ground.
        if (jumping) {
            if (isInWater()) setDeltaMovement(getDeltaMovement().add(0.0, 0.04, 0.0));
            else if (onGround()) jumpFromGround();
        }
        Vec3 input = new Vec3(xxa, yya, zza);
        if (getControllingPassenger() instanceof Player rider && isAlive()) {
            Vec3 ridden = getRiddenInput(rider, input);
            tickRidden(rider, ridden);
            setSpeed(getRiddenSpeed(rider));
            travel(ridden);
        } else {
            travel(input);
        }
        pushEntities();
    }

    /** Touching pushable entities push each other apart. */
    private void pushEntities() {
        for (Entity other : level().getEntities(this, getBoundingBox(), e -> e.isPushable() && e.getVehicle() != this && getVehicle() != e)) {
            doPush(other);
        }
    }

    protected void serverAiStep() {
    }

    public boolean isEffectiveAi() {
        return !level().isClientSide;
    }

    public boolean isControlledByLocalInstance() {
        return !level().isClientSide;
    }

    protected Vec3 getRiddenInput(Player player, Vec3 travelVector) {
        return travelVector;
    }

    protected void tickRidden(Player player, Vec3 travelVector) {
    }

    protected float getRiddenSpeed(Player player) {
        return getSpeed();
    }

    public void setJumping(boolean jumping) {
        this.jumping = jumping;
    }

    protected void jumpFromGround() {
        // Minecraft adds Jump Boost and the block's jump factor, plus a 0.2 forward push when
        // sprinting; this stub sets only the attribute's upward speed.
        setDeltaMovement(getDeltaMovement().x, getAttributeValue(Attributes.JUMP_STRENGTH), getDeltaMovement().z);
        this.hasImpulse = true;
    }

    public void setXxa(float xxa) {
        this.xxa = xxa;
    }

    public void setYya(float yya) {
        this.yya = yya;
    }

    public void setZza(float zza) {
        this.zza = zza;
    }

    /**
     * Moves by the input (x strafe, z forward, turned by the yaw) at the entity's speed, with
     * gravity, water drag, ground friction and block collision. Speed settles at about getSpeed()
     * blocks per tick on the ground.
     */
    public void travel(Vec3 input) {
        boolean inWater = isInWater();
        boolean swims = inWater && swimsInWater();
        // Ground friction is fixed at 0.546, Minecraft's value for ordinary blocks; Minecraft
        // reads it from the block below, so ice slides there but not here.
        double friction = swims || inWater ? 0.8 : onGround() ? 0.546 : 0.91;
        // Ground acceleration is speed × 0.454, so motion settles at speed per tick; Minecraft
        // adds the full speed before friction, settling near 2.2 × speed (a player at 0.1 walks
        // about 0.22 a tick).
        double accel = swims ? getSpeed() * 0.2 : inWater ? 0.02 : onGround() ? getSpeed() * (1.0 - friction) : 0.02 * getSpeed() / 0.1;
        Vec3 push = input.lengthSqr() > 1.0 ? input.normalize() : input;
        push = push.scale(accel).yRot(-getYRot() * Mth.DEG_TO_RAD);
        Vec3 motion = getDeltaMovement().add(push.x, swims ? push.y : 0.0, push.z);
        if (onClimbable()) {
            this.fallDistance = 0.0F;
            motion = new Vec3(motion.x, Math.max(motion.y, -0.15), motion.z);
            if (horizontalCollision) motion = new Vec3(motion.x, 0.2, motion.z);
        }
        setDeltaMovement(motion);
        double beforeX = getX();
        double beforeZ = getZ();
        move(MoverType.SELF, getDeltaMovement());
        stepSounds(getX() - beforeX, getZ() - beforeZ);
        motion = getDeltaMovement();
        double gravity = isNoGravity() || swims ? 0.0 : inWater ? 0.02 : 0.08;
        double vertical = (motion.y - gravity) * (inWater ? 0.8 : 0.98);
        setDeltaMovement(motion.x * friction, vertical, motion.z * friction);
    }

    /** A step sound for each block and a half walked on the ground. */
    private void stepSounds(double dx, double dz) {
        if (!onGround()) return;
        this.walkedForSteps += Math.sqrt(dx * dx + dz * dz);
        if (walkedForSteps >= 1.5) {
            this.walkedForSteps = 0.0;
            BlockPos below = blockPosition().below();
            playStepSound(below, level().getBlockState(below));
        }
    }

    /** Fish move freely in water; everything else sinks slowly there. */
    protected boolean swimsInWater() {
        return false;
    }

    private void updateRotationsAndWalk() {
        double dx = getX() - walkedX;
        double dz = getZ() - walkedZ;
        this.walkedX = getX();
        this.walkedZ = getZ();
        float moved = (float) Math.sqrt(dx * dx + dz * dz);
        walkAnimation.update(Math.min(moved * 4.0F, 1.0F), 0.4F);
        if (!(this instanceof Mob)) this.yHeadRot = getYRot();
        if (moved > 0.05F || Math.abs(Mth.wrapDegrees(yHeadRot - yBodyRot)) > 50.0F) {
            this.yBodyRot = Mth.rotLerp(0.3F, yBodyRot, moved > 0.05F ? getYRot() : yHeadRot);
        }
    }

    protected void tickDeath() {
        deathTime++;
        if (deathTime >= 20 && !level().isClientSide && !(this instanceof Player)) remove(RemovalReason.KILLED);
    }

    public void setYBodyRot(float rot) {
        this.yBodyRot = rot;
    }

    public void setYHeadRot(float rot) {
        this.yHeadRot = rot;
    }

    @Override
    public boolean isPushable() {
        return isAlive() && !isSpectator();
    }

    @Override
    public boolean isPickable() {
        return !isRemoved();
    }

    /** Pushes this entity and another apart (called for touching pushable entities). */
    protected void doPush(Entity entity) {
        double dx = entity.getX() - getX();
        double dz = entity.getZ() - getZ();
        double dist = Math.max(Math.abs(dx), Math.abs(dz));
        if (dist < 0.01) return;
        double f = 0.05 / dist;
        if (entity.isPushable()) entity.setDeltaMovement(entity.getDeltaMovement().add(dx * f, 0.0, dz * f));
        if (isPushable()) setDeltaMovement(getDeltaMovement().add(-dx * f, 0.0, -dz * f));
    }

    // ---- saving ----

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        // Minecraft also saves active effects, attributes, absorption and death time; this stub
        // keeps only health and hurt time, so effects are lost on reload.
        tag.putFloat("Health", getHealth());
        tag.putInt("HurtTime", hurtTime);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        if (tag.contains("Health")) setHealth(tag.getFloat("Health"));
        this.hurtTime = tag.getInt("HurtTime");
    }
}
