/*
 * Client-to-server request to buy a skill for the player's current class. The handler defers to
 * the main thread and checks that the named class matches the player's stored class. It then picks
 * the matching per-class object and asks SkillPurchaseRules whether the purchase is allowed, given
 * the level and owned skills. If so, it adds the skill, writes the class data back to the
 * attachment and posts a PlayerSkillEvent. Any failed check returns silently, with no reply to the
 * client.
 */
package com.brinenix.ordemmod.network;

import com.brinenix.ordemmod.attachment.ModAttachmentTypes;
import com.brinenix.ordemmod.attachment.PlayerClassData;
import com.brinenix.ordemmod.classes.ClassWithSkills;
import com.brinenix.ordemmod.classes.RPGClass;
import com.brinenix.ordemmod.classes.SkillPurchaseRules;
import com.brinenix.ordemmod.event.PlayerSkillEvent;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record AddSkillPayload(
        String className,
        int skillId
) implements CustomPacketPayload {

    public static final Type<AddSkillPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("ordemmod", "add_skill"));

    /**
     * The wire order is the class name as a UTF-8 string, then the skill id as an int, and the
     * client must encode in the same order.
     */
    public static final StreamCodec<FriendlyByteBuf, AddSkillPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.STRING_UTF8,
                    AddSkillPayload::className,
                    ByteBufCodecs.INT,
                    AddSkillPayload::skillId,
                    AddSkillPayload::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handleData(final AddSkillPayload payload, final IPayloadContext context) {
        context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer player) {
                PlayerClassData classData = PlayerClassData.get(player);
                RPGClass currentClass = classData.getRPGClass();

                // A stale or mismatched name, for example "WARRIOR" sent while the player is a
                // FARMER, is dropped here, so a skill never lands on a class other than the
                // current one.
                if (currentClass == null || !currentClass.name().equals(payload.className())) return;

                ClassWithSkills classImpl = resolveClass(classData, currentClass);
                if (classImpl == null) return;

                if (!SkillPurchaseRules.canPurchase(
                        currentClass,
                        classImpl.getLevel(),
                        classImpl.getSkills(),
                        payload.skillId()
                )) {
                    return;
                }

                classImpl.addSkill(payload.skillId());
                // Stores the mutated class data back on the player attachment before the event is
                // posted.
                player.setData(ModAttachmentTypes.PLAYER_CLASS, classData);
                NeoForge.EVENT_BUS.post(new PlayerSkillEvent(player));
            }
        });
    }

    /**
     * Maps the enum to its per-class holder, and any other constant, such as NONE, yields null so
     * the handler stops.
     */
    private static ClassWithSkills resolveClass(PlayerClassData data, RPGClass rpgClass) {
        return switch (rpgClass) {
            case FARMER -> data.getFarmerClass();
            case WARRIOR -> data.getWarriorClass();
            case ARCHER -> data.getArcherClass();
            default -> null;
        };
    }
}
