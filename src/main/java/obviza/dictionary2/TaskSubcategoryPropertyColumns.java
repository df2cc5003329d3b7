/*
 * Defines a one-column catalogue, eigenschaft_bez, and caches visible and default column lists for
 * it. Each list is loaded once from the dictionary loader and store under dictKey, scope 0 and
 * level 1. A null result or AppException makes each getter fall back to a new list holding that
 * single entry, and reset clears the caches for reloading.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class TaskSubcategoryPropertyColumns
{
	protected static String dictKey = "aufgabe_subkat_eigenschaft";
	protected static int scope = 0;
	protected static int level = 1;
	protected static boolean defaultEnabled = true;
	protected static List entries = Arrays.asList(new ColumnSpec[] {
		new ColumnSpec(0, 300, "eigenschaft_bez", "eigenschaft", "")});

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
		// The fallback flag is defaultEnabled, true here; a list loaded from the store keeps the
		// stored flag instead.
		defaultEntries.add(entries.get(0));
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

	public static void reset()
	{
		visibleEntries = null;
		defaultEntries = null;
	}

	/**
	 * Call getDefaultEntries first, because before that defaultFlag is null and unboxing it throws
	 * NullPointerException.
	 */
	public static boolean getDefaultFlag() { return defaultFlag; }

}
