/*
 * Fills German letter templates by replacing !name! tokens with values from an Invoice or a
 * Document2, then with the customer's bank details from CustomerDao. Each fillTemplate overload
 * applies an ordered chain of literal String.replace calls to an immutable string and returns the
 * final result. The two overloads share token names and differ only in their sources. Text goes
 * through sanitize to InvoiceTemplate.escapeHtml, while the gross amount and dates use
 * Money.formatDefault and DateUtils.formatDate with the given AppState. The Document2 overload
 * blanks the payment-status tokens it cannot fill.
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

public class GermanLetterTemplate
{

	/**
	 * Returns a new string and leaves sTemp as it was. A token that is not in the template costs
	 * one scan and changes nothing. Text outside the listed tokens, including unknown !...!
	 * markers, is copied through unchanged.
	 */
	public static String fillTemplate(AppState appState, Invoice invoice, String sTemp) throws AppException
	{

		String output = sTemp;
		// The greeting is built first and escaped afterwards as one value. A null salutation
		// throws, and so does a null contact name when the salutation is Frau or Herr.
		output = output.replace("!anrede!", sanitize(salutation(invoice.getCustomerSalutation(), invoice.getCustomerContactName())));

		output = output.replace("!zahlungsmethode!", sanitize(invoice.getPaymentMethod()));
		output = output.replace("!bankdaten.inhaber!", sanitize(invoice.getAccountHolder()));
		output = output.replace("!bankdaten.konto!", sanitize(invoice.getAccountHolder()));
		output = output.replace("!bankdaten.iban!", sanitize(invoice.getIban()));
		output = output.replace("!bankdaten.blz!", sanitize(invoice.getBic()));
		output = output.replace("!bankdaten.bic!", sanitize(invoice.getBic()));
		output = output.replace("!bankdaten.bank!", sanitize(invoice.getBankName()));

		output = output.replace("!verwendungszweck!", sanitize(invoice.getBillingReference()));
		output = output.replace("!betrag.brutto!", Money.formatDefault(invoice.getGrossTotal()));

		// The payment deadline comes from the status end date, while !rechnungsBezahltam! below
		// takes the status start date. Both are formatted through the same AppState.
		output = output.replace("!zahlungsfrist!", DateUtils.formatDate(appState, invoice.getStatusToDate()));
		output = output.replace("!rechnungsNummer!", sanitize(invoice.getObjectNumber()));
		output = output.replace("!nummer!", sanitize(invoice.getObjectNumber()));
		output = output.replace("!rechnungsDatum!", DateUtils.formatDate(appState, invoice.getDate()));
		// The long and short forms, such as !rechnungsDatum! and !datum!, receive one value, so a
		// template may use either. The ! delimiters keep them from matching inside each other.
		output = output.replace("!datum!", DateUtils.formatDate(appState, invoice.getDate()));
		output = output.replace("!rechnungsLeistungAb!", DateUtils.formatDate(appState, invoice.getServiceFrom()));
		output = output.replace("!rechnungsLeistungBis!", DateUtils.formatDate(appState, invoice.getServiceTo()));
		output = output.replace("!rechnungsZahlungsstatus!", sanitize(invoice.getStatusText()));
		output = output.replace("!status!", sanitize(invoice.getStatusText()));
		output = output.replace("!rechnungsBezahltam!", DateUtils.formatDate(appState, invoice.getStatusFromDate()));

		output = output.replace("!kunden_nr!", sanitize(invoice.getCustomerNumber()));
		output = output.replace("!bezeichnung!", sanitize(invoice.getInvoiceType()));
		output = output.replace("!int_notiz!", sanitize(invoice.getInternalNote()));
		output = output.replace("!kunden_name1!", sanitize(invoice.getAddress1()));
		output = output.replace("!kunden_name2!", sanitize(invoice.getAddress2()));
		output = output.replace("!kunden_str!", sanitize(invoice.getAddress3()));
		output = output.replace("!kunden_plz!", sanitize(invoice.getAddress4()));
		output = output.replace("!kunden_ort!", sanitize(invoice.getAddress5()));
		output = output.replace("!kunden_land!", sanitize(invoice.getAddress7()));
		output = output.replace("!kunden_anrede!", sanitize(invoice.getCustomerSalutation()));
		output = output.replace("!kunden_ansp!", sanitize(invoice.getCustomerContactName()));
		output = output.replace("!kunden_email!", sanitize(invoice.getCustomerEmail()));
		output = output.replace("!kunden_tel!", sanitize(invoice.getCustomerPhone()));

		// bank details of the invoice's customer; placeholders are cleared when none exist
		CustomerRecord rs = CustomerDao.findById(invoice.getCustomerId());

		if (rs != null) {

			output = output.replace("!kunden_bank_inh!", sanitize(rs.getAccountHolder()));
			output = output.replace("!kunden_bank_iban!", sanitize(rs.getIban()));
			output = output.replace("!kunden_bank_bic!", sanitize(rs.getBic()));
			output = output.replace("!kunden_bank_name!", sanitize(rs.getBankName()));

		} else {

			output = output.replace("!kunden_bank_inh!", "");
			output = output.replace("!kunden_bank_iban!", "");
			output = output.replace("!kunden_bank_bic!", "");
			output = output.replace("!kunden_bank_name!", "");

		}

		return output;
	}



	public static String fillTemplate(AppState appState, Document2 doc, String sTemp) throws AppException
	{

		String output = sTemp;
		output = output.replace("!anrede!", sanitize(salutation(doc.getCustomerSalutation(), doc.getCustomerName())));

		output = output.replace("!zahlungsmethode!", sanitize(doc.getPaymentMethod()));
		output = output.replace("!bankdaten.inhaber!", sanitize(doc.getBankLine1()));
		output = output.replace("!bankdaten.konto!", sanitize(doc.getBankLine1()));
		output = output.replace("!bankdaten.iban!", sanitize(doc.getBankLine2()));
		output = output.replace("!bankdaten.blz!", sanitize(doc.getBankLine3()));
		output = output.replace("!bankdaten.bic!", sanitize(doc.getBankLine3()));
		output = output.replace("!bankdaten.bank!", sanitize(doc.getBankLine4()));

		output = output.replace("!verwendungszweck!", sanitize(doc.getPurpose()));
		output = output.replace("!betrag.brutto!", Money.formatDefault(doc.getTotalGross()));

		output = output.replace("!zahlungsfrist!", DateUtils.formatDate(appState, doc.getPaymentDueDate()));
		output = output.replace("!rechnungsNummer!", sanitize(doc.getObjectNumber()));
		output = output.replace("!nummer!", sanitize(doc.getObjectNumber()));
		output = output.replace("!rechnungsDatum!", DateUtils.formatDate(appState, doc.getDate()));
		output = output.replace("!datum!", DateUtils.formatDate(appState, doc.getDate()));
		output = output.replace("!rechnungsLeistungAb!", DateUtils.formatDate(appState, doc.getServiceStart()));
		output = output.replace("!rechnungsLeistungBis!", DateUtils.formatDate(appState, doc.getServiceEnd()));
		// Document2 has no payment status or paid-on date, so these tokens are replaced with empty
		// text. Otherwise the raw markers would appear in the letter.
		output = output.replace("!rechnungsZahlungsstatus!", "");
		output = output.replace("!status!", "");
		output = output.replace("!rechnungsBezahltam!", "");

		output = output.replace("!kunden_nr!", sanitize(doc.getCustomerNumber()));
		output = output.replace("!bezeichnung!", sanitize(doc.getDocumentKind()));
		output = output.replace("!int_notiz!", sanitize(doc.getInternalNote()));
		output = output.replace("!kunden_name1!", sanitize(doc.getAddress1()));
		output = output.replace("!kunden_name2!", sanitize(doc.getAddress2()));
		output = output.replace("!kunden_str!", sanitize(doc.getAddress3()));
		output = output.replace("!kunden_plz!", sanitize(doc.getAddress4()));
		output = output.replace("!kunden_ort!", sanitize(doc.getAddress5()));
		output = output.replace("!kunden_land!", sanitize(doc.getAddress7()));
		output = output.replace("!kunden_anrede!", sanitize(doc.getCustomerSalutation()));
		output = output.replace("!kunden_ansp!", sanitize(doc.getCustomerName()));
		output = output.replace("!kunden_email!", sanitize(doc.getCustomerEmail()));
		output = output.replace("!kunden_tel!", sanitize(doc.getCustomerPhone()));

		// bank details of the invoice's customer; placeholders are cleared when none exist
		CustomerRecord rs = CustomerDao.findById(doc.getCustomerId());

		if (rs != null) {

			output = output.replace("!kunden_bank_inh!", sanitize(rs.getAccountHolder()));
			output = output.replace("!kunden_bank_iban!", sanitize(rs.getIban()));
			output = output.replace("!kunden_bank_bic!", sanitize(rs.getBic()));
			output = output.replace("!kunden_bank_name!", sanitize(rs.getBankName()));

		} else {

			output = output.replace("!kunden_bank_inh!", "");
			output = output.replace("!kunden_bank_iban!", "");
			output = output.replace("!kunden_bank_bic!", "");
			output = output.replace("!kunden_bank_name!", "");

		}

		return output;
	}



	/**
	 * Matches the salutation case-insensitively and adjusts the German adjective ending. For
	 * example, ("frau", "Roy") gives "Sehr geehrte Frau Roy" and ("Herr", "Roy") gives "Sehr
	 * geehrter Herr Roy". A blank name or any other salutation gives "Sehr geehrte Damen und
	 * Herren". The name is appended untrimmed.
	 */
	private static String salutation(String salutation, String contactName)
	{

		String out = "Sehr geehrte Damen und Herren";

		if (salutation.equalsIgnoreCase("Frau") && !contactName.trim().isEmpty()) {

			out = "Sehr geehrte Frau " + contactName;
		}
		else if (salutation.equalsIgnoreCase("Herr") && !contactName.trim().isEmpty()) {

			out = "Sehr geehrter Herr " + contactName;

		}

		return out;
	}



	/**
	 * The single escape point for text in both overloads, forwarding to
	 * InvoiceTemplate.escapeHtml. Numbers and dates do not pass through it.
	 */
	private static String sanitize(String value)
	{
		return InvoiceTemplate.escapeHtml(value);
	}

}
