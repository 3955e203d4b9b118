// Stand-in for the Bukkit chat colours: each prints as the section sign and its code.
package org.bukkit;

public enum ChatColor {
	BLUE, DARK_AQUA, DARK_RED, GOLD, GREEN, RED, STRIKETHROUGH;

	public String toString() { return "\u00a7" + "9346acm".charAt(ordinal()); }
}
