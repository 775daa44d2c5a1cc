// Stand-in for Bukkit's org.bukkit.plugin.PluginManager, of which standin.Host is the implementation.
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {

	void registerEvents(Listener listener, Plugin plugin);
}
