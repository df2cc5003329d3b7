/*
 * Reads and writes rows of the prefixed test_strategie table as TestStrategie objects, using only
 * static methods. Each public method gets the shared Database instance, runs one private JDBC
 * helper on its connection and calls cleanup in a finally block. Any failure is printed, reported
 * through AppState together with the call's inputs, and turned into an AppException with a fixed
 * user message. Searches build their select list, order and limit parts from TableDispatcher
 * settings for a given variante, and their where part from condition strings the caller passes in;
 * each result is filled through DescriptionColumnMapper. Single rows are inserted, updated,
 * deleted, reloaded or fetched by their objid key.
 */
package obviza.dict;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.core.Translator.Messages;
import obviza.app.core.table.ColumnSpec;
import obviza.db.mapping.DescriptionColumnMapper;
import obviza.dictionary.TestStrategie;
import obviza.dict.TableDispatcher;

public class StrategieDao {

    private static final List columns = Arrays.asList(	"objid",
														"createdt",
														"updatedt",
														"objnummer",
														"bez",
														"bes"
							  						  );

    /**
     * Built-in columns that columnsFor puts before the configured ones; it holds only objid, so
     * every search selects the key.
     */
    private static final List idColumns = Arrays.asList(
														"objid"
							  							  );

	/**
	 * Returns TestStrategie objects for the variante's configured columns, filtered by every
	 * string in bedingungen and capped by maxres when it is positive. The connection is fetched
	 * inside the try, so a failed connect is reported and wrapped the same way as a failed query.
	 */
	public static List search(int variante, List bedingungen, int maxres) throws AppException {

		Database db = Database.getInstance();

		try {

			return searchWith(db.getConnection(), variante, bedingungen, maxres);
			
		} catch (Exception e) {

			e.printStackTrace();
			
			AppState.getInstance().reportTcpError(e.toString() +
												  "\n" + "variante=" + variante +
												  "\n" + "bedingungen=" + bedingungen +
												  "\n" + "maxres=" + maxres);

			throw new AppException("Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
			
		} finally {

			// Runs whether the search returns or throws.
			db.cleanup();
		}
	}

	/**
	 * Builds the whole statement as one string: the select list from columnsFor, the prefixed
	 * table, a space, then the where, order and limit parts. Example: no conditions, no sort
	 * columns and maxres 10 give select objid,... from PREFIXtest_strategie  limit 11.
	 */
	private static List searchWith(Connection con, int variante, List bedingungen, int maxres) throws SQLException {

	    java.util.List result = new ArrayList();

		java.util.List columnList = columnsFor(variante);

		String query = "select " + joinColumns(columnList) + " from " + AppState.getInstance().getTablePrefix() + "test_strategie" + " " + whereClause(bedingungen) + orderClause(variante) + limitClause(maxres);

		Statement stmt = con.createStatement();
		try {
		ResultSet rs = stmt.executeQuery(query);

		while (rs.next()) {

			TestStrategie obj = new TestStrategie();

			// Each entry goes to the mapper exactly as it stands in columnList, so markers such as
			// -6 reach DescriptionColumnMapper unchanged while the SQL itself uses createdt.
			Iterator itty = columnList.iterator();
			while (itty.hasNext()) {

			    String column = (String)itty.next();

			    DescriptionColumnMapper.populate(obj, column, rs);
			}

			result.add(obj);
		}

		} finally {
			// Closing the statement in finally also closes its result set, as JDBC closes a
			// statement's current result set with it.
			stmt.close();
		}

		return result;
	}

	/**
	 * Returns objid followed by the variante's configured columns in their configured order. Tags
	 * -1 and -2 become the -6 marker, -3 and -4 become -7, and any entry already present is
	 * skipped. Example: configured -1, bez, -2, objid gives objid, -6, bez.
	 */
	private static List columnsFor(int variante) {

		//builtin list first
		java.util.List result = new ArrayList(idColumns);

		//then configurable addons
		List configuredColumns = TableDispatcher.getColumns("test_strategie", variante);

		Iterator itty = configuredColumns.iterator();
		while (itty.hasNext()) {

			ColumnSpec colspec = (ColumnSpec)itty.next();

			String column = colspec.getColumn();

			//normalize mapper tags to the createdt/updatedt markers
			if (column.equals("-1") || column.equals("-2")) {

				column = "-6"; //createdt
			
			} else if (column.equals("-3") || column.equals("-4")) {

				column = "-7"; //updatedt
			}


			if ( ! result.contains(column) ) {	

				result.add(column);
			}
		}

	    return result;
	}

	/**
	 * Joins the entries with commas and maps the markers -6, -7 and -5 to createdt, updatedt and
	 * objnummer; every other entry is copied verbatim. Example: objid, -6, bez gives
	 * objid,createdt,bez.
	 */
	private static String joinColumns(List columns) {

		String result = "";

		Iterator itty = columns.iterator();
		while (itty.hasNext()) {
			String column = (String)itty.next();

			if (!result.isEmpty())
				result += ",";

			if (column.equals("-6")) {
				column = "createdt";
			} else if (column.equals("-7")) {
				column = "updatedt";
			} else if (column.equals("-5")) {
				column = "objnummer";
			}

			result += column;							
		}

		return result;
	}

	/**
	 * Returns an empty string for a null or empty list. Otherwise it returns where followed by the
	 * conditions joined with and, each inserted into the SQL as written, so each must be a
	 * complete condition. Example: a=1 and b=2 give where a=1 and b=2.
	 */
	private static String whereClause(List withs) {

		if ( (withs != null) && !withs.isEmpty() ) {

			String result = null;

			Iterator itty = withs.iterator();
			while (itty.hasNext()) {
				String with = (String)itty.next();

				if (result == null) {

					result = with;
					
				} else {

					result += " and " + with;
				}
			}

			if (result != null)
				result = "where " + result;

			return result;
		}

		return "";
	}

	/**
	 * A zero or negative maxres means no limit. Otherwise one row more than maxres is requested,
	 * e.g. maxres 50 gives limit 51, so the returned list can hold maxres+1 objects.
	 */
	private static String limitClause(int maxres) {

		if (maxres <= 0)
			return "";
		
		return " limit " + (maxres + 1);
	}

	/**
	 * Inserts the object as a new row, stores the generated key in it with setIndex and returns
	 * that key. A DataRow that is not a TestStrategie fails at the cast with ClassCastException,
	 * which is caught and reported like a database error.
	 */
	public static int save(DataRow theObj) throws AppException {

		Database db = Database.getInstance();

		try {

			Connection con = db.getConnection();

			TestStrategie obj = (TestStrategie)theObj;

			int pkey = insert(con, obj);

			obj.setIndex(pkey);

			return pkey;
			
		} catch (Exception e) {

			e.printStackTrace();
			
			AppState.getInstance().reportTcpError(e.toString() +
												  "\n" + "obj=" + theObj);

			throw new AppException(Messages.translate("das_objekt_konnte_nicht_gespeichert_werden."));
			
		} finally {

			db.cleanup();
		}
	}

	private static int insert(Connection con, TestStrategie obj) {

		try {

			// Writes every field except objid, which the database generates, and reads the new key
			// back from getGeneratedKeys. A missing key row or a key of 0 throws, so save never
			// stores 0 as an index. Checked exceptions leave through sneakyThrow although the
			// method declares none, and the catch in save still receives them.
			String query = "insert into " + AppState.getInstance().getTablePrefix() + "test_strategie" + "(createdt,updatedt,objnummer,bez,bes) values (?,?,?,?,?)";

			PreparedStatement ps = con.prepareStatement(query, Statement.RETURN_GENERATED_KEYS);
			try {

			ps.setTimestamp(1, obj.getCreatedAtTimestamp());
			ps.setTimestamp(2, obj.getUpdatedAtTimestamp());
			ps.setString(3, obj.getNumber());
			ps.setString(4, obj.getName());
			ps.setString(5, obj.getDescription());

			ps.executeUpdate();

			ResultSet rs = ps.getGeneratedKeys();

			int result = 0;

			if (rs.next())
				result = rs.getInt(1);

			if (result == 0)
				throw new Exception("insert into test_strategie: objid ist 0.");

			return result;
			
			} finally {
				ps.close();
			}
		} catch (Throwable t) { throw sneakyThrow(t);}
	}

	/**
	 * Writes all five data columns of the object over the row whose objid equals its index. An
	 * index that matches no row changes nothing and raises no error, since the update count is not
	 * read.
	 */
	public static void update(DataRow theObj) throws AppException {

		Database db = Database.getInstance();

		try {

			Connection con = db.getConnection();

			TestStrategie obj = (TestStrategie)theObj;

			updateRow(con, obj);

		} catch (Exception e) {

			e.printStackTrace();
			
			AppState.getInstance().reportTcpError(e.toString() +
												  "\n" + "obj=" + theObj);

			throw new AppException(Messages.translate("das_objekt_konnte_nicht_gespeichert_werden."));
			
		} finally {

			db.cleanup();
		}
	}

	private static void updateRow(Connection con, TestStrategie obj) throws SQLException {

		String query = "update " + AppState.getInstance().getTablePrefix() + "test_strategie" + " set createdt=?,updatedt=?,objnummer=?,bez=?,bes=? where objid=?";

		PreparedStatement ps = con.prepareStatement(query);
		try {

		// Parameters 1 to 5 follow the set list and parameter 6 is the key; this order must match
		// the placeholders in the query.
		ps.setTimestamp(1, obj.getCreatedAtTimestamp());
		ps.setTimestamp(2, obj.getUpdatedAtTimestamp());
		ps.setString(3, obj.getNumber());
		ps.setString(4, obj.getName());
		ps.setString(5, obj.getDescription());
		ps.setInt(6, obj.getIndex());

		ps.executeUpdate();

		} finally {
			ps.close();
		}
	}

	/**
	 * Removes the row whose objid equals the object's index; the object itself is left as it is.
	 */
	public static void delete(DataRow theObj) throws AppException {

		Database db = Database.getInstance();

		try {

			Connection con = db.getConnection();

			TestStrategie obj = (TestStrategie)theObj;

			deleteRow(con, obj);

		} catch (Exception e) {

			e.printStackTrace();
			
			AppState.getInstance().reportTcpError(e.toString() +
												  "\n" + "obj=" + theObj);

			throw new AppException("Das Objekt konnte nicht gel\u00f6scht werden. Bitte werden Sie sich an Support.");
			
		} finally {

			db.cleanup();
		}
	}

	private static void deleteRow(Connection con, TestStrategie obj) throws SQLException {

		String query = "delete from " + AppState.getInstance().getTablePrefix() + "test_strategie" + " where objid=?";

		PreparedStatement ps = con.prepareStatement(query);
		try {
		ps.setInt(1, obj.getIndex());
		ps.executeUpdate();
		} finally {
			ps.close();
		}
	}

	/**
	 * Refreshes the object's fields from its stored row. The AppException from reloadRow is caught
	 * and rethrown before the generic catch, so a missing row reaches the caller as Objekt
	 * existiert nicht rather than the unavailable message.
	 */
	public static void reload(DataRow theObj) throws AppException {

		Database db = Database.getInstance();

		try {

			Connection con = db.getConnection();

			TestStrategie obj = (TestStrategie)theObj;

			reloadRow(con, obj);

		} catch (AppException e) {
throw e;
		} catch (Exception e) {

			e.printStackTrace();
			
			AppState.getInstance().reportTcpError(e.toString() +
												  "\n" + "obj=" + theObj);

			throw new AppException("Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
			
		} finally {

			db.cleanup();
		}
	}

	/**
	 * Copies the stored values into the object only from a row whose objid equals its index, and
	 * never writes objid back. Any returned row sets found to true; an empty result throws
	 * AppException.
	 */
	private static void reloadRow(Connection con, TestStrategie obj) throws SQLException, AppException {

		String query = "select objid,createdt,updatedt,objnummer,bez,bes from " + AppState.getInstance().getTablePrefix() + "test_strategie" + "  where objid = " + obj.getIndex();

		Statement stmt = con.createStatement();
		try {
		ResultSet rs = stmt.executeQuery(query);

		boolean found = false;

		while (rs.next()) {

			if (rs.getInt("objid") == obj.getIndex()) {

				obj.setCreatedAt(rs.getTimestamp("createdt"));
				obj.setUpdatedAt(rs.getTimestamp("updatedt"));
				obj.setNumber(rs.getString("objnummer"));
				obj.setName(rs.getString("bez"));
				obj.setDescription(rs.getString("bes"));
			}

			found = true;
		}

		if (!found)
			throw new AppException("Objekt existiert nicht.");

		} finally {
			stmt.close();
		}
	}

	/**
	 * Returns the TestStrategie stored under id, or null when no row has that id; failures are
	 * reported together with the id.
	 */
	public static TestStrategie findById(int id) throws AppException {

		Database db = Database.getInstance();

		try {

			Connection con = db.getConnection();

			return findByIdRow(con, id);
			
		} catch (Exception e) {

			e.printStackTrace();
			
			AppState.getInstance().reportTcpError(e.toString() +
												  "\n" + "id=" + id);

			throw new AppException("Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
			
		} finally {

			db.cleanup();
		}
	}

	/**
	 * The index is taken from the id argument, not from the objid column. If several rows come
	 * back, the object built from the last one is returned.
	 */
	private static TestStrategie findByIdRow(Connection con, int id) throws SQLException {

		String query = "select objid,createdt,updatedt,objnummer,bez,bes from " + AppState.getInstance().getTablePrefix() + "test_strategie" + "  where objid = " + id;

		Statement stmt = con.createStatement();
		TestStrategie obj = null;
		try {
		ResultSet rs = stmt.executeQuery(query);


		while (rs.next()) {

			obj = new TestStrategie();

			obj.setIndex(id);
			obj.setCreatedAt(rs.getTimestamp("createdt"));
			obj.setUpdatedAt(rs.getTimestamp("updatedt"));
			obj.setNumber(rs.getString("objnummer"));
			obj.setName(rs.getString("bez"));
			obj.setDescription(rs.getString("bes"));
		}

		} finally {
			stmt.close();
		}

		return obj;
	}

	/**
	 * Builds the order by part from the variante's sort columns: -1 and -2 become createdt, -3 and
	 * -4 become updatedt, and -5 expands to length(objnummer) then objnummer, so shorter numbers
	 * sort first and 9 precedes 10. Example, ascending with bez and -5: order by bez
	 * ASC,length(objnummer) ASC,objnummer ASC. With no sort columns the result is an empty string.
	 */
	private static String orderClause(int variante) {

		String result = null;

		String sep = TableDispatcher.isSortAscending("test_strategie", variante) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
		java.util.List orderby = TableDispatcher.getSortColumns("test_strategie", variante);

		Iterator itty = orderby.iterator();
		while (itty.hasNext()) {

			ColumnSpec colspec = (ColumnSpec)itty.next();

			String column = colspec.getColumn();

			if (column.equals("-1") || column.equals("-2")) {

				column = "createdt";
			
			} else if (column.equals("-3") || column.equals("-4")) {

				column = "updatedt";
			
			} else if (column.equals("-5")) {

				//natural sort for the object number
				column = "length(objnummer)" + sep + "objnummer";					
			}

			if (result == null) {
				result = column;
			} else {
				result += sep + column;
			}
		}

		if (result == null)
			return "";

		if (TableDispatcher.isSortAscending("test_strategie", variante)) {
		
			result = " order by " + result + " ASC";	
			
		} else {

			result = " order by " + result + " DESC";
		}

		return result;
	}

	//rethrows any throwable unchanged without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast is unchecked and erased at run time, so the original throwable is thrown as is.
		// At the call site T is inferred as RuntimeException, so callers need no throws clause.
		throw (T) thrown;
	}
}
