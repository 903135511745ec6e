// Stand-in for the server API: a YAML configuration with dotted paths into nested sections.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class FileConfiguration
{
	private final Map<String, Object> values;
	private final Map<String, Object> defaults;
	private boolean copyDefaults;

	public FileConfiguration(String yaml, String defaultsYaml)
	{
		values = new Yaml().load(yaml);
		defaults = new Yaml().load(defaultsYaml);
	}

	public FileConfiguration options()
	{
		return this;
	}

	// With true, saving also writes the defaults that are not set.
	public void copyDefaults(boolean copy)
	{
		copyDefaults = copy;
	}

	public void set(String path, Object value)
	{
		put(values, path, value);
	}

	public void addDefault(String path, Object value)
	{
		put(defaults, path, value);
	}

	public int getInt(String path)
	{
		return (int) getLong(path);
	}

	public long getLong(String path)
	{
		Object value = get(path);
		return value instanceof Number ? ((Number) value).longValue() : 0;
	}

	// The value as text, a section too; null where neither a value nor a default stands.
	public String getString(String path)
	{
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public void save(File file) throws IOException
	{
		if (copyDefaults)
			merge(defaults, values);
		Files.writeString(file.toPath(), new Yaml().dump(values));
	}

	private Object get(String path)
	{
		Object value = get(values, path);
		return value != null ? value : get(defaults, path);
	}

	private static Object get(Map<String, Object> map, String path)
	{
		Object value = map;
		for (String key : path.split("\\."))
			value = value instanceof Map ? ((Map<String, Object>) value).get(key) : null;
		return value;
	}

	private static void put(Map<String, Object> map, String path, Object value)
	{
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++)
		{
			if (!(map.get(keys[i]) instanceof Map))
				map.put(keys[i], new LinkedHashMap<String, Object>());
			map = (Map<String, Object>) map.get(keys[i]);
		}
		map.put(keys[keys.length - 1], value);
	}

	// Copies into to each entry of from that it lacks, section by section.
	private static void merge(Map<String, Object> from, Map<String, Object> to)
	{
		for (Map.Entry<String, Object> entry : from.entrySet())
		{
			if (entry.getValue() instanceof Map)
			{
				to.putIfAbsent(entry.getKey(), new LinkedHashMap<String, Object>());
				merge((Map<String, Object>) entry.getValue(), (Map<String, Object>) to.get(entry.getKey()));
			}
			else
				to.putIfAbsent(entry.getKey(), entry.getValue());
		}
	}
}
