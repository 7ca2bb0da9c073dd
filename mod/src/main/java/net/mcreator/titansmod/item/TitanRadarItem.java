package net.mcreator.titansmod.item;

import com.mojang.datafixers.util.Pair;

import java.util.List;

import net.mcreator.titansmod.TitansmodMod;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Right-click searches for registered structures whose id contains "titan" and reports each one to
 * the player.
 */
public class TitanRadarItem extends Item {

	public TitanRadarItem() {
		super(new Item.Properties().m_41487_(1) // Non-stackable
				.m_41497_(Rarity.EPIC)); // Epic rarity
	}

	@Override
	public void m_7373_(ItemStack itemstack, Level world, List<Component> tooltip, TooltipFlag flag) {
		super.m_7373_(itemstack, world, tooltip, flag);
		tooltip.add(Component.m_237115_("item.titansmod.titan_radar.description_0"));
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
		ItemStack itemstack = player.m_21120_(hand);

		// Check if on cooldown
		if (player.m_36335_().m_41519_(this)) {
			return InteractionResultHolder.m_19098_(itemstack);
		}

		double x = player.m_20185_();
		double y = player.m_20186_();
		double z = player.m_20189_();

		// Play radar sound
		SoundEvent radarSound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("titansmod:radarsound"));
		if (radarSound != null) {
			if (!world.m_5776_()) {
				// Server-side: send to the players nearby but the user, whose client plays it below
				world.m_5594_(player, // the user is excluded
						BlockPos.m_274561_(x, y, z), radarSound, SoundSource.NEUTRAL, 1.0F, 1.0F);
			} else {
				// Client-side: the user hears it here
				world.m_7785_(x, y, z, radarSound, SoundSource.NEUTRAL, 1.0F, 1.0F, false);
			}
		}

		// Set cooldown for 300 ticks (15 seconds)
		player.m_36335_().m_41524_(this, 300);

		// Server-side structure search
		// Schedule after 4 seconds (80 ticks)
		TitansmodMod.queueServerWork(80, () -> {
			if (world instanceof ServerLevel serverLevel) {
				BlockPos playerPos = player.m_20183_();
				boolean foundAny = false;

				// Get all Titan structures from registry
				List<Holder.Reference<Structure>> structureHolders = serverLevel.m_9598_()
						.m_175515_(Registries.f_256944_).m_203611_().filter(holder -> {
							String name = holder.m_205785_().m_135782_().toString().toLowerCase();
							return name.contains("titan"); // Filter for titan structures
						}).toList();

				// Check each structure
				for (Holder.Reference<Structure> structureHolder : structureHolders) {
					// A failing search for one structure must not stop the others.
					try {
						// Search for this specific structure within a radius of 3000
						Pair<BlockPos, Holder<Structure>> result = serverLevel.m_7726_()
								.m_8481_().m_223037_(serverLevel,
										HolderSet.m_205809_(structureHolder), playerPos, 3000, false);

						if (result != null) {
							BlockPos chunkPos = result.getFirst();
							// The search radius is in chunks, so results can lie farther than 4000
							// blocks and are dropped here.
							double distance = Math.sqrt(playerPos.m_123331_(chunkPos));

							// Verify it's within 4000 blocks
							if (distance <= 4000) {
								String structureName = structureHolder.m_205785_().m_135782_().toString();

								// Scan the column at the found position for the structure
								BlockPos.MutableBlockPos searchPos = new BlockPos.MutableBlockPos(chunkPos.m_123341_(), 0, chunkPos.m_123343_());
								BlockPos actualPos = null;

								// Search from bottom to top (-64 to 320)
								for (int checkY = -64; checkY <= 320; checkY++) {
									searchPos.m_142448_(checkY);

									// Check if this Y level is part of the structure
									StructureStart structureStart = serverLevel.m_215010_()
											.m_220494_(searchPos, structureHolder.m_203334_());

									if (structureStart.m_73603_()) {
										// Use the center of the structure's bounding box
										actualPos = structureStart.m_73601_().m_162394_();
										break;
									}
								}

								if (actualPos != null) {
									foundAny = true;
									player.m_213846_(Component.m_237113_(
											"§6Titan Arena found: §e" + structureName.split(":")[1] + " §6at §e[" + actualPos.m_123341_() + ", " + actualPos.m_123342_() + ", "
													+ actualPos.m_123343_() + "]"));
								} else {
									// Fallback: use chunk position
									foundAny = true;
									player.m_213846_(Component.m_237113_(
											"§6Titan Arena found: §e" + structureName.split(":")[1] + " §6at §e[" + chunkPos.m_123341_() + ", ~, " + chunkPos.m_123343_() + "]"));
								}
							}
						}
					} catch (Exception e) {
						// Structure not found or error searching, continue to next
					}
				}

				// Send message if no structures found
				if (!foundAny) {
					player.m_213846_(Component.m_237113_("§cNo Titan structures found within 4000 blocks"));
				}
			}
		});

		return InteractionResultHolder.m_19090_(itemstack);
	}
}
