// Stand-in for the server API: the chat colours SkyGrid uses.
package org.bukkit;

public enum ChatColor
{
	AQUA('b'), GOLD('6'), DARK_RED('4'), RED('c'), DARK_AQUA('3');

	private final char code;

	ChatColor(char code)
	{
		this.code = code;
	}

	// The section sign and the colour code, as chat text carries it.
	public String toString()
	{
		return "\u00A7" + code;
	}
}
