/*
 * Fills a Russian-language HTML invoice template the same way as the Italian class. A salutation
 * is built, a chain of literal String.replace calls swaps Cyrillic !name! placeholders for values
 * from an Invoice or a Document2, and a CustomerDao lookup supplies the customer bank fields. Text
 * passes through formatValue to InvoiceTemplate.escapeHtml, while money and dates go through Money
 * and DateUtils. No state is kept between calls.
 */
package obviza.invoice;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.dict.CustomerDao;
import obviza.dictionary.CustomerRecord;
import obviza.dictionary.Document2;
import obviza.dictionary.Invoice;

public class InvoiceTemplateRu {

    /**
     * Returns a fresh string built from the template. Placeholders absent from the template are
     * skipped silently, and unknown ones stay as written. Placeholder names must match exactly,
     * including case, since replace compares characters one by one.
     */
    public static String fillInvoiceTemplate(AppState appState, Invoice invoice, String htmlTemplate) throws AppException {
        String html = htmlTemplate;

        // The invoice's salutation must be non-null, as buildSalutation calls equalsIgnoreCase on
        // it without a check.
        String saluto = buildSalutation(
            invoice.getCustomerSalutation(),
            invoice.getCustomerContactName()
        );

        // Each replace is literal and covers every occurrence; later calls also scan any text
        // inserted by earlier ones.
        html = html.replace("!обращение!", formatValue(saluto));
        html = html.replace("!оплата.способ!", formatValue(invoice.getLogoPath()));
        html = html.replace("!банкДанные.владелец!", formatValue(invoice.getAccountHolder()));
        html = html.replace("!банкДанные.счет!", formatValue(invoice.getAccountHolder()));
        html = html.replace("!банкДанные.iban!", formatValue(invoice.getIban()));
        html = html.replace("!банкДанные.blz!", formatValue(invoice.getBic()));
        html = html.replace("!банкДанные.bic!", formatValue(invoice.getBic()));
        html = html.replace("!банкДанные.банк!", formatValue(invoice.getBankName()));
        html = html.replace("!цель!", formatValue(invoice.getBillingReference()));
        // The gross total and all dates skip formatValue and are inserted exactly as
        // Money.formatDefault and DateUtils.formatDate return them.
        html = html.replace("!сумма.брутто!", Money.formatDefault(invoice.getGrossTotal()));
        html = html.replace("!оплата.срок!", DateUtils.formatDate(appState, invoice.getStatusToDate()));
        html = html.replace("!счет.номер!", formatValue(invoice.getObjectNumber()));
        html = html.replace("!номер!", formatValue(invoice.getObjectNumber()));
        html = html.replace("!счет.дата!", DateUtils.formatDate(appState, invoice.getDate()));
        html = html.replace("!дата!", DateUtils.formatDate(appState, invoice.getDate()));
        html = html.replace("!счет.исполнениеС!", DateUtils.formatDate(appState, invoice.getServiceFrom()));
        html = html.replace("!счет.исполнениеДо!", DateUtils.formatDate(appState, invoice.getServiceTo()));
        html = html.replace("!счет.оплата.статус!", formatValue(invoice.getStatusText()));
        html = html.replace("!статус!", formatValue(invoice.getStatusText()));
        html = html.replace("!счет.дата_оплаты!", DateUtils.formatDate(appState, invoice.getStatusFromDate()));
        html = html.replace("!клиент_номер!", formatValue(invoice.getCustomerNumber()));
        html = html.replace("!обозначение!", formatValue(invoice.getInvoiceType()));
        html = html.replace("!внутр_заметка!", formatValue(invoice.getInternalNote()));
        html = html.replace("!клиент_имя1!", formatValue(invoice.getAddress1()));
        html = html.replace("!клиент_имя2!", formatValue(invoice.getAddress2()));
        html = html.replace("!клиент_ул!", formatValue(invoice.getAddress3()));
        // The postcode comes from the fourth address line. Unlike the Italian template, only one
        // placeholder carries it here.
        html = html.replace("!клиент_индекс!", formatValue(invoice.getAddress4()));
        html = html.replace("!клиент_город!", formatValue(invoice.getAddress5()));
        html = html.replace("!клиент_страна!", formatValue(invoice.getAddress7()));
        html = html.replace("!клиент_обращение!", formatValue(invoice.getCustomerSalutation()));
        html = html.replace("!клиент_контакт_лицо!", formatValue(invoice.getCustomerContactName()));
        html = html.replace("!клиент_email!", formatValue(invoice.getCustomerEmail()));
        html = html.replace("!клиент_тел!", formatValue(invoice.getCustomerPhone()));

        // The customer record is read only for the four bank placeholders; everything else about
        // the customer comes from the invoice.
        CustomerRecord customer = CustomerDao.findById(invoice.getCustomerId());
        if (customer != null) {
            html = html.replace("!клиент_банк_владелец!", formatValue(customer.getAccountHolder()));
            html = html.replace("!клиент_банк_iban!", formatValue(customer.getIban()));
            html = html.replace("!клиент_банк_bic!", formatValue(customer.getBic()));
            html = html.replace("!клиент_банк_имя!", formatValue(customer.getBankName()));
        } else {
            // When no customer is found, the bank placeholders are emptied so that no raw tag
            // shows in the output.
            html = html.replace("!клиент_банк_владелец!", "");
            html = html.replace("!клиент_банк_iban!", "");
            html = html.replace("!клиент_банк_bic!", "");
            html = html.replace("!клиент_банк_имя!", "");
        }

        return html;
    }

    public static String fillInvoiceTemplate(AppState appState, Document2 document, String htmlTemplate) throws AppException {
        String html = htmlTemplate;

        String saluto = buildSalutation(
            document.getCustomerSalutation(),
            document.getCustomerName()
        );

        html = html.replace("!обращение!", formatValue(saluto));
        html = html.replace("!оплата.способ!", formatValue(document.getPaymentMethod()));
        html = html.replace("!банкДанные.владелец!", formatValue(document.getBankLine1()));
        html = html.replace("!банкДанные.счет!", formatValue(document.getBankLine1()));
        html = html.replace("!банкДанные.iban!", formatValue(document.getBankLine2()));
        html = html.replace("!банкДанные.blz!", formatValue(document.getBankLine3()));
        html = html.replace("!банкДанные.bic!", formatValue(document.getBankLine3()));
        html = html.replace("!банкДанные.банк!", formatValue(document.getBankLine4()));
        html = html.replace("!цель!", formatValue(document.getPurpose()));
        html = html.replace("!сумма.брутто!", Money.formatDefault(document.getTotalGross()));
        html = html.replace("!оплата.срок!", DateUtils.formatDate(appState, document.getPaymentDueDate()));
        html = html.replace("!счет.номер!", formatValue(document.getObjectNumber()));
        html = html.replace("!номер!", formatValue(document.getObjectNumber()));
        html = html.replace("!счет.дата!", DateUtils.formatDate(appState, document.getDate()));
        html = html.replace("!дата!", DateUtils.formatDate(appState, document.getDate()));
        html = html.replace("!счет.исполнениеС!", DateUtils.formatDate(appState, document.getServiceStart()));
        html = html.replace("!счет.исполнениеДо!", DateUtils.formatDate(appState, document.getServiceEnd()));
        // Document2 offers no payment status or payment date here, so these tags become empty
        // text.
        html = html.replace("!счет.оплата.статус!", "");
        html = html.replace("!статус!", "");
        html = html.replace("!счет.дата_оплаты!", "");
        html = html.replace("!клиент_номер!", formatValue(document.getCustomerNumber()));
        html = html.replace("!обозначение!", formatValue(document.getDocumentKind()));
        html = html.replace("!внутр_заметка!", formatValue(document.getInternalNote()));
        html = html.replace("!клиент_имя1!", formatValue(document.getAddress1()));
        html = html.replace("!клиент_имя2!", formatValue(document.getAddress2()));
        html = html.replace("!клиент_ул!", formatValue(document.getAddress3()));
        html = html.replace("!клиент_индекс!", formatValue(document.getAddress4()));
        html = html.replace("!клиент_город!", formatValue(document.getAddress5()));
        html = html.replace("!клиент_страна!", formatValue(document.getAddress7()));
        html = html.replace("!клиент_обращение!", formatValue(document.getCustomerSalutation()));
        html = html.replace("!клиент_контакт_лицо!", formatValue(document.getCustomerName()));
        html = html.replace("!клиент_email!", formatValue(document.getCustomerEmail()));
        html = html.replace("!клиент_тел!", formatValue(document.getCustomerPhone()));

        // Performs the same customer lookup as the Invoice overload, keyed by the document's
        // customer id.
        CustomerRecord customer = CustomerDao.findById(document.getCustomerId());
        if (customer != null) {
            html = html.replace("!клиент_банк_владелец!", formatValue(customer.getAccountHolder()));
            html = html.replace("!клиент_банк_iban!", formatValue(customer.getIban()));
            html = html.replace("!клиент_банк_bic!", formatValue(customer.getBic()));
            html = html.replace("!клиент_банк_имя!", formatValue(customer.getBankName()));
        } else {
            html = html.replace("!клиент_банк_владелец!", "");
            html = html.replace("!клиент_банк_iban!", "");
            html = html.replace("!клиент_банк_bic!", "");
            html = html.replace("!клиент_банк_имя!", "");
        }

        return html;
    }

    /**
     * Picks the greeting by comparing gender case-insensitively with Госпожа or Господин. A
     * non-blank name gives a personal greeting; anything else gives the generic plural one. The
     * name is appended untrimmed, so "господин" with " А. " yields "Уважаемый  А. ". name is
     * dereferenced only after a gender match, because && short-circuits.
     */
    private static String buildSalutation(String gender, String name) {
        if (gender.equalsIgnoreCase("Госпожа") && !name.trim().isEmpty()) {
            return "Уважаемая " + name;
        } else if (gender.equalsIgnoreCase("Господин") && !name.trim().isEmpty()) {
            return "Уважаемый " + name;
        } else {
            // This branch is reached for any other gender value, including an empty string, and
            // for a matching gender with a blank name.
            return "Уважаемые дамы и господа";
        }
    }

    /**
     * This is the single escaping point for every text value in both overloads.
     */
    private static String formatValue(String text) {
        return InvoiceTemplate.escapeHtml(text);
    }
}
