/*
 * Extends the vanilla horse with a synced tameness score from 0 to 100, which rises from riding
 * time, taming foods and breeding and falls when a player hurts the horse. While the horse is
 * ridden on the server, tickRidden uses tameness and the rider's RPG class to roll bucks. A buck
 * that throws sets throwTimer and doomedPlayer, and tick counts that timer down and unseats the
 * rider partway through. hurt can start the same throw, and handleEntityEvent drives the client
 * kick animation counter. Tameness and the ride timer are saved to and loaded from NBT.
 */
package com.brinenix.ordemmod.entity.custom;

import com.brinenix.ordemmod.attachment.PlayerClassData;
import com.brinenix.ordemmod.classes.RPGClass;
import com.brinenix.ordemmod.entity.ModEntityTypes;
import com.brinenix.ordemmod.entity.goal.HorseKickGoal;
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
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;

public class CustomHorse extends Horse {

    /**
     * Tameness lives in synced entity data so clients can read it, and defineSynchedData registers
     * it with 0. increaseTameness and decreaseTameness clamp it to 0..100, while loading from NBT
     * writes the saved value as is.
     */
    private static final EntityDataAccessor<Integer> DATA_TAMENESS =
            SynchedEntityData.defineId(CustomHorse.class, EntityDataSerializers.INT);

    public int kickAnimTimer = 0; // used by HorseKickGoal and client animation
    /**
     * Server-side countdown of a throw. It is set to 30 when a throw starts and drops by one each
     * tick; the rider is unseated at 22, which is 8 ticks later, and doomedPlayer is cleared at 0.
     * While it is above 0, no new throw or buck is rolled.
     */
    public int throwTimer = 0;
    /**
     * The rider picked to be thrown, held only for the window of throwTimer. hasPassenger checks
     * it again before unseating, so a rider who has already dismounted is left alone.
     */
    private Player doomedPlayer = null;
    /**
     * Ridden ticks counted toward the next tameness point; it resets to 0 at 1200 and is saved, so
     * progress survives reloads.
     */
    public int rideTimer = 0;

    public CustomHorse(EntityType<? extends Horse> entityType, Level level) {
        super(entityType, level);
    }

    // sincronizacao tameness
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_TAMENESS, 0);
    }

    // registra o goal de coice
    @Override
    protected void registerGoals() {
        super.registerGoals();
        this.goalSelector.addGoal(1, new HorseKickGoal(this));
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // The extra effects run only when vanilla accepted the damage and only on the server. Any
        // hit caused by a player costs 10 tameness. A hit while an unskilled player rides (not
        // FARMER or WARRIOR, or with no class data) calls makeMad and has a 1 in 5 chance to start
        // a throw, unless a throw is already running.
        boolean result = super.hurt(source, amount);
        if (result && !this.level().isClientSide) {
            if (source.getEntity() instanceof Player) {
                this.decreaseTameness(10);
            }
            // cavaleiro sem classe habilidosa pode ser derrubado ao sofrer dano
            if (this.isVehicle() && this.getFirstPassenger() instanceof Player player) {
                if (this.throwTimer <= 0) {
                    PlayerClassData classData = PlayerClassData.get(player);
                    boolean isSkilled = classData != null && (classData.getRPGClass() == RPGClass.FARMER || classData.getRPGClass() == RPGClass.WARRIOR);
                    if (!isSkilled) {
                        makeMad();
                        if (this.random.nextInt(5) == 0) {
                            this.throwTimer = 30;
                            this.doomedPlayer = player;
                        }
                    }
                }
            }
        }
        return result;
    }

    // ajusta o ponto de montaria do passageiro via attachment
    @Override
    public EntityDimensions getDefaultDimensions(Pose pose) {
        EntityDimensions dimensions = super.getDefaultDimensions(pose);
        if (this.isBaby()) {
            // filhotes usam vanilla
            return dimensions;
        }

        // Adults get a passenger attachment point 1.375 blocks above the entity origin, centred in
        // x and z.
        float rideY = 1.375f;

        return dimensions.withAttachments(
                EntityAttachments.builder()
                        .attach(EntityAttachment.PASSENGER, 0.0f, rideY, 0.0f)
        );
    }

    @Override
    protected void tickRidden(net.minecraft.world.entity.player.Player player, net.minecraft.world.phys.Vec3 travelVec) {
        // Vanilla riding runs first; the tameness and buck logic below runs on the server only.
        super.tickRidden(player, travelVec);
        if (!this.level().isClientSide) {
            int tameness = this.getTameness();

            // Progress toward increasing tameness while ridden (every 60s = 1200 ticks)
            if (tameness < 100) {
                // rideTimer advances only on ridden server ticks while tameness is below 100, so
                // it freezes at 100. Each 1200 ticks give one tameness point and 5 warrior
                // experience to the rider.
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
            

            // Bucks are rolled only below 70 tameness and only while the rider gives movement
            // input, so a rider who sits still never triggers one.
            if (tameness < 70) {
                if (travelVec.lengthSqr() <= 0.0D) {
                    return;
                }

                PlayerClassData classData = PlayerClassData.get(player);
                boolean isSkilled = classData != null && (classData.getRPGClass() == RPGClass.FARMER || classData.getRPGClass() == RPGClass.WARRIOR);
                // Skilled riders are bucked only below 20 tameness, others below 70. Example: at
                // tameness 30 a FARMER is never bucked, while a classless rider falls in the
                // 21..50 band, with a 1 in 150 chance per moving tick and a 1 in 5 chance that the
                // buck throws.
                int buckThreshold = isSkilled ? 20 : 70;

                if (tameness < buckThreshold) {
                    int denom;
                    boolean throwsPlayer;
                    // The band sets both the per-tick chance 1/denom and whether a buck throws;
                    // throwsPlayer is drawn every tick even when no buck happens. Example:
                    // tameness 3 gives 1/40 per tick, and 4 in 5 of those bucks throw.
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

                    // nao se rebela enquanto ja esta empinado
                    if (this.random.nextInt(denom) == 0 && !this.isStanding()) {
                        // A throwing buck arms throwTimer for the unseat in tick; a non-throwing
                        // one only calls makeMad.
                        if (throwsPlayer) {
                            this.makeMad();
                            this.throwTimer = 30;
                            this.doomedPlayer = player;
                        } else {
                            this.makeMad();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void tick() {
        super.tick();
        // The kick animation counter runs only on the client, where handleEntityEvent sets it to
        // 10 on event 100.
        if (this.level().isClientSide && this.kickAnimTimer > 0) {
            this.kickAnimTimer--;
        }

        // derruba o jogador no meio da animacao de empinar
        if (!this.level().isClientSide && this.throwTimer > 0) {
            this.throwTimer--;
            // The throw lands at 22, 8 ticks after throwTimer was set to 30, and only if the
            // doomed player is still a passenger.
            if (this.throwTimer == 22 && this.doomedPlayer != null && this.hasPassenger(this.doomedPlayer)) {
                // force dismount and knockback
                this.doomedPlayer.stopRiding();
                net.minecraft.world.phys.Vec3 look = this.getLookAngle();
                // Vanilla knockback pushes away from the given x and z, so passing the negated
                // look vector launches the rider forward along the horse's facing, with strength
                // 0.9.
                double strength = 0.9D;
                double kx = -look.x;
                double kz = -look.z;
                this.doomedPlayer.knockback(strength, kx, kz);
                // Marked so the new motion is sent to the rider's own client too.
                this.doomedPlayer.hurtMarked = true;
            }
            // At 0 the reference is dropped once the throw window ends, whether or not the rider
            // was thrown.
            if (this.throwTimer == 0) {
                this.doomedPlayer = null;
            }
        }
    }

    @Override
    protected void addBehaviourGoals() {
        // With no super call, only these two goals are added here: float at priority 0, and a
        // tempt at priority 3 that accepts the mod's taming foods and the vanilla horse tempt
        // items.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(3, new TemptGoal(this, 1.25D, stack ->
                stack.is(ModTags.Items.HORSE_TAMING_FOODS) || stack.is(ItemTags.HORSE_TEMPT_ITEMS), false));
    }

    @Override
    public boolean isFood(ItemStack stack) {
        // Adds the mod's taming food tag on top of vanilla horse food.
        return super.isFood(stack) || stack.is(ModTags.Items.HORSE_TAMING_FOODS);
    }

    @Override
    protected boolean handleEating(Player player, ItemStack stack) {
        // Vanilla eating sees the mapped vanilla equivalent of the stack, while the tameness gain
        // is looked up from the original stack. On the server, a positive gain below 100 tameness
        // adds tameness and forces the result to true. If vanilla did not eat the stack, the
        // eating sound and the EAT game event are produced here instead.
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
        // Clamps at 100, and sets the data and broadcasts entity event 7 only on a real rise.
        // Example: 98 plus 5 stores 100; at 100, or with a zero or negative amount, nothing
        // changes and no event is sent.
        int newTameness = Math.min(100, this.getTameness() + amount);
        if (newTameness > this.getTameness()) {
            this.entityData.set(DATA_TAMENESS, newTameness);
            this.level().broadcastEntityEvent(this, (byte) 7);
        }
    }

    public void decreaseTameness(int amount) {
        // Clamps at 0, and sends entity event 6 only when the value actually falls. Example: 4
        // minus 10 stores 0.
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
        // Id 100 only starts the client kick animation timer. All other ids go to vanilla handling,
        // including the 6 and 7 sent on tameness changes and the death event 60.
        if (id == 100) {
            this.kickAnimTimer = 10; // 0.5s
        } else {
            super.handleEntityEvent(id);
        }
    }

    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob otherParent) {
        // A donkey partner yields a new custom mule with inherited attributes and 40 starting
        // tameness; the null check covers create returning no entity.
        if (otherParent instanceof net.minecraft.world.entity.animal.horse.Donkey) {
            AbstractHorse offspring = ModEntityTypes.CUSTOM_MULE.get().create(level);
            if (offspring != null) {
                this.setOffspringAttributes(otherParent, offspring);
                if (offspring instanceof CustomMule newMule) {
                    newMule.increaseTameness(40);
                }
            }
            return offspring;
        }

        CustomHorse offspring = ModEntityTypes.CUSTOM_HORSE.get().create(level);
        if (offspring != null) {
            // Any other partner is cast to Horse, so this branch requires a Horse partner.
            Horse parent2 = (Horse) otherParent;
            
            // The variant number is composed of two parts.
            // Low 8 bits: Coat/Base (0-6)
            // High 8 bits: Marks/Markings (0-4)
            int variant;
            // Coat comes from this parent 4 times in 9, from the partner 4 times in 9, and 1 time
            // in 9 at random from 0..6. Markings come from each parent 2 times in 5 and 1 time in
            // 5 at random from 0..4.
            int rand = this.random.nextInt(9);
            if (rand < 4) {
                variant = this.getVariant().getId() & 255;
            } else if (rand < 8) {
                variant = parent2.getVariant().getId() & 255;
            } else {
                variant = this.random.nextInt(7);
            }

            int markings;
            int randMarkings = this.random.nextInt(5);
            if (randMarkings < 2) {
                markings = this.getMarkings().getId() & 255;
            } else if (randMarkings < 4) {
                markings = parent2.getMarkings().getId() & 255;
            } else {
                markings = this.random.nextInt(5);
            }

            // Example: coat 3 with markings 2 gives 3 | (2 << 8) = 515.
            int finalVariant = variant | (markings << 8);
            // setVariantAndMarkings é privado, então usamos um truque via CompoundTag para definir ambos
            net.minecraft.nbt.CompoundTag tag = new net.minecraft.nbt.CompoundTag();
            // Saving first keeps every other saved field, including HorseTameness and
            // HorseRideTimer, so reading the tag back changes only Variant.
            offspring.addAdditionalSaveData(tag);
            tag.putInt("Variant", finalVariant);
            offspring.readAdditionalSaveData(tag);

            // Attributes and the 40 tameness are applied after the NBT round trip, so the read
            // cannot overwrite them.
            this.setOffspringAttributes(otherParent, offspring);
            offspring.increaseTameness(40);
        }
        return offspring;
    }

    @Override
    public void addAdditionalSaveData(net.minecraft.nbt.CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        // CustomMule saves under the same keys.
        compound.putInt("HorseTameness", this.getTameness());
        compound.putInt("HorseRideTimer", this.rideTimer);
    }

    @Override
    public void readAdditionalSaveData(net.minecraft.nbt.CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        // Missing keys read as 0, so an entity saved without them loads with zero tameness and
        // zero ride progress; the value is not clamped here.
        this.entityData.set(DATA_TAMENESS, compound.getInt("HorseTameness"));
        this.rideTimer = compound.getInt("HorseRideTimer");
    }
}
