package net.mcreator.titansmod.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Right-click handler for the Spidehaus item: shows a turret's status or places a new
 * fence-plus-turret pair.
 */
public class SpidehausRightclickedProcedure {

	/**
	 * Returns true only when a status was shown or a turret was placed; every refusal returns
	 * false.
	 */
	public static boolean execute(Entity entity, Level world, double x, double y, double z) {
		if (entity == null || world == null) return false;

		if (entity instanceof Player player) {
			BlockPos clickedPos = BlockPos.m_274561_(x, y, z);
			BlockState clickedBlock = world.m_8055_(clickedPos);

			// Клик с приседанием по блоку турели показывает её статус
			if (player.m_6047_() && clickedBlock.m_60734_() == Blocks.f_50061_) {
				SpidehausTurretManager.checkTurretStatus(clickedPos, player);
				return true;
			}

			// === ПРОВЕРКА ЛИМИТА 2-х ТУРЕЛЕЙ ===
			// Проверяем через список ИГРОКА, а не по всему миру
			int currentTurrets = SpidehausTurretManager.countPlayerTurrets(player.m_20148_());
			if (!SpidehausTurretManager.canPlaceTurret(player.m_20148_())) {
				player.m_5661_(
						Component.m_237113_("§cYou already have 2 active turrets! §7(§f" + currentTurrets + "§7/§f2§7)"),
						true
				);
				return false;
			}

			// === РАСЧЁТ ПОЗИЦИИ (с проверкой дистанции между турелями) ===
			Vec3 lookVec = player.m_20154_();
			// Target is 3 blocks along the horizontal look direction; vertical look is ignored, so
			// the fence stands one above the clicked block's height.
			BlockPos spawnPos = BlockPos.m_274561_(
					x + lookVec.f_82479_ * 3.0,
					y + 1,
					z + lookVec.f_82481_ * 3.0
			);

			// Проверка земли под турелью
			if (!world.m_8055_(spawnPos).m_60795_() || !world.m_8055_(spawnPos.m_7494_()).m_60795_() || !world.m_8055_(spawnPos.m_7495_()).m_280296_()) {
				player.m_5661_(Component.m_237113_("§cCannot place turret here!"), true);
				return false;
			}

			// === ПРОВЕРКА РАССТОЯНИЯ МЕЖДУ ТУРЕЛЯМИ ===
			if (isTurretTooClose(spawnPos, 2)) {
				player.m_5661_(Component.m_237113_("§cToo close to another turret! (min 2 blocks)"), true);
				return false;
			}

			BlockPos fencePos = spawnPos;
			// The turret block sits one above the fence; the manager relies on this pair layout.
			BlockPos turretPos = spawnPos.m_7494_();

			// === УСТАНОВКА ТУРЕЛИ ===
			world.m_7731_(fencePos, Blocks.f_50132_.m_49966_(), 3);
			world.m_7731_(turretPos, Blocks.f_50061_.m_49966_(), 3);

			// === СРАЗУ РЕГИСТРИРУЕМ В МЕНЕДЖЕРЕ ===
			BlockState checkState = world.m_8055_(turretPos);
			// Re-reads the block so a placement that did not take is not registered; on failure
			// the lone fence is removed.
			if (checkState.m_60734_() == Blocks.f_50061_) {
				// Key is the turret block, not the fence; ammo starts at 50.
				SpidehausTurretManager.registerTurretImmediately(turretPos, 50, player.m_20148_(), world);

				// Показываем текущий счёт турелей
				int newCount = SpidehausTurretManager.countPlayerTurrets(player.m_20148_());
				player.m_5661_(
						Component.m_237113_("§5Battle Turret placed! §7| Ammo: §e50 §7| Active: §f" + newCount + "§7/§f2"),
						false
				);
				return true;
			} else {
				player.m_5661_(Component.m_237113_("§cERROR: Failed to place turret!"), true);
				world.m_46961_(fencePos, false);
				return false;
			}
		}
		return false;
	}

	// === ПРОВЕРКА РАССТОЯНИЯ МЕЖДУ ТУРЕЛЯМИ ===
	private static boolean isTurretTooClose(BlockPos pos, int minDistance) {
		// Проверяем все активные турели
		for (String key : SpidehausTurretManager.getActiveTurretKeys()) {
			BlockPos turretPos = SpidehausTurretManager.getTurretPos(key);
			if (turretPos != null) {
				double distance = Math.sqrt(turretPos.m_123331_(pos));
				if (distance < minDistance) {
					return true; // Слишком близко
				}
			}
		}
		return false;
	}
}
