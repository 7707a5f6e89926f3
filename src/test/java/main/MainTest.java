/*
 * These tests load the plug-in's compiled classes into the Server stub, join an op named op and a
 * player named guest without op, and type lines into the server as a console, a player or a click
 * would. They then compare what was printed with expected text, or read the config file the
 * plug-in wrote. Each test builds a fresh server on an empty temporary folder. Each call to run
 * returns only the output of its own lines. stored rereads the file on every call, so it sees
 * whatever the plug-in last saved.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import gui.FlyGui;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Drives the stand-in server with the plug-in loaded from its build, as the server loads it. */
public class MainTest {
	
	@Rule
	public TemporaryFolder temporary = new TemporaryFolder();
	
	/**
	 * Captures all printed text, because Player.sendMessage also prints through
	 * Bukkit.getServer(), which writes to this stream.
	 */
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private File config;
	private Server server;
	private Player op;
	private JavaPlugin plugin;
	
	@Before
	public void start() throws Exception {
		// A new empty folder per test means the plug-in starts with no config file of its own.
		start(temporary.newFolder());
	}
	
	private void start(File folder) throws Exception {
		// The folder name must match the name in plugin.yml, since Server.load puts the data
		// folder at plugins/<name>.
		config = new File(folder, "plugins/PizzaFly/config.yml");
		// Output is written as UTF-8 and read back as UTF-8 in run, so the § colour sign survives
		// the trip.
		server = new Server(folder, new PrintStream(output, true, "UTF-8"));
		// Reads plugin.yml and the classes from the build output, so the project must be compiled
		// before these tests run.
		plugin = server.load(new File("target/classes"));
		// The third word "op" makes that player an op, who holds every permission in the Player
		// stub, while guest holds none.
		run("join op op", "join guest");
		op = server.getPlayer("op");
	}
	
	private String run(String... lines) throws Exception {
		// Clearing first keeps earlier output, such as the join lines, out of the returned text.
		output.reset();
		for (String line : lines) {
			server.line(line);
		}
		return output.toString("UTF-8");
	}
	
	private String stored(String path) {
		// No defaults are passed, so a key absent from the file gives null rather than a value
		// from the jar.
		return new YamlConfiguration(config, null).getString(path);
	}
	
	@Test
	public void enablingWritesEveryDefaultKeyIntoTheConfigFile() throws Exception {
		String[] keys = { "console_error_message", "Prefix.Fly_Prefix", "FlyCommand.flying_enabled", "FlyCommand.flying_disabled",
			"Last_Used_Prefix.PlayerName", "Last_Used_OffMessage.PlayerName", "Last_Used_OnMessage.PlayerName" };
		// A second folder starts with a config holding only a changed prefix, to check that
		// enabling keeps that value and adds the missing keys.
		File other = temporary.newFolder();
		new File(other, "plugins/PizzaFly").mkdirs();
		Files.write(new File(other, "plugins/PizzaFly/config.yml").toPath(), "Prefix:\n  Fly_Prefix: '&cOld '\n".getBytes("UTF-8"));
		// This first pass checks the file written by the server from @Before.
		for (String key : keys) {
			assertNotNull(key, stored(key));
		}
		// A new Server replaces the one Bukkit.getServer() returns, so the plug-in now writes to
		// the other folder.
		start(other);
		assertEquals("&cOld ", stored("Prefix.Fly_Prefix"));
		for (String key : keys) {
			assertNotNull(key, stored(key));
		}
	}
	
	@Test
	public void flyTogglesFlightOnlyWithThePermission() throws Exception {
		// §a is the colour sign that the plug-in's message must carry after the & codes are
		// translated.
		assertEquals("[op] §aFlying enabled.\n", run("op: /fly"));
		assertTrue(op.getAllowFlight() && op.isFlying());
		assertEquals("[op] §cFlying disabled.\n", run("op: /fly"));
		assertFalse(op.getAllowFlight() || op.isFlying());
		// A player without the permission gets no message at all, so the output is empty.
		assertEquals("", run("guest: /fly"));
		assertFalse(server.getPlayer("guest").getAllowFlight());
	}
	
	@Test
	public void flyFromTheGroundSwitchesFlightOff() throws Exception {
		run("op: /fly");
		// Landing while flight is still allowed must still make /fly switch flight off, not on.
		op.setFlying(false);
		assertEquals("[op] §cFlying disabled.\n", run("op: /fly"));
		assertFalse(op.getAllowFlight());
	}
	
	@Test
	public void flyguiAndItsAliasOpenTheMenu() throws Exception {
		// The alias is typed in mixed case, and the server looks commands up in lower case.
		for (String command : new String[] { "/flygui", "/FlyAdminPanel" }) {
			String shown = run("op: " + command);
			// Each listed slot reads as number, material:data and display name, as the Player stub
			// prints it on opening.
			assertTrue(shown.startsWith("[op] opened §6§lPizzaFly Gui (54 slots)\n"));
			assertTrue(shown.contains("\n  20 WOOL:1 §6§lSet Prefix\n  21 WOOL:4 §e§lSet Off Message\n  22 WOOL:1 §6§lSet On Message\n"
				+ "  23 WOOL:4 §e§lPermissions\n  24 WOOL:1 §6§lCommands\n"));
			assertTrue(shown.contains("\n  49 SKULL_ITEM:3 §f§lCredits\n"));
		}
		assertEquals("[guest] You Do Not Have Perms!\n", run("guest: /flygui"));
	}
	
	@Test
	public void flyadminListsItsSubCommandsOnlyWithThePermission() throws Exception {
		String help = run("op: /flyadmin");
		assertTrue(help.startsWith("[op] §6[PizzaFly] §b/flyadmin reload\n[op] §6[PizzaFly] §b/flyadmin setprefix <prefix>\n"));
		assertTrue(help.endsWith("[op] §6[PizzaFly] §b/flyadminpanel\n"));
		assertEquals("[guest] §cYou Do Not Have Permission To Do This!\n", run("guest: /flyadmin reload"));
		// A subcommand the plug-in does not know gets its own message, not the help list.
		assertEquals("[op] Invalid operation.\n", run("op: /flyadmin fly"));
	}
	
	@Test
	public void flyadminSettersStoreTheirWordsInTheConfigFile() throws Exception {
		// The three setters run in one call; each stores its words under a different key.
		run("op: /flyadmin setprefix &5[Sky]", "op: /flyadmin setoffmessage &7Landed again", "op: /flyadmin setonmessage &3Up");
		// The stored text, trailing spaces included, is exactly what the assertion pins.
		assertEquals("&5[Sky]  ", stored("Prefix.Fly_Prefix"));
		assertEquals("&7Landed again  ", stored("FlyCommand.flying_disabled"));
		assertEquals("&3Up  ", stored("FlyCommand.flying_enabled"));
		// The first /fly turns flight on with the new on message, and the second turns it off with
		// the new off message.
		assertEquals("[op] §3Up  \n[op] §7Landed again  \n", run("op: /fly", "op: /fly"));
		assertTrue(run("op: /flyadmin").startsWith("[op] §5[Sky]  §b/flyadmin reload\n"));
		for (String sub : new String[] { "setprefix", "setoffmessage", "setonmessage" }) {
			// Each setter with no words must refuse rather than store an empty value.
			assertEquals("[op] §cYou Must Enter A Message.\n", run("op: /flyadmin " + sub));
		}
	}
	
	@Test
	public void flyadminReloadReadsTheEditedFileAndPermissionListsThePermissions() throws Exception {
		String text = new String(Files.readAllBytes(config.toPath()), "UTF-8");
		// Editing the file on disk has an effect only after the reload that follows.
		Files.write(config.toPath(), text.replace("Flying enabled.", "Off you go.").getBytes("UTF-8"));
		assertEquals("[op] §aReloaded Config.\n", run("op: /flyadmin reload"));
		assertEquals("[op] §aOff you go.\n", run("op: /fly"));
		// Only /flyadmin permission runs between this second edit and /fly, yet /fly is expected
		// to show the edited off message.
		Files.write(config.toPath(), text.replace("Flying disabled.", "Down again.").getBytes("UTF-8"));
		assertTrue(run("op: /flyadmin permission").startsWith("[op] §6[PizzaFly] §b/Fly Command: PizzaFly.Fly\n"
			+ "[op] §6[PizzaFly] §b/FlyAdmin Commands: PizzaFly.Commands\n"));
		assertEquals("[op] §cDown again.\n", run("op: /fly"));
	}
	
	@Test
	public void menuButtonsTakeTheNextChatLineAndPanesDoNothing() throws Exception {
		// Each row holds the slot clicked, the word in the prompt and the config path that the
		// typed line must land in.
		String[][] buttons = { { "20", "Prefix", "Prefix.Fly_Prefix" }, { "21", "Off Message", "FlyCommand.flying_disabled" },
			{ "22", "On Message", "FlyCommand.flying_enabled" } };
		for (String[] button : buttons) {
			String asked = run("op: /flygui", "op click " + button[0]);
			assertTrue(asked.endsWith("[op] closed §6§lPizzaFly Gui\n[op] Please Type The " + button[1] + " You Want!\n"));
			// The next chat line becomes the value; no "<op>" line is printed, so the chat event
			// must be cancelled.
			assertEquals("[op] §aSet Fly " + button[1] + " To: §dPink\n", run("op: &dPink"));
			assertEquals("&dPink ", stored(button[2]));
			// Once one line has been taken, chat is printed normally again.
			assertEquals("<op> hello\n", run("op: hello"));
		}
		run("op: /flygui");
		Inventory menu = op.getOpenInventory();
		output.reset();
		// Clicking slot 0, outside the buttons, must cancel the click, print nothing and leave the
		// menu open.
		assertTrue(server.getPluginManager().callEvent(new InventoryClickEvent(op, menu, menu.getItem(0))).isCancelled());
		assertEquals("", output.toString("UTF-8"));
		assertEquals(menu, op.getOpenInventory());
		Inventory own = new Inventory(InventoryType.PLAYER, 36, "container.inventory");
		// A click in the player's own inventory is still cancelled, because getInventory in the
		// stub returns the menu the player has open.
		assertTrue(server.getPluginManager().callEvent(new InventoryClickEvent(op, own, new ItemStack(Material.PAPER, 1))).isCancelled());
	}
	
	@Test
	public void permissionsAndCommandsButtonsShowTheirOwnLists() throws Exception {
		String permissions = run("op: /flygui", "op click 23");
		assertTrue(permissions.endsWith("[op] closed §6§lPizzaFly Gui\n[op] §6[PizzaFly] §b/Fly Command: PizzaFly.Fly\n"
			+ "[op] §6[PizzaFly] §b/FlyAdmin Commands: PizzaFly.Commands\n[op] §6[PizzaFly] §b/FlyAdminPanel Command: PizzaFly.Commands\n"));
		String commands = run("op: /flygui", "op click 24");
		assertTrue(commands.contains("[op] closed §6§lPizzaFly Gui\n[op] §6[PizzaFly] §b/flyadmin reload\n"));
		assertTrue(commands.endsWith("[op] §6[PizzaFly] §b/flygui\n"));
	}
	
	@Test
	public void consoleGetsTheConsoleErrorMessage() throws Exception {
		// A line that starts with / runs as the console, which is refused because it is not a
		// player.
		assertEquals("[console] §cOnly players can use this command.\n", run("/fly"));
	}
	
	@Test
	public void showPrefixGuiOpensTheAnvilWithPaper() throws Exception {
		// Called directly, without any command, to check the anvil that it opens.
		new FlyGui(plugin).showPrefixGui(op);
		assertEquals(InventoryType.ANVIL, op.getOpenInventory().getType());
		assertEquals(Material.PAPER, op.getOpenInventory().getItem(0).getType());
	}
	
}
