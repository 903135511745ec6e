// Stand-in for the server API: whoever runs a command. Each message is printed and kept.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class CommandSender
{
	private final String name;
	public final List<String> messages = new ArrayList<>();

	public CommandSender(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public void sendMessage(String message)
	{
		System.out.println(name + ": " + message);
		messages.add(message);
	}
}
