/*
 * Defines the same bez and def columns as TaskStatusColumns and caches visible and default lists
 * for them under the same dictKey, but with scope 1 rather than 0. Each list is loaded once from
 * the dictionary loader or store. It is replaced by entry 0 alone when loading yields null or
 * throws AppException.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class TaskStatusSummaryColumns
{
	protected static String dictKey = "aufgabe_dict_status";
	protected static int scope = 1;
	protected static int level = 1;
	protected static boolean defaultEnabled = true;
	protected static List entries = Arrays.asList(new ColumnSpec[] {
		new ColumnSpec(0, 300, "bez", "bezeichnung", ""),
		new ColumnSpec(5, 100, "def", "standard", "")});

	protected static List visibleEntries;
	protected static List defaultEntries;

	protected static Boolean defaultFlag;

	protected static void initVisibleEntries()
	{
		visibleEntries = new ArrayList();
		// Only bez is visible in the fallback, unlike TaskStatusColumns, which also shows def.
		visibleEntries.add(entries.get(0));
	}

	protected static void initDefaultEntries()
	{
		defaultEntries = new ArrayList();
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
				// If loadFlag throws, the catch nulls the list loaded just above, so
				// initDefaultEntries sets both the list and the flag.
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

	public static boolean getDefaultFlag() { return defaultFlag; }

}
