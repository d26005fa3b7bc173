// Stand-in for Bukkit's InventoryClickEvent
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent
{
	private final Player whoClicked;
	private final int rawSlot;

	public InventoryClickEvent(Player whoClicked, int rawSlot)
	{
		this.whoClicked = whoClicked;
		this.rawSlot = rawSlot;
	}

	public Player getWhoClicked()
	{
		return whoClicked;
	}

	public Inventory getInventory()
	{
		return whoClicked.getOpenInventory();
	}

	public int getRawSlot()
	{
		return rawSlot;
	}

	/**
	 * Raw slots past the top inventory map to player slots from 0; Bukkit orders them differently.
	 */
	public ItemStack getCurrentItem()
	{
		int size = getInventory().getSize();
		return rawSlot < size ? getInventory().getItem(rawSlot) : whoClicked.getInventory().getItem(rawSlot - size);
	}

	public void setCancelled(boolean cancel)
	{
		// The example server has nothing to hold back.
	}
}
