/*
 * Reads and writes rows of the prefixed "hist" table as HistoryEntry objects through static
 * methods. Each public method takes the shared Database instance, gets a connection, hands it to a
 * private helper that runs one JDBC statement, and calls cleanup in a finally block. Failures are
 * printed, reported through AppState and replaced by an AppException with a user-facing message;
 * refresh passes its own AppException through unchanged. find builds its select from the columns,
 * sort columns and sort direction that TableDispatcher gives for a variant, plus the caller's
 * condition strings and a row limit. update, delete and refresh find the row by the entry's id,
 * which save fills in from the generated key.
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
import obviza.core.Database;
import obviza.core.DataRow;
import obviza.core.Translator.Messages;
import obviza.db.mapping.AuditColumnMapper;
import obviza.dictionary.HistoryEntry;
import obviza.dict.TableDispatcher;
import obviza.app.core.table.ColumnSpec;

public class HistoryDao
{

	private static final List historyColumns = Arrays.asList(new String[] {
		"objid", "createdt", "tab_bez", "obj_id", "obj_nr", "ben_id", "ben_bez", "typ", "typ_bez"
	});
	/**
	 * Always placed first by columnsFor, so every row read by find carries objid and obj_id.
	 */
	private static final List keyColumns = Arrays.asList(new String[] {
		"objid", "obj_id"
	});

	public HistoryDao()
	{
	}

	/**
	 * Returns the HistoryEntry list for a display variant; conditions are SQL condition strings,
	 * and maxResults of zero or less means no limit. Any exception, including a condition the
	 * database rejects, is printed, reported with all three arguments and replaced by an
	 * AppException with a fixed message.
	 */
	public static List find(int variant, List conditions, int maxResults)
		throws AppException
	{
		Database db = Database.getInstance();
		List result;
		try
		{
			result = queryHistory(db.getConnection(), variant, conditions, maxResults);
		}
		catch(Exception exc)
		{
			exc.printStackTrace();
			AppState.getInstance().reportTcpError((new StringBuilder()).append(exc.toString()).append("\nvariante=").append(variant).append("\nbedingungen=").append(conditions).append("\nmaxres=").append(maxResults).toString());
			throw new AppException("Portal ist nicht verf\374gbar. Bitte versuchen Sie es erneut sp\344ter oder wenden Sie sich an unseren Support.");
		}
		finally
		{
			// Runs on success and on failure, so the Database is cleaned up before the result or
			// the AppException leaves.
			db.cleanup();
		}
		return result;
	}

	private static List queryHistory(Connection connection, int variant, List conditions, int maxResults)
		throws SQLException
	{
		List result = new ArrayList();
		List columns = columnsFor(variant);
		// The pieces add no separators of their own: whereClause returns "" or text starting with
		// "where ", and orderClause and limitClause each start with a space or return "". Example:
		// columns objid,obj_id, no conditions, no sort columns and maxResults 20 give "select
		// objid,obj_id from <prefix>hist  limit 21".
		String sql = (new StringBuilder()).append("select ").append(joinColumns(columns)).append(" from ").append(AppState.getInstance().getTablePrefix()).append("hist").append(" ").append(whereClause(conditions)).append(orderClause(variant)).append(limitClause(maxResults)).toString();
		Statement statement = connection.createStatement();
		try
		{
		ResultSet set = statement.executeQuery(sql);
		while(set.next()) 
		{
			HistoryEntry entry = new HistoryEntry();
			// Each name from columnsFor is handed to AuditColumnMapper.readColumn as listed, so
			// the code -6 is passed as -6 even though the select used createdt.
			for(Iterator iterator = columns.iterator(); iterator.hasNext();)
			{
				String column = (String)iterator.next();
				AuditColumnMapper.readColumn(entry, column, set);
			}

			result.add(entry);
		}
		}
		finally
		{
			// Closing the statement also closes its ResultSet under JDBC rules, whether the loop
			// finished or threw.
			statement.close();
		}
		return result;
	}

	// Codes -1/-2 stand for the creation date (-6), -3/-4 for the update date (-7).
	private static List columnsFor(int variant)
	{
		// A copy is needed because the fixed-size list from Arrays.asList cannot grow; starting
		// from keyColumns puts objid and obj_id first.
		List result = new ArrayList(keyColumns);
		List rows = TableDispatcher.getColumns("hist", variant);
		for(Iterator i = rows.iterator(); i.hasNext();)
		{
			ColumnSpec field = (ColumnSpec)i.next();
			String name = field.getName();
			if(name.equals("-1") || name.equals("-2"))
				name = "-6";
			else
			if(name.equals("-3") || name.equals("-4"))
				name = "-7";
			// Skips names already present, so -1 and -2 together, or a repeated key column, are
			// selected once. Example: variant columns -2, tab_bez, objid give objid, obj_id, -6,
			// tab_bez.
			if(!result.contains(name))
				result.add(name);
		}

		return result;
	}

	/**
	 * Builds the comma-separated select list, turning -6, -7 and -5 into createdt, updatedt and
	 * objnummer and keeping other names as they are. Example: objid, obj_id, -6 becomes
	 * "objid,obj_id,createdt"; an empty list yields "".
	 */
	private static String joinColumns(List columns)
	{
		String result = "";
		for(Iterator iterator = columns.iterator(); iterator.hasNext();)
		{
			String column = (String)iterator.next();
			if(!result.isEmpty())
				result = (new StringBuilder()).append(result).append(",").toString();
			if(column.equals("-6"))
				column = "createdt";
			else
			if(column.equals("-7"))
				column = "updatedt";
			else
			if(column.equals("-5"))
				column = "objnummer";
			result = (new StringBuilder()).append(result).append(column).toString();
		}

		return result;
	}

	/**
	 * Joins the conditions with " and " behind a single "where ", inserting each as raw SQL text.
	 * Example: typ=1 and ben_id=7 become "where typ=1 and ben_id=7"; null or an empty list gives
	 * "".
	 */
	private static String whereClause(List conditions)
	{
		if(conditions == null || conditions.isEmpty())
			return "";
		String result = null;
		for(Iterator iterator = conditions.iterator(); iterator.hasNext();)
		{
			String condition = (String)iterator.next();
			if(result == null)
				result = condition;
			else
				result = (new StringBuilder()).append(result).append(" and ").append(condition).toString();
		}

		if(result != null)
			result = (new StringBuilder()).append("where ").append(result).toString();
		return result;
	}

	/**
	 * Zero or negative yields no clause; otherwise the limit is one above maxResults, so 50 gives
	 * " limit 51".
	 */
	private static String limitClause(int maxResults)
	{
		if(maxResults <= 0)
			return "";
		else
			return (new StringBuilder()).append(" limit ").append(maxResults + 1).toString();
	}

	/**
	 * Inserts the entry as a new row, stores the generated objid on it through setId and returns
	 * that id. obj must be a HistoryEntry; a ClassCastException is caught with the rest and
	 * surfaces as the translated save-failed AppException.
	 */
	public static int save(DataRow obj)
		throws AppException
	{
		Database db = Database.getInstance();
		int result;
		try
		{
			Connection con = db.getConnection();
			HistoryEntry historyentry = (HistoryEntry)obj;
			result = insertRow(con, historyentry);
			historyentry.setId(result);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			AppState.getInstance().reportTcpError((new StringBuilder()).append(e.toString()).append("\nobj=").append(obj).toString());
			throw new AppException(Messages.message("das_objekt_konnte_nicht_gespeichert_werden."));
		}
		finally
		{
			db.cleanup();
		}
		return result;
	}

	private static int insertRow(Connection connection, HistoryEntry historyentry)
	{
		int result;
		try
		{
			// objid is left out of the column list so the database assigns it, and
			// RETURN_GENERATED_KEYS makes that key readable after executeUpdate.
			PreparedStatement statement = connection.prepareStatement((new StringBuilder()).append("insert into ").append(AppState.getInstance().getTablePrefix()).append("hist").append("(createdt,tab_bez,obj_id,obj_nr,ben_id,ben_bez,typ,typ_bez)").append(" values (?,?,?,?,?,?,?,?)").toString(), Statement.RETURN_GENERATED_KEYS);
			try
			{
			statement.setTimestamp(1, historyentry.getCreatedAtTimestamp());
			statement.setString(2, historyentry.getTableLabel());
			statement.setInt(3, historyentry.getObjId());
			statement.setString(4, historyentry.getObjNr());
			statement.setInt(5, historyentry.getBenId());
			statement.setString(6, historyentry.getBenBez());
			statement.setInt(7, historyentry.getTyp());
			statement.setString(8, historyentry.getTypBez());
			statement.executeUpdate();
			// The first generated key becomes the new id; no key, or a key of 0, raises an
			// exception that save reports.
			ResultSet resultset = statement.getGeneratedKeys();
			int newid = 0;
			if(resultset.next())
				newid = resultset.getInt(1);
			if(newid == 0)
				throw new Exception("insert into hist: objid ist 0.");
			result = newid;
			}
			finally
			{
				statement.close();
			}
		}
		catch(Throwable throwable)
		{
			// insertRow declares no checked exceptions, so rethrow passes the original throwable
			// out unchanged; writing "throw" in front lets the compiler treat this path as ending
			// here.
			throw rethrow(throwable);
		}
		return result;
	}

	/**
	 * Writes every column of the entry to the row whose objid equals getId(), failing with the
	 * same translated message as save.
	 */
	public static void update(DataRow obj)
		throws AppException
	{
		Database db = Database.getInstance();
		try
		{
			Connection con = db.getConnection();
			HistoryEntry historyentry = (HistoryEntry)obj;
			updateRow(con, historyentry);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			AppState.getInstance().reportTcpError((new StringBuilder()).append(e.toString()).append("\nobj=").append(obj).toString());
			throw new AppException(Messages.message("das_objekt_konnte_nicht_gespeichert_werden."));
		}
		finally
		{
			db.cleanup();
		}
	}

	private static void updateRow(Connection connection, HistoryEntry historyentry)
		throws SQLException
	{
		PreparedStatement statement = connection.prepareStatement((new StringBuilder()).append("update ").append(AppState.getInstance().getTablePrefix()).append("hist").append(" set createdt=?,tab_bez=?,obj_id=?,obj_nr=?,ben_id=?,ben_bez=?,typ=?,typ_bez=?").append(" where objid=?").toString());
		try
		{
		statement.setTimestamp(1, historyentry.getCreatedAtTimestamp());
		statement.setString(2, historyentry.getTableLabel());
		statement.setInt(3, historyentry.getObjId());
		statement.setString(4, historyentry.getObjNr());
		statement.setInt(5, historyentry.getBenId());
		statement.setString(6, historyentry.getBenBez());
		statement.setInt(7, historyentry.getTyp());
		statement.setString(8, historyentry.getTypBez());
		statement.setInt(9, historyentry.getId());
		// The row count from executeUpdate is ignored, so an id that matches no row changes
		// nothing and raises nothing.
		statement.executeUpdate();
		}
		finally
		{
			statement.close();
		}
	}

	/**
	 * Removes the row whose objid equals the entry's id; the entry object itself is left
	 * untouched.
	 */
	public static void delete(DataRow obj)
		throws AppException
	{
		Database db = Database.getInstance();
		try
		{
			Connection con = db.getConnection();
			HistoryEntry historyentry = (HistoryEntry)obj;
			deleteRow(con, historyentry);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			AppState.getInstance().reportTcpError((new StringBuilder()).append(e.toString()).append("\nobj=").append(obj).toString());
			throw new AppException("Das Objekt konnte nicht gel\366scht werden. Bitte werden Sie sich an Support.");
		}
		finally
		{
			db.cleanup();
		}
	}

	private static void deleteRow(Connection connection, HistoryEntry historyentry)
		throws SQLException
	{
		PreparedStatement statement = connection.prepareStatement((new StringBuilder()).append("delete from ").append(AppState.getInstance().getTablePrefix()).append("hist").append(" where objid=?").toString());
		try
		{
		statement.setInt(1, historyentry.getId());
		statement.executeUpdate();
		}
		finally
		{
			statement.close();
		}
	}

	/**
	 * Reloads the entry's fields from its row. The AppException catch comes first so that
	 * refreshRow's not-found error reaches the caller with its own message, neither printed nor
	 * reported; any other exception gets the generic message.
	 */
	public static void refresh(DataRow obj)
		throws AppException
	{
		Database db = Database.getInstance();
		try
		{
			Connection con = db.getConnection();
			HistoryEntry historyentry = (HistoryEntry)obj;
			refreshRow(con, historyentry);
		}
		catch(AppException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			AppState.getInstance().reportTcpError((new StringBuilder()).append(e.toString()).append("\nobj=").append(obj).toString());
			throw new AppException("Portal ist nicht verf\374gbar. Bitte versuchen Sie es erneut sp\344ter oder wenden Sie sich an unseren Support.");
		}
		finally
		{
			db.cleanup();
		}
	}

	private static void refreshRow(Connection connection, HistoryEntry historyentry)
		throws SQLException, AppException
	{
		String sql = (new StringBuilder()).append("select objid,createdt,tab_bez,obj_id,obj_nr,ben_id,ben_bez,typ,typ_bez").append(" from ").append(AppState.getInstance().getTablePrefix()).append("hist").append("  where objid = ").append(historyentry.getId()).toString();
		Statement statement = connection.createStatement();
		try
		{
		ResultSet set = statement.executeQuery(sql);
		boolean gefunden = false;
		// gefunden is set in the loop's update part, after the body has run for a row, so it stays
		// false only when the query returned nothing.
		for(; set.next(); gefunden = true)
		{
			// Repeats the where clause's test; a row with another id would be skipped yet still
			// count as found.
			if(set.getInt("objid") == historyentry.getId())
			{
				historyentry.setCreatedAt(set.getTimestamp("createdt"));
				historyentry.setTableLabel(set.getString("tab_bez"));
				historyentry.setObjId(set.getInt("obj_id"));
				historyentry.setObjNr(set.getString("obj_nr"));
				historyentry.setBenId(set.getInt("ben_id"));
				historyentry.setBenBez(set.getString("ben_bez"));
				historyentry.setTyp(set.getInt("typ"));
				historyentry.setTypBez(set.getString("typ_bez"));
			}
		}

		// A missing row raises an AppException here, whereas findById returns null.
		if(!gefunden)
			throw new AppException("Objekt existiert nicht.");
		}
		finally
		{
			statement.close();
		}
	}

	/**
	 * Loads a new HistoryEntry by objid, or returns null when no row has that id; errors become
	 * the generic AppException.
	 */
	public static HistoryEntry findById(int id)
		throws AppException
	{
		Database database = Database.getInstance();
		HistoryEntry result;
		try
		{
			Connection con = database.getConnection();
			result = queryById(con, id);
		}
		catch(Exception exc)
		{
			exc.printStackTrace();
			AppState.getInstance().reportTcpError((new StringBuilder()).append(exc.toString()).append("\nid=").append(id).toString());
			throw new AppException("Portal ist nicht verf\374gbar. Bitte versuchen Sie es erneut sp\344ter oder wenden Sie sich an unseren Support.");
		}
		finally
		{
			database.cleanup();
		}
		return result;
	}

	private static HistoryEntry queryById(Connection connection, int id)
		throws SQLException
	{
		String sql = (new StringBuilder()).append("select objid,createdt,tab_bez,obj_id,obj_nr,ben_id,ben_bez,typ,typ_bez").append(" from ").append(AppState.getInstance().getTablePrefix()).append("hist").append("  where objid = ").append(id).toString();
		Statement statement = connection.createStatement();
		HistoryEntry historyentry = null;
		try
		{
		ResultSet set = statement.executeQuery(sql);
		// The update part sets typ_bez after the body, so each row creates an entry, fills the
		// other fields and then gets typ_bez. If several rows match, the last one is kept; if none
		// match, the method returns null.
		for(; set.next(); historyentry.setTypBez(set.getString("typ_bez")))
		{
			historyentry = new HistoryEntry();
			// The id comes from the argument, which the where clause makes equal to the row's
			// objid.
			historyentry.setId(id);
			historyentry.setCreatedAt(set.getTimestamp("createdt"));
			historyentry.setTableLabel(set.getString("tab_bez"));
			historyentry.setObjId(set.getInt("obj_id"));
			historyentry.setObjNr(set.getString("obj_nr"));
			historyentry.setBenId(set.getInt("ben_id"));
			historyentry.setBenBez(set.getString("ben_bez"));
			historyentry.setTyp(set.getInt("typ"));
		}

		}
		finally
		{
			statement.close();
		}
		return historyentry;
	}

	/**
	 * Sorts every column in the single direction TableDispatcher reports for the variant: sep
	 * carries it between columns and the final append adds it to the last one. Example: ascending
	 * with -2 and tab_bez gives " order by createdt ASC,tab_bez ASC". Descending with -5 alone
	 * gives " order by length(objnummer) DESC,objnummer DESC", so those values compare by length
	 * before their text.
	 */
	private static String orderClause(int varianteindex)
	{
		String order = null;
		String sep = TableDispatcher.isSortAscending("hist", varianteindex) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
		for(Iterator iterator = TableDispatcher.getSortColumns("hist", varianteindex).iterator(); iterator.hasNext();)
		{
			ColumnSpec field = (ColumnSpec)iterator.next();
			String string = field.getName();
			if(string.equals("-1") || string.equals("-2"))
				string = "createdt";
			else
			if(string.equals("-3") || string.equals("-4"))
				string = "updatedt";
			else
			if(string.equals("-5"))
				string = "length(objnummer)" + sep + "objnummer";
			if(order == null)
				order = string;
			else
				order = (new StringBuilder()).append(order).append(sep).append(string).toString();
		}

		// With no sort columns no clause is added, and the database's row order stands.
		if(order == null)
			return "";
		if(TableDispatcher.isSortAscending("hist", varianteindex))
			return (new StringBuilder()).append(" order by ").append(order).append(" ASC").toString();
		else
			return (new StringBuilder()).append(" order by ").append(order).append(" DESC").toString();
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T
	{
		// The unchecked cast to T is erased at run time, so no conversion happens and the
		// throwable propagates as it is.
		throw (T)throwable;
	}
}
