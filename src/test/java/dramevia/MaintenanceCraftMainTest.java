/*
 * Runs the MaintenanceCraftMain plug-in through the scripted Server and checks the printed output,
 * where player messages start with "[NAME] ". Each script line is either "join NAME PERMISSION..."
 * or "NAME /command args". The tests cover help, switching maintenance on and off, listing
 * permissions and login checks, and each one checks that a player without the needed permission
 * gets the refusal line. The last test calls getLanguage directly on a temporary YAML file.
 */
package dramevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.Test;

public class MaintenanceCraftMainTest
{
  private static final String PREFIX = "§7[§e§lMaintenanceCraft§7] ";
  private static final String REFUSED = PREFIX + "§cNo Permission!";

  /**
   * Returns the whole output of one run as text. Each call builds a new Server, which loads a new
   * plugin instance, so no players or switch state carry over between tests. The stream flushes on
   * every line and uses UTF-8 in both directions, so the § codes come back intact.
   */
  private static String run(String... lines) throws Exception
  {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    new Server(new PrintStream(bytes, true, "UTF-8")).run(new BufferedReader(new StringReader(String.join("\n", lines))));
    return bytes.toString("UTF-8");
  }

  @Test
  public void help() throws Exception
  {
    String help = run("join A maintenance.help", "A /maintenance help");
    assertTrue(help.contains("[A] §6■ §c§lMaintenance-Commands:"));
    // Plain /maintenance must print exactly the same text as /maintenance help.
    assertEquals(help, run("join A maintenance.help", "A /maintenance"));
    assertTrue(run("join B", "B /maintenance").endsWith("[B] " + REFUSED + "\n"));
  }

  @Test
  public void switchOnAndOff() throws Exception
  {
    String out = run("join A maintenance.switchmaintenance", "join B", "B /maintenance on", "join C",
      "A /maintenance on", "A /maintenance on", "B /maintenance off", "join D",
      "A /maintenance off", "A /maintenance off", "console /maintenance on");
    // B tries both on and off without permission, so exactly two refusals appear. C joins while
    // maintenance is off and D is refused while it is on. The console can switch maintenance
    // because its sender grants every permission.
    assertEquals(2, out.lines().filter(("[B] " + REFUSED)::equals).count());
    for (String text : new String[] { "C joined", "You activated", "already on!", "D was refused", "You deactivated", "already off!",
        "[console] §6■ §aYou activated" }) {
      assertTrue(text, out.contains(text));
    }
  }

  @Test
  public void permissions() throws Exception
  {
    String out = run("join A maintenance.seeperms", "join B", "A /maintenance permissions", "B /maintenance permissions");
    for (String name : new String[] { "help", "switchmaintenance", "seeperms", "joinwhilemaintenance" }) {
      assertTrue(out.contains("[A] §6■ §a- §e§lmaintenance." + name + " §a- "));
    }
    assertTrue(out.endsWith("[B] " + REFUSED + "\n"));
  }

  @Test
  public void loginCheck() throws Exception
  {
    String out = run("join A maintenance.switchmaintenance", "join B", "A /maintenance on",
      "join C", "join D maintenance.joinwhilemaintenance", "A /maintenance off", "join C");
    // The notice reaches A and then B in join order, because Server.broadcastMessage walks an
    // insertion-ordered map. It is printed before C's refusal line, and D holds the bypass
    // permission.
    String notice = PREFIX + "§6C§c tried to join while Maintenance mode!\n";
    assertTrue(out.contains("[A] " + notice + "[B] " + notice
      + "C was refused: " + PREFIX + "§cThe server is in Maintenance Mode! We'll back soon :)\nD joined\n"));
    assertTrue(out.endsWith("C joined\n"));
  }

  @Test
  public void getLanguage() throws Exception
  {
    File file = File.createTempFile("lang", ".yml");
    Files.writeString(file.toPath(), "prefix: '[M]'\nmessages:\n  kick: Later\n");
    MaintenanceCraftMain plugin = new MaintenanceCraftMain();
    assertEquals("[M]", plugin.getLanguage(file.getPath(), "prefix"));
    assertEquals("Later", plugin.getLanguage(file.getPath(), "messages.kick"));
    // A dotted path to a key that the file lacks gives null.
    assertNull(plugin.getLanguage(file.getPath(), "messages.absent"));
    file.delete();
    // Once the file is deleted, loading fails and gives an empty configuration, so every key reads
    // as null.
    assertNull(plugin.getLanguage(file.getPath(), "prefix"));
  }
}
