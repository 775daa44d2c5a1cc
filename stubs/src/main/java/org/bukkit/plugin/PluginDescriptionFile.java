// Stand-in for Bukkit's org.bukkit.plugin.PluginDescriptionFile: what a plugin's plugin.yml says, read with SnakeYAML.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {

	private final Map<String, Object> yaml;

	public PluginDescriptionFile(InputStream stream) {
		// Bukkit requires name, version and main; this checks none.
		yaml = new Yaml().load(stream);
	}

	public String getName() {
		return (String) yaml.get("name");
	}

	public String getVersion() {
		return String.valueOf(yaml.get("version"));
	}

	public String getMain() {
		return (String) yaml.get("main");
	}

	/** Each command's name with its options, such as aliases; a command with none has null. */
	@SuppressWarnings("unchecked")
	public Map<String, Map<String, Object>> getCommands() {
		return (Map<String, Map<String, Object>>) yaml.getOrDefault("commands", Map.of());
	}
}
