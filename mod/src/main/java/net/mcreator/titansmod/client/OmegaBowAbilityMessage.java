/*
 * Carries one int ability code from client to server and, on the server thread, fires the matching
 * Omega Bow ability for the player who sent it. The buffer constructor and encode must read and
 * write the same single int, because the channel uses them as decoder and encoder.
 */
package net.mcreator.titansmod.client;

import java.util.function.Supplier;

import net.mcreator.titansmod.item.OmegaBowItem;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

// Packet class
class OmegaBowAbilityMessage {
    private final int abilityType; // 0 = Destiny, 1 = Astral Salvo

    public OmegaBowAbilityMessage(int abilityType) {
        this.abilityType = abilityType;
    }

    public OmegaBowAbilityMessage(FriendlyByteBuf buffer) {
        this.abilityType = buffer.readInt();
    }

    public void encode(FriendlyByteBuf buffer) {
        buffer.writeInt(this.abilityType);
    }

    /**
     * The checks are queued rather than run inline so they happen on the main game thread. The
     * packet is marked handled at once, before that queued work runs.
     */
    public void handle(Supplier<NetworkEvent.Context> context) {
        NetworkEvent.Context ctx = context.get();
        ctx.enqueueWork(() -> {
            // getSender is null when the packet did not come from a player, and then nothing
            // happens.
            ServerPlayer player = ctx.getSender();
            if (player != null) {
                ItemStack mainHand = player.m_21205_();
                ItemStack offHand = player.m_21206_();
                
                // Check if holding Omega Bow
                if (!(mainHand.m_41720_() instanceof OmegaBowItem) 
                    && !(offHand.m_41720_() instanceof OmegaBowItem)) {
                    return;
                }
                
                // Codes other than 0 and 1 pass the hand check but trigger nothing.
                if (this.abilityType == 0) {
                    // Use Destiny
                    OmegaBowItem.useDestinyArrow(player);
                } else if (this.abilityType == 1) {
                    // Use Astral Salvo
                    OmegaBowItem.useAstralSalvo(player);
                }
            }
        });
        ctx.setPacketHandled(true);
    }
}
