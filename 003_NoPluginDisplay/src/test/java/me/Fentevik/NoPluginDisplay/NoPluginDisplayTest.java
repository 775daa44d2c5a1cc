/*
 * Runs the plugin in the Host through PluginTest, with its language kept three levels deep in
 * config.yml under Config and text. The tests check the enable and disable log and the saved
 * config, that only ? and pl are blocked, and the version and error lines in en or de, with
 * English for any other code. They also check the nopdreload command under the
 * noplugindisplay.reload permission, and that the console gets one fixed refusal.
 */
package me.Fentevik.NoPluginDisplay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import standin.PluginTest;

class NoPluginDisplayTest extends PluginTest {

	private static final String BLOCKED = "Player: §cYou do not have permission to use this command.";
	/**
	 * A bare /nopd gives these four version lines, and each of the two calls with arguments adds
	 * one error line.
	 */
	private static final List<String> ENGLISH = List.of("Player: §8NoPluginDisplay version 1.0",
		"Player: §8You are using the Bukkit version of NoPD. If you're looking for a Spigot version go to:",
		"Player: §8http://www.plugins.example/resources/noplugindisplay/",
		"Player: §8Copyright (c) Kestrel (2014). All rights reserved.",
		"Player: §4Error while performing this command! Use /noplugindisplay or /nopd",
		"Player: §4Error while performing this command! Use /noplugindisplay or /nopd");

	private static String language(String code) {
		// For example, language("de") gives Config, then text, then language: de, nested three
		// deep. The trailing newline lets a following key start again at the top level.
		return "Config:\n  text:\n    language: " + code + "\n";
	}

	@Test
	void enableWritesConfigAndDisableLogs() throws Exception {
		assertEquals(List.of("[NoPluginDisplay] Enabled NoPluginDisplay version 1.0",
			"[NoPluginDisplay] For updates etc. check plugins.example/noplugindisplay",
			"[Metrics] Stand-in started; nothing is sent.",
			"[NoPluginDisplay] Disabled NoPluginDisplay version 1.0",
			"[NoPluginDisplay] For updates etc. check plugins.example/noplugindisplay"), run(Set.of()));
		String saved = Files.readString(configFile());
		assertTrue(saved.contains(language("en")) && saved.contains("CustomBlockMsg"), saved);
	}

	@Test
	void questionMarkAndPlSendTheBlockMessage() throws Exception {
		// Only ? and pl are blocked, in any case and with any number of arguments, while /plugins
		// reaches the server.
		assertEquals(List.of(BLOCKED, BLOCKED, BLOCKED, BLOCKED, passes("/plugins")),
			replies(Set.of(), "/?", "/pl x", "/PL a b", "/? a b c", "/plugins"));
	}

	@Test
	void versionAndErrorLineInTheConfiguredLanguage() throws Exception {
		assertEquals(ENGLISH, replies(Set.of(), "/nopd", "/NoPluginDisplay x", "/nopd a b"));
		config(language("de")).run();
		assertEquals(List.of("Player: §8NoPluginDisplay Version 1.0",
			"Player: §8Du benutzt die Bukkit Version von NoPD. Wenn du eine Version für Spigot suchst, gehe auf:",
			"Player: §8http://www.plugins.example/resources/noplugindisplay/",
			"Player: §8Copyright (c) Kestrel (2014). Alle Rechte vorbehalten.",
			"Player: §4Es trat ein Fehler auf. Benutze /noplugindisplay oder /nopd",
			"Player: §4Es trat ein Fehler auf. Benutze /noplugindisplay oder /nopd"),
			replies(Set.of(), "/nopd", "/NoPluginDisplay x", "/nopd a b"));
		config(language("fr")).run();
		// A French code gives the same English lines as no change at all.
		assertEquals(ENGLISH, replies(Set.of(), "/nopd", "/NoPluginDisplay x", "/nopd a b"));
	}

	@Test
	void reloadAnswersInTheOldLanguageAndReadsTheFileAgain() throws Exception {
		config(language("de")).run();
		List<String> expected = new ArrayList<>(List.of("Player: §aReload erfolgreich!", "Player: §aNew"));
		// subList(0, 4) keeps the four version lines and drops the error lines, as the last typed
		// line is a bare /nopd.
		expected.addAll(ENGLISH.subList(0, 4));
		// The file is rewritten after enabling read the German one, so the confirmation stays
		// German while /pl shows the new message and /nopd answers in English.
		assertEquals(expected, replies(Set.of("noplugindisplay.reload"),
			config(language("en") + "CustomBlockMsg: '&aNew'"), "/nopdreload", "/pl", "/nopd"));
		// Three attempts without the permission give only two error lines, so one of them gets no
		// reply.
		assertEquals(Collections.nCopies(2, "Player: §4Error while performing this command!"),
			replies(Set.of(), "/nopdreload", "/nopdreload x", "/nopdreload a b"));
	}

	@Test
	void consoleIsNotSupported() throws Exception {
		// Host prints a passes line only for names missing from plugin.yml, so three replies show
		// that pl is also a plugin command there. It is refused at the console like nopd and
		// nopdreload.
		assertEquals(Collections.nCopies(3, "Console: §cIn this version of NoPluginDisplay the console is not supported!"),
			replies(Set.of("noplugindisplay.reload"), "nopd", "pl", "nopdreload"));
	}
}
