/*
 * Keeps one additive attribute modifier, found by a fixed UUID, when Forge replaces a player
 * object through the clone event. The clone handler reads the modifier's amount from the old
 * player and rebuilds it on the new one, and the respawn handler passes the value of m_21233_ to
 * m_21153_ when f_46443_ of the player's m_9236_ is false.
 */
package net.mcreator.titansmod.events;

import java.util.UUID;

import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "titansmod")
public class HeartPotionEventHandler {

    /**
     * Both lookups and the rebuilt modifier use this value, so changing it leaves modifiers made
     * under the old value unrecognized.
     */
    private static final UUID HEALTH_MODIFIER_UUID = UUID.fromString("b2c3d4e5-f6a7-8901-bcde-f12345678901");

    // Carries the max-health bonus over to the new player instance
    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        Player original = event.getOriginal();
        Player player = event.getEntity();
        AttributeInstance originalHealth = original.m_21051_(Attributes.f_22276_);
        if (originalHealth != null) {
            AttributeModifier modifier = originalHealth.m_22111_(HEALTH_MODIFIER_UUID);
            if (modifier != null) {
                double bonus = modifier.m_22218_();
                AttributeInstance newHealth = player.m_21051_(Attributes.f_22276_);
                if (newHealth != null) {
                    AttributeModifier existing = newHealth.m_22111_(HEALTH_MODIFIER_UUID);
                    // Clearing a modifier that already carries the UUID leaves the new player with
                    // exactly one bonus under this key.
                    if (existing != null) {
                        newHealth.m_22120_(HEALTH_MODIFIER_UUID);
                    }
                    // Only the amount is carried over, so a bonus of 4.0 on the old player becomes
                    // a 4.0 ADDITION modifier here whatever name or operation it had before.
                    AttributeModifier newModifier = new AttributeModifier(HEALTH_MODIFIER_UUID, "heart_potion_bonus", bonus, AttributeModifier.Operation.ADDITION);
                    newHealth.m_22125_(newModifier);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        Player player = event.getEntity();
        if (!player.m_9236_().f_46443_) {
            player.m_21153_(player.m_21233_());
        }
    }

}
