// Stand-in for a Bukkit server and its plugin manager, whose console is the start.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	final HashMap<String, World> worlds = new HashMap<>();
	private final HashMap<String, Player> players = new HashMap<>();
	private final ArrayList<Listener> listeners = new ArrayList<>();

	/**
	 * The server doubles as its own plugin manager, where Bukkit returns a separate PluginManager.
	 */
	public Server getPluginManager() { return this; }

	public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }

	public File getUpdateFolderFile() { return new File("plugins/update"); }

	/**
	 * Handlers run in registration order with no event priorities, unlike Bukkit, which orders
	 * them by EventPriority.
	 */
	private void call(Object event) throws Exception {
		for (Listener listener : listeners)
			for (Method method : listener.getClass().getMethods())
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) method.invoke(listener, event);
	}

	private static Location at(World world, String[] words, int i) {
		return new Location(world, Double.parseDouble(words[i]), Double.parseDouble(words[i + 1]), Double.parseDouble(words[i + 2]));
	}

	public static void main(String[] args) throws Exception {
		Server server = Bukkit.server = new Server();
		World world = new WorldCreator("world").createWorld();
		JavaPlugin plugin = (JavaPlugin) Class.forName(new Yaml().<Map<String, String>>load(Server.class.getResourceAsStream("/plugin.yml")).get("main")).newInstance();
		plugin.onEnable();
		for (Scanner console = new Scanner(System.in); console.hasNextLine();) {
			String[] words = console.nextLine().split(" ");
			try {
				if (words[0].equals("block")) world.blocks.put(at(world, words, 1).toString(), Material.valueOf(words[4]));
				else if (words[0].equals("join")) {
					Player player = new Player(words[1], at(world, words, 2), Arrays.asList(words).subList(5, words.length));
					server.players.put(words[1], player);
					server.call(new PlayerJoinEvent(player));
				} else if (words[0].equals("quit")) server.call(new PlayerQuitEvent(server.players.remove(words[1])));
				else {
					int i = words[0].startsWith("/") ? 0 : 1;
					String label = words[i].substring(1);
					plugin.getCommand(label).execute(i == 0 ? new CommandSender() : server.players.get(words[0]), label, Arrays.copyOfRange(words, i + 1, words.length));
				}
			} catch (Exception e) { System.out.println(e); }
		}
		plugin.onDisable();
	}
}
