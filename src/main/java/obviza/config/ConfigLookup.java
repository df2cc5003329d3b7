/*
 * Looks up string values by key in a map, returning a fixed fallback string when the key is
 * missing or maps to null.
 */
package obviza.config;

import java.util.HashMap;

public class ConfigLookup {

	protected final HashMap values = new HashMap();
	
	public String getValue(String key) {
		Object ret=values.get(key);

		if (ret==null) {
			return "X-X-0";
		}
		return (String)ret;
	}

}
