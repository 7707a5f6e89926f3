// Stand-in for the Bukkit API, written for this plug-in.
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

public class Inventory {
	
	private final InventoryType type;
	private final String title;
	private final ItemStack[] items;
	
	public Inventory(InventoryType type, int size, String title) {
		this.type = type;
		this.title = title;
		items = new ItemStack[size];
	}
	
	public String getName() {
		return title;
	}
	
	public InventoryType getType() {
		return type;
	}
	
	public int getSize() {
		return items.length;
	}
	
	public ItemStack getItem(int slot) {
		return items[slot];
	}
	
	public void setItem(int slot, ItemStack item) {
		items[slot] = item;
	}
	
	/**
	 * Unlike Bukkit, this fills only an empty slot and returns no leftovers.
	 */
	public void addItem(ItemStack item) {
		for (int i = 0; i < items.length; i++) {
			if (items[i] == null) {
				items[i] = item;
				return;
			}
		}
	}
	
}
