/*
 * Registers the /classxp command, which adds a positive amount of XP to the current class of the
 * player running it. addXp looks up the player's class data and picks the class object that
 * matches the chosen RPGClass. It sets the player as that object's owner and passes the amount on,
 * so the class object handles leveling, saving and syncing. The command returns 1 when XP was
 * given and 0 otherwise.
 */
package com.brinenix.ordemmod.command;

import com.brinenix.ordemmod.attachment.PlayerClassData;
import com.brinenix.ordemmod.classes.ArcherClass;
import com.brinenix.ordemmod.classes.FarmerClass;
import com.brinenix.ordemmod.classes.RPGClass;
import com.brinenix.ordemmod.classes.WarriorClass;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;

public class AddClassXpCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("classxp")
                .requires(source -> source.hasPermission(2))
                .then(Commands.argument("amount", IntegerArgumentType.integer(1))
                        .executes(context -> addXp(
                                context.getSource(),
                                IntegerArgumentType.getInteger(context, "amount")
                        ))
                )
        );
    }

    private static int addXp(CommandSourceStack source, int amount) {
        // If the source is the console or another non-player, the command returns 0 and sends no
        // message.
        if (!(source.getEntity() instanceof ServerPlayer player)) return 0;

        PlayerClassData data = PlayerClassData.get(player);
        RPGClass currentClass = data.getRPGClass();

        if (currentClass == null || currentClass == RPGClass.NONE) return 0;

        // Only FARMER, WARRIOR and ARCHER are handled; every other class goes to the default
        // branch, which returns 0.
        switch (currentClass) {
            case FARMER -> {
                FarmerClass farmerClass = data.getFarmerClass();
                // Setting the owner first is what lets addXp save and sync. Without it, the XP
                // would change only in memory.
                farmerClass.setOwner(player);
                // addXp já salva e sincroniza automaticamente
                farmerClass.addXp(amount);
            }
            case WARRIOR -> {
                WarriorClass warriorClass = data.getWarriorClass();
                warriorClass.setOwner(player);
                warriorClass.addXp(amount);
            }
            case ARCHER -> {
                ArcherClass archerClass = data.getArcherClass();
                archerClass.setOwner(player);
                archerClass.addXp(amount);
            }
            // adicionar os outros enums aqui
            default -> {
                // sem lógica para essa classe ainda
                return 0;
            }
        }

        return 1;
    }
}
