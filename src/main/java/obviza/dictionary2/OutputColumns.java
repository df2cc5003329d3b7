/*
 * Supplies the output table's full column catalogue and two cached column lists drawn from it.
 * getVisibleEntries and getDefaultEntries fill their static caches on first call from the
 * dictionary loader or store, keyed by dictKey, scope and level. When the load yields null or
 * throws AppException, they fall back to fixed subsets of entries. reset empties both caches, and
 * getDefaultFlag reads state that getDefaultEntries sets.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class OutputColumns
{
	protected static String dictKey = "ausgabe";
	protected static int scope = 0;
	protected static int level = 1;
	protected static boolean defaultEnabled = false;
	/**
	 * Fixed-size list: add or remove throws UnsupportedOperationException. The init methods pick
	 * columns by index, so inserting or removing an entry here shifts what they select.
	 */
	protected static List entries = Arrays.asList(new ColumnSpec[] {
		new ColumnSpec(-1, 100, "-1", "createdt", ""),
		new ColumnSpec(-2, 100, "-2", "createtime", ""),
		new ColumnSpec(-3, 100, "-3", "updatedt", ""),
		new ColumnSpec(-4, 100, "-4", "updatetime", ""),
		new ColumnSpec(-5, 100, "-5", "nummer", ""),
		new ColumnSpec(0, 100, "create_ben", "Ersteller", ""),
		new ColumnSpec(0, 100, "update_ben", "Letzter Bearbeiter", ""),
		new ColumnSpec(0, 150, "bez", "bezeichnung", ""),
		new ColumnSpec(3, 100, "datum", "datum", ""),
		new ColumnSpec(0, 100, "kat", "kategorie", ""),
		new ColumnSpec(0, 100, "subkat", "subkategorie", ""),
		new ColumnSpec(0, 100, "land", "land", ""),
		new ColumnSpec(5, 100, "stfrei", "steuerschuldnerschaft_des_leistungsempfaengers", ""),
		new ColumnSpec(7, 100, "sum_satz", "USt.-Satz", ""),
		new ColumnSpec(7, 100, "sum_n", "netto", ""),
		new ColumnSpec(7, 100, "sum_u", "umsatzsteuer", ""),
		new ColumnSpec(7, 100, "sum_b", "brutto", ""),
		new ColumnSpec(0, 100, "sum_a", "Anzahl der Artikel", ""),
		new ColumnSpec(0, 100, "rstatus_bez", "zahlungsstatus", ""),
		new ColumnSpec(3, 100, "rstatus_bez_am", "Bezahlt am", ""),
		new ColumnSpec(0, 100, "zahlm", "zahlungsmethode", ""),
		new ColumnSpec(0, 100, "konto_nr", "Nummer", "Geldkonto"),
		new ColumnSpec(0, 100, "konto_bez", "geldkonto", ""),
		new ColumnSpec(0, 100, "lieferant_nr", "nummer", "lieferant"),
		new ColumnSpec(0, 100, "lieferant_bez", "lieferant", ""),
		new ColumnSpec(0, 100, "extnum", "externe_nummer", ""),
		new ColumnSpec(0, 100, "bemerkung", "bemerkung", ""),
		new ColumnSpec(0, 100, "zusatzfeld_1", "zusatzfeld_1", ""),
		new ColumnSpec(0, 100, "zusatzfeld_2", "zusatzfeld_2", ""),
		new ColumnSpec(0, 100, "zusatzfeld_3", "zusatzfeld_3", "")});

	protected static List visibleEntries;
	protected static List defaultEntries;

	protected static Boolean defaultFlag;

	protected static void initVisibleEntries()
	{
		// The add order is the column order: datum (8), kat (9), bez (7), sum_b (16). The same
		// ColumnSpec objects are shared with entries, not copied.
		visibleEntries = new ArrayList();
		visibleEntries.add(entries.get(8));
		visibleEntries.add(entries.get(9));
		visibleEntries.add(entries.get(7));
		visibleEntries.add(entries.get(16));
	}

	protected static void initDefaultEntries()
	{
		defaultEntries = new ArrayList();
		defaultEntries.add(entries.get(8));
		defaultFlag = defaultEnabled;
	}

	public static final List getVisibleEntries()
	{
		if (visibleEntries == null)
		{
			// A thrown AppException skips the assignment and leaves the field null, just like a
			// null return, so the fallback below runs in both cases. An empty list from the loader
			// is kept as it is.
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
				// If loadFlag throws after loadEntries succeeded, the catch drops the list too.
				// List and flag therefore both come from the store or both from
				// initDefaultEntries.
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
	 * Unboxes defaultFlag, which is null until getDefaultEntries has run once, so calling this
	 * first throws NullPointerException. After reset it still returns the previous flag.
	 */
	public static boolean getDefaultFlag() { return defaultFlag; }

}
