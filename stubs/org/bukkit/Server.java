// Stand-in for the Bukkit server API and the host that loads a plug-in, not a Minecraft server:
// it loads the plug-in that plugin.yml names, then reads the input lines that README.md lists.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server
{
  private final PluginManager pluginManager = new PluginManager();
  private final Map<String, Player> online = new LinkedHashMap<>();
  private final PrintStream out;
  private final CommandSender console = new CommandSender()
  {
    public void sendMessage(String message)
    {
      out.println("[console] " + message);
    }

    public boolean hasPermission(String name)
    {
      return true;
    }
  };

  public Server(PrintStream out)
  {
    this.out = out;
    Bukkit.server = this;
  }

  public static void main(String[] args) throws Exception
  {
    new Server(System.out).run(new BufferedReader(new InputStreamReader(System.in)));
  }

  public PluginManager getPluginManager()
  {
    return this.pluginManager;
  }

  public void broadcastMessage(String message)
  {
    // Only online players receive the message here. Bukkit's broadcastMessage also shows it on the
    // console.
    for (Player player : this.online.values()) {
      player.sendMessage(message);
    }
  }

  public void run(BufferedReader in) throws Exception
  {
    Map<String, Object> descriptor = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
    JavaPlugin plugin = (JavaPlugin) Class.forName((String) descriptor.get("main")).getDeclaredConstructor().newInstance();
    plugin.onEnable();
    Map<?, ?> commands = (Map<?, ?>) descriptor.get("commands");
    for (String line = in.readLine(); line != null; line = in.readLine()) {
      String[] words = line.trim().split("\\s+");
      String[] rest = Arrays.copyOfRange(words, Math.min(2, words.length), words.length);
      CommandSender sender = words[0].equals("console") ? this.console : this.online.get(words[0]);
      if (words[0].equals("join") && words.length > 1) {
        PlayerLoginEvent event = new PlayerLoginEvent(new Player(words[1], new HashSet<>(Arrays.asList(rest)), this.out));
        this.pluginManager.callEvent(event);
        if (event.getResult() == PlayerLoginEvent.Result.ALLOWED) {
          this.online.put(words[1], event.getPlayer());
          this.out.println(words[1] + " joined");
        } else {
          this.out.println(words[1] + " was refused: " + event.getKickMessage());
        }
      } else if (words[0].isEmpty()) {
        continue;
      } else if (sender == null) {
        this.out.println(words[0] + " is not online");
      } else if (words.length > 1 && words[1].startsWith("/") && commands.containsKey(words[1].substring(1))) {
        String label = words[1].substring(1);
        // The boolean returned here is ignored. Real Bukkit sends the usage text from plugin.yml
        // when onCommand returns false.
        plugin.onCommand(sender, new Command(label), label, rest);
      } else {
        sender.sendMessage("Unknown command");
      }
    }
  }
}
