/*
 * Reads and writes shipping-method rows in the prefixed dict_versandart table and keeps a lazily
 * loaded list of all of them in memory. Each public method takes a connection from the shared
 * Database, calls a private query or update helper, and calls release in finally whether the call
 * succeeds or fails. Failures are printed, logged with the call's arguments and turned into an
 * AppException with a user-facing message. search, insert, update and delete drop the cached list,
 * so the next getAll, findByName or fillComboBox reloads it, sorted by bez.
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

import obviza.core.AppState;
import obviza.core.Database;
import obviza.core.Money;
import obviza.core.DataRow;
import obviza.core.AppException;
import obviza.db.mapping.ArticleColumnMapper;
import obviza.dictionary.ShippingMethod;
import obviza.core.Translator.Messages;
import obviza.app.core.table.ColumnSpec;

public class ShippingMethodDao {

  private static final List columnNames = Arrays.asList(new String[] {
    "objid","bez","preis","v_typ","v_typbez","v_p_satz","v_p_net","v_p_ust","v_p_bru","def"});
  /**
   * Leading column of every search select; buildColumns appends the configured columns after it.
   */
  private static final List baseColumns = Arrays.asList(new String[] {"objid"});

  /**
   * Full list of shipping methods from queryAll, or null when not yet loaded or after clearCache;
   * getAll hands out this same list object.
   */
  private static List cache = null;

  /**
   * Runs a configurable search for table variant variante: columns and sort order come from
   * TableDispatcher, bedingungen are SQL fragments joined with and, and maxres caps the row count
   * when positive.
   */
  public static List search(int variante, List bedingungen, int maxres) throws AppException
  {
    // Any search empties the all-rows cache, so the next getAll queries the table again.
    clearCache();

    Database db = Database.getInstance();
    try
    {

      return queryByConditions(db.getConnection(), variante, bedingungen, maxres);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      AppState.getInstance().logError(e.toString() + "\nvariante="+variante+"\nbedingungen="+bedingungen+"\nmaxres="+maxres);
      throw new AppException("Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
    }
    finally
    {
      db.release();
    }
  }

  /**
   * Builds one select from the column, where, order and limit helpers and maps each row into a new
   * ShippingMethod. Only the selected columns are set on each object.
   */
  private static List queryByConditions(Connection con, int variante, List bedingungen, int maxres) throws SQLException
  {
    List result = new ArrayList();

    List columns = buildColumns(variante);

    String stmt = "select "
      + joinColumns(columns)
      + " from " + AppState.getInstance().getTablePrefix()+"dict_versandart" + " "
      + buildWhere(bedingungen)
      + buildOrderBy(variante)
      + buildLimit(maxres);

    Statement st = con.createStatement();
    try
    {

    ResultSet rs = st.executeQuery(stmt);

    while (rs.next())
    {
      ShippingMethod shippingmethod = new ShippingMethod();

      for (Iterator it = columns.iterator(); it.hasNext(); )
      {
        String column = (String)it.next();

        // The mapper receives the internal column id, such as -6, not the SQL name joinColumns put
        // into the select.
        ArticleColumnMapper.setColumnValue(shippingmethod, column, rs);
      }

      result.add(shippingmethod);
    }

    }
    finally
    {
      st.close();
    }
    return result;
  }

  /**
   * Returns objid followed by the variant's configured column names with no duplicates. For
   * example, specs bez, -1, -2 give objid, bez, -6: both -1 and -2 map to -6 and the second is
   * skipped.
   */
  private static List buildColumns(int variante)
  {
    List result = new ArrayList(baseColumns);

    List statusColumns = TableDispatcher.getColumns("dict_versandart", variante);
    for (Iterator it = statusColumns.iterator(); it.hasNext(); )
    {
      String spaltenbezeichnung = ((ColumnSpec)it.next()).getName();
      // creation and update date columns are selected through the pseudo ids -6 and -7
      if (spaltenbezeichnung.equals("-1") || spaltenbezeichnung.equals("-2"))
        spaltenbezeichnung = "-6";
      else if (spaltenbezeichnung.equals("-3") || spaltenbezeichnung.equals("-4"))
        spaltenbezeichnung = "-7";

      if (!result.contains(spaltenbezeichnung))
        result.add(spaltenbezeichnung);
    }

    return result;
  }

  /**
   * Turns column ids into a comma-separated select list, replacing pseudo ids -6, -7 and -5 with
   * createdt, updatedt and objnummer. For example, objid, bez, -6 becomes objid,bez,createdt.
   */
  private static String joinColumns(List columns)
  {
    String result = "";

    for (Iterator it = columns.iterator(); it.hasNext(); )
    {
      String column = (String)it.next();

      if (!result.isEmpty())
        result += ",";

      if (column.equals("-6"))
        column = "createdt";
      else if (column.equals("-7"))
        column = "updatedt";
      else if (column.equals("-5"))
        column = "objnummer";

      result += column;
    }

    return result;
  }

  /**
   * Returns an empty string for null or empty input, otherwise the fragments joined as-is. For
   * example, a=1 and b=2 give where a=1 and b=2.
   */
  private static String buildWhere(List bedingungen)
  {
    if (bedingungen == null || bedingungen.isEmpty())
      return "";

    String where = null;
    for (Iterator it = bedingungen.iterator(); it.hasNext(); )
    {
      String bedingung = (String)it.next();
      if (where == null)
        where = bedingung;
      else
        where += " and " + bedingung;
    }
    if (where != null)
      where = "where " + where;

    return where;
  }

  /**
   * Zero or a negative maxres means no limit.
   */
  private static String buildLimit(int maxres)
  {
    if (maxres <= 0)
      return "";
    else
    {
      // The query asks for one row more than maxres: maxres 50 yields limit 51.
      maxres++;
      return " limit " + maxres;
    }
  }

  /**
   * Inserts obj, which must be a ShippingMethod, writes the generated key back into its index,
   * clears the cache and returns that key.
   */
  public static int insert(DataRow obj) throws AppException
  {
    Database db = Database.getInstance();
    try
    {
      Connection con = db.getConnection();

      ShippingMethod shippingmethod = (ShippingMethod)obj;

      // setIndex runs only after insertRow returns a nonzero key; any exception skips it and
      // leaves the object's index unchanged.
      int objid = insertRow(con, shippingmethod);
      shippingmethod.setIndex(objid);
      clearCache();

      return objid;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      AppState.getInstance().logError(e.toString() + "\nobj="+obj);
      throw new AppException(Messages.get("das_objekt_konnte_nicht_gespeichert_werden."));
    }
    finally
    {
      db.release();
    }
  }

  /**
   * Parameters 1 to 9 follow the column list bez to def; objid is left to the database and read
   * back from the generated keys.
   */
  private static int insertRow(Connection con, ShippingMethod shippingmethod) throws Exception
  {
    PreparedStatement stmt = con.prepareStatement("insert into " + AppState.getInstance().getTablePrefix()+"dict_versandart" + "(bez,preis,v_typ,v_typbez,v_p_satz,v_p_net,v_p_ust,v_p_bru,def) values (?,?,?,?,?,?,?,?,?)", Statement.RETURN_GENERATED_KEYS);
    try
    {
    stmt.setString(1, shippingmethod.getDescription());
    // Null money values are written as SQL NULL; others go through Money.toFloatObject and are
    // stored as floats.
    if (shippingmethod.getPrice() == null)
      stmt.setNull(2, Types.FLOAT);
    else
      stmt.setFloat(2, Money.toFloatObject(shippingmethod.getPrice()));
    stmt.setInt(3, shippingmethod.getTypeId());
    stmt.setString(4, shippingmethod.getTypeName());
    if (shippingmethod.getRate() == null)
      stmt.setNull(5, Types.FLOAT);
    else
      stmt.setFloat(5, Money.toFloatObject(shippingmethod.getRate()));
    if (shippingmethod.getNetPrice() == null)
      stmt.setNull(6, Types.FLOAT);
    else
      stmt.setFloat(6, Money.toFloatObject(shippingmethod.getNetPrice()));
    if (shippingmethod.getTaxAmount() == null)
      stmt.setNull(7, Types.FLOAT);
    else
      stmt.setFloat(7, Money.toFloatObject(shippingmethod.getTaxAmount()));
    if (shippingmethod.getGrossPrice() == null)
      stmt.setNull(8, Types.FLOAT);
    else
      stmt.setFloat(8, Money.toFloatObject(shippingmethod.getGrossPrice()));
    stmt.setBoolean(9, shippingmethod.isDefault());

    stmt.executeUpdate();

    ResultSet rs = stmt.getGeneratedKeys();
    int objid = 0;
    if (rs.next())
      objid = rs.getInt(1);

    // A missing key, or a key of 0, is treated as a failed insert; insert then wraps it in the
    // save-failed AppException.
    if (objid == 0)
      throw new Exception("insert into dict_versandart: objid ist 0.");

    return objid;
    }
    finally
    {
      stmt.close();
    }
  }

  /**
   * Overwrites every stored column of the row whose objid equals obj's index, then clears the
   * cache.
   */
  public static void update(DataRow obj) throws AppException
  {
    Database db = Database.getInstance();
    try
    {
      Connection con = db.getConnection();

      ShippingMethod shippingmethod = (ShippingMethod)obj;

      updateRow(con, shippingmethod);
      clearCache();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      AppState.getInstance().logError(e.toString() + "\nobj="+obj);
      throw new AppException(Messages.get("das_objekt_konnte_nicht_gespeichert_werden."));
    }
    finally
    {
      db.release();
    }
  }

  /**
   * Uses the same parameter order as insertRow, with objid as parameter 10. The affected-row count
   * is not checked, so an index with no row updates nothing and raises no error.
   */
  private static void updateRow(Connection con, ShippingMethod shippingmethod) throws SQLException
  {
    PreparedStatement stmt = con.prepareStatement("update " + AppState.getInstance().getTablePrefix()+"dict_versandart" + " set bez=?,preis=?,v_typ=?,v_typbez=?,v_p_satz=?,v_p_net=?,v_p_ust=?,v_p_bru=?,def=? where objid=?");
    try
    {
    stmt.setString(1, shippingmethod.getDescription());
    if (shippingmethod.getPrice() == null)
      stmt.setNull(2, Types.FLOAT);
    else
      stmt.setFloat(2, Money.toFloatObject(shippingmethod.getPrice()));
    stmt.setInt(3, shippingmethod.getTypeId());
    stmt.setString(4, shippingmethod.getTypeName());
    if (shippingmethod.getRate() == null)
      stmt.setNull(5, Types.FLOAT);
    else
      stmt.setFloat(5, Money.toFloatObject(shippingmethod.getRate()));
    if (shippingmethod.getNetPrice() == null)
      stmt.setNull(6, Types.FLOAT);
    else
      stmt.setFloat(6, Money.toFloatObject(shippingmethod.getNetPrice()));
    if (shippingmethod.getTaxAmount() == null)
      stmt.setNull(7, Types.FLOAT);
    else
      stmt.setFloat(7, Money.toFloatObject(shippingmethod.getTaxAmount()));
    if (shippingmethod.getGrossPrice() == null)
      stmt.setNull(8, Types.FLOAT);
    else
      stmt.setFloat(8, Money.toFloatObject(shippingmethod.getGrossPrice()));
    stmt.setBoolean(9, shippingmethod.isDefault());
    stmt.setInt(10, shippingmethod.getIndex());

    stmt.executeUpdate();
    }
    finally
    {
      stmt.close();
    }
  }

  /**
   * Deletes the row with obj's index and clears the cache; the object itself is not changed.
   */
  public static void delete(DataRow obj) throws AppException
  {
    Database db = Database.getInstance();
    try
    {
      Connection con = db.getConnection();

      ShippingMethod shippingmethod = (ShippingMethod)obj;

      deleteRow(con, shippingmethod);
      clearCache();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      AppState.getInstance().logError(e.toString() + "\nobj="+obj);
      throw new AppException("Das Objekt konnte nicht gel\u00f6scht werden. Bitte werden Sie sich an Support.");
    }
    finally
    {
      db.release();
    }
  }

  private static void deleteRow(Connection con, ShippingMethod shippingmethod) throws SQLException
  {
    PreparedStatement stmt = con.prepareStatement("delete from " + AppState.getInstance().getTablePrefix()+"dict_versandart" + " where objid=?");
    try
    {
    stmt.setInt(1, shippingmethod.getIndex());

    stmt.executeUpdate();
    }
    finally
    {
      stmt.close();
    }
  }

  /**
   * Reloads obj's fields from its row in place and leaves the cache as it is.
   */
  public static void refresh(DataRow obj) throws AppException
  {
    Database db = Database.getInstance();
    try
    {
      Connection con = db.getConnection();

      ShippingMethod shippingmethod = (ShippingMethod)obj;

      refreshRow(con, shippingmethod);
    }
    catch (AppException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      AppState.getInstance().logError(e.toString() + "\nobj="+obj);
      throw new AppException("Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
    }
    finally
    {
      db.release();
    }
  }

  /**
   * The where clause is built from the object's own index, so at most the row with that objid is
   * read.
   */
  private static void refreshRow(Connection con, ShippingMethod shippingmethod) throws SQLException, AppException
  {
    String stmt = "select objid,bez,preis,v_typ,v_typbez,v_p_satz,v_p_net,v_p_ust,v_p_bru,def from " + AppState.getInstance().getTablePrefix()+"dict_versandart" + "  where objid = " + shippingmethod.getIndex();

    Statement st = con.createStatement();
    try
    {

    ResultSet rs = st.executeQuery(stmt);

    boolean found = false;
    while (rs.next())
    {
      found = true;
      // Fields are copied only when the returned objid matches the index; found is set for any
      // returned row.
      if (rs.getInt("objid") == shippingmethod.getIndex())
      {
        shippingmethod.setDescription(rs.getString("bez"));
        float floatValue = rs.getFloat("preis");
        // wasNull must be checked right after getFloat; a NULL column clears the field here,
        // whereas queryById and queryAll leave such fields unset.
        if (!rs.wasNull())
          shippingmethod.setPrice(Money.fromFloat(new Float(floatValue)));
        else
          shippingmethod.setPrice(null);
        shippingmethod.setTypeId(rs.getInt("v_typ"));
        shippingmethod.setTypeName(rs.getString("v_typbez"));
        floatValue = rs.getFloat("v_p_satz");
        if (!rs.wasNull())
          shippingmethod.setRate(Money.fromFloat(new Float(floatValue)));
        else
          shippingmethod.setRate(null);
        floatValue = rs.getFloat("v_p_net");
        if (!rs.wasNull())
          shippingmethod.setNetPrice(Money.fromFloat(new Float(floatValue)));
        else
          shippingmethod.setNetPrice(null);
        floatValue = rs.getFloat("v_p_ust");
        if (!rs.wasNull())
          shippingmethod.setTaxAmount(Money.fromFloat(new Float(floatValue)));
        else
          shippingmethod.setTaxAmount(null);
        floatValue = rs.getFloat("v_p_bru");
        if (!rs.wasNull())
          shippingmethod.setGrossPrice(Money.fromFloat(new Float(floatValue)));
        else
          shippingmethod.setGrossPrice(null);
        shippingmethod.setDefault(rs.getBoolean("def"));
      }
    }

    // An empty result means the row is gone; the caller gets an AppException and obj is unchanged.
    if (!found)
      throw new AppException("Objekt existiert nicht.");

    }
    finally
    {
      st.close();
    }
  }

  /**
   * Loads a fresh ShippingMethod by objid directly from the table without using the cache, or
   * returns null when no row matches.
   */
  public static ShippingMethod findById(int id) throws AppException
  {
    Database db = Database.getInstance();
    try
    {
      return queryById(db.getConnection(), id);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      AppState.getInstance().logError(e.toString() + "\nid="+id);
      throw new AppException("Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
    }
    finally
    {
      db.release();
    }
  }

  /**
   * The index is taken from the id argument, not from the result set. Null money columns are
   * skipped, so those fields keep whatever a new ShippingMethod starts with.
   */
  private static ShippingMethod queryById(Connection con, int id) throws SQLException
  {
    String stmt = "select objid,bez,preis,v_typ,v_typbez,v_p_satz,v_p_net,v_p_ust,v_p_bru,def from " + AppState.getInstance().getTablePrefix()+"dict_versandart" + "  where objid = " + id;

    Statement st = con.createStatement();
    ShippingMethod shippingmethod = null;
    try
    {

    ResultSet rs = st.executeQuery(stmt);

    while (rs.next())
    {
      shippingmethod = new ShippingMethod();
      shippingmethod.setIndex(id);
      shippingmethod.setDescription(rs.getString("bez"));
      float floatValue = rs.getFloat("preis");
      if (!rs.wasNull())
        shippingmethod.setPrice(Money.fromFloat(new Float(floatValue)));
      shippingmethod.setTypeId(rs.getInt("v_typ"));
      shippingmethod.setTypeName(rs.getString("v_typbez"));
      floatValue = rs.getFloat("v_p_satz");
      if (!rs.wasNull())
        shippingmethod.setRate(Money.fromFloat(new Float(floatValue)));
      floatValue = rs.getFloat("v_p_net");
      if (!rs.wasNull())
        shippingmethod.setNetPrice(Money.fromFloat(new Float(floatValue)));
      floatValue = rs.getFloat("v_p_ust");
      if (!rs.wasNull())
        shippingmethod.setTaxAmount(Money.fromFloat(new Float(floatValue)));
      floatValue = rs.getFloat("v_p_bru");
      if (!rs.wasNull())
        shippingmethod.setGrossPrice(Money.fromFloat(new Float(floatValue)));
      shippingmethod.setDefault(rs.getBoolean("def"));
    }

    }
    finally
    {
      st.close();
    }
    return shippingmethod;
  }

  /**
   * Builds the order by clause from the variant's sort columns, with one direction for all of
   * them. For example, ascending with bez and -5 gives order by bez ASC,length(objnummer)
   * ASC,objnummer ASC. Sorting by length first puts shorter objnummer values before longer ones.
   * It returns an empty string when there are no sort columns.
   */
  private static String buildOrderBy(int variante)
  {
    String result = null;

    String sep = TableDispatcher.isSortAscending("dict_versandart", variante) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
    List headers = TableDispatcher.getSortColumns("dict_versandart", variante);
    for (Iterator it = headers.iterator(); it.hasNext(); )
    {
      ColumnSpec spec = (ColumnSpec)it.next();
      String spaltenbezeichnung = spec.getName();

      // Pseudo ids -1 and -2 sort by createdt, -3 and -4 by updatedt, and -5 by objnummer as
      // described above.
      if (spaltenbezeichnung.equals("-1") || spaltenbezeichnung.equals("-2"))
        spaltenbezeichnung = "createdt";
      else if (spaltenbezeichnung.equals("-3") || spaltenbezeichnung.equals("-4"))
        spaltenbezeichnung = "updatedt";
      else if (spaltenbezeichnung.equals("-5"))
        spaltenbezeichnung = "length(objnummer)" + sep + "objnummer";

      if (result == null)
        result = spaltenbezeichnung;
      else
        result += sep + spaltenbezeichnung;
    }

    // The last column gets its direction here, because sep is only placed between columns.
    if (result == null)
      return "";
    else if (TableDispatcher.isSortAscending("dict_versandart", variante))
      return " order by " + result + " ASC";
    else
      return " order by " + result + " DESC";
  }

  /**
   * Appends each cached description to the combo box in bez order, loading the cache first if
   * needed; existing items are kept.
   */
  public static void fillComboBox(JComboBox liste) throws AppException
  {
    for (Iterator it = getAll().iterator(); it.hasNext(); )
    {
      ShippingMethod shippingmethod = (ShippingMethod)it.next();
      liste.addItem(shippingmethod.getDescription());
    }
  }

  /**
   * Loads the cache on first use or after clearCache and returns the cached list itself, so
   * changes made to it by a caller remain visible to every later caller until the cache is
   * cleared.
   */
  public static List getAll() throws AppException
  {
    if (cache == null)
      cache = loadAll();

    return cache;
  }

  public static void clearCache() {
    cache = null;
  }

  /**
   * Wraps queryAll with the same connection, logging and release handling as the public methods; a
   * failure leaves the cache null, so the next getAll tries again.
   */
  private static List loadAll() throws AppException
  {
    Database db = Database.getInstance();
    try
    {
      return queryAll(db.getConnection());
    }
    catch (Exception e)
    {
      e.printStackTrace();
      AppState.getInstance().logError(e.toString());
      throw new AppException("Portal ist nicht verf\u00fcgbar. Bitte versuchen Sie es erneut sp\u00e4ter oder wenden Sie sich an unseren Support.");
    }
    finally
    {
      db.release();
    }
  }

  /**
   * Reads every row ordered by bez into new ShippingMethod objects, taking each index from objid;
   * null money columns are skipped as in queryById.
   */
  private static List queryAll(Connection con) throws SQLException
  {
    List result = new ArrayList();

    String stmt = "select objid,bez,preis,v_typ,v_typbez,v_p_satz,v_p_net,v_p_ust,v_p_bru,def from " + AppState.getInstance().getTablePrefix()+"dict_versandart" + "  order by bez";

    Statement st = con.createStatement();
    try
    {

    ResultSet rs = st.executeQuery(stmt);

    while (rs.next())
    {
      ShippingMethod shippingmethod = new ShippingMethod();
      shippingmethod.setIndex(rs.getInt("objid"));
      shippingmethod.setDescription(rs.getString("bez"));
      float floatValue = rs.getFloat("preis");
      if (!rs.wasNull())
        shippingmethod.setPrice(Money.fromFloat(new Float(floatValue)));
      shippingmethod.setTypeId(rs.getInt("v_typ"));
      shippingmethod.setTypeName(rs.getString("v_typbez"));
      floatValue = rs.getFloat("v_p_satz");
      if (!rs.wasNull())
        shippingmethod.setRate(Money.fromFloat(new Float(floatValue)));
      floatValue = rs.getFloat("v_p_net");
      if (!rs.wasNull())
        shippingmethod.setNetPrice(Money.fromFloat(new Float(floatValue)));
      floatValue = rs.getFloat("v_p_ust");
      if (!rs.wasNull())
        shippingmethod.setTaxAmount(Money.fromFloat(new Float(floatValue)));
      floatValue = rs.getFloat("v_p_bru");
      if (!rs.wasNull())
        shippingmethod.setGrossPrice(Money.fromFloat(new Float(floatValue)));
      shippingmethod.setDefault(rs.getBoolean("def"));

      result.add(shippingmethod);
    }

    }
    finally
    {
      st.close();
    }
    return result;
  }

  /**
   * Returns the first cached method whose description equals bezeichnung exactly. The match is
   * case-sensitive, and if nothing matches, an AppException names the missing description.
   */
  public static ShippingMethod findByName(String bezeichnung) throws AppException
  {
    for (Iterator it = getAll().iterator(); it.hasNext(); )
    {
      ShippingMethod shippingmethod = (ShippingMethod)it.next();
      if (shippingmethod.getDescription().equals(bezeichnung))
        return shippingmethod;
    }

    throw new AppException("Das Objekt mit der Bezeichnung \"" + bezeichnung + "\" ist nicht gefunden. Es kann sein, dass dieses inzwischen von einem anderen Benutzer gel\u00f6scht oder umbenannt wurde.");
  }

}
