// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.glfw.GLFW;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/** The client: its level and local player once it has joined the integrated server, its key mappings, its tick. */
public class Minecraft {
	private static Minecraft instance;
	/** level: the client level, null until the client joins. */
	public ClientLevel f_91073_;
	/** player: the local player, null until the client joins. */
	public LocalPlayer f_91074_;
	/** screen: the open screen, null when none is. */
	public Screen f_91080_;
	/** font */
	public final Font f_91062_ = new Font();
	/** gameRenderer: draws a frame (the host's frame is its m_109093_). */
	public final GameRenderer f_91063_ = new GameRenderer(this);
	/** The key mappings the mods registered (the options' list). */
	public final List<KeyMapping> keyMappings = new ArrayList<>();
	private final Window window = new Window();
	private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
	private final ItemRenderer itemRenderer = new ItemRenderer();
	private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
	private final ResourceManager resourceManager = new ResourceManager();
	private final EntityModelSet entityModels = new EntityModelSet();
	private MinecraftServer server;

	/** getInstance */
	public static Minecraft m_91087_() {
		if (instance == null)
			instance = new Minecraft();
		return instance;
	}

	/** getWindow */
	public Window m_91268_() {
		return window;
	}

	/** getEntityRenderDispatcher */
	public EntityRenderDispatcher m_91290_() {
		return entityRenderDispatcher;
	}

	/** getItemRenderer */
	public ItemRenderer m_91291_() {
		return itemRenderer;
	}

	/** getBlockRenderer */
	public BlockRenderDispatcher m_91289_() {
		return blockRenderer;
	}

	/** getResourceManager */
	public ResourceManager m_91098_() {
		return resourceManager;
	}

	/** getEntityModels */
	public EntityModelSet m_167973_() {
		return entityModels;
	}

	/** The host: the client joins the integrated server as that player; its level shows the server level, its local player shares the player's UUID. */
	public void joinWorld(ServerPlayer player) {
		server = player.f_8924_;
		f_91073_ = new ClientLevel(player.m_284548_());
		f_91074_ = new LocalPlayer(f_91073_, player.getProfileName());
		f_91074_.m_20084_(player.m_20148_());
		syncLocalPlayer();
	}

	/** The server player this client plays (same UUID as the local player), or null when it has not joined. */
	public ServerPlayer getServerPlayer() {
		if (f_91074_ == null || server == null)
			return null;
		for (ServerLevel level : server.m_129785_())
			for (Player p : level.m_6907_())
				if (p instanceof ServerPlayer sp && sp.m_20148_().equals(f_91074_.m_20148_()))
					return sp;
		return null;
	}

	/** tick: one client tick, between ClientTickEvent START and END; first the local player is brought up to date. */
	public void m_91398_() {
		syncLocalPlayer();
		// Nothing runs between START and END here. The host's client tick does its work between
		// the two.
		MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
		MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
	}

	/**
	 * The local player takes its server player's position and held items, as the server sends them to the client; as in
	 * the host's client tick, its previous position (xo, yo, zo) is where it stood before it moves.
	 */
	private void syncLocalPlayer() {
		ServerPlayer player = getServerPlayer();
		if (player == null)
			return;
		f_91074_.f_19854_ = f_91074_.m_20185_();
		f_91074_.f_19855_ = f_91074_.m_20186_();
		f_91074_.f_19856_ = f_91074_.m_20189_();
		f_91074_.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
		for (InteractionHand hand : InteractionHand.values())
			f_91074_.m_21008_(hand, player.m_21120_(hand).m_41777_());
	}

	/** The host: the key (a GLFW key code) is pressed. */
	public void pressKey(int key) {
		keyPress(key, GLFW.GLFW_PRESS);
	}

	/** The host: the key (a GLFW key code) is released. */
	public void releaseKey(int key) {
		keyPress(key, GLFW.GLFW_RELEASE);
	}

	/** As the keyboard handler: the keyboard state changes, the key mappings too when no screen is open, then InputEvent.Key is posted. */
	private void keyPress(int key, int action) {
		boolean down = action != GLFW.GLFW_RELEASE;
		InputConstants.Key k = InputConstants.Type.KEYSYM.m_84895_(key);
		InputConstants.setKeyDown(key, down);
		if (f_91080_ == null) {
			KeyMapping.m_90837_(k, down);
			if (action == GLFW.GLFW_PRESS)
				KeyMapping.m_90835_(k);
		}
		// Scan code and modifiers are always 0 here, unlike the host, which passes the real ones.
		MinecraftForge.EVENT_BUS.post(new InputEvent.Key(key, 0, action, 0));
	}
}
