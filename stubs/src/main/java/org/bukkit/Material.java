// Stand-in for the Bukkit API, written for this plug-in.
package org.bukkit;

public enum Material {
	AIR, STAINED_GLASS_PANE, SKULL_ITEM, WOOL, PAPER
}
