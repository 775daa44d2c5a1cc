/*
 * Hides the server's plugin list from players: a command listener cancels "?", "pl" and "plugins"
 * for anyone lacking nopd.bypass and sends them a configurable message, while two plugin commands
 * show version info or reload the configuration. The config is the shared state, and onEnable
 * fills in the Language default before anything reads it. Every reply is in German when Language
 * is "de" and in English otherwise.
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

public class NoPluginDisplay extends JavaPlugin implements Listener {
	
	public void onDisable() {
		
		PluginDescriptionFile pdfFile = this.getDescription();
		System.out.println("[NoPluginDisplay] Disabled NoPluginDisplay version " + pdfFile.getVersion());
		System.out.println("[NoPluginDisplay] For updates etc. check dev.bukkit.org/bukkit-plugins/noplugindisplay");
		
	}
	
	public void onEnable() {
		
		// Runs first so that Language is in the config before any handler compares it.
		loadConfig();
		PluginDescriptionFile pdfFile = this.getDescription();
		System.out.println("[NoPluginDisplay] Enabled NoPluginDisplay version " + pdfFile.getVersion());
		System.out.println("[NoPluginDisplay] For updates etc. check dev.bukkit.org/bukkit-plugins/noplugindisplay");
		// The plugin is its own listener, so this call is what makes onCommandEvent receive
		// events.
		Bukkit.getPluginManager().registerEvents(this, this);
		
		try {
		    Metrics metrics = new Metrics(this);
		    metrics.start();
		} catch (IOException e) {
		}
		
	}
	/**
	 * HIGHEST runs after lower priorities, so a bypassing player's setCancelled(false) overrides a
	 * cancel set by an earlier listener.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onCommandEvent(PlayerCommandPreprocessEvent event) {
	    final Player player = event.getPlayer();
	    // Only the first word counts, lowercased, with every slash and the "bukkit:" prefix removed,
	    // so "/PL extra" yields "pl" and "/bukkit:Plugins" yields "plugins".
	    String cmd = event.getMessage().toLowerCase().split(" ")[0].replace("/","").replace("bukkit:","").toLowerCase();
	    // The three checks differ only in the name matched; a match by a player without
	    // nopd.bypass cancels the command so it never runs.
	    if(cmd.equals("?")) {
	    	if(player.hasPermission("nopd.bypass")) {
	    		event.setCancelled(false);
	    	}
	    	else {
	        // '&' colour codes in CustomBlockMsg are converted, so "&cDenied" is shown as red
	        // "Denied".
	        player.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("CustomBlockMsg")));
	    	event.setCancelled(true);
		    	
		    }
	}
		if(cmd.equals("pl")) {
			if(player.hasPermission("nopd.bypass")) {
	    		event.setCancelled(false);
	    	}
	    	else {
	        player.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("CustomBlockMsg")));
	        event.setCancelled(true);
		    	
		    }
		}
		if(cmd.equals("plugins")) {
			if(player.hasPermission("nopd.bypass")) {
	    		event.setCancelled(false);
			}
	    	else {
	        player.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("CustomBlockMsg")));
	        event.setCancelled(true);
		    	
		    }
		}
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
		
		// Console and other non-player senders are turned away before the command name is checked,
		// so they cannot run either command, including the reload.
		if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "You have to be a player in order to do this");
            return true;
        }
		
		PluginDescriptionFile pdfFile = this.getDescription();
		Player p = (Player) sender;
		if(cmd.getName().equalsIgnoreCase("NoPluginDisplay")) {
			// Any argument count above zero gets the error reply; only the bare command shows the
			// version.
			if(args.length > 1) {
	    		if(this.getConfig().getString("Language").equalsIgnoreCase("de")) {
	    			p.sendMessage(ChatColor.DARK_RED + "Es trat ein Fehler auf. Benutze /noplugindisplay oder /nopd");
	    		}
	    		else {
	    			p.sendMessage(ChatColor.DARK_RED + "Error while performing this command! Use /noplugindisplay or /nopd");
	    		}
	    		return true;
	    	}
	    	if(args.length == 1) {
	    		if(this.getConfig().getString("Language").equalsIgnoreCase("de")) {
	    			p.sendMessage(ChatColor.DARK_RED + "Es trat ein Fehler auf. Benutze /noplugindisplay oder /nopd");
	    		}
	    		else {
	    			p.sendMessage(ChatColor.DARK_RED + "Error while performing this command! Use /noplugindisplay or /nopd");
	    		}
	    		return true;
		}
	    	if(args.length == 0) {
	    		if(this.getConfig().getString("Language").equalsIgnoreCase("de")) {
	    			p.sendMessage(ChatColor.DARK_GRAY + "NoPluginDisplay Version "+ pdfFile.getVersion());
	    			p.sendMessage(ChatColor.DARK_GRAY + "Copyright (c) Alex Sample (2015). Alle Rechte vorbehalten.");
	    		}
	    		else {
	    			p.sendMessage(ChatColor.DARK_GRAY + "NoPluginDisplay version "+ pdfFile.getVersion());
	    			p.sendMessage(ChatColor.DARK_GRAY + "Copyright (c) Alex Sample (2015). All rights reserved.");
	    		}
	    		return true;
	    	}
		}
		if(cmd.getName().equalsIgnoreCase("nopdreload")) {
		if(args.length > 1) {
    		if(this.getConfig().getString("Language").equalsIgnoreCase("de")) {
    			p.sendMessage(ChatColor.DARK_RED + "Es trat ein Fehler auf.");
    		}
    		else {
    			p.sendMessage(ChatColor.DARK_RED + "Error while performing this command!");
    		}
    		return true;
    	}
    	if(args.length == 1) {
    		if(this.getConfig().getString("Language").equalsIgnoreCase("de")) {
    			p.sendMessage(ChatColor.DARK_RED + "Es trat ein Fehler auf.");
    		}
    		else {
    			p.sendMessage(ChatColor.DARK_RED + "Error while performing this command!");
    		}
    		return true;
		}
    	if(args.length == 0) {
    		// Without nopd.reload nothing is sent, yet true is still returned, so Bukkit shows no
    		// usage text.
    		if(sender.hasPermission("nopd.reload") == true) {
    			if(this.getConfig().getString("Language").equalsIgnoreCase("de")) {
    				// The reply's language is read before reloadConfig, so a changed Language
    				// value only shows on the next reply.
    				sender.sendMessage(ChatColor.GREEN + "Reload erfolgreich!");
    				this.reloadConfig();
    			}
    			else {
    				sender.sendMessage(ChatColor.GREEN + "Reload was successfully!");
    				this.reloadConfig();
    			}
    		}
    		return true;
		}
    	return true;
		}
		else {
			// Reached only for command names other than the two handled above; false makes Bukkit
			// print the command's usage.
			return false;
	}
}
	
	private void loadConfig() {
		
		String path = "Language";
		// addDefault with copyDefaults(true) adds Language: en only when the key is absent,
		// leaving an existing value untouched, and saveConfig then writes the result to disk.
		getConfig().addDefault(path, "en");
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
}
