// Stand-in for the Bukkit API, written for this plug-in.
package org.bukkit.command;

public class Command {
	
	private final String name;
	private final CommandExecutor executor;
	
	public Command(String name, CommandExecutor executor) {
		this.name = name;
		this.executor = executor;
	}
	
	public String getName() {
		return name;
	}
	
	public boolean execute(CommandSender sender, String label, String[] args) {
		return executor.onCommand(sender, this, label, args);
	}
	
}
