package obviza.app.core.dict;

import java.util.ArrayList;
import java.util.List;

import obviza.core.AppException;
import obviza.core.AppState;

/**
 * Keeps the sort columns and the sort direction (true = ascending) the user chose for one table
 * view in the user's profile settings. The layout classes of dictionary2 fall back to their
 * built-in sort columns and flag when nothing is stored (null). The third argument of the loads is
 * the layout's version and is not part of the key.
 */
public class DictionaryStore {

	/**
	 * Returns the sort columns stored for this table view, or null if none are stored or no user
	 * is logged in. The setting holds indexes into the view's list of all columns.
	 */
	public static List loadColumns(String table, int mode, int version) throws AppException {
		AppState app = AppState.getInstance();
		if (app == null || app.getProfile() == null)
			return null;
		String value = app.getProfileSetting("sortierung." + table + "." + mode);
		if (value == null || value.isEmpty())
			return null;
		List all = obviza.dictionary2.TableDispatcher.getAllColumns(table, mode);
		List columns = new ArrayList();
		String[] parts = value.split(";");
		for (int i = 0; i < parts.length; i++) {
			int index = Integer.parseInt(parts[i]);
			// a sort stored for other columns than the view has now is not used
			if (index < 0 || index >= all.size())
				return null;
			columns.add(all.get(index));
		}
		return columns;
	}

	/**
	 * Returns the stored sort direction of this table view, or null if none is stored.
	 */
	public static Boolean loadFlag(String table, int mode, int version) throws AppException {
		AppState app = AppState.getInstance();
		if (app == null || app.getProfile() == null)
			return null;
		String value = app.getProfileSetting("sortierung_auf." + table + "." + mode);
		if (value == null || value.isEmpty())
			return null;
		return Boolean.valueOf(value.equals("1"));
	}

	/**
	 * Stores the sort columns and direction of one table view in the user's profile settings.
	 */
	public static void saveColumns(AppState appState, String table, int mode, List sortColumns, boolean ascending) throws AppException {
		List all = obviza.dictionary2.TableDispatcher.getAllColumns(table, mode);
		String value = "";
		for (int i = 0; i < sortColumns.size(); i++) {
			if (!value.isEmpty())
				value += ";";
			value += all.indexOf(sortColumns.get(i));
		}
		appState.setProfileSetting("sortierung." + table + "." + mode, value);
		appState.setProfileSetting("sortierung_auf." + table + "." + mode, ascending ? "1" : "0");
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

	public static Boolean loadValid(String table, int mode, int version) throws AppException {
		return loadFlag(table, mode, version);
	}

	public static Boolean isValid(String table, int mode, int version) throws AppException {
		return loadFlag(table, mode, version);
	}

	public static Boolean readValid(String table, int mode, int version) throws AppException {
		return loadFlag(table, mode, version);
	}
}
