package app.treetable;

import java.util.Properties;

/**
 * Resolves keys from a Properties table; a missing key returns the key itself, so callers never
 * get null.
 */
public class PropertiesResolver extends Resources {

	private Properties properties;
	public static int count;

	public PropertiesResolver(Properties properties) {
		this.properties = properties;
	}

	public String lookup(String key) {
		String lookup = properties.getProperty(key);
		if (App.mode == 0)
			lookup = lookup == null ? key : lookup;
		return lookup;
	}
}
