// Stand-in for the Essentials plug-in's main class: its users, kept in memory
package com.earth2me.essentials;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Essentials extends JavaPlugin
{
	private final Map<String, User> users = new HashMap<>();

	public User getUser(String name)
	{
		return users.computeIfAbsent(name, key -> new User());
	}

	public User getUser(Player player)
	{
		return getUser(player.getName());
	}
}
