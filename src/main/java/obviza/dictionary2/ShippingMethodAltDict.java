/*
 * Serves column definitions for "dict_versandart" with kind 1, the same key that
 * ShippingMethodDict reads with kind 0. The defaults hold eight columns, but the fallbacks use
 * only the first two: two for the full list and one for the short list. getEntries and
 * getShortEntries each load once and cache the result until clearCache; getShortEntries also fills
 * the flag behind getFlag.
 */
package obviza.dictionary2;

import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class ShippingMethodAltDict {

    protected static String dictKey = "dict_versandart";
    protected static int kind       = 1;
    protected static int mode       = 1;
    protected static boolean useDefault = true;

    /**
     * Eight columns at indices 0 to 7. Indices 2 through 7, including "def", reach callers only
     * through getDefaults.
     */
    @SuppressWarnings("unchecked")
	protected static List defaults 	= java.util.Arrays.asList(new ColumnSpec[] {
									new ColumnSpec(
   	           	 						0,
									300,
									"bez",
									"versandart",
									""
								),
								new ColumnSpec(
   	           	 						7,
   	           	 						100,
										"preis",
										"preis",
										""
								),
								new ColumnSpec(
   	           	 						0,
   	           	 						100,
										"v_typbez",
										"preistyp",
										""
								),
								new ColumnSpec(
   	           	 						7,
   	           	 						100,
										"v_p_satz",
										"USt.-Satz",
										""
								),
								new ColumnSpec(
   	           	 						7,
   	           	 						100,
										"v_p_net",
										"netto",
										""
								),
								new ColumnSpec(
   	           	 						7,
   	           	 						100,
										"v_p_ust",
										"umsatzsteuer",
										""
								),
								new ColumnSpec(
   	           	 						7,
   	           	 						100,
										"v_p_bru",
										"brutto",
										""
								),
								new ColumnSpec(
   	           	 						java.sql.Types.SMALLINT,
	   	           	 						100,
											"def",
											"standard",
											""
									)
									}
						);



	protected static List entries;
	protected static List shortEntries;
	protected static Boolean defaultFlag;

	/**
	 * Example: the result is ["bez", "preis"], that is, defaults indices 0 and 1.
	 */
	protected static void buildEntries() {
		entries = new java.util.ArrayList();
		entries.add(defaults.get(0));
		entries.add(defaults.get(1));
	}

	@SuppressWarnings("unchecked")
	protected static void buildShortEntries() {
		shortEntries = new java.util.ArrayList();
		shortEntries.add(defaults.get(0));
		defaultFlag = useDefault;
	}

	@SuppressWarnings("unchecked")
	public final static java.util.List getEntries() {
		if (entries == null)
			try {
				// Uses DictionaryLoader, while the short list and flag come from DictionaryStore;
				// the two sources are tried independently.
				entries = DictionaryLoader.loadColumns(dictKey, kind, mode);
			} catch (AppException e) {
				// fall back to the built-in defaults below
			}
		if (entries == null)
			buildEntries();
		return entries;
	}

	@SuppressWarnings("unchecked")
	public final static java.util.List getShortEntries() {
		if (shortEntries == null) {
			try {
				// If loadColumns succeeds but loadFlag throws, the catch clears the loaded list,
				// so both the list and the flag fall back together.
				shortEntries = DictionaryStore.loadColumns(dictKey, kind, mode);
				defaultFlag = DictionaryStore.loadFlag(dictKey, kind, mode);
			} catch (AppException e) {
				// fall back to the built-in defaults below
				shortEntries = null;
			}
		} // if
		if (shortEntries == null) {
			buildShortEntries();
		}
		return shortEntries;
	}

	public static List getDefaults() {
		return defaults;
	}

	public static int getMode() {
		return mode;
	}

	/**
	 * defaultFlag survives this reset, so getFlag still returns the previous value.
	 */
	public static void clearCache() {
		entries = null;
		shortEntries = null;
	}

	/**
	 * Unboxes defaultFlag, so getShortEntries must have run first.
	 */
	public static boolean getFlag() {
		return defaultFlag;
	}
}
