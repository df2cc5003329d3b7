/*
 * Defines the columns bez and def and caches visible and default lists of them, loaded on first
 * use from the dictionary loader and store under dictKey with scope 0 and level 1.
 * TaskStatusSummaryColumns uses the same dictKey with scope 1 and shows only bez by default, while
 * this class falls back to both columns.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class TaskStatusColumns
{
	protected static String dictKey = "aufgabe_dict_status";
	protected static int scope = 0;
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
		// Fallback visible order: bez (0), then def (1).
		visibleEntries.add(entries.get(0));
		visibleEntries.add(entries.get(1));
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

		// The field is null after a null return or a swallowed AppException, and both lead to the
		// fixed two-column list.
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
	 * defaultFlag is null until getDefaultEntries runs, so unboxing it throws NullPointerException
	 * before that call.
	 */
	public static boolean getDefaultFlag() { return defaultFlag; }

}
