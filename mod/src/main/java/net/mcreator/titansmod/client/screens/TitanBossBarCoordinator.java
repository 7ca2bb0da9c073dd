/*
 * Keeps a shared table of titan boss bars keyed by id and gives each in-range boss a vertical
 * slot, nearest first, once per GUI frame. Bars enter through registerBossBar or
 * autoRegisterIfTitan. coordinateBossBars runs at highest priority, so stale entries are dropped
 * and slots are reassigned before normal-priority handlers of the same event read them through
 * shouldRenderBossBar and getYOffsetForBoss.
 */
package net.mcreator.titansmod.client.screens;

import java.util.ArrayList;
import java.util.Comparator;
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

@Mod.EventBusSubscriber({Dist.CLIENT})
public class TitanBossBarCoordinator {
  // The ConcurrentHashMap lets removeIf drop entries while other calls read or put without a
  // ConcurrentModificationException.
  private static final Map<String, BossBarInfo> activeBossBars = new ConcurrentHashMap<>();
  
  private static final int BAR_SPACING = 80;
  
  private static final int BASE_Y_OFFSET = -109;
  
  public static class BossBarInfo {
    public final String bossId;
    
    public final LivingEntity boss;
    
    public final double distanceSqToPlayer;
    
    /**
     * -1 means no slot: the bar is hidden and its offset falls back to the base.
     */
    public int assignedSlot = -1;
    
    public long lastSeen;
    
    public BossBarInfo(String bossId, LivingEntity boss, double distanceSq) {
      this.bossId = bossId;
      this.boss = boss;
      this.distanceSqToPlayer = distanceSq;
      this.lastSeen = System.currentTimeMillis();
    }
  }
  
  public static void registerBossBar(String bossId, LivingEntity boss, Player player) {
    if (boss == null || player == null)
      return; 
    // The distance is taken once here and not refreshed afterwards, so slot order follows the
    // distance at registration time.
    double distanceSq = boss.m_20280_(player);
    BossBarInfo info = new BossBarInfo(bossId, boss, distanceSq);
    // Putting an existing id replaces its entry, which resets assignedSlot to -1 until the next
    // slot pass.
    activeBossBars.put(bossId, info);
  }
  
  public static int getYOffsetForBoss(String bossId) {
    BossBarInfo info = activeBossBars.get(bossId);
    if (info == null || info.assignedSlot < 0)
      return BASE_Y_OFFSET; 
    // Each slot moves the bar 80 down: slot 0 gives -109, slot 1 gives -29, slot 2 gives 51.
    return BASE_Y_OFFSET + info.assignedSlot * BAR_SPACING;
  }
  
  public static boolean shouldRenderBossBar(String bossId) {
    BossBarInfo info = activeBossBars.get(bossId);
    return (info != null && info.assignedSlot >= 0);
  }
  
  @SubscribeEvent(priority = EventPriority.HIGHEST)
  public static void coordinateBossBars(RenderGuiEvent.Pre event) {
    Minecraft mc = Minecraft.m_91087_();
    Player player = mc.f_91074_;
    if (player != null && mc.f_91073_ != null) {
      cleanupOldEntries();
      updateAndAssignSlots(player);
    } 
  }
  
  private static void cleanupOldEntries() {
    long currentTime = System.currentTimeMillis();
    activeBossBars.entrySet().removeIf(entry -> {
          BossBarInfo info = entry.getValue();
          // An entry is dropped once its boss is no longer m_6084_, or once it has gone more than
          // 5000 ms without being seen in range.
          return (!info.boss.m_6084_() || currentTime - info.lastSeen > 5000L);
        });
  }
  
  private static void updateAndAssignSlots(Player player) {
    List<BossBarInfo> sortedBosses = new ArrayList<>();
    for (BossBarInfo info : activeBossBars.values()) {
      // Comparing squared distance with 100 squared, 10000, avoids a square root. Only in-range
      // entries refresh lastSeen, so bosses that stay out of range age out after five seconds.
      if (isInRange(info.boss, player, 100.0D)) {
        info.lastSeen = System.currentTimeMillis();
        sortedBosses.add(info);
      } 
    } 
    // The nearest stored distance gets slot 0. The sort is stable, so equal distances keep the
    // map's iteration order.
    sortedBosses.sort(Comparator.comparingDouble(info -> info.distanceSqToPlayer));
    for (int i = 0; i < sortedBosses.size(); i++)
      sortedBosses.get(i).assignedSlot = i; 
    // The first loop only sets slots for in-range entries, so this pass clears the rest; without
    // it a boss that left range would keep last frame's slot.
    for (BossBarInfo info : activeBossBars.values()) {
      if (!isInRange(info.boss, player, 100.0D))
        info.assignedSlot = -1; 
    } 
  }
  
  private static boolean isInRange(LivingEntity boss, Player player, double range) {
    return (boss.m_20280_(player) <= range * range);
  }
  
  public static void autoRegisterIfTitan(Object overlayInstance, LivingEntity boss, Player player) {
    String className = overlayInstance.getClass().getSimpleName();
    // Only overlays whose simple class name contains "Titan" are registered, and a null boss or
    // player is ignored.
    if (className.contains("Titan") && boss != null && player != null) {
      // Using m_20148_ as a string means repeated calls for one entity overwrite a single entry.
      String bossId = boss.m_20148_().toString();
      registerBossBar(bossId, boss, player);
    } 
  }
}
