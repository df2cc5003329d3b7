/*
 * Fills an Italian-language HTML invoice template by swapping fixed !name! placeholders for values
 * taken from either an Invoice or a Document2. Both public overloads follow the same sequence:
 * build a salutation line, run a long chain of literal String.replace calls over the template,
 * then look up the customer through CustomerDao to fill the customer bank placeholders. Text
 * values go through formatValue, which hands them to InvoiceTemplate.escapeHtml. Money and dates
 * are formatted by Money and DateUtils and inserted as returned. The class keeps no state, so
 * calls are independent.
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

public class InvoiceTemplateIt {

    /**
     * Returns a new string and leaves the template argument unchanged, because Java strings are
     * immutable and each replace yields a fresh copy. A placeholder the template lacks costs
     * nothing, and any placeholder not in this list stays in the output verbatim.
     */
    public static String fillInvoiceTemplate(AppState appState, Invoice invoice, String htmlTemplate) throws AppException {
        String html = htmlTemplate;

        // The invoice must supply a non-null salutation, since buildSalutation calls
        // equalsIgnoreCase on it without a check.
        String saluto = buildSalutation(
            invoice.getCustomerSalutation(),
            invoice.getCustomerContactName()
        );

        // String.replace is literal, not a regex, and replaces every occurrence, so a placeholder
        // used several times in the template is filled everywhere. Each call scans the whole
        // current string, including text inserted by earlier calls.
        html = html.replace("!saluto!", formatValue(saluto));
        html = html.replace("!pagamento.metodo !", formatValue(invoice.getLogoPath()));
        html = html.replace("!banca.dati.titolare!", formatValue(invoice.getAccountHolder()));
        html = html.replace("!banca.dati.conto!", formatValue(invoice.getAccountHolder()));
        html = html.replace("!banca.dati.iban!", formatValue(invoice.getIban()));
        html = html.replace("!banca.dati.blz!", formatValue(invoice.getBic()));
        html = html.replace("!banca.dati.bic!", formatValue(invoice.getBic()));
        html = html.replace("!banca.dati.banca!", formatValue(invoice.getBankName()));
        html = html.replace("!uso!", formatValue(invoice.getBillingReference()));
        // The gross amount and the dates below bypass formatValue and go in exactly as
        // Money.formatDefault and DateUtils.formatDate return them, with appState passed to the
        // date formatter.
        html = html.replace("!importo.lordo!", Money.formatDefault(invoice.getGrossTotal()));
        html = html.replace("!pagamento.scadenza!", DateUtils.formatDate(appState, invoice.getStatusToDate()));
        // Several placeholder pairs share one value, such as the long and short number tags here
        // or the two date tags below, so templates written with either spelling render the same.
        html = html.replace("!fattura.numero!", formatValue(invoice.getObjectNumber()));
        html = html.replace("!numero!", formatValue(invoice.getObjectNumber()));
        html = html.replace("!fattura.data!", DateUtils.formatDate(appState, invoice.getDate()));
        html = html.replace("!data!", DateUtils.formatDate(appState, invoice.getDate()));
        html = html.replace("!fattura.performanceDa!", DateUtils.formatDate(appState, invoice.getServiceFrom()));
        html = html.replace("!fattura.performanceFino!", DateUtils.formatDate(appState, invoice.getServiceTo()));
        html = html.replace("!fattura.pagamento.stato!", formatValue(invoice.getStatusText()));
        html = html.replace("!stato!", formatValue(invoice.getStatusText()));
        html = html.replace("!fattura.pagatoIl!", DateUtils.formatDate(appState, invoice.getStatusFromDate()));
        html = html.replace("!cliente_nr!", formatValue(invoice.getCustomerNumber()));
        html = html.replace("!designazione!", formatValue(invoice.getInvoiceType()));
        html = html.replace("!int_nota!", formatValue(invoice.getInternalNote()));
        html = html.replace("!cliente_nome1!", formatValue(invoice.getAddress1()));
        html = html.replace("!cliente_nome2!", formatValue(invoice.getAddress2()));
        html = html.replace("!cliente_str!", formatValue(invoice.getAddress3()));
        html = html.replace("!cliente_cp!", formatValue(invoice.getAddress4()));
        html = html.replace("!cliente_plz!", formatValue(invoice.getAddress4()));
        html = html.replace("!cliente_luogo!", formatValue(invoice.getAddress5()));
        html = html.replace("!cliente_paese!", formatValue(invoice.getAddress7()));
        html = html.replace("!cliente_saluto!", formatValue(invoice.getCustomerSalutation()));
        html = html.replace("!cliente_pers.cont!", formatValue(invoice.getCustomerContactName()));
        html = html.replace("!cliente_email!", formatValue(invoice.getCustomerEmail()));
        html = html.replace("!cliente_tel!", formatValue(invoice.getCustomerPhone()));

        // The customer record is fetched only for its bank details; every other customer field
        // above comes from the invoice itself.
        CustomerRecord customer = CustomerDao.findById(invoice.getCustomerId());
        if (customer != null) {
            html = html.replace("!cliente_banca_tit!", formatValue(customer.getAccountHolder()));
            html = html.replace("!cliente_banca_iban!", formatValue(customer.getIban()));
            html = html.replace("!cliente_banca_bic!", formatValue(customer.getBic()));
            html = html.replace("!cliente_banca_nome!", formatValue(customer.getBankName()));
        } else {
            // Without a matching customer the bank placeholders are blanked rather than left in
            // place, so no raw !cliente_banca_…! token reaches the rendered page.
            html = html.replace("!cliente_banca_tit!", "");
            html = html.replace("!cliente_banca_iban!", "");
            html = html.replace("!cliente_banca_bic!", "");
            html = html.replace("!cliente_banca_nome!", "");
        }

        return html;
    }

    public static String fillInvoiceTemplate(AppState appState, Document2 document, String htmlTemplate) throws AppException {
        String html = htmlTemplate;

        String saluto = buildSalutation(
            document.getCustomerSalutation(),
            document.getCustomerName()
        );

        html = html.replace("!saluto!", formatValue(saluto));
        html = html.replace("!pagamento.metodo !", formatValue(document.getPaymentMethod()));
        html = html.replace("!banca.dati.titolare!", formatValue(document.getBankLine1()));
        html = html.replace("!banca.dati.conto!", formatValue(document.getBankLine1()));
        html = html.replace("!banca.dati.iban!", formatValue(document.getBankLine2()));
        html = html.replace("!banca.dati.blz!", formatValue(document.getBankLine3()));
        html = html.replace("!banca.dati.bic!", formatValue(document.getBankLine3()));
        html = html.replace("!banca.dati.banca!", formatValue(document.getBankLine4()));
        html = html.replace("!uso!", formatValue(document.getPurpose()));
        html = html.replace("!importo.lordo!", Money.formatDefault(document.getTotalGross()));
        html = html.replace("!pagamento.scadenza!", DateUtils.formatDate(appState, document.getPaymentDueDate()));
        html = html.replace("!fattura.numero!", formatValue(document.getObjectNumber()));
        html = html.replace("!numero!", formatValue(document.getObjectNumber()));
        html = html.replace("!fattura.data!", DateUtils.formatDate(appState, document.getDate()));
        html = html.replace("!data!", DateUtils.formatDate(appState, document.getDate()));
        html = html.replace("!fattura.performanceDa!", DateUtils.formatDate(appState, document.getServiceStart()));
        html = html.replace("!fattura.performanceFino!", DateUtils.formatDate(appState, document.getServiceEnd()));
        // Document2 supplies no payment status or paid-on date here, so these three placeholders
        // are replaced with empty text.
        html = html.replace("!fattura.pagamento.stato!", "");
        html = html.replace("!stato!", "");
        html = html.replace("!fattura.pagatoIl!", "");
        html = html.replace("!cliente_nr!", formatValue(document.getCustomerNumber()));
        html = html.replace("!designazione!", formatValue(document.getDocumentKind()));
        html = html.replace("!int_nota!", formatValue(document.getInternalNote()));
        html = html.replace("!cliente_nome1!", formatValue(document.getAddress1()));
        html = html.replace("!cliente_nome2!", formatValue(document.getAddress2()));
        html = html.replace("!cliente_str!", formatValue(document.getAddress3()));
        html = html.replace("!cliente_cp!", formatValue(document.getAddress4()));
        html = html.replace("!cliente_plz!", formatValue(document.getAddress4()));
        html = html.replace("!cliente_luogo!", formatValue(document.getAddress5()));
        html = html.replace("!cliente_paese!", formatValue(document.getAddress7()));
        html = html.replace("!cliente_saluto!", formatValue(document.getCustomerSalutation()));
        html = html.replace("!cliente_pers.cont!", formatValue(document.getCustomerName()));
        html = html.replace("!cliente_email!", formatValue(document.getCustomerEmail()));
        html = html.replace("!cliente_tel!", formatValue(document.getCustomerPhone()));

        // Performs the same lookup as the Invoice overload, keyed by the document's customer id.
        CustomerRecord customer = CustomerDao.findById(document.getCustomerId());
        if (customer != null) {
            html = html.replace("!cliente_banca_tit!", formatValue(customer.getAccountHolder()));
            html = html.replace("!cliente_banca_iban!", formatValue(customer.getIban()));
            html = html.replace("!cliente_banca_bic!", formatValue(customer.getBic()));
            html = html.replace("!cliente_banca_nome!", formatValue(customer.getBankName()));
        } else {
            html = html.replace("!cliente_banca_tit!", "");
            html = html.replace("!cliente_banca_iban!", "");
            html = html.replace("!cliente_banca_bic!", "");
            html = html.replace("!cliente_banca_nome!", "");
        }

        return html;
    }

    /**
     * Chooses the greeting from the salutation. A case-insensitive match on Signora or Signor with
     * a non-blank name gives a personal greeting; anything else gives the combined generic one.
     * The name is trimmed only for the blank check and is appended untrimmed, so "SIGNORA" with "
     * M. " yields "Gentile Signora  M. ". contactName is dereferenced only when the salutation
     * matches, because && stops at the first false operand.
     */
    private static String buildSalutation(String salutation, String contactName) {
        if (salutation.equalsIgnoreCase("Signora") && !contactName.trim().isEmpty()) {
            return "Gentile Signora " + contactName;
        } else if (salutation.equalsIgnoreCase("Signor") && !contactName.trim().isEmpty()) {
            return "Egregio Signor " + contactName;
        } else {
            // This branch is also reached for an unknown or empty salutation, and for a matching
            // salutation with a blank name.
            return "Egregio Signore, Gentile Signora";
        }
    }

    /**
     * Every text field passes through here, so changing the escaping rule changes all of them in
     * both overloads.
     */
    private static String formatValue(String text) {
        return InvoiceTemplate.escapeHtml(text);
    }
}
