/*
 * Builds SQL clause fragments as strings: WHERE from condition strings, ORDER BY from the sort
 * columns TableDispatcher reports, LIMIT, and date expressions that differ depending on whether
 * AppState reports the main database.
 */
package obviza.core;

import java.util.Date;
import java.util.List;

import obviza.app.core.table.ColumnSpec;
import obviza.dict.TableDispatcher;

public class SqlUtil {
	/**
	 * Joins the conditions with "and", e.g. [a=1, b=2] gives " where a=1 and b=2 "; a null or
	 * empty list gives an empty string.
	 */
	public static String buildWhere(List get) {
		String r = null;
		if (get != null && !get.isEmpty()) {
			for (String w : (List<String>) get) {
				if (r == null) {
					r = w;
				} else {
					r = r + " and " + w;
				}
			}
		} else {
			return "";
		}
		if (r != null) {
			r = " where " + r + " ";
		}
		return r;
	}

	public static String buildOrderBy(String name, int viewId) {

		String sql = null;
		String sep = TableDispatcher.isSortAscending(name, viewId) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
		for (ColumnSpec col : (List<ColumnSpec>) TableDispatcher.getSortColumns(name, viewId)) {
			String fieldname = col.getName();

			// Header names -1 to -5 stand for the creation, update and object number columns; e.g.
			// "-1,name" gives " order by createdt ASC,name ASC" or DESC.
			if (fieldname.equals("-1") || fieldname.equals("-2")) {
				fieldname = "createdt";
			}

			if (fieldname.equals("-3") || fieldname.equals("-4")) {
				fieldname = "updatedt";
			}

			if (fieldname.equals("-5")) {
				fieldname = "objnummer";
			}

			if (sql == null) {
				sql = fieldname;
			} else {
				sql = sql + sep + fieldname;
			}

		}

		if (sql == null) {
			return "";
		}

		// The last column takes its direction here, so with a single column the separator above is
		// never used.
		if (TableDispatcher.isSortAscending(name, viewId)) {
			sql = " order by " + sql + " ASC";
		} else {
			sql = " order by " + sql + " DESC";
		}

		return sql;
	}

	public static String buildLimit(int count) {
		if (count <= 0) {
			return "";
		}

		// Asks for one row more than count, e.g. 50 gives " limit 51"; zero or a negative count
		// means no limit.
		count += 1;

		return " limit " + count;
	}

	public static String buildDateToSql(Date date) {
		if (AppState.getInstance().isMainDb()) {
			// The date is embedded as formatDateShort text and parsed back by the database with
			// the matching pattern.
			return "PARSEDATETIME('" + DateUtils.formatDateShort(date) + "', 'dd.MM.yyyy')";
		} else {
			return "STR_TO_DATE('" + DateUtils.formatDateShort(date) + "', '%d.%m.%Y')";
		}
	}

	public static String getDateFunction() {
		if (AppState.getInstance().isMainDb()) {
			return "TRUNC";
		} else {
			return "DATE";
		}
	}
}
