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
import obviza.db.mapping.PropertyMapper;
import obviza.dictionary.AufgabeSubkatEigenschaft;
import obviza.dict.TableDispatcher;

/**
 * Einbindung des Modells.
 *
 */
public class TaskAttributeDao {

  /** Spalten der SELECT-Statements. */
  private static final List OBJECT_COLUMNS;

  /** Spalten der SELECT-Statements. */
  private static final List BASE_COLUMNS;

  /** Cache. */
  private static List cache = null;

  // Config
  static {
    String[] baseColumns = new String[] { 
        "objid", 
        "kat_id", "subkat_id", "eigenschaft_id", "eigenschaft_bez" };
    BASE_COLUMNS = Arrays.asList(baseColumns);
    String[] objectColumns = new String[] { 
        "objid", 
        "kat_id", "subkat_id", "eigenschaft_id", "eigenschaft_bez" };
    OBJECT_COLUMNS = Arrays.asList(objectColumns);
  }

  /**
   * Konstruktor.
   */
  public TaskAttributeDao() {
    super();
  }

  /**
   * Liefert die Objekte zu einer Suche.
   * 
   * @param variante
   *          die Spalten.
   * @param bedingungen
   *          die Bedingungen.
   * @param maximum
   *          maximum der Zeilen.
   * @return Liste von {@link AufgabeSubkatEigenschaft}.
   * @throws AppException
   *           falls was passiert.
   */
  public static List searchAttributes(final int variante, final List bedingungen, final int maximum) throws AppException {

    clearCache();

    Database t = Database.getInstance();
    try {
      Connection con = t.getConnection();
      return queryAttributes(con, variante, bedingungen, maximum);
    } catch (Exception e) {
      e.printStackTrace();
      AppState.getInstance().reportTcpError(e.toString() + "\nvariante=" + variante + "\nbedingungen=" + bedingungen + "\nmaxres=" + maximum);
      throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
    } finally {
      t.cleanup();
    }
  }

// ---------------------------------------------------------------------------------- HILFSMETHODEN FÜR SUCHE
  /**
   * Ermittelt die Objekte.
   * 
   * @param connection
   *          Verbindung.
   * @param variante
   *          für die Felder.
   * @param bedingungen
   *          die Bedingungen.
   * @param maximum
   *          maximum der Zeilen.
   * @return alle Datensätze.
   */
  private static List queryAttributes(final Connection connection, final int variante, final List bedingungen, final int maximum) throws SQLException {
    List result = new ArrayList();
    List selectliste = buildSelectColumns(variante);
    
    String abfrage = "select "
      + joinColumns(selectliste) + " from "
      + AppState.getInstance().getTablePrefix() + "aufgabe_subkat_eigenschaft" 
      + " " + buildWhereClause(bedingungen)
      + buildOrderClause(variante)
      + buildLimitClause(maximum);
    Statement stmt = connection.createStatement();
    try {
    ResultSet resultset = stmt.executeQuery(abfrage);
    while (resultset.next()) {
      AufgabeSubkatEigenschaft obj = new AufgabeSubkatEigenschaft();
      Iterator i = selectliste.iterator();
      while (i.hasNext()) {
        String colname = (String) i.next();
        PropertyMapper.readColumn(obj, colname,resultset);
      }
      result.add(obj);
    }
    } finally {
      stmt.close();
    }
    return result;
  }

  /**
   * Liefert die Eigenschaften für die Abfrage.
   * 
   * @param variante
   *          die Spalten für ein Objekt.
   * @return Liste mit Eigenschaften.
   */
  private static List buildSelectColumns(int variante) {
    List sl = new ArrayList(BASE_COLUMNS);
    List list  = TableDispatcher.getColumns("aufgabe_subkat_eigenschaft", variante);
    Iterator i = list.iterator();
    while (i.hasNext()) {
      ColumnSpec column = (ColumnSpec) i.next();
      String symname = column.getSymbol();
      // Wir verwenden die gemappten Symbole, keine direkten Spaltennamen.
      // Symbol auf Spalte mappen
      if (symname.equals("-1") || symname.equals("-2")) {
        symname = "-6"; // createdt
      } else if (symname.equals("-3") || symname.equals("-4")) {
        symname = "-7"; // updatedt
      }
      if (!sl.contains(symname)) {
        sl.add(symname);
      }
    }
    return sl;
  }

  /**
   * Erzeugt die Felder.
   * 
   * @param selectliste
   *          Liste mit Feldern.
   * @return Felder wie in der Datenbank.
   */
  private static String joinColumns(List selectliste) {
    String result = "";
    Iterator i = selectliste.iterator();
    while (i.hasNext()) {
      String s = (String) i.next();
      if (!result.isEmpty()) {
        result += ",";
      }
      // Symbol auf DB-Spalte mappen
      if (s.equals("-6")) {
        s = "createdt";
      } else if (s.equals("-7")) {
        s = "updatedt";
      } else if (s.equals("-5")) {
        s = "objnummer";
      }

      result += s;
    }
    return result;
  }

  /**
   * SQL-Befehl für die Bedingungen für den WHERE-Teil.
   * 
   * @param bedingungen
   *          die Liste mit der Where-Clausel-Fragmenten
   * @return die WHERE-Clausel.
   */
  private static String buildWhereClause(List bedingungen) {
    if (bedingungen == null || bedingungen.isEmpty()) {
      return "";
    }
    String result = null;
    Iterator i = bedingungen.iterator();
    while (i.hasNext()) {
      String str = (String) i.next();
      if (result == null) {
        result = str;
      } else {
        result += " and " + str;
      }
    }
    if (result != null) {
      result = "where " + result;
    }
    return result;
  }

  /**
   * Wertet das Limit aus, sofern es angegeben ist.
   * 
   * @param limit
   *          Limit.
   * @return Für die Abfage.
   */
  private static String buildLimitClause(int limit) {
    String limitstr = "";
    if (limit <= 0) {
      return "";
    }
    limit++;
    limitstr = " limit " + limit;
    return limitstr;
  }

  /**
   * Speicher ein Objekt {@link AufgabeSubkatEigenschaft}.
   * 
   * @param obj
   *          Objekt.
   * @return liefert den Index.
   * @throws AppException
   */
  public static int insertAttribute(final DataRow obj) throws AppException {
    int index = -1;
    Database t = Database.getInstance();
    try {
      Connection con = t.getConnection();
      AufgabeSubkatEigenschaft element = (AufgabeSubkatEigenschaft) obj;
      index = insertRow(con, element);
      element.setIndex(index);
      clearCache();
    } catch (Exception e) {
      e.printStackTrace();
      AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
      throw new AppException(Messages.translate("das_objekt_konnte_nicht_gespeichert_werden."));
    } finally {
      t.cleanup();
    }
    return index;
  }

  /**
   * Neuen Eintrag in der DB machen.
   * 
   * @param aufgabesubkategorie
   *          Objekt {@link AufgabeSubkatEigenschaft}.
   * @return Index
   */
  private static int insertRow(final Connection connection, final AufgabeSubkatEigenschaft aufgabesubkategorie) {
    try {
      PreparedStatement stmt = connection.prepareStatement("insert into " + AppState.getInstance().getTablePrefix() + "aufgabe_subkat_eigenschaft"
          + "(kat_id,subkat_id,eigenschaft_id,eigenschaft_bez) values (?,?,?,?)", Statement.RETURN_GENERATED_KEYS);
      try {
      stmt.setInt(1, aufgabesubkategorie.getCategoryId());
      stmt.setInt(2, aufgabesubkategorie.getSubcategoryId());
      stmt.setInt(3, aufgabesubkategorie.getPropertyId());
      stmt.setString(4, aufgabesubkategorie.getPropertyName());
      
      stmt.executeUpdate();
      ResultSet resultset = stmt.getGeneratedKeys();
      int objid = 0;
      if (resultset.next()) {
        objid = resultset.getInt(1);
      }
      if (objid == 0) {
        throw new Exception("insert into aufgabe_subkat_eigenschaft: objid ist 0.");
      }
      return objid;
      } finally {
        stmt.close();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Speichert ein geändertes Objekt.
   * 
   * @param obj
   *          das Objekt.
   * @throws AppException
   *           falls was passiert.
   */
  public static void updateAttribute(final DataRow obj) throws AppException {
    Database t = Database.getInstance();
    try {
      Connection con = t.getConnection();
      updateRow(con, (AufgabeSubkatEigenschaft) obj);
      clearCache();
    } catch (Exception e) {
      e.printStackTrace();
      AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
      throw new AppException(Messages.translate("das_objekt_konnte_nicht_gespeichert_werden."));
    } finally {
      t.cleanup();
    }
  }

  /**
   * Geändertes Objekt speichern.
   * 
   * @param connection
   *          die Datenbankverbindung.
   * @param aufgabesubkatekategorie
   *          die {@link AufgabeSubkatEigenschaft}.
   * @throws SQLException
   *           falls was passiert.
   */
  private static void updateRow(final Connection connection, final AufgabeSubkatEigenschaft aufgabesubkatekategorie) throws SQLException {
    String sql = "update " + AppState.getInstance().getTablePrefix() + "aufgabe_subkat_eigenschaft"
        + " set kat_id=?,subkat_id=?,eigenschaft_id=?,eigenschaft_bez=? where objid=?";
    PreparedStatement stmt = connection.prepareStatement(sql);
    try {
    stmt.setInt(1, aufgabesubkatekategorie.getCategoryId());
    stmt.setInt(2, aufgabesubkatekategorie.getSubcategoryId());
    stmt.setInt(3, aufgabesubkatekategorie.getPropertyId());
    stmt.setString(4, aufgabesubkatekategorie.getPropertyName());
    stmt.setInt(5, aufgabesubkatekategorie.getIndex());
    stmt.executeUpdate();
    } finally {
      stmt.close();
    }
  }

  /**
   * Löscht ein Objekt.
   * 
   * @param obj
   *          das Objekt.
   * @throws AppException
   *           falls was passiert.
   */
  public static void deleteAttribute(final DataRow obj) throws AppException {
    Database t = Database.getInstance();
    try {
      Connection con = t.getConnection();
      deleteRow(con, (AufgabeSubkatEigenschaft) obj);
      clearCache();
    } catch (Exception e) {
      e.printStackTrace();
      AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
      throw new AppException("Das Objekt konnte nicht gelöscht werden. Bitte werden Sie sich an Support.");
    } finally {
      t.cleanup();
    }

  }

  /**
   * Löscht ein Objekt DB.
   * 
   * @param connection
   *          die Datenbankverbindung.
   * @param obj
   *          das Objekt.
   * @throws SQLException
   *           falls was passiert.
   */
  private static void deleteRow(final Connection connection, final AufgabeSubkatEigenschaft obj) throws SQLException {
    StringBuilder sql = new StringBuilder();
    sql.append("delete");
    sql.append(" from ");
    sql.append(AppState.getInstance().getTablePrefix()).append("aufgabe_subkat_eigenschaft");
    sql.append(" where objid=?");
    PreparedStatement stmt = connection.prepareStatement(sql.toString());
    try {
    stmt.setInt(1, obj.getIndex());
    stmt.executeUpdate();
    } finally {
      stmt.close();
    }
  }

  /**
   * Für diesen Index werden die Daten aus der DB ermittelt.
   * 
   * @param obj
   *          das Skelett bleibt bestehen.
   * @throws AppException
   *           falls was passiert.
   */
  public static void refreshAttribute(final DataRow obj) throws AppException {
    Database t = Database.getInstance();
    Connection con;
    try {
      con = t.getConnection();
      fillAttribute(con, (AufgabeSubkatEigenschaft) obj);
    } catch (AppException e) {
      throw e;
    } catch (Exception e) {
      e.printStackTrace();
      AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
      throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
    } finally {
      t.cleanup();
    }
  }

  /**
   * Füllt das übergeben Objekt mit der ID.
   * 
   * @param connection
   *          die Datenbankverbindung.
   * @param obj
   *          Objekt.
   * @throws SQLException
   *           falls was passiert.
   * @throws AppException
   *           falls was passiert.
   */
  private static void fillAttribute(final Connection connection, final AufgabeSubkatEigenschaft obj) throws SQLException, AppException {
    String sql = "select objid,kat_id,subkat_id,eigenschaft_id,eigenschaft_bez " + "from " + AppState.getInstance().getTablePrefix() + "aufgabe_subkat_eigenschaft" + " "
        + " where objid = " + obj.getIndex();
    Statement stmt = connection.createStatement();
    try {
    ResultSet resultset = stmt.executeQuery(sql);
    boolean found = false;
    while (resultset.next()) {
      if (resultset.getInt("objid") == obj.getIndex()) {
        obj.setCategoryId(resultset.getInt("kat_id"));
        obj.setSubcategoryId(resultset.getInt("subkat_id"));
        obj.setPropertyId(resultset.getInt("eigenschaft_id"));
        obj.setPropertyName(resultset.getString("eigenschaft_bez"));
      }
      found = true;
    }
    if (!found) {
      throw new AppException("Objekt existiert nicht.");
    }
    } finally {
      stmt.close();
    }
  }

  /**
   * Für diesen Index werden die Daten aus der DB ermittelt.
   * 
   * @param index
   *          der Index.
   * @return Objekt.
   * @throws AppException
   *           falls was passiert.
   */
  public static AufgabeSubkatEigenschaft findAttributeById(final int index) throws AppException {

    Database t = Database.getInstance();
    Connection con;
    try {
      con = t.getConnection();
      return queryAttributeById(con, index);
    } catch (Exception e) {
      e.printStackTrace();
      AppState.getInstance().reportTcpError(e.toString() + "\nid=" + index);
      throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
    } finally {
      t.cleanup();
    }
  }

  /**
   * Suchen und füllen ein Objekt mit dem Index.
   * 
   * @param connection
   *          die Datenbankverbindung.
   * @param index
   *          des Objekt.
   * @return das Objekt
   * @throws SQLException
   *           falls was passiert.
   */
  private static AufgabeSubkatEigenschaft queryAttributeById(final Connection connection, final int index) throws SQLException {
    String sql = "select objid,kat_id,subkat_id,eigenschaft_id,eigenschaft_bez " + "from " + AppState.getInstance().getTablePrefix() + "aufgabe_subkat_eigenschaft" + " "
        + " where objid = " + index;
    Statement stmt = connection.createStatement();
    AufgabeSubkatEigenschaft obj = null;
    try {
    ResultSet resultset = stmt.executeQuery(sql);
    while (resultset.next()) {
      obj = new AufgabeSubkatEigenschaft();
      obj.setIndex(index);
      obj.setCategoryId(resultset.getInt("kat_id"));
      obj.setSubcategoryId(resultset.getInt("subkat_id"));
      obj.setPropertyId(resultset.getInt("eigenschaft_id"));
      obj.setPropertyName(resultset.getString("eigenschaft_bez"));
    }
    } finally {
      stmt.close();
    }
    return obj;
  }

  /**
   * Wird verwendet für den Order By Statement.
   * 
   * @param aktuelleVariante
   *          Variante.
   * @return Statement.
   */
  private static String buildOrderClause(final int aktuelleVariante) {
    String result = null;
    String sep = TableDispatcher.isSortAscending("aufgabe_subkat_eigenschaft", aktuelleVariante) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
    List fields = TableDispatcher.getSortColumns("aufgabe_subkat_eigenschaft", aktuelleVariante);
    Iterator i = fields.iterator();
    while (i.hasNext()) {
      ColumnSpec sp = (ColumnSpec) i.next();
      String s = sp.getSymbol();
      if (s.equals("-1") || s.equals("-2")) {
        s = "createdt";
      } else if (s.equals("-3") || s.equals("-4")) {
        s = "updatedt";
      } else if (s.equals("-5")) {
        s = "length(objnummer)" + sep + "objnummer"; // -5 entspricht der objnummer
      }
      if (result == null) {
        result = s;
      } else {
        result += sep + s;
      }
    }
    if (result == null) {
      return "";
    }
    if (TableDispatcher.isSortAscending("aufgabe_subkat_eigenschaft", aktuelleVariante)) {
      return " order by " + result + " ASC";
    }
    return " order by " + result + " DESC";
  }

  
  /**
   * Aktualisiert die Combo-Box.
   * 
   * @param combobox
   *          die ComboBox.
   * @throws AppException
   *           falls was passiert.
   */
  public static void fillComboBox(final JComboBox combobox) throws AppException {
    List list = getAttributes();
    Iterator i = list.iterator();
    while (i.hasNext()) {
      AufgabeSubkatEigenschaft obj = (AufgabeSubkatEigenschaft) i.next();
      combobox.addItem(obj.getPropertyName());
    }
  }

  
  /**
   * Läd die Liste.
   * 
   * @return Liste von {@link AufgabeSubkatEigenschaft}.
   */
  public static List getAttributes() throws AppException {
    if (cache == null) {
      cache = loadAttributes();
    }
    return cache;
  }

  /**
   * Leert den Cache. Kann von einem Aufruf von außen erzwungen werden.
   */
  public static void clearCache() {
    cache = null;
  }

  /**
   * Läd die Eigenschaftsliste selber.
   * 
   * @return die Eigenschaften.
   * @throws AppException
   *           falls was passiert.
   */
  private static List loadAttributes() throws AppException {
    List result = null;
    Database t = Database.getInstance();
    Connection con;
    try {
      con = t.getConnection();
      result = queryAllAttributes(con);
    } catch (Exception e) {
      e.printStackTrace();
      AppState.getInstance().reportTcpError(e.toString());
      throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
    } finally {
      t.cleanup();
    }
    return result;
  }

  /**
   * Fragt die DB, um alle Eigenschaften zu erfassen.
   * 
   * @param connection
   *          die Datenbankverbindung.
   * @return Liste mit Ergebnis.
   * @throws SQLException
   *           falls was passiert.
   */
  private static List queryAllAttributes(final Connection connection) throws SQLException {
    List result = new ArrayList();
    String sql = "select objid,kat_id,subkat_id,eigenschaft_id,eigenschaft_bez " + "from " + AppState.getInstance().getTablePrefix() + "aufgabe_subkat_eigenschaft"
        + "  order by eigenschaft_bez";
    Statement stmt = connection.createStatement();
    try {
    ResultSet resultset = stmt.executeQuery(sql);

    while (resultset.next()) {
      AufgabeSubkatEigenschaft obj = new AufgabeSubkatEigenschaft();
      obj.setIndex(resultset.getInt("objid"));
      obj.setCategoryId(resultset.getInt("kat_id"));
      obj.setSubcategoryId(resultset.getInt("subkat_id"));
      obj.setPropertyId(resultset.getInt("eigenschaft_id"));
      obj.setPropertyName(resultset.getString("eigenschaft_bez"));
      result.add(obj);
    }
    } finally {
      stmt.close();
    }
    return result;
  }

  /**
   * Wirft eine beliebige Ausnahme ungeprüft weiter.
   * 
   * @param thrown
   *          die Ausnahme.
   * @return wird nie geliefert.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
