// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A player: inventory (its hands and armour are the equipment), abilities, food, item cooldowns, and the chat
 * messages sent to it (kept in order, see getMessages).
 */
public abstract class Player extends LivingEntity {
	private final String name;
	private final Inventory inventory = new Inventory(this);
	private final Abilities abilities = new Abilities();
	private FoodData foodData = new FoodData();
	private final ItemCooldowns cooldowns = new ItemCooldowns();
	private final List<Component> messages = new ArrayList<>();

	public Player(Level level, String name) {
		super(EntityType.f_20532_, level);
		this.name = name;
	}

	/** The player's profile name. */
	public String getProfileName() {
		return name;
	}

	/** getName: the profile name */
	@Override
	public Component m_7755_() {
		return Component.m_237113_(name);
	}

	/** getInventory */
	public Inventory m_150109_() {
		return inventory;
	}

	/** getAbilities */
	public Abilities m_150110_() {
		return abilities;
	}

	/** getFoodData */
	public FoodData m_36324_() {
		return foodData;
	}

	/** The food data (a respawned player takes the old one's when everything is kept). */
	protected void setFoodData(FoodData foodData) {
		this.foodData = foodData;
	}

	/** getCooldowns */
	public ItemCooldowns m_36335_() {
		return cooldowns;
	}

	/** isCreative */
	public boolean m_7500_() {
		return abilities.f_35937_;
	}

	/** Sets the game mode the plain way: creative (instabuild, may fly, invulnerable) or survival. */
	public void setCreative(boolean creative) {
		abilities.f_35937_ = creative;
		abilities.f_35936_ = creative;
		abilities.f_35934_ = creative;
		if (!creative)
			abilities.f_35935_ = false;
		m_6885_();
	}

	/** onUpdateAbilities: the server player tells its client. */
	public void m_6885_() {
	}

	// ---- messages ----

	/** displayClientMessage: chat (or the action bar when overlay) of this player. */
	public void m_5661_(Component message, boolean overlay) {
		messages.add(message);
	}

	/** sendSystemMessage */
	@Override
	public void m_213846_(Component message) {
		messages.add(message);
	}

	/** Every message sent to this player (chat and action bar), in order. */
	public List<Component> getMessages() {
		return messages;
	}

	// ---- equipment: hands and armour live in the inventory ----

	@Override
	public ItemStack m_6844_(EquipmentSlot slot) {
		if (slot == EquipmentSlot.MAINHAND)
			return inventory.m_36056_();
		if (slot == EquipmentSlot.OFFHAND)
			return inventory.f_35976_.get(0);
		return inventory.f_35975_.get(slot.m_20749_());
	}

	@Override
	public void m_8061_(EquipmentSlot slot, ItemStack stack) {
		if (stack == null)
			stack = ItemStack.f_41583_;
		if (slot == EquipmentSlot.MAINHAND)
			inventory.f_35974_.set(inventory.f_35977_, stack);
		else if (slot == EquipmentSlot.OFFHAND)
			inventory.f_35976_.set(0, stack);
		else
			inventory.f_35975_.set(slot.m_20749_(), stack);
	}

	@Override
	public Iterable<ItemStack> m_6168_() {
		return inventory.f_35975_;
	}

	/** drop: the stack falls as an item entity at the player. */
	public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
		if (stack.m_41619_())
			return null;
		// No pickup delay is set, where vanilla gives 40 ticks, and the stack is not thrown
		// forward.
		ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3D, m_20189_(), stack);
		m_9236_().m_7967_(item);
		return item;
	}

	// ---- damage, death, tick ----

	/** hurt: refused under the invulnerable ability unless the damage bypasses invulnerability */
	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		if (m_6673_(source))
			return false;
		if (abilities.f_35934_ && !source.bypassesInvulnerability())
			return false;
		return super.m_6469_(source, amount);
	}

	/** canBeSeenAsEnemy: not under the invulnerable ability (creative) */
	@Override
	public boolean m_142066_() {
		return !abilities.f_35934_ && super.m_142066_();
	}

	/** causeFallDamage: a player that may fly takes none (and no LivingFallEvent is posted, as in Forge) */
	@Override
	public boolean m_142535_(float distance, float multiplier, DamageSource source) {
		if (abilities.f_35936_)
			return false;
		return super.m_142535_(distance, multiplier, source);
	}

	/** travel: a flying player keeps its height (no gravity) and does not fall */
	@Override
	public void m_7023_(Vec3 input) {
		if (abilities.f_35935_) {
			double dy = m_20184_().f_82480_;
			super.m_7023_(input);
			Vec3 dm = m_20184_();
			m_20334_(dm.f_82479_, dy * 0.6D, dm.f_82481_);
			f_19789_ = 0.0F;
		} else {
			super.m_7023_(input);
		}
	}

	/** dropAllDeathLoot: a dead player drops its whole inventory. */
	@Override
	protected void m_6668_(DamageSource source) {
		super.m_6668_(source);
		// Unlike vanilla, this ignores the keepInventory rule and curse of vanishing.
		inventory.m_36071_();
	}

	/** hurtArmor: each worn armour piece loses a quarter of the damage (at least 1) in durability */
	@Override
	protected void m_6472_(DamageSource source, float amount) {
		// Unlike vanilla, a zero damage still wears 1, and fire-resistant armour is not spared
		// from fire.
		for (ItemStack armor : inventory.f_35975_)
			if (armor.m_41720_() instanceof net.minecraft.world.item.ArmorItem)
				armor.m_41622_((int) Math.max(1.0F, amount / 4.0F), this, p -> {
				});
	}

	/** tick: item cooldowns, Forge's onArmorTick for worn armour, then the living tick. */
	@Override
	public void m_8119_() {
		cooldowns.m_41518_();
		if (!m_9236_().f_46443_)
			for (ItemStack armor : new ArrayList<>(inventory.f_35975_))
				if (!armor.m_41619_())
					armor.onArmorTick(m_9236_(), this);
		super.m_8119_();
	}

	@Override
	public SoundSource m_5720_() {
		return SoundSource.PLAYERS;
	}

	/** getStandingEyeHeight: 1.62 standing, 1.27 crouching */
	@Override
	protected float m_6431_(Pose pose, EntityDimensions dimensions) {
		// Swimming and gliding poses get 1.62 here; vanilla uses 0.4 for them.
		return pose == Pose.CROUCHING ? 1.27F : 1.62F;
	}
}
