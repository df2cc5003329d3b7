/*
 * Reads and writes rows of the prefixed dict_rabatt table through JDBC, turning them into
 * DiscountRecord objects and back. Each public method gets the shared Database instance, runs one
 * private helper on its connection, and calls cleanup in a finally block. Any failure is printed,
 * passed to AppState.reportTcpError with context, and rethrown as an AppException carrying a
 * user-facing message. The full table is held in one static list that getAll fills lazily and
 * clearCache sets back to null; save, update, delete and findDiscounts all clear it. findDiscounts
 * builds its SQL from TableDispatcher view settings for the given variant, while insert and update
 * bind the same twelve data columns in one fixed order.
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

import javax.swing.JComboBox;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.core.Money;
import obviza.dictionary.DiscountRecord;
import obviza.db.mapping.ArticleRowAdapter2;
import obviza.core.Translator.Messages;
import obviza.app.core.table.ColumnSpec;

/**
 * Persistenz-Zugriff auf dict_rabatt für Rabatt-Einträge.
 *
 * Lese-API:
 *   - {@link #getAll()} liefert die komplette Rabatt-Tabelle (nach Bezeichnung
 *     sortiert) als gecachte Liste.
 *   - {@link #fillComboBox(JComboBox)} befüllt eine JComboBox mit den Bezeichnungen.
 *   - {@link #findDiscounts(int, List, int)} sucht mit Variante/Bedingungen/Limit.
 *   - {@link #findById(int)} für gezielte Lookups per objid.
 *
 * Schreib-API:
 *   - {@link #save(DataRow)} legt neu an, {@link #update(DataRow)} ändert.
 *   - {@link #delete(DataRow)} löscht.
 *
 * Cache-Verhalten:
 *   - {@link #getAll()} cached das Ergebnis intern. Die Schreib-Methoden leeren den
 *     Cache.
 *     {@link #findDiscounts(int, List, int)} leert den Cache.
 *
 * @see DiscountRecord
 */
public class DiscountDao {
    /**
     * Feste Spaltenliste der dict_rabatt-Tabelle.
     */
    private static final List columnNames;
    /**
     * Spalten, die bei {@link #findDiscounts} immer selektiert werden.
     */
    private static final List baseColumns;
    /** Cache für {@link #getAll()}. {@code null} = noch nicht geladen. */
    private static List cache;

    /**
     * Sucht Rabatt-Einträge nach den angegebenen Bedingungen. Leert vorher den
     * Cache von {@link #getAll()}.
     *
     * @param variante  Sicht-Variante (welche dynamische Spalten angezeigt werden)
     * @param sqlTokens SQL-Bedingungen, die AND-verknüpft als WHERE-Klausel
     *                  verwendet werden
     * @param limit     Maximale Anzahl Treffer (es wird eine Zeile mehr geladen);
     *                  {@code <= 0} = unbegrenzt.
     */
    public static List findDiscounts(int variante, List sqlTokens, int limit) throws AppException {
        clearCache();
        Database database = Database.getInstance();
        try {
            return queryDiscounts(database.getConnection(), variante, sqlTokens, limit);
        } catch (Exception exception) {
            exception.printStackTrace();
            AppState.getInstance().reportTcpError(exception.toString() + "\nvariante=" + variante + "\nbedingungen=" + sqlTokens + "\nmaxres=" + limit);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
            // Runs after the return value is computed or the AppException is created, so the
            // connection is released on both paths.
            database.cleanup();
        }
    }

    /** Führt {@link #findDiscounts} gegen eine bereits offene Connection aus. */
    private static List queryDiscounts(Connection connection, int variante, List sqlTokens, int limit) throws SQLException {
        List resultList = new ArrayList();
        // The column keys still hold the codes -5, -6 and -7 here. Only the SELECT text maps them
        // to real column names, and the same coded keys are passed to assignColumn below.
        List columns = buildColumnList(variante);
        // The parts join without extra separators: the WHERE part has no leading space but follows
        // the explicit one, while the ORDER and LIMIT parts carry their own leading space.
        // Example: columns [objid, bez], tokens [typ=1], ascending sort by bez and limit 20 give
        // select objid,bez from <prefix>dict_rabatt where typ=1 order by bez ASC limit 21.
        String query = "select " + buildSelectColumns(columns) + " from " + AppState.getInstance().getTablePrefix() + "dict_rabatt" + " " + buildWhereClause(sqlTokens) + buildOrderClause(variante) + buildLimitClause(limit);
        Statement statement = connection.createStatement();
        try {
        ResultSet resultSet = statement.executeQuery(query);
        while (resultSet.next()) {
            DiscountRecord discountRecord = new DiscountRecord();
            // The column keys of the variant decide which fields are assigned, so only the
            // selected columns are read from each row.
            for (String columnName : (List<String>)columns) {
                ArticleRowAdapter2.assignColumn(discountRecord, columnName, resultSet);
            }
            resultList.add(discountRecord);
        }
        } finally {
            // Closing the statement in finally also closes its ResultSet under JDBC rules, whether
            // the query succeeded or failed.
            statement.close();
        }
        return resultList;
    }

    /**
     * Liefert die zur {@code variante} passenden Spaltennamen: die festen
     * {@link #baseColumns} plus die Spalten der Sicht, wobei {@code -1}/{@code -2}
     * zu {@code -6} (Anlegedatum) und {@code -3}/{@code -4} zu {@code -7}
     * (Änderungsdatum) werden.
     */
    private static List buildColumnList(int variante) {
        // Copied into a new ArrayList because baseColumns comes from Arrays.asList, which is
        // fixed-size and would reject add. This also makes objid always the first column.
        List resultList = new ArrayList(baseColumns);
        List columns = TableDispatcher.getColumns("dict_rabatt", variante);
        for (Object entry: columns) {
            String columnName = ((ColumnSpec)entry).getKey();
            // Both creation-date keys collapse to -6 and both change-date keys to -7, so a view
            // that shows a creation date twice selects createdt only once. Example: view keys [-1,
            // -2, bez] give [objid, -6, bez].
            if (columnName.equals("-1") || columnName.equals("-2")) {
                columnName = "-6";
            } else if (columnName.equals("-3") || columnName.equals("-4")) {
                columnName = "-7";
            }
            // Only the first occurrence is kept, so the order follows the view and duplicates are
            // dropped, including an objid listed in the view.
            if (!resultList.contains(columnName)) {
                resultList.add(columnName);
            }
        }
        return resultList;
    }

    /** Baut aus einer Spaltenliste den Komma-separierten SQL-Spaltentext. */
    private static String buildSelectColumns(List columnList) {
        String s = "";
        for (Object element: columnList) {
            String columnName = (String)element;
            if (!s.isEmpty()) {
                s = s + ",";
            }
            // Only -5, -6 and -7 are translated, and every other key goes into the SQL verbatim.
            // Example: [objid, -6, -5] yields objid,createdt,objnummer.
            if (columnName.equals("-6")) {
                columnName = "createdt";
            } else if (columnName.equals("-7")) {
                columnName = "updatedt";
            } else if (columnName.equals("-5")) {
                columnName = "objnummer";
            }
            s = s + columnName;
        }
        return s;
    }

    /** Baut aus der Bedingungs-Liste einen WHERE-Klammer-frei-Ausdruck (AND-verknüpft). */
    private static String buildWhereClause(List conditionList) {
        // A null or empty list yields the empty string, so the query has no WHERE and returns
        // every row up to the limit.
        if (conditionList == null || conditionList.isEmpty()) {
            return "";
        }
        String whereString = null;
        // Each token is a raw SQL fragment joined unchanged. Example: [typ=1, proz>5] gives where
        // typ=1 and proz>5.
        for (Object element: conditionList) {
            String condition = (String)element;
            if (whereString == null) {
                whereString = condition;
            } else {
                whereString = whereString + " and " + condition;
            }
        }
        if (whereString != null) {
            whereString = "where " + whereString;
        }
        return whereString;
    }

    /** Baut die LIMIT-Klausel mit einer Zeile mehr; {@code limit <= 0} bedeutet unbegrenzt. */
    private static String buildLimitClause(int limit) {
        if (limit <= 0) {
            return "";
        }
        // One row over the limit is requested, so limit 20 becomes limit 21. A result of 21 rows
        // therefore shows that more matches exist than the limit allows.
        return " limit " + (limit + 1);
    }

    /**
     * Speichert einen neuen Rabatt-Eintrag; das {@code objid} wird in das überreichte
     * {@link DataRow} zurückgeschrieben und auch als Return-Wert geliefert.
     */
    public static int save(DataRow discountRecord) throws AppException {
        Database database = Database.getInstance();
        int objid;
        try {
            Connection connection = database.getConnection();
            // A DataRow that is not a DiscountRecord fails this cast and ends in the catch below,
            // the same way a database error does.
            DiscountRecord record = (DiscountRecord)discountRecord;
            objid = insertRecord(connection, record);
            // The key is written back before the cache is cleared. If the insert throws, neither
            // step happens and the record keeps its old index.
            record.setIndex(objid);
            clearCache();
        } catch (Exception exception) {
            exception.printStackTrace();
            AppState.getInstance().reportTcpError(exception.toString() + "\nobj=" + discountRecord);
            throw new AppException(Messages.getMessage("das_objekt_konnte_nicht_gespeichert_werden."));
        } finally {
            database.cleanup();
        }
        // Only reached without an exception, so objid has been assigned here and is never 0.
        return objid;
    }

    /** Führt den parametrisierten INSERT aus und liefert das vergebene Primary Key. */
    private static int insertRecord(Connection connection, DiscountRecord record) throws Exception {
        // objid is not in the column list. The database assigns it, and RETURN_GENERATED_KEYS
        // makes it readable afterwards. The twelve placeholders follow the column order bez
        // through komment, which updateRecord repeats.
        PreparedStatement statement = connection.prepareStatement("insert into " + AppState.getInstance().getTablePrefix() + "dict_rabatt" + "(bez,typ,typ_bez,preis,preis_typ,preis_typ_bez,preis_s,preis_n,preis_u,preis_b,proz,komment) values (?,?,?,?,?,?,?,?,?,?,?,?)", Statement.RETURN_GENERATED_KEYS);
        try {
        statement.setString(1, record.getDesignation());
        statement.setInt(2, record.getType());
        statement.setString(3, record.getTypeLabel());
        // A null Money value is bound as SQL NULL of type FLOAT. Any other value is converted with
        // Money.toFloatObject and bound as a float, and the five amount fields below follow the
        // same pattern.
        if (record.getPrice() == null) {
            statement.setNull(4, Types.FLOAT);
        } else {
            statement.setFloat(4, Money.toFloatObject(record.getPrice()));
        }
        statement.setInt(5, record.getPriceType());
        statement.setString(6, record.getPriceTypeLabel());
        if (record.getTaxRate() == null) {
            statement.setNull(7, Types.FLOAT);
        } else {
            statement.setFloat(7, Money.toFloatObject(record.getTaxRate()));
        }
        if (record.getNet() == null) {
            statement.setNull(8, Types.FLOAT);
        } else {
            statement.setFloat(8, Money.toFloatObject(record.getNet()));
        }
        if (record.getTax() == null) {
            statement.setNull(9, Types.FLOAT);
        } else {
            statement.setFloat(9, Money.toFloatObject(record.getTax()));
        }
        if (record.getGross() == null) {
            statement.setNull(10, Types.FLOAT);
        } else {
            statement.setFloat(10, Money.toFloatObject(record.getGross()));
        }
        if (record.getPercentage() == null) {
            statement.setNull(11, Types.FLOAT);
        } else {
            statement.setFloat(11, Money.toFloatObject(record.getPercentage()));
        }
        statement.setString(12, record.getComment());
        statement.executeUpdate();
        ResultSet resultSet = statement.getGeneratedKeys();
        int generatedKey = 0;
        if (resultSet.next()) {
            generatedKey = resultSet.getInt(1);
        }
        // If no key row comes back, generatedKey stays 0. A 0 is treated as a failure, which save
        // turns into its AppException.
        if (generatedKey == 0) {
            throw new Exception("insert into dict_rabatt: objid ist 0.");
        }
        return generatedKey;
        } finally {
            statement.close();
        }
    }

    /**
     * Aktualisiert einen bestehenden Rabatt-Eintrag. Die Zuordnung erfolgt über
     * {@code DiscountRecord.getIndex()} - muss gesetzt sein.
     */
    public static void update(DataRow discountRecord) throws AppException {
        Database database = Database.getInstance();
        try {
            // The record's index selects the row. The affected-row count is not examined, so an
            // index that matches no row completes without error and still clears the cache.
            updateRecord(database.getConnection(), (DiscountRecord)discountRecord);
            clearCache();
        } catch (Exception exception) {
            exception.printStackTrace();
            AppState.getInstance().reportTcpError(exception.toString() + "\nobj=" + discountRecord);
            throw new AppException(Messages.getMessage("das_objekt_konnte_nicht_gespeichert_werden."));
        } finally {
            database.cleanup();
        }
    }

    /** Führt den parametrisierten UPDATE aus. */
    private static void updateRecord(Connection connection, DiscountRecord record) throws SQLException {
        // Uses the same twelve columns and order as the insert, with objid bound as a thirteenth
        // placeholder in the WHERE condition.
        PreparedStatement statement = connection.prepareStatement("update " + AppState.getInstance().getTablePrefix() + "dict_rabatt" + " set bez=?,typ=?,typ_bez=?,preis=?,preis_typ=?,preis_typ_bez=?,preis_s=?,preis_n=?,preis_u=?,preis_b=?,proz=?,komment=? where objid=?");
        try {
        statement.setString(1, record.getDesignation());
        statement.setInt(2, record.getType());
        statement.setString(3, record.getTypeLabel());
        if (record.getPrice() == null) {
            statement.setNull(4, Types.FLOAT);
        } else {
            statement.setFloat(4, Money.toFloatObject(record.getPrice()));
        }
        statement.setInt(5, record.getPriceType());
        statement.setString(6, record.getPriceTypeLabel());
        if (record.getTaxRate() == null) {
            statement.setNull(7, Types.FLOAT);
        } else {
            statement.setFloat(7, Money.toFloatObject(record.getTaxRate()));
        }
        if (record.getNet() == null) {
            statement.setNull(8, Types.FLOAT);
        } else {
            statement.setFloat(8, Money.toFloatObject(record.getNet()));
        }
        if (record.getTax() == null) {
            statement.setNull(9, Types.FLOAT);
        } else {
            statement.setFloat(9, Money.toFloatObject(record.getTax()));
        }
        if (record.getGross() == null) {
            statement.setNull(10, Types.FLOAT);
        } else {
            statement.setFloat(10, Money.toFloatObject(record.getGross()));
        }
        if (record.getPercentage() == null) {
            statement.setNull(11, Types.FLOAT);
        } else {
            statement.setFloat(11, Money.toFloatObject(record.getPercentage()));
        }
        statement.setString(12, record.getComment());
        statement.setInt(13, record.getIndex());
        statement.executeUpdate();
        } finally {
            statement.close();
        }
    }

    /** Löscht den Rabatt-Eintrag mit der {@code objid} aus der Referenz-{@link DataRow}. */
    public static void delete(DataRow discountRecord) throws AppException {
        Database database = Database.getInstance();
        try {
            // Only the record's index is used, and its other fields play no part. The cache is
            // cleared only after the DELETE has run without an exception.
            deleteRecord(database.getConnection(), (DiscountRecord)discountRecord);
            clearCache();
        } catch (Exception exception) {
            exception.printStackTrace();
            AppState.getInstance().reportTcpError(exception.toString() + "\nobj=" + discountRecord);
            throw new AppException("Das Objekt konnte nicht gelöscht werden. Bitte werden Sie sich an Support.");
        } finally {
            database.cleanup();
        }
    }

    /** Führt den parametrisierten DELETE aus. */
    private static void deleteRecord(Connection connection, DiscountRecord record) throws SQLException {
        PreparedStatement statement = connection.prepareStatement("delete from " + AppState.getInstance().getTablePrefix() + "dict_rabatt" + " where objid=?");
        try {
        statement.setInt(1, record.getIndex());
        statement.executeUpdate();
        } finally {
            statement.close();
        }
    }

    /**
     * Lädt die Felder eines vorhandenen {@link DataRow} per {@code objid} neu aus
     * der Datenbank.
     */
    public static void refresh(DataRow discountRecord) throws AppException {
        Database database = Database.getInstance();
        try {
            reloadRecord(database.getConnection(), (DiscountRecord)discountRecord);
        } catch (AppException exception) {
            throw exception;
        } catch (Exception exception) {
            exception.printStackTrace();
            AppState.getInstance().reportTcpError(exception.toString() + "\nobj=" + discountRecord);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
            database.cleanup();
        }
    }

    /**
     * SELECT-Variante für {@link #refresh}, lädt den Datensatz per {@code objid};
     * wirft eine {@link AppException}, wenn keine Zeile gefunden wird.
     */
    private static void reloadRecord(Connection connection, DiscountRecord record) throws SQLException, AppException {
        // The index is an int that is concatenated directly into the SQL text, so the statement
        // needs no parameters.
        String query = "select objid,bez,typ,typ_bez,preis,preis_typ,preis_typ_bez,preis_s,preis_n,preis_u,preis_b,proz,komment from " + AppState.getInstance().getTablePrefix() + "dict_rabatt" + "  where objid = " + record.getIndex();
        Statement statement = connection.createStatement();
        try {
        ResultSet resultSet = statement.executeQuery(query);
        boolean dataReceived = false;
        while (resultSet.next()) {
            // Fields are copied only from a row whose objid equals the record's index. Any
            // returned row still counts as received.
            if (resultSet.getInt("objid") == record.getIndex()) {
                record.setDesignation(resultSet.getString("bez"));
                record.setType(resultSet.getInt("typ"));
                record.setTypeLabel(resultSet.getString("typ_bez"));
                // getFloat returns 0 for SQL NULL, so wasNull right after it tells a stored 0
                // apart from NULL. Here NULL explicitly clears the field, so a value removed in
                // the database does not survive the refresh.
                float floatValue = resultSet.getFloat("preis");
                if (!resultSet.wasNull()) {
                    record.setPrice(Money.fromFloat(Float.valueOf(floatValue)));
                } else {
                    record.setPrice(null);
                }
                record.setPriceType(resultSet.getInt("preis_typ"));
                record.setPriceTypeLabel(resultSet.getString("preis_typ_bez"));
                floatValue = resultSet.getFloat("preis_s");
                if (!resultSet.wasNull()) {
                    record.setTaxRate(Money.fromFloat(Float.valueOf(floatValue)));
                } else {
                    record.setTaxRate(null);
                }
                floatValue = resultSet.getFloat("preis_n");
                if (!resultSet.wasNull()) {
                    record.setNet(Money.fromFloat(Float.valueOf(floatValue)));
                } else {
                    record.setNet(null);
                }
                floatValue = resultSet.getFloat("preis_u");
                if (!resultSet.wasNull()) {
                    record.setTax(Money.fromFloat(Float.valueOf(floatValue)));
                } else {
                    record.setTax(null);
                }
                floatValue = resultSet.getFloat("preis_b");
                if (!resultSet.wasNull()) {
                    record.setGross(Money.fromFloat(Float.valueOf(floatValue)));
                } else {
                    record.setGross(null);
                }
                floatValue = resultSet.getFloat("proz");
                if (!resultSet.wasNull()) {
                    record.setPercentage(Money.fromFloat(Float.valueOf(floatValue)));
                } else {
                    record.setPercentage(null);
                }
                record.setComment(resultSet.getString("komment"));
            }
            dataReceived = true;
        }
        // When no row exists at all, the record is left unchanged and refresh passes this
        // exception on to the caller.
        if (!dataReceived) {
            throw new AppException("Objekt existiert nicht.");
        }
        } finally {
            statement.close();
        }
    }

    /** Sucht einen Rabatt-Eintrag per {@code objid}; {@code null} wenn nicht vorhanden. */
    public static DiscountRecord findById(int objid) throws AppException {
        Database database = Database.getInstance();
        try {
            return loadById(database.getConnection(), objid);
        } catch (Exception exception) {
            exception.printStackTrace();
            AppState.getInstance().reportTcpError(exception.toString() + "\nid=" + objid);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
            database.cleanup();
        }
    }

    /** SELECT-Variante für {@link #findById}. */
    private static DiscountRecord loadById(Connection connection, int objid) throws SQLException {
        // objid is selected, but the record's index is taken from the argument instead of the
        // column.
        String query = "select objid,bez,typ,typ_bez,preis,preis_typ,preis_typ_bez,preis_s,preis_n,preis_u,preis_b,proz,komment from " + AppState.getInstance().getTablePrefix() + "dict_rabatt" + "  where objid = " + objid;
        Statement statement = connection.createStatement();
        DiscountRecord discountRecord = null;
        try {
        ResultSet resultSet = statement.executeQuery(query);
        // A new record is created per row, so if several rows matched, the last one is returned.
        // With no row the method returns null.
        while (resultSet.next()) {
            discountRecord = new DiscountRecord();
            discountRecord.setIndex(objid);
            discountRecord.setDesignation(resultSet.getString("bez"));
            discountRecord.setType(resultSet.getInt("typ"));
            discountRecord.setTypeLabel(resultSet.getString("typ_bez"));
            float floatValue = resultSet.getFloat("preis");
            // Unlike reloadRecord, a NULL column is simply not set, which leaves the field as a
            // new DiscountRecord initializes it.
            if (!resultSet.wasNull()) {
                discountRecord.setPrice(Money.fromFloat(Float.valueOf(floatValue)));
            }
            discountRecord.setPriceType(resultSet.getInt("preis_typ"));
            discountRecord.setPriceTypeLabel(resultSet.getString("preis_typ_bez"));
            floatValue = resultSet.getFloat("preis_s");
            if (!resultSet.wasNull()) {
                discountRecord.setTaxRate(Money.fromFloat(Float.valueOf(floatValue)));
            }
            floatValue = resultSet.getFloat("preis_n");
            if (!resultSet.wasNull()) {
                discountRecord.setNet(Money.fromFloat(Float.valueOf(floatValue)));
            }
            floatValue = resultSet.getFloat("preis_u");
            if (!resultSet.wasNull()) {
                discountRecord.setTax(Money.fromFloat(Float.valueOf(floatValue)));
            }
            floatValue = resultSet.getFloat("preis_b");
            if (!resultSet.wasNull()) {
                discountRecord.setGross(Money.fromFloat(Float.valueOf(floatValue)));
            }
            floatValue = resultSet.getFloat("proz");
            if (!resultSet.wasNull()) {
                discountRecord.setPercentage(Money.fromFloat(Float.valueOf(floatValue)));
            }
            discountRecord.setComment(resultSet.getString("komment"));
        }
        } finally {
            statement.close();
        }
        return discountRecord;
    }

    /**
     * Baut die ORDER-BY-Klausel aus den Sortierspalten der Variante; die Richtung
     * (ASC/DESC) bestimmt {@link TableDispatcher#isSortAscending}.
     */
    private static String buildOrderClause(int variant) {
        String sep = TableDispatcher.isSortAscending("dict_rabatt", variant) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
        List headerList = TableDispatcher.getSortColumns("dict_rabatt", variant);
        String orderClause = null;
        for (Object entry: headerList) {
            String columnName = ((ColumnSpec)entry).getKey();
            // Here the date keys map straight to createdt and updatedt, while buildColumnList maps
            // them to -6 and -7 first. Both paths end at the same SQL columns.
            if (columnName.equals("-1") || columnName.equals("-2")) {
                columnName = "createdt";
            } else if (columnName.equals("-3") || columnName.equals("-4")) {
                columnName = "updatedt";
            } else if (columnName.equals("-5")) {
                // Sorting by length first puts shorter values ahead, so 9 comes before 10, which a
                // plain string sort would reverse. sep inserts the direction between the two
                // parts.
                columnName = "length(objnummer)" + sep + "objnummer";
            }
            // The first column gets no direction here. Each later column is preceded by sep, which
            // adds the direction to the column before it. Example: ascending keys [-5, bez] give
            // length(objnummer) ASC,objnummer ASC,bez.
            if (orderClause == null) {
                orderClause = columnName;
                continue;
            }
            orderClause = orderClause + sep + columnName;
        }
        if (orderClause == null) {
            return "";
        }
        String result;
        // The last column gets its direction here, which completes the example to order by
        // length(objnummer) ASC,objnummer ASC,bez ASC. An empty sort list has already returned ""
        // above and leaves the row order to the database.
        if (TableDispatcher.isSortAscending("dict_rabatt", variant)) {
            result = " order by " + orderClause + " ASC";
        } else {
            result = " order by " + orderClause + " DESC";
        }
        return result;
    }

    /**
     * Befüllt eine {@link JComboBox} mit den Rabatt-Bezeichnungen.
     */
    public static void fillComboBox(JComboBox comboBox) throws AppException {
        // Items are appended to whatever the box already holds, in the bez order of the cached
        // list. When the cache is empty, this call reads the database.
        List discounts = getAll();
        for (Object discountRecord: discounts) {
            DiscountRecord record = (DiscountRecord)discountRecord;
            comboBox.addItem(record.getDesignation());
        }
    }

    /** Cached Zugriff auf alle Rabatte. */
    public static List getAll() throws AppException {
        // The cached list itself is returned, not a copy, so every caller shares one instance
        // until a write method or findDiscounts clears it.
        if (cache == null) {
            // If loadAll throws, cache stays null, so the next call tries the database again.
            cache = loadAll();
        }
        return cache;
    }

    /** Invalidiert den Rabatt-Cache. */
    public static void clearCache() {
        cache = null;
    }

    /** Lädt alle Rabatte für {@link #getAll}. */
    private static List loadAll() throws AppException {
        Database database = Database.getInstance();
        try {
            return queryAll(database.getConnection());
        } catch (Exception exception) {
            exception.printStackTrace();
            // Only the exception text is reported, since this read has no input values to add.
            AppState.getInstance().reportTcpError(exception.toString());
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
            database.cleanup();
        }
    }

    /** Führt den {@code SELECT ... ORDER BY bez}-Aller-Zeilen-Read aus. */
    private static List queryAll(Connection connection) throws SQLException {
        List resultList = new ArrayList();
        // The ORDER BY bez in SQL fixes the order of getAll and therefore of the combo box
        // entries.
        String query = "select objid,bez,typ,typ_bez,preis,preis_typ,preis_typ_bez,preis_s,preis_n,preis_u,preis_b,proz,komment from " + AppState.getInstance().getTablePrefix() + "dict_rabatt" + "  order by bez";
        Statement statement = connection.createStatement();
        try {
        ResultSet resultSet = statement.executeQuery(query);
        while (resultSet.next()) {
            DiscountRecord discountRecord = new DiscountRecord();
            // Here the index comes from the row's objid column, because no single id is given.
            discountRecord.setIndex(resultSet.getInt("objid"));
            discountRecord.setDesignation(resultSet.getString("bez"));
            discountRecord.setType(resultSet.getInt("typ"));
            discountRecord.setTypeLabel(resultSet.getString("typ_bez"));
            float floatValue = resultSet.getFloat("preis");
            if (!resultSet.wasNull()) {
                discountRecord.setPrice(Money.fromFloat(Float.valueOf(floatValue)));
            }
            discountRecord.setPriceType(resultSet.getInt("preis_typ"));
            discountRecord.setPriceTypeLabel(resultSet.getString("preis_typ_bez"));
            floatValue = resultSet.getFloat("preis_s");
            if (!resultSet.wasNull()) {
                discountRecord.setTaxRate(Money.fromFloat(Float.valueOf(floatValue)));
            }
            floatValue = resultSet.getFloat("preis_n");
            if (!resultSet.wasNull()) {
                discountRecord.setNet(Money.fromFloat(Float.valueOf(floatValue)));
            }
            floatValue = resultSet.getFloat("preis_u");
            if (!resultSet.wasNull()) {
                discountRecord.setTax(Money.fromFloat(Float.valueOf(floatValue)));
            }
            floatValue = resultSet.getFloat("preis_b");
            if (!resultSet.wasNull()) {
                discountRecord.setGross(Money.fromFloat(Float.valueOf(floatValue)));
            }
            floatValue = resultSet.getFloat("proz");
            if (!resultSet.wasNull()) {
                discountRecord.setPercentage(Money.fromFloat(Float.valueOf(floatValue)));
            }
            discountRecord.setComment(resultSet.getString("komment"));
            resultList.add(discountRecord);
        }
        } finally {
            statement.close();
        }
        return resultList;
    }

    static {
        // The thirteen names are the same columns the SELECT statements list. Arrays.asList
        // returns fixed-size lists backed by these arrays.
        String[] columnNamesArray = new String[] {"objid", "bez", "typ", "typ_bez", "preis", "preis_typ", "preis_typ_bez", "preis_s", "preis_n", "preis_u", "preis_b", "proz", "komment"};
        columnNames = Arrays.asList(columnNamesArray);
        String[] baseColumnsArray = new String[] {"objid"};
        // objid is the only base column, so every row read by findDiscounts carries its key
        // whatever the view shows.
        baseColumns = Arrays.asList(baseColumnsArray);
        cache = null;
    }
}
