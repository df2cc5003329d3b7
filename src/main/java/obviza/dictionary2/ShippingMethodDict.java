/*
 * Lazily caches the column definitions for "dict_versandart" under kind 0, loading a full list and
 * a short list once each. A failed or null load rebuilds the list from a subset of the eight
 * defaults. The full fallback is four columns chosen by fixed index; the short fallback is the
 * first column alone. getShortEntries also sets the flag read by getFlag, and clearCache forces
 * both lists to load again.
 */
package obviza.dictionary2;

import java.util.List;
import obviza.core.AppException;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.app.core.dict.DictionaryStore;

public class ShippingMethodDict {

   	    protected static String dictKey = "dict_versandart";
   	    protected static int kind       = 0;
   	    protected static int mode       = 1;
   	    protected static boolean useDefault = true;


        /**
         * Eight columns, so the last index is 7. Unlike ShippingMethodAltDict, the "def" column
         * here gets 50 rather than 100 as its second argument.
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
	   	           	 						50,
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
		 * Example: the result is ["bez", "preis", "v_typbez", "def"]. Index 7 skips the four tax
		 * columns at 3 to 6, so adding or removing a column ahead of "def" changes which column
		 * index 7 picks.
		 */
		protected static void buildEntries() {
			entries = new java.util.ArrayList();
			entries.add(defaults.get(0));
			entries.add(defaults.get(1));
			entries.add(defaults.get(2));
			entries.add(defaults.get(7));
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
					// A thrown AppException leaves entries null, which the following check treats
					// the same as a null return.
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
					shortEntries = DictionaryStore.loadColumns(dictKey, kind, mode);
					defaultFlag = DictionaryStore.loadFlag(dictKey, kind, mode);
				} catch (AppException e) {
					// Discards any list loaded before loadFlag threw, so the list and the flag
					// fall back together.
					shortEntries = null;
					// fall back to the built-in defaults below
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
		 * The lists are cleared, but defaultFlag is not.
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
