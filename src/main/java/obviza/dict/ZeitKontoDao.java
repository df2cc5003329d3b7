/*
 * Reads and writes rows of the zeit_konto table, whose name gets the prefix from AppState, and
 * maps each row to a TimeAccount. The public methods cover the same steps each time: search, save,
 * update, delete, reload and findById take a connection from the Database singleton, delegate to a
 * private worker that builds the SQL, and call cleanup in a finally block. Any failure is printed,
 * reported through AppState.reportTcpError and replaced by an AppException carrying a user-facing
 * message. A static list of all rows, sorted by bez, is loaded lazily for getAll, fillComboBox and
 * findByName. That list is dropped by clearCache, which search, save, update and delete call.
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

import javax.swing.JComboBox;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DateUtils;
import obviza.core.Database;
import obviza.core.Money;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.db.mapping.PriceRowMapper;
import obviza.dictionary.TimeAccount;
import obviza.core.Translator.Messages;
import obviza.app.core.table.ColumnSpec;

/**
 * All members are static, so every caller shares the single cachedAll list and the table prefix
 * that AppState reports at the time of each call.
 */
public class ZeitKontoDao {
    private static final List columnNames = Arrays.asList(new String[] {
        "objid",
        "createdt",
        "updatedt",
        "objnummer",
        "bez",
        "aktiv",
        "kat",
        "subkat",
        "gilt_ab",
        "gilt_bis",
        "kontingent",
        "max_tag",
        "max_reise",
        "satz_1",
        "satz_2",
        "satz_3",
        "festpreis",
        "rk_typ",
        "rk_typ_bez",
        "reisesatz_1",
        "reisesatz_2",
        "alle_ma",
        "bes"
    });
    
    /**
     * buildColumns starts from a copy of this list, so objid is always the first column that
     * search selects, whatever the variant.
     */
    private static final List keyColumns = Arrays.asList(new String[] { 
        "objid"
    });
    
    /**
     * A null value means the list is not loaded. getAll fills it through loadAll, and clearCache
     * sets it back to null so the next getAll queries the table again.
     */
    private static List cachedAll = null;

    /**
     * The variant picks the selected columns and the sort order from TableDispatcher. Conditions
     * are SQL fragments joined with "and", and a limit of zero or less means no limit. Any
     * exception, including a ClassCastException from a non-String condition, ends as the generic
     * AppException.
     */
    public static List search(int variant, List conditions, int limit) throws AppException {
        // Clearing the cache first means the next getAll after any search reads the table again.
        clearCache();
        Database database = Database.getInstance();
        try {
            Connection connection = database.getConnection();
            return runSearch(connection, variant, conditions, limit);
        } catch (Exception e) {
            e.printStackTrace();
            // The report appends the variant, the conditions and the limit to the exception text,
            // so the failing query's inputs are recorded alongside it.
            AppState.getInstance().reportTcpError(e.toString() + "\nvariante=" + variant + "\nbedingungen=" + conditions + "\nmaxres=" + limit);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
            // Runs whether the query succeeded or threw.
            database.cleanup();
        }
    }

    /**
     * Assembles the SQL in the order columns, where, order by, limit. Example: conditions
     * ["aktiv=true","kat='A'"], a limit of 20 and no sort columns give "select objid,... from
     * <prefix>zeit_konto where aktiv=true and kat='A' limit 21".
     */
    private static List runSearch(Connection connection, int variant, List conditions, int limit) throws SQLException {
        List values = new ArrayList();
        List selectedColumns = buildColumns(variant);
        String whereClause = buildWhere(conditions);
        String limitClause = buildLimit(limit);
        
        String sql = 
            "select " +
            joinColumns(selectedColumns) +
            " from " +
            AppState.getInstance().getTablePrefix() +
            "zeit_konto" +
            " " + whereClause + buildOrderBy(variant) + limitClause;
        
        Statement statement = connection.createStatement();
        try {
        // Each TimeAccount is filled only for the columns in selectedColumns. Fields for columns
        // the variant does not show are left untouched by this loop.
        ResultSet rs = statement.executeQuery(sql);
        while (rs.next()) {
            TimeAccount row = new TimeAccount();
            for (Iterator it = selectedColumns.iterator(); it.hasNext();) {
                String columnName = (String)it.next();
                // populate receives the entry as it stands in selectedColumns, so it sees the
                // codes "-6", "-7" and "-5" rather than the SQL names that joinColumns
                // substituted.
                PriceRowMapper.populate(row, columnName, rs);
            }
            values.add(row);
        }
        } finally {
            // Closes the statement on both normal exit and exception.
            statement.close();
        }
        return values;
    }

    // Column codes -1/-2 are selected as -6 (createdt), -3/-4 as -7 (updatedt).
    private static List buildColumns(int variant) {
        // Copying keyColumns keeps the shared constant unchanged while columns are appended.
        List selectedColumns = new ArrayList(keyColumns);
        // The ColumnSpec names here are either real column names or negative codes that stand for
        // the audit or number columns.
        List presentationColumns = TableDispatcher.getColumns("zeit_konto", variant);
        
        for (Iterator it = presentationColumns.iterator(); it.hasNext();) {
            String columnName = ((ColumnSpec)it.next()).getColumnName();
            if (columnName.equals("-1") || columnName.equals("-2"))
                columnName = "-6";
            else if (columnName.equals("-3") || columnName.equals("-4"))
                columnName = "-7";
            
            // Only the first occurrence is kept, in presentation order. Example: [bez, -1, -2,
            // objid] yields [objid, bez, -6], because -1 and -2 both become -6 and objid is
            // already present.
            if (!selectedColumns.contains(columnName))
                selectedColumns.add(columnName);
        }
        
        return selectedColumns;
    }

    /**
     * Joins the names with commas and turns the codes -6, -7 and -5 into createdt, updatedt and
     * objnummer; other names pass through unchanged. Example: [objid, -6, -5] gives
     * "objid,createdt,objnummer". An empty list gives "".
     */
    private static String joinColumns(List columnNames) {
        String sql = "";
        for (Iterator it = columnNames.iterator(); it.hasNext();) {
            String columnName = (String)it.next();
            // A comma goes before every name except the first, so the text never starts or ends
            // with a separator.
            if (!sql.isEmpty())
                sql += ",";
            
            if (columnName.equals("-6"))
                columnName = "createdt";
            else if (columnName.equals("-7"))
                columnName = "updatedt";
            else if (columnName.equals("-5"))
                columnName = "objnummer";
            sql += columnName;
        }
        
        return sql;
    }

    /**
     * Each condition is a complete SQL fragment inserted as given and joined with " and ". A null
     * or empty list gives "", so runSearch then has no where clause. Example: ["aktiv=true"] gives
     * "where aktiv=true".
     */
    private static String buildWhere(List conditions) {
        String sql = null;
        if (conditions != null && !conditions.isEmpty()) {
            for (Iterator it = conditions.iterator(); it.hasNext();) {
                String condition = (String)it.next();
                if (sql == null)
                    sql = condition;
                else
                    sql += " and " + condition;
            }

            if (sql != null)
                sql = "where " + sql;
            
            return sql;
        } else {
            return "";
        }
    }

    /**
     * A positive limit asks for one row more than requested: 50 gives " limit 51". The leading
     * space is needed because this text is appended directly after the where or order-by text.
     */
    private static String buildLimit(int limit) {
        if (limit <= 0)
            return "";
        else
            return " limit " + (limit + 1);
    }

    /**
     * The cast means a DataRow of another type fails with a ClassCastException, which is caught
     * and reported as the save-failed message like any database error.
     */
    public static int save(DataRow nonGeneric) throws AppException {
        Database database = Database.getInstance();
        
        int id;        
        try {
            Connection connection = database.getConnection();
            TimeAccount row = (TimeAccount)nonGeneric;
            id = insertRow(connection, row);
            // Only reached when insertRow returned a non-zero generated objid, so the caller's row
            // then carries its new key.
            row.setIndex(id);
            clearCache();
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + nonGeneric);
            throw new AppException(Messages.getText("das_objekt_konnte_nicht_gespeichert_werden."));
        } finally {
            database.cleanup();
        }
        
        return id;
    }
    
    /**
     * objid is left out of the column list so the database generates it, and it is read back
     * through getGeneratedKeys. The 22 placeholders must match the 22 columns named in the list
     * above.
     */
    private static int insertRow(Connection connection, TimeAccount row) {
        int id;
        
        String sql = 
        "insert into " + 
        AppState.getInstance().getTablePrefix() +
        "zeit_konto" +
        "(" +
        "createdt,updatedt,objnummer,bez,aktiv,kat,subkat,gilt_ab,gilt_bis,kontingent,max_tag,max_reise,satz_1,satz_2,satz_3,festpreis,rk_typ,rk_typ_bez,reisesatz_1,reisesatz_2,alle_ma,bes" +
        ") values (" +
        "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?" +
        ")";
        
        try {
            PreparedStatement statement = connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
            try {
            // Parameter indexes follow the column list order. Adding a column needs a name, a "?"
            // and a setter at the same position, here and in updateRow.
            statement.setTimestamp(1, row.getCreatedTimestamp());
            statement.setTimestamp(2, row.getUpdatedTimestamp());
            statement.setString(3, row.getNumber());
            statement.setString(4, row.getDescription());
            statement.setBoolean(5, row.isActive());
            statement.setString(6, row.getCategory());
            statement.setString(7, row.getSubcategory());
            statement.setDate(8, DateUtils.toSqlDate(row.getValidFrom()));
            statement.setDate(9, DateUtils.toSqlDate(row.getValidTo()));
            
            // Each nullable amount becomes a typed SQL NULL when absent; otherwise it is converted
            // to a float through Money.
            if (row.getQuota() == null)
                statement.setNull(10, Types.FLOAT);
            else
                statement.setFloat(10, Money.toFloatObject(row.getQuota()));
            
            if (row.getMaxDay() == null)
                statement.setNull(11, Types.FLOAT);
            else
                statement.setFloat(11, Money.toFloatObject(row.getMaxDay()));
            
            if (row.getMaxTrip() == null)
                statement.setNull(12, Types.FLOAT);
            else
                statement.setFloat(12, Money.toFloatObject(row.getMaxTrip()));
            
            if (row.getRate1() == null)
                statement.setNull(13, Types.FLOAT);
            else
                statement.setFloat(13, Money.toFloatObject(row.getRate1()));
            
            if (row.getRate2() == null)
                statement.setNull(14, Types.FLOAT);
            else
                statement.setFloat(14, Money.toFloatObject(row.getRate2()));
            
            if (row.getRate3() == null)
                statement.setNull(15, Types.FLOAT);
            else
                statement.setFloat(15, Money.toFloatObject(row.getRate3()));
            
            statement.setBoolean(16, row.isFixedPrice());
            // rk_typ and the three flags are primitives, so they are always written and never
            // NULL.
            statement.setInt(17, row.getExpenseType());
            statement.setString(18, row.getExpenseTypeName());
            
            if (row.getTravelRate1() == null)
                statement.setNull(19, Types.FLOAT);
            else
                statement.setFloat(19, Money.toFloatObject(row.getTravelRate1()));
            
            if (row.getTravelRate2() == null)
                statement.setNull(20, Types.FLOAT);
            else
                statement.setFloat(20, Money.toFloatObject(row.getTravelRate2()));
            
            statement.setBoolean(21, row.isAllEmployees());
            statement.setString(22, row.getRemark());
            statement.executeUpdate();
            
            // If no key row comes back, or the key is 0, id stays 0 and the exception below is
            // thrown, so this method never returns 0.
            ResultSet rs = statement.getGeneratedKeys();
            id = 0;
            if (rs.next())
                id = rs.getInt(1);
            if (id == 0)
                throw new Exception("insert into zeit_konto: objid ist 0.");
            
            } finally {
                statement.close();
            }
        } catch (Throwable e) {
            // rethrow always throws, so this outer throw is never executed. It tells the compiler
            // that this path ends, which is why id needs no value here and no checked exception is
            // declared.
            throw rethrow(e);
        }
        
        return id;
    }

    /**
     * Writes all 22 columns for the row whose objid equals getIndex. The update count is not
     * checked, so an objid with no row finishes without error but still clears the cache.
     */
    public static void update(DataRow nonGeneric) throws AppException {
        Database database = Database.getInstance();
        try {
            Connection connection = database.getConnection();
            TimeAccount row = (TimeAccount)nonGeneric;
            updateRow(connection, row);
            clearCache();
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + nonGeneric);
            throw new AppException(Messages.getText("das_objekt_konnte_nicht_gespeichert_werden."));
        } finally {
            database.cleanup();
        }
    }
    
    /**
     * Binds the same 22 values in the same order as insertRow, then objid as parameter 23.
     */
    private static void updateRow(Connection connection, TimeAccount row) throws SQLException {
        String sql = 
            "update " +
            AppState.getInstance().getTablePrefix() +
            "zeit_konto" +
            " set " +
            "createdt=?,updatedt=?,objnummer=?,bez=?,aktiv=?,kat=?,subkat=?,gilt_ab=?,gilt_bis=?,kontingent=?,max_tag=?,max_reise=?,satz_1=?,satz_2=?,satz_3=?,festpreis=?,rk_typ=?,rk_typ_bez=?,reisesatz_1=?,reisesatz_2=?,alle_ma=?,bes=?" +
            " where objid=?";
        
        PreparedStatement statement = connection.prepareStatement(sql);
        try {
        statement.setTimestamp(1, row.getCreatedTimestamp());
        statement.setTimestamp(2, row.getUpdatedTimestamp());
        statement.setString(3, row.getNumber());
        statement.setString(4, row.getDescription());
        statement.setBoolean(5, row.isActive());
        statement.setString(6, row.getCategory());
        statement.setString(7, row.getSubcategory());
        statement.setDate(8, DateUtils.toSqlDate(row.getValidFrom()));
        statement.setDate(9, DateUtils.toSqlDate(row.getValidTo()));
        
        if (row.getQuota() == null)
            statement.setNull(10, Types.FLOAT);
        else
            statement.setFloat(10, Money.toFloatObject(row.getQuota()));
        
        if (row.getMaxDay() == null)
            statement.setNull(11, Types.FLOAT);
        else
            statement.setFloat(11, Money.toFloatObject(row.getMaxDay()));
        
        if (row.getMaxTrip() == null)
            statement.setNull(12, Types.FLOAT);
        else
            statement.setFloat(12, Money.toFloatObject(row.getMaxTrip()));
        
        if (row.getRate1() == null)
            statement.setNull(13, Types.FLOAT);
        else
            statement.setFloat(13, Money.toFloatObject(row.getRate1()));
        
        if (row.getRate2() == null)
            statement.setNull(14, Types.FLOAT);
        else
            statement.setFloat(14, Money.toFloatObject(row.getRate2()));
        
        if (row.getRate3() == null)
            statement.setNull(15, Types.FLOAT);
        else
            statement.setFloat(15, Money.toFloatObject(row.getRate3()));
        
        statement.setBoolean(16, row.isFixedPrice());
        statement.setInt(17, row.getExpenseType());
        statement.setString(18, row.getExpenseTypeName());
        
        if (row.getTravelRate1() == null)
            statement.setNull(19, Types.FLOAT);
        else
            statement.setFloat(19, Money.toFloatObject(row.getTravelRate1()));
        
        if (row.getTravelRate2() == null)
            statement.setNull(20, Types.FLOAT);
        else
            statement.setFloat(20, Money.toFloatObject(row.getTravelRate2()));
        
        statement.setBoolean(21, row.isAllEmployees());
        statement.setString(22, row.getRemark());
        // Binds objid to the where clause; it is the only column that is not rewritten.
        statement.setInt(23, row.getIndex());
        statement.executeUpdate();
        } finally {
            statement.close();
        }
    }

    /**
     * Unlike save and update, the failure text is a literal here rather than a Messages lookup.
     */
    public static void delete(DataRow nonGeneric) throws AppException {
        Database database = Database.getInstance();
        
        try {
            Connection connection = database.getConnection();
            TimeAccount row = (TimeAccount)nonGeneric;
            deleteRow(connection, row);
            clearCache();
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + nonGeneric);
            throw new AppException(
                "Das Objekt konnte nicht gelöscht werden. Bitte werden Sie sich an Support."
            );
        } finally {
            database.cleanup();
        }
    }
    
    /**
     * Deletes by objid. A missing row affects zero rows and raises no error.
     */
    private static void deleteRow(Connection connection, TimeAccount row) throws SQLException {
        String sql = 
            "delete from " +
            AppState.getInstance().getTablePrefix() +
            "zeit_konto" +
            " where objid=?";
        PreparedStatement statement = connection.prepareStatement(sql);
        try {
        statement.setInt(1, row.getIndex());
        statement.executeUpdate();
        } finally {
            statement.close();
        }
    }

    /**
     * Refreshes an existing TimeAccount in place from its objid. The AppException clause comes
     * first so that "Objekt existiert nicht." from reloadRow reaches the caller unchanged and
     * unreported, while other exceptions are reported and replaced.
     */
    public static void reload(DataRow nonGeneric) throws AppException {
        Database database = Database.getInstance();
        try {
            Connection connection = database.getConnection();
            TimeAccount row = (TimeAccount)nonGeneric;
            reloadRow(connection, row);
        } catch (AppException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + nonGeneric);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
            database.cleanup();
        }
    }

    /**
     * objid is an int concatenated into the statement. For nullable amounts a database NULL sets
     * the field to null, clearing any value the row held before, which differs from findById and
     * queryAll, where the setter is skipped.
     */
    private static void reloadRow(Connection connection, TimeAccount row) throws SQLException, AppException {
        String sql =
            "select " +
            "objid,createdt,updatedt,objnummer,bez,aktiv,kat,subkat,gilt_ab,gilt_bis,kontingent,max_tag,max_reise,satz_1,satz_2,satz_3,festpreis,rk_typ,rk_typ_bez,reisesatz_1,reisesatz_2,alle_ma,bes" +
            " from " +
            AppState.getInstance().getTablePrefix() +
            "zeit_konto" +
            " " +
            " where objid = " + row.getIndex();
        
        Statement statement = connection.createStatement();
        try {
        ResultSet rs = statement.executeQuery(sql);
        boolean found = false;
        while (rs.next()) {
            // Fields are copied only from a row whose objid equals the row's index.
            if (rs.getInt("objid") == row.getIndex()) {
                row.setCreated(rs.getTimestamp("createdt"));
                row.setUpdated(rs.getTimestamp("updatedt"));
                row.setNumber(rs.getString("objnummer"));
                row.setDescription(rs.getString("bez"));
                boolean boolval = rs.getBoolean("aktiv");
                row.setActive(boolval);
                row.setCategory(rs.getString("kat"));
                row.setSubcategory(rs.getString("subkat"));
                row.setValidFrom(rs.getDate("gilt_ab"));
                row.setValidTo(rs.getDate("gilt_bis"));
                
                // wasNull reports on the most recent getter, so it must directly follow the
                // getFloat of the same column. getFloat returns 0 for NULL, and without the check
                // a missing amount would become 0.
                float fval = rs.getFloat("kontingent");
                row.setQuota(rs.wasNull() ? null : Money.fromFloat(Float.valueOf(fval)));
                
                fval = rs.getFloat("max_tag");
                row.setMaxDay(rs.wasNull() ? null : Money.fromFloat(Float.valueOf(fval)));

                fval = rs.getFloat("max_reise");
                row.setMaxTrip(rs.wasNull() ? null : Money.fromFloat(Float.valueOf(fval)));

                fval = rs.getFloat("satz_1");
                row.setRate1(rs.wasNull() ? null : Money.fromFloat(Float.valueOf(fval)));
                
                fval = rs.getFloat("satz_2");
                row.setRate2(rs.wasNull() ? null : Money.fromFloat(Float.valueOf(fval)));
                
                fval = rs.getFloat("satz_3");
                row.setRate3(rs.wasNull() ? null : Money.fromFloat(Float.valueOf(fval)));

                boolval = rs.getBoolean("festpreis");
                row.setFixedPrice(boolval);
                int intval = rs.getInt("rk_typ");
                row.setExpenseType(intval);
                row.setExpenseTypeName(rs.getString("rk_typ_bez"));

                fval = rs.getFloat("reisesatz_1");
                row.setTravelRate1(rs.wasNull() ? null : Money.fromFloat(Float.valueOf(fval)));

                fval = rs.getFloat("reisesatz_2");
                row.setTravelRate2(rs.wasNull() ? null : Money.fromFloat(Float.valueOf(fval)));

                boolval = rs.getBoolean("alle_ma");
                row.setAllEmployees(boolval);
                row.setRemark(rs.getString("bes"));
            }
            found = true;
        }
        // Thrown when the query returns no rows at all; reload passes this exception on as it is.
        if (!found)
            throw new AppException("Objekt existiert nicht.");

        } finally {
            statement.close();
        }
    }

    public static TimeAccount findById(int index) throws AppException {
        Database database = Database.getInstance();
        
        TimeAccount row;
        try {
            Connection connection = database.getConnection();
            row = findById(connection, index);
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nid=" + index);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
            database.cleanup();
        }
        
        return row;
    }

    /**
     * Returns null when no row matches, and the public findById passes that null back without an
     * error. The index comes from the argument rather than the objid column, and amount setters
     * are skipped for NULL columns.
     */
    private static TimeAccount findById(Connection connection, int index) throws SQLException {
        String sql =
            "select " +
            "objid,createdt,updatedt,objnummer,bez,aktiv,kat,subkat,gilt_ab,gilt_bis,kontingent,max_tag,max_reise,satz_1,satz_2,satz_3,festpreis,rk_typ,rk_typ_bez,reisesatz_1,reisesatz_2,alle_ma,bes" +
            " from " +
            AppState.getInstance().getTablePrefix() +
            "zeit_konto" +
            " " +
            " where objid = " + index;
        
        Statement statement = connection.createStatement();
        TimeAccount found = null;
        try {
        ResultSet rs = statement.executeQuery(sql);
        // Each row replaces found, so if several rows came back the last one would be returned.
        while (rs.next()) {
            found = new TimeAccount();
            found.setIndex(index);
            found.setCreated(rs.getTimestamp("createdt"));
            found.setUpdated(rs.getTimestamp("updatedt"));
            found.setNumber(rs.getString("objnummer"));
            found.setDescription(rs.getString("bez"));
            boolean boolval = rs.getBoolean("aktiv");
            found.setActive(boolval);
            found.setCategory(rs.getString("kat"));
            found.setSubcategory(rs.getString("subkat"));
            found.setValidFrom(rs.getDate("gilt_ab"));
            found.setValidTo(rs.getDate("gilt_bis"));
            
            float fval = rs.getFloat("kontingent");
            if (!rs.wasNull())
                found.setQuota(Money.fromFloat(Float.valueOf(fval)));
            
            fval = rs.getFloat("max_tag");
            if (!rs.wasNull())
                found.setMaxDay(Money.fromFloat(Float.valueOf(fval)));

            fval = rs.getFloat("max_reise");
            if (!rs.wasNull())
                found.setMaxTrip(Money.fromFloat(Float.valueOf(fval)));

            fval = rs.getFloat("satz_1");
            if (!rs.wasNull())
                found.setRate1(Money.fromFloat(Float.valueOf(fval)));
            
            fval = rs.getFloat("satz_2");
            if (!rs.wasNull())
                found.setRate2(Money.fromFloat(Float.valueOf(fval)));
            
            fval = rs.getFloat("satz_3");
            if (!rs.wasNull())
                found.setRate3(Money.fromFloat(Float.valueOf(fval)));

            boolval = rs.getBoolean("festpreis");
            found.setFixedPrice(boolval);
            int intval = rs.getInt("rk_typ");
            found.setExpenseType(intval);
            found.setExpenseTypeName(rs.getString("rk_typ_bez"));

            fval = rs.getFloat("reisesatz_1");
            if (!rs.wasNull())
                found.setTravelRate1(Money.fromFloat(Float.valueOf(fval)));

            fval = rs.getFloat("reisesatz_2");
            if (!rs.wasNull())
                found.setTravelRate2(Money.fromFloat(Float.valueOf(fval)));

            boolval = rs.getBoolean("alle_ma");
            found.setAllEmployees(boolval);
            found.setRemark(rs.getString("bes"));
        }

        } finally {
            statement.close();
        }
        return found;
    }

    /**
     * Example, ascending with sort columns [-5, bez]: -5 expands to "length(objnummer)
     * ASC,objnummer", then bez is appended after " ASC,", and the final " ASC" gives " order by
     * length(objnummer) ASC,objnummer ASC,bez ASC". Sorting by length first puts "9" before "10".
     */
    private static String buildOrderBy(int variant) {
        String sql = null;
        
        String sep = TableDispatcher.isSortAscending("zeit_konto", variant) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
        for (Iterator it = TableDispatcher.getSortColumns("zeit_konto", variant).iterator(); it.hasNext();) {
            String columnName = ((ColumnSpec)it.next()).getColumnName();
            // Here the audit codes map straight to column names, without the intermediate -6 and
            // -7 codes used for selection.
            if (columnName.equals("-1") || columnName.equals("-2"))
                columnName = "createdt";
            else if (columnName.equals("-3") || columnName.equals("-4"))
                columnName = "updatedt";
            else if (columnName.equals("-5"))
                columnName = "length(objnummer)" + sep + "objnummer";
            
            if (sql == null)
                sql = columnName;
            else
                sql += sep + columnName;
        }

        // With no sort columns nothing is appended, so the search has no order by clause.
        if (sql == null)
            return "";
        
        if (TableDispatcher.isSortAscending("zeit_konto", variant))
            sql = " order by " + sql + " ASC";
        else
            sql = " order by " + sql + " DESC";
        
        return sql;
    }

    /**
     * Appends the description of each cached row in bez order and does not remove items already in
     * the box. Calling it loads the cache if it is empty.
     */
    public static void fillComboBox(JComboBox comboBox) throws AppException {
        for (Iterator it = getAll().iterator(); it.hasNext();) {
            TimeAccount row = (TimeAccount)it.next();
            comboBox.addItem(row.getDescription());
        }
    }
    
    /**
     * Returns the cached list object itself, so every caller shares the same instance until
     * clearCache runs.
     */
    public static List getAll() throws AppException {
        if (cachedAll == null)
            cachedAll = loadAll();
        return cachedAll;
    }
    
    /**
     * Only drops the reference; the next getAll runs a new query.
     */
    public static void clearCache() {
        cachedAll = null;
    }

    /**
     * On failure the exception leaves getAll before its assignment, so cachedAll stays null and
     * the next getAll tries the query again.
     */
    private static List loadAll() throws AppException {
        Database database = Database.getInstance();
        List all;
        try {
            Connection connection = database.getConnection();
            all = queryAll(connection);
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString());
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
            database.cleanup();
        }
        
        return all;
    }

    /**
     * Reads every row ordered by bez. That order is the order of getAll, fillComboBox and the
     * first-match search in findByName.
     */
    private static List queryAll(Connection connection) throws SQLException {
        List allList = new ArrayList();
        String sql = 
            "select " +
            "objid,createdt,updatedt,objnummer,bez,aktiv,kat,subkat,gilt_ab,gilt_bis,kontingent,max_tag,max_reise,satz_1,satz_2,satz_3,festpreis,rk_typ,rk_typ_bez,reisesatz_1,reisesatz_2,alle_ma,bes" +
            " from " +
            AppState.getInstance().getTablePrefix() +
            "zeit_konto" +
            " " + 
            " order by bez";
        
        Statement statement = connection.createStatement();
        try {
        ResultSet resultSet = statement.executeQuery(sql);
        while (resultSet.next()) {
            TimeAccount timeAccount = new TimeAccount();
            timeAccount.setIndex(resultSet.getInt("objid"));
            timeAccount.setCreated(resultSet.getTimestamp("createdt"));
            timeAccount.setUpdated(resultSet.getTimestamp("updatedt"));
            timeAccount.setNumber(resultSet.getString("objnummer"));
            timeAccount.setDescription(resultSet.getString("bez"));
            boolean boolval = resultSet.getBoolean("aktiv");
            timeAccount.setActive(boolval);
            timeAccount.setCategory(resultSet.getString("kat"));
            timeAccount.setSubcategory(resultSet.getString("subkat"));
            timeAccount.setValidFrom(resultSet.getDate("gilt_ab"));
            timeAccount.setValidTo(resultSet.getDate("gilt_bis"));
            
            float fval = resultSet.getFloat("kontingent");
            if (!resultSet.wasNull())
                timeAccount.setQuota(Money.fromFloat(Float.valueOf(fval)));
            
            fval = resultSet.getFloat("max_tag");
            if (!resultSet.wasNull())
                timeAccount.setMaxDay(Money.fromFloat(Float.valueOf(fval)));
            
            fval = resultSet.getFloat("max_reise");
            if (!resultSet.wasNull())
                timeAccount.setMaxTrip(Money.fromFloat(Float.valueOf(fval)));
            
            fval = resultSet.getFloat("satz_1");
            if (!resultSet.wasNull())
                timeAccount.setRate1(Money.fromFloat(Float.valueOf(fval)));
            
            fval = resultSet.getFloat("satz_2");
            if (!resultSet.wasNull())
                timeAccount.setRate2(Money.fromFloat(Float.valueOf(fval)));
            
            fval = resultSet.getFloat("satz_3");
            if (!resultSet.wasNull())
                timeAccount.setRate3(Money.fromFloat(Float.valueOf(fval)));
            
            boolval = resultSet.getBoolean("festpreis");
            timeAccount.setFixedPrice(boolval);
            int intval = resultSet.getInt("rk_typ");
            timeAccount.setExpenseType(intval);
            timeAccount.setExpenseTypeName(resultSet.getString("rk_typ_bez"));
            
            fval = resultSet.getFloat("reisesatz_1");
            if (!resultSet.wasNull())
                timeAccount.setTravelRate1(Money.fromFloat(Float.valueOf(fval)));
            
            fval = resultSet.getFloat("reisesatz_2");
            if (!resultSet.wasNull())
                timeAccount.setTravelRate2(Money.fromFloat(Float.valueOf(fval)));
            
            boolval = resultSet.getBoolean("alle_ma");
            timeAccount.setAllEmployees(boolval);
            timeAccount.setRemark(resultSet.getString("bes"));
            allList.add(timeAccount);
        }
        } finally {
            statement.close();
        }
        
        return allList;
    }
    
    /**
     * Compares descriptions with equals, which is exact and case-sensitive, against the cached
     * list and returns the first match in bez order. A row renamed after the cache was loaded is
     * found under its old description until clearCache runs.
     */
    public static TimeAccount findByName(String name) throws AppException {
        for (Iterator it = getAll().iterator(); it.hasNext();) {
            TimeAccount timeAccount = (TimeAccount)it.next();
            if (timeAccount.getDescription().equals(name))
                return timeAccount;
        }

        throw new AppException("Das Objekt mit der Bezeichnung \"" + name + "\" ist nicht gefunden. Es kann sein, dass dieses inzwischen von einem anderen Benutzer gelöscht oder umbenannt wurde.");
    }

    // Rethrows any throwable unchanged without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so no check happens and the original throwable
        // propagates unchanged, checked or not. The RuntimeException return type only lets callers
        // write "throw rethrow(e)".
        throw (T) thrown;
    }
}
