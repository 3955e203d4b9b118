// Stand-in for a Bukkit command sender: the console, which prints messages as they are.
package org.bukkit.command;

public class CommandSender {
	public void sendMessage(String message) { System.out.println(message); }
}
