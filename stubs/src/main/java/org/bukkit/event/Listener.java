// Stand-in for the Bukkit API, written for this plug-in.
package org.bukkit.event;

public interface Listener {
}
