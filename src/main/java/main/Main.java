/*
 * Runs the plugin: enabling it creates the menu, registers this class for chat and click events,
 * and merges default values into the config file. Commands open the menu, toggle flight, list
 * commands or permissions, reload the config, or set the prefix and the on/off flight messages
 * directly. The menu and chat together give a two-step edit: a button click stores the clicker's
 * display name under a Last_Used_* key and saves it. onPlayerChat then reloads the file, treats
 * that player's next chat line as the new value and resets the key. The config file is the shared
 * state, so each change is saved and then reloaded, and texts read from it pass through Utils.chat
 * before they are sent.
 */
package main;

import gui.FlyGui;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

import utils.Utils;

public class Main extends JavaPlugin implements CommandExecutor, Listener {
	
	/**
	 * Null until onEnable assigns it; the /flygui branch depends on that having happened.
	 */
	private FlyGui flygui;
	
	public String consoleprefix = "PizzaFly";
	
	public void onEnable() {
		flygui = new FlyGui(this);
		getServer().getPluginManager().registerEvents(this, this);
		// saveDefaultConfig writes the bundled file only when none exists. copyDefaults plus
		// saveConfig then add any default keys missing from an existing file.
		saveDefaultConfig();
		getLogger().info(consoleprefix + " Plugin by SampleAuthor has been Enabled!");
		getConfig().options().copyDefaults(true);
		saveConfig();
		reloadConfig();
		}
	
	public void onDisable() {
		getLogger().info("PizzaFly Plugin by SampleAuthor has been Disabled!");
	}
	
	
	
	@SuppressWarnings("deprecation")
	public synchronized boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		
		// Everything below casts the sender to Player, so console and other non-player senders get
		// the configured error and stop here.
		if (!(sender instanceof Player)) {
		    sender.sendMessage(Utils.chat(getConfig().getString("console_error_message")));
		    return true;
		  }
	    Player p = (Player) sender;
	    
	    // The command branches are separate ifs, but a command name can match only one of them.
	    // /flygui returns through the final return true.
	    if(cmd.getName().equalsIgnoreCase("flygui")) {
	    	if(p.hasPermission("PizzaFly.Commands")){
	    		flygui.showFlyGui(p);
	        	
	    	}else {
	    		p.sendMessage("You Do Not Have Perms!");
	    	}
	    }

	    // The toggle follows getAllowFlight, so a player whose flight is on can switch it off
	    // from the ground too.
	    if(cmd.getName().equalsIgnoreCase("fly")) {
		   	// Without PizzaFly.Fly nothing is sent, and the method ends at the final return true.
		   	if(p.hasPermission("PizzaFly.Fly")) {
		   		if(p.getAllowFlight() == true) {
				   	// Flight is disallowed first and flying cleared after it, so the player drops
				   	// to walking.
				   	p.setAllowFlight(false);
				   	p.setFlying(false);
				    p.sendMessage(Utils.chat(getConfig().getString("FlyCommand.flying_disabled")));
				    return true;
		   		}
		   		else {
				    // Allowing flight must come before setFlying(true); Bukkit rejects flying for
				    // a player who is not allowed to fly.
				    p.setAllowFlight(true);
				    p.setFlying(true);
				    p.sendMessage(Utils.chat(getConfig().getString("FlyCommand.flying_enabled")));
				    return true;
				}
		    	
		   	}

	    }
	    if(cmd.getName().equalsIgnoreCase("FlyAdmin")){
	    	if(!p.hasPermission("PizzaFly.Commands")){
	    		sender.sendMessage(ChatColor.RED + "You Do Not Have Permission To Do This!");
	    		return true;
	    	}
	        // With no subcommand, each usage line is sent with the configured prefix in front.
	        if(args.length==0){
	            sender.sendMessage(Utils.chat(getConfig().getString("Prefix.Fly_Prefix")) + ChatColor.AQUA + "/flyadmin reload");
	            sender.sendMessage(Utils.chat(getConfig().getString("Prefix.Fly_Prefix")) + ChatColor.AQUA + "/flyadmin setprefix <prefix>");
	            sender.sendMessage(Utils.chat(getConfig().getString("Prefix.Fly_Prefix")) + ChatColor.AQUA + "/flyadmin permission");
	            sender.sendMessage(Utils.chat(getConfig().getString("Prefix.Fly_Prefix")) + ChatColor.AQUA + "/fly");
	            sender.sendMessage(Utils.chat(getConfig().getString("Prefix.Fly_Prefix")) + ChatColor.AQUA + "/flyadminpanel");
	            return true;
	        }
	        else if(args[0].equalsIgnoreCase("permission")){
	            //reload the config
	        	reloadConfig();
	        	// This runs after a first reload from disk, so copyDefaults restores any default
	        	// key removed from the file, and saveConfig writes it back before the second
	        	// reload.
	        	getConfig().options().copyDefaults(true);
	    		saveConfig();
	    		reloadConfig();
	            sender.sendMessage(Utils.chat(getConfig().getString("Prefix.Fly_Prefix")) + ChatColor.AQUA + "/Fly Command: PizzaFly.Fly");
	            sender.sendMessage(Utils.chat(getConfig().getString("Prefix.Fly_Prefix")) + ChatColor.AQUA + "/FlyAdmin Commands: PizzaFly.Commands");
	            sender.sendMessage(Utils.chat(getConfig().getString("Prefix.Fly_Prefix")) + ChatColor.AQUA + "/FlyAdminPanel Command: PizzaFly.COmmands");
	            return true;
	        }
	        else if(args[0].equalsIgnoreCase("reload")){
	            //reload the config
	        	reloadConfig();
	        	getConfig().options().copyDefaults(true);
	    		saveConfig();
	    		reloadConfig();
	            sender.sendMessage(ChatColor.GREEN + "Reloaded Config.");
	            return true;
	        }
	        else if(args[0].equalsIgnoreCase("setPrefix")){
	            //checking if user entered a message
	            if(args.length==1){
	                sender.sendMessage(ChatColor.RED + "You Must Enter A Message.");
	                return true;
	            }
	            // Joins args[1..] with a trailing space after each, and one more space is added
	            // when storing. For example, "/flyadmin setprefix &6[Fly]" gives message "&6[Fly]
	            // " and stores "&6[Fly]  ". Colour codes are stored raw and translated by
	            // Utils.chat when the value is read.
	            String message = "";
	            for(int i =1; i < args.length; i++){
	                message += args[i] + " ";
	            }
	            
	            //setting variable inside config
	            getConfig().set("Prefix.Fly_Prefix", message + " ");

	            // Saving and then reloading keeps memory and file equal, which matters because
	            // onPlayerChat reloads from disk on every message.
	            saveConfig();
	    		reloadConfig();
	            
	            sender.sendMessage(ChatColor.GREEN + "Set Fly Prefix To: " + message);
	            return true;
	        }
	        
	        else if(args[0].equalsIgnoreCase("setoffmessage")){
	            //checking if user entered a message
	            if(args.length==1){
	                sender.sendMessage(ChatColor.RED + "You Must Enter A Message.");
	                return true;
	            }
	            // Same joining as setPrefix; the result becomes the text /fly sends when it turns
	            // flight off.
	            String message = "";
	            for(int i =1; i < args.length; i++){
	                message += args[i] + " ";
	            }
	            
	            //setting variable inside config
	            getConfig().set("FlyCommand.flying_disabled", message + " ");

	            saveConfig();
	    		reloadConfig();
	            
	            sender.sendMessage(ChatColor.GREEN + "Set Fly Off Message To: " + message);
	            return true;
	        }
	        
	        else if(args[0].equalsIgnoreCase("setonmessage")){
	            //checking if user entered a message
	            if(args.length==1){
	                sender.sendMessage(ChatColor.RED + "You Must Enter A Message.");
	                return true;
	            }
	            // Same joining again; the result becomes the text /fly sends when it turns flight
	            // on.
	            String message = "";
	            for(int i =1; i < args.length; i++){
	                message += args[i] + " ";
	            }
	            
	            //setting variable inside config
	            getConfig().set("FlyCommand.flying_enabled", message + " ");

	            saveConfig();
	    		reloadConfig();
	            
	            sender.sendMessage(ChatColor.GREEN + "Set Fly On Message To: " + message);
	            return true;
	        }
	        
	        else{
	            // Subcommand names match case-insensitively, so "SETPREFIX" reaches the setPrefix
	            // branch, and anything else ends here.
	            sender.sendMessage("Invalid operation.");
	            return true;
	        }
	    
	    
	}
		// Returning true stops Bukkit from printing the command's usage text.
		return true;
	}
	
	/**
	 * Reloads from disk on every chat message so it sees a marker just written by the click
	 * handler. Each Last_Used_* key must be set, since equals is called on the result.
	 * Prefix is checked first, then off, then on, and only the first match is applied.
	 * Chat comes on its own thread, so this, onCommand and onInventoryClick are synchronized:
	 * each of them reloads or saves the config.
	 */
	@EventHandler
	public synchronized void onPlayerChat(AsyncPlayerChatEvent e) {
		
			Player p = e.getPlayer();
			
			reloadConfig();
			
			String configprefix = getConfig().getString("Last_Used_Prefix.PlayerName");
			String configoff = getConfig().getString("Last_Used_OffMessage.PlayerName");
			String configon = getConfig().getString("Last_Used_OnMessage.PlayerName");
			// Matching uses the display name, the same value the click handler stores, so a marker
			// only fits while the player's display name is unchanged.
			String playername = p.getDisplayName();
			
			boolean sameprefix = configprefix.equals(playername);
			boolean sameoff = configoff.equals(playername);
			boolean sameon = configon.equals(playername);
			
			// If one player holds two markers, only the first in this order is applied, and the
			// other stays set, so their following chat line fills it.
			if(sameprefix) {
				p.sendMessage(ChatColor.GREEN + "Set Fly Prefix To: " + Utils.chat(e.getMessage()));
				getConfig().set("Prefix.Fly_Prefix", e.getMessage() + " ");
				// Resetting the marker to a single space stops later chat from being captured,
				// unless a display name is exactly that one space.
				getConfig().set("Last_Used_Prefix.PlayerName", " ");
				saveConfig();
				reloadConfig();
				// Cancelling keeps the entered value from being broadcast as ordinary chat.
				// Messages that match no marker fall through and are sent normally.
				e.setCancelled(true);
				return;
				 
			}
			if(sameoff) {
				p.sendMessage(ChatColor.GREEN + "Set Fly Off Message To: " + Utils.chat(e.getMessage()));
				getConfig().set("FlyCommand.flying_disabled", e.getMessage() + " ");
				getConfig().set("Last_Used_OffMessage.PlayerName", " ");
				saveConfig();
				reloadConfig();
				e.setCancelled(true);
				return;
			}
			
			if(sameon) {
				p.sendMessage(ChatColor.GREEN + "Set Fly On Message To: " + Utils.chat(e.getMessage()));
				getConfig().set("FlyCommand.flying_enabled", e.getMessage() + " ");
				getConfig().set("Last_Used_OnMessage.PlayerName", " ");
				saveConfig();
				reloadConfig();
				e.setCancelled(true);
				return;
			}
			
	}
	
	@SuppressWarnings("unused")
	@EventHandler
	public synchronized void onInventoryClick(InventoryClickEvent event) {
	    // The clicker is always cast to Player.
	    Player p = (Player) event.getWhoClicked();
	    Inventory clicked = event.getClickedInventory();
	    ItemStack item = event.getCurrentItem();
	    
	    // A click outside any inventory window has no clicked inventory.
	    if(clicked == null) return;
	    
	    // getInventory is the top inventory of the open view, so any inventory with this exact
	    // title is treated as the menu.
	    if(event.getInventory().getName().equals("" + ChatColor.GOLD + ChatColor.BOLD + "PizzaFly Gui")){
	    	
	        // Cancelled before any early return, so nothing can be moved out of the menu,
	        // including panes and empty slots, nor into it from the player's own inventory.
	        event.setCancelled(true);
	        if (clicked.getType() == InventoryType.PLAYER) {
	            return;
	        }
	        if (clicked.getType() == InventoryType.ENDER_CHEST) {
	            return;
	        }
	        // A click on an empty slot gives a null or air item, and both cases are ignored.
	        if (item == null) {
	            return;
	        }
	        
	        if (item.getType().equals(Material.AIR)) {
	            return;
	        }
	        
	        // the glass panes carry no display name
	        if (!item.hasItemMeta() || !item.getItemMeta().hasDisplayName()) {
	            return;
	        }
	        
	        // Records the clicker's display name under this button's Last_Used_* key; onPlayerChat
	        // then treats that player's next chat line as the new value.
	        if (item.getItemMeta().getDisplayName().equalsIgnoreCase("" + ChatColor.GOLD + ChatColor.BOLD + "Set Prefix")) {
	        	// The menu is closed first so the player can type the value in chat.
	        	p.closeInventory();
	        	p.sendMessage("Please Type The Prefix You Want!");
	        	// Each key holds one name, so a later click by another player replaces it and only
	        	// the newest clicker's next line is taken. The save is required: onPlayerChat
	        	// reloads from disk, and an unsaved change would be discarded there.
	        	getConfig().set("Last_Used_Prefix.PlayerName", p.getDisplayName());
	        	saveConfig();
	        	reloadConfig();
	        	return;
	        }
	        if (item.getItemMeta().getDisplayName().equalsIgnoreCase("" + ChatColor.YELLOW + ChatColor.BOLD + "Set Off Message")) {
	        	p.closeInventory();
	        	p.sendMessage("Please Type The Off Message You Want!");
	        	getConfig().set("Last_Used_OffMessage.PlayerName", p.getDisplayName());
	        	saveConfig();
	        	reloadConfig();
	        	return;
	        }
	        if (item.getItemMeta().getDisplayName().equalsIgnoreCase("" + ChatColor.GOLD + ChatColor.BOLD + "Set On Message")) {
	        	p.closeInventory();
	        	p.sendMessage("Please Type The On Message You Want!");
	        	getConfig().set("Last_Used_OnMessage.PlayerName", p.getDisplayName());
	        	saveConfig();
	        	reloadConfig();
	        	return;
	        }
	        // Lists the commands with the configured prefix, read from the config held in memory.
	        if (item.getItemMeta().getDisplayName().equalsIgnoreCase("" + ChatColor.GOLD + ChatColor.BOLD + "Commands")) {
	        	p.closeInventory();
	        	p.sendMessage(Utils.chat(getConfig().getString("Prefix.Fly_Prefix")) + ChatColor.AQUA + "/flyadmin reload");
	            p.sendMessage(Utils.chat(getConfig().getString("Prefix.Fly_Prefix")) + ChatColor.AQUA + "/flyadmin setprefix <prefix>");
	            p.sendMessage(Utils.chat(getConfig().getString("Prefix.Fly_Prefix")) + ChatColor.AQUA + "/flyadmin permission");
	            p.sendMessage(Utils.chat(getConfig().getString("Prefix.Fly_Prefix")) + ChatColor.AQUA + "/fly");
	            p.sendMessage(Utils.chat(getConfig().getString("Prefix.Fly_Prefix")) + ChatColor.AQUA + "/flygui");
	        	return;
	        }
	        if (item.getItemMeta().getDisplayName().equalsIgnoreCase("" + ChatColor.YELLOW + ChatColor.BOLD + "Permissions")) {
	        	p.closeInventory();
	        	p.sendMessage(Utils.chat(getConfig().getString("Prefix.Fly_Prefix")) + ChatColor.AQUA + "/Fly Command: PizzaFly.Fly");
	            p.sendMessage(Utils.chat(getConfig().getString("Prefix.Fly_Prefix")) + ChatColor.AQUA + "/FlyAdmin Commands: PizzaFly.Commands");
	            p.sendMessage(Utils.chat(getConfig().getString("Prefix.Fly_Prefix")) + ChatColor.AQUA + "/FlyAdminPanel Command: PizzaFly.Commands");
	        	return;
	        }
	        	        
        	// Other named items, such as the credits head, stay cancelled and leave the menu open.
        	return;
	    }

	}
	
}
