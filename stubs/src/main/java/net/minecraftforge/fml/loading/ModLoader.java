// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

/** The host's loading: finds the mod on the class path, constructs it, attaches its subscribers and runs the lifecycle. */
public final class ModLoader {
	/** This host runs as a client with an integrated server, so CLIENT subscribers are loaded. */
	public static final Dist DIST = Dist.CLIENT;
	private static final List<Object> mods = new ArrayList<>();
	private static IEventBus modBus;

	private ModLoader() {
	}

	public static IEventBus modBus() {
		return modBus;
	}

	public static List<Object> mods() {
		return mods;
	}

	/** Loads every mod once and runs the lifecycle up to client setup, then locks the network registry. Later calls do nothing. */
	public static synchronized void load() {
		if (modBus != null)
			return;
		modBus = new EventBus();
		for (Path root : classPathDirectories()) {
			List<Class<?>> classes = scan(root);
			for (Class<?> modClass : classes) {
				if (modClass.isAnnotationPresent(Mod.class))
					construct(modClass, classes);
			}
		}
		// Every config type is read here from config/; Forge reads SERVER configs per world when a
		// server starts.
		for (ModConfig config : ModLoadingContext.get().getConfigs()) {
			config.getSpec().load(Paths.get("config", config.getFileName()));
			modBus.post(new ModConfigEvent.Loading(config));
		}
		for (ForgeRegistry<?> registry : ForgeRegistry.all())
			modBus.post(new RegisterEvent(registry));
		for (Event event : List.of(new EntityAttributeCreationEvent(), new FMLCommonSetupEvent(), new RegisterKeyMappingsEvent(),
				new EntityRenderersEvent.RegisterLayerDefinitions(), new EntityRenderersEvent.RegisterRenderers(), new FMLClientSetupEvent()))
			modBus.post(event);
		NetworkRegistry.lock();
	}

	/** The host's config reload (file watcher): re-reads each registered config's file and posts ModConfigEvent.Reloading. */
	public static synchronized void reloadConfigs() {
		for (ModConfig config : ModLoadingContext.get().getConfigs()) {
			config.getSpec().load(Paths.get("config", config.getFileName()));
			modBus.post(new ModConfigEvent.Reloading(config));
		}
	}

	private static void construct(Class<?> modClass, List<Class<?>> classes) {
		String modid = modClass.getAnnotation(Mod.class).value();
		FMLJavaModLoadingContext.setCurrent(new FMLJavaModLoadingContext(modBus));
		try {
			// Subscribers are registered before the mod's constructor runs; Forge constructs the
			// mod first, then registers them.
			for (Class<?> c : classes) {
				Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
				if (sub == null || !Arrays.asList(sub.value()).contains(DIST) || !(sub.modid().isEmpty() || sub.modid().equals(modid)))
					continue;
				Class.forName(c.getName(), true, c.getClassLoader());
				(sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
			}
			Constructor<?> constructor = modClass.getDeclaredConstructor();
			constructor.setAccessible(true);
			mods.add(constructor.newInstance());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Failed to load mod " + modid, e.getCause() != null ? e.getCause() : e);
		} finally {
			FMLJavaModLoadingContext.setCurrent(null);
		}
	}

	/** The class path's folders (not the library jars): the mod's classes stand in one of them. */
	private static List<Path> classPathDirectories() {
		List<Path> dirs = new ArrayList<>();
		try {
			for (URL url : Collections.list(loader().getResources(""))) {
				if (url.getProtocol().equals("file") && Files.isDirectory(Paths.get(url.toURI())))
					dirs.add(Paths.get(url.toURI()));
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (URISyntaxException e) {
			throw new IllegalStateException(e);
		}
		return dirs;
	}

	private static ClassLoader loader() {
		ClassLoader context = Thread.currentThread().getContextClassLoader();
		return context != null ? context : ModLoader.class.getClassLoader();
	}

	/** Loads (without initialising) every class of a folder that is not the host's own. */
	private static List<Class<?>> scan(Path root) {
		List<Class<?>> classes = new ArrayList<>();
		try (Stream<Path> files = Files.walk(root)) {
			for (Path file : (Iterable<Path>) files::iterator) {
				String name = root.relativize(file).toString().replace(java.io.File.separatorChar, '.');
				if (!name.endsWith(".class") || name.startsWith("net.minecraft") || name.startsWith("com.mojang"))
					continue;
				try {
					classes.add(Class.forName(name.substring(0, name.length() - 6), false, loader()));
				} catch (ClassNotFoundException | LinkageError e) {
					// not a loadable class of this class path
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return classes;
	}
}
