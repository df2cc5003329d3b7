/*
 * Represents one expense line of a settlement: a date, an expense kind with its number and text, a
 * subcategory text, several Money amounts, a remark and a quantity. compare decides from which
 * argument is null whether the pair is a new, an edited or a removed line. The matching helper
 * then appends change rows through the inherited addRow in the same field order each time: date,
 * number, kind, subcategory, gross, rate, tax, net, payout, remark, quantity. The ids entryId and
 * artId are never reported. cloneRow builds an independent copy that shares only the immutable
 * strings.
 */
package obviza.dictionary;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Money;

public class SettlementExpense extends DataRow {

    /**
     * Static, so it is bound by the class named in the reference rather than by the runtime type.
     */
    protected static String tableName = "spesen_abr_ausg";
    
    /**
     * Copied by cloneRow and printed by toString, but not part of any diff.
     */
    private int entryId;
    private Date date;
    /**
     * Kept alongside artNr and artBez; only those two text fields take part in the diff, never
     * this id.
     */
    private int artId;
    /**
     * Strings default to "" so that isEmpty and equals in the diff helpers can run without null
     * checks; a null passed to a setter would make them throw NullPointerException.
     */
    private String artNr = "";
    private String artBez = "";
    private String subkat = "";
    /**
     * Each Money amount may be null, meaning not set; every diff helper and cloneRow checks for
     * null before using one.
     */
    private Money betragBrutto;
    private Money betragSatz;
    private Money betragUst;
    private Money betragNetto;
    private Money ausz;
    private String bemerkung = "";
    /**
     * The quantity is held as Money too, so it is compared with isEqualTo and copied with copy
     * like the amounts.
     */
    private Money anzahl;

    public int getEntryId() {
        return entryId;
    }

    public void setEntryId(int entryId) {
        this.entryId = entryId;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public int getArtId() {
        return artId;
    }

    public void setArtId(int artId) {
        this.artId = artId;
    }

    public String getArtNr() {
        return artNr;
    }

    public void setArtNr(String artNr) {
        this.artNr = artNr;
    }

    public String getArtBez() {
        return artBez;
    }

    public void setArtBez(String artBez) {
        this.artBez = artBez;
    }

    public String getSubkat() {
        return subkat;
    }

    public void setSubkat(String subkat) {
        this.subkat = subkat;
    }

    public Money getBetragBrutto() {
        return betragBrutto;
    }

    public void setBetragBrutto(Money betragBrutto) {
        this.betragBrutto = betragBrutto;
    }

    public Money getBetragSatz() {
        return betragSatz;
    }

    public void setBetragSatz(Money betragSatz) {
        this.betragSatz = betragSatz;
    }

    public Money getBetragUst() {
        return betragUst;
    }

    public void setBetragUst(Money betragUst) {
        this.betragUst = betragUst;
    }

    public Money getBetragNetto() {
        return betragNetto;
    }

    public void setBetragNetto(Money betragNetto) {
        this.betragNetto = betragNetto;
    }

    public Money getAusz() {
        return ausz;
    }

    public void setAusz(Money ausz) {
        this.ausz = ausz;
    }

    public String getBemerkung() {
        return bemerkung;
    }

    public void setBemerkung(String bemerkung) {
        this.bemerkung = bemerkung;
    }

    public Money getAnzahl() {
        return anzahl;
    }

    public void setAnzahl(Money anzahl) {
        this.anzahl = anzahl;
    }
    
    @Override
    public String toString() {
        return "[spesen_abr_id=" + this.entryId + ", "
                + "datum=" + this.date + ", "
                + "art_id=" + this.artId + ", "
                + "art_nr=" + this.artNr + ", "
                + "art_bez=" + this.artBez + ", "
                + "subkat=" + this.subkat + ", "
                + "betr_brutto=" + this.betragBrutto + ", "
                + "betr_satz=" + this.betragSatz + ", "
                + "betr_ust=" + this.betragUst + ", "
                + "betr_netto=" + this.betragNetto + ", "
                + "ausz=" + this.ausz + ", "
                + "bemerkung=" + this.bemerkung + ", "                                                
                + "anzahl=" + this.anzahl + "]";                
    }
    
    /**
     * r1 is the earlier state and r2 the later one. With both null no branch matches and an empty
     * list comes back. With both present the list is still empty if nothing differs.
     */
    public static List compare(SettlementExpense r1, SettlementExpense r2) {
        List out = new ArrayList();
        if (r1 == null && r2 != null) {            
            addAllFields(out, r2);
        } else if (r1 != null && r2 != null) {
            addChangedFields(out, r1, r2);
        } else if (r1 != null && r2 == null) { 
            addRemovedFields(out, r1);
        }        
        return out;
    }
    
    /**
     * Reports a new line: each set field becomes one row whose old value is empty, "" for text and
     * null for dates and Money. Example: a line with only a date and a gross amount yields two
     * rows, date (null, date) and gross (null, amount).
     */
    public static void addAllFields(List out, SettlementExpense r) {
        if (r.getDate() != null) {
            addRow(out, AppState.getInstance().translate("datum"), null, r.getDate());
        }
        if (!r.getArtNr().isEmpty()) {
            addRow(out, AppState.getInstance().translate("nummer"), "", r.getArtNr());
        }
        if (!r.getArtBez().isEmpty()) {
            addRow(out, AppState.getInstance().translate("kostenart"), "", r.getArtBez());
        }
        if (!r.getSubkat().isEmpty()) {
            addRow(out, AppState.getInstance().translate("subkategorie"), "", r.getSubkat());
        }
        if (r.getBetragBrutto() != null) {
            // The label joins two translated parts, betrag plus brutto in parentheses; the same
            // pattern builds the netto label below.
            addRow(out, AppState.getInstance().translate("betrag") + " (" + AppState.getInstance().translate("brutto") + ")", null, r.getBetragBrutto());
        }
        if (r.getBetragSatz() != null) {
            addRow(out, AppState.getInstance().translate("USt.-Satz"), null, r.getBetragSatz());
        }
        if (r.getBetragUst() != null) {
            addRow(out, AppState.getInstance().translate("umsatzsteuer"), null, r.getBetragUst());
        }
        if (r.getBetragNetto() != null) {
            addRow(out, AppState.getInstance().translate("betrag") + " (" + AppState.getInstance().translate("netto") + ")", null, r.getBetragNetto());
        }
        if (r.getAusz() != null) {
            addRow(out, AppState.getInstance().translate("auszahlungsbetrag"), null, r.getAusz());
        }
        if (!r.getBemerkung().isEmpty()) {
            addRow(out, AppState.getInstance().translate("bemerkung"), "", r.getBemerkung());
        }
        if (r.getAnzahl() != null) {
            addRow(out, AppState.getInstance().translate("anzahl"), null, r.getAnzahl());
        }
    }
    
    public static void addChangedFields(List out, SettlementExpense r1, SettlementExpense r2) {
        // The unbraced outer if covers the whole else-if chain: one side null reports (null, new)
        // or (old, null), both null report nothing. Dates are compared with Date.equals, which
        // compares millisecond values, so two dates differing only in milliseconds count as a
        // change.
        if (r1.getDate() != null || r2.getDate() != null) 
            if (r1.getDate() == null)
                addRow(out, AppState.getInstance().translate("datum"), null, r2.getDate());
            else if (r2.getDate() == null)
                addRow(out, AppState.getInstance().translate("datum"), r1.getDate(), null);
            else if (!r1.getDate().equals(r2.getDate()))
                addRow(out, AppState.getInstance().translate("datum"), r1.getDate(), r2.getDate());                
        
        // Text is compared with equals, so any difference in case or whitespace counts; an empty
        // old value and a filled new one shows as ("", new).
        if (!r1.getArtNr().equals(r2.getArtNr()))
            addRow(out, AppState.getInstance().translate("nummer"), r1.getArtNr(), r2.getArtNr());
        
        if (!r1.getArtBez().equals(r2.getArtBez()))
            addRow(out, AppState.getInstance().translate("kostenart"), r1.getArtBez(), r2.getArtBez());        
        
        if (!r1.getSubkat().equals(r2.getSubkat()))
            addRow(out, AppState.getInstance().translate("subkategorie"), r1.getSubkat(), r2.getSubkat());        
        
        // Amounts are compared through Money.isEqualTo. Example: gross 10 before and 12 after
        // gives one row (10, 12), while unset before and 12 after gives (null, 12), and unset on
        // both sides gives nothing.
        if (r1.getBetragBrutto() != null || r2.getBetragBrutto() != null) 
            if (r1.getBetragBrutto() == null)
                addRow(out, AppState.getInstance().translate("betrag") + " (" + AppState.getInstance().translate("brutto") + ")", null, r2.getBetragBrutto());
            else if (r2.getBetragBrutto() == null)
                addRow(out, AppState.getInstance().translate("betrag") + " (" + AppState.getInstance().translate("brutto") + ")", r1.getBetragBrutto(), null);
            else if (!r1.getBetragBrutto().isEqualTo(r2.getBetragBrutto()))
                addRow(out, AppState.getInstance().translate("betrag") + " (" + AppState.getInstance().translate("brutto") + ")", r1.getBetragBrutto(), r2.getBetragBrutto());                
        
        // The rate uses the same three-way null handling as the amounts and the same translated
        // label as the rate in the expense kind dictionary.
        if (r1.getBetragSatz() != null || r2.getBetragSatz() != null) 
            if (r1.getBetragSatz() == null)
                addRow(out, AppState.getInstance().translate("USt.-Satz"), null, r2.getBetragSatz());
            else if (r2.getBetragSatz() == null)
                addRow(out, AppState.getInstance().translate("USt.-Satz"), r1.getBetragSatz(), null);
            else if (!r1.getBetragSatz().isEqualTo(r2.getBetragSatz()))
                addRow(out, AppState.getInstance().translate("USt.-Satz"), r1.getBetragSatz(), r2.getBetragSatz());                
        
        if (r1.getBetragUst() != null || r2.getBetragUst() != null) 
            if (r1.getBetragUst() == null)
                addRow(out, AppState.getInstance().translate("umsatzsteuer"), null, r2.getBetragUst());
            else if (r2.getBetragUst() == null)
                addRow(out, AppState.getInstance().translate("umsatzsteuer"), r1.getBetragUst(), null);
            else if (!r1.getBetragUst().isEqualTo(r2.getBetragUst()))
                addRow(out, AppState.getInstance().translate("umsatzsteuer"), r1.getBetragUst(), r2.getBetragUst());                
        
        if (r1.getBetragNetto() != null || r2.getBetragNetto() != null) 
            if (r1.getBetragNetto() == null)
                addRow(out, AppState.getInstance().translate("betrag") + " (" + AppState.getInstance().translate("netto") + ")", null, r2.getBetragNetto());
            else if (r2.getBetragNetto() == null)
                addRow(out, AppState.getInstance().translate("betrag") + " (" + AppState.getInstance().translate("netto") + ")", r1.getBetragNetto(), null);
            else if (!r1.getBetragNetto().isEqualTo(r2.getBetragNetto()))
                addRow(out, AppState.getInstance().translate("betrag") + " (" + AppState.getInstance().translate("netto") + ")", r1.getBetragNetto(), r2.getBetragNetto());                        
        
        // The payout amount follows the same pattern; a payout removed on the later side shows as
        // (old, null).
        if (r1.getAusz() != null || r2.getAusz() != null) 
            if (r1.getAusz() == null)
                addRow(out, AppState.getInstance().translate("auszahlungsbetrag"), null, r2.getAusz());
            else if (r2.getAusz() == null)
                addRow(out, AppState.getInstance().translate("auszahlungsbetrag"), r1.getAusz(), null);
            else if (!r1.getAusz().isEqualTo(r2.getAusz()))
                addRow(out, AppState.getInstance().translate("auszahlungsbetrag"), r1.getAusz(), r2.getAusz());                               
        
        // The remark is compared like the other text fields, so a change from a filled remark to
        // "" is reported, not dropped.
        if (!r1.getBemerkung().equals(r2.getBemerkung()))
            addRow(out, AppState.getInstance().translate("bemerkung"), r1.getBemerkung(), r2.getBemerkung());        
        
        // Checked last, so a quantity change, when present, is the final row in the list.
        if (r1.getAnzahl() != null || r2.getAnzahl() != null) 
            if (r1.getAnzahl() == null)
                addRow(out, AppState.getInstance().translate("anzahl"), null, r2.getAnzahl());
            else if (r2.getAnzahl() == null)
                addRow(out, AppState.getInstance().translate("anzahl"), r1.getAnzahl(), null);
            else if (!r1.getAnzahl().isEqualTo(r2.getAnzahl()))
                addRow(out, AppState.getInstance().translate("anzahl"), r1.getAnzahl(), r2.getAnzahl());                                       
    }
    
    /**
     * Mirror of addAllFields with old and new swapped. Each set field gives one row whose new
     * value is "" for text or null otherwise, so rows follow the same order and count as when the
     * same line is added.
     */
    public static void addRemovedFields(List out, SettlementExpense r) {
        if (r.getDate() != null) 
            addRow(out, AppState.getInstance().translate("datum"), r.getDate(), null);
        
        if (!r.getArtNr().isEmpty()) 
            addRow(out, AppState.getInstance().translate("nummer"), r.getArtNr(), "");
        
        if (!r.getArtBez().isEmpty()) 
            addRow(out, AppState.getInstance().translate("kostenart"), r.getArtBez(), "");
        
        if (!r.getSubkat().isEmpty()) 
            addRow(out, AppState.getInstance().translate("subkategorie"), r.getSubkat(), "");
        
        if (r.getBetragBrutto() != null) 
            addRow(out, AppState.getInstance().translate("betrag") + " (" + AppState.getInstance().translate("brutto") + ")", r.getBetragBrutto(), null);
        
        if (r.getBetragSatz() != null) 
            addRow(out, AppState.getInstance().translate("USt.-Satz"), r.getBetragSatz(), null);
        
        if (r.getBetragUst() != null) 
            addRow(out, AppState.getInstance().translate("umsatzsteuer"), r.getBetragUst(), null);
        
        if (r.getBetragNetto() != null) 
            addRow(out, AppState.getInstance().translate("betrag") + " (" + AppState.getInstance().translate("netto") + ")", r.getBetragNetto(), null);                        
        
        if (r.getAusz() != null) 
            addRow(out, AppState.getInstance().translate("auszahlungsbetrag"), r.getAusz(), null);                               
        
        if (!r.getBemerkung().isEmpty()) 
            addRow(out, AppState.getInstance().translate("bemerkung"), r.getBemerkung(), "");        
        
        if (r.getAnzahl() != null) 
            addRow(out, AppState.getInstance().translate("anzahl"), r.getAnzahl(), null);                                       
    }        
    
    @Override
    public DataRow cloneRow() {
        // Builds a deep copy: the Date is cloned and each non-null Money copied, so edits to the
        // clone's values leave this row alone. Unset fields stay null because the new instance
        // starts with null references.
        SettlementExpense r = new SettlementExpense();
        // The inherited index is carried over together with the ids.
        r.setIndex(this.getIndex());
        r.setEntryId(this.getEntryId());
        if (this.getDate() != null) {
            r.setDate((Date) this.getDate().clone());        
        }
        r.setArtId(this.getArtId());
        r.setArtNr(this.getArtNr());
        r.setArtBez(this.getArtBez());
        r.setSubkat(this.getSubkat());
        if (this.getBetragBrutto() != null) {
            r.setBetragBrutto(this.getBetragBrutto().copy());
        }
        if (this.getBetragSatz() != null) {
            r.setBetragSatz(this.getBetragSatz().copy());
        }
        if (this.getBetragUst() != null) {
            r.setBetragUst(this.getBetragUst().copy());
        }
        if (this.getBetragNetto() != null) {
            r.setBetragNetto(this.getBetragNetto().copy());
        }
        if (this.getAusz() != null) {
            r.setAusz(this.getAusz().copy());
        }
        // Strings are immutable, so sharing the reference is enough.
        r.setBemerkung(this.getBemerkung());
        if (this.getAnzahl() != null) {
            r.setAnzahl(this.getAnzahl().copy());
        }
        return r;
    }
    
    @Override
    public Object clone() {
        // Returns the DataRow from cloneRow, so clone goes through the same deep copy.
        return this.cloneRow();
    }    
}
