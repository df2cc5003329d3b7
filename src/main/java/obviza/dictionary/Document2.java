/*
 * Holds one document record as plain fields with getters and setters, and turns one or two records
 * into a list of labelled old/new rows. compare chooses a walker by which argument is null.
 * describe handles a record present only on the new side, describeChanges handles two records, and
 * describeOnly handles one present only on the old side. Each walker visits the same fields in the
 * same fixed order and passes a translated label with an old and a new value to addRow. cloneRow
 * builds a separate copy with its own Date objects and Money values from copy(), and clone
 * delegates to it.
 */
package obviza.dictionary;

import java.sql.Timestamp;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Money;

/**
 * Extends DataRow, which supplies the index that cloneRow carries across with getIndex and
 * setIndex, and the cloneRow method overridden below. String fields start as empty strings, Date
 * and Money fields start as null, and ints start at zero. The three walkers depend on that split:
 * they test Strings directly with isEmpty or equals, and they test Dates and Money for null before
 * they use them.
 */
public class Document2 extends DataRow {

  /**
   * Static and not final, so one value is shared by every Document2 instance, and an assignment
   * from a subclass or from the same package changes it for all of them at once.
   */
  protected static String documentType = "dokument"; 
  /**
   * Null until set. getCreatedAtTimestamp converts it, cloneRow clones it and toString prints it.
   * None of describe, describeChanges or describeOnly reads it, so a record that differs only here
   * gives compare an empty list.
   */
  private java.util.Date createdAt;
  /**
   * Handled exactly like createdAt: converted by getUpdatedAtTimestamp, cloned and printed, but
   * not reported by any walker.
   */
  private java.util.Date updatedAt;
  /**
   * Starts as the empty string rather than null because the walkers call isEmpty and equals on it
   * without a null check. Its row label is the literal text Nummer, the only label in the walkers
   * that is not passed through translate.
   */
  private String objectNumber = "";
  /**
   * Like every String field here, it defaults to empty. describe and describeOnly skip it while it
   * is empty, and describeChanges compares it with equals. Any difference in case or whitespace
   * therefore counts as a change.
   */
  private String createdBy = "";
  private String updatedBy = "";
  /**
   * One of the Date fields that the walkers treat with a three-way null check. A value missing on
   * one side gives a row with null on that side. Values present on both sides give a row only when
   * Date.equals is false, which means their millisecond values differ.
   */
  private java.util.Date date;
  private String documentKind = "";
  private String subject = "";
  private String internalNote = "";
  /**
   * Reported by the walkers with the same Date null handling as date.
   */
  private java.util.Date paymentDueDate;
  /**
   * Copied by cloneRow and printed by toString, but it takes no part in describe, describeChanges
   * or describeOnly, so a status change alone produces no row.
   */
  private String paymentStatus = "";
  /**
   * Money fields start as null and stay null until set. A null sum is skipped by describe and
   * describeOnly rather than reported as zero. describeChanges checks for null first and then
   * compares with Money.isEqualTo instead of equals.
   */
  private Money grossSum;
  private Money vatSum;
  private Money netSum;
  /**
   * A plain int that defaults to 0, so it has no absent state. describe and describeOnly always
   * report it, even at 0, as text made by string concatenation. describeChanges reports it only
   * when the two ints differ.
   */
  private int positionCount;
  /**
   * Reported under the same translation key as grossSum, just as totalVat shares vatSum's key and
   * totalNet shares netSum's key. A record with both sums and totals set therefore gives two rows
   * with each label, and only their position in the list separates them.
   */
  private Money totalGross;
  private Money totalVat;
  private Money totalNet;
  /**
   * Numeric id kept next to customerNumber. Only the String customer fields are reported by the
   * walkers, so a change of this id alone gives no row. cloneRow and toString still include it.
   */
  private int customerId;
  private String customerNumber = "";
  private String customerVatId = "";
  private String customerDescription = "";
  private String customerCategory = "";
  private String customerSalutation = "";
  private String customerName = "";
  private String customerEmail = "";
  private String customerPhone = "";
  /**
   * The seven address lines are stored as separate Strings. Each is reported under its own
   * translation key in the order 1 to 7, and an empty line is skipped rather than reported.
   */
  private String address1 = "";
  private String address2 = "";
  private String address3 = "";
  private String address4 = "";
  private String address5 = "";
  private String address6 = "";
  private String address7 = "";
  /**
   * Date handled by the walkers with the same three-way null check as date.
   */
  private java.util.Date postDispatchDate;
  private String shippingStatus = "";
  private java.util.Date shippingDate;
  private String shippedBy = "";
  private String shippingKind = "";
  private Money shippingPrice;
  /**
   * shippingType, shippingTypeName, shippingTaxRate, shippingNet, shippingVat and shippingGross
   * are copied by cloneRow and printed by toString. All three walkers leave them out, so changes
   * to them never appear in compare's result.
   */
  private int shippingType;
  private String shippingTypeName = "";
  private Money shippingTaxRate;
  private Money shippingNet;
  private Money shippingVat;
  private Money shippingGross;
  private String shippingRemark = "";
  /**
   * The alternative address lines mirror address1 to address7 and reuse the same translation keys.
   * The walkers append a second translated key in parentheses so that these rows can be told apart
   * from the main address rows.
   */
  private String altAddress1 = "";
  private String altAddress2 = "";
  private String altAddress3 = "";
  private String altAddress4 = "";
  private String altAddress5 = "";
  private String altAddress6 = "";
  private String altAddress7 = "";
  /**
   * textTitle, text1 and text2 take part only in cloneRow and toString. No walker reports them.
   */
  private String textTitle = "";
  private String text1 = "";
  private String text2 = "";
  /**
   * Eight numbered extra Strings, each reported under its own numbered translation key and each
   * skipped while empty.
   */
  private String extra1 = "";
  private String extra2 = "";
  private String extra3 = "";
  private String extra4 = "";
  private String extra5 = "";
  private String extra6 = "";
  private String extra7 = "";
  private String extra8 = "";
  private String contractNumber = "";
  private String membershipNumber = "";
  private String tariff = "";
  private String orderRoute = "";
  /**
   * Like customerId, this numeric id is not reported by the walkers. Only accountNumber and
   * accountName are.
   */
  private int accountId;
  private String accountNumber = "";
  private String accountName = "";
  /**
   * serviceStart and serviceEnd are independent Dates. The walkers check each one separately, so a
   * change to both gives two rows.
   */
  private java.util.Date serviceStart;
  private java.util.Date serviceEnd;
  private String purpose = "";
  private String paymentMethod = "";
  private String htmlTemplate = "";
  private String logoName = "";
  /**
   * Unlike logoName, this field is never reported by the walkers. It is still copied by cloneRow
   * and printed by toString.
   */
  private String logoPath = "";
  private String ownAddressName = "";
  private String ownLetterWindow = "";
  /**
   * Ten lines of the own address, each reported under a numbered translation key followed by a
   * translated suffix in parentheses.
   */
  private String ownLine1 = "";
  private String ownLine2 = "";
  private String ownLine3 = "";
  private String ownLine4 = "";
  private String ownLine5 = "";
  private String ownLine6 = "";
  private String ownLine7 = "";
  private String ownLine8 = "";
  private String ownLine9 = "";
  private String ownLine10 = "";
  private String footerName = "";
  /**
   * An int that defaults to 0 and is treated like positionCount. describe and describeOnly always
   * report it as text. describeChanges compares it with != and passes the raw ints.
   */
  private int columnCount;
  /**
   * footerLine1 to footerLine4 are copied and printed but never reported. In the walkers the
   * footer is represented only by footerName and columnCount.
   */
  private String footerLine1 = "";
  private String footerLine2 = "";
  private String footerLine3 = "";
  private String footerLine4 = "";
  /**
   * bankLabel and bankLine1 to bankLine4 are each reported under a separate key. The line number
   * alone decides which label a value is shown under.
   */
  private String bankLabel = "";
  private String bankLine1 = "";
  private String bankLine2 = "";
  private String bankLine3 = "";
  private String bankLine4 = "";
  /**
   * Last field that toString prints and the last row that each walker adds.
   */
  private String mailLabel = "";

  /**
   * Builds a new java.sql.Timestamp from the stored millisecond value on every call, so changing
   * the returned object leaves createdAt untouched. When no date is set it returns null instead of
   * throwing. Example: a createdAt whose getTime() is 1000 yields a Timestamp whose getTime() is
   * also 1000.
   */
  public Timestamp getCreatedAtTimestamp() {
    if (this.createdAt == null) return null;
    return new Timestamp(this.createdAt.getTime());
  }

  /**
   * Returns the stored Date object itself, so calling setTime on the result changes this row and
   * what compare and cloneRow see afterwards.
   */
  public java.util.Date getCreatedAt() {
    return this.createdAt;
  }

  /**
   * Keeps the caller's Date reference, so later changes the caller makes to that object appear in
   * this row. Null is accepted and means no date.
   */
  public void setCreatedAt(java.util.Date createdAt) {
    this.createdAt = createdAt;
  }

  /**
   * Same conversion as getCreatedAtTimestamp, applied to updatedAt. It gives null for a missing
   * value and a fresh Timestamp otherwise.
   */
  public Timestamp getUpdatedAtTimestamp() {
    if (this.updatedAt == null) return null;
    return new Timestamp(this.updatedAt.getTime());
  }

  public java.util.Date getUpdatedAt() {
    return this.updatedAt;
  }

  /**
   * Stores the reference as given, just as setCreatedAt does.
   */
  public void setUpdatedAt(java.util.Date updatedAt) {
    this.updatedAt = updatedAt;
  }

  /**
   * Returns the empty string by default. It returns null only if a caller stored null through
   * setObjectNumber.
   */
  public String getObjectNumber() {
    return objectNumber;
  }

  /**
   * Stores the value unchanged. The same holds for every String setter in this class: passing null
   * makes describe, describeChanges and describeOnly throw NullPointerException when they call
   * isEmpty or equals on it. Callers that want a blank value should pass the empty string.
   */
  public void setObjectNumber(String objectNumber) {
    this.objectNumber = objectNumber;
  }

  public String getCreatedBy() {
    return createdBy;
  }

  public void setCreatedBy(String createdBy) {
    this.createdBy = createdBy;
  }

  public String getUpdatedBy() {
    return updatedBy;
  }

  public void setUpdatedBy(String updatedBy) {
    this.updatedBy = updatedBy;
  }

  public java.util.Date getDate() {
    return date;
  }

  /**
   * Null clears the date. When compared with a version that still has a date, describeChanges then
   * reports the old value against null.
   */
  public void setDate(java.util.Date date) {
    this.date = date;
  }

  public String getDocumentKind() {
    return documentKind;
  }

  public void setDocumentKind(String documentKind) {
    this.documentKind = documentKind;
  }

  public String getSubject() {
    return subject;
  }

  public void setSubject(String subject) {
    this.subject = subject;
  }

  public String getInternalNote() {
    return internalNote;
  }

  public void setInternalNote(String internalNote) {
    this.internalNote = internalNote;
  }

  public java.util.Date getPaymentDueDate() {
    return paymentDueDate;
  }

  public void setPaymentDueDate(java.util.Date paymentDueDate) {
    this.paymentDueDate = paymentDueDate;
  }

  public String getPaymentStatus() {
    return paymentStatus;
  }

  /**
   * Stored and cloned, but no walker reports a change here.
   */
  public void setPaymentStatus(String paymentStatus) {
    this.paymentStatus = paymentStatus;
  }

  public Money getGrossSum() {
    return grossSum;
  }

  /**
   * Stores the Money reference as given. compare reads this same reference, whereas cloneRow puts
   * the result of copy() into the new row instead of sharing it.
   */
  public void setGrossSum(Money grossSum) {
    this.grossSum = grossSum;
  }

  public Money getVatSum() {
    return vatSum;
  }

  public void setVatSum(Money vatSum) {
    this.vatSum = vatSum;
  }

  public Money getNetSum() {
    return netSum;
  }

  public void setNetSum(Money netSum) {
    this.netSum = netSum;
  }

  public int getPositionCount() {
    return positionCount;
  }

  /**
   * No range check is made, so a negative count is stored and reported as it is.
   */
  public void setPositionCount(int positionCount) {
    this.positionCount = positionCount;
  }

  public Money getTotalGross() {
    return totalGross;
  }

  public void setTotalGross(Money totalGross) {
    this.totalGross = totalGross;
  }

  public Money getTotalVat() {
    return totalVat;
  }

  public void setTotalVat(Money totalVat) {
    this.totalVat = totalVat;
  }

  public Money getTotalNet() {
    return totalNet;
  }

  public void setTotalNet(Money totalNet) {
    this.totalNet = totalNet;
  }

  public int getCustomerId() {
    return customerId;
  }

  /**
   * Set independently of customerNumber; neither value is derived from or checked against the
   * other.
   */
  public void setCustomerId(int customerId) {
    this.customerId = customerId;
  }

  public String getCustomerNumber() {
    return customerNumber;
  }

  public void setCustomerNumber(String customerNumber) {
    this.customerNumber = customerNumber;
  }

  public String getCustomerVatId() {
    return customerVatId;
  }

  public void setCustomerVatId(String customerVatId) {
    this.customerVatId = customerVatId;
  }

  public String getCustomerDescription() {
    return customerDescription;
  }

  public void setCustomerDescription(String customerDescription) {
    this.customerDescription = customerDescription;
  }

  public String getCustomerCategory() {
    return customerCategory;
  }

  public void setCustomerCategory(String customerCategory) {
    this.customerCategory = customerCategory;
  }

  public String getCustomerSalutation() {
    return customerSalutation;
  }

  public void setCustomerSalutation(String customerSalutation) {
    this.customerSalutation = customerSalutation;
  }

  public String getCustomerName() {
    return customerName;
  }

  public void setCustomerName(String customerName) {
    this.customerName = customerName;
  }

  public String getCustomerEmail() {
    return customerEmail;
  }

  /**
   * No format check is made; the text is stored and reported exactly as given.
   */
  public void setCustomerEmail(String customerEmail) {
    this.customerEmail = customerEmail;
  }

  public String getCustomerPhone() {
    return customerPhone;
  }

  public void setCustomerPhone(String customerPhone) {
    this.customerPhone = customerPhone;
  }

  public String getAddress1() {
    return address1;
  }

  public void setAddress1(String address1) {
    this.address1 = address1;
  }

  public String getAddress2() {
    return address2;
  }

  public void setAddress2(String address2) {
    this.address2 = address2;
  }

  public String getAddress3() {
    return address3;
  }

  public void setAddress3(String address3) {
    this.address3 = address3;
  }

  public String getAddress4() {
    return address4;
  }

  public void setAddress4(String address4) {
    this.address4 = address4;
  }

  public String getAddress5() {
    return address5;
  }

  public void setAddress5(String address5) {
    this.address5 = address5;
  }

  public String getAddress6() {
    return address6;
  }

  public void setAddress6(String address6) {
    this.address6 = address6;
  }

  public String getAddress7() {
    return address7;
  }

  public void setAddress7(String address7) {
    this.address7 = address7;
  }

  public java.util.Date getPostDispatchDate() {
    return postDispatchDate;
  }

  public void setPostDispatchDate(java.util.Date postDispatchDate) {
    this.postDispatchDate = postDispatchDate;
  }

  public String getShippingStatus() {
    return shippingStatus;
  }

  public void setShippingStatus(String shippingStatus) {
    this.shippingStatus = shippingStatus;
  }

  public java.util.Date getShippingDate() {
    return shippingDate;
  }

  public void setShippingDate(java.util.Date shippingDate) {
    this.shippingDate = shippingDate;
  }

  public String getShippedBy() {
    return shippedBy;
  }

  public void setShippedBy(String shippedBy) {
    this.shippedBy = shippedBy;
  }

  public String getShippingKind() {
    return shippingKind;
  }

  public void setShippingKind(String shippingKind) {
    this.shippingKind = shippingKind;
  }

  public Money getShippingPrice() {
    return shippingPrice;
  }

  public void setShippingPrice(Money shippingPrice) {
    this.shippingPrice = shippingPrice;
  }

  public int getShippingType() {
    return shippingType;
  }

  /**
   * Any int is accepted. shippingTypeName is not derived from it, so the two have to be set
   * separately.
   */
  public void setShippingType(int shippingType) {
    this.shippingType = shippingType;
  }

  public String getShippingTypeName() {
    return shippingTypeName;
  }

  public void setShippingTypeName(String shippingTypeName) {
    this.shippingTypeName = shippingTypeName;
  }

  public Money getShippingTaxRate() {
    return shippingTaxRate;
  }

  public void setShippingTaxRate(Money shippingTaxRate) {
    this.shippingTaxRate = shippingTaxRate;
  }

  public Money getShippingNet() {
    return shippingNet;
  }

  public void setShippingNet(Money shippingNet) {
    this.shippingNet = shippingNet;
  }

  public Money getShippingVat() {
    return shippingVat;
  }

  public void setShippingVat(Money shippingVat) {
    this.shippingVat = shippingVat;
  }

  public Money getShippingGross() {
    return shippingGross;
  }

  public void setShippingGross(Money shippingGross) {
    this.shippingGross = shippingGross;
  }

  public String getShippingRemark() {
    return shippingRemark;
  }

  public void setShippingRemark(String shippingRemark) {
    this.shippingRemark = shippingRemark;
  }

  public String getAltAddress1() {
    return altAddress1;
  }

  public void setAltAddress1(String altAddress1) {
    this.altAddress1 = altAddress1;
  }

  public String getAltAddress2() {
    return altAddress2;
  }

  public void setAltAddress2(String altAddress2) {
    this.altAddress2 = altAddress2;
  }

  public String getAltAddress3() {
    return altAddress3;
  }

  public void setAltAddress3(String altAddress3) {
    this.altAddress3 = altAddress3;
  }

  public String getAltAddress4() {
    return altAddress4;
  }

  public void setAltAddress4(String altAddress4) {
    this.altAddress4 = altAddress4;
  }

  public String getAltAddress5() {
    return altAddress5;
  }

  public void setAltAddress5(String altAddress5) {
    this.altAddress5 = altAddress5;
  }

  public String getAltAddress6() {
    return altAddress6;
  }

  public void setAltAddress6(String altAddress6) {
    this.altAddress6 = altAddress6;
  }

  public String getAltAddress7() {
    return altAddress7;
  }

  public void setAltAddress7(String altAddress7) {
    this.altAddress7 = altAddress7;
  }

  public String getTextTitle() {
    return textTitle;
  }

  public void setTextTitle(String textTitle) {
    this.textTitle = textTitle;
  }

  public String getText1() {
    return text1;
  }

  public void setText1(String text1) {
    this.text1 = text1;
  }

  public String getText2() {
    return text2;
  }

  public void setText2(String text2) {
    this.text2 = text2;
  }

  public String getExtra1() {
    return extra1;
  }

  public void setExtra1(String extra1) {
    this.extra1 = extra1;
  }

  public String getExtra2() {
    return extra2;
  }

  public void setExtra2(String extra2) {
    this.extra2 = extra2;
  }

  public String getExtra3() {
    return extra3;
  }

  public void setExtra3(String extra3) {
    this.extra3 = extra3;
  }

  public String getExtra4() {
    return extra4;
  }

  public void setExtra4(String extra4) {
    this.extra4 = extra4;
  }

  public String getExtra5() {
    return extra5;
  }

  public void setExtra5(String extra5) {
    this.extra5 = extra5;
  }

  public String getExtra6() {
    return extra6;
  }

  public void setExtra6(String extra6) {
    this.extra6 = extra6;
  }

  public String getExtra7() {
    return extra7;
  }

  public void setExtra7(String extra7) {
    this.extra7 = extra7;
  }

  public String getExtra8() {
    return extra8;
  }

  public void setExtra8(String extra8) {
    this.extra8 = extra8;
  }

  public String getContractNumber() {
    return contractNumber;
  }

  public void setContractNumber(String contractNumber) {
    this.contractNumber = contractNumber;
  }

  public String getMembershipNumber() {
    return membershipNumber;
  }

  public void setMembershipNumber(String membershipNumber) {
    this.membershipNumber = membershipNumber;
  }

  public String getTariff() {
    return tariff;
  }

  public void setTariff(String tariff) {
    this.tariff = tariff;
  }

  public String getOrderRoute() {
    return orderRoute;
  }

  public void setOrderRoute(String orderRoute) {
    this.orderRoute = orderRoute;
  }

  public int getAccountId() {
    return accountId;
  }

  /**
   * Set independently of accountNumber and accountName; only those two Strings are reported by the
   * walkers.
   */
  public void setAccountId(int accountId) {
    this.accountId = accountId;
  }

  public String getAccountNumber() {
    return accountNumber;
  }

  public void setAccountNumber(String accountNumber) {
    this.accountNumber = accountNumber;
  }

  public String getAccountName() {
    return accountName;
  }

  public void setAccountName(String accountName) {
    this.accountName = accountName;
  }

  public java.util.Date getServiceStart() {
    return serviceStart;
  }

  public void setServiceStart(java.util.Date serviceStart) {
    this.serviceStart = serviceStart;
  }

  public java.util.Date getServiceEnd() {
    return serviceEnd;
  }

  public void setServiceEnd(java.util.Date serviceEnd) {
    this.serviceEnd = serviceEnd;
  }

  public String getPurpose() {
    return purpose;
  }

  public void setPurpose(String purpose) {
    this.purpose = purpose;
  }

  public String getPaymentMethod() {
    return paymentMethod;
  }

  public void setPaymentMethod(String paymentMethod) {
    this.paymentMethod = paymentMethod;
  }

  public String getHtmlTemplate() {
    return htmlTemplate;
  }

  public void setHtmlTemplate(String htmlTemplate) {
    this.htmlTemplate = htmlTemplate;
  }

  public String getLogoName() {
    return logoName;
  }

  public void setLogoName(String logoName) {
    this.logoName = logoName;
  }

  public String getLogoPath() {
    return logoPath;
  }

  public void setLogoPath(String logoPath) {
    this.logoPath = logoPath;
  }

  public String getOwnAddressName() {
    return ownAddressName;
  }

  public void setOwnAddressName(String ownAddressName) {
    this.ownAddressName = ownAddressName;
  }

  public String getOwnLetterWindow() {
    return ownLetterWindow;
  }

  public void setOwnLetterWindow(String ownLetterWindow) {
    this.ownLetterWindow = ownLetterWindow;
  }

  public String getOwnLine1() {
    return ownLine1;
  }

  public void setOwnLine1(String ownLine1) {
    this.ownLine1 = ownLine1;
  }

  public String getOwnLine2() {
    return ownLine2;
  }

  public void setOwnLine2(String ownLine2) {
    this.ownLine2 = ownLine2;
  }

  public String getOwnLine3() {
    return ownLine3;
  }

  public void setOwnLine3(String ownLine3) {
    this.ownLine3 = ownLine3;
  }

  public String getOwnLine4() {
    return ownLine4;
  }

  public void setOwnLine4(String ownLine4) {
    this.ownLine4 = ownLine4;
  }

  public String getOwnLine5() {
    return ownLine5;
  }

  public void setOwnLine5(String ownLine5) {
    this.ownLine5 = ownLine5;
  }

  public String getOwnLine6() {
    return ownLine6;
  }

  public void setOwnLine6(String ownLine6) {
    this.ownLine6 = ownLine6;
  }

  public String getOwnLine7() {
    return ownLine7;
  }

  public void setOwnLine7(String ownLine7) {
    this.ownLine7 = ownLine7;
  }

  public String getOwnLine8() {
    return ownLine8;
  }

  public void setOwnLine8(String ownLine8) {
    this.ownLine8 = ownLine8;
  }

  public String getOwnLine9() {
    return ownLine9;
  }

  public void setOwnLine9(String ownLine9) {
    this.ownLine9 = ownLine9;
  }

  public String getOwnLine10() {
    return ownLine10;
  }

  public void setOwnLine10(String ownLine10) {
    this.ownLine10 = ownLine10;
  }

  public String getFooterName() {
    return footerName;
  }

  public void setFooterName(String footerName) {
    this.footerName = footerName;
  }

  public int getColumnCount() {
    return columnCount;
  }

  /**
   * No range check is made. Zero is a valid stored value and describe and describeOnly still
   * report it.
   */
  public void setColumnCount(int columnCount) {
    this.columnCount = columnCount;
  }

  public String getFooterLine1() {
    return footerLine1;
  }

  public void setFooterLine1(String footerLine1) {
    this.footerLine1 = footerLine1;
  }

  public String getFooterLine2() {
    return footerLine2;
  }

  public void setFooterLine2(String footerLine2) {
    this.footerLine2 = footerLine2;
  }

  public String getFooterLine3() {
    return footerLine3;
  }

  public void setFooterLine3(String footerLine3) {
    this.footerLine3 = footerLine3;
  }

  public String getFooterLine4() {
    return footerLine4;
  }

  public void setFooterLine4(String footerLine4) {
    this.footerLine4 = footerLine4;
  }

  public String getBankLabel() {
    return bankLabel;
  }

  public void setBankLabel(String bankLabel) {
    this.bankLabel = bankLabel;
  }

  public String getBankLine1() {
    return bankLine1;
  }

  public void setBankLine1(String bankLine1) {
    this.bankLine1 = bankLine1;
  }

  public String getBankLine2() {
    return bankLine2;
  }

  public void setBankLine2(String bankLine2) {
    this.bankLine2 = bankLine2;
  }

  public String getBankLine3() {
    return bankLine3;
  }

  public void setBankLine3(String bankLine3) {
    this.bankLine3 = bankLine3;
  }

  public String getBankLine4() {
    return bankLine4;
  }

  public void setBankLine4(String bankLine4) {
    this.bankLine4 = bankLine4;
  }

  public String getMailLabel() {
    return mailLabel;
  }

  public void setMailLabel(String mailLabel) {
    this.mailLabel = mailLabel;
  }

  /**
   * Prints every field declared in this class, but not the inherited index, as key=value pairs in
   * declaration order inside square brackets, separated by a comma and a space. The keys are short
   * fixed labels, not the Java field names. Null Dates and Money print as null through string
   * concatenation, Dates use Date.toString, and ints print in decimal, so positionCount 3 gives
   * sum_a=3.
   */
  @Override
  public String toString() {
    // The final pair is followed by the closing bracket instead of a separator, so the output ends
    // with no trailing comma.
    return "[" +  
          "createdt=" + createdAt   + ", " + 
          "updatedt=" + updatedAt   + ", " + 
          "objnummer=" + objectNumber   + ", " + 
          "create_ben=" + createdBy   + ", " + 
          "update_ben=" + updatedBy   + ", " + 
          "datum=" + date   + ", " + 
          "dok_art=" + documentKind   + ", " + 
          "betreff=" + subject   + ", " + 
          "interne_notiz=" + internalNote   + ", " + 
          "rstatus_bez_bis=" + paymentDueDate   + ", " + 
          "rstatus_zv=" + paymentStatus   + ", " + 
          "sum_b=" + grossSum   + ", " + 
          "sum_u=" + vatSum   + ", " + 
          "sum_n=" + netSum   + ", " + 
          "sum_a=" + positionCount   + ", " + 
          "sum_ges_b=" + totalGross   + ", " + 
          "sum_ges_u=" + totalVat   + ", " + 
          "sum_ges_n=" + totalNet   + ", " + 
          "kunde_id=" + customerId   + ", " + 
          "kunde_nr=" + customerNumber   + ", " + 
          "kunde_ustid=" + customerVatId   + ", " + 
          "kunde_bez=" + customerDescription   + ", " + 
          "kunde_kat=" + customerCategory   + ", " + 
          "kunde_anrede=" + customerSalutation   + ", " + 
          "kunde_name=" + customerName   + ", " + 
          "kunde_mail=" + customerEmail   + ", " + 
          "kunde_tel=" + customerPhone   + ", " + 
          "adr1=" + address1   + ", " + 
          "adr2=" + address2   + ", " + 
          "adr3=" + address3   + ", " + 
          "adr4=" + address4   + ", " + 
          "adr5=" + address5   + ", " + 
          "adr6=" + address6   + ", " + 
          "adr7=" + address7   + ", " + 
          "v_post=" + postDispatchDate   + ", " + 
          "v_status=" + shippingStatus   + ", " + 
          "v_dat=" + shippingDate   + ", " + 
          "v_ben=" + shippedBy   + ", " + 
          "v_art=" + shippingKind   + ", " + 
          "v_preis=" + shippingPrice   + ", " + 
          "v_typ=" + shippingType   + ", " + 
          "v_typbez=" + shippingTypeName   + ", " + 
          "v_p_satz=" + shippingTaxRate   + ", " + 
          "v_p_net=" + shippingNet   + ", " + 
          "v_p_ust=" + shippingVat   + ", " + 
          "v_p_bru=" + shippingGross   + ", " + 
          "v_bemerk=" + shippingRemark   + ", " + 
          "abw1=" + altAddress1   + ", " + 
          "abw2=" + altAddress2   + ", " + 
          "abw3=" + altAddress3   + ", " + 
          "abw4=" + altAddress4   + ", " + 
          "abw5=" + altAddress5   + ", " + 
          "abw6=" + altAddress6   + ", " + 
          "abw7=" + altAddress7   + ", " + 
          "txt_bez=" + textTitle   + ", " + 
          "txt1=" + text1   + ", " + 
          "txt2=" + text2   + ", " + 
          "zus_1=" + extra1   + ", " + 
          "zus_2=" + extra2   + ", " + 
          "zus_3=" + extra3   + ", " + 
          "zus_4=" + extra4   + ", " + 
          "zus_5=" + extra5   + ", " + 
          "zus_6=" + extra6   + ", " + 
          "zus_7=" + extra7   + ", " + 
          "zus_8=" + extra8   + ", " + 
          "zus_vert=" + contractNumber   + ", " + 
          "zus_mitgl=" + membershipNumber   + ", " + 
          "zus_tarif=" + tariff   + ", " + 
          "zus_bweg=" + orderRoute   + ", " + 
          "konto_id=" + accountId   + ", " + 
          "konto_nr=" + accountNumber   + ", " + 
          "konto_bez=" + accountName   + ", " + 
          "leist_ab=" + serviceStart   + ", " + 
          "leist_bis=" + serviceEnd   + ", " + 
          "verwz=" + purpose   + ", " + 
          "zahlm=" + paymentMethod   + ", " + 
          "html_bez=" + htmlTemplate   + ", " + 
          "logo_name=" + logoName   + ", " + 
          "logo_pfad=" + logoPath   + ", " + 
          "a_bez=" + ownAddressName   + ", " + 
          "a_brief=" + ownLetterWindow   + ", " + 
          "a_z1=" + ownLine1   + ", " + 
          "a_z2=" + ownLine2   + ", " + 
          "a_z3=" + ownLine3   + ", " + 
          "a_z4=" + ownLine4   + ", " + 
          "a_z5=" + ownLine5   + ", " + 
          "a_z6=" + ownLine6   + ", " + 
          "a_z7=" + ownLine7   + ", " + 
          "a_z8=" + ownLine8   + ", " + 
          "a_z9=" + ownLine9   + ", " + 
          "a_z10=" + ownLine10   + ", " + 
          "f_bez=" + footerName   + ", " + 
          "f_anz=" + columnCount   + ", " + 
          "f_1=" + footerLine1   + ", " + 
          "f_2=" + footerLine2   + ", " + 
          "f_3=" + footerLine3   + ", " + 
          "f_4=" + footerLine4   + ", " + 
          "bank_bez=" + bankLabel   + ", " + 
          "bank_1=" + bankLine1   + ", " + 
          "bank_2=" + bankLine2   + ", " + 
          "bank_3=" + bankLine3   + ", " + 
          "bank_4=" + bankLine4   + ", " + 
          "mail_bez=" + mailLabel + "]";
  }
  
  // Lists the field differences between an old and a new version; either may be null
  public static java.util.List compare(Document2 document1, Document2 document2) {

    // Untyped list that starts empty on every call; what each element is depends on addRow.
    java.util.List list = new java.util.ArrayList();

    // Only the new version exists, so every filled field of document2 is reported with an empty or
    // null old value.
    if (document1 == null && document2 != null) {
    
      describe(list, document2);
    }
    else if (document1 != null && document2 != null) {
    
      // Both versions exist, so only fields whose values differ are reported; two equal records
      // give no rows.
      describeChanges(list, document1, document2);
    }
    else if (document1 != null && document2 == null) {
    
      // Only the old version exists, so every filled field of document1 is reported with an empty
      // or null new value.
      describeOnly(list, document1);
    }
    // When both arguments are null no branch runs, and the caller receives an empty list rather
    // than null.
    return list;  
  }

  /**
   * Adds one row per filled field of a record that has no earlier version. A String counts as
   * filled when it is not empty, and a Date or Money when it is not null; positionCount and
   * columnCount are always added. The old side is the empty string for String rows and a null cast
   * to Date or Money for typed rows, so both value arguments have one type. document and its
   * String fields must be non-null.
   */
  public static void describe(java.util.List list, Document2 document) {

    // The label is literal text here, where every other row in this method goes through translate.
    if (!document.getObjectNumber().isEmpty())                    { addRow(list, "Nummer", "", document.getObjectNumber()); }
    if (!document.getCreatedBy().isEmpty())                       { addRow(list, AppState.getInstance().translate("Ersteller"), "", document.getCreatedBy()); }
    if (!document.getUpdatedBy().isEmpty())                       { addRow(list, AppState.getInstance().translate("Letzter Bearbeiter"), "", document.getUpdatedBy()); }
    // The cast gives the null old value the Date type, so it matches the Date argument on the new
    // side.
    if (document.getDate() != null)                               { addRow(list, AppState.getInstance().translate("datum"), (java.util.Date)null, document.getDate()); }
    if (!document.getDocumentKind().isEmpty())                    { addRow(list, AppState.getInstance().translate("Dokumentenart"), "", document.getDocumentKind()); }
    if (!document.getSubject().isEmpty())                         { addRow(list, AppState.getInstance().translate("betreff"), "", document.getSubject()); }
    if (!document.getInternalNote().isEmpty())                    { addRow(list, AppState.getInstance().translate("interne_notiz"), "", document.getInternalNote()); }
    if (document.getPaymentDueDate() != null)                     { addRow(list, AppState.getInstance().translate("Zu zahlen bis"), (java.util.Date)null, document.getPaymentDueDate()); }
    // Money rows follow the same pattern with a null cast to Money. An absent sum is skipped, not
    // reported as zero.
    if (document.getGrossSum() != null)                           { addRow(list, AppState.getInstance().translate("Summe Brutto"), (Money)null, document.getGrossSum()); }
    if (document.getVatSum() != null)                             { addRow(list, AppState.getInstance().translate("Summe Umsatzsteuer"), (Money)null, document.getVatSum()); }
    if (document.getNetSum() != null)                             { addRow(list, AppState.getInstance().translate("Summe Netto"), (Money)null, document.getNetSum()); }
    // The if (true) always runs because an int has no empty state. The count is therefore reported
    // even at 0, turned into text by concatenation, so 12 becomes "12" against an empty old value.
    if (true)                                                     { addRow(list, AppState.getInstance().translate("Anzahl der Positionen"), "", "" + document.getPositionCount()); }
    // These three reuse the keys of the three sum rows above, so a record with both sums and
    // totals set gets two rows under each of those labels.
    if (document.getTotalGross() != null)                         { addRow(list, AppState.getInstance().translate("Summe Brutto"), (Money)null, document.getTotalGross()); }
    if (document.getTotalVat() != null)                           { addRow(list, AppState.getInstance().translate("Summe Umsatzsteuer"), (Money)null, document.getTotalVat()); }
    if (document.getTotalNet() != null)                           { addRow(list, AppState.getInstance().translate("Summe Netto"), (Money)null, document.getTotalNet()); }
    // Customer block: the String fields from customerNumber to customerPhone, each skipped while
    // empty. customerId is not part of it.
    if (!document.getCustomerNumber().isEmpty())                  { addRow(list, AppState.getInstance().translate("kundennummer"), "", document.getCustomerNumber()); }
    if (!document.getCustomerVatId().isEmpty())                   { addRow(list, AppState.getInstance().translate("USt.-Id."), "", document.getCustomerVatId()); }
    if (!document.getCustomerDescription().isEmpty())             { addRow(list, AppState.getInstance().translate("kundenbezeichnung"), "", document.getCustomerDescription()); }
    if (!document.getCustomerCategory().isEmpty())                { addRow(list, AppState.getInstance().translate("kundenkategorie"), "", document.getCustomerCategory()); }
    if (!document.getCustomerSalutation().isEmpty())              { addRow(list, AppState.getInstance().translate("anrede"), "", document.getCustomerSalutation()); }
    if (!document.getCustomerName().isEmpty())                    { addRow(list, AppState.getInstance().translate("ansprechpartner"), "", document.getCustomerName()); }
    if (!document.getCustomerEmail().isEmpty())                   { addRow(list, AppState.getInstance().translate("e-mail"), "", document.getCustomerEmail()); }
    if (!document.getCustomerPhone().isEmpty())                   { addRow(list, AppState.getInstance().translate("telefon"), "", document.getCustomerPhone()); }
    // Each address line maps to one translation key. Empty lines are skipped, so gaps in the
    // address produce no rows.
    if (!document.getAddress1().isEmpty())                        { addRow(list, AppState.getInstance().translate("adresse"), "", document.getAddress1()); }
    if (!document.getAddress2().isEmpty())                        { addRow(list, AppState.getInstance().translate("c/o"), "", document.getAddress2()); }
    if (!document.getAddress3().isEmpty())                        { addRow(list, AppState.getInstance().translate("Straße"), "", document.getAddress3()); }
    if (!document.getAddress4().isEmpty())                        { addRow(list, AppState.getInstance().translate("PLZ"), "", document.getAddress4()); }
    if (!document.getAddress5().isEmpty())                        { addRow(list, AppState.getInstance().translate("ort"), "", document.getAddress5()); }
    if (!document.getAddress6().isEmpty())                        { addRow(list, AppState.getInstance().translate("region"), "", document.getAddress6()); }
    if (!document.getAddress7().isEmpty())                        { addRow(list, AppState.getInstance().translate("land"), "", document.getAddress7()); }
    // Shipping block covering the dispatch date, status, shipping date, shippedBy, kind, price and
    // remark. shippingType, its name and the four shipping Money fields besides the price are not
    // reported.
    if (document.getPostDispatchDate() != null)                   { addRow(list, AppState.getInstance().translate("Postversand am"), (java.util.Date)null, document.getPostDispatchDate()); }
    if (!document.getShippingStatus().isEmpty())                  { addRow(list, AppState.getInstance().translate("versandstatus"), "", document.getShippingStatus()); }
    if (document.getShippingDate() != null)                       { addRow(list, AppState.getInstance().translate("versanddatum"), (java.util.Date)null, document.getShippingDate()); }
    // Composite label: the translated field key followed by a second translated key in
    // parentheses. Each part is translated separately, so both follow the active translation.
    if (!document.getShippedBy().isEmpty())                       { addRow(list, AppState.getInstance().translate("bearbeiter") + " (" + AppState.getInstance().translate("versand") + ")", "", document.getShippedBy()); }
    if (!document.getShippingKind().isEmpty())                    { addRow(list, AppState.getInstance().translate("versandart"), "", document.getShippingKind()); }
    if (document.getShippingPrice() != null)                      { addRow(list, AppState.getInstance().translate("versandpreis"), (Money)null, document.getShippingPrice()); }
    if (!document.getShippingRemark().isEmpty())                  { addRow(list, AppState.getInstance().translate("bemerkung") + " (" + AppState.getInstance().translate("versand") + ")", "", document.getShippingRemark()); }
    // Alternative address rows reuse the keys of address1 to address7 and add a translated suffix,
    // which keeps them distinct from the main address rows.
    if (!document.getAltAddress1().isEmpty())                     { addRow(list, AppState.getInstance().translate("adresse") + " (" + AppState.getInstance().translate("Lieferadresse") + ")", "", document.getAltAddress1()); }
    if (!document.getAltAddress2().isEmpty())                     { addRow(list, AppState.getInstance().translate("c/o") + " (" + AppState.getInstance().translate("Lieferadresse") + ")", "", document.getAltAddress2()); }
    if (!document.getAltAddress3().isEmpty())                     { addRow(list, AppState.getInstance().translate("Straße") + " (" + AppState.getInstance().translate("Lieferadresse") + ")", "", document.getAltAddress3()); }
    if (!document.getAltAddress4().isEmpty())                     { addRow(list, AppState.getInstance().translate("PLZ") + " (" + AppState.getInstance().translate("Lieferadresse") + ")", "", document.getAltAddress4()); }
    if (!document.getAltAddress5().isEmpty())                     { addRow(list, AppState.getInstance().translate("ort") + " (" + AppState.getInstance().translate("Lieferadresse") + ")", "", document.getAltAddress5()); }
    if (!document.getAltAddress6().isEmpty())                     { addRow(list, AppState.getInstance().translate("region") + " (" + AppState.getInstance().translate("Lieferadresse") + ")", "", document.getAltAddress6()); }
    if (!document.getAltAddress7().isEmpty())                     { addRow(list, AppState.getInstance().translate("land") + " (" + AppState.getInstance().translate("Lieferadresse") + ")", "", document.getAltAddress7()); }
    // Extras 1 to 8 come first, followed by the four named extras from contractNumber to
    // orderRoute. textTitle, text1 and text2 are not reported.
    if (!document.getExtra1().isEmpty())                          { addRow(list, AppState.getInstance().translate("zusatzfeld_1"), "", document.getExtra1()); }
    if (!document.getExtra2().isEmpty())                          { addRow(list, AppState.getInstance().translate("zusatzfeld_2"), "", document.getExtra2()); }
    if (!document.getExtra3().isEmpty())                          { addRow(list, AppState.getInstance().translate("zusatzfeld_3"), "", document.getExtra3()); }
    if (!document.getExtra4().isEmpty())                          { addRow(list, AppState.getInstance().translate("zusatzfeld_4"), "", document.getExtra4()); }
    if (!document.getExtra5().isEmpty())                          { addRow(list, AppState.getInstance().translate("zusatzfeld_5"), "", document.getExtra5()); }
    if (!document.getExtra6().isEmpty())                          { addRow(list, AppState.getInstance().translate("zusatzfeld_6"), "", document.getExtra6()); }
    if (!document.getExtra7().isEmpty())                          { addRow(list, AppState.getInstance().translate("zusatzfeld_7"), "", document.getExtra7()); }
    if (!document.getExtra8().isEmpty())                          { addRow(list, AppState.getInstance().translate("zusatzfeld_8"), "", document.getExtra8()); }
    if (!document.getContractNumber().isEmpty())                  { addRow(list, AppState.getInstance().translate("vertragsnummer"), "", document.getContractNumber()); }
    if (!document.getMembershipNumber().isEmpty())                { addRow(list, AppState.getInstance().translate("mitgliedsnummer"), "", document.getMembershipNumber()); }
    if (!document.getTariff().isEmpty())                          { addRow(list, AppState.getInstance().translate("tarif"), "", document.getTariff()); }
    if (!document.getOrderRoute().isEmpty())                      { addRow(list, AppState.getInstance().translate("bestellweg"), "", document.getOrderRoute()); }
    // Account rows cover the number and the name. accountId is not included.
    if (!document.getAccountNumber().isEmpty())                   { addRow(list, AppState.getInstance().translate("kontonummer"), "", document.getAccountNumber()); }
    if (!document.getAccountName().isEmpty())                     { addRow(list, AppState.getInstance().translate("kontobezeichnung"), "", document.getAccountName()); }
    // Each service date is added only when set, with a Date-typed null as the old value.
    if (document.getServiceStart() != null)                       { addRow(list, AppState.getInstance().translate("leistung_ab"), (java.util.Date)null, document.getServiceStart()); }
    if (document.getServiceEnd() != null)                         { addRow(list, AppState.getInstance().translate("leistung_bis"), (java.util.Date)null, document.getServiceEnd()); }
    if (!document.getPurpose().isEmpty())                         { addRow(list, AppState.getInstance().translate("verwendungszweck"), "", document.getPurpose()); }
    if (!document.getPaymentMethod().isEmpty())                   { addRow(list, AppState.getInstance().translate("zahlungsmethode"), "", document.getPaymentMethod()); }
    // Template and logo rows. Only the logo name is reported; logoPath is not.
    if (!document.getHtmlTemplate().isEmpty())                    { addRow(list, AppState.getInstance().translate("HTML-Vorlage"), "", document.getHtmlTemplate()); }
    if (!document.getLogoName().isEmpty())                        { addRow(list, AppState.getInstance().translate("Logo"), "", document.getLogoName()); }
    // Own address rows share one translated suffix in parentheses, appended after the field's own
    // translated key.
    if (!document.getOwnAddressName().isEmpty())                  { addRow(list, AppState.getInstance().translate("bezeichnung") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", "", document.getOwnAddressName()); }
    if (!document.getOwnLetterWindow().isEmpty())                 { addRow(list, AppState.getInstance().translate("brieffenster") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", "", document.getOwnLetterWindow()); }
    if (!document.getOwnLine1().isEmpty())                        { addRow(list, AppState.getInstance().translate("zeile_1") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", "", document.getOwnLine1()); }
    if (!document.getOwnLine2().isEmpty())                        { addRow(list, AppState.getInstance().translate("zeile_2") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", "", document.getOwnLine2()); }
    if (!document.getOwnLine3().isEmpty())                        { addRow(list, AppState.getInstance().translate("zeile_3") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", "", document.getOwnLine3()); }
    if (!document.getOwnLine4().isEmpty())                        { addRow(list, AppState.getInstance().translate("zeile_4") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", "", document.getOwnLine4()); }
    if (!document.getOwnLine5().isEmpty())                        { addRow(list, AppState.getInstance().translate("zeile_5") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", "", document.getOwnLine5()); }
    if (!document.getOwnLine6().isEmpty())                        { addRow(list, AppState.getInstance().translate("zeile_6") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", "", document.getOwnLine6()); }
    if (!document.getOwnLine7().isEmpty())                        { addRow(list, AppState.getInstance().translate("zeile_7") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", "", document.getOwnLine7()); }
    if (!document.getOwnLine8().isEmpty())                        { addRow(list, AppState.getInstance().translate("zeile_8") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", "", document.getOwnLine8()); }
    if (!document.getOwnLine9().isEmpty())                        { addRow(list, AppState.getInstance().translate("zeile_9") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", "", document.getOwnLine9()); }
    if (!document.getOwnLine10().isEmpty())                       { addRow(list, AppState.getInstance().translate("zeile_10") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", "", document.getOwnLine10()); }
    // The footer is represented by footerName and columnCount only; footerLine1 to footerLine4
    // produce no rows.
    if (!document.getFooterName().isEmpty())                      { addRow(list, AppState.getInstance().translate("Fußzeile"), "", document.getFooterName()); }
    // Same always-added int pattern as positionCount, so a record with 0 columns still gets a row
    // reading "0".
    if (true)                                                     { addRow(list, AppState.getInstance().translate("spaltenanzahl"), "", "" + document.getColumnCount()); }
    if (!document.getBankLabel().isEmpty())                       { addRow(list, AppState.getInstance().translate("bankdaten"), "", document.getBankLabel()); }
    if (!document.getBankLine1().isEmpty())                       { addRow(list, AppState.getInstance().translate("kontoinhaber"), "", document.getBankLine1()); }
    if (!document.getBankLine2().isEmpty())                       { addRow(list, AppState.getInstance().translate("iban"), "", document.getBankLine2()); }
    if (!document.getBankLine3().isEmpty())                       { addRow(list, AppState.getInstance().translate("bic"), "", document.getBankLine3()); }
    if (!document.getBankLine4().isEmpty())                       { addRow(list, AppState.getInstance().translate("bankname"), "", document.getBankLine4()); }
    // Last row added. A field reported here has to sit at the same position in describeChanges and
    // describeOnly for the three lists to line up.
    if (!document.getMailLabel().isEmpty())                       { addRow(list, AppState.getInstance().translate("E-Mail Vorlage"), "", document.getMailLabel()); }
  }

  /**
   * Adds a row for each field that differs between document1, the old version, and document2, the
   * new one. Equal fields add nothing. Strings are compared with equals and ints with !=. Dates
   * are compared with Date.equals and Money with isEqualTo, both only after null checks. Both
   * arguments and all their String fields must be non-null, or equals throws NullPointerException.
   * Rows come in the same order as in describe.
   */
  public static void describeChanges(java.util.List list, Document2 document1, Document2 document2) {

    // String comparison is exact: "A" against "a", or "x" against "x ", counts as a change, while
    // empty against empty does not.
    if (!document1.getObjectNumber().equals(document2.getObjectNumber()))                                                                                                                                         { addRow(list, "Nummer", document1.getObjectNumber(), document2.getObjectNumber()); }
    if (!document1.getCreatedBy().equals(document2.getCreatedBy()))                                                                                                                                               { addRow(list, AppState.getInstance().translate("Ersteller"), document1.getCreatedBy(), document2.getCreatedBy()); }
    if (!document1.getUpdatedBy().equals(document2.getUpdatedBy()))                                                                                                                                               { addRow(list, AppState.getInstance().translate("Letzter Bearbeiter"), document1.getUpdatedBy(), document2.getUpdatedBy()); }
    // Date pattern: the outer test skips the field when both values are null. Inside, null on the
    // old side gives a row of (null, new), and null on the new side gives (old, null). Two dates
    // give a row only when their millisecond values differ, so an old null and a new date yield
    // one row with a null old value.
    if (document1.getDate() != null || document2.getDate() != null)                                                                                                                                               { if (document1.getDate() == null) { addRow(list, AppState.getInstance().translate("datum"), (java.util.Date)null, document2.getDate()); } else if (document2.getDate() == null) { addRow(list, AppState.getInstance().translate("datum"), document1.getDate(), (java.util.Date)null); }  else if (!document1.getDate().equals(document2.getDate())) { addRow(list, AppState.getInstance().translate("datum"), document1.getDate(), document2.getDate()); } }
    if (!document1.getDocumentKind().equals(document2.getDocumentKind()))                                                                                                                                         { addRow(list, AppState.getInstance().translate("Dokumentenart"), document1.getDocumentKind(), document2.getDocumentKind()); }
    if (!document1.getSubject().equals(document2.getSubject()))                                                                                                                                                   { addRow(list, AppState.getInstance().translate("betreff"), document1.getSubject(), document2.getSubject()); }
    if (!document1.getInternalNote().equals(document2.getInternalNote()))                                                                                                                                         { addRow(list, AppState.getInstance().translate("interne_notiz"), document1.getInternalNote(), document2.getInternalNote()); }
    // Same three-way Date pattern, applied to the due date.
    if (document1.getPaymentDueDate() != null || document2.getPaymentDueDate() != null)                                                                                                                           { if (document1.getPaymentDueDate() == null) { addRow(list, AppState.getInstance().translate("Zu zahlen bis"), (java.util.Date)null, document2.getPaymentDueDate()); } else if (document2.getPaymentDueDate() == null) { addRow(list, AppState.getInstance().translate("Zu zahlen bis"), document1.getPaymentDueDate(), (java.util.Date)null); }  else if (!document1.getPaymentDueDate().equals(document2.getPaymentDueDate())) { addRow(list, AppState.getInstance().translate("Zu zahlen bis"), document1.getPaymentDueDate(), document2.getPaymentDueDate()); } }
    // Money pattern: the same null handling, but the final case asks Money.isEqualTo instead of
    // equals. Two separate Money objects that isEqualTo accepts therefore produce no row.
    if (document1.getGrossSum() != null || document2.getGrossSum() != null)                                                                                                                                       { if (document1.getGrossSum() == null) { addRow(list, AppState.getInstance().translate("Summe Brutto"), (Money)null, document2.getGrossSum()); } else if (document2.getGrossSum() == null) { addRow(list, AppState.getInstance().translate("Summe Brutto"), document1.getGrossSum(), (Money)null); }  else if (!document1.getGrossSum().isEqualTo(document2.getGrossSum())) { addRow(list, AppState.getInstance().translate("Summe Brutto"), document1.getGrossSum(), document2.getGrossSum()); } }
    if (document1.getVatSum() != null || document2.getVatSum() != null)                                                                                                                                           { if (document1.getVatSum() == null) { addRow(list, AppState.getInstance().translate("Summe Umsatzsteuer"), (Money)null, document2.getVatSum()); } else if (document2.getVatSum() == null) { addRow(list, AppState.getInstance().translate("Summe Umsatzsteuer"), document1.getVatSum(), (Money)null); }  else if (!document1.getVatSum().isEqualTo(document2.getVatSum())) { addRow(list, AppState.getInstance().translate("Summe Umsatzsteuer"), document1.getVatSum(), document2.getVatSum()); } }
    if (document1.getNetSum() != null || document2.getNetSum() != null)                                                                                                                                           { if (document1.getNetSum() == null) { addRow(list, AppState.getInstance().translate("Summe Netto"), (Money)null, document2.getNetSum()); } else if (document2.getNetSum() == null) { addRow(list, AppState.getInstance().translate("Summe Netto"), document1.getNetSum(), (Money)null); }  else if (!document1.getNetSum().isEqualTo(document2.getNetSum())) { addRow(list, AppState.getInstance().translate("Summe Netto"), document1.getNetSum(), document2.getNetSum()); } }
    // Ints cannot be null, so a single != decides. Unlike describe, the values reach addRow as
    // ints, not text, so a count going from 2 to 5 passes 2 and 5.
    if (document1.getPositionCount() != document2.getPositionCount())                                                                                                                                             { addRow(list, AppState.getInstance().translate("Anzahl der Positionen"), document1.getPositionCount(), document2.getPositionCount()); }
    // Totals reuse the sum labels here as they do in describe, with the same Money null handling.
    if (document1.getTotalGross() != null || document2.getTotalGross() != null)                                                                                                                                   { if (document1.getTotalGross() == null) { addRow(list, AppState.getInstance().translate("Summe Brutto"), (Money)null, document2.getTotalGross()); } else if (document2.getTotalGross() == null) { addRow(list, AppState.getInstance().translate("Summe Brutto"), document1.getTotalGross(), (Money)null); }  else if (!document1.getTotalGross().isEqualTo(document2.getTotalGross())) { addRow(list, AppState.getInstance().translate("Summe Brutto"), document1.getTotalGross(), document2.getTotalGross()); } }
    if (document1.getTotalVat() != null || document2.getTotalVat() != null)                                                                                                                                       { if (document1.getTotalVat() == null) { addRow(list, AppState.getInstance().translate("Summe Umsatzsteuer"), (Money)null, document2.getTotalVat()); } else if (document2.getTotalVat() == null) { addRow(list, AppState.getInstance().translate("Summe Umsatzsteuer"), document1.getTotalVat(), (Money)null); }  else if (!document1.getTotalVat().isEqualTo(document2.getTotalVat())) { addRow(list, AppState.getInstance().translate("Summe Umsatzsteuer"), document1.getTotalVat(), document2.getTotalVat()); } }
    if (document1.getTotalNet() != null || document2.getTotalNet() != null)                                                                                                                                       { if (document1.getTotalNet() == null) { addRow(list, AppState.getInstance().translate("Summe Netto"), (Money)null, document2.getTotalNet()); } else if (document2.getTotalNet() == null) { addRow(list, AppState.getInstance().translate("Summe Netto"), document1.getTotalNet(), (Money)null); }  else if (!document1.getTotalNet().isEqualTo(document2.getTotalNet())) { addRow(list, AppState.getInstance().translate("Summe Netto"), document1.getTotalNet(), document2.getTotalNet()); } }
    // Customer Strings are compared one by one; customerId is not compared.
    if (!document1.getCustomerNumber().equals(document2.getCustomerNumber()))                                                                                                                                     { addRow(list, AppState.getInstance().translate("kundennummer"), document1.getCustomerNumber(), document2.getCustomerNumber()); }
    if (!document1.getCustomerVatId().equals(document2.getCustomerVatId()))                                                                                                                                       { addRow(list, AppState.getInstance().translate("USt.-Id."), document1.getCustomerVatId(), document2.getCustomerVatId()); }
    if (!document1.getCustomerDescription().equals(document2.getCustomerDescription()))                                                                                                                           { addRow(list, AppState.getInstance().translate("kundenbezeichnung"), document1.getCustomerDescription(), document2.getCustomerDescription()); }
    if (!document1.getCustomerCategory().equals(document2.getCustomerCategory()))                                                                                                                                 { addRow(list, AppState.getInstance().translate("kundenkategorie"), document1.getCustomerCategory(), document2.getCustomerCategory()); }
    if (!document1.getCustomerSalutation().equals(document2.getCustomerSalutation()))                                                                                                                             { addRow(list, AppState.getInstance().translate("anrede"), document1.getCustomerSalutation(), document2.getCustomerSalutation()); }
    if (!document1.getCustomerName().equals(document2.getCustomerName()))                                                                                                                                         { addRow(list, AppState.getInstance().translate("ansprechpartner"), document1.getCustomerName(), document2.getCustomerName()); }
    if (!document1.getCustomerEmail().equals(document2.getCustomerEmail()))                                                                                                                                       { addRow(list, AppState.getInstance().translate("e-mail"), document1.getCustomerEmail(), document2.getCustomerEmail()); }
    if (!document1.getCustomerPhone().equals(document2.getCustomerPhone()))                                                                                                                                       { addRow(list, AppState.getInstance().translate("telefon"), document1.getCustomerPhone(), document2.getCustomerPhone()); }
    if (!document1.getAddress1().equals(document2.getAddress1()))                                                                                                                                                 { addRow(list, AppState.getInstance().translate("adresse"), document1.getAddress1(), document2.getAddress1()); }
    if (!document1.getAddress2().equals(document2.getAddress2()))                                                                                                                                                 { addRow(list, AppState.getInstance().translate("c/o"), document1.getAddress2(), document2.getAddress2()); }
    if (!document1.getAddress3().equals(document2.getAddress3()))                                                                                                                                                 { addRow(list, AppState.getInstance().translate("Straße"), document1.getAddress3(), document2.getAddress3()); }
    if (!document1.getAddress4().equals(document2.getAddress4()))                                                                                                                                                 { addRow(list, AppState.getInstance().translate("PLZ"), document1.getAddress4(), document2.getAddress4()); }
    if (!document1.getAddress5().equals(document2.getAddress5()))                                                                                                                                                 { addRow(list, AppState.getInstance().translate("ort"), document1.getAddress5(), document2.getAddress5()); }
    if (!document1.getAddress6().equals(document2.getAddress6()))                                                                                                                                                 { addRow(list, AppState.getInstance().translate("region"), document1.getAddress6(), document2.getAddress6()); }
    if (!document1.getAddress7().equals(document2.getAddress7()))                                                                                                                                                 { addRow(list, AppState.getInstance().translate("land"), document1.getAddress7(), document2.getAddress7()); }
    // Same three-way Date pattern as date, applied to postDispatchDate.
    if (document1.getPostDispatchDate() != null || document2.getPostDispatchDate() != null)                                                                                                                       { if (document1.getPostDispatchDate() == null) { addRow(list, AppState.getInstance().translate("Postversand am"), (java.util.Date)null, document2.getPostDispatchDate()); } else if (document2.getPostDispatchDate() == null) { addRow(list, AppState.getInstance().translate("Postversand am"), document1.getPostDispatchDate(), (java.util.Date)null); }  else if (!document1.getPostDispatchDate().equals(document2.getPostDispatchDate())) { addRow(list, AppState.getInstance().translate("Postversand am"), document1.getPostDispatchDate(), document2.getPostDispatchDate()); } }
    if (!document1.getShippingStatus().equals(document2.getShippingStatus()))                                                                                                                                     { addRow(list, AppState.getInstance().translate("versandstatus"), document1.getShippingStatus(), document2.getShippingStatus()); }
    // Same three-way Date pattern, applied to shippingDate.
    if (document1.getShippingDate() != null || document2.getShippingDate() != null)                                                                                                                               { if (document1.getShippingDate() == null) { addRow(list, AppState.getInstance().translate("versanddatum"), (java.util.Date)null, document2.getShippingDate()); } else if (document2.getShippingDate() == null) { addRow(list, AppState.getInstance().translate("versanddatum"), document1.getShippingDate(), (java.util.Date)null); }  else if (!document1.getShippingDate().equals(document2.getShippingDate())) { addRow(list, AppState.getInstance().translate("versanddatum"), document1.getShippingDate(), document2.getShippingDate()); } }
    // Composite label with a translated suffix; the values themselves are compared as plain
    // Strings.
    if (!document1.getShippedBy().equals(document2.getShippedBy()))                                                                                                                                               { addRow(list, AppState.getInstance().translate("bearbeiter") + " (" + AppState.getInstance().translate("versand") + ")", document1.getShippedBy(), document2.getShippedBy()); }
    if (!document1.getShippingKind().equals(document2.getShippingKind()))                                                                                                                                         { addRow(list, AppState.getInstance().translate("versandart"), document1.getShippingKind(), document2.getShippingKind()); }
    // Money pattern applied to the shipping price: an old price that is set against a new null
    // gives one row with a null new value.
    if (document1.getShippingPrice() != null || document2.getShippingPrice() != null)                                                                                                                             { if (document1.getShippingPrice() == null) { addRow(list, AppState.getInstance().translate("versandpreis"), (Money)null, document2.getShippingPrice()); } else if (document2.getShippingPrice() == null) { addRow(list, AppState.getInstance().translate("versandpreis"), document1.getShippingPrice(), (Money)null); }  else if (!document1.getShippingPrice().isEqualTo(document2.getShippingPrice())) { addRow(list, AppState.getInstance().translate("versandpreis"), document1.getShippingPrice(), document2.getShippingPrice()); } }
    if (!document1.getShippingRemark().equals(document2.getShippingRemark()))                                                                                                                                     { addRow(list, AppState.getInstance().translate("bemerkung") + " (" + AppState.getInstance().translate("versand") + ")", document1.getShippingRemark(), document2.getShippingRemark()); }
    // Alternative address lines are compared separately from the main address, under the suffixed
    // labels.
    if (!document1.getAltAddress1().equals(document2.getAltAddress1()))                                                                                                                                           { addRow(list, AppState.getInstance().translate("adresse") + " (" + AppState.getInstance().translate("Lieferadresse") + ")", document1.getAltAddress1(), document2.getAltAddress1()); }
    if (!document1.getAltAddress2().equals(document2.getAltAddress2()))                                                                                                                                           { addRow(list, AppState.getInstance().translate("c/o") + " (" + AppState.getInstance().translate("Lieferadresse") + ")", document1.getAltAddress2(), document2.getAltAddress2()); }
    if (!document1.getAltAddress3().equals(document2.getAltAddress3()))                                                                                                                                           { addRow(list, AppState.getInstance().translate("Straße") + " (" + AppState.getInstance().translate("Lieferadresse") + ")", document1.getAltAddress3(), document2.getAltAddress3()); }
    if (!document1.getAltAddress4().equals(document2.getAltAddress4()))                                                                                                                                           { addRow(list, AppState.getInstance().translate("PLZ") + " (" + AppState.getInstance().translate("Lieferadresse") + ")", document1.getAltAddress4(), document2.getAltAddress4()); }
    if (!document1.getAltAddress5().equals(document2.getAltAddress5()))                                                                                                                                           { addRow(list, AppState.getInstance().translate("ort") + " (" + AppState.getInstance().translate("Lieferadresse") + ")", document1.getAltAddress5(), document2.getAltAddress5()); }
    if (!document1.getAltAddress6().equals(document2.getAltAddress6()))                                                                                                                                           { addRow(list, AppState.getInstance().translate("region") + " (" + AppState.getInstance().translate("Lieferadresse") + ")", document1.getAltAddress6(), document2.getAltAddress6()); }
    if (!document1.getAltAddress7().equals(document2.getAltAddress7()))                                                                                                                                           { addRow(list, AppState.getInstance().translate("land") + " (" + AppState.getInstance().translate("Lieferadresse") + ")", document1.getAltAddress7(), document2.getAltAddress7()); }
    // Extras are compared by exact String equality, each under its own numbered key.
    if (!document1.getExtra1().equals(document2.getExtra1()))                                                                                                                                                     { addRow(list, AppState.getInstance().translate("zusatzfeld_1"), document1.getExtra1(), document2.getExtra1()); }
    if (!document1.getExtra2().equals(document2.getExtra2()))                                                                                                                                                     { addRow(list, AppState.getInstance().translate("zusatzfeld_2"), document1.getExtra2(), document2.getExtra2()); }
    if (!document1.getExtra3().equals(document2.getExtra3()))                                                                                                                                                     { addRow(list, AppState.getInstance().translate("zusatzfeld_3"), document1.getExtra3(), document2.getExtra3()); }
    if (!document1.getExtra4().equals(document2.getExtra4()))                                                                                                                                                     { addRow(list, AppState.getInstance().translate("zusatzfeld_4"), document1.getExtra4(), document2.getExtra4()); }
    if (!document1.getExtra5().equals(document2.getExtra5()))                                                                                                                                                     { addRow(list, AppState.getInstance().translate("zusatzfeld_5"), document1.getExtra5(), document2.getExtra5()); }
    if (!document1.getExtra6().equals(document2.getExtra6()))                                                                                                                                                     { addRow(list, AppState.getInstance().translate("zusatzfeld_6"), document1.getExtra6(), document2.getExtra6()); }
    if (!document1.getExtra7().equals(document2.getExtra7()))                                                                                                                                                     { addRow(list, AppState.getInstance().translate("zusatzfeld_7"), document1.getExtra7(), document2.getExtra7()); }
    if (!document1.getExtra8().equals(document2.getExtra8()))                                                                                                                                                     { addRow(list, AppState.getInstance().translate("zusatzfeld_8"), document1.getExtra8(), document2.getExtra8()); }
    if (!document1.getContractNumber().equals(document2.getContractNumber()))                                                                                                                                     { addRow(list, AppState.getInstance().translate("vertragsnummer"), document1.getContractNumber(), document2.getContractNumber()); }
    if (!document1.getMembershipNumber().equals(document2.getMembershipNumber()))                                                                                                                                 { addRow(list, AppState.getInstance().translate("mitgliedsnummer"), document1.getMembershipNumber(), document2.getMembershipNumber()); }
    if (!document1.getTariff().equals(document2.getTariff()))                                                                                                                                                     { addRow(list, AppState.getInstance().translate("tarif"), document1.getTariff(), document2.getTariff()); }
    if (!document1.getOrderRoute().equals(document2.getOrderRoute()))                                                                                                                                             { addRow(list, AppState.getInstance().translate("bestellweg"), document1.getOrderRoute(), document2.getOrderRoute()); }
    // Account number and name are compared; accountId is not.
    if (!document1.getAccountNumber().equals(document2.getAccountNumber()))                                                                                                                                       { addRow(list, AppState.getInstance().translate("kontonummer"), document1.getAccountNumber(), document2.getAccountNumber()); }
    if (!document1.getAccountName().equals(document2.getAccountName()))                                                                                                                                           { addRow(list, AppState.getInstance().translate("kontobezeichnung"), document1.getAccountName(), document2.getAccountName()); }
    // The two service dates are checked independently, so shifting both start and end yields two
    // rows.
    if (document1.getServiceStart() != null || document2.getServiceStart() != null)                                                                                                                               { if (document1.getServiceStart() == null) { addRow(list, AppState.getInstance().translate("leistung_ab"), (java.util.Date)null, document2.getServiceStart()); } else if (document2.getServiceStart() == null) { addRow(list, AppState.getInstance().translate("leistung_ab"), document1.getServiceStart(), (java.util.Date)null); }  else if (!document1.getServiceStart().equals(document2.getServiceStart())) { addRow(list, AppState.getInstance().translate("leistung_ab"), document1.getServiceStart(), document2.getServiceStart()); } }
    if (document1.getServiceEnd() != null || document2.getServiceEnd() != null)                                                                                                                                   { if (document1.getServiceEnd() == null) { addRow(list, AppState.getInstance().translate("leistung_bis"), (java.util.Date)null, document2.getServiceEnd()); } else if (document2.getServiceEnd() == null) { addRow(list, AppState.getInstance().translate("leistung_bis"), document1.getServiceEnd(), (java.util.Date)null); }  else if (!document1.getServiceEnd().equals(document2.getServiceEnd())) { addRow(list, AppState.getInstance().translate("leistung_bis"), document1.getServiceEnd(), document2.getServiceEnd()); } }
    // Purpose and payment method are compared as plain Strings.
    if (!document1.getPurpose().equals(document2.getPurpose()))                                                                                                                                                   { addRow(list, AppState.getInstance().translate("verwendungszweck"), document1.getPurpose(), document2.getPurpose()); }
    if (!document1.getPaymentMethod().equals(document2.getPaymentMethod()))                                                                                                                                       { addRow(list, AppState.getInstance().translate("zahlungsmethode"), document1.getPaymentMethod(), document2.getPaymentMethod()); }
    // Template and logo name are compared; logoPath is not.
    if (!document1.getHtmlTemplate().equals(document2.getHtmlTemplate()))                                                                                                                                         { addRow(list, AppState.getInstance().translate("HTML-Vorlage"), document1.getHtmlTemplate(), document2.getHtmlTemplate()); }
    if (!document1.getLogoName().equals(document2.getLogoName()))                                                                                                                                                 { addRow(list, AppState.getInstance().translate("Logo"), document1.getLogoName(), document2.getLogoName()); }
    if (!document1.getOwnAddressName().equals(document2.getOwnAddressName()))                                                                                                                                     { addRow(list, AppState.getInstance().translate("bezeichnung") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", document1.getOwnAddressName(), document2.getOwnAddressName()); }
    if (!document1.getOwnLetterWindow().equals(document2.getOwnLetterWindow()))                                                                                                                                   { addRow(list, AppState.getInstance().translate("brieffenster") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", document1.getOwnLetterWindow(), document2.getOwnLetterWindow()); }
    if (!document1.getOwnLine1().equals(document2.getOwnLine1()))                                                                                                                                                 { addRow(list, AppState.getInstance().translate("zeile_1") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", document1.getOwnLine1(), document2.getOwnLine1()); }
    if (!document1.getOwnLine2().equals(document2.getOwnLine2()))                                                                                                                                                 { addRow(list, AppState.getInstance().translate("zeile_2") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", document1.getOwnLine2(), document2.getOwnLine2()); }
    if (!document1.getOwnLine3().equals(document2.getOwnLine3()))                                                                                                                                                 { addRow(list, AppState.getInstance().translate("zeile_3") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", document1.getOwnLine3(), document2.getOwnLine3()); }
    if (!document1.getOwnLine4().equals(document2.getOwnLine4()))                                                                                                                                                 { addRow(list, AppState.getInstance().translate("zeile_4") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", document1.getOwnLine4(), document2.getOwnLine4()); }
    if (!document1.getOwnLine5().equals(document2.getOwnLine5()))                                                                                                                                                 { addRow(list, AppState.getInstance().translate("zeile_5") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", document1.getOwnLine5(), document2.getOwnLine5()); }
    if (!document1.getOwnLine6().equals(document2.getOwnLine6()))                                                                                                                                                 { addRow(list, AppState.getInstance().translate("zeile_6") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", document1.getOwnLine6(), document2.getOwnLine6()); }
    if (!document1.getOwnLine7().equals(document2.getOwnLine7()))                                                                                                                                                 { addRow(list, AppState.getInstance().translate("zeile_7") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", document1.getOwnLine7(), document2.getOwnLine7()); }
    if (!document1.getOwnLine8().equals(document2.getOwnLine8()))                                                                                                                                                 { addRow(list, AppState.getInstance().translate("zeile_8") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", document1.getOwnLine8(), document2.getOwnLine8()); }
    if (!document1.getOwnLine9().equals(document2.getOwnLine9()))                                                                                                                                                 { addRow(list, AppState.getInstance().translate("zeile_9") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", document1.getOwnLine9(), document2.getOwnLine9()); }
    if (!document1.getOwnLine10().equals(document2.getOwnLine10()))                                                                                                                                               { addRow(list, AppState.getInstance().translate("zeile_10") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", document1.getOwnLine10(), document2.getOwnLine10()); }
    // Footer name is compared; footerLine1 to footerLine4 are not.
    if (!document1.getFooterName().equals(document2.getFooterName()))                                                                                                                                             { addRow(list, AppState.getInstance().translate("Fußzeile"), document1.getFooterName(), document2.getFooterName()); }
    // Int comparison, so a change from 2 to 3 columns gives one row carrying the ints 2 and 3.
    if (document1.getColumnCount() != document2.getColumnCount())                                                                                                                                                 { addRow(list, AppState.getInstance().translate("spaltenanzahl"), document1.getColumnCount(), document2.getColumnCount()); }
    // Bank label and lines are compared one by one, each under its own key.
    if (!document1.getBankLabel().equals(document2.getBankLabel()))                                                                                                                                               { addRow(list, AppState.getInstance().translate("bankdaten"), document1.getBankLabel(), document2.getBankLabel()); }
    if (!document1.getBankLine1().equals(document2.getBankLine1()))                                                                                                                                               { addRow(list, AppState.getInstance().translate("kontoinhaber"), document1.getBankLine1(), document2.getBankLine1()); }
    if (!document1.getBankLine2().equals(document2.getBankLine2()))                                                                                                                                               { addRow(list, AppState.getInstance().translate("iban"), document1.getBankLine2(), document2.getBankLine2()); }
    if (!document1.getBankLine3().equals(document2.getBankLine3()))                                                                                                                                               { addRow(list, AppState.getInstance().translate("bic"), document1.getBankLine3(), document2.getBankLine3()); }
    if (!document1.getBankLine4().equals(document2.getBankLine4()))                                                                                                                                               { addRow(list, AppState.getInstance().translate("bankname"), document1.getBankLine4(), document2.getBankLine4()); }
    // Last comparison. It keeps the same position as the mail label row in describe and
    // describeOnly.
    if (!document1.getMailLabel().equals(document2.getMailLabel()))                                                                                                                                               { addRow(list, AppState.getInstance().translate("E-Mail Vorlage"), document1.getMailLabel(), document2.getMailLabel()); }
  }

  /**
   * Mirror of describe for a record that exists only in its old version. It visits the same fields
   * in the same order and applies the same filled tests. Each value goes on the old side, with the
   * empty string or a typed null on the new side. positionCount and columnCount are again always
   * added as text.
   */
  public static void describeOnly(java.util.List list, Document2 document) {

    // Literal label, not translated, with the number on the old side and an empty new value.
    if (!document.getObjectNumber().isEmpty())                    { addRow(list, "Nummer", document.getObjectNumber(), ""); }
    if (!document.getCreatedBy().isEmpty())                       { addRow(list, AppState.getInstance().translate("Ersteller"), document.getCreatedBy(), ""); }
    if (!document.getUpdatedBy().isEmpty())                       { addRow(list, AppState.getInstance().translate("Letzter Bearbeiter"), document.getUpdatedBy(), ""); }
    // The Date goes on the old side and a Date-typed null on the new side, the reverse of
    // describe.
    if (document.getDate() != null)                               { addRow(list, AppState.getInstance().translate("datum"), document.getDate(), (java.util.Date)null); }
    if (!document.getDocumentKind().isEmpty())                    { addRow(list, AppState.getInstance().translate("Dokumentenart"), document.getDocumentKind(), ""); }
    if (!document.getSubject().isEmpty())                         { addRow(list, AppState.getInstance().translate("betreff"), document.getSubject(), ""); }
    if (!document.getInternalNote().isEmpty())                    { addRow(list, AppState.getInstance().translate("interne_notiz"), document.getInternalNote(), ""); }
    if (document.getPaymentDueDate() != null)                     { addRow(list, AppState.getInstance().translate("Zu zahlen bis"), document.getPaymentDueDate(), (java.util.Date)null); }
    // Money rows are reversed the same way; an absent sum is skipped.
    if (document.getGrossSum() != null)                           { addRow(list, AppState.getInstance().translate("Summe Brutto"), document.getGrossSum(), (Money)null); }
    if (document.getVatSum() != null)                             { addRow(list, AppState.getInstance().translate("Summe Umsatzsteuer"), document.getVatSum(), (Money)null); }
    if (document.getNetSum() != null)                             { addRow(list, AppState.getInstance().translate("Summe Netto"), document.getNetSum(), (Money)null); }
    // Always added, so a count of 0 is reported as "0" against an empty new value.
    if (true)                                                     { addRow(list, AppState.getInstance().translate("Anzahl der Positionen"), "" + document.getPositionCount(), ""); }
    if (document.getTotalGross() != null)                         { addRow(list, AppState.getInstance().translate("Summe Brutto"), document.getTotalGross(), (Money)null); }
    if (document.getTotalVat() != null)                           { addRow(list, AppState.getInstance().translate("Summe Umsatzsteuer"), document.getTotalVat(), (Money)null); }
    if (document.getTotalNet() != null)                           { addRow(list, AppState.getInstance().translate("Summe Netto"), document.getTotalNet(), (Money)null); }
    // Customer Strings from customerNumber onward, each skipped while empty.
    if (!document.getCustomerNumber().isEmpty())                  { addRow(list, AppState.getInstance().translate("kundennummer"), document.getCustomerNumber(), ""); }
    if (!document.getCustomerVatId().isEmpty())                   { addRow(list, AppState.getInstance().translate("USt.-Id."), document.getCustomerVatId(), ""); }
    if (!document.getCustomerDescription().isEmpty())             { addRow(list, AppState.getInstance().translate("kundenbezeichnung"), document.getCustomerDescription(), ""); }
    if (!document.getCustomerCategory().isEmpty())                { addRow(list, AppState.getInstance().translate("kundenkategorie"), document.getCustomerCategory(), ""); }
    if (!document.getCustomerSalutation().isEmpty())              { addRow(list, AppState.getInstance().translate("anrede"), document.getCustomerSalutation(), ""); }
    if (!document.getCustomerName().isEmpty())                    { addRow(list, AppState.getInstance().translate("ansprechpartner"), document.getCustomerName(), ""); }
    if (!document.getCustomerEmail().isEmpty())                   { addRow(list, AppState.getInstance().translate("e-mail"), document.getCustomerEmail(), ""); }
    if (!document.getCustomerPhone().isEmpty())                   { addRow(list, AppState.getInstance().translate("telefon"), document.getCustomerPhone(), ""); }
    if (!document.getAddress1().isEmpty())                        { addRow(list, AppState.getInstance().translate("adresse"), document.getAddress1(), ""); }
    if (!document.getAddress2().isEmpty())                        { addRow(list, AppState.getInstance().translate("c/o"), document.getAddress2(), ""); }
    if (!document.getAddress3().isEmpty())                        { addRow(list, AppState.getInstance().translate("Straße"), document.getAddress3(), ""); }
    if (!document.getAddress4().isEmpty())                        { addRow(list, AppState.getInstance().translate("PLZ"), document.getAddress4(), ""); }
    if (!document.getAddress5().isEmpty())                        { addRow(list, AppState.getInstance().translate("ort"), document.getAddress5(), ""); }
    if (!document.getAddress6().isEmpty())                        { addRow(list, AppState.getInstance().translate("region"), document.getAddress6(), ""); }
    if (!document.getAddress7().isEmpty())                        { addRow(list, AppState.getInstance().translate("land"), document.getAddress7(), ""); }
    // Shipping dates and fields in the same order and with the same omissions as in describe.
    if (document.getPostDispatchDate() != null)                   { addRow(list, AppState.getInstance().translate("Postversand am"), document.getPostDispatchDate(), (java.util.Date)null); }
    if (!document.getShippingStatus().isEmpty())                  { addRow(list, AppState.getInstance().translate("versandstatus"), document.getShippingStatus(), ""); }
    if (document.getShippingDate() != null)                       { addRow(list, AppState.getInstance().translate("versanddatum"), document.getShippingDate(), (java.util.Date)null); }
    // Same composite label as in describe, with the value moved to the old side.
    if (!document.getShippedBy().isEmpty())                       { addRow(list, AppState.getInstance().translate("bearbeiter") + " (" + AppState.getInstance().translate("versand") + ")", document.getShippedBy(), ""); }
    if (!document.getShippingKind().isEmpty())                    { addRow(list, AppState.getInstance().translate("versandart"), document.getShippingKind(), ""); }
    if (document.getShippingPrice() != null)                      { addRow(list, AppState.getInstance().translate("versandpreis"), document.getShippingPrice(), (Money)null); }
    if (!document.getShippingRemark().isEmpty())                  { addRow(list, AppState.getInstance().translate("bemerkung") + " (" + AppState.getInstance().translate("versand") + ")", document.getShippingRemark(), ""); }
    // Alternative address lines under the suffixed labels, with empty ones skipped.
    if (!document.getAltAddress1().isEmpty())                     { addRow(list, AppState.getInstance().translate("adresse") + " (" + AppState.getInstance().translate("Lieferadresse") + ")", document.getAltAddress1(), ""); }
    if (!document.getAltAddress2().isEmpty())                     { addRow(list, AppState.getInstance().translate("c/o") + " (" + AppState.getInstance().translate("Lieferadresse") + ")", document.getAltAddress2(), ""); }
    if (!document.getAltAddress3().isEmpty())                     { addRow(list, AppState.getInstance().translate("Straße") + " (" + AppState.getInstance().translate("Lieferadresse") + ")", document.getAltAddress3(), ""); }
    if (!document.getAltAddress4().isEmpty())                     { addRow(list, AppState.getInstance().translate("PLZ") + " (" + AppState.getInstance().translate("Lieferadresse") + ")", document.getAltAddress4(), ""); }
    if (!document.getAltAddress5().isEmpty())                     { addRow(list, AppState.getInstance().translate("ort") + " (" + AppState.getInstance().translate("Lieferadresse") + ")", document.getAltAddress5(), ""); }
    if (!document.getAltAddress6().isEmpty())                     { addRow(list, AppState.getInstance().translate("region") + " (" + AppState.getInstance().translate("Lieferadresse") + ")", document.getAltAddress6(), ""); }
    if (!document.getAltAddress7().isEmpty())                     { addRow(list, AppState.getInstance().translate("land") + " (" + AppState.getInstance().translate("Lieferadresse") + ")", document.getAltAddress7(), ""); }
    // Extras follow, then contractNumber to orderRoute, matching describe.
    if (!document.getExtra1().isEmpty())                          { addRow(list, AppState.getInstance().translate("zusatzfeld_1"), document.getExtra1(), ""); }
    if (!document.getExtra2().isEmpty())                          { addRow(list, AppState.getInstance().translate("zusatzfeld_2"), document.getExtra2(), ""); }
    if (!document.getExtra3().isEmpty())                          { addRow(list, AppState.getInstance().translate("zusatzfeld_3"), document.getExtra3(), ""); }
    if (!document.getExtra4().isEmpty())                          { addRow(list, AppState.getInstance().translate("zusatzfeld_4"), document.getExtra4(), ""); }
    if (!document.getExtra5().isEmpty())                          { addRow(list, AppState.getInstance().translate("zusatzfeld_5"), document.getExtra5(), ""); }
    if (!document.getExtra6().isEmpty())                          { addRow(list, AppState.getInstance().translate("zusatzfeld_6"), document.getExtra6(), ""); }
    if (!document.getExtra7().isEmpty())                          { addRow(list, AppState.getInstance().translate("zusatzfeld_7"), document.getExtra7(), ""); }
    if (!document.getExtra8().isEmpty())                          { addRow(list, AppState.getInstance().translate("zusatzfeld_8"), document.getExtra8(), ""); }
    if (!document.getContractNumber().isEmpty())                  { addRow(list, AppState.getInstance().translate("vertragsnummer"), document.getContractNumber(), ""); }
    if (!document.getMembershipNumber().isEmpty())                { addRow(list, AppState.getInstance().translate("mitgliedsnummer"), document.getMembershipNumber(), ""); }
    if (!document.getTariff().isEmpty())                          { addRow(list, AppState.getInstance().translate("tarif"), document.getTariff(), ""); }
    if (!document.getOrderRoute().isEmpty())                      { addRow(list, AppState.getInstance().translate("bestellweg"), document.getOrderRoute(), ""); }
    // Account number and name only.
    if (!document.getAccountNumber().isEmpty())                   { addRow(list, AppState.getInstance().translate("kontonummer"), document.getAccountNumber(), ""); }
    if (!document.getAccountName().isEmpty())                     { addRow(list, AppState.getInstance().translate("kontobezeichnung"), document.getAccountName(), ""); }
    // Each service date is reported only when set.
    if (document.getServiceStart() != null)                       { addRow(list, AppState.getInstance().translate("leistung_ab"), document.getServiceStart(), (java.util.Date)null); }
    if (document.getServiceEnd() != null)                         { addRow(list, AppState.getInstance().translate("leistung_bis"), document.getServiceEnd(), (java.util.Date)null); }
    if (!document.getPurpose().isEmpty())                         { addRow(list, AppState.getInstance().translate("verwendungszweck"), document.getPurpose(), ""); }
    if (!document.getPaymentMethod().isEmpty())                   { addRow(list, AppState.getInstance().translate("zahlungsmethode"), document.getPaymentMethod(), ""); }
    if (!document.getHtmlTemplate().isEmpty())                    { addRow(list, AppState.getInstance().translate("HTML-Vorlage"), document.getHtmlTemplate(), ""); }
    if (!document.getLogoName().isEmpty())                        { addRow(list, AppState.getInstance().translate("Logo"), document.getLogoName(), ""); }
    // Own address rows with the translated suffix, value on the old side.
    if (!document.getOwnAddressName().isEmpty())                  { addRow(list, AppState.getInstance().translate("bezeichnung") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", document.getOwnAddressName(), ""); }
    if (!document.getOwnLetterWindow().isEmpty())                 { addRow(list, AppState.getInstance().translate("brieffenster") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", document.getOwnLetterWindow(), ""); }
    if (!document.getOwnLine1().isEmpty())                        { addRow(list, AppState.getInstance().translate("zeile_1") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", document.getOwnLine1(), ""); }
    if (!document.getOwnLine2().isEmpty())                        { addRow(list, AppState.getInstance().translate("zeile_2") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", document.getOwnLine2(), ""); }
    if (!document.getOwnLine3().isEmpty())                        { addRow(list, AppState.getInstance().translate("zeile_3") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", document.getOwnLine3(), ""); }
    if (!document.getOwnLine4().isEmpty())                        { addRow(list, AppState.getInstance().translate("zeile_4") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", document.getOwnLine4(), ""); }
    if (!document.getOwnLine5().isEmpty())                        { addRow(list, AppState.getInstance().translate("zeile_5") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", document.getOwnLine5(), ""); }
    if (!document.getOwnLine6().isEmpty())                        { addRow(list, AppState.getInstance().translate("zeile_6") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", document.getOwnLine6(), ""); }
    if (!document.getOwnLine7().isEmpty())                        { addRow(list, AppState.getInstance().translate("zeile_7") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", document.getOwnLine7(), ""); }
    if (!document.getOwnLine8().isEmpty())                        { addRow(list, AppState.getInstance().translate("zeile_8") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", document.getOwnLine8(), ""); }
    if (!document.getOwnLine9().isEmpty())                        { addRow(list, AppState.getInstance().translate("zeile_9") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", document.getOwnLine9(), ""); }
    if (!document.getOwnLine10().isEmpty())                       { addRow(list, AppState.getInstance().translate("zeile_10") + " (" + AppState.getInstance().translate("eigene_adresse") + ")", document.getOwnLine10(), ""); }
    // Footer name only; the footer lines are not reported.
    if (!document.getFooterName().isEmpty())                      { addRow(list, AppState.getInstance().translate("Fußzeile"), document.getFooterName(), ""); }
    // Always added, so a column count of 0 gives the old value "0".
    if (true)                                                     { addRow(list, AppState.getInstance().translate("spaltenanzahl"), "" + document.getColumnCount(), ""); }
    if (!document.getBankLabel().isEmpty())                       { addRow(list, AppState.getInstance().translate("bankdaten"), document.getBankLabel(), ""); }
    if (!document.getBankLine1().isEmpty())                       { addRow(list, AppState.getInstance().translate("kontoinhaber"), document.getBankLine1(), ""); }
    if (!document.getBankLine2().isEmpty())                       { addRow(list, AppState.getInstance().translate("iban"), document.getBankLine2(), ""); }
    if (!document.getBankLine3().isEmpty())                       { addRow(list, AppState.getInstance().translate("bic"), document.getBankLine3(), ""); }
    if (!document.getBankLine4().isEmpty())                       { addRow(list, AppState.getInstance().translate("bankname"), document.getBankLine4(), ""); }
    // Last row, matching the final row of describe.
    if (!document.getMailLabel().isEmpty())                       { addRow(list, AppState.getInstance().translate("E-Mail Vorlage"), document.getMailLabel(), ""); }
  }

  /**
   * Builds a new Document2 with the same values as this one. Dates are cloned, so each row has its
   * own Date objects, and Money fields take the result of copy(). Strings are passed as the same
   * references, which is enough because Java strings are immutable, and ints are copied by value.
   * Every field declared in this class is carried over, including those the walkers skip, plus the
   * index through setIndex.
   */
  @Override
  public DataRow cloneRow() {

    // Starts from a fresh instance, so its Strings are already empty and its Dates and Money are
    // null. Fields skipped below because they are null keep those defaults.
    Document2 row = new Document2();

    // The index is state held by DataRow. Without this line the copy would keep whatever index a
    // new instance starts with.
    row.setIndex(getIndex());
    // Date.clone gives a separate Date with the same millisecond value. The null guard avoids
    // calling clone on a missing date and leaves the copy's field null as well.
    if (getCreatedAt() != null) { row.setCreatedAt((java.util.Date)getCreatedAt().clone()); }
    if (getUpdatedAt() != null) { row.setUpdatedAt((java.util.Date)getUpdatedAt().clone()); }
    // Strings are assigned directly; sharing is harmless because a String cannot be modified.
    row.setObjectNumber(getObjectNumber());
    row.setCreatedBy(getCreatedBy());
    row.setUpdatedBy(getUpdatedBy());
    if (getDate() != null) { row.setDate((java.util.Date)getDate().clone()); }
    row.setDocumentKind(getDocumentKind());
    row.setSubject(getSubject());
    row.setInternalNote(getInternalNote());
    if (getPaymentDueDate() != null) { row.setPaymentDueDate((java.util.Date)getPaymentDueDate().clone()); }
    // Copied even though no walker reports it, so the clone matches in every field.
    row.setPaymentStatus(getPaymentStatus());
    // Each sum is replaced by the result of copy() rather than the shared reference; a null sum
    // stays null in the copy.
    if (getGrossSum() != null) { row.setGrossSum(getGrossSum().copy()); }
    if (getVatSum() != null) { row.setVatSum(getVatSum().copy()); }
    if (getNetSum() != null) { row.setNetSum(getNetSum().copy()); }
    // Ints are copied by value.
    row.setPositionCount(getPositionCount());
    if (getTotalGross() != null) { row.setTotalGross(getTotalGross().copy()); }
    if (getTotalVat() != null) { row.setTotalVat(getTotalVat().copy()); }
    if (getTotalNet() != null) { row.setTotalNet(getTotalNet().copy()); }
    // Numeric id carried over alongside the customer Strings.
    row.setCustomerId(getCustomerId());
    row.setCustomerNumber(getCustomerNumber());
    row.setCustomerVatId(getCustomerVatId());
    row.setCustomerDescription(getCustomerDescription());
    row.setCustomerCategory(getCustomerCategory());
    row.setCustomerSalutation(getCustomerSalutation());
    row.setCustomerName(getCustomerName());
    row.setCustomerEmail(getCustomerEmail());
    row.setCustomerPhone(getCustomerPhone());
    row.setAddress1(getAddress1());
    row.setAddress2(getAddress2());
    row.setAddress3(getAddress3());
    row.setAddress4(getAddress4());
    row.setAddress5(getAddress5());
    row.setAddress6(getAddress6());
    row.setAddress7(getAddress7());
    // The dispatch date is cloned the same way as the other Dates, leaving it null if it is
    // missing.
    if (getPostDispatchDate() != null) { row.setPostDispatchDate((java.util.Date)getPostDispatchDate().clone()); }
    row.setShippingStatus(getShippingStatus());
    if (getShippingDate() != null) { row.setShippingDate((java.util.Date)getShippingDate().clone()); }
    row.setShippedBy(getShippedBy());
    row.setShippingKind(getShippingKind());
    // Shipping price copied through copy() and guarded against null, like the sums.
    if (getShippingPrice() != null) { row.setShippingPrice(getShippingPrice().copy()); }
    // shippingType and its name are copied even though the walkers ignore them.
    row.setShippingType(getShippingType());
    row.setShippingTypeName(getShippingTypeName());
    // The four remaining shipping Money fields follow the same guarded copy() pattern.
    if (getShippingTaxRate() != null) { row.setShippingTaxRate(getShippingTaxRate().copy()); }
    if (getShippingNet() != null) { row.setShippingNet(getShippingNet().copy()); }
    if (getShippingVat() != null) { row.setShippingVat(getShippingVat().copy()); }
    if (getShippingGross() != null) { row.setShippingGross(getShippingGross().copy()); }
    row.setShippingRemark(getShippingRemark());
    row.setAltAddress1(getAltAddress1());
    row.setAltAddress2(getAltAddress2());
    row.setAltAddress3(getAltAddress3());
    row.setAltAddress4(getAltAddress4());
    row.setAltAddress5(getAltAddress5());
    row.setAltAddress6(getAltAddress6());
    row.setAltAddress7(getAltAddress7());
    // Text fields copied, although they never appear in compare's rows.
    row.setTextTitle(getTextTitle());
    row.setText1(getText1());
    row.setText2(getText2());
    row.setExtra1(getExtra1());
    row.setExtra2(getExtra2());
    row.setExtra3(getExtra3());
    row.setExtra4(getExtra4());
    row.setExtra5(getExtra5());
    row.setExtra6(getExtra6());
    row.setExtra7(getExtra7());
    row.setExtra8(getExtra8());
    row.setContractNumber(getContractNumber());
    row.setMembershipNumber(getMembershipNumber());
    row.setTariff(getTariff());
    row.setOrderRoute(getOrderRoute());
    // Account id copied by value with the account Strings.
    row.setAccountId(getAccountId());
    row.setAccountNumber(getAccountNumber());
    row.setAccountName(getAccountName());
    // Service dates cloned independently, each guarded against null.
    if (getServiceStart() != null) { row.setServiceStart((java.util.Date)getServiceStart().clone()); }
    if (getServiceEnd() != null) { row.setServiceEnd((java.util.Date)getServiceEnd().clone()); }
    row.setPurpose(getPurpose());
    row.setPaymentMethod(getPaymentMethod());
    row.setHtmlTemplate(getHtmlTemplate());
    row.setLogoName(getLogoName());
    // logoPath is copied here although no walker reports it.
    row.setLogoPath(getLogoPath());
    row.setOwnAddressName(getOwnAddressName());
    row.setOwnLetterWindow(getOwnLetterWindow());
    row.setOwnLine1(getOwnLine1());
    row.setOwnLine2(getOwnLine2());
    row.setOwnLine3(getOwnLine3());
    row.setOwnLine4(getOwnLine4());
    row.setOwnLine5(getOwnLine5());
    row.setOwnLine6(getOwnLine6());
    row.setOwnLine7(getOwnLine7());
    row.setOwnLine8(getOwnLine8());
    row.setOwnLine9(getOwnLine9());
    row.setOwnLine10(getOwnLine10());
    row.setFooterName(getFooterName());
    // Column count copied by value.
    row.setColumnCount(getColumnCount());
    // Footer lines copied, keeping the clone complete even for fields that compare ignores.
    row.setFooterLine1(getFooterLine1());
    row.setFooterLine2(getFooterLine2());
    row.setFooterLine3(getFooterLine3());
    row.setFooterLine4(getFooterLine4());
    // Bank label and lines copied as String references.
    row.setBankLabel(getBankLabel());
    row.setBankLine1(getBankLine1());
    row.setBankLine2(getBankLine2());
    row.setBankLine3(getBankLine3());
    row.setBankLine4(getBankLine4());
    row.setMailLabel(getMailLabel());
    // Returned typed as DataRow, so callers that need the Document2 getters must cast.
    return row;
  }

  /**
   * Public override of Object.clone that never calls super.clone. It therefore works whether or
   * not the class implements Cloneable and cannot throw CloneNotSupportedException. It returns the
   * copy built by cloneRow, typed as Object.
   */
  @Override
  public Object clone() {
    return cloneRow();
  }
}
