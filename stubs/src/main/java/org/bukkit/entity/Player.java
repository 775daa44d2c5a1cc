// Stand-in for Bukkit's org.bukkit.entity.Player: a player on the server.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
}
