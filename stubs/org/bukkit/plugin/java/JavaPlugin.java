// Stand-in for a Bukkit plug-in, with its plugin.yml and its config in plugins/<name>.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
	private final Map<String, Object> description = new Yaml().load(JavaPlugin.class.getResourceAsStream("/plugin.yml"));
	private final HashMap<String, Command> commands = new HashMap<>();
	private final File configFile = new File("plugins/" + getName(), "config.yml");
	private FileConfiguration config;

	public void onEnable() {}

	public void onDisable() {}

	public String getName() { return (String) description.get("name"); }

	/**
	 * Returns the plug-in itself, where Bukkit returns a PluginDescriptionFile.
	 */
	public JavaPlugin getDescription() { return this; }

	public String getVersion() { return description.get("version").toString(); }

	public Logger getLogger() { return Logger.getLogger(getName()); }

	public Server getServer() { return Bukkit.getServer(); }

	public Command getCommand(String name) { return ((Map<?, ?>) description.get("commands")).containsKey(name) ? commands.computeIfAbsent(name, key -> new Command()) : null; }

	protected File getFile() { return new File("plugins", getName() + ".jar"); }

	public FileConfiguration getConfig() {
		// The saved file replaces the jar's config.yml outright here, where Bukkit keeps the jar's
		// values as defaults.
		if (config == null) try (InputStream in = configFile.exists() ? new FileInputStream(configFile) : JavaPlugin.class.getResourceAsStream("/config.yml")) {
			(config = new FileConfiguration()).putAll(new Yaml().load(in));
		} catch (IOException e) { throw new UncheckedIOException(e); }
		return config;
	}

	public void saveDefaultConfig() { if (!configFile.exists()) save(JavaPlugin.class.getResourceAsStream("/config.yml")); }

	public void saveConfig() { save(new ByteArrayInputStream(new Yaml().dump(getConfig()).getBytes())); }

	private void save(InputStream in) {
		configFile.getParentFile().mkdirs();
		try (InputStream source = in) { Files.copy(source, configFile.toPath(), StandardCopyOption.REPLACE_EXISTING); } catch (IOException e) { throw new UncheckedIOException(e); }
	}
}
