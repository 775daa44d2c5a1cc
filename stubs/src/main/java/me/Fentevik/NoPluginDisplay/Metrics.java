// Stand-in for the Metrics client of the usage-statistics site, which can't be reached here: it sends nothing.
package me.Fentevik.NoPluginDisplay;

import java.io.IOException;

import org.bukkit.plugin.Plugin;

public class Metrics {

	public Metrics(Plugin plugin) throws IOException {
	}

	public boolean start() {
		System.out.println("[Metrics] Stand-in started; nothing is sent.");
		return true;
	}
}
