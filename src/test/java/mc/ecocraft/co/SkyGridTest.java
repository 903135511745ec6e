package mc.ecocraft.co;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.yaml.snakeyaml.Yaml;

public class SkyGridTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Server server;

	@Before
	public void start() throws Exception
	{
		// TemporaryFolder gives each test an empty root, so no config.yml or player entries carry
		// over from an earlier test.
		server = new Server(folder.getRoot());
	}

	// Runs the line and returns what the player was told by it, without colour codes.
	private String said(String name, String line)
	{
		Player player = server.player(name);
		// Cleared first, so only the lines from this one command are returned.
		player.messages.clear();
		server.run(line);
		// ChatColor puts a section sign before each colour character; the regex drops both.
		return String.join("\n", player.messages).replaceAll("\u00A7.", "");
	}

	// The config section of config.yml as it stands in the data folder.
	private Map<String, Object> savedConfig() throws Exception
	{
		// Reads the file, not the in-memory config, so it sees only what the plug-in has saved.
		Map<String, Map<String, Object>> yml = new Yaml().load(Files.readString(new File(folder.getRoot(), "plugins/SkyGrid/config.yml").toPath()));
		return yml.get("config");
	}

	private static boolean onGrid(int c)
	{
		// Columns run from -516 to 116 in steps of 4, which is 159 per axis: -516 gives 0 % 4, 116
		// gives 632 % 4, and both pass.
		return c >= -516 && c <= 116 && (c + 516) % 4 == 0;
	}

	// The player stands centred on a grid column at its top block's y, and was told so.
	private void assertTeleported(String name, String told)
	{
		Location at = server.player(name).getLocation();
		// Takes off the centring half; for -515.5 this gives -516.0, which casts to -516.
		int x = (int) (at.getX() - 0.5);
		int z = (int) (at.getZ() - 0.5);
		assertTrue(onGrid(x) && onGrid(z) && x + 0.5 == at.getX() && z + 0.5 == at.getZ());
		assertEquals(server.getWorld("world").getHighestBlockYAt(x, z), at.getY(), 0);
		// at.getY() is a double, so the expected text reads "Y: 64.0", not "Y: 64".
		assertTrue(told, told.contains("X: " + x + "\nY: " + at.getY() + "\nZ: " + z));
	}

	// Sets each grid column's block to even where x + z is a multiple of 8, else to odd.
	private void paint(Material even, Material odd)
	{
		World world = server.getWorld("world");
		for (int x = -516; x <= 116; x += 4)
			for (int z = -516; z <= 116; z += 4)
				world.getBlockAt(new Location(world, x, 64, z)).setType((x + z) % 8 == 0 ? even : odd);
	}

	@Test
	public void enablingWritesTheConfig() throws Exception
	{
		assertEquals(30, savedConfig().get("Cooldown"));
	}

	@Test
	public void sgGreetsAndRecordsThePlayer() throws Exception
	{
		assertTrue(said("alice", "alice /sg").contains("Type /sg help for a list of commands!"));
		assertEquals(Map.of("x", 0, "y", 0, "z", 0, "nextBeginCommand", 0), savedConfig().get("alice"));
	}

	@Test
	public void helpListsTheCommands()
	{
		String help = said("alice", "alice /sg help");
		assertTrue(help.contains("/sg - ") && help.contains("/sg begin - ") && help.contains("/sg help - "));
	}

	@Test
	public void beginOrStartTeleportsAPermittedPlayer()
	{
		server.run("op alice");
		assertTeleported("alice", said("alice", "alice /sg begin"));
		// carol is not an op and holds only the node, and start is tried as the alias.
		server.run("perm carol skygrid.begin");
		assertTeleported("carol", said("carol", "carol /sg start"));
	}

	@Test
	public void beginRefusesAPlayerWithoutPermission()
	{
		Location before = server.player("bob").getLocation();
		assertTrue(said("bob", "bob /sg begin").contains("You do not have permission for this command!"));
		// The stub's teleport swaps in a new Location, so the same object means bob never moved.
		assertSame(before, server.player("bob").getLocation());
	}

	@Test
	public void unknownSubCommandIsAnswered()
	{
		assertTrue(said("alice", "alice /sg nope").contains("No such command!"));
	}

	@Test
	public void consoleGetsTheUsage()
	{
		server.run("/sg");
		assertEquals(List.of("/sg [begin|start|help]"), server.console.messages);
	}

	@Test
	public void randCoordsStayOnTheGrid()
	{
		for (int i = 0; i < 1000; i++)
		{
			new RandCoords();
			assertTrue(onGrid(RandCoords.coords()[0]) && onGrid(RandCoords.coords()[1]));
		}
	}

	@Test
	public void cooldownRefusesUntilTheStoredTimePasses()
	{
		server.run("op alice");
		// Set in memory only, which the plug-in reads through getConfig.
		server.plugin.getConfig().set("config.Cooldown", 45);
		assertTrue(said("alice", "alice /sg begin").contains("Teleported to:"));
		assertTrue(said("alice", "alice /sg begin").contains("Please wait your full 45 seconds"));
		assertTrue(said("alice", "alice /sg begin").contains("Please wait your full 45 seconds"));
		// A stored time of 1 is already past, so the next begin is let through.
		server.plugin.getConfig().set("config.alice.nextBeginCommand", 1);
		assertTrue(said("alice", "alice /sg begin").contains("Teleported to:"));
	}

	@Test
	public void beginLandsOnSolidBlocksOnly()
	{
		paint(Material.STONE, Material.WATER);
		for (int i = 0; i < 10; i++)
		{
			server.run("op p" + i);
			// Each round uses a new player, so no cooldown stands in the way.
			assertTeleported("p" + i, said("p" + i, "p" + i + " /sg begin"));
			Location at = server.player("p" + i).getLocation();
			assertTrue(at.getWorld().getBlockAt(at).getType().isSolid());
		}
	}

	@Test
	public void beginGivesUpOnAWorldOfWater()
	{
		// Water counts as non-air for getHighestBlockYAt, so every column has a top block but none
		// is solid.
		paint(Material.WATER, Material.WATER);
		server.run("op alice");
		Location before = server.player("alice").getLocation();
		assertTrue(said("alice", "alice /sg begin").contains("Couldn't find a safe place to teleport you! Try again!"));
		assertSame(before, server.player("alice").getLocation());
	}
}
