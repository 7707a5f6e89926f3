// Stand-in for the Bukkit API, written for this plug-in.
package org.bukkit.inventory;

public interface InventoryHolder {
}
