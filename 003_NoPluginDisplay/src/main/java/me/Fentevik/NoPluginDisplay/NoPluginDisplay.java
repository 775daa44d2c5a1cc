/*
 * A Bukkit plugin that answers the /? and /pl commands with a configurable block message instead
 * of their usual output, and adds an info command and a config-reload command. On enable it stores
 * a default language setting in the config, logs its version and starts metrics. On disable it
 * logs its version again. Commands from non-player senders are refused before any command name is
 * checked. Info and reload messages are written in German when "Config.text.language" equals "de",
 * ignoring case, and in English otherwise.
 */
package me.Fentevik.NoPluginDisplay;

import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class NoPluginDisplay extends JavaPlugin {

	/**
	 * The version comes from the plugin description and is written to standard output, not to the
	 * plugin logger.
	 */
	public void onDisable() {
		final PluginDescriptionFile descFile = this.getDescription();
		System.out.println( "[NoPluginDisplay] Disabled NoPluginDisplay version " + descFile.getVersion() );
		System.out.println( "[NoPluginDisplay] For updates etc. check plugins.example/noplugindisplay" );

	}

	public void onEnable() {
		
		// loadConfig runs first, so the language default is in the saved config before any command
		// reads it.
		loadConfig();
		final PluginDescriptionFile descFile = this.getDescription();
		System.out.println( "[NoPluginDisplay] Enabled NoPluginDisplay version " + descFile.getVersion() );
		System.out.println( "[NoPluginDisplay] For updates etc. check plugins.example/noplugindisplay" );
		
		// An IOException from setting up metrics is caught and dropped, so enabling carries on
		// without metrics.
		try {
	        Metrics metrics = new Metrics(this);
	        metrics.start();
	        
	    } catch (IOException e) {}
		

	}

	/**
	 * Each of the four recognised command names returns true, so the server prints no usage text
	 * for them.
	 */
	public boolean onCommand(final CommandSender sender, final Command cmd, final String cmdLabel,
		final String[] args) {
		
		// Console and other non-player senders get a red refusal and true, so none of the command
		// branches below run for them.
		if ( !(sender instanceof Player) ) {
			sender.sendMessage( ChatColor.RED
				+ "In this version of NoPluginDisplay the console is not supported!" );
			return true;
			
		}
		final PluginDescriptionFile descFile = this.getDescription();
		final Player p = (Player) sender;
		
		/* Commands: /? and /pl are blocked */
		if ( (cmd.getName().equalsIgnoreCase( "?" ) ) ) {
		    // The three branches cover more than one, zero and exactly one argument, so every /?
		    // call sends CustomBlockMsg with '&' colour codes turned into chat colours.
		    if ( (args.length > 1 )) {
		     p.sendMessage( ChatColor.translateAlternateColorCodes('&', getConfig().getString("CustomBlockMsg")));
		   return true;
		    } else if ( ( args.length == 0) ) {

		        p.sendMessage( ChatColor.translateAlternateColorCodes('&', getConfig().getString("CustomBlockMsg")));
		        return true;
		      } else if ( ( args.length == 1 ) ) {
		        p.sendMessage( ChatColor.translateAlternateColorCodes('&', getConfig().getString("CustomBlockMsg")));
		        return true;
		      }
		
		  }
		// This is the same handling as /?. Whatever the argument count, the player receives the
		// translated CustomBlockMsg and the command counts as handled.
		if ( (cmd.getName().equalsIgnoreCase( "pl" ) ) ) {
		    if ( (args.length > 1 )) {
		     p.sendMessage( ChatColor.translateAlternateColorCodes('&', getConfig().getString("CustomBlockMsg")));
		   return true;
		    } else if ( ( args.length == 0) ) {

		        p.sendMessage( ChatColor.translateAlternateColorCodes('&', getConfig().getString("CustomBlockMsg")));
		        return true;
		      } else if ( ( args.length == 1 ) ) {
		        p.sendMessage( ChatColor.translateAlternateColorCodes('&', getConfig().getString("CustomBlockMsg")));
		        return true;
		      }
		
		  }
		
		  /* Command: noplugindisplay */
		  if ((cmd.getName().equalsIgnoreCase("NoPluginDisplay"))) {
		    // One or more arguments give an error line. Only a bare /noplugindisplay shows the
		    // version and info text.
		    if (args.length > 1) {
				if (getConfig().getString("Config.text.language").equalsIgnoreCase("de")) {
				     p.sendMessage( ChatColor.DARK_RED
				    		 + "Es trat ein Fehler auf. Benutze /noplugindisplay oder /nopd" );
				    } else {
				    p.sendMessage( ChatColor.DARK_RED
					 + "Error while performing this command! Use /noplugindisplay or /nopd" );
				    }
				 return true;
		    } else if( ( args.length == 1 )) {
				if (getConfig().getString("Config.text.language").equalsIgnoreCase("de")) {
				     p.sendMessage( ChatColor.DARK_RED
				    		 + "Es trat ein Fehler auf. Benutze /noplugindisplay oder /nopd" );
				    } else {
				    p.sendMessage( ChatColor.DARK_RED
					 + "Error while performing this command! Use /noplugindisplay or /nopd" );
				    }
				 return true;
		    } else if(( args.length == 0 ) ) {
		    	// Because the comparison ignores case, "DE" also selects German. Any other value,
		    	// such as the default "en", selects English.
		    	if (getConfig().getString("Config.text.language").equalsIgnoreCase("de")) {
		    		p.sendMessage( ChatColor.DARK_GRAY
		    				+ "NoPluginDisplay Version " + descFile.getVersion());
		    		p.sendMessage( ChatColor.DARK_GRAY
		    				+ "Du benutzt die Bukkit Version von NoPD. Wenn du eine Version für Spigot suchst, gehe auf:");
		    		p.sendMessage( ChatColor.DARK_GRAY
		    				+ "http://www.plugins.example/resources/noplugindisplay/");
		    		p.sendMessage( ChatColor.DARK_GRAY
		    				+ "Copyright (c) Kestrel (2014). Alle Rechte vorbehalten.");
		    		return true;
		    	} else {
		    		p.sendMessage( ChatColor.DARK_GRAY
		    				+ "NoPluginDisplay version " + descFile.getVersion());
		    		p.sendMessage( ChatColor.DARK_GRAY
		    				+ "You are using the Bukkit version of NoPD. If you're looking for a Spigot version go to:");		    		
		    		p.sendMessage( ChatColor.DARK_GRAY
		    				+ "http://www.plugins.example/resources/noplugindisplay/");
		    		p.sendMessage( ChatColor.DARK_GRAY
		    				+ "Copyright (c) Kestrel (2014). All rights reserved.");

		    		return true;
		    	}

		    		
			}
		  }
		 if((cmd.getName().equalsIgnoreCase("nopdreload"))) {
		   // Arguments are rejected here too, with the error text in the configured language.
		   if((args.length > 1 )) {
			 if (getConfig().getString("Config.text.language").equalsIgnoreCase("de")) {
				 p.sendMessage( ChatColor.DARK_RED
						 + "Es trat ein Fehler auf." );
			 } else {
			    p.sendMessage( ChatColor.DARK_RED
				 + "Error while performing this command!" );
		       }
		     return true;
		   } else if((args.length == 1 )) {
					 if (getConfig().getString("Config.text.language").equalsIgnoreCase("de")) {
						 p.sendMessage( ChatColor.DARK_RED
								 + "Es trat ein Fehler auf." );
					 } else {
					    p.sendMessage( ChatColor.DARK_RED
						 + "Error while performing this command!" );
				       }
				 return true;
				    } else if(( args.length == 0 ) ) {
				    	 // A player without noplugindisplay.reload gets no message, and the
				    	 // command still returns true.
				    	 if (sender.hasPermission("noplugindisplay.reload")) {
				  			  if (getConfig().getString("Config.text.language").equalsIgnoreCase("de")) {
				  				  // The success message is sent before reloadConfig runs, so its
				  				  // language follows the config as it was before the reload.
				  				  sender.sendMessage( ChatColor.GREEN
				 						+ "Reload erfolgreich!" );
				  				  reloadConfig();
				  			   } else {
				  			      sender.sendMessage( ChatColor.GREEN
				  				     + "Succesfull Reload!" );
				  			      reloadConfig();
				  		          }

				    	 }
				          return true;
				    }
		   return true;
		 }
		    // Returning false tells Bukkit that a command outside the four checked names was not
		    // handled.
		    return false;
		  }
	
	
	/**
	 * Adding "en" as a default and enabling copyDefaults puts the entry into the live config only
	 * where it is missing. saveConfig then writes the merged config to disk and keeps values that
	 * are already set.
	 */
	private void loadConfig() {
	    String path = "Config.text.language";
	    	getConfig().addDefault(path, "en");
	      
	    getConfig().options().copyDefaults(true);
	    saveConfig();
	  }
}
