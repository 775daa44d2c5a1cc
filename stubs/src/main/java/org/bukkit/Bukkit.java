// Stand-in for Bukkit's org.bukkit.Bukkit: static access to the running server.
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public final class Bukkit {

	private static Server server;

	public static void setServer(Server server) {
		// Bukkit throws if a server is already set; this stub replaces it.
		Bukkit.server = server;
	}

	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}
}
