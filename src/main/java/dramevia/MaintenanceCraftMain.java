/*
 * Bukkit plugin that keeps a maintenance on/off flag, switched by the /maintenance command and
 * enforced at login. onEnable registers the class as its own listener so that onLogin receives
 * login events. onCommand writes the onMaintenance field and onLogin reads it. The flag lives only
 * in that field, so it starts false each time the class is created.
 */
package dramevia;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class MaintenanceCraftMain
extends JavaPlugin
implements Listener
{
  /**
   * The § sequences are Minecraft colour and format codes; this string is placed before the chat
   * replies, the kick reason and the broadcast.
   */
  public String prefix = "§7[§e§lMaintenanceCraft§7] ";
  /**
   * This state is shared by onCommand, which sets it, and onLogin, which reads it.
   */
  public boolean onMaintenance = false;
  
  /**
   * Loads the YAML file at filePath again on every call, with no caching, and returns the string
   * stored at the dotted key path.
   */
  public String getLanguage(String filePath, String path)
  {
    File file = new File(filePath);
    YamlConfiguration yamlFile = YamlConfiguration.loadConfiguration(file);
    
    return yamlFile.getString(path);
  }
  
  public void onEnable()
  {
    // Without this registration onLogin would never run, and the flag would change without
    // blocking anyone.
    getServer().getPluginManager().registerEvents(this, this);
  }
  
  /**
   * Acts only on the command named maintenance, and only for zero or one argument; two or more
   * arguments, or an unknown word, get no reply. Matching ignores case, so "/maintenance ON" takes
   * the on branch.
   */
  public boolean onCommand(CommandSender p, Command cmd, String label, String[] args)
  {
    if (cmd.getName().equalsIgnoreCase("maintenance")) {
      // A bare /maintenance shows the same help page as "help" and needs the same permission.
      if (args.length == 0)
      {
        if (!p.hasPermission("maintenance.help"))
        {
          p.sendMessage(this.prefix + "§cNo Permission!");
        }
        else
        {
          p.sendMessage("");
          p.sendMessage("");
          p.sendMessage("§6■ ■ ■ ■ " + this.prefix + "§6■ ■ ■ ■");
          p.sendMessage("§6■ §c§lMaintenance-Commands:");
          p.sendMessage("§6■ §c/maintenance help - Shows this page!");
          p.sendMessage("§6■ §c/maintenance <on/off> - Changes the Maintenance-Mode!");
          p.sendMessage("§6■ §c/maintenance permissions - Shows all permissions!");
          p.sendMessage("§6■ ■ ■ ■ " + this.prefix + "§6■ ■ ■ ■");
        }
      }
      if (args.length == 1) {
        if (args[0].equalsIgnoreCase("help"))
        {
          if (!p.hasPermission("maintenance.help"))
          {
            p.sendMessage(this.prefix + "§cNo Permission!");
          }
          else
          {
            p.sendMessage("");
            p.sendMessage("");
            p.sendMessage("§6■ ■ ■ ■ " + this.prefix + "§6■ ■ ■ ■");
            p.sendMessage("§6■ §c§lMaintenance-Commands:");
            p.sendMessage("§6■ §c/maintenance help - Shows this page!");
            p.sendMessage("§6■ §c/maintenance <on/off> - Changes the Maintenance-Mode!");
            p.sendMessage("§6■ §c/maintenance permissions - Shows all permissions!");
            p.sendMessage("§6■ ■ ■ ■ " + this.prefix + "§6■ ■ ■ ■");
          }
        }
        else if (args[0].equalsIgnoreCase("on"))
        {
          if (!p.hasPermission("maintenance.switchmaintenance"))
          {
            p.sendMessage(this.prefix + "§cNo Permission!");
          }
          else if (this.onMaintenance)
          {
            p.sendMessage("");
            p.sendMessage("");
            p.sendMessage("§6■ ■ ■ ■ " + this.prefix + "§6■ ■ ■ ■");
            p.sendMessage("§6■ §cError: Maintenance mode is already on!");
            p.sendMessage("§6■ ■ ■ ■ " + this.prefix + "§6■ ■ ■ ■");
          }
          else
          {
            // The change affects later logins only; players who are already online are not
            // removed.
            this.onMaintenance = true;
            p.sendMessage("");
            p.sendMessage("");
            p.sendMessage("§6■ ■ ■ ■ " + this.prefix + "§6■ ■ ■ ■");
            p.sendMessage("§6■ §aYou activated the §4§lMaintenance Mode§a!");
            p.sendMessage("§6■ ■ ■ ■ " + this.prefix + "§6■ ■ ■ ■");
          }
        }
        else if (args[0].equalsIgnoreCase("off"))
        {
          if (!p.hasPermission("maintenance.switchmaintenance"))
          {
            p.sendMessage(this.prefix + "§cNo Permission!");
          }
          else if (!this.onMaintenance)
          {
            p.sendMessage("");
            p.sendMessage("");
            p.sendMessage("§6■ ■ ■ ■ " + this.prefix + "§6■ ■ ■ ■");
            p.sendMessage("§6■ §cError: Maintenance mode is already off!");
            p.sendMessage("§6■ ■ ■ ■ " + this.prefix + "§6■ ■ ■ ■");
          }
          else
          {
            this.onMaintenance = false;
            p.sendMessage("");
            p.sendMessage("");
            p.sendMessage("§6■ ■ ■ ■ " + this.prefix + "§6■ ■ ■ ■");
            p.sendMessage("§6■ §aYou deactivated the §4§lMaintenance mode§a!");
            p.sendMessage("§6■ ■ ■ ■ " + this.prefix + "§6■ ■ ■ ■");
          }
        }
        else if (args[0].equalsIgnoreCase("permissions"))
        {
          if (!p.hasPermission("maintenance.seeperms"))
          {
            p.sendMessage(this.prefix + "§cNo Permission!");
          }
          else
          {
            p.sendMessage("");
            p.sendMessage("");
            p.sendMessage("§6■ ■ ■ ■ " + this.prefix + "§6■ ■ ■ ■");
            p.sendMessage("§6■ §2§lAll Permissions:");
            p.sendMessage("§6■ §a- §e§lmaintenance.help §a- /maintenance (help)");
            p.sendMessage("§6■ §a- §e§lmaintenance.switchmaintenance §a- /maintenance <on/off>");
            p.sendMessage("§6■ §a- §e§lmaintenance.seeperms §a- /maintenance permissions");
            p.sendMessage("§6■ §a- §e§lmaintenance.joinwhilemaintenance §a- Join on Maintenance-Mode");
            p.sendMessage("§6■ ■ ■ ■ " + this.prefix + "§6■ ■ ■ ■");
          }
        }
      }
    }
    // Returns true on every path, so Bukkit never prints the command's usage text, even for input
    // that was ignored.
    return true;
  }
  
  @EventHandler
  public void onLogin(PlayerLoginEvent e)
  {
    Player p = e.getPlayer();
    // When maintenance is off, the event's result is left untouched, so the server and other
    // listeners decide.
    if (this.onMaintenance)
    {
      if (p.hasPermission("maintenance.joinwhilemaintenance"))
      {
        // Sets the result to allowed, replacing any result set earlier in the event's handling.
        e.allow();
      }
      else
      {
        // The player sees this text as the reason for being disconnected.
        e.disallow(PlayerLoginEvent.Result.KICK_OTHER, 
          this.prefix + "§cThe server is in Maintenance Mode! We'll back soon :)");
        // Every refused attempt is announced to all online players, so repeated tries produce
        // repeated broadcasts.
        Bukkit.broadcastMessage(this.prefix + "§6" + p.getName() + "§c tried to join while Maintenance mode!");
      }
    }
  }
}
