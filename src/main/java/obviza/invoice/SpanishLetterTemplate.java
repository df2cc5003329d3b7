/*
 * Fills Spanish letter templates by replacing !name! tokens with values from an Invoice or a
 * Document2, then with the customer's bank details from CustomerDao. Each fillTemplate overload
 * runs a fixed sequence of literal String.replace calls, feeding each result into the next, and
 * returns the last one. Text values pass through sanitize to InvoiceTemplate.escapeHtml, while the
 * gross amount and dates are formatted by Money and DateUtils. The Document2 overload has no
 * payment status, so it blanks those tokens. salutation builds the greeting for !saludo!.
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

public class SpanishLetterTemplate
{

	/**
	 * Returns a new string and leaves sTemp unchanged. Each replace scans the full current text.
	 * Tokens missing from the template cost a scan and change nothing, and unlisted markers
	 * survive as written.
	 */
	public static String fillTemplate(AppState appState, Invoice invoice, String sTemp) throws AppException
	{

		String output = sTemp;
		// The greeting is built first and escaped afterwards as one value. A null salutation
		// throws, and so does a null contact name when the salutation is Sra. or Sr.
		output = output.replace("!saludo!", sanitize(salutation(invoice.getCustomerSalutation(), invoice.getCustomerContactName())));

		output = output.replace("!pago.metodo!", sanitize(invoice.getPaymentMethod()));
		output = output.replace("!bancoDatos.titular!", sanitize(invoice.getAccountHolder()));
		output = output.replace("!bancoDatos.cuenta!", sanitize(invoice.getAccountHolder()));
		output = output.replace("!bancoDatos.iban!", sanitize(invoice.getIban()));
		output = output.replace("!bancoDatos.blz!", sanitize(invoice.getBic()));
		output = output.replace("!bancoDatos.bic!", sanitize(invoice.getBic()));
		output = output.replace("!bancoDatos.banco!", sanitize(invoice.getBankName()));

		output = output.replace("!uso!", sanitize(invoice.getBillingReference()));
		output = output.replace("!importe.bruto!", Money.formatDefault(invoice.getGrossTotal()));

		// The payment deadline uses the status end date, and !factura.pagadoEl! below uses the
		// status start date. Both are formatted with the same AppState.
		output = output.replace("!pago.plazo!", DateUtils.formatDate(appState, invoice.getStatusToDate()));
		output = output.replace("!factura.numero!", sanitize(invoice.getObjectNumber()));
		output = output.replace("!numero!", sanitize(invoice.getObjectNumber()));
		output = output.replace("!factura.fecha!", DateUtils.formatDate(appState, invoice.getDate()));
		// Long and short tokens such as !factura.fecha! and !fecha! share one value, so a template
		// may use either. The ! delimiters keep the short one from matching inside the long one.
		output = output.replace("!fecha!", DateUtils.formatDate(appState, invoice.getDate()));
		output = output.replace("!factura.rendimientoA!", DateUtils.formatDate(appState, invoice.getServiceFrom()));
		output = output.replace("!factura.rendimientoHasta!", DateUtils.formatDate(appState, invoice.getServiceTo()));
		output = output.replace("!factura.pago.estado!", sanitize(invoice.getStatusText()));
		output = output.replace("!estado!", sanitize(invoice.getStatusText()));
		output = output.replace("!factura.pagadoEl!", DateUtils.formatDate(appState, invoice.getStatusFromDate()));

		output = output.replace("!cliente_nr!", sanitize(invoice.getCustomerNumber()));
		output = output.replace("!designacion!", sanitize(invoice.getInvoiceType()));
		output = output.replace("!int_nota!", sanitize(invoice.getInternalNote()));
		output = output.replace("!cliente_nombre1!", sanitize(invoice.getAddress1()));
		output = output.replace("!cliente_nombre2!", sanitize(invoice.getAddress2()));
		output = output.replace("!cliente_calle!", sanitize(invoice.getAddress3()));
		output = output.replace("!cliente_cp!", sanitize(invoice.getAddress4()));
		output = output.replace("!cliente_lugar!", sanitize(invoice.getAddress5()));
		output = output.replace("!cliente_pais!", sanitize(invoice.getAddress7()));
		output = output.replace("!cliente_saludo!", sanitize(invoice.getCustomerSalutation()));
		output = output.replace("!cliente_pers.cont!", sanitize(invoice.getCustomerContactName()));
		output = output.replace("!cliente_email!", sanitize(invoice.getCustomerEmail()));
		output = output.replace("!cliente_tel!", sanitize(invoice.getCustomerPhone()));

		// bank details of the invoice's customer; placeholders are cleared when none exist
		CustomerRecord rs = CustomerDao.findById(invoice.getCustomerId());

		// Two holder tokens, !cliente_banco_inh! and !cliente_banco_tit!, both receive the account
		// holder. The else branch clears both when the lookup returns null, so neither shows up
		// raw.
		if (rs != null) {

			output = output.replace("!cliente_banco_inh!", sanitize(rs.getAccountHolder()));
			output = output.replace("!cliente_banco_tit!", sanitize(rs.getAccountHolder()));
			output = output.replace("!cliente_banco_iban!", sanitize(rs.getIban()));
			output = output.replace("!cliente_banco_bic!", sanitize(rs.getBic()));
			output = output.replace("!cliente_banco_nombre!", sanitize(rs.getBankName()));

		} else {

			output = output.replace("!cliente_banco_inh!", "");
			output = output.replace("!cliente_banco_tit!", "");
			output = output.replace("!cliente_banco_iban!", "");
			output = output.replace("!cliente_banco_bic!", "");
			output = output.replace("!cliente_banco_nombre!", "");

		}

		return output;
	}



	public static String fillTemplate(AppState appState, Document2 invoice, String sTemp) throws AppException
	{

		String output = sTemp;
		output = output.replace("!saludo!", sanitize(salutation(invoice.getCustomerSalutation(), invoice.getCustomerName())));

		output = output.replace("!pago.metodo!", sanitize(invoice.getPaymentMethod()));
		output = output.replace("!bancoDatos.titular!", sanitize(invoice.getBankLine1()));
		output = output.replace("!bancoDatos.cuenta!", sanitize(invoice.getBankLine1()));
		output = output.replace("!bancoDatos.iban!", sanitize(invoice.getBankLine2()));
		output = output.replace("!bancoDatos.blz!", sanitize(invoice.getBankLine3()));
		output = output.replace("!bancoDatos.bic!", sanitize(invoice.getBankLine3()));
		output = output.replace("!bancoDatos.banco!", sanitize(invoice.getBankLine4()));

		output = output.replace("!uso!", sanitize(invoice.getPurpose()));
		output = output.replace("!importe.bruto!", Money.formatDefault(invoice.getTotalGross()));

		output = output.replace("!pago.plazo!", DateUtils.formatDate(appState, invoice.getPaymentDueDate()));
		output = output.replace("!factura.numero!", sanitize(invoice.getObjectNumber()));
		output = output.replace("!numero!", sanitize(invoice.getObjectNumber()));
		output = output.replace("!factura.fecha!", DateUtils.formatDate(appState, invoice.getDate()));
		output = output.replace("!fecha!", DateUtils.formatDate(appState, invoice.getDate()));
		output = output.replace("!factura.rendimientoA!", DateUtils.formatDate(appState, invoice.getServiceStart()));
		output = output.replace("!factura.rendimientoHasta!", DateUtils.formatDate(appState, invoice.getServiceEnd()));
		// Document2 carries no payment status, so these four tokens are replaced with empty text.
		// Otherwise their markers would remain visible in the letter.
		output = output.replace("!factura.pago.estado!", "");
		output = output.replace("!estado!", "");
		output = output.replace("!factura.Bezahltam!", "");
		output = output.replace("!factura.pagadoEl!", "");

		output = output.replace("!cliente_nr!", sanitize(invoice.getCustomerNumber()));
		output = output.replace("!designacion!", sanitize(invoice.getDocumentKind()));
		output = output.replace("!int_nota!", sanitize(invoice.getInternalNote()));
		output = output.replace("!cliente_nombre1!", sanitize(invoice.getAddress1()));
		output = output.replace("!cliente_nombre2!", sanitize(invoice.getAddress2()));
		output = output.replace("!cliente_calle!", sanitize(invoice.getAddress3()));
		output = output.replace("!cliente_cp!", sanitize(invoice.getAddress4()));
		output = output.replace("!cliente_lugar!", sanitize(invoice.getAddress5()));
		output = output.replace("!cliente_pais!", sanitize(invoice.getAddress7()));
		output = output.replace("!cliente_saludo!", sanitize(invoice.getCustomerSalutation()));
		output = output.replace("!cliente_pers.cont!", sanitize(invoice.getCustomerName()));
		output = output.replace("!cliente_email!", sanitize(invoice.getCustomerEmail()));
		output = output.replace("!cliente_tel!", sanitize(invoice.getCustomerPhone()));

		// bank details of the invoice's customer; placeholders are cleared when none exist
		CustomerRecord rs = CustomerDao.findById(invoice.getCustomerId());

		if (rs != null) {

			output = output.replace("!cliente_banco_inh!", sanitize(rs.getAccountHolder()));
			output = output.replace("!cliente_banco_tit!", sanitize(rs.getAccountHolder()));
			output = output.replace("!cliente_banco_iban!", sanitize(rs.getIban()));
			output = output.replace("!cliente_banco_bic!", sanitize(rs.getBic()));
			output = output.replace("!cliente_banco_nombre!", sanitize(rs.getBankName()));

		} else {

			output = output.replace("!cliente_banco_inh!", "");
			output = output.replace("!cliente_banco_tit!", "");
			output = output.replace("!cliente_banco_iban!", "");
			output = output.replace("!cliente_banco_bic!", "");
			output = output.replace("!cliente_banco_nombre!", "");

		}

		return output;
	}



	/**
	 * Matches the salutation case-insensitively against whole strings, so "Sra." and "Sr." never
	 * match each other. For example, ("sra.", "Roy") gives "Estimada Sra. Roy" and ("Sr.", "Roy")
	 * gives "Estimado Sr. Roy". A blank name or any other salutation yields "Senoras y senores".
	 * The name is appended untrimmed.
	 */
	private static String salutation(String salutation, String contactName)
	{

		String out = "Senoras y senores";

		if (salutation.equalsIgnoreCase("Sra.") && !contactName.trim().isEmpty()) {

			out = "Estimada Sra. " + contactName;
		}
		else if (salutation.equalsIgnoreCase("Sr.") && !contactName.trim().isEmpty()) {

			out = "Estimado Sr. " + contactName;

		}

		return out;
	}



	/**
	 * All text in both overloads is escaped here via InvoiceTemplate.escapeHtml. The English,
	 * French and German templates call the same method, so a change there affects every language.
	 */
	private static String sanitize(String value)
	{
		return InvoiceTemplate.escapeHtml(value);
	}

}
