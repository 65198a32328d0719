package com.brinenix.ordemmod.entity.custom;

import com.brinenix.ordemmod.attachment.PlayerClassData;
import com.brinenix.ordemmod.classes.RPGClass;
import com.brinenix.ordemmod.entity.ModEntityTypes;
import com.brinenix.ordemmod.entity.goal.DonkeyKickGoal;
import com.brinenix.ordemmod.entity.goal.DonkeyStubbornGoal;
import com.brinenix.ordemmod.util.EquineFood;
import com.brinenix.ordemmod.util.ModTags;
import com.brinenix.ordemmod.util.WarriorUtils;

import net.minecraft.nbt.CompoundTag;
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
import net.minecraft.world.entity.animal.horse.Donkey;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;

/**
 * Donkey with a synced tameness of 0–100. Low tameness makes it stubborn and can throw its rider.
 */
public class CustomDonkey extends Donkey {

    // Animação de coice (visual apenas, não afeta os dados de Sincronização/Multi)
    public int kickAnimTimer = 0;

    /**
     * Temperamento do cavalo, de 0 a 100. (MULTI)
     */
    private static final EntityDataAccessor<Integer> DATA_TAMENESS =
            SynchedEntityData.defineId(CustomDonkey.class, EntityDataSerializers.INT);

    public CustomDonkey(EntityType<? extends Donkey> entityType, Level level) {
        super(entityType, level);
    }

    // Registra os dados sincronizados de temperamento e teimosia
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        // Both accessors are static, so their ids exist before the constructor calls this.
        super.defineSynchedData(builder);
        builder.define(DATA_TAMENESS, 0);
        builder.define(DATA_IS_STUBBORN, false);
    }



    // --- Lógica de Jegue Birrento 8) ---

    // Define o comportamento base (IA) para o jegue personalizado.
    public int stubbornTimer = 0;
    @Override
    protected void registerGoals() {
        // Parent goals come first. The kick and stubborn goals are then added at priorities 1 and
        // 2.
        super.registerGoals();
        this.goalSelector.addGoal(1, new DonkeyKickGoal(this));
        this.goalSelector.addGoal(2, new DonkeyStubbornGoal(this));
    }

    private static final EntityDataAccessor<Boolean> DATA_IS_STUBBORN =
            SynchedEntityData.defineId(CustomDonkey.class, EntityDataSerializers.BOOLEAN);

    /**
     * 2400 ticks is 2 minutes. Later resets pick 2400–2599, and saves lacking the key get 3600.
     */
    public int stubbornCooldown = 2400; // Aprox. 2 minutos para a primeira ocorrência 

    public boolean isStubborn() {
        return this.entityData.get(DATA_IS_STUBBORN);
    }

    public void setStubborn(boolean isStubborn) {
        this.entityData.set(DATA_IS_STUBBORN, isStubborn);
    }

    //0. cessação de lógicas que indicam que ele está raivoso
    @Override
    public boolean hurt(DamageSource source, float amount) {
        // The reactions below run only when damage actually applied, and only on the server.
        boolean wasHurt = super.hurt(source, amount);

        if (wasHurt && !this.level().isClientSide) {
            //se ele estava birrento, se acalma
            if (this.isStubborn()) {
                // Being hurt ends stubbornness at once and restarts the cooldown at 2400–2599
                // ticks.
                this.stubbornTimer = 0;
                this.setStubborn(false);
                this.stubbornCooldown = 2400 + this.random.nextInt(200);
            }

            //perde temperamento se for atacado por um jogador
            if (source.getEntity() instanceof Player) {
                this.decreaseTameness(10);
            }

            // 1 a cada 5 chance de cair, se ele tiver cavaleiro
            // mesmo que esteja de pé
            if (this.isVehicle()) {
                if (this.getFirstPassenger() instanceof Player rider) {
                    // A throw already under way is neither restarted nor retargeted by further
                    // hits.
                    if (this.throwTimer <= 0) {
                    	this.makeMad();
                    	if (this.random.nextInt(5) == 0) {
                            // Ativa o timer de derrubada
                            this.throwTimer = 30;
                            this.doomedPlayer = rider;
                        }
                    }
                }
            }
        }
        return wasHurt;
    }


    // --- comando de altura do cavaleiro do jegue
    @Override
    public EntityDimensions getDefaultDimensions(Pose pose) {
        EntityDimensions baseDimensions = super.getDefaultDimensions(pose);
        // Babies keep the default seat. Adults seat the rider 1.20 blocks up.
        if (this.isBaby()) return baseDimensions;
        
        float rideHeight = 1.20F; 
        
        return baseDimensions.withAttachments(
            EntityAttachments.builder()
                .attach(EntityAttachment.PASSENGER, 0.0F, rideHeight, 0.0F)
        );
    }

    // 1. Cessa o controle do jogador sob o jegue
    @Override
    protected Vec3 getRiddenInput(Player player, Vec3 travelVector) {
        // No input, no speed and no jumping while stubborn keep the rider from moving it.
        if (this.isStubborn()) return Vec3.ZERO;
        
        return super.getRiddenInput(player, travelVector);
    }

    // 2. Velocidade zero enquanto estiver teimoso
    @Override
    protected float getRiddenSpeed(Player player) {
        if (this.isStubborn()) return 0.0F; 
        return super.getRiddenSpeed(player);
    }

    // 3. Cavaleiro nunca pula em um cavalo altivo
    @Override
    public boolean canJump() {
        if (this.isStubborn()) return false;
        return super.canJump();
    }

   
    
    //PROTEGE O JEGUE de empurrões enquanto está teimoso
    @Override
    public void travel(Vec3 travelVector) {
        // Horizontal velocity is dropped but vertical is kept, so it still falls while players
        // cannot push it.
        if (this.isStubborn()) {
            // Mata toda a velocidade que não seja vertical, para impedir empurrões do player.
            this.setDeltaMovement(0, this.getDeltaMovement().y, 0); 
            
            super.travel(Vec3.ZERO); 
            return;
        }
        super.travel(travelVector);
    }


    @Override
    protected void tickRidden(Player player, Vec3 travelVector) {
        //  Trava tudo se já estiver parado: fazendo jegue parar de pular e se movimentar caso esteja de frente contra o jogador quando a briga começa.
        if (this.isStubborn()) {         
            // Returning here also skips ride taming, so stubborn time does not count toward the
            // 1200 ticks.
            super.tickRidden(player, Vec3.ZERO);
            return;
        }
        super.tickRidden(player, travelVector);
        
        if (!this.level().isClientSide) {
            int tameness = this.getTameness();
            
            // 1. domar o jegue aos poucos enquanto for montado
            if (tameness < 100) {
                // One point per 1200 ridden ticks (60 s), plus 5 Warrior XP. From 0 to 100 takes
                // 100 minutes of riding.
                this.rideTimer++;
                if (this.rideTimer >= 1200) {
                    this.increaseTameness(1);
                    this.rideTimer = 0;
                    WarriorUtils.awardWarriorExperience(player, 5);
                }
            }

            //já está derrubando alguém da montaria...
            if (this.throwTimer > 0) return;

            // 2. Comportamento do Jegue por Domado, Farmer, ou Warrior 
            if (tameness < 70 && travelVector.lengthSqr() > 0.0) {
                PlayerClassData data = PlayerClassData.get(player);
                boolean isSkilledClass = data != null && (
                    data.getRPGClass() == RPGClass.FARMER || 
                    data.getRPGClass() == RPGClass.WARRIOR
                );
                int requiredTameness = isSkilledClass ? 20 : 70;

                if (tameness < requiredTameness) {
                    int rebelChance;
                    boolean willDrop;
                    // Per-tick odds are 1/40 at 0–5, 1/80 at 6–20, 1/150 at 21–50 and 1/250 at
                    // 51–69. Throw odds are 4/5, 2/3, 1/5 and never. Farmers and Warriors only
                    // reach the first two bands.
                    if (tameness <= 5) { 
                        rebelChance = 40;
                        willDrop = this.random.nextInt(5) != 0; // 4 a cada 5 chance de jogar
                    } else if (tameness <= 20) { 
                        rebelChance = 80;
                        willDrop = this.random.nextInt(3) != 0; // 2 a cada 3 chance jogar
                    } else if (tameness <= 50) {  
                        rebelChance = 150;
                        willDrop = this.random.nextInt(5) == 0; // 4 a cada 5 chance *de não* jogar
                    } else {
                        rebelChance = 250; 
                        willDrop = false; // Sempre teimoso, sem derrubar ninguém
                    }

                    // No new rebellion while it is already rearing.
                    if (this.random.nextInt(rebelChance) == 0 && !this.isStanding()) {
                        if (willDrop) {
                        	this.makeMad();
                            this.throwTimer = 30;
                            this.doomedPlayer = player;
                        } else {
                            // O COMPORTAMENTO DO BIRRENTO: Jegue fica parado.
                        	this.makeMad();
                            this.stubbornTimer = 400;
                            this.setStubborn(true);
                        }
                    }
                }
            }
        }
    }


    // --- logica de Animação e Expulsão de quem está no seu colo---

    public int throwTimer = 0;
    private Player doomedPlayer = null;

    public int rideTimer = 0; // Contador de tempo montado

    
    
    @Override
    public void tick() {
        super.tick();

        // Animação de coice (CLIENT)
        if (this.level().isClientSide && this.kickAnimTimer > 0) {
            this.kickAnimTimer--;
        }

        // --- Lógica do Server ---
        if (!this.level().isClientSide) {
            
        	//2. Lógica de JEGUE TEIMOSO
        	//Se ele estiver furioso
        	if (this.stubbornTimer > 0) {
                this.stubbornTimer--;
                if (this.stubbornTimer == 0) {
                	//tirar o status de fúria depois de um tempo
                	this.setStubborn(false);
                }
            }
        	
        	//Se ele não está furioso, e ainda não está totalmente domado,
        	//conta o cooldown para saber quando ele vai ficar nervoso.
        	else if (this.getTameness() < 100) {
                // Runs ridden or not. A fully tamed donkey never turns stubborn on its own, though
                // a throw still makes it stubborn.
                this.stubbornCooldown--;
                if (this.stubbornCooldown <= 0) {
                	// Fica TEIMOSO (não se mexe) por 20 segundos (400 ticks)
                	this.makeMad();
                	this.stubbornTimer = 400; 
                	this.setStubborn(true);

                    //reinicia o cooldown
                    this.stubbornCooldown = 2400 + this.random.nextInt(200);
                }
            }
                
            // 1. Lógica de derrubar o cavaleiro
            if (this.throwTimer > 0) {
                this.throwTimer--;
                // Fires once per throw, and only if the player is still riding.
                if (this.throwTimer == 22 && this.doomedPlayer != null) {
                    if (this.hasPassenger(this.doomedPlayer)) {
                        this.doomedPlayer.stopRiding();
                        Vec3 look = this.getLookAngle();
                        // knockback pushes against the given direction, so negating the look sends
                        // the rider out in front.
                        this.doomedPlayer.knockback(0.9D, -look.x, -look.z);
                        
                        // Vira Birrento por 20 segundos depois de jogar
                        this.stubbornTimer = 400;
                        this.setStubborn(true);
                    }
                }
                // Drops the player reference once the throw ends.
                if (this.throwTimer == 0) this.doomedPlayer = null;
            }

        }
    }

    // --- IA ---
    protected void addBehaviourGoals() {
        // Jegue/Mula NÃO anda na água; apenas boia (evita entrar 100%/afogar)
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // false lets player movement not scare it off. Both mod taming foods and vanilla tempt
        // items lure it.
        this.goalSelector.addGoal(3, new TemptGoal(this, 1.25, stack ->
                stack.is(ModTags.Items.HORSE_TAMING_FOODS) || stack.is(ItemTags.HORSE_TEMPT_ITEMS), false));
    }

    
    //--- domar pela comida ---

    @Override
    public boolean isFood(ItemStack stack) {
        // Mod taming foods count as food, so vanilla feeding checks accept them.
        return super.isFood(stack)
            || stack.is(ModTags.Items.HORSE_TAMING_FOODS);
    }

    @Override
    protected boolean handleEating(Player player, ItemStack stack) {
        // .. Equivalência com itens vanilla de cavalo.
        boolean handled = super.handleEating(player, EquineFood.vanillaEquivalent(stack));
        int gain = EquineFood.tamenessGain(stack);
        if (!this.level().isClientSide && gain > 0 && this.getTameness() < 100) {
            this.increaseTameness(gain);
            // If vanilla did not accept the stack, sound and eat event are sent here so feeding
            // still shows.
            if (!handled) {
                SoundEvent eatingSound = this.getEatingSound();
                if (eatingSound != null && !this.isSilent()) {
                    this.playSound(eatingSound, 1.0F, 1.0F);
                }
                this.gameEvent(GameEvent.EAT);
            }
            handled = true;
        }
        return handled;
    }

    /**
     * Clamped to 100. The event goes out only when the value actually rises.
     */
    public void increaseTameness(int amount) {
        int newTameness = Math.min(100, this.getTameness() + amount);
        if (newTameness > this.getTameness()) {
            this.entityData.set(DATA_TAMENESS, newTameness);
            this.level().broadcastEntityEvent(this, (byte) 7);
        }
    }

    public void decreaseTameness(int amount) {
        // Clamped at 0. Event 6 is broadcast only on a real drop.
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
        // Se o pacote for 100 (Mordida/Coice); 60 is the game's death poof
        if (id == 100) {
            this.kickAnimTimer = 10;
        } else {
            super.handleEntityEvent(id);
        }
    }

    // --- Breeding ---
    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob otherParent) {
        EntityType<? extends AbstractHorse> offspringType;
        // Se o outro pai for cavalo, sai mula. Senão, sai jegue.
        if (otherParent instanceof Horse) {
            offspringType = ModEntityTypes.CUSTOM_MULE.get();
        } else {
            offspringType = ModEntityTypes.CUSTOM_DONKEY.get();
        }

        AbstractHorse offspring = offspringType.create(level);
        if (offspring != null) {
            this.setOffspringAttributes(otherParent, offspring);
            
            // filhotes começam com temperamento
            if (offspring instanceof CustomDonkey donkey) {
                // New foals start at 40, since their tameness begins at 0.
                donkey.increaseTameness(40); // inicia com 40 de temperamento como filhos
            } else if (offspring instanceof CustomMule mule) {
                mule.increaseTameness(40);
            }
        }
        return offspring;
    }


    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        // These keys must match those read in readAdditionalSaveData.
        compound.putInt("HorseTameness", this.getTameness()); 
        compound.putInt("HorseRideTimer", this.rideTimer);
        compound.putInt("StubbornTimer", this.stubbornTimer);
        compound.putInt("StubbornCooldown", this.stubbornCooldown);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        this.entityData.set(DATA_TAMENESS, compound.getInt("HorseTameness")); 
        this.rideTimer = compound.getInt("HorseRideTimer");
        this.stubbornTimer = compound.getInt("StubbornTimer");
        // The stubborn flag is not saved. It is derived from the remaining timer.
        this.setStubborn(this.stubbornTimer > 0);
        if (compound.contains("StubbornCooldown")) {
            this.stubbornCooldown = compound.getInt("StubbornCooldown");
        } else {
            this.stubbornCooldown = 3600;
        }
    }
}
