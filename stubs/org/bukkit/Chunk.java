// Stand-in for the server API: a 16 by 16 column of the world.
package org.bukkit;

public class Chunk
{
	private final int x;
	private final int z;

	public Chunk(int x, int z)
	{
		this.x = x;
		this.z = z;
	}

	public int getX()
	{
		return x;
	}

	public int getZ()
	{
		return z;
	}

	// The stand-in world keeps every block in memory, so there is nothing to load.
	public void load()
	{
	}
}
