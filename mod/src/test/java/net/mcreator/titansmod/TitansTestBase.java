package net.mcreator.titansmod;

import org.junit.jupiter.api.BeforeEach;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.loading.HostLauncher;
import net.minecraftforge.fml.loading.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

/** Loads the mod through the host, as a player's game does, and opens a fresh level with one player for each test. */
abstract class TitansTestBase {
	protected MinecraftServer server;
	protected ServerLevel level;
	protected ServerPlayer player;

	@BeforeEach
	void startGame() {
		// The mod is loaded and a new server, level and player are made before every test, so no
		// world state carries over.
		ModLoader.load();
		server = HostLauncher.startServer();
		level = server.m_129783_();
		player = HostLauncher.join(server, "Steve");
	}

	/** Game ticks: server then client, as the host runs them. */
	protected void tick(int ticks) {
		// Each tick runs the server first and then the client, so work queued on the server is
		// seen by the client in the same tick.
		HostLauncher.tick(server, ticks);
	}

	protected static Item item(String id) {
		return ForgeRegistries.ITEMS.getValue(new ResourceLocation("titansmod", id));
	}

	protected void hold(Item item) {
		player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item));
	}

	/** The player right-clicks the item; what it starts runs on the next tick. */
	protected void use(Item item) {
		hold(item);
		// The tick after use lets anything the item started run before the caller asserts.
		player.f_8941_.useItem(InteractionHand.MAIN_HAND);
		tick(1);
	}

	protected <T extends Entity> T add(EntityType<T> type, double x, double z) {
		T entity = type.m_20615_(level);
		// Height 0, the same ground level the other helpers place entities on.
		entity.m_6034_(x, 0, z);
		level.m_7967_(entity);
		return entity;
	}

	/** A chat or action-bar line the player was sent holds the text. */
	protected boolean told(String text) {
		return player.getMessages().stream().map(Component::getString).anyMatch(m -> m.contains(text));
	}

	/** A press and release of the key, each followed by a tick: the client tick reads the key mapping's state. */
	protected void press(int key) {
		Minecraft.m_91087_().pressKey(key);
		tick(1);
		Minecraft.m_91087_().releaseKey(key);
		tick(1);
	}
}
