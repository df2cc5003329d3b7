/*
 * Defines a two-column catalogue (bez, def) and caches visible and default column lists. Both are
 * loaded once from the dictionary loader and store under dictKey with scope 1 and level 1, and are
 * replaced by entry 0 alone when loading yields null or throws AppException. reset clears both
 * caches, and getDefaultFlag depends on getDefaultEntries having run.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class TaskPriorityColumns
{
	protected static String dictKey = "aufgabe_dict_prio";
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
		// Only bez is shown by default; def stays in entries but is left out of the fallback.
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
				// A failure in loadFlag also discards the list loaded just before, which keeps
				// list and flag from one source.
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
