/*
 * Subscribes to NeoForge's RegisterCommandsEvent for mod "ordemmod" and adds /classxp and
 * /capturedebug to the dispatcher each time the event fires.
 */
package com.brinenix.ordemmod.command;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber(modid = "ordemmod")
public class CommandRegistrationEvent {

    @SubscribeEvent
    public static void onCommandsRegister(RegisterCommandsEvent event) {
        AddClassXpCommand.register(event.getDispatcher());
        CaptureDebugCommand.register(event.getDispatcher());
    }
}
