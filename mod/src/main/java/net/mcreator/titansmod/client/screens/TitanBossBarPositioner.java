/*
 * Keeps a client-side table of registered bosses and gives the nearest ones a vertical slot for
 * their bars. registerBoss records or refreshes a boss. Before each GUI render, updatePositions
 * drops dead or stale entries and reassigns slots by distance. getYOffset and shouldRender read
 * the resulting slots. Both maps are shared static state, and a boss keeps a slot only while it is
 * also in activeBosses.
 */
package net.mcreator.titansmod.client.screens;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.titansmod.BossBarHider;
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

    private static final Map<String, BossInfo> activeBosses = new ConcurrentHashMap<>();
    private static final Map<String, Integer> assignedSlots = new ConcurrentHashMap<>();
    /**
     * Slot n sits at BASE_Y + n * BAR_SPACING; for example, slot 2 gives -109 + 160 = 51.
     */
    private static final int BAR_SPACING = 80;
    private static final int BASE_Y = -109;

    public static class BossInfo {
        public final LivingEntity boss;
        public final double distanceSq;
        public final long timestamp;
        public final String overlayClass;

        public BossInfo(LivingEntity boss, double distanceSq, String overlayClass) {
            this.boss = boss;
            this.distanceSq = distanceSq;
            // The timestamp is taken at construction, so each registerBoss call replaces the entry
            // and resets its age for cleanupOldBosses.
            this.timestamp = System.currentTimeMillis();
            this.overlayClass = overlayClass;
        }
    }

    public static void registerBoss(String bossId, LivingEntity boss, Player player, String overlayClass) {
        if (boss == null || player == null) return;
        double distanceSq = boss.m_20280_(player);
        activeBosses.put(bossId, new BossInfo(boss, distanceSq, overlayClass));
    }

    public static int getYOffset(String bossId) {
        Integer slot = assignedSlots.get(bossId);
        if (slot != null) {
            return BASE_Y + slot * BAR_SPACING;
        }
        // A boss without a slot gets the same offset as slot 0, though shouldRender returns false
        // for it.
        return BASE_Y;
    }

    public static boolean shouldRender(String bossId) {
        if (BossBarHider.isBossBarHidden) {
            return false;
        }
        return assignedSlots.containsKey(bossId) && activeBosses.containsKey(bossId);
    }

    /**
     * HIGHEST priority runs this before lower-priority handlers of the same event, so slots are
     * current when those handlers read them in that frame.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void updatePositions(RenderGuiEvent.Pre event) {
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null || mc.f_91073_ == null) return;

        cleanupOldBosses();
        updateSlotAssignments(player);
    }

    private static void cleanupOldBosses() {
        long currentTime = System.currentTimeMillis();
        activeBosses.entrySet().removeIf(entry -> {
            BossInfo info = entry.getValue();
            // An entry goes when m_6084_() is false or it has not been re-registered for over 3000
            // ms, and its slot is dropped with it.
            boolean shouldRemove = !info.boss.m_6084_() || (currentTime - info.timestamp) > 3000;
            if (shouldRemove) {
                assignedSlots.remove(entry.getKey());
            }
            return shouldRemove;
        });
    }

    private static void updateSlotAssignments(Player player) {
        List<Map.Entry<String, BossInfo>> sortedBosses = new ArrayList<>();

        // squared distance: only bosses within 200 blocks
        for (Map.Entry<String, BossInfo> entry : activeBosses.entrySet()) {
            BossInfo info = entry.getValue();
            if (info.boss.m_20280_(player) <= 40000) {
                sortedBosses.add(entry);
            }
        }

        // Bosses are sorted nearest first using m_20280_ to the player, recomputed from current
        // positions here.
        sortedBosses.sort((a, b) -> {
            double distA = a.getValue().boss.m_20280_(player);
            double distB = b.getValue().boss.m_20280_(player);
            return Double.compare(distA, distB);
        });

        // Slots are rebuilt from scratch on each pass. Only the eight nearest get slots 0 to 7, so
        // farther bosses stay registered but are not rendered.
        assignedSlots.clear();
        for (int i = 0; i < sortedBosses.size() && i < 8; i++) {
            String bossId = sortedBosses.get(i).getKey();
            assignedSlots.put(bossId, i);
        }
    }

    /**
     * Prefixing the overlay class name gives separate keys when two overlays track the same
     * entity.
     */
    public static String createBossId(LivingEntity boss, String overlayClassName) {
        return overlayClassName + "_" + boss.m_20148_().toString();
    }
}
