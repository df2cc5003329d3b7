/*
 * Provides cached column lists for the dict_lieferant dictionary with variant 0 and mode 1, over a
 * fixed table of 31 columns. getEntries and getDefaults first ask DictionaryLoader and
 * DictionaryStore. When those throw AppException or give null, they build lists from chosen
 * indices of allEntries. Results persist in static fields until clearCache. The fallbacks depend
 * on the table order, so inserting or moving a column changes what they pick.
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
 * Supplier directory dictionary, variant 0.
 */
public class SupplierDictPrimary {
	/**
	 * Key name for both loaders; paired with variant 0 and mode 1.
	 */
	protected static String dictName = "dict_lieferant";

	protected static int variant = 0;

	protected static int mode = 1;

	protected static boolean defaultFlag = true;

	/**
	 * Thirty-one columns. The first five use negative values -1 to -5 as first argument and as key
	 * string, while every other column uses 0 and a named key.
	 */
	protected static List allEntries;

	static {
		// Order matters: index 4 is the -5 column, 7 is bez, 8 is kat and 9 is subkat, and the
		// fallbacks below refer to these positions.
		allEntries = Arrays.asList(new ColumnSpec[] { new ColumnSpec(-1, 100,
				"-1", "createdt", ""), new ColumnSpec(-2, 100, "-2",
				"createtime", ""), new ColumnSpec(-3, 100, "-3", "updatedt", ""),
				new ColumnSpec(-4, 100, "-4", "updatetime", ""),
				new ColumnSpec(-5, 100, "-5", "nummer", ""),
				new ColumnSpec(0, 100, "create_ben", "ersteller", ""),
				new ColumnSpec(0, 100, "update_ben", "Letzter Bearbeiter", ""),
				new ColumnSpec(0, 300, "bez", "bezeichnung", ""),
				new ColumnSpec(0, 75, "kat", "kategorie", ""),
				new ColumnSpec(0, 75, "subkat", "subkategorie", ""),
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
	 * Fallback entries pick four columns by index, 4, 7, 8 and 9, giving the -5 column, bez, kat
	 * and subkat in that order.
	 */
	protected static void buildEntries() {
		SupplierDictPrimary.cachedEntries = new ArrayList();
		SupplierDictPrimary.cachedEntries.add(SupplierDictPrimary.allEntries
				.get(4));
		SupplierDictPrimary.cachedEntries.add(SupplierDictPrimary.allEntries
				.get(7));
		SupplierDictPrimary.cachedEntries.add(SupplierDictPrimary.allEntries
				.get(8));
		SupplierDictPrimary.cachedEntries.add(SupplierDictPrimary.allEntries
				.get(9));
	}

	/**
	 * Fallback defaults keep only bez at index 7 and set hasDefault to defaultFlag.
	 */
	protected static void buildDefaults() {
		SupplierDictPrimary.cachedDefaults = new ArrayList();
		SupplierDictPrimary.cachedDefaults.add(SupplierDictPrimary.allEntries
				.get(7));
		SupplierDictPrimary.hasDefault = SupplierDictPrimary.defaultFlag;
	}

	public static final List getEntries() {
		if (SupplierDictPrimary.cachedEntries == null) {
			try {
				// A thrown AppException is ignored; the cache stays null and the fallback below
				// fills it.
				SupplierDictPrimary.cachedEntries = DictionaryLoader
						.load(SupplierDictPrimary.dictName,
								SupplierDictPrimary.variant,
								SupplierDictPrimary.mode);
			} catch (final AppException e) {
			}
		}
		// Also taken if the loader returns null without throwing.
		if (SupplierDictPrimary.cachedEntries == null) {
			buildEntries();
		}
		return SupplierDictPrimary.cachedEntries;
	}

	/**
	 * hasDefault is assigned only after DictionaryStore.load returns. If loadDefault then throws,
	 * the loaded list is dropped and the fallback sets hasDefault.
	 */
	public static final List getDefaults() {
		if (SupplierDictPrimary.cachedDefaults == null) {
			try {
				// If this throws, cachedDefaults is still null, and the catch and fallback produce
				// the bez-only list.
				SupplierDictPrimary.cachedDefaults = DictionaryStore.load(
						SupplierDictPrimary.dictName,
						SupplierDictPrimary.variant, SupplierDictPrimary.mode);
				SupplierDictPrimary.hasDefault = DictionaryStore
						.loadDefault(SupplierDictPrimary.dictName,
								SupplierDictPrimary.variant,
								SupplierDictPrimary.mode);
			} catch (final AppException e) {
				SupplierDictPrimary.cachedDefaults = null;
			}
		}
		// Any path that leaves the list null ends here, and hasDefault is then always overwritten
		// with defaultFlag.
		if (SupplierDictPrimary.cachedDefaults == null) {
			buildDefaults();
		}
		return SupplierDictPrimary.cachedDefaults;
	}

	/**
	 * Returns the full fixed-size table as shared by this class; the fallback lists hold
	 * references to the same ColumnSpec objects.
	 */
	public static List getAllEntries() {
		return SupplierDictPrimary.allEntries;
	}

	public static int getMode() {
		return SupplierDictPrimary.mode;
	}

	/**
	 * Only the lists are dropped; hasDefault keeps its last value until getDefaults runs again.
	 */
	public static void clearCache() {
		SupplierDictPrimary.cachedEntries = null;
		SupplierDictPrimary.cachedDefaults = null;
	}

	/**
	 * hasDefault starts as null and is unboxed here, so getDefaults has to run before the first
	 * call.
	 */
	public static boolean isDefault() {
		return SupplierDictPrimary.hasDefault;
	}
}
