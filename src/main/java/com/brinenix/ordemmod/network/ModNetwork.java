/*
 * Registers the mod's custom payloads with NeoForge's network layer. register hooks a listener on
 * the mod event bus, and when RegisterPayloadHandlersEvent fires, registerPayloads pairs each
 * payload's type, codec and handler and sets its direction. playToServer covers client requests
 * such as class change, skill purchase, climb and dash. playToClient covers server-sent payloads
 * such as the per-class sync snapshots.
 */
package com.brinenix.ordemmod.network;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class ModNetwork {

    /**
     * Must be called with the mod's event bus before the payload registration event fires, or the
     * listener never runs and no payload is registered.
     */
    public static void register(IEventBus modBus) {
        modBus.addListener(ModNetwork::registerPayloads);
    }

    private static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // The "ordemmod" namespace matches the one in each payload's ResourceLocation, and the
        // "1.0" version is compared between client and server when they connect, so a change to
        // any codec's wire layout calls for a new version string.
        PayloadRegistrar registrar = event.registrar("ordemmod").versioned("1.0");

        // Client → Server
        registrar.playToServer(
                ClassChangePayload.TYPE,
                ClassChangePayload.STREAM_CODEC,
                ClassChangePayload::handleData
        );

        // Payloads registered with playToServer are only accepted from the client, so their
        // handlers run on the server.
        registrar.playToServer(
                AddSkillPayload.TYPE,
                AddSkillPayload.STREAM_CODEC,
                AddSkillPayload::handleData
        );

        registrar.playToServer(
                ThrowCorpsePayload.TYPE,
                ThrowCorpsePayload.CODEC,
                ThrowCorpsePayload::handleData
        );

        registrar.playToServer(
                ThrowCapturedPayload.TYPE,
                ThrowCapturedPayload.CODEC,
                ThrowCapturedPayload::handleData
        );

        registrar.playToServer(
                EscapeCapturePayload.TYPE,
                EscapeCapturePayload.CODEC,
                EscapeCapturePayload::handleData
        );

        // Server → Client
        registrar.playToClient(
                SyncClassPayload.TYPE,
                SyncClassPayload.STREAM_CODEC,
                SyncClassPayload::handleData
        );

        // The farmer and archer sync handlers also check for the client distribution before
        // touching player data.
        registrar.playToClient(
                FarmerSyncPayload.TYPE,
                FarmerSyncPayload.STREAM_CODEC,
                FarmerSyncPayload::handleData
        );

        // Server → Client
        registrar.playToClient(
                WarriorSyncPayload.TYPE,
                WarriorSyncPayload.STREAM_CODEC,
                WarriorSyncPayload::handleData
        );

        // Server → Client
        registrar.playToClient(
                ArcherSyncPayload.TYPE,
                ArcherSyncPayload.STREAM_CODEC,
                ArcherSyncPayload::handleData
        );

        registrar.playToClient(
                SyncCaptureDataPayload.TYPE,
                SyncCaptureDataPayload.CODEC,
                SyncCaptureDataPayload::handleData
        );

        // Client → Server
        registrar.playToServer(
                ClimbPayload.TYPE,
                ClimbPayload.STREAM_CODEC,
                ClimbPayload::handleData
        );

        // The dash handler uses the client's vector only as a direction, and it checks the class,
        // skill and cooldown on the server.
        registrar.playToServer(
                DashPayload.TYPE,
                DashPayload.STREAM_CODEC,
                DashPayload::handleData
        );

        // These entries use fully qualified names for types in this same package, which resolve
        // the same as the short names above.
        registrar.playToServer(
                com.brinenix.ordemmod.network.StealthPayload.TYPE,
                com.brinenix.ordemmod.network.StealthPayload.STREAM_CODEC,
                com.brinenix.ordemmod.network.StealthPayload::handleData
        );

        registrar.playToServer(
                com.brinenix.ordemmod.network.NightVisionPayload.TYPE,
                com.brinenix.ordemmod.network.NightVisionPayload.STREAM_CODEC,
                com.brinenix.ordemmod.network.NightVisionPayload::handleData
        );

        registrar.playToClient(
                com.brinenix.ordemmod.network.SyncStealthPayload.TYPE,
                com.brinenix.ordemmod.network.SyncStealthPayload.STREAM_CODEC,
                com.brinenix.ordemmod.network.SyncStealthPayload::handleData
        );

        registrar.playToServer(
                com.brinenix.ordemmod.network.StruggleCapturePayload.TYPE,
                com.brinenix.ordemmod.network.StruggleCapturePayload.STREAM_CODEC,
                com.brinenix.ordemmod.network.StruggleCapturePayload::handleData
        );
    }
}
