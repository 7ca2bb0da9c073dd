// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.entity.item;

import java.util.Random;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * A dropped item stack: falls (gravity 0.04, drag 0.98) until it lands; counts down its pickup delay (32767 means
 * never) and is removed at age 6000.
 */
public class ItemEntity extends Entity {
	private static final Random RANDOM = new Random();
	private ItemStack item;
	private int pickupDelay;
	private int age;

	public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
		super(type, level);
	}

	/** The stack at (x, y, z), tossed a little up and sideways. */
	public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
		this(EntityType.f_20461_, level);
		m_6034_(x, y, z);
		this.item = stack;
		m_20334_(RANDOM.nextDouble() * 0.2 - 0.1, 0.2, RANDOM.nextDouble() * 0.2 - 0.1);
	}

	/** getItem */
	public ItemStack m_32055_() {
		return item;
	}

	/** setPickUpDelay */
	public void m_32010_(int ticks) {
		this.pickupDelay = ticks;
	}

	/** setDefaultPickUpDelay: 10 ticks. */
	public void m_32060_() {
		this.pickupDelay = 10;
	}

	/** setExtendedLifetime: lives 6000 ticks longer. */
	public void m_32064_() {
		this.age = -6000;
	}

	/**
	 * Unlike vanilla, the tick neither merges nearby equal stacks nor discards an empty stack.
	 */
	@Override
	public void m_8119_() {
		super.m_8119_();
		if (m_213877_())
			return;
		if (pickupDelay > 0 && pickupDelay != 32767)
			pickupDelay--;
		if (!m_20068_())
			m_20256_(m_20184_().m_82520_(0, -0.04, 0));
		move(m_20184_());
		m_20256_(m_20184_().m_82490_(0.98));
		if (!m_9236_().f_46443_ && ++age >= 6000)
			m_146870_();
	}
}
