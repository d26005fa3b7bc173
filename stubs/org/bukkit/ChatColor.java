// Stand-in for Bukkit's ChatColor
package org.bukkit;

public enum ChatColor
{
	RED('c'), YELLOW('e'), DARK_RED('4'), GREEN('a');

	private final char code;

	ChatColor(char code)
	{
		this.code = code;
	}

	public String toString()
	{
		return "§" + code;
	}

	/**
	 * Removes § with any next character; Bukkit removes only valid colour codes.
	 */
	public static String stripColor(String text)
	{
		return text.replaceAll("§.", "");
	}
}
