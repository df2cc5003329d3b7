/*
 * Holds a 21-entry column catalogue and lazily caches two lists taken from it: visible columns
 * from the dictionary loader, and default columns plus a flag from the dictionary store. Each is
 * replaced by a fixed subset when loading gives null or throws AppException. It shares dictKey
 * with OutputPositionSummaryColumns but uses scope 0 where that class uses 1.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class OutputPositionColumns
{
	protected static String dictKey = "ausgabe_pos";
	protected static int scope = 0;
	protected static int level = 1;
	protected static boolean defaultEnabled = true;
	/**
	 * Differs from the OutputPositionSummaryColumns catalogue only in the second value of art_bez
	 * (200 here, 100 there) and of gebucht (50 here, 100 there).
	 */
	protected static List entries = Arrays.asList(new ColumnSpec[] {
		new ColumnSpec(0, 100, "posnum", "position", ""),
		new ColumnSpec(0, 100, "art_nr", "nummer", ""),
		new ColumnSpec(0, 200, "art_bez", "bezeichnung", ""),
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
		new ColumnSpec(5, 50, "gebucht", "gebucht", ""),
		new ColumnSpec(7, 100, "gebucht_anz", "Anzahl gebucht", ""),
		new ColumnSpec(7, 100, "gebucht_nicht", "Anzahl nicht gebucht", "")});

	protected static List visibleEntries;
	protected static List defaultEntries;

	protected static Boolean defaultFlag;

	protected static void initVisibleEntries()
	{
		visibleEntries = new ArrayList();
		// Fallback order: art_bez (2), preis (12), preis_faktor (11), art_einheit (6), gebucht
		// (18). The indices follow the entries array, so reordering it changes this selection.
		visibleEntries.add(entries.get(2));
		visibleEntries.add(entries.get(12));
		visibleEntries.add(entries.get(11));
		visibleEntries.add(entries.get(6));
		visibleEntries.add(entries.get(18));
	}

	protected static void initDefaultEntries()
	{
		defaultEntries = new ArrayList();
		defaultEntries.add(entries.get(0));
		// The store supplies no flag on this path, so defaultEnabled, true here, becomes the flag.
		defaultFlag = defaultEnabled;
	}

	public static final List getVisibleEntries()
	{
		if (visibleEntries == null)
		{
			try { visibleEntries = DictionaryLoader.loadEntries(dictKey, scope, level); }
			catch (AppException ex) {}
		}

		// The field is null here both when the loader returned null and when it threw, since the
		// throw skips the assignment.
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
		// Only the two lists are cleared, and the next get call loads each of them again.
		defaultEntries = null;
	}

	public static boolean getDefaultFlag() { return defaultFlag; }

}
