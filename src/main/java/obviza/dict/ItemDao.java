/*
 * Reads and writes rows of the bibl_item table, whose name is built on each call from AppState's
 * table prefix, and maps them to and from ArticleItem objects. Each public method takes the shared
 * Database instance, gets a connection, hands it to a private helper that runs one JDBC statement,
 * and calls db.cleanup() in finally whether or not that helper failed. Most failures are printed,
 * reported through AppState.reportTcpError together with the inputs, and rethrown as an
 * AppException with a user-facing German message. The one exception is an AppException from load,
 * which passes through unchanged. Searches take their selected columns and sort order from
 * TableDispatcher for a variant, while insert, update, load and lookup by id use a fixed list of
 * 49 data columns plus objid.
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

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.Database;
import obviza.core.Money;
import obviza.core.Translator.Messages;
import obviza.app.core.table.ColumnSpec;
import obviza.db.mapping.CatalogItemMapper;
import obviza.dictionary.ArticleItem;
import obviza.dict.TableDispatcher;
import obviza.core.DataRow;

/**
 * Holds no instance state: every member is static, and the prefixed table name is rebuilt from
 * AppState for every statement, so a changed prefix applies from the next call on.
 */
public class ItemDao {
    private static final List COLUMNS = Arrays.asList(
            "objid", "createdt", "updatedt", "objnummer", "create_ben", "update_ben",
            "typ", "bez", "kat", "subkat", "bes", "autor_id", "autor_nr", "autor_name",
            "ebene1", "ebene2", "ebene3", "ebene4", "serialnum", "strichcode", "isbn",
            "seitenanz", "buchdecke", "filmstudio", "dauer", "untertitel",
            "jahr", "monat", "verlag", "stadt", "region", "land", "auflage", "aufhoehe",
            "lang", "orgname", "breite", "hoehe", "tiefe", "gewicht", "fmt", "pfad",
            "preis_neu", "preis_g", "zustand", "bewertung", "zus_1", "zus_2", "zus_3", "stat"
    );
    /**
     * Seeds every search column list, so objid is always selected first and is passed to the
     * mapper before any other column.
     */
    private static final List KEY_COLUMNS = Arrays.asList("objid");

    /**
     * Runs a search for the given TableDispatcher variant and returns ArticleItem objects, one per
     * row. conditions is a list of SQL predicate strings joined with and; null or empty means no
     * filter. A maxResults of zero or less means no limit, while a positive value lets up to
     * maxResults+1 rows through.
     */
    public static List findItems(int variant, List conditions, int maxResults) throws AppException
    {
        Database db = Database.getInstance();
        List resultList = null;
        try
        {
            Connection con = db.getConnection();
            resultList = queryItems(con, variant, conditions, maxResults);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            // The report carries the variant, conditions and limit, which are every input the
            // query is built from, while the caller only sees the generic message.
            AppState.getInstance().reportTcpError(ex.toString() + "\nvariante=" + variant + "\nbedingungen=" + conditions + "\nmaxres=" + maxResults);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        }
        finally
        {
            // Runs only after queryItems has copied every row into ArticleItem objects, so the
            // returned list does not depend on an open ResultSet.
            db.cleanup();
        }
        return resultList;
    }

    /**
     * Builds one SQL string from the four clause builders and maps each row into a new ArticleItem
     * by passing every selected column name to CatalogItemMapper. Example with prefix x_,
     * condition stat='A', sort on bez ascending and maxResults 50: select objid,createdt,bez from
     * x_bibl_item where stat='A' order by bez ASC limit 51.
     */
    private static List queryItems(Connection con, int variant, List conditions, int maxResults)
            throws SQLException
    {
        java.util.List<ArticleItem> resultList = new ArrayList<ArticleItem>();
        // The list keeps marker strings such as -6 and -5. Only the SELECT text is translated, so
        // the mapper loop below receives the markers, not database names.
        List            columns = buildColumnList(variant);
        // The space after the table name separates it from the where clause. The order and limit
        // builders begin with their own space, and each builder returns an empty string when it
        // has nothing to add.
        String          sql  = "select " + joinColumnNames(columns)
                + " from " + AppState.getInstance().getTablePrefix() + "bibl_item" + " "
                + buildWhereClause(conditions)
                + buildOrderClause(variant)
                + buildLimitClause(maxResults);
        Statement       stmt     = con.createStatement();
        try
        {
        // Under JDBC rules, closing stmt in the finally block also closes this ResultSet, so it is
        // not closed on its own.
        ResultSet       rs       = stmt.executeQuery(sql);
        while (rs.next())
        {
            ArticleItem obj = new ArticleItem();
            Iterator it = columns.iterator();
            while(it.hasNext())
            {
                String column = (String)it.next();
                CatalogItemMapper.fillFromResultSet(obj, column, rs);
            }
            resultList.add(obj);
        }
        }
        finally
        {
            stmt.close();
        }

        return resultList;
    }

    /**
     * Returns objid followed by the variant's display columns from TableDispatcher, with date
     * markers folded together and duplicates dropped. Example: dispatcher columns -1, bez, -2, -5
     * give [objid, -6, bez, -5]. Both -1 and -2 become -6, and the second -6 is skipped.
     */
    private static List buildColumnList(int variant)
    {
        List columns = new ArrayList(KEY_COLUMNS);
        List dispatcherItems = TableDispatcher.getColumns("bibl_item", variant);
        Iterator it = dispatcherItems.iterator();
        while(it.hasNext())
        {
            ColumnSpec attr = (ColumnSpec)it.next();
            String column = attr.getColumn();
            // Date markers collapse to the created (-6) and updated (-7) markers.
            if(column.equals("-1") || column.equals("-2"))
                column = "-6";
            else if(column.equals("-3") || column.equals("-4"))
                column = "-7";
            // The check runs after folding, so two markers that map to the same date column select
            // it only once.
            if(!columns.contains(column))
                columns.add(column);
        }
        return columns;
    }

    /**
     * Joins the names with commas and no spaces, turning the markers -6, -7 and -5 into createdt,
     * updatedt and objnummer and copying any other string as is. Example: [objid, -6, bez, -5]
     * becomes objid,createdt,bez,objnummer.
     */
    private static String joinColumnNames(List columns)
    {
        String names = "";
        Iterator it = columns.iterator();
        while(it.hasNext())
        {
            String name = (String)it.next();
            // A comma goes before every name except the first, which is recognised by the result
            // still being empty.
            if(!names.isEmpty())
                names += ",";
            // Marker columns are replaced by their database column names.
            if(name.equals("-6"))
                name = "createdt";
            else if(name.equals("-7"))
                name = "updatedt";
            else if(name.equals("-5"))
                name = "objnummer";
            names += name;
        }
        return names;
    }

    /**
     * Each element must already be a complete SQL boolean expression, because it is copied into
     * the statement as written. Example: [kat='B', stat='A'] gives where kat='B' and stat='A', and
     * null or an empty list gives an empty string. No leading space is added, because queryItems
     * puts one before it.
     */
    private static String buildWhereClause(List conditions)
    {
        String condition = null;
        // Erstellt aus Parameter -Liste
        if(conditions == null || conditions.isEmpty())
            condition = "";
        else
        {
            condition = null;
            Iterator it = conditions.iterator();
            while(it.hasNext())
            {
                String conditionString = (String)it.next();
                // A null accumulator marks the first element, which is taken without a joining
                // and.
                if(condition == null)
                    condition = conditionString;
                else
                    condition = condition + " and " + conditionString;
            }

            if(condition != null)
                condition = "where " + condition;
        }
        return condition;
    }

    /**
     * Zero or a negative value returns an empty string, which means no limit. A positive value
     * asks for one row more than requested: 50 gives " limit 51", so the list from findItems can
     * be one element longer than maxResults.
     */
    private static String buildLimitClause(int maxResults)
    {
        if(maxResults <= 0)
            return "";
        else
        {
            int lim = maxResults + 1;
            return " limit " + lim;
        }
    }

    /**
     * Stores obj as a new row and returns the objid the database generated, which is also written
     * back into the object through setId. obj must be an ArticleItem. Any other DataRow fails the
     * cast inside the try and is reported like a database error.
     */
    public static int insert(DataRow obj) throws AppException
    {
        Database db = Database.getInstance();
        ArticleItem item = null;
        int objid=0;
        try
        {
            Connection con = db.getConnection();
            item = (ArticleItem)obj;
            objid = insertRow(con, item);
            // Reached only when insertRow returned a nonzero key, so a failed insert leaves the
            // object's id unchanged.
            item.setId(objid);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
            throw new AppException(Messages.translate("das_objekt_konnte_nicht_gespeichert_werden."));
        }
        finally
        {
            db.cleanup();
        }
        return objid;
    }

    /**
     * Inserts all 49 data columns and leaves objid out so the database assigns it, then reads the
     * new key back through RETURN_GENERATED_KEYS. The parameter indexes below must follow the
     * column list in the SQL exactly. Adding a column means changing that list, the count of
     * question marks and every later index.
     */
    private static int insertRow(Connection con, ArticleItem obj)
            throws Exception
    {
        String sql = "insert into " + AppState.getInstance().getTablePrefix() + "bibl_item" + "(createdt,updatedt,objnummer,create_ben,update_ben,typ,bez,kat,subkat,bes,autor_id,autor_nr,autor_name,ebene1,ebene2,ebene3,ebene4,serialnum,strichcode,isbn,seitenanz,buchdecke,filmstudio,dauer,untertitel,jahr,monat,verlag,stadt,region,land,auflage,aufhoehe,lang,orgname,breite,hoehe,tiefe,gewicht,fmt,pfad,preis_neu,preis_g,zustand,bewertung,zus_1,zus_2,zus_3,stat) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        PreparedStatement stmt = con.prepareStatement(sql,Statement.RETURN_GENERATED_KEYS);
        try
        {
        stmt.setTimestamp(1, obj.getCreatedAt());
        stmt.setTimestamp(2, obj.getUpdatedAt());
        stmt.setString(3, obj.getObjectNumber());
        stmt.setString(4, obj.getCreatedBy());
        stmt.setString(5, obj.getUpdatedBy());
        stmt.setString(6, obj.getType());
        stmt.setString(7, obj.getDesignation());
        stmt.setString(8, obj.getCategory());
        stmt.setString(9, obj.getSubcategory());
        stmt.setString(10, obj.getDescription());
        stmt.setInt(11, obj.getAuthorId());
        stmt.setString(12, obj.getAuthorNumber());
        stmt.setString(13, obj.getAuthorName());
        stmt.setString(14, obj.getLevel1());
        stmt.setString(15, obj.getLevel2());
        stmt.setString(16, obj.getLevel3());
        stmt.setString(17, obj.getLevel4());
        stmt.setString(18, obj.getSerialNumber());
        stmt.setString(19, obj.getBarcode());
        stmt.setString(20, obj.getIsbn());
        stmt.setString(21, obj.getPageCount());
        stmt.setString(22, obj.getBinding());
        stmt.setString(23, obj.getFilmStudio());
        stmt.setString(24, obj.getDuration());
        stmt.setBoolean(25, obj.isSubtitled());
        stmt.setString(26, obj.getYear());
        stmt.setString(27, obj.getMonth());
        stmt.setString(28, obj.getPublisher());
        stmt.setString(29, obj.getCity());
        stmt.setString(30, obj.getRegion());
        stmt.setString(31, obj.getCountry());
        stmt.setString(32, obj.getEdition());
        stmt.setString(33, obj.getPrintRun());
        stmt.setString(34, obj.getLanguage());
        stmt.setString(35, obj.getOrganizationName());
        stmt.setString(36, obj.getWidth());
        stmt.setString(37, obj.getHeight());
        stmt.setString(38, obj.getDepth());
        stmt.setString(39, obj.getWeight());
        stmt.setString(40, obj.getFormat());
        stmt.setString(41, obj.getPath());
        // Prices are Money values written as FLOAT. A null price is stored as SQL NULL and never
        // passed to Money.toFloatObject.
        if(obj.getNewPrice() == null)
            stmt.setNull(42, Types.FLOAT);
        else
            stmt.setFloat(42, Money.toFloatObject(obj.getNewPrice()));
        if(obj.getPriceG() == null)
            stmt.setNull(43, Types.FLOAT);
        else
            stmt.setFloat(43, Money.toFloatObject(obj.getPriceG()));
        stmt.setString(44, obj.getCondition());
        stmt.setString(45, obj.getRating());
        stmt.setString(46, obj.getExtra1());
        stmt.setString(47, obj.getExtra2());
        stmt.setString(48, obj.getExtra3());
        stmt.setString(49, obj.getStatus());
        stmt.executeUpdate();
        ResultSet rs = stmt.getGeneratedKeys();
        int objid = 0;
        // Only the first generated key is read. If there is no key, objid stays 0 and is treated
        // as a failure, so insert never returns 0.
        if(rs.next())
            objid = rs.getInt(1);

        if(objid == 0) {
            throw new Exception("insert into bibl_item: objid ist 0.");
        }
        else {
            return objid;
        }
        }
        finally
        {
            stmt.close();
        }
    }

    /**
     * Overwrites every data column of the row whose objid equals obj.getId(), including the
     * creation fields. The object must therefore hold the complete row, or those columns are
     * replaced with whatever it carries. An id that matches no row changes nothing and raises no
     * error, because the update count is not read.
     */
    public static void update(DataRow obj) throws AppException
    {
        Database db = Database.getInstance();
        ArticleItem item = null;
        try
        {
            Connection con = db.getConnection();
            item = (ArticleItem)obj;
            updateRow(con, item);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
            throw new AppException(Messages.translate("das_objekt_konnte_nicht_gespeichert_werden."));
        }
        finally
        {
            db.cleanup();
        }
    }

    /**
     * Binds the same 49 columns in the same order as insertRow, then binds objid last as parameter
     * 50 for the where clause.
     */
    private static void updateRow(Connection con, ArticleItem obj)
    throws java.sql.SQLException
    {
        String sql = "update " + AppState.getInstance().getTablePrefix() + "bibl_item" + " set " +
            "createdt=?," +
            "updatedt=?," +
            "objnummer=?," +
            "create_ben=?," +
            "update_ben=?," +
            "typ=?," +
            "bez=?," +
            "kat=?," +
            "subkat=?," +
            "bes=?," +
            "autor_id=?," +
            "autor_nr=?," +
            "autor_name=?," +
            "ebene1=?," +
            "ebene2=?," +
            "ebene3=?," +
            "ebene4=?," +
            "serialnum=?," +
            "strichcode=?," +
            "isbn=?," +
            "seitenanz=?," +
            "buchdecke=?," +
            "filmstudio=?," +
            "dauer=?," +
            "untertitel=?," +
            "jahr=?," +
            "monat=?," +
            "verlag=?," +
            "stadt=?," +
            "region=?," +
            "land=?," +
            "auflage=?," +
            "aufhoehe=?," +
            "lang=?," +
            "orgname=?," +
            "breite=?," +
            "hoehe=?," +
            "tiefe=?," +
            "gewicht=?," +
            "fmt=?," +
            "pfad=?," +
            "preis_neu=?," +
            "preis_g=?," +
            "zustand=?," +
            "bewertung=?," +
            "zus_1=?," +
            "zus_2=?," +
            "zus_3=?," +
            "stat=?" +

            " where objid=?";
        PreparedStatement stmt = con.prepareStatement(sql);
        try
        {
        stmt.setTimestamp(1, obj.getCreatedAt());
        stmt.setTimestamp(2, obj.getUpdatedAt());
        stmt.setString(3, obj.getObjectNumber());
        stmt.setString(4, obj.getCreatedBy());
        stmt.setString(5, obj.getUpdatedBy());
        stmt.setString(6, obj.getType());
        stmt.setString(7, obj.getDesignation());
        stmt.setString(8, obj.getCategory());
        stmt.setString(9, obj.getSubcategory());
        stmt.setString(10, obj.getDescription());
        stmt.setInt(11, obj.getAuthorId());
        stmt.setString(12, obj.getAuthorNumber());
        stmt.setString(13, obj.getAuthorName());
        stmt.setString(14, obj.getLevel1());
        stmt.setString(15, obj.getLevel2());
        stmt.setString(16, obj.getLevel3());
        stmt.setString(17, obj.getLevel4());
        stmt.setString(18, obj.getSerialNumber());
        stmt.setString(19, obj.getBarcode());
        stmt.setString(20, obj.getIsbn());
        stmt.setString(21, obj.getPageCount());
        stmt.setString(22, obj.getBinding());
        stmt.setString(23, obj.getFilmStudio());
        stmt.setString(24, obj.getDuration());
        stmt.setBoolean(25, obj.isSubtitled());
        stmt.setString(26, obj.getYear());
        stmt.setString(27, obj.getMonth());
        stmt.setString(28, obj.getPublisher());
        stmt.setString(29, obj.getCity());
        stmt.setString(30, obj.getRegion());
        stmt.setString(31, obj.getCountry());
        stmt.setString(32, obj.getEdition());
        stmt.setString(33, obj.getPrintRun());
        stmt.setString(34, obj.getLanguage());
        stmt.setString(35, obj.getOrganizationName());
        stmt.setString(36, obj.getWidth());
        stmt.setString(37, obj.getHeight());
        stmt.setString(38, obj.getDepth());
        stmt.setString(39, obj.getWeight());
        stmt.setString(40, obj.getFormat());
        stmt.setString(41, obj.getPath());
        if(obj.getNewPrice() == null)
            stmt.setNull(42, Types.FLOAT);
        else
            stmt.setFloat(42, Money.toFloatObject(obj.getNewPrice()));
        if(obj.getPriceG() == null)
            stmt.setNull(43, Types.FLOAT);
        else
            stmt.setFloat(43, Money.toFloatObject(obj.getPriceG()));
        stmt.setString(44, obj.getCondition());
        stmt.setString(45, obj.getRating());
        stmt.setString(46, obj.getExtra1());
        stmt.setString(47, obj.getExtra2());
        stmt.setString(48, obj.getExtra3());
        stmt.setString(49, obj.getStatus());

        // Parameter 50 is the key in the where clause. If it were left unset, executeUpdate would
        // fail because a placeholder would have no value.
        stmt.setInt(50, obj.getId());
        stmt.executeUpdate();
        }
        finally
        {
            stmt.close();
        }
    }

    /**
     * Removes the row whose objid equals the item's id. Only getId is read from the object, but it
     * is still cast to ArticleItem, so another DataRow type fails. As with update, an id with no
     * row is not an error.
     */
    public static void delete(DataRow obj) throws AppException
    {
        Database db = Database.getInstance();
        ArticleItem item = null;
        try
        {
            Connection con = db.getConnection();
            item = (ArticleItem)obj;
            deleteRow(con, item);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
            throw new AppException("Das Objekt konnte nicht gelöscht werden. Bitte werden Sie sich an Support.");
        }
        finally
        {
            db.cleanup();
        }
    }

    private static void deleteRow(Connection con, ArticleItem obj)
    throws java.sql.SQLException
    {
        String sql = "delete from " + AppState.getInstance().getTablePrefix() + "bibl_item" + " where objid=?";
        PreparedStatement stmt = con.prepareStatement(sql);
        try
        {
        stmt.setInt(1, obj.getId());
        stmt.executeUpdate();
        }
        finally
        {
            stmt.close();
        }
    }

    /**
     * Fills an existing ArticleItem from its row, using the id the object already carries. Unlike
     * findById, a missing row is an error: loadRow throws AppException with "Objekt existiert
     * nicht.".
     */
    public static void load(DataRow obj) throws AppException
    {
        Database db = Database.getInstance();
        ArticleItem item = null;
        try
        {
            Connection con = db.getConnection();
            item = (ArticleItem)obj;
            loadRow(con, item);
        }
        catch(AppException e)
        {
            throw e;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        }
        finally
        {
            db.cleanup();
        }
    }

    private static void loadRow(Connection con, ArticleItem obj)
            throws java.sql.SQLException, AppException
    {
        // The id is an int, so concatenating it puts a plain number into the SQL text.
        String sql = "select objid,createdt,updatedt,objnummer,create_ben,update_ben,typ,bez,kat,subkat,bes,autor_id,autor_nr,autor_name,ebene1,ebene2,ebene3,ebene4,serialnum,strichcode,isbn,seitenanz,buchdecke,filmstudio,dauer,untertitel,jahr,monat,verlag,stadt,region,land,auflage,aufhoehe,lang,orgname,breite,hoehe,tiefe,gewicht,fmt,pfad,preis_neu,preis_g,zustand,bewertung,zus_1,zus_2,zus_3,stat from " + AppState.getInstance().getTablePrefix() + "bibl_item" + "  where objid = " + obj.getId();
        Statement stmt = con.createStatement();
        try
        {
        ResultSet rs = stmt.executeQuery(sql);
        // found is set for every row returned, but fields are copied only when the row's objid
        // equals the object's id.
        boolean found = false;
        while(rs.next())
        {
            if(rs.getInt("objid") == obj.getId())
            {
                obj.setCreatedAt(rs.getTimestamp("createdt"));
                obj.setUpdatedAt(rs.getTimestamp("updatedt"));
                obj.setObjectNumber(rs.getString("objnummer"));
                obj.setCreatedBy(rs.getString("create_ben"));
                obj.setUpdatedBy(rs.getString("update_ben"));
                obj.setType(rs.getString("typ"));
                obj.setDesignation(rs.getString("bez"));
                obj.setCategory(rs.getString("kat"));
                obj.setSubcategory(rs.getString("subkat"));
                obj.setDescription(rs.getString("bes"));
                obj.setAuthorId(rs.getInt("autor_id"));
                obj.setAuthorNumber(rs.getString("autor_nr"));
                obj.setAuthorName(rs.getString("autor_name"));
                obj.setLevel1(rs.getString("ebene1"));
                obj.setLevel2(rs.getString("ebene2"));
                obj.setLevel3(rs.getString("ebene3"));
                obj.setLevel4(rs.getString("ebene4"));
                obj.setSerialNumber(rs.getString("serialnum"));
                obj.setBarcode(rs.getString("strichcode"));
                obj.setIsbn(rs.getString("isbn"));
                obj.setPageCount(rs.getString("seitenanz"));
                obj.setBinding(rs.getString("buchdecke"));
                obj.setFilmStudio(rs.getString("filmstudio"));
                obj.setDuration(rs.getString("dauer"));
                obj.setSubtitled(rs.getBoolean("untertitel"));
                obj.setYear(rs.getString("jahr"));
                obj.setMonth(rs.getString("monat"));
                obj.setPublisher(rs.getString("verlag"));
                obj.setCity(rs.getString("stadt"));
                obj.setRegion(rs.getString("region"));
                obj.setCountry(rs.getString("land"));
                obj.setEdition(rs.getString("auflage"));
                obj.setPrintRun(rs.getString("aufhoehe"));
                obj.setLanguage(rs.getString("lang"));
                obj.setOrganizationName(rs.getString("orgname"));
                obj.setWidth(rs.getString("breite"));
                obj.setHeight(rs.getString("hoehe"));
                obj.setDepth(rs.getString("tiefe"));
                obj.setWeight(rs.getString("gewicht"));
                obj.setFormat(rs.getString("fmt"));
                obj.setPath(rs.getString("pfad"));
                // wasNull refers to the column read just before it, so each getFloat must be
                // followed directly by its check. A NULL price sets the field to null and clears
                // any value the object held before.
                float preis_neu = rs.getFloat("preis_neu");
                obj.setNewPrice(rs.wasNull() ? null : Money.fromFloat(Float.valueOf(preis_neu)));
                float preis_g = rs.getFloat("preis_g");
                obj.setPriceG(rs.wasNull() ? null : Money.fromFloat(Float.valueOf(preis_g)));
                obj.setCondition(rs.getString("zustand"));
                obj.setRating(rs.getString("bewertung"));
                obj.setExtra1(rs.getString("zus_1"));
                obj.setExtra2(rs.getString("zus_2"));
                obj.setExtra3(rs.getString("zus_3"));
                obj.setStatus(rs.getString("stat"));
            }
            found = true;
        }
        // No row for the id gives an AppException, which load passes on unchanged.
        if(!found)
            throw new AppException("Objekt existiert nicht.");
        }
        finally
        {
            stmt.close();
        }
    }

    /**
     * Returns a new ArticleItem for the given objid, or null when no row has that id, so a missing
     * row is not an error here. Database failures are reported together with the id and turned
     * into the generic AppException.
     */
    public static ArticleItem findById(int objid) throws AppException
    {
        Database db = Database.getInstance();
        ArticleItem item = null;
        try
        {
            Connection con = db.getConnection();
            item = findRowById(con, objid);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nid=" + Integer.valueOf(objid));
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        }
        finally
        {
            db.cleanup();
        }
        return item;
    }

    private static ArticleItem findRowById(Connection con, int id)
            throws java.sql.SQLException
    {
        ArticleItem obj = null;
        String sql = "select objid,createdt,updatedt,objnummer,create_ben,update_ben,typ,bez,kat,subkat,bes,autor_id,autor_nr,autor_name,ebene1,ebene2,ebene3,ebene4,serialnum,strichcode,isbn,seitenanz,buchdecke,filmstudio,dauer,untertitel,jahr,monat,verlag,stadt,region,land,auflage,aufhoehe,lang,orgname,breite,hoehe,tiefe,gewicht,fmt,pfad,preis_neu,preis_g,zustand,bewertung,zus_1,zus_2,zus_3,stat from " + AppState.getInstance().getTablePrefix() + "bibl_item" + "  where objid = " + id;
        Statement stmt = con.createStatement();
        try
        {
        ResultSet rs = stmt.executeQuery(sql);
        // obj is created only inside the loop, so it stays null when there are no rows. If several
        // rows came back, the last one would be returned.
        while(rs.next())
        {
            obj = new ArticleItem();
            // The id is taken from the parameter, not from the objid column, which is selected but
            // never read.
            obj.setId(id);
            obj.setCreatedAt(rs.getTimestamp("createdt"));
            obj.setUpdatedAt(rs.getTimestamp("updatedt"));
            obj.setObjectNumber(rs.getString("objnummer"));
            obj.setCreatedBy(rs.getString("create_ben"));
            obj.setUpdatedBy(rs.getString("update_ben"));
            obj.setType(rs.getString("typ"));
            obj.setDesignation(rs.getString("bez"));
            obj.setCategory(rs.getString("kat"));
            obj.setSubcategory(rs.getString("subkat"));
            obj.setDescription(rs.getString("bes"));
            obj.setAuthorId(rs.getInt("autor_id"));
            obj.setAuthorNumber(rs.getString("autor_nr"));
            obj.setAuthorName(rs.getString("autor_name"));
            obj.setLevel1(rs.getString("ebene1"));
            obj.setLevel2(rs.getString("ebene2"));
            obj.setLevel3(rs.getString("ebene3"));
            obj.setLevel4(rs.getString("ebene4"));
            obj.setSerialNumber(rs.getString("serialnum"));
            obj.setBarcode(rs.getString("strichcode"));
            obj.setIsbn(rs.getString("isbn"));
            obj.setPageCount(rs.getString("seitenanz"));
            obj.setBinding(rs.getString("buchdecke"));
            obj.setFilmStudio(rs.getString("filmstudio"));
            obj.setDuration(rs.getString("dauer"));
            obj.setSubtitled(rs.getBoolean("untertitel"));
            obj.setYear(rs.getString("jahr"));
            obj.setMonth(rs.getString("monat"));
            obj.setPublisher(rs.getString("verlag"));
            obj.setCity(rs.getString("stadt"));
            obj.setRegion(rs.getString("region"));
            obj.setCountry(rs.getString("land"));
            obj.setEdition(rs.getString("auflage"));
            obj.setPrintRun(rs.getString("aufhoehe"));
            obj.setLanguage(rs.getString("lang"));
            obj.setOrganizationName(rs.getString("orgname"));
            obj.setWidth(rs.getString("breite"));
            obj.setHeight(rs.getString("hoehe"));
            obj.setDepth(rs.getString("tiefe"));
            obj.setWeight(rs.getString("gewicht"));
            obj.setFormat(rs.getString("fmt"));
            obj.setPath(rs.getString("pfad"));
            float preis_neu = rs.getFloat("preis_neu");
            // A NULL price leaves the field at the new object's initial value, because no setter
            // is called.
            if(!rs.wasNull())
                obj.setNewPrice(Money.fromFloat(Float.valueOf(preis_neu)));
            float preis_g = rs.getFloat("preis_g");
            if(!rs.wasNull())
                obj.setPriceG(Money.fromFloat(Float.valueOf(preis_g)));
            obj.setCondition(rs.getString("zustand"));
            obj.setRating(rs.getString("bewertung"));
            obj.setExtra1(rs.getString("zus_1"));
            obj.setExtra2(rs.getString("zus_2"));
            obj.setExtra3(rs.getString("zus_3"));
            obj.setStatus(rs.getString("stat"));
        }
        }
        finally
        {
            stmt.close();
        }
        return obj;
    }

    /**
     * Builds the order by clause from the variant's sort columns, with one direction from
     * TableDispatcher applied to every key. Example, ascending, columns -1 and -5: order by
     * createdt ASC,length(objnummer) ASC,objnummer ASC. A variant with no sort columns gives an
     * empty string.
     */
    private static String buildOrderClause(int variant)
    {
        String orderList = null;
        String sep = TableDispatcher.isSortAscending("bibl_item", variant) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
        java.util.List dispatcherItems = TableDispatcher.getSortColumns("bibl_item", variant);
        Iterator it = dispatcherItems.iterator();
        while(it.hasNext())
        {
            ColumnSpec attr = (ColumnSpec)it.next();
            String column = attr.getColumn();
            // Unlike in the select list, markers are translated straight to database names here.
            // -1/-2 and -3/-4 map to the same date columns that buildColumnList folds them into.
            if(column.equals("-1") || column.equals("-2"))
                column = "createdt";
            else if(column.equals("-3") || column.equals("-4"))
                column = "updatedt";
            else if(column.equals("-5"))
                // Object numbers sort by length first, then by value.
                column = "length(objnummer)" + sep + "objnummer";
            if(orderList == null)
                orderList = column;
            else
                orderList += sep + column;
        }

        // Checked before any direction is appended, so a variant without sort columns adds nothing
        // to the query.
        if(orderList == null)
            return "";
        String orderClause;
        // isSortAscending is called a second time here and must give the same answer as the call
        // that chose sep, or the last key would sort in the other direction.
        if(TableDispatcher.isSortAscending("bibl_item", variant))
        {
            orderClause = " order by " + orderList + " ASC";
        }
        else
        {
            orderClause = " order by " + orderList + " DESC";
        }
        return orderClause;
    }

}
