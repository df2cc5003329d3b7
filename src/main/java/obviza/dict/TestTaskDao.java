/*
 * Reads and writes rows of the prefixed test_aufgabe table as TestTask objects through static
 * methods. Each public method gets a connection from the Database singleton and hands it to a
 * private worker. The worker builds the SQL and closes its statement in a finally block. The
 * public method calls cleanup afterwards, whether the work succeeded or not. Failures are printed
 * and reported to AppState along with the call's arguments, then replaced by an AppException
 * carrying a user message. Variant queries get their columns and sort order from TableDispatcher
 * and map negative placeholder keys to real column names before the SQL is built.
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
import obviza.core.Money;
import obviza.app.core.table.ColumnSpec;
import obviza.core.Translator.Messages;
import obviza.db.mapping.AufgabeRow;
import obviza.dictionary.TestTask;
import obviza.dict.TableDispatcher;

public class TestTaskDao extends Object
{
    /**
     * Every column of the table. queryByConditions uses this list both for the select and for
     * copying each column from a result row into the TestTask, so the two stay in step.
     */
    private static final List<String> allColumns = Arrays.asList( new String[]{"objid","createdt","updatedt","test_test_id","dict_aufgabe_nummer","pos","typ","schwierigkeitsgrad","gewichtung","bes","antwortstyp","antwort","kommentar","bewertung_antwort","bewertung_note","bewertung_note_bez","bewertung_note_farbe","bewertung_abs","bewertung_kommentar"});
    /**
     * Columns the variant query always selects, ahead of whatever TableDispatcher adds.
     * buildVariantColumns copies this list before appending, so the shared list itself is not
     * changed.
     */
    private static final List<String> basicColumns = Arrays.asList( new String[]{"objid","test_test_id","dict_aufgabe_nummer","antwortstyp"});

    // find by variant
    public static List findByVariant(int var, List conds, int maxres) throws AppException
    {
        Database dbase = Database.getInstance();
        try
        {
            Connection conn = dbase.getConnection();
            return queryByVariant(conn,var,conds,maxres);
        }
        catch( Exception ex )
        {
            ex.printStackTrace();
            AppState.getInstance().reportTcpError( ex.toString() + "\n" + "variante=" + var + "\n" +  "bedingungen=" + conds + "\n" + "maxres=" + maxres);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        }
        finally
        {
            // Runs both after the list has been built and after a failure has been reported.
            dbase.cleanup();
        }
    }

    /**
     * Builds the select from the variant's columns, conditions, sort order and limit, then fills
     * one TestTask per row by passing each column key to AufgabeRow.setFromResultSet. The same
     * cols list drives the select list and the per-row copy. The setter receives placeholder keys
     * such as -6 in that form, while the SQL receives the mapped column name.
     */
    private static List queryByVariant(Connection conn, int var, List conds, int maxres) throws SQLException
    {
        List<TestTask> result = new ArrayList();
        List cols = buildVariantColumns(var);
        // The table name is the AppState prefix plus test_aufgabe. The where part is empty without
        // conditions, and the order and limit parts begin with a space, so they can be appended
        // directly.
        String sql = "select " + joinColumns(cols) +
            " from " + AppState.getInstance().getTablePrefix() + "test_aufgabe" + " " +
            buildWhereClause(conds)+
            buildOrderBy(var)+
            buildLimitClause(maxres);
        Statement st = conn.createStatement();
        try
        {
        ResultSet rs = st.executeQuery(sql);
        while( rs.next() )
        {
            TestTask row = new TestTask();
            Iterator ri = cols.iterator();
            while( ri.hasNext() )
            {
                String col = (String) ri.next();
                AufgabeRow.setFromResultSet(row,col,rs);
            }
            result.add(row);
        }
        }
        finally
        {
            st.close();
        }
        return result;
    }

    // cols from TableDispatcher + basicColumns, -1/-2 -> -6, -3/-4 -> -7
    private static List buildVariantColumns(int var)
    {
        List cols = new ArrayList(basicColumns);
        List varcols = TableDispatcher.getColumns("test_aufgabe",var);
        for( Iterator it = varcols.iterator(); it.hasNext(); )
        {
            ColumnSpec cspec = (ColumnSpec) it.next();
            String col = cspec.getKey();
            if( col.equals("-1") || col.equals("-2") )
            {
                col = "-6";
            }
            else if( col.equals("-3") || col.equals("-4") )
            {
                col = "-7";
            }
            // Keeps each key once, whether a basic column is repeated by the dispatcher or two
            // placeholders fold to the same value.
            if( !cols.contains(col) )
            {
                cols.add(col);
            }
        }
        return cols;
    }

    /**
     * Joins the keys with commas, replacing -6 by createdt, -7 by updatedt and -5 by objnummer.
     * Other keys pass through unchanged, including -1 to -4, so those must already have been
     * folded by buildVariantColumns. An empty list yields an empty string.
     */
    private static String joinColumns(List cols)
    {
        String s = "";
        for( Iterator it = cols.iterator(); it.hasNext(); )
        {
            String col = (String) it.next();

            // The still-empty string marks the first column, so a comma goes before every column
            // but the first.
            if( !s.isEmpty() )
            {
                s += ",";
            }
            if( col.equals("-6") )
            {
                col = "createdt";
            }
            else if( col.equals("-7") )
            {
                col = "updatedt";
            }
            else if( col.equals("-5") )
            {
                col = "objnummer";
            }

            s += col;
        }
        return s;
    }

    /**
     * Joins the condition strings with and, prefixes where, and inserts each condition into the
     * SQL exactly as written. A null or empty list gives an empty string. Example: a=1 and b=2 as
     * two entries become where a=1 and b=2.
     */
    private static String buildWhereClause(List conds)
    {
        if( conds != null && !conds.isEmpty() )
        {
            String where = null;
            for( Iterator it = conds.iterator(); it.hasNext(); )
            {
                String cond = (String) it.next();
                if( where == null )
                {
                    where = cond;
                    continue;
                }
                where = where + " and " + cond;
            }
            if( where != null )
            {
                where = "where " + where;
            }
            return where;
        }
        return "";
    }

    // one row more than requested
    private static String buildLimitClause(int maxres)
    {
        // Zero or a negative maxres adds no limit at all.
        if( maxres <= 0 )
        {
            return "";
        }
        // Fetches one extra row: maxres 50 gives limit 51, so a result longer than maxres shows
        // the list was cut off.
        maxres++;
        return " limit " + maxres;
    }

    // find by conditions
    public static List findByConditions(List conds, String orderby_field, int maxres) throws AppException
    {
        Database dbase = Database.getInstance();
        try
        {
            Connection conn = dbase.getConnection();
            return queryByConditions(conn,conds,orderby_field,maxres);
        }
        catch( Exception ex )
        {
            ex.printStackTrace();
            AppState.getInstance().reportTcpError( ex.toString() + "\n" + "bedingungen=" + conds + "\n" +  "orderby_felds=" + orderby_field + "\n" + "maxres=" + maxres);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        }
        finally
        {
            dbase.cleanup();
        }
    }

    private static List queryByConditions(Connection conn, List conds, String orderby_field, int maxres) throws SQLException
    {
        List<TestTask> result = new ArrayList();
        String orderby = "";
        // A null or empty field gives no order by. Otherwise the text is appended as given, so it
        // can name several columns or carry its own direction.
        if( orderby_field != null && !orderby_field.isEmpty() )
        {
            orderby = " order by " + orderby_field;
        }
        // allColumns holds no placeholder keys, so joinColumns passes every name through unchanged
        // here.
        String sql = "select " + joinColumns(allColumns) +
                " from " + AppState.getInstance().getTablePrefix() + "test_aufgabe" + " " +
                buildWhereClause(conds)+
                orderby+
                buildLimitClause(maxres);
        Statement st = conn.createStatement();
        try
        {
        ResultSet rs = st.executeQuery(sql);
        while( rs.next() )
        {
            TestTask row = new TestTask();
            Iterator ri = allColumns.iterator();
            while( ri.hasNext() )
            {
                String col = (String) ri.next();
                AufgabeRow.setFromResultSet(row,col,rs);
            }
            result.add(row);
        }
        }
        finally
        {
            st.close();
        }
        return result;
    }

    // save
    public static int save(DataRow obj) throws AppException
    {
        Database dbase = Database.getInstance();
        try
        {
            Connection conn = dbase.getConnection();
            int oid = insertRow(conn, (TestTask)obj);
            ((TestTask)obj).setId(oid);
            return oid;
        }
        catch( Exception ex )
        {
            ex.printStackTrace();
            AppState.getInstance().reportTcpError( ex.toString() + "\n" + "obj=" + obj);
            throw new AppException(Messages.getMessage("das_objekt_konnte_nicht_gespeichert_werden."));
        }
        finally
        {
            dbase.cleanup();
        }
    }

    /**
     * Binds every column except objid, in the order of the insert's column list, and reads back
     * the key the database generated. The method declares no checked exceptions. SQLException and
     * the zero-key Exception leave through rethrow as their original types, so save still catches
     * them.
     */
    private static int insertRow(Connection conn, TestTask obj)
    {
        try
        {
            String sql = "insert into " + AppState.getInstance().getTablePrefix() + "test_aufgabe" + "(createdt,updatedt,test_test_id,dict_aufgabe_nummer,pos,typ,schwierigkeitsgrad,gewichtung,bes,antwortstyp,antwort,kommentar,bewertung_antwort,bewertung_note,bewertung_note_bez,bewertung_note_farbe,bewertung_abs,bewertung_kommentar) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            PreparedStatement st = conn.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
            try
            {
            st.setTimestamp( 1, obj.getCreatedAtTimestamp());
            st.setTimestamp( 2, obj.getUpdatedAtTimestamp());
            st.setInt( 3, obj.getTestId());
            st.setString( 4, obj.getTaskNumber());
            st.setInt( 5, obj.getPosition());
            st.setString( 6, obj.getType());
            st.setInt( 7, obj.getDifficulty());
            // A null weighting is stored as SQL NULL. Otherwise the Money value is converted to a
            // float, so only float precision reaches the column.
            if( obj.getWeighting() == null )
            {
                st.setNull( 8, java.sql.Types.FLOAT );
            }
            else
            {
                st.setFloat( 8, Money.toFloatObject(obj.getWeighting()));
            }
            st.setString( 9, obj.getDescription());
            st.setInt( 10, obj.getAnswerType());
            st.setString( 11, obj.getAnswer());
            st.setString( 12, obj.getComment());
            st.setString( 13, obj.getAnswerRating());
            st.setInt( 14, obj.getRatingGrade());
            st.setString( 15, obj.getRatingGradeName());
            st.setString( 16, obj.getRatingGradeColor());
            if( obj.getRatingScore() == null )
            {
                st.setNull( 17, java.sql.Types.FLOAT );
            }
            else
            {
                st.setFloat( 17, Money.toFloatObject(obj.getRatingScore()));
            }
            st.setString( 18, obj.getRatingComment());
            st.executeUpdate();
            ResultSet rs = st.getGeneratedKeys();
            // The key stays 0 when the driver returns no generated-key row. A 0 is then treated as
            // a failed insert rather than set on the object.
            int key = 0;
            if( rs.next() )
            {
                key = rs.getInt(1);
            }
            if( key == 0 )
            {
                throw new Exception("insert into " + "test_aufgabe" + ": objid ist 0.");
            }
            return key;
            }
            finally
            {
                st.close();
            }
        }
        catch( Throwable _thr )
        {
            // rethrow throws the Throwable itself and never returns. Writing throw before the call
            // lets the method end without a return statement after the catch.
            throw rethrow(_thr);
        }
    }

    // update
    public static void update(DataRow obj) throws AppException
    {
        Database dbase = Database.getInstance();
        try
        {
            Connection conn = dbase.getConnection();
            updateRow(conn, (TestTask)obj);
        }
        catch( Exception ex )
        {
            ex.printStackTrace();
            AppState.getInstance().reportTcpError( ex.toString() + "\n" + "obj=" + obj);
            throw new AppException(Messages.getMessage("das_objekt_konnte_nicht_gespeichert_werden."));
        }
        finally
        {
            dbase.cleanup();
        }
    }

    /**
     * Parameters 1 to 18 follow the insert's order, and parameter 19 is the objid in the where
     * clause. An objid with no matching row updates nothing, and the ignored update count means no
     * error is raised.
     */
    private static void updateRow(Connection conn, TestTask obj) throws SQLException
    {
        String sql = "update " + AppState.getInstance().getTablePrefix() + "test_aufgabe" + " set createdt=?,updatedt=?,test_test_id=?,dict_aufgabe_nummer=?,pos=?,typ=?,schwierigkeitsgrad=?,gewichtung=?,bes=?,antwortstyp=?,antwort=?,kommentar=?,bewertung_antwort=?,bewertung_note=?,bewertung_note_bez=?,bewertung_note_farbe=?,bewertung_abs=?,bewertung_kommentar=? where objid=?";
        PreparedStatement st = conn.prepareStatement(sql);
        try
        {
        st.setTimestamp( 1, obj.getCreatedAtTimestamp());
        st.setTimestamp( 2, obj.getUpdatedAtTimestamp());
        st.setInt( 3, obj.getTestId());
        st.setString( 4, obj.getTaskNumber());
        st.setInt( 5, obj.getPosition());
        st.setString( 6, obj.getType());
        st.setInt( 7, obj.getDifficulty());
        // Same null handling as insertRow: a null weighting or score becomes SQL NULL instead of a
        // number.
        if( obj.getWeighting() == null )
        {
            st.setNull( 8, java.sql.Types.FLOAT );
        }
        else
        {
            st.setFloat( 8, Money.toFloatObject(obj.getWeighting()));
        }
        st.setString( 9, obj.getDescription());
        st.setInt( 10, obj.getAnswerType());
        st.setString( 11, obj.getAnswer());
        st.setString( 12, obj.getComment());
        st.setString( 13, obj.getAnswerRating());
        st.setInt( 14, obj.getRatingGrade());
        st.setString( 15, obj.getRatingGradeName());
        st.setString( 16, obj.getRatingGradeColor());
        if( obj.getRatingScore() == null )
        {
            st.setNull( 17, java.sql.Types.FLOAT );
        }
        else
        {
            st.setFloat( 17, Money.toFloatObject(obj.getRatingScore()));
        }
        st.setString( 18, obj.getRatingComment());
        st.setInt( 19, obj.getId());

        st.executeUpdate();
        }
        finally
        {
            st.close();
        }
    }

    // delete
    public static void delete(DataRow obj) throws AppException
    {
        Database dbase = Database.getInstance();
        try
        {
            Connection conn = dbase.getConnection();
            deleteRow(conn,(TestTask)obj);;
        }
        catch( Exception ex )
        {
            ex.printStackTrace();
            AppState.getInstance().reportTcpError( ex.toString() + "\n" + "obj=" + obj);
            throw new AppException("Das Objekt konnte nicht gelöscht werden. Bitte werden Sie sich an Support.");
        }
        finally
        {
            dbase.cleanup();
        }
    }

    private static void deleteRow(Connection conn, TestTask obj) throws SQLException
    {
        String sql = "delete from " + AppState.getInstance().getTablePrefix() + "test_aufgabe" + " where objid=?";
        PreparedStatement st = conn.prepareStatement(sql);
        try
        {
        st.setInt( 1, obj.getId());
        st.executeUpdate();
        }
        finally
        {
            st.close();
        }
    }

    // refresh
    public static void refresh(DataRow obj) throws AppException
    {
        Database dbase = Database.getInstance();
        try
        {
            Connection conn = dbase.getConnection();
            refreshRow(conn,(TestTask)obj);
        }
        catch( AppException ex )
        {
            throw ex;
        }
        catch( Exception ex )
        {
            ex.printStackTrace();
            AppState.getInstance().reportTcpError( ex.toString() + "\n" + "obj=" + obj);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        }
        finally
        {
            dbase.cleanup();
        }
    }

    /**
     * Queries by objid, with the int id concatenated into the SQL, and copies every column into
     * the existing object. A NULL weighting or score is written as null, so earlier values are
     * cleared. If no row comes back, an AppException is thrown and obj keeps its old values.
     */
    private static void refreshRow(Connection conn, TestTask obj) throws SQLException,AppException
    {
        String sql = "select objid,createdt,updatedt,test_test_id,dict_aufgabe_nummer,pos,typ,schwierigkeitsgrad,gewichtung,bes,antwortstyp,antwort,kommentar,bewertung_antwort,bewertung_note,bewertung_note_bez,bewertung_note_farbe,bewertung_abs,bewertung_kommentar from " + AppState.getInstance().getTablePrefix() + "test_aufgabe" + "  where objid = " + obj.getId();
        Statement st = conn.createStatement();
        try
        {
        ResultSet rs = st.executeQuery(sql);
        boolean found = false;
        while( rs.next() )
        {
            if( rs.getInt("objid") == obj.getId() )
            {
                obj.setCreatedAt(rs.getTimestamp("createdt"));
                obj.setUpdatedAt(rs.getTimestamp("updatedt"));
                obj.setTestId(rs.getInt("test_test_id"));
                obj.setTaskNumber(rs.getString("dict_aufgabe_nummer"));
                obj.setPosition(rs.getInt("pos"));
                obj.setType(rs.getString("typ"));
                obj.setDifficulty(rs.getInt("schwierigkeitsgrad"));
                // getFloat returns 0 for SQL NULL, so wasNull, checked right after the read, tells
                // a stored 0 apart from a missing value.
                float weighting = rs.getFloat("gewichtung");
                if( !rs.wasNull() )
                {
                    obj.setWeighting(Money.fromFloat(Float.valueOf(weighting)));
                }
                else
                {
                    obj.setWeighting(null);
                }
                obj.setDescription(rs.getString("bes"));
                obj.setAnswerType(rs.getInt("antwortstyp"));
                obj.setAnswer(rs.getString("antwort"));
                obj.setComment(rs.getString("kommentar"));
                obj.setAnswerRating(rs.getString("bewertung_antwort"));
                obj.setRatingGrade(rs.getInt("bewertung_note"));
                obj.setRatingGradeName(rs.getString("bewertung_note_bez"));
                obj.setRatingGradeColor(rs.getString("bewertung_note_farbe"));
                float ratingScore = rs.getFloat("bewertung_abs");
                if( !rs.wasNull() )
                {
                    obj.setRatingScore(Money.fromFloat(Float.valueOf(ratingScore)));
                }
                else
                {
                    obj.setRatingScore(null);
                }
                obj.setRatingComment(rs.getString("bewertung_kommentar"));
            }
            found = true;
        }
        if( !found )
        {
            throw new AppException("Objekt existiert nicht.");
        }
        }
        finally
        {
            st.close();
        }
    }

    // find by id
    public static TestTask findById(int id) throws AppException
    {
        Database dbase = Database.getInstance();
        try
        {
            Connection conn = dbase.getConnection();
            return queryById(conn,id);
        }
        catch( Exception ex )
        {
            ex.printStackTrace();
            AppState.getInstance().reportTcpError( ex.toString() + "\n" + "id=" + id);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        }
        finally
        {
            dbase.cleanup();
        }
    }

    /**
     * Builds a fresh TestTask from the row and sets its id from the argument rather than from the
     * result. Weighting and score are set only when the column is not NULL; otherwise they keep
     * whatever a new TestTask starts with.
     */
    private static TestTask queryById(Connection conn, int id) throws SQLException
    {
        String sql = "select objid,createdt,updatedt,test_test_id,dict_aufgabe_nummer,pos,typ,schwierigkeitsgrad,gewichtung,bes,antwortstyp,antwort,kommentar,bewertung_antwort,bewertung_note,bewertung_note_bez,bewertung_note_farbe,bewertung_abs,bewertung_kommentar from " + AppState.getInstance().getTablePrefix() + "test_aufgabe" + "  where objid = " + id;
        Statement st = conn.createStatement();
        TestTask result = null;
        try
        {
        ResultSet rs = st.executeQuery(sql);
        while( rs.next() )
        {
            result = new TestTask();
            result.setId(id);
            result.setCreatedAt(rs.getTimestamp("createdt"));
            result.setUpdatedAt(rs.getTimestamp("updatedt"));
            result.setTestId(rs.getInt("test_test_id"));
            result.setTaskNumber(rs.getString("dict_aufgabe_nummer"));
            result.setPosition(rs.getInt("pos"));
            result.setType(rs.getString("typ"));
            result.setDifficulty(rs.getInt("schwierigkeitsgrad"));
            float weighting = rs.getFloat("gewichtung");
            if( !rs.wasNull() )
            {
                result.setWeighting(Money.fromFloat(Float.valueOf(weighting)));
            }
            result.setDescription(rs.getString("bes"));
            result.setAnswerType(rs.getInt("antwortstyp"));
            result.setAnswer(rs.getString("antwort"));
            result.setComment(rs.getString("kommentar"));
            result.setAnswerRating(rs.getString("bewertung_antwort"));
            result.setRatingGrade(rs.getInt("bewertung_note"));
            result.setRatingGradeName(rs.getString("bewertung_note_bez"));
            result.setRatingGradeColor(rs.getString("bewertung_note_farbe"));
            float ratingScore = rs.getFloat("bewertung_abs");
            if( !rs.wasNull() )
            {
                result.setRatingScore(Money.fromFloat(Float.valueOf(ratingScore)));
            }
            result.setRatingComment(rs.getString("bewertung_kommentar"));
        }
        }
        finally
        {
            st.close();
        }
        return result;
    }

    // order by clause for a variant
    private static String buildOrderBy(int id)
    {
        String sep = TableDispatcher.isSortAscending("test_aufgabe", id) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
        List cslist = TableDispatcher.getSortColumns("test_aufgabe",id);
        String orderby = null;
        for( Iterator it = cslist.iterator(); it.hasNext(); )
        {
            ColumnSpec cspec = (ColumnSpec) it.next();
            String col = cspec.getKey();

            if( col.equals("-1") || col.equals("-2") )
            {
                col="createdt";
            }
            else if( col.equals("-3") || col.equals("-4") )
            {
                col="updatedt";
            }
            else if( col.equals("-5") )
            {
                col = "length(objnummer)" + sep + "objnummer";
            }

            // The first column is taken as is. Each later one is preceded by the separator, which
            // closes the previous column with its direction.
            if( orderby == null )
            {
                orderby = col;
            }
            else
            {
                orderby += sep + col;
            }
        }
        if( orderby == null )
        {
            return "";
        }
        else if( TableDispatcher.isSortAscending("test_aufgabe",id) )
        {
            return " order by " + orderby + " ASC";
        }
        else
        {
            return " order by " + orderby + " DESC";
        }
    }

    // throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // The cast to T is unchecked and erased at runtime, so the original Throwable is thrown as
        // is. At the call site T is inferred as an unchecked type, which lets insertRow pass on
        // SQLException without declaring it.
        throw (T) thrown;
    }
    
}
