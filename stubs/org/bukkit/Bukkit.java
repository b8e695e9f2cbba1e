// Stand-in for Bukkit and its server, run from console lines.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class Bukkit {
	private static Server server;

	public static Server getServer() {
		return server;
	}

	public static void broadcastMessage(String message) {
		// Only players get the message, and nothing is returned, unlike Bukkit, which also sends
		// it to the console and returns the number of recipients.
		server.players.values().forEach(player -> player.sendMessage(message));
	}

	public static void main(String[] args) throws Exception {
		server = new Server(new LinkedHashMap<>(), new ArrayList<>());
		Map<?, ?> description = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		plugin.init((String) description.get("name"));
		plugin.onEnable();
		Map<String, Player> players = server.players;
		Scanner in = new Scanner(System.in);
		for (String line; in.hasNextLine() && !(line = in.nextLine().trim()).equals("stop");) {
			String[] words = line.split(" +");
			if (words[0].equals("join")) {
				players.put(words[1], new Player(words[1], Float.parseFloat(words[2]), Material.valueOf(words[3]), List.of(words).subList(4, words.length)));
			} else if (words[0].equals("hit")) {
				EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(players.get(words[1]),
						players.containsKey(words[2]) ? players.get(words[2]) : new Entity(words[2], 0));
				for (Listener listener : server.listeners) {
					for (Method method : listener.getClass().getMethods()) {
						// Every @EventHandler method gets the hit event whatever its parameter
						// type, unlike Bukkit, which calls a handler only for events of the type
						// it declares.
						if (method.isAnnotationPresent(EventHandler.class)) {
							method.invoke(listener, event);
						}
					}
				}
				if (!event.isCancelled()) {
					System.out.println(words[2] + " takes damage");
				}
			} else {
				int at = players.containsKey(words[0]) ? 1 : 0;
				CommandSender sender = at == 1 ? players.get(words[0]) : new ConsoleCommandSender() {
				};
				if (at < words.length && ((Map<?, ?>) description.get("commands")).containsKey(words[at])) {
					plugin.onCommand(sender, new Command(words[at]), words[at], Arrays.copyOfRange(words, at + 1, words.length));
				} else {
					System.out.println("Unknown command");
				}
			}
		}
		plugin.onDisable();
	}

	/** The server, also its own plugin manager. */
	public record Server(Map<String, Player> players, List<Listener> listeners) {
		public Player getPlayer(String name) {
			return players.get(name);
		}

		public Iterable<Player> getOnlinePlayers() {
			return players.values();
		}

		public Server getPluginManager() {
			return this;
		}

		public void registerEvents(Listener listener, JavaPlugin plugin) {
			listeners.add(listener);
		}
	}
}
