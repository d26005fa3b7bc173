// Stand-in for Bukkit's Player
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player extends CommandSender
{
	private final boolean op;
	private final boolean sneaking;
	private final Inventory inventory = new Inventory(36, "Inventory");
	private Inventory openInventory;

	public Player(String name, boolean op, boolean sneaking)
	{
		super(name);
		this.op = op;
		this.sneaking = sneaking;
	}

	public boolean isOp()
	{
		return op;
	}

	public boolean isSneaking()
	{
		return sneaking;
	}

	/**
	 * Null with nothing open; Bukkit's is never null.
	 */
	public Inventory getOpenInventory()
	{
		return openInventory;
	}

	public void openInventory(Inventory inventory)
	{
		openInventory = inventory;
	}

	public void closeInventory()
	{
		openInventory = null;
	}

	public void updateInventory()
	{
		// No client here to send it to.
	}

	public Inventory getInventory()
	{
		return inventory;
	}

	/**
	 * Always slot 0; Bukkit uses the selected hotbar slot.
	 */
	public ItemStack getItemInHand()
	{
		return inventory.getItem(0);
	}

	public void setItemInHand(ItemStack item)
	{
		inventory.setItem(0, item);
	}
}
