/*
 * Hides the server's plugin list and help pages from players. A highest-priority command listener
 * cancels /?, /pl, /plugins and /help, plain or with the bukkit: prefix, unless the player has
 * nopd.bypass, and sends the configurable CustomBlockMsg instead. Each command group has its own
 * config switch (Block?, BlockPl, BlockPlugins, BlockHelp) that blocks when the key is absent.
 * onEnable writes the Language default and registers this class as its own listener. The
 * /NoPluginDisplay command shows the version or reloads the config, replying in German or English
 * according to Language.
 */
package me.Fentevik.NoPluginDisplay;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class NoPluginDisplay extends JavaPlugin implements Listener{
	
	public void onDisable() {
PluginDescriptionFile pdfFile = this.getDescription();
System.out.println("[NoPluginDisplay] Disabled NoPluginDisplay version " + pdfFile.getVersion());
System.out.println("[NoPluginDisplay] For updates etc. check dev.bukkit.org/bukkit-plugins/noplugindisplay");
	}
	public void onEnable() {
		// Config defaults are written before the listener is registered, so Language exists before
		// any /nopd reply reads it.
		this.loadConfig();
		new Updater(this, 57605, this.getFile(), Updater.UpdateType.DEFAULT, false);
		PluginDescriptionFile pdfFile = this.getDescription();
		System.out.println("[NoPluginDisplay] Enabled NoPluginDisplay version " + pdfFile.getVersion());
		System.out.println("[NoPluginDisplay] For updates etc. check dev.bukkit.org/bukkit-plugins/noplugindisplay");
		Bukkit.getPluginManager().registerEvents(this, this);
		
// An IOException from starting Metrics is swallowed, so the plugin still finishes enabling.
try{
    Metrics metrics = new Metrics(this);
    metrics.start();
} catch (IOException e) {
}	
		
	}
	
	
	
/**
 * HIGHEST runs after the LOWEST through HIGH listeners, so the setCancelled calls below, including
 * setCancelled(false) for bypass holders, override what those listeners decided.
 */
@EventHandler(priority = EventPriority.HIGHEST)
public void onCommandEvent(PlayerCommandPreprocessEvent event){


	Player player = event.getPlayer();
	// Only the first space-separated token counts, lowercased: "/PL extra" gives "/pl".
	String command = event.getMessage().toLowerCase().split(" ")[0];
	// replace strips every slash, not just the leading one, so "//pl" also becomes "pl"; the
	// second toLowerCase has no further effect.
	String cmd = command.replace("/", "").toLowerCase();

	
// Each block below repeats one rule: if the switch is on, bypass holders pass and everyone else
// gets the message and a cancelled event; if it is off, the event is uncancelled.
if (cmd.equals("?")) {
	// The second argument makes a missing key count as true, so blocking is on unless config.yml
	// sets it to false.
	if(getConfig().getBoolean("Block?", true) == true) {
		if (player.hasPermission("nopd.bypass"))
			event.setCancelled(false);
		else {
			// '&' colour codes in CustomBlockMsg become chat colours, e.g. "&cNo" shows "No" in
			// red.
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("CustomBlockMsg")));
			event.setCancelled(true);
		}
	} else
		event.setCancelled(false);
}

	
	
if (cmd.equals("pl")) {
	if(getConfig().getBoolean("BlockPl", true) == true) {
		if (player.hasPermission("nopd.bypass"))
			event.setCancelled(false);
		else {
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("CustomBlockMsg")));
			event.setCancelled(true);
		}
	} else
		event.setCancelled(false);
}	
if (cmd.equals("plugins")) {
	if(getConfig().getBoolean("BlockPlugins", true) == true) {
		if (player.hasPermission("nopd.bypass"))
			event.setCancelled(false);
		else {
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("CustomBlockMsg")));
			event.setCancelled(true);
		}
	} else
		event.setCancelled(false);
}	
if (cmd.equals("help")) {
	if(getConfig().getBoolean("BlockHelp", true) == true) {
		if (player.hasPermission("nopd.bypass"))
			event.setCancelled(false);
		else {
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("CustomBlockMsg")));
			event.setCancelled(true);
		}
	} else
		event.setCancelled(false);
}	
// The bukkit:-prefixed aliases reuse the same switches as their plain forms, so one config key
// covers both spellings.
if (cmd.equals("bukkit:help")) {
	if(getConfig().getBoolean("BlockHelp", true) == true) {
		if (player.hasPermission("nopd.bypass"))
			event.setCancelled(false);
		else {
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("CustomBlockMsg")));
			event.setCancelled(true);
		}
	} else
		event.setCancelled(false);
}	
if (cmd.equals("bukkit:plugins")) {
	if(getConfig().getBoolean("BlockPlugins", true) == true) {
		if (player.hasPermission("nopd.bypass"))
			event.setCancelled(false);
		else {
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("CustomBlockMsg")));
			event.setCancelled(true);
		}
	} else
		event.setCancelled(false);
}	
if (cmd.equals("bukkit:pl")) {
	if(getConfig().getBoolean("BlockPl", true) == true) {
		if (player.hasPermission("nopd.bypass"))
			event.setCancelled(false);
		else {
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("CustomBlockMsg")));
			event.setCancelled(true);
		}
	} else
		event.setCancelled(false);
}	

if (cmd.equals("bukkit:?")) {
	if(getConfig().getBoolean("Block?", true) == true) {
		if (player.hasPermission("nopd.bypass"))
			event.setCancelled(false);
		else {
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("CustomBlockMsg")));
			event.setCancelled(true);
		}
	} else
		event.setCancelled(false);
}			
}



/**
 * Handles /NoPluginDisplay by argument count: more than one argument gives a usage error, one
 * argument must be "reload", and none shows the version. Each reply branches on Language, with a
 * fixed English warning when it is neither "de" nor "en".
 */
public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
	
	// Console senders are rejected before the cast to Player below.
	if (!(sender instanceof Player)) {
    	sender.sendMessage(ChatColor.RED + "You have to be a player in order to do this.");
    	return true;
	}

PluginDescriptionFile pdfFile = this.getDescription(); 
Player player = (Player) sender;
	 
	    if(cmd.getName().equalsIgnoreCase("NoPluginDisplay")) {
	    	
            // Two or more arguments, e.g. "/nopd reload now", only produce the usage message and
            // reload nothing.
            if(args.length > 1) {
            	
               if(getConfig().getString("Language").equalsIgnoreCase("de")) {
            player.sendMessage(ChatColor.RED + "Zu viele Argumente! Benutze '/nopd <reload>'.");
            return true;
               }   
               else if(getConfig().getString("Language").equalsIgnoreCase("en")) {
            player.sendMessage(ChatColor.RED + "Too many arguments! Use '/nopd <reload>'."); 
            return true;
               }
               else if(!(getConfig().getString("Language").equalsIgnoreCase("de") || getConfig().getString("Language").equalsIgnoreCase("en"))) {
            	   player.sendMessage(ChatColor.RED + "You used a wrong language shortcode in the config.yml. Use either 'en' for english or 'de' for german.");
            	   return true;
               }
        	}
       

    if(args.length == 1) {

            if(args[0].equalsIgnoreCase("reload")) {
            	if (sender.hasPermission("nopd.reload")) {
            		// The confirmation is chosen from the Language value before reloadConfig runs,
            		// so a Language change takes effect in replies from the next command on.
            		if(getConfig().getString("Language").equalsIgnoreCase("de")) {
             sender.sendMessage(ChatColor.GREEN + "Reload erfolgreich!");
              reloadConfig();
               return true;
            }   
            else if(getConfig().getString("Language").equalsIgnoreCase("en")) {
             sender.sendMessage(ChatColor.GREEN + "Reload was successfull!");
              reloadConfig();
               return true;   
            }
            else if(!(getConfig().getString("Language").equalsIgnoreCase("de") || getConfig().getString("Language").equalsIgnoreCase("en"))) {
         	   player.sendMessage(ChatColor.RED + "You used a wrong language shortcode in the config.yml. Use either 'en' for english or 'de' for german.");
         	  // An unknown Language still reloads, so correcting the key in config.yml and
         	  // reloading works without a restart.
         	  reloadConfig();
         	  return true;
            }
        	}
        	else {
        	// Players without nopd.reload get a denial; the config is not reloaded.
        	if(getConfig().getString("Language").equalsIgnoreCase("de")) {
             player.sendMessage(ChatColor.RED + "Dafür hast du nicht die ausreichenden Berechtigungen.");
              return true;
               }   
               else if(getConfig().getString("Language").equalsIgnoreCase("en")) {
              	player.sendMessage(ChatColor.RED + "It seems that you don't have the permission to do that.");
               	return true;
               }
               else if(!(getConfig().getString("Language").equalsIgnoreCase("de") || getConfig().getString("Language").equalsIgnoreCase("en"))) {
            	   player.sendMessage(ChatColor.RED + "You used a wrong language shortcode in the config.yml. Use either 'en' for english or 'de' for german.");
            	   return true;
            	   }
        	}
            }

               else if(getConfig().getString("Language").equalsIgnoreCase("de")) {
             player.sendMessage(ChatColor.RED + "Falscher Befehl! Benutze '/nopd <reload>'.");
              return true;
               }   
               else if(getConfig().getString("Language").equalsIgnoreCase("en")) {
             player.sendMessage(ChatColor.RED + "Wrong command! Use '/nopd <reload>'."); 
              return true;
               }
               else if(!(getConfig().getString("Language").equalsIgnoreCase("de") || getConfig().getString("Language").equalsIgnoreCase("en"))) {
            	   player.sendMessage(ChatColor.RED + "You used a wrong language shortcode in the config.yml. Use either 'en' for english or 'de' for german.");
            	   return true;
               }
            
}
    
    // With no arguments, the version from the plugin description is shown.
    if(args.length == 0) {
            	
               if(getConfig().getString("Language").equalsIgnoreCase("de")) {
            	   
            player.sendMessage(ChatColor.DARK_GRAY + "NoPluginDisplay Version " + pdfFile.getVersion());
            player.sendMessage(ChatColor.DARK_GRAY + "Copyright (c) Kestrel Dane (2016). Alle Rechte vorbehalten."); 
            return true;
               }   
               else if(getConfig().getString("Language").equalsIgnoreCase("en")) {
            player.sendMessage(ChatColor.DARK_GRAY + "NoPluginDisplay version " + pdfFile.getVersion());
            player.sendMessage(ChatColor.DARK_GRAY + "Copyright (c) Kestrel Dane (2016). All rights reserved.");
            return true;
               }
               else if(!(getConfig().getString("Language").equalsIgnoreCase("de") || getConfig().getString("Language").equalsIgnoreCase("en"))) {
            	   player.sendMessage(ChatColor.RED + "You used a wrong language shortcode in the config.yml. Use either 'en' for english or 'de' for german.");
            	   return true;
               }
        	}    	
    
	}  
	// Reached only when the command name is not NoPluginDisplay; returning false lets Bukkit show
	// the command's usage text.
	return false;
	}

/**
 * Only Language gets a default here; the Block switches rely on the defaults passed to getBoolean,
 * and CustomBlockMsg has none.
 */
private void loadConfig()
{
String path1 = "Language";
this.getConfig().addDefault(path1, "en");
// copyDefaults adds Language: en to the saved file when the key is missing and keeps any value
// already set.
this.getConfig().options().copyDefaults(true);
this.saveConfig();
}
}
