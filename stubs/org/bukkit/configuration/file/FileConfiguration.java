// Stand-in for the Bukkit configuration in memory.
package org.bukkit.configuration.file;

import java.util.LinkedHashMap;

public class FileConfiguration extends LinkedHashMap<String, Object> {
	public String getString(String path) { return get(path) == null ? null : get(path).toString(); }

	public int getInt(String path) { return get(path) instanceof Number ? ((Number) get(path)).intValue() : 0; }

	public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }

	/**
	 * Dots make no nested sections here, unlike Bukkit.
	 */
	public void set(String path, Object value) { put(path, value); }
}
