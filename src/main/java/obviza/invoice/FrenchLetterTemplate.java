/*
 * Fills French letter templates by replacing !name! tokens with values from either an Invoice or a
 * Document2, then with the customer's bank details looked up through CustomerDao by customer id.
 * Both fillTemplate overloads run the same ordered chain of literal String.replace calls and
 * differ only in which getters supply each token. Text goes through sanitize, which forwards to
 * InvoiceTemplate.escapeHtml; amounts and dates are formatted by Money and DateUtils. The
 * Document2 overload has no status data, so it replaces its status-related tokens with empty text.
 * salutation builds the greeting for !appel!.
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

public class FrenchLetterTemplate
{

	/**
	 * Returns a new string; sTemp is not modified. Tokens are resolved in the listed order, one
	 * full scan of the current text per replace. A token missing from the template costs a scan
	 * and changes nothing.
	 */
	public static String fillTemplate(AppState appState, Invoice invoice, String sTemp) throws AppException
	{

		String output = sTemp;
		// The greeting is built first and then escaped as a whole. A null salutation makes
		// salutation throw, and so does a null contact name when the salutation is Madame or
		// Monsieur.
		output = output.replace("!appel!", sanitize(salutation(invoice.getCustomerSalutation(), invoice.getCustomerContactName())));

		output = output.replace("!paiement.mode!", sanitize(invoice.getPaymentMethod()));
		output = output.replace("!donn\ufffdesBancaires.titulaire!", sanitize(invoice.getAccountHolder()));
		output = output.replace("!donn\ufffdesBancaires.compte!", sanitize(invoice.getAccountHolder()));
		output = output.replace("!donn\ufffdesBancaires.iban!", sanitize(invoice.getIban()));
		output = output.replace("!donn\ufffdesBancaires.blz!", sanitize(invoice.getBic()));
		output = output.replace("!donn\ufffdesBancaires.bic!", sanitize(invoice.getBic()));
		output = output.replace("!donn\ufffdesBancaires.banque!", sanitize(invoice.getBankName()));

		output = output.replace("!usage!", sanitize(invoice.getBillingReference()));
		output = output.replace("!montant.brut!", Money.formatDefault(invoice.getGrossTotal()));

		output = output.replace("!paiement.d\ufffdlai!", DateUtils.formatDate(appState, invoice.getStatusToDate()));
		output = output.replace("!facture.num\ufffdro!", sanitize(invoice.getObjectNumber()));
		output = output.replace("!num\ufffdro!", sanitize(invoice.getObjectNumber()));
		output = output.replace("!facture.date!", DateUtils.formatDate(appState, invoice.getDate()));
		// The long and short tokens !facture.date! and !date! share one value, so a template may
		// use either. The surrounding ! keeps the short form from matching inside the long one.
		output = output.replace("!date!", DateUtils.formatDate(appState, invoice.getDate()));
		output = output.replace("!factura.performanceDe!", DateUtils.formatDate(appState, invoice.getServiceFrom()));
		output = output.replace("!factura.performanceJusque!", DateUtils.formatDate(appState, invoice.getServiceTo()));
		output = output.replace("!facture.paiementStatut!", sanitize(invoice.getStatusText()));
		output = output.replace("!statut!", sanitize(invoice.getStatusText()));
		output = output.replace("!factura.pay\ufffdeLe!", DateUtils.formatDate(appState, invoice.getStatusFromDate()));
		output = output.replace("!client_nr!", sanitize(invoice.getCustomerNumber()));
		output = output.replace("!d\ufffdsignation!", sanitize(invoice.getInvoiceType()));
		output = output.replace("!int_note!", sanitize(invoice.getInternalNote()));
		output = output.replace("!client_nom1!", sanitize(invoice.getAddress1()));
		output = output.replace("!client_nom2!", sanitize(invoice.getAddress2()));
		output = output.replace("!client_rue!", sanitize(invoice.getAddress3()));
		output = output.replace("!client_np!", sanitize(invoice.getAddress4()));
		output = output.replace("!client_lieu!", sanitize(invoice.getAddress5()));
		output = output.replace("!client_pays!", sanitize(invoice.getAddress7()));
		output = output.replace("!client_appel!", sanitize(invoice.getCustomerSalutation()));
		output = output.replace("!client_pers.cont!", sanitize(invoice.getCustomerContactName()));
		output = output.replace("!client_email!", sanitize(invoice.getCustomerEmail()));
		output = output.replace("!client_tel!", sanitize(invoice.getCustomerPhone()));

		// bank details of the invoice's customer; placeholders are cleared when none exist
		CustomerRecord rs = CustomerDao.findById(invoice.getCustomerId());

		if (rs != null) {

			output = output.replace("!client_banque_inh!", sanitize(rs.getAccountHolder()));
			output = output.replace("!client_banque_iban!", sanitize(rs.getIban()));
			output = output.replace("!client_banque_bic!", sanitize(rs.getBic()));
			output = output.replace("!client_banque_nom!", sanitize(rs.getBankName()));

		} else {

			output = output.replace("!client_banque_inh!", "");
			output = output.replace("!client_banque_iban!", "");
			output = output.replace("!client_banque_bic!", "");
			output = output.replace("!client_banque_nom!", "");

		}

		return output;
	}



	/**
	 * Mirrors the Invoice overload with Document2 getters. The four generic bank lines feed the
	 * invoice-level bank tokens, getPurpose and getTotalGross feed the purpose and amount,
	 * getPaymentDueDate feeds the deadline, and getCustomerName stands in for the contact name in
	 * both the greeting and the contact token.
	 */
	public static String fillTemplate(AppState appState, Document2 invoice, String sTemp) throws AppException
	{

		String output = sTemp;
		output = output.replace("!appel!", sanitize(salutation(invoice.getCustomerSalutation(), invoice.getCustomerName())));

		output = output.replace("!paiement.mode!", sanitize(invoice.getPaymentMethod()));
		output = output.replace("!donn\ufffdesBancaires.titulaire!", sanitize(invoice.getBankLine1()));
		output = output.replace("!donn\ufffdesBancaires.compte!", sanitize(invoice.getBankLine1()));
		output = output.replace("!donn\ufffdesBancaires.iban!", sanitize(invoice.getBankLine2()));
		output = output.replace("!donn\ufffdesBancaires.blz!", sanitize(invoice.getBankLine3()));
		output = output.replace("!donn\ufffdesBancaires.bic!", sanitize(invoice.getBankLine3()));
		output = output.replace("!donn\ufffdesBancaires.banque!", sanitize(invoice.getBankLine4()));

		output = output.replace("!usage!", sanitize(invoice.getPurpose()));
		output = output.replace("!montant.brut!", Money.formatDefault(invoice.getTotalGross()));

		output = output.replace("!paiement.d\ufffdlai!", DateUtils.formatDate(appState, invoice.getPaymentDueDate()));
		output = output.replace("!facture.num\ufffdro!", sanitize(invoice.getObjectNumber()));
		output = output.replace("!num\ufffdro!", sanitize(invoice.getObjectNumber()));
		output = output.replace("!facture.date!", DateUtils.formatDate(appState, invoice.getDate()));
		output = output.replace("!date!", DateUtils.formatDate(appState, invoice.getDate()));
		output = output.replace("!factura.performanceDe!", DateUtils.formatDate(appState, invoice.getServiceStart()));
		output = output.replace("!factura.performanceJusque!", DateUtils.formatDate(appState, invoice.getServiceEnd()));
		// Document2 carries no payment status, so these tokens are replaced with empty strings.
		// Otherwise the raw !...! markers would stay visible in the finished letter.
		output = output.replace("!facture.paiementStatut!", "");
		output = output.replace("!statut!", "");
		output = output.replace("!factura.pay\ufffdeLe!", "");
		output = output.replace("!client_nr!", sanitize(invoice.getCustomerNumber()));
		output = output.replace("!d\ufffdsignation!", sanitize(invoice.getDocumentKind()));
		// Both !int_notiz! and !int_note! receive the internal note, so templates written with
		// either token are filled. The Invoice overload fills only !int_note!.
		output = output.replace("!int_notiz!", sanitize(invoice.getInternalNote()));
		output = output.replace("!int_note!", sanitize(invoice.getInternalNote()));
		output = output.replace("!client_nom1!", sanitize(invoice.getAddress1()));
		output = output.replace("!client_nom2!", sanitize(invoice.getAddress2()));
		output = output.replace("!client_rue!", sanitize(invoice.getAddress3()));
		output = output.replace("!client_np!", sanitize(invoice.getAddress4()));
		output = output.replace("!client_lieu!", sanitize(invoice.getAddress5()));
		output = output.replace("!client_pays!", sanitize(invoice.getAddress7()));
		output = output.replace("!client_appel!", sanitize(invoice.getCustomerSalutation()));
		output = output.replace("!client_pers.cont!", sanitize(invoice.getCustomerName()));
		output = output.replace("!client_email!", sanitize(invoice.getCustomerEmail()));
		output = output.replace("!client_tel!", sanitize(invoice.getCustomerPhone()));

		// bank details of the invoice's customer; placeholders are cleared when none exist
		CustomerRecord rs = CustomerDao.findById(invoice.getCustomerId());

		if (rs != null) {

			// Two holder tokens, !client_banque_titulaire! and !client_banque_inh!, get the same
			// account holder here. The else branch clears both, so neither survives when the
			// lookup returns null.
			output = output.replace("!client_banque_titulaire!", sanitize(rs.getAccountHolder()));
			output = output.replace("!client_banque_inh!", sanitize(rs.getAccountHolder()));
			output = output.replace("!client_banque_iban!", sanitize(rs.getIban()));
			output = output.replace("!client_banque_bic!", sanitize(rs.getBic()));
			output = output.replace("!client_banque_nom!", sanitize(rs.getBankName()));

		} else {

			output = output.replace("!client_banque_titulaire!", "");
			output = output.replace("!client_banque_inh!", "");
			output = output.replace("!client_banque_iban!", "");
			output = output.replace("!client_banque_bic!", "");
			output = output.replace("!client_banque_nom!", "");

		}

		return output;
	}



	/**
	 * Matches the salutation case-insensitively. For example, ("madame", "Roy") gives "Madame
	 * Roy". A name that trims to empty, or any other salutation, yields "Madame, Monsieur". The
	 * name is appended untrimmed.
	 */
	private static String salutation(String salutation, String contactName)
	{

		String out = "Madame, Monsieur";

		if (salutation.equalsIgnoreCase("Madame") && !contactName.trim().isEmpty()) {

			out = "Madame " + contactName;
		}
		else if (salutation.equalsIgnoreCase("Monsieur") && !contactName.trim().isEmpty()) {

			out = "Monsieur " + contactName;

		}

		return out;
	}



	/**
	 * All text values in both overloads pass through here to InvoiceTemplate.escapeHtml. Money and
	 * date values are inserted as their formatters return them and do not pass through this
	 * method.
	 */
	private static String sanitize(String value)
	{
		return InvoiceTemplate.escapeHtml(value);
	}

}
