// Stand-in for the Bukkit API, written for this plug-in.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	
	private String name;
	private File dataFolder;
	private URLClassLoader loader;
	private YamlConfiguration config;
	
	/** Called by the server once it has created the plug-in's main class. */
	public void init(String name, File dataFolder, URLClassLoader loader) {
		this.name = name;
		this.dataFolder = dataFolder;
		this.loader = loader;
	}
	
	public void onEnable() {
	}
	
	public void onDisable() {
	}
	
	public Server getServer() {
		return Bukkit.getServer();
	}
	
	public Logger getLogger() {
		return Logger.getLogger(name);
	}
	
	private File configFile() {
		return new File(dataFolder, "config.yml");
	}
	
	public YamlConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}
	
	/** Copies the jar's config.yml into the data folder only when no file is there yet. */
	public void saveDefaultConfig() {
		if (configFile().exists()) {
			return;
		}
		dataFolder.mkdirs();
		try (InputStream in = loader.findResource("config.yml").openStream()) {
			Files.copy(in, configFile().toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
	
	public void saveConfig() {
		getConfig().save(configFile());
	}
	
	public void reloadConfig() {
		config = new YamlConfiguration(configFile(), loader.findResource("config.yml"));
	}
	
}
