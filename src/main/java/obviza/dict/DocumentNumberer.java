/*
 * Static data access for the prefixed dokument table through the shared Database instance. search
 * builds a select from a table variant's visible and sort columns. insert and update bind a
 * Document2's fields in COLUMNS order, load and findById read every column back by objid through
 * fill, and delete removes a row by objid. Inside each database method's try block, any exception
 * is reported through AppState and replaced by an AppException with one fixed user message, and
 * db.cleanup runs in finally. TableDispatcher column codes are translated to real column names by
 * selectColumns, joinColumns and orderClause.
 */
package obviza.dict;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.core.Money;
import obviza.core.SqlUtil;
import obviza.app.core.table.ColumnSpec;
import obviza.db.mapping.ColumnValueMapper;
import obviza.dictionary.Document2;
import obviza.settings2.NumberGenerator;

/**
 * Reads and writes the dokument table (Document2 rows) and hands out document numbers.
 */
public class DocumentNumberer {

    /**
     * objid is always the first selected column, so every search row carries its key even when the
     * variant does not show it.
     */
    private static final List KEY_COLUMNS = java.util.Arrays.asList(new String[] {"objid"});

    /**
     * The order of these names is the binding order in insert and update, and the order fill reads
     * in. Adding or moving a column means changing the placeholders and the setter sequences to
     * match. objid is not in the list: it is generated on insert and is selected separately. fill
     * splits the list on commas and uses each piece unchanged, so no spaces may surround the
     * names.
     */
    private static final String COLUMNS = "objnummer,create_ben,update_ben,datum,dok_art,betreff,interne_notiz,rstatus_bez_bis,rstatus_zv,sum_b,sum_u,sum_n,sum_a,sum_ges_b,sum_ges_u,sum_ges_n,kunde_id,kunde_nr,kunde_ustid,kunde_bez,kunde_kat,kunde_anrede,kunde_name,kunde_mail,kunde_tel,adr1,adr2,adr3,adr4,adr5,adr6,adr7,v_post,v_status,v_dat,v_ben,v_art,v_preis,v_typ,v_typbez,v_p_satz,v_p_net,v_p_ust,v_p_bru,v_bemerk,abw1,abw2,abw3,abw4,abw5,abw6,abw7,txt_bez,txt1,txt2,zus_1,zus_2,zus_3,zus_4,zus_5,zus_6,zus_7,zus_8,zus_vert,zus_mitgl,zus_tarif,zus_bweg,konto_id,konto_nr,konto_bez,leist_ab,leist_bis,verwz,zahlm,html_bez,logo_name,logo_pfad,a_bez,a_brief,a_z1,a_z2,a_z3,a_z4,a_z5,a_z6,a_z7,a_z8,a_z9,a_z10,f_bez,f_anz,f_1,f_2,f_3,f_4,bank_bez,bank_1,bank_2,bank_3,bank_4,mail_bez,createdt,updatedt";

    /**
     * Returns the rows of variant that match all conditions (SQL fragments joined with "and"), at
     * most maxRes + 1 rows so the caller can tell that the limit was hit; maxRes 0 or less means
     * no limit.
     */
    public static List search(int variant, List conditions, int maxRes) throws AppException {
        // One Database instance serves all methods. Each method takes the connection and gives it
        // back through cleanup in its finally block.
        Database db = Database.getInstance();
        try {
            Connection con = db.getConnection();
            // Search rows hold only objid and the variant's columns, while load and findById fill
            // every column.
            List columns = selectColumns(variant);
            // The where and limit clauses come from SqlUtil, and the conditions are joined into
            // the SQL text as given. The order clause sits between them, as SQL requires.
            String sql = "select " + joinColumns(columns) + " from " + AppState.getInstance().getTablePrefix() + "dokument"
                    + SqlUtil.buildWhere(conditions) + orderClause(variant) + SqlUtil.buildLimit(maxRes);
            Statement stmt = con.createStatement();
            List rows = new ArrayList();
            try {
            // Closing the statement in finally also closes this ResultSet, per JDBC.
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                Document2 row = new Document2();
                for (Iterator it = columns.iterator(); it.hasNext();) {
                    // The mapper gets the names as selectColumns built them, codes included, while
                    // the SQL text got them renamed by joinColumns.
                    ColumnValueMapper.setFieldValue(row, (String) it.next(), rs);
                }
                rows.add(row);
            }
            } finally {
                stmt.close();
            }
            return rows;
        } catch (Exception e) {
            // The cause, variant, conditions and limit only reach the report. The caller sees just
            // the AppException message, with no cause attached.
            AppState.getInstance().reportTcpError(e.toString() + "\nvariante=" + variant + "\nbedingungen=" + conditions + "\nmaxres=" + maxRes);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
            // Runs after a return or an exception alike, so the connection is released on every
            // path through the try.
            db.cleanup();
        }
    }

    /**
     * Inserts the row and returns its new objid, which is also set on the row.
     */
    public static int insert(DataRow obj) throws AppException {
        // The cast happens before the try, so a row that is not a Document2 throws
        // ClassCastException unreported and unwrapped.
        Document2 row = (Document2) obj;
        Database db = Database.getInstance();
        try {
            Connection con = db.getConnection();
            // RETURN_GENERATED_KEYS lets the database-assigned objid be read back, since objid
            // itself is not inserted.
            PreparedStatement stmt = con.prepareStatement("insert into " + AppState.getInstance().getTablePrefix() + "dokument"
                    + "(" + COLUMNS + ") values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", Statement.RETURN_GENERATED_KEYS);
            int id = 0;
            try {
            // Pre-increment makes the first parameter 1. Every setter below must follow COLUMNS
            // position by position, or values land in the wrong columns.
            int i = 0;
            stmt.setString(++i, row.getObjectNumber());
            stmt.setString(++i, row.getCreatedBy());
            stmt.setString(++i, row.getUpdatedBy());
            // A null date becomes SQL NULL, and otherwise only a java.sql.Date built from the same
            // milliseconds is bound.
            setDate(stmt, ++i, row.getDate());
            stmt.setString(++i, row.getDocumentKind());
            stmt.setString(++i, row.getSubject());
            stmt.setString(++i, row.getInternalNote());
            setDate(stmt, ++i, row.getPaymentDueDate());
            stmt.setString(++i, row.getPaymentStatus());
            // Money is bound as a double, and a null amount becomes NULL.
            setMoney(stmt, ++i, row.getGrossSum());
            setMoney(stmt, ++i, row.getVatSum());
            setMoney(stmt, ++i, row.getNetSum());
            stmt.setInt(++i, row.getPositionCount());
            setMoney(stmt, ++i, row.getTotalGross());
            setMoney(stmt, ++i, row.getTotalVat());
            setMoney(stmt, ++i, row.getTotalNet());
            stmt.setInt(++i, row.getCustomerId());
            stmt.setString(++i, row.getCustomerNumber());
            stmt.setString(++i, row.getCustomerVatId());
            stmt.setString(++i, row.getCustomerDescription());
            stmt.setString(++i, row.getCustomerCategory());
            stmt.setString(++i, row.getCustomerSalutation());
            stmt.setString(++i, row.getCustomerName());
            stmt.setString(++i, row.getCustomerEmail());
            stmt.setString(++i, row.getCustomerPhone());
            stmt.setString(++i, row.getAddress1());
            stmt.setString(++i, row.getAddress2());
            stmt.setString(++i, row.getAddress3());
            stmt.setString(++i, row.getAddress4());
            stmt.setString(++i, row.getAddress5());
            stmt.setString(++i, row.getAddress6());
            stmt.setString(++i, row.getAddress7());
            setDate(stmt, ++i, row.getPostDispatchDate());
            stmt.setString(++i, row.getShippingStatus());
            setDate(stmt, ++i, row.getShippingDate());
            stmt.setString(++i, row.getShippedBy());
            stmt.setString(++i, row.getShippingKind());
            setMoney(stmt, ++i, row.getShippingPrice());
            stmt.setInt(++i, row.getShippingType());
            stmt.setString(++i, row.getShippingTypeName());
            setMoney(stmt, ++i, row.getShippingTaxRate());
            setMoney(stmt, ++i, row.getShippingNet());
            setMoney(stmt, ++i, row.getShippingVat());
            setMoney(stmt, ++i, row.getShippingGross());
            stmt.setString(++i, row.getShippingRemark());
            stmt.setString(++i, row.getAltAddress1());
            stmt.setString(++i, row.getAltAddress2());
            stmt.setString(++i, row.getAltAddress3());
            stmt.setString(++i, row.getAltAddress4());
            stmt.setString(++i, row.getAltAddress5());
            stmt.setString(++i, row.getAltAddress6());
            stmt.setString(++i, row.getAltAddress7());
            stmt.setString(++i, row.getTextTitle());
            stmt.setString(++i, row.getText1());
            stmt.setString(++i, row.getText2());
            stmt.setString(++i, row.getExtra1());
            stmt.setString(++i, row.getExtra2());
            stmt.setString(++i, row.getExtra3());
            stmt.setString(++i, row.getExtra4());
            stmt.setString(++i, row.getExtra5());
            stmt.setString(++i, row.getExtra6());
            stmt.setString(++i, row.getExtra7());
            stmt.setString(++i, row.getExtra8());
            stmt.setString(++i, row.getContractNumber());
            stmt.setString(++i, row.getMembershipNumber());
            stmt.setString(++i, row.getTariff());
            stmt.setString(++i, row.getOrderRoute());
            stmt.setInt(++i, row.getAccountId());
            stmt.setString(++i, row.getAccountNumber());
            stmt.setString(++i, row.getAccountName());
            setDate(stmt, ++i, row.getServiceStart());
            setDate(stmt, ++i, row.getServiceEnd());
            stmt.setString(++i, row.getPurpose());
            stmt.setString(++i, row.getPaymentMethod());
            stmt.setString(++i, row.getHtmlTemplate());
            stmt.setString(++i, row.getLogoName());
            stmt.setString(++i, row.getLogoPath());
            stmt.setString(++i, row.getOwnAddressName());
            stmt.setString(++i, row.getOwnLetterWindow());
            stmt.setString(++i, row.getOwnLine1());
            stmt.setString(++i, row.getOwnLine2());
            stmt.setString(++i, row.getOwnLine3());
            stmt.setString(++i, row.getOwnLine4());
            stmt.setString(++i, row.getOwnLine5());
            stmt.setString(++i, row.getOwnLine6());
            stmt.setString(++i, row.getOwnLine7());
            stmt.setString(++i, row.getOwnLine8());
            stmt.setString(++i, row.getOwnLine9());
            stmt.setString(++i, row.getOwnLine10());
            stmt.setString(++i, row.getFooterName());
            stmt.setInt(++i, row.getColumnCount());
            stmt.setString(++i, row.getFooterLine1());
            stmt.setString(++i, row.getFooterLine2());
            stmt.setString(++i, row.getFooterLine3());
            stmt.setString(++i, row.getFooterLine4());
            stmt.setString(++i, row.getBankLabel());
            stmt.setString(++i, row.getBankLine1());
            stmt.setString(++i, row.getBankLine2());
            stmt.setString(++i, row.getBankLine3());
            stmt.setString(++i, row.getBankLine4());
            stmt.setString(++i, row.getMailLabel());
            // The row's own timestamps are stored as given; insert does not set creation or update
            // times itself.
            setTimestamp(stmt, ++i, row.getCreatedAt());
            setTimestamp(stmt, ++i, row.getUpdatedAt());
            stmt.executeUpdate();
            ResultSet keys = stmt.getGeneratedKeys();
            // If the driver returns no key row, id stays 0 and is rejected below.
            if (keys.next()) {
                id = keys.getInt(1);
            }
            } finally {
                stmt.close();
            }
            // Thrown inside the try, so a missing key is reported and turned into the same
            // AppException as any database error, and the row gets no index.
            if (id == 0) {
                throw new Exception("insert into dokument: objid ist 0.");
            }
            // The index is set only after a nonzero key, so a failed insert leaves the row's index
            // untouched.
            row.setIndex(id);
            return id;
        } catch (Exception e) {
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup();
        }
    }

    public static void update(DataRow obj) throws AppException {
        // As in insert, the cast precedes the try, and a wrong row type is neither reported nor
        // wrapped.
        Document2 row = (Document2) obj;
        Database db = Database.getInstance();
        try {
            Connection con = db.getConnection();
            PreparedStatement stmt = con.prepareStatement("update " + AppState.getInstance().getTablePrefix() + "dokument"
                    + " set objnummer=?,create_ben=?,update_ben=?,datum=?,dok_art=?,betreff=?,interne_notiz=?,rstatus_bez_bis=?,rstatus_zv=?,sum_b=?,sum_u=?,sum_n=?,sum_a=?,sum_ges_b=?,sum_ges_u=?,sum_ges_n=?,kunde_id=?,kunde_nr=?,kunde_ustid=?,kunde_bez=?,kunde_kat=?,kunde_anrede=?,kunde_name=?,kunde_mail=?,kunde_tel=?,adr1=?,adr2=?,adr3=?,adr4=?,adr5=?,adr6=?,adr7=?,v_post=?,v_status=?,v_dat=?,v_ben=?,v_art=?,v_preis=?,v_typ=?,v_typbez=?,v_p_satz=?,v_p_net=?,v_p_ust=?,v_p_bru=?,v_bemerk=?,abw1=?,abw2=?,abw3=?,abw4=?,abw5=?,abw6=?,abw7=?,txt_bez=?,txt1=?,txt2=?,zus_1=?,zus_2=?,zus_3=?,zus_4=?,zus_5=?,zus_6=?,zus_7=?,zus_8=?,zus_vert=?,zus_mitgl=?,zus_tarif=?,zus_bweg=?,konto_id=?,konto_nr=?,konto_bez=?,leist_ab=?,leist_bis=?,verwz=?,zahlm=?,html_bez=?,logo_name=?,logo_pfad=?,a_bez=?,a_brief=?,a_z1=?,a_z2=?,a_z3=?,a_z4=?,a_z5=?,a_z6=?,a_z7=?,a_z8=?,a_z9=?,a_z10=?,f_bez=?,f_anz=?,f_1=?,f_2=?,f_3=?,f_4=?,bank_bez=?,bank_1=?,bank_2=?,bank_3=?,bank_4=?,mail_bez=?,createdt=?,updatedt=? where objid=?");
            // Every column in COLUMNS is overwritten with the row's current value, creation fields
            // included. Binding order is identical to insert.
            try {
            int i = 0;
            stmt.setString(++i, row.getObjectNumber());
            stmt.setString(++i, row.getCreatedBy());
            stmt.setString(++i, row.getUpdatedBy());
            setDate(stmt, ++i, row.getDate());
            stmt.setString(++i, row.getDocumentKind());
            stmt.setString(++i, row.getSubject());
            stmt.setString(++i, row.getInternalNote());
            setDate(stmt, ++i, row.getPaymentDueDate());
            stmt.setString(++i, row.getPaymentStatus());
            setMoney(stmt, ++i, row.getGrossSum());
            setMoney(stmt, ++i, row.getVatSum());
            setMoney(stmt, ++i, row.getNetSum());
            stmt.setInt(++i, row.getPositionCount());
            setMoney(stmt, ++i, row.getTotalGross());
            setMoney(stmt, ++i, row.getTotalVat());
            setMoney(stmt, ++i, row.getTotalNet());
            stmt.setInt(++i, row.getCustomerId());
            stmt.setString(++i, row.getCustomerNumber());
            stmt.setString(++i, row.getCustomerVatId());
            stmt.setString(++i, row.getCustomerDescription());
            stmt.setString(++i, row.getCustomerCategory());
            stmt.setString(++i, row.getCustomerSalutation());
            stmt.setString(++i, row.getCustomerName());
            stmt.setString(++i, row.getCustomerEmail());
            stmt.setString(++i, row.getCustomerPhone());
            stmt.setString(++i, row.getAddress1());
            stmt.setString(++i, row.getAddress2());
            stmt.setString(++i, row.getAddress3());
            stmt.setString(++i, row.getAddress4());
            stmt.setString(++i, row.getAddress5());
            stmt.setString(++i, row.getAddress6());
            stmt.setString(++i, row.getAddress7());
            setDate(stmt, ++i, row.getPostDispatchDate());
            stmt.setString(++i, row.getShippingStatus());
            setDate(stmt, ++i, row.getShippingDate());
            stmt.setString(++i, row.getShippedBy());
            stmt.setString(++i, row.getShippingKind());
            setMoney(stmt, ++i, row.getShippingPrice());
            stmt.setInt(++i, row.getShippingType());
            stmt.setString(++i, row.getShippingTypeName());
            setMoney(stmt, ++i, row.getShippingTaxRate());
            setMoney(stmt, ++i, row.getShippingNet());
            setMoney(stmt, ++i, row.getShippingVat());
            setMoney(stmt, ++i, row.getShippingGross());
            stmt.setString(++i, row.getShippingRemark());
            stmt.setString(++i, row.getAltAddress1());
            stmt.setString(++i, row.getAltAddress2());
            stmt.setString(++i, row.getAltAddress3());
            stmt.setString(++i, row.getAltAddress4());
            stmt.setString(++i, row.getAltAddress5());
            stmt.setString(++i, row.getAltAddress6());
            stmt.setString(++i, row.getAltAddress7());
            stmt.setString(++i, row.getTextTitle());
            stmt.setString(++i, row.getText1());
            stmt.setString(++i, row.getText2());
            stmt.setString(++i, row.getExtra1());
            stmt.setString(++i, row.getExtra2());
            stmt.setString(++i, row.getExtra3());
            stmt.setString(++i, row.getExtra4());
            stmt.setString(++i, row.getExtra5());
            stmt.setString(++i, row.getExtra6());
            stmt.setString(++i, row.getExtra7());
            stmt.setString(++i, row.getExtra8());
            stmt.setString(++i, row.getContractNumber());
            stmt.setString(++i, row.getMembershipNumber());
            stmt.setString(++i, row.getTariff());
            stmt.setString(++i, row.getOrderRoute());
            stmt.setInt(++i, row.getAccountId());
            stmt.setString(++i, row.getAccountNumber());
            stmt.setString(++i, row.getAccountName());
            setDate(stmt, ++i, row.getServiceStart());
            setDate(stmt, ++i, row.getServiceEnd());
            stmt.setString(++i, row.getPurpose());
            stmt.setString(++i, row.getPaymentMethod());
            stmt.setString(++i, row.getHtmlTemplate());
            stmt.setString(++i, row.getLogoName());
            stmt.setString(++i, row.getLogoPath());
            stmt.setString(++i, row.getOwnAddressName());
            stmt.setString(++i, row.getOwnLetterWindow());
            stmt.setString(++i, row.getOwnLine1());
            stmt.setString(++i, row.getOwnLine2());
            stmt.setString(++i, row.getOwnLine3());
            stmt.setString(++i, row.getOwnLine4());
            stmt.setString(++i, row.getOwnLine5());
            stmt.setString(++i, row.getOwnLine6());
            stmt.setString(++i, row.getOwnLine7());
            stmt.setString(++i, row.getOwnLine8());
            stmt.setString(++i, row.getOwnLine9());
            stmt.setString(++i, row.getOwnLine10());
            stmt.setString(++i, row.getFooterName());
            stmt.setInt(++i, row.getColumnCount());
            stmt.setString(++i, row.getFooterLine1());
            stmt.setString(++i, row.getFooterLine2());
            stmt.setString(++i, row.getFooterLine3());
            stmt.setString(++i, row.getFooterLine4());
            stmt.setString(++i, row.getBankLabel());
            stmt.setString(++i, row.getBankLine1());
            stmt.setString(++i, row.getBankLine2());
            stmt.setString(++i, row.getBankLine3());
            stmt.setString(++i, row.getBankLine4());
            stmt.setString(++i, row.getMailLabel());
            setTimestamp(stmt, ++i, row.getCreatedAt());
            setTimestamp(stmt, ++i, row.getUpdatedAt());
            // objid is the last placeholder, bound to the where clause. The update count is not
            // read, so a row that no longer exists updates nothing without an error.
            stmt.setInt(++i, row.getIndex());
            stmt.executeUpdate();
            } finally {
                stmt.close();
            }
        } catch (Exception e) {
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup();
        }
    }

    public static void delete(DataRow obj) throws AppException {
        Database db = Database.getInstance();
        try {
            Connection con = db.getConnection();
            PreparedStatement stmt = con.prepareStatement("delete from " + AppState.getInstance().getTablePrefix() + "dokument where objid=?");
            try {
            // Only the index is used, so any DataRow can be deleted. As with update, zero deleted
            // rows is not treated as an error.
            stmt.setInt(1, obj.getIndex());
            stmt.executeUpdate();
            } finally {
                stmt.close();
            }
        } catch (Exception e) {
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup();
        }
    }

    /**
     * Reads the row's columns again from the database. A row that no longer exists is reported.
     */
    public static void load(DataRow obj) throws AppException {
        // Cast before the try, as in insert and update.
        Document2 row = (Document2) obj;
        Database db = Database.getInstance();
        try {
            Connection con = db.getConnection();
            // objid is selected ahead of COLUMNS because fill reads it first.
            PreparedStatement stmt = con.prepareStatement("select objid," + COLUMNS + " from " + AppState.getInstance().getTablePrefix() + "dokument where objid=?");
            boolean found = false;
            try {
            stmt.setInt(1, row.getIndex());
            ResultSet rs = stmt.executeQuery();
            // objid matches at most one row, so found is set at most once in practice, and fill
            // overwrites the row's fields in place.
            while (rs.next()) {
                found = true;
                fill(row, rs);
            }
            } finally {
                stmt.close();
            }
            if (!found) {
                // A missing row is raised inside the try, so it reaches the caller as the generic
                // AppException after being reported with the objid.
                throw new Exception("dokument: objid " + row.getIndex() + " nicht gefunden.");
            }
        } catch (Exception e) {
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + obj);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup();
        }
    }

    /**
     * Returns the row with this objid, or null.
     */
    public static Document2 findById(int id) throws AppException {
        Database db = Database.getInstance();
        try {
            Connection con = db.getConnection();
            PreparedStatement stmt = con.prepareStatement("select objid," + COLUMNS + " from " + AppState.getInstance().getTablePrefix() + "dokument where objid=?");
            Document2 row = null;
            try {
            stmt.setInt(1, id);
            ResultSet rs = stmt.executeQuery();
            // A new Document2 is built per row, so when no row matches, null is returned rather
            // than an exception as in load.
            while (rs.next()) {
                row = new Document2();
                fill(row, rs);
            }
            } finally {
                stmt.close();
            }
            return row;
        } catch (Exception e) {
            AppState.getInstance().reportTcpError(e.toString() + "\nid=" + id);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
            db.cleanup();
        }
    }

    /**
     * Returns the document's object number, or draws the next free document number if it has none.
     */
    public static String nextObjectNumber(Document2 doc) throws AppException {
        // A non-empty number is returned unchanged without drawing a new one. Null or an empty
        // string both count as no number.
        if (doc.getObjectNumber() != null && !doc.getObjectNumber().isEmpty()) {
            return doc.getObjectNumber();
        }
        // The next number is obtained for the dokument sequence; the document itself is not
        // changed here.
        return NumberGenerator.nextObjectNumber("dokument");
    }

    /**
     * Stores a new document and returns its objid.
     */
    public static int save(DataRow obj) throws AppException {
        // Always an insert: a row that already has an objid is stored again under a new one, and
        // update is never called from here.
        return insert(obj);
    }

    /**
     * Reads the document again before it is copied, so the copy starts from the stored state.
     */
    public static void prepare(DataRow obj) throws AppException {
        // Equivalent to load, so a document deleted in the meantime makes this throw.
        load(obj);
    }

    private static void fill(Document2 row, ResultSet rs) throws SQLException {
        // objid is read first, then every column in COLUMNS order, so the row ends up fully
        // filled.
        ColumnValueMapper.setFieldValue(row, "objid", rs);
        String[] names = COLUMNS.split(",");
        for (int i = 0; i < names.length; i++) {
            ColumnValueMapper.setFieldValue(row, names[i], rs);
        }
    }

    /**
     * The key columns plus the visible columns of the variant; -1/-2 become createdt (-6) and
     * -3/-4 updatedt (-7).
     */
    private static List selectColumns(int variant) {
        // The copy is needed because Arrays.asList returns a fixed-size list, and add on it would
        // throw UnsupportedOperationException.
        List columns = new ArrayList(KEY_COLUMNS);
        for (Iterator it = TableDispatcher.getColumns("dokument", variant).iterator(); it.hasNext();) {
            String name = ((ColumnSpec) it.next()).getName();
            // Both creation codes collapse to -6 and both update codes to -7. Example: variant
            // columns -1, betreff, -2 yield objid, -6, betreff.
            if (name.equals("-1") || name.equals("-2")) {
                name = "-6";
            } else if (name.equals("-3") || name.equals("-4")) {
                name = "-7";
            }
            // Duplicates are dropped at their first position, which is how the second creation
            // code in the example above disappears.
            if (!columns.contains(name)) {
                columns.add(name);
            }
        }
        return columns;
    }

    private static String joinColumns(List columns) {
        String cmd = "";
        for (Iterator it = columns.iterator(); it.hasNext();) {
            String name = (String) it.next();
            // Example: objid, -6, betreff becomes "objid,createdt,betreff". -5 is renamed only
            // here; selectColumns leaves it as -5.
            if (name.equals("-6")) {
                name = "createdt";
            } else if (name.equals("-7")) {
                name = "updatedt";
            } else if (name.equals("-5")) {
                name = "objnummer";
            }
            // The comma goes before every name except the first. objid is always present, so the
            // result is never empty.
            cmd += (cmd.isEmpty() ? "" : ",") + name;
        }
        return cmd;
    }

    private static String orderClause(int variant) {
        String order = null;
        // sep carries the direction for every column but the last.
        String sep = TableDispatcher.isSortAscending("dokument", variant) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
        for (Iterator it = TableDispatcher.getSortColumns("dokument", variant).iterator(); it.hasNext();) {
            String name = ((ColumnSpec) it.next()).getName();
            if (name.equals("-1") || name.equals("-2")) {
                name = "createdt";
            } else if (name.equals("-3") || name.equals("-4")) {
                name = "updatedt";
            } else if (name.equals("-5")) {
                // Object numbers sort by length first, so shorter numbers come before longer ones:
                // 9 before 10 ascending.
                name = "length(objnummer)" + sep + "objnummer";
            }
            // Example: sort columns -5 and -1 ascending give "length(objnummer) ASC,objnummer
            // ASC,createdt", and the final direction is appended below.
            order = order == null ? name : order + sep + name;
        }
        // A variant without sort columns gets no order by at all, leaving row order to the
        // database.
        if (order == null) {
            return "";
        }
        // The same direction as sep is added to the last column, so all columns sort one way.
        return " order by " + order + (TableDispatcher.isSortAscending("dokument", variant) ? " ASC" : " DESC");
    }

    private static void setMoney(PreparedStatement stmt, int index, Money value) throws SQLException {
        if (value == null) {
            // A null amount is bound as NULL of type FLOAT.
            stmt.setNull(index, Types.FLOAT);
        } else {
            stmt.setDouble(index, value.toDouble());
        }
    }

    private static void setDate(PreparedStatement stmt, int index, Date value) throws SQLException {
        if (value == null) {
            stmt.setNull(index, Types.DATE);
        } else {
            // Any java.util.Date works here, including a Timestamp, since only its milliseconds
            // are used.
            stmt.setDate(index, new java.sql.Date(value.getTime()));
        }
    }

    private static void setTimestamp(PreparedStatement stmt, int index, Date value) throws SQLException {
        if (value == null) {
            stmt.setNull(index, Types.TIMESTAMP);
        } else {
            // Unlike setDate, this keeps the time of day as well as the date.
            stmt.setTimestamp(index, new Timestamp(value.getTime()));
        }
    }
}
