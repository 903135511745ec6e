/*
 * Handles the /sg command, which teleports a player to a random spot in their current world whose
 * highest block is solid, with a per-player cooldown kept in the plugin config. onCommand first
 * calls initConfig to make sure the player has a config section, then saves and reloads the
 * config. The begin subcommand reads the coordinates held in the static RandCoords state and
 * rerolls them until a solid block is found or the retry limit is reached. It then teleports the
 * player and builds a new RandCoords, so the next call starts from fresh coordinates.
 */
package mc.ecocraft.co;

import java.util.Date;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class SkyGrid extends JavaPlugin
{
    public static final Logger log = Logger.getLogger("Minecraft");
    public static World skyWorld = null;
    /**
     * Building this instance fills the static coordinates, so RandCoords.coords() already holds a
     * value before the first /sg begin.
     */
    public RandCoords randSpawn = new RandCoords();
    
    public void onEnable ()
    {
    	//check for the config
    	this.saveDefaultConfig();
    	
        // Adds any keys from the bundled default config that are missing from the file on disk,
        // and saveConfig then writes them out.
        this.getConfig().options().copyDefaults(true);
        
        saveConfig();
        
        
        
    }
    
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
    {
        // Console and other non-player senders get false, because every reply below is sent as a
        // player message.
        if (!(sender instanceof Player)) {
            return false;
        }
        Player player = (Player) sender;
        boolean isAdmin = false;
        // Operators skip the skygrid.begin permission check further down.
        if (player.isOp()) {
            isAdmin = true;
        }
        
        if (player instanceof Player) {
	
			String command = cmd.getName();
			
			if (command.equalsIgnoreCase("sg"))
			{
				Location loc;
				Block blockTo;
				Material blockType;
				
                
				// Runs on every /sg call, so the player's entries exist before any subcommand
				// reads them. Reloading right after saving keeps the in-memory config in line with
				// the file.
				this.initConfig(player);
				saveConfig();
				reloadConfig();
				
				
				if (args.length == 0)
				{
					player.sendMessage(ChatColor.AQUA + "SkyGridTP: Created By " + ChatColor.GOLD + "ExampleAuthor." + ChatColor.AQUA + " Type /sg help for a list of commands!");
				}
				//for all commands with 1 or more argument
				else if (args.length >= 1)
				{
					//begin command
					if (args[0].equalsIgnoreCase("begin") || args[0].equalsIgnoreCase("start"))
					{
					    
					    if(isAdmin || player.hasPermission("skygrid.begin")) {
					    
        				    //first, check for or start the cooldown for the command
        				    
        				    //get the cooldown value (in seconds) from the config
        					int cooldownSeconds = this.getConfig().getInt("config.Cooldown");   
        				    
        				    FileConfiguration config = this.getConfig();
        				    String playerName = player.getName();
        				    long now = new Date().getTime();
        				    // A missing key reads as 0, so a player's first begin always passes
        				    // the cooldown check.
        				    long nextBeginCommand = config.getLong("config." + playerName + ".nextBeginCommand");
        				    				    
        				    // Times are epoch milliseconds. For example, with a cooldown of 60 and
        				    // a previous use at time T, the stored value is T + 60000, and calls
        				    // before then are refused.
        				    if(nextBeginCommand > now) 
        				    {
        				        player.sendMessage(ChatColor.DARK_RED + "Please wait your full " + cooldownSeconds + " seconds to used this command again!");
        				        return false; 
        				    }
        				    
        				    //calculate the new nextBeginCommand time in milliseconds
        				    long nextBegin = now + (cooldownSeconds * 1000);
        				    
        				    //save upon the cooldown for the command
        				    this.getConfig().set("config." + player.getName() + ".nextBeginCommand", nextBegin);
        				    
                            String worldName = player.getLocation().getWorld().getName();
                            
                            // The target world is the one the player is standing in, looked up
                            // again by its name.
                            skyWorld = this.getServer().getWorld(worldName);
        
                            int[] randomCoords = RandCoords.coords();
                            int x;
                            int z;
                            int y;
                            x = randomCoords[0];
                            z = randomCoords[1];
                            // Each x and z is -516 plus a multiple of 4 up to 632, so it falls
                            // between -516 and 116.
                            y = skyWorld.getHighestBlockYAt(x, z);

                            loc = new Location(skyWorld, x, y, z);
        					blockTo = skyWorld.getHighestBlockAt(x, z);
        					blockType = loc.getWorld().getBlockAt(loc).getType();
        					
        					loc.setY(loc.getWorld().getHighestBlockYAt(loc));
        
                            if(player.getWorld().equals(skyWorld)) {
                                // Adding 0.5 to x and z puts the player in the centre of the block
                                // instead of on its corner.
                                Location blockLocation = blockTo.getLocation().add(0.5, 0.0, 0.5);
                                int retries = 0;
                                // Each pass draws new coordinates and checks the block at the
                                // highest Y again. Whatever location was last computed is where
                                // the player is sent.
                                while(!blockType.isSolid()) {
                                    randSpawn = new RandCoords();
                                    randomCoords = RandCoords.coords();
                                    x = randomCoords[0];
                                    z = randomCoords[1];
                                    loc = new Location(skyWorld, x, skyWorld.getHighestBlockYAt(x, z), z);
                                    blockTo = skyWorld.getHighestBlockAt(x, z);
                                    blockType = loc.getWorld().getBlockAt(loc).getType();
                                    blockLocation = blockTo.getLocation().add(0.5, 0.0, 0.5);

                                    // The counter is incremented before the test, so the
                                    // thousandth reroll ends the command with a message and no
                                    // teleport.
                                    if(++retries < 1000) {                          
                                        // Loads and refreshes the chunk of the newly chosen spot.
                                        loc.getChunk().load();
            		     				Chunk c = loc.getChunk();
            		     				skyWorld.loadChunk(c);
            		    				skyWorld.refreshChunk(c.getX(), c.getZ());

                                    } else {
                                        player.sendMessage(ChatColor.GOLD + "Couldn't find a safe place to teleport you! Try again!");
                                        return false;
                                    }
                                    
                                }
                                player.teleport(blockLocation);
                                player.sendMessage(ChatColor.DARK_AQUA + "Teleported to: ");
                                player.sendMessage(ChatColor.DARK_AQUA + "X: " + ChatColor.AQUA + x);
                                player.sendMessage(ChatColor.DARK_AQUA + "Y: " + ChatColor.AQUA + loc.getY());
                                player.sendMessage(ChatColor.DARK_AQUA + "Z: " + ChatColor.AQUA + z);
                                player.sendMessage(ChatColor.DARK_AQUA + "World: " + ChatColor.AQUA + player.getWorld().getName());
                                player.sendMessage(ChatColor.AQUA + "You may use this command again in " + ChatColor.GOLD + cooldownSeconds + ChatColor.AQUA + " seconds!");
                            }
                            // Rerolls the shared coordinates after every begin that reaches this
                            // point, whether or not a teleport happened, so consecutive calls do
                            // not land on the same spot.
                            randSpawn = new RandCoords();
        					return true;
					    } else {
                            player.sendMessage(ChatColor.RED + "You do not have permission for this command!");
                        }
                        return false;
					}
					else if (args[0].equalsIgnoreCase("help"))
					{
						player.sendMessage(ChatColor.AQUA + "---------------" + ChatColor.GOLD + "SkyGrid" + ChatColor.AQUA + "---------------");
						player.sendMessage(ChatColor.AQUA + "/sg" + ChatColor.GOLD + " - Default SkyGrid Command!");
						player.sendMessage(ChatColor.AQUA + "/sg begin" + ChatColor.GOLD + " - Begin Your SkyGrid Journey!");
						player.sendMessage(ChatColor.AQUA + "/sg help" + ChatColor.GOLD + " - Default SkyGrid Help Command!");
						return true;
					}
					else
					{
						player.sendMessage(ChatColor.AQUA + "No such command!");
						return false;
					}
				}
			}
        }
        return false;
    }
    /**
     * When nothing is stored at "config.<name>", this writes 0 for the player's x, y, z and
     * nextBeginCommand, registering them both as defaults and as values. It then saves the file.
     */
    public void initConfig (Player p) {
        String player = "config." + p.getName();
    
        if (this.getConfig().getString(player) == null) {
    
          this.getConfig().addDefault(player + ".x", 0);
          this.getConfig().addDefault(player + ".y", 0);
          this.getConfig().addDefault(player + ".z", 0);
          this.getConfig().addDefault(player + ".nextBeginCommand", 0);
           
    
          this.getConfig().set(player + ".x", 0);
          this.getConfig().set(player + ".y", 0);
          this.getConfig().set(player + ".z", 0);
          
          this.getConfig().set(player + ".nextBeginCommand", 0);
          saveConfig();
        }
      }
}
