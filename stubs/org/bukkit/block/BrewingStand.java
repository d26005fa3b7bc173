// Stand-in for Bukkit's BrewingStand
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public class BrewingStand extends BlockState
{
	private final Inventory inventory;

	/**
	 * Gives a plain Inventory named by the title, where Bukkit gives a BrewerInventory.
	 */
	public BrewingStand(String title)
	{
		inventory = new Inventory(5, title);
	}

	public Inventory getInventory()
	{
		return inventory;
	}
}
