// Stand-in for the Bukkit API, written for this plug-in.
package org.bukkit;

public class Bukkit {
	
	static Server server;
	
	public static Server getServer() {
		return server;
	}
	
}
