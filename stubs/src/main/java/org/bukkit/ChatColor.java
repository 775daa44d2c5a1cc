// Stand-in for Bukkit's org.bukkit.ChatColor: the chat colours the plugin uses, each written as '§' and its code.
package org.bukkit;

public enum ChatColor {
	DARK_RED('4'), DARK_GRAY('8'), GREEN('a'), RED('c');

	private static final char COLOR_CHAR = '\u00A7';
	private static final String CODES = "0123456789abcdefklmnor";
	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "" + COLOR_CHAR + code;
	}

	/** Turns altColorChar followed by a colour or format code into '§' and that code; anything else stays. */
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		char[] chars = textToTranslate.toCharArray();
		for (int i = 0; i + 1 < chars.length; i++) {
			char code = Character.toLowerCase(chars[i + 1]);
			if (chars[i] == altColorChar && CODES.indexOf(code) >= 0) {
				chars[i] = COLOR_CHAR;
				chars[i + 1] = code;
			}
		}
		return new String(chars);
	}
}
