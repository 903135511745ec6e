// Stand-in for the server API: a point in a world.
package org.bukkit;

public class Location
{
	private final World world;
	private double x;
	private double y;
	private double z;

	public Location(World world, double x, double y, double z)
	{
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld()
	{
		return world;
	}

	public double getX()
	{
		return x;
	}

	public double getY()
	{
		return y;
	}

	public double getZ()
	{
		return z;
	}

	public void setY(double y)
	{
		this.y = y;
	}

	// Moves this location and returns it.
	public Location add(double x, double y, double z)
	{
		this.x += x;
		this.y += y;
		this.z += z;
		return this;
	}

	public Chunk getChunk()
	{
		return new Chunk((int) Math.floor(x) >> 4, (int) Math.floor(z) >> 4);
	}
}
