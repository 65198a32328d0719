/*
 * Declares the mod's player attachment types and how each one is created, saved and carried over.
 * Both entries sit in one DeferredRegister under the mod id, so they only reach the registry once
 * register hands it the mod event bus. Each entry is codec-serialized and marked copyOnDeath, so
 * its data stays with a player who dies and respawns.
 */
package com.brinenix.ordemmod.attachment;

import com.brinenix.ordemmod.data.CaptureData;

import java.util.function.Supplier;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class ModAttachmentTypes {
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
        DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, "ordemmod");

    /**
     * Each new holder gets a fresh PlayerClassData with all three classes at their starting
     * values.
     */
    public static final Supplier<AttachmentType<PlayerClassData>> PLAYER_CLASS =
        ATTACHMENT_TYPES.register("player_class", () ->
            AttachmentType.builder(() -> new PlayerClassData())
                .serialize(PlayerClassData.CODEC)
                .copyOnDeath()
                .build()
        );

    public static final Supplier<AttachmentType<CaptureData>> CAPTURE_DATA =
        ATTACHMENT_TYPES.register("capture_data", () ->
            AttachmentType.builder(() -> CaptureData.DEFAULT)
                .serialize(CaptureData.CODEC)
                .copyOnDeath()
                .build()
        );

    public static void register(IEventBus eventBus) {
        ATTACHMENT_TYPES.register(eventBus);
    }
}
