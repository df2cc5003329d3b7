/*
 * Provides static database access for the dict_anrede table, whose rows become Salutation objects
 * holding an objid and a bez text. Each public method takes a connection from the shared Database
 * singleton and runs a private helper. It calls db.cleanup in finally. On failure it prints the
 * error, reports it through AppState.reportTcpError and throws an AppException with a user
 * message. search builds SQL from TableDispatcher's column and sort settings for a variant, plus
 * caller conditions and a limit. A static cache of all rows in bez order serves getAll,
 * fillComboBox and findByName, and is cleared by search, insert, update and delete.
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

import javax.swing.JComboBox;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.dict.TableDispatcher;
import obviza.db.mapping.TypeMapper;
import obviza.dictionary.Salutation;
import obviza.core.Translator.Messages;
import obviza.app.core.table.ColumnSpec;

public class SalutationDao
{
	private static final List columnNames = Arrays.asList(new String[]{"objid", "bez"});
	/**
	 * Both objid and bez are selected by every search, whatever columns the variant adds.
	 */
	private static final List baseColumns = Arrays.asList(new String[]{"objid", "bez"});
	
	/**
	 * All table rows in bez order, or null when not loaded; filled by getAll and reset by
	 * invalidateCache.
	 */
	private static List cache = null;

	public static List search(int variant, List conditions, int maxres) throws AppException
	{
		// Clearing the cache first makes the next getAll or findByName reread the table, even when
		// this search fails.
		invalidateCache();
		Database db = Database.getInstance();
		try
		{
			Connection connection = db.getConnection();
			
			return executeSearch(connection, variant, conditions, maxres);
		}
		catch (Exception e)
		{
			// Failures from the assembled SQL land here as well; the report includes variant,
			// conditions and maxres, while the AppException carries only a fixed message without
			// the cause.
			e.printStackTrace();
			StringBuilder sb = new StringBuilder();
			sb.append(e.toString()).append("\n");
			sb.append("variante=").append(variant).append("\n");
			sb.append("bedingungen=").append(conditions).append("\n");
			sb.append("maxres=").append(maxres);
			AppState.getInstance().reportTcpError(sb.toString());
			throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		}
		finally
		{
			db.cleanup();
		}
	}
	
	/**
	 * Runs the query and fills one Salutation per row by passing each column key to
	 * TypeMapper.bindRow; keys stay coded, e.g. "-7", since joinColumns converts them only for the
	 * SQL text.
	 */
	private static List executeSearch(Connection connection, int variant, List conditions, int maxres) throws SQLException
	{
		List result = new ArrayList();
		List columns = buildColumns(variant);
		// Produces "select <cols> from <prefix>dict_anrede <where><order><limit>". Example with no
		// extra columns, no conditions, no sort columns and maxres 0: "select objid,bez from
		// <prefix>dict_anrede " with nothing after the table name.
		String sql = "select " + joinColumns(columns) + " from " + AppState.getInstance().getTablePrefix() + "dict_anrede" + " " + buildWhere(conditions) + buildOrder(variant) + buildLimit(maxres);
		Statement statement = connection.createStatement();
		try
		{
		ResultSet resultset = statement.executeQuery(sql);
		while (resultset.next())
		{
			Salutation obj = new Salutation();
			Iterator it = columns.iterator();
			while (it.hasNext())
			{
				String key = (String)it.next();
				TypeMapper.bindRow(obj, key, resultset);
			}
			result.add(obj);
		}
		}
		finally
		{
			statement.close();
		}

		return result;
	}
		
	/**
	 * Works on a copy because the Arrays.asList base list is fixed-size. Codes -1/-2 map to -6 and
	 * -3/-4 to -7, and duplicates are dropped. Example: variant columns ["bez","-3","-4"] give
	 * ["objid","bez","-7"], since bez is already in the base.
	 */
	private static List buildColumns(int variant)
	{
		List result = new ArrayList(baseColumns);
		List columns = TableDispatcher.getColumns("dict_anrede", variant);
		Iterator it = columns.iterator();
		while (it.hasNext())
		{
			ColumnSpec column = (ColumnSpec)it.next();
			String key = column.getName();
			if (key.equals("-1") || key.equals("-2"))
				key = "-6"; // auf createdt mappen
			else if (key.equals("-3") || key.equals("-4"))
				key = "-7"; // auf updatedt mappen
			if (! result.contains(key))
				result.add(key);
		}
		return result;
	}
	
	/**
	 * Comma-joins the keys, naming -6 createdt, -7 updatedt and -5 objnummer; for
	 * ["objid","bez","-7"] it gives "objid,bez,updatedt".
	 */
	private static String joinColumns(List columns)
	{
		String result = "";
		Iterator it = columns.iterator();
		while (it.hasNext())
		{
			String key = (String)it.next();
			if (!result.isEmpty())
				result += ",";
			if (key.equals("-6")) // createdt
				key = "createdt";
			else if (key.equals("-7")) // updatedt
				key = "updatedt";
			else if (key.equals("-5")) // objnummer
				key = "objnummer";
			result += key;
		}
		return result;
	}
	
	/**
	 * Conditions are raw SQL fragments joined with " and " after "where "; a null or empty list
	 * yields "" and so no filter.
	 */
	private static String buildWhere(List conditions)
	{
		if (conditions == null || conditions.isEmpty())
			return "";
		String where = null;
		Iterator it = conditions.iterator();
		while (it.hasNext())
		{
			String criterion = (String)it.next();
			if (where == null)
				where = criterion;
			else
				where += " and " + criterion;
		}
		if (where != null)
			where = "where " + where;
		
		return where;
	}
	
	/**
	 * For a positive maxres one extra row is fetched, e.g. maxres 20 gives " limit 21"; zero or
	 * less adds no limit.
	 */
	private static String buildLimit(int maxres)
	{
		if (maxres <= 0)
			return ""; 
		return " limit " + (maxres + 1);
	}
	
	/**
	 * Casts to Salutation, so another DataRow type fails like a database error. It stores the
	 * generated key in the object, clears the cache and returns the key.
	 */
	public static int insert(DataRow obj) throws AppException
	{
		Database db = Database.getInstance();
		int objid = 0;
		try
		{
			Connection connection = db.getConnection();
			Salutation b = (Salutation)obj;
			objid = insertRow(connection, b);
			b.setObjid(objid);
			invalidateCache();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
			throw new AppException(
				Messages.translate("das_objekt_konnte_nicht_gespeichert_werden."));
		}
		finally
		{
			db.cleanup();
		}
		return objid;
	}
	
	/**
	 * Inserts only bez and reads the first generated key. Here the zero-key check sits inside the
	 * try, so finally closes the statement before that exception leaves. Checked exceptions pass
	 * through sneakyThrow to insert's catch.
	 */
	private static int insertRow(Connection connection, Salutation b)
	{
		try
		{
			int objid = 0;
			PreparedStatement ps = connection.prepareStatement("insert into " + AppState.getInstance().getTablePrefix() + "dict_anrede" + "(bez) values (?)", Statement.RETURN_GENERATED_KEYS);
			try
			{
			ps.setString(1, b.getSalutation());
			ps.executeUpdate();

			ResultSet rs = ps.getGeneratedKeys();
			if (rs.next())
			{
				objid = rs.getInt(1);
			}

			if (objid == 0)
			{	throw new Exception("insert into " + "dict_anrede" + ": objid ist 0.");	}
			return objid;
			}
			finally
			{
				ps.close();
			}
		}
		catch (Throwable e)
		{
			throw sneakyThrow(e);
		}
	}
	
	/**
	 * Writes the object's bez over the row with its objid; zero matched rows are not detected, and
	 * the cache is cleared once executeUpdate returns.
	 */
	public static void update(DataRow obj) throws AppException
	{
		Database db = Database.getInstance();
		try
		{
			Connection connection = db.getConnection();
			Salutation b = (Salutation)obj;
			updateRow(connection, b);
			invalidateCache();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
			throw new AppException(
				Messages.translate("das_objekt_konnte_nicht_gespeichert_werden."));
		}
		finally
		{
			db.cleanup();
		}
	}
	
	private static void updateRow(Connection connection, Salutation b) throws SQLException
	{
		PreparedStatement ps = connection.prepareStatement("update " + AppState.getInstance().getTablePrefix() + "dict_anrede" + " set bez=? where objid=?");
		try
		{
		ps.setString(1, b.getSalutation());
		ps.setInt(2, b.getObjid());
		ps.executeUpdate();
		}
		finally
		{
			ps.close();
		}
	}
	
	/**
	 * Deletes by objid and clears the cache; the error message is fixed text, not passed through
	 * Messages.translate.
	 */
	public static void delete(DataRow obj) throws AppException
	{
		Database db = Database.getInstance();
		try
		{
			Connection connection = db.getConnection();
			Salutation b = (Salutation)obj;
			deleteRow(connection, b);
			invalidateCache();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
			throw new AppException("Das Objekt konnte nicht gelöscht werden. Bitte werden Sie sich an " +
				"Support.");
		}
		finally
		{
			db.cleanup();
		}
	}
	
	private static void deleteRow(Connection connection, Salutation b) throws SQLException
	{
		PreparedStatement ps = connection.prepareStatement("delete from " + AppState.getInstance().getTablePrefix() + "dict_anrede" + " where objid=?");
		try
		{
		ps.setInt(1, b.getObjid());
		ps.executeUpdate();
		}
		finally
		{
			ps.close();
		}
	}

	/**
	 * Copies the stored bez into the given object. The not-found AppException passes through as
	 * is; other errors are reported and replaced by the generic message. The cache is left alone.
	 */
	public static void refresh(DataRow obj) throws AppException
	{
		Database db = Database.getInstance();
		try
		{
			Connection connection = db.getConnection();
			Salutation b = (Salutation)obj;
			refreshRow(connection, b);
		}
		catch (AppException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
			throw new AppException("Portal ist nicht verfügbar. " + 
				"Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		}
		finally
		{
			db.cleanup();
		}
	}
	
	/**
	 * Queries by the object's objid; here the not-found check runs inside the try, and finally
	 * closes the statement as the exception leaves.
	 */
	private static void refreshRow(Connection connection, Salutation obj) throws SQLException, AppException
	{		
		String sql = "select objid,bez from " + AppState.getInstance().getTablePrefix() + "dict_anrede" + "  where objid = " + obj.getObjid();
		Statement statement = connection.createStatement();
		try
		{
		ResultSet resultset = statement.executeQuery(sql);
		boolean found = false;
		while (resultset.next())
		{
			found = true;
			int objid = resultset.getInt("objid");
			if (objid == obj.getObjid())
			{
				obj.setSalutation(resultset.getString("bez"));
			}
		}
		if (! found)
		{
			throw new AppException("Objekt existiert nicht.");
		}
		}
		finally
		{
			statement.close();
		}
	}

	/**
	 * Reads the database directly rather than the cache; yields null when no row has this objid.
	 */
	public static Salutation findById(int objid) throws AppException
	{
		Database db = Database.getInstance();
		try
		{
			Connection connection = db.getConnection();
			
			return findRow(connection, objid);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString() + "\nid=" + objid);
			throw new AppException("Portal ist nicht verfügbar. " + 
				"Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		}
		finally
		{
			db.cleanup();
		}
	}
	
	/**
	 * Takes objid from the argument, not from the row; with several matches the last row's bez
	 * wins.
	 */
	private static Salutation findRow(Connection connection, int objid) throws SQLException
	{
		String sql = "select objid,bez from " + AppState.getInstance().getTablePrefix() + "dict_anrede" + "  where objid = " + objid;
		Statement statement = connection.createStatement();
		Salutation result = null;
		try
		{
		ResultSet resultset = statement.executeQuery(sql);
		while (resultset.next())
		{
			result = new Salutation();
			int rid = objid;
			result.setObjid(rid);
			result.setSalutation(resultset.getString("bez"));
		}
		}
		finally
		{
			statement.close();
		}

		return result;
	}
	
	/**
	 * Sort directions come from TableDispatcher: sep puts the direction after each column but the
	 * last, which gets it at the end. Example, descending with ["-1","bez"]: " order by createdt
	 * DESC,bez DESC". Code -5 expands to length(objnummer) then objnummer, so shorter numbers sort
	 * first when ascending.
	 */
	private static String buildOrder(int variant)
	{
		String order = null;
		String sep = TableDispatcher.isSortAscending("dict_anrede", variant) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
		List columns = TableDispatcher.getSortColumns("dict_anrede", variant);
		Iterator it = columns.iterator();
		while (it.hasNext())
		{
			ColumnSpec column = (ColumnSpec)it.next();
			String key = column.getName();
			if (key.equals("-1") || key.equals("-2"))
				key = "createdt";
			else if (key.equals("-3") || key.equals("-4"))
				key = "updatedt";
			else if (key.equals("-5"))
				key = "length(objnummer)" + sep + "objnummer";
			if (order == null)
				order = key;
			else
				order += sep + key;
		}
		if (order == null)
			return "";
		order = " order by " + order;
		if (TableDispatcher.isSortAscending("dict_anrede", variant))
			order += " ASC";
		else
			order += " DESC";
		return order;
	}

	/**
	 * Adds each cached salutation's text in bez order, loading the cache if it is empty; existing
	 * entries in the box are kept.
	 */
	public static void fillComboBox(JComboBox box) throws AppException
	{
		List objs = getAll();
		Iterator it = objs.iterator();
		while (it.hasNext())
		{
			Salutation obj = (Salutation)it.next();

			box.addItem(obj.getSalutation());
		}
	}

	/**
	 * Loads lazily and hands out the cached list itself, so every caller sees the same instance
	 * until the cache is cleared.
	 */
	public static List getAll() throws AppException
	{
		if (cache == null)
			cache = loadAll();

		return cache;
	}

	public static void invalidateCache()
	{		cache = null;	}


	/**
	 * Loads all rows for the cache; any failure is reported with the exception text and turned
	 * into the generic AppException.
	 */
	private static List loadAll() throws AppException
	{
		Database db = Database.getInstance();
		try
		{
			Connection connection = db.getConnection();

			return queryAll(connection);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e.toString());
			throw new AppException("Portal ist nicht verfügbar. "
					+ "Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
		}
		finally 
		{
			db.cleanup();
		}
	}

	private static List queryAll(Connection connection) throws SQLException
	{
		List list = new ArrayList();

		// Sorting by bez fixes the order used by getAll, fillComboBox and findByName.
		String sql = "select objid,bez from " + AppState.getInstance().getTablePrefix() + "dict_anrede" + "  order by bez";
		Statement statement = connection.createStatement();
		try
		{
		ResultSet resultset = statement.executeQuery(sql);
		while (resultset.next())
		{
			Salutation obj = new Salutation();

			obj.setObjid(resultset.getInt("objid"));
			obj.setSalutation(resultset.getString("bez"));

			list.add(obj);
		}
		}
		finally
		{
			statement.close();
		}

		return list;
	}

	/**
	 * Scans the cached list for an exact, case-sensitive match of the text and returns the first
	 * hit; the lookup loads the cache if needed. No match throws an AppException that names the
	 * text searched for.
	 */
	public static Salutation findByName(String name) throws AppException
	{
		List objs = getAll();
		Iterator it = objs.iterator();
		while (it.hasNext())
		{
			Salutation obj = (Salutation)it.next();
			if (obj.getSalutation().equals(name))
				return obj;
		}
		throw new AppException("Das Objekt mit der Bezeichnung \"" + name +
				"\" ist nicht gefunden. Es kann sein, dass dieses inzwischen von einem anderen " +
				"Benutzer gelöscht oder umbenannt wurde.");
	}

	// rethrows the given throwable unchanged, even if it is a checked exception
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// The unchecked cast is erased, so the throwable is rethrown as is; at "throw
		// sneakyThrow(e)" T is inferred as RuntimeException, so no throws clause is required, and
		// the return type lets the caller use throw.
		throw (T)thrown;
	}
}
