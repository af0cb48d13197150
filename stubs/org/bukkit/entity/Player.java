// Stand-in for the Bukkit server API: a player with fixed permissions; messages print as
// "[NAME] message".
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.Set;

import org.bukkit.command.CommandSender;

public class Player
implements CommandSender
{
  private final String name;
  private final Set<String> permissions;
  private final PrintStream out;

  public Player(String name, Set<String> permissions, PrintStream out)
  {
    this.name = name;
    this.permissions = permissions;
    this.out = out;
  }

  public String getName()
  {
    return this.name;
  }

  /**
   * Only listed names count; Bukkit also grants by op and defaults.
   */
  public boolean hasPermission(String name)
  {
    return this.permissions.contains(name);
  }

  public void sendMessage(String message)
  {
    this.out.println("[" + this.name + "] " + message);
  }
}
