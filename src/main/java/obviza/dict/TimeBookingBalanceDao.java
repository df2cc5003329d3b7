/*
 * Reads and writes rows of the prefixed zeit_buchung_saldo_dyn table as TimeBalance objects
 * through static JDBC methods. Each public method takes a connection from the Database singleton,
 * hands it to a private helper, and calls cleanup in finally. On failure it prints the stack
 * trace, reports the exception with its inputs through AppState, and throws an AppException with a
 * user-facing message. search builds its select from the column and sort settings that
 * TableDispatcher keeps per variante, while insert, update, delete, load and findById each work on
 * one row keyed by objid.
 */
package obviza.dict;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Money;
import obviza.core.Database;
import obviza.app.core.table.ColumnSpec;
import obviza.core.Translator.Messages;
import obviza.db.mapping.TimeSummaryMapper;
import obviza.dictionary.TimeBalance;
import obviza.dict.TableDispatcher;

public class TimeBookingBalanceDao {

	private static final List columns = Arrays.asList("objid", "zeit_konto_bez", "benutzer_bez", "fakturatyp_bez", "status", "zeit_arbeit",
			"zeit_reise");
	/**
	 * Seed for every search column list, so objid is always the first selected column whatever the
	 * variante configures.
	 */
	private static final List baseColumns = Arrays.asList("objid");

	/**
	 * Returns TimeBalance objects for the given variante; bedingungen are SQL condition strings
	 * joined with and, and a maxres of zero or below means no limit.
	 */
	public static List search(int variante, List bedingungen, int maxres) throws AppException {
		Database db = Database.getInstance();
		try {
			// Any Exception from building or running the query lands in the catch below, so
			// callers only ever see the generic AppException.
			return querySearch(db.getConnection(), variante, bedingungen, maxres);
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nvariante=" + variante + "\nbedingungen=" + bedingungen + "\nmaxres=" + maxres);
			throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		} finally {
			db.cleanup();
		}

	}

	private static List querySearch(Connection con, int variante, List bedingungen, int maxres) throws SQLException {
		List ret = new ArrayList();
		List spalten = columnsFor(variante);

		// The pieces concatenate without extra separators because whereClause returns either
		// nothing or text starting with where, while orderClause and limitClause each begin with a
		// space.
		String sql = "select " + joinColumns(spalten) + " from " + AppState.getInstance().getTablePrefix() + "zeit_buchung_saldo_dyn" + " "
				+ whereClause(bedingungen) + orderClause(variante) + limitClause(maxres);

		Statement st = con.createStatement();
		try {
		ResultSet rs = st.executeQuery(sql);
		while (rs.next()) {
			TimeBalance obj = new TimeBalance();
			// Each row is filled column by column in select-list order, and pseudo names such as
			// -6 and -7 are passed to the mapper unchanged.
			for (Iterator i = spalten.iterator(); i.hasNext();) {
				String feld = (String) i.next();
				TimeSummaryMapper.mapColumn(obj, feld, rs);
			}

			ret.add(obj);
		}
		} finally {
			st.close();
		}
		return ret;
	}

	private static List columnsFor(int variante) {
		// A copy is needed because the list from Arrays.asList has a fixed size and would reject
		// add, and because the shared baseColumns list must stay unchanged.
		List erg = new ArrayList(baseColumns);
		List rows = TableDispatcher.getColumns("zeit_buchung_saldo_dyn", variante);
		Iterator i = rows.iterator();
		while (i.hasNext()) {
			ColumnSpec dd = (ColumnSpec) i.next();
			String feld = dd.getFieldName();
			// -1 and -2 collapse to -6, and -3 and -4 collapse to -7, which joinColumns later
			// turns into createdt and updatedt; the contains check keeps one entry, so a
			// configuration of -1, -2 and status yields objid, -6, status.
			if (feld.equals("-1") || feld.equals("-2"))
				feld = "-6";
			else if (feld.equals("-3") || feld.equals("-4"))
				feld = "-7";
			if (!erg.contains(feld))
				erg.add(feld);
		}
		return erg;
	}

	private static String joinColumns(List spalten) {
		String sql = "";
		for (Iterator i = spalten.iterator(); i.hasNext();) {
			String spalte = (String) i.next();
			// A comma precedes every column but the first, so objid, -6, -5 becomes
			// objid,createdt,objnummer.
			if (!sql.isEmpty())
				sql += ",";
			// Pseudo-Spalten auf echte Spaltennamen abbilden
			if (spalte.equals("-6"))
				spalte = "createdt";
			else if (spalte.equals("-7"))
				spalte = "updatedt";
			else if (spalte.equals("-5"))
				spalte = "objnummer";

			sql += spalte;
		}
		return sql;
	}

	private static String whereClause(List bedingungen) {
		// A null or empty list adds no where clause at all.
		if (bedingungen == null || bedingungen.isEmpty())
			return "";
		String ret = null;
		// Conditions are inserted verbatim and joined with and, so the items status='A' and
		// zeit_arbeit>0 give where status='A' and zeit_arbeit>0.
		for (Iterator i = bedingungen.iterator(); i.hasNext();) {
			String item = (String) i.next();
			if (ret == null) {
				ret = item;
			} else {
				ret += " and " + item;
			}
		}
		if (ret != null)
			ret = "where " + ret;
		return ret;
	}

	private static String limitClause(int maxres) {
		// Asks for one row more than maxres, so a maxres of 50 gives limit 51 and the result list
		// can hold up to 51 objects.
		if (maxres <= 0)
			return "";
		return " limit " + (maxres + 1);
	}

	/**
	 * Speichert ein neues Objekt.
	 * 
	 * @param obj
	 *            TimeBalance
	 */
	public static int insert(DataRow obj) throws AppException {
		// Holds the generated objid on success; every failure path throws instead of returning it.
		int kenn = 0;
		Database db = Database.getInstance();
		try {
			Connection con = db.getConnection();
			TimeBalance typed = (TimeBalance) obj;
			kenn = executeInsert(con, typed);
			// Writes the generated key back so that later update, delete or load calls on the same
			// object address the new row.
			typed.setIndex(kenn);
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
			throw new AppException(Messages.translate("das_objekt_konnte_nicht_gespeichert_werden."));
		} finally {
			db.cleanup();
		}
		return kenn;
	}

	private static int executeInsert(Connection con, TimeBalance obj) {
		try {
			// RETURN_GENERATED_KEYS lets the driver hand back the objid that the database assigns,
			// since objid is not in the inserted column list.
			PreparedStatement ps = con.prepareStatement("insert into " + AppState.getInstance().getTablePrefix() + "zeit_buchung_saldo_dyn"
					+ "(zeit_konto_bez,benutzer_bez,fakturatyp_bez,status,zeit_arbeit,zeit_reise) values (?,?,?,?,?,?)",
					Statement.RETURN_GENERATED_KEYS);
			try {
			ps.setString(1, obj.getTimeAccountName());
			ps.setString(2, obj.getUserName());
			ps.setString(3, obj.getInvoiceTypeName());
			ps.setString(4, obj.getStatus());
			// A null work time is stored as SQL NULL; otherwise the Money value is converted to
			// float first. The same rule applies to travel time below.
			if (obj.getWorkTime() == null)
				ps.setNull(5, Types.FLOAT);
			else
				ps.setFloat(5, Money.toFloatObject(obj.getWorkTime()));
			if (obj.getTravelTime() == null)
				ps.setNull(6, Types.FLOAT);
			else
				ps.setFloat(6, Money.toFloatObject(obj.getTravelTime()));
			ps.executeUpdate();
			ResultSet rs = ps.getGeneratedKeys();
			int nk = 0;
			if (rs.next()) {
				nk = rs.getInt(1);
			}
			// A missing or zero key is treated as failure rather than returned, so insert never
			// records objid 0 on the object.
			if (nk == 0)
				throw new Exception("insert into zeit_buchung_saldo_dyn: objid ist 0.");
			return nk;
			} finally {
				ps.close();
			}
		} catch (Throwable $ex) {
			// rethrow lets checked exceptions such as SQLException leave this method without a
			// throws clause, and insert then catches them as Exception.
			throw rethrow($ex);
		}
	}

	/**
	 * Updated ein existierendes Objekt.
	 * 
	 * @param obj
	 *            TimeBalance
	 */
	public static void update(DataRow obj) throws AppException {
		Database db = Database.getInstance();
		try {
			Connection con = db.getConnection();
			TimeBalance typed = (TimeBalance) obj;
			executeUpdate(con, typed);
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
			throw new AppException(Messages.translate("das_objekt_konnte_nicht_gespeichert_werden."));
		} finally {
			db.cleanup();
		}
	}

	/**
	 * Writes all six value columns of the row whose objid equals the object's index, using the
	 * same null-to-NULL rule for both times as executeInsert. An index that matches no row updates
	 * nothing and raises no error.
	 */
	private static void executeUpdate(Connection con, TimeBalance obj) throws SQLException {
		PreparedStatement ps = con.prepareStatement(
				"update " + AppState.getInstance().getTablePrefix() + "zeit_buchung_saldo_dyn"
						+ " set zeit_konto_bez=?,benutzer_bez=?,fakturatyp_bez=?,status=?,zeit_arbeit=?,zeit_reise=? where objid=?");
		try {
		ps.setString(1, obj.getTimeAccountName());
		ps.setString(2, obj.getUserName());
		ps.setString(3, obj.getInvoiceTypeName());
		ps.setString(4, obj.getStatus());
		if (obj.getWorkTime() == null)
			ps.setNull(5, Types.FLOAT);
		else
			ps.setFloat(5, Money.toFloatObject(obj.getWorkTime()));
		if (obj.getTravelTime() == null)
			ps.setNull(6, Types.FLOAT);
		else
			ps.setFloat(6, Money.toFloatObject(obj.getTravelTime()));
		ps.setInt(7, obj.getIndex());
		ps.executeUpdate();
		} finally {
			ps.close();
		}
	}

	/**
	 * Removes the row whose objid equals the object's index; an index that matches no row deletes
	 * nothing and raises no error.
	 */
	public static void delete(DataRow row) throws AppException {
		Database db = Database.getInstance();
		try {
			Connection con = db.getConnection();
			TimeBalance obj = (TimeBalance) row;
			executeDelete(con, obj);
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + row);
			throw new AppException("Das Objekt konnte nicht gelöscht werden. Bitte werden Sie sich an Support.");
		} finally {
			db.cleanup();
		}
	}

	private static void executeDelete(Connection con, TimeBalance obj) throws SQLException {
		PreparedStatement ps = con
				.prepareStatement("delete from " + AppState.getInstance().getTablePrefix() + "zeit_buchung_saldo_dyn" + " where objid=?");
		try {
		ps.setInt(1, obj.getIndex());
		ps.executeUpdate();
		} finally {
			ps.close();
		}
	}

	/**
	 * Lädt ein existinerendes Objekt. Es kann jedes TimeBalance sein, es muss aber bereits die ObjId enthalten.
	 * 
	 * @param obj
	 *            TimeBalance
	 * @throws AppException
	 */
	public static void load(DataRow obj) throws AppException {
		Database db = Database.getInstance();
		try {
			Connection con = db.getConnection();
			TimeBalance typed = (TimeBalance) obj;
			executeLoad(con, typed);
		} catch (AppException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
			throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		} finally {
			db.cleanup();
		}
	}

	private static void executeLoad(Connection con, TimeBalance obj) throws SQLException, AppException {
		String sql = "select objid,zeit_konto_bez,benutzer_bez,fakturatyp_bez,status,zeit_arbeit,zeit_reise from " + AppState.getInstance().getTablePrefix()
				+ "zeit_buchung_saldo_dyn" + "  where objid = " + obj.getIndex();
		boolean found = false;
		Statement st = con.createStatement();
		try {
		ResultSet rs = st.executeQuery(sql);
		while (rs.next()) {
			if (rs.getInt("objid") == obj.getIndex()) {
				obj.setTimeAccountName(rs.getString("zeit_konto_bez"));
				obj.setUserName(rs.getString("benutzer_bez"));
				obj.setInvoiceTypeName(rs.getString("fakturatyp_bez"));
				obj.setStatus(rs.getString("status"));
				// getFloat returns 0 for NULL, so wasNull must be checked right after each read to
				// keep a NULL time as null on the object instead of zero.
				float zeit_arbeit = rs.getFloat("zeit_arbeit");
				obj.setWorkTime(rs.wasNull() ? null : Money.fromFloat(Float.valueOf(zeit_arbeit)));
				float zeit_reise = rs.getFloat("zeit_reise");
				obj.setTravelTime(rs.wasNull() ? null : Money.fromFloat(Float.valueOf(zeit_reise)));
			}
			// found is set for every returned row, even one whose objid did not match; the fields
			// are copied only on a match.
			found = true;
		}
		// A missing row surfaces as an AppException, which load passes through unchanged.
		if (!found) {
			throw new AppException("Objekt existiert nicht.");
		}
		} finally {
			st.close();
		}
	}

	/**
	 * Lädt ein existierendes Objekt nach Id.
	 */
	public static TimeBalance findById(int id) throws AppException {
		Database db = Database.getInstance();
		try {
			return queryById(db.getConnection(), id);
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nid=" + id);
			throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		} finally {
			db.cleanup();
		}
	}

	/**
	 * Returns null when no row matches the id; if several rows came back, the last one fills the
	 * returned object. NULL times are left unset here, not explicitly set to null.
	 */
	private static TimeBalance queryById(Connection con, int id) throws SQLException {
		String sql = "select objid,zeit_konto_bez,benutzer_bez,fakturatyp_bez,status,zeit_arbeit,zeit_reise from " + AppState.getInstance().getTablePrefix()
				+ "zeit_buchung_saldo_dyn" + "  where objid = " + id;
		TimeBalance obj = null;
		Statement st = con.createStatement();
		try {
		ResultSet rs = st.executeQuery(sql);
		while (rs.next()) {
			obj = new TimeBalance();
			obj.setIndex(id);
			obj.setTimeAccountName(rs.getString("zeit_konto_bez"));
			obj.setUserName(rs.getString("benutzer_bez"));
			obj.setInvoiceTypeName(rs.getString("fakturatyp_bez"));
			obj.setStatus(rs.getString("status"));
			float zeit_arbeit = rs.getFloat("zeit_arbeit");
			if (!rs.wasNull())
				obj.setWorkTime(Money.fromFloat(Float.valueOf(zeit_arbeit)));
			float zeit_reise = rs.getFloat("zeit_reise");
			if (!rs.wasNull())
				obj.setTravelTime(Money.fromFloat(Float.valueOf(zeit_reise)));
		}
		} finally {
			st.close();
		}
		return obj;
	}

	private static String orderClause(int variante) {
		String sep = TableDispatcher.isSortAscending("zeit_buchung_saldo_dyn", variante) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
		List rows = TableDispatcher.getSortColumns("zeit_buchung_saldo_dyn", variante);
		String sql = null;
		for (Iterator i = rows.iterator(); i.hasNext();) {
			ColumnSpec dd = (ColumnSpec) i.next();
			String feld = dd.getFieldName();
			// The object number -5 expands to two sort keys with length first, so shorter numbers
			// sort before longer ones. For example, ascending status and -5 give order by status
			// ASC,length(objnummer) ASC,objnummer ASC.
			if (feld.equals("-1") || feld.equals("-2"))
				feld = "createdt";
			else if (feld.equals("-3") || feld.equals("-4"))
				feld = "updatedt";
			else if (feld.equals("-5"))
				feld = "length(objnummer)" + sep + "objnummer";
			if (sql == null)
				sql = feld;
			else {
				sql += sep + feld;
			}
		}
		// When no sort columns are configured, no order by clause is added.
		if (sql == null)
			return "";
		// The configured direction is appended once more for the last key, which received no
		// separator.
		if (TableDispatcher.isSortAscending("zeit_buchung_saldo_dyn", variante)) {
			sql = " order by " + sql + " ASC";
		} else {
			sql = " order by " + sql + " DESC";
		}
		return sql;
	}

	// Wirft eine beliebige Exception ungeprüft weiter
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so the original throwable is thrown unchanged.
		// The declared RuntimeException return type lets callers write throw rethrow(e), although
		// the method never actually returns.
		throw (T) thrown;
	}
}
