// Stand-in for a Bukkit world: the blocks set on the console, air elsewhere.
package org.bukkit;

import java.util.HashMap;

public class World {
	public enum Environment { NORMAL }

	final HashMap<String, Material> blocks = new HashMap<>();
	private final String name;

	World(String name) { this.name = name; }

	public String getName() { return name; }
}
