/*
 * Plays scripted actions through the example server and checks what it prints. run joins the lines
 * into standard input, runs a fresh server until that input ends, and returns everything printed.
 * After each action by a joined player, the server prints a status line with the player's money,
 * the open inventory's name and the item in slot 0, so most assertions look for those lines. The
 * tests cover who may use the command, buying tickets that stack at $150000 each, refused buys,
 * using tickets for a random prize, and opening the shop from a stand.
 */
package zenbedor.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.regex.Pattern;

import org.bukkit.ExampleServer;
import org.junit.Test;

public class ZenbeDorPluginTest
{
	private static final String SHOP = "ann types zenbedor";
	private static final String TICKET = " PAPER §7150k ZenbeDor [§7Prize: §e$300,000, §7Chance: §e1 out of 5 per use]";

	private static String run(String... lines) throws Exception
	{
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes(StandardCharsets.UTF_8)));
		System.setOut(new PrintStream(printed));
		ExampleServer.main(new String[0]);
		System.setOut(out);
		return printed.toString("UTF-8");
	}

	private static void assertShows(String printed, String... lines)
	{
		for (String line : lines)
		{
			// Requiring the line separator makes each expected text match up to a line end, not
			// just a prefix of a longer line.
			assertTrue(printed, printed.contains(line + System.lineSeparator()));
		}
	}

	@Test
	public void commandOpensShopForPlayersOnly() throws Exception
	{
		String printed = run("console types zenbedor", "ann joins 0", "ann types shop", SHOP);
		assertShows(printed, "[console] §cYou must be a player to do this!", "[ann] Unknown command", "ann: $0, open: ZenbeDor Shop, hand: -");
	}

	@Test
	public void clickBuysTicketsThatStack() throws Exception
	{
		String printed = run("ann joins 1000000", SHOP, "ann clicks 0", "ann clicks 0");
		assertShows(printed, "ann: $850000, open: ZenbeDor Shop, hand: 1" + TICKET, "ann: $700000, open: ZenbeDor Shop, hand: 2" + TICKET);
	}

	@Test
	public void clickWithoutMoneyOrRoomOrBelowShopBuysNothing() throws Exception
	{
		assertShows(run("ann joins 100", SHOP, "ann clicks 0"), "[ann] §6Not enough money!", "ann: $100, open: -, hand: -");
		assertShows(run("ann joins 100", SHOP, "ann clicks 9"), "ann: $100, open: ZenbeDor Shop, hand: -");
		String full = "ann joins 1000000";
		// 36 is the player's inventory size, so every slot holds stone and a bought ticket has
		// nowhere to go.
		for (int slot = 0; slot < 36; slot++)
		{
			full += "\nann gets STONE " + slot;
		}
		assertShows(run(full, SHOP, "ann clicks 0"), "[ann] §oYour Inventory is full.", "ann: $1000000, open: -, hand: 1 STONE");
	}

	@Test
	public void rightClicksUseTicketsAndSometimesPayButNotLeftClicksOrPlainPaper() throws Exception
	{
		String buys = String.join("\n", Collections.nCopies(100, "ann clicks 0"));
		String uses = String.join("\n", Collections.nCopies(100, "ann right-clicks air"));
		// $15000000 buys exactly 100 tickets at $150000 and leaves $0, so the last balance is the
		// winnings alone; the plain paper put in slot 0 afterwards must neither pay nor count as a
		// loss.
		String printed = run("ann joins 15000000", SHOP, buys, "ann left-clicks air", uses, "ann gets PAPER 0", "ann right-clicks air");
		String win = "[broadcast] §eThe player §4ann§e won §a$" + NumberFormat.getInstance().format(300000.0) + "§e from a ZenbeDor Ticket!";
		// A limit of -1 keeps trailing empty pieces, so the number of pieces minus one counts the
		// matches.
		int wins = printed.split(Pattern.quote(win), -1).length - 1;
		assertTrue(wins > 0 && wins < 100);
		assertEquals(100 - wins, printed.split("You lost!", -1).length - 1);
		assertShows(printed, "ann: $" + wins * 300000 + ", open: ZenbeDor Shop, hand: 1 PAPER");
	}

	@Test
	public void zenbeDorStandOpensShopAndForSneakingOpsTheStand() throws Exception
	{
		String stand = " right-clicks stand §eZenbeDor";
		// Only the sneaking op opens the stand's own inventory, named by its title; the sneaking
		// non-op and the standing op get the shop.
		String printed = run("ann joins 0", "ann" + stand, "bob joins 0 sneaking", "bob" + stand, "cat joins 0 op", "cat" + stand, "op joins 0 op sneaking", "op" + stand);
		assertShows(printed, "ann: $0, open: ZenbeDor Shop, hand: -", "bob: $0, open: ZenbeDor Shop, hand: -", "cat: $0, open: ZenbeDor Shop, hand: -", "op: $0, open: §eZenbeDor, hand: -");
		assertShows(run("ann joins 0", "ann right-clicks stand Brewing Stand", "ann right-clicks block"), "ann: $0, open: -, hand: -");
	}
}
