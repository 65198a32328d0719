// Stand-in host: the Java agent that applies the mod's mixins to the stand-in's and the mod's classes,
// as the loader does in the game.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

/**
 * Runs as a Java agent before main: it boots Mixin, registers the configs named under [[mixins]]
 * in every neoforge.mods.toml on the class path, moves the environment through the INIT and
 * DEFAULT phases by reflection, then passes each newly loaded class under the listed prefixes,
 * except those in mixin packages, to the transformer that MixinService kept.
 */
public class MixinAgent {
    private static final String[] TRANSFORMED = {
            "net/minecraft/", "com/mojang/blaze3d/", "software/bernie/", "net/neoforged/neoforge/", "com/brinenix/"
    };

    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        MixinBootstrap.init();
        // Client and server run in one JVM, so the client mixins apply too.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (String config : mixinConfigs()) {
            Mixins.addConfiguration(config);
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);

        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (name == null || redefined != null || !transformed(name)) return null;
                String dotted = name.replace('/', '.');
                try {
                    return MixinService.transformer().transformClassBytes(dotted, dotted, bytes);
                } catch (Throwable t) {
                    t.printStackTrace();
                    throw t;
                }
            }
        });
    }

    private static boolean transformed(String name) {
        if (name.contains("/mixin/")) return false;
        for (String prefix : TRANSFORMED) {
            if (name.startsWith(prefix)) return true;
        }
        return false;
    }

    /** The config files named by the [[mixins]] entries of every mods.toml on the class path. */
    static List<String> mixinConfigs() throws IOException {
        List<String> configs = new ArrayList<>();
        Pattern config = Pattern.compile("^\\s*config\\s*=\\s*\"([^\"]+)\"");
        var tomls = ClassLoader.getSystemClassLoader().getResources("META-INF/neoforge.mods.toml");
        while (tomls.hasMoreElements()) {
            try (InputStream in = tomls.nextElement().openStream();
                 BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                boolean inMixins = false;
                for (String line; (line = reader.readLine()) != null; ) {
                    if (line.trim().startsWith("[")) inMixins = line.trim().equals("[[mixins]]");
                    Matcher m = config.matcher(line);
                    if (inMixins && m.find()) configs.add(m.group(1));
                }
            }
        }
        return configs;
    }
}
