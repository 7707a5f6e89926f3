// Stand-in for the Bukkit API, written for this plug-in.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack {
	
	private final Material type;
	private final short data;
	private ItemMeta meta;
	
	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}
	
	/** The amount is taken as Bukkit's is; nothing here reads it. */
	public ItemStack(Material type, int amount, short data) {
		this.type = type;
		this.data = data;
	}
	
	public Material getType() {
		return type;
	}
	
	public short getDurability() {
		return data;
	}
	
	public boolean hasItemMeta() {
		return meta != null;
	}
	
	/** A head's meta is a SkullMeta. Until one is set, each call gives a new empty meta. */
	public ItemMeta getItemMeta() {
		if (meta != null) {
			return meta;
		}
		return type == Material.SKULL_ITEM ? new SkullMeta() : new ItemMeta();
	}
	
	public void setItemMeta(ItemMeta meta) {
		this.meta = meta;
	}
	
}
