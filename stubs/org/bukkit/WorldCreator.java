// Stand-in for the Bukkit world creator: an empty world, kept loaded.
package org.bukkit;

public class WorldCreator {
	private final String name;

	public WorldCreator(String name) { this.name = name; }

	public WorldCreator environment(World.Environment environment) { return this; }

	public WorldCreator generateStructures(boolean generate) { return this; }

	public World createWorld() { return Bukkit.getServer().worlds.computeIfAbsent(name, World::new); }
}
