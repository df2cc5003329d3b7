/*
 * Reads and writes rows of the dict_rechtsform table, named with AppState's table prefix, as
 * LegalForm objects. Each public method takes the shared Database and hands its connection to a
 * private helper that builds the SQL and runs one statement. It then calls db.cleanup in a finally
 * block. Failures are printed, reported through reportTcpError with the call's inputs, and
 * rethrown as an AppException carrying a user-facing message. search takes its columns, ordering
 * and row limit from TableDispatcher settings for a variant. A static list filled lazily by getAll
 * is reset by search, insert, update and delete, so the next getAll reads the table again.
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
import obviza.core.Database;
import obviza.core.DataRow;
import obviza.app.core.table.ColumnSpec;
import obviza.core.Translator.Messages;
import obviza.db.mapping.NamedRowAdapter;
import obviza.dictionary.LegalForm;
import obviza.dict.TableDispatcher;

public class LegalFormDao {
	 private static final List defaultColumns = Arrays.asList("objid","bez");
	/**
	 * Columns every search selects first, ahead of the display columns that TableDispatcher
	 * supplies.
	 */
	private static final List keyColumns = Arrays.asList("objid");
	/**
	 * Static and shared by every caller; null means not loaded yet. getAll fills it with all rows
	 * sorted by bez.
	 */
	private static List cache = null;



    /**
     * Returns every matching row when maxres is zero or negative, otherwise at most maxres + 1
     * rows. bedingungen holds raw SQL condition strings. The cache is dropped before the query
     * runs, so it is gone even if the query then fails.
     */
    public static List search (int variante, List bedingungen, int maxres) throws AppException {
        clearCache ();

        Database db = Database.getInstance();
        try {
            return selectRows(db.getConnection(), variante, bedingungen, maxres);
        } catch (Exception ex) {
            ex.printStackTrace();
            // The report carries the variant, conditions and limit, so a failed query can be
            // traced back to its inputs.
            AppState.getInstance().reportTcpError(ex.toString()+"\nvariante="+variante+"\nbedingungen="+bedingungen+"\nmaxres="+maxres);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup ();
        }
    }

    private static List selectRows(Connection con, int variante, List bedingungen,
        int maxres) throws SQLException {
        List ret = new ArrayList();
        List columns = buildColumns(variante);
        // With conditions "a" and "b", sort column bez ascending and maxres 50, this gives "select
        // objid,bez from <prefix>dict_rechtsform where a and b order by bez ASC limit 51".
        String sql = "select " + joinColumns(columns) + " from " +
            AppState.getInstance().getTablePrefix() + "dict_rechtsform" + " " +
            whereClause(bedingungen) + orderClause(variante) +
            limitClause(maxres);
        Statement s = con.createStatement();
        try {
        ResultSet rs = s.executeQuery(sql);

        while (rs.next()) {
            LegalForm rf = new LegalForm();

            // Column names reach the adapter in their internal form, so the two timestamps arrive
            // as "-6" and "-7" rather than as createdt and updatedt.
            for (Iterator it = columns.iterator(); it.hasNext();) {
                String colname = (String) it.next();
                NamedRowAdapter.assignColumn(rf, colname, rs);
            }

            ret.add(rf);
        }

        } finally {
            s.close();
        }

        return ret;
    }

    private static List buildColumns(int variante) {
        // A copy is needed because the list from Arrays.asList has a fixed size and would reject
        // add.
        List columns = new ArrayList(keyColumns);

        List displayColumns = TableDispatcher.getColumns("dict_rechtsform",
                variante);

        for (Iterator it = displayColumns.iterator(); it.hasNext();) {
            ColumnSpec cs = (ColumnSpec) it.next();

            String columnname = cs.getColumnName();

            // The pairs -1/-2 and -3/-4 collapse onto -6 and -7, so one timestamp column is
            // selected however many of a pair are shown. "-5" passes through unchanged.
            if (columnname.equals("-1") || columnname.equals("-2")) {
                columnname = "-6"; // createdt
            } else if (columnname.equals("-3") || columnname.equals("-4")) {
                columnname = "-7"; // updatedt
            }

            // Duplicates are skipped and the first position is kept. For example, display columns
            // bez, -1, -2 give objid, bez, -6.
            if (!columns.contains(columnname)) {
                columns.add(columnname);
            }
        }

        return columns;
    }

    /**
     * Turns the internal markers into real column names. For example, objid, bez, -6, -5 becomes
     * "objid,bez,createdt,objnummer". An empty list gives "".
     */
    private static String joinColumns(List l) {
        String ret = "";

        for (Iterator it = l.iterator(); it.hasNext();) {
            String colname = (String) it.next();

            if (!"".equals(ret)) {
                ret += ",";
            }

            if (colname.equals("-6")) {
                colname = "createdt";
            } else if (colname.equals("-7")) {
                colname = "updatedt";
            } else if (colname.equals("-5")) {
                colname = "objnummer";
            }

            ret += colname;
        }

        return ret;
    }

    /**
     * Returns "" for null or empty input. Otherwise it returns "where c1 and c2 ..." with no
     * leading space, because selectRows puts one before it. Conditions are joined exactly as
     * written, without parentheses.
     */
    private static String whereClause(List bedingungen) {
        if ((bedingungen == null) || (bedingungen.size() == 0)) {
            return ("");
        }

        String ret = null;

        for (Iterator it = bedingungen.iterator(); it.hasNext();) {
            String bedingung = (String) it.next();

            if (ret == null) {
                ret = bedingung;
            } else {
                ret += " and " + bedingung;
            }
        }

        if (ret != null) {
            ret = "where " + ret;
        }

        return ret;
    }

    /**
     * A limit of zero or below means no limit clause. Any positive limit asks for one extra row;
     * for example, maxres 50 gives " limit 51".
     */
    private static String limitClause(int maxres) {
        if (maxres <= 0) {
            return ("");
        }

        ++maxres;

        return " limit " + maxres;
    }
    /**
     * obj must be a LegalForm. A wrong type fails at the cast inside the try and is reported like
     * any other error. On success the generated objid is written back through setIndex and also
     * returned.
     */
    public static int insert (DataRow obj)
    		   throws AppException {

    		       Database db = Database.getInstance();

    		       int dictkey;

    		       try {
    		           Connection con = db.getConnection ();
    		           LegalForm legalForm = (LegalForm) obj;
    		           dictkey = insertRow (con, legalForm);
    		           legalForm.setIndex (dictkey);
    		           clearCache();
    		       } catch (Exception ex) {
    		           ex.printStackTrace();
    		           AppState.getInstance().reportTcpError(ex.toString()+"\nobj="+obj);
    		           throw new AppException(Messages.get("das_objekt_konnte_nicht_gespeichert_werden."));
    		       } finally {
    		           db.cleanup ();
    		       }

    		       return (dictkey);
    		   }
    /**
     * Only bez is written, and objid comes from the database's generated key. A missing key or a
     * key of 0 becomes an exception, so insert never returns 0.
     */
    private static int insertRow (Connection con, LegalForm legalForm) {
    	try {
    	    PreparedStatement s = con.prepareStatement ("insert into " + AppState.getInstance ().getTablePrefix ()+"dict_rechtsform"+ "(bez) values (?)",
    					PreparedStatement.RETURN_GENERATED_KEYS);
    	    try {
    	    int i = 0;

    	    s.setString (++i, legalForm.getName ());

    	    s.executeUpdate ();

    	    int id = 0;
    	    ResultSet rs = s.getGeneratedKeys ();

    	    if (rs.next ()) {
    	        id = rs.getInt (1);
    	    }

    	    if (id == 0) {
    	        throw new Exception ("insert into dict_rechtsform: objid ist 0.");
    	    }

    	    return (id);
    	    } finally {
    	        s.close ();
    	    }
    	} catch (Exception ex) {
    	    // insertRow declares no checked exceptions, so this passes SQLException and the
    	    // zero-key Exception up unchanged to the catch in insert.
    	    throw rethrowUnchecked(ex);
    	}
    	    }
    /**
     * Sets bez on the row whose objid equals getIndex(). The update count is not checked, so an
     * index that matches no row completes without an error.
     */
    public static void update (DataRow obj)  throws AppException {
        Database db = Database.getInstance();

        try {
            updateRow(db.getConnection(), (LegalForm) obj);
            clearCache();
        } catch (Exception ex) {
            ex.printStackTrace();
            AppState.getInstance().reportTcpError(ex.toString()+"\nobj="+obj);
            throw new AppException(Messages.get("das_objekt_konnte_nicht_gespeichert_werden."));
        } finally {
            db.cleanup();
        }
    }

    private static void updateRow(Connection con, LegalForm legalForm)
                              throws SQLException {
        PreparedStatement s = con.prepareStatement("update " +
                AppState.getInstance().getTablePrefix() +"dict_rechtsform" + " set bez=?" + " where objid=?");
        try {
        int i = 0;

            s.setString(++i, legalForm.getName());

        s.setInt(++i, legalForm.getIndex());

        s.executeUpdate();
        } finally {
            s.close();
        }
    }
    /**
     * Deletes by the object's index, and a missing row likewise raises no error. Its failure
     * message is a fixed string rather than a Messages lookup.
     */
    public static void delete (DataRow obj) throws AppException {

        Database db = Database.getInstance();

        try {
            deleteRow (db.getConnection (), (LegalForm) obj);
            clearCache();
        } catch (Exception ex) {
            ex.printStackTrace ();
            AppState.getInstance ()
			            .reportTcpError (ex.toString ()+"\nobj="+obj);
            throw new AppException (
                "Das Objekt konnte nicht gelöscht werden. Bitte werden Sie sich an Support.");
        } finally {
            db.cleanup ();
        }
    }

    private static void deleteRow (Connection con, LegalForm legalForm)
			        throws SQLException {
        PreparedStatement s = con.prepareStatement ("delete from "
					     + AppState.getInstance ().getTablePrefix () +"dict_rechtsform"
					     + " where objid=?");
        try {

        s.setInt (1, legalForm.getIndex ());

        s.executeUpdate ();
        } finally {
            s.close ();
        }
    }
    /**
     * Fills in the name of the passed object from its objid. The AppException branch comes first,
     * so loadRow's not-found message reaches the caller as is, instead of being reported and
     * replaced by the generic unavailability message.
     */
    public static void load (DataRow objLader) throws AppException {
        Database db = Database.getInstance ();

        try {
            loadRow (db.getConnection (), (LegalForm) objLader);
        } catch (AppException ex) {
            throw ex;
        } catch (Exception ex) {
            ex.printStackTrace ();
            AppState.getInstance ()
			                .reportTcpError (ex.toString ()+"\nobj="+objLader);
            throw new AppException (
                "Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup ();
        }
    }

    private static void loadRow (Connection con, LegalForm legalForm)
			  throws SQLException, AppException {
        String sql = "select objid,bez" +" from "
					     + AppState.getInstance ()
						           .getTablePrefix ()
					     + "dict_rechtsform"
					     + "  where objid = " + legalForm.getIndex();
        Statement s = con.createStatement ();
        try {
        ResultSet rs = s.executeQuery (sql);
        boolean exists = false;

        // exists becomes true for any returned row, while the name is copied only when objid
        // matches; the where clause makes both hold together.
        while (rs.next ()) {

            if (rs.getInt("objid") == legalForm.getIndex ()) {
                legalForm.setName(rs.getString("bez"));
            }

            exists = true;
        }

        if (!exists) {
            throw new AppException ("Objekt existiert nicht.");
        }
        } finally {
            s.close ();
        }
    }
    /**
     * Returns a new LegalForm, or null when no row has that objid. Unlike load, absence is not
     * treated as an error here.
     */
    public static LegalForm findById (int objKey) throws AppException {

        Database db = Database.getInstance ();

        try {
            return (findRow (db.getConnection (), objKey));
        } catch (Exception ex) {
            ex.printStackTrace ();
            AppState.getInstance ()
			                .reportTcpError (ex.toString ()+"\nid="+objKey);
            throw new AppException (
                "Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup ();
        }
    }

    private static LegalForm findRow (Connection con, int objKey)
    			  throws SQLException {
        String sql = "select objid,bez" +" from "
					     + AppState.getInstance ()
						           .getTablePrefix ()
					     + "dict_rechtsform"
					     + "  where objid = " + objKey;
        Statement s = con.createStatement ();
        try {
        ResultSet rs = s.executeQuery (sql);
        LegalForm legalForm = null;

        // The index comes from the argument, not the row; if several rows came back, the last one
        // would win.
        while (rs.next ()) {
            legalForm = new LegalForm();
            legalForm.setIndex(objKey);
            legalForm.setName(rs.getString("bez"));
        }

        return (legalForm);
        } finally {
            s.close ();
        }
    }
    /**
     * Builds the ORDER BY for the variant's sort columns, or returns "" when there are none. For
     * example, ascending with bez and -5 gives " order by bez ASC,length(objnummer) ASC,objnummer
     * ASC".
     */
    private static String orderClause(int variante) {
        String orderClause = null;
        String sep = TableDispatcher.isSortAscending("dict_rechtsform", variante) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
        List l = TableDispatcher.getSortColumns("dict_rechtsform", variante);

        for (Iterator e = l.iterator(); e.hasNext();) {
            ColumnSpec hdr = (ColumnSpec) e.next();

            String colname = hdr.getColumnName();

            if (colname.equals("-1") || colname.equals("-2")) {
                colname = "createdt";
            } else if (colname.equals("-3") || colname.equals("-4")) {
                colname = "updatedt";
            } else if (colname.equals("-5")) {
                // Sorting by length before the text puts shorter objnummer values before longer
                // ones; values of equal length sort by their text.
                colname = "length(objnummer)" + sep + "objnummer";
            }

            if (orderClause == null) {
                orderClause = colname;
            } else {
                orderClause += (sep + colname);
            }
        }

        if (orderClause == null) {
            return ("");
        }

        // The direction for the last column is added here, because sep is only placed between
        // columns.
        if (TableDispatcher.isSortAscending("dict_rechtsform", variante)) {
            orderClause = " order by " + orderClause + " ASC";
        } else {
            orderClause = " order by " + orderClause + " DESC";
        }

        return orderClause;
    }
    /**
     * Appends the names in cached order, sorted by bez, after whatever items the box already
     * holds.
     */
    public static void fillComboBox (JComboBox box)
					     throws AppException {
        List legalForms = getAll ();

        for (Iterator it = legalForms.iterator(); it.hasNext();) {
        	LegalForm legalForm = (LegalForm) it.next();
			box.addItem (legalForm.getName());
        }
    }
    /**
     * Returns the cached list itself, so every caller shares one instance. If fetchAll throws, the
     * cache stays null and the next call tries again.
     */
    public static List getAll () throws AppException {
        if (cache == null) {
            cache = fetchAll ();
        }
        return (cache);
    }
    public static void clearCache() {
        cache = null;
    }
    private static List fetchAll ()
    throws AppException {
        Database db = Database.getInstance ();
        try {
     	    return selectAll (db.getConnection());
        } catch (Exception ex) {
            ex.printStackTrace ();
            AppState.getInstance ().reportTcpError (ex.toString ());
            throw new AppException(
                "Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup ();
        }
        }
    /**
     * Reads every row with no conditions or limit, sorted by bez, and maps objid and bez directly.
     */
    private static List selectAll (Connection con)
		   throws SQLException {
		List ret = new ArrayList();
		String sql = "select objid,bez" +" from "
					 + AppState.getInstance ()
						       .getTablePrefix ()
					 + "dict_rechtsform"
					 + "  order by bez";
		Statement s = con.createStatement ();
		try {
		ResultSet rs = s.executeQuery (sql);
		while (rs.next ()) {
		LegalForm legalForm = new LegalForm();
		    legalForm.setIndex (rs.getInt("objid"));
		    legalForm.setName (rs.getString("bez"));
		    ret.add (legalForm);
		}
		} finally {
			s.close ();
		}
	return (ret);
    }
    // rethrows any throwable without having to declare it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T
    {
      // The cast is unchecked and erased at runtime, so the original exception object is thrown
      // unchanged. The RuntimeException return type only lets callers write throw
      // rethrowUnchecked(...).
      throw (T) t;
    }
}
