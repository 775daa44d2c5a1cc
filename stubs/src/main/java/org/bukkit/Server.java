// Stand-in for Bukkit's org.bukkit.Server, of which standin.Host is the implementation.
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public interface Server {

	PluginManager getPluginManager();
}
