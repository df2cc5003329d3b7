/*
 * Does the same caching as the variant-0 class for dict_kundenkat, but passes variant 1 to the
 * loaders. Each getter loads its list lazily and falls back to the static columns list on
 * AppException or null. clear forces a reload, and getFlag depends on getDefaultList having filled
 * the flag.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class KundenKategorieB
{
	protected static String    tableName                = "dict_kundenkat";
	protected static int       variant                  = 1;
	protected static int       level                    = 1; /* default Level */
	protected static boolean   defaultFlag              = true;
	/**
	 * Shared fixed-size list; getDefaults returns it directly, and buildList and buildDefaultList
	 * copy its first entry into new ArrayLists.
	 */
	protected static List      columns                  = Arrays.asList(new ColumnSpec[] { new ColumnSpec(0, 400, "bez", "bezeichnung", ""), });

	protected static List      _list;
	protected static List      _default_list;
	protected static Boolean   _flag;

	/**
	 * builds the fallback column set used when none could be loaded
	 */
	protected static void buildList()
	{
		_list = new ArrayList();
		_list.add(columns.get(0));
	}

	/**
	 * builds the fallback default column set and flag
	 */
	protected static void buildDefaultList()
	{
		_default_list = new ArrayList();
		_default_list.add(columns.get(0));
		_flag = defaultFlag;
	}

	public static final List getList()
	{
		if (_list == null)
			try
			{
				_list = DictionaryLoader.loadColumns(tableName, variant, level);
			} catch (AppException e)
			{
			}

		// Covers both a thrown AppException, which the empty catch leaves unset, and a null result
		// from the loader.
		if (_list == null)
			buildList();
		return _list;
	}

	public static final List getDefaultList()
	{
		if (_default_list == null)
			try
			{
				_default_list = DictionaryStore.loadDefaultColumns(tableName, variant, level);
				_flag = DictionaryStore.loadDefaultFlag(tableName, variant, level);
			} catch (AppException e)
			{
				// Also discards a list that loaded before loadDefaultFlag threw, so the fallback
				// supplies both the list and defaultFlag.
				_default_list = null;
			}

		if (_default_list == null)
			buildDefaultList();
		return _default_list;
	}

	public static List getDefaults() //not final
	{
		return columns;
	}

	public static int getLevel()
	{
		return level;
	}

	public static void clear()
	{
		_list = null;
		// The flag is not reset; getFlag keeps returning the last value until getDefaultList
		// reloads.
		_default_list = null;
	}

	public static boolean getFlag()
	{
		// Call getDefaultList first; before that the field is null and unboxing it throws
		// NullPointerException.
		return _flag.booleanValue();
	}
}
