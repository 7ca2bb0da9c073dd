/*
 * Tracks the player-built turrets, each a fence with a top block above it, in one static map keyed
 * by the top block's coordinates. Registration comes from the right-click procedure, and from then
 * on the end of each server level tick ages every turret in that dimension. The tick sends a
 * warning, expires the turret after a minute and, once per second, fires a snowball at the nearest
 * monster until ammo runs out. Event handlers keep both turret blocks out of explosions, tear a
 * turret down when either block is broken, and remove a player's turrets when they log out.
 * Entries also vanish when their blocks are found missing.
 */
package net.mcreator.titansmod.procedures;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class SpidehausTurretManager {
	/**
	 * Shared by every handler and keyed by posToString of the top block. Loops that remove entries
	 * collect keys first, because removing from a HashMap during its own iteration throws
	 * ConcurrentModificationException.
	 */
	private static final Map<String, TurretData> activeTurrets = new HashMap<>();

	// === НАСТРОЙКИ ===
	private static final int MAX_TURRETS_PER_PLAYER = 2; // Максимум 2 турели на игрока
	/**
	 * 20 ticks per second × 60 = 1200 ticks.
	 */
	private static final int MAX_LIFETIME_TICKS = 20 * 60;  // 1 минута (1200 тиков)
	/**
	 * 20 × 50 = 1000 ticks, which leaves 200 ticks, or 10 s, before the 1200-tick limit.
	 */
	private static final int WARNING_TICKS = 20 * 50;       // Предупреждение за 10 сек до конца

	/**
	 * pos is the top block and the fence sits one below it. ammo starts full, ticksAlive counts
	 * only ticks of its own dimension, and warningSent keeps the warning to one message.
	 */
	private static class TurretData {
		BlockPos pos;
		int ammo;
		int maxAmmo;
		int ticksAlive;
		UUID ownerUUID;
		String dimensionKey;
		boolean warningSent;

		TurretData(BlockPos pos, int maxAmmo, UUID ownerUUID, String dimensionKey) {
			this.pos = pos;
			this.ammo = maxAmmo;
			this.maxAmmo = maxAmmo;
			this.ticksAlive = 0;
			this.ownerUUID = ownerUUID;
			this.dimensionKey = dimensionKey;
			this.warningSent = false;
		}
	}

	// === ПОДСЧЁТ АКТИВНЫХ ТУРЕЛЕЙ ИГРОКА ВО ВСЕХ ИЗМЕРЕНИЯХ ===
	public static int countPlayerTurrets(UUID playerUUID) {
		// The count covers all dimensions, and entries with a null owner are never counted.
		int count = 0;
		for (TurretData turret : activeTurrets.values()) {
			if (turret.ownerUUID != null && turret.ownerUUID.equals(playerUUID)) {
				count++;
			}
		}
		return count;
	}

	// === ПРОВЕРКА МОЖЕТ ЛИ ИГРОК ПОСТАВИТЬ ЕЩЁ ТУРЕЛЬ ===
	public static boolean canPlaceTurret(UUID playerUUID) {
		// With a limit of 2, an owner with 0 or 1 turrets gets true and an owner with 2 gets
		// false.
		return countPlayerTurrets(playerUUID) < MAX_TURRETS_PER_PLAYER;
	}

	// === РЕГИСТРАЦИЯ ТУРЕЛИ МГНОВЕННО ===
	public static void registerTurretImmediately(BlockPos pos, int maxAmmo, UUID ownerUUID, Level level) {
		// A turret registered at an already used position replaces the old entry. That entry then
		// stops counting toward its owner.
		String key = posToString(pos);
		// Every dimension comparison in this class uses this same string form.
		String dimensionKey = level.m_46472_().m_135782_().toString();
		activeTurrets.put(key, new TurretData(pos, maxAmmo, ownerUUID, dimensionKey));
	}

	public static void removeTurret(BlockPos pos) {
		activeTurrets.remove(posToString(pos));
	}

	public static java.util.Set<String> getActiveTurretKeys() {
		// Returns the map's live key view, not a copy. A caller must not iterate it while entries
		// are being added or removed.
		return activeTurrets.keySet();
	}

	public static BlockPos getTurretPos(String key) {
		TurretData data = activeTurrets.get(key);
		return data != null ? data.pos : null;
	}

	public static void checkTurretStatus(BlockPos pos, Player player) {
		String key = posToString(pos);
		TurretData turret = activeTurrets.get(key);

		if (turret != null) {
			// Integer division, e.g. ticksAlive 250 gives (1200 - 250) / 20 = 47 s.
			int secondsLeft = (MAX_LIFETIME_TICKS - turret.ticksAlive) / 20;
			player.m_5661_(
					Component.m_237113_("§5BATTLE TURRET STATUS\n" +
							"§7Type: §dMagic Cobwebs\n" +
							"§7Ammo: §f" + turret.ammo + "§7/§f" + turret.maxAmmo + "\n" +
							"§7Active time: §f" + (turret.ticksAlive / 20) + "s\n" +
							"§7Time left: §e" + secondsLeft + "s"),
					false
			);
		} else {
			player.m_5661_(Component.m_237113_("§cThis turret is not active!"), false);
		}
	}

	private static String posToString(BlockPos pos) {
		// E.g. (10, 64, -3) becomes "10,64,-3". The dimension is not part of the key.
		return pos.m_123341_() + "," + pos.m_123342_() + "," + pos.m_123343_();
	}

	// === ПРОВЕРКА ФИЗИЧЕСКОГО ПРИСУТСТВИЯ ТУРЕЛИ ===
	private static boolean isTurretPhysicallyPresent(Level level, TurretData turret) {
		// Any non-air top block passes this check, but the block below must be the same type the
		// right-click procedure places as the fence.
		if (level.m_8055_(turret.pos).m_60795_()) return false;
		BlockPos fencePos = turret.pos.m_7495_();
		if (level.m_8055_(fencePos).m_60734_() != Blocks.f_50132_) return false;
		return true;
	}

	// === ЗАЩИТА ОТ ВЗРЫВОВ ===
	@SubscribeEvent
	public static void onExplosionDetonate(ExplosionEvent.Detonate event) {
		String dimension = event.getLevel().m_46472_().m_135782_().toString();

		List<BlockPos> toProtect = new ArrayList<>();
		for (BlockPos pos : event.getAffectedBlocks()) {
			String key = posToString(pos);

			// Shields the turret's top block itself.
			if (activeTurrets.containsKey(key) && activeTurrets.get(key).dimensionKey.equals(dimension)) {
				toProtect.add(pos);
				continue;
			}

			BlockPos abovePos = pos.m_7494_();
			String aboveKey = posToString(abovePos);
			// Shields the fence: a block counts if the position directly above it is a registered
			// turret.
			if (activeTurrets.containsKey(aboveKey) && activeTurrets.get(aboveKey).dimensionKey.equals(dimension)) {
				toProtect.add(pos);
			}
		}
		// Matches are collected first and then taken out of the affected list, so the explosion
		// leaves those blocks in place.
		event.getAffectedBlocks().removeAll(toProtect);
	}

	// === СИСТЕМНЫЙ ТАЙМЕР ===
	@SubscribeEvent
	public static void onWorldTick(TickEvent.LevelTickEvent event) {
		Level level = event.level;
		// Limited to the END phase, so each level runs the turret logic once per tick.
		if (event.phase != TickEvent.Phase.END) return;
		// Client levels are skipped. Each server level ticks on its own, which is why
		// tickActiveTurrets filters by dimension.
		if (level.f_46443_ || !(level instanceof ServerLevel)) return;
		tickActiveTurrets(level);
	}

	// === ОЧИСТКА ПРИ ВЫХОДЕ ИГРОКА ===
	@SubscribeEvent
	public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
		Player player = event.getEntity();
		UUID playerUUID = player.m_20148_();

		List<String> toRemove = new ArrayList<>();

		// Безопасная проверка MinecraftServer
		if (player.m_20194_() == null) return;

		for (Map.Entry<String, TurretData> entry : activeTurrets.entrySet()) {
			TurretData turret = entry.getValue();
			if (turret.ownerUUID != null && turret.ownerUUID.equals(playerUUID)) {
				// Получаем нужный ServerLevel безопасно
				for (ServerLevel serverLevel : player.m_20194_().m_129785_()) {
					if (serverLevel.m_46472_().m_135782_().toString().equals(turret.dimensionKey)) {
						destroyTurretSilent(serverLevel, turret);
						break;
					}
				}
				toRemove.add(entry.getKey());
			}
		}
		toRemove.forEach(activeTurrets::remove);
	}

	// === ЗАЩИТА ОТ РАЗРУШЕНИЯ ===
	@SubscribeEvent
	public static void onBlockBreak(BlockEvent.BreakEvent event) {
		BlockPos pos = event.getPos();
		Level level = (Level) event.getLevel();

		String key = posToString(pos);
		String dimension = level.m_46472_().m_135782_().toString();

		// The top block was broken. The normal break is cancelled, the entry is dropped, and both
		// blocks are removed here instead.
		if (activeTurrets.containsKey(key) && activeTurrets.get(key).dimensionKey.equals(dimension)) {
			event.setCanceled(true);
			activeTurrets.remove(key);
			level.m_46961_(pos, false);

			BlockPos fencePos = pos.m_7495_();
			if (level.m_8055_(fencePos).m_60734_() == Blocks.f_50132_) {
				level.m_46961_(fencePos, false);
			}
		}

		BlockPos abovePos = pos.m_7494_();
		String aboveKey = posToString(abovePos);

		// The block under a turret was broken. Both it and the top block are removed along with
		// the entry.
		if (activeTurrets.containsKey(aboveKey) && activeTurrets.get(aboveKey).dimensionKey.equals(dimension)) {
			event.setCanceled(true);
			level.m_46961_(abovePos, false);
			level.m_46961_(pos, false);
			activeTurrets.remove(aboveKey);
		}
	}

	// === ЛОГИКА ЖИЗНИ ТУРЕЛЕЙ ===
	private static void tickActiveTurrets(Level level) {
		List<String> toRemove = new ArrayList<>();
		String currentDimension = level.m_46472_().m_135782_().toString();

		for (Map.Entry<String, TurretData> entry : activeTurrets.entrySet()) {
			TurretData turret = entry.getValue();

			// Other dimensions' turrets wait for their own level's tick, so a turret ages only
			// while its dimension ticks.
			if (!turret.dimensionKey.equals(currentDimension)) continue;

			// Blocks gone by other means: the entry is dropped without further block changes.
			if (!isTurretPhysicallyPresent(level, turret)) {
				toRemove.add(entry.getKey());
				continue;
			}

			// From here the warning comes at tick 1000, expiry at 1200, and shots at 20, 40, …,
			// 1180. Expiry is checked first, so at most 59 shots are attempted, and ammo 50 limits
			// it to 50.
			turret.ticksAlive++;

			// Таймаут жизни (1 минута)
			if (turret.ticksAlive >= MAX_LIFETIME_TICKS) {
				destroyTurret(level, turret);
				if (turret.ownerUUID != null) {
					// If no player comes back for this UUID, the message is skipped.
					Player owner = level.m_46003_(turret.ownerUUID);
					if (owner != null) {
						owner.m_5661_(Component.m_237113_("§5[Battle Turret] §cExpired!"), false);
					}
				}
				toRemove.add(entry.getKey());
				continue;
			}

			// Предупреждение за 10 секунд до конца
			if (!turret.warningSent && turret.ticksAlive >= WARNING_TICKS) {
				turret.warningSent = true;
				if (turret.ownerUUID != null) {
					Player owner = level.m_46003_(turret.ownerUUID);
					if (owner != null) {
						owner.m_5661_(Component.m_237113_("§5[Battle Turret] §e 10 seconds remaining!"), false);
					}
				}
			}

			// Стрельба раз в секунду
			if (turret.ticksAlive % 20 == 0) {
				// After the last round is spent, the turret is destroyed at its next firing
				// second.
				if (turret.ammo <= 0) {
					destroyTurret(level, turret);
					toRemove.add(entry.getKey());
					continue;
				}

				// Ammo drops only when a target existed, so a turret with nothing in range keeps
				// its rounds until expiry.
				boolean shotFired = shootMagicCobweb(level, turret.pos);
				if (shotFired) {
					turret.ammo--;
					level.m_5594_(null, turret.pos, SoundEvents.f_12432_, SoundSource.BLOCKS, 1.0F, 0.8F);

					if (turret.ownerUUID != null) {
						Player owner = level.m_46003_(turret.ownerUUID);
						// m_20238_ gives squared distance here (elsewhere it goes through
						// Math.sqrt), so this means within 64 blocks.
						if (owner != null && owner.m_20238_(Vec3.m_82512_(turret.pos)) < 64 * 64) {
							showTurretStatus(turret, owner);
						}
					}
				}
			}
		}
		toRemove.forEach(activeTurrets::remove);
	}

	private static void destroyTurret(Level level, TurretData turret) {
		level.m_46961_(turret.pos, false);
		level.m_46961_(turret.pos.m_7495_(), false);
		level.m_5594_(null, turret.pos, SoundEvents.f_11664_, SoundSource.BLOCKS, 0.5F, 1.0F);
	}

	/**
	 * Same teardown as destroyTurret without the sound. It is used when the owner logs out.
	 */
	private static void destroyTurretSilent(Level level, TurretData turret) {
		level.m_46961_(turret.pos, false);
		level.m_46961_(turret.pos.m_7495_(), false);
	}

	private static boolean shootMagicCobweb(Level level, BlockPos pos) {
		// The search area is a cube, so corner targets can be up to 31 × √3 ≈ 53.7 blocks away.
		LivingEntity target = findNearestHostile(level, pos, 31.0);

		if (target == null) {
			return false;
		}

		Vec3 turretPos = Vec3.m_82512_(pos);
		// The aim point is the mob's position raised by half of m_20206_.
		Vec3 targetPos = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0);
		Vec3 direction = targetPos.m_82546_(turretPos).m_82541_();

		// The projectile starts 2 blocks out along the aim line, past the turret's own blocks.
		Vec3 spawnOffset = direction.m_82490_(2.0);
		Vec3 spawnPos = turretPos.m_82549_(spawnOffset);

		Snowball cobweb = new Snowball(level, spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_);
		cobweb.m_6686_(direction.f_82479_, direction.f_82480_, direction.f_82481_, 1.5F, 1.0F);
		cobweb.m_20049_("magic_cobweb");

		level.m_7967_(cobweb);
		return true;
	}

	private static LivingEntity findNearestHostile(Level level, BlockPos pos, double range) {
		Vec3 center = Vec3.m_82512_(pos);
		AABB searchBox = new AABB(
				center.f_82479_ - range, center.f_82480_ - range, center.f_82481_ - range,
				center.f_82479_ + range, center.f_82480_ + range, center.f_82481_ + range
		);

		// Every Mob in the cube is fetched, and the monster filter is applied afterwards.
		List<net.minecraft.world.entity.Mob> allMobs = level.m_45976_(
				net.minecraft.world.entity.Mob.class,
				searchBox
		);

		LivingEntity closestMonster = null;
		double closestDistance = Double.MAX_VALUE;

		for (net.minecraft.world.entity.Mob mob : allMobs) {
			if (!mob.m_6084_() || mob.m_213877_()) {
				continue;
			}

			// Only mobs whose category name equals "monster" can be targeted.
			String categoryName = mob.m_6095_().m_20674_().m_21607_();

			if (!categoryName.equals("monster")) {
				continue;
			}

			double distance = Math.sqrt(mob.m_20238_(center));

			// Strict less-than, so on equal distances the first mob found wins.
			if (distance < closestDistance) {
				closestMonster = mob;
				closestDistance = distance;
			}
		}

		return closestMonster;
	}

	private static void showTurretStatus(TurretData turret, Player player) {
		player.m_5661_(
				Component.m_237113_("§5[Battle Turret] §7| Ammo: §f" + turret.ammo + "§7/§f" + turret.maxAmmo +
						" §7| Left: §e" + ((MAX_LIFETIME_TICKS - turret.ticksAlive) / 20) + "s"),
				true
		);
	}
}
