// Stand-in for the Bukkit server API, so the plug-in can run here: YAML read and written through
// SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

/**
 * Paths are dotted: barInventory.0.name is the name key in the 0 section of barInventory.
 */
public class FileConfiguration {

    private Map<Object, Object> root = new LinkedHashMap<Object, Object>();

    public void load(File file) throws IOException, InvalidConfigurationException {
        try (Reader reader = Files.newBufferedReader(file.toPath())) {
            load(reader);
        }
    }

    @SuppressWarnings("unchecked")
    public void load(Reader reader) throws InvalidConfigurationException {
        try {
            Object loaded = new Yaml().load(reader);
            // A top level that is a scalar or list is read as empty here, whereas Bukkit throws
            // InvalidConfigurationException for it.
            root = loaded instanceof Map ? (Map<Object, Object>) loaded : new LinkedHashMap<Object, Object>();
        } catch (YAMLException e) {
            throw new InvalidConfigurationException(e);
        }
    }

    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        try (Writer writer = Files.newBufferedWriter(file.toPath())) {
            new Yaml(options).dump(root, writer);
        }
    }

    public Object get(String path) {
        Object value = root;
        for (String name : path.split("\\.")) {
            if (!(value instanceof Map)) {
                return null;
            }
            Map<?, ?> section = (Map<?, ?>) value;
            value = section.get(key(section, name));
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] names = path.split("\\.");
        Map<Object, Object> section = root;
        for (int i = 0; i < names.length - 1; i++) {
            Object key = key(section, names[i]);
            if (!(section.get(key) instanceof Map)) {
                section.put(key, new LinkedHashMap<Object, Object>());
            }
            section = (Map<Object, Object>) section.get(key);
        }
        // A null value is kept as an entry here, whereas Bukkit's set removes the key.
        section.put(key(section, names[names.length - 1]), value);
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : String.valueOf(value);
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public double getDouble(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<String>();
        Object value = get(path);
        if (value instanceof List) {
            for (Object o : (List<?>) value) {
                list.add(String.valueOf(o));
            }
        }
        return list;
    }

    /**
     * YAML reads a key such as 0 as a number, so a path part stands for the key with that text.
     */
    private static Object key(Map<?, ?> section, String name) {
        for (Object key : section.keySet()) {
            if (String.valueOf(key).equals(name)) {
                return key;
            }
        }
        return name;
    }
}
