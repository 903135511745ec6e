// Stand-in for the server API: a player, with his operator flag, permissions and place.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender
{
	public boolean op;
	public final Set<String> permissions = new HashSet<>();
	private Location location;

	public Player(String name, Location location)
	{
		super(name);
		this.location = location;
	}

	public boolean isOp()
	{
		return op;
	}

	public boolean hasPermission(String node)
	{
		return permissions.contains(node);
	}

	public Location getLocation()
	{
		// Gives back the stored object itself, unlike Bukkit, which returns a new copy on each
		// call.
		return location;
	}

	public World getWorld()
	{
		return location.getWorld();
	}

	public void teleport(Location location)
	{
		this.location = location;
	}
}
