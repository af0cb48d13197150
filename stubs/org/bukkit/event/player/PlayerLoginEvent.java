// Stand-in for the Bukkit server API: a login, allowed until a listener disallows it.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerLoginEvent
{
  /**
   * Bukkit's Result also has KICK_FULL, KICK_BANNED and KICK_WHITELIST, but this stub keeps only
   * two values.
   */
  public enum Result { ALLOWED, KICK_OTHER }

  private final Player player;
  private Result result = Result.ALLOWED;
  private String kickMessage = "";

  public PlayerLoginEvent(Player player)
  {
    this.player = player;
  }

  public Player getPlayer()
  {
    return this.player;
  }

  public Result getResult()
  {
    return this.result;
  }

  public String getKickMessage()
  {
    return this.kickMessage;
  }

  public void allow()
  {
    this.result = Result.ALLOWED;
  }

  public void disallow(Result result, String message)
  {
    this.result = result;
    this.kickMessage = message;
  }
}
