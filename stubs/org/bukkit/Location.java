// Stand-in for a Bukkit location, which also stands for the block at it.
package org.bukkit;

import org.bukkit.block.BlockFace;

public class Location {
	private final World world;
	private final int x, y, z;

	/**
	 * Coordinates are floored to whole blocks here, unlike Bukkit, which keeps the doubles.
	 */
	public Location(World world, double x, double y, double z) { this.world = world; this.x = (int) Math.floor(x); this.y = (int) Math.floor(y); this.z = (int) Math.floor(z); }

	public World getWorld() { return world; }

	public int getBlockX() { return x; }

	public int getBlockY() { return y; }

	public int getBlockZ() { return z; }

	public Location getBlock() { return this; }

	public Location getRelative(BlockFace face) { return new Location(world, x, y + (face == BlockFace.UP ? 1 : face == BlockFace.DOWN ? -1 : 0), z); }

	public Material getType() { return world.blocks.getOrDefault(toString(), Material.AIR); }

	public String toString() { return world.getName() + " " + x + " " + y + " " + z; }
}
