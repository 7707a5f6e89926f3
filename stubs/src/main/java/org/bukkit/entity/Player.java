// Stand-in for the Bukkit API, written for this plug-in.
// A player of the stand-in server: its messages and what it sees are printed there.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player implements CommandSender {
	
	private final String name;
	private final boolean op;
	private boolean flying;
	private boolean allowFlight;
	private Inventory open;
	
	public Player(String name, boolean op) {
		this.name = name;
		this.op = op;
	}
	
	public String getDisplayName() {
		return name;
	}
	
	/** An op holds every permission, any other player none. */
	public boolean hasPermission(String permission) {
		return op;
	}
	
	public void sendMessage(String message) {
		Bukkit.getServer().print("[" + name + "] " + message);
	}
	
	public boolean isFlying() {
		return flying;
	}
	
	public void setFlying(boolean flying) {
		this.flying = flying;
	}
	
	public boolean getAllowFlight() {
		return allowFlight;
	}
	
	public void setAllowFlight(boolean allowFlight) {
		this.allowFlight = allowFlight;
	}
	
	public Inventory getOpenInventory() {
		return open;
	}
	
	/** Prints the title and each filled slot: number, material, data value and display name. */
	public void openInventory(Inventory inventory) {
		open = inventory;
		sendMessage("opened " + inventory.getName() + " (" + inventory.getSize() + " slots)");
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			ItemStack item = inventory.getItem(slot);
			if (item != null) {
				String shown = item.hasItemMeta() && item.getItemMeta().hasDisplayName() ? " " + item.getItemMeta().getDisplayName() : "";
				Bukkit.getServer().print("  " + slot + " " + item.getType() + ":" + item.getDurability() + shown);
			}
		}
	}
	
	public void closeInventory() {
		if (open != null) {
			sendMessage("closed " + open.getName());
		}
		open = null;
	}
	
}
