// Stand-in host: plays NeoForge's loader for the mod. Reads its mods.toml, constructs its @Mod classes
// and registers its @EventBusSubscriber classes on the right bus.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.common.NeoForge;

public class ModLoader {
    public final String modId;
    public final IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
    public final ModContainer container;
    private final List<Class<?>> classes = new ArrayList<>();

    public ModLoader() throws IOException, URISyntaxException {
        URL toml = ModLoader.class.getClassLoader().getResource("META-INF/neoforge.mods.toml");
        if (toml == null) throw new IllegalStateException("No META-INF/neoforge.mods.toml on the class path");
        String text;
        try (InputStream in = toml.openStream()) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher m = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(text);
        if (!m.find()) throw new IllegalStateException("mods.toml names no modId");
        modId = m.group(1);
        container = new ModContainer(modId);
        for (String name : classNames(toml)) {
            try {
                classes.add(Class.forName(name, false, ModLoader.class.getClassLoader()));
            } catch (ClassNotFoundException | LinkageError e) {
                throw new IllegalStateException("Cannot load mod class " + name, e);
            }
        }
    }

    /** Every class in the class path root that holds the mods.toml. */
    private static List<String> classNames(URL toml) throws IOException, URISyntaxException {
        List<String> names = new ArrayList<>();
        if (toml.getProtocol().equals("jar")) {
            try (JarFile jar = ((JarURLConnection) toml.openConnection()).getJarFile()) {
                jar.stream().map(e -> e.getName()).filter(n -> n.endsWith(".class"))
                        .forEach(n -> names.add(n.substring(0, n.length() - 6).replace('/', '.')));
            }
        } else {
            Path root = Paths.get(toml.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                files.map(p -> root.relativize(p).toString()).filter(n -> n.endsWith(".class"))
                        .forEach(n -> names.add(n.substring(0, n.length() - 6).replace('/', '.').replace('\\', '.')));
            }
        }
        names.sort(null);
        return names;
    }

    /** Constructs each @Mod class for this side, then registers every subscriber class. */
    public void construct(Dist dist) throws ReflectiveOperationException {
        for (Class<?> c : classes) {
            Mod mod = c.getAnnotation(Mod.class);
            if (mod == null || !Arrays.asList(mod.dist()).contains(dist)) continue;
            Constructor<?> constructor = c.getDeclaredConstructors()[0];
            Object[] args = Arrays.stream(constructor.getParameterTypes()).map(t -> argument(t, dist)).toArray();
            constructor.setAccessible(true);
            constructor.newInstance(args);
        }
        for (Class<?> c : classes) {
            EventBusSubscriber subscriber = c.getAnnotation(EventBusSubscriber.class);
            // Only the dist list of @EventBusSubscriber is read here; its other attributes, such
            // as modid, are not checked.
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(dist)) subscribe(c);
        }
    }

    private Object argument(Class<?> type, Dist dist) {
        if (type == IEventBus.class) return modBus;
        if (type == ModContainer.class) return container;
        if (type == Dist.class) return dist;
        throw new IllegalArgumentException("A @Mod constructor can't take " + type);
    }

    /** Mod-bus events go to the mod bus, the others to NeoForge.EVENT_BUS. */
    @SuppressWarnings("unchecked")
    private void subscribe(Class<?> c) {
        for (Method method : c.getDeclaredMethods()) {
            SubscribeEvent sub = method.getAnnotation(SubscribeEvent.class);
            if (sub == null) continue;
            if (!Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 1) {
                throw new IllegalStateException("@SubscribeEvent method must be static with one parameter: " + method);
            }
            Class<? extends Event> type = (Class<? extends Event>) method.getParameterTypes()[0];
            IEventBus bus = IModBusEvent.class.isAssignableFrom(type) ? modBus : NeoForge.EVENT_BUS;
            method.setAccessible(true);
            bus.addListener(sub.priority(), sub.receiveCanceled(), (Class<Event>) type, event -> {
                try {
                    method.invoke(null, event);
                } catch (java.lang.reflect.InvocationTargetException e) {
                    if (e.getCause() instanceof RuntimeException r) throw r;
                    if (e.getCause() instanceof Error err) throw err;
                    throw new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
    }
}
