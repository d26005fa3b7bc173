// Stand-in for Bukkit's ItemStack
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack
{
	private final Material type;
	private int amount;
	private ItemMeta meta;

	public ItemStack(Material type)
	{
		this(type, 1);
	}

	public ItemStack(Material type, int amount)
	{
		this.type = type;
		this.amount = amount;
	}

	public ItemStack(ItemStack stack)
	{
		this(stack.type, stack.amount);
		meta = stack.meta;
	}

	public Material getType()
	{
		return type;
	}

	public int getAmount()
	{
		return amount;
	}

	public void setAmount(int amount)
	{
		this.amount = amount;
	}

	public boolean hasItemMeta()
	{
		return meta != null;
	}

	/**
	 * Gives the stored meta itself, not a copy as in Bukkit, so edits to it stick.
	 */
	public ItemMeta getItemMeta()
	{
		return meta == null ? new ItemMeta() : meta;
	}

	public void setItemMeta(ItemMeta meta)
	{
		this.meta = meta;
	}

	public boolean isSimilar(ItemStack stack)
	{
		return type == stack.type && getItemMeta().toString().equals(stack.getItemMeta().toString());
	}

	public String toString()
	{
		return amount + " " + type + getItemMeta();
	}
}
