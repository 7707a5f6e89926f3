// Stand-in for the Bukkit API, written for this plug-in.
// Every event here can be cancelled, so the flag lives on the base class.
package org.bukkit.event;

public abstract class Event {
	
	private boolean cancelled;
	
	public boolean isCancelled() {
		return cancelled;
	}
	
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
	
}
