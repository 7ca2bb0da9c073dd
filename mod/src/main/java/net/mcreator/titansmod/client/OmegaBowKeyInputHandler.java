/*
 * At the end of each client tick, while an OmegaBowItem is in either checked stack, sends the
 * server one OmegaBowAbilityMessage per key press: 0 for DESTINY_ARROW_KEY, 1 for
 * ASTRAL_SALVO_KEY. Two static flags record which keys were down on the last tick, so holding a
 * key sends only once.
 */
package net.mcreator.titansmod.client;

import net.mcreator.titansmod.item.OmegaBowItem;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "titansmod", value = Dist.CLIENT)
class OmegaBowKeyInputHandler {
	/**
	 * Stays true from a send until a tick where the key is up or no bow is held.
	 */
	private static boolean _destinyKeyWasPressed = false;
	private static boolean _astralKeyWasPressed = false;

	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		// Handling only END keeps the work to one pass per tick.
		if (event.phase == TickEvent.Phase.END) {
			Minecraft mc = Minecraft.m_91087_();
			if (mc.f_91074_ == null) return;

			Player player = mc.f_91074_;
			ItemStack heldMain = player.m_21205_();
			ItemStack heldOff = player.m_21206_();

			boolean holdingOmegaBow = heldMain.m_41720_() instanceof OmegaBowItem || heldOff.m_41720_() instanceof OmegaBowItem;

			// Clearing the flags here means a key still held when the bow is re-equipped sends
			// again on that tick.
			if (!holdingOmegaBow) {
				_destinyKeyWasPressed = false;
				_astralKeyWasPressed = false;
				return;
			}
			// Registers lazily; if INSTANCE is still null afterwards, the later checks skip
			// sending.
			if (OmegaBowNetwork.INSTANCE == null) {
				OmegaBowNetwork.register();
			}

			// Destiny Arrow key: send once per press
			if (OmegaBowClientHandler.DESTINY_ARROW_KEY.m_90857_()) {
				if (!_destinyKeyWasPressed) {
					_destinyKeyWasPressed = true;
					if (OmegaBowNetwork.INSTANCE != null) {
						OmegaBowNetwork.INSTANCE.sendToServer(new OmegaBowAbilityMessage(0));
					}
				}
			} else {
				_destinyKeyWasPressed = false;
			}

			// Astral Salvo key: send once per press
			if (OmegaBowClientHandler.ASTRAL_SALVO_KEY.m_90857_()) {
				if (!_astralKeyWasPressed) {
					_astralKeyWasPressed = true;
					if (OmegaBowNetwork.INSTANCE != null) {
						OmegaBowNetwork.INSTANCE.sendToServer(new OmegaBowAbilityMessage(1));
					}
				}
			} else {
				_astralKeyWasPressed = false;
			}
		}
	}
}
