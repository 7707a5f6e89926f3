// Stand-in for the Bukkit API, written for this plug-in.
package org.bukkit.event.inventory;

public enum InventoryType {
	CHEST(27), ANVIL(3), PLAYER(36), ENDER_CHEST(27);
	
	private final int size;
	
	InventoryType(int size) {
		this.size = size;
	}
	
	public int getDefaultSize() {
		return size;
	}
	
}
