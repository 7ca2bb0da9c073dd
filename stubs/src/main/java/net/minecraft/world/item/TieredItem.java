// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.item;

/** An item made of a tier: the tier's uses are its durability, the tier's ingredient repairs it. */
public class TieredItem extends Item {
	/**
	 * The tier's enchantability is not used here, unlike Minecraft.
	 */
	private final Tier tier;

	public TieredItem(Tier tier, Item.Properties properties) {
		super(properties.m_41499_(tier.m_6609_()));
		this.tier = tier;
	}

	/** isValidRepairItem: the tier's repair ingredient. */
	@Override
	public boolean m_6832_(ItemStack stack, ItemStack repairCandidate) {
		return tier.m_6282_().test(repairCandidate);
	}
}
