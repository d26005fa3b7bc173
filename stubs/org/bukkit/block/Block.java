// Stand-in for Bukkit's Block
package org.bukkit.block;

public class Block
{
	private final BlockState state;

	public Block(BlockState state)
	{
		this.state = state;
	}

	/**
	 * Same object each call; Bukkit's returns a fresh snapshot.
	 */
	public BlockState getState()
	{
		return state;
	}
}
