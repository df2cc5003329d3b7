/*
 * Holds one dictionary service row as plain fields (dates, texts, an active flag, several Money
 * amounts and a price type) and builds change lists between two such rows. compare picks one of
 * three static walkers by which argument is null: addAllValues lists a new row's set values,
 * addValues lists an old row's set values, and addDifferences lists only the fields that differ.
 * Each walker emits entries through addRow as a label, an old value and a new value. cloneRow and
 * clone return a separate Service whose dates are cloned and whose Money values go through copy().
 */
package obviza.dictionary;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Money;

public class Service extends DataRow {
    protected static String tableName = "dict_leistungen";

    // DB-Felder
    private Date     createdDate;
    private Date     updatedDate;
    /**
     * Text fields start as empty strings, and the comparison helpers call isEmpty and equals on
     * them directly, so passing null to one of these setters makes those helpers throw
     * NullPointerException.
     */
    private String   objectNumber = "";
    private boolean  active;
    private String   description = "";
    private String   category = "";
    private String   subCategory = "";
    private String   barcode = "";
    private String   unit = "";
    private String   extra1 = "";
    private String   extra2 = "";
    private String   extra3 = "";
    /**
     * Money fields start as null, which every helper here treats as not set: no entry in
     * addAllValues or addValues, and a one-sided entry in addDifferences.
     */
    private Money    unitPrice;
    private Money    priceFactor;
    private Money    price;
    /**
     * Numeric price type; cloneRow copies it, but only priceTypeName takes part in the comparison
     * helpers.
     */
    private int      priceType;
    private String   priceTypeName = "";
    private Money    taxRate;
    private Money    netPrice;
    private Money    vatAmount;
    private Money    grossPrice;

    // Getter Date-Felder
    public Timestamp getCreatedTimestamp() {
        // Builds a fresh Timestamp from the stored millisecond value on each call, so a Date at
        // 1000 ms gives a Timestamp at 1000 ms, and later changes to the Timestamp do not touch
        // createdDate; an unset date yields null instead of throwing.
        return createdDate == null ? null : new Timestamp(createdDate.getTime());
    }

    public Date getCreatedDate() {
        return createdDate;
    }
    
    // Setter Date-Felder
    public void setCreatedDate(Date dat) {
        this.createdDate = dat;
    }
    
    // Getter Date-Felder
    public Timestamp getUpdatedTimestamp() {
        // Same conversion as getCreatedTimestamp, applied to updatedDate; null maps to null.
        return updatedDate == null ? null : new Timestamp(updatedDate.getTime());
    }

    public Date getUpdatedDate() {
        return updatedDate;
    }

    // Getter und Setter
    public void setUpdatedDate(Date updatedDate) {
        this.updatedDate = updatedDate;
    }
    
    public String getObjectNumber () {
        return objectNumber;
    }

    public void setObjectNumber (String objnummer) {
        this.objectNumber = objnummer;
    }

    public boolean isActive () {
        return active;
    }

    public void setActive (boolean aktiv) {
        this.active = aktiv;
    }

    public String getDescription () {
        return description;
    }

    public void setDescription (String bez) {
        this.description = bez;
    }

    public String getCategory () {
        return category;
    }

    public void setCategory (String kat) {
        this.category = kat;
    }

    public String getSubCategory () {
        return subCategory;
    }

    public void setSubCategory (String subKat) {
        this.subCategory = subKat;
    }

    public String getBarcode () {
        return barcode;
    }

    public void setBarcode (String barcode) {
        this.barcode = barcode;
    }

    public String getUnit () {
        return unit;
    }

    public void setUnit (String einheit) {
        this.unit = einheit;
    }

    public String getExtra1 () {
        return extra1;
    }

    public void setExtra1 (String zus) {
        this.extra1 = zus;
    }

    public String getExtra2 () {
        return extra2;
    }

    public void setExtra2 (String zus) {
        this.extra2 = zus;
    }

    public String getExtra3 () {
        return extra3;
    }

    public void setExtra3 (String zus) {
        this.extra3 = zus;
    }

    public Money getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(Money mon) {
        this.unitPrice = mon;
    }

    public Money getPriceFactor () {
        return priceFactor;
    }

    public void setPriceFactor (Money mon) {
        this.priceFactor = mon;
    }

    public Money getPrice () {
        return price;
    }

    public void setPrice (Money mon) {
        this.price = mon;
    }

    public int getPriceType () {
        return priceType;
    }

    public void setPriceType (int typ) {
        this.priceType = typ;
    }

    public String getPriceTypeName () {
        return priceTypeName;
    }

    public void setPriceTypeName (String typBezeichnung) {
        this.priceTypeName = typBezeichnung;
    }

    public Money getTaxRate () {
        return taxRate;
    }

    public void setTaxRate (Money preisSatz) {
        this.taxRate = preisSatz;
    }

    public Money getNetPrice () {
        return netPrice;
    }

    public void setNetPrice (Money preisNetto) {
        this.netPrice = preisNetto;
    }

    public Money getVatAmount () {
        return vatAmount;
    }

    public void setVatAmount (Money ust) {
        this.vatAmount = ust;
    }

    public Money getGrossPrice () {
        return grossPrice;
    }

    public void setGrossPrice (Money preisBrutto) {
        this.grossPrice = preisBrutto;
    }

    
    /**
     * Gibt ein Leistung-Objekt als String zurück
     */
    @Override
    public String toString() {
        // Lists every field in declaration order under short keys; null dates and Money values
        // print as the text null through string concatenation, so this never throws on unset
        // fields.
        return "["
            + "createdt=" + createdDate
            + ", updatedt=" + updatedDate
            + ", objnummer=" + objectNumber
            + ", aktiv=" + active
            + ", bez=" + description
            + ", kat=" + category
            + ", subkat=" + subCategory
            + ", barcode=" + barcode
            + ", einheit=" + unit
            + ", zus1=" + extra1
            + ", zus2=" + extra2
            + ", zus3=" + extra3
            + ", preis_einzeln=" + unitPrice
            + ", preis_faktor=" + priceFactor
            + ", preis=" + price
            + ", preis_typ=" + priceType
            + ", preis_typ_bez=" + priceTypeName
            + ", preis_satz=" + taxRate
            + ", preis_netto=" + netPrice
            + ", preis_ust=" + vatAmount
            + ", preis_brutto=" + grossPrice
            + "]";
    }

    
    /**
     * Stellt 2 Leistungen gegenueber.
     * 
     * @param leistung1 alte Leistung, kann null sein
     * @param leistung2 neue Leistung, kann null sein
     * @return Liste der Unterschiede
     */
    public static List compare(Service leistung1, Service leistung2) {
        // Raw, untyped list; its elements are whatever addRow appends, and the order follows the
        // field order of the chosen walker.
        List erg = new ArrayList();
        
        // Only the new side exists, so every set value of leistung2 is listed in the new slot.
        if (leistung1 == null && leistung2 != null) {
            addAllValues(erg, leistung2);
        } else if (leistung1 != null && leistung2 != null) {
            // Both sides exist, so only fields whose values differ produce entries, with leistung1
            // as old and leistung2 as new.
            addDifferences(erg, leistung1, leistung2);
        } else if (leistung1 != null && leistung2 == null) {
            // Only the old side exists, so every set value of leistung1 is listed in the old slot.
            // When both arguments are null, no branch runs and an empty list is returned.
            addValues(erg, leistung1);
        }
        
        return erg;
    }

    
    // Alle gesetzten Werte als neue Werte auflisten
    public static void addAllValues(List erg, Service leistung) {
        // Empty strings are skipped. For example, a service with only a description set and all
        // Money fields null yields exactly two entries: the active flag and the description.
        if (!leistung.getObjectNumber().isEmpty()) {
            // The number label is a fixed literal and is not passed through translate like the
            // other labels; the old slot holds an empty string.
            addRow(erg, "Nummer", "", leistung.getObjectNumber());
        }
        // The active flag is listed unconditionally because a boolean has no unset state; its old
        // slot is null rather than an empty string, the same as for Money entries.
        addRow(erg, AppState.getInstance().translate("aktiv"), null, leistung.isActive());
        
        if (!leistung.getDescription().isEmpty()) {
            addRow(erg, AppState.getInstance().translate("bezeichnung"), "", leistung.getDescription());
        }
        
        if (!leistung.getCategory().isEmpty()) {
            addRow(erg, AppState.getInstance().translate("kategorie"), "", leistung.getCategory());
        }
        
        if (!leistung.getSubCategory().isEmpty()) {
            addRow(erg, AppState.getInstance().translate("subkategorie"), "", leistung.getSubCategory());
        }
        
        if (!leistung.getBarcode().isEmpty()) {
            addRow(erg, AppState.getInstance().translate("barcode"), "", leistung.getBarcode());
        }
        
        if (!leistung.getUnit().isEmpty()) {
            addRow(erg, AppState.getInstance().translate("einheit"), "", leistung.getUnit());
        }
        
        if (!leistung.getExtra1().isEmpty()) {
            addRow(erg, AppState.getInstance().translate("zusatzfeld_1"), "", leistung.getExtra1());
        }
        
        if (!leistung.getExtra2().isEmpty()) {
            addRow(erg, AppState.getInstance().translate("zusatzfeld_2"), "", leistung.getExtra2());
        }
        
        if (!leistung.getExtra3().isEmpty()) {
            addRow(erg, AppState.getInstance().translate("zusatzfeld_3"), "", leistung.getExtra3());
        }
        
        // Money values are added only when non-null, with null in the old slot; the same pattern
        // repeats for every Money field below.
        if (leistung.getUnitPrice() != null) {
            addRow(erg, AppState.getInstance().translate("einzelnpreis"), null, leistung.getUnitPrice());
        }
        
        if (leistung.getPriceFactor() != null) {
            addRow(erg, AppState.getInstance().translate("faktor"), null, leistung.getPriceFactor());
        }
        
        if (leistung.getPrice() != null) {
            addRow(erg, AppState.getInstance().translate("preis"), null, leistung.getPrice());
        }
        
        if (!leistung.getPriceTypeName().isEmpty()) {
            addRow(erg, AppState.getInstance().translate("typ"), "", leistung.getPriceTypeName());
        }
        
        if (leistung.getTaxRate() != null) {
            addRow(erg, AppState.getInstance().translate("USt.-Satz"), null, leistung.getTaxRate());
        }
        
        if (leistung.getNetPrice() != null) {
            // The label is two translated words joined as first word, space, opening parenthesis,
            // second word, closing parenthesis; the gross entry below builds its label the same
            // way with brutto.
            addRow(erg, AppState.getInstance().translate("preis") + " (" + AppState.getInstance().translate("netto") + ")", null, leistung.getNetPrice());
        }
        
        if (leistung.getVatAmount() != null) {
            addRow(erg, AppState.getInstance().translate("umsatzsteuer"), null, leistung.getVatAmount());
        }
        
        if (leistung.getGrossPrice() != null) {
            addRow(erg, AppState.getInstance().translate("preis") + " (" + AppState.getInstance().translate("brutto") + ")", null, leistung.getGrossPrice());
        }
    }

    
    // Nur geaenderte Werte auflisten
    public static void addDifferences(List erg, Service leistung1, Service leistung2) {
        // Strings are compared with equals, so any difference in case or whitespace counts as a
        // change; equal strings, including two empty ones, produce no entry.
        if (!leistung1.getObjectNumber().equals(leistung2.getObjectNumber())) {
            addRow(erg, "Nummer", leistung1.getObjectNumber(), leistung2.getObjectNumber());
        }
        
        // Booleans compare by value. A change from true to false yields one entry with true as old
        // and false as new.
        if (leistung1.isActive() != leistung2.isActive()) {
            addRow(erg, AppState.getInstance().translate("aktiv"), leistung1.isActive(), leistung2.isActive());
        }
        
        if (!leistung1.getDescription().equals(leistung2.getDescription())) {
            addRow(erg, AppState.getInstance().translate("bezeichnung"), leistung1.getDescription(), leistung2.getDescription());
        }
        
        if (!leistung1.getCategory().equals(leistung2.getCategory())) {
            addRow(erg, AppState.getInstance().translate("kategorie"), leistung1.getCategory(), leistung2.getCategory());
        }
        
        if (!leistung1.getSubCategory().equals(leistung2.getSubCategory())) {
            addRow(erg, AppState.getInstance().translate("subkategorie"), leistung1.getSubCategory(), leistung2.getSubCategory());
        }
        
        if (!leistung1.getBarcode().equals(leistung2.getBarcode())) {
            addRow(erg, AppState.getInstance().translate("barcode"), leistung1.getBarcode(), leistung2.getBarcode());
        }
        
        if (!leistung1.getUnit().equals(leistung2.getUnit())) {
            addRow(erg, AppState.getInstance().translate("einheit"), leistung1.getUnit(), leistung2.getUnit());
        }
        
        if (!leistung1.getExtra1().equals(leistung2.getExtra1())) {
            addRow(erg, AppState.getInstance().translate("zusatzfeld_1"), leistung1.getExtra1(), leistung2.getExtra1());
        }
        
        if (!leistung1.getExtra2().equals(leistung2.getExtra2())) {
            addRow(erg, AppState.getInstance().translate("zusatzfeld_2"), leistung1.getExtra2(), leistung2.getExtra2());
        }
        
        if (!leistung1.getExtra3().equals(leistung2.getExtra3())) {
            addRow(erg, AppState.getInstance().translate("zusatzfeld_3"), leistung1.getExtra3(), leistung2.getExtra3());
        }
        
        // Each Money field follows the same three-way rule: skip when both are null; when only one
        // side is null, emit an entry with null on that side; when both are set, emit only if
        // isEqualTo reports a difference. The outer check also keeps isEqualTo from being called
        // on a null receiver.
        if ( (leistung1.getUnitPrice() != null || leistung2.getUnitPrice() != null)) {
            if (leistung1.getUnitPrice() == null) {
                addRow(erg, AppState.getInstance().translate("einzelnpreis"), null, leistung2.getUnitPrice());
            } else if (leistung2.getUnitPrice() == null) {
                addRow(erg, AppState.getInstance().translate("einzelnpreis"), leistung1.getUnitPrice(), null);
            } else if (!leistung1.getUnitPrice().isEqualTo(leistung2.getUnitPrice())) {
                addRow(erg, AppState.getInstance().translate("einzelnpreis"), leistung1.getUnitPrice(), leistung2.getUnitPrice());
            }
        }
        
        // Same three-way null and isEqualTo rule as the unit price, applied to the price factor.
        if ( (leistung1.getPriceFactor() != null || leistung2.getPriceFactor() != null)) {
            if (leistung1.getPriceFactor() == null) {
                addRow(erg, AppState.getInstance().translate("faktor"), null, leistung2.getPriceFactor());
            } else if (leistung2.getPriceFactor() == null) {
                addRow(erg, AppState.getInstance().translate("faktor"), leistung1.getPriceFactor(), null);
            } else if (!leistung1.getPriceFactor().isEqualTo(leistung2.getPriceFactor())) {
                addRow(erg, AppState.getInstance().translate("faktor"), leistung1.getPriceFactor(), leistung2.getPriceFactor());
            }
        }
        
        // Same three-way rule for the price field; two non-null amounts that isEqualTo treats as
        // equal produce no entry even if they are different objects.
        if ( (leistung1.getPrice()!= null || leistung2.getPrice() != null)) {
            if (leistung1.getPrice() == null) {
                addRow(erg, AppState.getInstance().translate("preis"), null, leistung2.getPrice());
            } else if (leistung2.getPrice() == null) {
                addRow(erg, AppState.getInstance().translate("preis"), leistung1.getPrice(), null);
            } else if (!leistung1.getPrice().isEqualTo(leistung2.getPrice())) {
                addRow(erg, AppState.getInstance().translate("preis"), leistung1.getPrice(), leistung2.getPrice());
            }
        }
        
        // Only the price type name is compared here; the numeric priceType is not consulted, so a
        // changed number with an unchanged name yields no entry.
        if (!leistung1.getPriceTypeName().equals(leistung2.getPriceTypeName())) {
            addRow(erg, AppState.getInstance().translate("typ"), leistung1.getPriceTypeName(), leistung2.getPriceTypeName());
        }
        
        // Same three-way rule for the tax rate.
        if ( (leistung1.getTaxRate() != null || leistung2.getTaxRate() != null)) {
            if (leistung1.getTaxRate() == null) {
                addRow(erg, AppState.getInstance().translate("USt.-Satz"), null, leistung2.getTaxRate());
            } else if (leistung2.getTaxRate() == null) {
                addRow(erg, AppState.getInstance().translate("USt.-Satz"), leistung1.getTaxRate(), null);
            } else if (!leistung1.getTaxRate().isEqualTo(leistung2.getTaxRate())) {
                addRow(erg, AppState.getInstance().translate("USt.-Satz"), leistung1.getTaxRate(), leistung2.getTaxRate());
            }
        }
        
        // Same three-way rule for the net price, with the combined label rebuilt in each branch.
        if ( (leistung1.getNetPrice() != null || leistung2.getNetPrice() != null)) {
            if (leistung1.getNetPrice() == null) {
                addRow(erg,  AppState.getInstance().translate("preis") + " (" + AppState.getInstance().translate("netto") + ")", null, leistung2.getNetPrice());
            } else if (leistung2.getNetPrice() == null) {
                addRow(erg, AppState.getInstance().translate("preis") + " (" + AppState.getInstance().translate("netto") + ")", leistung1.getNetPrice(), null);
            } else if (!leistung1.getNetPrice().isEqualTo(leistung2.getNetPrice())) {
                addRow(erg, AppState.getInstance().translate("preis") + " (" + AppState.getInstance().translate("netto") + ")", leistung1.getNetPrice(), leistung2.getNetPrice());
            }
        }
        
        // Same three-way rule for the VAT amount.
        if ( (leistung1.getVatAmount() != null || leistung2.getVatAmount() != null)) {
            if (leistung1.getVatAmount() == null) {
                addRow(erg, AppState.getInstance().translate("umsatzsteuer"), null, leistung2.getVatAmount());
            } else if (leistung2.getVatAmount() == null) {
                addRow(erg, AppState.getInstance().translate("umsatzsteuer"), leistung1.getVatAmount(), null);
            } else if (!leistung1.getVatAmount().isEqualTo(leistung2.getVatAmount())) {
                addRow(erg, AppState.getInstance().translate("umsatzsteuer"), leistung1.getVatAmount(), leistung2.getVatAmount());
            }
        }
        
        // Same three-way rule for the gross price; this is the last field checked, so entries
        // always end with gross price when it differs.
        if ( (leistung1.getGrossPrice() != null || leistung2.getGrossPrice() != null)) {
            if (leistung1.getGrossPrice() == null) {
                addRow(erg, AppState.getInstance().translate("preis") + " (" + AppState.getInstance().translate("brutto") + ")", null, leistung2.getGrossPrice());
            } else if (leistung2.getGrossPrice() == null) {
                addRow(erg, AppState.getInstance().translate("preis") + " (" + AppState.getInstance().translate("brutto") + ")", leistung1.getGrossPrice(), null);
            } else if (!leistung1.getGrossPrice().isEqualTo(leistung2.getGrossPrice())) {
                addRow(erg, AppState.getInstance().translate("preis") + " (" + AppState.getInstance().translate("brutto") + ")", leistung1.getGrossPrice(), leistung2.getGrossPrice());
            }
        }
    }

    
    // Alle gesetzten Werte als alte Werte auflisten
    public static void addValues(List erg, Service leistung) {
        // Mirrors addAllValues with the slots swapped: the value goes in the old slot, and the new
        // slot holds an empty string for text fields or null for the flag and Money values.
        if (!leistung.getObjectNumber().isEmpty()) {
            addRow(erg, "Nummer", leistung.getObjectNumber(), "");
        }
        // Listed unconditionally, as in addAllValues, with null in the new slot.
        addRow(erg, AppState.getInstance().translate("aktiv"), leistung.isActive(), null);
        
        if (!leistung.getDescription().isEmpty()) {
            addRow(erg, AppState.getInstance().translate("bezeichnung"), leistung.getDescription(), "");
        }
        
        if (!leistung.getCategory().isEmpty()) {
            addRow(erg, AppState.getInstance().translate("kategorie"), leistung.getCategory(), "");
        }
        
        if (!leistung.getSubCategory().isEmpty()) {
            addRow(erg, AppState.getInstance().translate("subkategorie"), leistung.getSubCategory(), "");
        }
        
        if (!leistung.getBarcode().isEmpty()) {
            addRow(erg, AppState.getInstance().translate("barcode"), leistung.getBarcode(), "");
        }
        
        if (!leistung.getUnit().isEmpty()) {
            addRow(erg, AppState.getInstance().translate("einheit"), leistung.getUnit(), "");
        }
        
        if (!leistung.getExtra1().isEmpty()) {
            addRow(erg, AppState.getInstance().translate("zusatzfeld_1"), leistung.getExtra1(), "");
        }
        
        if (!leistung.getExtra2().isEmpty()) {
            addRow(erg, AppState.getInstance().translate("zusatzfeld_2"), leistung.getExtra2(), "");
        }
        
        if (!leistung.getExtra3().isEmpty()) {
            addRow(erg, AppState.getInstance().translate("zusatzfeld_3"), leistung.getExtra3(), "");
        }
        
        // Money values appear only when non-null, and the new slot is null; the same holds for
        // each Money field that follows.
        if (leistung.getUnitPrice() != null) {
            addRow(erg, AppState.getInstance().translate("einzelnpreis"), leistung.getUnitPrice(), null);
        }
        
        if (leistung.getPriceFactor() != null) {
            addRow(erg, AppState.getInstance().translate("faktor"), leistung.getPriceFactor(), null);
        }
        
        if (leistung.getPrice() != null) {
            addRow(erg, AppState.getInstance().translate("preis"), leistung.getPrice(), null);
        }

        // An empty price type name is skipped, just like the other text fields.
        if (!leistung.getPriceTypeName().isEmpty()) {
            addRow(erg, AppState.getInstance().translate("typ"), leistung.getPriceTypeName(), "");
        }
        
        if (leistung.getTaxRate() != null) {
            addRow(erg, AppState.getInstance().translate("USt.-Satz"), leistung.getTaxRate(), null);
        }
        
        if (leistung.getNetPrice() != null) {
            addRow(erg, AppState.getInstance().translate("preis") + " (" + AppState.getInstance().translate("netto") + ")", leistung.getNetPrice(), null);
        }
        
        if (leistung.getVatAmount() != null) {
            addRow(erg, AppState.getInstance().translate("umsatzsteuer"), leistung.getVatAmount(), null);
        }
        
        if (leistung.getGrossPrice() != null) {
            addRow(erg, AppState.getInstance().translate("preis") + " (" + AppState.getInstance().translate("brutto") + ")", leistung.getGrossPrice(), null);
        }
    }

    
    // *************************************************************
    // *    Methoden von DataRow
    // *************************************************************

    @Override
    public DataRow cloneRow () {
        // Builds the copy field by field through the setters instead of Object.clone, and carries
        // over the DataRow index so the copy keeps the same index as this row.
        Service leistung = new Service();

        leistung.setIndex(getIndex());
        // Date is mutable, so each date is cloned and changes on one row do not leak into the
        // other; null dates stay null on the copy because the new instance starts with null.
        if (getCreatedDate() != null) leistung.setCreatedDate((Date)getCreatedDate().clone());
        if (getUpdatedDate() != null) leistung.setUpdatedDate((Date)getUpdatedDate().clone());
        // Strings are immutable and can be shared between the two rows as they are.
        leistung.setObjectNumber(getObjectNumber());
        leistung.setActive(isActive());
        leistung.setDescription(getDescription());
        leistung.setCategory(getCategory());
        leistung.setSubCategory(getSubCategory());
        leistung.setBarcode(getBarcode());
        leistung.setUnit(getUnit());
        leistung.setExtra1(getExtra1());
        leistung.setExtra2(getExtra2());
        leistung.setExtra3(getExtra3());
        // Each non-null Money goes through copy(); null Money fields stay null on the new row
        // because a fresh Service starts with them null.
        if (getUnitPrice() != null) leistung.setUnitPrice(getUnitPrice().copy());
        if (getPriceFactor() != null) leistung.setPriceFactor(getPriceFactor().copy());
        if (getPrice() != null) leistung.setPrice(getPrice().copy());
        // The numeric price type is copied even though the comparison helpers ignore it.
        leistung.setPriceType(getPriceType());
        leistung.setPriceTypeName(getPriceTypeName());
        if (getTaxRate() != null) leistung.setTaxRate(getTaxRate().copy());
        if (getNetPrice() != null) leistung.setNetPrice(getNetPrice().copy());
        if (getVatAmount() != null) leistung.setVatAmount(getVatAmount().copy());
        if (getGrossPrice() != null) leistung.setGrossPrice(getGrossPrice().copy());

        return leistung;
    }
    
    @Override
    public Object clone () {
        // Delegates to cloneRow, so clone and cloneRow return the same kind of copy and any change
        // to cloning only needs to be made in cloneRow.
        return cloneRow();
    }
}
