/*
 * Triggers a delayed area attack around a player. When given a Player, it applies a
 * MobEffects.f_19606_ effect, then queues four chains of eight explosions that step outward along
 * both X directions and both Z directions, one step per queued delay. Each chain is built by
 * nesting queueServerWork calls, so a step queues its successor only when it runs. Every step
 * reads the entity's coordinates at that moment rather than at use. Right after queuing, it passes
 * the hammer item and 200 to the m_36335_ object, emits particles and plays an anvil placing sound
 * at the entity's position.
 */
package net.mcreator.titansmod.procedures;

import net.mcreator.titansmod.TitansmodMod;
import net.mcreator.titansmod.init.TitansmodModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.registries.ForgeRegistries;

public class TitanCreeperHammerRightclickedProcedure {
	/**
	 * world and entity are captured by every queued lambda, so both are read again for up to 80
	 * ticks after the call returns (8 steps of 10 ticks). Nothing is returned; all results are
	 * side effects on the world and the entity.
	 */
	public static void execute(LevelAccessor world, Entity entity) {
		// A null entity exits before anything is queued, so no later step can dereference it.
		if (entity == null)
			return;
		// Non-player entities get nothing at all: no effect, no explosions, no particles and no
		// sound.
		if (entity instanceof Player) {
			// The MobEffectInstance lasts 200 ticks at amplifier 5, with the ambient and visible
			// flags both false. It is added only when m_5776_ on the entity's own level is false.
			if (entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
				_entity.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 200, 5, false, false));
			// Four chains of explosions moving outwards along +X, -X, +Z and -Z, one every 10 ticks
			TitansmodMod.queueServerWork(10, () -> {
				// world is tested inside each step instead of once up front because the lambda
				// runs later. If world is not a Level, the explosion is skipped but the next step
				// is still queued below.
				if (world instanceof Level _level) {
					// The explosion has no source entity (null) and power 10, and uses
					// ExplosionInteraction.MOB. It is centred 5 blocks along +X from wherever the
					// entity stands when this step runs.
					if (!_level.m_5776_())
						_level.m_254849_(null, (entity.m_20185_() + 5), entity.m_20186_(), entity.m_20189_(), (float) 10, Level.ExplosionInteraction.MOB);
				}
				// Queuing from inside the previous step makes the delays add up, so step n fires
				// about 10n ticks after use: the +10 offset lands at tick 20 and the +40 offset at
				// tick 80. If the player moves between steps, each later blast follows the new
				// position, so the blasts need not fall on a straight line.
				TitansmodMod.queueServerWork(10, () -> {
					if (world instanceof Level _level) {
						if (!_level.m_5776_())
							_level.m_254849_(null, (entity.m_20185_() + 10), entity.m_20186_(), entity.m_20189_(), (float) 10, Level.ExplosionInteraction.MOB);
					}
					TitansmodMod.queueServerWork(10, () -> {
						if (world instanceof Level _level) {
							if (!_level.m_5776_())
								_level.m_254849_(null, (entity.m_20185_() + 15), entity.m_20186_(), entity.m_20189_(), (float) 10, Level.ExplosionInteraction.MOB);
						}
						TitansmodMod.queueServerWork(10, () -> {
							if (world instanceof Level _level) {
								if (!_level.m_5776_())
									_level.m_254849_(null, (entity.m_20185_() + 20), entity.m_20186_(), entity.m_20189_(), (float) 10, Level.ExplosionInteraction.MOB);
							}
							TitansmodMod.queueServerWork(10, () -> {
								if (world instanceof Level _level) {
									if (!_level.m_5776_())
										_level.m_254849_(null, (entity.m_20185_() + 25), entity.m_20186_(), entity.m_20189_(), (float) 10, Level.ExplosionInteraction.MOB);
								}
								TitansmodMod.queueServerWork(10, () -> {
									if (world instanceof Level _level) {
										if (!_level.m_5776_())
											_level.m_254849_(null, (entity.m_20185_() + 30), entity.m_20186_(), entity.m_20189_(), (float) 10, Level.ExplosionInteraction.MOB);
									}
									TitansmodMod.queueServerWork(10, () -> {
										if (world instanceof Level _level) {
											if (!_level.m_5776_())
												_level.m_254849_(null, (entity.m_20185_() + 35), entity.m_20186_(), entity.m_20189_(), (float) 10, Level.ExplosionInteraction.MOB);
										}
										// This is the last step of the +X chain; nothing further
										// is queued, so the chain ends at offset +40 at tick 80.
										TitansmodMod.queueServerWork(10, () -> {
											if (world instanceof Level _level) {
												if (!_level.m_5776_())
													_level.m_254849_(null, (entity.m_20185_() + 40), entity.m_20186_(), entity.m_20189_(), (float) 10, Level.ExplosionInteraction.MOB);
											}
										});
									});
								});
							});
						});
					});
				});
			});
			// The same eight-step pattern is mirrored to -X. Because all four chains are queued in
			// the same call, their step n blasts are due on the same tick; for example, the
			// offsets of 15 on +X, -X, +Z and -Z all fire at tick 30.
			TitansmodMod.queueServerWork(10, () -> {
				if (world instanceof Level _level) {
					if (!_level.m_5776_())
						_level.m_254849_(null, (entity.m_20185_() + -5), entity.m_20186_(), entity.m_20189_(), (float) 10, Level.ExplosionInteraction.MOB);
				}
				TitansmodMod.queueServerWork(10, () -> {
					if (world instanceof Level _level) {
						if (!_level.m_5776_())
							_level.m_254849_(null, (entity.m_20185_() + -10), entity.m_20186_(), entity.m_20189_(), (float) 10, Level.ExplosionInteraction.MOB);
					}
					TitansmodMod.queueServerWork(10, () -> {
						if (world instanceof Level _level) {
							if (!_level.m_5776_())
								_level.m_254849_(null, (entity.m_20185_() + -15), entity.m_20186_(), entity.m_20189_(), (float) 10, Level.ExplosionInteraction.MOB);
						}
						TitansmodMod.queueServerWork(10, () -> {
							if (world instanceof Level _level) {
								if (!_level.m_5776_())
									_level.m_254849_(null, (entity.m_20185_() + -20), entity.m_20186_(), entity.m_20189_(), (float) 10, Level.ExplosionInteraction.MOB);
							}
							TitansmodMod.queueServerWork(10, () -> {
								if (world instanceof Level _level) {
									if (!_level.m_5776_())
										_level.m_254849_(null, (entity.m_20185_() + -25), entity.m_20186_(), entity.m_20189_(), (float) 10, Level.ExplosionInteraction.MOB);
								}
								TitansmodMod.queueServerWork(10, () -> {
									if (world instanceof Level _level) {
										if (!_level.m_5776_())
											_level.m_254849_(null, (entity.m_20185_() + -30), entity.m_20186_(), entity.m_20189_(), (float) 10, Level.ExplosionInteraction.MOB);
									}
									TitansmodMod.queueServerWork(10, () -> {
										if (world instanceof Level _level) {
											if (!_level.m_5776_())
												_level.m_254849_(null, (entity.m_20185_() + -35), entity.m_20186_(), entity.m_20189_(), (float) 10, Level.ExplosionInteraction.MOB);
										}
										TitansmodMod.queueServerWork(10, () -> {
											if (world instanceof Level _level) {
												if (!_level.m_5776_())
													_level.m_254849_(null, (entity.m_20185_() + -40), entity.m_20186_(), entity.m_20189_(), (float) 10, Level.ExplosionInteraction.MOB);
											}
										});
									});
								});
							});
						});
					});
				});
			});
			// The Z chains add the offset to the third coordinate and leave X unchanged, giving a
			// plus-shaped pattern of 32 blasts around the entity's current position.
			TitansmodMod.queueServerWork(10, () -> {
				if (world instanceof Level _level) {
					if (!_level.m_5776_())
						_level.m_254849_(null, entity.m_20185_(), entity.m_20186_(), (entity.m_20189_() + 5), (float) 10, Level.ExplosionInteraction.MOB);
				}
				TitansmodMod.queueServerWork(10, () -> {
					if (world instanceof Level _level) {
						if (!_level.m_5776_())
							_level.m_254849_(null, entity.m_20185_(), entity.m_20186_(), (entity.m_20189_() + 10), (float) 10, Level.ExplosionInteraction.MOB);
					}
					TitansmodMod.queueServerWork(10, () -> {
						if (world instanceof Level _level) {
							if (!_level.m_5776_())
								_level.m_254849_(null, entity.m_20185_(), entity.m_20186_(), (entity.m_20189_() + 15), (float) 10, Level.ExplosionInteraction.MOB);
						}
						TitansmodMod.queueServerWork(10, () -> {
							if (world instanceof Level _level) {
								if (!_level.m_5776_())
									_level.m_254849_(null, entity.m_20185_(), entity.m_20186_(), (entity.m_20189_() + 20), (float) 10, Level.ExplosionInteraction.MOB);
							}
							TitansmodMod.queueServerWork(10, () -> {
								if (world instanceof Level _level) {
									if (!_level.m_5776_())
										_level.m_254849_(null, entity.m_20185_(), entity.m_20186_(), (entity.m_20189_() + 25), (float) 10, Level.ExplosionInteraction.MOB);
								}
								TitansmodMod.queueServerWork(10, () -> {
									if (world instanceof Level _level) {
										if (!_level.m_5776_())
											_level.m_254849_(null, entity.m_20185_(), entity.m_20186_(), (entity.m_20189_() + 30), (float) 10, Level.ExplosionInteraction.MOB);
									}
									TitansmodMod.queueServerWork(10, () -> {
										if (world instanceof Level _level) {
											if (!_level.m_5776_())
												_level.m_254849_(null, entity.m_20185_(), entity.m_20186_(), (entity.m_20189_() + 35), (float) 10, Level.ExplosionInteraction.MOB);
										}
										TitansmodMod.queueServerWork(10, () -> {
											if (world instanceof Level _level) {
												if (!_level.m_5776_())
													_level.m_254849_(null, entity.m_20185_(), entity.m_20186_(), (entity.m_20189_() + 40), (float) 10, Level.ExplosionInteraction.MOB);
											}
										});
									});
								});
							});
						});
					});
				});
			});
			// This is the fourth and last chain; its first blast at Z - 5 is due together with the
			// other three first blasts at tick 10.
			TitansmodMod.queueServerWork(10, () -> {
				if (world instanceof Level _level) {
					if (!_level.m_5776_())
						_level.m_254849_(null, entity.m_20185_(), entity.m_20186_(), (entity.m_20189_() + -5), (float) 10, Level.ExplosionInteraction.MOB);
				}
				TitansmodMod.queueServerWork(10, () -> {
					if (world instanceof Level _level) {
						if (!_level.m_5776_())
							_level.m_254849_(null, entity.m_20185_(), entity.m_20186_(), (entity.m_20189_() + -10), (float) 10, Level.ExplosionInteraction.MOB);
					}
					TitansmodMod.queueServerWork(10, () -> {
						if (world instanceof Level _level) {
							if (!_level.m_5776_())
								_level.m_254849_(null, entity.m_20185_(), entity.m_20186_(), (entity.m_20189_() + -15), (float) 10, Level.ExplosionInteraction.MOB);
						}
						TitansmodMod.queueServerWork(10, () -> {
							if (world instanceof Level _level) {
								if (!_level.m_5776_())
									_level.m_254849_(null, entity.m_20185_(), entity.m_20186_(), (entity.m_20189_() + -20), (float) 10, Level.ExplosionInteraction.MOB);
							}
							TitansmodMod.queueServerWork(10, () -> {
								if (world instanceof Level _level) {
									if (!_level.m_5776_())
										_level.m_254849_(null, entity.m_20185_(), entity.m_20186_(), (entity.m_20189_() + -25), (float) 10, Level.ExplosionInteraction.MOB);
								}
								TitansmodMod.queueServerWork(10, () -> {
									if (world instanceof Level _level) {
										if (!_level.m_5776_())
											_level.m_254849_(null, entity.m_20185_(), entity.m_20186_(), (entity.m_20189_() + -30), (float) 10, Level.ExplosionInteraction.MOB);
									}
									TitansmodMod.queueServerWork(10, () -> {
										if (world instanceof Level _level) {
											if (!_level.m_5776_())
												_level.m_254849_(null, entity.m_20185_(), entity.m_20186_(), (entity.m_20189_() + -35), (float) 10, Level.ExplosionInteraction.MOB);
										}
										// This final -Z step at Z - 40 queues nothing further, so
										// after it no more work from this call remains pending.
										TitansmodMod.queueServerWork(10, () -> {
											if (world instanceof Level _level) {
												if (!_level.m_5776_())
													_level.m_254849_(null, entity.m_20185_(), entity.m_20186_(), (entity.m_20189_() + -40), (float) 10, Level.ExplosionInteraction.MOB);
											}
										});
									});
								});
							});
						});
					});
				});
			});
			// The outer check already guarantees a Player; this pattern match only provides a
			// typed variable to reach m_36335_, which receives the hammer item and 200. It runs
			// immediately, before any queued blast.
			if (entity instanceof Player _player)
				_player.m_36335_().m_41524_(TitansmodModItems.TITAN_CREEPER_HAMMER.get(), 200);
			// The particles are sent only through a ServerLevel and are not queued. They appear at
			// the position of use before the first blast, which is due 10 ticks later.
			if (world instanceof ServerLevel _level)
				_level.m_8767_(ParticleTypes.f_123748_, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), 200, 4, 4, 4, 1.2);
			// The sound event is looked up in the Forge sound registry by "block.anvil.place" on
			// every call, in both branches below.
			if (world instanceof Level _level) {
				// When m_5776_ is false, m_5594_ is called with a null first argument and a
				// BlockPos built from the entity's coordinates, so the position is snapped to a
				// block.
				if (!_level.m_5776_()) {
					_level.m_5594_(null, BlockPos.m_274561_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_()),
							ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("block.anvil.place")), SoundSource.NEUTRAL, 1, 1);
				} else {
					// In the other branch, m_7785_ receives the exact double coordinates, the same
					// NEUTRAL source and the two 1 values, plus a trailing false flag.
					_level.m_7785_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("block.anvil.place")), SoundSource.NEUTRAL, 1,
							1, false);
				}
			}
		}
	}
}
