// Stand-in for the server API and for the server itself: loads the plug-in named by plugin.yml
// into one world and runs the commands read from standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server
{
	private final World world = new World("world");
	private final Map<String, Player> players = new HashMap<>();
	private final Map<String, Map<String, Object>> commands;
	public final CommandSender console = new CommandSender("CONSOLE");
	public final JavaPlugin plugin;

	// Loads the plug-in, its data folder in plugins/<name> under folder, and enables it.
	@SuppressWarnings("unchecked")
	public Server(File folder) throws Exception
	{
		Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		commands = (Map<String, Map<String, Object>>) description.get("commands");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(folder, "plugins/" + description.get("name")));
		// One block of a random non-air kind at y 64 on each column of the grid.
		Random random = new Random();
		Material[] kinds = Material.values();
		for (int x = -516; x <= 116; x += 4)
			for (int z = -516; z <= 116; z += 4)
				world.getBlockAt(new Location(world, x, 64, z)).setType(kinds[1 + random.nextInt(kinds.length - 1)]);
		plugin.onEnable();
	}

	public World getWorld(String name)
	{
		return world.getName().equals(name) ? world : null;
	}

	// The player of that name; one named for the first time joins at the world's spawn.
	public Player player(String name)
	{
		return players.computeIfAbsent(name, n -> new Player(n, new Location(world, 0.5, 65, 0.5)));
	}

	// Runs "op NAME", "perm NAME NODE", "NAME /COMMAND ARGS..." or, for the console, "/COMMAND ARGS...".
	public void run(String line)
	{
		String[] words = line.split(" ");
		if (words[0].equals("op"))
			player(words[1]).op = true;
		else if (words[0].equals("perm"))
			player(words[1]).permissions.add(words[2]);
		else if (words[0].startsWith("/"))
			command(console, words, 0);
		else
			command(player(words[0]), words, 1);
	}

	private void command(CommandSender sender, String[] words, int at)
	{
		String label = words[at].substring(1);
		Map<String, Object> command = commands.get(label);
		if (command == null)
			sender.sendMessage("Unknown command");
		else if (!plugin.onCommand(sender, new Command(label), label, Arrays.copyOfRange(words, at + 1, words.length)))
			sender.sendMessage((String) command.get("usage"));
	}

	public static void main(String[] args) throws Exception
	{
		Server server = new Server(new File("."));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine())
			server.run(line);
	}
}
