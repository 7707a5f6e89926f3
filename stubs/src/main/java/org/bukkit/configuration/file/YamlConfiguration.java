// Stand-in for the Bukkit API, written for this plug-in.
// A YAML file read through SnakeYAML, with dotted paths into its sections, and defaults read
// where the file lacks a key.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class YamlConfiguration {
	
	private final Map<String, Object> root;
	private final Map<String, Object> defaults;
	private boolean copyDefaults;
	
	/**
	 * Bukkit's YamlConfiguration has no such constructor; here the file and the defaults are read
	 * once, and a missing file reads as empty.
	 */
	public YamlConfiguration(File file, URL defaults) {
		try {
			root = read(file.exists() ? file.toURI().toURL() : null);
			this.defaults = read(defaults);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
	
	private static Map<String, Object> read(URL url) throws IOException {
		if (url == null) {
			return new LinkedHashMap<>();
		}
		try (InputStream in = url.openStream()) {
			Map<String, Object> map = new Yaml().load(in);
			return map == null ? new LinkedHashMap<>() : map;
		}
	}
	
	/** The options are kept on the configuration itself. */
	public YamlConfiguration options() {
		return this;
	}
	
	/** When on, save writes the default keys that the file lacks. */
	public void copyDefaults(boolean copyDefaults) {
		this.copyDefaults = copyDefaults;
	}
	
	public String getString(String path) {
		Object value = get(root, path);
		value = value == null ? get(defaults, path) : value;
		return value == null ? null : value.toString();
	}
	
	private static Object get(Object section, String path) {
		for (String key : path.split("\\.")) {
			section = section instanceof Map ? ((Map<String, Object>) section).get(key) : null;
		}
		return section;
	}
	
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = root;
		for (int i = 0; i < keys.length - 1; i++) {
			section.putIfAbsent(keys[i], new LinkedHashMap<String, Object>());
			section = (Map<String, Object>) section.get(keys[i]);
		}
		section.put(keys[keys.length - 1], value);
	}
	
	private static void copy(Map<String, Object> from, Map<String, Object> to) {
		for (Map.Entry<String, Object> entry : from.entrySet()) {
			to.putIfAbsent(entry.getKey(), entry.getValue() instanceof Map ? new LinkedHashMap<String, Object>() : entry.getValue());
			if (entry.getValue() instanceof Map && to.get(entry.getKey()) instanceof Map) {
				copy((Map<String, Object>) entry.getValue(), (Map<String, Object>) to.get(entry.getKey()));
			}
		}
	}
	
	/**
	 * Failures surface as UncheckedIOException, while Bukkit's FileConfiguration.save throws the
	 * checked IOException.
	 */
	public void save(File file) {
		if (copyDefaults) {
			copy(defaults, root);
		}
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try {
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), new Yaml(options).dump(root).getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
	
}
