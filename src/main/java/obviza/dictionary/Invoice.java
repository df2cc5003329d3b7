/*
 * Holds one invoice record as mutable fields with get/set accessors, and turns one or two records
 * into labelled rows that show what changed. diff chooses one of three builders by which argument
 * is null: addAllFields lists a record that has no reference, addDifferences lists only the fields
 * where two records differ, and addFieldsWithoutOther lists a reference that has no counterpart.
 * All three append through the inherited addRow in the same field order, with labels mostly passed
 * through AppState.getInstance().translate. Text fields start as "" and the builders call isEmpty
 * and equals on them directly, while Date and Money fields may be null and are null-checked first.
 * cloneRow produces an independent row by cloning Dates, copying Money values and reassigning
 * strings and ints.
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
* Data row of an invoice, with a field by field comparison of two rows.
*/
public class Invoice extends DataRow
{
    // Document type
    protected static String DOCUMENT_TYPE = "rechnung";

    // Create data / time
    private Date createdAt;
    // Update data / time
    private Date updatedAt;
    // Object number
    private String objectNumber = "";
    // Create user
    private String createdBy = "";
    // Update user
    private String updatedBy = "";
    // Datum
    private Date date;
    // Rechnungsart
    private String invoiceType = "";
    // Internal note
    private String internalNote = "";
    // Rechnungsstatus
    private int status;
    // Rechnungsstatus
    private String statusText = "";
    // Rechnungsstatus bezahlt am
    private Date statusFromDate;
    // Rechnungsstatus bis
    private Date statusToDate;
    /**
     * Text field with no label of its own; it defaults to "" like the other strings, toString
     * prints it under rstatus_zv, and cloneRow carries it over unchanged.
     */
    private String paymentStatus = "";
    // Summe brutto
    private Money grossSum;
    // Summe UST-Betrag
    private Money vatSum;
    // Summe netto
    private Money netSum;
    // Anzahl Positionen in der Rechnung
    private int itemCount;
    // Summe gesamt brutto
    private Money grossTotal;
    // Summe gesamt UST-betrag
    private Money vatTotal;
    // Summe gesamt netto
    private Money netTotal;
    // Kunden id
    private int customerId;
    // Kundennummer
    private String customerNumber = "";
    // UST-ID
    private String customerVatId = "";
    // Kundenbezeichnung
    private String customerDescription = "";
    // Kundenkategorie
    private String customerCategory = "";
    // Anrede
    private String customerSalutation = "";
    // Ansprechpartner
    private String customerContactName = "";
    // e-mail
    private String customerEmail = "";
    // Telefon
    private String customerPhone = "";
    // Adresse
    private String address1 = "";
    // c/o
    private String address2 = "";
    // Straße
    private String address3 = "";
    // PLZ
    private String address4 = "";
    // Ort
    private String address5 = "";
    // Region
    private String address6 = "";
    // Land
    private String address7 = "";
    // Postversand am
    private Date postDate;
    // Versandstatus
    private String postStatus = "";
    // Versanddatum
    private Date postShippedDate;
    // bearbeiter
    private String postBy = "";
    // Versandart
    private String postType = "";
    // Versandpreis
    private Money postPrice;
    // Preistyptyp
    private int postTypeId;
    // Preistyp
    private String postTypeName = "";
    // UST-Satz
    private Money shippingRate;
    // netto
    private Money shippingNet;
    // USt.
    private Money shippingVat;
    // brutto
    private Money shippingGross;
    // bemerkung
    private String remarks = "";
    // adresse
    private String deviation1 = "";
    // c/o
    private String deviation2 = "";
    // Straße
    private String deviation3 = "";
    // PLZ
    private String deviation4 = "";
    // Ort
    private String deviation5 = "";
    // Region
    private String deviation6 = "";
    // Land
    private String deviation7 = "";
    // Rechnungstext
    private String textTitle = "";
    // Textblock 1
    private String text1 = "";
    // Textblock 2
    private String text2 = "";
    // Zusatzfeld 1
    private String extra1 = "";
    // Zusatzfeld 2
    private String extra2 = "";
    // Zusatzfeld 3
    private String extra3 = "";
    // Zusatzfeld 4
    private String extra4 = "";
    // Zusatzfeld 5
    private String extra5 = "";
    // Zusatzfeld 6
    private String extra6 = "";
    // Zusatzfeld 7
    private String extra7 = "";
    // Zusatzfeld 8
    private String extra8 = "";
    // Vertragsnummer
    private String contractNumber = "";
    // Mitgliedsnummer
    private String membershipNumber = "";
    // Tarif
    private String tariff = "";
    // Bestellweg
    private String orderMethod = "";
    // Konto
    private int accountId;
    // Kontonummer
    private String accountNumber = "";
    // Kontobezeichnung
    private String accountName = "";
    // Leistung ab
    private Date serviceFrom;
    // Leistung bis
    private Date serviceTo;
    // Verwendungszweck
    private String billingReference = "";
    // Zahlungsmethode
    private String paymentMethod = "";
    // HTML-Vorlage
    private String htmlTemplate = "";
    // Logo
    private String logoName = "";
    // Logo
    private String logoPath = "";
    // Bezeichnung
    private String ownAddressLabel = "";
    // Brieffenster
    private String ownAddressWindow = "";
    // Zeile 1
    private String ownAddressLine1 = "";
    // Zeile 2
    private String ownAddressLine2 = "";
    // Zeile 3
    private String ownAddressLine3 = "";
    // Zeile 4
    private String ownAddressLine4 = "";
    // Zeile 5
    private String ownAddressLine5 = "";
    // Zeile 6
    private String ownAddressLine6 = "";
    // Zeile 7
    private String ownAddressLine7 = "";
    // Zeile 8
    private String ownAddressLine8 = "";
    // Zeile 9
    private String ownAddressLine9 = "";
    // Zeile 10
    private String ownAddressLine10 = "";
    // Bezeichnung
    private String footerLabel = "";
    // Spaltenanzahl
    private int footerColumnCount;
    // 1
    private String footerLine1 = "";
    // 2
    private String footerLine2 = "";
    // 3
    private String footerLine3 = "";
    // 4
    private String footerLine4 = "";
    // Bezeichnung
    private String bankLabel = "";
    // Kontoinhaber
    private String accountHolder = "";
    // IBAN
    private String iban = "";
    // BIC
    private String bic = "";
    // Bankname
    private String bankName = "";
    // E-Mail Vorlage
    private String emailTemplate = "";

    /**
     * Builds a java.sql.Timestamp for the same instant as createdAt by passing its getTime()
     * milliseconds, or returns null when no creation time is set; for example a Date holding
     * 86,400,000 ms gives a Timestamp of exactly 86,400,000 ms. Each call creates a new Timestamp,
     * so changing the result does not touch this row.
     */
    public Timestamp getCreatedAtTimestamp()
    {
        return (createdAt == null) ? null : new Timestamp(createdAt.getTime());
    }

    /**
     * Returns the stored Date object itself rather than a copy, so a caller that mutates it
     * changes this row; cloneRow is where independent Date copies are made.
     */
    public Date getCreatedAt()
    {
        return createdAt;
    }

    /**
     * Stores the reference as given; null means no creation time and is accepted, because
     * getCreatedAtTimestamp and cloneRow both test for null before using it.
     */
    public void setCreatedAt(Date createdAt)
    {
        this.createdAt = createdAt;
    }

    /**
     * Same conversion as for the creation time: null stays null, otherwise a fresh Timestamp with
     * identical epoch milliseconds is made from updatedAt.
     */
    public Timestamp getUpdatedAtTimestamp()
    {
        return (updatedAt == null) ? null : new Timestamp(updatedAt.getTime());
    }

    /**
     * Hands out the live Date; a caller that needs the old value to survive later edits should
     * clone it, as cloneRow does.
     */
    public Date getUpdatedAt()
    {
        return updatedAt;
    }

    /**
     * Null is a valid state and means no update time; toString prints whatever is stored under
     * updatedt, and cloneRow clones it only when present.
     */
    public void setUpdatedAt(Date updatedAt)
    {
        this.updatedAt = updatedAt;
    }

    /**
     * Starts as "" and the row builders call isEmpty and equals on it with no null check, so it
     * has to stay non-null for diff to run.
     */
    public String getObjectNumber()
    {
        return objectNumber;
    }

    /**
     * Pass "" rather than null for no number, since a null here makes the isEmpty and equals calls
     * in the builders throw a NullPointerException.
     */
    public void setObjectNumber(String objectNumber)
    {
        this.objectNumber = objectNumber;
    }

    /**
     * Creating user; the builders list it under the translated key "Ersteller" when it is
     * non-empty (single record) or differs (two records).
     */
    public String getCreatedBy()
    {
        return createdBy;
    }

    /**
     * As with every text field here, the builders dereference this value, so use "" for an unknown
     * creator.
     */
    public void setCreatedBy(String createdBy)
    {
        this.createdBy = createdBy;
    }

    /**
     * Last editing user, shown under the translated key "Letzter Bearbeiter" by all three
     * builders.
     */
    public String getUpdatedBy()
    {
        return updatedBy;
    }

    /**
     * Non-null input expected for the same reason as the other text setters; equals is called on
     * the reference row's value in addDifferences.
     */
    public void setUpdatedBy(String updatedBy)
    {
        this.updatedBy = updatedBy;
    }

    /**
     * Invoice date, may be null; the builders treat null as no value and put null, not "", on the
     * missing side of a row.
     */
    public Date getDate()
    {
        return date;
    }

    /**
     * Null is allowed; addDifferences checks both sides for null before calling Date.equals, which
     * compares epoch milliseconds, so two Dates for the same instant count as unchanged.
     */
    public void setDate(Date date)
    {
        this.date = date;
    }

    /**
     * Free text invoice kind, listed under the translated key "rechnungsart".
     */
    public String getInvoiceType()
    {
        return invoiceType;
    }

    /**
     * Must be non-null because addDifferences calls getInvoiceType().equals on the reference row.
     */
    public void setInvoiceType(String invoiceType)
    {
        this.invoiceType = invoiceType;
    }

    /**
     * Internal note text, listed under the translated key "interne_notiz" when non-empty or
     * changed.
     */
    public String getInternalNote()
    {
        return internalNote;
    }

    /**
     * Keep non-null; an empty note is "" and the single-record builders skip it.
     */
    public void setInternalNote(String internalNote)
    {
        this.internalNote = internalNote;
    }

    /**
     * Numeric status with default 0; toString prints it as rstatus and cloneRow copies it, while
     * the row builders work with the text form from getStatusText.
     */
    public int getStatus()
    {
        return status;
    }

    /**
     * Any int is accepted; no range is checked here.
     */
    public void setStatus(int status)
    {
        this.status = status;
    }

    /**
     * Status text listed under the translated key "Zahlungsstatus"; this is the status value the
     * builders compare.
     */
    public String getStatusText()
    {
        return statusText;
    }

    /**
     * Non-null expected, as equals is called on it when two rows are compared.
     */
    public void setStatusText(String statusText)
    {
        this.statusText = statusText;
    }

    /**
     * Date listed under the translated key "Bezahlt am"; null means not set and suppresses the row
     * in the single-record builders.
     */
    public Date getStatusFromDate()
    {
        return statusFromDate;
    }

    /**
     * Null allowed; in addDifferences a change from null to a date gives a row with null on the
     * reference side and the date on the other.
     */
    public void setStatusFromDate(Date statusFromDate)
    {
        this.statusFromDate = statusFromDate;
    }

    /**
     * Date listed under the translated key "Zu zahlen bis"; may be null.
     */
    public Date getStatusToDate()
    {
        return statusToDate;
    }

    /**
     * Null allowed and handled by the same three-way null check as the other Date fields.
     */
    public void setStatusToDate(Date statusToDate)
    {
        this.statusToDate = statusToDate;
    }

    /**
     * Returns the text kept alongside status and statusText; starts as "".
     */
    public String getPaymentStatus()
    {
        return paymentStatus;
    }

    /**
     * Stored as given; toString and cloneRow are the places that read it.
     */
    public void setPaymentStatus(String paymentStatus)
    {
        this.paymentStatus = paymentStatus;
    }

    /**
     * Gross sum as Money, may be null; listed under the translated key "Summe Brutto".
     */
    public Money getGrossSum()
    {
        return grossSum;
    }

    /**
     * Null allowed; when both rows hold a value, addDifferences compares them with Money.isEqualTo
     * instead of equals.
     */
    public void setGrossSum(Money grossSum)
    {
        this.grossSum = grossSum;
    }

    /**
     * VAT sum as Money, may be null; listed under the translated key "Summe Umsatzsteuer".
     */
    public Money getVatSum()
    {
        return vatSum;
    }

    /**
     * Null allowed; cloneRow copies a non-null value with Money.copy so the clone does not share
     * this object.
     */
    public void setVatSum(Money vatSum)
    {
        this.vatSum = vatSum;
    }

    /**
     * Net sum as Money, may be null; listed under the translated key "Summe Netto".
     */
    public Money getNetSum()
    {
        return netSum;
    }

    /**
     * Null allowed and compared with isEqualTo once both sides are non-null.
     */
    public void setNetSum(Money netSum)
    {
        this.netSum = netSum;
    }

    /**
     * Number of invoice items; the single-record builders always list it, even when it is 0, as a
     * string built with "" + count.
     */
    public int getItemCount()
    {
        return itemCount;
    }

    /**
     * Any int is accepted; addDifferences reports it only when the two counts differ, e.g. 3
     * against 4 gives one row holding 3 and 4.
     */
    public void setItemCount(int itemCount)
    {
        this.itemCount = itemCount;
    }

    /**
     * Overall gross total; its label joins the "Summe Brutto" and "Gesamt" translations as "Summe
     * Brutto (Gesamt)" so it is told apart from getGrossSum.
     */
    public Money getGrossTotal()
    {
        return grossTotal;
    }

    /**
     * Null allowed; the value is copied with Money.copy by cloneRow and compared with isEqualTo by
     * addDifferences.
     */
    public void setGrossTotal(Money grossTotal)
    {
        this.grossTotal = grossTotal;
    }

    /**
     * Overall VAT total, labelled as the VAT sum translation followed by the "Gesamt" translation
     * in parentheses.
     */
    public Money getVatTotal()
    {
        return vatTotal;
    }

    /**
     * Null allowed, handled by the same null-first comparison as the other Money fields.
     */
    public void setVatTotal(Money vatTotal)
    {
        this.vatTotal = vatTotal;
    }

    /**
     * Overall net total, labelled as the net sum translation followed by the "Gesamt" translation
     * in parentheses.
     */
    public Money getNetTotal()
    {
        return netTotal;
    }

    /**
     * Null allowed; a null here only suppresses its row in the single-record builders.
     */
    public void setNetTotal(Money netTotal)
    {
        this.netTotal = netTotal;
    }

    /**
     * Numeric customer key; toString prints it as kunde_id and cloneRow copies it, while the
     * builders list the text customer number instead.
     */
    public int getCustomerId()
    {
        return customerId;
    }

    /**
     * Stored as given, with no range check.
     */
    public void setCustomerId(int customerId)
    {
        this.customerId = customerId;
    }

    /**
     * Customer number, listed under the translated key "kundennummer" when non-empty or changed.
     */
    public String getCustomerNumber()
    {
        return customerNumber;
    }

    /**
     * Must be non-null; equals and isEmpty are called on it directly.
     */
    public void setCustomerNumber(String customerNumber)
    {
        this.customerNumber = customerNumber;
    }

    /**
     * Customer VAT id, listed under the translated key "USt.-Id.".
     */
    public String getCustomerVatId()
    {
        return customerVatId;
    }

    /**
     * Non-null expected; "" means no VAT id and is skipped by the single-record builders.
     */
    public void setCustomerVatId(String customerVatId)
    {
        this.customerVatId = customerVatId;
    }

    /**
     * Customer description, listed under the translated key "kundenbezeichnung".
     */
    public String getCustomerDescription()
    {
        return customerDescription;
    }

    /**
     * Keep non-null for the builders' equals and isEmpty calls.
     */
    public void setCustomerDescription(String customerDescription)
    {
        this.customerDescription = customerDescription;
    }

    /**
     * Customer category text, listed under the translated key "kundenkategorie".
     */
    public String getCustomerCategory()
    {
        return customerCategory;
    }

    /**
     * Non-null expected, like every text setter in this class.
     */
    public void setCustomerCategory(String customerCategory)
    {
        this.customerCategory = customerCategory;
    }

    /**
     * Salutation, listed under the translated key "anrede".
     */
    public String getCustomerSalutation()
    {
        return customerSalutation;
    }

    /**
     * Non-null expected; "" stands for no salutation.
     */
    public void setCustomerSalutation(String customerSalutation)
    {
        this.customerSalutation = customerSalutation;
    }

    /**
     * Contact name, listed under the translated key "ansprechpartner".
     */
    public String getCustomerContactName()
    {
        return customerContactName;
    }

    /**
     * Non-null expected; compared with equals against the other row.
     */
    public void setCustomerContactName(String customerContactName)
    {
        this.customerContactName = customerContactName;
    }

    /**
     * Customer e-mail, listed under the translated key "e-mail"; it is shown as stored, with no
     * format check.
     */
    public String getCustomerEmail()
    {
        return customerEmail;
    }

    /**
     * Stored as given; non-null expected for the builders.
     */
    public void setCustomerEmail(String customerEmail)
    {
        this.customerEmail = customerEmail;
    }

    /**
     * Customer phone, listed under the translated key "telefon".
     */
    public String getCustomerPhone()
    {
        return customerPhone;
    }

    /**
     * Stored as given; keep non-null.
     */
    public void setCustomerPhone(String customerPhone)
    {
        this.customerPhone = customerPhone;
    }

    /**
     * First customer address line, labelled with the translated key "adresse"; address2 to
     * address7 follow with "c/o", "Straße", "PLZ", "ort", "region" and "land".
     */
    public String getAddress1()
    {
        return address1;
    }

    /**
     * Non-null expected; the same label key reused for the delivery address gets a "Lieferadresse"
     * suffix, so the two stay distinct.
     */
    public void setAddress1(String address1)
    {
        this.address1 = address1;
    }

    /**
     * Address line shown as "c/o".
     */
    public String getAddress2()
    {
        return address2;
    }

    /**
     * Keep non-null for equals and isEmpty.
     */
    public void setAddress2(String address2)
    {
        this.address2 = address2;
    }

    /**
     * Address line shown with the "Straße" key.
     */
    public String getAddress3()
    {
        return address3;
    }

    /**
     * Keep non-null for equals and isEmpty.
     */
    public void setAddress3(String address3)
    {
        this.address3 = address3;
    }

    /**
     * Address line shown with the "PLZ" key; held as text, so leading zeros stay as entered.
     */
    public String getAddress4()
    {
        return address4;
    }

    /**
     * Keep non-null; compared as a string, so "01234" and "1234" count as different.
     */
    public void setAddress4(String address4)
    {
        this.address4 = address4;
    }

    /**
     * Address line shown with the "ort" key.
     */
    public String getAddress5()
    {
        return address5;
    }

    /**
     * Keep non-null for equals and isEmpty.
     */
    public void setAddress5(String address5)
    {
        this.address5 = address5;
    }

    /**
     * Address line shown with the "region" key.
     */
    public String getAddress6()
    {
        return address6;
    }

    /**
     * Keep non-null for equals and isEmpty.
     */
    public void setAddress6(String address6)
    {
        this.address6 = address6;
    }

    /**
     * Address line shown with the "land" key.
     */
    public String getAddress7()
    {
        return address7;
    }

    /**
     * Keep non-null for equals and isEmpty.
     */
    public void setAddress7(String address7)
    {
        this.address7 = address7;
    }

    /**
     * Date listed under the translated key "Postversand am"; may be null.
     */
    public Date getPostDate()
    {
        return postDate;
    }

    /**
     * Null allowed and handled by the null-first comparison in addDifferences.
     */
    public void setPostDate(Date postDate)
    {
        this.postDate = postDate;
    }

    /**
     * Shipping status text, listed under the translated key "versandstatus".
     */
    public String getPostStatus()
    {
        return postStatus;
    }

    /**
     * Keep non-null for the builders.
     */
    public void setPostStatus(String postStatus)
    {
        this.postStatus = postStatus;
    }

    /**
     * Shipping date listed under the translated key "versanddatum"; may be null.
     */
    public Date getPostShippedDate()
    {
        return postShippedDate;
    }

    /**
     * Null allowed; cloneRow clones a non-null value so the copy has its own Date.
     */
    public void setPostShippedDate(Date postShippedDate)
    {
        this.postShippedDate = postShippedDate;
    }

    /**
     * Shipping clerk, labelled as the "bearbeiter" translation with the "versand" translation in
     * parentheses, so it is not confused with the creator or last editor.
     */
    public String getPostBy()
    {
        return postBy;
    }

    /**
     * Keep non-null for equals and isEmpty.
     */
    public void setPostBy(String postBy)
    {
        this.postBy = postBy;
    }

    /**
     * Shipping kind text, listed under the translated key "versandart".
     */
    public String getPostType()
    {
        return postType;
    }

    /**
     * Keep non-null for equals and isEmpty.
     */
    public void setPostType(String postType)
    {
        this.postType = postType;
    }

    /**
     * Shipping price as Money, may be null; listed under the translated key "versandpreis".
     */
    public Money getPostPrice()
    {
        return postPrice;
    }

    /**
     * Null allowed; compared with isEqualTo when both sides are set.
     */
    public void setPostPrice(Money postPrice)
    {
        this.postPrice = postPrice;
    }

    /**
     * Numeric price type key; toString prints it as v_typ and cloneRow copies it, while the
     * builders list the name from getPostTypeName.
     */
    public int getPostTypeId()
    {
        return postTypeId;
    }

    /**
     * Stored as given, with no range check.
     */
    public void setPostTypeId(int postTypeId)
    {
        this.postTypeId = postTypeId;
    }

    /**
     * Price type name, labelled as the "Preistyp" translation with the "Versand" translation in
     * parentheses.
     */
    public String getPostTypeName()
    {
        return postTypeName;
    }

    /**
     * Keep non-null for equals and isEmpty.
     */
    public void setPostTypeName(String postTypeName)
    {
        this.postTypeName = postTypeName;
    }

    /**
     * Shipping VAT rate held as Money, may be null; labelled "USt.-Satz" with the "Versand"
     * suffix.
     */
    public Money getShippingRate()
    {
        return shippingRate;
    }

    /**
     * Null allowed; compared with isEqualTo like the other Money fields.
     */
    public void setShippingRate(Money shippingRate)
    {
        this.shippingRate = shippingRate;
    }

    /**
     * Shipping net amount, may be null; labelled "netto" with the "Versand" suffix.
     */
    public Money getShippingNet()
    {
        return shippingNet;
    }

    /**
     * Null allowed; copied with Money.copy by cloneRow.
     */
    public void setShippingNet(Money shippingNet)
    {
        this.shippingNet = shippingNet;
    }

    /**
     * Shipping VAT amount, may be null; labelled "USt." with the "Versand" suffix.
     */
    public Money getShippingVat()
    {
        return shippingVat;
    }

    /**
     * Null allowed; a null suppresses the row in the single-record builders.
     */
    public void setShippingVat(Money shippingVat)
    {
        this.shippingVat = shippingVat;
    }

    /**
     * Shipping gross amount, may be null; labelled "brutto" with the "Versand" suffix.
     */
    public Money getShippingGross()
    {
        return shippingGross;
    }

    /**
     * Null allowed; compared with isEqualTo when both rows hold a value.
     */
    public void setShippingGross(Money shippingGross)
    {
        this.shippingGross = shippingGross;
    }

    /**
     * Shipping remark, labelled "bemerkung" with the lower-case "versand" suffix.
     */
    public String getRemarks()
    {
        return remarks;
    }

    /**
     * Keep non-null for equals and isEmpty.
     */
    public void setRemarks(String remarks)
    {
        this.remarks = remarks;
    }

    /**
     * First delivery address line; deviation1 to deviation7 reuse the customer address label keys
     * with a "Lieferadresse" suffix, in the same order as address1 to address7.
     */
    public String getDeviation1()
    {
        return deviation1;
    }

    /**
     * Keep non-null for equals and isEmpty.
     */
    public void setDeviation1(String deviation1)
    {
        this.deviation1 = deviation1;
    }

    /**
     * Delivery "c/o" line.
     */
    public String getDeviation2()
    {
        return deviation2;
    }

    /**
     * Keep non-null for equals and isEmpty.
     */
    public void setDeviation2(String deviation2)
    {
        this.deviation2 = deviation2;
    }

    /**
     * Delivery street line.
     */
    public String getDeviation3()
    {
        return deviation3;
    }

    /**
     * Keep non-null for equals and isEmpty.
     */
    public void setDeviation3(String deviation3)
    {
        this.deviation3 = deviation3;
    }

    /**
     * Delivery postal code, compared as text.
     */
    public String getDeviation4()
    {
        return deviation4;
    }

    /**
     * Keep non-null for equals and isEmpty.
     */
    public void setDeviation4(String deviation4)
    {
        this.deviation4 = deviation4;
    }

    /**
     * Delivery town line.
     */
    public String getDeviation5()
    {
        return deviation5;
    }

    /**
     * Keep non-null for equals and isEmpty.
     */
    public void setDeviation5(String deviation5)
    {
        this.deviation5 = deviation5;
    }

    /**
     * Delivery region line.
     */
    public String getDeviation6()
    {
        return deviation6;
    }

    /**
     * Keep non-null for equals and isEmpty.
     */
    public void setDeviation6(String deviation6)
    {
        this.deviation6 = deviation6;
    }

    /**
     * Delivery country line.
     */
    public String getDeviation7()
    {
        return deviation7;
    }

    /**
     * Keep non-null for equals and isEmpty.
     */
    public void setDeviation7(String deviation7)
    {
        this.deviation7 = deviation7;
    }

    /**
     * Invoice text title, listed under the translated key "Rechnungstext".
     */
    public String getTextTitle()
    {
        return textTitle;
    }

    /**
     * Keep non-null for equals and isEmpty.
     */
    public void setTextTitle(String textTitle)
    {
        this.textTitle = textTitle;
    }

    /**
     * First text block, listed under the translated key "Textblock 1".
     */
    public String getText1()
    {
        return text1;
    }

    /**
     * Keep non-null; compared with equals, so whitespace changes also produce a row.
     */
    public void setText1(String text1)
    {
        this.text1 = text1;
    }

    /**
     * Second text block, listed under the translated key "Textblock 2".
     */
    public String getText2()
    {
        return text2;
    }

    /**
     * Keep non-null; compared with equals like the first block.
     */
    public void setText2(String text2)
    {
        this.text2 = text2;
    }

    /**
     * First extra field; extra1 to extra8 use the keys "zusatzfeld_1" to "zusatzfeld_8" in numeric
     * order.
     */
    public String getExtra1()
    {
        return extra1;
    }

    /**
     * Keep non-null for equals and isEmpty.
     */
    public void setExtra1(String extra1)
    {
        this.extra1 = extra1;
    }

    /**
     * Extra field 2, key "zusatzfeld_2".
     */
    public String getExtra2()
    {
        return extra2;
    }

    /**
     * Keep non-null for equals and isEmpty.
     */
    public void setExtra2(String extra2)
    {
        this.extra2 = extra2;
    }

    /**
     * Extra field 3, key "zusatzfeld_3".
     */
    public String getExtra3()
    {
        return extra3;
    }

    /**
     * Keep non-null for equals and isEmpty.
     */
    public void setExtra3(String extra3)
    {
        this.extra3 = extra3;
    }

    /**
     * Extra field 4, key "zusatzfeld_4".
     */
    public String getExtra4()
    {
        return extra4;
    }

    /**
     * Keep non-null for equals and isEmpty.
     */
    public void setExtra4(String extra4)
    {
        this.extra4 = extra4;
    }

    /**
     * Extra field 5, key "zusatzfeld_5".
     */
    public String getExtra5()
    {
        return extra5;
    }

    /**
     * Keep non-null for equals and isEmpty.
     */
    public void setExtra5(String extra5)
    {
        this.extra5 = extra5;
    }

    /**
     * Extra field 6, key "zusatzfeld_6".
     */
    public String getExtra6()
    {
        return extra6;
    }

    /**
     * Keep non-null for equals and isEmpty.
     */
    public void setExtra6(String extra6)
    {
        this.extra6 = extra6;
    }

    /**
     * Extra field 7, key "zusatzfeld_7".
     */
    public String getExtra7()
    {
        return extra7;
    }

    /**
     * Keep non-null for equals and isEmpty.
     */
    public void setExtra7(String extra7)
    {
        this.extra7 = extra7;
    }

    /**
     * Extra field 8, key "zusatzfeld_8".
     */
    public String getExtra8()
    {
        return extra8;
    }

    /**
     * Keep non-null for equals and isEmpty.
     */
    public void setExtra8(String extra8)
    {
        this.extra8 = extra8;
    }

    /**
     * Contract number, listed under the translated key "vertragsnummer".
     */
    public String getContractNumber()
    {
        return contractNumber;
    }

    /**
     * Keep non-null for equals and isEmpty.
     */
    public void setContractNumber(String contractNumber)
    {
        this.contractNumber = contractNumber;
    }

    /**
     * Membership number, listed under the translated key "mitgliedsnummer".
     */
    public String getMembershipNumber()
    {
        return membershipNumber;
    }

    /**
     * Keep non-null for equals and isEmpty.
     */
    public void setMembershipNumber(String membershipNumber)
    {
        this.membershipNumber = membershipNumber;
    }

    /**
     * Tariff text, listed under the translated key "tarif".
     */
    public String getTariff()
    {
        return tariff;
    }

    /**
     * Keep non-null for equals and isEmpty.
     */
    public void setTariff(String tariff)
    {
        this.tariff = tariff;
    }

    /**
     * Order channel text, listed under the translated key "bestellweg".
     */
    public String getOrderMethod()
    {
        return orderMethod;
    }

    /**
     * Keep non-null for equals and isEmpty.
     */
    public void setOrderMethod(String orderMethod)
    {
        this.orderMethod = orderMethod;
    }

    /**
     * Numeric account key; toString prints it as konto_id and cloneRow copies it, while the
     * builders list the account number and name.
     */
    public int getAccountId()
    {
        return accountId;
    }

    /**
     * Stored as given, with no range check.
     */
    public void setAccountId(int accountId)
    {
        this.accountId = accountId;
    }

    /**
     * Account number, listed under the translated key "kontonummer".
     */
    public String getAccountNumber()
    {
        return accountNumber;
    }

    /**
     * Keep non-null for equals and isEmpty.
     */
    public void setAccountNumber(String accountNumber)
    {
        this.accountNumber = accountNumber;
    }

    /**
     * Account name, listed under the translated key "kontobezeichnung".
     */
    public String getAccountName()
    {
        return accountName;
    }

    /**
     * Keep non-null for equals and isEmpty.
     */
    public void setAccountName(String accountName)
    {
        this.accountName = accountName;
    }

    /**
     * Start of the service period, may be null; listed under the translated key "leistung_ab".
     */
    public Date getServiceFrom()
    {
        return serviceFrom;
    }

    /**
     * Null allowed; no order against serviceTo is enforced, so a start after the end is stored as
     * given.
     */
    public void setServiceFrom(Date serviceFrom)
    {
        this.serviceFrom = serviceFrom;
    }

    /**
     * End of the service period, may be null; listed under the translated key "leistung_bis".
     */
    public Date getServiceTo()
    {
        return serviceTo;
    }

    /**
     * Null allowed, handled by the null-first comparison in addDifferences.
     */
    public void setServiceTo(Date serviceTo)
    {
        this.serviceTo = serviceTo;
    }

    /**
     * Payment reference text, listed under the translated key "verwendungszweck".
     */
    public String getBillingReference()
    {
        return billingReference;
    }

    /**
     * Keep non-null for equals and isEmpty.
     */
    public void setBillingReference(String billingReference)
    {
        this.billingReference = billingReference;
    }

    /**
     * Payment method text, listed under the translated key "zahlungsmethode".
     */
    public String getPaymentMethod()
    {
        return paymentMethod;
    }

    /**
     * Keep non-null for equals and isEmpty.
     */
    public void setPaymentMethod(String paymentMethod)
    {
        this.paymentMethod = paymentMethod;
    }

    /**
     * Name of the HTML template, listed under the translated key "HTML-Vorlage".
     */
    public String getHtmlTemplate()
    {
        return htmlTemplate;
    }

    /**
     * Keep non-null for equals and isEmpty.
     */
    public void setHtmlTemplate(String htmlTemplate)
    {
        this.htmlTemplate = htmlTemplate;
    }

    /**
     * Logo name, listed under the translated key "Logo"; this is the logo value the builders
     * compare.
     */
    public String getLogoName()
    {
        return logoName;
    }

    /**
     * Keep non-null for equals and isEmpty.
     */
    public void setLogoName(String logoName)
    {
        this.logoName = logoName;
    }

    /**
     * Logo path text; toString prints it as logo_pfad and cloneRow copies it.
     */
    public String getLogoPath()
    {
        return logoPath;
    }

    /**
     * Stored as given.
     */
    public void setLogoPath(String logoPath)
    {
        this.logoPath = logoPath;
    }

    /**
     * Sender address label, labelled "bezeichnung" with the "eigene_adresse" suffix.
     */
    public String getOwnAddressLabel()
    {
        return ownAddressLabel;
    }

    /**
     * Keep non-null for equals and isEmpty.
     */
    public void setOwnAddressLabel(String ownAddressLabel)
    {
        this.ownAddressLabel = ownAddressLabel;
    }

    /**
     * Text for the letter window line of the sender address, labelled "brieffenster" with the
     * "eigene_adresse" suffix.
     */
    public String getOwnAddressWindow()
    {
        return ownAddressWindow;
    }

    /**
     * Keep non-null for equals and isEmpty.
     */
    public void setOwnAddressWindow(String ownAddressWindow)
    {
        this.ownAddressWindow = ownAddressWindow;
    }

    public String getOwnAddressLine1()
    {
        return ownAddressLine1;
    }

    /**
     * Keep non-null for equals and isEmpty.
     */
    public void setOwnAddressLine1(String ownAddressLine1)
    {
        this.ownAddressLine1 = ownAddressLine1;
    }

    public String getOwnAddressLine2()
    {
        return ownAddressLine2;
    }

    /**
     * Keep non-null for equals and isEmpty.
     */
    public void setOwnAddressLine2(String ownAddressLine2)
    {
        this.ownAddressLine2 = ownAddressLine2;
    }

    public String getOwnAddressLine3()
    {
        return ownAddressLine3;
    }

    /**
     * Keep non-null for equals and isEmpty.
     */
    public void setOwnAddressLine3(String ownAddressLine3)
    {
        this.ownAddressLine3 = ownAddressLine3;
    }

    public String getOwnAddressLine4()
    {
        return ownAddressLine4;
    }

    /**
     * Keep non-null for equals and isEmpty.
     */
    public void setOwnAddressLine4(String ownAddressLine4)
    {
        this.ownAddressLine4 = ownAddressLine4;
    }

    public String getOwnAddressLine5()
    {
        return ownAddressLine5;
    }

    /**
     * Keep non-null for equals and isEmpty.
     */
    public void setOwnAddressLine5(String ownAddressLine5)
    {
        this.ownAddressLine5 = ownAddressLine5;
    }

    public String getOwnAddressLine6()
    {
        return ownAddressLine6;
    }

    /**
     * Keep non-null for equals and isEmpty.
     */
    public void setOwnAddressLine6(String ownAddressLine6)
    {
        this.ownAddressLine6 = ownAddressLine6;
    }

    public String getOwnAddressLine7()
    {
        return ownAddressLine7;
    }

    /**
     * Keep non-null for equals and isEmpty.
     */
    public void setOwnAddressLine7(String ownAddressLine7)
    {
        this.ownAddressLine7 = ownAddressLine7;
    }

    public String getOwnAddressLine8()
    {
        return ownAddressLine8;
    }

    /**
     * Keep non-null for equals and isEmpty.
     */
    public void setOwnAddressLine8(String ownAddressLine8)
    {
        this.ownAddressLine8 = ownAddressLine8;
    }

    public String getOwnAddressLine9()
    {
        return ownAddressLine9;
    }

    /**
     * Keep non-null for equals and isEmpty.
     */
    public void setOwnAddressLine9(String ownAddressLine9)
    {
        this.ownAddressLine9 = ownAddressLine9;
    }

    public String getOwnAddressLine10()
    {
        return ownAddressLine10;
    }

    /**
     * Keep non-null for equals and isEmpty.
     */
    public void setOwnAddressLine10(String ownAddressLine10)
    {
        this.ownAddressLine10 = ownAddressLine10;
    }

    /**
     * Footer label, listed under the translated key "Fußzeile".
     */
    public String getFooterLabel()
    {
        return footerLabel;
    }

    /**
     * Keep non-null for equals and isEmpty.
     */
    public void setFooterLabel(String footerLabel)
    {
        this.footerLabel = footerLabel;
    }

    /**
     * Footer column count; the single-record builders list it on every call, even when it is 0.
     */
    public int getFooterColumnCount()
    {
        return footerColumnCount;
    }

    /**
     * Any int is accepted; addDifferences reports it only when the two counts differ.
     */
    public void setFooterColumnCount(int footerColumnCount)
    {
        this.footerColumnCount = footerColumnCount;
    }

    /**
     * Footer text 1; toString prints it as f_1 and cloneRow copies it.
     */
    public String getFooterLine1()
    {
        return footerLine1;
    }

    /**
     * Stored as given.
     */
    public void setFooterLine1(String footerLine1)
    {
        this.footerLine1 = footerLine1;
    }

    /**
     * Footer text 2, printed as f_2.
     */
    public String getFooterLine2()
    {
        return footerLine2;
    }

    /**
     * Stored as given.
     */
    public void setFooterLine2(String footerLine2)
    {
        this.footerLine2 = footerLine2;
    }

    /**
     * Footer text 3, printed as f_3.
     */
    public String getFooterLine3()
    {
        return footerLine3;
    }

    /**
     * Stored as given.
     */
    public void setFooterLine3(String footerLine3)
    {
        this.footerLine3 = footerLine3;
    }

    /**
     * Footer text 4, printed as f_4.
     */
    public String getFooterLine4()
    {
        return footerLine4;
    }

    /**
     * Stored as given.
     */
    public void setFooterLine4(String footerLine4)
    {
        this.footerLine4 = footerLine4;
    }

    /**
     * Bank block label, listed under the translated key "bankdaten".
     */
    public String getBankLabel()
    {
        return bankLabel;
    }

    /**
     * Keep non-null for equals and isEmpty.
     */
    public void setBankLabel(String bankLabel)
    {
        this.bankLabel = bankLabel;
    }

    /**
     * Account holder, listed under the translated key "kontoinhaber"; toString prints it as
     * bank_1.
     */
    public String getAccountHolder()
    {
        return accountHolder;
    }

    /**
     * Keep non-null for equals and isEmpty.
     */
    public void setAccountHolder(String accountHolder)
    {
        this.accountHolder = accountHolder;
    }

    /**
     * IBAN text, listed under the translated key "iban"; it is stored and compared as entered,
     * with no format check.
     */
    public String getIban()
    {
        return iban;
    }

    /**
     * Keep non-null; compared with equals, so spacing differences count as a change.
     */
    public void setIban(String iban)
    {
        this.iban = iban;
    }

    /**
     * BIC text, listed under the translated key "bic".
     */
    public String getBic()
    {
        return bic;
    }

    /**
     * Keep non-null for equals and isEmpty.
     */
    public void setBic(String bic)
    {
        this.bic = bic;
    }

    /**
     * Bank name, listed under the translated key "bankname".
     */
    public String getBankName()
    {
        return bankName;
    }

    /**
     * Keep non-null for equals and isEmpty.
     */
    public void setBankName(String bankName)
    {
        this.bankName = bankName;
    }

    /**
     * Name of the e-mail template, the last field each builder lists, under the translated key
     * "E-Mail Vorlage".
     */
    public String getEmailTemplate()
    {
        return emailTemplate;
    }

    /**
     * Keep non-null for equals and isEmpty.
     */
    public void setEmailTemplate(String emailTemplate)
    {
        this.emailTemplate = emailTemplate;
    }

    /**
     * Debug text of every field as key=value pairs in brackets, using short column-style keys such
     * as objnummer or v_p_net rather than the getter names.
     */
    @Override
    public String toString()
    {
        // String concatenation prints null fields as "null" and uses the Date and Money toString
        // results, so the output is for logging, not for parsing back.
        return "[" +
            "createdt=" + createdAt +
            ", updatedt=" + updatedAt +
            ", objnummer=" + objectNumber +
            ", create_ben=" + createdBy +
            ", update_ben=" + updatedBy +
            ", datum=" + date +
            ", rechnungsart=" + invoiceType +
            ", interne_notiz=" + internalNote +
            ", rstatus=" + status +
            ", rstatus_bez=" + statusText +
            ", rstatus_bez_am=" + statusFromDate +
            ", rstatus_bez_bis=" + statusToDate +
            ", rstatus_zv=" + paymentStatus +
            ", sum_b=" + grossSum +
            ", sum_u=" + vatSum +
            ", sum_n=" + netSum +
            ", sum_a=" + itemCount +
            ", sum_ges_b=" + grossTotal +
            ", sum_ges_u=" + vatTotal +
            ", sum_ges_n=" + netTotal +
            ", kunde_id=" + customerId +
            ", kunde_nr=" + customerNumber +
            ", kunde_ustid=" + customerVatId +
            ", kunde_bez=" + customerDescription +
            ", kunde_kat=" + customerCategory +
            ", kunde_anrede=" + customerSalutation +
            ", kunde_name=" + customerContactName +
            ", kunde_mail=" + customerEmail +
            ", kunde_tel=" + customerPhone +
            ", adr1=" + address1 +
            ", adr2=" + address2 +
            ", adr3=" + address3 +
            ", adr4=" + address4 +
            ", adr5=" + address5 +
            ", adr6=" + address6 +
            ", adr7=" + address7 +
            ", v_post=" + postDate +
            ", v_status=" + postStatus +
            ", v_dat=" + postShippedDate +
            ", v_ben=" + postBy +
            ", v_art=" + postType +
            ", v_preis=" + postPrice +
            ", v_typ=" + postTypeId +
            ", v_typbez=" + postTypeName +
            ", v_p_satz=" + shippingRate +
            ", v_p_net=" + shippingNet +
            ", v_p_ust=" + shippingVat +
            ", v_p_bru=" + shippingGross +
            ", v_bemerk=" + remarks +
            ", abw1=" + deviation1 +
            ", abw2=" + deviation2 +
            ", abw3=" + deviation3 +
            ", abw4=" + deviation4 +
            ", abw5=" + deviation5 +
            ", abw6=" + deviation6 +
            ", abw7=" + deviation7 +
            ", txt_bez=" + textTitle +
            ", txt1=" + text1 +
            ", txt2=" + text2 +
            ", zus_1=" + extra1 +
            ", zus_2=" + extra2 +
            ", zus_3=" + extra3 +
            ", zus_4=" + extra4 +
            ", zus_5=" + extra5 +
            ", zus_6=" + extra6 +
            ", zus_7=" + extra7 +
            ", zus_8=" + extra8 +
            ", zus_vert=" + contractNumber +
            ", zus_mitgl=" + membershipNumber +
            ", zus_tarif=" + tariff +
            ", zus_bweg=" + orderMethod +
            ", konto_id=" + accountId +
            ", konto_nr=" + accountNumber +
            ", konto_bez=" + accountName +
            ", leist_ab=" + serviceFrom +
            ", leist_bis=" + serviceTo +
            ", verwz=" + billingReference +
            ", zahlm=" + paymentMethod +
            ", html_bez=" + htmlTemplate +
            ", logo_name=" + logoName +
            ", logo_pfad=" + logoPath +
            ", a_bez=" + ownAddressLabel +
            ", a_brief=" + ownAddressWindow +
            ", a_z1=" + ownAddressLine1 +
            ", a_z2=" + ownAddressLine2 +
            ", a_z3=" + ownAddressLine3 +
            ", a_z4=" + ownAddressLine4 +
            ", a_z5=" + ownAddressLine5 +
            ", a_z6=" + ownAddressLine6 +
            ", a_z7=" + ownAddressLine7 +
            ", a_z8=" + ownAddressLine8 +
            ", a_z9=" + ownAddressLine9 +
            ", a_z10=" + ownAddressLine10 +
            ", f_bez=" + footerLabel +
            ", f_anz=" + footerColumnCount +
            ", f_1=" + footerLine1 +
            ", f_2=" + footerLine2 +
            ", f_3=" + footerLine3 +
            ", f_4=" + footerLine4 +
            ", bank_bez=" + bankLabel +
            ", bank_1=" + accountHolder +
            ", bank_2=" + iban +
            ", bank_3=" + bic +
            ", bank_4=" + bankName +
            ", mail_bez=" + emailTemplate +
            "]";
    }

    /**
     * Entry point of the comparison: the first argument is the reference (older) row and the
     * second the row being compared. The result is a raw List filled by addRow. When both
     * arguments are null none of the branches runs, so an empty list is returned rather than null.
     */
    public static List diff(Invoice referenceDataRow, Invoice dataRow)
    {
        // A new list on each call; callers own it and nothing else keeps a reference.
        List data = new ArrayList();
        // Only the compared row exists, so every set field is listed with an empty reference side,
        // as for a newly created invoice.
        if(referenceDataRow == null && dataRow != null)
        {
            // Passes the non-null row only; addAllFields does not check its argument for null.
            addAllFields(data, dataRow);
        }
        else
        if(referenceDataRow != null && dataRow != null)
        {
            // Both rows exist; only differing fields are listed, so two identical rows give an
            // empty list.
            addDifferences(data, referenceDataRow, dataRow);
        }
        else
        if(referenceDataRow != null && dataRow == null)
        {
            // Only the reference row exists, so its set fields are listed with an empty compared
            // side, as for a removed invoice.
            addFieldsWithoutOther(data, referenceDataRow);
        }

        // Possible sizes: 0 for two equal rows or two nulls, otherwise one entry per listed field.
        return data;
    }

    /**
     * Lists every set field of one row with the reference side left empty. A text field counts as
     * set when non-empty and a Date or Money field when non-null; itemCount and footerColumnCount
     * are listed every time. The row must be non-null and every text field non-null.
     */
    public static void addAllFields(List data, Invoice dataRow)
    {
        // The label "Nummer" is passed as given, not through translate, unlike every other label
        // here.
        if(dataRow.getObjectNumber().isEmpty() == false)
        {
            // Text rows put "" on the empty reference side; Date and Money rows further down put
            // null there instead.
            addRow(data, "Nummer", "", dataRow.getObjectNumber());
        }
        // From here on, labels are keys handed to AppState.getInstance().translate on each call.
        if(dataRow.getCreatedBy().isEmpty() == false)
        {
            addRow(data, AppState.getInstance().translate("Ersteller"), "", dataRow.getCreatedBy());
        }
        if(dataRow.getUpdatedBy().isEmpty() == false)
        {
            addRow(data, AppState.getInstance().translate("Letzter Bearbeiter"), "", dataRow.getUpdatedBy());
        }
        // Dates and Money values are tested for null instead of emptiness, and the reference side
        // gets null to match the value's type.
        if(dataRow.getDate() != null)
        {
            addRow(data, AppState.getInstance().translate("datum"), null, dataRow.getDate());
        }
        if(dataRow.getInvoiceType().isEmpty() == false)
        {
            addRow(data, AppState.getInstance().translate("rechnungsart"), "", dataRow.getInvoiceType());
        }
        if(dataRow.getInternalNote().isEmpty() == false)
        {
            addRow(data, AppState.getInstance().translate("interne_notiz"), "", dataRow.getInternalNote());
        }

        // Status text; the numeric status is not a row of its own.
        if(dataRow.getStatusText().isEmpty() == false)
        {
            addRow(data, AppState.getInstance().translate("Zahlungsstatus"), "", dataRow.getStatusText());
        }
        if(dataRow.getStatusFromDate() != null)
        {
            addRow(data, AppState.getInstance().translate("Bezahlt am"), null, dataRow.getStatusFromDate());
        }
        if(dataRow.getStatusToDate() != null)
        {
            addRow(data, AppState.getInstance().translate("Zu zahlen bis"), null, dataRow.getStatusToDate());
        }
        // Money rows follow the same null test; the Money object itself goes into the row, not a
        // formatted string.
        if(dataRow.getGrossSum() != null)
        {
            addRow(data, AppState.getInstance().translate("Summe Brutto"), null, dataRow.getGrossSum());
        }
        if(dataRow.getVatSum() != null)
        {
            addRow(data, AppState.getInstance().translate("Summe Umsatzsteuer"), null, dataRow.getVatSum());
        }
        if(dataRow.getNetSum() != null)
        {
            addRow(data, AppState.getInstance().translate("Summe Netto"), null, dataRow.getNetSum());
        }
        // No emptiness test here, so a row appears even for 0; the count is turned into a string
        // with "" + count, e.g. 5 becomes "5".
        addRow(data, AppState.getInstance().translate("Anzahl der Positionen"), "", "" + dataRow.getItemCount());
        if(dataRow.getGrossTotal() != null)
        {
            // Composite label: the sum translation plus the "Gesamt" translation in parentheses,
            // e.g. "Summe Brutto (Gesamt)" if translate returns its key unchanged.
            addRow(data, AppState.getInstance().translate("Summe Brutto") + " (" + AppState.getInstance().translate("Gesamt") + ")" , null, dataRow.getGrossTotal());
        }
        if(dataRow.getVatTotal() != null)
        {
            addRow(data, AppState.getInstance().translate("Summe Umsatzsteuer") + " (" + AppState.getInstance().translate("Gesamt") + ")" , null, dataRow.getVatTotal());
        }
        if(dataRow.getNetTotal() != null)
        {
            addRow(data, AppState.getInstance().translate("Summe Netto") + " (" + AppState.getInstance().translate("Gesamt") + ")" , null, dataRow.getNetTotal());
        }
        // Addresse
        if(dataRow.getCustomerNumber().isEmpty() == false)
        {
            // Customer block, in the same order as the customer fields are declared.
            addRow(data, AppState.getInstance().translate("kundennummer"), "", dataRow.getCustomerNumber());
        }
        if(dataRow.getCustomerVatId().isEmpty() == false)
        {
            addRow(data, AppState.getInstance().translate("USt.-Id."), "", dataRow.getCustomerVatId());
        }
        if(dataRow.getCustomerDescription().isEmpty() == false)
        {
            addRow(data, AppState.getInstance().translate("kundenbezeichnung"), "", dataRow.getCustomerDescription());
        }
        if(dataRow.getCustomerCategory().isEmpty() == false)
        {
            addRow(data, AppState.getInstance().translate("kundenkategorie"), "", dataRow.getCustomerCategory());
        }
        if(dataRow.getCustomerSalutation().isEmpty() == false)
        {
            addRow(data, AppState.getInstance().translate("anrede"), "", dataRow.getCustomerSalutation());
        }
        if(dataRow.getCustomerContactName().isEmpty() == false)
        {
            addRow(data, AppState.getInstance().translate("ansprechpartner"), "", dataRow.getCustomerContactName());
        }
        if(dataRow.getCustomerEmail().isEmpty() == false)
        {
            addRow(data, AppState.getInstance().translate("e-mail"), "", dataRow.getCustomerEmail());
        }
        if(dataRow.getCustomerPhone().isEmpty() == false)
        {
            addRow(data, AppState.getInstance().translate("telefon"), "", dataRow.getCustomerPhone());
        }

        if(dataRow.getAddress1().isEmpty() == false)
        {
            addRow(data, AppState.getInstance().translate("adresse"), "", dataRow.getAddress1());
        }
        if(dataRow.getAddress2().isEmpty() == false)
        {
            addRow(data, AppState.getInstance().translate("c/o"), "", dataRow.getAddress2());
        }
        if(dataRow.getAddress3().isEmpty() == false)
        {
            addRow(data, AppState.getInstance().translate("Straße"), "", dataRow.getAddress3());
        }
        if(dataRow.getAddress4().isEmpty() == false)
        {
            addRow(data, AppState.getInstance().translate("PLZ"), "", dataRow.getAddress4());
        }
        if(dataRow.getAddress5().isEmpty() == false)
        {
            addRow(data, AppState.getInstance().translate("ort"), "", dataRow.getAddress5());
        }
        if(dataRow.getAddress6().isEmpty() == false)
        {
            addRow(data, AppState.getInstance().translate("region"), "", dataRow.getAddress6());
        }
        if(dataRow.getAddress7().isEmpty() == false)
        {
            addRow(data, AppState.getInstance().translate("land"), "", dataRow.getAddress7());
        }
        // Postversand
        if(dataRow.getPostDate() != null)
        {
            // Shipping block; the Date, text and Money checks below mix, each using its own
            // emptiness test.
            addRow(data, AppState.getInstance().translate("Postversand am"), null, dataRow.getPostDate());
        }
        if(dataRow.getPostStatus().isEmpty() == false)
        {
            addRow(data, AppState.getInstance().translate("versandstatus"), "", dataRow.getPostStatus());
        }
        if(dataRow.getPostShippedDate() != null)
        {
            addRow(data, AppState.getInstance().translate("versanddatum"), null, dataRow.getPostShippedDate());
        }
        if(dataRow.getPostBy().isEmpty() == false)
        {
            // The "versand" suffix sets this clerk apart from the creator and last editor listed
            // above.
            addRow(data, AppState.getInstance().translate("bearbeiter") + " (" + AppState.getInstance().translate("versand") + ")", "", dataRow.getPostBy());
        }
        if(dataRow.getPostType().isEmpty() == false)
        {
            addRow(data, AppState.getInstance().translate("versandart"), "", dataRow.getPostType());
        }
        if(dataRow.getPostPrice() != null)
        {
            addRow(data, AppState.getInstance().translate("versandpreis"), null, dataRow.getPostPrice());
        }
        if(dataRow.getPostTypeName().isEmpty() == false)
        {
            // The price type is listed by name; the numeric key is not a row.
            addRow(data, AppState.getInstance().translate("Preistyp") + " (" + AppState.getInstance().translate("Versand") + ")", "", dataRow.getPostTypeName());
        }
        if(dataRow.getShippingRate() != null)
        {
            // Rate, net, VAT and gross of the shipping each carry the "Versand" suffix so they are
            // not mixed up with the invoice sums.
            addRow(data, AppState.getInstance().translate("USt.-Satz") + " (" + AppState.getInstance().translate("Versand") + ")", null, dataRow.getShippingRate());
        }
        if(dataRow.getShippingNet() != null)
        {
            addRow(data, AppState.getInstance().translate("netto") + " (" + AppState.getInstance().translate("Versand") + ")", null, dataRow.getShippingNet());
        }
        if(dataRow.getShippingVat() != null)
        {
            addRow(data, AppState.getInstance().translate("USt.") + " (" + AppState.getInstance().translate("Versand") + ")", null, dataRow.getShippingVat());
        }
        if(dataRow.getShippingGross() != null)
        {
            addRow(data, AppState.getInstance().translate("brutto") + " (" + AppState.getInstance().translate("Versand") + ")", null, dataRow.getShippingGross());
        }
        if(dataRow.getRemarks().isEmpty() == false)
        {
            // The remark uses the lower-case "versand" key, like the clerk row, while the shipping
            // price rows use "Versand".
            addRow(data, AppState.getInstance().translate("bemerkung") + " (" + AppState.getInstance().translate("versand") + ")", "", dataRow.getRemarks());
        }
        // Abweichende Adresse
        if(dataRow.getDeviation1().isEmpty() == false)
        {
            // Delivery address block, reusing the customer address keys with a "Lieferadresse"
            // suffix in parentheses.
            addRow(data, AppState.getInstance().translate("adresse") + " (" + AppState.getInstance().translate("Lieferadresse") + ")", "", dataRow.getDeviation1());
        }
        if(dataRow.getDeviation2().isEmpty() == false)
        {
            addRow(data, AppState.getInstance().translate("c/o") + " (" + AppState.getInstance().translate("Lieferadresse") +  ")", "", dataRow.getDeviation2());
        }
        if(dataRow.getDeviation3().isEmpty() == false)
        {
            addRow(data, AppState.getInstance().translate("Straße") + " (" + AppState.getInstance().translate("Lieferadresse") +  ")", "", dataRow.getDeviation3());
        }
        if(dataRow.getDeviation4().isEmpty() == false)
        {
            addRow(data, AppState.getInstance().translate("PLZ") + " (" + AppState.getInstance().translate("Lieferadresse") +  ")", "", dataRow.getDeviation4());
        }
        if(dataRow.getDeviation5().isEmpty() == false)
        {
            addRow(data, AppState.getInstance().translate("ort") + " (" + AppState.getInstance().translate("Lieferadresse") +  ")", "", dataRow.getDeviation5());
        }
        if(dataRow.getDeviation6().isEmpty() == false)
        {
            addRow(data, AppState.getInstance().translate("region") + " (" + AppState.getInstance().translate("Lieferadresse") +  ")", "", dataRow.getDeviation6());
        }
        if(dataRow.getDeviation7().isEmpty() == false)
        {
            addRow(data, AppState.getInstance().translate("land") + " (" + AppState.getInstance().translate("Lieferadresse") +  ")", "", dataRow.getDeviation7());
        }
        // Text
        if(dataRow.getTextTitle().isEmpty() == false)
        {
            // Text block section: title, then the two text blocks.
            addRow(data, AppState.getInstance().translate("Rechnungstext"), "", dataRow.getTextTitle());
        }
        if(dataRow.getText1().isEmpty() == false)
        {
            addRow(data, AppState.getInstance().translate("Textblock 1"), "", dataRow.getText1());
        }
        if(dataRow.getText2().isEmpty() == false)
        {
            addRow(data, AppState.getInstance().translate("Textblock 2"), "", dataRow.getText2());
        }
        // Zusatzfelder
        if(dataRow.getExtra1().isEmpty() == false)
        {
            // The eight extra fields, in numeric order.
            addRow(data, AppState.getInstance().translate("zusatzfeld_1"), "", dataRow.getExtra1());
        }
        if(dataRow.getExtra2().isEmpty() == false)
        {
            addRow(data, AppState.getInstance().translate("zusatzfeld_2"), "", dataRow.getExtra2());
        }
        if(dataRow.getExtra3().isEmpty() == false)
        {
            addRow(data, AppState.getInstance().translate("zusatzfeld_3"), "", dataRow.getExtra3());
        }
        if(dataRow.getExtra4().isEmpty() == false)
        {
            addRow(data, AppState.getInstance().translate("zusatzfeld_4"), "", dataRow.getExtra4());
        }
        if(dataRow.getExtra5().isEmpty() == false)
        {
            addRow(data, AppState.getInstance().translate("zusatzfeld_5"), "", dataRow.getExtra5());
        }
        if(dataRow.getExtra6().isEmpty() == false)
        {
            addRow(data, AppState.getInstance().translate("zusatzfeld_6"), "", dataRow.getExtra6());
        }
        if(dataRow.getExtra7().isEmpty() == false)
        {
            addRow(data, AppState.getInstance().translate("zusatzfeld_7"), "", dataRow.getExtra7());
        }
        if(dataRow.getExtra8().isEmpty() == false)
        {
            addRow(data, AppState.getInstance().translate("zusatzfeld_8"), "", dataRow.getExtra8());
        }
        // Vertrag
        if(dataRow.getContractNumber().isEmpty() == false)
        {
            // Contract section: contract number, membership number, tariff and order channel.
            addRow(data, AppState.getInstance().translate("vertragsnummer"), "", dataRow.getContractNumber());
        }
        if(dataRow.getMembershipNumber().isEmpty() == false)
        {
            addRow(data, AppState.getInstance().translate("mitgliedsnummer"), "", dataRow.getMembershipNumber());
        }
        if(dataRow.getTariff().isEmpty() == false)
        {
            addRow(data, AppState.getInstance().translate("tarif"), "", dataRow.getTariff());
        }
        if(dataRow.getOrderMethod().isEmpty() == false)
        {
            addRow(data, AppState.getInstance().translate("bestellweg"), "", dataRow.getOrderMethod());
        }
        // Konto
        if(dataRow.getAccountNumber().isEmpty() == false)
        {
            // Account section lists number and name only.
            addRow(data, AppState.getInstance().translate("kontonummer"), "", dataRow.getAccountNumber());
        }
        if(dataRow.getAccountName().isEmpty() == false)
        {
            addRow(data, AppState.getInstance().translate("kontobezeichnung"), "", dataRow.getAccountName());
        }
        // Leistungszeitraum
        if(dataRow.getServiceFrom() != null)
        {
            // Service period bounds, each with a null test and null on the reference side.
            addRow(data, AppState.getInstance().translate("leistung_ab"), null, dataRow.getServiceFrom());
        }
        if(dataRow.getServiceTo() != null)
        {
            addRow(data, AppState.getInstance().translate("leistung_bis"), null, dataRow.getServiceTo());
        }
        // Zahlung
        if(dataRow.getBillingReference().isEmpty() == false)
        {
            // Payment section, followed by the template and logo names.
            addRow(data, AppState.getInstance().translate("verwendungszweck"), "", dataRow.getBillingReference());
        }
        if(dataRow.getPaymentMethod().isEmpty() == false)
        {
            addRow(data, AppState.getInstance().translate("zahlungsmethode"), "", dataRow.getPaymentMethod());
        }
        if(dataRow.getHtmlTemplate().isEmpty() == false)
        {
            addRow(data, AppState.getInstance().translate("HTML-Vorlage"), "", dataRow.getHtmlTemplate());
        }
        if(dataRow.getLogoName().isEmpty() == false)
        {
            addRow(data, AppState.getInstance().translate("Logo"), "", dataRow.getLogoName());
        }
        // Absender
        if(dataRow.getOwnAddressLabel().isEmpty() == false)
        {
            addRow(data, AppState.getInstance().translate("bezeichnung") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", "", dataRow.getOwnAddressLabel());
        }
        if(dataRow.getOwnAddressWindow().isEmpty() == false)
        {
            addRow(data, AppState.getInstance().translate("brieffenster") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", "", dataRow.getOwnAddressWindow());
        }
        if(dataRow.getOwnAddressLine1().isEmpty() == false)
        {
            addRow(data, AppState.getInstance().translate("zeile_1") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", "", dataRow.getOwnAddressLine1());
        }
        if(dataRow.getOwnAddressLine2().isEmpty() == false)
        {
            addRow(data, AppState.getInstance().translate("zeile_2") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", "", dataRow.getOwnAddressLine2());
        }
        if(dataRow.getOwnAddressLine3().isEmpty() == false)
        {
            addRow(data, AppState.getInstance().translate("zeile_3") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", "", dataRow.getOwnAddressLine3());
        }
        if(dataRow.getOwnAddressLine4().isEmpty() == false)
        {
            addRow(data, AppState.getInstance().translate("zeile_4") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", "", dataRow.getOwnAddressLine4());
        }

        if(dataRow.getOwnAddressLine5().isEmpty() == false)
        {
            addRow(data, AppState.getInstance().translate("zeile_5") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", "", dataRow.getOwnAddressLine5());
        }
        if(dataRow.getOwnAddressLine6().isEmpty() == false)
        {
            addRow(data, AppState.getInstance().translate("zeile_6") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", "", dataRow.getOwnAddressLine6());
        }
        if(dataRow.getOwnAddressLine7().isEmpty() == false)
        {
            addRow(data, AppState.getInstance().translate("zeile_7") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", "", dataRow.getOwnAddressLine7());
        }
        if(dataRow.getOwnAddressLine8().isEmpty() == false)
        {
            addRow(data, AppState.getInstance().translate("zeile_8") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", "", dataRow.getOwnAddressLine8());
        }
        if(dataRow.getOwnAddressLine9().isEmpty() == false)
        {
            addRow(data, AppState.getInstance().translate("zeile_9") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", "", dataRow.getOwnAddressLine9());
        }
        if(dataRow.getOwnAddressLine10().isEmpty() == false)
        {
            addRow(data, AppState.getInstance().translate("zeile_10") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", "", dataRow.getOwnAddressLine10());
        }
        // Fußzeile
        if(dataRow.getFooterLabel().isEmpty() == false)
        {
            // Footer label, listed only when non-empty.
            addRow(data, AppState.getInstance().translate("Fußzeile"), "", dataRow.getFooterLabel());
        }
        // Listed unconditionally, like the item count, as a string, e.g. 0 becomes "0".
        addRow(data, AppState.getInstance().translate("spaltenanzahl"), "", "" + dataRow.getFooterColumnCount());

        // Bankdaten
        if(dataRow.getBankLabel().isEmpty() == false)
        {
            // Bank block: label, holder, IBAN, BIC and bank name.
            addRow(data, AppState.getInstance().translate("bankdaten"), "", dataRow.getBankLabel());
        }
        if(dataRow.getAccountHolder().isEmpty() == false)
        {
            addRow(data, AppState.getInstance().translate("kontoinhaber"), "", dataRow.getAccountHolder());
        }
        if(dataRow.getIban().isEmpty() == false)
        {
            addRow(data, AppState.getInstance().translate("iban"), "", dataRow.getIban());
        }
        if(dataRow.getBic().isEmpty() == false)
        {
            addRow(data, AppState.getInstance().translate("bic"), "", dataRow.getBic());
        }
        if(dataRow.getBankName().isEmpty() == false)
        {
            addRow(data, AppState.getInstance().translate("bankname"), "", dataRow.getBankName());
        }
        if(dataRow.getEmailTemplate().isEmpty() == false)
        {
            // Last row of the list; keeping the same order in all three builders lets a display
            // line them up.
            addRow(data, AppState.getInstance().translate("E-Mail Vorlage"), "", dataRow.getEmailTemplate());
        }
    }

    /**
     * Compares two non-null rows field by field in the same order as addAllFields and adds a row
     * holding (reference value, compared value) only where they differ. Text is compared with
     * String.equals, Dates with a null-first check then Date.equals, Money with a null-first check
     * then isEqualTo, and ints with !=. Every text field on both rows must be non-null.
     */
    public static void addDifferences(List data, Invoice referenceDataRow, Invoice dataRow)
    {
        {
            // equals is called on the reference row's value, so that value must be non-null; ""
            // against "ABC" counts as a difference and gives a row.
            if(referenceDataRow.getObjectNumber().equals(dataRow.getObjectNumber()) == false)
            {
                addRow(data, "Nummer", referenceDataRow.getObjectNumber(), dataRow.getObjectNumber());
            }
            if(referenceDataRow.getCreatedBy().equals(dataRow.getCreatedBy()) == false)
            {
                addRow(data, AppState.getInstance().translate("Ersteller"), referenceDataRow.getCreatedBy(), dataRow.getCreatedBy());
            }
            if(referenceDataRow.getUpdatedBy().equals(dataRow.getUpdatedBy()) == false)
            {
                addRow(data, AppState.getInstance().translate("Letzter Bearbeiter"), referenceDataRow.getUpdatedBy(), dataRow.getUpdatedBy());
            }
            // Skipped entirely when both dates are null, so two unset dates give no row.
            if(referenceDataRow.getDate() != null || dataRow.getDate() != null)
            {
                // Reference null, compared set: the row shows null and the new date.
                if(referenceDataRow.getDate() == null)
                {
                    addRow(data, AppState.getInstance().translate("datum"), null, dataRow.getDate());
                }
                else
                if(dataRow.getDate() == null)
                {
                    addRow(data, AppState.getInstance().translate("datum"), referenceDataRow.getDate(), null);
                }
                else
                if(referenceDataRow.getDate().equals(dataRow.getDate()) == false)
                {
                    addRow(data, AppState.getInstance().translate("datum"), referenceDataRow.getDate(), dataRow.getDate());
                }
            }
            if(referenceDataRow.getInvoiceType().equals(dataRow.getInvoiceType()) == false)
            {
                addRow(data, AppState.getInstance().translate("rechnungsart"), referenceDataRow.getInvoiceType(), dataRow.getInvoiceType());
            }
            if(referenceDataRow.getInternalNote().equals(dataRow.getInternalNote()) == false)
            {
                addRow(data, AppState.getInstance().translate("interne_notiz"), referenceDataRow.getInternalNote(), dataRow.getInternalNote());
            }

            // Status text compared as plain strings; case differences count as changes.
            if(referenceDataRow.getStatusText().equals(dataRow.getStatusText()) == false)
            {
                addRow(data, AppState.getInstance().translate("Zahlungsstatus"), referenceDataRow.getStatusText(), dataRow.getStatusText());
            }
            // "Bezahlt am" uses the same three-way null handling as the invoice date.
            if(referenceDataRow.getStatusFromDate() != null || dataRow.getStatusFromDate() != null)
            {
                if(referenceDataRow.getStatusFromDate() == null)
                {
                    addRow(data, AppState.getInstance().translate("Bezahlt am"), null, dataRow.getStatusFromDate());
                }
                else
                if(dataRow.getStatusFromDate() == null)
                {
                    addRow(data, AppState.getInstance().translate("Bezahlt am"), referenceDataRow.getStatusFromDate(), null);
                }
                else
                if(referenceDataRow.getStatusFromDate().equals(dataRow.getStatusFromDate()) == false)
                {
                    addRow(data, AppState.getInstance().translate("Bezahlt am"), referenceDataRow.getStatusFromDate(), dataRow.getStatusFromDate());
                }
            }
            // "Zu zahlen bis" follows the same pattern.
            if(referenceDataRow.getStatusToDate() != null || dataRow.getStatusToDate() != null)
            {
                if(referenceDataRow.getStatusToDate() == null)
                {
                    addRow(data, AppState.getInstance().translate("Zu zahlen bis"), null, dataRow.getStatusToDate());
                }
                else
                if(dataRow.getStatusToDate() == null)
                {
                    addRow(data, AppState.getInstance().translate("Zu zahlen bis"), referenceDataRow.getStatusToDate(), null);
                }
                else
                if(referenceDataRow.getStatusToDate().equals(dataRow.getStatusToDate()) == false)
                {
                    addRow(data, AppState.getInstance().translate("Zu zahlen bis"), referenceDataRow.getStatusToDate(), dataRow.getStatusToDate());
                }
            }
            // Money fields use the same null-first structure; only when both are non-null is
            // isEqualTo consulted.
            if(referenceDataRow.getGrossSum() != null || dataRow.getGrossSum() != null)
            {
                if(referenceDataRow.getGrossSum() == null)
                {
                    addRow(data, AppState.getInstance().translate("Summe Brutto"), null, dataRow.getGrossSum());
                }
                else
                if(dataRow.getGrossSum() == null)
                {
                    addRow(data, AppState.getInstance().translate("Summe Brutto"), referenceDataRow.getGrossSum(), null);
                }
                else
                if(referenceDataRow.getGrossSum().isEqualTo(dataRow.getGrossSum()) == false)
                {
                    addRow(data, AppState.getInstance().translate("Summe Brutto"), referenceDataRow.getGrossSum(), dataRow.getGrossSum());
                }
            }
            if(referenceDataRow.getVatSum() != null || dataRow.getVatSum() != null)
            {
                if(referenceDataRow.getVatSum() == null)
                {
                    addRow(data, AppState.getInstance().translate("Summe Umsatzsteuer"), null, dataRow.getVatSum());
                }
                else
                if(dataRow.getVatSum() == null)
                {
                    addRow(data, AppState.getInstance().translate("Summe Umsatzsteuer"), referenceDataRow.getVatSum(), null);
                }
                else
                if(referenceDataRow.getVatSum().isEqualTo(dataRow.getVatSum()) == false)
                {
                    addRow(data, AppState.getInstance().translate("Summe Umsatzsteuer"), referenceDataRow.getVatSum(), dataRow.getVatSum());
                }
            }
            if(referenceDataRow.getNetSum() != null || dataRow.getNetSum() != null)
            {
                if(referenceDataRow.getNetSum() == null)
                {
                    addRow(data, AppState.getInstance().translate("Summe Netto"), null, dataRow.getNetSum());
                }
                else
                if(dataRow.getNetSum() == null)
                {
                    addRow(data, AppState.getInstance().translate("Summe Netto"), referenceDataRow.getNetSum(), null);
                }
                else
                if(referenceDataRow.getNetSum().isEqualTo(dataRow.getNetSum()) == false)
                {
                    addRow(data, AppState.getInstance().translate("Summe Netto"), referenceDataRow.getNetSum(), dataRow.getNetSum());
                }
            }
            // Plain int comparison; e.g. reference 3 and compared 3 give nothing, 3 and 5 give one
            // row.
            if(referenceDataRow.getItemCount() != dataRow.getItemCount())
            {
                // Unlike the single-record builders, the counts are passed as ints here, not as
                // strings built with "" + count.
                addRow(data, AppState.getInstance().translate("Anzahl der Positionen"), referenceDataRow.getItemCount(), dataRow.getItemCount());
            }
            // Overall totals follow, with the combined "(Gesamt)" label built the same way as in
            // addAllFields.
            if(referenceDataRow.getGrossTotal() != null || dataRow.getGrossTotal() != null)
            {
                if(referenceDataRow.getGrossTotal() == null)
                {
                    addRow(data, AppState.getInstance().translate("Summe Brutto") + " (" + AppState.getInstance().translate("Gesamt") + ")", null, dataRow.getGrossTotal());
                }
                else
                if(dataRow.getGrossTotal() == null)
                {
                    addRow(data, AppState.getInstance().translate("Summe Brutto") + " (" + AppState.getInstance().translate("Gesamt") + ")", referenceDataRow.getGrossTotal(), null);
                }
                else
                if(referenceDataRow.getGrossTotal().isEqualTo(dataRow.getGrossTotal()) == false)
                {
                    addRow(data, AppState.getInstance().translate("Summe Brutto") + " (" + AppState.getInstance().translate("Gesamt") + ")", referenceDataRow.getGrossTotal(), dataRow.getGrossTotal());
                }
            }
            if(referenceDataRow.getVatTotal() != null || dataRow.getVatTotal() != null)
            {
                if(referenceDataRow.getVatTotal() == null)
                {
                    addRow(data, AppState.getInstance().translate("Summe Umsatzsteuer") + " (" + AppState.getInstance().translate("Gesamt") + ")", null, dataRow.getVatTotal());
                }
                else
                if(dataRow.getVatTotal() == null)
                {
                    addRow(data, AppState.getInstance().translate("Summe Umsatzsteuer") + " (" + AppState.getInstance().translate("Gesamt") + ")", referenceDataRow.getVatTotal(), null);
                }
                else
                if(referenceDataRow.getVatTotal().isEqualTo(dataRow.getVatTotal()) == false)
                {
                    addRow(data, AppState.getInstance().translate("Summe Umsatzsteuer") + " (" + AppState.getInstance().translate("Gesamt") + ")", referenceDataRow.getVatTotal(), dataRow.getVatTotal());
                }
            }
            if(referenceDataRow.getNetTotal() != null || dataRow.getNetTotal() != null)
            {
                if(referenceDataRow.getNetTotal() == null)
                {
                    addRow(data, AppState.getInstance().translate("Summe Netto") + " (" + AppState.getInstance().translate("Gesamt") + ")", null, dataRow.getNetTotal());
                }
                else
                if(dataRow.getNetTotal() == null)
                {
                    addRow(data, AppState.getInstance().translate("Summe Netto") + " (" + AppState.getInstance().translate("Gesamt") + ")", referenceDataRow.getNetTotal(), null);
                }
                else
                if(referenceDataRow.getNetTotal().isEqualTo(dataRow.getNetTotal()) == false)
                {
                    addRow(data, AppState.getInstance().translate("Summe Netto") + " (" + AppState.getInstance().translate("Gesamt") + ")", referenceDataRow.getNetTotal(), dataRow.getNetTotal());
                }
            }
            // Addresse
            if(referenceDataRow.getCustomerNumber().equals(dataRow.getCustomerNumber()) == false)
            {
                // Customer fields are compared as text only; the numeric customer key is not
                // compared.
                addRow(data, AppState.getInstance().translate("kundennummer"), referenceDataRow.getCustomerNumber(), dataRow.getCustomerNumber());
            }
            if(referenceDataRow.getCustomerVatId().equals(dataRow.getCustomerVatId()) == false)
            {
                addRow(data, AppState.getInstance().translate("USt.-Id."), referenceDataRow.getCustomerVatId(), dataRow.getCustomerVatId());
            }
            if(referenceDataRow.getCustomerDescription().equals(dataRow.getCustomerDescription()) == false)
            {
                addRow(data, AppState.getInstance().translate("kundenbezeichnung"), referenceDataRow.getCustomerDescription(), dataRow.getCustomerDescription());
            }
            if(referenceDataRow.getCustomerCategory().equals(dataRow.getCustomerCategory()) == false)
            {
                addRow(data, AppState.getInstance().translate("kundenkategorie"), referenceDataRow.getCustomerCategory(), dataRow.getCustomerCategory());
            }
            if(referenceDataRow.getCustomerSalutation().equals(dataRow.getCustomerSalutation()) == false)
            {
                addRow(data, AppState.getInstance().translate("anrede"), referenceDataRow.getCustomerSalutation(), dataRow.getCustomerSalutation());
            }
            if(referenceDataRow.getCustomerContactName().equals(dataRow.getCustomerContactName()) == false)
            {
                addRow(data, AppState.getInstance().translate("ansprechpartner"), referenceDataRow.getCustomerContactName(), dataRow.getCustomerContactName());
            }
            if(referenceDataRow.getCustomerEmail().equals(dataRow.getCustomerEmail()) == false)
            {
                addRow(data, AppState.getInstance().translate("e-mail"), referenceDataRow.getCustomerEmail(), dataRow.getCustomerEmail());
            }
            if(referenceDataRow.getCustomerPhone().equals(dataRow.getCustomerPhone()) == false)
            {
                addRow(data, AppState.getInstance().translate("telefon"), referenceDataRow.getCustomerPhone(), dataRow.getCustomerPhone());
            }

            if(referenceDataRow.getAddress1().equals(dataRow.getAddress1()) == false)
            {
                addRow(data, AppState.getInstance().translate("adresse"), referenceDataRow.getAddress1(), dataRow.getAddress1());
            }
            if(referenceDataRow.getAddress2().equals(dataRow.getAddress2()) == false)
            {
                addRow(data, AppState.getInstance().translate("c/o"), referenceDataRow.getAddress2(), dataRow.getAddress2());
            }
            if(referenceDataRow.getAddress3().equals(dataRow.getAddress3()) == false)
            {
                addRow(data, AppState.getInstance().translate("Straße"), referenceDataRow.getAddress3(), dataRow.getAddress3());
            }
            if(referenceDataRow.getAddress4().equals(dataRow.getAddress4()) == false)
            {
                addRow(data, AppState.getInstance().translate("PLZ"), referenceDataRow.getAddress4(), dataRow.getAddress4());
            }
            if(referenceDataRow.getAddress5().equals(dataRow.getAddress5()) == false)
            {
                addRow(data, AppState.getInstance().translate("ort"), referenceDataRow.getAddress5(), dataRow.getAddress5());
            }
            if(referenceDataRow.getAddress6().equals(dataRow.getAddress6()) == false)
            {
                addRow(data, AppState.getInstance().translate("region"), referenceDataRow.getAddress6(), dataRow.getAddress6());
            }
            if(referenceDataRow.getAddress7().equals(dataRow.getAddress7()) == false)
            {
                addRow(data, AppState.getInstance().translate("land"), referenceDataRow.getAddress7(), dataRow.getAddress7());
            }
            // Postversand
            if(referenceDataRow.getPostDate() != null || dataRow.getPostDate() != null)
            {
                if(referenceDataRow.getPostDate() == null)
                {
                    addRow(data, AppState.getInstance().translate("Postversand am"), null, dataRow.getPostDate());
                }
                else
                if(dataRow.getPostDate() == null)
                {
                    addRow(data, AppState.getInstance().translate("Postversand am"), referenceDataRow.getPostDate(), null);
                }
                else
                if(referenceDataRow.getPostDate().equals(dataRow.getPostDate()) == false)
                {
                    addRow(data, AppState.getInstance().translate("Postversand am"), referenceDataRow.getPostDate(), dataRow.getPostDate());
                }
            }
            if(referenceDataRow.getPostStatus().equals(dataRow.getPostStatus()) == false)
            {
                addRow(data, AppState.getInstance().translate("versandstatus"), referenceDataRow.getPostStatus(), dataRow.getPostStatus());
            }
            if(referenceDataRow.getPostShippedDate() != null || dataRow.getPostShippedDate() != null)
            {
                if(referenceDataRow.getPostShippedDate() == null)
                {
                    addRow(data, AppState.getInstance().translate("versanddatum"), null, dataRow.getPostShippedDate());
                }
                else
                if(dataRow.getPostShippedDate() == null)
                {
                    addRow(data, AppState.getInstance().translate("versanddatum"), referenceDataRow.getPostShippedDate(), null);
                }
                else
                if(referenceDataRow.getPostShippedDate().equals(dataRow.getPostShippedDate()) == false)
                {
                    addRow(data, AppState.getInstance().translate("versanddatum"), referenceDataRow.getPostShippedDate(), dataRow.getPostShippedDate());
                }
            }
            if(referenceDataRow.getPostBy().equals(dataRow.getPostBy()) == false)
            {
                addRow(data, AppState.getInstance().translate("bearbeiter") + " (" + AppState.getInstance().translate("versand") + ")", referenceDataRow.getPostBy(), dataRow.getPostBy());
            }
            if(referenceDataRow.getPostType().equals(dataRow.getPostType()) == false)
            {
                addRow(data, AppState.getInstance().translate("versandart"), referenceDataRow.getPostType(), dataRow.getPostType());
            }
            // Shipping price: null-first, then isEqualTo.
            if(referenceDataRow.getPostPrice() != null || dataRow.getPostPrice() != null)
            {
                if(referenceDataRow.getPostPrice() == null)
                {
                    addRow(data, AppState.getInstance().translate("versandpreis"), null, dataRow.getPostPrice());
                }
                else
                if(dataRow.getPostPrice() == null)
                {
                    addRow(data, AppState.getInstance().translate("versandpreis"), referenceDataRow.getPostPrice(), null);
                }
                else
                if(referenceDataRow.getPostPrice().isEqualTo(dataRow.getPostPrice()) == false)
                {
                    addRow(data, AppState.getInstance().translate("versandpreis"), referenceDataRow.getPostPrice(), dataRow.getPostPrice());
                }
            }
            if(referenceDataRow.getPostTypeName().equals(dataRow.getPostTypeName()) == false)
            {
                addRow(data, AppState.getInstance().translate("Preistyp") + " (" + AppState.getInstance().translate("Versand") + ")", referenceDataRow.getPostTypeName(), dataRow.getPostTypeName());
            }
            // Shipping rate, net, VAT and gross, each with the "Versand" suffix in the label.
            if(referenceDataRow.getShippingRate() != null || dataRow.getShippingRate() != null)
            {
                if(referenceDataRow.getShippingRate() == null)
                {
                    addRow(data, AppState.getInstance().translate("USt.-Satz") + " (" + AppState.getInstance().translate("Versand") + ")", null, dataRow.getShippingRate());
                }
                else
                if(dataRow.getShippingRate() == null)
                {
                    addRow(data, AppState.getInstance().translate("USt.-Satz") + " (" + AppState.getInstance().translate("Versand") + ")", referenceDataRow.getShippingRate(), null);
                }
                else
                if(referenceDataRow.getShippingRate().isEqualTo(dataRow.getShippingRate()) == false)
                {
                    addRow(data, AppState.getInstance().translate("USt.-Satz") + " (" + AppState.getInstance().translate("Versand") + ")", referenceDataRow.getShippingRate(), dataRow.getShippingRate());
                }
            }
            if(referenceDataRow.getShippingNet() != null || dataRow.getShippingNet() != null)
            {
                if(referenceDataRow.getShippingNet() == null)
                {
                    addRow(data, AppState.getInstance().translate("netto") + " (" + AppState.getInstance().translate("Versand") + ")", null, dataRow.getShippingNet());
                }
                else
                if(dataRow.getShippingNet() == null)
                {
                    addRow(data, AppState.getInstance().translate("netto") + " (" + AppState.getInstance().translate("Versand") + ")", referenceDataRow.getShippingNet(), null);
                }
                else
                if(referenceDataRow.getShippingNet().isEqualTo(dataRow.getShippingNet()) == false)
                {
                    addRow(data, AppState.getInstance().translate("netto") + " (" + AppState.getInstance().translate("Versand") + ")", referenceDataRow.getShippingNet(), dataRow.getShippingNet());
                }
            }
            if(referenceDataRow.getShippingVat() != null || dataRow.getShippingVat() != null)
            {
                if(referenceDataRow.getShippingVat() == null)
                {
                    addRow(data, AppState.getInstance().translate("USt.") + " (" + AppState.getInstance().translate("Versand") + ")", null, dataRow.getShippingVat());
                }
                else
                if(dataRow.getShippingVat() == null)
                {
                    addRow(data, AppState.getInstance().translate("USt.") + " (" + AppState.getInstance().translate("Versand") + ")", referenceDataRow.getShippingVat(), null);
                }
                else
                if(referenceDataRow.getShippingVat().isEqualTo(dataRow.getShippingVat()) == false)
                {
                    addRow(data, AppState.getInstance().translate("USt.") + " (" + AppState.getInstance().translate("Versand") + ")", referenceDataRow.getShippingVat(), dataRow.getShippingVat());
                }
            }
            if(referenceDataRow.getShippingGross() != null || dataRow.getShippingGross() != null)
            {
                if(referenceDataRow.getShippingGross() == null)
                {
                    addRow(data, AppState.getInstance().translate("brutto") + " (" + AppState.getInstance().translate("Versand") + ")", null, dataRow.getShippingGross());
                }
                else
                if(dataRow.getShippingGross() == null)
                {
                    addRow(data, AppState.getInstance().translate("brutto") + " (" + AppState.getInstance().translate("Versand") + ")", referenceDataRow.getShippingGross(), null);
                }
                else
                if(referenceDataRow.getShippingGross().isEqualTo(dataRow.getShippingGross()) == false)
                {
                    addRow(data, AppState.getInstance().translate("brutto") + " (" + AppState.getInstance().translate("Versand") + ")", referenceDataRow.getShippingGross(), dataRow.getShippingGross());
                }
            }
            if(referenceDataRow.getRemarks().equals(dataRow.getRemarks()) == false)
            {
                addRow(data, AppState.getInstance().translate("bemerkung") + " (" + AppState.getInstance().translate("versand") + ")", referenceDataRow.getRemarks(), dataRow.getRemarks());
            }
            // Abweichende Adresse
            if(referenceDataRow.getDeviation1().equals(dataRow.getDeviation1()) == false)
            {
                addRow(data, AppState.getInstance().translate("adresse") + " (" + AppState.getInstance().translate("Lieferadresse") +  ")", referenceDataRow.getDeviation1(), dataRow.getDeviation1());
            }
            if(referenceDataRow.getDeviation2().equals(dataRow.getDeviation2()) == false)
            {
                addRow(data, AppState.getInstance().translate("c/o") + " (" + AppState.getInstance().translate("Lieferadresse") +  ")", referenceDataRow.getDeviation2(), dataRow.getDeviation2());
            }
            if(referenceDataRow.getDeviation3().equals(dataRow.getDeviation3()) == false)
            {
                addRow(data, AppState.getInstance().translate("Straße") + " (" + AppState.getInstance().translate("Lieferadresse") +  ")", referenceDataRow.getDeviation3(), dataRow.getDeviation3());
            }
            if(referenceDataRow.getDeviation4().equals(dataRow.getDeviation4()) == false)
            {
                addRow(data, AppState.getInstance().translate("PLZ") + " (" + AppState.getInstance().translate("Lieferadresse") +  ")", referenceDataRow.getDeviation4(), dataRow.getDeviation4());
            }
            if(referenceDataRow.getDeviation5().equals(dataRow.getDeviation5()) == false)
            {
                addRow(data, AppState.getInstance().translate("ort") + " (" + AppState.getInstance().translate("Lieferadresse") +  ")", referenceDataRow.getDeviation5(), dataRow.getDeviation5());
            }
            if(referenceDataRow.getDeviation6().equals(dataRow.getDeviation6()) == false)
            {
                addRow(data, AppState.getInstance().translate("region") + " (" + AppState.getInstance().translate("Lieferadresse") +  ")", referenceDataRow.getDeviation6(), dataRow.getDeviation6());
            }
            if(referenceDataRow.getDeviation7().equals(dataRow.getDeviation7()) == false)
            {
                addRow(data, AppState.getInstance().translate("land") + " (" + AppState.getInstance().translate("Lieferadresse") +  ")", referenceDataRow.getDeviation7(), dataRow.getDeviation7());
            }
            // Text
            if(referenceDataRow.getTextTitle().equals(dataRow.getTextTitle()) == false)
            {
                addRow(data, AppState.getInstance().translate("Rechnungstext"), referenceDataRow.getTextTitle(), dataRow.getTextTitle());
            }
            if(referenceDataRow.getText1().equals(dataRow.getText1()) == false)
            {
                addRow(data, AppState.getInstance().translate("Textblock 1"), referenceDataRow.getText1(), dataRow.getText1());
            }
            if(referenceDataRow.getText2().equals(dataRow.getText2()) == false)
            {
                addRow(data, AppState.getInstance().translate("Textblock 2"), referenceDataRow.getText2(), dataRow.getText2());
            }
            // Zusatzfelder
            if(referenceDataRow.getExtra1().equals(dataRow.getExtra1()) == false)
            {
                addRow(data, AppState.getInstance().translate("zusatzfeld_1"), referenceDataRow.getExtra1(), dataRow.getExtra1());
            }
            if(referenceDataRow.getExtra2().equals(dataRow.getExtra2()) == false)
            {
                addRow(data, AppState.getInstance().translate("zusatzfeld_2"), referenceDataRow.getExtra2(), dataRow.getExtra2());
            }
            if(referenceDataRow.getExtra3().equals(dataRow.getExtra3()) == false)
            {
                addRow(data, AppState.getInstance().translate("zusatzfeld_3"), referenceDataRow.getExtra3(), dataRow.getExtra3());
            }
            if(referenceDataRow.getExtra4().equals(dataRow.getExtra4()) == false)
            {
                addRow(data, AppState.getInstance().translate("zusatzfeld_4"), referenceDataRow.getExtra4(), dataRow.getExtra4());
            }
            if(referenceDataRow.getExtra5().equals(dataRow.getExtra5()) == false)
            {
                addRow(data, AppState.getInstance().translate("zusatzfeld_5"), referenceDataRow.getExtra5(), dataRow.getExtra5());
            }
            if(referenceDataRow.getExtra6().equals(dataRow.getExtra6()) == false)
            {
                addRow(data, AppState.getInstance().translate("zusatzfeld_6"), referenceDataRow.getExtra6(), dataRow.getExtra6());
            }
            if(referenceDataRow.getExtra7().equals(dataRow.getExtra7()) == false)
            {
                addRow(data, AppState.getInstance().translate("zusatzfeld_7"), referenceDataRow.getExtra7(), dataRow.getExtra7());
            }
            if(referenceDataRow.getExtra8().equals(dataRow.getExtra8()) == false)
            {
                addRow(data, AppState.getInstance().translate("zusatzfeld_8"), referenceDataRow.getExtra8(), dataRow.getExtra8());
            }
            // Vertrag
            if(referenceDataRow.getContractNumber().equals(dataRow.getContractNumber()) == false)
            {
                addRow(data, AppState.getInstance().translate("vertragsnummer"), referenceDataRow.getContractNumber(), dataRow.getContractNumber());
            }
            if(referenceDataRow.getMembershipNumber().equals(dataRow.getMembershipNumber()) == false)
            {
                addRow(data, AppState.getInstance().translate("mitgliedsnummer"), referenceDataRow.getMembershipNumber(), dataRow.getMembershipNumber());
            }
            if(referenceDataRow.getTariff().equals(dataRow.getTariff()) == false)
            {
                addRow(data, AppState.getInstance().translate("tarif"), referenceDataRow.getTariff(), dataRow.getTariff());
            }
            if(referenceDataRow.getOrderMethod().equals(dataRow.getOrderMethod()) == false)
            {
                addRow(data, AppState.getInstance().translate("bestellweg"), referenceDataRow.getOrderMethod(), dataRow.getOrderMethod());
            }
            // Konto
            if(referenceDataRow.getAccountNumber().equals(dataRow.getAccountNumber()) == false)
            {
                addRow(data, AppState.getInstance().translate("kontonummer"), referenceDataRow.getAccountNumber(), dataRow.getAccountNumber());
            }
            if(referenceDataRow.getAccountName().equals(dataRow.getAccountName()) == false)
            {
                addRow(data, AppState.getInstance().translate("kontobezeichnung"), referenceDataRow.getAccountName(), dataRow.getAccountName());
            }
            // Leistungszeitraum
            if(referenceDataRow.getServiceFrom() != null || dataRow.getServiceFrom() != null)
            {
                if(referenceDataRow.getServiceFrom() == null)
                {
                    addRow(data, AppState.getInstance().translate("leistung_ab"), null, dataRow.getServiceFrom());
                }
                else
                if(dataRow.getServiceFrom() == null)
                {
                    addRow(data, AppState.getInstance().translate("leistung_ab"), referenceDataRow.getServiceFrom(), null);
                }
                else
                if(referenceDataRow.getServiceFrom().equals(dataRow.getServiceFrom()) == false)
                {
                    addRow(data, AppState.getInstance().translate("leistung_ab"), referenceDataRow.getServiceFrom(), dataRow.getServiceFrom());
                }
            }
            // Service period end, with the same check.
            if(referenceDataRow.getServiceTo() != null || dataRow.getServiceTo() != null)
            {
                if(referenceDataRow.getServiceTo() == null)
                {
                    addRow(data, AppState.getInstance().translate("leistung_bis"), null, dataRow.getServiceTo());
                }
                else
                if(dataRow.getServiceTo() == null)
                {
                    addRow(data, AppState.getInstance().translate("leistung_bis"), referenceDataRow.getServiceTo(), null);
                }
                else
                if(referenceDataRow.getServiceTo().equals(dataRow.getServiceTo()) == false)
                {
                    addRow(data, AppState.getInstance().translate("leistung_bis"), referenceDataRow.getServiceTo(), dataRow.getServiceTo());
                }
            }
            // Zahlung
            if(referenceDataRow.getBillingReference().equals(dataRow.getBillingReference()) == false)
            {
                addRow(data, AppState.getInstance().translate("verwendungszweck"), referenceDataRow.getBillingReference(), dataRow.getBillingReference());
            }
            if(referenceDataRow.getPaymentMethod().equals(dataRow.getPaymentMethod()) == false)
            {
                addRow(data, AppState.getInstance().translate("zahlungsmethode"), referenceDataRow.getPaymentMethod(), dataRow.getPaymentMethod());
            }
            if(referenceDataRow.getHtmlTemplate().equals(dataRow.getHtmlTemplate()) == false)
            {
                addRow(data, AppState.getInstance().translate("HTML-Vorlage"), referenceDataRow.getHtmlTemplate(), dataRow.getHtmlTemplate());
            }
            if(referenceDataRow.getLogoName().equals(dataRow.getLogoName()) == false)
            {
                addRow(data, AppState.getInstance().translate("Logo"), referenceDataRow.getLogoName(), dataRow.getLogoName());
            }
            // Absender
            if(referenceDataRow.getOwnAddressLabel().equals(dataRow.getOwnAddressLabel()) == false)
            {
                addRow(data, AppState.getInstance().translate("bezeichnung") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", referenceDataRow.getOwnAddressLabel(), dataRow.getOwnAddressLabel());
            }
            if(referenceDataRow.getOwnAddressWindow().equals(dataRow.getOwnAddressWindow()) == false)
            {
                addRow(data, AppState.getInstance().translate("brieffenster") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", referenceDataRow.getOwnAddressWindow(), dataRow.getOwnAddressWindow());
            }
            if(referenceDataRow.getOwnAddressLine1().equals(dataRow.getOwnAddressLine1()) == false)
            {
                addRow(data, AppState.getInstance().translate("zeile_1") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", referenceDataRow.getOwnAddressLine1(), dataRow.getOwnAddressLine1());
            }
            if(referenceDataRow.getOwnAddressLine2().equals(dataRow.getOwnAddressLine2()) == false)
            {
                addRow(data, AppState.getInstance().translate("zeile_2") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", referenceDataRow.getOwnAddressLine2(), dataRow.getOwnAddressLine2());
            }
            if(referenceDataRow.getOwnAddressLine3().equals(dataRow.getOwnAddressLine3()) == false)
            {
                addRow(data, AppState.getInstance().translate("zeile_3") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", referenceDataRow.getOwnAddressLine3(), dataRow.getOwnAddressLine3());
            }
            if(referenceDataRow.getOwnAddressLine4().equals(dataRow.getOwnAddressLine4()) == false)
            {
                addRow(data, AppState.getInstance().translate("zeile_4") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", referenceDataRow.getOwnAddressLine4(), dataRow.getOwnAddressLine4());
            }
            if(referenceDataRow.getOwnAddressLine5().equals(dataRow.getOwnAddressLine5()) == false)
            {
                addRow(data, AppState.getInstance().translate("zeile_5") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", referenceDataRow.getOwnAddressLine5(), dataRow.getOwnAddressLine5());
            }
            if(referenceDataRow.getOwnAddressLine6().equals(dataRow.getOwnAddressLine6()) == false)
            {
                addRow(data, AppState.getInstance().translate("zeile_6") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", referenceDataRow.getOwnAddressLine6(), dataRow.getOwnAddressLine6());
            }
            if(referenceDataRow.getOwnAddressLine7().equals(dataRow.getOwnAddressLine7()) == false)
            {
                addRow(data, AppState.getInstance().translate("zeile_7") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", referenceDataRow.getOwnAddressLine7(), dataRow.getOwnAddressLine7());
            }
            if(referenceDataRow.getOwnAddressLine8().equals(dataRow.getOwnAddressLine8()) == false)
            {
                addRow(data, AppState.getInstance().translate("zeile_8") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", referenceDataRow.getOwnAddressLine8(), dataRow.getOwnAddressLine8());
            }
            if(referenceDataRow.getOwnAddressLine9().equals(dataRow.getOwnAddressLine9()) == false)
            {
                addRow(data, AppState.getInstance().translate("zeile_9") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", referenceDataRow.getOwnAddressLine9(), dataRow.getOwnAddressLine9());
            }
            if(referenceDataRow.getOwnAddressLine10().equals(dataRow.getOwnAddressLine10()) == false)
            {
                addRow(data, AppState.getInstance().translate("zeile_10") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", referenceDataRow.getOwnAddressLine10(), dataRow.getOwnAddressLine10());
            }
            // Fußzeile
            if(referenceDataRow.getFooterLabel().equals(dataRow.getFooterLabel()) == false)
            {
                addRow(data, AppState.getInstance().translate("Fußzeile"), referenceDataRow.getFooterLabel(), dataRow.getFooterLabel());
            }
            // Footer column count; an int change such as 2 to 3 produces a row.
            if(referenceDataRow.getFooterColumnCount() != dataRow.getFooterColumnCount())
            {
                addRow(data, AppState.getInstance().translate("spaltenanzahl"), referenceDataRow.getFooterColumnCount(), dataRow.getFooterColumnCount());
            }
            // Bankdaten
            if(referenceDataRow.getBankLabel().equals(dataRow.getBankLabel()) == false)
            {
                addRow(data, AppState.getInstance().translate("bankdaten"), referenceDataRow.getBankLabel(), dataRow.getBankLabel());
            }
            if(referenceDataRow.getAccountHolder().equals(dataRow.getAccountHolder()) == false)
            {
                addRow(data, AppState.getInstance().translate("kontoinhaber"), referenceDataRow.getAccountHolder(), dataRow.getAccountHolder());
            }
            if(referenceDataRow.getIban().equals(dataRow.getIban()) == false)
            {
                addRow(data, AppState.getInstance().translate("iban"), referenceDataRow.getIban(), dataRow.getIban());
            }
            if(referenceDataRow.getBic().equals(dataRow.getBic()) == false)
            {
                addRow(data, AppState.getInstance().translate("bic"), referenceDataRow.getBic(), dataRow.getBic());
            }
            if(referenceDataRow.getBankName().equals(dataRow.getBankName()) == false)
            {
                addRow(data, AppState.getInstance().translate("bankname"), referenceDataRow.getBankName(), dataRow.getBankName());
            }
            // Last comparison; with no differences at all, data is left as it was passed in.
            if(referenceDataRow.getEmailTemplate().equals(dataRow.getEmailTemplate()) == false)
            {
                addRow(data, AppState.getInstance().translate("E-Mail Vorlage"), referenceDataRow.getEmailTemplate(), dataRow.getEmailTemplate());
            }
        }
    }

    /**
     * Mirror of addAllFields for a reference row with no counterpart: the same fields and order,
     * but the value goes on the reference side and the compared side is empty ("" for text, null
     * for Date and Money). The row must be non-null and its text fields non-null.
     */
    public static void addFieldsWithoutOther(List data, Invoice dataRow)
    {
        {
            // The label "Nummer" is passed untranslated here as well; the value sits on the
            // reference side.
            if(dataRow.getObjectNumber().isEmpty() == false)
            {
                addRow(data, "Nummer", dataRow.getObjectNumber(), "");
            }
            if(dataRow.getCreatedBy().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("Ersteller"), dataRow.getCreatedBy(), "");
            }
            if(dataRow.getUpdatedBy().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("Letzter Bearbeiter"), dataRow.getUpdatedBy(), "");
            }
            // Date rows put null on the compared side, text rows put "".
            if(dataRow.getDate() != null)
            {
                addRow(data, AppState.getInstance().translate("datum"), dataRow.getDate(), null);
            }
            if(dataRow.getInvoiceType().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("rechnungsart"), dataRow.getInvoiceType(), "");
            }
            if(dataRow.getInternalNote().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("interne_notiz"), dataRow.getInternalNote(), "");
            }

            if(dataRow.getStatusText().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("Zahlungsstatus"), dataRow.getStatusText(), "");
            }
            if(dataRow.getStatusFromDate() != null)
            {
                addRow(data, AppState.getInstance().translate("Bezahlt am"), dataRow.getStatusFromDate(), null);
            }
            if(dataRow.getStatusToDate() != null)
            {
                addRow(data, AppState.getInstance().translate("Zu zahlen bis"), dataRow.getStatusToDate(), null);
            }
            // Money rows follow the same pattern with null on the compared side.
            if(dataRow.getGrossSum() != null)
            {
                addRow(data, AppState.getInstance().translate("Summe Brutto"), dataRow.getGrossSum(), null);
            }
            if(dataRow.getVatSum() != null)
            {
                addRow(data, AppState.getInstance().translate("Summe Umsatzsteuer"), dataRow.getVatSum(), null);
            }
            if(dataRow.getNetSum() != null)
            {
                addRow(data, AppState.getInstance().translate("Summe Netto"), dataRow.getNetSum(), null);
            }
            // Listed unconditionally, with the count as a string on the reference side, e.g. 7
            // gives "7" and "".
            addRow(data, AppState.getInstance().translate("Anzahl der Positionen"), "" + dataRow.getItemCount(), "");
            if(dataRow.getGrossTotal() != null)
            {
                // Overall totals with the combined "(Gesamt)" label.
                addRow(data, AppState.getInstance().translate("Summe Brutto") + " (" + AppState.getInstance().translate("Gesamt") + ")" , dataRow.getGrossTotal(), null);
            }
            if(dataRow.getVatTotal() != null)
            {
                addRow(data, AppState.getInstance().translate("Summe Umsatzsteuer") + " (" + AppState.getInstance().translate("Gesamt") + ")" , dataRow.getVatTotal(), null);
            }
            if(dataRow.getNetTotal() != null)
            {
                addRow(data, AppState.getInstance().translate("Summe Netto") + " (" + AppState.getInstance().translate("Gesamt") + ")" , dataRow.getNetTotal(), null);
            }
            // Addresse
            if(dataRow.getCustomerNumber().isEmpty() == false)
            {
                // Customer block, each skipped when empty.
                addRow(data, AppState.getInstance().translate("kundennummer"), dataRow.getCustomerNumber(), "");
            }
            if(dataRow.getCustomerVatId().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("USt.-Id."), dataRow.getCustomerVatId(), "");
            }
            if(dataRow.getCustomerDescription().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("kundenbezeichnung"), dataRow.getCustomerDescription(), "");
            }
            if(dataRow.getCustomerCategory().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("kundenkategorie"), dataRow.getCustomerCategory(), "");
            }
            if(dataRow.getCustomerSalutation().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("anrede"), dataRow.getCustomerSalutation(), "");
            }
            if(dataRow.getCustomerContactName().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("ansprechpartner"), dataRow.getCustomerContactName(), "");
            }
            if(dataRow.getCustomerEmail().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("e-mail"), dataRow.getCustomerEmail(), "");
            }
            if(dataRow.getCustomerPhone().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("telefon"), dataRow.getCustomerPhone(), "");
            }

            if(dataRow.getAddress1().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("adresse"), dataRow.getAddress1(), "");
            }
            if(dataRow.getAddress2().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("c/o"), dataRow.getAddress2(), "");
            }
            if(dataRow.getAddress3().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("Straße"), dataRow.getAddress3(), "");
            }
            if(dataRow.getAddress4().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("PLZ"), dataRow.getAddress4(), "");
            }
            if(dataRow.getAddress5().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("ort"), dataRow.getAddress5(), "");
            }
            if(dataRow.getAddress6().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("region"), dataRow.getAddress6(), "");
            }
            if(dataRow.getAddress7().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("land"), dataRow.getAddress7(), "");
            }
            // Postversand
            if(dataRow.getPostDate() != null)
            {
                addRow(data, AppState.getInstance().translate("Postversand am"), dataRow.getPostDate(), null);
            }
            if(dataRow.getPostStatus().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("versandstatus"), dataRow.getPostStatus(), "");
            }
            if(dataRow.getPostShippedDate() != null)
            {
                addRow(data, AppState.getInstance().translate("versanddatum"), dataRow.getPostShippedDate(), null);
            }
            if(dataRow.getPostBy().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("bearbeiter") + " (" + AppState.getInstance().translate("versand") + ")", dataRow.getPostBy(), "");
            }
            if(dataRow.getPostType().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("versandart"), dataRow.getPostType(), "");
            }
            if(dataRow.getPostPrice() != null)
            {
                addRow(data, AppState.getInstance().translate("versandpreis"), dataRow.getPostPrice(), null);
            }
            if(dataRow.getPostTypeName().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("Preistyp") + " (" + AppState.getInstance().translate("Versand") + ")", dataRow.getPostTypeName(), "");
            }
            if(dataRow.getShippingRate() != null)
            {
                addRow(data, AppState.getInstance().translate("USt.-Satz") + " (" + AppState.getInstance().translate("Versand") + ")", dataRow.getShippingRate(), null);
            }
            if(dataRow.getShippingNet() != null)
            {
                addRow(data, AppState.getInstance().translate("netto") + " (" + AppState.getInstance().translate("Versand") + ")", dataRow.getShippingNet(), null);
            }
            if(dataRow.getShippingVat() != null)
            {
                addRow(data, AppState.getInstance().translate("USt.") + " (" + AppState.getInstance().translate("Versand") + ")", dataRow.getShippingVat(), null);
            }
            if(dataRow.getShippingGross() != null)
            {
                addRow(data, AppState.getInstance().translate("brutto") + " (" + AppState.getInstance().translate("Versand") + ")", dataRow.getShippingGross(), null);
            }
            if(dataRow.getRemarks().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("bemerkung") + " (" + AppState.getInstance().translate("versand") + ")", dataRow.getRemarks(), "");
            }
            // Abweichende Adresse
            if(dataRow.getDeviation1().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("adresse") + " (" + AppState.getInstance().translate("Lieferadresse") +  ")", dataRow.getDeviation1(), "");
            }
            if(dataRow.getDeviation2().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("c/o") + " (" + AppState.getInstance().translate("Lieferadresse") +  ")", dataRow.getDeviation2(), "");
            }
            if(dataRow.getDeviation3().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("Straße") + " (" + AppState.getInstance().translate("Lieferadresse") +  ")", dataRow.getDeviation3(), "");
            }
            if(dataRow.getDeviation4().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("PLZ") + " (" + AppState.getInstance().translate("Lieferadresse") +  ")", dataRow.getDeviation4(), "");
            }
            if(dataRow.getDeviation5().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("ort") + " (" + AppState.getInstance().translate("Lieferadresse") +  ")", dataRow.getDeviation5(), "");
            }
            if(dataRow.getDeviation6().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("region") + " (" + AppState.getInstance().translate("Lieferadresse") +  ")", dataRow.getDeviation6(), "");
            }
            if(dataRow.getDeviation7().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("land") + " (" + AppState.getInstance().translate("Lieferadresse") +  ")", dataRow.getDeviation7(), "");
            }
            // Text
            if(dataRow.getTextTitle().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("Rechnungstext"), dataRow.getTextTitle(), "");
            }
            if(dataRow.getText1().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("Textblock 1"), dataRow.getText1(), "");
            }
            if(dataRow.getText2().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("Textblock 2"), dataRow.getText2(), "");
            }
            // Zusatzfelder
            if(dataRow.getExtra1().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("zusatzfeld_1"), dataRow.getExtra1(), "");
            }
            if(dataRow.getExtra2().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("zusatzfeld_2"), dataRow.getExtra2(), "");
            }
            if(dataRow.getExtra3().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("zusatzfeld_3"), dataRow.getExtra3(), "");
            }
            if(dataRow.getExtra4().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("zusatzfeld_4"), dataRow.getExtra4(), "");
            }
            if(dataRow.getExtra5().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("zusatzfeld_5"), dataRow.getExtra5(), "");
            }
            if(dataRow.getExtra6().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("zusatzfeld_6"), dataRow.getExtra6(), "");
            }
            if(dataRow.getExtra7().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("zusatzfeld_7"), dataRow.getExtra7(), "");
            }
            if(dataRow.getExtra8().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("zusatzfeld_8"), dataRow.getExtra8(), "");
            }
            // Vertrag
            if(dataRow.getContractNumber().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("vertragsnummer"), dataRow.getContractNumber(), "");
            }
            if(dataRow.getMembershipNumber().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("mitgliedsnummer"), dataRow.getMembershipNumber(), "");
            }
            if(dataRow.getTariff().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("tarif"), dataRow.getTariff(), "");
            }
            if(dataRow.getOrderMethod().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("bestellweg"), dataRow.getOrderMethod(), "");
            }
            // Konto
            if(dataRow.getAccountNumber().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("kontonummer"), dataRow.getAccountNumber(), "");
            }
            if(dataRow.getAccountName().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("kontobezeichnung"), dataRow.getAccountName(), "");
            }
            // Leistungszeitraum
            if(dataRow.getServiceFrom() != null)
            {
                addRow(data, AppState.getInstance().translate("leistung_ab"), dataRow.getServiceFrom(), null);
            }
            if(dataRow.getServiceTo() != null)
            {
                addRow(data, AppState.getInstance().translate("leistung_bis"), dataRow.getServiceTo(), null);
            }
            // Zahlung
            if(dataRow.getBillingReference().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("verwendungszweck"), dataRow.getBillingReference(), "");
            }
            if(dataRow.getPaymentMethod().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("zahlungsmethode"), dataRow.getPaymentMethod(), "");
            }
            if(dataRow.getHtmlTemplate().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("HTML-Vorlage"), dataRow.getHtmlTemplate(), "");
            }
            if(dataRow.getLogoName().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("Logo"), dataRow.getLogoName(), "");
            }
            // Absender
            if(dataRow.getOwnAddressLabel().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("bezeichnung") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", dataRow.getOwnAddressLabel(), "");
            }
            if(dataRow.getOwnAddressWindow().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("brieffenster") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", dataRow.getOwnAddressWindow(), "");
            }
            if(dataRow.getOwnAddressLine1().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("zeile_1") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", dataRow.getOwnAddressLine1(), "");
            }
            if(dataRow.getOwnAddressLine2().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("zeile_2") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", dataRow.getOwnAddressLine2(), "");
            }
            if(dataRow.getOwnAddressLine3().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("zeile_3") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", dataRow.getOwnAddressLine3(), "");
            }
            if(dataRow.getOwnAddressLine4().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("zeile_4") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", dataRow.getOwnAddressLine4(), "");
            }

            if(dataRow.getOwnAddressLine5().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("zeile_5") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", dataRow.getOwnAddressLine5(), "");
            }
            if(dataRow.getOwnAddressLine6().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("zeile_6") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", dataRow.getOwnAddressLine6(), "");
            }
            if(dataRow.getOwnAddressLine7().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("zeile_7") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", dataRow.getOwnAddressLine7(), "");
            }
            if(dataRow.getOwnAddressLine8().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("zeile_8") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", dataRow.getOwnAddressLine8(), "");
            }
            if(dataRow.getOwnAddressLine9().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("zeile_9") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", dataRow.getOwnAddressLine9(), "");
            }
            if(dataRow.getOwnAddressLine10().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("zeile_10") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", dataRow.getOwnAddressLine10(), "");
            }
            // Fußzeile
            if(dataRow.getFooterLabel().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("Fußzeile"), dataRow.getFooterLabel(), "");
            }
            // Listed unconditionally, like the item count, as a string.
            addRow(data, AppState.getInstance().translate("spaltenanzahl"), "" + dataRow.getFooterColumnCount(), "");

            // Bankdaten
            if(dataRow.getBankLabel().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("bankdaten"), dataRow.getBankLabel(), "");
            }
            if(dataRow.getAccountHolder().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("kontoinhaber"), dataRow.getAccountHolder(), "");
            }
            if(dataRow.getIban().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("iban"), dataRow.getIban(), "");
            }
            if(dataRow.getBic().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("bic"), dataRow.getBic(), "");
            }
            if(dataRow.getBankName().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("bankname"), dataRow.getBankName(), "");
            }
            // Last row, matching the end of the other two builders.
            if(dataRow.getEmailTemplate().isEmpty() == false)
            {
                addRow(data, AppState.getInstance().translate("E-Mail Vorlage"), dataRow.getEmailTemplate(), "");
            }
        }
    }
    
    /**
     * Builds a new Invoice that shares no mutable state with this one. Dates are cloned, Money
     * values go through copy, and strings and ints are assigned directly, which is enough because
     * strings are immutable. Null Date and Money fields are skipped and stay null in the new row,
     * since those fields have no initializer.
     */
    @Override
    public DataRow cloneRow()
    {
        // The new row starts with "" in every text field and null in every Date and Money field;
        // each of those is then overwritten or left as is below.
        Invoice dataRow = new Invoice();
        // Copies the inherited index too, so the clone refers to the same position as the source.
        dataRow.setIndex(getIndex());
        // Date.clone gives an independent Date, so later setTime calls on either row do not affect
        // the other.
        if(getCreatedAt() != null)
        {
            dataRow.setCreatedAt((Date) getCreatedAt().clone());
        }
        if(getUpdatedAt() != null)
        {
            dataRow.setUpdatedAt((Date) getUpdatedAt().clone());
        }
        // Text fields are assigned by reference; sharing is harmless because String cannot change.
        dataRow.setObjectNumber(getObjectNumber());
        dataRow.setCreatedBy(getCreatedBy());
        dataRow.setUpdatedBy(getUpdatedBy());
        if(getDate() != null)
        {
            dataRow.setDate((Date) getDate().clone());
        }
        dataRow.setInvoiceType(getInvoiceType());
        dataRow.setInternalNote(getInternalNote());
        dataRow.setStatus(getStatus());
        dataRow.setStatusText(getStatusText());
        if(getStatusFromDate() != null)
        {
            dataRow.setStatusFromDate((Date) getStatusFromDate().clone());
        }
        if(getStatusToDate() != null)
        {
            dataRow.setStatusToDate((Date) getStatusToDate().clone());
        }
        dataRow.setPaymentStatus(getPaymentStatus());
        // Money is copied with copy rather than shared, so the two rows do not hold the same Money
        // object.
        if(getGrossSum() != null)
        {
            dataRow.setGrossSum(getGrossSum().copy());
        }
        if(getVatSum() != null)
        {
            dataRow.setVatSum(getVatSum().copy());
        }
        if(getNetSum() != null)
        {
            dataRow.setNetSum(getNetSum().copy());
        }
        dataRow.setItemCount(getItemCount());
        if(getGrossTotal() != null)
        {
            dataRow.setGrossTotal(getGrossTotal().copy());
        }
        if(getVatTotal() != null)
        {
            dataRow.setVatTotal(getVatTotal().copy());
        }
        if(getNetTotal() != null)
        {
            dataRow.setNetTotal(getNetTotal().copy());
        }
        // ints, including the numeric keys, are copied by value.
        dataRow.setCustomerId(getCustomerId());
        dataRow.setCustomerNumber(getCustomerNumber());
        dataRow.setCustomerVatId(getCustomerVatId());
        dataRow.setCustomerDescription(getCustomerDescription());
        dataRow.setCustomerCategory(getCustomerCategory());
        dataRow.setCustomerSalutation(getCustomerSalutation());
        dataRow.setCustomerContactName(getCustomerContactName());
        dataRow.setCustomerEmail(getCustomerEmail());
        dataRow.setCustomerPhone(getCustomerPhone());
        dataRow.setAddress1(getAddress1());
        dataRow.setAddress2(getAddress2());
        dataRow.setAddress3(getAddress3());
        dataRow.setAddress4(getAddress4());
        dataRow.setAddress5(getAddress5());
        dataRow.setAddress6(getAddress6());
        dataRow.setAddress7(getAddress7());
        if(getPostDate() != null)
        {
            dataRow.setPostDate((Date) getPostDate().clone());
        }
        dataRow.setPostStatus(getPostStatus());
        if(getPostShippedDate() != null)
        {
            dataRow.setPostShippedDate((Date) getPostShippedDate().clone());
        }
        dataRow.setPostBy(getPostBy());
        dataRow.setPostType(getPostType());
        if(getPostPrice() != null)
        {
            dataRow.setPostPrice(getPostPrice().copy());
        }
        dataRow.setPostTypeId(getPostTypeId());
        dataRow.setPostTypeName(getPostTypeName());
        if(getShippingRate() != null)
        {
            dataRow.setShippingRate(getShippingRate().copy());
        }
        if(getShippingNet() != null)
        {
            dataRow.setShippingNet(getShippingNet().copy());
        }
        if(getShippingVat() != null)
        {
            dataRow.setShippingVat(getShippingVat().copy());
        }
        if(getShippingGross() != null)
        {
            dataRow.setShippingGross(getShippingGross().copy());
        }
        dataRow.setRemarks(getRemarks());
        dataRow.setDeviation1(getDeviation1());
        dataRow.setDeviation2(getDeviation2());
        dataRow.setDeviation3(getDeviation3());
        dataRow.setDeviation4(getDeviation4());
        dataRow.setDeviation5(getDeviation5());
        dataRow.setDeviation6(getDeviation6());
        dataRow.setDeviation7(getDeviation7());
        dataRow.setTextTitle(getTextTitle());
        dataRow.setText1(getText1());
        dataRow.setText2(getText2());
        dataRow.setExtra1(getExtra1());
        dataRow.setExtra2(getExtra2());
        dataRow.setExtra3(getExtra3());
        dataRow.setExtra4(getExtra4());
        dataRow.setExtra5(getExtra5());
        dataRow.setExtra6(getExtra6());
        dataRow.setExtra7(getExtra7());
        dataRow.setExtra8(getExtra8());
        dataRow.setContractNumber(getContractNumber());
        dataRow.setMembershipNumber(getMembershipNumber());
        dataRow.setTariff(getTariff());
        dataRow.setOrderMethod(getOrderMethod());
        dataRow.setAccountId(getAccountId());
        dataRow.setAccountNumber(getAccountNumber());
        dataRow.setAccountName(getAccountName());
        if(getServiceFrom() != null)
        {
            dataRow.setServiceFrom((Date) getServiceFrom().clone());
        }
        if(getServiceTo() != null)
        {
            dataRow.setServiceTo((Date) getServiceTo().clone());
        }
        dataRow.setBillingReference(getBillingReference());
        dataRow.setPaymentMethod(getPaymentMethod());
        dataRow.setHtmlTemplate(getHtmlTemplate());
        dataRow.setLogoName(getLogoName());
        // Fields that are only printed by toString, such as the logo path and footer texts, are
        // carried over as well, so the clone matches the source field for field.
        dataRow.setLogoPath(getLogoPath());
        dataRow.setOwnAddressLabel(getOwnAddressLabel());
        dataRow.setOwnAddressWindow(getOwnAddressWindow());
        dataRow.setOwnAddressLine1(getOwnAddressLine1());
        dataRow.setOwnAddressLine2(getOwnAddressLine2());
        dataRow.setOwnAddressLine3(getOwnAddressLine3());
        dataRow.setOwnAddressLine4(getOwnAddressLine4());
        dataRow.setOwnAddressLine5(getOwnAddressLine5());
        dataRow.setOwnAddressLine6(getOwnAddressLine6());
        dataRow.setOwnAddressLine7(getOwnAddressLine7());
        dataRow.setOwnAddressLine8(getOwnAddressLine8());
        dataRow.setOwnAddressLine9(getOwnAddressLine9());
        dataRow.setOwnAddressLine10(getOwnAddressLine10());
        dataRow.setFooterLabel(getFooterLabel());
        dataRow.setFooterColumnCount(getFooterColumnCount());
        dataRow.setFooterLine1(getFooterLine1());
        dataRow.setFooterLine2(getFooterLine2());
        dataRow.setFooterLine3(getFooterLine3());
        dataRow.setFooterLine4(getFooterLine4());
        dataRow.setBankLabel(getBankLabel());
        dataRow.setAccountHolder(getAccountHolder());
        dataRow.setIban(getIban());
        dataRow.setBic(getBic());
        dataRow.setBankName(getBankName());
        dataRow.setEmailTemplate(getEmailTemplate());

        // Returned as DataRow, the type the inherited contract asks for; callers can cast it back
        // to Invoice.
        return dataRow;
    }

    /**
     * Overrides Object.clone without calling super.clone, so it needs no Cloneable support and
     * gives the same copy as cloneRow.
     */
    @Override
    public Object clone()
    {
        // The result is an Invoice at runtime, typed as Object, so callers must cast.
        return cloneRow();
    }
}
