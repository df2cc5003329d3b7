package obviza.app.core.dict;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.dict.TableDispatcher;

/**
 * Keeps the column layout the user chose for one table view (table name and view/mode). The
 * layout classes of dictionary2 ask here first and fall back to their built-in columns when
 * nothing is stored (null). The third argument of the loads is the layout's version and is not
 * part of the key.
 */
public class DictionaryLoader {

	protected static Map stored = new HashMap();

	protected static String key(String table, int mode) {
		return table + "/" + mode;
	}

	/**
	 * Returns a copy of the columns stored for this table view, or null if none were stored.
	 */
	public static List loadColumns(String table, int mode, int version) throws AppException {
		List columns = (List) stored.get(key(table, mode));
		if (columns == null)
			return null;
		return new ArrayList(columns);
	}

	public static List load(String table, int mode, int version) throws AppException {
		return loadColumns(table, mode, version);
	}

	public static List loadList(String table, int mode, int version) throws AppException {
		return loadColumns(table, mode, version);
	}

	public static List loadItems(String table, int mode, int version) throws AppException {
		return loadColumns(table, mode, version);
	}

	public static List loadEntries(String table, int mode, int version) throws AppException {
		return loadColumns(table, mode, version);
	}

	public static List loadVisibleColumns(String table, int mode, int version) throws AppException {
		return loadColumns(table, mode, version);
	}

	public static List loadDefaultColumns(String table, int mode, int version) throws AppException {
		return loadColumns(table, mode, version);
	}

	/**
	 * Stores the columns (order and widths) of one table view.
	 */
	public static void saveColumns(AppState appState, String table, int mode, List columns) throws AppException {
		stored.put(key(table, mode), new ArrayList(columns));
	}

	/**
	 * Fills the combo box with the rows of the dictionary table.
	 */
	public static void fillComboBox(JComboBox comboBox, String table) {
		TableDispatcher.fillComboBox(comboBox, table);
	}
}
