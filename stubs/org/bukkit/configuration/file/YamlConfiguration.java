package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for Bukkit's YamlConfiguration: a YAML file read with SnakeYAML. */
public class YamlConfiguration extends ConfigurationSection {
    private YamlConfiguration(Map<?, ?> map) { super(map); }

    public static YamlConfiguration loadConfiguration(File file) {
        try (Reader in = Files.newBufferedReader(file.toPath())) {
            // Malformed YAML throws out of here; Bukkit logs it and returns an empty
            // configuration.
            Map<?, ?> map = new Yaml().load(in);
            return new YamlConfiguration(map);
        } catch (IOException e) {
            return new YamlConfiguration(null);
        }
    }
}
