package utils;

import org.bukkit.ChatColor;

public class Utils {
	
	/** Turns & colour codes into the server's colour codes. */
	public static String chat(String s) {
		return ChatColor.translateAlternateColorCodes('&', s);
	}
	
}
