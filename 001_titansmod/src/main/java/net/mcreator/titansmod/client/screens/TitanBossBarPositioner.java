package net.mcreator.titansmod.client.screens;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class TitanBossBarPositioner {
    // Map to track active titan entities and their distances
    private static final Map<String, BossInfo> activeBosses = new ConcurrentHashMap<>();

    // Map to track assigned slots for each titan
    private static final Map<String, Integer> assignedSlots = new ConcurrentHashMap<>();

    // Constants for positioning
    private static final int BAR_SPACING = 80; // Spacing between TITLE positions
    /**
     * Slot 0 puts the title at -109 and each later slot sits 80 lower on screen, so slot 7 lands
     * at -109 + 560 = 451.
     */
    private static final int BASE_Y = -109;    // Base Y position (title position)

    /**
     * Store information about each boss
     */
    public static class BossInfo {
        public final LivingEntity boss;
        public final double distanceSq;
        public final long timestamp;
        public final String overlayClass;

        public BossInfo(LivingEntity boss, double distanceSq, String overlayClass) {
            this.boss = boss;
            this.distanceSq = distanceSq;
            this.timestamp = System.currentTimeMillis();
            this.overlayClass = overlayClass;
        }
    }

    /**
     * Register a boss entity for positioning
     */
    public static void registerBoss(String bossId, LivingEntity boss, Player player, String overlayClass) {
        if (boss == null || player == null) return;

        // This is the squared distance, stored as a snapshot at registration; sorting later
        // recomputes it live rather than reading this field.
        double distanceSq = boss.m_20280_(player);
        // Re-registering the same id replaces the entry and refreshes its timestamp, which is what
        // keeps it from expiring.
        activeBosses.put(bossId, new BossInfo(boss, distanceSq, overlayClass));
    }

    /**
     * Get the Y offset for a specific boss
     */
    public static int getYOffset(String bossId) {
        Integer slot = assignedSlots.get(bossId);
        if (slot != null) {
            return BASE_Y + (slot * BAR_SPACING);
        }
        // An unslotted boss falls back to the slot-0 position, so callers should check
        // shouldRender first or it may overlap the nearest bar.
        return BASE_Y; // Default position if not in list
    }

    /**
     * Check if a boss should be rendered based on its assigned slot
     */
    public static boolean shouldRender(String bossId) {
        // Only render if the boss is within the most recent update
        return assignedSlots.containsKey(bossId) && activeBosses.containsKey(bossId);
    }

    /**
     * Regular update event to maintain boss positions
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void updatePositions(RenderGuiEvent.Pre event) {
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null || mc.f_91073_ == null) return;

        // Clean up old bosses
        cleanupOldBosses();

        // Update slot assignments
        updateSlotAssignments(player);
    }

    /**
     * Remove entries that haven't been updated recently
     */
    private static void cleanupOldBosses() {
        long currentTime = System.currentTimeMillis();

        // Remove boss info for dead bosses or ones not updated in over three seconds
        activeBosses.entrySet().removeIf(entry -> {
            BossInfo info = entry.getValue();
            // An entry must be re-registered at least every 3000 ms to stay alive, and a dead boss
            // is dropped at once; its slot goes with it.
            boolean shouldRemove = !info.boss.m_6084_() || (currentTime - info.timestamp > 3000);
            if (shouldRemove) {
                assignedSlots.remove(entry.getKey());
            }
            return shouldRemove;
        });
    }

    /**
     * Update slot assignments based on distance
     */
    private static void updateSlotAssignments(Player player) {
        List<Map.Entry<String, BossInfo>> sortedBosses = new ArrayList<>();

        // Only include bosses within render distance
        for (Map.Entry<String, BossInfo> entry : activeBosses.entrySet()) {
            BossInfo info = entry.getValue();
            double distanceSq = info.boss.m_20280_(player);
            // The squared distance is compared with 200 squared (40000), which avoids a square
            // root; a boss beyond 200 blocks keeps its entry but gets no slot.
            if (distanceSq <= 200 * 200) { // 200 block render distance
                sortedBosses.add(entry);
            }
        }

        // Sort by distance (closest first)
        sortedBosses.sort((a, b) -> {
            double distA = a.getValue().boss.m_20280_(player);
            double distB = b.getValue().boss.m_20280_(player);
            return Double.compare(distA, distB);
        });

        // Clear existing assignments
        assignedSlots.clear();

        // Assign slots to the closest bosses (limit to 8 for display)
        for (int i = 0; i < sortedBosses.size() && i < 8; i++) {
            String bossId = sortedBosses.get(i).getKey();
            assignedSlots.put(bossId, i);
        }
    }

    /**
     * Create a unique boss ID
     */
    public static String createBossId(LivingEntity boss, String overlayClassName) {
        // The overlay class name is part of the id, so the same entity shown by two overlays gets
        // two separate slots.
        return overlayClassName + "_" + boss.m_20148_().toString();
    }
}
