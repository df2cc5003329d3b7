/*
 * Holds cached column lists for the dict_lieferant dictionary with variant 1 and mode 1, backed by
 * a fixed 31-column table. The getters try the external loaders while their cache is empty. On an
 * AppException or a null result, entries and defaults both fall back to the single bez column at
 * index 7. Everything is kept in static fields, and clearCache makes the next call load again.
 */
package obviza.dictionary2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

/**
 * Supplier directory dictionary, variant 1.
 */
public class SupplierDictSecondary {
	/**
	 * Same name as the variant 0 supplier class; the variant value below keeps their loaded data
	 * separate.
	 */
	protected static String dictName = "dict_lieferant";

	protected static int variant = 1;

	protected static int mode = 1;

	protected static boolean defaultFlag = true;

	/**
	 * Columns in a fixed order: five with negative first arguments at 0 to 4, two user columns at
	 * 5 and 6, and bez at 7. The rest follow up to kommentar at index 30.
	 */
	protected static List allEntries;

	static {
		// Same keys and order as the variant 0 table, with different second arguments on some
		// columns, for example 400 for bez and 100 for kat and subkat.
		allEntries = Arrays.asList(new ColumnSpec[] { new ColumnSpec(-1, 100,
				"-1", "createdt", ""), new ColumnSpec(-2, 100, "-2",
				"createtime", ""), new ColumnSpec(-3, 100, "-3", "updatedt", ""),
				new ColumnSpec(-4, 100, "-4", "updatetime", ""),
				new ColumnSpec(-5, 100, "-5", "nummer", ""),
				new ColumnSpec(0, 100, "create_ben", "ersteller", ""),
				new ColumnSpec(0, 100, "update_ben", "Letzter Bearbeiter", ""),
				new ColumnSpec(0, 400, "bez", "bezeichnung", ""),
				new ColumnSpec(0, 100, "kat", "kategorie", ""),
				new ColumnSpec(0, 100, "subkat", "subkategorie", ""),
				new ColumnSpec(0, 100, "ansp_anrede", "anrede", ""),
				new ColumnSpec(0, 100, "ansp_name", "Ansprechpartner", ""),
				new ColumnSpec(0, 100, "adr1", "Adresse", ""),
				new ColumnSpec(0, 100, "adr2", "C/o", ""),
				new ColumnSpec(0, 100, "adr3", "Straße", ""),
				new ColumnSpec(0, 100, "adr4", "PLZ", ""),
				new ColumnSpec(0, 100, "adr5", "Ort", ""),
				new ColumnSpec(0, 100, "adr6", "Region", ""),
				new ColumnSpec(0, 100, "adr7", "Land", ""),
				new ColumnSpec(0, 100, "tel1", "Telefon 1", ""),
				new ColumnSpec(0, 100, "tel2", "Telefon 2", ""),
				new ColumnSpec(0, 100, "mail1", "E-Mail 1", ""),
				new ColumnSpec(0, 100, "mail2", "E-Mail 2", ""),
				new ColumnSpec(0, 100, "www1", "Internetseite 1", ""),
				new ColumnSpec(0, 100, "www2", "Internetseite 2", ""),
				new ColumnSpec(0, 100, "rechtsform", "rechtsform", ""),
				new ColumnSpec(0, 100, "ustid", "USt.-ID", ""),
				new ColumnSpec(0, 100, "zusatzfeld_1", "zusatzfeld_1", ""),
				new ColumnSpec(0, 100, "zusatzfeld_2", "zusatzfeld_2", ""),
				new ColumnSpec(0, 100, "zusatzfeld_3", "zusatzfeld_3", ""),
				new ColumnSpec(0, 100, "kommentar", "kommentar", "") });
	}

	protected static List cachedEntries;

	protected static List cachedDefaults;

	protected static Boolean hasDefault;

	/**
	 * Fallback entries: bez alone, taken from index 7; a change in column order changes this pick.
	 */
	protected static void buildEntries() {
		SupplierDictSecondary.cachedEntries = new ArrayList();
		SupplierDictSecondary.cachedEntries.add(SupplierDictSecondary.allEntries
				.get(7));
	}

	/**
	 * Fallback defaults match the fallback entries with bez only, and set hasDefault to
	 * defaultFlag, which is true.
	 */
	protected static void buildDefaults() {
		SupplierDictSecondary.cachedDefaults = new ArrayList();
		SupplierDictSecondary.cachedDefaults
				.add(SupplierDictSecondary.allEntries.get(7));
		SupplierDictSecondary.hasDefault = SupplierDictSecondary.defaultFlag;
	}

	public static final List getEntries() {
		if (SupplierDictSecondary.cachedEntries == null) {
			try {
				// If the loader throws, the exception is discarded and cachedEntries stays null
				// for the check below.
				SupplierDictSecondary.cachedEntries = DictionaryLoader
						.load(SupplierDictSecondary.dictName,
								SupplierDictSecondary.variant,
								SupplierDictSecondary.mode);
			} catch (final AppException e) {
			}
		}
		// A null result without an exception ends here as well, giving the one-column list.
		if (SupplierDictSecondary.cachedEntries == null) {
			buildEntries();
		}
		return SupplierDictSecondary.cachedEntries;
	}

	/**
	 * If loadDefault throws after DictionaryStore.load succeeded, the loaded list is dropped and
	 * the fallback sets hasDefault.
	 */
	public static final List getDefaults() {
		if (SupplierDictSecondary.cachedDefaults == null) {
			try {
				// Runs only while no defaults are cached. A throw here skips the assignment, and
				// the list stays null.
				SupplierDictSecondary.cachedDefaults = DictionaryStore.load(
						SupplierDictSecondary.dictName,
						SupplierDictSecondary.variant,
						SupplierDictSecondary.mode);
				SupplierDictSecondary.hasDefault = DictionaryStore
						.loadDefault(SupplierDictSecondary.dictName,
								SupplierDictSecondary.variant,
								SupplierDictSecondary.mode);
			} catch (final AppException e) {
				// Ensures buildDefaults replaces a partial result whenever either store call
				// failed.
				SupplierDictSecondary.cachedDefaults = null;
			}
		}
		// For example, a failing store yields a new list holding only bez, and hasDefault becomes
		// true.
		if (SupplierDictSecondary.cachedDefaults == null) {
			buildDefaults();
		}
		return SupplierDictSecondary.cachedDefaults;
	}

	public static List getAllEntries() {
		return SupplierDictSecondary.allEntries;
	}

	public static int getMode() {
		return SupplierDictSecondary.mode;
	}

	/**
	 * hasDefault is not cleared, so isDefault still reflects the last load.
	 */
	public static void clearCache() {
		SupplierDictSecondary.cachedEntries = null;
		SupplierDictSecondary.cachedDefaults = null;
	}

	/**
	 * Unboxes hasDefault, which is null until getDefaults has run once.
	 */
	public static boolean isDefault() {
		return SupplierDictSecondary.hasDefault;
	}
}
