// Stand-in for a plug-in's config.yml, kept with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final File file;
    private Map<String, Object> values = new LinkedHashMap<>();
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private boolean copyDefaults;

    public FileConfiguration(File file) {
        this.file = file;
        if (file.exists()) {
            try {
                values = Objects.requireNonNullElse(new Yaml().load(Files.readString(file.toPath())), values);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // a value in the file wins over a default
    private Object get(String path) { return values.getOrDefault(path, defaults.get(path)); }

    /**
     * Paths are flat top-level keys here, whereas Bukkit splits a path at dots into nested
     * sections.
     */
    public String getString(String path) { return Objects.toString(get(path), null); }

    public boolean getBoolean(String path) { return get(path) instanceof Boolean value && value; }

    public void addDefault(String path, Object value) { defaults.put(path, value); }

    public FileConfiguration options() { return this; }

    public void copyDefaults(boolean copy) { copyDefaults = copy; }

    public void save() {
        if (copyDefaults) {
            defaults.forEach(values::putIfAbsent);
        }
        file.getParentFile().mkdirs();
        try {
            Files.writeString(file.toPath(), new Yaml().dump(values));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
