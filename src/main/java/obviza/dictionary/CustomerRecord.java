/*
 * Holds one customer row as thirty-eight string fields, which start as empty strings, plus a
 * created and an updated timestamp, which start as null. Many fields can be read or written under
 * several method names, and every alias reaches the same field. diff handles a missing old or new
 * row by standing in a fresh record, so that side compares as all empty, and hands both rows to
 * addChanges. addChanges compares every string field in a fixed order and passes each differing
 * one to addRow with a translated label. cloneRow builds a copy field by field and clone delegates
 * to it, so a new field has to be added to both addChanges and cloneRow or copies and diffs will
 * miss it.
 */
package obviza.dictionary;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import obviza.core.AppState;
import obviza.core.DataRow;

/**
 * One row of kunde: a customer with its address (adr_1..7: address, c/o, street, zip, city, region, country), other address
 * (abw_1..7, same order), contact data and bank data (bank_1..5: holder, IBAN, BIC, bank name, note).
 */
public class CustomerRecord extends DataRow {

    /**
     * Static and protected, so this one value is shared by every CustomerRecord instance rather
     * than held per row.
     */
    protected static String tableName = "kunde";

    /**
     * Unlike the string fields, both timestamps have no default and start as null, which is why
     * cloneRow checks them before cloning.
     */
    private Timestamp createdAt; // createdt
    private Timestamp updatedAt; // updatedt
    /**
     * The empty-string defaults let a freshly built CustomerRecord serve as an all-empty row in
     * diff, but the setters accept null too, so code reading these fields must not assume they are
     * non-null.
     */
    private String number = ""; // objnummer
    private String category = ""; // kateg
    private String salutation = ""; // anrede
    private String companyName = ""; // firmenname
    private String companyForm = ""; // firmenform
    /**
     * getAddress and setAddress are extra names for address1, and each of the following address
     * fields also has one descriptive getter and setter pair.
     */
    private String address1 = ""; // adr_1
    private String address2 = ""; // adr_2
    private String address3 = ""; // adr_3
    private String address4 = ""; // adr_4
    private String address5 = ""; // adr_5
    private String address6 = ""; // adr_6
    private String address7 = ""; // adr_7
    /**
     * Each of these seven fields can also be read through a getDeviationN getter, which has no
     * matching setter, and through a getOther getter and setOther setter pair.
     */
    private String altAddress1 = ""; // abw_1
    private String altAddress2 = ""; // abw_2
    private String altAddress3 = ""; // abw_3
    private String altAddress4 = ""; // abw_4
    private String altAddress5 = ""; // abw_5
    private String altAddress6 = ""; // abw_6
    private String altAddress7 = ""; // abw_7
    private String phone1 = ""; // tel1
    private String phone2 = ""; // tel2
    private String mail1 = ""; // mail1
    private String mail2 = ""; // mail2
    private String web1 = ""; // www1
    private String web2 = ""; // www2
    /**
     * The bank fields can also be reached through descriptive aliases such as getIban for bank2
     * and getNote or getRemark for bank5.
     */
    private String bank1 = ""; // bank_1
    private String bank2 = ""; // bank_2
    private String bank3 = ""; // bank_3
    private String bank4 = ""; // bank_4
    private String bank5 = ""; // bank_5
    private String extraField1 = ""; // zusatzfeld_1
    private String extraField2 = ""; // zusatzfeld_2
    private String extraField3 = ""; // zusatzfeld_3
    private String comment = ""; // kommentar
    private String vatId = ""; // ustid
    /**
     * The names are declared in the order 3, 1, 2, and addChanges emits them in that same order.
     */
    private String name3 = ""; // name3
    private String name1 = ""; // name1
    private String name2 = ""; // name2

    /**
     * All three getters return the stored Timestamp reference itself, so a caller that mutates the
     * returned object changes this row's value.
     */
    public Timestamp getCreateDate() {
        return createdAt;
    }

    public Timestamp getCreated() {
        return createdAt;
    }

    public Timestamp getCreatedAt() {
        return createdAt;
    }

    /**
     * Each of the three setters stores the given reference without copying it, and null is
     * accepted. Only cloneRow makes copies of the timestamps.
     */
    public void setCreateDate(Timestamp value) {
        createdAt = value;
    }

    public void setCreated(Timestamp value) {
        createdAt = value;
    }

    public void setCreatedAt(Timestamp value) {
        createdAt = value;
    }

    /**
     * The updated timestamp follows the same pattern as the created one, with three getter names
     * and three setter names for one field.
     */
    public Timestamp getUpdateDate() {
        return updatedAt;
    }

    public Timestamp getUpdated() {
        return updatedAt;
    }

    public Timestamp getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdateDate(Timestamp value) {
        updatedAt = value;
    }

    public void setUpdated(Timestamp value) {
        updatedAt = value;
    }

    public void setUpdatedAt(Timestamp value) {
        updatedAt = value;
    }

    /**
     * There are three getter names for number but only two setters, setNumber and setObjectNumber.
     * No setCustomerNumber exists.
     */
    public String getCustomerNumber() {
        return number;
    }

    public String getNumber() {
        return number;
    }

    public String getObjectNumber() {
        return number;
    }

    public void setNumber(String value) {
        number = value;
    }

    public void setObjectNumber(String value) {
        number = value;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String value) {
        category = value;
    }

    /**
     * getCustomerSalutation and getSalutation both read salutation, and only setSalutation writes
     * it.
     */
    public String getCustomerSalutation() {
        return salutation;
    }

    public String getSalutation() {
        return salutation;
    }

    public void setSalutation(String value) {
        salutation = value;
    }

    public String getCompanyName() {
        return companyName;
    }

    /**
     * getCustomerCompanyName is a read-only alias, because companyName is written only through
     * setCompanyName.
     */
    public String getCustomerCompanyName() {
        return companyName;
    }

    public void setCompanyName(String value) {
        companyName = value;
    }

    public String getCompanyForm() {
        return companyForm;
    }

    /**
     * getLegalForm and setLegalForm are aliases that read and write the same companyForm field as
     * getCompanyForm and setCompanyForm.
     */
    public String getLegalForm() {
        return companyForm;
    }

    public void setCompanyForm(String value) {
        companyForm = value;
    }

    public void setLegalForm(String value) {
        companyForm = value;
    }

    public String getAddress() {
        return address1;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress(String value) {
        address1 = value;
    }

    public void setAddress1(String value) {
        address1 = value;
    }

    public String getAddress2() {
        return address2;
    }

    /**
     * The care-of line is stored in address2, so getCareOf and getAddress2 always agree.
     */
    public String getCareOf() {
        return address2;
    }

    public void setAddress2(String value) {
        address2 = value;
    }

    public void setCareOf(String value) {
        address2 = value;
    }

    public String getAddress3() {
        return address3;
    }

    public String getStreet() {
        return address3;
    }

    public void setAddress3(String value) {
        address3 = value;
    }

    public void setStreet(String value) {
        address3 = value;
    }

    public String getAddress4() {
        return address4;
    }

    /**
     * getPostalCode and getZip both read address4, but only setAddress4 and setZip write it. No
     * setPostalCode exists.
     */
    public String getPostalCode() {
        return address4;
    }

    public String getZip() {
        return address4;
    }

    public void setAddress4(String value) {
        address4 = value;
    }

    public void setZip(String value) {
        address4 = value;
    }

    public String getAddress5() {
        return address5;
    }

    public String getCity() {
        return address5;
    }

    public void setAddress5(String value) {
        address5 = value;
    }

    public void setCity(String value) {
        address5 = value;
    }

    public String getAddress6() {
        return address6;
    }

    /**
     * The region is stored in address6 and the country, read by getCountry, in address7.
     */
    public String getRegion() {
        return address6;
    }

    public void setAddress6(String value) {
        address6 = value;
    }

    public void setRegion(String value) {
        address6 = value;
    }

    public String getAddress7() {
        return address7;
    }

    public String getCountry() {
        return address7;
    }

    public void setAddress7(String value) {
        address7 = value;
    }

    public void setCountry(String value) {
        address7 = value;
    }

    public String getAltAddress1() {
        return altAddress1;
    }

    /**
     * The getDeviationN getters are read-only aliases for the altAddress fields, and no
     * setDeviationN exists.
     */
    public String getDeviation1() {
        return altAddress1;
    }

    public String getOtherAddress() {
        return altAddress1;
    }

    public void setAltAddress1(String value) {
        altAddress1 = value;
    }

    public void setOtherAddress(String value) {
        altAddress1 = value;
    }

    public String getAltAddress2() {
        return altAddress2;
    }

    public String getDeviation2() {
        return altAddress2;
    }

    public String getOtherCareOf() {
        return altAddress2;
    }

    public void setAltAddress2(String value) {
        altAddress2 = value;
    }

    public void setOtherCareOf(String value) {
        altAddress2 = value;
    }

    public String getAltAddress3() {
        return altAddress3;
    }

    public String getDeviation3() {
        return altAddress3;
    }

    public String getOtherStreet() {
        return altAddress3;
    }

    public void setAltAddress3(String value) {
        altAddress3 = value;
    }

    public void setOtherStreet(String value) {
        altAddress3 = value;
    }

    public String getAltAddress4() {
        return altAddress4;
    }

    public String getDeviation4() {
        return altAddress4;
    }

    public String getOtherZip() {
        return altAddress4;
    }

    public void setAltAddress4(String value) {
        altAddress4 = value;
    }

    public void setOtherZip(String value) {
        altAddress4 = value;
    }

    public String getAltAddress5() {
        return altAddress5;
    }

    public String getDeviation5() {
        return altAddress5;
    }

    public String getOtherCity() {
        return altAddress5;
    }

    public void setAltAddress5(String value) {
        altAddress5 = value;
    }

    public void setOtherCity(String value) {
        altAddress5 = value;
    }

    public String getAltAddress6() {
        return altAddress6;
    }

    public String getDeviation6() {
        return altAddress6;
    }

    public String getOtherRegion() {
        return altAddress6;
    }

    public void setAltAddress6(String value) {
        altAddress6 = value;
    }

    public void setOtherRegion(String value) {
        altAddress6 = value;
    }

    public String getAltAddress7() {
        return altAddress7;
    }

    public String getDeviation7() {
        return altAddress7;
    }

    public String getOtherCountry() {
        return altAddress7;
    }

    public void setAltAddress7(String value) {
        altAddress7 = value;
    }

    public void setOtherCountry(String value) {
        altAddress7 = value;
    }

    /**
     * getPhone is a read-only alias for phone1. The only setter for that field is setPhone1.
     */
    public String getPhone() {
        return phone1;
    }

    public String getPhone1() {
        return phone1;
    }

    public void setPhone1(String value) {
        phone1 = value;
    }

    public String getPhone2() {
        return phone2;
    }

    public void setPhone2(String value) {
        phone2 = value;
    }

    /**
     * Four getter names read mail1, while setEmail1 and setMail1 are the two ways to write it.
     */
    public String getCustomerMail1() {
        return mail1;
    }

    public String getEmail() {
        return mail1;
    }

    public String getEmail1() {
        return mail1;
    }

    public String getMail1() {
        return mail1;
    }

    public void setEmail1(String value) {
        mail1 = value;
    }

    public void setMail1(String value) {
        mail1 = value;
    }

    public String getEmail2() {
        return mail2;
    }

    public String getMail2() {
        return mail2;
    }

    public void setEmail2(String value) {
        mail2 = value;
    }

    public void setMail2(String value) {
        mail2 = value;
    }

    public String getWeb1() {
        return web1;
    }

    public String getWebsite1() {
        return web1;
    }

    public void setWeb1(String value) {
        web1 = value;
    }

    public void setWebsite1(String value) {
        web1 = value;
    }

    public String getWeb2() {
        return web2;
    }

    public String getWebsite2() {
        return web2;
    }

    public void setWeb2(String value) {
        web2 = value;
    }

    public void setWebsite2(String value) {
        web2 = value;
    }

    /**
     * getAccountHolder, getBank1 and getOwner all read bank1, and each has a matching setter.
     */
    public String getAccountHolder() {
        return bank1;
    }

    public String getBank1() {
        return bank1;
    }

    public String getOwner() {
        return bank1;
    }

    public void setAccountHolder(String value) {
        bank1 = value;
    }

    public void setBank1(String value) {
        bank1 = value;
    }

    public void setOwner(String value) {
        bank1 = value;
    }

    public String getBank2() {
        return bank2;
    }

    public String getIban() {
        return bank2;
    }

    public void setBank2(String value) {
        bank2 = value;
    }

    public void setIban(String value) {
        bank2 = value;
    }

    public String getBank3() {
        return bank3;
    }

    public String getBic() {
        return bank3;
    }

    public void setBank3(String value) {
        bank3 = value;
    }

    public void setBic(String value) {
        bank3 = value;
    }

    public String getBank4() {
        return bank4;
    }

    public String getBankName() {
        return bank4;
    }

    public void setBank4(String value) {
        bank4 = value;
    }

    public void setBankName(String value) {
        bank4 = value;
    }

    public String getBank5() {
        return bank5;
    }

    /**
     * getNote and getRemark read bank5, not the separate comment field stored under kommentar.
     */
    public String getNote() {
        return bank5;
    }

    public String getRemark() {
        return bank5;
    }

    public void setBank5(String value) {
        bank5 = value;
    }

    public void setNote(String value) {
        bank5 = value;
    }

    public void setRemark(String value) {
        bank5 = value;
    }

    public String getExtraField1() {
        return extraField1;
    }

    public void setExtraField1(String value) {
        extraField1 = value;
    }

    public String getExtraField2() {
        return extraField2;
    }

    public void setExtraField2(String value) {
        extraField2 = value;
    }

    public String getExtraField3() {
        return extraField3;
    }

    public void setExtraField3(String value) {
        extraField3 = value;
    }

    /**
     * The comment field is independent of bank5, even though both have note-like accessor names.
     */
    public String getComment() {
        return comment;
    }

    public void setComment(String value) {
        comment = value;
    }

    public String getVatId() {
        return vatId;
    }

    public void setVatId(String value) {
        vatId = value;
    }

    /**
     * Four getter names read name3, and three setters write it.
     */
    public String getAdditionalName() {
        return name3;
    }

    public String getCustomerName3() {
        return name3;
    }

    public String getName3() {
        return name3;
    }

    public String getSuffix() {
        return name3;
    }

    public void setAdditionalName(String value) {
        name3 = value;
    }

    public void setName3(String value) {
        name3 = value;
    }

    public void setSuffix(String value) {
        name3 = value;
    }

    /**
     * getName returns name1, the same value as getContactName, and setName writes that field as
     * well.
     */
    public String getContactName() {
        return name1;
    }

    public String getCustomerName1() {
        return name1;
    }

    public String getName() {
        return name1;
    }

    public String getName1() {
        return name1;
    }

    public void setName(String value) {
        name1 = value;
    }

    public void setName1(String value) {
        name1 = value;
    }

    public String getCustomerName2() {
        return name2;
    }

    /**
     * getFirstName reads name2, so a first name is stored in the second name slot.
     */
    public String getFirstName() {
        return name2;
    }

    public String getName2() {
        return name2;
    }

    public void setFirstName(String value) {
        name2 = value;
    }

    public void setName2(String value) {
        name2 = value;
    }

    /**
     * Unlike every other getter here, this returns an int taken from getIndex rather than a field
     * of this class. cloneRow copies that index, so a clone reports the same customer id.
     */
    public int getCustomerId() {
        return getIndex();
    }

    /**
     * Returns the changed fields between an old row (r1) and a new row (r2) as HistoryValue lines.
     * A null r1 lists the new row's filled fields, a null r2 the removed row's filled fields.
     */
    public static List diff(CustomerRecord r1, CustomerRecord r2) {
        // A new list is built on every call. When both arguments are null no branch matches, and
        // the list comes back empty.
        List rowsOut = new ArrayList();
        // A new record has every string field set to "", so each non-empty field of r2 produces a
        // row. For example, r2 with city "Berlin" yields a row labelled by translate("adr_5"),
        // with old value "" and new value "Berlin".
        if(r1 == null && r2 != null) addChanges(rowsOut, new CustomerRecord(), r2);
        else if(r1 != null && r2 != null) addChanges(rowsOut, r1, r2);
        else if(r1 != null && r2 == null) addChanges(rowsOut, r1, new CustomerRecord());
        // The returned list is raw, so callers must cast its elements themselves.
        return rowsOut;
    }

    /**
     * Only the string fields are compared. Timestamps and the index are ignored, so two rows that
     * differ only in those produce no rows. The rows are emitted in the order of the lines below.
     */
    private static void addChanges(List rowsOut, CustomerRecord r1, CustomerRecord r2) {
        // Both sides go through text, so null and "" count as equal and produce no row. Beyond
        // that, the comparison is exact and case-sensitive, so "abc" versus "abc " does produce a
        // row.
        if(!text(r1.number).equals(text(r2.number))) addRow(rowsOut, AppState.getInstance().translate("objnummer"), text(r1.number), text(r2.number));
        if(!text(r1.category).equals(text(r2.category))) addRow(rowsOut, AppState.getInstance().translate("kateg"), text(r1.category), text(r2.category));
        if(!text(r1.salutation).equals(text(r2.salutation))) addRow(rowsOut, AppState.getInstance().translate("anrede"), text(r1.salutation), text(r2.salutation));
        if(!text(r1.companyName).equals(text(r2.companyName))) addRow(rowsOut, AppState.getInstance().translate("firmenname"), text(r1.companyName), text(r2.companyName));
        if(!text(r1.companyForm).equals(text(r2.companyForm))) addRow(rowsOut, AppState.getInstance().translate("firmenform"), text(r1.companyForm), text(r2.companyForm));
        // The label for each line is looked up through the AppState singleton on every differing
        // field, using the column name as the key.
        if(!text(r1.address1).equals(text(r2.address1))) addRow(rowsOut, AppState.getInstance().translate("adr_1"), text(r1.address1), text(r2.address1));
        if(!text(r1.address2).equals(text(r2.address2))) addRow(rowsOut, AppState.getInstance().translate("adr_2"), text(r1.address2), text(r2.address2));
        if(!text(r1.address3).equals(text(r2.address3))) addRow(rowsOut, AppState.getInstance().translate("adr_3"), text(r1.address3), text(r2.address3));
        if(!text(r1.address4).equals(text(r2.address4))) addRow(rowsOut, AppState.getInstance().translate("adr_4"), text(r1.address4), text(r2.address4));
        if(!text(r1.address5).equals(text(r2.address5))) addRow(rowsOut, AppState.getInstance().translate("adr_5"), text(r1.address5), text(r2.address5));
        if(!text(r1.address6).equals(text(r2.address6))) addRow(rowsOut, AppState.getInstance().translate("adr_6"), text(r1.address6), text(r2.address6));
        if(!text(r1.address7).equals(text(r2.address7))) addRow(rowsOut, AppState.getInstance().translate("adr_7"), text(r1.address7), text(r2.address7));
        // The alternate address fields are compared under their abw column keys, separately from
        // the adr keys of the main address.
        if(!text(r1.altAddress1).equals(text(r2.altAddress1))) addRow(rowsOut, AppState.getInstance().translate("abw_1"), text(r1.altAddress1), text(r2.altAddress1));
        if(!text(r1.altAddress2).equals(text(r2.altAddress2))) addRow(rowsOut, AppState.getInstance().translate("abw_2"), text(r1.altAddress2), text(r2.altAddress2));
        if(!text(r1.altAddress3).equals(text(r2.altAddress3))) addRow(rowsOut, AppState.getInstance().translate("abw_3"), text(r1.altAddress3), text(r2.altAddress3));
        if(!text(r1.altAddress4).equals(text(r2.altAddress4))) addRow(rowsOut, AppState.getInstance().translate("abw_4"), text(r1.altAddress4), text(r2.altAddress4));
        if(!text(r1.altAddress5).equals(text(r2.altAddress5))) addRow(rowsOut, AppState.getInstance().translate("abw_5"), text(r1.altAddress5), text(r2.altAddress5));
        if(!text(r1.altAddress6).equals(text(r2.altAddress6))) addRow(rowsOut, AppState.getInstance().translate("abw_6"), text(r1.altAddress6), text(r2.altAddress6));
        if(!text(r1.altAddress7).equals(text(r2.altAddress7))) addRow(rowsOut, AppState.getInstance().translate("abw_7"), text(r1.altAddress7), text(r2.altAddress7));
        if(!text(r1.phone1).equals(text(r2.phone1))) addRow(rowsOut, AppState.getInstance().translate("tel1"), text(r1.phone1), text(r2.phone1));
        if(!text(r1.phone2).equals(text(r2.phone2))) addRow(rowsOut, AppState.getInstance().translate("tel2"), text(r1.phone2), text(r2.phone2));
        if(!text(r1.mail1).equals(text(r2.mail1))) addRow(rowsOut, AppState.getInstance().translate("mail1"), text(r1.mail1), text(r2.mail1));
        if(!text(r1.mail2).equals(text(r2.mail2))) addRow(rowsOut, AppState.getInstance().translate("mail2"), text(r1.mail2), text(r2.mail2));
        if(!text(r1.web1).equals(text(r2.web1))) addRow(rowsOut, AppState.getInstance().translate("www1"), text(r1.web1), text(r2.web1));
        if(!text(r1.web2).equals(text(r2.web2))) addRow(rowsOut, AppState.getInstance().translate("www2"), text(r1.web2), text(r2.web2));
        // The bank values are passed to addRow unmasked, as the old and new text.
        if(!text(r1.bank1).equals(text(r2.bank1))) addRow(rowsOut, AppState.getInstance().translate("bank_1"), text(r1.bank1), text(r2.bank1));
        if(!text(r1.bank2).equals(text(r2.bank2))) addRow(rowsOut, AppState.getInstance().translate("bank_2"), text(r1.bank2), text(r2.bank2));
        if(!text(r1.bank3).equals(text(r2.bank3))) addRow(rowsOut, AppState.getInstance().translate("bank_3"), text(r1.bank3), text(r2.bank3));
        if(!text(r1.bank4).equals(text(r2.bank4))) addRow(rowsOut, AppState.getInstance().translate("bank_4"), text(r1.bank4), text(r2.bank4));
        if(!text(r1.bank5).equals(text(r2.bank5))) addRow(rowsOut, AppState.getInstance().translate("bank_5"), text(r1.bank5), text(r2.bank5));
        if(!text(r1.extraField1).equals(text(r2.extraField1))) addRow(rowsOut, AppState.getInstance().translate("zusatzfeld_1"), text(r1.extraField1), text(r2.extraField1));
        if(!text(r1.extraField2).equals(text(r2.extraField2))) addRow(rowsOut, AppState.getInstance().translate("zusatzfeld_2"), text(r1.extraField2), text(r2.extraField2));
        if(!text(r1.extraField3).equals(text(r2.extraField3))) addRow(rowsOut, AppState.getInstance().translate("zusatzfeld_3"), text(r1.extraField3), text(r2.extraField3));
        if(!text(r1.comment).equals(text(r2.comment))) addRow(rowsOut, AppState.getInstance().translate("kommentar"), text(r1.comment), text(r2.comment));
        if(!text(r1.vatId).equals(text(r2.vatId))) addRow(rowsOut, AppState.getInstance().translate("ustid"), text(r1.vatId), text(r2.vatId));
        // name3 is checked before name1 and name2, so its row, if any, comes first among the name
        // rows.
        if(!text(r1.name3).equals(text(r2.name3))) addRow(rowsOut, AppState.getInstance().translate("name3"), text(r1.name3), text(r2.name3));
        if(!text(r1.name1).equals(text(r2.name1))) addRow(rowsOut, AppState.getInstance().translate("name1"), text(r1.name1), text(r2.name1));
        // This is the last field compared. A new field must get its own line here, or its changes
        // will never appear in the diff.
        if(!text(r1.name2).equals(text(r2.name2))) addRow(rowsOut, AppState.getInstance().translate("name2"), text(r1.name2), text(r2.name2));
    }

    /**
     * Turning null into "" serves both the comparison and the output, so addRow never receives a
     * null value from addChanges.
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }

    /**
     * Builds a detached copy that starts with the default values, then overwrites every field with
     * this row's value.
     */
    @Override
    public DataRow cloneRow() {
        CustomerRecord newRow = new CustomerRecord();
        // The index is carried over so that the copy keeps the same identity through getIndex and
        // getCustomerId.
        newRow.setIndex(getIndex());
        // Timestamp is mutable, so each timestamp is cloned. Changing a timestamp on the copy then
        // leaves this row untouched, and a null timestamp stays null.
        if(createdAt != null) newRow.createdAt = (Timestamp) createdAt.clone();
        if(updatedAt != null) newRow.updatedAt = (Timestamp) updatedAt.clone();
        // Strings are immutable, so they are shared by reference without copying. A null field
        // here also stays null in the copy instead of falling back to "".
        newRow.number = number;
        newRow.category = category;
        newRow.salutation = salutation;
        newRow.companyName = companyName;
        newRow.companyForm = companyForm;
        newRow.address1 = address1;
        newRow.address2 = address2;
        newRow.address3 = address3;
        newRow.address4 = address4;
        newRow.address5 = address5;
        newRow.address6 = address6;
        newRow.address7 = address7;
        newRow.altAddress1 = altAddress1;
        newRow.altAddress2 = altAddress2;
        newRow.altAddress3 = altAddress3;
        newRow.altAddress4 = altAddress4;
        newRow.altAddress5 = altAddress5;
        newRow.altAddress6 = altAddress6;
        newRow.altAddress7 = altAddress7;
        newRow.phone1 = phone1;
        newRow.phone2 = phone2;
        newRow.mail1 = mail1;
        newRow.mail2 = mail2;
        newRow.web1 = web1;
        newRow.web2 = web2;
        newRow.bank1 = bank1;
        newRow.bank2 = bank2;
        newRow.bank3 = bank3;
        newRow.bank4 = bank4;
        newRow.bank5 = bank5;
        newRow.extraField1 = extraField1;
        newRow.extraField2 = extraField2;
        newRow.extraField3 = extraField3;
        newRow.comment = comment;
        newRow.vatId = vatId;
        newRow.name3 = name3;
        newRow.name1 = name1;
        // This is the last field copied. A new field must also be assigned here, or the copy will
        // silently keep the default "".
        newRow.name2 = name2;
        return newRow;
    }

    /**
     * Object.clone is never called, so the copy is always built by cloneRow. The result is a
     * CustomerRecord returned as Object.
     */
    @Override
    public Object clone() {
        return cloneRow();
    }
}
