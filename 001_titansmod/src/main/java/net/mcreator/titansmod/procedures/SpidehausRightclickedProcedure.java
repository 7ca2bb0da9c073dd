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
 * This handles a right-click that either reports a turret's status (sneaking on the turret block)
 * or places a new fence-plus-turret pair.
 */
public class SpidehausRightclickedProcedure {

	public static boolean execute(Entity entity, Level world, double x, double y, double z) {
		if (entity == null || world == null)
			return false;

		if (entity instanceof Player player) {
			BlockPos clickPos = BlockPos.m_274561_(x, y, z);
			BlockState clickedBlock = world.m_8055_(clickPos);

			// Se stai cliccando su un turret esistente
			if (player.m_6047_() && clickedBlock.m_60734_() == Blocks.f_50061_) {
				// Mostra status al giocatore
				SpidehausTurretManager.checkTurretStatus(clickPos, player);
				return true;
			}

			// Conta i turret del giocatore
			int currentTurrets = SpidehausTurretManager.countPlayerTurrets(player.m_20148_());

			// Controlla il limite
			if (!SpidehausTurretManager.canPlaceTurret(player.m_20148_())) {
				player.m_5661_(Component.m_237113_(
						"§cYou already have 2 active turrets! §7(§f" + currentTurrets + "§7/§f2§7)"), true);
				return false;
			}

			// Posiziona turret
			Vec3 lookVec = player.m_20154_();
			// The target is 3 blocks ahead horizontally along the look vector. For example, a look
			// of (0.6, _, 0.8) clicked at (10, 64, 10) gives (11.8, 64, 12.4), which becomes block
			// (11, 64, 12). The vertical look component is ignored.
			BlockPos targetPos = BlockPos.m_274561_(
					x + (lookVec.f_82479_ * 3),
					y,
					z + (lookVec.f_82481_ * 3));

			// The fence goes into targetPos and the turret above it, so both blocks must be empty
			// and the one beneath must pass the support check.
			if (world.m_8055_(targetPos).m_60795_() && world.m_8055_(targetPos.m_7494_()).m_60795_() &&
					world.m_8055_(targetPos.m_7495_()).m_280296_()) {

				// Check minimo 2 blocchi tra turret
				if (isTurretTooClose(targetPos, 2)) {
					player.m_5661_(Component.m_237113_(
							"§cToo close to another turret! (min 2 blocks)"), true);
					return false;
				}

				// Posiziona strutture
				// PRIMA piazza la recinzione (base)
				BlockPos fencePos = targetPos;
				BlockPos turretPos = targetPos.m_7494_();

				world.m_7731_(fencePos, Blocks.f_50132_.m_49966_(), 3);
				// The turret is set after the fence because the manager treats a turret without a
				// fence below as gone.
				world.m_7731_(turretPos, Blocks.f_50061_.m_49966_(), 3);

				// VERIFICA che sia stato piazzato
				BlockState checkState = world.m_8055_(turretPos);
				// If the turret did not stick, the fence is removed again so no orphan base is
				// left behind.
				if (checkState.m_60734_() != Blocks.f_50061_) {
					player.m_5661_(Component.m_237113_(
							"§cERROR: Failed to place turret!"), true);
					// Rimuovi la recinzione se il turret fallisce
					world.m_46961_(fencePos, false);
					return false;
				}

				// Registra il turret
				SpidehausTurretManager.registerTurretImmediately(turretPos, 100, player.m_20148_(), world);

				// Conta di nuovo per mostrare il numero aggiornato
				int newCount = SpidehausTurretManager.countPlayerTurrets(player.m_20148_());

				player.m_5661_(Component.m_237113_(
						"§5Battle Turret placed! §7| Ammo: §e100 §7| Active: §f" +
								newCount + "§7/§f2"),
						false);

				return true;
			} else {
				player.m_5661_(Component.m_237113_(
						"§cCannot place turret here!"), true);
				return false;
			}
		}

		return false;
	}

	/**
	 * This measures Euclidean distance. With minDistance 2, an adjacent block (1) or a diagonal
	 * one (about 1.41) is too close, but 2 blocks apart is allowed. Turrets in every dimension are
	 * compared.
	 */
	private static boolean isTurretTooClose(BlockPos pos, int minDistance) {
		for (String key : SpidehausTurretManager.getActiveTurretKeys()) {
			BlockPos turretPos = SpidehausTurretManager.getTurretPos(key);
			if (turretPos != null) {
				double distance = Math.sqrt(turretPos.m_123331_(pos));
				if (distance < minDistance) {
					return true;
				}
			}
		}
		return false;
	}
}
