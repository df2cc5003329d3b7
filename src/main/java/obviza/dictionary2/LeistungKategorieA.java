/*
 * Caches the column set and the default column set with its flag for table dict_kat_leistung,
 * passing variant 1 and level 1 to every load. getList and getDefaultList fill their fields once
 * and then return the cached object. On AppException or null they fall back to lists built from
 * the static columns. clear forces a reload, and getFlag reads what getDefaultList stored.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class LeistungKategorieA
{
	protected static String    tableName                = "dict_kat_leistung";
	protected static int       variant                  = 1;
	protected static int       level                    = 1;                   /* default Level */
	protected static boolean   defaultFlag              = true;
	/**
	 * Index 0 is the "kat"/"kategorie" entry and index 1 the "def"/"standard" entry; getDefaults
	 * returns this fixed-size list itself.
	 */
	protected static List      columns                  = Arrays.asList(new ColumnSpec[] { new ColumnSpec(0, 300, "kat", "kategorie", ""), new ColumnSpec(5, 100, "def", "standard", ""), });

	protected static List      sf_list;
	protected static List      sf_default_list;
	protected static Boolean   sf_flag;

	/**
	 * builds the fallback column set used when none could be loaded
	 */
	protected static void buildList()
	{
		// Only index 0 goes into the fallback display list.
		sf_list = new ArrayList();
		sf_list.add(columns.get(0));
	}

	/**
	 * builds the fallback default column set and flag
	 */
	protected static void buildDefaultList()
	{
		sf_default_list = new ArrayList();
		sf_default_list.add(columns.get(0));
		sf_flag = defaultFlag;
	}

	public static final List getList()
	{
		if (sf_list == null)
			try
			{
				sf_list = DictionaryLoader.loadColumns(tableName, variant, level);
			} catch (AppException e)
			{;}

		// Reached with null after a swallowed AppException or a null loader result.
		if (sf_list == null)
			buildList();
		return sf_list;
	}

	public static final List getDefaultList()
	{
		if (sf_default_list == null)
			try
			{
				sf_default_list = DictionaryStore.loadDefaultColumns(tableName, variant, level);
				sf_flag = DictionaryStore.loadDefaultFlag(tableName, variant, level);
			} catch (AppException e)
			{
				// A list that loaded before loadDefaultFlag threw is dropped too, so
				// buildDefaultList sets list and flag together.
				sf_default_list = null;
			}

		if (sf_default_list == null)
			buildDefaultList();
		return sf_default_list;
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
		sf_list = null;
		// The flag is not cleared and stays in effect until getDefaultList reloads.
		sf_default_list = null;
	}

	public static boolean getFlag()
	{
		// getDefaultList must have run; until then the field is null and unboxing throws
		// NullPointerException.
		return sf_flag.booleanValue();
	}
};
