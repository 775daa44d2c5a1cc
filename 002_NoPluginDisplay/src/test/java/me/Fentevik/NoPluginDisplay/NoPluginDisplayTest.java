/*
 * Runs the plugin in the Host through PluginTest and compares what the player and the console are
 * sent. The tests check the enable and disable log and the saved config, and the hiding of ?, pl
 * and plugins, with or without the bukkit: prefix, unless the player holds nopd.bypass. They also
 * check the version and error lines in en or de, the separate nopdreload command, and the console
 * being refused.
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
	 * These are the replies to /nopd, /NoPluginDisplay x and /nopd a b: the two version lines for
	 * the bare command, then one error line for each call with arguments.
	 */
	private static final List<String> ENGLISH = List.of("Player: §8NoPluginDisplay version 2.0",
		"Player: §8Copyright (c) Alex Sample (2015). All rights reserved.",
		"Player: §4Error while performing this command! Use /noplugindisplay or /nopd",
		"Player: §4Error while performing this command! Use /noplugindisplay or /nopd");

	@Test
	void enableWritesConfigAndDisableLogs() throws Exception {
		assertEquals(List.of("[NoPluginDisplay] Enabled NoPluginDisplay version 2.0",
			"[NoPluginDisplay] For updates etc. check dev.bukkit.org/bukkit-plugins/noplugindisplay",
			"[Metrics] Stand-in started; nothing is sent.",
			"[NoPluginDisplay] Disabled NoPluginDisplay version 2.0",
			"[NoPluginDisplay] For updates etc. check dev.bukkit.org/bukkit-plugins/noplugindisplay"), run(Set.of()));
		String saved = Files.readString(configFile());
		assertTrue(saved.contains("Language: en") && saved.contains("CustomBlockMsg"), saved);
	}

	@Test
	void hidesQuestionMarkPlAndPluginsUnlessBypassed() throws Exception {
		assertEquals(List.of(BLOCKED, BLOCKED, BLOCKED, BLOCKED, BLOCKED, BLOCKED, passes("/help"), passes("/me hi")),
			replies(Set.of(), "/?", "/PL x", "/Plugins", "/bukkit:?", "/BUKKIT:pl", "/bukkit:plugins x", "/help", "/me hi"));
		assertEquals(List.of(passes("/?"), passes("/PL x"), passes("/Plugins")),
			replies(Set.of("nopd.bypass"), "/?", "/PL x", "/Plugins"));
	}

	@Test
	void versionAndErrorLineInTheConfiguredLanguage() throws Exception {
		assertEquals(ENGLISH, replies(Set.of(), "/nopd", "/NoPluginDisplay x", "/nopd a b"));
		config("Language: de").run();
		assertEquals(List.of("Player: §8NoPluginDisplay Version 2.0",
			"Player: §8Copyright (c) Alex Sample (2015). Alle Rechte vorbehalten.",
			"Player: §4Es trat ein Fehler auf. Benutze /noplugindisplay oder /nopd",
			"Player: §4Es trat ein Fehler auf. Benutze /noplugindisplay oder /nopd"),
			replies(Set.of(), "/nopd", "/NoPluginDisplay x", "/nopd a b"));
		config("Language: fr").run();
		// An unknown language code falls back to English in full.
		assertEquals(ENGLISH, replies(Set.of(), "/nopd", "/NoPluginDisplay x", "/nopd a b"));
	}

	@Test
	void reloadAnswersInTheOldLanguageAndReadsTheFileAgain() throws Exception {
		config("Language: de").run();
		List<String> expected = new ArrayList<>(List.of("Player: §aReload erfolgreich!", "Player: §aNew"));
		expected.addAll(ENGLISH.subList(0, 2));
		// The file is rewritten after enabling read the German one, so the confirmation stays
		// German while /pl and /nopd use the new file.
		assertEquals(expected, replies(Set.of("nopd.reload"), config("Language: en\nCustomBlockMsg: '&aNew'"),
			"/nopdreload", "/pl", "/nopd"));
		// Three attempts without nopd.reload give only two error lines, so one attempt gets no
		// reply at all.
		assertEquals(Collections.nCopies(2, "Player: §4Error while performing this command!"),
			replies(Set.of(), "/nopdreload", "/nopdreload x", "/nopdreload a b"));
	}

	@Test
	void consoleIsTurnedAway() throws Exception {
		// Both nopd and nopdreload typed at the console get this line, which has no final full
		// stop.
		assertEquals(Collections.nCopies(2, "Console: §cYou have to be a player in order to do this"),
			replies(Set.of("nopd.reload"), "nopd", "nopdreload"));
	}
}
