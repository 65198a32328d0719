package com.brinenix.ordemmod.entity.goal;

import com.brinenix.ordemmod.entity.custom.CowThreeEntity;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

/**
 * A charge aimed 5 blocks past the target. Speed ramps from 0.10 to 1.20 over 20 ticks, at most
 * one hit lands per charge, and the charge ends after 60 ticks or on reaching the end point.
 */
public class CowChargeAttackGoal extends Goal {

    private final CowThreeEntity mob;
    private LivingEntity target;

    // Parâmetros de Ataque
    private final float attackRange;

    private int ramTicks;
    private boolean hasDealtDamage;

    private final int maxRamTime = 60; // 3 segundos correndo no máximo
    private final float startSpeed = 0.10f;
    private final float peakSpeed = 1.20f; // Guepardo
    private final int accelDuration = 20;

    private Vec3 ramTargetPos;

    public CowChargeAttackGoal(CowThreeEntity mob, float attackRange) {
        this.mob = mob;

        this.attackRange = attackRange;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (mob.isBaby()) return false;

        this.target = mob.getTarget();

        if (!this.hasValidTarget()) return false;

        // Só investe se o alvo estiver a mais de 5 blocos e dentro do alcance de ataque
        double distSqr = this.mob.distanceToSqr(this.target);
        // Squared distances: 25 is 5 blocks, and an attackRange of 16 allows up to 256.
        return distSqr > 25.0D && distSqr < (attackRange * attackRange);
    }

    @Override
    public void start() {
        if (!this.hasValidTarget()) {
            stop();
            return;
        }

        this.ramTicks = 0;
        this.hasDealtDamage = false;
        this.ramTargetPos = null; // Resetando o alvo no start

        this.mob.getNavigation().stop();
        this.mob.setCharging(true);

        if (this.target != null) {
            // Calcula a posição passando por trás do jogador
            Vec3 mobPos = this.mob.position();
            Vec3 targetPos = this.target.position();
            // Calcula a direção unitária (para onde a vaca deve ir)
            Vec3 direction = targetPos.subtract(mobPos).normalize();
            // Define o destino: A posição do Jogador + 5 blocos na mesma direção
            double overshootDistance = 5.0D;
            // Example: mob at x=0, target at x=10 gives an end point at x=15. The direction is
            // never zero here, since canUse required more than 5 blocks.
            this.ramTargetPos = targetPos.add(direction.scale(overshootDistance));
        }

        // Manda começar a ir pro alvo (ainda que lentamente, para ele acelerar com o tempo)
        if (this.ramTargetPos != null) {
            // Accuracy 0 asks for a path to that exact block.
            net.minecraft.world.level.pathfinder.Path path = this.mob.getNavigation().createPath(BlockPos.containing(this.ramTargetPos), 0);
            if (path != null) {
                this.mob.getNavigation().moveTo(path, startSpeed);
            } else {
                // Caso o pathfinding não ache o caminho,
                // a gente força ele a ir diretamente até a posição
                this.mob.getNavigation().moveTo(ramTargetPos.x, ramTargetPos.y, ramTargetPos.z, startSpeed);
            }
        }
    }

    @Override
    public void stop() {
        this.mob.getNavigation().stop();
        this.mob.setDeltaMovement(Vec3.ZERO);

        // The target is only cleared when it became invalid, so a live target stays set for other
        // goals.
        if (this.target != null && this.mob.getTarget() == this.target && (!this.target.isAlive() || this.target.isRemoved() || this.target.level() != this.mob.level())) {
            this.mob.setTarget(null);
        }

        this.ramTicks = 0;
        this.hasDealtDamage = false;
        this.ramTargetPos = null;
        this.target = null;
        this.mob.setCharging(false);
    }

    @Override
    public boolean canContinueToUse() {
        // Continua até acabar o tempo máximo de investida (maxRamTime)
        return this.hasValidTarget() && this.ramTicks < maxRamTime;
    }

    private boolean hasValidTarget() {
        return this.target != null
                && this.mob.getTarget() == this.target
                && this.target.isAlive()
                && !this.target.isRemoved()
                && this.target.level() == this.mob.level();
    }

    @Override
    public void tick() {
        // Encerra se o alvo deixou de ser válido
        if (!this.hasValidTarget()) {
            this.stop();
            return;
        }

        if (this.target != null) {
            this.mob.getLookControl().setLookAt(this.target, 30.0F, 30.0F);
        }

        // 2. Management do Tempo e do Pico de Velocidade Motora (Pathfinder)

        this.ramTicks++;
        float currentSpeed;

        // Phase 1: The load-up (growing after start)
        if (this.ramTicks < accelDuration) {
            // ramTicks is already 1 on the first tick: speed 0.155 there, 0.65 at tick 10, 1.20
            // from tick 20 on.
            float progresso = (float) this.ramTicks / accelDuration;
            currentSpeed = startSpeed + (progresso * (peakSpeed - startSpeed));
        } else {
            // Phase 2: Cheetah speed (Velocity cap)
            currentSpeed = peakSpeed;
        }

        // Force pathfinding to readjust with new speed each tick ensuring acceleration
        net.minecraft.world.level.pathfinder.Path currentPath = this.mob.getNavigation().getPath();
        if (currentPath != null) {
            // Re-issues the current path each tick so the new speed takes effect. With no path,
            // the speed is not raised.
            this.mob.getNavigation().moveTo(currentPath, currentSpeed);
        }

        // 3. Resolution of attack (when you enter the scope)

        if (this.target != null && !this.hasDealtDamage && this.mob.getBoundingBox().intersects(this.target.getBoundingBox())) {

            // Set before dealing damage so overlapping boxes on later ticks hit only once per
            // charge.
            this.hasDealtDamage = true;

            // 1. Cálculo do Impacto (dano base x velocidade atual x 2)
            float baseDamage = (float) this.mob.getAttributeValue(Attributes.ATTACK_DAMAGE);
            // 'currentSpeed' is the current battering ram speed on the load-up scale (e.g. 1.2f)
            float dynamicDamage = baseDamage * currentSpeed * 2.0F;

            // 2. Resolve Shield Absorption
            boolean isShielding = this.target.isBlocking();

            // Damage is base times speed times 2. For example, base 4 at peak speed gives 9.6, or
            // 4.8 against a raised shield.
            if (isShielding) {
                // Quem se defende toma metade do dano
                this.target.hurt(this.mob.damageSources().generic(), dynamicDamage / 2.0F);

                // Som mecânico de defesa de escudo
                this.mob.level().playSound(null, this.target.getX(), this.target.getY(), this.target.getZ(),
                        net.minecraft.sounds.SoundEvents.SHIELD_BLOCK, net.minecraft.sounds.SoundSource.PLAYERS, 1.0F, 0.8F + this.mob.level().random.nextFloat() * 0.4F);

                // Empurrão do escudo: mais forte na vertical e na horizontal
                Vec3 pushDir = this.target.position().subtract(this.mob.position()).normalize();
                // A shielded target gets a stronger push than an unshielded one: 0.55 versus 0.45
                // sideways, 0.8 versus 0.48 upward.
                Vec3 knockback = new Vec3(pushDir.x * 0.55, 0.8, pushDir.z * 0.55);
                this.target.setDeltaMovement(this.target.getDeltaMovement().add(knockback));

            } else {
                // Se estiver desprotegido: Toma em cheio o dano do impacto
                this.target.hurt(this.mob.damageSources().mobAttack(this.mob), dynamicDamage);

                // Empurrão do impacto direto
                Vec3 pushDir = this.target.position().subtract(this.mob.position()).normalize();
                Vec3 knockback = new Vec3(pushDir.x * 0.45, 0.48, pushDir.z * 0.45);
                this.target.setDeltaMovement(this.target.getDeltaMovement().add(knockback));
            }

            this.mob.setLastHurtMob(this.target);

            // Efeito ambiente de batida do animal e forçar reset do impulso da entidade
            this.mob.level().playSound(null, this.mob.getX(), this.mob.getY(), this.mob.getZ(), SoundEvents.COW_HURT, this.mob.getSoundSource(), 1.0F, 0.8F);
            // Marks the target's velocity as changed so the added push is applied.
            this.target.hasImpulse = true;
        }

        // The hit may have killed the target or changed the cow's target, so validity is checked
        // again.
        if (!this.hasValidTarget()) {
            this.stop();
            return;
        }

        // Para quando a vaca chega perto do ponto final da investida
        if (this.ramTargetPos != null && this.mob.distanceToSqr(this.ramTargetPos) < 1.0D) {
            // Desacelera bruscamente — Travar motor pathfinding
            this.mob.getNavigation().stop();
            // Coming within 1 block (squared 1.0) of the end point ends the charge before the
            // timer does.
            stop();
            return;
        }

        // Completed the timer for the attack
        if (this.ramTicks >= maxRamTime) {
            this.stop();
        }
    }
}
