/*
 * Builds new invoice records prefilled from the dictionary tables and, when no own address and no
 * footer exist yet, asks for and stores a default one of each. createInvoice settles the invoice
 * type first (the given one or the standard one), then calls one lookup per dictionary and copies
 * fields only when that lookup returned an entry. Each lookup that takes an invoice type follows
 * one rule: an entry matching the name or id stored on the type is returned at once, else the last
 * entry flagged default, else null. All methods are static and call the DAOs' getAll on each
 * lookup.
 */
package obviza.invoice.ui;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.dict.AccountRepository;
import obviza.dict.AddressDao;
import obviza.dict.BankDataDao;
import obviza.dict.CopaymentStore;
import obviza.dict.CountryDao;
import obviza.dict.DictFooterDao;
import obviza.portal.core.dict.dao.HtmlTemplateDao;
import obviza.dict.InvoiceTextDao;
import obviza.dict.InvoiceTypeDao;
import obviza.dict.LogoRepository;
import obviza.dict.MailTemplateDao;
import obviza.dict.PaymentMethodDao;
import obviza.dict.ShippingMethodDao;
import obviza.dict.ShippingStatusDao;
import obviza.dict.VatRateDao;
import obviza.dictionary.AddressRecord;
import obviza.dictionary.BankData;
import obviza.dictionary.CashAccount;
import obviza.dictionary.CoPaymentLimit;
import obviza.dictionary.CountryOption;
import obviza.dictionary.HtmlTemplate;
import obviza.dictionary.Invoice;
import obviza.dictionary.InvoiceTextBlock;
import obviza.dictionary.InvoiceType;
import obviza.dictionary.Logo;
import obviza.dictionary.MailTemplate;
import obviza.dictionary.PaymentMethod;
import obviza.dictionary.ShippingMethod;
import obviza.dictionary.ShippingStatus;
import obviza.dictionary.TableTemplate;
import obviza.dictionary.TaxRate;
import obviza.core.Translator.Messages;
import obviza.settings.AddressDialog;
import obviza.settings.FooterDialog;
import obviza.settings2.NumberGenerator;

public class InvoiceFactory {

    /**
     * Draws the next object number for "rechnung" and passes a null type, so the overload falls
     * back to the standard invoice type and throws AppException when none is marked standard.
     */
    public static Invoice createInvoice() throws AppException {
        return createInvoice(NumberGenerator.nextObjectNumber("rechnung"), null);
    }

    /**
     * Pass null as invoiceType to use the standard type. Most dictionary-driven fields are set
     * only when their lookup finds an entry, so the result depends on what the dictionary tables
     * hold at call time. Customer and free-text fields start as empty strings and the three sums
     * as null, which InvoiceTotals.populateTotals fills from the item rows.
     */
    public static Invoice createInvoice(String objectNumber, InvoiceType invoiceType) throws AppException {
        Invoice inv = new Invoice();
        // One timestamp serves both fields, so a new invoice has identical created and updated
        // times.
        Timestamp ts = new Timestamp(System.currentTimeMillis());
        inv.setCreatedAt(ts);
        inv.setUpdatedAt(ts);
        inv.setObjectNumber(objectNumber);
        inv.setStatus(AppState.getInstance().getProfile().getProfileNumber());
        inv.setItemCount(AppState.getInstance().getProfile().getProfileNumber());
        inv.setDate(DateUtils.today());
        // The type is settled before anything reads it; findDefaultInvoiceType throws rather than
        // returning null, so invoiceType is non-null from here on.
        if (invoiceType == null) {
            invoiceType = findDefaultInvoiceType();
        }
        inv.setInvoiceType(invoiceType.getName());
        inv.setInternalNote("");
        inv.setStatus(invoiceType.getStatus());
        inv.setStatusText(invoiceType.getStatusName());
        // Only status 2 stamps today as the status start date; any other status leaves that field
        // untouched.
        if (invoiceType.getStatus() == 2) {
            inv.setStatusFromDate(DateUtils.today());
        }
        // The due date comes from the condition's description, which calculateDueDate looks up
        // again by name; e.g. a condition with unit 2 and amount 3 gives today plus 21 days.
        CoPaymentLimit pay = findPaymentCondition(invoiceType);
        if (pay != null) {
            inv.setStatusToDate(calculateDueDate(pay.getDescription()));
            inv.setPaymentStatus(pay.getDescription());
        }
        inv.setGrossSum((Money) null);
        inv.setVatSum((Money) null);
        inv.setNetSum((Money) null);
        inv.setItemCount(0);
        inv.setCustomerId(0);
        inv.setCustomerNumber("");
        inv.setCustomerVatId("");
        inv.setCustomerDescription("");
        inv.setCustomerCategory("");
        inv.setCustomerSalutation("");
        inv.setCustomerContactName("");
        inv.setCustomerEmail("");
        inv.setCustomerPhone("");
        inv.setAddress1("");
        inv.setAddress2("");
        inv.setAddress3("");
        inv.setAddress4("");
        inv.setAddress5("");
        inv.setAddress6("");
        // The first country flagged default, or an empty string when none is, fills the last line
        // of both the customer address and the deviating address.
        String countryName = "";
        List lstc = CountryDao.getAll();
        for (int n = 0; n < lstc.size(); n++) {
            CountryOption countryOption = (CountryOption) lstc.get(n);
            if (countryOption.isDefault()) {
                countryName = countryOption.getDescription();
                break;
            }
        }
        inv.setAddress7(countryName);
        inv.setPostDate((Date) null);
        ShippingStatus shippingStatus = findShippingStatus(invoiceType);
        if (shippingStatus != null) {
            inv.setPostStatus(shippingStatus.getDescription());
        }
        inv.setPostShippedDate((Date) null);
        inv.setPostBy("");
        // With a shipping method, every shipping price field comes from it. Without one, only the
        // type id 0, the type name "Netto" and possibly a rate are set, and the shipping net, VAT
        // and gross amounts are not touched here; InvoiceTotals adds shipping only when
        // getShippingNet is non-null.
        ShippingMethod shippingMethod = findShippingMethod(invoiceType);
        if (shippingMethod != null) {
            inv.setPostType(shippingMethod.getDescription());
            inv.setPostPrice(shippingMethod.getPrice());
            inv.setPostTypeId(shippingMethod.getTypeId());
            inv.setPostTypeName(shippingMethod.getTypeName());
            inv.setShippingRate(shippingMethod.getRate());
            inv.setShippingNet(shippingMethod.getNetPrice());
            inv.setShippingVat(shippingMethod.getTaxAmount());
            inv.setShippingGross(shippingMethod.getGrossPrice());
        } else {
            inv.setPostTypeId(0);
            inv.setPostTypeName("Netto");
            // findDefaultTaxRate may return null, in which case the shipping rate is not set at
            // all.
            TaxRate taxRate = findDefaultTaxRate();
            if (taxRate != null) {
                inv.setShippingRate(taxRate.getRate());
            }
        }
        inv.setRemarks("");
        inv.setDeviation1("");
        inv.setDeviation2("");
        inv.setDeviation3("");
        inv.setDeviation4("");
        inv.setDeviation5("");
        inv.setDeviation6("");
        // The deviating address starts with the same default country as the customer address.
        inv.setDeviation7(countryName);
        InvoiceTextBlock textBlock = findTextBlock(invoiceType);
        if (textBlock != null) {
            inv.setTextTitle(textBlock.getName());
            inv.setText1(textBlock.getText1());
            inv.setText2(textBlock.getText2());
        }
        inv.setExtra1("");
        inv.setExtra2("");
        inv.setExtra3("");
        inv.setExtra4("");
        inv.setExtra5("");
        inv.setExtra6("");
        inv.setExtra7("");
        inv.setExtra8("");
        inv.setContractNumber("");
        inv.setMembershipNumber("");
        inv.setTariff("");
        inv.setOrderMethod("");
        CashAccount cashAccount = findCashAccount(invoiceType);
        if (cashAccount != null) {
            inv.setAccountId(cashAccount.getId());
            inv.setAccountNumber(cashAccount.getNumber());
            inv.setAccountName(cashAccount.getName());
        }
        inv.setServiceFrom((Date) null);
        inv.setServiceTo((Date) null);
        // The billing reference is copied straight from the type, with no dictionary lookup.
        inv.setBillingReference(invoiceType.getReferenceText());
        PaymentMethod paymentMethod = findPaymentMethod(invoiceType);
        if (paymentMethod != null) {
            inv.setPaymentMethod(paymentMethod.getDescription());
        }
        HtmlTemplate htmlTemplate = findHtmlTemplate(invoiceType);
        if (htmlTemplate != null) {
            inv.setHtmlTemplate(htmlTemplate.getLabel());
        }
        Logo logo = findLogo(invoiceType);
        if (logo != null) {
            inv.setLogoName(logo.getBez());
            inv.setLogoPath(logo.getPfad());
        }
        // The type's getAName value selects an own address by designation; with no match the
        // default address is used, and with neither these fields stay unset.
        AddressRecord address = findDefaultAddress(invoiceType);
        if (address != null) {
            inv.setOwnAddressLabel(address.getDesignation());
            inv.setOwnAddressWindow(address.getLetterAddress());
            inv.setOwnAddressLine1(address.getLine1());
            inv.setOwnAddressLine2(address.getLine2());
            inv.setOwnAddressLine3(address.getLine3());
            inv.setOwnAddressLine4(address.getLine4());
            inv.setOwnAddressLine5(address.getLine5());
            inv.setOwnAddressLine6(address.getLine6());
            inv.setOwnAddressLine7(address.getLine7());
            inv.setOwnAddressLine8(address.getLine8());
            inv.setOwnAddressLine9(address.getLine9());
            inv.setOwnAddressLine10(address.getLine10());
        }
        TableTemplate footer = findFooter(invoiceType);
        if (footer != null) {
            inv.setFooterLabel(footer.getLabel());
            inv.setFooterColumnCount(footer.getColumnCount());
            inv.setFooterLine1(footer.getCol1());
            inv.setFooterLine2(footer.getCol2());
            inv.setFooterLine3(footer.getCol3());
            inv.setFooterLine4(footer.getCol4());
        }
        BankData bankData = findBankData(invoiceType);
        if (bankData != null) {
            inv.setBankLabel(bankData.getName());
            inv.setAccountHolder(bankData.getAccountHolder());
            inv.setIban(bankData.getIban());
            inv.setBic(bankData.getBic());
            inv.setBankName(bankData.getBankName());
        }
        MailTemplate mailTemplate = findMailTemplate(invoiceType);
        if (mailTemplate != null) {
            inv.setEmailTemplate(mailTemplate.getBez());
        }
        return inv;
    }

    /**
     * Acts only when both the own-address and footer dictionaries are empty: shows the address
     * dialog, then the footer dialog, and stores one default record built from each. Returns false
     * if either dialog is not confirmed and true otherwise, including when nothing had to be done;
     * if just one of the two tables is empty, nothing is asked or stored.
     */
    public static boolean setUpDefaults(AppState app) throws AppException {
        if (AddressDao.getAll().isEmpty() && DictFooterDao.getAll().isEmpty()) {
            AddressDialog dlgAddress = new AddressDialog(app);
            dlgAddress.setVisible(true);
            if (!dlgAddress.isConfirmed()) {
                return false;
            }
            // The footer dialog is shown only once the address dialog has been confirmed.
            FooterDialog dlgFooter = new FooterDialog(app);
            dlgFooter.setVisible(true);
            if (!dlgFooter.isConfirmed()) {
                return false;
            }
            // Nothing is inserted until both dialogs are confirmed, so cancelling the footer
            // dialog stores no address either.
            AddressRecord adressRecord = new AddressRecord();
            adressRecord.setDesignation(Messages.getString("standard-adresse"));
            // Flagging the record as default is what lets findDefaultAddress pick it for invoice
            // types that name no address; the footer below is flagged for findFooter in the same
            // way.
            adressRecord.setDefault(true);
            adressRecord.setLine1(dlgAddress.getAddressLine1());
            adressRecord.setLine2(dlgAddress.getAddressLine2());
            adressRecord.setLine3(dlgAddress.getAddressLine3());
            String adr;
            adr = dlgAddress.getAddressLine1();
            if (!dlgAddress.getAddressLine2().isEmpty()) {
                if (!adr.isEmpty()) {
                    adr = adr + " - ";
                }
                adr = adr + dlgAddress.getAddressLine2();
            }
            if (!dlgAddress.getAddressLine3().isEmpty()) {
                if (!adr.isEmpty()) {
                    adr = adr + " - ";
                }
                adr = adr + dlgAddress.getAddressLine3();
            }
            adressRecord.setLetterAddress(adr);
            AddressDao.insert(adressRecord);
            AddressDao.clearCache();
            TableTemplate footer = new TableTemplate();
            footer.setLabel(Messages.getString("standard-fusszeile"));
            footer.setDefault(true);
            footer.setColumnCount(dlgFooter.getColumnCount());
            footer.setCol1(dlgFooter.getColumn1Text());
            footer.setCol2(dlgFooter.getColumn2Text());
            footer.setCol3(dlgFooter.getColumn3Text());
            footer.setCol4(dlgFooter.getColumn4Text());
            DictFooterDao.insert(footer);
            DictFooterDao.clearCache();
        }
        return true;
    }

    /**
     * Returns the first type flagged standard, so later standard types are ignored. With none, the
     * error is reported through AppState before AppException is thrown, so createInvoice fails
     * instead of building an invoice without a type.
     */
    public static InvoiceType findDefaultInvoiceType() throws AppException {
        List l = InvoiceTypeDao.getAll();
        for (int n = 0; n < l.size(); n++) {
            InvoiceType invoiceType = (InvoiceType) l.get(n);
            if (invoiceType.getStandard()) {
                return invoiceType;
            }
        }
        AppState.getInstance().reportTcpError("Rechnungsart ist nicht definiert.");
        throw new AppException("Rechnungsart ist nicht definiert.");
    }

    /**
     * Scans every payment condition: one whose description equals the type's getStatusNameUntil
     * value is returned at once, else the last condition flagged default, else null. An empty name
     * on the type never matches and goes straight to the default; e.g. with [A default, B default,
     * C], a type naming "C" gets C, while one naming "" or "X" gets B.
     */
    public static CoPaymentLimit findPaymentCondition(InvoiceType invoiceType) throws AppException {
        CoPaymentLimit paymentConditionDefault = null;
        List l = CopaymentStore.getAll();
        for (int n = 0; n < l.size(); n++) {
            CoPaymentLimit paymentCondition = (CoPaymentLimit) l.get(n);
            // The name check runs before the default check on each entry, so a match returns even
            // after a default has been seen.
            if (!invoiceType.getStatusNameUntil().isEmpty()
                    && invoiceType.getStatusNameUntil().equals(paymentCondition.getDescription())) {
                return paymentCondition;
            }
            // Overwritten by each later default, so the last default in list order wins.
            if (paymentCondition.isDefault()) {
                paymentConditionDefault = paymentCondition;
            }
        }
        return paymentConditionDefault;
    }

    /**
     * Returns null when findByName throws AppException for the name or when the unit id lies
     * outside 1 to 4; otherwise today shifted forward by the condition's amount in that unit.
     */
    public static Date calculateDueDate(String timeExpr) {
        CoPaymentLimit paymentCondition;
        try {
            paymentCondition = CopaymentStore.findByName(timeExpr);
        } catch (AppException ex) {
            return null;
        }
        // unit 1 = days, 2 = weeks, 3 = months, 4 = years
        if (paymentCondition.getUnitId() == 1) {
            return DateUtils.shiftDate(DateUtils.today(), Calendar.DATE, paymentCondition.getAmount());
        }
        if (paymentCondition.getUnitId() == 2) {
            // Weeks are turned into days, so amount 2 gives today plus 14 days.
            return DateUtils.shiftDate(DateUtils.today(), Calendar.DATE, paymentCondition.getAmount() * 7);
        }
        if (paymentCondition.getUnitId() == 3) {
            return DateUtils.shiftDate(DateUtils.today(), Calendar.MONTH, paymentCondition.getAmount());
        }
        if (paymentCondition.getUnitId() == 4) {
            return DateUtils.shiftDate(DateUtils.today(), Calendar.YEAR, paymentCondition.getAmount());
        }
        return null;
    }

    /**
     * Same rule as findPaymentCondition, comparing the type's getPaymentStatus value with each
     * shipping status description.
     */
    public static ShippingStatus findShippingStatus(InvoiceType invoiceType) throws AppException {
        ShippingStatus shippingStatusDefault = null;
        List l = ShippingStatusDao.getAll();
        for (int n = 0; n < l.size(); n++) {
            ShippingStatus shippingStatus = (ShippingStatus) l.get(n);
            if (!invoiceType.getPaymentStatus().isEmpty()
                    && invoiceType.getPaymentStatus().equals(shippingStatus.getDescription())) {
                return shippingStatus;
            }
            if (shippingStatus.isDefault()) {
                shippingStatusDefault = shippingStatus;
            }
        }
        return shippingStatusDefault;
    }

    /**
     * Same rule as findPaymentCondition, comparing the type's getShippingStatus value with each
     * shipping method description.
     */
    public static ShippingMethod findShippingMethod(InvoiceType invoiceType) throws AppException {
        ShippingMethod shippingMethodDefault = null;
        List l = ShippingMethodDao.getAll();
        for (int n = 0; n < l.size(); n++) {
            ShippingMethod shippingMethod = (ShippingMethod) l.get(n);
            if (!invoiceType.getShippingStatus().isEmpty()
                    && invoiceType.getShippingStatus().equals(shippingMethod.getDescription())) {
                return shippingMethod;
            }
            if (shippingMethod.isDefault()) {
                shippingMethodDefault = shippingMethod;
            }
        }
        return shippingMethodDefault;
    }

    /**
     * Same rule as findPaymentCondition, comparing the type's getTextTemplateName value with each
     * block name; the default flag here is getStandard.
     */
    public static InvoiceTextBlock findTextBlock(InvoiceType invoiceType) throws AppException {
        InvoiceTextBlock invoiceTextDefault = null;
        List l = InvoiceTextDao.getAll();
        for (int n = 0; n < l.size(); n++) {
            InvoiceTextBlock invoiceText = (InvoiceTextBlock) l.get(n);
            if (!invoiceType.getTextTemplateName().isEmpty()
                    && invoiceType.getTextTemplateName().equals(invoiceText.getName())) {
                return invoiceText;
            }
            if (invoiceText.getStandard()) {
                invoiceTextDefault = invoiceText;
            }
        }
        return invoiceTextDefault;
    }

    /**
     * Matches by id instead of by name: a type account id of 0 never matches, so such a type gets
     * the last account flagged standard, or null.
     */
    public static CashAccount findCashAccount(InvoiceType invoiceType) throws AppException {
        CashAccount paymentAccountDefault = null;
        List l = AccountRepository.getAll();
        for (int n = 0; n < l.size(); n++) {
            CashAccount paymentAccount = (CashAccount) l.get(n);
            if (invoiceType.getAccountId() != 0 && invoiceType.getAccountId() == paymentAccount.getId()) {
                return paymentAccount;
            }
            if (paymentAccount.isStandard()) {
                paymentAccountDefault = paymentAccount;
            }
        }
        return paymentAccountDefault;
    }

    /**
     * Same rule as findPaymentCondition, comparing the type's getPaymentMethod value with each
     * payment method description.
     */
    public static PaymentMethod findPaymentMethod(InvoiceType invoiceType) throws AppException {
        PaymentMethod paymentMethodDefault = null;
        List l = PaymentMethodDao.getAll();
        for (int n = 0; n < l.size(); n++) {
            PaymentMethod paymentMethod = (PaymentMethod) l.get(n);
            if (!invoiceType.getPaymentMethod().isEmpty()
                    && invoiceType.getPaymentMethod().equals(paymentMethod.getDescription())) {
                return paymentMethod;
            }
            if (paymentMethod.isDefault()) {
                paymentMethodDefault = paymentMethod;
            }
        }
        return paymentMethodDefault;
    }

    /**
     * Same rule as findPaymentCondition, comparing the type's getHtmlTemplateName value with each
     * template label.
     */
    public static HtmlTemplate findHtmlTemplate(InvoiceType invoiceType) throws AppException {
        HtmlTemplate htmlVorlageDefault = null;
        List l = HtmlTemplateDao.getAll();
        for (int n = 0; n < l.size(); n++) {
            HtmlTemplate htmlVorlage = (HtmlTemplate) l.get(n);
            if (!invoiceType.getHtmlTemplateName().isEmpty()
                    && invoiceType.getHtmlTemplateName().equals(htmlVorlage.getLabel())) {
                return htmlVorlage;
            }
            if (htmlVorlage.isDefault()) {
                htmlVorlageDefault = htmlVorlage;
            }
        }
        return htmlVorlageDefault;
    }

    /**
     * Same rule as findPaymentCondition, comparing the type's getLogoName value with each logo's
     * getBez; the default flag here is isStandard.
     */
    public static Logo findLogo(InvoiceType invoiceType) throws AppException {
        Logo logoDefault = null;
        List l = LogoRepository.getAll();
        for (int n = 0; n < l.size(); n++) {
            Logo logo = (Logo) l.get(n);
            if (!invoiceType.getLogoName().isEmpty()
                    && invoiceType.getLogoName().equals(logo.getBez())) {
                return logo;
            }
            if (logo.isStandard()) {
                logoDefault = logo;
            }
        }
        return logoDefault;
    }

    /**
     * Same rule as findPaymentCondition, comparing the type's getAName value with each address
     * designation.
     */
    public static AddressRecord findDefaultAddress(InvoiceType invoiceType) throws AppException {
        AddressRecord adressRecordDefault = null;
        List l = AddressDao.getAll();
        for (int n = 0; n < l.size(); n++) {
            AddressRecord adressRecord = (AddressRecord) l.get(n);
            if (!invoiceType.getAName().isEmpty()
                    && invoiceType.getAName().equals(adressRecord.getDesignation())) {
                return adressRecord;
            }
            if (adressRecord.isDefault()) {
                adressRecordDefault = adressRecord;
            }
        }
        return adressRecordDefault;
    }

    /**
     * Same rule as findPaymentCondition, comparing the type's getFName value with each footer
     * label.
     */
    public static TableTemplate findFooter(InvoiceType invoiceType) throws AppException {
        TableTemplate footerDefault = null;
        List l = DictFooterDao.getAll();
        for (int n = 0; n < l.size(); n++) {
            TableTemplate footer = (TableTemplate) l.get(n);
            if (!invoiceType.getFName().isEmpty()
                    && invoiceType.getFName().equals(footer.getLabel())) {
                return footer;
            }
            if (footer.isDefault()) {
                footerDefault = footer;
            }
        }
        return footerDefault;
    }

    /**
     * Same rule as findPaymentCondition, comparing the type's getBankName value with each bank
     * entry's name.
     */
    public static BankData findBankData(InvoiceType invoiceType) throws AppException {
        BankData bankDefault = null;
        List l = BankDataDao.getAll();
        for (int n = 0; n < l.size(); n++) {
            BankData bank = (BankData) l.get(n);
            if (!invoiceType.getBankName().isEmpty()
                    && invoiceType.getBankName().equals(bank.getName())) {
                return bank;
            }
            if (bank.isDefault()) {
                bankDefault = bank;
            }
        }
        return bankDefault;
    }

    /**
     * Same rule as findPaymentCondition, comparing the type's getMailTemplateName value with each
     * template's getBez; the default flag here is isStandard.
     */
    public static MailTemplate findMailTemplate(InvoiceType invoiceType) throws AppException {
        MailTemplate emailVorlageDefault = null;
        List l = MailTemplateDao.getAll();
        for (int n = 0; n < l.size(); n++) {
            MailTemplate emailVorlage = (MailTemplate) l.get(n);
            if (!invoiceType.getMailTemplateName().isEmpty()
                    && invoiceType.getMailTemplateName().equals(emailVorlage.getBez())) {
                return emailVorlage;
            }
            if (emailVorlage.isStandard()) {
                emailVorlageDefault = emailVorlage;
            }
        }
        return emailVorlageDefault;
    }

    /**
     * There is no name to match here: the whole list is scanned, and the last rate flagged default
     * wins, or null when none is flagged.
     */
    private static TaxRate findDefaultTaxRate() throws AppException {
        TaxRate ust = null;
        List l = VatRateDao.getAll();
        for (int n = 0; n < l.size(); n++) {
            TaxRate ustx = (TaxRate) l.get(n);
            if (ustx.isDefault()) {
                ust = ustx;
            }
        }
        return ust;
    }
}
