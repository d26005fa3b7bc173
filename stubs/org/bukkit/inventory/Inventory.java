// Stand-in for Bukkit's Inventory, a player's own one included
package org.bukkit.inventory;

import org.bukkit.Material;

public class Inventory
{
	private final ItemStack[] contents;
	private final String name;

	public Inventory(int size, String name)
	{
		contents = new ItemStack[size];
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public int getSize()
	{
		return contents.length;
	}

	public ItemStack[] getContents()
	{
		return contents;
	}

	public ItemStack getItem(int slot)
	{
		return contents[slot];
	}

	public void setItem(int slot, ItemStack item)
	{
		contents[slot] = item;
	}

	public int firstEmpty()
	{
		for (int slot = 0; slot < contents.length; slot++)
		{
			if (contents[slot] == null || contents[slot].getType() == Material.AIR)
			{
				return slot;
			}
		}
		return -1;
	}

	/**
	 * Returns nothing and drops items that find no room; Bukkit's returns the leftovers.
	 */
	public void addItem(ItemStack... items)
	{
		for (ItemStack item : items)
		{
			add(item);
		}
	}

	private void add(ItemStack item)
	{
		for (ItemStack stack : contents)
		{
			if (stack != null && stack.isSimilar(item))
			{
				// Stacks grow past 64 here, unlike Bukkit.
				stack.setAmount(stack.getAmount() + item.getAmount());
				return;
			}
		}
		int slot = firstEmpty();
		if (slot >= 0)
		{
			contents[slot] = item;
		}
	}
}
