/*
 * Caches, for table dict_leistungen in variant 1 at level 1, the column set and the default column
 * set with its flag. Both getters load lazily through DictionaryLoader and DictionaryStore. On
 * AppException or a null result, they build fallback lists by picking entries out of the static
 * columns list by index. clear resets the two lists for a reload, and getFlag reads the flag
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

public class LeistungenB
{
	protected static String    tableName                = "dict_leistungen";
	protected static int       variant                  = 1;
	protected static int       level                    = 1; /* default Level */
	protected static boolean   defaultFlag              = true;
	/**
	 * Positions matter because the fallbacks index into this list. Indices 0 to 4 are the entries
	 * with negative first arguments, and the trailing comments mark the later indices. This
	 * variant gives the "preis" entry at index 16 a second argument of 150 instead of 100.
	 */
	protected static List      columns                  = Arrays.asList(new ColumnSpec[] {
			new ColumnSpec(-1, 100, "-1", "createdt", ""),
			new ColumnSpec(-2, 100, "-2", "createtime", ""),
			new ColumnSpec(-3, 100, "-3", "updatedt", ""),
			new ColumnSpec(-4, 100, "-4", "updatetime", ""),
			new ColumnSpec(-5, 100, "-5", "nummer", ""),

			new ColumnSpec(5, 100, "aktiv", "aktiv", ""), // 5

			new ColumnSpec(0, 300, "bez", "bezeichnung", ""), // 6
			new ColumnSpec(0, 100, "kat", "kategorie", ""), // 7
			new ColumnSpec(0, 100, "subkat", "subkategorie", ""), // 8
			new ColumnSpec(0, 100, "barcode", "barcode", ""), // 9
			new ColumnSpec(0, 100, "einheit", "einheit", ""), // 10
			new ColumnSpec(0, 100, "zus1", "zusatzfeld_1", ""), // 11
			new ColumnSpec(0, 100, "zus2", "zusatzfeld_2", ""), // 12
			new ColumnSpec(0, 100, "zus3", "zusatzfeld_3", ""), // 13

			new ColumnSpec(7, 100, "preis_einzeln", "einzelnpreis", ""), // 14
			new ColumnSpec(7, 100, "preis_faktor", "faktor", ""), // 15
			new ColumnSpec(7, 150, "preis", "preis", ""), // 16
			new ColumnSpec(0, 100, "preis_typ_bez", "typ", ""), // 17
			new ColumnSpec(7, 100, "preis_satz", "USt.-Satz", ""), // 18
			new ColumnSpec(7, 100, "preis_netto", "preis", "netto"), // 19
			new ColumnSpec(7, 100, "preis_ust", "umsatzsteuer", ""), // 20
			new ColumnSpec(7, 100, "preis_brutto", "preis", "brutto"), // 21
	});

	protected static List      sf_list;
	protected static List      sf_default_list;
	protected static Boolean   sf_flag;
	
	/**
	 * builds the fallback column set used when none could be loaded
	 */
	protected static void buildList()
	{
		sf_list = new ArrayList();
		// Indices 4, 6 and 16 select the "-5"/"nummer", "bez" and "preis" entries, so this
		// fallback shows a price but no category columns.
		sf_list.add(columns.get(4));
		sf_list.add(columns.get(6));
		sf_list.add(columns.get(16));
	}

	/**
	 * builds the fallback default column set and flag
	 */
	protected static void buildDefaultList()
	{
		sf_default_list = new ArrayList();
		// Index 6 is "bez"/"bezeichnung", the only fallback default column.
		sf_default_list.add(columns.get(6));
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

		// Null here after a swallowed AppException or a null loader result; both lead to the
		// fallback.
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
				// Discarding a list that loaded before loadDefaultFlag threw keeps list and flag
				// from the same source.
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
		// The flag is left untouched and remains readable after clear.
		sf_default_list = null;
	}

	public static boolean getFlag()
	{
		// Requires an earlier getDefaultList call; otherwise the field is null and unboxing throws
		// NullPointerException.
		return sf_flag.booleanValue();
	}
}
