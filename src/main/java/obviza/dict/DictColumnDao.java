/*
 * Reads and writes rows of the prefixed dict_dokumentenart_spalten table as DocumentTypeColumn
 * objects, and keeps a lazily loaded copy of the whole table, sorted by spalte, in a static cache.
 * Each public method takes a connection from the Database singleton, hands it to a private method
 * that runs the SQL, and calls cleanup in a finally block whether the work succeeded or failed.
 * Failures are printed, reported through AppState.reportTcpError with the call's inputs, and
 * rethrown as an AppException that carries only a user-facing message. findColumns, insert, update
 * and delete clear the cache, so the next getAll reloads it.
 */
package obviza.dict;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.app.core.table.ColumnSpec;
import obviza.db.mapping.DocumentColumnAccessor;
import obviza.dictionary.DocumentTypeColumn;
import obviza.dict.TableDispatcher;
import obviza.core.Translator.Messages;

public class DictColumnDao
{
   private static final List allowedColumns = Arrays.asList(new String[] { "objid", "dokumentenart_id", "pos", "spalte", "spalte_bez", "spalte_bez_titel", "typ", "width" });
   /**
    * Columns that every findColumns query selects first, ahead of the columns the table view asks
    * for.
    */
   private static final List baseColumns = Arrays.asList(new String[] { "objid", "dokumentenart_id" });

   /**
    * Result of fetchAllRows, shared by every caller of getAll; null means the next getAll must
    * reload it.
    */
   private static List cache = null;

   /**
    * Runs a filtered, sorted, size-limited query for the table view variant. paramList holds SQL
    * conditions that are ANDed together, and a maxResults of zero or less means no limit. The
    * cache is cleared before the query, whatever the query's outcome.
    */
   public static List findColumns(int variant, List paramList, int maxResults)
         throws AppException
   {
      clearCache();

      Database localDatabase = Database.getInstance();
      try
      {
         return queryColumns(localDatabase.getConnection(), variant, paramList, maxResults);
      }
      catch (Exception localException)
      {
         localException.printStackTrace();
         // The report carries the variant, conditions and limit of the failed call, while the
         // AppException thrown next carries only the generic message and not the cause.
         AppState.getInstance().reportTcpError(localException.toString() + "\nvariante=" + variant + "\nbedingungen=" + paramList + "\nmaxres=" + maxResults);

         throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
      }
      finally
      {
         localDatabase.cleanup();
      }
   }

   /**
    * Returns one DocumentTypeColumn per result row, filled column by column through
    * DocumentColumnAccessor; the list is empty when nothing matches.
    */
   private static List queryColumns(Connection paramConnection, int variant, List paramList, int maxResults)
         throws SQLException
   {
      List rows = new ArrayList();

      // Holds names as the table view knows them, including the -5, -6 and -7 markers; only
      // toSelectList turns these into real column names.
      List columns = buildColumnList(variant);

      // whereClause supplies no leading space, so the space added before it is needed, while
      // orderClause and limitClause start with their own space. Example: conditions ["typ = 2"],
      // ascending sort on pos and maxResults 50 give "select objid,dokumentenart_id,pos from
      // prefix dict_dokumentenart_spalten where typ = 2 order by pos ASC limit 51".
      String str = "select " + toSelectList(columns) + " from " + AppState.getInstance().getTablePrefix() + "dict_dokumentenart_spalten" + " " + whereClause(paramList) + orderClause(variant) + limitClause(maxResults);

      Statement localStatement = paramConnection.createStatement();
      try
      {

      ResultSet localResultSet = localStatement.executeQuery(str);
      while (localResultSet.next())
      {
         DocumentTypeColumn localDocumentTypeColumn = new DocumentTypeColumn();
         // Each name is passed to the accessor unchanged, so for the date columns the accessor
         // receives "-6" or "-7" rather than createdt or updatedt.
         for (String localObject : (List<String>) columns) {
            DocumentColumnAccessor.fillFromResultSet(localDocumentTypeColumn, localObject, localResultSet);
         }
         rows.add(localDocumentTypeColumn);
      }
      }
      finally
      {
         localStatement.close();
      }

      return rows;
   }

   /**
    * Combines baseColumns with the columns configured for the view variant. Both creation-date
    * codes become -6 and both update-date codes become -7, and duplicates are dropped with
    * first-occurrence order kept. Example: headers [-1, pos, -2, objid] give [objid,
    * dokumentenart_id, -6, pos].
    */
   private static List buildColumnList(int paramInt)
   {
      List localList = new ArrayList(baseColumns);

      List headerColumns = TableDispatcher.getColumns("dict_dokumentenart_spalten", paramInt);
      for (ColumnSpec localDictSpaltenNamenHeaderColumn : (List<ColumnSpec>) headerColumns)
      {
         String str = localDictSpaltenNamenHeaderColumn.getName();
         // -1/-2 stand for the creation date (-6), -3/-4 for the update date (-7)
         if ((str.equals("-1")) || ("-2".equals(str)))
          str = "-6";
         else if ((str.equals("-3")) || ("-4".equals(str)))
          str = "-7";
         // Needed because two header codes can map to the same marker and a header may repeat a
         // base column; without this check the same column would be selected twice.
         if (!localList.contains(str)) {
            localList.add(str);
         }
      }
      return localList;
   }

   /**
    * Joins names with commas and turns the markers -6, -7 and -5 into createdt, updatedt and
    * objnummer; other names pass through as column names. Example: [objid, dokumentenart_id, -6,
    * pos] gives "objid,dokumentenart_id,createdt,pos". An empty list gives an empty string.
    */
   private static String toSelectList(List paramList)
   {
      String joined = "";
      for (String column : (List<String>) paramList)
      {
         // A comma goes in before every name except the first, which is detected by the result
         // still being empty.
         if (!joined.isEmpty())
          joined = joined + ",";
         if (column.equals("-6"))
          column = "createdt";
         else if (column.equals("-7"))
          column = "updatedt";
         else if (column.equals("-5"))
          column = "objnummer";
         joined = joined + column;
      }
      return joined;
   }

   /**
    * Joins the conditions with " and " and prefixes "where "; a null or empty list gives "", so
    * the query has no filter. Example: ["typ = 2", "pos > 0"] gives "where typ = 2 and pos > 0".
    * Conditions are inserted as SQL text, so each must already be a complete expression.
    */
   private static String whereClause(List paramList)
   {
      String str = null;
      if (paramList != null && !paramList.isEmpty())
      {
         for (String condition : (List<String>) paramList) {
            if (str == null)
            {
               str = condition;
            }
            else
            {
               str = str + " and " + condition;
            }
         }
         if (str != null) {
            str = "where " + str;
         }
         return str;
      }
      return "";
   }

   /**
    * Returns "" for a zero or negative limit; otherwise it asks the database for one row more than
    * requested, so maxResults 50 yields " limit 51".
    */
   private static String limitClause(int paramInt)
   {
      if (paramInt <= 0)
       return "";
      paramInt++;
      return " limit " + paramInt;
   }

   /**
    * Stores a new row and writes the generated key back into the passed object. The object must be
    * a DocumentTypeColumn, and a failed cast is reported as a failed save like any other error.
    */
   public static int insert(DataRow paramDataObject)
         throws AppException
   {
      Database localDatabase = Database.getInstance();
      int i;
      try
      {
         Connection localConnection = localDatabase.getConnection();
         DocumentTypeColumn localDocumentTypeColumn = (DocumentTypeColumn)paramDataObject;
         i = insertRow(localConnection, localDocumentTypeColumn);
         // Because objid is set only after insertRow returns, the object keeps its old id when the
         // insert or the key lookup fails.
         localDocumentTypeColumn.setObjid(i);
         clearCache();
      }
      catch (Exception localException)
      {
         localException.printStackTrace();
         AppState.getInstance().reportTcpError(localException.toString() + "\nobj=" + paramDataObject);

         throw new AppException(Messages.getMessage("das_objekt_konnte_nicht_gespeichert_werden."));
      }
      finally
      {
         localDatabase.cleanup();
      }
      return i;
   }

   /**
    * Inserts every column but objid, which the database generates and which is read back through
    * getGeneratedKeys. A missing key leaves i at 0, and the exception thrown after the statement
    * is closed makes that a failed insert for the caller.
    */
   private static int insertRow(Connection paramConnection, DocumentTypeColumn paramDocumentTypeColumn)
         throws Exception
   {
      PreparedStatement localPreparedStatement = paramConnection.prepareStatement("insert into " + AppState.getInstance().getTablePrefix() + "dict_dokumentenart_spalten" + "(dokumentenart_id,pos,spalte,spalte_bez,spalte_bez_titel,typ,width) values (?,?,?,?,?,?,?)", Statement.RETURN_GENERATED_KEYS);
      int i = 0;
      try
      {

      localPreparedStatement.setInt(1, paramDocumentTypeColumn.getDocumentTypeId());
      localPreparedStatement.setInt(2, paramDocumentTypeColumn.getPosition());
      localPreparedStatement.setString(3, paramDocumentTypeColumn.getColumn());
      localPreparedStatement.setString(4, paramDocumentTypeColumn.getColumnLabel());
      localPreparedStatement.setString(5, paramDocumentTypeColumn.getColumnTitle());
      localPreparedStatement.setInt(6, paramDocumentTypeColumn.getType());
      localPreparedStatement.setInt(7, paramDocumentTypeColumn.getWidth());

      localPreparedStatement.executeUpdate();

      ResultSet localResultSet = localPreparedStatement.getGeneratedKeys();
      if (localResultSet.next()) {
         i = localResultSet.getInt(1);
      }
      localResultSet.close();
      }
      finally
      {
         localPreparedStatement.close();
      }
      if (i == 0)
      {
         throw new Exception("insert into dict_dokumentenart_spalten: objid ist 0.");
      }
      return i;
   }

   /**
    * Writes all fields of the passed row over the stored row with the same objid and clears the
    * cache only on success.
    */
   public static void update(DataRow paramDataObject)
         throws AppException
   {
      Database localDatabase = Database.getInstance();
      try
      {
         updateRow(localDatabase.getConnection(), (DocumentTypeColumn)paramDataObject);
         clearCache();
      }
      catch (Exception localException)
      {
         localException.printStackTrace();
         AppState.getInstance().reportTcpError(localException.toString() + "\nobj=" + paramDataObject);

         throw new AppException(Messages.getMessage("das_objekt_konnte_nicht_gespeichert_werden."));
      }
      finally
      {
         localDatabase.cleanup();
      }
   }

   /**
    * The parameter order follows the set list, with objid as the eighth parameter for the where
    * clause. An objid that matches no row updates nothing and raises no error here.
    */
   private static void updateRow(Connection paramConnection, DocumentTypeColumn paramDocumentTypeColumn)
         throws SQLException
   {
      PreparedStatement localPreparedStatement = paramConnection.prepareStatement("update " + AppState.getInstance().getTablePrefix() + "dict_dokumentenart_spalten" + " set dokumentenart_id=?,pos=?,spalte=?,spalte_bez=?,spalte_bez_titel=?,typ=?,width=? where objid=?");
      try
      {

      localPreparedStatement.setInt(1, paramDocumentTypeColumn.getDocumentTypeId());
      localPreparedStatement.setInt(2, paramDocumentTypeColumn.getPosition());
      localPreparedStatement.setString(3, paramDocumentTypeColumn.getColumn());
      localPreparedStatement.setString(4, paramDocumentTypeColumn.getColumnLabel());
      localPreparedStatement.setString(5, paramDocumentTypeColumn.getColumnTitle());
      localPreparedStatement.setInt(6, paramDocumentTypeColumn.getType());
      localPreparedStatement.setInt(7, paramDocumentTypeColumn.getWidth());
      localPreparedStatement.setInt(8, paramDocumentTypeColumn.getObjid());

      localPreparedStatement.executeUpdate();
      }
      finally
      {
         localPreparedStatement.close();
      }
   }

   /**
    * Deletes the row whose objid matches the passed object. An objid that matches no row deletes
    * nothing and raises no error, and the cache is cleared only after the statement ran without
    * error.
    */
   public static void delete(DataRow paramDataObject)
         throws AppException
   {
      Database localDatabase = Database.getInstance();
      try
      {
         deleteRow(localDatabase.getConnection(), (DocumentTypeColumn)paramDataObject);
         clearCache();
      }
      catch (Exception localException)
      {
         localException.printStackTrace();
         AppState.getInstance().reportTcpError(localException.toString() + "\nobj=" + paramDataObject);

         throw new AppException("Das Objekt konnte nicht gelöscht werden. Bitte werden Sie sich an Support.");
      }
      finally
      {
         localDatabase.cleanup();
      }
   }

   private static void deleteRow(Connection paramConnection, DocumentTypeColumn paramDocumentTypeColumn)
         throws SQLException
   {
      PreparedStatement localPreparedStatement = paramConnection.prepareStatement("delete from " + AppState.getInstance().getTablePrefix() + "dict_dokumentenart_spalten" + " where objid=?");
      try
      {

      localPreparedStatement.setInt(1, paramDocumentTypeColumn.getObjid());
      localPreparedStatement.executeUpdate();
      }
      finally
      {
         localPreparedStatement.close();
      }
   }

   /**
    * Refills the passed object in place from the stored row that has its objid.
    */
   public static void load(DataRow paramDataObject)
         throws AppException
   {
      Database localDatabase = Database.getInstance();
      try
      {
         loadRow(localDatabase.getConnection(), (DocumentTypeColumn)paramDataObject);
      }
      catch (AppException localException)
      {
         throw localException;
      }
      catch (Exception localException)
      {
         localException.printStackTrace();
         AppState.getInstance().reportTcpError(localException.toString() + "\nobj=" + paramDataObject);

         throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
      }
      finally
      {
         localDatabase.cleanup();
      }
   }

   /**
    * Fields are copied only from a row whose objid equals the object's, and objid itself is left
    * as it was. When no row comes back, "Objekt existiert nicht." is thrown.
    */
   private static void loadRow(Connection paramConnection, DocumentTypeColumn paramDocumentTypeColumn)
         throws SQLException, AppException
   {
      String str = "select objid,dokumentenart_id,pos,spalte,spalte_bez,spalte_bez_titel,typ,width from " + AppState.getInstance().getTablePrefix() + "dict_dokumentenart_spalten" + "  where objid = " + paramDocumentTypeColumn.getObjid();

      Statement localStatement = paramConnection.createStatement();
      try
      {

      boolean bool = false;
      ResultSet localResultSet = localStatement.executeQuery(str);
      while (localResultSet.next())
      {
         bool = true;
         if (localResultSet.getInt("objid") == paramDocumentTypeColumn.getObjid())
         {
            paramDocumentTypeColumn.setDocumentTypeId(localResultSet.getInt("dokumentenart_id"));

            paramDocumentTypeColumn.setPosition(localResultSet.getInt("pos"));

            paramDocumentTypeColumn.setColumn(localResultSet.getString("spalte"));

            paramDocumentTypeColumn.setColumnLabel(localResultSet.getString("spalte_bez"));

            paramDocumentTypeColumn.setColumnTitle(localResultSet.getString("spalte_bez_titel"));

            paramDocumentTypeColumn.setType(localResultSet.getInt("typ"));
            paramDocumentTypeColumn.setWidth(localResultSet.getInt("width"));
         }
      }
      if (!bool)
      {
         throw new AppException("Objekt existiert nicht.");
      }
      }
      finally
      {
         localStatement.close();
      }
   }

   /**
    * Unlike load, this returns a new object and signals a missing row by returning null rather
    * than by throwing.
    */
   public static DocumentTypeColumn findById(int paramInt)
         throws AppException
   {
      Database localDatabase = Database.getInstance();
      try
      {
         return findRowById(localDatabase.getConnection(), paramInt);
      }
      catch (Exception localException)
      {
         localException.printStackTrace();
         AppState.getInstance().reportTcpError(localException.toString() + "\nid=" + paramInt);

         throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
      }
      finally
      {
         localDatabase.cleanup();
      }
   }

   /**
    * If several rows matched, the last one would win, because each pass of the loop replaces the
    * object; objid is taken from the parameter, not from the result set.
    */
   private static DocumentTypeColumn findRowById(Connection paramConnection, int paramInt)
         throws SQLException
   {
      String str = "select objid,dokumentenart_id,pos,spalte,spalte_bez,spalte_bez_titel,typ,width from " + AppState.getInstance().getTablePrefix() + "dict_dokumentenart_spalten" + "  where objid = " + paramInt;

      Statement localStatement = paramConnection.createStatement();
      DocumentTypeColumn localDocumentTypeColumn = null;
      try
      {

      ResultSet localResultSet = localStatement.executeQuery(str);
      while (localResultSet.next())
      {
         localDocumentTypeColumn = new DocumentTypeColumn();

         localDocumentTypeColumn.setObjid(paramInt);

         localDocumentTypeColumn.setDocumentTypeId(localResultSet.getInt("dokumentenart_id"));

         localDocumentTypeColumn.setPosition(localResultSet.getInt("pos"));

         localDocumentTypeColumn.setColumn(localResultSet.getString("spalte"));

         localDocumentTypeColumn.setColumnLabel(localResultSet.getString("spalte_bez"));

         localDocumentTypeColumn.setColumnTitle(localResultSet.getString("spalte_bez_titel"));

         localDocumentTypeColumn.setType(localResultSet.getInt("typ"));
         localDocumentTypeColumn.setWidth(localResultSet.getInt("width"));
      }
      }
      finally
      {
         localStatement.close();
      }

      return localDocumentTypeColumn;
   }

   /**
    * Builds the order by clause from the sort columns configured for the variant, all in one
    * direction. Every column but the last gets its direction through sep, and the last gets it in
    * the final suffix. Example, ascending with [pos, -5]: order becomes "pos ASC,length(objnummer)
    * ASC,objnummer", returned as " order by pos ASC,length(objnummer) ASC,objnummer ASC". No sort
    * columns give "".
    */
   private static String orderClause(int paramInt)
   {
      String order = null;
      String sep = TableDispatcher.isSortAscending("dict_dokumentenart_spalten", paramInt) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
      List localList = TableDispatcher.getSortColumns("dict_dokumentenart_spalten", paramInt);
      for (ColumnSpec localColumnSpec : (List<ColumnSpec>) localList)
      {
         String column = localColumnSpec.getName();
         if ((column.equals("-1")) || ("-2".equals(column)))
          column = "createdt";
         else if ((column.equals("-3")) || ("-4".equals(column)))
          column = "updatedt";
         else if (column.equals("-5"))
         {
            // Sorting by length first puts shorter numbers before longer ones, so "9" sorts before
            // "10", which a plain text comparison would not do.
            column = "length(objnummer)" + sep + "objnummer";
         }
         if (order == null)
         {
            order = column;
         }
         else
         {
            order = order + sep + column;
         }
      }
      if (order == null) {
         return "";
      }
      String orderBy;
      if (TableDispatcher.isSortAscending("dict_dokumentenart_spalten", paramInt))
       orderBy = " order by " + order + " ASC";
      else
       orderBy = " order by " + order + " DESC";
      return orderBy;
   }

   /**
    * Adds the spalte value of each cached row to the combo box in spalte order; items already in
    * the box stay, so repeated calls add the values again.
    */
   public static void fillComboBox(JComboBox paramJComboBox)
         throws AppException
   {
      List localList = getAll();
      for (DocumentTypeColumn localDocumentTypeColumn : (List<DocumentTypeColumn>) localList)
       paramJComboBox.addItem(localDocumentTypeColumn.getColumn());
   }

   /**
    * Returns the shared cached list itself, so every caller gets the same list object until the
    * cache is cleared. A failed load leaves the cache null, so the next call tries again.
    */
   public static List getAll()
         throws AppException
   {
      if (cache == null)
       cache = fetchAll();
      return cache;
   }

   public static void clearCache()
   {
      cache = null;
   }

   /**
    * Loads the full table for the cache, with the same connection, reporting and cleanup pattern
    * as the other public methods.
    */
   private static List fetchAll()
         throws AppException
   {
      Database localDatabase = Database.getInstance();
      try
      {
         return fetchAllRows(localDatabase.getConnection());
      }
      catch (Exception localException)
      {
         localException.printStackTrace();
         AppState.getInstance().reportTcpError(localException.toString());

         throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
      }
      finally
      {
         localDatabase.cleanup();
      }
   }

   /**
    * Reads every row ordered by spalte, with no filter or limit; an empty table gives an empty
    * list, which getAll caches like any other result.
    */
   private static List fetchAllRows(Connection paramConnection)
         throws SQLException
   {
      List localList = new ArrayList();

      String str = "select objid,dokumentenart_id,pos,spalte,spalte_bez,spalte_bez_titel,typ,width from " + AppState.getInstance().getTablePrefix() + "dict_dokumentenart_spalten" + "  order by spalte";

      Statement localStatement = paramConnection.createStatement();
      try
      {

      ResultSet localResultSet = localStatement.executeQuery(str);
      while (localResultSet.next())
      {
         DocumentTypeColumn localDocumentTypeColumn = new DocumentTypeColumn();

         localDocumentTypeColumn.setObjid(localResultSet.getInt("objid"));

         localDocumentTypeColumn.setDocumentTypeId(localResultSet.getInt("dokumentenart_id"));

         localDocumentTypeColumn.setPosition(localResultSet.getInt("pos"));

         localDocumentTypeColumn.setColumn(localResultSet.getString("spalte"));

         localDocumentTypeColumn.setColumnLabel(localResultSet.getString("spalte_bez"));

         localDocumentTypeColumn.setColumnTitle(localResultSet.getString("spalte_bez_titel"));

         localDocumentTypeColumn.setType(localResultSet.getInt("typ"));
         localDocumentTypeColumn.setWidth(localResultSet.getInt("width"));

         localList.add(localDocumentTypeColumn);
      }
      }
      finally
      {
         localStatement.close();
      }

      return localList;
   }
}
