// Stand-in for the Bukkit listener.
package org.bukkit.event;

public interface Listener {}
