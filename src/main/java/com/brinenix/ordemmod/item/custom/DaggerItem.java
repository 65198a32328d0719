package com.brinenix.ordemmod.item.custom;

import com.brinenix.ordemmod.event.ArcherAbilityHandler;
import com.brinenix.ordemmod.util.ArcherUtils;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Bow-style charged dagger that strikes a player in front within 2 blocks. A charged hit from
 * behind is lethal when the attacker has skill 7 and is camouflaged.
 */
public class DaggerItem extends SwordItem {

    public DaggerItem(Tier tier, Properties properties) {
        super(tier, properties);
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.BOW;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // Use never runs out on its own. The strike happens when the player lets go or when
        // onUseTick releases it.
        return 72000; // um valor bem alto, o ataque "finaliza" manualmente
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(player.getItemInHand(hand));
    }

    @Override
    public void onUseTick(Level level, LivingEntity livingEntity, ItemStack stack, int remainingDuration) {
        if (level.isClientSide()) return;
        if (!(livingEntity instanceof Player player)) return;

        // Ticks charged so far. For example, 72000 - 71980 = 20.
        int timeCharged = getUseDuration(stack, livingEntity) - remainingDuration;
        // Solta o golpe automaticamente após 20 ticks de carga
        
        if (timeCharged == 20) {
            // Releases automatically on the 20th tick, which is exactly the minimum charge the
            // backstab needs.
            player.releaseUsingItem();
        }
    }

    @Override
    public void releaseUsing(ItemStack stack, Level level, LivingEntity livingEntity, int remainingDuration) {
        if (level.isClientSide()) return;
        if (!(livingEntity instanceof Player attacker)) return;
        
        // The remaining ticks are counted down from the use duration, so this gives the elapsed
        // ticks.
        int chargeDuration = getUseDuration(stack, livingEntity) - remainingDuration;
        
        // Procura um jogador na direção do olhar dentro do alcance
        double reach = 2.0;
        Vec3 eyePos = attacker.getEyePosition();
        Vec3 lookVec = attacker.getViewVector(1.0F);
        Vec3 reachVec = eyePos.add(lookVec.scale(reach));
        
        // The search box is the attacker's box stretched along the look direction and grown by 1,
        // so targets at its edges can still be found.
        AABB searchBox = attacker.getBoundingBox().expandTowards(lookVec.scale(reach)).inflate(1.0);
        // Only non-spectator players are candidates. The last argument is the squared reach (2² =
        // 4).
        EntityHitResult hitResult = ProjectileUtil.getEntityHitResult(attacker, eyePos, reachVec, searchBox, e -> e instanceof Player && !e.isSpectator(), reach * reach);
        
        if (hitResult != null && hitResult.getEntity() instanceof Player target) {
            // Alvo vivo, atacável e com linha de visada (sem paredes)
            if (!target.isAlive() || !attacker.canAttack(target) || !attacker.hasLineOfSight(target)) return;
            
            double distance = attacker.distanceTo(target);
            if (distance > reach) return;
            
            // Calcula se está atrás da vítima
            Vec3 targetLook = target.getViewVector(1.0F).normalize();
            Vec3 toAttacker = attacker.position().subtract(target.position()).normalize();
            // Gives -1 when the attacker is straight behind the target, 0 when at its side and 1
            // when in front. The -0.2 cutoff needs the attacker to be more than about 101.5° from
            // where the target is looking.
            double dotProduct = targetLook.dot(toAttacker);
            
            // -1.0 significa que a vítima olha na direção oposta ao atacante.
            // -0.2 serve de margem para ângulos próximos da perpendicular.
            boolean isBehind = dotProduct < -0.2;
            
            // Without full charge, position, skill and camouflage, this falls back to a normal
            // attack.
            if (chargeDuration >= 20 && isBehind && ArcherAbilityHandler.hasSkill(attacker, 7) && ArcherAbilityHandler.isCamouflaged(attacker)) {
                // Aplica dano letal instantâneo (dano máximo)
                boolean hit = target.hurt(level.damageSources().playerAttack(attacker), Float.MAX_VALUE);
                // The kill bonus is given only if the hit landed and the target died from it.
                if (hit && !target.isAlive()) {
                    // Bônus de experiência de abate
                    ArcherUtils.awardArcherExperience(attacker, ArcherUtils.STEALTH_KILL_XP);
                }
            } else {
                // Golpe padrão (sem bônus ou mirou na frente)
                attacker.attack(target);
            }
        }
    }
}
