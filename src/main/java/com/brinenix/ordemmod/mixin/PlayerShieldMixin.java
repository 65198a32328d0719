/*
 * Stops a metal shield from being disabled for a warrior whose skill set contains 6. The exception
 * is when the damage being handled came from a living attacker holding an IronMaceItem in its main
 * hand. The damage source is recorded at the start of hurt and cleared when hurt returns, so a
 * disableShield call made during hurt can inspect it. A call made outside hurt sees null and is
 * cancelled whenever the class checks pass.
 */
package com.brinenix.ordemmod.mixin;

import com.brinenix.ordemmod.attachment.PlayerClassData;
import com.brinenix.ordemmod.classes.RPGClass;
import com.brinenix.ordemmod.item.custom.IronMaceItem;
import com.brinenix.ordemmod.item.custom.MetalShieldItem;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Player.class)
public abstract class PlayerShieldMixin {

    /**
     * Per-player field that is non-null only between the head and a return of hurt.
     */
    @Unique
    private DamageSource ordemmod$currentDamageSource;

    @Inject(method = "hurt", at = @At("HEAD"))
    private void captureDamageSource(DamageSource source, float amount, CallbackInfoReturnable<Boolean> cir) {
        this.ordemmod$currentDamageSource = source;
    }

    /**
     * Cleared at every return point so an old source is never matched on a later call.
     */
    @Inject(method = "hurt", at = @At("RETURN"))
    private void releaseDamageSource(DamageSource source, float amount, CallbackInfoReturnable<Boolean> cir) {
        this.ordemmod$currentDamageSource = null;
    }

    @Inject(method = "disableShield", at = @At("HEAD"), cancellable = true)
    private void preventShieldDisable(CallbackInfo ci) {
        Player self = (Player) (Object) this;
        // Checks the item currently in use, so the shield must be the one being held up.
        ItemStack activeItem = self.getUseItem();

        if (activeItem.getItem() instanceof MetalShieldItem) {
            PlayerClassData data = PlayerClassData.get(self);
            // Missing class data, another class or a missing skill falls through without
            // cancelling, so vanilla disabling proceeds.
            if (data != null && data.getRPGClass() == RPGClass.WARRIOR 
                    && data.getWarriorClass() != null 
                    && data.getWarriorClass().getSkills().contains(6)) {
                
                // Verifica se a origem é de um inimigo com Iron Mace
                if (this.ordemmod$currentDamageSource != null) {
                    // getEntity gives the entity responsible for the damage, and only its main
                    // hand is inspected.
                    var attacker = this.ordemmod$currentDamageSource.getEntity();
                    if (attacker instanceof LivingEntity living) {
                        ItemStack mainHand = living.getMainHandItem();
                        if (mainHand.getItem() instanceof IronMaceItem) {
                            // Returning without cancelling lets the vanilla disable run.
                            return; // Quebra permitida pro Iron Mace
                        }
                    }
                }
                
                // Cancela a remoção do escudo
                ci.cancel();
            }
        }
    }
}
