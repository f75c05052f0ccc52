// Stand-in for FML's mod loading: finds the @Mod class by annotation scan, builds it with its mod bus and
// container, registers @EventBusSubscriber classes, posts the registry, attribute, setup and client registration events, then starts a server; runs data generation.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.net.URL;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.DataGenerator;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.sensing.SensorType;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterRenderStateModifiersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.NewRegistryEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import net.neoforged.neoforge.common.world.chunk.RegisterTicketControllersEvent;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

/**
 * Loads only one mod, the one named by the first modId in the first neoforge.mods.toml the class
 * loader finds, and posts its lifecycle events once, in a fixed order, on the calling thread; FML
 * loads every mod it finds and posts each event to each mod's bus. Other mods' ids only become
 * visible through LoadingModList, which is why ModList.isLoaded can be true for a mod whose code
 * never ran here.
 */
public final class StandInLoader {
    private static StandInLoader instance;

    private final ModContainer container;
    private final Object modInstance;
    private MinecraftServer server;

    private StandInLoader(ModContainer container, Object modInstance) {
        this.container = container;
        this.modInstance = modInstance;
    }

    /** Loads the mod found on the classpath, once per JVM, as NeoForge does at game start. */
    private static List<Class<?>> scanned = List.of();

    public static synchronized StandInLoader load() {
        if (instance == null) instance = loadMod();
        return instance;
    }

    /** The running server; started (data packs loaded) on first use. */
    public synchronized MinecraftServer server() {
        if (server == null) {
            server = new MinecraftServer();
            server.start();
        }
        return server;
    }

    /** Saves the running server's world and stops it (ServerStoppedEvent) and starts a new server over it, as a restart of the game does. */
    public synchronized MinecraftServer restartServer() {
        MinecraftServer old = server();
        old.saveEverything();
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent(old));
        server = new MinecraftServer(old.storage());
        server.start();
        return server;
    }

    /**
     * A data run, as the runData task does: posts the data-gathering event on the mod bus with a generator over the
     * output folder and the registries, then runs every provider the mod added.
     */
    public void runData(Path outputFolder) {
        DataGenerator generator = new DataGenerator(outputFolder);
        // Only the client variant of the data event is posted, so providers that a mod adds only
        // on GatherDataEvent.Server never run here; NeoForge posts the server variant on a server
        // data run.
        container.getEventBus().post(new GatherDataEvent.Client(generator, CompletableFuture.completedFuture(RegistryAccess.forServer())));
        generator.run();
    }

    /** The runData task's entry: loads the mod and runs the data run into the folder given (the build packs it with the mod). */
    public static void main(String[] args) {
        load().runData(Path.of(args[0]));
        System.exit(0);
    }

    public ModContainer container() { return container; }

    /** The mod's classes the scan found that carry the annotation (other mods' APIs find their plugins so, as JEI does). */
    public static List<Class<?>> scanned(Class<? extends java.lang.annotation.Annotation> annotation) {
        return scanned.stream().filter(c -> c.isAnnotationPresent(annotation)).toList();
    }

    public Object modInstance() { return modInstance; }

    private static StandInLoader loadMod() {
        // Vanilla content is registered before any mod, as the game's bootstrap does.
        Objects.requireNonNull(Blocks.AIR);
        Objects.requireNonNull(Items.AIR);
        Objects.requireNonNull(EntityType.PLAYER);
        Objects.requireNonNull(net.minecraft.core.particles.ParticleTypes.CLOUD);
        Objects.requireNonNull(net.minecraft.sounds.SoundEvents.ITEM_PICKUP);
        Objects.requireNonNull(net.minecraft.core.component.DataComponents.PROFILE);
        Objects.requireNonNull(net.minecraft.world.effect.MobEffects.STRENGTH);
        Objects.requireNonNull(MemoryModuleType.WALK_TARGET);
        Objects.requireNonNull(SensorType.NEAREST_LIVING_ENTITIES);
        Objects.requireNonNull(MenuType.MERCHANT);
        Objects.requireNonNull(PoiTypes.HOME);
        Objects.requireNonNull(NeoForgeRegistries.ATTACHMENT_TYPES);
        Objects.requireNonNull(net.minecraft.world.level.block.entity.BlockEntityType.CHEST);
        ClassLoader loader = StandInLoader.class.getClassLoader();
        try {
            URL toml = Objects.requireNonNull(loader.getResource("META-INF/neoforge.mods.toml"), "no META-INF/neoforge.mods.toml on the classpath");
            Matcher m = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(toml.openStream().readAllBytes()));
            if (!m.find()) throw new IllegalStateException("neoforge.mods.toml names no modId");
            String modId = m.group(1);
            List<Class<?>> classes = scan(toml, loader);
            scanned = classes;

            IEventBus modBus = BusBuilder.builder().build();
            ModContainer container = new ModContainer(modId, modBus);
            net.neoforged.fml.ModLoader.setModBus(modBus);
            ModList.get().add(modId);
            Object mod = null;
            for (Class<?> c : classes) {
                Mod annotation = c.getAnnotation(Mod.class);
                if (annotation != null && annotation.value().equals(modId)) mod = construct(c, modBus, container);
            }
            if (mod == null) throw new IllegalStateException("No @Mod(\"" + modId + "\") class found");
            for (Class<?> c : classes) {
                EventBusSubscriber subscriber = c.getAnnotation(EventBusSubscriber.class);
                // The annotation's value() dists are never read here, so a subscriber marked for
                // the dedicated server only is registered too; FML skips subscribers whose dists
                // leave out the running side.
                if (subscriber != null && (subscriber.modid().isEmpty() || subscriber.modid().equals(modId))) subscribe(c, modBus);
            }
            modBus.post(new NewRegistryEvent());
            for (Map.Entry<net.minecraft.resources.ResourceKey<? extends Registry<?>>, Registry<?>> e : List.copyOf(BuiltInRegistries.REGISTRY.entrySet())) {
                modBus.post(new RegisterEvent(e.getKey(), e.getValue()));
            }
            DefaultAttributes.putAll(modBus.post(new EntityAttributeCreationEvent()).getAttributes());
            modBus.post(new RegisterPayloadHandlersEvent());
            modBus.post(new RegisterTicketControllersEvent());
            modBus.post(new RegisterKeyMappingsEvent());
            modBus.post(new net.neoforged.neoforge.client.event.RegisterColorHandlersEvent.Block(net.minecraft.client.Minecraft.BLOCK_COLORS));
            modBus.post(new net.neoforged.neoforge.client.event.RegisterColorHandlersEvent.ItemTintSources());
            modBus.post(new net.neoforged.neoforge.client.event.RegisterRangeSelectItemModelPropertyEvent());
            modBus.post(new net.neoforged.neoforge.client.event.RegisterClientTooltipComponentFactoriesEvent());
            modBus.post(new net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent());
            modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions());
            modBus.post(new EntityRenderersEvent.RegisterRenderers());
            modBus.post(new net.neoforged.neoforge.client.event.RegisterSpecialModelRendererEvent());
            modBus.post(new RegisterRenderStateModifiersEvent());
            modBus.post(new net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent());
            modBus.post(new FMLCommonSetupEvent());
            return new StandInLoader(container, mod);
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
    }

    private static Object construct(Class<?> c, IEventBus modBus, ModContainer container) throws ReflectiveOperationException {
        // The first public constructor is taken, and Dist is always CLIENT. A parameter of any
        // other type gets null here, whereas FML rejects a mod constructor with an argument it
        // cannot supply.
        Constructor<?> ctor = c.getConstructors()[0];
        Object[] args = Arrays.stream(ctor.getParameterTypes()).map(t ->
            t == IEventBus.class ? modBus : t == ModContainer.class ? container : t == Dist.class ? Dist.CLIENT : null).toArray();
        return ctor.newInstance(args);
    }

    /** A Kotlin object registers through its INSTANCE (as Kotlin for Forge does), a Java class through its statics. */
    private static void subscribe(Class<?> c, IEventBus modBus) throws ReflectiveOperationException {
        Object target = c;
        try {
            Field field = c.getField("INSTANCE");
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == c) target = field.get(null);
        } catch (NoSuchFieldException ignored) {
        }
        boolean modEvents = false, gameEvents = false;
        for (Method method : c.getDeclaredMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class) || method.getParameterCount() != 1) continue;
            if (IModBusEvent.class.isAssignableFrom(method.getParameterTypes()[0])) modEvents = true;
            else gameEvents = true;
        }
        if (modEvents) modBus.register(target);
        if (gameEvents) NeoForge.EVENT_BUS.register(target);
    }

    private static List<Class<?>> scan(URL toml, ClassLoader loader) throws IOException {
        URI uri = URI.create(toml.toString().replace("META-INF/neoforge.mods.toml", ""));
        if ("jar".equals(uri.getScheme())) {
            try {
                FileSystems.newFileSystem(uri, Map.of());
            } catch (FileSystemAlreadyExistsException ignored) {
            }
        }
        Path root = Path.of(uri);
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(p -> p.toString().endsWith(".class")).toList()) {
                // As FML does, the scan reads the class files and loads only the annotated classes (mixin classes must not load).
                if (!annotated(file)) continue;
                String name = root.relativize(file).toString().replace('\\', '/').replace('/', '.');
                name = name.substring(0, name.length() - ".class".length());
                try {
                    classes.add(Class.forName(name, false, loader));
                } catch (Throwable ignored) {
                    // A class that cannot link is not loadable on the real host either.
                }
            }
        }
        return classes;
    }

    private static boolean annotated(Path file) throws IOException {
        boolean[] found = {false};
        new ClassReader(Files.readAllBytes(file)).accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                // Only classes carrying @Mod, @EventBusSubscriber or JeiPlugin are loaded, so
                // scanned(annotation) finds nothing for any other annotation, even one the mod
                // uses; FML's scan records every annotation on every class without loading them.
                if (descriptor.equals(Type.getDescriptor(Mod.class)) || descriptor.equals(Type.getDescriptor(EventBusSubscriber.class)) || descriptor.equals(Type.getDescriptor(mezz.jei.api.JeiPlugin.class))) found[0] = true;
                return null;
            }
        }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
        return found[0];
    }
}
