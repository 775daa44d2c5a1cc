// Stand-in for the Updater of the plugin site's update check, which can't be reached here: it checks and downloads nothing.
package me.Fentevik.NoPluginDisplay;

import java.io.File;

import org.bukkit.plugin.Plugin;

public class Updater {

	public enum UpdateType {
		DEFAULT
	}

	public Updater(Plugin plugin, int id, File file, UpdateType type, boolean announce) {
		System.out.println("[Updater] Stand-in for project " + id + "; nothing is checked or downloaded.");
	}
}
