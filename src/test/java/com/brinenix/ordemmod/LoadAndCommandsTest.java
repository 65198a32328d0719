/*
 * Checks the mod end to end in two ways. The first starts Launcher in a fresh JVM with the same
 * class path, feeds it one command on standard input and searches the combined output. The second
 * boots the game in this JVM and checks the command's effect on the farmer's XP on both the server
 * player and the client player.
 */
package com.brinenix.ordemmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.brinenix.ordemmod.attachment.PlayerClassData;

import org.junit.jupiter.api.Test;

import standin.Host;
import standin.Launcher;

/** The start, and the mod's commands. */
class LoadAndCommandsTest {

    @Test
    void load() throws IOException, InterruptedException {
        List<String> command = new ArrayList<>();
        command.add(Path.of(System.getProperty("java.home"), "bin", "java").toString());
        // Only the -javaagent options of this JVM are copied into the child, so any agent attached
        // to the test run is also attached there; other JVM flags are dropped.
        ManagementFactory.getRuntimeMXBean().getInputArguments().stream().filter(a -> a.startsWith("-javaagent:")).forEach(command::add);
        command.addAll(List.of("-cp", System.getProperty("java.class.path"), "standin.Launcher"));
        Process start = new ProcessBuilder(command).redirectErrorStream(true).start();
        start.getOutputStream().write("/classxp 0\n".getBytes(StandardCharsets.UTF_8));
        // Closing standard input ends the child's input after the one line. readAllBytes blocks
        // until the child closes its output, so a child that keeps running hangs the test.
        // redirectErrorStream means there is only one stream to drain.
        start.getOutputStream().close();
        String out = new String(start.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, start.waitFor(), out);

        assertTrue(out.contains("Loaded mod ordemmod"), out);
        // The trailing newline makes each count match a whole value, so 72 cannot also match 720.
        assertTrue(out.contains("blocks: 72\n"), out);
        assertTrue(out.contains("entity types: 35\n"), out);
        assertTrue(out.contains("payloads: 16\n"), out);
        assertTrue(out.contains("commands: 2\n"), out);
        assertTrue(out.contains("MINECRAFT NAME >> Dev"), out);
        // Zero is refused because the argument's lower bound is 1.
        assertTrue(out.contains("[Dev is told] Integer must not be less than 1, found 0"), out);
    }

    @Test
    void classXp() throws Exception {
        Host host = Launcher.boot();
        Play.becomeFarmer(host);

        host.runCommand("/classxp 50");

        assertEquals(50, PlayerClassData.get(host.serverPlayer).getFarmerClass().getXp());
        // The same 50 on the client player shows the new XP reached the client.
        assertEquals(50, PlayerClassData.get(host.localPlayer).getFarmerClass().getXp());
        List<String> told = host.runCommand("/classxp 0");
        assertTrue(told.get(0).startsWith("Integer must not be less than 1"), told.toString());
        // The refused command leaves the XP at 50.
        assertEquals(50, PlayerClassData.get(host.serverPlayer).getFarmerClass().getXp());
    }
}
