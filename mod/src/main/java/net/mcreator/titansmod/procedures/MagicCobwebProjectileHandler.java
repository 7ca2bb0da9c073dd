package net.mcreator.titansmod.procedures;

import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class MagicCobwebProjectileHandler {

	/**
	 * This fires for every projectile impact, so the type and tag checks come first to leave all
	 * other projectiles untouched.
	 */
	@SubscribeEvent
	public static void onProjectileHit(ProjectileImpactEvent event) {
		Entity projectile = event.getProjectile();

		// Verifica se è una Snowball con tag magic_cobweb
		Snowball snowball;
		if (projectile instanceof Snowball) {
			snowball = (Snowball) projectile;
		} else {
			return;
		}

		// SpidehausTurretManager.shootMagicCobweb sets this tag. Renaming it on either side stops
		// every turret shot from doing anything special.
		if (!snowball.m_19880_().contains("magic_cobweb")) {
			return;
		}

		// EXECUTE CON COORDINATE DAL PROIETTILE
		Level world = snowball.m_9236_();
		double x = snowball.m_20185_();
		double y = snowball.m_20186_();
		double z = snowball.m_20189_();

		// On the client it returns before any damage, explosion or discard, so the effects happen
		// once, on the server.
		if (world.f_46443_)
			return; // Solo dal lato server

		// 1. CHECK SE ABBIAMO COLPITO UN'ENTITÀ
		if (event.getRayTraceResult().m_6662_() == HitResult.Type.ENTITY) {
			EntityHitResult entityHit = (EntityHitResult) event.getRayTraceResult();
			if (entityHit.m_82443_() instanceof LivingEntity living) {
				// Danno 100 (one-shot quasi garantito)
				DamageSource damage = new DamageSource(
						world.m_9598_().m_175515_(Registries.f_268580_)
								.m_246971_(DamageTypes.f_268515_));
				// The extra damage only applies on a direct entity hit. A block hit skips it but
				// still gets the explosion below.
				living.m_6469_(damage, 100f);
			}
		}

		// 2. CREA ESPLOSIONE AI PUNTI DI IMPATTO
		world.m_254849_(
				null, // nessun entity causa
				x, y, z, // posizione
				10.0f, // potenza
				Level.ExplosionInteraction.MOB
		);

		// 3. AGGIUNGI EFFETTI VISIVI/AUDIO
		world.m_6263_(null, x, y, z,
				SoundEvents.f_11913_, SoundSource.HOSTILE, 4.0F,
				(1.0F + (world.f_46441_.m_188501_() - world.f_46441_.m_188501_()) * 0.2F) * 0.7F);

		// 4. RIMUOVI IL PROIETTILE
		snowball.m_146870_();
	}
}
