package com.brinenix.ordemmod.classes;

import java.util.List;

public interface ClassWithSkills {
    // reunir todos os skills que cada classe vai ter porque irá se repetir
    List<Integer> getSkills();
    /**
     * In the classes shown, getSkills returns the live list, not a copy.
     */
    void addSkill(int id);
    void addXp(int amount);
    int getXp();
    int getLevel();
    int getXpRequired();
}
