/*
 * Turns an Invoice into table text and fills an Invoice from a JDBC ResultSet, one named column at
 * a time. Both formatValue overloads cast the row object to Invoice and walk a chain of exact name
 * comparisons, returning on the first match. Dates go through DateUtils or DateFormats, amounts
 * through Money.formatDefault, and every other value through string concatenation.
 * fillFromResultSet is static and needs no instance: the caller passes one column name per call,
 * and the method reads the matching database column into the matching setter. An unknown name ends
 * in an error report through AppState rather than an exception, so any column a table or query
 * uses has to be listed in the matching method.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import obviza.core.AppState;
import obviza.app.core.table.ColumnSpec;
import obviza.core.DateFormats;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.core.ValueFormatter;
import obviza.dictionary.Invoice;

/**
 * One instance serves one AppState. The two formatValue overloads share a column vocabulary but
 * differ for the pseudo-columns "-1" to "-4" and for "objnummer". A name added to one overload
 * therefore has to be added to the other and, if it comes from the database, to fillFromResultSet
 * as well.
 */
public class InvoiceRowMapper implements ValueFormatter{

	/**
	 * Supplies the date pattern for the "-1" and "-3" columns and reports an unknown column name.
	 * The static fillFromResultSet cannot reach this field, so it reports through AppState's
	 * static method instead.
	 */
	private AppState log;

	/**
	 * Stores the reference without a null check. A null here only shows up later, when a date
	 * pattern column or an unknown name is formatted.
	 */
	public InvoiceRowMapper(AppState log) {
		this.log = log;
	}

	/* ### Aufbereitung der Datenfelder für die Anzeige in der Tabelle. ### {@inheritdoc} */
	@Override
	public String formatValue(Object rowObject, ColumnSpec column) {

		// Matching is exact and case-sensitive through String.equals, so "ID" or " id" does not
		// match and falls through to the error at the end. column.getName() must not be null,
		// because calling equals on null throws a NullPointerException. The row object must be an
		// Invoice, or the cast throws a ClassCastException.
		if (column.getName().equals("id")) {
			// Concatenating with an empty string turns the value into text. A null reference
			// becomes the literal text null, and that text then shows in the cell.
			return ((Invoice) rowObject).getId() + "";
		}
		// The negative names are pseudo-columns over the two audit timestamps. "-1" and "-2" split
		// createdAt into a date cell and a time cell, and "-3" and "-4" do the same for updatedAt.
		// The date half uses the pattern chosen through the AppState held in log.
		if (column.getName().equals("-1")) {
			Date date = ((Invoice) rowObject).getCreatedAt();
			return DateUtils.formatDatePattern(log, date);
		}
		if (column.getName().equals("-2")) {
			// DateFormats.formatTime renders only the clock part of the same createdAt value that
			// the "-1" column formats, so both cells read one timestamp.
			return DateFormats.formatTime(((Invoice) rowObject).getCreatedAt());
		}
		if (column.getName().equals("-3")) {
			// Same split as "-1" and "-2", applied to the last-update timestamp instead of the
			// creation timestamp.
			Date date = ((Invoice) rowObject).getUpdatedAt();
			return DateUtils.formatDatePattern(log, date);
		}
		if (column.getName().equals("-4")) {
			return DateFormats.formatTime(((Invoice) rowObject).getUpdatedAt());
		}
		// In this overload only "-5" reaches the object number. The name "objnummer" is not listed
		// here and would fall through to the error report, unlike in the String overload.
		if (column.getName().equals("-5")) {
			return ((Invoice) rowObject).getObjectNumber() + "";
		}
		if (column.getName().equals("create_ben")) {
			return ((Invoice) rowObject).getCreatedBy() + "";
		}
		if (column.getName().equals("update_ben")) {
			return ((Invoice) rowObject).getUpdatedBy() + "";
		}
		// Business dates such as datum use formatDateDefault without the AppState, unlike the
		// audit date columns above.
		if (column.getName().equals("datum")) {
			return DateUtils.formatDateDefault(((Invoice) rowObject).getDate());
		}
		if (column.getName().equals("rechnungsart")) {
			// Invoice type and internal note are shown as stored, with no lookup or formatting.
			return ((Invoice) rowObject).getInvoiceType() + "";
		}
		if (column.getName().equals("interne_notiz")) {
			return ((Invoice) rowObject).getInternalNote() + "";
		}
		if (column.getName().equals("rstatus")) {
			// rstatus and rstatus_bez are separate cells: the first shows the status value as
			// stored, and the second shows its text.
			return ((Invoice) rowObject).getStatus() + "";
		}
		if (column.getName().equals("rstatus_bez")) {
			return ((Invoice) rowObject).getStatusText() + "";
		}
		if (column.getName().equals("rstatus_bez_am")) {
			// The two status dates bound the period of the status text and are both formatted like
			// datum.
			return DateUtils.formatDateDefault(((Invoice) rowObject).getStatusFromDate());
		}
		if (column.getName().equals("rstatus_bez_bis")) {
			return DateUtils.formatDateDefault(((Invoice) rowObject).getStatusToDate());
		}
		if (column.getName().equals("rstatus_zv")) {
			return ((Invoice) rowObject).getPaymentStatus() + "";
		}
		if (column.getName().equals("sum_b")) {
			// Amount columns go through Money.formatDefault instead of concatenation, so they get
			// Money's own number formatting.
			return Money.formatDefault(((Invoice) rowObject).getGrossSum());
		}
		if (column.getName().equals("sum_u")) {
			return Money.formatDefault(((Invoice) rowObject).getVatSum());
		}
		if (column.getName().equals("sum_n")) {
			return Money.formatDefault(((Invoice) rowObject).getNetSum());
		}
		if (column.getName().equals("sum_a")) {
			// sum_a holds a count that fillFromResultSet reads with getInt. It is therefore
			// converted as plain text, even though it shares the sum_ prefix with the money
			// columns.
			return ((Invoice) rowObject).getItemCount() + "";
		}
		if (column.getName().equals("sum_ges_b")) {
			// The sum_ges_ trio repeats the gross, VAT and net formatting of the sum_ trio, for
			// the totals fields.
			return Money.formatDefault(((Invoice) rowObject).getGrossTotal());
		}
		if (column.getName().equals("sum_ges_u")) {
			return Money.formatDefault(((Invoice) rowObject).getVatTotal());
		}
		if (column.getName().equals("sum_ges_n")) {
			return Money.formatDefault(((Invoice) rowObject).getNetTotal());
		}
		if (column.getName().equals("kunde_id")) {
			// The customer fields are copied without formatting. A String field that
			// fillFromResultSet set to null from SQL NULL shows as the text null.
			return ((Invoice) rowObject).getCustomerId() + "";
		}
		if (column.getName().equals("kunde_nr")) {
			return ((Invoice) rowObject).getCustomerNumber() + "";
		}
		if (column.getName().equals("kunde_ustid")) {
			return ((Invoice) rowObject).getCustomerVatId() + "";
		}
		if (column.getName().equals("kunde_bez")) {
			return ((Invoice) rowObject).getCustomerDescription() + "";
		}
		if (column.getName().equals("kunde_kat")) {
			return ((Invoice) rowObject).getCustomerCategory() + "";
		}
		if (column.getName().equals("kunde_anrede")) {
			return ((Invoice) rowObject).getCustomerSalutation() + "";
		}
		if (column.getName().equals("kunde_name")) {
			return ((Invoice) rowObject).getCustomerContactName() + "";
		}
		if (column.getName().equals("kunde_mail")) {
			return ((Invoice) rowObject).getCustomerEmail() + "";
		}
		if (column.getName().equals("kunde_tel")) {
			return ((Invoice) rowObject).getCustomerPhone() + "";
		}
		if (column.getName().equals("adr1")) {
			// adr1 to adr7 map one-to-one onto the numbered address getters. A missing line is not
			// skipped, so the cell count stays fixed.
			return ((Invoice) rowObject).getAddress1() + "";
		}
		if (column.getName().equals("adr2")) {
			return ((Invoice) rowObject).getAddress2() + "";
		}
		if (column.getName().equals("adr3")) {
			return ((Invoice) rowObject).getAddress3() + "";
		}
		if (column.getName().equals("adr4")) {
			return ((Invoice) rowObject).getAddress4() + "";
		}
		if (column.getName().equals("adr5")) {
			return ((Invoice) rowObject).getAddress5() + "";
		}
		if (column.getName().equals("adr6")) {
			return ((Invoice) rowObject).getAddress6() + "";
		}
		if (column.getName().equals("adr7")) {
			return ((Invoice) rowObject).getAddress7() + "";
		}
		if (column.getName().equals("v_post")) {
			// v_post and v_dat are dates and go through formatDateDefault. The other shipping
			// fields are plain text, except the v_preis amount.
			return DateUtils.formatDateDefault(((Invoice) rowObject).getPostDate());
		}
		if (column.getName().equals("v_status")) {
			return ((Invoice) rowObject).getPostStatus() + "";
		}
		if (column.getName().equals("v_dat")) {
			return DateUtils.formatDateDefault(((Invoice) rowObject).getPostShippedDate());
		}
		if (column.getName().equals("v_ben")) {
			return ((Invoice) rowObject).getPostBy() + "";
		}
		if (column.getName().equals("v_art")) {
			return ((Invoice) rowObject).getPostType() + "";
		}
		if (column.getName().equals("v_preis")) {
			return Money.formatDefault(((Invoice) rowObject).getPostPrice());
		}
		if (column.getName().equals("v_typ")) {
			return ((Invoice) rowObject).getPostTypeId() + "";
		}
		if (column.getName().equals("v_typbez")) {
			return ((Invoice) rowObject).getPostTypeName() + "";
		}
		if (column.getName().equals("v_p_satz")) {
			// The shipping rate, net, VAT and gross figures are all formatted as money. They match
			// the wasNull-guarded reads in fillFromResultSet.
			return Money.formatDefault(((Invoice) rowObject).getShippingRate());
		}
		if (column.getName().equals("v_p_net")) {
			return Money.formatDefault(((Invoice) rowObject).getShippingNet());
		}
		if (column.getName().equals("v_p_ust")) {
			return Money.formatDefault(((Invoice) rowObject).getShippingVat());
		}
		if (column.getName().equals("v_p_bru")) {
			return Money.formatDefault(((Invoice) rowObject).getShippingGross());
		}
		if (column.getName().equals("v_bemerk")) {
			return ((Invoice) rowObject).getRemarks() + "";
		}
		if (column.getName().equals("abw1")) {
			// abw1 to abw7 mirror adr1 to adr7 one-to-one, so a new line number needs a branch in
			// all three methods.
			return ((Invoice) rowObject).getDeviation1() + "";
		}
		if (column.getName().equals("abw2")) {
			return ((Invoice) rowObject).getDeviation2() + "";
		}
		if (column.getName().equals("abw3")) {
			return ((Invoice) rowObject).getDeviation3() + "";
		}
		if (column.getName().equals("abw4")) {
			return ((Invoice) rowObject).getDeviation4() + "";
		}
		if (column.getName().equals("abw5")) {
			return ((Invoice) rowObject).getDeviation5() + "";
		}
		if (column.getName().equals("abw6")) {
			return ((Invoice) rowObject).getDeviation6() + "";
		}
		if (column.getName().equals("abw7")) {
			return ((Invoice) rowObject).getDeviation7() + "";
		}
		if (column.getName().equals("txt_bez")) {
			return ((Invoice) rowObject).getTextTitle() + "";
		}
		if (column.getName().equals("txt1")) {
			return ((Invoice) rowObject).getText1() + "";
		}
		if (column.getName().equals("txt2")) {
			return ((Invoice) rowObject).getText2() + "";
		}
		if (column.getName().equals("zus_1")) {
			// The eight numbered zus fields come first; the four named zus_ columns after them are
			// separate getters, not further numbered slots.
			return ((Invoice) rowObject).getExtra1() + "";
		}
		if (column.getName().equals("zus_2")) {
			return ((Invoice) rowObject).getExtra2() + "";
		}
		if (column.getName().equals("zus_3")) {
			return ((Invoice) rowObject).getExtra3() + "";
		}
		if (column.getName().equals("zus_4")) {
			return ((Invoice) rowObject).getExtra4() + "";
		}
		if (column.getName().equals("zus_5")) {
			return ((Invoice) rowObject).getExtra5() + "";
		}
		if (column.getName().equals("zus_6")) {
			return ((Invoice) rowObject).getExtra6() + "";
		}
		if (column.getName().equals("zus_7")) {
			return ((Invoice) rowObject).getExtra7() + "";
		}
		if (column.getName().equals("zus_8")) {
			return ((Invoice) rowObject).getExtra8() + "";
		}
		if (column.getName().equals("zus_vert")) {
			return ((Invoice) rowObject).getContractNumber() + "";
		}
		if (column.getName().equals("zus_mitgl")) {
			return ((Invoice) rowObject).getMembershipNumber() + "";
		}
		if (column.getName().equals("zus_tarif")) {
			return ((Invoice) rowObject).getTariff() + "";
		}
		if (column.getName().equals("zus_bweg")) {
			return ((Invoice) rowObject).getOrderMethod() + "";
		}
		if (column.getName().equals("konto_id")) {
			// konto_id and konto_nr are both shown as text. The id side is filled through getInt,
			// while the number is a String.
			return ((Invoice) rowObject).getAccountId() + "";
		}
		if (column.getName().equals("konto_nr")) {
			return ((Invoice) rowObject).getAccountNumber() + "";
		}
		if (column.getName().equals("konto_bez")) {
			return ((Invoice) rowObject).getAccountName() + "";
		}
		if (column.getName().equals("leist_ab")) {
			// The service period bounds are dates and use the default date format, the same as
			// datum.
			return DateUtils.formatDateDefault(((Invoice) rowObject).getServiceFrom());
		}
		if (column.getName().equals("leist_bis")) {
			return DateUtils.formatDateDefault(((Invoice) rowObject).getServiceTo());
		}
		if (column.getName().equals("verwz")) {
			return ((Invoice) rowObject).getBillingReference() + "";
		}
		if (column.getName().equals("zahlm")) {
			// Payment method, template and logo fields are shown as stored text.
			return ((Invoice) rowObject).getPaymentMethod() + "";
		}
		if (column.getName().equals("html_bez")) {
			return ((Invoice) rowObject).getHtmlTemplate() + "";
		}
		if (column.getName().equals("logo_name")) {
			return ((Invoice) rowObject).getLogoName() + "";
		}
		if (column.getName().equals("logo_pfad")) {
			return ((Invoice) rowObject).getLogoPath() + "";
		}
		if (column.getName().equals("a_bez")) {
			// The own-address block has ten numbered lines, a_z1 to a_z10, against seven for adr
			// and abw. The numbering therefore does not line up between those groups.
			return ((Invoice) rowObject).getOwnAddressLabel() + "";
		}
		if (column.getName().equals("a_brief")) {
			return ((Invoice) rowObject).getOwnAddressWindow() + "";
		}
		if (column.getName().equals("a_z1")) {
			return ((Invoice) rowObject).getOwnAddressLine1() + "";
		}
		if (column.getName().equals("a_z2")) {
			return ((Invoice) rowObject).getOwnAddressLine2() + "";
		}
		if (column.getName().equals("a_z3")) {
			return ((Invoice) rowObject).getOwnAddressLine3() + "";
		}
		if (column.getName().equals("a_z4")) {
			return ((Invoice) rowObject).getOwnAddressLine4() + "";
		}
		if (column.getName().equals("a_z5")) {
			return ((Invoice) rowObject).getOwnAddressLine5() + "";
		}
		if (column.getName().equals("a_z6")) {
			return ((Invoice) rowObject).getOwnAddressLine6() + "";
		}
		if (column.getName().equals("a_z7")) {
			return ((Invoice) rowObject).getOwnAddressLine7() + "";
		}
		if (column.getName().equals("a_z8")) {
			return ((Invoice) rowObject).getOwnAddressLine8() + "";
		}
		if (column.getName().equals("a_z9")) {
			return ((Invoice) rowObject).getOwnAddressLine9() + "";
		}
		if (column.getName().equals("a_z10")) {
			return ((Invoice) rowObject).getOwnAddressLine10() + "";
		}
		if (column.getName().equals("f_bez")) {
			// f_anz is a count filled through getInt; the footer lines f_1 to f_4 are text.
			return ((Invoice) rowObject).getFooterLabel() + "";
		}
		if (column.getName().equals("f_anz")) {
			return ((Invoice) rowObject).getFooterColumnCount() + "";
		}
		if (column.getName().equals("f_1")) {
			return ((Invoice) rowObject).getFooterLine1() + "";
		}
		if (column.getName().equals("f_2")) {
			return ((Invoice) rowObject).getFooterLine2() + "";
		}
		if (column.getName().equals("f_3")) {
			return ((Invoice) rowObject).getFooterLine3() + "";
		}
		if (column.getName().equals("f_4")) {
			return ((Invoice) rowObject).getFooterLine4() + "";
		}
		if (column.getName().equals("bank_bez")) {
			// bank_1 to bank_4 map by position to holder, IBAN, BIC and bank name. The column
			// names carry no hint of this, so the order of these branches sets the mapping.
			return ((Invoice) rowObject).getBankLabel() + "";
		}
		if (column.getName().equals("bank_1")) {
			return ((Invoice) rowObject).getAccountHolder() + "";
		}
		if (column.getName().equals("bank_2")) {
			return ((Invoice) rowObject).getIban() + "";
		}
		if (column.getName().equals("bank_3")) {
			return ((Invoice) rowObject).getBic() + "";
		}
		if (column.getName().equals("bank_4")) {
			return ((Invoice) rowObject).getBankName() + "";
		}
		if (column.getName().equals("mail_bez")) {
			// mail_bez is the last known name. Any name not matched by this point reaches the
			// error report below.
			return ((Invoice) rowObject).getEmailTemplate() + "";
		}

		// Reached only when no name matched. The message carries the column name so that the
		// missing mapping can be found. If exitWithError returns, the caller gets an empty cell.
		log.exitWithError("Implementierung fehlt! Spalte: " + column.getName());

		// Java needs a return here, because the compiler cannot see whether exitWithError ends the
		// call.
		return "";
	}

	/**
	 * Same mapping keyed by a bare name, for callers that have no ColumnSpec. Its results differ
	 * from the other overload for "-1" to "-4", which are not formatted here, and "objnummer" is
	 * accepted as an alias of "-5".
	 */
	@Override
	public String formatValue(Object rowObject, String columnName) {

		if (columnName.equals("id"))
		{
			return ((Invoice)rowObject).getId() + "";
		}
		if (columnName.equals("-1"))
		{
			// The Date is concatenated, so this gives Date.toString output in the JVM's default
			// time zone, with date and time together. It does not use the pattern date of the
			// ColumnSpec overload, and a null timestamp gives the text null.
			return ((Invoice)rowObject).getCreatedAt() + "";
		}
		if (columnName.equals("-2"))
		{
			// Identical to "-1" in this overload: both return the whole createdAt text. The date
			// and time split exists only for ColumnSpec callers.
			return ((Invoice)rowObject).getCreatedAt() + "";
		}
		if (columnName.equals("-3"))
		{
			// "-3" and "-4" likewise both return the full updatedAt text.
			return ((Invoice)rowObject).getUpdatedAt() + "";
		}
		if (columnName.equals("-4"))
		{
			return ((Invoice)rowObject).getUpdatedAt() + "";
		}
		if (columnName.equals("-5") || columnName.equals("objnummer"))
		{
			// Either the pseudo name or the database column name yields the object number,
			// matching the alias rule in fillFromResultSet.
			return ((Invoice)rowObject).getObjectNumber() + "";
		}
		if (columnName.equals("create_ben"))
		{
			// From create_ben onward every branch returns the same text as the ColumnSpec overload
			// for the same name. The two methods can be compared branch by branch when a column is
			// added.
			return ((Invoice)rowObject).getCreatedBy() + "";
		}
		if (columnName.equals("update_ben"))
		{
			return ((Invoice)rowObject).getUpdatedBy() + "";
		}
		if (columnName.equals("datum"))
		{
			// datum is formatted here just as in the ColumnSpec overload; only the audit
			// timestamps differ.
			return DateUtils.formatDateDefault(((Invoice)rowObject).getDate());
		}
		if (columnName.equals("rechnungsart"))
		{
			return ((Invoice)rowObject).getInvoiceType() + "";
		}
		if (columnName.equals("interne_notiz"))
		{
			return ((Invoice)rowObject).getInternalNote() + "";
		}
		if (columnName.equals("rstatus"))
		{
			return ((Invoice)rowObject).getStatus() + "";
		}
		if (columnName.equals("rstatus_bez"))
		{
			return ((Invoice)rowObject).getStatusText() + "";
		}
		if (columnName.equals("rstatus_bez_am"))
		{
			return DateUtils.formatDateDefault(((Invoice)rowObject).getStatusFromDate());
		}
		if (columnName.equals("rstatus_bez_bis"))
		{
			return DateUtils.formatDateDefault(((Invoice)rowObject).getStatusToDate());
		}
		if (columnName.equals("rstatus_zv"))
		{
			return ((Invoice)rowObject).getPaymentStatus() + "";
		}

		if (columnName.equals("sum_b"))
		{
			// Money
			return Money.formatDefault(((Invoice)rowObject).getGrossSum());
		}
		if (columnName.equals("sum_u"))
		{
			// Money
			return Money.formatDefault(((Invoice)rowObject).getVatSum());
		}
		if (columnName.equals("sum_n"))
		{
			// Money
			return Money.formatDefault(((Invoice)rowObject).getNetSum());
		}
		if (columnName.equals("sum_a"))
		{
			// This is a count, not money, so it uses plain concatenation.
			return ((Invoice)rowObject).getItemCount() + "";
		}
		if (columnName.equals("sum_ges_b"))
		{
			// Money
			return Money.formatDefault(((Invoice)rowObject).getGrossTotal());
		}
		if (columnName.equals("sum_ges_u"))
		{
			// Money
			return Money.formatDefault(((Invoice)rowObject).getVatTotal());
		}
		if (columnName.equals("sum_ges_n"))
		{
			// Money
			return Money.formatDefault(((Invoice)rowObject).getNetTotal());
		}

		// Kunde
		if (columnName.equals("kunde_id"))
		{
			return ((Invoice)rowObject).getCustomerId() + "";
		}
		if (columnName.equals("kunde_nr"))
		{
			return ((Invoice)rowObject).getCustomerNumber() + "";
		}
		if (columnName.equals("kunde_ustid"))
		{
			return ((Invoice)rowObject).getCustomerVatId() + "";
		}
		if (columnName.equals("kunde_bez"))
		{
			return ((Invoice)rowObject).getCustomerDescription() + "";
		}
		if (columnName.equals("kunde_kat"))
		{
			return ((Invoice)rowObject).getCustomerCategory() + "";
		}
		if (columnName.equals("kunde_anrede"))
		{
			return ((Invoice)rowObject).getCustomerSalutation() + "";
		}
		if (columnName.equals("kunde_name"))
		{
			return ((Invoice)rowObject).getCustomerContactName() + "";
		}
		if (columnName.equals("kunde_mail"))
		{
			return ((Invoice)rowObject).getCustomerEmail() + "";
		}
		if (columnName.equals("kunde_tel"))
		{
			return ((Invoice)rowObject).getCustomerPhone() + "";
		}

		// Adresse
		if (columnName.equals("adr1"))
		{
			return ((Invoice)rowObject).getAddress1() + "";
		}
		if (columnName.equals("adr2"))
		{
			return ((Invoice)rowObject).getAddress2() + "";
		}
		if (columnName.equals("adr3"))
		{
			return ((Invoice)rowObject).getAddress3() + "";
		}
		if (columnName.equals("adr4"))
		{
			return ((Invoice)rowObject).getAddress4() + "";
		}
		if (columnName.equals("adr5"))
		{
			return ((Invoice)rowObject).getAddress5() + "";
		}
		if (columnName.equals("adr6"))
		{
			return ((Invoice)rowObject).getAddress6() + "";
		}
		if (columnName.equals("adr7"))
		{
			return ((Invoice)rowObject).getAddress7() + "";
		}

		// Versand
		if (columnName.equals("v_post"))
		{
			// Shipping dates are formatted; the shipping status and user are plain text.
			return DateUtils.formatDateDefault(((Invoice)rowObject).getPostDate());
		}
		if (columnName.equals("v_status"))
		{
			return ((Invoice)rowObject).getPostStatus() + "";
		}
		if (columnName.equals("v_dat"))
		{
			return DateUtils.formatDateDefault(((Invoice)rowObject).getPostShippedDate());
		}
		if (columnName.equals("v_ben"))
		{
			return ((Invoice)rowObject).getPostBy() + "";
		}
		if (columnName.equals("v_art"))
		{
			return ((Invoice)rowObject).getPostType() + "";
		}
		if (columnName.equals("v_preis"))
		{
			// Money
			return Money.formatDefault(((Invoice)rowObject).getPostPrice());
		}

		// Versandart
		if (columnName.equals("v_typ"))
		{
			// The shipping type id is shown as its raw value; v_typbez carries the readable name.
			return ((Invoice)rowObject).getPostTypeId() + "";
		}
		if (columnName.equals("v_typbez"))
		{
			return ((Invoice)rowObject).getPostTypeName() + "";
		}
		if (columnName.equals("v_p_satz"))
		{
			// Money
			return Money.formatDefault(((Invoice)rowObject).getShippingRate());
		}
		if (columnName.equals("v_p_net"))
		{
			// Money
			return Money.formatDefault(((Invoice)rowObject).getShippingNet());
		}
		if (columnName.equals("v_p_ust"))
		{
			// Money
			return Money.formatDefault(((Invoice)rowObject).getShippingVat());
		}
		if (columnName.equals("v_p_bru"))
		{
			// Money
			return Money.formatDefault(((Invoice)rowObject).getShippingGross());
		}
		if (columnName.equals("v_bemerk"))
		{
			return ((Invoice)rowObject).getRemarks() + "";
		}

		// Abweichende Adressen
		if (columnName.equals("abw1"))
		{
			// The abweichende address lines follow the adr layout of seven slots.
			return ((Invoice)rowObject).getDeviation1() + "";
		}
		if (columnName.equals("abw2"))
		{
			return ((Invoice)rowObject).getDeviation2() + "";
		}
		if (columnName.equals("abw3"))
		{
			return ((Invoice)rowObject).getDeviation3() + "";
		}
		if (columnName.equals("abw4"))
		{
			return ((Invoice)rowObject).getDeviation4() + "";
		}
		if (columnName.equals("abw5"))
		{
			return ((Invoice)rowObject).getDeviation5() + "";
		}
		if (columnName.equals("abw6"))
		{
			return ((Invoice)rowObject).getDeviation6() + "";
		}
		if (columnName.equals("abw7"))
		{
			return ((Invoice)rowObject).getDeviation7() + "";
		}

		// Textblöcke
		if (columnName.equals("txt_bez"))
		{
			return ((Invoice)rowObject).getTextTitle() + "";
		}
		if (columnName.equals("txt1"))
		{
			return ((Invoice)rowObject).getText1() + "";
		}
		if (columnName.equals("txt2"))
		{
			return ((Invoice)rowObject).getText2() + "";
		}

		// further informations
		if (columnName.equals("zus_1"))
		{
			// The numbered extras are returned as stored text.
			return ((Invoice)rowObject).getExtra1() + "";
		}
		if (columnName.equals("zus_2"))
		{
			return ((Invoice)rowObject).getExtra2() + "";
		}
		if (columnName.equals("zus_3"))
		{
			return ((Invoice)rowObject).getExtra3() + "";
		}
		if (columnName.equals("zus_4"))
		{
			return ((Invoice)rowObject).getExtra4() + "";
		}
		if (columnName.equals("zus_5"))
		{
			return ((Invoice)rowObject).getExtra5() + "";
		}
		if (columnName.equals("zus_6"))
		{
			return ((Invoice)rowObject).getExtra6() + "";
		}
		if (columnName.equals("zus_7"))
		{
			return ((Invoice)rowObject).getExtra7() + "";
		}
		if (columnName.equals("zus_8"))
		{
			return ((Invoice)rowObject).getExtra8() + "";
		}
		if (columnName.equals("zus_vert"))
		{
			return ((Invoice)rowObject).getContractNumber() + "";
		}
		if (columnName.equals("zus_mitgl"))
		{
			return ((Invoice)rowObject).getMembershipNumber() + "";
		}
		if (columnName.equals("zus_tarif"))
		{
			return ((Invoice)rowObject).getTariff() + "";
		}
		if (columnName.equals("zus_bweg"))
		{
			return ((Invoice)rowObject).getOrderMethod() + "";
		}

		// Konto
		if (columnName.equals("konto_id"))
		{
			// The account fields are returned as stored, the same as in the ColumnSpec overload.
			return ((Invoice)rowObject).getAccountId() + "";
		}
		if (columnName.equals("konto_nr"))
		{
			return ((Invoice)rowObject).getAccountNumber() + "";
		}
		if (columnName.equals("konto_bez"))
		{
			return ((Invoice)rowObject).getAccountName() + "";
		}
		if (columnName.equals("leist_ab"))
		{
			return DateUtils.formatDateDefault(((Invoice)rowObject).getServiceFrom());
		}
		if (columnName.equals("leist_bis"))
		{
			return DateUtils.formatDateDefault(((Invoice)rowObject).getServiceTo());
		}

		// Sonstiges
		if (columnName.equals("verwz"))
		{
			return ((Invoice)rowObject).getBillingReference() + "";
		}
		if (columnName.equals("zahlm"))
		{
			return ((Invoice)rowObject).getPaymentMethod() + "";
		}
		if (columnName.equals("html_bez"))
		{
			return ((Invoice)rowObject).getHtmlTemplate() + "";
		}
		if (columnName.equals("logo_name"))
		{
			return ((Invoice)rowObject).getLogoName() + "";
		}
		if (columnName.equals("logo_pfad"))
		{
			return ((Invoice)rowObject).getLogoPath() + "";
		}

		// Eigene Adresse
		if (columnName.equals("a_bez"))
		{
			return ((Invoice)rowObject).getOwnAddressLabel() + "";
		}
		if (columnName.equals("a_brief"))
		{
			return ((Invoice)rowObject).getOwnAddressWindow() + "";
		}
		if (columnName.equals("a_z1"))
		{
			// The own-address lines run from a_z1 to a_z10; a_bez and a_brief come before them.
			return ((Invoice)rowObject).getOwnAddressLine1() + "";
		}
		if (columnName.equals("a_z2"))
		{
			return ((Invoice)rowObject).getOwnAddressLine2() + "";
		}
		if (columnName.equals("a_z3"))
		{
			return ((Invoice)rowObject).getOwnAddressLine3() + "";
		}
		if (columnName.equals("a_z4"))
		{
			return ((Invoice)rowObject).getOwnAddressLine4() + "";
		}
		if (columnName.equals("a_z5"))
		{
			return ((Invoice)rowObject).getOwnAddressLine5() + "";
		}
		if (columnName.equals("a_z6"))
		{
			return ((Invoice)rowObject).getOwnAddressLine6() + "";
		}
		if (columnName.equals("a_z7"))
		{
			return ((Invoice)rowObject).getOwnAddressLine7() + "";
		}
		if (columnName.equals("a_z8"))
		{
			return ((Invoice)rowObject).getOwnAddressLine8() + "";
		}
		if (columnName.equals("a_z9"))
		{
			return ((Invoice)rowObject).getOwnAddressLine9() + "";
		}
		if (columnName.equals("a_z10"))
		{
			return ((Invoice)rowObject).getOwnAddressLine10() + "";
		}

		// Fußzeile
		if (columnName.equals("f_bez"))
		{
			return ((Invoice)rowObject).getFooterLabel() + "";
		}
		if (columnName.equals("f_anz"))
		{
			return ((Invoice)rowObject).getFooterColumnCount() + "";
		}
		if (columnName.equals("f_1"))
		{
			// Footer lines one to four follow f_anz, which is a count.
			return ((Invoice)rowObject).getFooterLine1() + "";
		}
		if (columnName.equals("f_2"))
		{
			return ((Invoice)rowObject).getFooterLine2() + "";
		}
		if (columnName.equals("f_3"))
		{
			return ((Invoice)rowObject).getFooterLine3() + "";
		}
		if (columnName.equals("f_4"))
		{
			return ((Invoice)rowObject).getFooterLine4() + "";
		}

		// Bankverbindung
		if (columnName.equals("bank_bez"))
		{
			return ((Invoice)rowObject).getBankLabel() + "";
		}
		if (columnName.equals("bank_1"))
		{
			// Bank fields by position: holder, IBAN, BIC, bank name.
			return ((Invoice)rowObject).getAccountHolder() + "";
		}
		if (columnName.equals("bank_2"))
		{
			return ((Invoice)rowObject).getIban() + "";
		}
		if (columnName.equals("bank_3"))
		{
			return ((Invoice)rowObject).getBic() + "";
		}
		if (columnName.equals("bank_4"))
		{
			return ((Invoice)rowObject).getBankName() + "";
		}

		if (columnName.equals("mail_bez"))
		{
			return ((Invoice)rowObject).getEmailTemplate() + "";
		}

		// Unknown names end here in the same way as in the other overload. The label spaltenBez in
		// the message tells the two call paths apart.
		this.log.exitWithError("Implementierung fehlt! spaltenBez: " + columnName);
		return "";
	}

	/* ### Java Objekt wird mit den Inhalten aus einer Spalte des ResultSet befüllt. ### */
	public static void fillFromResultSet(Invoice invoice, String columnName, ResultSet rs)
			throws SQLException
	{

		// The primary key arrives as objid, while the display side names the same value id.
		// Neither method accepts the other's name.
		if (columnName.equals("objid"))
		{
			// getInt returns 0 for SQL NULL and wasNull is not consulted, so a missing key reaches
			// setId as 0.
			invoice.setId(rs.getInt("objid"));
			return;
		}

		// "-6" and "createdt" both read the createdt column. The caller may pass either name, but
		// the value comes from that fixed label, not from columnName. The display side uses "-1"
		// and "-2" for this same timestamp.
		if (columnName.equals("-6") || columnName.equals("createdt"))
		{
			// getTimestamp keeps the time of day, which the "-2" and "-4" display columns need.
			// The business dates below use getDate instead.
			invoice.setCreatedAt(rs.getTimestamp("createdt"));
			return;
		}
		if (columnName.equals("-7") || columnName.equals("updatedt"))
		{
			// "-7" is the alias for updatedt, in the same way "-6" is for createdt.
			invoice.setUpdatedAt(rs.getTimestamp("updatedt"));
			return;
		}
		if (columnName.equals("-5") || columnName.equals("objnummer"))
		{
			// "-5" is the only negative name that all three methods accept.
			invoice.setObjectNumber(rs.getString("objnummer"));
			return;
		}
		if (columnName.equals("create_ben"))
		{
			invoice.setCreatedBy(rs.getString("create_ben"));
			return;
		}
		if (columnName.equals("update_ben"))
		{
			invoice.setUpdatedBy(rs.getString("update_ben"));
			return;
		}
		if (columnName.equals("datum"))
		{
			// rs.getDate yields a java.sql.Date, a subclass of java.util.Date without a time part.
			// SQL NULL gives null, and that null is passed to the setter, replacing any earlier
			// value.
			invoice.setDate(rs.getDate("datum"));
			return;
		}
		if (columnName.equals("rechnungsart"))
		{
			// String columns pass null straight through for SQL NULL. Unlike the money branches,
			// they overwrite any earlier value with null.
			invoice.setInvoiceType(rs.getString("rechnungsart"));
			return;
		}
		if (columnName.equals("interne_notiz"))
		{
			invoice.setInternalNote(rs.getString("interne_notiz"));
			return;
		}
		if (columnName.equals("rstatus"))
		{
			// As with every getInt read in this method, SQL NULL arrives as 0 and cannot be told
			// apart from a stored 0, unlike the guarded money columns.
			invoice.setStatus(rs.getInt("rstatus"));
			return;
		}
		if (columnName.equals("rstatus_bez"))
		{
			invoice.setStatusText(rs.getString("rstatus_bez"));
			return;
		}
		if (columnName.equals("rstatus_bez_am"))
		{
			// Both status period dates are read with getDate and may be null.
			invoice.setStatusFromDate(rs.getDate("rstatus_bez_am"));
			return;
		}
		if (columnName.equals("rstatus_bez_bis"))
		{
			invoice.setStatusToDate(rs.getDate("rstatus_bez_bis"));
			return;
		}
		if (columnName.equals("rstatus_zv"))
		{
			invoice.setPaymentStatus(rs.getString("rstatus_zv"));
			return;
		}

		// Money
		if (columnName.equals("sum_b"))
		{
			// getDouble returns 0 for SQL NULL, so only wasNull tells a real zero from a missing
			// amount. On NULL the setter is skipped and the invoice keeps whatever gross sum it
			// held before this call.
			Double f = rs.getDouble("sum_b");;
			if (!rs.wasNull()) {
				// Money.fromFloat receives the boxed Double. A stored 0.00 is set as an amount
				// built from 0.0 rather than being skipped, because wasNull was false.
				invoice.setGrossSum(Money.fromFloat(f));
			}
			return;
		}
		// Money
		if (columnName.equals("sum_u"))
		{
			Double f = rs.getDouble("sum_u");;
			// wasNull reports on the most recent read of this ResultSet, so no other getter may be
			// placed between getDouble and this check.
			if (!rs.wasNull()) {
				invoice.setVatSum(Money.fromFloat(f));;
			}
			return;
		}
		// Money
		if (columnName.equals("sum_n"))
		{
			Double f = rs.getDouble("sum_n");;
			if (!rs.wasNull()) {
				invoice.setNetSum(Money.fromFloat(f));
			}
			return;
		}
		if (columnName.equals("sum_a"))
		{
			// sum_a is an integer count and is read without the wasNull guard that the amount
			// columns use.
			invoice.setItemCount(rs.getInt("sum_a"));
			return;
		}
		// Money
		if (columnName.equals("sum_ges_b"))
		{
			// The totals follow the same guard: for example, a NULL sum_ges_b leaves grossTotal as
			// it was, while 0.00 sets it.
			Double f = rs.getDouble("sum_ges_b");;
			if (!rs.wasNull()) {
				invoice.setGrossTotal(Money.fromFloat(f));
			}
			return;
		}
		// Money
		if (columnName.equals("sum_ges_u"))
		{
			Double f = rs.getDouble("sum_ges_u");;
			if (!rs.wasNull()) {
				invoice.setVatTotal(Money.fromFloat(f));
			}
			return;
		}
		// Money
		if (columnName.equals("sum_ges_n"))
		{
			Double f = rs.getDouble("sum_ges_n");;
			if (!rs.wasNull()) {
				invoice.setNetTotal(Money.fromFloat(f));
			}
			return;
		}

		// Kunde
		if (columnName.equals("kunde_id"))
		{
			// A NULL customer reference reaches setCustomerId as 0.
			invoice.setCustomerId(rs.getInt("kunde_id"));
			return;
		}
		if (columnName.equals("kunde_nr"))
		{
			invoice.setCustomerNumber(rs.getString("kunde_nr"));
			return;
		}
		if (columnName.equals("kunde_ustid"))
		{
			invoice.setCustomerVatId(rs.getString("kunde_ustid"));
			return;
		}
		if (columnName.equals("kunde_bez"))
		{
			invoice.setCustomerDescription(rs.getString("kunde_bez"));
			return;
		}
		if (columnName.equals("kunde_kat"))
		{
			invoice.setCustomerCategory(rs.getString("kunde_kat"));
			return;
		}
		if (columnName.equals("kunde_anrede"))
		{
			invoice.setCustomerSalutation(rs.getString("kunde_anrede"));
			return;
		}
		if (columnName.equals("kunde_name"))
		{
			invoice.setCustomerContactName(rs.getString("kunde_name"));
			return;
		}
		if (columnName.equals("kunde_mail"))
		{
			invoice.setCustomerEmail(rs.getString("kunde_mail"));
			return;
		}
		if (columnName.equals("kunde_tel"))
		{
			invoice.setCustomerPhone(rs.getString("kunde_tel"));
			return;
		}

		// Adresse
		if (columnName.equals("adr1"))
		{
			// Each address line is read by its own call, so filling all seven adr lines takes
			// seven calls. Each call returns right after its own setter.
			invoice.setAddress1(rs.getString("adr1"));
			return;
		}
		if (columnName.equals("adr2"))
		{
			invoice.setAddress2(rs.getString("adr2"));
			return;
		}
		if (columnName.equals("adr3"))
		{
			invoice.setAddress3(rs.getString("adr3"));
			return;
		}
		if (columnName.equals("adr4"))
		{
			invoice.setAddress4(rs.getString("adr4"));
			return;
		}
		if (columnName.equals("adr5"))
		{
			invoice.setAddress5(rs.getString("adr5"));
			return;
		}
		if (columnName.equals("adr6"))
		{
			invoice.setAddress6(rs.getString("adr6"));
			return;
		}
		if (columnName.equals("adr7"))
		{
			invoice.setAddress7(rs.getString("adr7"));
			return;
		}

		//Versand
		if (columnName.equals("v_post"))
		{
			// Both shipping dates use getDate, so only the calendar day is kept.
			invoice.setPostDate(rs.getDate("v_post"));
			return;
		}
		if (columnName.equals("v_status"))
		{
			invoice.setPostStatus(rs.getString("v_status"));
			return;
		}
		if (columnName.equals("v_dat"))
		{
			invoice.setPostShippedDate(rs.getDate("v_dat"));
			return;
		}
		if (columnName.equals("v_ben"))
		{
			invoice.setPostBy(rs.getString("v_ben"));
			return;
		}
		if (columnName.equals("v_art"))
		{
			invoice.setPostType(rs.getString("v_art"));
			return;
		}
		// Money
		if (columnName.equals("v_preis"))
		{
			// Same NULL rule as sum_b: a NULL shipping price leaves the previous value in place.
			Double f = rs.getDouble("v_preis");
			if (!rs.wasNull()) {
				invoice.setPostPrice(Money.fromFloat(f));
			}
			return;
		}

		// Versandart
		if (columnName.equals("v_typ"))
		{
			// The shipping type id is an int and, like the other getInt reads, turns SQL NULL into
			// 0.
			invoice.setPostTypeId(rs.getInt("v_typ"));
			return;
		}
		if (columnName.equals("v_typbez"))
		{
			invoice.setPostTypeName(rs.getString("v_typbez"));
			return;
		}
		// Money
		if (columnName.equals("v_p_satz"))
		{
			Double f = rs.getDouble("v_p_satz");
			// Same wasNull guard as the invoice sums: a stored rate of 0 is set, and a NULL rate
			// is skipped.
			if (!rs.wasNull()) {
				invoice.setShippingRate(Money.fromFloat(f));
			}
			return;
		}
		// Money
		if (columnName.equals("v_p_net"))
		{
			Double f = rs.getDouble("v_p_net");
			if (!rs.wasNull()) {
				// Net, VAT and gross shipping amounts repeat that guard, one column per call.
				invoice.setShippingNet(Money.fromFloat(f));
			}
			return;
		}
		// Money
		if (columnName.equals("v_p_ust"))
		{
			Double f = rs.getDouble("v_p_ust");
			if (!rs.wasNull()) {
				invoice.setShippingVat(Money.fromFloat(f));
			}
			return;
		}
		// Money
		if (columnName.equals("v_p_bru"))
		{
			Double f = rs.getDouble("v_p_bru");
			if (!rs.wasNull()) {
				invoice.setShippingGross(Money.fromFloat(f));;
			}
			return;
		}
		if (columnName.equals("v_bemerk"))
		{
			invoice.setRemarks(rs.getString("v_bemerk"));
			return;
		}

		// Abweichende Adressen
		if (columnName.equals("abw1"))
		{
			// Deviating address lines are plain strings; SQL NULL sets null.
			invoice.setDeviation1(rs.getString("abw1"));
			return;
		}
		if (columnName.equals("abw2"))
		{
			invoice.setDeviation2(rs.getString("abw2"));
			return;
		}
		if (columnName.equals("abw3"))
		{
			invoice.setDeviation3(rs.getString("abw3"));
			return;
		}
		if (columnName.equals("abw4"))
		{
			invoice.setDeviation4(rs.getString("abw4"));
			return;
		}
		if (columnName.equals("abw5"))
		{
			invoice.setDeviation5(rs.getString("abw5"));
			return;
		}
		if (columnName.equals("abw6"))
		{
			invoice.setDeviation6(rs.getString("abw6"));
			return;
		}
		if (columnName.equals("abw7"))
		{
			invoice.setDeviation7(rs.getString("abw7"));
			return;
		}

		// TextBlöcke
		if (columnName.equals("txt_bez"))
		{
			// The text block title and both texts are read as strings.
			invoice.setTextTitle(rs.getString("txt_bez"));
			return;
		}
		if (columnName.equals("txt1"))
		{
			invoice.setText1(rs.getString("txt1"));
			return;
		}
		if (columnName.equals("txt2"))
		{
			invoice.setText2(rs.getString("txt2"));
			return;
		}

		// Weitere Informationen
		if (columnName.equals("zus_1"))
		{
			// The eight zus fields and the four named zus_ columns after them are all strings,
			// each read by its own label.
			invoice.setExtra1(rs.getString("zus_1"));
			return;
		}

		if (columnName.equals("zus_2"))
		{
			invoice.setExtra2(rs.getString("zus_2"));
			return;
		}
		if (columnName.equals("zus_3"))
		{
			invoice.setExtra3(rs.getString("zus_3"));
			return;
		}
		if (columnName.equals("zus_4"))
		{
			invoice.setExtra4(rs.getString("zus_4"));
			return;
		}
		if (columnName.equals("zus_5"))
		{
			invoice.setExtra5(rs.getString("zus_5"));
			return;
		}
		if (columnName.equals("zus_6"))
		{
			invoice.setExtra6(rs.getString("zus_6"));
			return;
		}
		if (columnName.equals("zus_7"))
		{
			invoice.setExtra7(rs.getString("zus_7"));
			return;
		}
		if (columnName.equals("zus_8"))
		{
			invoice.setExtra8(rs.getString("zus_8"));
			return;
		}
		if (columnName.equals("zus_vert"))
		{
			invoice.setContractNumber(rs.getString("zus_vert"));
			return;
		}
		if (columnName.equals("zus_mitgl"))
		{
			invoice.setMembershipNumber(rs.getString("zus_mitgl"));
			return;
		}
		if (columnName.equals("zus_tarif"))
		{
			invoice.setTariff(rs.getString("zus_tarif"));
			return;
		}
		if (columnName.equals("zus_bweg"))
		{
			invoice.setOrderMethod(rs.getString("zus_bweg"));
			return;
		}

		// Konto
		if (columnName.equals("konto_id"))
		{
			// konto_id, like kunde_id, reaches its setter as 0 when the column is NULL.
			invoice.setAccountId(rs.getInt("konto_id"));
			return;
		}
		if (columnName.equals("konto_nr"))
		{
			invoice.setAccountNumber(rs.getString("konto_nr"));
			return;
		}
		if (columnName.equals("konto_bez"))
		{
			invoice.setAccountName(rs.getString("konto_bez"));
			return;
		}
		if (columnName.equals("leist_ab"))
		{
			// The service period bounds use getDate; the formatValue side prints them with
			// formatDateDefault.
			invoice.setServiceFrom(rs.getDate("leist_ab"));
			return;
		}
		if (columnName.equals("leist_bis"))
		{
			invoice.setServiceTo(rs.getDate("leist_bis"));
			return;
		}

		// Sonstiges
		if (columnName.equals("verwz"))
		{
			// The reference, payment method, template and logo fields are read as strings.
			invoice.setBillingReference(rs.getString("verwz"));
			return;
		}
		if (columnName.equals("zahlm"))
		{
			invoice.setPaymentMethod(rs.getString("zahlm"));
			return;
		}
		if (columnName.equals("html_bez"))
		{
			invoice.setHtmlTemplate(rs.getString("html_bez"));
			return;
		}
		if (columnName.equals("logo_name"))
		{
			invoice.setLogoName(rs.getString("logo_name"));
			return;
		}
		if (columnName.equals("logo_pfad"))
		{
			invoice.setLogoPath(rs.getString("logo_pfad"));
			return;
		}

		// Eigene Adresse
		if (columnName.equals("a_bez"))
		{
			// a_bez and a_brief are read as strings, like the numbered lines that follow.
			invoice.setOwnAddressLabel(rs.getString("a_bez"));
			return;
		}
		if (columnName.equals("a_brief"))
		{
			invoice.setOwnAddressWindow(rs.getString("a_brief"));
			return;
		}
		if (columnName.equals("a_z1"))
		{
			invoice.setOwnAddressLine1(rs.getString("a_z1"));
			return;
		}
		if (columnName.equals("a_z2"))
		{
			invoice.setOwnAddressLine2(rs.getString("a_z2"));
			return;
		}
		if (columnName.equals("a_z3"))
		{
			invoice.setOwnAddressLine3(rs.getString("a_z3"));
			return;
		}
		if (columnName.equals("a_z4"))
		{
			invoice.setOwnAddressLine4(rs.getString("a_z4"));
			return;
		}
		if (columnName.equals("a_z5"))
		{
			invoice.setOwnAddressLine5(rs.getString("a_z5"));
			return;
		}
		if (columnName.equals("a_z6"))
		{
			invoice.setOwnAddressLine6(rs.getString("a_z6"));
			return;
		}
		if (columnName.equals("a_z7"))
		{
			invoice.setOwnAddressLine7(rs.getString("a_z7"));
			return;
		}
		if (columnName.equals("a_z8"))
		{
			invoice.setOwnAddressLine8(rs.getString("a_z8"));
			return;
		}
		if (columnName.equals("a_z9"))
		{
			invoice.setOwnAddressLine9(rs.getString("a_z9"));
			return;
		}
		if (columnName.equals("a_z10"))
		{
			invoice.setOwnAddressLine10(rs.getString("a_z10"));
			return;
		}

		// Fußzeile
		if (columnName.equals("f_bez"))
		{
			invoice.setFooterLabel(rs.getString("f_bez"));
			return;
		}
		if (columnName.equals("f_anz"))
		{
			// f_anz is the only footer value read with getInt; f_1 to f_4 are strings.
			invoice.setFooterColumnCount(rs.getInt("f_anz"));
			return;
		}
		if (columnName.equals("f_1"))
		{
			invoice.setFooterLine1(rs.getString("f_1"));
			return;
		}
		if (columnName.equals("f_2"))
		{
			invoice.setFooterLine2(rs.getString("f_2"));
			return;
		}
		if (columnName.equals("f_3"))
		{
			invoice.setFooterLine3(rs.getString("f_3"));
			return;
		}
		if (columnName.equals("f_4"))
		{
			invoice.setFooterLine4(rs.getString("f_4"));
			return;
		}

		// Bankverbindung
		if (columnName.equals("bank_bez"))
		{
			invoice.setBankLabel(rs.getString("bank_bez"));
			return;
		}
		if (columnName.equals("bank_1"))
		{
			invoice.setAccountHolder(rs.getString("bank_1"));
			return;
		}
		if (columnName.equals("bank_2"))
		{
			// bank_2 and bank_3 fill the IBAN and BIC setters, matching the positional order used
			// on the display side.
			invoice.setIban(rs.getString("bank_2"));
			return;
		}
		if (columnName.equals("bank_3"))
		{
			invoice.setBic(rs.getString("bank_3"));
			return;
		}
		if (columnName.equals("bank_4"))
		{
			invoice.setBankName(rs.getString("bank_4"));
			return;
		}

		if (columnName.equals("mail_bez"))
		{
			// mail_bez is the last known name in this chain as well.
			invoice.setEmailTemplate(rs.getString("mail_bez"));
			return;
		}

		// Being static, this method has no AppState instance and calls the static exitOnError
		// instead. The label Bezeichnung in the message marks this path. If exitOnError returns,
		// the invoice is left unchanged for that column.
		AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + columnName);
	}



}
