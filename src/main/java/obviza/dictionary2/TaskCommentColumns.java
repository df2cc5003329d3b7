/*
 * Defines a seven-entry column catalogue and lazily caches visible and default column lists built
 * from it. The lists come from the dictionary loader and store under dictKey, scope 0 and level 1,
 * or from fixed subsets when loading yields null or throws AppException.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class TaskCommentColumns
{
	protected static String dictKey = "aufgabe_komment";
	protected static int scope = 0;
	protected static int level = 1;
	protected static boolean defaultEnabled = false;
	/**
	 * The first four entries carry negative first values matching their third-field strings. The
	 * init methods address entries by these positions.
	 */
	protected static List entries = Arrays.asList(new ColumnSpec[] {
		new ColumnSpec(-1, 100, "-1", "createdt", ""),
		new ColumnSpec(-2, 100, "-2", "createtime", ""),
		new ColumnSpec(-3, 100, "-3", "updatedt", ""),
		new ColumnSpec(-4, 100, "-4", "updatetime", ""),
		new ColumnSpec(0, 150, "bearbeiter_bez", "Akt. Bearbeiter", ""),
		new ColumnSpec(0, 100, "status_bez", "status", ""),
		new ColumnSpec(0, 100, "kommentar", "kommentar", "")});

	protected static List visibleEntries;
	protected static List defaultEntries;

	protected static Boolean defaultFlag;

	protected static void initVisibleEntries()
	{
		visibleEntries = new ArrayList();
		// The fallback shows all entries except indices 2 and 3 (updatedt, updatetime), in
		// catalogue order: 0, 1, 4, 5, 6.
		visibleEntries.add(entries.get(0));
		visibleEntries.add(entries.get(1));
		visibleEntries.add(entries.get(4));
		visibleEntries.add(entries.get(5));
		visibleEntries.add(entries.get(6));
	}

	protected static void initDefaultEntries()
	{
		defaultEntries = new ArrayList();
		defaultEntries.add(entries.get(0));
		// defaultEnabled is false here, so a fallback default list comes with the flag off.
		defaultFlag = defaultEnabled;
	}

	public static final List getVisibleEntries()
	{
		if (visibleEntries == null)
		{
			try { visibleEntries = DictionaryLoader.loadEntries(dictKey, scope, level); }
			catch (AppException ex) {}
		}

		// This check covers both a null return and a swallowed AppException, which leaves the
		// field unassigned.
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

	public static boolean getDefaultFlag() { return defaultFlag; }

}
