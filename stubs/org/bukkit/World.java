// Stand-in for the server API: a world whose blocks are kept in a map, air where none was set.
package org.bukkit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;

public class World
{
	private final String name;
	private final Map<List<Integer>, Block> blocks = new HashMap<>();

	public World(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public Block getBlockAt(Location loc)
	{
		return getBlockAt((int) Math.floor(loc.getX()), (int) Math.floor(loc.getY()), (int) Math.floor(loc.getZ()));
	}

	private Block getBlockAt(int x, int y, int z)
	{
		return blocks.computeIfAbsent(List.of(x, y, z), k -> new Block(new Location(this, x, y, z)));
	}

	// The y of the top non-air block of the column, 0 where it has none.
	public int getHighestBlockYAt(int x, int z)
	{
		for (int y = 255; y > 0; y--)
		{
			Block block = blocks.get(List.of(x, y, z));
			if (block != null && block.getType() != Material.AIR)
				return y;
		}
		return 0;
	}

	public int getHighestBlockYAt(Location loc)
	{
		return getHighestBlockYAt((int) Math.floor(loc.getX()), (int) Math.floor(loc.getZ()));
	}

	public Block getHighestBlockAt(int x, int z)
	{
		return getBlockAt(x, getHighestBlockYAt(x, z), z);
	}

	// Every block is in memory already: loading and refreshing change nothing.
	public void loadChunk(Chunk chunk)
	{
	}

	public void refreshChunk(int x, int z)
	{
	}
}
