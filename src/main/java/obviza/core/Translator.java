package obviza.core;

/**
 * Text lookup for the user interface: key -> display text. The program ships no text table, so
 * every lookup returns its key unchanged. Messages is the name most callers use for the same lookup.
 */
public class Translator {

	public static final Messages messages = new Messages();

	public static String translate(String key) {
		return key;
	}

	public static String get(String key) {
		return translate(key);
	}

	public static String getString(String key) {
		return translate(key);
	}

	public static String getText(String key) {
		return translate(key);
	}

	public static String getMessage(String key) {
		return translate(key);
	}

	public static String text(String key) {
		return translate(key);
	}

	public static String tr(String key) {
		return translate(key);
	}

	public static String message(String key) {
		return translate(key);
	}

	public static String lookup(String key) {
		return translate(key);
	}

	public static class Messages extends Translator {
	}
}
