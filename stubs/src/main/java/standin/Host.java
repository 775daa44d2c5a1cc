// Stand-in for a Bukkit server: loads one plugin jar, enables it, feeds it lines typed by a player ("/...") or at
// the console, then disables it. Usage: java -jar stubs.jar <plugin jar> [player's permissions...] < typed lines
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Host implements Server, PluginManager {

	private final List<Listener> listeners = new ArrayList<>();

	public static void main(String[] args) throws IOException, ReflectiveOperationException {
		File jar = new File(args[0]).getAbsoluteFile();
		run(jar, jar.getParentFile(), new HashSet<>(Arrays.asList(args).subList(1, args.length)),
			new BufferedReader(new InputStreamReader(System.in)).lines().iterator(), System.out);
	}

	/**
	 * Runs the plugin at plugin (a jar or a folder of classes) with the data folder <pluginsFolder>/<name>, for a
	 * player who holds permissions; what the plugin prints and every message it sends go to out.
	 */
	public static void run(File plugin, File pluginsFolder, Set<String> permissions, Iterator<String> input,
		PrintStream out) throws IOException, ReflectiveOperationException {
		PrintStream systemOut = System.out;
		System.setOut(out);
		try (URLClassLoader loader = new URLClassLoader(new URL[] {plugin.toURI().toURL()}, Host.class.getClassLoader());
			InputStream yml = loader.findResource("plugin.yml").openStream()) {
			PluginDescriptionFile description = new PluginDescriptionFile(yml);
			Map<String, String> commands = new HashMap<>();
			description.getCommands().forEach((name, options) -> {
				commands.put(name.toLowerCase(), name);
				if (options != null && options.get("aliases") instanceof List<?> aliases) {
					aliases.forEach(alias -> commands.put(alias.toString().toLowerCase(), name));
				}
			});
			JavaPlugin javaPlugin = (JavaPlugin) loader.loadClass(description.getMain()).getConstructor().newInstance();
			Host host = new Host();
			Bukkit.setServer(host);
			javaPlugin.init(host, description, new File(pluginsFolder, description.getName()), plugin);
			javaPlugin.onEnable();
			CommandSender console = new Console();
			Player player = new User(permissions);
			while (input.hasNext()) {
				String typed = input.next();
				String line = typed;
				CommandSender sender = console;
				if (typed.startsWith("/")) {
					PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, typed);
					host.call(event);
					if (event.isCancelled()) {
						continue;
					}
					line = typed.substring(1);
					sender = player;
				}
				String[] words = line.split(" ");
				String name = commands.get(words[0].toLowerCase());
				if (name == null) {
					// Unlike a Bukkit server, nothing is run here for names outside plugin.yml;
					// the line only records that the server would handle them.
					out.println("The server runs " + typed + " itself.");
				} else {
					// Bukkit sends the command's usage text when onCommand returns false, but this
					// stub ignores the result.
					javaPlugin.onCommand(sender, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length));
				}
			}
			javaPlugin.onDisable();
		} finally {
			System.setOut(systemOut);
		}
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}

	/** Calls each registered @EventHandler method that takes this event, LOWEST priority first. */
	private void call(Object event) throws ReflectiveOperationException {
		for (EventPriority priority : EventPriority.values()) {
			for (Listener listener : listeners) {
				// getMethods finds only public handlers, whereas Bukkit also registers a
				// listener's declared non-public @EventHandler methods.
				for (Method method : listener.getClass().getMethods()) {
					EventHandler handler = method.getAnnotation(EventHandler.class);
					if (handler != null && handler.priority() == priority && method.getParameterTypes()[0].isInstance(event)) {
						method.invoke(listener, event);
					}
				}
			}
		}
	}

	private static class Console implements CommandSender {

		@Override
		public void sendMessage(String message) {
			System.out.println(this + ": " + message);
		}

		@Override
		public boolean hasPermission(String name) {
			return true;
		}

		@Override
		public String toString() {
			return "Console";
		}
	}

	private static class User extends Console implements Player {

		private final Set<String> permissions;

		User(Set<String> permissions) {
			this.permissions = permissions;
		}

		@Override
		public boolean hasPermission(String name) {
			return permissions.contains(name);
		}

		@Override
		public String toString() {
			return "Player";
		}
	}
}
