// Stand-in for the Bukkit API, written for this plug-in.
// A plain stand-in for a Bukkit server, no Minecraft: no world, no network, no client. main loads
// each jar in plugins/ and carries out the lines typed on standard input (see README.md).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	
	private final File folder;
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, Command> commands = new HashMap<>();
	private final Map<String, Player> players = new HashMap<>();
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			print("[console] " + message);
		}
		
		public boolean hasPermission(String permission) {
			return true;
		}
	};
	
	public Server(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		// Overwrites any earlier server, so a second Server in one test takes over
		// Bukkit.getServer(); Bukkit's own setServer throws when a server is already set.
		Bukkit.server = this;
	}
	
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), new PrintStream(System.out, true, "UTF-8"));
		for (File jar : new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"))) {
			server.load(jar);
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
			try {
				server.line(line);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		server.stop();
	}
	
	/** Loads a plug-in from a jar or a folder of classes, registers its commands and enables it. */
	@SuppressWarnings("unchecked")
	public JavaPlugin load(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(name, new File(folder, "plugins/" + name), loader);
		Map<String, Map<String, Object>> described = (Map<String, Map<String, Object>>) description.get("commands");
		for (Map.Entry<String, Map<String, Object>> entry : described.entrySet()) {
			Command command = new Command(entry.getKey(), (CommandExecutor) plugin);
			commands.put(entry.getKey().toLowerCase(), command);
			for (Object alias : (List<Object>) entry.getValue().getOrDefault("aliases", new ArrayList<>())) {
				commands.put(alias.toString().toLowerCase(), command);
			}
		}
		plugins.add(plugin);
		plugin.onEnable();
		return plugin;
	}
	
	public void stop() {
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
		}
	}
	
	public void line(String line) {
		String[] words = line.trim().split(" +", 3);
		Player player = players.get(words[0].replaceFirst(":$", ""));
		if (line.startsWith("/")) {
			command(console, line.substring(1));
		} else if (words[0].equals("join") && words.length > 1) {
			players.put(words[1], new Player(words[1], words.length > 2 && words[2].equals("op")));
		} else if (player != null && words.length == 3 && words[1].equals("click")) {
			Inventory open = player.getOpenInventory();
			pluginManager.callEvent(new InventoryClickEvent(player, open, open == null ? null : open.getItem(Integer.parseInt(words[2]))));
		} else if (player != null && words[0].endsWith(":")) {
			chat(player, line.substring(line.indexOf(':') + 1).trim());
		} else {
			print("Unknown line: " + line);
		}
	}
	
	/** Text that starts with / runs a command; other text is printed unless a handler cancels it. */
	private void chat(Player player, String text) {
		if (text.startsWith("/")) {
			command(player, text.substring(1));
		} else if (!pluginManager.callEvent(new AsyncPlayerChatEvent(player, text)).isCancelled()) {
			print("<" + player.getDisplayName() + "> " + text);
		}
	}
	
	/** A command is found by its name or an alias, in any case. */
	private void command(CommandSender sender, String text) {
		String[] words = text.trim().split(" +");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command: " + words[0]);
		} else {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}
	
	public void print(String line) {
		out.println(line);
	}
	
	public Player getPlayer(String name) {
		// Only an exact, case-sensitive name finds a player here, while Bukkit's getPlayer also
		// matches by the start of a name, ignoring case.
		return players.get(name);
	}
	
	public PluginManager getPluginManager() {
		return pluginManager;
	}
	
	public Inventory createInventory(InventoryHolder holder, int size, String title) {
		// The holder is ignored and any size is accepted, while Bukkit keeps the holder and throws
		// IllegalArgumentException when the size is not a multiple of 9.
		return new Inventory(InventoryType.CHEST, size, title);
	}
	
	public Inventory createInventory(InventoryHolder holder, InventoryType type, String title) {
		// The holder is ignored here, unlike Bukkit.
		return new Inventory(type, type.getDefaultSize(), title);
	}
	
}
