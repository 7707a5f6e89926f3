/*
 * Builds one 54-slot chest menu and one anvil inventory and lets a player open either of them. The
 * menu gets a checkered border of two glass-pane colours, five named wool buttons in the middle of
 * the third row, and a player-head credits item in the centre of the bottom row. Both inventories
 * are single fields shared by every player who opens them. Clicks are not handled here: Main's
 * click handler identifies the menu by its title and each button by its coloured display name, so
 * those strings must stay identical in both places.
 */
package gui;

import java.util.Arrays;

import main.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.Plugin;

public class FlyGui implements Listener {
	
	/**
	 * Six rows of nine slots, so a slot index is row * 9 + column. The coloured title is the only
	 * thing Main.onInventoryClick uses to recognise this menu.
	 */
	private Inventory pizzaflygui = Bukkit.getServer().createInventory(null, 54, "" + ChatColor.GOLD + ChatColor.BOLD + "PizzaFly Gui");
	/**
	 * Uses the anvil inventory type instead of a size; the constructor puts a single paper in it.
	 */
	private Inventory setprefix = Bukkit.getServer().createInventory(null, InventoryType.ANVIL, "" + ChatColor.GOLD + ChatColor.BOLD + "PizzaFly Gui Anvil");
	
	Main main;
	
	public FlyGui(Plugin p){
		
		// The data byte selects the pane's colour variant, and the second pane below uses a
		// different one.
		ItemStack orange = new ItemStack(Material.STAINED_GLASS_PANE, 1, (byte)1); 
		ItemMeta orangemeta = orange.getItemMeta();
        // The meta is written back without a display name, and that is why border clicks do
        // nothing: the click handler returns early for any item without one.
        orange.setItemMeta(orangemeta);
        
		ItemStack yellow = new ItemStack(Material.STAINED_GLASS_PANE, 1, (byte)4); 
		ItemMeta yellowmeta = yellow.getItemMeta();
		yellow.setItemMeta(yellowmeta);
		
		
		// The owner set below decides which player's skin the head shows. "Credits" has no branch
		// in the click handler, so clicking it only cancels the click.
		ItemStack credit = new ItemStack(Material.SKULL_ITEM, 1, (byte) 3);
	    SkullMeta creditmeta = (SkullMeta) credit.getItemMeta();
	    creditmeta.setDisplayName("" + ChatColor.WHITE + ChatColor.BOLD + "Credits");
	    creditmeta.setLore(Arrays.asList("" + ChatColor.LIGHT_PURPLE + ChatColor.BOLD + "Made By SampleAuthor aka SampleNick",
    		"" + ChatColor.LIGHT_PURPLE + ChatColor.BOLD + "Discord: " + ChatColor.WHITE + ChatColor.BOLD + "SampleNick#0000"));
	    creditmeta.setOwner("Sample_Owner");
	    credit.setItemMeta(creditmeta);
	    
		ItemStack prefix = new ItemStack(Material.WOOL, 1, (byte)1);
		ItemMeta prefixmeta = prefix.getItemMeta();
		// The colour codes and text of every button name must match the string the click handler
		// compares with equalsIgnoreCase, or the button stops responding.
		prefixmeta.setDisplayName("" + ChatColor.GOLD + ChatColor.BOLD + "Set Prefix");
		prefixmeta.setLore(Arrays.asList("" + ChatColor.WHITE + ChatColor.BOLD + "Click To Set The Prefix"));
		prefix.setItemMeta(prefixmeta);
		
		ItemStack SetOffMessage = new ItemStack(Material.WOOL, 1, (byte)4);
		ItemMeta SetOffMessagemeta = SetOffMessage.getItemMeta();
		SetOffMessagemeta.setDisplayName("" + ChatColor.YELLOW + ChatColor.BOLD + "Set Off Message");
		SetOffMessagemeta.setLore(Arrays.asList("" + ChatColor.WHITE + ChatColor.BOLD + "Click To Set The /fly Off Message"));
		SetOffMessage.setItemMeta(SetOffMessagemeta);
		
		ItemStack SetOnMessage = new ItemStack(Material.WOOL, 1, (byte)1);
		ItemMeta SetOnMessagemeta = SetOnMessage.getItemMeta();
		SetOnMessagemeta.setDisplayName("" + ChatColor.GOLD + ChatColor.BOLD + "Set On Message");
		SetOnMessagemeta.setLore(Arrays.asList("" + ChatColor.WHITE + ChatColor.BOLD + "Click To Set The /fly On Message"));
		SetOnMessage.setItemMeta(SetOnMessagemeta);
		
		ItemStack Permissions = new ItemStack(Material.WOOL, 1, (byte)4);
		ItemMeta Permissionsmeta = Permissions.getItemMeta();
		Permissionsmeta.setDisplayName("" + ChatColor.YELLOW + ChatColor.BOLD + "Permissions");
		Permissionsmeta.setLore(Arrays.asList("" + ChatColor.WHITE + ChatColor.BOLD + "Click To See The Permissions"));
		Permissions.setItemMeta(Permissionsmeta);
		
		ItemStack Commands = new ItemStack(Material.WOOL, 1, (byte)1);
		ItemMeta Commandsmeta = Commands.getItemMeta();
		Commandsmeta.setDisplayName("" + ChatColor.GOLD + ChatColor.BOLD + "Commands");
		Commandsmeta.setLore(Arrays.asList("" + ChatColor.WHITE + ChatColor.BOLD + "Click To See The Commands"));
		Commands.setItemMeta(Commandsmeta);
		
		// Layout: the top row (0-8) and bottom row (45-53) alternate colours, and the side borders
		// are slots 9/17, 18/26, 27/35 and 36/44, with extra inner corner panes at 10, 16, 37 and
		// 43. The buttons take 20-24, so slot 22 = row 2, column 4 is the exact centre. Slots
		// never set stay empty.
		pizzaflygui.setItem(0, orange);
		pizzaflygui.setItem(1, yellow);
		pizzaflygui.setItem(2, orange);
		pizzaflygui.setItem(3, yellow);
		pizzaflygui.setItem(4, orange);
		pizzaflygui.setItem(5, yellow);
		pizzaflygui.setItem(6, orange);
		pizzaflygui.setItem(7, yellow);
		pizzaflygui.setItem(8, orange);
		pizzaflygui.setItem(9, yellow);
		pizzaflygui.setItem(10, orange);
		pizzaflygui.setItem(16, orange);
		pizzaflygui.setItem(17, yellow);
		pizzaflygui.setItem(18, orange);
		pizzaflygui.setItem(20, prefix);
		pizzaflygui.setItem(21, SetOffMessage);
		pizzaflygui.setItem(22, SetOnMessage);
		pizzaflygui.setItem(23, Permissions);
		pizzaflygui.setItem(24, Commands);
		pizzaflygui.setItem(26, orange);
		pizzaflygui.setItem(27, yellow);
		pizzaflygui.setItem(35, yellow);
		pizzaflygui.setItem(36, orange);
		pizzaflygui.setItem(37, yellow);
		pizzaflygui.setItem(43, yellow);
		pizzaflygui.setItem(44, orange);
		pizzaflygui.setItem(45, yellow);
		pizzaflygui.setItem(46, orange);
		pizzaflygui.setItem(47, yellow);
		pizzaflygui.setItem(48, orange);
		pizzaflygui.setItem(49, credit);
		pizzaflygui.setItem(50, orange);
		pizzaflygui.setItem(51, yellow);
		pizzaflygui.setItem(52, orange);
		pizzaflygui.setItem(53, yellow);
		
		// addItem fills the first free slot, which is the anvil's first input slot.
		setprefix.addItem(new ItemStack(Material.PAPER, 1));
		
		Bukkit.getServer().getPluginManager().registerEvents(this, p);
		
	}
	
	
	/**
	 * Performs no permission check itself; Main's /flygui branch checks PizzaFly.Commands before
	 * calling it.
	 */
	public void showFlyGui(Player p) {
		p.openInventory(pizzaflygui);
	}
	/**
	 * Opens the same shared anvil instance for every caller.
	 */
	public void showPrefixGui(Player p) {
		p.openInventory(setprefix);
	}
	
}
