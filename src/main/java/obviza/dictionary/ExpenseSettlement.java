/*
 * Holds one expense settlement record: owner, status, purpose, cost centre, totals, per-diem trip
 * data, expense figures, places and a comment. It also turns two versions of such a record into
 * labelled old/new change entries. compareSettlements picks a listing by which row is null:
 * insertion for a new row, field-by-field change for two rows, removal for a dropped row. Each
 * listing appends entries through the inherited addRow. cloneRow gives a copy whose Date objects
 * are its own, and the second accessor block at the end forwards to the first under other names.
 */
package obviza.dictionary;

import static obviza.core.AppState.getInstance;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import obviza.core.DataRow;
import obviza.core.Money;

/**
 * Row of the expense settlement table, with helpers that list the changes between two rows.
 */

public class ExpenseSettlement extends DataRow {

    /**
     * Table name for this row type, one value shared by every instance.
     */
    protected static String TABLE_NAME = "spesen_abr";

    // Variables
    private Date createdt;
    /**
     * Creation and update times stay null until set, and the Timestamp getters pass that null
     * through; neither time is part of the change listings.
     */
    private Date updatedt;
    /**
     * Text fields start as "" rather than null. The insertion, removal and change listings call
     * isEmpty and equals on them directly, so they rely on no setter having been given null.
     */
    private String objnummer = "";
    /**
     * The user and cost-centre ids are stored and cloned but not compared by the change listing,
     * which works with the matching name and number text fields instead.
     */
    private int benutzerId;
    private String benutzerBez = "";
    private String createBen = "";
    private String updateBen = "";
    private String status = "";
    private String zweck = "";
    private int spesenKstelleId;
    private String spesenKstelleNr = "";
    private String spesenKstelleBez = "";
    /**
     * Money amounts default to null, which the listings treat as no value. A null amount is
     * skipped on insertion and removal, and when only one of two rows has an amount it is reported
     * as a one-sided change.
     */
    private Money gesSum;
    private Money gesAusz;
    private Money vmaSum;
    /**
     * Nights and the expense count (ausgAnz) are ints defaulting to 0. Unlike the other fields,
     * the insertion and removal listings add them even when they are zero.
     */
    private int vmaNaechte;
    /**
     * Trip start and end dates stay null until set; the change listing compares two set dates with
     * Date.equals, which compares their millisecond values.
     */
    private Date vmaBeginn;
    private String vmaBeginnWt = "";
    private String vmaBeginnZeit = "";
    private Date vmaEnde;
    private String vmaEndeWt = "";
    private String vmaEndeZeit = "";
    private String vmaLand = "";
    private int ausgAnz;
    private Money ausgSum;
    private Money ausgAusz;
    private Money ausgUst;
    private String ort1 = "";
    private String ort2 = "";
    private String komment = "";

    // Getters and Setters

    public Timestamp getCreatedtTimestamp() {
        // Returns a new Timestamp built from the stored millisecond value on each call, or null
        // when no creation time is set; the Date held in the field is not returned.
        if (createdt == null) {
            return null;
        }
        return new java.sql.Timestamp(createdt.getTime());
    }
    
    public Date getCreatedt() {
        return createdt;
    }

    public void setCreatedt(Date createdt) {
        this.createdt = createdt;
    }

    public Timestamp getUpdatedtTimestamp() {
        // Same conversion for the update time: a new Timestamp per call, null passed through.
        if (updatedt == null) {
            return null;
        }
        return new java.sql.Timestamp(updatedt.getTime());
    }
    
    public Date getUpdatedt() {
        return updatedt;
    }

    public void setUpdatedt(Date updatedt) {
        this.updatedt = updatedt;
    }

    public String getObjnummer() {
        return objnummer;
    }

    public void setObjnummer(String objnummer) {
        this.objnummer = objnummer;
    }

    public int getBenutzerId() {
        return benutzerId;
    }

    public void setBenutzerId(int benutzerId) {
        this.benutzerId = benutzerId;
    }

    public String getBenutzerBez() {
        return benutzerBez;
    }

    public void setBenutzerBez(String benutzerBez) {
        this.benutzerBez = benutzerBez;
    }

    public String getCreateBen() {
        return createBen;
    }

    public void setCreateBen(String createBen) {
        this.createBen = createBen;
    }

    public String getUpdateBen() {
        return updateBen;
    }

    public void setUpdateBen(String updateBen) {
        this.updateBen = updateBen;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getZweck() {
        return zweck;
    }

    public void setZweck(String zweck) {
        this.zweck = zweck;
    }

    public int getSpesenKstelleId() {
        return spesenKstelleId;
    }

    public void setSpesenKstelleId(int spesenKstelleId) {
        this.spesenKstelleId = spesenKstelleId;
    }

    public String getSpesenKstelleNr() {
        return spesenKstelleNr;
    }

    public void setSpesenKstelleNr(String spesenKstelleNr) {
        this.spesenKstelleNr = spesenKstelleNr;
    }

    public String getSpesenKstelleBez() {
        return spesenKstelleBez;
    }

    public void setSpesenKstelleBez(String spesenKstelleBez) {
        this.spesenKstelleBez = spesenKstelleBez;
    }

    public Money getGesSum() {
        return gesSum;
    }

    public void setGesSum(Money gesSum) {
        this.gesSum = gesSum;
    }

    public Money getGesAusz() {
        return gesAusz;
    }

    public void setGesAusz(Money gesAusz) {
        this.gesAusz = gesAusz;
    }

    public Money getVmaSum() {
        return vmaSum;
    }

    public void setVmaSum(Money vmaSum) {
        this.vmaSum = vmaSum;
    }

    public int getVmaNaechte() {
        return vmaNaechte;
    }

    public void setVmaNaechte(int vmaNaechte) {
        this.vmaNaechte = vmaNaechte;
    }

    public Date getVmaBeginn() {
        return vmaBeginn;
    }

    public void setVmaBeginn(Date vmaBeginn) {
        this.vmaBeginn = vmaBeginn;
    }

    public String getVmaBeginnWt() {
        return vmaBeginnWt;
    }

    public void setVmaBeginnWt(String vmaBeginnWt) {
        this.vmaBeginnWt = vmaBeginnWt;
    }

    public String getVmaBeginnZeit() {
        return vmaBeginnZeit;
    }

    public void setVmaBeginnZeit(String vmaBeginnZeit) {
        this.vmaBeginnZeit = vmaBeginnZeit;
    }

    public Date getVmaEnde() {
        return vmaEnde;
    }

    public void setVmaEnde(Date vmaEnde) {
        this.vmaEnde = vmaEnde;
    }

    public String getVmaEndeWt() {
        return vmaEndeWt;
    }

    public void setVmaEndeWt(String vmaEndeWt) {
        this.vmaEndeWt = vmaEndeWt;
    }

    public String getVmaEndeZeit() {
        return vmaEndeZeit;
    }

    public void setVmaEndeZeit(String vmaEndeZeit) {
        this.vmaEndeZeit = vmaEndeZeit;
    }

    public String getVmaLand() {
        return vmaLand;
    }

    public void setVmaLand(String vmaLand) {
        this.vmaLand = vmaLand;
    }

    public int getAusgAnz() {
        return ausgAnz;
    }

    public void setAusgAnz(int ausgAnz) {
        this.ausgAnz = ausgAnz;
    }

    public Money getAusgSum() {
        return ausgSum;
    }

    public void setAusgSum(Money ausgSum) {
        this.ausgSum = ausgSum;
    }

    public Money getAusgAusz() {
        return ausgAusz;
    }

    public void setAusgAusz(Money ausgAusz) {
        this.ausgAusz = ausgAusz;
    }

    public Money getAusgUst() {
        return ausgUst;
    }

    public void setAusgUst(Money ausgUst) {
        this.ausgUst = ausgUst;
    }

    public String getOrt1() {
        return ort1;
    }

    public void setOrt1(String ort1) {
        this.ort1 = ort1;
    }

    public String getOrt2() {
        return ort2;
    }

    public void setOrt2(String ort2) {
        this.ort2 = ort2;
    }

    public String getKomment() {
        return komment;
    }

    public void setKomment(String komment) {
        this.komment = komment;
    }

    // Methods
    
    @Override
    public String toString() {
        // Lists every field under its column-style name in one bracketed string. Concatenation
        // renders Money and Date through their own toString and a null field as the text "null".
        return "[createdt=" + createdt + ", updatedt=" + updatedt + ", objnummer=" + objnummer + ", benutzer_id=" + benutzerId + ", benutzer_bez=" + benutzerBez + ", create_ben=" + createBen + ", update_ben=" + updateBen + ", status=" + status + ", zweck=" + zweck + ", spesen_kstelle_id=" + spesenKstelleId + ", spesen_kstelle_nr=" + spesenKstelleNr + ", spesen_kstelle_bez=" + spesenKstelleBez + ", ges_sum=" + gesSum + ", ges_ausz=" + gesAusz + ", vma_sum=" + vmaSum + ", vma_naechte=" + vmaNaechte + ", vma_beginn=" + vmaBeginn + ", vma_beginn_wt=" + vmaBeginnWt + ", vma_beginn_zeit=" + vmaBeginnZeit + ", vma_ende=" + vmaEnde + ", vma_ende_wt=" + vmaEndeWt + ", vma_ende_zeit=" + vmaEndeZeit + ", vma_land=" + vmaLand + ", ausg_anz=" + ausgAnz + ", ausg_sum=" + ausgSum + ", ausg_ausz=" + ausgAusz + ", ausg_ust=" + ausgUst + ", ort1=" + ort1 + ", ort2=" + ort2 + ", komment=" + komment + "]";
    }

    // Static Methods

    public static List compareSettlements(ExpenseSettlement oldRow, ExpenseSettlement newRow) {
        // The result is a fresh list owned by the caller. When both rows are null none of the
        // branches runs and the list comes back empty.
        List changes = new ArrayList();
        if (oldRow == null && newRow != null) {
            // Row is inserted
            addSettlementEntries(changes, newRow);
        } else if (oldRow != null && newRow != null) {
            // row may be changed
            addSettlementChanges(changes, oldRow, newRow);
        } else if (oldRow != null && newRow == null) {
            // row is removed
            addSettlementRemovals(changes, oldRow);
        }
        return changes;
    }

    /**
     * Lists each set field of a new row with an empty old side, which is "" for text and counts
     * and null for Money and Date values. Example: a row whose only set field is objnummer "A1"
     * yields exactly three entries: the number "A1", nights "0" and expense count "0".
     */
    public static void addSettlementEntries(List changes, ExpenseSettlement row) {
        if (!row.getObjnummer().isEmpty()) {
            // The number label is passed as a literal here and in the other two listings, while
            // every other label goes through translate.
            addRow(changes,"Nummer", "", row.getObjnummer());
        }
        if (!row.getBenutzerBez().isEmpty()) {
            // Empty text fields are left out, so a new row lists only the text it actually
            // carries.
            addRow(changes,getInstance().translate("anzeigename"), "", row.getBenutzerBez());
        }
        if (!row.getCreateBen().isEmpty()) {
            addRow(changes,getInstance().translate("Ersteller"), "", row.getCreateBen());
        }
        if (!row.getUpdateBen().isEmpty()) {
            addRow(changes,getInstance().translate("Letzter Bearbeiter"), "", row.getUpdateBen());
        }
        if (!row.getStatus().isEmpty()) {
            addRow(changes,getInstance().translate("status"), "", row.getStatus());
        }
        if (!row.getZweck().isEmpty()) {
            addRow(changes,getInstance().translate("zweck"), "", row.getZweck());
        }
        if (!row.getSpesenKstelleNr().isEmpty()) {
            // Composite labels join two translations as "a (b)". This one is the translated
            // "nummer" followed by the translated "kostenstelle" in brackets, which keeps the
            // cost-centre number apart from the settlement number.
            addRow(changes,getInstance().translate("nummer") + " (" + getInstance().translate("kostenstelle") + ")", "", row.getSpesenKstelleNr());
        }
        if (!row.getSpesenKstelleBez().isEmpty()) {
            addRow(changes,getInstance().translate("kostenstelle"), "", row.getSpesenKstelleBez());
        }
        if (row.getGesSum() != null) {
            // Money entries use null, not "", for the absent old value, the same as the change
            // listing when an amount first appears.
            addRow(changes,getInstance().translate("summe"), null, row.getGesSum());
        }
        if (row.getGesAusz() != null) {
            addRow(changes,getInstance().translate("auszahlungsbetrag"), null, row.getGesAusz());
        }
        if (row.getVmaSum() != null) {
            addRow(changes,getInstance().translate("Verpflegungsmehraufwand"), null, row.getVmaSum());
        }
        // Added without a check, even for 0 nights. Concatenating with "" turns the int into text,
        // so 3 nights becomes "3".
        addRow(changes,getInstance().translate("Nächte"), "", "" + row.getVmaNaechte());
        if (row.getVmaBeginn() != null) {
            // The start date is handed over as a Date object with null on the old side; its
            // weekday and time of day follow as separate text entries.
            addRow(changes,getInstance().translate("reisebeginn"), null, row.getVmaBeginn());
        }
        if (!row.getVmaBeginnWt().isEmpty()) {
            // Weekday and time-of-day entries carry the trip start or end label in brackets, so
            // the start and end values of the same kind stay distinguishable.
            addRow(changes,getInstance().translate("wochentag") + " (" + getInstance().translate("reisebeginn") + ")", "", row.getVmaBeginnWt());
        }
        if (!row.getVmaBeginnZeit().isEmpty()) {
            addRow(changes,getInstance().translate("uhrzeit") + " (" + getInstance().translate("reisebeginn") + ")", "", row.getVmaBeginnZeit());
        }
        if (row.getVmaEnde() != null) {
            addRow(changes,getInstance().translate("reiseende"), null, row.getVmaEnde());
        }
        if (!row.getVmaEndeWt().isEmpty()) {
            addRow(changes,getInstance().translate("wochentag") + " (" + getInstance().translate("reiseende") + ")", "", row.getVmaEndeWt());
        }
        if (!row.getVmaEndeZeit().isEmpty()) {
            addRow(changes,getInstance().translate("uhrzeit") + " (" + getInstance().translate("reiseende") + ")", "", row.getVmaEndeZeit());
        }
        if (!row.getVmaLand().isEmpty()) {
            addRow(changes,getInstance().translate("land"), "", row.getVmaLand());
        }
        // The expense count is added unconditionally like the nights, also as text.
        addRow(changes,getInstance().translate("anzahl") + " (" + getInstance().translate("ausgaben") + ")", "", "" + row.getAusgAnz());
        if (row.getAusgSum() != null) {
            // The three expense amounts share the bracketed "ausgaben" suffix, which separates
            // them from the overall sum and payout above.
            addRow(changes,getInstance().translate("summe") + " (" + getInstance().translate("ausgaben") + ")", null, row.getAusgSum());
        }
        if (row.getAusgAusz() != null) {
            addRow(changes,getInstance().translate("auszahlungsbetrag") + " (" + getInstance().translate("ausgaben") + ")", null, row.getAusgAusz());
        }
        if (row.getAusgUst() != null) {
            addRow(changes,getInstance().translate("umsatzsteuer") + " (" + getInstance().translate("ausgaben") + ")", null, row.getAusgUst());
        }
        if (!row.getOrt1().isEmpty()) {
            // Departure place and destination are listed only when non-empty, like the other text
            // fields.
            addRow(changes,getInstance().translate("abfahrtsort"), "", row.getOrt1());
        }
        if (!row.getOrt2().isEmpty()) {
            addRow(changes,getInstance().translate("reiseziel"), "", row.getOrt2());
        }
        if (!row.getKomment().isEmpty()) {
            addRow(changes,getInstance().translate("kommentar"), "", row.getKomment());
        }
    }

    /**
     * Walks the same fields in the same order as the insertion listing and adds an entry only
     * where the two rows differ, old value first. Text compares with String.equals, so any
     * difference in case or spacing counts. The ids and the two timestamps are not compared. Both
     * rows must be non-null; compareSettlements only calls this when they are.
     */
    public static void addSettlementChanges(List changes, ExpenseSettlement oldRow, ExpenseSettlement newRow) {
        if (!oldRow.getObjnummer().equals(newRow.getObjnummer())) {
            // Example: objnummer "A1" on the old row and "A2" on the new row adds one entry with
            // old "A1" and new "A2"; identical numbers add nothing.
            addRow(changes,"Nummer", oldRow.getObjnummer(), newRow.getObjnummer());
        }
        if (!oldRow.getBenutzerBez().equals(newRow.getBenutzerBez())) {
            addRow(changes,getInstance().translate("anzeigename"), oldRow.getBenutzerBez(), newRow.getBenutzerBez());
        }
        if (!oldRow.getCreateBen().equals(newRow.getCreateBen())) {
            addRow(changes,getInstance().translate("Ersteller"), oldRow.getCreateBen(), newRow.getCreateBen());
        }
        if (!oldRow.getUpdateBen().equals(newRow.getUpdateBen())) {
            addRow(changes,getInstance().translate("Letzter Bearbeiter"), oldRow.getUpdateBen(), newRow.getUpdateBen());
        }
        if (!oldRow.getStatus().equals(newRow.getStatus())) {
            addRow(changes,getInstance().translate("status"), oldRow.getStatus(), newRow.getStatus());
        }
        if (!oldRow.getZweck().equals(newRow.getZweck())) {
            addRow(changes,getInstance().translate("zweck"), oldRow.getZweck(), newRow.getZweck());
        }
        if (!oldRow.getSpesenKstelleNr().equals(newRow.getSpesenKstelleNr())) {
            addRow(changes,getInstance().translate("nummer") + " (" + getInstance().translate("kostenstelle") + ")", oldRow.getSpesenKstelleNr(), newRow.getSpesenKstelleNr());
        }
        if (!oldRow.getSpesenKstelleBez().equals(newRow.getSpesenKstelleBez())) {
            addRow(changes,getInstance().translate("kostenstelle"), oldRow.getSpesenKstelleBez(), newRow.getSpesenKstelleBez());
        }
        // Each Money field follows a three-way pattern. Only the old value null gives (null, new);
        // only the new value null gives (old, null); both set are compared with Money.isEqualTo
        // rather than by reference; both null adds nothing. Example: old 10.00 and new null adds
        // one entry (10.00, null).
        if (oldRow.getGesSum() != null || newRow.getGesSum() != null) {
            if (oldRow.getGesSum() == null) {
                addRow(changes,getInstance().translate("summe"), null, newRow.getGesSum());
            } else if (newRow.getGesSum() == null) {
                addRow(changes,getInstance().translate("summe"), oldRow.getGesSum(), null);
            } else if (!oldRow.getGesSum().isEqualTo(newRow.getGesSum())) {
                addRow(changes,getInstance().translate("summe"), oldRow.getGesSum(), newRow.getGesSum());
            }
        }
        // Payout uses the same three-way null handling as the total above.
        if (oldRow.getGesAusz() != null || newRow.getGesAusz() != null) {
            if (oldRow.getGesAusz() == null) {
                addRow(changes,getInstance().translate("auszahlungsbetrag"), null, newRow.getGesAusz());
            } else if (newRow.getGesAusz() == null) {
                addRow(changes,getInstance().translate("auszahlungsbetrag"), oldRow.getGesAusz(), null);
            } else if (!oldRow.getGesAusz().isEqualTo(newRow.getGesAusz())) {
                addRow(changes,getInstance().translate("auszahlungsbetrag"), oldRow.getGesAusz(), newRow.getGesAusz());
            }
        }
        // Per-diem sum, same three-way handling under the "Verpflegungsmehraufwand" label.
        if (oldRow.getVmaSum() != null || newRow.getVmaSum() != null) {
            if (oldRow.getVmaSum() == null) {
                addRow(changes,getInstance().translate("Verpflegungsmehraufwand"), null, newRow.getVmaSum());
            } else if (newRow.getVmaSum() == null) {
                addRow(changes,getInstance().translate("Verpflegungsmehraufwand"), oldRow.getVmaSum(), null);
            } else if (!oldRow.getVmaSum().isEqualTo(newRow.getVmaSum())) {
                addRow(changes,getInstance().translate("Verpflegungsmehraufwand"), oldRow.getVmaSum(), newRow.getVmaSum());
            }
        }
        // Nights are compared as ints and passed to addRow as ints here, whereas the insertion and
        // removal listings pass them as text.
        if ( oldRow.getVmaNaechte() != newRow.getVmaNaechte() ) {
            addRow(changes,getInstance().translate("Nächte"), oldRow.getVmaNaechte(), newRow.getVmaNaechte());
        }
        // Dates follow the same three-way null handling as the amounts. Two set dates are compared
        // with Date.equals, so two distinct objects holding the same millisecond time add no
        // entry.
        if (oldRow.getVmaBeginn() != null || newRow.getVmaBeginn() != null) {
            if (oldRow.getVmaBeginn() == null) {
                addRow(changes,getInstance().translate("reisebeginn"), null, newRow.getVmaBeginn());
            } else if (newRow.getVmaBeginn() == null) {
                addRow(changes,getInstance().translate("reisebeginn"), oldRow.getVmaBeginn(), null);
            } else if (!oldRow.getVmaBeginn().equals(newRow.getVmaBeginn())) {
                addRow(changes,getInstance().translate("reisebeginn"), oldRow.getVmaBeginn(), newRow.getVmaBeginn());
            }
        }
        // Weekday and time of day are plain text, compared with equals like the other strings.
        if (!oldRow.getVmaBeginnWt().equals(newRow.getVmaBeginnWt())) {
            addRow(changes,getInstance().translate("wochentag") + " (" + getInstance().translate("reisebeginn") + ")", oldRow.getVmaBeginnWt(), newRow.getVmaBeginnWt());
        }
        if (!oldRow.getVmaBeginnZeit().equals(newRow.getVmaBeginnZeit())) {
            addRow(changes,getInstance().translate("uhrzeit") + " (" + getInstance().translate("reisebeginn") + ")", oldRow.getVmaBeginnZeit(), newRow.getVmaBeginnZeit());
        }
        // The trip end date uses the same null handling and Date.equals comparison as the start
        // date.
        if (oldRow.getVmaEnde() != null || newRow.getVmaEnde() != null) {
            if (oldRow.getVmaEnde() == null) {
                addRow(changes,getInstance().translate("reiseende"), null, newRow.getVmaEnde());
            } else if (newRow.getVmaEnde() == null) {
                addRow(changes,getInstance().translate("reiseende"), oldRow.getVmaEnde(), null);
            } else if (!oldRow.getVmaEnde().equals(newRow.getVmaEnde())) {
                addRow(changes,getInstance().translate("reiseende"), oldRow.getVmaEnde(), newRow.getVmaEnde());
            }
        }
        if (!oldRow.getVmaEndeWt().equals(newRow.getVmaEndeWt())) {
            addRow(changes,getInstance().translate("wochentag") + " (" + getInstance().translate("reiseende") + ")", oldRow.getVmaEndeWt(), newRow.getVmaEndeWt());
        }
        if (!oldRow.getVmaEndeZeit().equals(newRow.getVmaEndeZeit())) {
            addRow(changes,getInstance().translate("uhrzeit") + " (" + getInstance().translate("reiseende") + ")", oldRow.getVmaEndeZeit(), newRow.getVmaEndeZeit());
        }
        if (!oldRow.getVmaLand().equals(newRow.getVmaLand())) {
            addRow(changes,getInstance().translate("land"), oldRow.getVmaLand(), newRow.getVmaLand());
        }
        // The expense count is compared and passed as ints, like the nights in this listing.
        if ( oldRow.getAusgAnz() != newRow.getAusgAnz() ) {
            addRow(changes,getInstance().translate("anzahl") + " (" + getInstance().translate("ausgaben") + ")", oldRow.getAusgAnz(), newRow.getAusgAnz());
        }
        // The expense sum, payout and VAT repeat the three-way Money pattern, with the "ausgaben"
        // suffix on each label.
        if (oldRow.getAusgSum() != null || newRow.getAusgSum() != null) {
            if (oldRow.getAusgSum() == null) {
                addRow(changes,getInstance().translate("summe") + " (" + getInstance().translate("ausgaben") + ")", null, newRow.getAusgSum());
            } else if (newRow.getAusgSum() == null) {
                addRow(changes,getInstance().translate("summe") + " (" + getInstance().translate("ausgaben") + ")", oldRow.getAusgSum(), null);
            } else if (!oldRow.getAusgSum().isEqualTo(newRow.getAusgSum())) {
                addRow(changes,getInstance().translate("summe") + " (" + getInstance().translate("ausgaben") + ")", oldRow.getAusgSum(), newRow.getAusgSum());
            }
        }
        if (oldRow.getAusgAusz() != null || newRow.getAusgAusz() != null) {
            if (oldRow.getAusgAusz() == null) {
                addRow(changes,getInstance().translate("auszahlungsbetrag") + " (" + getInstance().translate("ausgaben") + ")", null, newRow.getAusgAusz());
            } else if (newRow.getAusgAusz() == null) {
                addRow(changes,getInstance().translate("auszahlungsbetrag") + " (" + getInstance().translate("ausgaben") + ")", oldRow.getAusgAusz(), null);
            } else if (!oldRow.getAusgAusz().isEqualTo(newRow.getAusgAusz())) {
                addRow(changes,getInstance().translate("auszahlungsbetrag") + " (" + getInstance().translate("ausgaben") + ")", oldRow.getAusgAusz(), newRow.getAusgAusz());
            }
        }
        if (oldRow.getAusgUst() != null || newRow.getAusgUst() != null) {
            if (oldRow.getAusgUst() == null) {
                addRow(changes,getInstance().translate("umsatzsteuer") + " (" + getInstance().translate("ausgaben") + ")", null, newRow.getAusgUst());
            } else if (newRow.getAusgUst() == null) {
                addRow(changes,getInstance().translate("umsatzsteuer") + " (" + getInstance().translate("ausgaben") + ")", oldRow.getAusgUst(), null);
            } else if (!oldRow.getAusgUst().isEqualTo(newRow.getAusgUst())) {
                addRow(changes,getInstance().translate("umsatzsteuer") + " (" + getInstance().translate("ausgaben") + ")", oldRow.getAusgUst(), newRow.getAusgUst());
            }
        }
        // Place and comment fields close the listing, in the same order as in the insertion and
        // removal listings.
        if (!oldRow.getOrt1().equals(newRow.getOrt1())) {
            addRow(changes,getInstance().translate("abfahrtsort"), oldRow.getOrt1(), newRow.getOrt1());
        }
        if (!oldRow.getOrt2().equals(newRow.getOrt2())) {
            addRow(changes,getInstance().translate("reiseziel"), oldRow.getOrt2(), newRow.getOrt2());
        }
        if (!oldRow.getKomment().equals(newRow.getKomment())) {
            addRow(changes,getInstance().translate("kommentar"), oldRow.getKomment(), newRow.getKomment());
        }
    }

    /**
     * Mirrors the insertion listing. The old side carries the value and the new side is "" for
     * text and counts or null for Money and Date. The same fields are skipped when empty or null,
     * and the nights and expense count are always listed.
     */
    public static void addSettlementRemovals(List changes, ExpenseSettlement row) {
        if (!row.getObjnummer().isEmpty()) {
            addRow(changes,"Nummer", row.getObjnummer(), "");
        }
        if (!row.getBenutzerBez().isEmpty()) {
            addRow(changes,getInstance().translate("anzeigename"), row.getBenutzerBez(), "");
        }
        if (!row.getCreateBen().isEmpty()) {
            addRow(changes,getInstance().translate("Ersteller"), row.getCreateBen(), "");
        }
        if (!row.getUpdateBen().isEmpty()) {
            addRow(changes,getInstance().translate("Letzter Bearbeiter"), row.getUpdateBen(), "");
        }
        if (!row.getStatus().isEmpty()) {
            addRow(changes,getInstance().translate("status"), row.getStatus(), "");
        }
        if (!row.getZweck().isEmpty()) {
            addRow(changes,getInstance().translate("zweck"), row.getZweck(), "");
        }
        if (!row.getSpesenKstelleNr().isEmpty()) {
            addRow(changes,getInstance().translate("nummer") + " (" + getInstance().translate("kostenstelle") + ")", row.getSpesenKstelleNr(), "");
        }
        if (!row.getSpesenKstelleBez().isEmpty()) {
            addRow(changes,getInstance().translate("kostenstelle"), row.getSpesenKstelleBez(), "");
        }
        if (row.getGesSum() != null) {
            // A removed amount has null on the new side, matching the (old, null) entry the change
            // listing produces when an amount disappears.
            addRow(changes,getInstance().translate("summe"), row.getGesSum(), null);
        }
        if (row.getGesAusz() != null) {
            addRow(changes,getInstance().translate("auszahlungsbetrag"), row.getGesAusz(), null);
        }
        if (row.getVmaSum() != null) {
            addRow(changes,getInstance().translate("Verpflegungsmehraufwand"), row.getVmaSum(), null);
        }
        // Always added, even for zero nights, with the number as text on the old side.
        addRow(changes,getInstance().translate("Nächte"), "" + row.getVmaNaechte(), "");
        if (row.getVmaBeginn() != null) {
            addRow(changes,getInstance().translate("reisebeginn"), row.getVmaBeginn(), null);
        }
        if (!row.getVmaBeginnWt().isEmpty()) {
            addRow(changes,getInstance().translate("wochentag") + " (" + getInstance().translate("reisebeginn") + ")", row.getVmaBeginnWt(), "");
        }
        if (!row.getVmaBeginnZeit().isEmpty()) {
            addRow(changes,getInstance().translate("uhrzeit") + " (" + getInstance().translate("reisebeginn") + ")", row.getVmaBeginnZeit(), "");
        }
        if (row.getVmaEnde() != null) {
            addRow(changes,getInstance().translate("reiseende"), row.getVmaEnde(), null);
        }
        if (!row.getVmaEndeWt().isEmpty()) {
            addRow(changes,getInstance().translate("wochentag") + " (" + getInstance().translate("reiseende") + ")", row.getVmaEndeWt(), "");
        }
        if (!row.getVmaEndeZeit().isEmpty()) {
            addRow(changes,getInstance().translate("uhrzeit") + " (" + getInstance().translate("reiseende") + ")", row.getVmaEndeZeit(), "");
        }
        if (!row.getVmaLand().isEmpty()) {
            addRow(changes,getInstance().translate("land"), row.getVmaLand(), "");
        }
        // The expense count is always listed too, as text.
        addRow(changes,getInstance().translate("anzahl") + " (" + getInstance().translate("ausgaben") + ")", "" + row.getAusgAnz(), "");
        if (row.getAusgSum() != null) {
            addRow(changes,getInstance().translate("summe") + " (" + getInstance().translate("ausgaben") + ")", row.getAusgSum(), null);
        }
        if (row.getAusgAusz() != null) {
            addRow(changes,getInstance().translate("auszahlungsbetrag") + " (" + getInstance().translate("ausgaben") + ")", row.getAusgAusz(), null);
        }
        if (row.getAusgUst() != null) {
            addRow(changes,getInstance().translate("umsatzsteuer") + " (" + getInstance().translate("ausgaben") + ")", row.getAusgUst(), null);
        }
        if (!row.getOrt1().isEmpty()) {
            addRow(changes,getInstance().translate("abfahrtsort"), row.getOrt1(), "");
        }
        if (!row.getOrt2().isEmpty()) {
            addRow(changes,getInstance().translate("reiseziel"), row.getOrt2(), "");
        }
        if (!row.getKomment().isEmpty()) {
            addRow(changes,getInstance().translate("kommentar"), row.getKomment(), "");
        }
    }

    /**
     * Builds a copy that carries over the index, clones each non-null Date and passes each
     * non-null Money through copy(). Strings and ints are assigned directly, since strings are
     * immutable. Null dates and amounts stay null on the copy because the field defaults are null.
     * Cloning the dates means later changes to a Date object on one row do not show on the other.
     */
    @Override
    public DataRow cloneRow() {
        ExpenseSettlement row = new ExpenseSettlement();
        row.setIndex(this.getIndex());
        if (this.getCreatedt() != null) {
            // Date.clone returns Object, hence the cast; if the stored value is a Timestamp, the
            // clone is a Timestamp as well.
            row.setCreatedt((Date) this.getCreatedt().clone());
        }
        if (this.getUpdatedt() != null) {
            row.setUpdatedt((Date) this.getUpdatedt().clone());
        }
        row.setObjnummer(this.getObjnummer());
        row.setBenutzerId(this.getBenutzerId());
        row.setBenutzerBez(this.getBenutzerBez());
        row.setCreateBen(this.getCreateBen());
        row.setUpdateBen(this.getUpdateBen());
        row.setStatus(this.getStatus());
        row.setZweck(this.getZweck());
        row.setSpesenKstelleId(this.getSpesenKstelleId());
        row.setSpesenKstelleNr(this.getSpesenKstelleNr());
        row.setSpesenKstelleBez(this.getSpesenKstelleBez());
        if (this.getGesSum() != null) {
            row.setGesSum(this.getGesSum().copy());
        }
        if (this.getGesAusz() != null) {
            row.setGesAusz(this.getGesAusz().copy());
        }
        if (this.getVmaSum() != null) {
            row.setVmaSum(this.getVmaSum().copy());
        }
        row.setVmaNaechte(this.getVmaNaechte());
        if (this.getVmaBeginn() != null) {
            row.setVmaBeginn((Date) this.getVmaBeginn().clone());
        }
        row.setVmaBeginnWt(this.getVmaBeginnWt());
        row.setVmaBeginnZeit(this.getVmaBeginnZeit());
        if (this.getVmaEnde() != null) {
            row.setVmaEnde((Date) this.getVmaEnde().clone());
        }
        row.setVmaEndeWt(this.getVmaEndeWt());
        row.setVmaEndeZeit(this.getVmaEndeZeit());
        row.setVmaLand(this.getVmaLand());
        row.setAusgAnz(this.getAusgAnz());
        if (this.getAusgSum() != null) {
            row.setAusgSum(this.getAusgSum().copy());
        }
        if (this.getAusgAusz() != null) {
            row.setAusgAusz(this.getAusgAusz().copy());
        }
        if (this.getAusgUst() != null) {
            row.setAusgUst(this.getAusgUst().copy());
        }
        row.setOrt1(this.getOrt1());
        row.setOrt2(this.getOrt2());
        row.setKomment(this.getKomment());
        return row;
    }

    /**
     * Delegates to cloneRow, so the result is an ExpenseSettlement typed as Object; Object.clone
     * is never called.
     */
    @Override
    public Object clone() {
        return cloneRow();
    }

    // The same accessors under the names other screens use.
    public Timestamp getCreated() {
        // From here on each accessor forwards to a main one under another name. getCreated
        // therefore returns a fresh Timestamp, or null when no creation time is set.
        return getCreatedtTimestamp();
    }

    public void setCreated(Timestamp created) {
        // A Timestamp is a Date, so it is stored as given. getCreatedt then returns that same
        // Timestamp object, while getCreated wraps its milliseconds in a new one.
        setCreatedt(created);
    }

    public Timestamp getChanged() {
        // Returns a new Timestamp from the update time, or null.
        return getUpdatedtTimestamp();
    }

    public void setChanged(Timestamp changed) {
        setUpdatedt(changed);
    }

    public void setCreatedBy(String createdBy) {
        // The created-by and changed-by names have only setters under these names; reading them
        // goes through getCreateBen and getUpdateBen.
        setCreateBen(createdBy);
    }

    public void setChangedBy(String changedBy) {
        setUpdateBen(changedBy);
    }

    /**
     * Number and purpose read and write the same objnummer and zweck fields that the listings
     * compare, so a change made here shows up in compareSettlements.
     */
    public String getNumber() {
        return getObjnummer();
    }

    public void setNumber(String number) {
        setObjnummer(number);
    }

    public String getPurpose() {
        return getZweck();
    }

    public void setPurpose(String purpose) {
        setZweck(purpose);
    }

    /**
     * The employee id maps to benutzerId, which the change listing does not compare.
     */
    public int getEmployeeId() {
        return getBenutzerId();
    }

    public void setEmployeeId(int employeeId) {
        setBenutzerId(employeeId);
    }

    /**
     * The employee name maps to benutzerBez, which is compared and listed under the "anzeigename"
     * label.
     */
    public String getEmployeeName() {
        return getBenutzerBez();
    }

    public void setEmployeeName(String employeeName) {
        setBenutzerBez(employeeName);
    }

    public int getStatusCode() {
        return getSpesenKstelleId();
    }

    public void setStatusCode(int costCenterId) {
        setSpesenKstelleId(costCenterId);
    }

    /**
     * The cost-centre number and name map to the text fields the listings report, not to the
     * cost-centre id.
     */
    public String getCostCenterNumber() {
        return getSpesenKstelleNr();
    }

    public void setCostCenterNumber(String number) {
        setSpesenKstelleNr(number);
    }

    public String getCostCenterName() {
        return getSpesenKstelleBez();
    }

    public void setCostCenterName(String name) {
        setSpesenKstelleBez(name);
    }

    /**
     * These Money accessors return and store the very object held in the field; only cloneRow
     * makes copies.
     */
    public Money getTotal() {
        return getGesSum();
    }

    public void setTotal(Money total) {
        setGesSum(total);
    }

    public Money getPayout() {
        return getGesAusz();
    }

    public void setPayout(Money payout) {
        setGesAusz(payout);
    }

    public Money getPerDiem() {
        return getVmaSum();
    }

    public void setPerDiem(Money perDiem) {
        setVmaSum(perDiem);
    }

    /**
     * Nights are stored as an int; any value, including negatives, is accepted unchanged.
     */
    public int getNights() {
        return getVmaNaechte();
    }

    public void setNights(int nights) {
        setVmaNaechte(nights);
    }

    /**
     * The expense sum, payout and VAT map to ausgSum, ausgAusz and ausgUst, which the listings
     * report with the "ausgaben" suffix.
     */
    public Money getExpenseSum() {
        return getAusgSum();
    }

    public void setExpenseSum(Money expenseSum) {
        setAusgSum(expenseSum);
    }

    public Money getExpensePayout() {
        return getAusgAusz();
    }

    public void setExpensePayout(Money expensePayout) {
        setAusgAusz(expensePayout);
    }

    public Money getVat() {
        return getAusgUst();
    }

    /**
     * Null is accepted and, like the other amounts, is treated as no value by the listings.
     */
    public void setVat(Money vat) {
        setAusgUst(vat);
    }
}
