/*
 * Reads and writes time-booking rows of the prefixed "zeit_buchung" table through JDBC and maps
 * each row onto a TimeBooking. Each public method takes the shared Database instance, runs one
 * private helper on its connection and calls cleanup in a finally block. Any failure is printed,
 * reported through AppState together with the inputs, and replaced by an AppException carrying a
 * user-facing message. Listing queries take their columns, sort order and row limit from
 * TableDispatcher settings for a variant. Single-row reads, inserts, updates and deletes use a
 * fixed set of 20 data columns plus objid as the key, and inserted objects receive the generated
 * objid that later update, delete and refresh calls rely on.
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

import obviza.core.Translator.Messages;
import obviza.app.core.table.ColumnSpec;
import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.db.mapping.TimeEntryMapper;
import obviza.dictionary.TimeBooking;
import obviza.dict.TableDispatcher;

/**
 * 'zeit_buchung' Datenbankzugriff
 */
public class TimeBookingDao
{
	    /**
	     * Alle Spalten der Tabelle.
	     */
	    private static final List allColumns = Arrays.asList(
				new String[] { "objid", "createdt", "updatedt", "objnummer",
						"create_ben", "update_ben", "dat", "wochentag",
						"zeit_beginn", "zeit_ende", "zeit_pause",
						"zeit_arbeit", "zeit_reise", "fakturatyp",
						"fakturatyp_bez", "zeit_konto_id", "zeit_konto_bez",
						"benutzer_id", "benutzer_bez", "komment", "status" });

    /**
     * Columns selected by every listing query whatever the variant, placed ahead of the variant's
     * own columns; resolveSelectColumns copies this list before adding to it, so the shared
     * constant is never modified.
     */
    private static final List defaultColumns = Arrays.asList(new String[]{
		    "objid", "dat", "zeit_konto_id",
	    });

    /**
     * Holt Elemente aus der Datenbank.
     * @param variant Variante
     * @param conditions Liste von WHERE-Bedingungen
     * @param maxResults maximale Anzahl Elemente
     */
    public static List findByConditions(int variant, List conditions, int maxResults) throws AppException
    {
        // Stays null only on a path that throws, so callers either get a list or an AppException.
        List result = null;
        Database database = Database.getInstance();

        try {
            // A SQL error, or any runtime error from column mapping, lands in the catch below.
            result = queryBookings(database.getConnection(), variant, conditions, maxResults);
        } catch (Exception e) {
            e.printStackTrace();
            // The report includes variant, conditions and limit so the failing query can be
            // rebuilt from it.
            AppState.getInstance().reportTcpError(e + "\nvariante=" + variant + "\nbedingungen=" + conditions + "\nmaxres=" + maxResults);
            throw new AppException("Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
        } finally {
            // Runs on both success and failure, after the helper has already closed its statement.
            database.cleanup();
        }

        return result;
    }

    private static List queryBookings(Connection connection, int variant, List conditions, int maxResults) throws SQLException
    {
        List result = new ArrayList();
        // Column identifiers, not yet SQL names; the same list drives both the select list and the
        // per-column mapping below, so the two always stay in step.
        List columns = resolveSelectColumns(variant);

        // Clause pieces are concatenated without separators of their own: the where part has none,
        // while the order and limit parts each begin with a space, so an empty where still yields
        // valid SQL.
        String sql = "select " + joinColumnNames(columns) + " from " + AppState.getInstance().getTablePrefix() + "zeit_buchung" + " " + buildWhereClause(conditions) + buildOrderClause(variant) + buildLimitClause(maxResults);
        Statement statement = connection.createStatement();
        try {
        ResultSet rs = statement.executeQuery(sql);

        while (rs.next()) {
            TimeBooking obj = new TimeBooking();
            for (Iterator it = columns.iterator(); it.hasNext();) {
                String column = (String) it.next();
                // The mapper receives the raw identifier, which may be "-6", "-7" or "-5" rather
                // than the SQL column name that joinColumnNames put into the select.
                TimeEntryMapper.mapColumn(obj, column, rs);
            }
            result.add(obj);
        }

        } finally {
            // Under JDBC, closing the statement also closes its open result set, so rs needs no
            // close of its own.
            statement.close();
        }
        return result;
    }

    /**
     * Merges the default columns with the variant's display columns, normalising the creation and
     * update identifiers and dropping duplicates. Example: variant specs "-1", "komment", "-2"
     * give objid, dat, zeit_konto_id, -6, komment, because "-2" also becomes "-6" and is skipped
     * as already present.
     */
    private static List resolveSelectColumns(int variant)
    {
        List columns = new ArrayList(defaultColumns);

        List columnSpecs = TableDispatcher.getColumns("zeit_buchung", variant);
        for (Iterator it=columnSpecs.iterator(); it.hasNext();) {
            ColumnSpec spec = (ColumnSpec)it.next();
            String name = spec.getName();
            // Kennungen -1/-2 stehen fuer createdt, -3/-4 fuer updatedt
            if (name.equals("-1") || name.equals("-2")) {
                name = "-6";
            } else if (name.equals("-3") || name.equals("-4")) {
                name = "-7";
            }

            // Duplicate check is on the normalised name, so a spec naming a default column such as
            // "dat" is not selected twice.
            if (!columns.contains(name)) {
                columns.add(name);
            }
        }
        return columns;
    }

    /**
     * Turns identifiers into a comma-separated select list, translating "-6", "-7" and "-5" into
     * their SQL columns. Example: objid, dat, -6 gives "objid,dat,createdt".
     */
    private static String joinColumnNames(List columns)
    {
        String result = "";

        for (Iterator it = columns.iterator(); it.hasNext();) {
            String name = (String) it.next();
            // An empty result means this is the first column, so no leading comma is written.
            if (!result.isEmpty()) {
                result = result + ",";
            }
            if (name.equals("-6")) {
                name = "createdt";
            } else if (name.equals("-7")) {
                name = "updatedt";
            } else if (name.equals("-5")) {
                name = "objnummer";
            }
            result = result + name;
        }

        return result;
    }

    /**
     * Joins the given SQL fragments with "and" behind a single "where". Example: "a=1", "b=2" give
     * "where a=1 and b=2". A null or empty list yields an empty string, so the query has no
     * filter. Fragments are inserted into the SQL text exactly as given.
     */
    private static String buildWhereClause(List conditions)
    {
        if (conditions == null || conditions.isEmpty()) {
            return "";
        }
        
        String where = null;
        for (Iterator it = conditions.iterator(); it.hasNext();) {
            String condition = (String) it.next();
            if (where == null) {
                where = condition;
            } else {
                where = where + " and " + condition;
            }
        }
        if (where != null) {
            where = "where " + where;
        }
        return where;
    }

    private static String buildLimitClause(int maxResults)
    {
        // Zero or a negative value means no limit at all.
        if (maxResults <= 0) {
            return "";
        }
        // eine Zeile mehr, um weitere Treffer zu erkennen
        return " limit " + (maxResults + 1);
    }

    /**
     * Fügt ein Element in die Datenbank ein.
     */
    public static int insert(DataRow o) throws AppException
    {
        // Only returned if no exception occurs, and then it already holds the generated key.
        int result = -1;
		Database database = Database.getInstance();
		
		try {
			Connection connection = database.getConnection();
			TimeBooking obj = (TimeBooking)o;

			result = insertRow(connection, obj);
            // Stores the generated key on the caller's object, which update, delete and refresh
            // later use as the objid.
            obj.setIndex(result);
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e + "\nobj=" + o);
			
			throw new AppException(Messages.get("das_objekt_konnte_nicht_gespeichert_werden."));
		} finally {
			database.cleanup();
		}

		return result;
    }

    /**
     * Binds all 20 data columns in the order of the column list in the SQL, so a column added to
     * the string needs a matching placeholder and setter at the same position.
     */
    private static int insertRow(Connection connection, TimeBooking obj)
    {
        try {
            String sql = "insert into " + AppState.getInstance().getTablePrefix() + "zeit_buchung" + "(createdt,updatedt,objnummer,create_ben,update_ben,dat,wochentag,zeit_beginn,zeit_ende,zeit_pause,zeit_arbeit,zeit_reise,fakturatyp,fakturatyp_bez,zeit_konto_id,zeit_konto_bez,benutzer_id,benutzer_bez,komment,status) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            PreparedStatement statement = connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
            try {
        
            statement.setTimestamp(1, obj.getCreatedAtTimestamp());
            statement.setTimestamp(2, obj.getUpdatedAtTimestamp());
            statement.setString(3, obj.getObjectNumber());
            statement.setString(4, obj.getCreatedBy());
            statement.setString(5, obj.getUpdatedBy());
            statement.setDate(6, DateUtils.toSqlDate(obj.getDate()));
            statement.setString(7, obj.getWeekday());
            statement.setString(8, obj.getStartTime());
            statement.setString(9, obj.getEndTime());
            statement.setString(10, obj.getBreakTime());
            // A missing work time is written as SQL NULL instead of being converted, and travel
            // time below is handled the same way.
            if (obj.getWorkTime() == null) {
                statement.setNull(11, Types.FLOAT);
            } else {
                statement.setFloat(11, Money.toFloatObject(obj.getWorkTime()));
            }
            if (obj.getTravelTime() == null) {
                statement.setNull(12, Types.FLOAT);
            } else {
                statement.setFloat(12, Money.toFloatObject(obj.getTravelTime()));
            }
            statement.setInt(13, obj.getInvoiceType());
            statement.setString(14, obj.getInvoiceTypeName());
            statement.setInt(15, obj.getTimeAccountId());
            statement.setString(16, obj.getTimeAccountName());
            statement.setInt(17, obj.getUserId());
            statement.setString(18, obj.getUserName());
            statement.setString(19, obj.getComment());
            statement.setString(20, obj.getStatus());
            statement.executeUpdate();
            ResultSet generatedKeys = statement.getGeneratedKeys();

            int index = 0;
            // Only the first generated key is read; with no key returned, index stays 0.
            if (generatedKeys.next()) {
                index = generatedKeys.getInt(1);
            }
            if (index == 0) {
                // A zero key is treated as a failed insert, so the caller never stores objid 0 on
                // the object.
                throw new Exception("insert into zeit_buchung: objid ist 0.");
            }

            return index;
            } finally {
                statement.close();
            }
        } catch (Throwable throwable) {
            // reicht auch geprüfte Ausnahmen unverändert weiter
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Setzt ein Element in der Datenbank.
     */
    public static void update(DataRow o) throws AppException
    {
		Database database = Database.getInstance();
		
		try {
			Connection connection = database.getConnection();
			TimeBooking obj = (TimeBooking)o;

            updateRow(connection, obj);
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e + "\nobj=" + o);
			
			throw new AppException(Messages.get("das_objekt_konnte_nicht_gespeichert_werden."));
		} finally {
			database.cleanup();
		}
    }

    /**
     * Overwrites every data column of the row whose objid equals the object's index, binding the
     * same 20 values in the same order as insertRow, with the key as parameter 21.
     */
    private static void updateRow(Connection connection, TimeBooking obj) throws SQLException
    {
        String sql = "update " + AppState.getInstance().getTablePrefix() + "zeit_buchung" + " set createdt=?,updatedt=?,objnummer=?,create_ben=?,update_ben=?,dat=?,wochentag=?,zeit_beginn=?,zeit_ende=?,zeit_pause=?,zeit_arbeit=?,zeit_reise=?,fakturatyp=?,fakturatyp_bez=?,zeit_konto_id=?,zeit_konto_bez=?,benutzer_id=?,benutzer_bez=?,komment=?,status=? where objid=?";
        PreparedStatement statement = connection.prepareStatement(sql);
        try {
    
        statement.setTimestamp(1, obj.getCreatedAtTimestamp());
        statement.setTimestamp(2, obj.getUpdatedAtTimestamp());
        statement.setString(3, obj.getObjectNumber());
        statement.setString(4, obj.getCreatedBy());
        statement.setString(5, obj.getUpdatedBy());
        statement.setDate(6, DateUtils.toSqlDate(obj.getDate()));
        statement.setString(7, obj.getWeekday());
        statement.setString(8, obj.getStartTime());
        statement.setString(9, obj.getEndTime());
        statement.setString(10, obj.getBreakTime());
        if (obj.getWorkTime() == null) {
            statement.setNull(11, Types.FLOAT);
        } else {
            statement.setFloat(11, Money.toFloatObject(obj.getWorkTime()));
        }
        if (obj.getTravelTime() == null) {
            statement.setNull(12, Types.FLOAT);
        } else {
            statement.setFloat(12, Money.toFloatObject(obj.getTravelTime()));
        }
        statement.setInt(13, obj.getInvoiceType());
        statement.setString(14, obj.getInvoiceTypeName());
        statement.setInt(15, obj.getTimeAccountId());
        statement.setString(16, obj.getTimeAccountName());
        statement.setInt(17, obj.getUserId());
        statement.setString(18, obj.getUserName());
        statement.setString(19, obj.getComment());
        statement.setString(20, obj.getStatus());
        // The object's index selects the row; the count returned by executeUpdate is not examined.
        statement.setInt(21, obj.getIndex());
        statement.executeUpdate();
       
        } finally {
            statement.close();
        }
    }

    /**
     * Löscht ein Element aus der Datenbank.
     */
    public static void delete(DataRow o) throws AppException
    {
		Database database = Database.getInstance();
		
		try {
			Connection connection = database.getConnection();
			TimeBooking obj = (TimeBooking)o;

            // Removes the row whose objid equals the object's index.
            deleteRow(connection, obj);
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e + "\nobj=" + o);
			
			throw new AppException("Das Objekt konnte nicht gel\u00f6scht werden. Bitte werden Sie sich an Support.");
		} finally {
			database.cleanup();
		}
    }

    private static void deleteRow(Connection connection, TimeBooking obj) throws SQLException
    {
        String sql = "delete from " + AppState.getInstance().getTablePrefix() + "zeit_buchung" + " where objid=?";
        PreparedStatement statement = connection.prepareStatement(sql);
        try {
    
        statement.setInt(1, obj.getIndex());
        statement.executeUpdate();
               
        } finally {
            statement.close();
        }
    }

    /**
     * Liest alle Eigenschaften eines Objekt aus der Datenbank.
     */
    public static void refresh(DataRow o) throws AppException
    {
		Database database = Database.getInstance();
		
		try {
			Connection connection = database.getConnection();
			TimeBooking obj = (TimeBooking)o;
			
			refreshRow(connection, obj);
		} catch (AppException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e + "\nobj=" + o);
			
			throw new AppException("Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
		} finally {
			database.cleanup();
		}
    }

    /**
     * Overwrites the given object's fields from its stored row and throws AppException when no row
     * with that objid exists.
     */
    private static void refreshRow(Connection connection, TimeBooking obj) throws SQLException, AppException
    {
        String sql = "select objid,createdt,updatedt,objnummer,create_ben,update_ben,dat,wochentag,zeit_beginn,zeit_ende,zeit_pause,zeit_arbeit,zeit_reise,fakturatyp,fakturatyp_bez,zeit_konto_id,zeit_konto_bez,benutzer_id,benutzer_bez,komment,status from " + AppState.getInstance().getTablePrefix() + "zeit_buchung" + "  where objid = " + obj.getIndex();
        Statement statement = connection.createStatement();
        try {
        ResultSet rs = statement.executeQuery(sql);

        boolean found = false;
        while (rs.next()) {
        	// Fields are copied only from a row whose objid matches the index.
        	if (rs.getInt("objid") == obj.getIndex()) {
	        	obj.setCreatedAt(rs.getTimestamp("createdt"));
	        	obj.setUpdatedAt(rs.getTimestamp("updatedt"));
	        	obj.setObjectNumber(rs.getString("objnummer"));
	        	obj.setCreatedBy(rs.getString("create_ben"));
	        	obj.setUpdatedBy(rs.getString("update_ben"));
	        	obj.setDate(rs.getDate("dat"));
	        	obj.setWeekday(rs.getString("wochentag"));
	        	obj.setStartTime(rs.getString("zeit_beginn"));
	        	obj.setEndTime(rs.getString("zeit_ende"));
	        	obj.setBreakTime(rs.getString("zeit_pause"));
	        	float workTime = rs.getFloat("zeit_arbeit");
	        	// getFloat returns 0 for SQL NULL, so wasNull is what tells a stored zero apart
	        	// from a missing value.
	        	if (!rs.wasNull()) {
	        	    obj.setWorkTime(Money.fromFloat(Float.valueOf(workTime)));
	        	} else {
	        	    // Explicitly clears any work time the object held before, so a NULL in the
	        	    // database does not leave a stale value behind.
	        	    obj.setWorkTime(null);
	        	}
	        	float travelTime = rs.getFloat("zeit_reise");
	        	if (!rs.wasNull()) {
	        	    obj.setTravelTime(Money.fromFloat(Float.valueOf(travelTime)));
	        	} else {
	        	    obj.setTravelTime(null);
	        	}
	        	obj.setInvoiceType(rs.getInt("fakturatyp"));
	        	obj.setInvoiceTypeName(rs.getString("fakturatyp_bez"));
	        	obj.setTimeAccountId(rs.getInt("zeit_konto_id"));
	        	obj.setTimeAccountName(rs.getString("zeit_konto_bez"));
	        	obj.setUserId(rs.getInt("benutzer_id"));
	        	obj.setUserName(rs.getString("benutzer_bez"));
	        	obj.setComment(rs.getString("komment"));
	        	obj.setStatus(rs.getString("status"));
        	}
        	// Set for every row returned, whether or not its objid matched.
        	found = true;
        }
        
        if (!found) {
        	throw new AppException("Objekt existiert nicht.");
        }
        
        } finally {
            statement.close();
        }
    }

    /**
     * Holt ein Element aus der Datenbank.
     * 
     * @return Objekt oder 'null'.
     */
    public static TimeBooking findById(int id) throws AppException
    {
		Database database = Database.getInstance();
		
		try {
			Connection connection = database.getConnection();

			return findByIdRow(connection, id);
		} catch (Exception e) {
			e.printStackTrace();
			AppState.getInstance().reportTcpError(e + "\nid=" + id);
			
			throw new AppException("Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
		} finally {
			database.cleanup();
		}
    }

    /**
     * Builds a new TimeBooking from the row with the given objid, taking the key from the id
     * argument rather than from the row. Returns null when no row matches; if several rows
     * matched, the last one would win.
     */
    private static TimeBooking findByIdRow(Connection connection, int id) throws SQLException
    {
        String sql = "select objid,createdt,updatedt,objnummer,create_ben,update_ben,dat,wochentag,zeit_beginn,zeit_ende,zeit_pause,zeit_arbeit,zeit_reise,fakturatyp,fakturatyp_bez,zeit_konto_id,zeit_konto_bez,benutzer_id,benutzer_bez,komment,status from " + AppState.getInstance().getTablePrefix() + "zeit_buchung" + "  where objid = " + id;
        Statement statement = connection.createStatement();
        TimeBooking obj = null;
        try {
        ResultSet rs = statement.executeQuery(sql);

        while (rs.next()) {
        	obj = new TimeBooking();
        	obj.setIndex(id);
        	obj.setCreatedAt(rs.getTimestamp("createdt"));
        	obj.setUpdatedAt(rs.getTimestamp("updatedt"));
        	obj.setObjectNumber(rs.getString("objnummer"));
        	obj.setCreatedBy(rs.getString("create_ben"));
        	obj.setUpdatedBy(rs.getString("update_ben"));
        	obj.setDate(rs.getDate("dat"));
        	obj.setWeekday(rs.getString("wochentag"));
        	obj.setStartTime(rs.getString("zeit_beginn"));
        	obj.setEndTime(rs.getString("zeit_ende"));
        	obj.setBreakTime(rs.getString("zeit_pause"));
        	float workTime = rs.getFloat("zeit_arbeit");
        	// NULL work and travel times are simply not set, leaving the new object's initial
        	// values in place.
        	if (!rs.wasNull()) {
        	    obj.setWorkTime(Money.fromFloat(Float.valueOf(workTime)));
        	}
        	float travelTime = rs.getFloat("zeit_reise");
        	if (!rs.wasNull()) {
        	    obj.setTravelTime(Money.fromFloat(Float.valueOf(travelTime)));
        	}
        	obj.setInvoiceType(rs.getInt("fakturatyp"));
        	obj.setInvoiceTypeName(rs.getString("fakturatyp_bez"));
        	obj.setTimeAccountId(rs.getInt("zeit_konto_id"));
        	obj.setTimeAccountName(rs.getString("zeit_konto_bez"));
        	obj.setUserId(rs.getInt("benutzer_id"));
        	obj.setUserName(rs.getString("benutzer_bez"));
        	obj.setComment(rs.getString("komment"));
        	obj.setStatus(rs.getString("status"));
        }
        
        } finally {
            statement.close();
        }
        
        return obj;
    }

    /**
     * Builds the order clause from the variant's sort columns, giving every column except the last
     * an explicit direction through sep. Example: ascending with sort columns "-5" and "dat" gives
     * " order by length(objnummer) ASC,objnummer ASC,dat ASC". Sorting by length first puts
     * shorter object numbers such as "9" ahead of "10". No sort columns yield an empty string.
     */
    private static String buildOrderClause(int variant)
    {
        String ordby = null;
        String sep = TableDispatcher.isSortAscending("zeit_buchung", variant) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
        List columnSpecs = TableDispatcher.getSortColumns("zeit_buchung", variant);
        for (Iterator it=columnSpecs.iterator(); it.hasNext();) {
            ColumnSpec spec = (ColumnSpec)it.next();
            String name = spec.getName();
            if (name.equals("-1") || name.equals("-2")) {
                name = "createdt";
            } else if (name.equals("-3") || name.equals("-4")) {
                name = "updatedt";
            } else if (name.equals("-5")) {
            	name = "length(objnummer)" + sep + "objnummer";
            }

            if (ordby == null) {
                ordby = name;
            } else {
                ordby = ordby + sep + name;
            }
        }

        // Still null only when the variant defines no sort columns.
        if (ordby == null) {
            return "";
        }

        String method;
    	if (TableDispatcher.isSortAscending("zeit_buchung", variant)) {
    		method = " order by " + ordby + " ASC";
    	} else {
    		method = " order by " + ordby + " DESC";
    	}
    	return method;
    }

    /**
     * Casts to a type parameter that is erased at runtime, so the cast is never checked and the
     * original throwable, checked or not, is thrown as is. The call site infers T as an unchecked
     * type, which is why insertRow need not declare any checked exceptions.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T
    {
        throw (T) thrown;
    }

}
