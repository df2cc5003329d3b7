/*
 * Defines a single-column catalogue, wert, and lazily caches a visible list and a default list for
 * it from the dictionary loader and store under dictKey, scope 0 and level 1. Both fallbacks hold
 * that one entry, so a failed load still yields a one-column list. A loaded list, even an empty
 * one, is used as returned.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class TaskPropertyColumns
{
	protected static String dictKey = "aufgabe_eigenschaft";
	protected static int scope = 0;
	protected static int level = 1;
	protected static boolean defaultEnabled = true;
	/**
	 * Both init methods read index 0, so this list must keep at least one entry.
	 */
	protected static List entries = Arrays.asList(new ColumnSpec[] {
		new ColumnSpec(0, 200, "wert", "wert", "")});

	protected static List visibleEntries;
	protected static List defaultEntries;

	protected static Boolean defaultFlag;

	protected static void initVisibleEntries()
	{
		visibleEntries = new ArrayList();
		visibleEntries.add(entries.get(0));
	}

	protected static void initDefaultEntries()
	{
		defaultEntries = new ArrayList();
		defaultEntries.add(entries.get(0));
		// With no stored flag, defaultEnabled (true) becomes the flag.
		defaultFlag = defaultEnabled;
	}

	public static final List getVisibleEntries()
	{
		if (visibleEntries == null)
		{
			try { visibleEntries = DictionaryLoader.loadEntries(dictKey, scope, level); }
			catch (AppException ex) {}
		}

		if (visibleEntries == null) initVisibleEntries();

		return visibleEntries;
	}

	public static final List getDefaultEntries()
	{
		if (defaultEntries == null)
		{
			try
			{
				defaultEntries = DictionaryStore.loadEntries(dictKey, scope, level);
				defaultFlag = DictionaryStore.loadFlag(dictKey, scope, level);
			}
			catch (AppException ex) { defaultEntries = null; }
		}

		if (defaultEntries == null) initDefaultEntries();

		return defaultEntries;
	}

	public static List getEntries() { return entries; }

	public static int getLevel() { return level; }

	/**
	 * The next getVisibleEntries or getDefaultEntries call goes back to the loader or store.
	 */
	public static void reset()
	{
		visibleEntries = null;
		defaultEntries = null;
	}

	public static boolean getDefaultFlag() { return defaultFlag; }

}
