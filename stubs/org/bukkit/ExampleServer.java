// Stand-in for a Minecraft server: runs the plug-in of plugin.yml on players' actions read from standard input
package org.bukkit;

import com.earth2me.essentials.Essentials;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.BrewingStand;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ExampleServer
{
	private final Essentials essentials = new Essentials();
	private final Map<String, Player> players = new HashMap<>();
	private final Map<String, Object> description = new Yaml().load(ExampleServer.class.getResourceAsStream("/plugin.yml"));
	private final JavaPlugin plugin;

	private ExampleServer() throws ReflectiveOperationException
	{
		Bukkit.setServer(new Server());
		Bukkit.getPluginManager().register("Essentials", essentials);
		plugin = (JavaPlugin)Class.forName((String)description.get("main")).newInstance();
		Bukkit.getPluginManager().register((String)description.get("name"), plugin);
		// Bukkit calls onLoad before onEnable; this server calls only onEnable.
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception
	{
		System.setOut(new PrintStream(System.out, true, "UTF-8"));
		ExampleServer server = new ExampleServer();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine())
		{
			server.play(line.split(" ", 3));
		}
	}

	private void play(String[] word) throws ReflectiveOperationException
	{
		Player player = players.get(word[0]);
		switch (word[1])
		{
			case "joins":
				player = new Player(word[0], word[2].contains("op"), word[2].contains("sneaking"));
				players.put(word[0], player);
				essentials.getUser(player).giveMoney(new BigDecimal(word[2].split(" ")[0]));
				break;
			case "types":
				CommandSender sender = player == null ? new CommandSender(word[0]) : player;
				String[] words = word[2].split(" ");
				// Only names listed under commands in plugin.yml reach the plug-in, and aliases
				// are not looked up, unlike Bukkit, which registers aliases too.
				if (((Map<?, ?>)description.get("commands")).containsKey(words[0]))
				{
					// The result of onCommand is dropped; Bukkit sends the usage message from
					// plugin.yml, if any, when it returns false.
					plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
				}
				else
				{
					sender.sendMessage("Unknown command");
				}
				break;
			case "clicks":
				if (player.getOpenInventory() != null)
				{
					Bukkit.getPluginManager().callEvent(new InventoryClickEvent(player, Integer.parseInt(word[2])));
				}
				break;
			case "gets":
				String[] item = word[2].split(" ");
				player.getInventory().setItem(Integer.parseInt(item[1]), new ItemStack(Material.valueOf(item[0])));
				break;
			default:
				interact(player, word[1].equals("left-clicks"), word[2]);
		}
		if (player != null)
		{
			ItemStack hand = player.getItemInHand();
			String open = player.getOpenInventory() == null ? "-" : player.getOpenInventory().getName();
			System.out.println(word[0] + ": $" + essentials.getUser(player).getMoney() + ", open: " + open + ", hand: " + (hand == null || hand.getType() == Material.AIR ? "-" : hand));
		}
	}

	private void interact(Player player, boolean left, String target) throws ReflectiveOperationException
	{
		Block block = target.equals("air") ? null : new Block(target.equals("block") ? new BlockState() : new BrewingStand(target.substring("stand ".length())));
		Action action = left ? Action.LEFT_CLICK_AIR : block == null ? Action.RIGHT_CLICK_AIR : Action.RIGHT_CLICK_BLOCK;
		Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(player, action, block));
	}
}
