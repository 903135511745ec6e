// Stand-in for the server API: the base of a plug-in, with its config.yml in its data folder.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin
{
	private Server server;
	private File configFile;
	private FileConfiguration config;

	// The stand-in server calls this before onEnable.
	public void init(Server server, File dataFolder)
	{
		this.server = server;
		configFile = new File(dataFolder, "config.yml");
	}

	public void onEnable()
	{
	}

	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
	{
		return false;
	}

	public Server getServer()
	{
		return server;
	}

	public FileConfiguration getConfig()
	{
		if (config == null)
			reloadConfig();
		return config;
	}

	// Reads config.yml from the data folder, with the plug-in's own config.yml as defaults.
	public void reloadConfig()
	{
		try
		{
			config = new FileConfiguration(Files.readString(configFile.toPath()), embeddedConfig());
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	// Copies the plug-in's own config.yml into the data folder when none is there.
	public void saveDefaultConfig()
	{
		try
		{
			if (!configFile.exists())
			{
				configFile.getParentFile().mkdirs();
				Files.writeString(configFile.toPath(), embeddedConfig());
			}
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	public void saveConfig()
	{
		try
		{
			getConfig().save(configFile);
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	private String embeddedConfig() throws IOException
	{
		try (InputStream in = getClass().getResourceAsStream("/config.yml"))
		{
			return new String(in.readAllBytes());
		}
	}
}
