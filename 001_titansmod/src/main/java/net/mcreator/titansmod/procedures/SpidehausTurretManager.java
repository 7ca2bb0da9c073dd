package net.mcreator.titansmod.procedures;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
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

/**
 * This holds all turret state in one static map shared by every level. Turret blocks themselves
 * carry no data.
 */
@Mod.EventBusSubscriber
public class SpidehausTurretManager {

	// Mappa: "x,y,z" -> TurretData
	private static final Map<String, TurretData> activeTurrets = new HashMap<>();

	/**
	 * The limit is checked against live map entries, so removed or expired turrets free a slot at
	 * once.
	 */
	private static final int MAX_TURRETS_PER_PLAYER = 2;

	private static class TurretData {
		BlockPos pos;
		int ammo;
		int maxAmmo;
		/**
		 * This counts only ticks where the turret was found intact in its own dimension, at 20 per
		 * second as shown in the status text.
		 */
		int ticksAlive;
		UUID ownerUUID;
		String dimensionKey;

		TurretData(BlockPos pos, int maxAmmo, UUID owner, String dimensionKey) {
			this.pos = pos;
			// Ammo starts full. Each successful shot costs one.
			this.ammo = maxAmmo;
			this.maxAmmo = maxAmmo;
			this.ticksAlive = 0;
			this.ownerUUID = owner;
			this.dimensionKey = dimensionKey;
		}
	}

	public static int countPlayerTurrets(UUID playerUUID) {
		int count = 0;
		for (TurretData turret : activeTurrets.values()) {
			if (turret.ownerUUID != null && turret.ownerUUID.equals(playerUUID)) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Controlla se un giocatore può posizionare un altro turret
	 */
	public static boolean canPlaceTurret(UUID playerUUID) {
		return countPlayerTurrets(playerUUID) < MAX_TURRETS_PER_PLAYER;
	}

	/**
	 * Registra un nuovo turret attivo
	 */
	public static void registerTurretImmediately(BlockPos pos, int maxAmmo, UUID ownerID, Level level) {
		String key = posToString(pos);
		String dimensionKey = level.m_46472_().m_135782_().toString(); // Ottieni nome dimensione (es. "minecraft:overworld")
		// This overwrites any entry already at the same coordinates.
		activeTurrets.put(key, new TurretData(pos, maxAmmo, ownerID, dimensionKey));
	}

	/**
	 * Rimuove un turret dal tracking
	 */
	public static void removeTurret(BlockPos pos) {
		activeTurrets.remove(posToString(pos));
	}

	/**
	 * Restituisce le chiavi dei turret attivi
	 */
	public static Set<String> getActiveTurretKeys() {
		// This is the live key view, not a copy. Callers must not iterate it while the map is
		// being changed.
		return activeTurrets.keySet();
	}

	/**
	 * Restituisce la posizione del turret con la chiave data
	 */
	public static BlockPos getTurretPos(String key) {
		TurretData data = activeTurrets.get(key);
		return data != null ? data.pos : null;
	}

	/**
	 * Mostra lo status del turret al click
	 */
	public static void checkTurretStatus(BlockPos pos, Player player) {
		String key = posToString(pos);
		TurretData turret = activeTurrets.get(key);

		if (turret == null) {
			player.m_5661_(Component.m_237113_("§cThis turret is not active!"), false);
			return;
		}

		player.m_5661_(Component.m_237113_(
				"§5BATTLE TURRET STATUS\n" + "§7Type: §dMagic Cobwebs\n" +
						"§7Ammo: §f" + turret.ammo + "§7/§f" + turret.maxAmmo + "\n" +
						"§7Active time: §f" + (turret.ticksAlive / 20) + "s"),
				false);
	}

	private static String posToString(BlockPos pos) {
		return pos.m_123341_() + "," + pos.m_123342_() + "," + pos.m_123343_();
	}

	/**
	 * Controlla se il turret è ancora fisicamente presente
	 */
	private static boolean isTurretPhysicallyPresent(Level level, TurretData turret) {
		// Controlla se il blocco del turret è diventato aria
		if (level.m_8055_(turret.pos).m_60795_()) {
			return false; // Aria = turret rimosso
		}

		// Controlla se la recinzione è stata distrutta
		BlockPos fencePos = turret.pos.m_7495_();
		if (level.m_8055_(fencePos).m_60734_() != Blocks.f_50132_) {
			return false; // Recinzione mancante = turret danneggiato
		}

		return true;
	}

	// EVENTI DI GESTIONE

	@SubscribeEvent
	public static void onExplosionDetonate(ExplosionEvent.Detonate event) {
		Level level = event.getLevel();
		String dimension = level.m_46472_().m_135782_().toString();
		List<BlockPos> toProtect = new ArrayList<>();

		// Trova turret da proteggere
		for (BlockPos pos : event.getAffectedBlocks()) {
			String key = posToString(pos);
			if (activeTurrets.containsKey(key) && activeTurrets.get(key).dimensionKey.equals(dimension)) {
				toProtect.add(pos);
				continue;
			}

			// Controlla anche sopra (per proteggere la recinzione)
			BlockPos abovePos = pos.m_7494_();
			String aboveKey = posToString(abovePos);
			if (activeTurrets.containsKey(aboveKey) && activeTurrets.get(aboveKey).dimensionKey.equals(dimension)) {
				toProtect.add(pos);
			}
		}

		// Rimuovi dalla lista esplosione
		event.getAffectedBlocks().removeAll(toProtect);
	}

	@SubscribeEvent
	public static void onWorldTick(TickEvent.LevelTickEvent event) {
		Level level = event.level;

		// Lato server, fine del tick
		if (event.phase != TickEvent.Phase.END || level.f_46443_)
			return;
		if (!(level instanceof ServerLevel))
			return;

		tickActiveTurrets(level);
	}

	@SubscribeEvent
	public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
		Player player = event.getEntity();
		UUID playerUUID = player.m_20148_();
		List<String> toRemove = new ArrayList<>();

		// Se il server esiste
		if (player.m_20194_() != null) {
			// Removal is deferred to after the loop to avoid changing the map mid-iteration.
			for (Map.Entry<String, TurretData> entry : activeTurrets.entrySet()) {
				TurretData turret = entry.getValue();
				if (turret.ownerUUID != null && turret.ownerUUID.equals(playerUUID)) {
					// Trova il livello corretto tramite la dimensione del turret
					for (ServerLevel serverLevel : player.m_20194_().m_129785_()) {
						if (serverLevel.m_46472_().m_135782_().toString().equals(turret.dimensionKey)) {
							destroyTurretSilent(serverLevel, turret);
							break;
						}
					}
					toRemove.add(entry.getKey());
				}
			}
		}

		toRemove.forEach(activeTurrets::remove);
	}

	@SubscribeEvent
	public static void onBlockBreak(BlockEvent.BreakEvent event) {
		BlockPos pos = event.getPos();
		Level level = (Level) event.getLevel();

		// Controlla se è uno dei nostri turret
		String key = posToString(pos);
		String dimension = level.m_46472_().m_135782_().toString();
		if (activeTurrets.containsKey(key) && activeTurrets.get(key).dimensionKey.equals(dimension)) {
			// Cancella l\'intera torretta e la rimuove dalla lista
			event.setCanceled(true);
			activeTurrets.remove(key);
			level.m_46961_(pos, false);
			BlockPos fencePos = pos.m_7495_();
			if (level.m_8055_(fencePos).m_60734_() == Blocks.f_50132_) {
				level.m_46961_(fencePos, false);
			}
		}

		// Controlla se è la recinzione
		BlockPos abovePos = pos.m_7494_();
		String aboveKey = posToString(abovePos);
		if (activeTurrets.containsKey(aboveKey) && activeTurrets.get(aboveKey).dimensionKey.equals(dimension)) {
			// Cancella l\'intera torretta e la rimuove dalla lista
			event.setCanceled(true);
			level.m_46961_(abovePos, false);
			level.m_46961_(pos, false);
			activeTurrets.remove(aboveKey);
		}
	}

	// GESTIONE DEI TURRET ATTIVI

	private static void tickActiveTurrets(Level level) {
		List<String> toRemove = new ArrayList<>();
		String currentDimension = level.m_46472_().m_135782_().toString();

		for (Map.Entry<String, TurretData> entry : activeTurrets.entrySet()) {
			TurretData turret = entry.getValue();

			// Salta se non è nella dimensione corrente
			if (!turret.dimensionKey.equals(currentDimension)) {
				continue;
			}

			// VERIFICA PRIMA SE IL TURRET È ANCORA FISICAMENTE PRESENTE
			if (!isTurretPhysicallyPresent(level, turret)) {
				// Turret distrutto, rimuovi dalla lista
				toRemove.add(entry.getKey());
				continue;
			}

			turret.ticksAlive++;

			// Controlla ammo ogni secondo
			if (turret.ticksAlive % 20 == 0) {
				if (turret.ammo <= 0) {
					// Turret scaricato - distruggi il blocco
					destroyTurret(level, turret);
					toRemove.add(entry.getKey());
					continue;
				}

				// Prova a sparare
				boolean shotFired = shootMagicCobweb(level, turret.pos);
				if (shotFired) {
					turret.ammo--;
					level.m_5594_(null, turret.pos, SoundEvents.f_12432_, SoundSource.BLOCKS, 1.0F, 0.8F);

					// Mostra in azione-bar al owner se online e vicino
					if (turret.ownerUUID != null) {
						Player owner = level.m_46003_(turret.ownerUUID);
						// This is a squared distance, so the status only shows when the owner is
						// within 64 blocks.
						if (owner != null && owner.m_20238_(Vec3.m_82512_(turret.pos)) < 64 * 64) {
							showTurretStatus(turret, owner);
						}
					}
				}
			}
		}

		// Pulisci i turret distrutti
		toRemove.forEach(activeTurrets::remove);
	}

	private static void destroyTurret(Level level, TurretData turret) {
		// Rimuovi blocchi
		level.m_46961_(turret.pos, false); // Turret
		level.m_46961_(turret.pos.m_7495_(), false); // Recinzione

		// Effetti
		level.m_5594_(null, turret.pos, SoundEvents.f_11664_, SoundSource.BLOCKS, 0.5F, 1.0F);
	}

	private static void destroyTurretSilent(Level level, TurretData turret) {
		level.m_46961_(turret.pos, false);
		level.m_46961_(turret.pos.m_7495_(), false);
	}

	/**
	 * This spawns a tagged Snowball 2 blocks from the turret centre, aimed at the target's
	 * mid-height. MagicCobwebProjectileHandler gives it its impact effects.
	 */
	private static boolean shootMagicCobweb(Level level, BlockPos pos) {
		// Cerca mob ostili nel raggio di 31 blocchi
		LivingEntity target = findNearestHostile(level, pos, 31.0);
		if (target == null)
			return false;

		// Calcola direzione verso il target
		Vec3 turretPos = Vec3.m_82512_(pos);
		Vec3 targetPos = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0);
		Vec3 direction = targetPos.m_82546_(turretPos).m_82541_();

		// Spawna il proiettile dal turret
		Vec3 spawnOffset = direction.m_82490_(2.0);
		Vec3 spawnPos = turretPos.m_82549_(spawnOffset);

		// Crea Snowball
		Snowball cobweb = new Snowball(level, spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_);
		cobweb.m_6686_(direction.f_82479_, direction.f_82480_, direction.f_82481_, 1.5F, 1.0F);
		cobweb.m_20049_("magic_cobweb");
		level.m_7967_(cobweb);

		return true;
	}

	private static LivingEntity findNearestHostile(Level level, BlockPos pos, double range) {
		Vec3 center = Vec3.m_82512_(pos);

		// Crea la bounding box
		AABB searchBox = new AABB(
				center.f_82479_ - range,
				center.f_82480_ - range,
				center.f_82481_ - range,
				center.f_82479_ + range,
				center.f_82480_ + range,
				center.f_82481_ + range);

		// Cerca tutti i Mob nel box
		List<Mob> allMobs = level.m_45976_(Mob.class, searchBox);

		LivingEntity closestMonster = null;
		double closestDistance = Double.MAX_VALUE;

		for (Mob mob : allMobs) {
			if (!mob.m_6084_() || mob.m_213877_())
				continue;

			// Controlla se è di categoria "monster"
			String categoryName = mob.m_6095_().m_20674_().m_21607_();
			// Only mobs whose category name is exactly "monster" count. Other mobs in the box are
			// skipped.
			if (!categoryName.equals("monster"))
				continue;

			double distance = Math.sqrt(mob.m_20238_(center));

			if (distance < closestDistance) {
				closestMonster = mob;
				closestDistance = distance;
			}
		}

		return closestMonster;
	}

	private static void showTurretStatus(TurretData turret, Player player) {
		// Mostra nella action-bar per non spammare
		player.m_5661_(Component.m_237113_(
				"§5[Battle Turret] §7| Ammo: §f" + turret.ammo + "§7/§f" + turret.maxAmmo), true);
	}
}
