/*
 * Tracks one player's archer level, XP and bought skill IDs. addXp and addSkill change that state.
 * If setOwner was called, they then store PlayerClassData.get(owner) under the PLAYER_CLASS
 * attachment and call sync, which sends an ArcherSyncPayload only when the owner is a
 * ServerPlayer. loadSyncData overwrites the state from received values. Levels stop at 8, which
 * fits the purchase rules: they allow one skill per level, and archer skills 8 and 9 exclude each
 * other, so at most eight can be held.
 */
package com.brinenix.ordemmod.classes;

import com.brinenix.ordemmod.attachment.ModAttachmentTypes;
import com.brinenix.ordemmod.attachment.PlayerClassData;
import com.brinenix.ordemmod.network.ArcherSyncPayload;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.PacketDistributor;

public class ArcherClass implements ClassWithSkills {

    private int level;
    private int xp;
    private int xpRequired;
    /**
     * The list given to the constructor is kept as is. reset, addSkill and loadSyncData therefore
     * also change the caller's list, and getSkills hands out this same object.
     */
    private final List<Integer> skills;

    // O modelo inteiro para que ele consiga salvar direto
    private Player owner;

    public ArcherClass(int level, int xp, int xpRequired, List<Integer> skills) {
        this.level = level;
        this.xp = xp;
        this.xpRequired = xpRequired;
        this.skills = skills;
    }

    public void setOwner(Player player) {
        this.owner = player;
    }

    public void reset() {
        this.level = 1;
        this.xp = 0;
        this.xpRequired = 600;
        this.skills.clear();
    }

    // --- LÓGICA DE CLASSE ---

    @Override
    public void addXp(int amount) {
        this.xp += amount;
        // Each pass spends one threshold. Starting at level 1 with 0 XP and 600 required, adding
        // 1300 gives level 2 with 700, then level 3 with 100. Once level 8 is reached, XP keeps
        // piling up past xpRequired.
        while (this.xp >= this.xpRequired && this.level < 8) {
            levelUp();
        }

        // Salva e sincroniza automaticamente
        if (owner != null) {
            // Without an owner the change stays in memory only: nothing is stored and nothing is
            // sent.
            owner.setData(ModAttachmentTypes.PLAYER_CLASS, PlayerClassData.get(owner));
            this.sync();
        }
    }

    private void levelUp() {
        this.xp -= this.xpRequired;
        this.level++;
        this.xpRequired = calculateXpRequired(this.level);
    }

    private int calculateXpRequired(int level) {
        // fórmula de xp necessária aqui
        return 600;
    }

    @Override
    public void addSkill(int id) {
        // Evita adicionar a mesma skill duas vezes
        if (!skills.contains(id)) {
            skills.add(id);

            // Salva e sincroniza automaticamente
            if (owner != null) {
                owner.setData(ModAttachmentTypes.PLAYER_CLASS, PlayerClassData.get(owner));
                this.sync();
            }
        }
    }

    // --- SINCRONIZAÇÃO ---

    public void sync() {
        if (owner instanceof ServerPlayer serverPlayer) {
            PacketDistributor.sendToPlayer(serverPlayer,
                    new ArcherSyncPayload(this.level, this.xp, this.xpRequired, this.skills)
            );
        }
    }

    public void loadSyncData(int level, int xp, int xpRequired, List<Integer> skills) {
        this.level = level;
        this.xp = xp;
        this.xpRequired = xpRequired;

        // IMPORTANTE: Limpa e recarrega apenas a cópia interna
        this.skills.clear();
        this.skills.addAll(skills);
    }

    // --- GETTERS ---

    @Override
    public List<Integer> getSkills() {
        return this.skills;
    }
    @Override
    public int getXp() {
        return this.xp;
    }
    @Override
    public int getLevel() {
        return this.level;
    }
    @Override
    public int getXpRequired() {
        return this.xpRequired;
    }
}
