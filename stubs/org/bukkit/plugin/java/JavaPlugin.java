// Stand-in for the Bukkit server API: the base class of a plug-in that the stand-in Server loads.
package org.bukkit.plugin.java;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public abstract class JavaPlugin
{
  public Server getServer()
  {
    return Bukkit.getServer();
  }

  public void onEnable() {}

  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
  {
    return false;
  }
}
