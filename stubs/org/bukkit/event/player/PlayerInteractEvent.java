// Stand-in for Bukkit's PlayerInteractEvent
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEvent
{
	private final Player player;
	private final Action action;
	private final Block clickedBlock;

	public PlayerInteractEvent(Player player, Action action, Block clickedBlock)
	{
		this.player = player;
		this.action = action;
		this.clickedBlock = clickedBlock;
	}

	public Player getPlayer()
	{
		return player;
	}

	public Action getAction()
	{
		return action;
	}

	/**
	 * Reads slot 0 anew on each call; Bukkit's holds the item passed in.
	 */
	public ItemStack getItem()
	{
		return player.getItemInHand();
	}

	public Block getClickedBlock()
	{
		return clickedBlock;
	}

	public void setCancelled(boolean cancel)
	{
		// The example server has nothing to hold back.
	}
}
