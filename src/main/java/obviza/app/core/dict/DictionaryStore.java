package obviza.app.core.dict;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import obviza.core.AppException;
import obviza.core.AppState;

/**
 * Keeps the sort columns and the sort direction (true = ascending) the user chose for one table
 * view. The layout classes of dictionary2 fall back to their built-in sort columns and flag when
 * nothing is stored (null). The third argument of the loads is the layout's version and is not
 * part of the key.
 */
public class DictionaryStore {

	protected static Map columns = new HashMap();
	protected static Map flags = new HashMap();

	protected static String key(String table, int mode) {
		return table + "/" + mode;
	}

	/**
	 * Returns a copy of the sort columns stored for this table view, or null if none were stored.
	 */
	public static List loadColumns(String table, int mode, int version) throws AppException {
		List list = (List) columns.get(key(table, mode));
		if (list == null)
			return null;
		return new ArrayList(list);
	}

	/**
	 * Returns the stored sort direction of this table view, or null if none was stored.
	 */
	public static Boolean loadFlag(String table, int mode, int version) throws AppException {
		return (Boolean) flags.get(key(table, mode));
	}

	/**
	 * Stores the sort columns and direction of one table view.
	 */
	public static void saveColumns(AppState appState, String table, int mode, List sortColumns, boolean ascending) throws AppException {
		columns.put(key(table, mode), new ArrayList(sortColumns));
		flags.put(key(table, mode), Boolean.valueOf(ascending));
	}

	// The same two loads under the names the layout classes use.

	public static List load(String table, int mode, int version) throws AppException {
		return loadColumns(table, mode, version);
	}

	public static List loadSubset(String table, int mode, int version) throws AppException {
		return loadColumns(table, mode, version);
	}

	public static List loadList(String table, int mode, int version) throws AppException {
		return loadColumns(table, mode, version);
	}

	public static List loadSummaryColumns(String table, int mode, int version) throws AppException {
		return loadColumns(table, mode, version);
	}

	public static List loadFullItems(String table, int mode, int version) throws AppException {
		return loadColumns(table, mode, version);
	}

	public static List loadDefaultColumns(String table, int mode, int version) throws AppException {
		return loadColumns(table, mode, version);
	}

	public static List loadGroupColumns(String table, int mode, int version) throws AppException {
		return loadColumns(table, mode, version);
	}

	public static List loadEntries(String table, int mode, int version) throws AppException {
		return loadColumns(table, mode, version);
	}

	public static List loadKeyColumns(String table, int mode, int version) throws AppException {
		return loadColumns(table, mode, version);
	}

	public static List loadDefaults(String table, int mode, int version) throws AppException {
		return loadColumns(table, mode, version);
	}

	public static List read(String table, int mode, int version) throws AppException {
		return loadColumns(table, mode, version);
	}

	public static Boolean loadEnabled(String table, int mode, int version) throws AppException {
		return loadFlag(table, mode, version);
	}

	public static Boolean loadEnabledFlag(String table, int mode, int version) throws AppException {
		return loadFlag(table, mode, version);
	}

	public static Boolean loadActiveFlag(String table, int mode, int version) throws AppException {
		return loadFlag(table, mode, version);
	}

	public static Boolean loadSummaryFlag(String table, int mode, int version) throws AppException {
		return loadFlag(table, mode, version);
	}

	public static Boolean loadDefaultFlag(String table, int mode, int version) throws AppException {
		return loadFlag(table, mode, version);
	}

	public static Boolean loadDefault(String table, int mode, int version) throws AppException {
		return loadFlag(table, mode, version);
	}

	public static Boolean loadGroupFlag(String table, int mode, int version) throws AppException {
		return loadFlag(table, mode, version);
	}

	public static Boolean loadEditable(String table, int mode, int version) throws AppException {
		return loadFlag(table, mode, version);
	}

	public static Boolean isValid(String table, int mode, int version) throws AppException {
		return loadFlag(table, mode, version);
	}

	public static Boolean loadValid(String table, int mode, int version) throws AppException {
		return loadFlag(table, mode, version);
	}

	public static Boolean readValid(String table, int mode, int version) throws AppException {
		return loadFlag(table, mode, version);
	}
}
