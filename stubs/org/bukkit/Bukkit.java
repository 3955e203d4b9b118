// Stand-in for the Bukkit entry point: the one server of this process.
package org.bukkit;

public final class Bukkit {
	static Server server;

	public static Server getServer() { return server; }

	public static World getWorld(String name) { return server.worlds.get(name); }
}
