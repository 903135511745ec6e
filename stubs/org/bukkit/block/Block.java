// Stand-in for the server API: one block of a world.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public class Block
{
	private final Location location;
	private Material type = Material.AIR;

	public Block(Location location)
	{
		this.location = location;
	}

	// A copy, so moving it leaves the block where it is.
	public Location getLocation()
	{
		return new Location(location.getWorld(), location.getX(), location.getY(), location.getZ());
	}

	public Material getType()
	{
		return type;
	}

	public void setType(Material type)
	{
		this.type = type;
	}
}
