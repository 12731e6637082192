/*
 * Resolves keys from a Properties object. With App.mode at 0, a missing key resolves to itself, so
 * lookup("title") returns "title" when the key is unset.
 */
package app.treetable;

import java.util.Properties;

public class PropertiesResolver extends Resources {

	private Properties properties;
	public static int count;

	public PropertiesResolver(Properties properties) {
		this.properties = properties;
	}

	public String lookup(String key) {
		String value = properties.getProperty(key);
		if (App.mode == 0)
			value = value == null ? key : value;
		return value;
	}
}
