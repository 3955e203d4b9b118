/*
 * Detects players who seem stuck in a nether portal and teleports them to a configured spawn
 * point. It also tells permitted players about plugin updates. Detection spans three events. A
 * join while standing on obsidian under a portal block records the UUID in join. A later quit
 * inside a portal, with that UUID already recorded, adds it to leave. The next join with the UUID
 * in both lists shows the coordinates, clears both entries and teleports. Both lists live only in
 * memory, so a restart drops any pending detection.
 */
package org.belretec.spt;

import java.util.ArrayList;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.block.BlockFace;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	/**
	 * UUID strings of players who joined on obsidian with a portal block above; an entry stays
	 * until a rescue removes it.
	 */
	public ArrayList<String> join = new ArrayList<String>();
	/**
	 * UUID strings already in join whose owner then quit inside a portal; a rescue needs the UUID
	 * in both lists.
	 */
	public ArrayList<String> leave  = new ArrayList<String>();
	private FileConfiguration config;
	public final Logger logger = Logger.getLogger("Minecraft");
	/**
	 * Filled once in onEnable from the update check and read by joinAddCheck on each join by a
	 * permitted player.
	 */
	public static boolean update = false;
	  public static String name = "";
	  public static Updater.ReleaseType type = null;
	  public static String version = "";
	  public static String link = "";
	
	Main plugin = this;
	
	public void onEnable(){
		plugin = this;
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		getCommand("spt").setExecutor(new SPTCommand(this));
		
		// This check runs with NO_DOWNLOAD, so it only fills the fields below for the join notice.
		Updater updater = new Updater(this, 77215, this.getFile(), Updater.UpdateType.NO_DOWNLOAD, false);
	    update = updater.getResult() == Updater.UpdateResult.UPDATE_AVAILABLE;
	    name = updater.getLatestName();
	    version = updater.getLatestGameVersion();
	    type = updater.getLatestType();
	    link = updater.getLatestFileLink();
		
		config = this.getConfig();
        this.saveDefaultConfig();
        
        // getString returns null for an absent key, so a missing auto-update entry defaults to
        // true in memory.
        if (config.getString("auto-update") == null) {
            config.set("auto-update", true);
        }
        
        if (this.getConfig().getBoolean("auto-update")) {
        	// A second Updater runs with the DEFAULT update type instead of NO_DOWNLOAD.
        	new Updater(this, 77215, this.getFile(), Updater.UpdateType.DEFAULT, true);
        }
        
		
	}
	public void onDisable(){
		plugin = null;
	}
	
	@EventHandler
	public void joinAddCheck(PlayerJoinEvent ev){
		Player p = ev.getPlayer();
		String uuid = p.getUniqueId().toString();
		
		// First stage: an unrecorded player is marked only if the block below is obsidian and the
		// block above is a portal.
		if (!join.contains(uuid)){
			if (p.getLocation().getBlock().getRelative(BlockFace.DOWN).getType() == Material.OBSIDIAN && p.getLocation().getBlock().getRelative(BlockFace.UP).getType() == Material.PORTAL){
				join.add(uuid);
			}
		} else {
			// Third stage: a marked player with no leave entry stays marked and nothing happens.
			if (leave.contains(uuid)){
				if (join.contains(uuid)){
					
					p.sendMessage(ChatColor.DARK_RED + "" + ChatColor.STRIKETHROUGH + "----------------------------------------");
					p.sendMessage(ChatColor.DARK_AQUA + "It seems like you were portal trapped, so we sent you to the spawnpoint.");
					// These are the login coordinates, read before the teleport below moves the
					// player.
					p.sendMessage(ChatColor.DARK_AQUA + "If you weren't portal trapped, here were your coordinates: ");
					p.sendMessage(ChatColor.DARK_AQUA + "X: " + ChatColor.GOLD + p.getLocation().getBlockX());
					p.sendMessage(ChatColor.DARK_AQUA + "Y: " + ChatColor.GOLD + p.getLocation().getBlockY());
					p.sendMessage(ChatColor.DARK_AQUA + "Z: " + ChatColor.GOLD + p.getLocation().getBlockZ());
					p.sendMessage(ChatColor.DARK_AQUA + "World: " + ChatColor.GOLD + p.getWorld().getName());
					p.sendMessage(ChatColor.DARK_RED + "" + ChatColor.STRIKETHROUGH + "----------------------------------------");
					
					// Clearing both entries lets detection start again from the first stage on
					// later joins.
					leave.remove(uuid);
					join.remove(uuid);
					
					p.teleport(getSpawnLocation());
					
				}
			}
		}
		// Runs on every join, whatever the portal checks found.
		if (p.hasPermission("stopportaltrap.admin.notifyupdate")){
		      if (update) {
		          p.sendMessage(ChatColor.DARK_RED + "" + ChatColor.STRIKETHROUGH + "----------------------------------------");
		          p.sendMessage(ChatColor.DARK_AQUA + "Update available for " + ChatColor.GOLD + name + ChatColor.DARK_AQUA + ", a" + ChatColor.GOLD + type + ChatColor.DARK_AQUA + " for " + ChatColor.GOLD + version + ChatColor.DARK_AQUA + " is available at:");
		          p.sendMessage(ChatColor.GOLD + link);
		          p.sendMessage(ChatColor.DARK_AQUA + "If you'd like to automatically update this now, type /update");
		      }
		    }

		
	}
	
	@EventHandler
	public void leaveAdd(PlayerQuitEvent ev){
		Player p = ev.getPlayer();
		String uuid = p.getUniqueId().toString();
		// The quit check tests the player's own block for a portal, and only players already in
		// join are recorded.
		if (p.getLocation().getBlock().getRelative(BlockFace.DOWN).getType() == Material.OBSIDIAN && p.getLocation().getBlock().getRelative(BlockFace.SELF).getType() == Material.PORTAL){
			if (join.contains(uuid)){
				leave.add(uuid);
			}
		}
	}
	
	public Location getSpawnLocation(){
		// Reads the world name that setspawn saved; if no world of that name is loaded, one is
		// created with a normal environment and no structures.
		World world = Bukkit.getWorld(this.getConfig().getString("World"));
		if (world == null) {
			WorldCreator creator = new WorldCreator(this.getConfig().getString("World"));
			logger.severe("[SPT] The world in the config is null, we're creating one for you.");
			creator.environment(World.Environment.NORMAL);
			creator.generateStructures(false);
			world = creator.createWorld();
		}
		// Coordinates are whole-block ints, so X 10 becomes x 10.0, the block's corner rather than
		// its centre.
		return new Location(world, this.getConfig().getInt("X"), this.getConfig().getInt("Y"), this.getConfig().getInt("Z"));
	}

}
