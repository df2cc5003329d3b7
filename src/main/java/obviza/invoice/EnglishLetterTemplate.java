/*
 * Fills an English letter template by replacing each !name! token with a value from an Invoice,
 * plus the customer's stored bank details fetched through CustomerDao by customer id. fillTemplate
 * runs a fixed chain of literal String.replace calls, each building a new string from the previous
 * one. Tokens absent from the template change nothing, and text that is not a listed token passes
 * through untouched. Text fields go through sanitize, while the amount and dates are formatted by
 * Money and DateUtils. salutation builds the greeting for !salutation!.
 */
package obviza.invoice;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.dict.CustomerDao;
import obviza.dictionary.CustomerRecord;
import obviza.dictionary.Invoice;

public class EnglishLetterTemplate
{

	/**
	 * Returns a new string and leaves sTemp unchanged, since Java strings are immutable. replace
	 * matches literally rather than as a regex, so the ! delimiters and dots in token names need
	 * no escaping. Each call rescans the whole current text.
	 */
	public static String fillTemplate(AppState appState, Invoice invoice, String sTemp) throws AppException
	{

		String output = sTemp;
		// The greeting is built first and then escaped as a whole. A null salutation makes
		// salutation throw a NullPointerException, and so does a null contact name when the
		// salutation is Mr. or Ms.
		output = output.replace("!salutation!", sanitize(salutation(invoice.getCustomerSalutation(), invoice.getCustomerContactName())));

		output = output.replace("!payment.method!", sanitize(invoice.getPaymentMethod()));
		output = output.replace("!bankdata.holder!", sanitize(invoice.getAccountHolder()));
		output = output.replace("!bankdata.account!", sanitize(invoice.getAccountHolder()));
		output = output.replace("!bankdata.iban!", sanitize(invoice.getIban()));
		output = output.replace("!bankdata.bankcode!", sanitize(invoice.getBic()));
		output = output.replace("!bankdata.bic!", sanitize(invoice.getBic()));
		output = output.replace("!bankdata.bank!", sanitize(invoice.getBankName()));

		output = output.replace("!purpose!", sanitize(invoice.getBillingReference()));
		output = output.replace("!amount.gross!", Money.formatDefault(invoice.getGrossTotal()));

		output = output.replace("!payment.term!", DateUtils.formatDate(appState, invoice.getStatusToDate()));
		output = output.replace("!invoice.number!", sanitize(invoice.getObjectNumber()));
		// The long and short forms of a token get the same value, so a template may use either.
		// Because both forms are wrapped in !, the short form never matches inside the long one:
		// !invoice.number! contains "number!" but not "!number!".
		output = output.replace("!number!", sanitize(invoice.getObjectNumber()));
		output = output.replace("!invoice.date!", DateUtils.formatDate(appState, invoice.getDate()));
		output = output.replace("!date!", DateUtils.formatDate(appState, invoice.getDate()));
		output = output.replace("!invoice.performanceFrom!", DateUtils.formatDate(appState, invoice.getServiceFrom()));
		output = output.replace("!invoice.performanceTill!", DateUtils.formatDate(appState, invoice.getServiceTo()));
		output = output.replace("!invoice.paymentstatus!", sanitize(invoice.getStatusText()));
		output = output.replace("!status!", sanitize(invoice.getStatusText()));
		output = output.replace("!invoice.paidOn!", DateUtils.formatDate(appState, invoice.getStatusFromDate()));

		output = output.replace("!customer_nr!", sanitize(invoice.getCustomerNumber()));
		output = output.replace("!designation!", sanitize(invoice.getInvoiceType()));
		output = output.replace("!int_note!", sanitize(invoice.getInternalNote()));
		output = output.replace("!customer_name1!", sanitize(invoice.getAddress1()));
		output = output.replace("!customer_name2!", sanitize(invoice.getAddress2()));
		output = output.replace("!customer_str!", sanitize(invoice.getAddress3()));
		output = output.replace("!customer_zipc!", sanitize(invoice.getAddress4()));
		output = output.replace("!customer_city!", sanitize(invoice.getAddress5()));
		output = output.replace("!customer_country!", sanitize(invoice.getAddress7()));
		output = output.replace("!customer_title!", sanitize(invoice.getCustomerSalutation()));
		output = output.replace("!customer_conp!", sanitize(invoice.getCustomerContactName()));
		output = output.replace("!customer_email!", sanitize(invoice.getCustomerEmail()));
		output = output.replace("!customer_tel!", sanitize(invoice.getCustomerPhone()));

		// bank details of the invoice's customer; placeholders are cleared when none exist
		CustomerRecord rs = CustomerDao.findById(invoice.getCustomerId());

		if (rs != null) {

			output = output.replace("!customer_bank_hold!", sanitize(rs.getAccountHolder()));
			output = output.replace("!customer_bank_iban!", sanitize(rs.getIban()));
			output = output.replace("!customer_bank_bic!", sanitize(rs.getBic()));
			output = output.replace("!customer_bank_name!", sanitize(rs.getBankName()));

		} else {

			output = output.replace("!customer_bank_hold!", "");
			output = output.replace("!customer_bank_iban!", "");
			output = output.replace("!customer_bank_bic!", "");
			output = output.replace("!customer_bank_name!", "");

		}

		return output;
	}



	/**
	 * Matches the salutation case-insensitively. For example, ("mr.", "Smith") gives "Dear Mr.
	 * Smith". ("Ms.", "  ") falls back to "Dear Sir/Madam" because the trimmed name is empty, and
	 * any other salutation such as "Dr." does the same. The name is trimmed only for the check and
	 * is appended as given.
	 */
	private static String salutation(String salutation, String contactName)
	{

		String out = "Dear Sir/Madam";

		if (salutation.equalsIgnoreCase("Ms.") && !contactName.trim().isEmpty()) {

			out = "Dear Ms. " + contactName;
		}
		else if (salutation.equalsIgnoreCase("Mr.") && !contactName.trim().isEmpty()) {

			out = "Dear Mr. " + contactName;

		}

		return out;
	}



	/**
	 * Every text field in this class is escaped here through InvoiceTemplate.escapeHtml. The other
	 * language templates call the same method, so a change there alters all of them.
	 */
	private static String sanitize(String value)
	{
		return InvoiceTemplate.escapeHtml(value);
	}

}
