// Stand-in for the Bukkit server API: a YAML file read by SnakeYAML, empty if absent or unreadable.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration
{
  private final Object root;

  private YamlConfiguration(Object root)
  {
    this.root = root;
  }

  public static YamlConfiguration loadConfiguration(File file)
  {
    try (InputStream in = new FileInputStream(file)) {
      return new YamlConfiguration(new Yaml().load(in));
    } catch (IOException | YAMLException e) {
      // An unparsable file quietly gives an empty configuration in this stub, whereas Bukkit logs
      // the failure.
      return new YamlConfiguration(null);
    }
  }

  public String getString(String path)
  {
    Object value = this.root;
    for (String key : path.split("\\.")) {
      if (!(value instanceof Map)) {
        return null;
      }
      value = ((Map<?, ?>) value).get(key);
    }
    return value == null ? null : value.toString();
  }
}
