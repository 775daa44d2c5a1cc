package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import org.junit.jupiter.api.io.TempDir;

/** Base of each part's tests: runs the part's classes in the Host, as its README starts it, from an empty folder. */
public abstract class PluginTest {

	@TempDir
	protected Path plugins;

	/** Every line printed; a Runnable among the typed lines runs when the server reaches it. */
	protected List<String> run(Set<String> permissions, Object... typed) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Host.run(new File("target/classes"), plugins.toFile(), permissions, Stream.of(typed).<String>mapMulti((line, next) -> {
			if (line instanceof Runnable step) step.run(); else next.accept((String) line);
		}).iterator(), new PrintStream(out, true, StandardCharsets.UTF_8));
		return out.toString(StandardCharsets.UTF_8).lines().toList();
	}

	/** What the player and the console are sent, and the commands that the server runs itself. */
	protected List<String> replies(Set<String> permissions, Object... typed) throws Exception {
		return run(permissions, typed).stream().filter(line -> !line.startsWith("[")).toList();
	}

	protected Path configFile() {
		return plugins.resolve("NoPluginDisplay/config.yml");
	}

	/** Writes config.yml when run. */
	protected Runnable config(String yaml) {
		return () -> {
			try {
				Files.createDirectories(configFile().getParent());
				Files.writeString(configFile(), yaml);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		};
	}

	protected static String passes(String typed) {
		return "The server runs " + typed + " itself.";
	}
}
