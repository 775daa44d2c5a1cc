/*
 * Runs the plugin's compiled classes in the Host through PluginTest and compares every printed
 * line, with replies dropping the log lines that start with '['. The tests check the log and saved
 * config of an enable and disable run, and the hiding of ?, pl, plugins and help, with or without
 * the bukkit: prefix. They also check the nopd.bypass permission, the four Block flags, the
 * version reply per language, the nopd reload subcommand with its refusals, and the console being
 * turned away.
 */
package me.Fentevik.NoPluginDisplay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import standin.PluginTest;

class NoPluginDisplayTest extends PluginTest {

	/**
	 * Each hidden command gets this one line whatever its case, prefix or arguments, and no passes
	 * line follows, so the server never runs it.
	 */
	private static final String BLOCKED = "Player: §cYou do not have permission to use this command.";
	/** The hidden commands, two to each flag of FLAGS, in its order. */
	private static final String[] HIDDEN = {"/?", "/bukkit:? 2", "/PL", "/BUKKIT:pl", "/plugins x y", "/bukkit:plugins",
		"/Help", "/bukkit:HELP"};
	/**
	 * FLAGS[f] governs HIDDEN[2f] and HIDDEN[2f + 1], the pairing that the flag loop checks
	 * through i / 2.
	 */
	private static final String[] FLAGS = {"Block?", "BlockPl", "BlockPlugins", "BlockHelp"};
	private static final List<String> VERSION = List.of("Player: §8NoPluginDisplay version 3.0",
		"Player: §8Copyright (c) Kestrel Dane (2016). All rights reserved.");

	@Test
	void enableWritesConfigAndDisableLogs() throws Exception {
		// No lines are typed, so the output is only the logging of enable and disable, in this
		// order.
		assertEquals(List.of("[Updater] Stand-in for project 57605; nothing is checked or downloaded.",
			"[NoPluginDisplay] Enabled NoPluginDisplay version 3.0",
			"[NoPluginDisplay] For updates etc. check dev.bukkit.org/bukkit-plugins/noplugindisplay",
			"[Metrics] Stand-in started; nothing is sent.",
			"[NoPluginDisplay] Disabled NoPluginDisplay version 3.0",
			"[NoPluginDisplay] For updates etc. check dev.bukkit.org/bukkit-plugins/noplugindisplay"), run(Set.of()));
		// The data folder starts empty, so this file exists only because enabling saved the
		// defaults.
		String saved = Files.readString(configFile());
		assertTrue(saved.contains("Language: en") && saved.contains("BlockHelp: true") && saved.contains("CustomBlockMsg"), saved);
	}

	@Test
	void hidesCommandsUnlessBypassedOrSwitchedOff() throws Exception {
		List<String> blocked = new ArrayList<>(Collections.nCopies(HIDDEN.length, BLOCKED));
		blocked.add(passes("/me hi"));
		// Eight blocked lines come first, then the passes line for /me hi, which the plugin leaves
		// alone.
		assertEquals(blocked, replies(Set.of(), Stream.concat(Stream.of(HIDDEN), Stream.of("/me hi")).toArray()));
		assertEquals(Stream.of(HIDDEN).map(NoPluginDisplayTest::passes).toList(), replies(Set.of("nopd.bypass"), (Object[]) HIDDEN));
		for (int flag = 0; flag < FLAGS.length; flag++) {
			// Called directly, the Runnable writes config.yml before this round's Host starts. The
			// file holds just this one flag, and the expected replies show that the other three
			// still block.
			config(FLAGS[flag] + ": false").run();
			List<String> expected = new ArrayList<>();
			for (int i = 0; i < HIDDEN.length; i++) {
				// For example, flag 2 (BlockPlugins) lets through i = 4 and 5, /plugins x y and
				// /bukkit:plugins, since 4 / 2 and 5 / 2 are both 2.
				expected.add(i / 2 == flag ? passes(HIDDEN[i]) : BLOCKED);
			}
			assertEquals(expected, replies(Set.of(), (Object[]) HIDDEN), FLAGS[flag]);
		}
	}

	@Test
	void versionInTheConfiguredLanguage() throws Exception {
		assertEquals(Stream.concat(VERSION.stream(), VERSION.stream()).toList(), replies(Set.of(), "/nopd", "/NoPluginDisplay"));
		config("Language: de").run();
		assertEquals(List.of("Player: §8NoPluginDisplay Version 3.0",
			"Player: §8Copyright (c) Kestrel Dane (2016). Alle Rechte vorbehalten."), replies(Set.of(), "/nopd"));
		config("Language: fr").run();
		// A code other than en or de gives this error rather than English.
		assertEquals(List.of("Player: §cYou used a wrong language shortcode in the config.yml. Use either 'en' for english or"
			+ " 'de' for german."), replies(Set.of(), "/nopd"));
	}

	@Test
	void reloadAnswersInTheOldLanguageAndReadsTheFileAgain() throws Exception {
		config("Language: de").run();
		List<String> expected = new ArrayList<>(List.of("Player: §aReload erfolgreich!", "Player: §aNew"));
		expected.addAll(VERSION);
		// The Runnable sits among the typed lines, so config.yml is rewritten after enabling read
		// the German file. The reload confirmation is still German, while /pl then shows the new
		// message with &a turned into §a, and /nopd answers in English.
		assertEquals(expected, replies(Set.of("nopd.reload"), config("Language: en\nCustomBlockMsg: '&aNew'"),
			"/nopd reload", "/pl", "/nopd"));
	}

	@Test
	void refusalsInEnglishAndGerman() throws Exception {
		assertEquals(List.of("Player: §cIt seems that you don't have the permission to do that.",
			"Player: §cWrong command! Use '/nopd <reload>'.", "Player: §cToo many arguments! Use '/nopd <reload>'."),
			replies(Set.of(), "/nopd reload", "/nopd x", "/nopd a b"));
		config("Language: de").run();
		assertEquals(List.of("Player: §cDafür hast du nicht die ausreichenden Berechtigungen.",
			"Player: §cFalscher Befehl! Benutze '/nopd <reload>'.", "Player: §cZu viele Argumente! Benutze '/nopd <reload>'."),
			replies(Set.of(), "/nopd reload", "/nopd x", "/nopd a b"));
	}

	@Test
	void consoleIsTurnedAway() throws Exception {
		// Lines without a slash come from the console, which is refused although its hasPermission
		// is always true.
		assertEquals(Collections.nCopies(2, "Console: §cYou have to be a player in order to do this."),
			replies(Set.of("nopd.reload"), "nopd", "NoPluginDisplay reload"));
	}
}
