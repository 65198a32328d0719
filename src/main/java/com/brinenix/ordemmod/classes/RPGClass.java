/*
 * Lists ten class options, each paired with the display name returned by getDisplayName. NONE
 * means no class, and AddClassXpCommand gives XP only to FARMER, WARRIOR and ARCHER.
 */
package com.brinenix.ordemmod.classes;

public enum RPGClass {

    FARMER      ("Farmer"),
    BLACKSMITH  ("Blacksmith"),
    PIRATE      ("Pirate"),
    WARRIOR     ("Warrior"),
    SORCERER    ("Sorcerer"),
    ARCHER      ("Archer"),
    PRIEST      ("Priest"),
    ALCHEMIST   ("Alchemist"),
    ENGINEER    ("Engineer"),

    // classe sem nada (inicialmente)
    NONE        ("None");


    private final String displayName;

    RPGClass(String displayName) {
        this.displayName = displayName;
    }

    // var pra string com nome
    public String getDisplayName() {
        return this.displayName;
    }
}
