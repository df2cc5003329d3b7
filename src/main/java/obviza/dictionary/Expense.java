/*
 * Holds one expense row as plain fields, each read and written through a matching accessor pair,
 * and builds on DataRow, whose index it carries into copies. diff turns two versions of a row into
 * change lines by checking field by field in addChanges. When one side is missing, a blank Expense
 * stands in for it, so inserts and deletes come out as changes against default values. cloneRow
 * builds an independent copy for editing: it duplicates the mutable date objects but shares
 * strings and Money references. clone simply forwards to cloneRow.
 */
package obviza.dictionary;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Money;

/**
 * One row of ausgabe: an expense (supplier invoice) with its totals and payment state.
 */
public class Expense extends DataRow {

    /**
     * The trailing comment on each field below names the column of this table that the field
     * mirrors, and those same names are the keys passed to translate in addChanges.
     */
    protected static String tableName = "ausgabe";

    /**
     * Ints start at 0, booleans at false, dates and Money at null, while every String field starts
     * as the empty string; diff depends on these defaults when one side is absent.
     */
    private int kontoId; // konto_id
    private String kontoBez = ""; // konto_bez
    private String kontoNr = ""; // konto_nr
    private String kat = ""; // kat
    private String land = ""; // land
    private Timestamp createdt; // createdt
    private String createBen = ""; // create_ben
    private Date datum; // datum
    private String bez = ""; // bez
    private String extnum = ""; // extnum
    private String zusatzfeld1 = ""; // zusatzfeld_1
    private String zusatzfeld2 = ""; // zusatzfeld_2
    private String zusatzfeld3 = ""; // zusatzfeld_3
    private int sumA; // sum_a
    private String objnummer = ""; // objnummer
    private Date rstatusBezAm; // rstatus_bez_am
    private String zahlm = ""; // zahlm
    private int rstatus; // rstatus
    private String rstatusBez = ""; // rstatus_bez
    private String bemerkung = ""; // bemerkung
    private String subkat = ""; // subkat
    /**
     * The four Money sums start as null, unlike the strings, so addChanges checks them for null
     * before calling Money.compare.
     */
    private Money sumB; // sum_b
    private Money sumN; // sum_n
    private Money sumSatz; // sum_satz
    private Money sumU; // sum_u
    private int sumTyp; // sum_typ
    private int lieferantId; // lieferant_id
    private String lieferantBez = ""; // lieferant_bez
    private String lieferantNr = ""; // lieferant_nr
    private Timestamp updatedt; // updatedt
    private String updateBen = ""; // update_ben
    private boolean stfrei; // stfrei

    public int getAccountId() {
        return kontoId;
    }

    public void setAccountId(int value) {
        kontoId = value;
    }

    public String getAccountName() {
        return kontoBez;
    }

    public void setAccountName(String value) {
        kontoBez = value;
    }

    public String getAccountNumber() {
        return kontoNr;
    }

    public void setAccountNumber(String value) {
        kontoNr = value;
    }

    public String getCategory() {
        return kat;
    }

    public void setCategory(String value) {
        kat = value;
    }

    public String getCountry() {
        return land;
    }

    public void setCountry(String value) {
        land = value;
    }

    public Timestamp getCreatedAt() {
        return createdt;
    }

    /**
     * Returns the same Timestamp object as getCreatedAt, not a copy, so mutating it alters this
     * row.
     */
    public Timestamp getCreatedAtTimestamp() {
        return createdt;
    }

    public void setCreatedAt(Timestamp value) {
        createdt = value;
    }

    public String getCreatedBy() {
        return createBen;
    }

    public void setCreatedBy(String value) {
        createBen = value;
    }

    public Date getDate() {
        return datum;
    }

    public void setDate(Date value) {
        datum = value;
    }

    public String getDescription() {
        return bez;
    }

    public void setDescription(String value) {
        bez = value;
    }

    public String getExternalNumber() {
        return extnum;
    }

    public void setExternalNumber(String value) {
        extnum = value;
    }

    public String getExtraField1() {
        return zusatzfeld1;
    }

    public void setExtraField1(String value) {
        zusatzfeld1 = value;
    }

    public String getExtraField2() {
        return zusatzfeld2;
    }

    public void setExtraField2(String value) {
        zusatzfeld2 = value;
    }

    public String getExtraField3() {
        return zusatzfeld3;
    }

    public void setExtraField3(String value) {
        zusatzfeld3 = value;
    }

    public int getItemCount() {
        return sumA;
    }

    public void setItemCount(int value) {
        sumA = value;
    }

    public String getObjectNumber() {
        return objnummer;
    }

    public void setObjectNumber(String value) {
        objnummer = value;
    }

    public Date getPaidOn() {
        return rstatusBezAm;
    }

    public void setPaidOn(Date value) {
        rstatusBezAm = value;
    }

    public String getPaymentMethod() {
        return zahlm;
    }

    public void setPaymentMethod(String value) {
        zahlm = value;
    }

    public int getPaymentStatus() {
        return rstatus;
    }

    public void setPaymentStatus(int value) {
        rstatus = value;
    }

    public String getPaymentStatusText() {
        return rstatusBez;
    }

    public void setPaymentStatusText(String value) {
        rstatusBez = value;
    }

    public String getRemark() {
        return bemerkung;
    }

    public void setRemark(String value) {
        bemerkung = value;
    }

    public String getSubcategory() {
        return subkat;
    }

    public void setSubcategory(String value) {
        subkat = value;
    }

    public Money getSumGross() {
        return sumB;
    }

    public void setSumGross(Money value) {
        sumB = value;
    }

    public Money getSumNet() {
        return sumN;
    }

    public void setSumNet(Money value) {
        sumN = value;
    }

    public Money getSumRate() {
        return sumSatz;
    }

    public void setSumRate(Money value) {
        sumSatz = value;
    }

    public Money getSumTax() {
        return sumU;
    }

    public void setSumTax(Money value) {
        sumU = value;
    }

    public int getSumType() {
        return sumTyp;
    }

    public void setSumType(int value) {
        sumTyp = value;
    }

    public int getSupplierId() {
        return lieferantId;
    }

    public void setSupplierId(int value) {
        lieferantId = value;
    }

    public String getSupplierName() {
        return lieferantBez;
    }

    public void setSupplierName(String value) {
        lieferantBez = value;
    }

    public String getSupplierNumber() {
        return lieferantNr;
    }

    public void setSupplierNumber(String value) {
        lieferantNr = value;
    }

    public Timestamp getUpdatedAt() {
        return updatedt;
    }

    /**
     * Returns the same object as getUpdatedAt; mutating it alters this row.
     */
    public Timestamp getUpdatedAtTimestamp() {
        return updatedt;
    }

    public void setUpdatedAt(Timestamp value) {
        updatedt = value;
    }

    public String getUpdatedBy() {
        return updateBen;
    }

    public void setUpdatedBy(String value) {
        updateBen = value;
    }

    public boolean isTaxFree() {
        return stfrei;
    }

    public void setTaxFree(boolean value) {
        stfrei = value;
    }

    /**
     * Returns the changed fields between an old row (r1) and a new row (r2) as HistoryValue lines.
     * A null r1 lists the new row's filled fields, a null r2 the removed row's filled fields.
     */
    public static List diff(Expense r1, Expense r2) {
        List rowsOut = new ArrayList();
        // A missing side is replaced by a fresh Expense, so only fields that differ from their
        // defaults appear. For example, a new row with kontoId 0 and an empty kat yields no line
        // for either, while a new row with any datum set yields one. If both arguments are null,
        // every branch is skipped and the list stays empty.
        if(r1 == null && r2 != null) addChanges(rowsOut, new Expense(), r2);
        else if(r1 != null && r2 != null) addChanges(rowsOut, r1, r2);
        else if(r1 != null && r2 == null) addChanges(rowsOut, r1, new Expense());
        return rowsOut;
    }

    /**
     * Appends one line per differing field, labelled with translate of the column name, in the
     * fixed order of these checks, which is also the order of the output. createdt and updatedt
     * are not checked here, so a change to them alone produces no line.
     */
    private static void addChanges(List rowsOut, Expense r1, Expense r2) {
        if(r1.kontoId != r2.kontoId) addRow(rowsOut, AppState.getInstance().translate("konto_id"), r1.kontoId, r2.kontoId);
        // Strings go through text, so null and "" count as equal and equals is never called on
        // null.
        if(!text(r1.kontoBez).equals(text(r2.kontoBez))) addRow(rowsOut, AppState.getInstance().translate("konto_bez"), text(r1.kontoBez), text(r2.kontoBez));
        if(!text(r1.kontoNr).equals(text(r2.kontoNr))) addRow(rowsOut, AppState.getInstance().translate("konto_nr"), text(r1.kontoNr), text(r2.kontoNr));
        if(!text(r1.kat).equals(text(r2.kat))) addRow(rowsOut, AppState.getInstance().translate("kat"), text(r1.kat), text(r2.kat));
        if(!text(r1.land).equals(text(r2.land))) addRow(rowsOut, AppState.getInstance().translate("land"), text(r1.land), text(r2.land));
        if(!text(r1.createBen).equals(text(r2.createBen))) addRow(rowsOut, AppState.getInstance().translate("create_ben"), text(r1.createBen), text(r2.createBen));
        // Dates use equals after a null check: null against null is no change, and null against a
        // date is one. The raw Date objects, not text, are passed on.
        if(r1.datum == null ? r2.datum != null : !r1.datum.equals(r2.datum)) addRow(rowsOut, AppState.getInstance().translate("datum"), r1.datum, r2.datum);
        if(!text(r1.bez).equals(text(r2.bez))) addRow(rowsOut, AppState.getInstance().translate("bez"), text(r1.bez), text(r2.bez));
        if(!text(r1.extnum).equals(text(r2.extnum))) addRow(rowsOut, AppState.getInstance().translate("extnum"), text(r1.extnum), text(r2.extnum));
        if(!text(r1.zusatzfeld1).equals(text(r2.zusatzfeld1))) addRow(rowsOut, AppState.getInstance().translate("zusatzfeld_1"), text(r1.zusatzfeld1), text(r2.zusatzfeld1));
        if(!text(r1.zusatzfeld2).equals(text(r2.zusatzfeld2))) addRow(rowsOut, AppState.getInstance().translate("zusatzfeld_2"), text(r1.zusatzfeld2), text(r2.zusatzfeld2));
        if(!text(r1.zusatzfeld3).equals(text(r2.zusatzfeld3))) addRow(rowsOut, AppState.getInstance().translate("zusatzfeld_3"), text(r1.zusatzfeld3), text(r2.zusatzfeld3));
        if(r1.sumA != r2.sumA) addRow(rowsOut, AppState.getInstance().translate("sum_a"), r1.sumA, r2.sumA);
        if(!text(r1.objnummer).equals(text(r2.objnummer))) addRow(rowsOut, AppState.getInstance().translate("objnummer"), text(r1.objnummer), text(r2.objnummer));
        if(r1.rstatusBezAm == null ? r2.rstatusBezAm != null : !r1.rstatusBezAm.equals(r2.rstatusBezAm)) addRow(rowsOut, AppState.getInstance().translate("rstatus_bez_am"), r1.rstatusBezAm, r2.rstatusBezAm);
        if(!text(r1.zahlm).equals(text(r2.zahlm))) addRow(rowsOut, AppState.getInstance().translate("zahlm"), text(r1.zahlm), text(r2.zahlm));
        if(r1.rstatus != r2.rstatus) addRow(rowsOut, AppState.getInstance().translate("rstatus"), r1.rstatus, r2.rstatus);
        if(!text(r1.rstatusBez).equals(text(r2.rstatusBez))) addRow(rowsOut, AppState.getInstance().translate("rstatus_bez"), text(r1.rstatusBez), text(r2.rstatusBez));
        if(!text(r1.bemerkung).equals(text(r2.bemerkung))) addRow(rowsOut, AppState.getInstance().translate("bemerkung"), text(r1.bemerkung), text(r2.bemerkung));
        if(!text(r1.subkat).equals(text(r2.subkat))) addRow(rowsOut, AppState.getInstance().translate("subkat"), text(r1.subkat), text(r2.subkat));
        // For Money, a null on exactly one side is a change, and only when both are set does
        // Money.compare decide. Example: r1.sumB null with r2.sumB set takes the first branch and
        // adds a line; r1.sumB set with r2.sumB null hits r2.sumB == null and adds one; two set
        // amounts that compare as 0 add none.
        if(r1.sumB == null ? r2.sumB != null : r2.sumB == null || Money.compare(r1.sumB, r2.sumB) != 0) addRow(rowsOut, AppState.getInstance().translate("sum_b"), r1.sumB, r2.sumB);
        if(r1.sumN == null ? r2.sumN != null : r2.sumN == null || Money.compare(r1.sumN, r2.sumN) != 0) addRow(rowsOut, AppState.getInstance().translate("sum_n"), r1.sumN, r2.sumN);
        if(r1.sumSatz == null ? r2.sumSatz != null : r2.sumSatz == null || Money.compare(r1.sumSatz, r2.sumSatz) != 0) addRow(rowsOut, AppState.getInstance().translate("sum_satz"), r1.sumSatz, r2.sumSatz);
        if(r1.sumU == null ? r2.sumU != null : r2.sumU == null || Money.compare(r1.sumU, r2.sumU) != 0) addRow(rowsOut, AppState.getInstance().translate("sum_u"), r1.sumU, r2.sumU);
        if(r1.sumTyp != r2.sumTyp) addRow(rowsOut, AppState.getInstance().translate("sum_typ"), r1.sumTyp, r2.sumTyp);
        if(r1.lieferantId != r2.lieferantId) addRow(rowsOut, AppState.getInstance().translate("lieferant_id"), r1.lieferantId, r2.lieferantId);
        if(!text(r1.lieferantBez).equals(text(r2.lieferantBez))) addRow(rowsOut, AppState.getInstance().translate("lieferant_bez"), text(r1.lieferantBez), text(r2.lieferantBez));
        if(!text(r1.lieferantNr).equals(text(r2.lieferantNr))) addRow(rowsOut, AppState.getInstance().translate("lieferant_nr"), text(r1.lieferantNr), text(r2.lieferantNr));
        if(!text(r1.updateBen).equals(text(r2.updateBen))) addRow(rowsOut, AppState.getInstance().translate("update_ben"), text(r1.updateBen), text(r2.updateBen));
        // The booleans are boxed with Boolean.valueOf before they are handed to addRow.
        if(r1.stfrei != r2.stfrei) addRow(rowsOut, AppState.getInstance().translate("stfrei"), Boolean.valueOf(r1.stfrei), Boolean.valueOf(r2.stfrei));
    }

    /**
     * Maps null to the empty string for both comparison and output; the String fields start as ""
     * but their setters accept null.
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }

    @Override
    public DataRow cloneRow() {
        // The copy gets the same index as this row, so it stands for the same record.
        Expense newRow = new Expense();
        newRow.setIndex(getIndex());
        newRow.kontoId = kontoId;
        newRow.kontoBez = kontoBez;
        newRow.kontoNr = kontoNr;
        newRow.kat = kat;
        newRow.land = land;
        // Timestamp and Date are mutable, so each non-null one is cloned; a null one stays null
        // through the new instance's default.
        if(createdt != null) newRow.createdt = (Timestamp) createdt.clone();
        newRow.createBen = createBen;
        if(datum != null) newRow.datum = (Date) datum.clone();
        newRow.bez = bez;
        newRow.extnum = extnum;
        newRow.zusatzfeld1 = zusatzfeld1;
        newRow.zusatzfeld2 = zusatzfeld2;
        newRow.zusatzfeld3 = zusatzfeld3;
        newRow.sumA = sumA;
        newRow.objnummer = objnummer;
        if(rstatusBezAm != null) newRow.rstatusBezAm = (Date) rstatusBezAm.clone();
        newRow.zahlm = zahlm;
        newRow.rstatus = rstatus;
        newRow.rstatusBez = rstatusBez;
        newRow.bemerkung = bemerkung;
        newRow.subkat = subkat;
        // The Money references are assigned directly, so the copy and this row share the same
        // Money objects.
        newRow.sumB = sumB;
        newRow.sumN = sumN;
        newRow.sumSatz = sumSatz;
        newRow.sumU = sumU;
        newRow.sumTyp = sumTyp;
        newRow.lieferantId = lieferantId;
        newRow.lieferantBez = lieferantBez;
        newRow.lieferantNr = lieferantNr;
        if(updatedt != null) newRow.updatedt = (Timestamp) updatedt.clone();
        newRow.updateBen = updateBen;
        newRow.stfrei = stfrei;
        return newRow;
    }

    @Override
    public Object clone() {
        // Delegates to cloneRow instead of Object.clone, so no CloneNotSupportedException can
        // arise and the result is always an Expense built field by field.
        return cloneRow();
    }
}
