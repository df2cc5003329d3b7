/*
 * Caches the column set and the default column set with its flag for table dict_kat_zeitkonto in
 * variant 0 at level 1. getList and getDefaultList load on first call through DictionaryLoader and
 * DictionaryStore and cache the result. If loading throws AppException or gives null, they build
 * lists from the static columns. clear drops both lists so they reload, and getFlag reads what
 * getDefaultList stored.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class ZeitkontoKategorieA
{
	protected static String    tableName                = "dict_kat_zeitkonto";
	protected static int       variant                  = 0;
	protected static int       level                    = 1;                   /* default Level */
	protected static boolean   defaultFlag              = true;
	/**
	 * Index 0 is the "kat"/"kategorie" entry and index 1 the "def"/"standard" entry; getDefaults
	 * hands out this fixed-size list.
	 */
	protected static List      columns                  = Arrays.asList(new ColumnSpec[] { new ColumnSpec(0, 400, "kat", "kategorie", ""), new ColumnSpec(5, 100, "def", "standard", ""), });

	protected static List      sf_list;
	protected static List      sf_default_list;
	protected static Boolean   sf_flag;
	
	/**
	 * builds the fallback column set used when none could be loaded
	 */
	protected static void buildList()
	{
		// Both entries go into the fallback display list; the fallback default list takes index 0
		// only.
		sf_list = new ArrayList();
		sf_list.add(columns.get(0));
		sf_list.add(columns.get(1));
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

		// Null both when the empty catch swallowed an AppException and when the loader returned
		// null.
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
				// Discarding a list whose flag failed to load makes buildDefaultList set list and
				// flag together.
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
		// The flag survives clear until getDefaultList overwrites it.
		sf_default_list = null;
	}

	public static boolean getFlag()
	{
		// getDefaultList must have run; otherwise the field is null and unboxing throws
		// NullPointerException.
		return sf_flag.booleanValue();
	}
}
