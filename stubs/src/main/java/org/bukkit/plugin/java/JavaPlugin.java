// Stand-in for Bukkit's org.bukkit.plugin.java.JavaPlugin: the base of a plugin's main class, given its server,
// plugin.yml, data folder and jar by the host; its config is <data folder>/config.yml over the jar's own config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {

	private Server server;
	private PluginDescriptionFile description;
	private File configFile;
	private File file;
	private FileConfiguration newConfig;

	/** Called by the host before onEnable. */
	public final void init(Server server, PluginDescriptionFile description, File dataFolder, File file) {
		this.server = server;
		this.description = description;
		this.configFile = new File(dataFolder, "config.yml");
		this.file = file;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public final PluginDescriptionFile getDescription() {
		return description;
	}

	public final Server getServer() {
		return server;
	}

	protected final File getFile() {
		return file;
	}

	public FileConfiguration getConfig() {
		if (newConfig == null) {
			reloadConfig();
		}
		return newConfig;
	}

	public void reloadConfig() {
		try {
			newConfig = new FileConfiguration(configFile, getClass().getClassLoader().getResource("config.yml"));
		} catch (IOException e) {
			// Bukkit logs an unreadable config.yml; this stub throws.
			throw new UncheckedIOException(e);
		}
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			// Bukkit logs a failed save; this stub throws.
			throw new UncheckedIOException(e);
		}
	}
}
