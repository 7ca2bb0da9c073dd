package net.mcreator.titansmod.item;

/**
 * The Caliburn shown in the creative tab: the same sword as CaliburnItem, registered under its
 * own name.
 */
public class Caliburn2Item extends CaliburnItem {
	/**
	 * Adds no behaviour; everything comes from CaliburnItem's constructor and overrides.
	 */
	public Caliburn2Item() {
		super();
	}
}
