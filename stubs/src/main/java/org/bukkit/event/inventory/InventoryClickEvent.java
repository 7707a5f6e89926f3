// Stand-in for the Bukkit API, written for this plug-in.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
	
	private final Player who;
	private final Inventory clicked;
	private final ItemStack current;
	
	public InventoryClickEvent(Player who, Inventory clicked, ItemStack current) {
		this.who = who;
		this.clicked = clicked;
		this.current = current;
	}
	
	public Player getWhoClicked() {
		return who;
	}
	
	/** The top inventory of the view: the one the player has open. */
	public Inventory getInventory() {
		return who.getOpenInventory();
	}
	
	public Inventory getClickedInventory() {
		return clicked;
	}
	
	public ItemStack getCurrentItem() {
		return current;
	}
	
}
