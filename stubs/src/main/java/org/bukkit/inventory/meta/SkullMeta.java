// Stand-in for the Bukkit API, written for this plug-in.
package org.bukkit.inventory.meta;

public class SkullMeta extends ItemMeta {
	
	private String owner;
	
	public void setOwner(String owner) {
		this.owner = owner;
	}
	
}
