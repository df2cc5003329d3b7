/*
 * Holds the column catalogue for the position summary and caches a visible list and a default list
 * derived from it. Each list is loaded once from the dictionary components under dictKey, scope 1
 * and level 1. When loading returns null or throws AppException, hard-coded subsets and
 * defaultEnabled are used instead. reset forces a reload on the next call.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class OutputPositionSummaryColumns
{
	protected static String dictKey = "ausgabe_pos";
	protected static int scope = 1;
	protected static int level = 1;
	protected static boolean defaultEnabled = true;
	protected static List entries = Arrays.asList(new ColumnSpec[] {
		new ColumnSpec(0, 100, "posnum", "position", ""),
		new ColumnSpec(0, 100, "art_nr", "nummer", ""),
		new ColumnSpec(0, 100, "art_bez", "bezeichnung", ""),
		new ColumnSpec(0, 100, "art_kat", "kategorie", ""),
		new ColumnSpec(0, 100, "art_subkat", "subkategorie", ""),
		new ColumnSpec(0, 100, "art_barcode", "barcode", ""),
		new ColumnSpec(0, 100, "art_einheit", "einheit", ""),
		new ColumnSpec(0, 100, "art_zus1", "zusatzfeld_1", ""),
		new ColumnSpec(0, 100, "art_zus2", "zusatzfeld_2", ""),
		new ColumnSpec(0, 100, "art_zus3", "zusatzfeld_3", ""),
		new ColumnSpec(7, 100, "preis_einzeln", "einzelnpreis", ""),
		new ColumnSpec(7, 100, "preis_faktor", "faktor", ""),
		new ColumnSpec(7, 100, "preis", "preis", ""),
		new ColumnSpec(0, 100, "preis_typ_bez", "preistyp", ""),
		new ColumnSpec(7, 100, "preis_satz", "USt.-Satz", ""),
		new ColumnSpec(7, 100, "preis_netto", "preis", "netto"),
		new ColumnSpec(7, 100, "preis_ust", "umsatzsteuer", ""),
		new ColumnSpec(7, 100, "preis_brutto", "preis", "brutto"),
		new ColumnSpec(5, 100, "gebucht", "gebucht", ""),
		new ColumnSpec(7, 100, "gebucht_anz", "Anzahl gebucht", ""),
		new ColumnSpec(7, 100, "gebucht_nicht", "Anzahl nicht gebucht", "")});

	protected static List visibleEntries;
	protected static List defaultEntries;

	protected static Boolean defaultFlag;

	protected static void initVisibleEntries()
	{
		visibleEntries = new ArrayList();
		// Fallback visible columns in this order: art_bez (2), gebucht_nicht (20), art_einheit
		// (6).
		visibleEntries.add(entries.get(2));
		visibleEntries.add(entries.get(20));
		visibleEntries.add(entries.get(6));
	}

	protected static void initDefaultEntries()
	{
		defaultEntries = new ArrayList();
		// Index 0 is posnum. This one-entry subset is also what getDefaultEntries returns after
		// any failed store load.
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
				// The flag is loaded only after the list. A failure in either step nulls the list
				// in the catch, so initDefaultEntries then resets list and flag together.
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
		// defaultFlag is not cleared, so getDefaultFlag keeps the old value until
		// getDefaultEntries runs again.
		defaultEntries = null;
	}

	/**
	 * Throws NullPointerException if called before getDefaultEntries has set defaultFlag.
	 */
	public static boolean getDefaultFlag() { return defaultFlag; }

}
