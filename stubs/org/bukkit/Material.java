// Stand-in for the server API: a few block kinds.
package org.bukkit;

public enum Material
{
	AIR, STONE, DIRT, GRASS_BLOCK, WATER, LAVA;

	public boolean isSolid()
	{
		return this != AIR && this != WATER && this != LAVA;
	}
}
