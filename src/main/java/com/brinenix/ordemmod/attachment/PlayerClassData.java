/*
 * Holds a player's chosen RPG class, plus a level, experience, experience required and skill list
 * for each of the farmer, warrior and archer classes. CODEC writes these as thirteen flat fields
 * and decodes them through the private constructor, whose parameter order must match the group
 * order. The getters hand out the live class objects, so changes made through them alter the
 * attachment itself.
 */
package com.brinenix.ordemmod.attachment;

import com.brinenix.ordemmod.classes.ArcherClass;
import com.brinenix.ordemmod.classes.FarmerClass;
import com.brinenix.ordemmod.classes.RPGClass;
import com.brinenix.ordemmod.classes.WarriorClass;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;

public class PlayerClassData {
    private RPGClass rpgClass;
    private final FarmerClass farmerClass;
    private final WarriorClass warriorClass;
    private final ArcherClass archerClass;

    /**
     * The class is stored by its enum constant name, so renaming a constant makes old saves decode
     * to NONE.
     */
    public static final Codec<PlayerClassData> CODEC = RecordCodecBuilder.create(instance ->
        instance.group(
            Codec.STRING.fieldOf("rpg_class").forGetter(d -> d.getRPGClass().name()),
            Codec.INT.fieldOf("farmer_level").forGetter(d -> d.getFarmerClass().getLevel()),
            Codec.INT.fieldOf("farmer_xp").forGetter(d -> d.getFarmerClass().getXp()),
            Codec.INT.fieldOf("farmer_xp_req").forGetter(d -> d.getFarmerClass().getXpRequired()),
            Codec.INT.listOf().fieldOf("farmer_skills").forGetter(d -> d.getFarmerClass().getSkills()),
            Codec.INT.fieldOf("warrior_level").forGetter(d -> d.getWarriorClass().getLevel()),
            Codec.INT.fieldOf("warrior_xp").forGetter(d -> d.getWarriorClass().getXp()),
            Codec.INT.fieldOf("warrior_xp_req").forGetter(d -> d.getWarriorClass().getXpRequired()),
            Codec.INT.listOf().fieldOf("warrior_skills").forGetter(d -> d.getWarriorClass().getSkills()),
            Codec.INT.fieldOf("archer_level").forGetter(d -> d.getArcherClass().getLevel()),
            Codec.INT.fieldOf("archer_xp").forGetter(d -> d.getArcherClass().getXp()),
            Codec.INT.fieldOf("archer_xp_req").forGetter(d -> d.getArcherClass().getXpRequired()),
            Codec.INT.listOf().fieldOf("archer_skills").forGetter(d -> d.getArcherClass().getSkills())
        ).apply(instance, PlayerClassData::new)
    );

    /**
     * Starting state for a player with no saved data: no class chosen, and each class at level 1
     * with 0 xp, 600 xp required and no skills.
     */
    public PlayerClassData() {
        this.rpgClass = RPGClass.NONE;
        this.farmerClass = new FarmerClass(1, 0, 600, new ArrayList<>());
        this.warriorClass = new WarriorClass(1, 0, 600, new ArrayList<>());
        this.archerClass = new ArcherClass(1, 0, 600, new ArrayList<>());
    }

    private PlayerClassData(String className, int fLevel, int fXp, int fXpReq, java.util.List<Integer> fSkills,
                             int wLevel, int wXp, int wXpReq, java.util.List<Integer> wSkills,
                             int aLevel, int aXp, int aXpReq, java.util.List<Integer> aSkills) {
        // Unknown class names from saved data fall back to NONE
        try {
            this.rpgClass = RPGClass.valueOf(className);
        } catch (IllegalArgumentException e) {
            this.rpgClass = RPGClass.NONE;
        }
        // Skill lists are copied into new ArrayLists, so each class owns a list of its own that
        // can be changed, whatever list the decoder supplied.
        this.farmerClass = new FarmerClass(fLevel, fXp, fXpReq, new ArrayList<>(fSkills));
        this.warriorClass = new WarriorClass(wLevel, wXp, wXpReq, new ArrayList<>(wSkills));
        this.archerClass = new ArcherClass(aLevel, aXp, aXpReq, new ArrayList<>(aSkills));
    }

    public RPGClass getRPGClass() { return rpgClass; }
    /**
     * Only the class choice can be replaced; the three class objects are final and never swapped.
     */
    public void setRPGClass(RPGClass rpgClass) { this.rpgClass = rpgClass; }

    public FarmerClass getFarmerClass() { return farmerClass; }
    public WarriorClass getWarriorClass() { return warriorClass; }
    public ArcherClass getArcherClass() { return archerClass; }

    /**
     * Reads the attachment from the player, and NeoForge creates it from the default factory if
     * the player has none yet.
     */
    public static PlayerClassData get(Player player) {
        return player.getData(ModAttachmentTypes.PLAYER_CLASS);
    }
}
