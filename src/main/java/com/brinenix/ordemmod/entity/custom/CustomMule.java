/*
 * Extends the vanilla mule with the same synced tameness, riding progress and throw logic as
 * CustomHorse, plus a synced stubborn state. While the mule is stubborn, ridden input, ridden
 * speed, jumping and horizontal travel are all zeroed, so it stands still even with a rider. A
 * stubborn spell lasts 400 ticks and starts from a non-throwing buck, from a completed throw, or
 * by itself whenever stubbornCooldown runs out below 100 tameness; taking damage ends it. tick
 * runs both countdowns on the server, and the timers are saved to NBT, with the stubborn flag
 * rebuilt from the timer on load.
 */
package com.brinenix.ordemmod.entity.custom;

import com.brinenix.ordemmod.attachment.PlayerClassData;
import com.brinenix.ordemmod.classes.RPGClass;
import com.brinenix.ordemmod.entity.ModEntityTypes;
import com.brinenix.ordemmod.entity.goal.MuleKickGoal;
import com.brinenix.ordemmod.entity.goal.MuleStubbornGoal;
import com.brinenix.ordemmod.util.EquineFood;
import com.brinenix.ordemmod.util.ModTags;
import com.brinenix.ordemmod.util.WarriorUtils;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityAttachment;
import net.minecraft.world.entity.EntityAttachments;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.animal.horse.Mule;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;

public class CustomMule extends Mule {

    private static final EntityDataAccessor<Integer> DATA_TAMENESS =
            SynchedEntityData.defineId(CustomMule.class, EntityDataSerializers.INT);
    /**
     * Synced so clients see the stubborn state. The server keeps it in step with stubbornTimer: it
     * is set true when the timer is armed, and false when the timer runs out, damage interrupts
     * it, or a save loads with no time left.
     */
    private static final EntityDataAccessor<Boolean> DATA_IS_STUBBORN =
            SynchedEntityData.defineId(CustomMule.class, EntityDataSerializers.BOOLEAN);

    public int kickAnimTimer = 0; // used by MuleKickGoal/client
    public int throwTimer = 0;
    private Player doomedPlayer = null;
    public int rideTimer = 0;
    /**
     * Ticks of stubbornness left; while it is above 0, the cooldown does not count down.
     */
    public int stubbornTimer = 0;
    /**
     * Ticks until the next spontaneous stubborn spell. It counts down only while the mule is not
     * stubborn and is below 100 tameness, and it is reset to 2400..2599 after each spontaneous
     * spell or interrupting hit.
     */
    public int stubbornCooldown = 2400; // 120s (2 minutos) de bom humor

    public CustomMule(EntityType<? extends Mule> type, Level level) {
        super(type, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_TAMENESS, 0);
        builder.define(DATA_IS_STUBBORN, false);
    }

    public boolean isStubborn() {
        return this.entityData.get(DATA_IS_STUBBORN);
    }

    public void setStubborn(boolean stubborn) {
        this.entityData.set(DATA_IS_STUBBORN, stubborn);
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();
        this.goalSelector.addGoal(1, new MuleKickGoal(this));
        this.goalSelector.addGoal(2, new MuleStubbornGoal(this));
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        boolean result = super.hurt(source, amount);
        if (result && !this.level().isClientSide) {
            // Se estiver teimoso, o dano encerra a teimosia
            if (this.isStubborn()) {
                this.stubbornTimer = 0;
                this.setStubborn(false);
                // A hit both ends the spell and restarts the cooldown, so damage delays the next
                // spontaneous spell.
                this.stubbornCooldown = 2400 + this.random.nextInt(200); // reseta cooldown
            }
            if (source.getEntity() instanceof Player) {
                this.decreaseTameness(10);
            }
            // Unlike the horse, any riding player can be thrown on a hit, with no class check:
            // when no throw is running, makeMad runs and a throw starts 1 time in 5.
            if (this.isVehicle() && this.getFirstPassenger() instanceof Player player) {
                if (this.throwTimer <= 0) {
                    this.makeMad();
                    if (this.random.nextInt(5) == 0) {
                        this.throwTimer = 30;
                        this.doomedPlayer = player;
                    }
                }
            }
        }
        return result;
    }

    @Override
    public EntityDimensions getDefaultDimensions(Pose pose) {
        EntityDimensions dimensions = super.getDefaultDimensions(pose);
        if (this.isBaby()) {
            // filhotes usam vanilla
            return dimensions;
        }

        // ride height alterada para 1.12
        float rideY = 1.12f;

        // Adult passengers sit 1.12 blocks up, lower than the horse's 1.375; babies keep the
        // vanilla dimensions.
        return dimensions.withAttachments(
                EntityAttachments.builder()
                        .attach(EntityAttachment.PASSENGER, 0.0f, rideY, 0.0f)
        );
    }

    @Override
    protected Vec3 getRiddenInput(net.minecraft.world.entity.player.Player player, Vec3 travelVec) {
        // Stubbornness blocks riding on every path: no input, zero ridden speed, no jump, and
        // travel below.
        if (this.isStubborn()) return Vec3.ZERO;
        return super.getRiddenInput(player, travelVec);
    }

    @Override
    protected float getRiddenSpeed(net.minecraft.world.entity.player.Player player) {
        if (this.isStubborn()) return 0;
        return super.getRiddenSpeed(player);
    }

    @Override
    public boolean canJump() {
        if (this.isStubborn()) return false;
        return super.canJump();
    }

    // travel PARA TRAVAR MOVIMENTO E EVITAR QUE A MULA CONTINUE ANDANDO
    @Override
    public void travel(Vec3 travelVec) {
        if (this.isStubborn()) {
            // Horizontal velocity is cleared but vertical velocity is kept, so gravity and falling
            // still apply while the mule refuses to move.
            this.setDeltaMovement(0, this.getDeltaMovement().y, 0);
            super.travel(Vec3.ZERO);
            return;
        }
        super.travel(travelVec);
    }

    @Override
    protected void tickRidden(net.minecraft.world.entity.player.Player player, Vec3 travelVec) {
        // While stubborn, vanilla riding gets a zero input and the rest is skipped, so ride time
        // earns no tameness and no buck is rolled.
        if (this.isStubborn()) {
            super.tickRidden(player, Vec3.ZERO);
            return;
        }
        super.tickRidden(player, travelVec);
        if (!this.level().isClientSide) {
            int tameness = this.getTameness();

            // Progress toward increasing tameness while ridden (every 60s = 1200 ticks)
            if (tameness < 100) {
                rideTimer++;
                if (rideTimer >= 1200) {
                    this.increaseTameness(1);
                    rideTimer = 0;
                    WarriorUtils.awardWarriorExperience(player, 5);
                }
            }

            // Do not roll for a fresh buck while a kick/bucking event is already in progress
            if (this.throwTimer > 0) {
                return;
            }

            if (tameness < 70) {
                if (travelVec.lengthSqr() <= 0.0D) {
                    return;
                }

                PlayerClassData classData = PlayerClassData.get(player);
                boolean isSkilled = classData != null && (classData.getRPGClass() == RPGClass.FARMER || classData.getRPGClass() == RPGClass.WARRIOR);
                // Same bands as CustomHorse: skilled riders are bucked only below 20 tameness,
                // others below 70, with a chance of 1/denom per moving tick.
                int buckThreshold = isSkilled ? 20 : 70;

                if (tameness < buckThreshold) {
                    int denom;
                    boolean throwsPlayer;
                    if (tameness <= 5) {
                        denom = 40;
                        throwsPlayer = this.random.nextInt(5) != 0; // 4/5
                    } else if (tameness <= 20) {
                        denom = 80;
                        throwsPlayer = this.random.nextInt(3) != 0; // 2/3
                    } else if (tameness <= 50) {
                        denom = 150;
                        throwsPlayer = this.random.nextInt(5) == 0; // 1/5
                    } else {
                        denom = 250;
                        throwsPlayer = false; // 0%
                    }

                    if (this.random.nextInt(denom) == 0 && !this.isStanding()) {
                        if (throwsPlayer) {
                            this.makeMad();
                            this.throwTimer = 30;
                            this.doomedPlayer = player;
                        } else {
                            // Here a non-throwing buck also makes the mule stubborn for 400 ticks,
                            // 20 seconds at 20 ticks per second.
                            this.makeMad();
                            this.stubbornTimer = 400;
                            this.setStubborn(true);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void tick() {
        super.tick();
        if (this.level().isClientSide && this.kickAnimTimer > 0) {
            this.kickAnimTimer--;
        }

        // teimosia periodica e derrubada do jogador
        if (!this.level().isClientSide) {
            // The stubborn timer comes first: while it runs, the cooldown pauses, and when it
            // reaches 0 the synced flag is cleared. Example: a new mule below 100 tameness turns
            // stubborn after 2400 ticks, stays so for 400, then waits 2400..2599 more.
            if (this.stubbornTimer > 0) {
                this.stubbornTimer--;
                if (this.stubbornTimer == 0) {
                    this.setStubborn(false);
                }
            } else if (this.getTameness() < 100) {
                this.stubbornCooldown--;
                if (this.stubbornCooldown <= 0) {
                    this.makeMad();
                    this.stubbornTimer = 400;
                    this.setStubborn(true);
                    this.stubbornCooldown = 2400 + this.random.nextInt(200); // 120s a 130s
                }
            }

            // Same throw countdown as the horse: armed at 30, the rider unseated at 22, the
            // reference cleared at 0.
            if (this.throwTimer > 0) {
                this.throwTimer--;
                if (this.throwTimer == 22 && this.doomedPlayer != null && this.hasPassenger(this.doomedPlayer)) {
                    this.doomedPlayer.stopRiding();
                    Vec3 look = this.getLookAngle();
                    double strength = 0.9D;
                    double kx = -look.x;
                    double kz = -look.z;
                    // The negated look vector pushes the rider forward along the mule's facing.
                    this.doomedPlayer.knockback(strength, kx, kz);
                    // MULE TEIMA APOS DERRUBAR
                    this.stubbornTimer = 400;
                    // stubbornCooldown is left as is here; it stays paused until this spell runs
                    // out.
                    this.setStubborn(true);
                }
                if (this.throwTimer == 0) {
                    this.doomedPlayer = null;
                }
            }
        }
    }

    @Override
    protected void addBehaviourGoals() {
        // With no super call, only the float and tempt goals are added here, matching CustomHorse.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(3, new TemptGoal(this, 1.25D, stack ->
                stack.is(ModTags.Items.HORSE_TAMING_FOODS) || stack.is(ItemTags.HORSE_TEMPT_ITEMS), false));
    }

    @Override
    public boolean isFood(ItemStack stack) {
        return super.isFood(stack) || stack.is(ModTags.Items.HORSE_TAMING_FOODS);
    }

    @Override
    protected boolean handleEating(Player player, ItemStack stack) {
        // Same feeding rule as CustomHorse: vanilla handles the mapped stack, and the original
        // stack's gain raises tameness on the server and forces a true result.
        boolean eaten = super.handleEating(player, EquineFood.vanillaEquivalent(stack));
        int tamenessGain = EquineFood.tamenessGain(stack);
        if (!this.level().isClientSide && tamenessGain > 0 && this.getTameness() < 100) {
            this.increaseTameness(tamenessGain);
            if (!eaten) {
                SoundEvent sound = this.getEatingSound();
                if (sound != null && !this.isSilent()) {
                    this.playSound(sound, 1.0F, 1.0F);
                }
                this.gameEvent(GameEvent.EAT);
            }
            eaten = true;
        }
        return eaten;
    }

    public void increaseTameness(int amount) {
        // Clamped to 100; event 7 is broadcast only on a real rise.
        int newTameness = Math.min(100, this.getTameness() + amount);
        if (newTameness > this.getTameness()) {
            this.entityData.set(DATA_TAMENESS, newTameness);
            this.level().broadcastEntityEvent(this, (byte) 7);
        }
    }

    public void decreaseTameness(int amount) {
        // Clamped to 0; event 6 is broadcast only on a real fall.
        int newTameness = Math.max(0, this.getTameness() - amount);
        if (newTameness < this.getTameness()) {
            this.entityData.set(DATA_TAMENESS, newTameness);
            this.level().broadcastEntityEvent(this, (byte) 6);
        }
    }

    public int getTameness() {
        return this.entityData.get(DATA_TAMENESS);
    }

    @Override
    public void handleEntityEvent(byte id) {
        // Id 100 starts the 10-tick client kick animation. Other ids, such as the death event 60,
        // go to vanilla.
        if (id == 100) {
            this.kickAnimTimer = 10;
        } else {
            super.handleEntityEvent(id);
        }
    }

    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob otherParent) {
        // Breeding yields a new custom mule with no attributes copied and no tameness bonus, or
        // null if create returns none.
        return ModEntityTypes.CUSTOM_MULE.get().create(level);
    }

    @Override
    public void addAdditionalSaveData(net.minecraft.nbt.CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        // Tameness and ride timer use the same keys as CustomHorse.
        compound.putInt("HorseTameness", this.getTameness());
        compound.putInt("HorseRideTimer", this.rideTimer);
        compound.putInt("StubbornTimer", this.stubbornTimer);
        compound.putInt("StubbornCooldown", this.stubbornCooldown);
    }

    @Override
    public void readAdditionalSaveData(net.minecraft.nbt.CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        this.entityData.set(DATA_TAMENESS, compound.getInt("HorseTameness"));
        this.rideTimer = compound.getInt("HorseRideTimer");
        this.stubbornTimer = compound.getInt("StubbornTimer");
        // The synced flag is rebuilt from the saved timer rather than stored. A save without
        // StubbornCooldown gets 3600 ticks, longer than the 2400 a new mule starts with.
        this.setStubborn(this.stubbornTimer > 0);
        if (compound.contains("StubbornCooldown")) {
            this.stubbornCooldown = compound.getInt("StubbornCooldown");
        } else {
            this.stubbornCooldown = 3600;
        }
    }
}
