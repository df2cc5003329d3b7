/*
 * Holds one invoice type record as a DataRow: a name, a default flag, template, account, status,
 * payment, shipping and layout names, and a custom-columns flag, all stored as Strings, ints and
 * booleans. The static compare method turns two versions of a record into a list of difference
 * rows. It picks addAllFields when only the second object exists, changedFields when both exist,
 * and addRemovedFields when only the first exists. All three helpers walk the same fields in the
 * same order. Each passes every field to the inherited addRow with a label from AppState's
 * translate, the first object's value and then the second object's value. cloneRow builds a
 * field-by-field copy that includes the row index, and clone delegates to it.
 */
package obviza.dictionary;

import java.util.ArrayList;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

/**
 * Invoice type model.
 */
public class InvoiceType extends DataRow {
   
   /**
    * Dictionary key
    */
   protected static String dictKey = "dict_rechnungsart";
   
   /**
    * Name
    */
   private String name = "";
   
   /**
    * Is default entry?
    */
   private boolean standard;
   
   /**
    * Text template
    */
   private String textTemplateName = "";
   
   /**
    * Mail template
    */
   private String mailTemplateName = "";
   
   /**
    * Account ID
    */
   private int accountId;
   
   /**
    * Account number
    */
   private String accountNumber = "";
   
   /**
    * Account name
    */
   private String accountName = "";
   
   /**
    * Description
    */
   private String accountDescription = "";
   
   /**
    * Invoice status ID
    */
   private int status;
   
   /**
    * Invoice status
    */
   private String statusName = "";
   
   /**
    * Invoice status until
    */
   private String statusNameUntil = "";
   
   /**
    * Payment method
    */
   private String paymentMethod = "";
   
   /**
    * Payment bank
    */
   private String bankName = "";
   
   /**
    * Payment reference
    */
   private String referenceText = "";
   
   /**
    * Shipping status
    */
   private String paymentStatus = "";
   
   /**
    * Shipping type
    */
   private String shippingStatus = "";
   
   /**
    * Shipping handler
    */
   private String shippingType = "";
   
   /**
    * Order channel
    */
   private String additionalShipping = "";
   
   /**
    * HTML template
    */
   private String htmlTemplateName = "";
   
   /**
    * Logo name
    */
   private String logoName = "";
   
   /**
    * Address
    */
   private String aName = "";
   
   /**
    * Footer
    */
   private String fName = "";
   
   /**
    * Columns custom?
    */
   private boolean columnsCustom;
   
   /**
    * Constructor
    */
   public InvoiceType() {
   }
   
   /**
    * @return the name
    */
   public String getName() {
      return name;
   }
   
   /**
    * @param name the name to set
    */
   public void setName(String name) {
      // Accepts any reference, including null. The diff helpers call isEmpty and equals on this
      // value, so a null name makes them throw NullPointerException. The same precondition holds
      // for every String setter in this class.
      this.name = name;
   }

   /**
    * @return the standard
    */
   public boolean getStandard() {
      // The default flag is reported by addAllFields and addRemovedFields whatever its value. The
      // String fields, by contrast, are skipped there when empty.
      return standard;
   }

   /**
    * @param standard the standard to set
    */
   public void setStandard(boolean standard) {
      this.standard = standard;
   }

   /**
    * @return the textTemplateName
    */
   public String getTextTemplateName() {
      return textTemplateName;
   }

   /**
    * @param textTemplateName the textTemplateName to set
    */
   public void setTextTemplateName(String textTemplateName) {
      this.textTemplateName = textTemplateName;
   }

   /**
    * @return the mailTemplateName
    */
   public String getMailTemplateName() {
      return mailTemplateName;
   }

   /**
    * @param mailTemplateName the mailTemplateName to set
    */
   public void setMailTemplateName(String mailTemplateName) {
      this.mailTemplateName = mailTemplateName;
   }

   /**
    * @return the accountId
    */
   public int getAccountId() {
      // accountId appears in toString and is copied by cloneRow, but no diff helper reads it. A
      // change to this value alone therefore gives an empty list from compare.
      return accountId;
   }

   /**
    * @param accountId the accountId to set
    */
   public void setAccountId(int accountId) {
      this.accountId = accountId;
   }

   /**
    * @return the accountNumber
    */
   public String getAccountNumber() {
      return accountNumber;
   }

   /**
    * @param accountNumber the accountNumber to set
    */
   public void setAccountNumber(String accountNumber) {
      this.accountNumber = accountNumber;
   }

   /**
    * @return the accountName
    */
   public String getAccountName() {
      return accountName;
   }

   /**
    * @param accountName the accountName to set
    */
   public void setAccountName(String accountName) {
      this.accountName = accountName;
   }

   /**
    * @return the accountDescription
    */
   public String getAccountDescription() {
      return accountDescription;
   }

   /**
    * @param accountDescription the accountDescription to set
    */
   public void setAccountDescription(String accountDescription) {
      this.accountDescription = accountDescription;
   }

   /**
    * @return the status
    */
   public int getStatus() {
      // The numeric status is likewise left out of the diff. Only statusName and statusNameUntil
      // are compared, under the "zahlungsstatus" and "zu_zahlen_bis" labels.
      return status;
   }

   /**
    * @param status the status to set
    */
   public void setStatus(int status) {
      this.status = status;
   }

   /**
    * @return the statusName
    */
   public String getStatusName() {
      return statusName;
   }

   /**
    * @param statusName the statusName to set
    */
   public void setStatusName(String statusName) {
      this.statusName = statusName;
   }

   /**
    * @return the statusNameUntil
    */
   public String getStatusNameUntil() {
      return statusNameUntil;
   }

   /**
    * @param statusNameUntil the statusNameUntil to set
    */
   public void setStatusNameUntil(String statusNameUntil) {
      this.statusNameUntil = statusNameUntil;
   }

   /**
    * @return the paymentMethod
    */
   public String getPaymentMethod() {
      return paymentMethod;
   }

   /**
    * @param paymentMethod the paymentMethod to set
    */
   public void setPaymentMethod(String paymentMethod) {
      this.paymentMethod = paymentMethod;
   }

   /**
    * @return the bankName
    */
   public String getBankName() {
      return bankName;
   }

   /**
    * @param bankName the bankName to set
    */
   public void setBankName(String bankName) {
      this.bankName = bankName;
   }

   /**
    * @return the referenceText
    */
   public String getReferenceText() {
      return referenceText;
   }

   /**
    * @param referenceText the referenceText to set
    */
   public void setReferenceText(String referenceText) {
      this.referenceText = referenceText;
   }

   /**
    * @return the paymentStatus
    */
   public String getPaymentStatus() {
      // In the diff helpers this value is reported under the "versandstatus" label.
      return paymentStatus;
   }

   /**
    * @param paymentStatus the paymentStatus to set
    */
   public void setPaymentStatus(String paymentStatus) {
      this.paymentStatus = paymentStatus;
   }

   /**
    * @return the shippingStatus
    */
   public String getShippingStatus() {
      // In the diff helpers this value is reported under the "versandart" label.
      return shippingStatus;
   }

   /**
    * @param shippingStatus the shippingStatus to set
    */
   public void setShippingStatus(String shippingStatus) {
      this.shippingStatus = shippingStatus;
   }

   /**
    * @return the shippingType
    */
   public String getShippingType() {
      // In the diff helpers this value is reported under a combined label built from the
      // "bearbeiter" and "versand" translations.
      return shippingType;
   }

   /**
    * @param shippingType the shippingType to set
    */
   public void setShippingType(String shippingType) {
      this.shippingType = shippingType;
   }

   /**
    * @return the additionalShipping
    */
   public String getAdditionalShipping() {
      // In the diff helpers this value is reported under the "bestellweg" label.
      return additionalShipping;
   }

   /**
    * @param additionalShipping the additionalShipping to set
    */
   public void setAdditionalShipping(String additionalShipping) {
      this.additionalShipping = additionalShipping;
   }

   /**
    * @return the htmlTemplateName
    */
   public String getHtmlTemplateName() {
      return htmlTemplateName;
   }

   /**
    * @param htmlTemplateName the htmlTemplateName to set
    */
   public void setHtmlTemplateName(String htmlTemplateName) {
      this.htmlTemplateName = htmlTemplateName;
   }

   /**
    * @return the logoName
    */
   public String getLogoName() {
      return logoName;
   }

   /**
    * @param logoName the logoName to set
    */
   public void setLogoName(String logoName) {
      this.logoName = logoName;
   }

   /**
    * @return the aName
    */
   public String getAName() {
      // In the diff helpers this value is reported under the "adresse" label.
      return aName;
   }

   /**
    * @param aName the aName to set
    */
   public void setAName(String aName) {
      this.aName = aName;
   }

   /**
    * @return the fName
    */
   public String getFName() {
      // In the diff helpers this value is reported under the "fusszeile" label.
      return fName;
   }

   /**
    * @param fName the fName to set
    */
   public void setFName(String fName) {
      this.fName = fName;
   }

   /**
    * @return the columnsCustom
    */
   public boolean isColumnsCustom() {
      // Like the default flag, this boolean is always emitted by addAllFields and
      // addRemovedFields, as the last row.
      return columnsCustom;
   }

   /**
    * @param columnsCustom the columnsCustom to set
    */
   public void setColumnsCustom(boolean columnsCustom) {
      this.columnsCustom = columnsCustom;
   }
   
   /**
    * Return String object
    */
   @Override
   public String toString() {
      // Lists every field with short keys, including accountId and status, which the diff helpers
      // skip. Values are concatenated as they are, so a null String field prints as the text null.
      return "[bez="+this.name+
         ", def="+this.standard+
         ", txt_bez="+this.textTemplateName+
         ", mail_bez="+this.mailTemplateName+
         ", konto_id="+this.accountId+
         ", konto_nr="+this.accountNumber+
         ", konto_bez="+this.accountName+
         ", bes="+this.accountDescription+
         ", rstatus="+this.status+
         ", rstatus_bez="+this.statusName+
         ", rstatus_bez_bis="+this.statusNameUntil+
         ", zahlm="+this.paymentMethod+
         ", bank_bez="+this.bankName+
         ", verwz="+this.referenceText+
         ", v_status="+this.paymentStatus+
         ", v_art="+this.shippingStatus+
         ", v_ben="+this.shippingType+
         ", zus_bweg="+this.additionalShipping+
         ", html_bez="+this.htmlTemplateName+
         ", logo_name="+this.logoName+
         ", a_bez="+this.aName+
         ", f_bez="+this.fName+
         ", spalten_cust="+this.columnsCustom+"]";
   }

   /**
    * Compare two objects of the data row and return the list of differences
    */
   public static List compare(InvoiceType a, InvoiceType b) {
      // The result is a raw, untyped List whose element type is decided by the inherited addRow.
      // When both arguments are null, no branch matches and the empty list is returned.
      List list = new ArrayList();
      
      // Only the new object exists, so every non-empty field is reported as added. Example: b has
      // name "X", all other Strings empty and both flags false. That yields three rows: the name
      // with old value "" and new value "X", then standard and benutzer-spalten, each with old
      // value null and new value false.
      if(a == null && b != null) {
         InvoiceType.addAllFields(list, b);
      } else if(a != null && b != null) {
         // Both exist, so a is treated as the old state and b as the new one, and only differing
         // fields yield rows. Example: a.name "A" and b.name "B" with everything else equal gives
         // one row holding the rechnungsart label, "A" and "B".
         changedFields(list, a, b);
      } else if(a != null && b == null) {
         // Only the old object exists, so every non-empty field is reported with its value on the
         // old side and "" or null on the new side.
         InvoiceType.addRemovedFields(list, a);
      }
      
      return list;
   }
   
   /**
    * Add all fields to the list
    */
   public static void addAllFields(List list, InvoiceType obj) {
      // Empty Strings are skipped, so an added record lists only its filled fields. For Strings,
      // "" is passed as the old side.
      if(!obj.getName().isEmpty())
         addRow(list, AppState.getInstance().translate("rechnungsart"), "", obj.getName());
      
      // The boolean is always added, with null instead of "" as the old side, because false is a
      // real value and cannot be skipped as empty.
      addRow(list, AppState.getInstance().translate("standard"), null, obj.getStandard());
      
      if(!obj.getTextTemplateName().isEmpty())
         addRow(list, AppState.getInstance().translate("textvorlage"), "", obj.getTextTemplateName());
      
      if(!obj.getMailTemplateName().isEmpty())
         addRow(list, AppState.getInstance().translate("e-mail_vorlage"), "", obj.getMailTemplateName());
      
      if(!obj.getAccountNumber().isEmpty())
         addRow(list, AppState.getInstance().translate("kontonummer"), "", obj.getAccountNumber());
      
      if(!obj.getAccountName().isEmpty())
         addRow(list, AppState.getInstance().translate("kontobezeichnung"), "", obj.getAccountName());
      
      // The account description appears under the "beschreibung" label here, in changedFields and
      // in addRemovedFields.
      if(!obj.getAccountDescription().isEmpty())
         addRow(list, AppState.getInstance().translate("beschreibung"), "", obj.getAccountDescription());
      
      if(!obj.getStatusName().isEmpty())
         addRow(list, AppState.getInstance().translate("zahlungsstatus"), "", obj.getStatusName());
      
      if(!obj.getStatusNameUntil().isEmpty())
         addRow(list, AppState.getInstance().translate("zu_zahlen_bis"), "", obj.getStatusNameUntil());
      
      if(!obj.getPaymentMethod().isEmpty())
         addRow(list, AppState.getInstance().translate("zahlungsmethode"), "", obj.getPaymentMethod());
      
      if(!obj.getBankName().isEmpty())
         addRow(list, AppState.getInstance().translate("bankdaten"), "", obj.getBankName());
      
      if(!obj.getReferenceText().isEmpty())
         addRow(list, AppState.getInstance().translate("verwendungszweck"), "", obj.getReferenceText());
      
      if(!obj.getPaymentStatus().isEmpty())
         addRow(list, AppState.getInstance().translate("versandstatus"), "", obj.getPaymentStatus());
      
      if(!obj.getShippingStatus().isEmpty())
         addRow(list, AppState.getInstance().translate("versandart"), "", obj.getShippingStatus());
      
      // The label is two translations joined as "first (second)"; for example, translations T1 and
      // T2 give "T1 (T2)". The same label is built in changedFields and addRemovedFields, so
      // changing it means changing all three places.
      if(!obj.getShippingType().isEmpty())
         addRow(list, AppState.getInstance().translate("bearbeiter") + " (" + AppState.getInstance().translate("versand") + ")", "", obj.getShippingType());
      
      if(!obj.getAdditionalShipping().isEmpty())
         addRow(list, AppState.getInstance().translate("bestellweg"), "", obj.getAdditionalShipping());
      
      if(!obj.getHtmlTemplateName().isEmpty())
         addRow(list, AppState.getInstance().translate("html-vorlage"), "", obj.getHtmlTemplateName());
      
      if(!obj.getLogoName().isEmpty())
         addRow(list, AppState.getInstance().translate("logo"), "", obj.getLogoName());
      
      if(!obj.getAName().isEmpty())
         addRow(list, AppState.getInstance().translate("adresse"), "", obj.getAName());
      
      if(!obj.getFName().isEmpty())
         addRow(list, AppState.getInstance().translate("fusszeile"), "", obj.getFName());
      
      // Last row of the added list. The order of calls here sets the row order for an added record
      // and mirrors changedFields and addRemovedFields.
      addRow(list, AppState.getInstance().translate("benutzer-spalten"), null, obj.isColumnsCustom());
      
   }
   
   /**
    * Add changed fields
    */
   public static void changedFields(List list, InvoiceType obj, InvoiceType objClone) {
      // Comparisons use String.equals, so they are exact and case-sensitive. Values that differ
      // only in letter case or trailing spaces still produce a row. Each row carries obj's value
      // first and objClone's value second.
      if(!obj.getName().equals(objClone.getName())) {
         addRow(list, AppState.getInstance().translate("rechnungsart"), obj.getName(), objClone.getName());
      }
      
      // Booleans are compared with != and passed to addRow as boolean values, not as Strings,
      // unlike the text fields.
      if(obj.getStandard() != objClone.getStandard()) {
         addRow(list, AppState.getInstance().translate("standard"), obj.getStandard(), objClone.getStandard());
      }
      
      if(!obj.getTextTemplateName().equals(objClone.getTextTemplateName())) {
         addRow(list, AppState.getInstance().translate("textvorlage"), obj.getTextTemplateName(), objClone.getTextTemplateName());
      }
      
      if(!obj.getMailTemplateName().equals(objClone.getMailTemplateName())) {
         addRow(list, AppState.getInstance().translate("e-mail_vorlage"), obj.getMailTemplateName(), objClone.getMailTemplateName());
      }
      
      if(!obj.getAccountNumber().equals(objClone.getAccountNumber())) {
         addRow(list, AppState.getInstance().translate("kontonummer"), obj.getAccountNumber(), objClone.getAccountNumber());
      }
      
      if(!obj.getAccountName().equals(objClone.getAccountName())) {
         addRow(list, AppState.getInstance().translate("kontobezeichnung"), obj.getAccountName(), objClone.getAccountName());
      }
      
      if(!obj.getAccountDescription().equals(objClone.getAccountDescription())) {
         addRow(list, AppState.getInstance().translate("beschreibung"), obj.getAccountDescription(), objClone.getAccountDescription());
      }
      
      if(!obj.getStatusName().equals(objClone.getStatusName())) {
         addRow(list, AppState.getInstance().translate("zahlungsstatus"), obj.getStatusName(), objClone.getStatusName());
      }
      
      if(!obj.getStatusNameUntil().equals(objClone.getStatusNameUntil())) {
         addRow(list, AppState.getInstance().translate("zu_zahlen_bis"), obj.getStatusNameUntil(), objClone.getStatusNameUntil());
      }
      
      if(!obj.getPaymentMethod().equals(objClone.getPaymentMethod())) {
         addRow(list, AppState.getInstance().translate("zahlungsmethode"), obj.getPaymentMethod(), objClone.getPaymentMethod());
      }
      
      if(!obj.getBankName().equals(objClone.getBankName())) {
         addRow(list, AppState.getInstance().translate("bankdaten"), obj.getBankName(), objClone.getBankName());
      }
      
      if(!obj.getReferenceText().equals(objClone.getReferenceText())) {
         addRow(list, AppState.getInstance().translate("verwendungszweck"), obj.getReferenceText(), objClone.getReferenceText());
      }
      
      if(!obj.getPaymentStatus().equals(objClone.getPaymentStatus())) {
         addRow(list, AppState.getInstance().translate("versandstatus"), obj.getPaymentStatus(), objClone.getPaymentStatus());
      }
      
      if(!obj.getShippingStatus().equals(objClone.getShippingStatus())) {
         addRow(list, AppState.getInstance().translate("versandart"), obj.getShippingStatus(), objClone.getShippingStatus());
      }
      
      if(!obj.getShippingType().equals(objClone.getShippingType())) {
         addRow(list, AppState.getInstance().translate("bearbeiter") + " (" + AppState.getInstance().translate("versand") + ")", obj.getShippingType(), objClone.getShippingType());
      }
      
      if(!obj.getAdditionalShipping().equals(objClone.getAdditionalShipping())) {
         addRow(list, AppState.getInstance().translate("bestellweg"), obj.getAdditionalShipping(), objClone.getAdditionalShipping());
      }
      
      if(!obj.getHtmlTemplateName().equals(objClone.getHtmlTemplateName())) {
         addRow(list, AppState.getInstance().translate("html-vorlage"), obj.getHtmlTemplateName(), objClone.getHtmlTemplateName());
      }
      
      if(!obj.getLogoName().equals(objClone.getLogoName())) {
         addRow(list, AppState.getInstance().translate("logo"), obj.getLogoName(), objClone.getLogoName());
      }
      
      if(!obj.getAName().equals(objClone.getAName())) {
         addRow(list, AppState.getInstance().translate("adresse"), obj.getAName(), objClone.getAName());
      }
      
      if(!obj.getFName().equals(objClone.getFName())) {
         addRow(list, AppState.getInstance().translate("fusszeile"), obj.getFName(), objClone.getFName());
      }
      
      // This is the final check. Fields not tested in this method, such as accountId and status,
      // never affect the result.
      if(obj.isColumnsCustom() != objClone.isColumnsCustom()) {
         addRow(list, AppState.getInstance().translate("benutzer-spalten"), obj.isColumnsCustom(), objClone.isColumnsCustom());
      }
   }
   
   /**
    * Add all fields to the list for removed
    */
   public static void addRemovedFields(List list, InvoiceType obj) {
      // Mirrors addAllFields with the sides swapped: the stored value goes first and "" goes
      // second.
      if(!obj.getName().isEmpty())
         addRow(list, AppState.getInstance().translate("rechnungsart"), obj.getName(), "");
      
      // Always added, with null as the new side, matching the null old side used in addAllFields.
      addRow(list, AppState.getInstance().translate("standard"), obj.getStandard(), null);
      
      if(!obj.getTextTemplateName().isEmpty())
         addRow(list, AppState.getInstance().translate("textvorlage"), obj.getTextTemplateName(), "");
      
      if(!obj.getMailTemplateName().isEmpty())
         addRow(list, AppState.getInstance().translate("e-mail_vorlage"), obj.getMailTemplateName(), "");
      
      if(!obj.getAccountNumber().isEmpty())
         addRow(list, AppState.getInstance().translate("kontonummer"), obj.getAccountNumber(), "");
      
      if(!obj.getAccountName().isEmpty())
         addRow(list, AppState.getInstance().translate("kontobezeichnung"), obj.getAccountName(), "");
      
      if(!obj.getAccountDescription().isEmpty())
         addRow(list, AppState.getInstance().translate("beschreibung"), obj.getAccountDescription(), "");
      
      if(!obj.getStatusName().isEmpty())
         addRow(list, AppState.getInstance().translate("zahlungsstatus"), obj.getStatusName(), "");
      
      if(!obj.getStatusNameUntil().isEmpty())
         addRow(list, AppState.getInstance().translate("zu_zahlen_bis"), obj.getStatusNameUntil(), "");
      
      if(!obj.getPaymentMethod().isEmpty())
         addRow(list, AppState.getInstance().translate("zahlungsmethode"), obj.getPaymentMethod(), "");
      
      if(!obj.getBankName().isEmpty())
         addRow(list, AppState.getInstance().translate("bankdaten"), obj.getBankName(), "");
      
      if(!obj.getReferenceText().isEmpty())
         addRow(list, AppState.getInstance().translate("verwendungszweck"), obj.getReferenceText(), "");
      
      if(!obj.getPaymentStatus().isEmpty())
         addRow(list, AppState.getInstance().translate("versandstatus"), obj.getPaymentStatus(), "");
      
      if(!obj.getShippingStatus().isEmpty())
         addRow(list, AppState.getInstance().translate("versandart"), obj.getShippingStatus(), "");
      
      if(!obj.getShippingType().isEmpty())
         addRow(list, AppState.getInstance().translate("bearbeiter") + " (" + AppState.getInstance().translate("versand") + ")", obj.getShippingType(), "");
      
      if(!obj.getAdditionalShipping().isEmpty())
         addRow(list, AppState.getInstance().translate("bestellweg"), obj.getAdditionalShipping(), "");
      
      if(!obj.getHtmlTemplateName().isEmpty())
         addRow(list, AppState.getInstance().translate("html-vorlage"), obj.getHtmlTemplateName(), "");
      
      if(!obj.getLogoName().isEmpty())
         addRow(list, AppState.getInstance().translate("logo"), obj.getLogoName(), "");
      
      if(!obj.getAName().isEmpty())
         addRow(list, AppState.getInstance().translate("adresse"), obj.getAName(), "");
      
      if(!obj.getFName().isEmpty())
         addRow(list, AppState.getInstance().translate("fusszeile"), obj.getFName(), "");
      
      // Always added as the final row, with null as the new side.
      addRow(list, AppState.getInstance().translate("benutzer-spalten"), obj.isColumnsCustom(), null);
   }
   
   /**
    * Clone object
    * 
    * @return An object clone
    */
   @Override
   public DataRow cloneRow() {
      // Builds a fresh instance and copies the inherited index first, so the copy keeps the
      // source's index value.
      InvoiceType row = new InvoiceType();
      row.setIndex(this.getIndex());
      
      // Every field is assigned through its setter. All fields are primitives or Strings, and Java
      // Strings are immutable, so later setter calls on either object do not show in the other.
      row.setName(this.name);
      row.setStandard(this.standard);
      row.setTextTemplateName(this.textTemplateName);
      row.setMailTemplateName(this.mailTemplateName);
      row.setAccountId(this.accountId);
      row.setAccountNumber(this.accountNumber);
      row.setAccountName(this.accountName);
      row.setAccountDescription(this.accountDescription);
      row.setStatus(this.status);
      row.setStatusName(this.statusName);
      row.setStatusNameUntil(this.statusNameUntil);
      row.setPaymentMethod(this.paymentMethod);
      row.setBankName(this.bankName);
      row.setReferenceText(this.referenceText);
      row.setPaymentStatus(this.paymentStatus);
      row.setShippingStatus(this.shippingStatus);
      row.setShippingType(this.shippingType);
      row.setAdditionalShipping(this.additionalShipping);
      row.setHtmlTemplateName(this.htmlTemplateName);
      row.setLogoName(this.logoName);
      row.setAName(this.aName);
      row.setFName(this.fName);
      row.setColumnsCustom(this.columnsCustom);
      
      // A field added to the class must also be copied here. Otherwise the clone carries the
      // default value ("", 0 or false), and compare reports a difference if that field is one of
      // the diffed ones.
      return row;
   }
   
   /**
    * Clone object
    * 
    * @return An object clone
    */
   @Override
   public Object clone() {
      // Delegates to cloneRow, so both copy paths return an InvoiceType holding the same values.
      return this.cloneRow();
   }
   
}
