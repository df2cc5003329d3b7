/*
 * Reads and writes rows of the lagerbewegung table, under the prefix from AppState, as
 * StockMovement objects through static methods. Each public method takes a connection from the
 * Database singleton and hands it to a private helper that builds and runs one SQL statement. It
 * then calls db.cleanup() in finally, whatever the outcome. Failures are printed, sent to
 * reportTcpError with the call's arguments and rethrown as an AppException with a user-facing
 * message; load alone passes its own AppException through unchanged. search takes its select list,
 * order and limit from TableDispatcher's settings for a variant and maps negative pseudo column
 * names to real columns. load, findById, save, update and delete work on the fixed full column set
 * keyed by objid.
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
import obviza.dict.TableDispatcher;
import obviza.db.mapping.ArticleRowAdapter;
import obviza.dictionary.StockMovement;
import obviza.app.core.table.ColumnSpec;
import obviza.core.Translator.Messages;

public class StockMovementDao
{
    private static final List allColumns = Arrays.asList("objid",
                                                         "createdt",
                                                         "ben_id",
                                                         "ben_bez",
                                                         "login_id",
                                                         "gevo_id",
                                                         "gevo_bez",
                                                         "art_id",
                                                         "art_nr",
                                                         "art_bez",
                                                         "art_kat",
                                                         "art_subkat",
                                                         "art_barcode",
                                                         "art_einheit",
                                                         "art_zus1",
                                                         "art_zus2",
                                                         "art_zus3",
                                                         "anz_alt",
                                                         "anz_neu",
                                                         "anz_dif",
                                                         "lager_id_alt",
                                                         "lager_bez_alt",
                                                         "lager_ort_alt",
                                                         "lager_id_neu",
                                                         "lager_bez_neu",
                                                         "lager_ort_neu",
                                                         "cust_id",
                                                         "cust_typ",
                                                         "cust_nr",
                                                         "cust_bez");
    /**
     * Seeds the select list built by getSelectColumns, so objid is always the first column read in
     * a search and the duplicate check there keeps it from appearing twice.
     */
    private static final List idColumns         = Arrays.asList("objid");

    /**
     * Returns a list of StockMovement objects for the given variant, filtered by the strings in
     * bedingungen and capped through buildLimitClause. A maxres of zero or less means no limit at
     * all.
     */
    public static List search(int variant,
                              List bedingungen,
                              int maxres)
            throws AppException
    {
        // db is fetched before the try, so the cleanup in finally runs on every path that reaches
        // getConnection, including one where getConnection itself throws.
        Database db = Database.getInstance();
        try
        {
            Connection conn = db.getConnection();
            return executeSearch(conn,
                                 variant,
                                 bedingungen,
                                 maxres);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            // The report carries all three arguments so a failed search can be traced; the caller
            // only ever receives the fixed message, never the SQL error itself.
            AppState.getInstance()
                    .reportTcpError(ex.toString() + "\n" + "variante=" + variant + "\nbedingungen=" + bedingungen + "\nmaxres=" + maxres);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        }
        finally
        {
            db.cleanup();
        }
    }

    /**
     * Builds one select statement from the variant's columns, conditions, order and limit, then
     * copies each row into a new StockMovement by passing every column name to
     * ArticleRowAdapter.setFieldFromResultSet. The names handed to the adapter are those from
     * getSelectColumns, such as -6, whereas the select list holds what joinColumns maps them to,
     * such as createdt.
     */
    private static List executeSearch(Connection conn,
                                      int variant,
                                      List bedingungen,
                                      int maxres)
            throws SQLException
    {
        List col = new ArrayList();
        List cols = getSelectColumns(variant);
        // The pieces are joined without extra spacing: buildWhereClause returns empty text or text
        // starting with where, while buildOrderBy and buildLimitClause each start with a space.
        // For example, no conditions, one ascending sort on art_nr and maxres 20 end the statement
        // with lagerbewegung  order by art_nr ASC limit 21.
        String sql = "select " + joinColumns(cols) + " from " + AppState.getInstance()
                                                                        .getTablePrefix() + "lagerbewegung" + " " + buildWhereClause(bedingungen) + buildOrderBy(variant) + buildLimitClause(maxres);
        Statement stmt = conn.createStatement();
        try
        {
        ResultSet rs = stmt.executeQuery(sql);
        while (rs.next())
        {
            StockMovement obj = new StockMovement();
            for (Iterator iSpalte = cols.iterator(); iSpalte.hasNext();)
            {
                String spalte = (String) iSpalte.next();
                ArticleRowAdapter.setFieldFromResultSet(obj,
                                                        spalte,
                                                        rs);
            }
            col.add(obj);
        }
        }
        finally
        {
            // Closing the statement also closes its result set under JDBC, which is why rs is not
            // closed on its own; an exception inside the loop still closes the statement before it
            // propagates.
            stmt.close();
        }
        return col;
    }

    /**
     * Returns objid followed by the variant's column names in TableDispatcher order, dropping
     * duplicates after the pseudo-name mapping. For example, names -1, art_nr, -2 and objid yield
     * objid, -6, art_nr. This is because -2 maps to -6, which is already present, and objid was
     * seeded first.
     */
    private static List getSelectColumns(int variant)
    {
        List colSpald = new ArrayList(idColumns);
        List tabSpald = TableDispatcher.getColumns("lagerbewegung",
                                                variant);
        for (Iterator i = tabSpald.iterator(); i.hasNext();)
        {
            ColumnSpec cspc = (ColumnSpec) i.next();
            String sp = cspc.getName();
            // pseudo columns: -1/-2 become -6 (createdt), -3/-4 become -7 (updatedt)
            if (sp.equals("-1") || sp.equals("-2"))
            {
                sp = "-6";
            }
            else if (sp.equals("-3") || sp.equals("-4"))
            {
                sp = "-7";
            }
            if (!colSpald.contains(sp))
            {
                colSpald.add(sp);
            }
        }
        return colSpald;
    }

    /**
     * Turns the column names into the comma-separated select list, translating -6, -7 and -5 to
     * createdt, updatedt and objnummer and passing every other name through unchanged. For
     * example, objid, -6, art_nr becomes objid,createdt,art_nr, and an empty list gives an empty
     * string.
     */
    private static String joinColumns(List col)
    {
        String cols = "";
        for (Iterator iSpalte = col.iterator(); iSpalte.hasNext();)
        {
            String spalte = (String) iSpalte.next();
            // A comma is written before a name only once something has already been written, so
            // the list never starts with a comma.
            if (!cols.isEmpty())
            {
                cols = cols + ",";
            }
            if (spalte.equals("-6"))
            {
                spalte = "createdt";
            }
            else if (spalte.equals("-7"))
            {
                spalte = "updatedt";
            }
            else if (spalte.equals("-5"))
            {
                spalte = "objnummer";
            }
            cols = cols + spalte;
        }
        return cols;
    }

    /**
     * Joins the strings in bedingungen with " and " behind a leading where. Each string goes into
     * the SQL exactly as given, so it must already be a complete condition. A null or empty list
     * returns an empty string, meaning the search has no filter.
     */
    private static String buildWhereClause(List bedingungen)
    {
        String bedList = null;
        if (bedingungen == null || bedingungen.isEmpty())
        {
            return "";
        }
        String bed;
        // The loop's update step, bedList = bed, also runs after continue. So the first string
        // becomes bedList as it is, and each later one is appended to it. Trace for a=1 and b=2:
        // the first pass sets bedList to a=1, and the second builds a=1 and b=2 and stores it,
        // giving where a=1 and b=2.
        for (Iterator iBed = bedingungen.iterator(); iBed.hasNext();
                bedList = bed)
        {
            bed = (String) iBed.next();
            if (bedList == null)
            {
                continue;
            }
            bed = bedList + " and " + bed;
        }

        if (bedList != null)
        {
            bedList = "where " + bedList;
        }
        return bedList;
    }

    /**
     * Returns an empty string for maxres zero or below; otherwise the limit is maxres plus one, so
     * search can return one row more than maxres. For example, maxres 50 gives " limit 51".
     */
    private static String buildLimitClause(int maxres)
    {
        if (maxres <= 0)
        {
            return "";
        }
        else
        {
            maxres++;
            return " limit " + maxres;
        }
    }

    /**
     * Inserts obj as a new row and returns the objid generated by the database, also storing it on
     * obj with setId. obj must be a StockMovement; any other DataRow fails the cast. That failure,
     * like any insert error, is reported and rethrown as an AppException with the translated
     * message for the key das_objekt_konnte_nicht_gespeichert_werden.
     */
    public static int save(DataRow obj)
            throws AppException
    {
        Database db = Database.getInstance();
        int retId;
        try
        {
            Connection conn = db.getConnection();
            StockMovement f = (StockMovement) obj;
            retId = insert(conn,
                           f);
            // The id is set only after insert has returned a non-zero key, so on any failure obj
            // keeps the id it had before.
            f.setId(retId);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            AppState.getInstance()
                    .reportTcpError(ex.toString() + "\nobj=" + obj);
            throw new AppException(Messages.getMessage("das_objekt_konnte_nicht_gespeichert_werden."));
        }
        finally
        {
            db.cleanup();
        }
        return retId;
    }

    /**
     * Writes every column except objid, which the database generates, and returns that generated
     * key. A key of 0, or no key row at all, leaves retId at 0 and raises an Exception. That check
     * runs after executeUpdate has already been sent.
     */
    private static int insert(Connection conn,
                              StockMovement obj)
            throws Exception
    {
        PreparedStatement ps;
        String sql = "insert into " + AppState.getInstance()
                                              .getTablePrefix() + "lagerbewegung" + "(createdt,ben_id,ben_bez,login_id,gevo_id,gevo_bez,art_id,art_nr,art_bez,art_kat,art_subkat,art_barcode,art_einheit,art_zus1,art_zus2,art_zus3,anz_alt,anz_neu,anz_dif,lager_id_alt,lager_bez_alt,lager_ort_alt,lager_id_neu,lager_bez_neu,lager_ort_neu,cust_id,cust_typ,cust_nr,cust_bez) values " + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        int retId = 0;
        // RETURN_GENERATED_KEYS asks the driver to make the new objid available to the
        // getGeneratedKeys call below.
        ps = conn.prepareStatement(sql,
                                   java.sql.Statement.RETURN_GENERATED_KEYS);
        try
        {
        // Parameter positions 1 to 29 follow the column list in sql exactly, so adding or moving a
        // column means renumbering every later setter here and in executeUpdate.
        ps.setTimestamp(1,
                        obj.getCreatedAtTimestamp());
        ps.setInt(2,
                  obj.getBenId());
        ps.setString(3,
                     obj.getBenBez());
        ps.setInt(4,
                  obj.getLoginId());
        ps.setInt(5,
                  obj.getGevoId());
        ps.setString(6,
                     obj.getGevoBez());
        ps.setInt(7,
                  obj.getArtId());
        ps.setString(8,
                     obj.getArtNr());
        ps.setString(9,
                     obj.getArtBez());
        ps.setString(10,
                     obj.getArtKat());
        ps.setString(11,
                     obj.getArtSubkat());
        ps.setString(12,
                     obj.getArtBarcode());
        ps.setString(13,
                     obj.getArtEinheit());
        ps.setString(14,
                     obj.getArtZus1());
        ps.setString(15,
                     obj.getArtZus2());
        ps.setString(16,
                     obj.getArtZus3());
        // The three quantity fields are the only values checked for null. A null one is stored as
        // SQL NULL of type FLOAT; otherwise it is converted with Money.toFloatObject. Integer ids
        // such as ben_id go through setInt and so can never be written as NULL.
        if (obj.getAnzAlt() == null)
        {
            ps.setNull(17,
                       java.sql.Types.FLOAT);
        }
        else
        {
            ps.setFloat(17,
                        Money.toFloatObject(obj.getAnzAlt()));
        }
        if (obj.getAnzNeu() == null)
        {
            ps.setNull(18,
                       java.sql.Types.FLOAT);
        }
        else
        {
            ps.setFloat(18,
                        Money.toFloatObject(obj.getAnzNeu()));
        }
        if (obj.getAnzDif() == null)
        {
            ps.setNull(19,
                       java.sql.Types.FLOAT);
        }
        else
        {
            ps.setFloat(19,
                        Money.toFloatObject(obj.getAnzDif()));
        }
        ps.setInt(20,
                  obj.getLagerIdAlt());
        ps.setString(21,
                     obj.getLagerBezAlt());
        ps.setString(22,
                     obj.getLagerOrtAlt());
        ps.setInt(23,
                  obj.getLagerIdNeu());
        ps.setString(24,
                     obj.getLagerBezNeu());
        ps.setString(25,
                     obj.getLagerOrtNeu());
        ps.setInt(26,
                  obj.getCustId());
        ps.setString(27,
                     obj.getCustTyp());
        ps.setString(28,
                     obj.getCustNr());
        ps.setString(29,
                     obj.getCustBez());
        ps.executeUpdate();
        // Only the first column of the first generated-key row is read; rs needs no separate close
        // because closing ps in finally closes it.
        ResultSet rs = ps.getGeneratedKeys();
        if (rs.next())
        {
            retId = rs.getInt(1);
        }
        if (retId == 0)
        {
            throw new Exception("insert into lagerbewegung: objid ist 0.");
        }
        else
        {
            return retId;
        }
        }
        finally
        {
            ps.close();
        }
    }

    /**
     * Overwrites all stored columns of the row whose objid equals obj.getId() with obj's values.
     * The count of changed rows is not checked, so an id with no row changes nothing and raises no
     * error. Other failures, including a cast failure, become the same AppException as in save.
     */
    public static void update(DataRow obj)
            throws AppException
    {
        Database db = Database.getInstance();
        try
        {
            Connection conn = db.getConnection();
            StockMovement f = (StockMovement) obj;
            executeUpdate(conn,
                          f);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            AppState.getInstance()
                    .reportTcpError(ex.toString() + "\nobj=" + obj);
            throw new AppException(Messages.getMessage("das_objekt_konnte_nicht_gespeichert_werden."));
        }
        finally
        {
            db.cleanup();
        }
    }

    /**
     * Uses the same parameter order as insert for positions 1 to 29 and binds objid at position 30
     * for the where clause, so the column lists of the two methods must be kept in step.
     */
    private static void executeUpdate(Connection conn,
                                      StockMovement obj)
            throws SQLException
    {
        PreparedStatement ps;
        String sql = "update " + AppState.getInstance()
                                         .getTablePrefix() + "lagerbewegung" + " set createdt=?,ben_id=?,ben_bez=?,login_id=?,gevo_id=?,gevo_bez=?,art_id=?,art_nr=?,art_bez=?,art_kat=?,art_subkat=?,art_barcode=?,art_einheit=?,art_zus1=?,art_zus2=?,art_zus3=?,anz_alt=?,anz_neu=?,anz_dif=?,lager_id_alt=?,lager_bez_alt=?,lager_ort_alt=?,lager_id_neu=?,lager_bez_neu=?,lager_ort_neu=?,cust_id=?,cust_typ=?,cust_nr=?,cust_bez=? where objid=?";
        ps = conn.prepareStatement(sql);
        try
        {
        ps.setTimestamp(1,
                        obj.getCreatedAtTimestamp());
        ps.setInt(2,
                  obj.getBenId());
        ps.setString(3,
                     obj.getBenBez());
        ps.setInt(4,
                  obj.getLoginId());
        ps.setInt(5,
                  obj.getGevoId());
        ps.setString(6,
                     obj.getGevoBez());
        ps.setInt(7,
                  obj.getArtId());
        ps.setString(8,
                     obj.getArtNr());
        ps.setString(9,
                     obj.getArtBez());
        ps.setString(10,
                     obj.getArtKat());
        ps.setString(11,
                     obj.getArtSubkat());
        ps.setString(12,
                     obj.getArtBarcode());
        ps.setString(13,
                     obj.getArtEinheit());
        ps.setString(14,
                     obj.getArtZus1());
        ps.setString(15,
                     obj.getArtZus2());
        ps.setString(16,
                     obj.getArtZus3());
        if (obj.getAnzAlt() == null)
        {
            ps.setNull(17,
                       java.sql.Types.FLOAT);
        }
        else
        {
            ps.setFloat(17,
                        Money.toFloatObject(obj.getAnzAlt()));
        }
        if (obj.getAnzNeu() == null)
        {
            ps.setNull(18,
                       java.sql.Types.FLOAT);
        }
        else
        {
            ps.setFloat(18,
                        Money.toFloatObject(obj.getAnzNeu()));
        }
        if (obj.getAnzDif() == null)
        {
            ps.setNull(19,
                       java.sql.Types.FLOAT);
        }
        else
        {
            ps.setFloat(19,
                        Money.toFloatObject(obj.getAnzDif()));
        }
        ps.setInt(20,
                  obj.getLagerIdAlt());
        ps.setString(21,
                     obj.getLagerBezAlt());
        ps.setString(22,
                     obj.getLagerOrtAlt());
        ps.setInt(23,
                  obj.getLagerIdNeu());
        ps.setString(24,
                     obj.getLagerBezNeu());
        ps.setString(25,
                     obj.getLagerOrtNeu());
        ps.setInt(26,
                  obj.getCustId());
        ps.setString(27,
                     obj.getCustTyp());
        ps.setString(28,
                     obj.getCustNr());
        ps.setString(29,
                     obj.getCustBez());
        ps.setInt(30,
                  obj.getId());
        ps.executeUpdate();
        }
        finally
        {
            ps.close();
        }
    }

    /**
     * Removes the row whose objid equals obj.getId(); as with update, a missing row is not
     * detected. Failures, including obj not being a StockMovement, are reported and rethrown with
     * a fixed message rather than a translated one.
     */
    public static void delete(DataRow obj)
            throws AppException
    {
        Database db = Database.getInstance();
        try
        {
            Connection conn = db.getConnection();
            StockMovement f = (StockMovement) obj;
            executeDelete(conn,
                          f);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            AppState.getInstance()
                    .reportTcpError(ex.toString() + "\nobj=" + obj);
            throw new AppException("Das Objekt konnte nicht gelöscht werden. Bitte werden Sie sich an Support.");
        }
        finally
        {
            db.cleanup();
        }
    }

    /**
     * Binds the id as a parameter, whereas executeLoad and executeFindById write the int into the
     * SQL text.
     */
    private static void executeDelete(Connection conn,
                                      StockMovement obj)
            throws SQLException
    {
        PreparedStatement ps;
        String sql = "delete from " + AppState.getInstance()
                                              .getTablePrefix() + "lagerbewegung" + " where objid=?";
        ps = conn.prepareStatement(sql);
        try
        {
        ps.setInt(1,
                  obj.getId());
        ps.executeUpdate();
        }
        finally
        {
            ps.close();
        }
    }

    /**
     * Fills the given StockMovement in place from the row that matches its current id. obj must
     * already carry that id, and every other field it holds is overwritten.
     */
    public static void load(DataRow obj)
            throws AppException
    {
        Database db = Database.getInstance();
        try
        {
            Connection conn = db.getConnection();
            StockMovement f = (StockMovement) obj;
            executeLoad(conn,
                        f);
        }
        catch (AppException ex)
        {
            // The AppException from executeLoad for a missing row is passed on unchanged and
            // unreported, so callers see its own message. Without this branch, the catch below
            // would replace it with the generic unavailable message.
            throw ex;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            AppState.getInstance()
                    .reportTcpError(ex.toString() + "\nobj=" + obj);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        }
        finally
        {
            db.cleanup();
        }
    }

    /**
     * Selects the full column set for obj's id and copies each value into obj through its setters.
     * objid itself is only compared and never set, since obj already holds it.
     */
    private static void executeLoad(Connection conn,
                                    StockMovement obj)
            throws SQLException, AppException
    {
        Statement stmt;
        String sql = "select objid,createdt,ben_id,ben_bez,login_id,gevo_id,gevo_bez,art_id,art_nr,art_bez,art_kat,art_subkat,art_barcode,art_einheit,art_zus1,art_zus2,art_zus3,anz_alt,anz_neu,anz_dif,lager_id_alt,lager_bez_alt,lager_ort_alt,lager_id_neu,lager_bez_neu,lager_ort_neu,cust_id,cust_typ,cust_nr,cust_bez from " + AppState.getInstance()
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                      .getTablePrefix() + "lagerbewegung" + "  where objid = " + obj.getId();
        stmt = conn.createStatement();
        try
        {
        ResultSet rs = stmt.executeQuery(sql);
        boolean found = false;
        for (; rs.next();)
        {
            // A row is copied only when its objid matches the id asked for. However, found is set
            // for every row read, so any row returned counts as found.
            if (rs.getInt("objid") == obj.getId())
            {
                obj.setCreatedAt(rs.getTimestamp("createdt"));
                obj.setBenId(rs.getInt("ben_id"));
                obj.setBenBez(rs.getString("ben_bez"));
                obj.setLoginId(rs.getInt("login_id"));
                obj.setGevoId(rs.getInt("gevo_id"));
                obj.setGevoBez(rs.getString("gevo_bez"));
                obj.setArtId(rs.getInt("art_id"));
                obj.setArtNr(rs.getString("art_nr"));
                obj.setArtBez(rs.getString("art_bez"));
                obj.setArtKat(rs.getString("art_kat"));
                obj.setArtSubkat(rs.getString("art_subkat"));
                obj.setArtBarcode(rs.getString("art_barcode"));
                obj.setArtEinheit(rs.getString("art_einheit"));
                obj.setArtZus1(rs.getString("art_zus1"));
                obj.setArtZus2(rs.getString("art_zus2"));
                obj.setArtZus3(rs.getString("art_zus3"));
                // getFloat returns 0 for SQL NULL, so wasNull is what tells a stored zero from a
                // missing quantity. A NULL here clears the field by setting null, unlike
                // executeFindById, which leaves it untouched.
                float z = rs.getFloat("anz_alt");
                if (!rs.wasNull())
                {
                    obj.setAnzAlt(Money.fromFloat(Float.valueOf(z)));
                }
                else
                {
                    obj.setAnzAlt(null);
                }
                z = rs.getFloat("anz_neu");
                if (!rs.wasNull())
                {
                    obj.setAnzNeu(Money.fromFloat(Float.valueOf(z)));
                }
                else
                {
                    obj.setAnzNeu(null);
                }
                z = rs.getFloat("anz_dif");
                if (!rs.wasNull())
                {
                    obj.setAnzDif(Money.fromFloat(Float.valueOf(z)));
                }
                else
                {
                    obj.setAnzDif(null);
                }
                obj.setLagerIdAlt(rs.getInt("lager_id_alt"));
                obj.setLagerBezAlt(rs.getString("lager_bez_alt"));
                obj.setLagerOrtAlt(rs.getString("lager_ort_alt"));
                obj.setLagerIdNeu(rs.getInt("lager_id_neu"));
                obj.setLagerBezNeu(rs.getString("lager_bez_neu"));
                obj.setLagerOrtNeu(rs.getString("lager_ort_neu"));
                obj.setCustId(rs.getInt("cust_id"));
                obj.setCustTyp(rs.getString("cust_typ"));
                obj.setCustNr(rs.getString("cust_nr"));
                obj.setCustBez(rs.getString("cust_bez"));
            }
            found = true;
        }

        // A query with no rows ends in an AppException rather than leaving obj silently unchanged.
        if (!found)
        {
            throw new AppException("Objekt existiert nicht.");
        }
        }
        finally
        {
            stmt.close();
        }
    }

    /**
     * Returns a new StockMovement for the id, or null when no row has that objid, so callers must
     * check for null. Unlike load, a missing row is not an error here. Any exception is reported
     * with the id and replaced by the generic unavailable message.
     */
    public static StockMovement findById(int id)
            throws AppException
    {
        Database db = Database.getInstance();
        try
        {
            Connection conn = db.getConnection();
            return executeFindById(conn,
                                   id);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            AppState.getInstance()
                    .reportTcpError(ex.toString() + "\nid=" + id);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        }
        finally
        {
            db.cleanup();
        }
    }

    private static StockMovement executeFindById(Connection conn,
                                                 int id)
            throws SQLException
    {
        Statement stmt;
        String sql = "select objid,createdt,ben_id,ben_bez,login_id,gevo_id,gevo_bez,art_id,art_nr,art_bez,art_kat,art_subkat,art_barcode,art_einheit,art_zus1,art_zus2,art_zus3,anz_alt,anz_neu,anz_dif,lager_id_alt,lager_bez_alt,lager_ort_alt,lager_id_neu,lager_bez_neu,lager_ort_neu,cust_id,cust_typ,cust_nr,cust_bez from " + AppState.getInstance()
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                      .getTablePrefix() + "lagerbewegung" + "  where objid = " + id;
        stmt = conn.createStatement();
        // Stays null when the query yields no rows, which is the null result that findById passes
        // on.
        StockMovement obj = null;
        try
        {
        ResultSet rs = stmt.executeQuery(sql);
        for (; rs.next();)
        {
            // A fresh object is made for each row, so if several rows came back only the last
            // would be returned.
            obj = new StockMovement();
            // The id comes from the argument, not the row, because the where clause already fixes
            // objid to it.
            obj.setId(id);
            obj.setCreatedAt(rs.getTimestamp("createdt"));
            obj.setBenId(rs.getInt("ben_id"));
            obj.setBenBez(rs.getString("ben_bez"));
            obj.setLoginId(rs.getInt("login_id"));
            obj.setGevoId(rs.getInt("gevo_id"));
            obj.setGevoBez(rs.getString("gevo_bez"));
            obj.setArtId(rs.getInt("art_id"));
            obj.setArtNr(rs.getString("art_nr"));
            obj.setArtBez(rs.getString("art_bez"));
            obj.setArtKat(rs.getString("art_kat"));
            obj.setArtSubkat(rs.getString("art_subkat"));
            obj.setArtBarcode(rs.getString("art_barcode"));
            obj.setArtEinheit(rs.getString("art_einheit"));
            obj.setArtZus1(rs.getString("art_zus1"));
            obj.setArtZus2(rs.getString("art_zus2"));
            obj.setArtZus3(rs.getString("art_zus3"));
            // A NULL quantity is simply not set, so that field keeps whatever a new StockMovement
            // starts with.
            float z = rs.getFloat("anz_alt");
            if (!rs.wasNull())
            {
                obj.setAnzAlt(Money.fromFloat(Float.valueOf(z)));
            }
            z = rs.getFloat("anz_neu");
            if (!rs.wasNull())
            {
                obj.setAnzNeu(Money.fromFloat(Float.valueOf(z)));
            }
            z = rs.getFloat("anz_dif");
            if (!rs.wasNull())
            {
                obj.setAnzDif(Money.fromFloat(Float.valueOf(z)));
            }
            obj.setLagerIdAlt(rs.getInt("lager_id_alt"));
            obj.setLagerBezAlt(rs.getString("lager_bez_alt"));
            obj.setLagerOrtAlt(rs.getString("lager_ort_alt"));
            obj.setLagerIdNeu(rs.getInt("lager_id_neu"));
            obj.setLagerBezNeu(rs.getString("lager_bez_neu"));
            obj.setLagerOrtNeu(rs.getString("lager_ort_neu"));
            obj.setCustId(rs.getInt("cust_id"));
            obj.setCustTyp(rs.getString("cust_typ"));
            obj.setCustNr(rs.getString("cust_nr"));
            obj.setCustBez(rs.getString("cust_bez"));
        }

        }
        finally
        {
            stmt.close();
        }
        return obj;
    }

    /**
     * Builds the order by clause from the variant's sort columns in TableDispatcher order, using
     * the single direction from isSortAscending for every column. For example, ascending with sort
     * columns -1 and art_nr gives " order by createdt ASC,art_nr ASC". An empty sort list gives an
     * empty string.
     */
    private static String buildOrderBy(int variante)
    {
        String orderBy = null;
        String sep = TableDispatcher.isSortAscending("lagerbewegung", variante) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
        List spalten = TableDispatcher.getSortColumns("lagerbewegung",
                                                  variante);
        ColumnSpec cspc;
        String spalt;
        // As in buildWhereClause, the update step orderBy = spalt also runs after continue. So the
        // first name becomes orderBy and each later one is appended after sep.
        for (Iterator iSpalten = spalten.iterator(); iSpalten.hasNext(); orderBy = spalt)
        {
            cspc = (ColumnSpec) iSpalten.next();
            spalt = cspc.getName();
            // pseudo columns are translated into real sort expressions
            if (spalt.equals("-1") || spalt.equals("-2"))
            {
                spalt = "createdt";
            }
            else if (spalt.equals("-3") || spalt.equals("-4"))
            {
                spalt = "updatedt";
            }
            else if (spalt.equals("-5"))
            {
                // -5 sorts by the length of objnummer first and then by its text, both in the
                // chosen direction, so with ascending order 9 comes before 10. When -5 is the last
                // column, its second part takes the direction appended at the end of the method.
                spalt = "length(objnummer)" + sep + "objnummer";
            }
            if (orderBy == null)
            {
                continue;
            }
            spalt = orderBy + sep + spalt;
        }

        if (orderBy == null)
        {
            return "";
        }
        // The result always begins with a space, so executeSearch can place it directly after the
        // table name or the where clause.
        if (TableDispatcher.isSortAscending("lagerbewegung",
                                        variante))
        {
            orderBy = " order by " + orderBy + " ASC";
        }
        else
        {
            orderBy = " order by " + orderBy + " DESC";
        }
        return orderBy;
    }
}
