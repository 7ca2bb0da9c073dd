// Stand-in for the host (Minecraft/Forge): plain behaviour for the mod to compile and run against.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

/** Moves a mob toward a wanted position. No physics: on MOVE_TO the mob turns toward the position and is
 * moved straight (horizontally) by its speed, speed modifier times movement speed, per tick. */
public class MoveControl {
	/** mob */
	protected final Mob f_24974_;
	/** wantedX */
	protected double f_24975_;
	/** wantedY */
	protected double f_24976_;
	/** wantedZ */
	protected double f_24977_;
	/** speedModifier */
	protected double f_24978_;
	/** operation */
	protected Operation f_24981_ = Operation.WAIT;

	public MoveControl(Mob mob) {
		this.f_24974_ = mob;
	}

	/** setWantedPosition */
	public void m_6849_(double x, double y, double z, double speed) {
		f_24975_ = x;
		f_24976_ = y;
		f_24977_ = z;
		f_24978_ = speed;
		if (f_24981_ != Operation.JUMPING)
			f_24981_ = Operation.MOVE_TO;
	}

	/** tick */
	public void m_8126_() {
		if (f_24981_ == Operation.MOVE_TO) {
			f_24981_ = Operation.WAIT;
			double dx = f_24975_ - f_24974_.m_20185_();
			double dz = f_24977_ - f_24974_.m_20189_();
			double horizontal = Math.sqrt(dx * dx + dz * dz);
			if (horizontal < 5.0E-4D) {
				f_24974_.m_21564_(0.0F);
				return;
			}
			float yRot = (float) (Math.atan2(dz, dx) * (180.0D / Math.PI)) - 90.0F;
			f_24974_.m_146922_(m_24991_(f_24974_.m_146908_(), yRot, 90.0F));
			float speed = (float) (f_24978_ * f_24974_.m_21133_(Attributes.f_22279_));
			f_24974_.m_7910_(speed);
			double step = Math.min(horizontal, speed);
			// Walls and height are ignored, while the game's movement collides and jumps up
			// blocks.
			f_24974_.m_6034_(f_24974_.m_20185_() + dx / horizontal * step, f_24974_.m_20186_(), f_24974_.m_20189_() + dz / horizontal * step);
		} else if (f_24981_ == Operation.JUMPING) {
			if (f_24974_.m_20096_())
				f_24981_ = Operation.WAIT;
		} else {
			// STRAFE also lands here and stops the mob; the game strafes.
			f_24974_.m_21564_(0.0F);
		}
	}

	/** rotlerp: from current toward wanted by at most maxStep degrees. */
	protected float m_24991_(float current, float wanted, float maxStep) {
		float diff = wanted - current;
		diff = (diff % 360.0F + 540.0F) % 360.0F - 180.0F;
		diff = Math.max(-maxStep, Math.min(maxStep, diff));
		float result = current + diff;
		if (result < 0.0F)
			result += 360.0F;
		else if (result > 360.0F)
			result -= 360.0F;
		return result;
	}

	public enum Operation { WAIT, MOVE_TO, STRAFE, JUMPING }
}
