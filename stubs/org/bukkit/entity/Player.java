// Stand-in for a Bukkit player, who joins on the console.
package org.bukkit.entity;

import java.util.*;

import org.bukkit.*;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
	private final String name;
	private final List<String> permissions;
	private Location location;

	public Player(String name, Location location, List<String> permissions) { this.name = name; this.permissions = permissions; teleport(location); }

	public UUID getUniqueId() { return UUID.nameUUIDFromBytes(name.getBytes()); }

	public Location getLocation() { return location; }

	public World getWorld() { return location.getWorld(); }

	public boolean hasPermission(String node) { return permissions.contains(node); }

	public void sendMessage(String message) { super.sendMessage("[" + name + "] " + message); }

	/**
	 * Each teleport also prints an "at" line here, which Bukkit does not send.
	 */
	public boolean teleport(Location location) { this.location = location; sendMessage("at " + location); return true; }
}
