/*
 * Reads and writes rows of the prefixed "bestand" table as StockItem objects over JDBC. Each
 * public method takes the shared Database instance, runs one private helper on its connection and
 * calls cleanup in a finally block. Other failures are printed, sent with the inputs to
 * AppState.reportTcpError and rethrown as an AppException carrying a user message; load passes its
 * own AppException through unchanged. List queries build their select, order and limit clauses
 * from what TableDispatcher returns for a variant and turn numeric placeholder codes into real
 * column names. Single-row load, insert, update and delete use fixed column lists whose order
 * matches the StockItem getters and setters.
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
import java.util.List;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.core.Money;
import obviza.dict.TableDispatcher;
import obviza.db.mapping.ArticleRowMapper;
import obviza.dictionary.StockItem;
import obviza.core.Translator.Messages;
import obviza.app.core.table.ColumnSpec;

/**
 * Every member is static, and the only shared state is the two constant column lists, so calls
 * need no setup beyond a working Database.
 */
public class StockRepository {
    private static final List allColumns = Arrays.asList("objid", "createdt", "updatedt", "lager_id", "lager_bez", "lager_ort", "art_id", "art_nr", "art_bez", "art_kat", "art_subkat", "art_barcode", "art_einheit", "art_zus1", "art_zus2", "art_zus3", "preis_einzeln", "preis_faktor", "preis", "preis_typ", "preis_typ_bez", "preis_satz", "preis_netto", "preis_ust", "preis_brutto", "rp_id");
    /**
     * buildColumnList puts these first, so objid, lager_id and art_id are selected and mapped for
     * every variant, whatever columns the dispatcher lists.
     */
    private static final List keyColumns = Arrays.asList("objid", "lager_id", "art_id");

    /**
     * Returns StockItem rows for a variant. Conditions are SQL fragments joined with "and". A
     * maxResults of zero or less means no limit; otherwise one row more than asked for may come
     * back.
     */
    public static List find(int variant, List conditions, int maxResults) throws AppException {
        Database db = Database.getInstance();
        try {
            return queryStocks(db.getConnection(), variant, conditions, maxResults);
        } catch (Exception e) {
            e.printStackTrace();
            // The report carries the variant, conditions and limit so the failing query can be
            // rebuilt, while the caller only sees the generic unavailable message.
            AppState.getInstance().reportTcpError(e.toString() + "\nvariante=" + variant + "\nbedingungen=" + conditions + "\nmaxres=" + maxResults);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
            // Runs on success and on failure, after the result list is fully built, so nothing
            // reads from the connection after cleanup.
            db.cleanup();
        }
    }

    /**
     * The same column list drives both the select text and the per-row mapping, so each selected
     * column is mapped once per row.
     */
    private static List queryStocks(Connection connection, int variant, List conditions, int maxResults) throws SQLException {
        List stocks = new ArrayList();
        List columns = buildColumnList(variant);
        // Clause order is where, then order, then limit. Each helper returns an empty string when
        // it has nothing to add, and order and limit supply their own leading spaces.
        String sql = new StringBuilder().append("select ").append(joinColumns(columns)).append(" from ").append(AppState.getInstance().getTablePrefix()).append("bestand").append(" ").append(buildWhereClause(conditions)).append(buildOrderClause(variant)).append(buildLimitClause(maxResults)).toString();
        Statement statement = connection.createStatement();
        try {
        ResultSet resultSet = statement.executeQuery(sql);
        while (resultSet.next()) {
            StockItem item = new StockItem();
            // Column names are passed as they stand in the list, placeholder codes such as "-6"
            // included, not the translated names used in the SQL.
            for (String column : (List<String>) columns) {
                ArticleRowMapper.setColumnValue(item, column, resultSet);
            }
            stocks.add(item);
        }
        } finally {
            statement.close();
        }
        return stocks;
    }

    // "-6" and "-7" are placeholders for the created and updated date columns, resolved in joinColumns
    private static List buildColumnList(int variant) {
        // A new list is built so the shared keyColumns constant is never changed.
        List columns = new ArrayList(keyColumns);
        List specs = TableDispatcher.getColumns("bestand", variant);
        for (ColumnSpec spec : (List<ColumnSpec>) specs) {
            String name = spec.getName();
            // Both codes of a pair collapse into one placeholder, so a variant listing "-1" and
            // "-2" yields a single "-6" entry and one createdt column.
            if (name.equals("-1") || name.equals("-2")) {
                name = "-6";
            } else if (name.equals("-3") || name.equals("-4")) {
                name = "-7";
            }
            // Skips duplicates, including key columns the dispatcher repeats. For example, a spec
            // list of objid, -1, art_nr gives objid, lager_id, art_id, -6, art_nr.
            if (!columns.contains(name)) {
                columns.add(name);
            }
        }
        return columns;
    }

    /**
     * Builds the comma-separated select list and resolves placeholders. For example, objid, -6, -5
     * becomes "objid,createdt,objnummer". A "-5" from the dispatcher passes through
     * buildColumnList unchanged and is only translated here.
     */
    private static String joinColumns(List columns) {
        String result = "";
        for (String column : (List<String>) columns) {
            // The comma goes in before every column but the first, so the text never starts or
            // ends with a separator.
            if (!result.isEmpty()) {
                result = result + ",";
            }
            if (column.equals("-6")) {
                column = "createdt";
            } else if (column.equals("-7")) {
                column = "updatedt";
            } else if (column.equals("-5")) {
                column = "objnummer";
            }
            result = result + column;
        }
        return result;
    }

    /**
     * Joins the conditions with "and" behind one "where". For example, "lager_id=3" and
     * "art_kat='A'" become "where lager_id=3 and art_kat='A'". Fragments are inserted as given,
     * with no quoting or checks.
     */
    private static String buildWhereClause(List conditions) {
        // A null or empty list adds nothing, so the query selects every row of the table.
        if (conditions == null || conditions.isEmpty()) {
            return "";
        }
        String clause = null;
        for (String condition : (List<String>) conditions) {
            if (clause == null) {
                clause = condition;
                continue;
            }
            clause = clause + " and " + condition;
        }
        if (clause != null) {
            clause = "where " + clause;
        }
        return clause;
    }

    // fetches one row more than requested
    private static String buildLimitClause(int maxResults) {
        // Zero and negative values both mean unlimited.
        if (maxResults <= 0) {
            return "";
        }
        // For example, a maxResults of 50 produces " limit 51".
        maxResults++;
        return " limit " + maxResults;
    }

    /**
     * Stores the row as a new record and returns the database-generated objid. A row that is not a
     * StockItem fails at the cast and is reported like any other save failure.
     */
    public static int insert(DataRow row) throws AppException {
        Database db = Database.getInstance();
        int id;
        try {
            Connection connection = db.getConnection();
            StockItem item = (StockItem) row;
            id = insertRow(connection, item);
            // The item takes its new key here, so a later update or delete on the same object
            // targets the inserted row.
            item.setIndex(id);
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + row);
            throw new AppException(Messages.translate("das_objekt_konnte_nicht_gespeichert_werden."));
        } finally {
            db.cleanup();
        }
        return id;
    }

    private static int insertRow(Connection connection, StockItem item) throws Exception {
        // objid is left out of the column list for the database to assign, and
        // RETURN_GENERATED_KEYS asks the driver to hand that value back after the insert.
        PreparedStatement statement = connection.prepareStatement(
            new StringBuilder()
                .append("insert into ")
                .append(AppState.getInstance().getTablePrefix())
                .append("bestand")
                .append("(createdt,updatedt,lager_id,lager_bez,lager_ort,art_id,art_nr,art_bez,art_kat,art_subkat,art_barcode,art_einheit,art_zus1,art_zus2,art_zus3,preis_einzeln,preis_faktor,preis,preis_typ,preis_typ_bez,preis_satz,preis_netto,preis_ust,preis_brutto,rp_id) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)")
                .toString(),
            Statement.RETURN_GENERATED_KEYS);
        try {
        // Parameter indexes 1 to 25 follow the column list in the SQL text above, so adding or
        // moving a column means renumbering every later index.
        statement.setTimestamp(1, item.getCreatedTimestamp());
        statement.setTimestamp(2, item.getUpdatedTimestamp());
        statement.setInt(3, item.getWarehouseId());
        statement.setString(4, item.getWarehouseName());
        statement.setString(5, item.getWarehouseLocation());
        statement.setInt(6, item.getArticleId());
        statement.setString(7, item.getArticleNumber());
        statement.setString(8, item.getArticleName());
        statement.setString(9, item.getCategory());
        statement.setString(10, item.getSubcategory());
        statement.setString(11, item.getBarcode());
        statement.setString(12, item.getUnit());
        statement.setString(13, item.getExtra1());
        statement.setString(14, item.getExtra2());
        statement.setString(15, item.getExtra3());
        // A null money value is bound as SQL NULL of type FLOAT; otherwise it is converted through
        // Money.toFloatObject before binding.
        if (item.getUnitPrice() == null) statement.setNull(16, Types.FLOAT); else statement.setFloat(16, Money.toFloatObject(item.getUnitPrice()));
        if (item.getPriceFactor() == null) statement.setNull(17, Types.FLOAT); else statement.setFloat(17, Money.toFloatObject(item.getPriceFactor()));
        if (item.getPrice() == null) statement.setNull(18, Types.FLOAT); else statement.setFloat(18, Money.toFloatObject(item.getPrice()));
        // Int fields such as the price type are bound directly and have no null branch.
        statement.setInt(19, item.getPriceType());
        statement.setString(20, item.getPriceTypeName());
        if (item.getPriceRate() == null) statement.setNull(21, Types.FLOAT); else statement.setFloat(21, Money.toFloatObject(item.getPriceRate()));
        if (item.getNetPrice() == null) statement.setNull(22, Types.FLOAT); else statement.setFloat(22, Money.toFloatObject(item.getNetPrice()));
        if (item.getVat() == null) statement.setNull(23, Types.FLOAT); else statement.setFloat(23, Money.toFloatObject(item.getVat()));
        if (item.getGrossPrice() == null) statement.setNull(24, Types.FLOAT); else statement.setFloat(24, Money.toFloatObject(item.getGrossPrice()));
        statement.setInt(25, item.getPriceRuleId());
        statement.executeUpdate();
        // Only the first generated key is read. If no key row comes back, id stays 0.
        ResultSet generatedKeys = statement.getGeneratedKeys();
        int id = 0;
        if (generatedKeys.next()) {
            id = generatedKeys.getInt(1);
        }
        // A missing or zero key throws, and insert turns that into the translated save-failure
        // message.
        if (id == 0) {
            throw new Exception("insert into bestand: objid ist 0.");
        }
        return id;
        } finally {
            statement.close();
        }
    }

    /**
     * Writes all 25 data columns of the item back to the row whose objid equals its index. The
     * item must already carry its key, as set by insert, load or findById.
     */
    public static void update(DataRow row) throws AppException {
        Database db = Database.getInstance();
        try {
            updateRow(db.getConnection(), (StockItem) row);
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + row);
            throw new AppException(Messages.translate("das_objekt_konnte_nicht_gespeichert_werden."));
        } finally {
            db.cleanup();
        }
    }

    /**
     * Binding mirrors insertRow for indexes 1 to 25, so changes to the column set must be made in
     * both methods.
     */
    private static void updateRow(Connection connection, StockItem item) throws SQLException {
        PreparedStatement statement = connection.prepareStatement(
            new StringBuilder()
                .append("update ")
                .append(AppState.getInstance().getTablePrefix())
                .append("bestand")
                .append(" set createdt=?,updatedt=?,lager_id=?,lager_bez=?,lager_ort=?,art_id=?,art_nr=?,art_bez=?,art_kat=?,art_subkat=?,art_barcode=?,art_einheit=?,art_zus1=?,art_zus2=?,art_zus3=?,preis_einzeln=?,preis_faktor=?,preis=?,preis_typ=?,preis_typ_bez=?,preis_satz=?,preis_netto=?,preis_ust=?,preis_brutto=?,rp_id=? where objid=?")
                .toString()
        );
        try {
        statement.setTimestamp(1, item.getCreatedTimestamp());
        statement.setTimestamp(2, item.getUpdatedTimestamp());
        statement.setInt(3, item.getWarehouseId());
        statement.setString(4, item.getWarehouseName());
        statement.setString(5, item.getWarehouseLocation());
        statement.setInt(6, item.getArticleId());
        statement.setString(7, item.getArticleNumber());
        statement.setString(8, item.getArticleName());
        statement.setString(9, item.getCategory());
        statement.setString(10, item.getSubcategory());
        statement.setString(11, item.getBarcode());
        statement.setString(12, item.getUnit());
        statement.setString(13, item.getExtra1());
        statement.setString(14, item.getExtra2());
        statement.setString(15, item.getExtra3());
        if (item.getUnitPrice() == null) statement.setNull(16, Types.FLOAT); else statement.setFloat(16, Money.toFloatObject(item.getUnitPrice()));
        if (item.getPriceFactor() == null) statement.setNull(17, Types.FLOAT); else statement.setFloat(17, Money.toFloatObject(item.getPriceFactor()));
        if (item.getPrice() == null) statement.setNull(18, Types.FLOAT); else statement.setFloat(18, Money.toFloatObject(item.getPrice()));
        statement.setInt(19, item.getPriceType());
        statement.setString(20, item.getPriceTypeName());
        if (item.getPriceRate() == null) statement.setNull(21, Types.FLOAT); else statement.setFloat(21, Money.toFloatObject(item.getPriceRate()));
        if (item.getNetPrice() == null) statement.setNull(22, Types.FLOAT); else statement.setFloat(22, Money.toFloatObject(item.getNetPrice()));
        if (item.getVat() == null) statement.setNull(23, Types.FLOAT); else statement.setFloat(23, Money.toFloatObject(item.getVat()));
        if (item.getGrossPrice() == null) statement.setNull(24, Types.FLOAT); else statement.setFloat(24, Money.toFloatObject(item.getGrossPrice()));
        statement.setInt(25, item.getPriceRuleId());
        // The 26th parameter is the key used in the where clause.
        statement.setInt(26, item.getIndex());
        statement.executeUpdate();
        } finally {
            statement.close();
        }
    }

    /**
     * Unlike insert and update, the failure message here is a fixed string that is not passed
     * through Messages.translate.
     */
    public static void delete(DataRow row) throws AppException {
        Database db = Database.getInstance();
        try {
            deleteRow(db.getConnection(), (StockItem) row);
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + row);
            throw new AppException("Das Objekt konnte nicht gelöscht werden. Bitte werden Sie sich an Support.");
        } finally {
            db.cleanup();
        }
    }

    private static void deleteRow(Connection connection, StockItem item) throws SQLException {
        PreparedStatement statement = connection.prepareStatement(
            new StringBuilder()
                .append("delete from ")
                .append(AppState.getInstance().getTablePrefix())
                .append("bestand")
                .append(" where objid=?")
                .toString()
        );
        try {
        // Only the item's index is used; no other field of the item matters for the delete.
        statement.setInt(1, item.getIndex());
        statement.executeUpdate();
        } finally {
            statement.close();
        }
    }

    /**
     * Refills an existing StockItem in place from the row with its index.
     */
    public static void load(DataRow row) throws AppException {
        Database db = Database.getInstance();
        try {
            loadRow(db.getConnection(), (StockItem) row);
        } catch (AppException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + row);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup();
        }
    }

    /**
     * The objid is an int appended straight into the SQL text, so the statement is a plain
     * Statement rather than a prepared one.
     */
    private static void loadRow(Connection connection, StockItem item) throws SQLException, AppException {
        String sql = new StringBuilder()
            .append("select objid,createdt,updatedt,lager_id,lager_bez,lager_ort,art_id,art_nr,art_bez,art_kat,art_subkat,art_barcode,art_einheit,art_zus1,art_zus2,art_zus3,preis_einzeln,preis_faktor,preis,preis_typ,preis_typ_bez,preis_satz,preis_netto,preis_ust,preis_brutto,rp_id from ")
            .append(AppState.getInstance().getTablePrefix())
            .append("bestand")
            .append("  where objid = ")
            .append(item.getIndex())
            .toString();
        Statement statement = connection.createStatement();
        try {
        ResultSet resultSet = statement.executeQuery(sql);
        boolean found = false;
        while (resultSet.next()) {
            // Fields are copied only when the row's objid equals the item's index. The found flag
            // below is set for any returned row.
            if (resultSet.getInt("objid") == item.getIndex()) {
                item.setCreatedDate(resultSet.getTimestamp("createdt"));
                item.setUpdatedDate(resultSet.getTimestamp("updatedt"));
                item.setWarehouseId(resultSet.getInt("lager_id"));
                item.setWarehouseName(resultSet.getString("lager_bez"));
                item.setWarehouseLocation(resultSet.getString("lager_ort"));
                item.setArticleId(resultSet.getInt("art_id"));
                item.setArticleNumber(resultSet.getString("art_nr"));
                item.setArticleName(resultSet.getString("art_bez"));
                item.setCategory(resultSet.getString("art_kat"));
                item.setSubcategory(resultSet.getString("art_subkat"));
                item.setBarcode(resultSet.getString("art_barcode"));
                item.setUnit(resultSet.getString("art_einheit"));
                item.setExtra1(resultSet.getString("art_zus1"));
                item.setExtra2(resultSet.getString("art_zus2"));
                item.setExtra3(resultSet.getString("art_zus3"));
                float preisEinzeln = resultSet.getFloat("preis_einzeln");
                // wasNull must be checked right after getFloat, because getFloat returns 0 for SQL
                // NULL. Without this check a stored NULL would become a money value of zero.
                if (!resultSet.wasNull()) {
                    item.setUnitPrice(Money.fromFloat(Float.valueOf(preisEinzeln)));
                } else {
                    // Clearing to null on purpose removes any value left in the reused item from
                    // before.
                    item.setUnitPrice(null);
                }
                float preisFaktor = resultSet.getFloat("preis_faktor");
                if (!resultSet.wasNull()) {
                    item.setPriceFactor(Money.fromFloat(Float.valueOf(preisFaktor)));
                } else {
                    item.setPriceFactor(null);
                }
                float preis = resultSet.getFloat("preis");
                if (!resultSet.wasNull()) {
                    item.setPrice(Money.fromFloat(Float.valueOf(preis)));
                } else {
                    item.setPrice(null);
                }
                item.setPriceType(resultSet.getInt("preis_typ"));
                item.setPriceTypeName(resultSet.getString("preis_typ_bez"));
                float preisSatz = resultSet.getFloat("preis_satz");
                if (!resultSet.wasNull()) {
                    item.setPriceRate(Money.fromFloat(Float.valueOf(preisSatz)));
                } else {
                    item.setPriceRate(null);
                }
                float preisNetto = resultSet.getFloat("preis_netto");
                if (!resultSet.wasNull()) {
                    item.setNetPrice(Money.fromFloat(Float.valueOf(preisNetto)));
                } else {
                    item.setNetPrice(null);
                }
                float preisUst = resultSet.getFloat("preis_ust");
                if (!resultSet.wasNull()) {
                    item.setVat(Money.fromFloat(Float.valueOf(preisUst)));
                } else {
                    item.setVat(null);
                }
                float preisBrutto = resultSet.getFloat("preis_brutto");
                if (!resultSet.wasNull()) {
                    item.setGrossPrice(Money.fromFloat(Float.valueOf(preisBrutto)));
                } else {
                    item.setGrossPrice(null);
                }
                item.setPriceRuleId(resultSet.getInt("rp_id"));
            }
            found = true;
        }
        // No matching row raises the not-found AppException, which load passes on as it is.
        if (!found) {
            throw new AppException("Objekt existiert nicht.");
        }
        } finally {
            statement.close();
        }
    }

    /**
     * Looks up one row by key. It returns null, not an exception, when no row has that objid, so
     * callers must check the result.
     */
    public static StockItem findById(int id) throws AppException {
        Database db = Database.getInstance();
        try {
            return queryById(db.getConnection(), id);
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nid=" + id);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup();
        }
    }

    /**
     * The item is created only inside the loop, so an empty result leaves it null. If several rows
     * came back, the last one would win.
     */
    private static StockItem queryById(Connection connection, int id) throws SQLException {
        String sql = new StringBuilder()
            .append("select objid,createdt,updatedt,lager_id,lager_bez,lager_ort,art_id,art_nr,art_bez,art_kat,art_subkat,art_barcode,art_einheit,art_zus1,art_zus2,art_zus3,preis_einzeln,preis_faktor,preis,preis_typ,preis_typ_bez,preis_satz,preis_netto,preis_ust,preis_brutto,rp_id from ")
            .append(AppState.getInstance().getTablePrefix())
            .append("bestand")
            .append("  where objid = ")
            .append(id)
            .toString();
        Statement statement = connection.createStatement();
        StockItem item = null;
        try {
        ResultSet resultSet = statement.executeQuery(sql);
        while (resultSet.next()) {
            item = new StockItem();
            // The key comes from the parameter, not from the result set, because objid is matched
            // in the where clause.
            item.setIndex(id);
            item.setCreatedDate(resultSet.getTimestamp("createdt"));
            item.setUpdatedDate(resultSet.getTimestamp("updatedt"));
            item.setWarehouseId(resultSet.getInt("lager_id"));
            item.setWarehouseName(resultSet.getString("lager_bez"));
            item.setWarehouseLocation(resultSet.getString("lager_ort"));
            item.setArticleId(resultSet.getInt("art_id"));
            item.setArticleNumber(resultSet.getString("art_nr"));
            item.setArticleName(resultSet.getString("art_bez"));
            item.setCategory(resultSet.getString("art_kat"));
            item.setSubcategory(resultSet.getString("art_subkat"));
            item.setBarcode(resultSet.getString("art_barcode"));
            item.setUnit(resultSet.getString("art_einheit"));
            item.setExtra1(resultSet.getString("art_zus1"));
            item.setExtra2(resultSet.getString("art_zus2"));
            item.setExtra3(resultSet.getString("art_zus3"));
            float preisEinzeln = resultSet.getFloat("preis_einzeln");
            // There is no else branch: the item is new, so a NULL column simply leaves the field
            // as the new StockItem holds it.
            if (!resultSet.wasNull()) {
                item.setUnitPrice(Money.fromFloat(Float.valueOf(preisEinzeln)));
            }
            float preisFaktor = resultSet.getFloat("preis_faktor");
            if (!resultSet.wasNull()) {
                item.setPriceFactor(Money.fromFloat(Float.valueOf(preisFaktor)));
            }
            float preis = resultSet.getFloat("preis");
            if (!resultSet.wasNull()) {
                item.setPrice(Money.fromFloat(Float.valueOf(preis)));
            }
            item.setPriceType(resultSet.getInt("preis_typ"));
            item.setPriceTypeName(resultSet.getString("preis_typ_bez"));
            float preisSatz = resultSet.getFloat("preis_satz");
            if (!resultSet.wasNull()) {
                item.setPriceRate(Money.fromFloat(Float.valueOf(preisSatz)));
            }
            float preisNetto = resultSet.getFloat("preis_netto");
            if (!resultSet.wasNull()) {
                item.setNetPrice(Money.fromFloat(Float.valueOf(preisNetto)));
            }
            float preisUst = resultSet.getFloat("preis_ust");
            if (!resultSet.wasNull()) {
                item.setVat(Money.fromFloat(Float.valueOf(preisUst)));
            }
            float preisBrutto = resultSet.getFloat("preis_brutto");
            if (!resultSet.wasNull()) {
                item.setGrossPrice(Money.fromFloat(Float.valueOf(preisBrutto)));
            }
            item.setPriceRuleId(resultSet.getInt("rp_id"));
        }
        } finally {
            statement.close();
        }
        return item;
    }

    /**
     * Builds the order-by text from the variant's sort columns. Every column gets the same
     * direction, and the separator carries it for all but the last. For example, ascending with -1
     * and art_nr gives " order by createdt ASC,art_nr ASC".
     */
    private static String buildOrderClause(int variant) {
        String order = null;
        String sep = TableDispatcher.isSortAscending("bestand", variant) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
        for (ColumnSpec spec : (List<ColumnSpec>) TableDispatcher.getSortColumns("bestand", variant)) {
            String name = spec.getName();
            if (name.equals("-1") || name.equals("-2")) {
                name = "createdt";
            } else if (name.equals("-3") || name.equals("-4")) {
                name = "updatedt";
            } else if (name.equals("-5")) {
                // Sorting by length first and then by value makes numeric-looking keys order by
                // size. For example, descending gives "length(objnummer) DESC,objnummer DESC", and
                // "10" sorts after "9" when ascending.
                name = "length(objnummer)" + sep + "objnummer";
            }
            // The first name starts the list without a separator, so the text never begins with a
            // direction.
            if (order == null) {
                order = name;
                continue;
            }
            order = order + sep + name;
        }
        // With no sort columns nothing is added, and the database returns rows in its own order.
        if (order == null) {
            return "";
        }
        String clause;
        // The direction is checked again to close the last column, so it always matches the
        // separator chosen above.
        if (TableDispatcher.isSortAscending("bestand", variant)) {
            clause = " order by " + order + " ASC";
        } else {
            clause = " order by " + order + " DESC";
        }
        return clause;
    }
}
