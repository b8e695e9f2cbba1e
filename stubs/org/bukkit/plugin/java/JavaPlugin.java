// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.logging.Logger;
import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
	private Logger logger;
	private Configuration config;

	/** Called by the server before onEnable. */
	public void init(String name) throws IOException {
		logger = Logger.getLogger(name);
		Path file = Path.of("plugins", name, "config.yml");
		config = new Configuration(file, new Yaml().load(getClass().getResourceAsStream("/config.yml")),
				new Yaml().load(Files.exists(file) ? Files.readString(file) : "{}"));
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		return false;
	}

	public Logger getLogger() {
		return logger;
	}

	public Bukkit.Server getServer() {
		return Bukkit.getServer();
	}

	public Configuration getConfig() {
		return config;
	}

	public void saveConfig() {
		try {
			Files.createDirectories(config.file.getParent());
			Files.writeString(config.file, new Yaml().dumpAsMap(config.saved));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/** The saved values over the jar's defaults; also its own options. */
	public record Configuration(Path file, Map<String, Object> defaults, Map<String, Object> saved) {
		public Configuration options() {
			return this;
		}

		public void copyDefaults(boolean copy) {
			if (copy) {
				defaults.forEach(saved::putIfAbsent);
			}
		}

		public String getString(String path) {
			// A value that is not a String throws ClassCastException here, where Bukkit returns
			// its toString().
			return (String) saved.getOrDefault(path, defaults.get(path));
		}
	}
}
