package obviza.dictionary;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Money;

/**
 * Dokumentposition
 */
public class DocumentPosition extends obviza.core.DataRow {

    protected static String dictKey = "dokument_pos";

    /**
     * Both dates are null until set. The Timestamp getters pass that null through, and neither
     * date takes part in any history comparison.
     */
    private Date createdAt;
    private Date updatedAt;

    private int position = 0;

    /**
     * documentId, positionType, articleId and priceType are copied by cloneRow but never compared.
     * Changing only one of them produces no history row; for the two type ids, only their name
     * fields are compared.
     */
    private int documentId = 0;
    private int positionType = 0;
    /**
     * Text fields start as empty strings because the history methods call isEmpty and equals on
     * them. A null set here makes creation and removal history throw, and on the old side of a
     * change it throws as well.
     */
    private String positionTypeName = "";

    private int articleId = 0;
    private String articleNumber = "";
    private String articleName = "";
    private String articleCategory = "";
    private String articleSubcategory = "";
    private String articleBarcode = "";
    private String articleUnit = "";
    private String extraField1 = "";
    private String extraField2 = "";
    private String extraField3 = "";

    /**
     * Money fields have no default and stay null until set. The history methods treat null as an
     * absent value: they skip it on create and remove, and record it as a null side on change.
     */
    private Money unitPrice;
    private Money factor;
    private Money price;
    private int priceType = 0;
    private String priceTypeName = "";

    private Money vatRate;
    private Money netPrice;
    private Money vatAmount;

    private Money grossPrice;

    private String remark = "";

    /**
     * Holt Feld: create_dt
     * 
     * @return Wert von Feld: create_dt
     */
    public Timestamp getCreatedAtTimestamp() {
        // A new Timestamp is built on each call, so a caller changing it leaves createdAt
        // untouched. Precision is the milliseconds from getTime.
        if (this.createdAt == null) {
            return null;
        }
        return new Timestamp(this.createdAt.getTime());
    }

    /**
     * Holt Feld: create_dt
     * 
     * @return Wert von Feld: create_dt
     */
    public Date getCreatedAt() {
        // Returns the stored Date itself. Date is mutable, so changes through this reference alter
        // the row, which is why cloneRow clones it instead of sharing it.
        return this.createdAt;
    }

    /**
     * Setzt Feld: create_dt
     * 
     * @param value
     *            Wert für Feld: create_dt
     */
    public void setCreatedAt(Date value) {
        this.createdAt = value;
    }

    /**
     * Holt Feld: update_dt
     * 
     * @return Wert von Feld: update_dt
     */
    public Timestamp getUpdatedAtTimestamp() {
        // Same rule as the created timestamp: null in gives null out, and each call builds a
        // separate object.
        if (this.updatedAt == null) {
            return null;
        }
        return new Timestamp(this.updatedAt.getTime());
    }

    /**
     * Holt Feld: update_dt
     * 
     * @return Wert von Feld: update_dt
     */
    public Date getUpdatedAt() {
        // Returns the stored, mutable Date, not a copy.
        return this.updatedAt;
    }

    /**
     * Setzt Feld: update_dt
     * 
     * @param value
     *            Wert für Feld: update_dt
     */
    public void setUpdatedAt(Date value) {
        this.updatedAt = value;
    }

    /**
     * Holt Feld: position
     * 
     * @return Wert von Feld: position
     */
    public int getPosition() {
        return this.position;
    }

    /**
     * Setzt Feld: position
     * 
     * @param value
     *            Wert für Feld: position
     */
    public void setPosition(int value) {
        this.position = value;
    }

    /**
     * Holt Feld: documentId
     * 
     * @return Wert von Feld: documentId
     */
    public int getDocumentId() {
        return this.documentId;
    }

    /**
     * Setzt Feld: documentId
     * 
     * @param value
     *            Wert für Feld: documentId
     */
    public void setDocumentId(int value) {
        this.documentId = value;
    }

    /**
     * Holt Feld: positionType
     * 
     * @return Wert von Feld: positionType
     */
    public int getPositionType() {
        return this.positionType;
    }

    /**
     * Setzt Feld: positionType
     * 
     * @param value
     *            Wert für Feld: positionType
     */
    public void setPositionType(int value) {
        this.positionType = value;
    }

    /**
     * Holt Feld: positionTypeName
     * 
     * @return Wert von Feld: positionTypeName
     */
    public String getPositionTypeName() {
        return this.positionTypeName;
    }

    /**
     * Setzt Feld: positionTypeName
     * 
     * @param value
     *            Wert für Feld: positionTypeName
     */
    public void setPositionTypeName(String value) {
        this.positionTypeName = value;
    }

    /**
     * Holt Feld: articleId
     * 
     * @return Wert von Feld: articleId
     */
    public int getArticleId() {
        return this.articleId;
    }

    /**
     * Setzt Feld: articleId
     * 
     * @param value
     *            Wert für Feld: articleId
     */
    public void setArticleId(int value) {
        this.articleId = value;
    }

    /**
     * Holt Feld: articleNumber
     * 
     * @return Wert von Feld: articleNumber
     */
    public String getArticleNumber() {
        return this.articleNumber;
    }

    /**
     * Setzt Feld: articleNumber
     * 
     * @param value
     *            Wert für Feld: articleNumber
     */
    public void setArticleNumber(String value) {
        this.articleNumber = value;
    }

    /**
     * Holt Feld: articleName
     * 
     * @return Wert von Feld: articleName
     */
    public String getArticleName() {
        return this.articleName;
    }

    /**
     * Setzt Feld: articleName
     * 
     * @param value
     *            Wert für Feld: articleName
     */
    public void setArticleName(String value) {
        this.articleName = value;
    }

    /**
     * Holt Feld: articleCategory
     * 
     * @return Wert von Feld: articleCategory
     */
    public String getArticleCategory() {
        return this.articleCategory;
    }

    /**
     * Setzt Feld: articleCategory
     * 
     * @param value
     *            Wert für Feld: articleCategory
     */
    public void setArticleCategory(String value) {
        this.articleCategory = value;
    }

    /**
     * Holt Feld: articleSubcategory
     * 
     * @return Wert von Feld: articleSubcategory
     */
    public String getArticleSubcategory() {
        return this.articleSubcategory;
    }

    /**
     * Setzt Feld: articleSubcategory
     * 
     * @param value
     *            Wert für Feld: articleSubcategory
     */
    public void setArticleSubcategory(String value) {
        this.articleSubcategory = value;
    }

    /**
     * Holt Feld: articleBarcode
     * 
     * @return Wert von Feld: articleBarcode
     */
    public String getArticleBarcode() {
        return this.articleBarcode;
    }

    /**
     * Setzt Feld: articleBarcode
     * 
     * @param value
     *            Wert für Feld: articleBarcode
     */
    public void setArticleBarcode(String value) {
        this.articleBarcode = value;
    }

    /**
     * Holt Feld: articleUnit
     * 
     * @return Wert von Feld: articleUnit
     */
    public String getArticleUnit() {
        return this.articleUnit;
    }

    /**
     * Setzt Feld: articleUnit
     * 
     * @param value
     *            Wert für Feld: articleUnit
     */
    public void setArticleUnit(String value) {
        this.articleUnit = value;
    }

    /**
     * Holt Feld: extraField1
     * 
     * @return Wert von Feld: extraField1
     */
    public String getExtraField1() {
        return this.extraField1;
    }

    /**
     * Setzt Feld: extraField1
     * 
     * @param value
     *            Wert für Feld: extraField1
     */
    public void setExtraField1(String value) {
        this.extraField1 = value;
    }

    /**
     * Holt Feld: extraField2
     * 
     * @return Wert von Feld: extraField2
     */
    public String getExtraField2() {
        return this.extraField2;
    }

    /**
     * Setzt Feld: extraField2
     * 
     * @param value
     *            Wert für Feld: extraField2
     */
    public void setExtraField2(String value) {
        this.extraField2 = value;
    }

    /**
     * Holt Feld: extraField3
     * 
     * @return Wert von Feld: extraField3
     */
    public String getExtraField3() {
        return this.extraField3;
    }

    /**
     * Setzt Feld: extraField3
     * 
     * @param value
     *            Wert für Feld: extraField3
     */
    public void setExtraField3(String value) {
        this.extraField3 = value;
    }

    /**
     * Holt Feld: unitPrice
     * 
     * @return Wert von Feld: unitPrice
     */
    public Money getUnitPrice() {
        return this.unitPrice;
    }

    /**
     * Setzt Feld: unitPrice
     * 
     * @param value
     *            Wert für Feld: unitPrice
     */
    public void setUnitPrice(Money value) {
        this.unitPrice = value;
    }

    /**
     * Holt Feld: factor
     * 
     * @return Wert von Feld: factor
     */
    public Money getFactor() {
        return this.factor;
    }

    /**
     * Setzt Feld: factor
     * 
     * @param value
     *            Wert für Feld: factor
     */
    public void setFactor(Money value) {
        this.factor = value;
    }

    /**
     * Holt Feld: price
     * 
     * @return Wert von Feld: price
     */
    public Money getPrice() {
        return this.price;
    }

    /**
     * Setzt Feld: price
     * 
     * @param value
     *            Wert für Feld: price
     */
    public void setPrice(Money value) {
        this.price = value;
    }

    /**
     * Holt Feld: priceType
     * 
     * @return Wert von Feld: priceType
     */
    public int getPriceType() {
        return this.priceType;
    }

    /**
     * Setzt Feld: priceType
     * 
     * @param value
     *            Wert für Feld: priceType
     */
    public void setPriceType(int value) {
        this.priceType = value;
    }

    /**
     * Holt Feld: priceTypeName
     * 
     * @return Wert von Feld: priceTypeName
     */
    public String getPriceTypeName() {
        return this.priceTypeName;
    }

    /**
     * Setzt Feld: priceTypeName
     * 
     * @param value
     *            Wert für Feld: priceTypeName
     */
    public void setPriceTypeName(String value) {
        this.priceTypeName = value;
    }

    /**
     * Holt Feld: vatRate
     * 
     * @return Wert von Feld: vatRate
     */
    public Money getVatRate() {
        return this.vatRate;
    }

    /**
     * Setzt Feld: vatRate
     * 
     * @param value
     *            Wert für Feld: vatRate
     */
    public void setVatRate(Money value) {
        this.vatRate = value;
    }

    /**
     * Holt Feld: netPrice
     * 
     * @return Wert von Feld: netPrice
     */
    public Money getNetPrice() {
        return this.netPrice;
    }

    /**
     * Setzt Feld: netPrice
     * 
     * @param value
     *            Wert für Feld: netPrice
     */
    public void setNetPrice(Money value) {
        this.netPrice = value;
    }

    /**
     * Holt Feld: vatAmount
     * 
     * @return Wert von Feld: vatAmount
     */
    public Money getVatAmount() {
        return this.vatAmount;
    }

    /**
     * Setzt Feld: vatAmount
     * 
     * @param value
     *            Wert für Feld: vatAmount
     */
    public void setVatAmount(Money value) {
        this.vatAmount = value;
    }

    /**
     * Holt Feld: grossPrice
     * 
     * @return Wert von Feld: grossPrice
     */
    public Money getGrossPrice() {
        return this.grossPrice;
    }

    /**
     * Setzt Feld: grossPrice
     * 
     * @param value
     *            Wert für Feld: grossPrice
     */
    public void setGrossPrice(Money value) {
        this.grossPrice = value;
    }

    /**
     * Holt Feld: remark
     * 
     * @return Wert für Feld: remark
     */
    public String getRemark() {
        return this.remark;
    }

    /**
     * Setzt Feld: remark
     * 
     * @param value
     *            Wert für Feld: remark
     */
    public void setRemark(String value) {
        this.remark = value;
    }

    /**
     * Liefert ein druckbares String des Objekts
     * 
     * @return Druckbares String
     */
    @Override
    public String toString() {
        // Null dates and null Money fields are appended as the text null. Fields appear in
        // declaration order.
        StringBuffer buf = new StringBuffer();
        buf.append("[createdt=").append(this.createdAt);
        buf.append(", updatedt=").append(this.updatedAt);
        buf.append(", posnum=").append(this.position);
        buf.append(", dok_id=").append(this.documentId);
        buf.append(", postyp=").append(this.positionType);
        buf.append(", postyp_bez=").append(this.positionTypeName);
        buf.append(", art_id=").append(this.articleId);
        buf.append(", art_nr=").append(this.articleNumber);
        buf.append(", art_bez=").append(this.articleName);
        buf.append(", art_kat=").append(this.articleCategory);
        buf.append(", art_subkat=").append(this.articleSubcategory);
        buf.append(", art_barcode=").append(this.articleBarcode);
        buf.append(", art_einheit=").append(this.articleUnit);
        buf.append(", art_zus1=").append(this.extraField1);
        buf.append(", art_zus2=").append(this.extraField2);
        buf.append(", art_zus3=").append(this.extraField3);
        buf.append(", preis_einzeln=").append(this.unitPrice);
        buf.append(", preis_faktor=").append(this.factor);
        buf.append(", preis=").append(this.price);
        buf.append(", preis_typ=").append(this.priceType);
        buf.append(", preis_typ_bez=").append(this.priceTypeName);
        buf.append(", preis_satz=").append(this.vatRate);
        buf.append(", preis_netto=").append(this.netPrice);
        buf.append(", preis_ust=").append(this.vatAmount);
        buf.append(", preis_brutto=").append(this.grossPrice);
        buf.append(", bemerkung=").append(this.remark);
        buf.append("]");
        return buf.toString();
    }

    /**
     * Vergleicht zwei Dokumentpositionen miteinander
     * 
     * @param oldEntry
     *            Alte Dokumentposition
     * @param newEntry
     *            Neue Dokumentposition
     */
    public static List compareEntries(DocumentPosition oldEntry, DocumentPosition newEntry) {
        // An old entry of null means created, a new entry of null means removed, and both present
        // means changed. Both null gives an empty list.
        ArrayList list = new ArrayList();

        // Basisdaten
        if ((oldEntry == null) && (newEntry != null)) {
            // Neues Element
            addCreatedEntries(list, newEntry);
        }
        else if ((oldEntry != null) && (newEntry != null)) {
            // Element wurde veraendert
            addChangedEntries(list, oldEntry, newEntry);
        }
        else if ((oldEntry != null) && (newEntry == null)) {
            // Element wurde geloescht
            addRemovedEntries(list, oldEntry);
        }

        return list;
    }

    /**
     * Erstelle alle Angaben für die Historie
     * 
     * @param list
     *            Liste aller veränderten Angaben
     * @param entry
     *            Dokumentposition
     */
    public static void addCreatedEntries(List list, DocumentPosition entry) {
        // Position
        addRow(list, AppState.getInstance().translate("position"), "", "" + entry.getPosition());

        // Typ
        if (!entry.getPositionTypeName().isEmpty()) {
            // Text fields go in only when non-empty, with the empty string as the old side. The
            // position row just above is added every time and as a string, since an int has no
            // empty state to skip, so a position of 0 is recorded as "0".
            addRow(list, AppState.getInstance().translate("positionstyp"), "", entry.getPositionTypeName());
        }

        // Artikel Nummer
        if (!entry.getArticleNumber().isEmpty()) {
            addRow(list, AppState.getInstance().translate("nummer"), "", entry.getArticleNumber());
        }

        // Artikel Bezeichnung
        if (!entry.getArticleName().isEmpty()) {
            addRow(list, AppState.getInstance().translate("bezeichnung"), "", entry.getArticleName());
        }

        // Artikel Kategorie
        if (!entry.getArticleCategory().isEmpty()) {
            addRow(list, AppState.getInstance().translate("kategorie"), "", entry.getArticleCategory());
        }

        // Artikel Subkategorie
        if (!entry.getArticleSubcategory().isEmpty()) {
            addRow(list, AppState.getInstance().translate("subkategorie"), "", entry.getArticleSubcategory());
        }

        // Artikel Barcode
        if (!entry.getArticleBarcode().isEmpty()) {
            addRow(list, AppState.getInstance().translate("barcode"), "", entry.getArticleBarcode());
        }

        // Artikel Einheit
        if (!entry.getArticleUnit().isEmpty()) {
            addRow(list, AppState.getInstance().translate("einheit"), "", entry.getArticleUnit());
        }

        // Artikel Zusatzfeld 1
        if (!entry.getExtraField1().isEmpty()) {
            addRow(list, AppState.getInstance().translate("zusatzfeld_1"), "", entry.getExtraField1());
        }

        // Artikel Zusatzfeld 2
        if (!entry.getExtraField2().isEmpty()) {
            addRow(list, AppState.getInstance().translate("zusatzfeld_2"), "", entry.getExtraField2());
        }

        // Artikel Zusatzfeld 3
        if (!entry.getExtraField3().isEmpty()) {
            addRow(list, AppState.getInstance().translate("zusatzfeld_3"), "", entry.getExtraField3());
        }

        // Einzelnpreis
        if (entry.getUnitPrice() != null) {
            // Money fields use null instead of the empty string for the missing side. They are
            // skipped only when null, so a zero amount is still recorded.
            addRow(list, AppState.getInstance().translate("einzelnpreis"), null, entry.getUnitPrice());
        }

        // Faktor
        if (entry.getFactor() != null) {
            addRow(list, AppState.getInstance().translate("faktor"), null, entry.getFactor());
        }

        // Preis
        if (entry.getPrice() != null) {
            addRow(list, AppState.getInstance().translate("preis"), null, entry.getPrice());
        }

        // Preistyp
        if (!entry.getPriceTypeName().isEmpty()) {
            addRow(list, AppState.getInstance().translate("preistyp"), "", entry.getPriceTypeName());
        }

        // USt. Satz
        if (entry.getVatRate() != null) {
            addRow(list, AppState.getInstance().translate("USt.-Satz"), null, entry.getVatRate());
        }

        // Netto Preis
        if (entry.getNetPrice() != null) {
            // The label is composed from two translations. If they are Preis and netto, the label
            // reads Preis (netto). It is built the same way in all three history methods.
            addRow(list, AppState.getInstance().translate("preis") + " (" + AppState.getInstance().translate("netto")
                + ")", null, entry.getNetPrice());
        }

        // Umsatzsteuer
        if (entry.getVatAmount() != null) {
            addRow(list, AppState.getInstance().translate("umsatzsteuer"), null, entry.getVatAmount());
        }

        // Brutto Preis
        if (entry.getGrossPrice() != null) {
            addRow(list, AppState.getInstance().translate("preis") + " ("
                + AppState.getInstance().translate("brutto") + ")", null, entry.getGrossPrice());
        }

        // Bemerkung
        if (!entry.getRemark().isEmpty()) {
            addRow(list, AppState.getInstance().translate("bemerkung"), "", entry.getRemark());
        }
    }

    /**
     * Erstelle alle Änderungen für die Historie
     * 
     * @param list
     *            Liste aller veränderten Angaben
     * @param oldEntry
     *            Alte Dokumentposition
     * @param newEntry
     *            Neue Dokumentposition
     */
    public static void addChangedEntries(List list, DocumentPosition oldEntry, DocumentPosition newEntry) {
        // Position
        if (oldEntry.getPosition() != newEntry.getPosition()) {
            // Here the positions go in as int values, autoboxed to Integer. Creation and removal
            // pass the position as a string instead.
            addRow(list, AppState.getInstance().translate("position"), oldEntry.getPosition(), newEntry.getPosition());
        }

        // Typ
        if (!oldEntry.getPositionTypeName().equals(newEntry.getPositionTypeName())) {
            // Text comparisons dereference the old value, so it must not be null. A null new value
            // counts as changed.
            addRow(list, AppState.getInstance().translate("positionstyp"), oldEntry.getPositionTypeName(), newEntry
                .getPositionTypeName());
        }

        // Artikel Nummer
        if (!oldEntry.getArticleNumber().equals(newEntry.getArticleNumber())) {
            addRow(list, AppState.getInstance().translate("nummer"), oldEntry.getArticleNumber(), newEntry
                .getArticleNumber());
        }

        // Artikel Bezeichnung
        if (!oldEntry.getArticleName().equals(newEntry.getArticleName())) {
            addRow(list, AppState.getInstance().translate("bezeichnung"), oldEntry.getArticleName(), newEntry
                .getArticleName());
        }

        // Artikel Kategorie
        if (!oldEntry.getArticleCategory().equals(newEntry.getArticleCategory())) {
            addRow(list, AppState.getInstance().translate("kategorie"), oldEntry.getArticleCategory(), newEntry
                .getArticleCategory());
        }

        // Artikel Subkategorie
        if (!oldEntry.getArticleSubcategory().equals(newEntry.getArticleSubcategory())) {
            addRow(list, AppState.getInstance().translate("subkategorie"), oldEntry.getArticleSubcategory(), newEntry
                .getArticleSubcategory());
        }

        // Artikel Barcode
        if (!oldEntry.getArticleBarcode().equals(newEntry.getArticleBarcode())) {
            addRow(list, AppState.getInstance().translate("barcode"), oldEntry.getArticleBarcode(), newEntry
                .getArticleBarcode());
        }

        // Artikel Einheit
        if (!oldEntry.getArticleUnit().equals(newEntry.getArticleUnit())) {
            addRow(list, AppState.getInstance().translate("einheit"), oldEntry.getArticleUnit(), newEntry
                .getArticleUnit());
        }

        // Artikel Zusatzfeld 1
        if (!oldEntry.getExtraField1().equals(newEntry.getExtraField1())) {
            addRow(list, AppState.getInstance().translate("zusatzfeld_1"), oldEntry.getExtraField1(), newEntry
                .getExtraField1());
        }

        // Artikel Zusatzfeld 2
        if (!oldEntry.getExtraField2().equals(newEntry.getExtraField2())) {
            addRow(list, AppState.getInstance().translate("zusatzfeld_2"), oldEntry.getExtraField2(), newEntry
                .getExtraField2());
        }

        // Artikel Zusatzfeld 3
        if (!oldEntry.getExtraField3().equals(newEntry.getExtraField3())) {
            addRow(list, AppState.getInstance().translate("zusatzfeld_3"), oldEntry.getExtraField3(), newEntry
                .getExtraField3());
        }

        // Einzelnpreis
        if ((oldEntry.getUnitPrice() != null) || (newEntry.getUnitPrice() != null)) {
            // Every Money field follows this pattern. If only the new value is set, the row has a
            // null old side. If only the old value is set, the row has a null new side. If both
            // are set, a row is added only when isEqualTo reports a difference. If both are null,
            // nothing is added.
            if (oldEntry.getUnitPrice() == null) {
                addRow(list, AppState.getInstance().translate("einzelnpreis"), null, newEntry.getUnitPrice());
            }
            else if (newEntry.getUnitPrice() == null) {
                addRow(list, AppState.getInstance().translate("einzelnpreis"), oldEntry.getUnitPrice(), null);
            }
            else {
                // isEqualTo compares values rather than references. cloneRow gives every Money its
                // own copy, so a reference check would report each price of a cloned row as
                // changed.
                if (!oldEntry.getUnitPrice().isEqualTo(newEntry.getUnitPrice())) {
                    addRow(list, AppState.getInstance().translate("einzelnpreis"), oldEntry.getUnitPrice(), newEntry
                        .getUnitPrice());
                }
            }
        }

        // Faktor
        if ((oldEntry.getFactor() != null) || (newEntry.getFactor() != null)) {
            if (oldEntry.getFactor() == null) {
                addRow(list, AppState.getInstance().translate("faktor"), null, newEntry.getFactor());
            }
            else if (newEntry.getFactor() == null) {
                addRow(list, AppState.getInstance().translate("faktor"), oldEntry.getFactor(), null);
            }
            else {
                if (!oldEntry.getFactor().isEqualTo(newEntry.getFactor())) {
                    addRow(list, AppState.getInstance().translate("faktor"), oldEntry.getFactor(), newEntry.getFactor());
                }
            }
        }

        // Preis
        if ((oldEntry.getPrice() != null) || (newEntry.getPrice() != null)) {
            if (oldEntry.getPrice() == null) {
                addRow(list, AppState.getInstance().translate("preis"), null, newEntry.getPrice());
            }
            else if (newEntry.getPrice() == null) {
                addRow(list, AppState.getInstance().translate("preis"), oldEntry.getPrice(), null);
            }
            else {
                if (!oldEntry.getPrice().isEqualTo(newEntry.getPrice())) {
                    addRow(list, AppState.getInstance().translate("preis"), oldEntry.getPrice(), newEntry.getPrice());
                }
            }
        }

        // Preistyp
        if (!oldEntry.getPriceTypeName().equals(newEntry.getPriceTypeName())) {
            // Only the price type name is compared. A changed priceType with the same name leaves
            // no row.
            addRow(list, AppState.getInstance().translate("preistyp"), oldEntry.getPriceTypeName(), newEntry
                .getPriceTypeName());
        }

        // USt. Satz
        if ((oldEntry.getVatRate() != null) || (newEntry.getVatRate() != null)) {
            // The VAT rate is compared as a Money value, with the same null rules as the prices.
            if (oldEntry.getVatRate() == null) {
                addRow(list, AppState.getInstance().translate("USt.-Satz"), null, newEntry.getVatRate());
            }
            else if (newEntry.getVatRate() == null) {
                addRow(list, AppState.getInstance().translate("USt.-Satz"), oldEntry.getVatRate(), null);
            }
            else {
                if (!oldEntry.getVatRate().isEqualTo(newEntry.getVatRate())) {
                    addRow(list, AppState.getInstance().translate("USt.-Satz"), oldEntry.getVatRate(), newEntry
                        .getVatRate());
                }
            }
        }

        // Netto Preis
        if ((oldEntry.getNetPrice() != null) || (newEntry.getNetPrice() != null)) {
            // The net label must be composed exactly as in creation and removal so the same field
            // shows the same caption.
            if (oldEntry.getNetPrice() == null) {
                addRow(list, AppState.getInstance().translate("preis") + " ("
                    + AppState.getInstance().translate("netto") + ")", null, newEntry.getNetPrice());
            }
            else if (newEntry.getNetPrice() == null) {
                addRow(list, AppState.getInstance().translate("preis") + " ("
                    + AppState.getInstance().translate("netto") + ")", oldEntry.getNetPrice(), null);
            }
            else {
                if (!oldEntry.getNetPrice().isEqualTo(newEntry.getNetPrice())) {
                    addRow(list, AppState.getInstance().translate("preis") + " ("
                        + AppState.getInstance().translate("netto") + ")", oldEntry.getNetPrice(), newEntry
                        .getNetPrice());
                }
            }
        }

        // Umsatzsteuer
        if ((oldEntry.getVatAmount() != null) || (newEntry.getVatAmount() != null)) {
            if (oldEntry.getVatAmount() == null) {
                addRow(list, AppState.getInstance().translate("umsatzsteuer"), null, newEntry.getVatAmount());
            }
            else if (newEntry.getVatAmount() == null) {
                addRow(list, AppState.getInstance().translate("umsatzsteuer"), oldEntry.getVatAmount(), null);
            }
            else {
                if (!oldEntry.getVatAmount().isEqualTo(newEntry.getVatAmount())) {
                    addRow(list, AppState.getInstance().translate("umsatzsteuer"), oldEntry.getVatAmount(), newEntry
                        .getVatAmount());
                }
            }
        }

        // Brutto Preis
        if ((oldEntry.getGrossPrice() != null) || (newEntry.getGrossPrice() != null)) {
            if (oldEntry.getGrossPrice() == null) {
                addRow(list, AppState.getInstance().translate("preis") + " ("
                    + AppState.getInstance().translate("brutto") + ")", null, newEntry.getGrossPrice());
            }
            else if (newEntry.getGrossPrice() == null) {
                addRow(list, AppState.getInstance().translate("preis") + " ("
                    + AppState.getInstance().translate("brutto") + ")", oldEntry.getGrossPrice(), null);
            }
            else {
                if (!oldEntry.getGrossPrice().isEqualTo(newEntry.getGrossPrice())) {
                    addRow(list, AppState.getInstance().translate("preis") + " ("
                        + AppState.getInstance().translate("brutto") + ")", oldEntry.getGrossPrice(), newEntry
                        .getGrossPrice());
                }
            }
        }

        // Bemerkung
        if (!oldEntry.getRemark().equals(newEntry.getRemark())) {
            // This is the last comparison, so rows appear in field order from position to remark.
            addRow(list, AppState.getInstance().translate("bemerkung"), oldEntry.getRemark(), newEntry.getRemark());
        }
    }

    /**
     * Erstelle alle Löschungen für die Historie
     * 
     * @param list
     *            Liste aller veränderten Angaben
     * @param entry
     *            Dokumentposition
     */
    public static void addRemovedEntries(List list, DocumentPosition entry) {
        // Position
        addRow(list, AppState.getInstance().translate("position"), "" + entry.getPosition(), "");

        // Typ
        if (!entry.getPositionTypeName().isEmpty()) {
            // Removal mirrors addCreatedEntries with the sides swapped. The old side carries the
            // value, and the new side is the empty string for text and null for Money. The
            // position row above is always added, as a string.
            addRow(list, AppState.getInstance().translate("positionstyp"), entry.getPositionTypeName(), "");
        }

        // Artikel Nummer
        if (!entry.getArticleNumber().isEmpty()) {
            addRow(list, AppState.getInstance().translate("nummer"), entry.getArticleNumber(), "");
        }

        // Artikel Bezeichnung
        if (!entry.getArticleName().isEmpty()) {
            addRow(list, AppState.getInstance().translate("bezeichnung"), entry.getArticleName(), "");
        }

        // Artikel Kategorie
        if (!entry.getArticleCategory().isEmpty()) {
            addRow(list, AppState.getInstance().translate("kategorie"), entry.getArticleCategory(), "");
        }

        // Artikel Subkategorie
        if (!entry.getArticleSubcategory().isEmpty()) {
            addRow(list, AppState.getInstance().translate("subkategorie"), entry.getArticleSubcategory(), "");
        }

        // Artikel Barcode
        if (!entry.getArticleBarcode().isEmpty()) {
            addRow(list, AppState.getInstance().translate("barcode"), entry.getArticleBarcode(), "");
        }

        // Artikel Einheit
        if (!entry.getArticleUnit().isEmpty()) {
            addRow(list, AppState.getInstance().translate("einheit"), entry.getArticleUnit(), "");
        }

        // Artikel Zusatzfeld 1
        if (!entry.getExtraField1().isEmpty()) {
            addRow(list, AppState.getInstance().translate("zusatzfeld_1"), entry.getExtraField1(), "");
        }

        // Artikel Zusatzfeld 2
        if (!entry.getExtraField2().isEmpty()) {
            addRow(list, AppState.getInstance().translate("zusatzfeld_2"), entry.getExtraField2(), "");
        }

        // Artikel Zusatzfeld 3
        if (!entry.getExtraField3().isEmpty()) {
            addRow(list, AppState.getInstance().translate("zusatzfeld_3"), entry.getExtraField3(), "");
        }

        // Einzelnpreis
        if (entry.getUnitPrice() != null) {
            // Unit price is recorded only when it is set. A null price leaves no row.
            addRow(list, AppState.getInstance().translate("einzelnpreis"), entry.getUnitPrice(), null);
        }

        // Faktor
        if (entry.getFactor() != null) {
            addRow(list, AppState.getInstance().translate("faktor"), entry.getFactor(), null);
        }

        // Preis
        if (entry.getPrice() != null) {
            addRow(list, AppState.getInstance().translate("preis"), entry.getPrice(), null);
        }

        // Preistyp
        if (!entry.getPriceTypeName().isEmpty()) {
            addRow(list, AppState.getInstance().translate("preistyp"), entry.getPriceTypeName(), "");
        }

        // USt. Satz
        if (entry.getVatRate() != null) {
            addRow(list, AppState.getInstance().translate("USt.-Satz"), entry.getVatRate(), null);
        }

        // Netto Preis
        if (entry.getNetPrice() != null) {
            addRow(list, AppState.getInstance().translate("preis") + " (" + AppState.getInstance().translate("netto")
                + ")", entry.getNetPrice(), null);
        }

        // Umsatzsteuer
        if (entry.getVatAmount() != null) {
            addRow(list, AppState.getInstance().translate("umsatzsteuer"), entry.getVatAmount(), null);
        }

        // Brutto Preis
        if (entry.getGrossPrice() != null) {
            addRow(list, AppState.getInstance().translate("preis") + " ("
                + AppState.getInstance().translate("brutto") + ")", entry.getGrossPrice(), null);
        }

        // Bemerkung
        if (!entry.getRemark().isEmpty()) {
            addRow(list, AppState.getInstance().translate("bemerkung"), entry.getRemark(), "");
        }
    }

    /**
     * Klont das Element in ein neues um und liefert diese Kopie zurück
     * 
     * @return Kopie
     */
    @Override
    public DataRow cloneRow() {
        // Builds an independent copy field by field. Fields not set here keep the constructor
        // defaults: empty strings, 0, or null.
        DocumentPosition pos = new DocumentPosition();
        // Grunddaten
        pos.setIndex(this.getIndex());

        // eigene
        if (this.getCreatedAt() != null)
            pos.setCreatedAt((Date)this.getCreatedAt().clone());
        // Dates are cloned because Date is mutable. A null date skips the setter and so stays null
        // in the copy.
        if (this.getUpdatedAt() != null)
            pos.setUpdatedAt((Date)this.getUpdatedAt().clone());
        pos.setPosition(this.getPosition());
        pos.setDocumentId(this.getDocumentId());
        pos.setPositionType(this.getPositionType());
        // Strings are immutable, so the copy can share them.
        pos.setPositionTypeName(this.getPositionTypeName());
        pos.setArticleId(this.getArticleId());
        pos.setArticleNumber(this.getArticleNumber());
        pos.setArticleName(this.getArticleName());
        pos.setArticleCategory(this.getArticleCategory());
        pos.setArticleSubcategory(this.getArticleSubcategory());
        pos.setArticleBarcode(this.getArticleBarcode());
        pos.setArticleUnit(this.getArticleUnit());
        pos.setExtraField1(this.getExtraField1());
        pos.setExtraField2(this.getExtraField2());
        pos.setExtraField3(this.getExtraField3());
        // Each Money is copied with copy() rather than shared. A null one skips the setter and
        // stays null, which the history methods treat as absent.
        if (this.getUnitPrice() != null)
            pos.setUnitPrice(this.getUnitPrice().copy());
        if (this.getFactor() != null)
            pos.setFactor(this.getFactor().copy());
        if (this.getPrice() != null)
            pos.setPrice(this.getPrice().copy());
        pos.setPriceType(this.getPriceType());
        pos.setPriceTypeName(this.getPriceTypeName());
        if (this.getVatRate() != null)
            pos.setVatRate(this.getVatRate().copy());
        if (this.getNetPrice() != null)
            pos.setNetPrice(this.getNetPrice().copy());
        if (this.getVatAmount() != null)
            pos.setVatAmount(this.getVatAmount().copy());
        if (this.getGrossPrice() != null)
            pos.setGrossPrice(this.getGrossPrice().copy());
        pos.setRemark(this.getRemark());

        return pos;
    }

    /**
     * Klont das Element in ein neues um und liefert diese Kopie zurück
     * 
     * @return Kopie
     */
    @Override
    public Object clone() {
        // Delegates to cloneRow, so both clone paths give the same copy.
        return cloneRow();
    }
}
