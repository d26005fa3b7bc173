// Stand-in for Bukkit's Bukkit class: the running server and inventory making
package org.bukkit;

import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;

public final class Bukkit
{
	private static Server server;

	public static void setServer(Server server)
	{
		Bukkit.server = server;
	}

	public static Server getServer()
	{
		return server;
	}

	public static PluginManager getPluginManager()
	{
		return server.getPluginManager();
	}

	public static Inventory createInventory(Object owner, int size, String title)
	{
		return new Inventory(size, title);
	}
}
