/*
 * A Bukkit plugin that sells lottery tickets for Essentials money and pays out when they are used.
 * A shared nine-slot shop inventory is built once from fixed tiers, and it is opened by the
 * command or by a brewing stand with a matching title. Clicking a shop slot charges the price and
 * gives a paper ticket that copies the slot's name and its prize and chance lines. Right-clicking
 * with such a ticket matches it back to its shop entry, uses one ticket and sometimes pays the
 * prize, so the lore formats written at setup must match the prefixes parsed later.
 */
package zenbedor.shop;

import com.earth2me.essentials.Essentials;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.BrewingStand;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class ZenbeDorPlugin extends JavaPlugin implements Listener
{
	/**
	 * Set in onEnable and null before it; the click and use handlers call it for every balance
	 * read, charge and payout.
	 */
	private Essentials essentials = null;

	/**
	 * A single static inventory is shared by all players; its title is how click events are
	 * recognized as shop clicks.
	 */
	private static Inventory shopInventory = Bukkit.createInventory(null, 9, "ZenbeDor Shop");
	static {
		// Slot index is the tier; each lore line starts with a fixed colored prefix that the
		// handlers later search for with startsWith.
		addShopItem(new ItemStack(Material.PAPER), shopInventory, 0, "§7150k ZenbeDor", "§7Price: §e$150,000", "§7Prize: §e$300,000", "§7Chance: §e1 out of 5 per use");
		addShopItem(new ItemStack(Material.PAPER), shopInventory, 1, "§7500k ZenbeDor", "§7Price: §e$500,000", "§7Prize: §e$1,000,000", "§7Chance: §e1 out of 10 per use");
		addShopItem(new ItemStack(Material.PAPER), shopInventory, 2, "§71Mill ZenbeDor", "§7Price: §e$1,000,000", "§7Prize: §e$2,000,000", "§7Chance: §e1 out of 15 per use");
		addShopItem(new ItemStack(Material.PAPER), shopInventory, 3, "§75Mill ZenbeDor", "§7Price: §e$5,000,000", "§7Prize: §e$10,000,000", "§7Chance: §e1 out of 20 per use");
		addShopItem(new ItemStack(Material.PAPER), shopInventory, 4, "§710Mill ZenbeDor", "§7Price: §e$10,000,000", "§7Prize: §e$20,000,000", "§7Chance: §e1 out of 25 per use");
		addShopItem(new ItemStack(Material.PAPER), shopInventory, 5, "§750Mill ZenbeDor", "§7Price: §e$50,000,000", "§7Prize: §e$100,000,000", "§7Chance: §e1 out of 30 per use");
		addShopItem(new ItemStack(Material.PAPER), shopInventory, 6, "§7100Mill ZenbeDor", "§7Price: §e$100,000,000", "§7Prize: §e$200,000,000", "§7Chance: §e1 out of 35 per use");
		addShopItem(new ItemStack(Material.PAPER), shopInventory, 7, "§7500Mill ZenbeDor", "§7Price: §e$500,000,000", "§7Prize: §e$1,000,000,000", "§7Chance: §e1 out of 40 per use");
		addShopItem(new ItemStack(Material.PAPER), shopInventory, 8, "§71Bil ZenbeDor", "§7Price: §e$1,000,000,000", "§7Prize: §e$2,000,000,000", "§7Chance: §e1 out of 45 per use");
	}
	public void onEnable()
	{
		this.essentials = ((Essentials)Bukkit.getPluginManager().getPlugin("Essentials"));
		getServer().getPluginManager().registerEvents(this, this);
	}

  /**
   * Copies the template stack so each slot gets its own meta, then writes the name and lore and
   * places it at the given slot.
   */
  private static void addShopItem(ItemStack itemstack, Inventory inventory, int position, String name, String... lore)
  {
    ItemStack is = new ItemStack(itemstack);
    ItemMeta meta = is.getItemMeta();
    meta.setDisplayName(name);
    meta.setLore(Arrays.asList(lore));
    is.setItemMeta(meta);
    inventory.setItem(position, is);
  }

  /**
   * Returns the shop entry whose display name equals the ticket's and whose lore contains every
   * ticket lore line, or null when meta, name or lore is missing or nothing matches.
   */
  private static ItemMeta findShopMeta(ItemMeta ticketMeta)
  {
    if (ticketMeta == null || !ticketMeta.hasDisplayName() || !ticketMeta.hasLore()) {
      return null;
    }
    for (ItemStack shopItem : shopInventory.getContents())
    {
      if (shopItem == null || !shopItem.hasItemMeta()) {
        continue;
      }
      ItemMeta shopMeta = shopItem.getItemMeta();
      // containsAll is used because a bought ticket carries only the prize and chance lines, a
      // subset of the shop entry's three lines.
      if (shopMeta.getDisplayName().equals(ticketMeta.getDisplayName()) && shopMeta.getLore().containsAll(ticketMeta.getLore())) {
        return shopMeta;
      }
    }
    return null;
  }

  @EventHandler
  public void onInventoryClick(InventoryClickEvent event)
  {
    try
    {
      Player player = (Player)event.getWhoClicked();
      if (event.getInventory().getName() != shopInventory.getName()) {
        return;
      }
      // Cancelling every click in the shop keeps its display items from being taken or moved.
      event.setCancelled(true);
      player.updateInventory();
      // This check comes before the slot check, so with a full inventory any click while the shop
      // is open closes it.
      if (player.getInventory().firstEmpty() == -1)
      {
        player.sendMessage("§oYour Inventory is full.");
        player.closeInventory();
        return;
      }
      // Raw slots 0 to 8 are the shop; higher raw slots belong to the player's own inventory and
      // are ignored.
      if (event.getRawSlot() < 0 || event.getRawSlot() >= shopInventory.getSize()) {
        return;
      }
      if (event.getCurrentItem().getType() != Material.AIR) {
        ItemStack item = event.getCurrentItem();
        ItemMeta meta = item.getItemMeta();
        String price = null;
        String prize = null;
        String chance = null;
        // The ticket's price is read back from its lore; prize and chance lines are copied onto the bought ticket
        for (String line : meta.getLore())
        {
          if (line.startsWith("§7Price: ")) {
            // Example: "§7Price: §e$150,000" loses its color codes, dollar sign, commas and label,
            // leaving "150000".
            price = 
              ChatColor.stripColor(line).replace("$", "").replace(",", "").replace("Price:", "").trim();
          }
          if (line.startsWith("§7Prize: ")) {
            prize = line;
          }
          if (line.startsWith("§7Chance: ")) {
            chance = line;
          }
        }
        double dprice = Double.valueOf(price).doubleValue();
        // The balance is compared as a double and then charged as a BigDecimal built from that
        // same double.
        if (this.essentials.getUser(player.getName()).getMoney().doubleValue() >= dprice)
        {
          this.essentials.getUser(player.getName()).takeMoney(new BigDecimal(dprice));
          ItemStack ticket = new ItemStack(Material.PAPER, 1);
          ItemMeta ticketMeta = ticket.getItemMeta();
          ticketMeta.setDisplayName(meta.getDisplayName());
          // The price line is left off, so the ticket holds only prize and chance, in that order.
          List<String> ticketLore = new ArrayList<>();
          ticketLore.add(prize);
          ticketLore.add(chance);
          ticketMeta.setLore(ticketLore);
          ticket.setItemMeta(ticketMeta);
          // There is room for this because the click was rejected earlier when firstEmpty reported
          // no free slot.
          player.getInventory().addItem(ticket);
        }
        else
        {
          // Nothing is charged on this path; the shop closes and the client view is refreshed.
          player.sendMessage("§6Not enough money!");
          player.closeInventory();
          player.updateInventory();
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

	@EventHandler
	public void onTicketUse(PlayerInteractEvent event)
	{
		try
		{
			Random rand = new Random();
			// The item is checked for paper, then the action, then the item in hand again, before
			// the event is cancelled.
			if (event.getItem().getType() != Material.PAPER) {
				return;
			}
			if ((!event.getAction().equals(Action.RIGHT_CLICK_AIR)) && (!event.getAction().equals(Action.RIGHT_CLICK_BLOCK))) {
				return;
			}
			if (event.getPlayer().getItemInHand().getType() != Material.PAPER) {
				return;
			}
			event.setCancelled(true);
			// Payout data is read from the matched shop entry rather than from the ticket's own
			// lore.
			ItemMeta shopMeta = findShopMeta(event.getPlayer().getItemInHand().getItemMeta());
			if (shopMeta == null) {
				return;
			}
			String chance = null;
			String prize = null;
			for (String line : shopMeta.getLore()) {
				if (line.startsWith("§7Prize: ")) {
					prize = 
						ChatColor.stripColor(line).replace("$", "").replace(",", "").replace("Prize:", "").trim();
				}
				if (line.startsWith("§7Chance: ")) {
					// Example: "§7Chance: §e1 out of 5 per use" is reduced to "5", which becomes
					// the bound for nextInt.
					chance = 
						ChatColor.stripColor(line).replace("Chance:", "").replace("1 out of ", "").replace(" per use", "").trim();
				}
			}
			if (ChatColor.stripColor(event.getPlayer().getItemInHand().getItemMeta().getDisplayName()).contains(" ZenbeDor"))
			{
				// nextInt(n) returns 0 to n-1 and exactly one of those equals 1, so the win chance
				// is 1 in n, for example 1 in 5 for the lowest tier.
				if (rand.nextInt(Integer.valueOf(chance).intValue()) == 1)
				{
					this.essentials.getUser(event.getPlayer()).giveMoney(new BigDecimal(Double.valueOf(prize).doubleValue()));
					// One ticket is used on a win and likewise on a loss; a single remaining
					// ticket is replaced with air.
					if (event.getPlayer().getItemInHand().getAmount() > 1) {
						event.getPlayer().getItemInHand().setAmount(event.getPlayer().getItemInHand().getAmount() - 1);
					} else {
						event.getPlayer().setItemInHand(new ItemStack(Material.AIR));
					}
					// NumberFormat uses the default locale, so a prize of 300000.0 prints as
					// "300,000" in an English locale.
					Bukkit.getServer().broadcastMessage(ChatColor.YELLOW + "The player " + ChatColor.DARK_RED + event.getPlayer().getName() + ChatColor.YELLOW + " won " + ChatColor.GREEN + "$" + NumberFormat.getInstance().format(Double.valueOf(prize)) + ChatColor.YELLOW + " from a ZenbeDor Ticket!");
					event.getPlayer().sendMessage("§7You won! You recieved §e$" + NumberFormat.getInstance().format(Double.valueOf(prize)) + "§7!");
				}
				else
				{
					if (event.getPlayer().getItemInHand().getAmount() > 1) {
						event.getPlayer().getItemInHand().setAmount(event.getPlayer().getItemInHand().getAmount() - 1);
					} else {
						event.getPlayer().setItemInHand(new ItemStack(Material.AIR));
					}
					event.getPlayer().sendMessage("§7You lost! Try §e§nagain§7.");
				}
			}
		}
		catch (Exception e) {}
	}

	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
	{
		// Non-players get an error instead of the shop.
		if (cmd.getName().equalsIgnoreCase("zenbedor")) {
			if ((sender instanceof Player)) {
				Player player = (Player)sender;
				player.openInventory(shopInventory);
			} else {
				sender.sendMessage(ChatColor.RED + "You must be a player to do this!");
			}
		}
		// Returning true for every command keeps Bukkit from printing a usage message.
		return true;
	}

	// A brewing stand titled "ZenbeDor" opens the shop; sneaking ops open the stand itself
	@EventHandler
	public void onBrewingStandInteract(PlayerInteractEvent event)
	{
		try
		{
			if (event.getAction() != Action.RIGHT_CLICK_BLOCK) {
				return;
			}
			Player player = event.getPlayer();
			// The clicked block's state is cast to a brewing stand; for other blocks the cast
			// throws and the empty catch ends the handler.
			BrewingStand stand = (BrewingStand)event.getClickedBlock().getState();
			if (!stand.getInventory().getName().equalsIgnoreCase("§eZenbeDor")) {
				return;
			}
			// The shop opens before the sneak and op checks, so every player who right-clicks the
			// stand sees it first.
			player.openInventory(shopInventory);
			event.setCancelled(true);
			if (!player.isSneaking()) {
				return;
			}
			if (!player.isOp()) {
				return;
			}
			event.setCancelled(true);
			// Opening the stand's own inventory replaces the shop view that was just opened.
			player.openInventory(stand.getInventory());
		}
		catch (Exception e) {}
	}
}
