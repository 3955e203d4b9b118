/*
 * Handles the spt command for in-game players. With no arguments it prints plugin information.
 * With setspawn it stores the sender's position as the rescue spawn that Main teleports to, and
 * any other first argument gets an error. Console senders are rejected before any arguments are
 * read. Every path returns true, so Bukkit never prints the command's usage text.
 */
package org.belretec.spt;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SPTCommand implements CommandExecutor {

    /**
     * Only the console rejection message uses this prefix.
     */
    public String prefix = ChatColor.BLUE + "[" + ChatColor.GOLD + "SPT" + ChatColor.BLUE + "] ";

    private Main plugin;

    public SPTCommand(Main plugin) {
        this.plugin = plugin;
    }

    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(prefix + ChatColor.RED + "Only in-game player's can execute this command!");
            return true;
        }
        Player p = (Player) sender;
        // Arguments after the first are ignored, and setspawn is matched without regard to case.
        if (args.length == 0) {
        	p.sendMessage(ChatColor.DARK_RED + "" + ChatColor.STRIKETHROUGH + "----------------------------------------");
        	p.sendMessage(ChatColor.DARK_AQUA + "Plugin: " + ChatColor.GOLD + plugin.getName());
        	p.sendMessage(ChatColor.DARK_AQUA + "Author: " + ChatColor.GOLD + "ExampleDev");
        	p.sendMessage(ChatColor.DARK_AQUA + "Version: " + ChatColor.GOLD + "1.0");
        	p.sendMessage(ChatColor.DARK_AQUA + "Description: " + ChatColor.GOLD + "Helps players who are portal trapped!");
        	p.sendMessage(ChatColor.DARK_RED + "" + ChatColor.STRIKETHROUGH + "----------------------------------------");
        } else if (args[0].equalsIgnoreCase("setspawn")) {
            // A player without this permission gets no change and no message.
            if (p.hasPermission("stopportaltrap.command.setspawn")) {
            	// Stores the world name and whole block coordinates that Main.getSpawnLocation reads back
            	// when teleporting.
            	plugin.getConfig().set("World", p.getWorld().getName());
            	plugin.getConfig().set("X", p.getLocation().getBlockX());
            	plugin.getConfig().set("Y", p.getLocation().getBlockY());
            	plugin.getConfig().set("Z", p.getLocation().getBlockZ());
            	p.sendMessage(ChatColor.GREEN + "StopPortalTrap spawn set!");
            	// saveConfig writes the values to disk so they survive a restart; getSpawnLocation
            	// reads the in-memory config, so a new spawn applies at once.
            	plugin.saveConfig();
            }
        } else {
            p.sendMessage(ChatColor.RED + "Invalid command!");
        }
        return true;
    }
}
