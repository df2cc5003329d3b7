/*
 * Maps Invoice rows to and from the prefixed rechnung table over JDBC and supplies invoice
 * numbers. search builds its select list and order clause from the column and sort settings of a
 * table variant, turning special column codes into real column names, while load and findById read
 * every column through fill. insert and update bind the Invoice getters in the order of the shared
 * COLUMNS list, so that list, the placeholders and both binding sequences must change together.
 * Each database method gets its connection from Database, releases it with cleanup in a finally
 * block, reports any failure with its inputs and rethrows it as an AppException carrying one fixed
 * message. commit, register and prepare are entry points that pass straight to insert, update and
 * load.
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
import obviza.db.mapping.InvoiceRowMapper;
import obviza.dictionary.Invoice;
import obviza.settings2.NumberGenerator;

/**
 * Reads and writes the rechnung table (Invoice rows) and hands out invoice numbers.
 */
public class InvoiceNumberer {

    /**
     * Fixed-size list from Arrays.asList. selectColumns copies it before adding, because adding to
     * it directly would throw UnsupportedOperationException. objid stays first, so every search
     * row carries its key.
     */
    private static final List KEY_COLUMNS = java.util.Arrays.asList(new String[] {"objid"});

    /**
     * Column order shared by the insert column list, by the select in load and findById, and by
     * fill. The update set clause repeats the same order in its own text. objid is left out
     * because the database assigns it on insert. Adding or moving a column means changing this
     * list, the update text, the placeholder count and both binding sequences at the same
     * position.
     */
    private static final String COLUMNS = "objnummer,create_ben,update_ben,datum,rechnungsart,interne_notiz,rstatus,rstatus_bez,rstatus_bez_am,rstatus_bez_bis,rstatus_zv,sum_b,sum_u,sum_n,sum_a,sum_ges_b,sum_ges_u,sum_ges_n,kunde_id,kunde_nr,kunde_ustid,kunde_bez,kunde_kat,kunde_anrede,kunde_name,kunde_mail,kunde_tel,adr1,adr2,adr3,adr4,adr5,adr6,adr7,v_post,v_status,v_dat,v_ben,v_art,v_preis,v_typ,v_typbez,v_p_satz,v_p_net,v_p_ust,v_p_bru,v_bemerk,abw1,abw2,abw3,abw4,abw5,abw6,abw7,txt_bez,txt1,txt2,zus_1,zus_2,zus_3,zus_4,zus_5,zus_6,zus_7,zus_8,zus_vert,zus_mitgl,zus_tarif,zus_bweg,konto_id,konto_nr,konto_bez,leist_ab,leist_bis,verwz,zahlm,html_bez,logo_name,logo_pfad,a_bez,a_brief,a_z1,a_z2,a_z3,a_z4,a_z5,a_z6,a_z7,a_z8,a_z9,a_z10,f_bez,f_anz,f_1,f_2,f_3,f_4,bank_bez,bank_1,bank_2,bank_3,bank_4,mail_bez,createdt,updatedt";

    /**
     * Returns the rows of variant that match all conditions (SQL fragments joined with "and"), at
     * most maxRes + 1 rows so the caller can tell that the limit was hit; maxRes 0 or less means
     * no limit.
     */
    public static List search(int variant, List conditions, int maxRes) throws AppException {
        Database db = Database.getInstance();
        try {
            Connection con = db.getConnection();
            // Entries can still be codes such as -6 or -7. joinColumns turns them into SQL names
            // for the select text, while the reading loop below hands the raw entries to the
            // mapper as they stand.
            List columns = selectColumns(variant);
            // The conditions are inserted into the SQL text as they stand, so a plain Statement is
            // used rather than a PreparedStatement. The table name takes the configured prefix, as
            // in every other query here.
            String sql = "select " + joinColumns(columns) + " from " + AppState.getInstance().getTablePrefix() + "rechnung"
                    + SqlUtil.buildWhere(conditions) + orderClause(variant) + SqlUtil.buildLimit(maxRes);
            Statement stmt = con.createStatement();
            List rows = new ArrayList();
            try {
            ResultSet rs = stmt.executeQuery(sql);
            while (rs.next()) {
                Invoice row = new Invoice();
                // Each row is filled one column at a time from the same list that built the
                // select. Only the columns of this variant are set on the Invoice; the rest keep
                // whatever the constructor gives them.
                for (Iterator it = columns.iterator(); it.hasNext();) {
                    InvoiceRowMapper.fillFromResultSet(row, (String) it.next(), rs);
                }
                rows.add(row);
            }
            } finally {
                // The statement is closed in this inner finally before the outer cleanup releases
                // the connection, and this also happens when reading a row throws.
                stmt.close();
            }
            return rows;
        } catch (Exception e) {
            // The cause and all three inputs go to the error report. The caller only sees the
            // generic message below, which carries no part of the original exception.
            AppState.getInstance().reportTcpError(e.toString() + "\nvariante=" + variant + "\nbedingungen=" + conditions + "\nmaxres=" + maxRes);
            throw new AppException("Portal ist nicht verfügbar. Bitte versuchen Sie es erneut später oder wenden Sie sich an unseren Support.");
        } finally {
            // Runs after both success and failure, so the connection is released even when the
            // AppException is thrown.
            db.cleanup();
        }
    }

    /**
     * Inserts the row and returns its new objid, which is also set on the row.
     */
    public static int insert(DataRow obj) throws AppException {
        // The cast sits before the try. A DataRow that is not an Invoice therefore fails with a
        // ClassCastException that is neither reported nor turned into an AppException.
        Invoice row = (Invoice) obj;
        Database db = Database.getInstance();
        try {
            Connection con = db.getConnection();
            // RETURN_GENERATED_KEYS lets the objid assigned by the database be read back after
            // executeUpdate.
            PreparedStatement stmt = con.prepareStatement("insert into " + AppState.getInstance().getTablePrefix() + "rechnung"
                    + "(" + COLUMNS + ") values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", Statement.RETURN_GENERATED_KEYS);
            int id = 0;
            try {
            // i is incremented before each bind, so the first parameter is 1 and each call takes
            // the next placeholder. The calls below must follow COLUMNS exactly: objnummer is 1,
            // create_ben is 2, update_ben is 3, datum is 4, and so on.
            int i = 0;
            stmt.setString(++i, row.getObjectNumber());
            stmt.setString(++i, row.getCreatedBy());
            stmt.setString(++i, row.getUpdatedBy());
            // Date and money fields go through the helpers, so a null value becomes a typed SQL
            // NULL instead of failing during conversion.
            setDate(stmt, ++i, row.getDate());
            stmt.setString(++i, row.getInvoiceType());
            stmt.setString(++i, row.getInternalNote());
            // int getters are bound with setInt directly, so these columns never receive NULL.
            // Whatever int the getter returns is stored, including 0.
            stmt.setInt(++i, row.getStatus());
            stmt.setString(++i, row.getStatusText());
            setDate(stmt, ++i, row.getStatusFromDate());
            setDate(stmt, ++i, row.getStatusToDate());
            stmt.setString(++i, row.getPaymentStatus());
            setMoney(stmt, ++i, row.getGrossSum());
            setMoney(stmt, ++i, row.getVatSum());
            setMoney(stmt, ++i, row.getNetSum());
            stmt.setInt(++i, row.getItemCount());
            setMoney(stmt, ++i, row.getGrossTotal());
            setMoney(stmt, ++i, row.getVatTotal());
            setMoney(stmt, ++i, row.getNetTotal());
            stmt.setInt(++i, row.getCustomerId());
            stmt.setString(++i, row.getCustomerNumber());
            stmt.setString(++i, row.getCustomerVatId());
            stmt.setString(++i, row.getCustomerDescription());
            stmt.setString(++i, row.getCustomerCategory());
            stmt.setString(++i, row.getCustomerSalutation());
            stmt.setString(++i, row.getCustomerContactName());
            stmt.setString(++i, row.getCustomerEmail());
            stmt.setString(++i, row.getCustomerPhone());
            stmt.setString(++i, row.getAddress1());
            stmt.setString(++i, row.getAddress2());
            stmt.setString(++i, row.getAddress3());
            stmt.setString(++i, row.getAddress4());
            stmt.setString(++i, row.getAddress5());
            stmt.setString(++i, row.getAddress6());
            stmt.setString(++i, row.getAddress7());
            setDate(stmt, ++i, row.getPostDate());
            stmt.setString(++i, row.getPostStatus());
            setDate(stmt, ++i, row.getPostShippedDate());
            stmt.setString(++i, row.getPostBy());
            stmt.setString(++i, row.getPostType());
            setMoney(stmt, ++i, row.getPostPrice());
            stmt.setInt(++i, row.getPostTypeId());
            stmt.setString(++i, row.getPostTypeName());
            setMoney(stmt, ++i, row.getShippingRate());
            setMoney(stmt, ++i, row.getShippingNet());
            setMoney(stmt, ++i, row.getShippingVat());
            setMoney(stmt, ++i, row.getShippingGross());
            stmt.setString(++i, row.getRemarks());
            stmt.setString(++i, row.getDeviation1());
            stmt.setString(++i, row.getDeviation2());
            stmt.setString(++i, row.getDeviation3());
            stmt.setString(++i, row.getDeviation4());
            stmt.setString(++i, row.getDeviation5());
            stmt.setString(++i, row.getDeviation6());
            stmt.setString(++i, row.getDeviation7());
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
            stmt.setString(++i, row.getOrderMethod());
            stmt.setInt(++i, row.getAccountId());
            stmt.setString(++i, row.getAccountNumber());
            stmt.setString(++i, row.getAccountName());
            setDate(stmt, ++i, row.getServiceFrom());
            setDate(stmt, ++i, row.getServiceTo());
            stmt.setString(++i, row.getBillingReference());
            stmt.setString(++i, row.getPaymentMethod());
            stmt.setString(++i, row.getHtmlTemplate());
            stmt.setString(++i, row.getLogoName());
            stmt.setString(++i, row.getLogoPath());
            stmt.setString(++i, row.getOwnAddressLabel());
            stmt.setString(++i, row.getOwnAddressWindow());
            stmt.setString(++i, row.getOwnAddressLine1());
            stmt.setString(++i, row.getOwnAddressLine2());
            stmt.setString(++i, row.getOwnAddressLine3());
            stmt.setString(++i, row.getOwnAddressLine4());
            stmt.setString(++i, row.getOwnAddressLine5());
            stmt.setString(++i, row.getOwnAddressLine6());
            stmt.setString(++i, row.getOwnAddressLine7());
            stmt.setString(++i, row.getOwnAddressLine8());
            stmt.setString(++i, row.getOwnAddressLine9());
            stmt.setString(++i, row.getOwnAddressLine10());
            stmt.setString(++i, row.getFooterLabel());
            stmt.setInt(++i, row.getFooterColumnCount());
            stmt.setString(++i, row.getFooterLine1());
            stmt.setString(++i, row.getFooterLine2());
            stmt.setString(++i, row.getFooterLine3());
            stmt.setString(++i, row.getFooterLine4());
            stmt.setString(++i, row.getBankLabel());
            stmt.setString(++i, row.getAccountHolder());
            stmt.setString(++i, row.getIban());
            stmt.setString(++i, row.getBic());
            stmt.setString(++i, row.getBankName());
            stmt.setString(++i, row.getEmailTemplate());
            // createdt and updatedt keep the time of day through setTimestamp, unlike the date
            // columns bound with setDate.
            setTimestamp(stmt, ++i, row.getCreatedAt());
            setTimestamp(stmt, ++i, row.getUpdatedAt());
            stmt.executeUpdate();
            // Only the first generated key is read. If the driver returns none, id stays 0.
            ResultSet keys = stmt.getGeneratedKeys();
            if (keys.next()) {
                id = keys.getInt(1);
            }
            } finally {
                stmt.close();
            }
            // An id of 0 counts as a failed insert. The exception is caught below, reported
            // together with the row and turned into an AppException, and the row's index is left
            // unchanged.
            if (id == 0) {
                throw new Exception("insert into rechnung: objid ist 0.");
            }
            // The index is set only after the statement is closed and a nonzero key was obtained.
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
        // As in insert, the cast sits outside the try, so a wrong DataRow type escapes as a
        // ClassCastException.
        Invoice row = (Invoice) obj;
        Database db = Database.getInstance();
        try {
            Connection con = db.getConnection();
            // The set clause lists the columns in COLUMNS order and adds objid as the last
            // parameter. The bindings below are therefore the insert bindings plus row.getIndex()
            // at the end.
            PreparedStatement stmt = con.prepareStatement("update " + AppState.getInstance().getTablePrefix() + "rechnung"
                    + " set objnummer=?,create_ben=?,update_ben=?,datum=?,rechnungsart=?,interne_notiz=?,rstatus=?,rstatus_bez=?,rstatus_bez_am=?,rstatus_bez_bis=?,rstatus_zv=?,sum_b=?,sum_u=?,sum_n=?,sum_a=?,sum_ges_b=?,sum_ges_u=?,sum_ges_n=?,kunde_id=?,kunde_nr=?,kunde_ustid=?,kunde_bez=?,kunde_kat=?,kunde_anrede=?,kunde_name=?,kunde_mail=?,kunde_tel=?,adr1=?,adr2=?,adr3=?,adr4=?,adr5=?,adr6=?,adr7=?,v_post=?,v_status=?,v_dat=?,v_ben=?,v_art=?,v_preis=?,v_typ=?,v_typbez=?,v_p_satz=?,v_p_net=?,v_p_ust=?,v_p_bru=?,v_bemerk=?,abw1=?,abw2=?,abw3=?,abw4=?,abw5=?,abw6=?,abw7=?,txt_bez=?,txt1=?,txt2=?,zus_1=?,zus_2=?,zus_3=?,zus_4=?,zus_5=?,zus_6=?,zus_7=?,zus_8=?,zus_vert=?,zus_mitgl=?,zus_tarif=?,zus_bweg=?,konto_id=?,konto_nr=?,konto_bez=?,leist_ab=?,leist_bis=?,verwz=?,zahlm=?,html_bez=?,logo_name=?,logo_pfad=?,a_bez=?,a_brief=?,a_z1=?,a_z2=?,a_z3=?,a_z4=?,a_z5=?,a_z6=?,a_z7=?,a_z8=?,a_z9=?,a_z10=?,f_bez=?,f_anz=?,f_1=?,f_2=?,f_3=?,f_4=?,bank_bez=?,bank_1=?,bank_2=?,bank_3=?,bank_4=?,mail_bez=?,createdt=?,updatedt=? where objid=?");
            try {
            int i = 0;
            // Every column is written from the row, so a field never filled in overwrites the
            // stored value. For example, a null money field becomes NULL.
            stmt.setString(++i, row.getObjectNumber());
            stmt.setString(++i, row.getCreatedBy());
            stmt.setString(++i, row.getUpdatedBy());
            setDate(stmt, ++i, row.getDate());
            stmt.setString(++i, row.getInvoiceType());
            stmt.setString(++i, row.getInternalNote());
            stmt.setInt(++i, row.getStatus());
            stmt.setString(++i, row.getStatusText());
            setDate(stmt, ++i, row.getStatusFromDate());
            setDate(stmt, ++i, row.getStatusToDate());
            stmt.setString(++i, row.getPaymentStatus());
            setMoney(stmt, ++i, row.getGrossSum());
            setMoney(stmt, ++i, row.getVatSum());
            setMoney(stmt, ++i, row.getNetSum());
            stmt.setInt(++i, row.getItemCount());
            setMoney(stmt, ++i, row.getGrossTotal());
            setMoney(stmt, ++i, row.getVatTotal());
            setMoney(stmt, ++i, row.getNetTotal());
            stmt.setInt(++i, row.getCustomerId());
            stmt.setString(++i, row.getCustomerNumber());
            stmt.setString(++i, row.getCustomerVatId());
            stmt.setString(++i, row.getCustomerDescription());
            stmt.setString(++i, row.getCustomerCategory());
            stmt.setString(++i, row.getCustomerSalutation());
            stmt.setString(++i, row.getCustomerContactName());
            stmt.setString(++i, row.getCustomerEmail());
            stmt.setString(++i, row.getCustomerPhone());
            stmt.setString(++i, row.getAddress1());
            stmt.setString(++i, row.getAddress2());
            stmt.setString(++i, row.getAddress3());
            stmt.setString(++i, row.getAddress4());
            stmt.setString(++i, row.getAddress5());
            stmt.setString(++i, row.getAddress6());
            stmt.setString(++i, row.getAddress7());
            setDate(stmt, ++i, row.getPostDate());
            stmt.setString(++i, row.getPostStatus());
            setDate(stmt, ++i, row.getPostShippedDate());
            stmt.setString(++i, row.getPostBy());
            stmt.setString(++i, row.getPostType());
            setMoney(stmt, ++i, row.getPostPrice());
            stmt.setInt(++i, row.getPostTypeId());
            stmt.setString(++i, row.getPostTypeName());
            setMoney(stmt, ++i, row.getShippingRate());
            setMoney(stmt, ++i, row.getShippingNet());
            setMoney(stmt, ++i, row.getShippingVat());
            setMoney(stmt, ++i, row.getShippingGross());
            stmt.setString(++i, row.getRemarks());
            stmt.setString(++i, row.getDeviation1());
            stmt.setString(++i, row.getDeviation2());
            stmt.setString(++i, row.getDeviation3());
            stmt.setString(++i, row.getDeviation4());
            stmt.setString(++i, row.getDeviation5());
            stmt.setString(++i, row.getDeviation6());
            stmt.setString(++i, row.getDeviation7());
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
            stmt.setString(++i, row.getOrderMethod());
            stmt.setInt(++i, row.getAccountId());
            stmt.setString(++i, row.getAccountNumber());
            stmt.setString(++i, row.getAccountName());
            setDate(stmt, ++i, row.getServiceFrom());
            setDate(stmt, ++i, row.getServiceTo());
            stmt.setString(++i, row.getBillingReference());
            stmt.setString(++i, row.getPaymentMethod());
            stmt.setString(++i, row.getHtmlTemplate());
            stmt.setString(++i, row.getLogoName());
            stmt.setString(++i, row.getLogoPath());
            stmt.setString(++i, row.getOwnAddressLabel());
            stmt.setString(++i, row.getOwnAddressWindow());
            stmt.setString(++i, row.getOwnAddressLine1());
            stmt.setString(++i, row.getOwnAddressLine2());
            stmt.setString(++i, row.getOwnAddressLine3());
            stmt.setString(++i, row.getOwnAddressLine4());
            stmt.setString(++i, row.getOwnAddressLine5());
            stmt.setString(++i, row.getOwnAddressLine6());
            stmt.setString(++i, row.getOwnAddressLine7());
            stmt.setString(++i, row.getOwnAddressLine8());
            stmt.setString(++i, row.getOwnAddressLine9());
            stmt.setString(++i, row.getOwnAddressLine10());
            stmt.setString(++i, row.getFooterLabel());
            stmt.setInt(++i, row.getFooterColumnCount());
            stmt.setString(++i, row.getFooterLine1());
            stmt.setString(++i, row.getFooterLine2());
            stmt.setString(++i, row.getFooterLine3());
            stmt.setString(++i, row.getFooterLine4());
            stmt.setString(++i, row.getBankLabel());
            stmt.setString(++i, row.getAccountHolder());
            stmt.setString(++i, row.getIban());
            stmt.setString(++i, row.getBic());
            stmt.setString(++i, row.getBankName());
            stmt.setString(++i, row.getEmailTemplate());
            setTimestamp(stmt, ++i, row.getCreatedAt());
            setTimestamp(stmt, ++i, row.getUpdatedAt());
            // The row's index selects the record. If no row has that objid, executeUpdate changes
            // nothing and no error is raised, because the update count is not checked.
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
            // Only getIndex of the DataRow is used, so no cast is needed. Deleting an objid that
            // no longer exists passes silently because the update count is ignored.
            PreparedStatement stmt = con.prepareStatement("delete from " + AppState.getInstance().getTablePrefix() + "rechnung where objid=?");
            try {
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
        Invoice row = (Invoice) obj;
        Database db = Database.getInstance();
        try {
            Connection con = db.getConnection();
            // Selects objid followed by COLUMNS, which is exactly the order fill reads.
            PreparedStatement stmt = con.prepareStatement("select objid," + COLUMNS + " from " + AppState.getInstance().getTablePrefix() + "rechnung where objid=?");
            boolean found = false;
            try {
            stmt.setInt(1, row.getIndex());
            ResultSet rs = stmt.executeQuery();
            // Each returned row is filled into the same object in turn, so if more than one row
            // came back, the last one would win.
            while (rs.next()) {
                found = true;
                fill(row, rs);
            }
            } finally {
                stmt.close();
            }
            // A missing row is turned into an exception here so that it takes the same
            // report-and-AppException path as a database failure. Callers get the same message in
            // both cases.
            if (!found) {
                throw new Exception("rechnung: objid " + row.getIndex() + " nicht gefunden.");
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
    public static Invoice findById(int id) throws AppException {
        Database db = Database.getInstance();
        try {
            Connection con = db.getConnection();
            PreparedStatement stmt = con.prepareStatement("select objid," + COLUMNS + " from " + AppState.getInstance().getTablePrefix() + "rechnung where objid=?");
            Invoice row = null;
            try {
            stmt.setInt(1, id);
            ResultSet rs = stmt.executeQuery();
            // A new Invoice is built only when a row is read, so row stays null when no objid
            // matches. Unlike load, a missing row is not an error here.
            while (rs.next()) {
                row = new Invoice();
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
     * Returns the invoice's object number, or draws the next free invoice number if it has none.
     */
    public static String nextNumber(Invoice inv) throws AppException {
        // A number already on the invoice is returned unchanged, so calling this again for such an
        // invoice draws no new number. Both null and empty count as no number.
        if (inv.getObjectNumber() != null && !inv.getObjectNumber().isEmpty()) {
            return inv.getObjectNumber();
        }
        // The number comes from NumberGenerator under the key rechnung. This method does not set
        // it on the invoice, so it reaches the table only if the caller sets it before insert or
        // update.
        return NumberGenerator.nextObjectNumber("rechnung");
    }

    /**
     * Stores a new invoice and returns its objid.
     */
    public static int commit(DataRow obj) throws AppException {
        // Failures are reported inside insert and arrive here already as AppException. On success
        // the row also carries the new objid as its index.
        return insert(obj);
    }

    /**
     * Writes an invoice whose positions and totals were completed after it was first stored.
     */
    public static void register(DataRow obj) throws AppException {
        // All columns are rewritten from the row by its index, with the same silent outcome as
        // update when the objid no longer exists.
        update(obj);
    }

    /**
     * Reads the invoice again before it is copied, so the copy starts from the stored state.
     */
    public static void prepare(DataRow obj) throws AppException {
        // Afterwards the passed object holds the stored values, and any unsaved changes on it are
        // replaced. A row that no longer exists leads to an AppException.
        load(obj);
    }

    /**
     * Copies objid and then each COLUMNS name from the current result-set row into the Invoice, so
     * the select must contain all of these columns. split returns the names in list order.
     */
    private static void fill(Invoice row, ResultSet rs) throws SQLException {
        InvoiceRowMapper.fillFromResultSet(row, "objid", rs);
        String[] names = COLUMNS.split(",");
        for (int i = 0; i < names.length; i++) {
            InvoiceRowMapper.fillFromResultSet(row, names[i], rs);
        }
    }

    /**
     * The key columns plus the visible columns of the variant; -1/-2 become createdt (-6) and
     * -3/-4 updatedt (-7).
     */
    private static List selectColumns(int variant) {
        List columns = new ArrayList(KEY_COLUMNS);
        for (Iterator it = TableDispatcher.getColumns("rechnung", variant).iterator(); it.hasNext();) {
            String name = ((ColumnSpec) it.next()).getName();
            // -1 and -2 both map to -6, and -3 and -4 both map to -7. For example, variant columns
            // [-1, kunde_nr, -2] give [objid, -6, kunde_nr], with -6 added only once.
            if (name.equals("-1") || name.equals("-2")) {
                name = "-6";
            } else if (name.equals("-3") || name.equals("-4")) {
                name = "-7";
            }
            // The contains check also keeps a variant column named objid from being selected
            // twice.
            if (!columns.contains(name)) {
                columns.add(name);
            }
        }
        return columns;
    }

    /**
     * Turns the list into the select-list text. The codes -6, -7 and -5 become createdt, updatedt
     * and objnummer, and other entries are taken as column names. For example, [objid, -6,
     * kunde_nr] becomes objid,createdt,kunde_nr.
     */
    private static String joinColumns(List columns) {
        String cmd = "";
        for (Iterator it = columns.iterator(); it.hasNext();) {
            String name = (String) it.next();
            if (name.equals("-6")) {
                name = "createdt";
            } else if (name.equals("-7")) {
                name = "updatedt";
            } else if (name.equals("-5")) {
                name = "objnummer";
            }
            // The comma goes before every name except the first, so no separator is left at either
            // end.
            cmd += (cmd.isEmpty() ? "" : ",") + name;
        }
        return cmd;
    }

    /**
     * Builds the order clause from the variant's sort columns, using one direction for all of
     * them. It returns an empty string when the variant has no sort columns, so search then
     * appends nothing.
     */
    private static String orderClause(int variant) {
        String order = null;
        String sep = TableDispatcher.isSortAscending("rechnung", variant) ? " ASC," : " DESC,"; // direction of each column but the last, which gets it below
        for (Iterator it = TableDispatcher.getSortColumns("rechnung", variant).iterator(); it.hasNext();) {
            String name = ((ColumnSpec) it.next()).getName();
            if (name.equals("-1") || name.equals("-2")) {
                name = "createdt";
            } else if (name.equals("-3") || name.equals("-4")) {
                name = "updatedt";
            } else if (name.equals("-5")) {
                // The object number sorts by its length first, so in ascending order a shorter
                // number comes before a longer one, for example 9 before 10. sep gives the length
                // term its direction, and objnummer takes the direction of whatever follows it.
                name = "length(objnummer)" + sep + "objnummer";
            }
            // Worked example, ascending, with sort columns [-5, kunde_nr]: order first becomes
            // length(objnummer) ASC,objnummer, then length(objnummer) ASC,objnummer ASC,kunde_nr.
            // The return adds the final ASC, giving order by length(objnummer) ASC,objnummer
            // ASC,kunde_nr ASC.
            order = order == null ? name : order + sep + name;
        }
        if (order == null) {
            return "";
        }
        return " order by " + order + (TableDispatcher.isSortAscending("rechnung", variant) ? " ASC" : " DESC");
    }

    private static void setMoney(PreparedStatement stmt, int index, Money value) throws SQLException {
        if (value == null) {
            stmt.setNull(index, Types.FLOAT);
        } else {
            stmt.setDouble(index, value.toDouble());
        }
    }

    /**
     * The java.sql.Date wraps the full millisecond value of the given Date. A null value is
     * written as a DATE-typed NULL.
     */
    private static void setDate(PreparedStatement stmt, int index, Date value) throws SQLException {
        if (value == null) {
            stmt.setNull(index, Types.DATE);
        } else {
            stmt.setDate(index, new java.sql.Date(value.getTime()));
        }
    }

    /**
     * Used for createdt and updatedt. The Timestamp keeps the time of day of the given Date, and a
     * null value is written as a TIMESTAMP-typed NULL.
     */
    private static void setTimestamp(PreparedStatement stmt, int index, Date value) throws SQLException {
        if (value == null) {
            stmt.setNull(index, Types.TIMESTAMP);
        } else {
            stmt.setTimestamp(index, new Timestamp(value.getTime()));
        }
    }
}
