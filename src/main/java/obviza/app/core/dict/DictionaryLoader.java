package obviza.app.core.dict;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;

import obviza.app.core.table.ColumnSpec;
import obviza.core.AppException;
import obviza.core.AppState;
import obviza.dict.TableDispatcher;

/**
 * Keeps the columns (order and widths) the user chose for one table view (table name and
 * view/mode) in the user's profile settings. The layout classes of dictionary2 ask here first and
 * fall back to their built-in columns when nothing is stored (null). The third argument of the
 * loads is the layout's version and is not part of the key.
 */
public class DictionaryLoader {

	/**
	 * Returns the columns stored for this table view, or null if none are stored or no user is
	 * logged in. The setting holds "index:width" pairs into the view's list of all columns.
	 */
	public static List loadColumns(String table, int mode, int version) throws AppException {
		AppState app = AppState.getInstance();
		if (app == null || app.getProfile() == null)
			return null;
		String value = app.getProfileSetting("spalten." + table + "." + mode);
		if (value == null || value.isEmpty())
			return null;
		List all = obviza.dictionary2.TableDispatcher.getAllColumns(table, mode);
		List columns = new ArrayList();
		String[] parts = value.split(";");
		for (int i = 0; i < parts.length; i++) {
			String[] pair = parts[i].split(":");
			int index = Integer.parseInt(pair[0]);
			// a layout stored for other columns than the view has now is not used
			if (index < 0 || index >= all.size())
				return null;
			ColumnSpec column = (ColumnSpec) all.get(index);
			if (pair.length > 1)
				column.setWidth(Integer.parseInt(pair[1]));
			columns.add(column);
		}
		return columns;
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
	 * Stores the columns (order and widths) of one table view in the user's profile settings.
	 */
	public static void saveColumns(AppState appState, String table, int mode, List columns) throws AppException {
		List all = obviza.dictionary2.TableDispatcher.getAllColumns(table, mode);
		String value = "";
		for (int i = 0; i < columns.size(); i++) {
			ColumnSpec column = (ColumnSpec) columns.get(i);
			if (!value.isEmpty())
				value += ";";
			value += all.indexOf(column) + ":" + column.getWidth();
		}
		appState.setProfileSetting("spalten." + table + "." + mode, value);
	}

	/**
	 * Fills the combo box with the rows of the dictionary table.
	 */
	public static void fillComboBox(JComboBox comboBox, String table) {
		TableDispatcher.fillComboBox(comboBox, table);
	}
}
