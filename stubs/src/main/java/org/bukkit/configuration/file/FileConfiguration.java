// Stand-in for Bukkit's YAML org.bukkit.configuration.file.FileConfiguration, read and written with SnakeYAML:
// values from a file over defaults; a path with dots walks nested sections.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class FileConfiguration {

	private final Map<String, Object> values;
	private final Map<String, Object> defaults;
	private boolean copyDefaults;

	/** Reads file, if it exists, with the YAML at defaults (null for none) as its defaults. */
	public FileConfiguration(File file, URL defaults) throws IOException {
		this.values = read(file.exists() ? file.toURI().toURL() : null);
		this.defaults = read(defaults);
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path, boolean def) {
		// Unlike Bukkit, where an explicit def is returned whenever the file itself lacks the
		// path, this stub first falls back to the addDefault values and the jar's config.yml, and
		// uses def only after both.
		return get(path) instanceof Boolean value ? value : def;
	}

	public void addDefault(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = defaults;
		for (int i = 0; i < keys.length - 1; i++) {
			section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
		}
		section.put(keys[keys.length - 1], value);
	}

	public Options options() {
		return new Options();
	}

	public class Options {

		/** With true, save writes the defaults that the file lacks too. */
		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			return this;
		}
	}

	public void save(File file) throws IOException {
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		Files.writeString(file.toPath(), new Yaml(options).dump(copyDefaults ? merge(defaults, values) : values));
	}

	private Object get(String path) {
		Object value = find(values, path);
		return value != null ? value : find(defaults, path);
	}

	private static Object find(Object section, String path) {
		for (String key : path.split("\\.")) {
			section = section instanceof Map<?, ?> map ? map.get(key) : null;
		}
		return section;
	}

	private static Map<String, Object> merge(Map<String, Object> under, Map<String, Object> over) {
		Map<String, Object> merged = new LinkedHashMap<>(under);
		over.forEach((key, value) -> merged.put(key, value instanceof Map && merged.get(key) instanceof Map
			? merge((Map<String, Object>) merged.get(key), (Map<String, Object>) value) : value));
		return merged;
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
}
