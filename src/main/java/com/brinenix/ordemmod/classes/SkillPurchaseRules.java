package com.brinenix.ordemmod.classes;

import java.util.List;

/**
 * Regras oficiais de compra das árvores de skill.
 *
 * IDs começam em 1.
 * Prerequisito = o pai deve estar na lista de skills já compradas.
 */
public final class SkillPurchaseRules {

    private SkillPurchaseRules() {
    }

    /**
     * Verifica se o jogador pode comprar a skill {@code id}.
     *
     * @param cls      classe atual do jogador
     * @param level    nível atual
     * @param skills   lista de IDs já comprados
     * @param id       ID da skill que se quer comprar (deve ser >= 1)
     */
    public static boolean canPurchase(RPGClass cls, int level, List<Integer> skills, int id) {
        // Null input, or an id below 1, is simply refused instead of throwing.
        if (cls == null || skills == null || id < 1) return false;
        // nível insuficiente: sem margem para mais compras
        if (skills.size() >= level) return false;
        // já comprado
        if (skills.contains(id)) return false;

        // Each bought skill uses up one level. At level 3 with three skills bought, nothing more
        // can be bought, whatever the tree allows.
        return switch (cls) {

            // ─── FARMER ────────────────────────────────────────────────────────
            //
            //      (1)
            //      / \
            //    (2) (3)
            //        / \
            //      (4) (6)
            //       |   |
            //      (5) (7)
            //           |
            //          (8)
            //           |
            //          (9)
            //
            case FARMER -> switch (id) {
                case 1 -> true;
                // Each case asks only that the direct parent be owned. Ancestors are covered
                // because the parent needed its own parent to be bought.
                case 2, 3 -> skills.contains(1);
                case 4 -> skills.contains(3);
                case 5 -> skills.contains(4);
                case 6 -> skills.contains(3);
                case 7 -> skills.contains(6);
                case 8 -> skills.contains(7);
                case 9 -> skills.contains(8);
                default -> false;
            };

            // ─── WARRIOR ───────────────────────────────────────────────────────
            //
            //      (1)
            //       |
            //      (2)
            //      / | \
            //    (3)(4)(5)
            //         / | \
            //       (6)(7)(8)
            //
            case WARRIOR -> switch (id) {
                // The warrior tree has 8 skills, the same as the warrior level cap, so a maxed
                // warrior can own all of them.
                case 1 -> true;
                case 2 -> skills.contains(1);
                case 3, 4, 5 -> skills.contains(2);
                case 6, 7, 8 -> skills.contains(5);
                default -> false;
            };

            // ─── ARCHER ────────────────────────────────────────────────────────
            //
            //         (1)
            //        / | \
            //      (2)(3)(4)
            //           / | \
            //         (5)(6)(7)
            //               / \
            //             (8) (9) [exclusivos]
            //
            case ARCHER -> switch (id) {
                case 1 -> true;
                case 2, 3, 4 -> skills.contains(1);
                case 5, 6, 7 -> skills.contains(4);
                // exclusivos: requerem 7, e o outro não pode estar comprado
                case 8 -> skills.contains(7) && !skills.contains(9);
                case 9 -> skills.contains(7) && !skills.contains(8);
                default -> false;
            };

            // Outras classes ainda sem árvore de skills definida
            default -> false;
        };
    }
}
