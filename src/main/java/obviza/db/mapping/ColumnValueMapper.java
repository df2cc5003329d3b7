/*
 * Converts between database rows and Document2 objects, and turns Document2 fields into display
 * text, all keyed by column names. Both formatValue overloads walk a fixed chain of string
 * comparisons on the requested name and return the first match's field as a String: dates go
 * through DateUtils or DateFormats, money through Money.formatDefault, and the rest through string
 * concatenation. setFieldValue walks a parallel chain in the other direction, reading one column
 * of the current ResultSet row into the matching Document2 setter. The only instance state is the
 * AppState handed to the constructor. The three chains hold their names separately, so a name
 * known to one can be unknown to another; objnummer, for example, is accepted by the String
 * overload and by setFieldValue but not by the ColumnSpec overload.
 */
package obviza.db.mapping;

import java.sql.ResultSet;
import java.sql.SQLException;

import obviza.core.AppState;
import obviza.core.DateFormats;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.core.ValueFormatter;
import obviza.dictionary.Document2;
import obviza.app.core.table.ColumnSpec;

/**
 * Implements the two formatValue forms of ValueFormatter as instance methods over the held
 * AppState, and adds a static row reader that needs no instance. Each branch casts the incoming
 * Object to Document2 only after its name has matched. An object of another class therefore passes
 * the name test and then fails with ClassCastException in the matched branch, while an unknown
 * name reaches the error path without any cast.
 */
public class ColumnValueMapper implements ValueFormatter {
    /**
     * Set once in the constructor. The ColumnSpec overload passes it to
     * DateUtils.formatDatePattern for the -1 and -3 columns, and both overloads use it to report
     * an unmatched name; the static setFieldValue cannot reach it.
     */
    private AppState logger;

    /**
     * Stores the AppState as given, with no null check. With null, a -1 or -3 column hands null to
     * DateUtils, and an unmatched name throws NullPointerException at the exitWithError call.
     */
    public ColumnValueMapper(AppState logger) {
        this.logger = logger;
    }

    /**
     * Maps a column to display text by comparing columnSpec.getName() against each known key in
     * turn and returning at the first hit. The cost grows with how far down the chain a key sits:
     * id takes one comparison, mail_bez more than a hundred. getName() is called again for each
     * comparison, and a null name throws NullPointerException at the first equals. Plain fields
     * are concatenated onto an empty string, which turns a number into its decimal text and a null
     * reference into the text null.
     */
    @Override
    public String formatValue(Object obj, ColumnSpec columnSpec) {
        // The reading side fills this same id field from the key objid, so the display key id and
        // the read key objid are different names for one field.
        if (columnSpec.getName().equals("id"))
            return "" + ((Document2) obj).getId();
        // -1/-2: created date/time, -3/-4: changed date/time, -5: object number
        if (columnSpec.getName().equals("-1"))
            return DateUtils.formatDatePattern(logger, ((Document2) obj).getCreatedAt());
        // -2 formats the same createdAt value as -1, but through DateFormats.formatTime, which
        // takes no AppState. One stored timestamp therefore yields separate date and time columns,
        // with only the date half depending on the held AppState.
        if (columnSpec.getName().equals("-2"))
            return DateFormats.formatTime(((Document2) obj).getCreatedAt());
        // -3 and -4 repeat the date and time split of -1 and -2 for updatedAt, and the date half
        // again goes through formatDatePattern with the held AppState.
        if (columnSpec.getName().equals("-3"))
            return DateUtils.formatDatePattern(logger, ((Document2) obj).getUpdatedAt());
        if (columnSpec.getName().equals("-4"))
            return DateFormats.formatTime(((Document2) obj).getUpdatedAt());
        // Only -5 reaches the object number in this overload. The alias objnummer, accepted by the
        // String overload and by setFieldValue, is not matched here and ends at the error call.
        if (columnSpec.getName().equals("-5"))
            return "" + ((Document2) obj).getObjectNumber();
        // The user columns are concatenated as they are, so a null reference from the getter
        // appears as the text null, not as an empty cell.
        if (columnSpec.getName().equals("create_ben"))
            return "" + ((Document2) obj).getCreatedBy();
        if (columnSpec.getName().equals("update_ben"))
            return "" + ((Document2) obj).getUpdatedBy();
        // datum uses formatDateDefault without the AppState, the same call used for every other
        // date column below, unlike the -1 and -3 columns above.
        if (columnSpec.getName().equals("datum"))
            return DateUtils.formatDateDefault(((Document2) obj).getDate());
        if (columnSpec.getName().equals("dok_art"))
            return "" + ((Document2) obj).getDocumentKind();
        if (columnSpec.getName().equals("betreff"))
            return "" + ((Document2) obj).getSubject();
        if (columnSpec.getName().equals("interne_notiz"))
            return "" + ((Document2) obj).getInternalNote();
        // The due date is a date column formatted with formatDateDefault; rstatus_zv next to it is
        // plain concatenated text.
        if (columnSpec.getName().equals("rstatus_bez_bis"))
            return DateUtils.formatDateDefault(((Document2) obj).getPaymentDueDate());
        if (columnSpec.getName().equals("rstatus_zv"))
            return "" + ((Document2) obj).getPaymentStatus();

        // The gross, VAT and net sums go to Money.formatDefault rather than being concatenated, so
        // their text comes from that formatter. setFieldValue fills them from getDouble through
        // Money.fromFloat.
        if (columnSpec.getName().equals("sum_b"))
            return Money.formatDefault(((Document2) obj).getGrossSum());
        if (columnSpec.getName().equals("sum_u"))
            return Money.formatDefault(((Document2) obj).getVatSum());
        if (columnSpec.getName().equals("sum_n"))
            return Money.formatDefault(((Document2) obj).getNetSum());
        // sum_a sits among the sums but is concatenated as a plain number, not sent to the money
        // formatter. setFieldValue reads it with getInt, so an SQL NULL there is stored and shown
        // as 0.
        if (columnSpec.getName().equals("sum_a"))
            return "" + ((Document2) obj).getPositionCount();
        // The sum_ges_ keys mirror sum_b, sum_u and sum_n for the totals and use the same money
        // formatter.
        if (columnSpec.getName().equals("sum_ges_b"))
            return Money.formatDefault(((Document2) obj).getTotalGross());
        if (columnSpec.getName().equals("sum_ges_u"))
            return Money.formatDefault(((Document2) obj).getTotalVat());
        if (columnSpec.getName().equals("sum_ges_n"))
            return Money.formatDefault(((Document2) obj).getTotalNet());
        // The customer keys from kunde_id to kunde_tel are plain concatenations. The reading side
        // stores kunde_id from getInt, so a NULL id there arrives as 0, while the string customer
        // keys arrive as null.
        if (columnSpec.getName().equals("kunde_id"))
            return "" + ((Document2) obj).getCustomerId();
        if (columnSpec.getName().equals("kunde_nr"))
            return "" + ((Document2) obj).getCustomerNumber();
        if (columnSpec.getName().equals("kunde_ustid"))
            return "" + ((Document2) obj).getCustomerVatId();
        if (columnSpec.getName().equals("kunde_bez"))
            return "" + ((Document2) obj).getCustomerDescription();
        if (columnSpec.getName().equals("kunde_kat"))
            return "" + ((Document2) obj).getCustomerCategory();
        if (columnSpec.getName().equals("kunde_anrede"))
            return "" + ((Document2) obj).getCustomerSalutation();
        if (columnSpec.getName().equals("kunde_name"))
            return "" + ((Document2) obj).getCustomerName();
        if (columnSpec.getName().equals("kunde_mail"))
            return "" + ((Document2) obj).getCustomerEmail();
        if (columnSpec.getName().equals("kunde_tel"))
            return "" + ((Document2) obj).getCustomerPhone();
        // Each numbered adr key calls the getter with the same number. The branches are
        // independent literals, so no index or loop ties the seven together.
        if (columnSpec.getName().equals("adr1"))
            return "" + ((Document2) obj).getAddress1();
        if (columnSpec.getName().equals("adr2"))
            return "" + ((Document2) obj).getAddress2();
        if (columnSpec.getName().equals("adr3"))
            return "" + ((Document2) obj).getAddress3();
        if (columnSpec.getName().equals("adr4"))
            return "" + ((Document2) obj).getAddress4();
        if (columnSpec.getName().equals("adr5"))
            return "" + ((Document2) obj).getAddress5();
        if (columnSpec.getName().equals("adr6"))
            return "" + ((Document2) obj).getAddress6();
        if (columnSpec.getName().equals("adr7"))
            return "" + ((Document2) obj).getAddress7();
        // v_ : Versand:

        if (columnSpec.getName().equals("v_post"))
            return DateUtils.formatDateDefault(((Document2) obj).getPostDispatchDate());
        // In the v_ block, v_post and v_dat are dates through formatDateDefault; v_preis and the
        // four v_p_ amounts go through Money.formatDefault; the remaining keys are plain text.
        if (columnSpec.getName().equals("v_status"))
            return "" + ((Document2) obj).getShippingStatus();
        if (columnSpec.getName().equals("v_dat"))
            return DateUtils.formatDateDefault(((Document2) obj).getShippingDate());
        if (columnSpec.getName().equals("v_ben"))
            return "" + ((Document2) obj).getShippedBy();
        if (columnSpec.getName().equals("v_art"))
            return "" + ((Document2) obj).getShippingKind();
        // v_preis is formatted as money. When setFieldValue meets an SQL NULL for it, the earlier
        // value is kept, so the text shown here is that earlier value.
        if (columnSpec.getName().equals("v_preis"))
            return Money.formatDefault(((Document2) obj).getShippingPrice());
        if (columnSpec.getName().equals("v_typ"))
            return "" + ((Document2) obj).getShippingType();
        if (columnSpec.getName().equals("v_typbez"))
            return "" + ((Document2) obj).getShippingTypeName();
        // v_p_satz goes through the money formatter like the amounts beside it, and is read
        // through Money.fromFloat, so its text has the money format.
        if (columnSpec.getName().equals("v_p_satz"))
            return Money.formatDefault(((Document2) obj).getShippingTaxRate());
        if (columnSpec.getName().equals("v_p_net"))
            return Money.formatDefault(((Document2) obj).getShippingNet());
        if (columnSpec.getName().equals("v_p_ust"))
            return Money.formatDefault(((Document2) obj).getShippingVat());
        if (columnSpec.getName().equals("v_p_bru"))
            return Money.formatDefault(((Document2) obj).getShippingGross());
        if (columnSpec.getName().equals("v_bemerk"))
            return "" + ((Document2) obj).getShippingRemark();
        // Allg. Konto Daten

        if (columnSpec.getName().equals("abw1"))
            return "" + ((Document2) obj).getAltAddress1();
        // abw1 to abw7 mirror the adr block, with one getter per numbered key.
        if (columnSpec.getName().equals("abw2"))
            return "" + ((Document2) obj).getAltAddress2();
        if (columnSpec.getName().equals("abw3"))
            return "" + ((Document2) obj).getAltAddress3();
        if (columnSpec.getName().equals("abw4"))
            return "" + ((Document2) obj).getAltAddress4();
        if (columnSpec.getName().equals("abw5"))
            return "" + ((Document2) obj).getAltAddress5();
        if (columnSpec.getName().equals("abw6"))
            return "" + ((Document2) obj).getAltAddress6();
        if (columnSpec.getName().equals("abw7"))
            return "" + ((Document2) obj).getAltAddress7();
        // Texte

        if (columnSpec.getName().equals("txt_bez"))
            return "" + ((Document2) obj).getTextTitle();
        // The text keys are plain concatenations; a null text appears as the text null.
        if (columnSpec.getName().equals("txt1"))
            return "" + ((Document2) obj).getText1();
        if (columnSpec.getName().equals("txt2"))
            return "" + ((Document2) obj).getText2();
        // Zusatzdaten

        if (columnSpec.getName().equals("zus_1"))
            return "" + ((Document2) obj).getExtra1();
        // zus_1 to zus_8 and the four named zus_ keys after them are all plain concatenations with
        // no date or money formatting.
        if (columnSpec.getName().equals("zus_2"))
            return "" + ((Document2) obj).getExtra2();
        if (columnSpec.getName().equals("zus_3"))
            return "" + ((Document2) obj).getExtra3();
        if (columnSpec.getName().equals("zus_4"))
            return "" + ((Document2) obj).getExtra4();
        if (columnSpec.getName().equals("zus_5"))
            return "" + ((Document2) obj).getExtra5();
        if (columnSpec.getName().equals("zus_6"))
            return "" + ((Document2) obj).getExtra6();
        if (columnSpec.getName().equals("zus_7"))
            return "" + ((Document2) obj).getExtra7();
        if (columnSpec.getName().equals("zus_8"))
            return "" + ((Document2) obj).getExtra8();
        if (columnSpec.getName().equals("zus_vert"))
            return "" + ((Document2) obj).getContractNumber();
        if (columnSpec.getName().equals("zus_mitgl"))
            return "" + ((Document2) obj).getMembershipNumber();
        if (columnSpec.getName().equals("zus_tarif"))
            return "" + ((Document2) obj).getTariff();
        if (columnSpec.getName().equals("zus_bweg"))
            return "" + ((Document2) obj).getOrderRoute();
        // Konto

        if (columnSpec.getName().equals("konto_id"))
            return "" + ((Document2) obj).getAccountId();
        // konto_nr and konto_bez are strings on the reading side, and konto_id is an int there;
        // all three display through concatenation.
        if (columnSpec.getName().equals("konto_nr"))
            return "" + ((Document2) obj).getAccountNumber();
        if (columnSpec.getName().equals("konto_bez"))
            return "" + ((Document2) obj).getAccountName();
        // Rechnung

        if (columnSpec.getName().equals("leist_ab"))
            return DateUtils.formatDateDefault(((Document2) obj).getServiceStart());
        // leist_ab and leist_bis are date columns: formatted with formatDateDefault here and read
        // with getDate in setFieldValue.
        if (columnSpec.getName().equals("leist_bis"))
            return DateUtils.formatDateDefault(((Document2) obj).getServiceEnd());
        if (columnSpec.getName().equals("verwz"))
            return "" + ((Document2) obj).getPurpose();
        if (columnSpec.getName().equals("zahlm"))
            return "" + ((Document2) obj).getPaymentMethod();
        // Sonstiges

        if (columnSpec.getName().equals("html_bez"))
            return "" + ((Document2) obj).getHtmlTemplate();
        if (columnSpec.getName().equals("logo_name"))
            return "" + ((Document2) obj).getLogoName();
        if (columnSpec.getName().equals("logo_pfad"))
            return "" + ((Document2) obj).getLogoPath();
        // Absenderanschrift

        if (columnSpec.getName().equals("a_bez"))
            return "" + ((Document2) obj).getOwnAddressName();
        // a_brief is a single text value, and a_z1 to a_z10 are ten separately named lines. Exact
        // equals means a_z1 never matches a_z10.
        if (columnSpec.getName().equals("a_brief"))
            return "" + ((Document2) obj).getOwnLetterWindow();
        if (columnSpec.getName().equals("a_z1"))
            return "" + ((Document2) obj).getOwnLine1();
        if (columnSpec.getName().equals("a_z2"))
            return "" + ((Document2) obj).getOwnLine2();
        if (columnSpec.getName().equals("a_z3"))
            return "" + ((Document2) obj).getOwnLine3();
        if (columnSpec.getName().equals("a_z4"))
            return "" + ((Document2) obj).getOwnLine4();
        if (columnSpec.getName().equals("a_z5"))
            return "" + ((Document2) obj).getOwnLine5();
        if (columnSpec.getName().equals("a_z6"))
            return "" + ((Document2) obj).getOwnLine6();
        if (columnSpec.getName().equals("a_z7"))
            return "" + ((Document2) obj).getOwnLine7();
        if (columnSpec.getName().equals("a_z8"))
            return "" + ((Document2) obj).getOwnLine8();
        if (columnSpec.getName().equals("a_z9"))
            return "" + ((Document2) obj).getOwnLine9();
        if (columnSpec.getName().equals("a_z10"))
            return "" + ((Document2) obj).getOwnLine10();
        // Fußzeile
        // f_ = foot

        if (columnSpec.getName().equals("f_bez"))
            return "" + ((Document2) obj).getFooterName();
        // f_anz is the one key in the f_ block that is read with getInt, so an SQL NULL displays
        // as 0 rather than null.
        if (columnSpec.getName().equals("f_anz"))
            return "" + ((Document2) obj).getColumnCount();
        if (columnSpec.getName().equals("f_1"))
            return "" + ((Document2) obj).getFooterLine1();
        if (columnSpec.getName().equals("f_2"))
            return "" + ((Document2) obj).getFooterLine2();
        if (columnSpec.getName().equals("f_3"))
            return "" + ((Document2) obj).getFooterLine3();
        if (columnSpec.getName().equals("f_4"))
            return "" + ((Document2) obj).getFooterLine4();
        // Bank

        if (columnSpec.getName().equals("bank_bez"))
            return "" + ((Document2) obj).getBankLabel();
        // The bank keys are plain text, with one numbered getter per numbered key.
        if (columnSpec.getName().equals("bank_1"))
            return "" + ((Document2) obj).getBankLine1();
        if (columnSpec.getName().equals("bank_2"))
            return "" + ((Document2) obj).getBankLine2();
        if (columnSpec.getName().equals("bank_3"))
            return "" + ((Document2) obj).getBankLine3();
        if (columnSpec.getName().equals("bank_4"))
            return "" + ((Document2) obj).getBankLine4();
        // Mail

        if (columnSpec.getName().equals("mail_bez"))
            return "" + ((Document2) obj).getMailLabel();
        // Reached only when no key matched. The unmatched name is put into the exitWithError
        // message on the held AppState. If that call returns, the method yields an empty string,
        // and obj is never cast on this path.
        logger.exitWithError("Implementierung fehlt! Spalte: " + columnSpec.getName());
        return "";
    }

    /**
     * Runs the same chain as the ColumnSpec overload but is keyed by a bare name, with three
     * differences. Keys -1 to -4 return the raw timestamp as concatenated text instead of a
     * formatted date or time. objnummer is accepted alongside -5. The held AppState is used only
     * for the unmatched-name report. From create_ben onward each branch formats exactly as in the
     * other overload, and the two stay matched only while every edit is made in both.
     */
    @Override
    public String formatValue(Object obj, String spaltenBez) {
        // A null spaltenBez throws NullPointerException here, at the first equals.
        if (spaltenBez.equals("id"))
            return "" + ((Document2) obj).getId();
        // system columns return the raw timestamp text
        if (spaltenBez.equals("-1"))
            return "" + ((Document2) obj).getCreatedAt();
        // -2 returns the same text as -1, the whole createdAt value, because this overload does
        // not split it into date and time; -4 likewise equals -3. If the getter returns null, both
        // give the text null.
        if (spaltenBez.equals("-2"))
            return "" + ((Document2) obj).getCreatedAt();
        if (spaltenBez.equals("-3"))
            return "" + ((Document2) obj).getUpdatedAt();
        if (spaltenBez.equals("-4"))
            return "" + ((Document2) obj).getUpdatedAt();
        // objnummer is accepted here as a second name for -5, the same pair that setFieldValue
        // uses when reading.
        if (spaltenBez.equals("-5") || spaltenBez.equals("objnummer"))
            return "" + ((Document2) obj).getObjectNumber();
        if (spaltenBez.equals("create_ben"))
            return "" + ((Document2) obj).getCreatedBy();
        if (spaltenBez.equals("update_ben"))
            return "" + ((Document2) obj).getUpdatedBy();
        // datum and the later date keys use formatDateDefault without the AppState, as in the
        // ColumnSpec overload.
        if (spaltenBez.equals("datum"))
            return DateUtils.formatDateDefault(((Document2) obj).getDate());
        if (spaltenBez.equals("dok_art"))
            return "" + ((Document2) obj).getDocumentKind();
        if (spaltenBez.equals("betreff"))
            return "" + ((Document2) obj).getSubject();
        if (spaltenBez.equals("interne_notiz"))
            return "" + ((Document2) obj).getInternalNote();
        if (spaltenBez.equals("rstatus_bez_bis"))
            return DateUtils.formatDateDefault(((Document2) obj).getPaymentDueDate());
        if (spaltenBez.equals("rstatus_zv"))
            return "" + ((Document2) obj).getPaymentStatus();

        // Money sums are formatted, not concatenated; the sum_a that follows is a count and is
        // concatenated.
        if (spaltenBez.equals("sum_b"))
            return Money.formatDefault(((Document2) obj).getGrossSum());
        if (spaltenBez.equals("sum_u"))
            return Money.formatDefault(((Document2) obj).getVatSum());
        if (spaltenBez.equals("sum_n"))
            return Money.formatDefault(((Document2) obj).getNetSum());
        if (spaltenBez.equals("sum_a"))
            return "" + ((Document2) obj).getPositionCount();
        if (spaltenBez.equals("sum_ges_b"))
            return Money.formatDefault(((Document2) obj).getTotalGross());
        if (spaltenBez.equals("sum_ges_u"))
            return Money.formatDefault(((Document2) obj).getTotalVat());
        if (spaltenBez.equals("sum_ges_n"))
            return Money.formatDefault(((Document2) obj).getTotalNet());
        // The customer, address and shipping branches below repeat the ColumnSpec overload key for
        // key and getter for getter.
        if (spaltenBez.equals("kunde_id"))
            return "" + ((Document2) obj).getCustomerId();
        if (spaltenBez.equals("kunde_nr"))
            return "" + ((Document2) obj).getCustomerNumber();
        if (spaltenBez.equals("kunde_ustid"))
            return "" + ((Document2) obj).getCustomerVatId();
        if (spaltenBez.equals("kunde_bez"))
            return "" + ((Document2) obj).getCustomerDescription();
        if (spaltenBez.equals("kunde_kat"))
            return "" + ((Document2) obj).getCustomerCategory();
        if (spaltenBez.equals("kunde_anrede"))
            return "" + ((Document2) obj).getCustomerSalutation();
        if (spaltenBez.equals("kunde_name"))
            return "" + ((Document2) obj).getCustomerName();
        if (spaltenBez.equals("kunde_mail"))
            return "" + ((Document2) obj).getCustomerEmail();
        if (spaltenBez.equals("kunde_tel"))
            return "" + ((Document2) obj).getCustomerPhone();

        if (spaltenBez.equals("adr1"))
            return "" + ((Document2) obj).getAddress1();
        if (spaltenBez.equals("adr2"))
            return "" + ((Document2) obj).getAddress2();
        if (spaltenBez.equals("adr3"))
            return "" + ((Document2) obj).getAddress3();
        if (spaltenBez.equals("adr4"))
            return "" + ((Document2) obj).getAddress4();
        if (spaltenBez.equals("adr5"))
            return "" + ((Document2) obj).getAddress5();
        if (spaltenBez.equals("adr6"))
            return "" + ((Document2) obj).getAddress6();
        if (spaltenBez.equals("adr7"))
            return "" + ((Document2) obj).getAddress7();
        // Versand:

        if (spaltenBez.equals("v_post"))
            return DateUtils.formatDateDefault(((Document2) obj).getPostDispatchDate());
        // The shipping block matches the other overload: dates through formatDateDefault, amounts
        // and the v_p_satz rate through Money.formatDefault, and the rest as plain text.
        if (spaltenBez.equals("v_status"))
            return "" + ((Document2) obj).getShippingStatus();
        if (spaltenBez.equals("v_dat"))
            return DateUtils.formatDateDefault(((Document2) obj).getShippingDate());
        if (spaltenBez.equals("v_ben"))
            return "" + ((Document2) obj).getShippedBy();
        if (spaltenBez.equals("v_art"))
            return "" + ((Document2) obj).getShippingKind();
        if (spaltenBez.equals("v_preis"))
            return Money.formatDefault(((Document2) obj).getShippingPrice());
        if (spaltenBez.equals("v_typ"))
            return "" + ((Document2) obj).getShippingType();
        if (spaltenBez.equals("v_typbez"))
            return "" + ((Document2) obj).getShippingTypeName();
        if (spaltenBez.equals("v_p_satz"))
            return Money.formatDefault(((Document2) obj).getShippingTaxRate());
        if (spaltenBez.equals("v_p_net"))
            return Money.formatDefault(((Document2) obj).getShippingNet());
        if (spaltenBez.equals("v_p_ust"))
            return Money.formatDefault(((Document2) obj).getShippingVat());
        if (spaltenBez.equals("v_p_bru"))
            return Money.formatDefault(((Document2) obj).getShippingGross());
        if (spaltenBez.equals("v_bemerk"))
            return "" + ((Document2) obj).getShippingRemark();
        // Allg. Konto Daten:

        if (spaltenBez.equals("abw1"))
            return "" + ((Document2) obj).getAltAddress1();
        // The numbered abw keys map one to one onto the numbered getters, as in the other
        // overload.
        if (spaltenBez.equals("abw2"))
            return "" + ((Document2) obj).getAltAddress2();
        if (spaltenBez.equals("abw3"))
            return "" + ((Document2) obj).getAltAddress3();
        if (spaltenBez.equals("abw4"))
            return "" + ((Document2) obj).getAltAddress4();
        if (spaltenBez.equals("abw5"))
            return "" + ((Document2) obj).getAltAddress5();
        if (spaltenBez.equals("abw6"))
            return "" + ((Document2) obj).getAltAddress6();
        if (spaltenBez.equals("abw7"))
            return "" + ((Document2) obj).getAltAddress7();
        // Texte:

        if (spaltenBez.equals("txt_bez"))
            return "" + ((Document2) obj).getTextTitle();
        if (spaltenBez.equals("txt1"))
            return "" + ((Document2) obj).getText1();
        if (spaltenBez.equals("txt2"))
            return "" + ((Document2) obj).getText2();
        // Zusatzdaten:

        if (spaltenBez.equals("zus_1"))
            return "" + ((Document2) obj).getExtra1();
        if (spaltenBez.equals("zus_2"))
            return "" + ((Document2) obj).getExtra2();
        if (spaltenBez.equals("zus_3"))
            return "" + ((Document2) obj).getExtra3();
        if (spaltenBez.equals("zus_4"))
            return "" + ((Document2) obj).getExtra4();
        if (spaltenBez.equals("zus_5"))
            return "" + ((Document2) obj).getExtra5();
        if (spaltenBez.equals("zus_6"))
            return "" + ((Document2) obj).getExtra6();
        if (spaltenBez.equals("zus_7"))
            return "" + ((Document2) obj).getExtra7();
        if (spaltenBez.equals("zus_8"))
            return "" + ((Document2) obj).getExtra8();
        if (spaltenBez.equals("zus_vert"))
            return "" + ((Document2) obj).getContractNumber();
        if (spaltenBez.equals("zus_mitgl"))
            return "" + ((Document2) obj).getMembershipNumber();
        if (spaltenBez.equals("zus_tarif"))
            return "" + ((Document2) obj).getTariff();
        if (spaltenBez.equals("zus_bweg"))
            return "" + ((Document2) obj).getOrderRoute();
        // Konto:

        if (spaltenBez.equals("konto_id"))
            return "" + ((Document2) obj).getAccountId();
        // The konto keys are plain concatenations, matching the other overload.
        if (spaltenBez.equals("konto_nr"))
            return "" + ((Document2) obj).getAccountNumber();
        if (spaltenBez.equals("konto_bez"))
            return "" + ((Document2) obj).getAccountName();
        // Rechnung:

        if (spaltenBez.equals("leist_ab"))
            return DateUtils.formatDateDefault(((Document2) obj).getServiceStart());
        // The service period end is a date column and goes through formatDateDefault.
        if (spaltenBez.equals("leist_bis"))
            return DateUtils.formatDateDefault(((Document2) obj).getServiceEnd());
        if (spaltenBez.equals("verwz"))
            return "" + ((Document2) obj).getPurpose();
        if (spaltenBez.equals("zahlm"))
            return "" + ((Document2) obj).getPaymentMethod();
        // Sonstiges:

        if (spaltenBez.equals("html_bez"))
            return "" + ((Document2) obj).getHtmlTemplate();
        if (spaltenBez.equals("logo_name"))
            return "" + ((Document2) obj).getLogoName();
        if (spaltenBez.equals("logo_pfad"))
            return "" + ((Document2) obj).getLogoPath();
        // Absenderanschrift:

        if (spaltenBez.equals("a_bez"))
            return "" + ((Document2) obj).getOwnAddressName();
        // The sender address keys a_bez to a_z10 are plain text, matching the other overload.
        if (spaltenBez.equals("a_brief"))
            return "" + ((Document2) obj).getOwnLetterWindow();
        if (spaltenBez.equals("a_z1"))
            return "" + ((Document2) obj).getOwnLine1();
        if (spaltenBez.equals("a_z2"))
            return "" + ((Document2) obj).getOwnLine2();
        if (spaltenBez.equals("a_z3"))
            return "" + ((Document2) obj).getOwnLine3();
        if (spaltenBez.equals("a_z4"))
            return "" + ((Document2) obj).getOwnLine4();
        if (spaltenBez.equals("a_z5"))
            return "" + ((Document2) obj).getOwnLine5();
        if (spaltenBez.equals("a_z6"))
            return "" + ((Document2) obj).getOwnLine6();
        if (spaltenBez.equals("a_z7"))
            return "" + ((Document2) obj).getOwnLine7();
        if (spaltenBez.equals("a_z8"))
            return "" + ((Document2) obj).getOwnLine8();
        if (spaltenBez.equals("a_z9"))
            return "" + ((Document2) obj).getOwnLine9();
        if (spaltenBez.equals("a_z10"))
            return "" + ((Document2) obj).getOwnLine10();
        // Fußzeile:

        if (spaltenBez.equals("f_bez"))
            return "" + ((Document2) obj).getFooterName();
        // f_anz displays the int stored by setFieldValue, which is 0 after an SQL NULL.
        if (spaltenBez.equals("f_anz"))
            return "" + ((Document2) obj).getColumnCount();
        if (spaltenBez.equals("f_1"))
            return "" + ((Document2) obj).getFooterLine1();
        if (spaltenBez.equals("f_2"))
            return "" + ((Document2) obj).getFooterLine2();
        if (spaltenBez.equals("f_3"))
            return "" + ((Document2) obj).getFooterLine3();
        if (spaltenBez.equals("f_4"))
            return "" + ((Document2) obj).getFooterLine4();
        // Bank:

        if (spaltenBez.equals("bank_bez"))
            return "" + ((Document2) obj).getBankLabel();
        // The bank lines are plain text, matching the other overload.
        if (spaltenBez.equals("bank_1"))
            return "" + ((Document2) obj).getBankLine1();
        if (spaltenBez.equals("bank_2"))
            return "" + ((Document2) obj).getBankLine2();
        if (spaltenBez.equals("bank_3"))
            return "" + ((Document2) obj).getBankLine3();
        if (spaltenBez.equals("bank_4"))
            return "" + ((Document2) obj).getBankLine4();
        // Mail:

        if (spaltenBez.equals("mail_bez"))
            return "" + ((Document2) obj).getMailLabel();
        // Fallback as in the other overload: the name is put into the exitWithError message on the
        // held AppState, and an empty string comes back if that call returns.
        logger.exitWithError("Implementierung fehlt! spaltenBez: " + spaltenBez);
        return "";
    }

    /**
     * Copies one column of the ResultSet's current row into document, chosen by colName; rsObj
     * must already sit on a row. Each branch reads by a fixed label rather than by colName, so an
     * alias such as -6 still reads createdt, and that label must exist in the result. getString,
     * getDate and getTimestamp store null for SQL NULL; getInt stores 0; getDouble branches skip
     * the setter. A failing read throws SQLException to the caller, leaving earlier columns
     * already set.
     */
    public static void setFieldValue(Document2 document, String colName, ResultSet rsObj) throws SQLException {
        if (colName.equals("objid")) {
            // The id comes from objid through getInt, so an SQL NULL id is stored as 0.
            document.setId(rsObj.getInt("objid"));
            return;
        }
        // -6: created timestamp, -7: changed timestamp, -5: object number
        if (colName.equals("-6") || colName.equals("createdt")) {
            // Both names read the same createdt label as a Timestamp, which is null on SQL NULL
            // and is passed on to the setter unchanged.
            document.setCreatedAt(rsObj.getTimestamp("createdt"));
            return;
        }
        if (colName.equals("-7") || colName.equals("updatedt")) {
            // -7 and updatedt both read the updatedt label; the display side calls this field -3
            // and -4 instead.
            document.setUpdatedAt(rsObj.getTimestamp("updatedt"));
            return;
        }
        if (colName.equals("-5") || colName.equals("objnummer")) {
            // -5 and objnummer both read the objnummer label as a string, so either name fills the
            // object number.
            document.setObjectNumber(rsObj.getString("objnummer"));
            return;
        }
        if (colName.equals("create_ben")) {
            // The text columns from here on use getString, which yields null for SQL NULL, so the
            // document field becomes null rather than an empty string.
            document.setCreatedBy(rsObj.getString("create_ben"));
            return;
        }
        if (colName.equals("update_ben")) {
            document.setUpdatedBy(rsObj.getString("update_ben"));
            return;
        }
        if (colName.equals("datum")) {
            // datum is read with getDate, and a NULL date reaches the setter as null.
            document.setDate(rsObj.getDate("datum"));
            return;
        }
        if (colName.equals("dok_art")) {
            document.setDocumentKind(rsObj.getString("dok_art"));
            return;
        }
        if (colName.equals("betreff")) {
            document.setSubject(rsObj.getString("betreff"));
            return;
        }
        if (colName.equals("interne_notiz")) {
            document.setInternalNote(rsObj.getString("interne_notiz"));
            return;
        }
        if (colName.equals("rstatus_bez_bis")) {
            document.setPaymentDueDate(rsObj.getDate("rstatus_bez_bis"));
            return;
        }
        if (colName.equals("rstatus_zv")) {
            document.setPaymentStatus(rsObj.getString("rstatus_zv"));
            return;
        }

        // SQL NULL reads back as 0 from getDouble, so wasNull must be checked straight after that
        // getDouble and before any other read on rsObj, because wasNull only reports on the last
        // column read. On NULL the document's gross sum keeps whatever it held before; it is not
        // set to zero.
        if (colName.equals("sum_b")) {
            double floatVal;
            // floatVal is declared inside each branch, so every money block stands alone. A stored
            // value such as 12.5 arrives as the double 12.5, and Money.fromFloat converts it into
            // what setGrossSum receives.
            floatVal = rsObj.getDouble("sum_b");
            if (!rsObj.wasNull()) document.setGrossSum(Money.fromFloat(floatVal));
            return;
        }
        if (colName.equals("sum_u")) {
            // sum_u follows the sum_b pattern exactly: getDouble, then wasNull on the same rsObj
            // before any other read, then the setter only for a non-NULL value.
            double floatVal;
            floatVal = rsObj.getDouble("sum_u");
            if (!rsObj.wasNull()) document.setVatSum(Money.fromFloat(floatVal));
            return;
        }
        if (colName.equals("sum_n")) {
            double floatVal;
            floatVal = rsObj.getDouble("sum_n");
            if (!rsObj.wasNull()) document.setNetSum(Money.fromFloat(floatVal));
            return;
        }
        // Count read with getInt and no wasNull check, so a NULL count becomes 0 rather than
        // keeping the previous value, unlike the sums around it.
        if (colName.equals("sum_a")) {
            document.setPositionCount(rsObj.getInt("sum_a"));
            return;
        }
        if (colName.equals("sum_ges_b")) {
            // The three totals use the same NULL-skipping read. A Document2 filled from several
            // rows in turn therefore keeps the last non-NULL total whenever the current row holds
            // NULL.
            double floatVal;
            floatVal = rsObj.getDouble("sum_ges_b");
            if (!rsObj.wasNull()) document.setTotalGross(Money.fromFloat(floatVal));
            return;
        }
        if (colName.equals("sum_ges_u")) {
            double floatVal;
            floatVal = rsObj.getDouble("sum_ges_u");
            if (!rsObj.wasNull()) document.setTotalVat(Money.fromFloat(floatVal));
            return;
        }
        if (colName.equals("sum_ges_n")) {
            double floatVal;
            floatVal = rsObj.getDouble("sum_ges_n");
            if (!rsObj.wasNull()) document.setTotalNet(Money.fromFloat(floatVal));
            return;
        }
        if (colName.equals("kunde_id")) {
            // kunde_id uses getInt with no wasNull check, so a NULL customer id is stored as 0;
            // the customer keys after it are strings and store null.
            document.setCustomerId(rsObj.getInt("kunde_id"));
            return;
        }
        if (colName.equals("kunde_nr")) {
            document.setCustomerNumber(rsObj.getString("kunde_nr"));
            return;
        }
        if (colName.equals("kunde_ustid")) {
            document.setCustomerVatId(rsObj.getString("kunde_ustid"));
            return;
        }
        if (colName.equals("kunde_bez")) {
            document.setCustomerDescription(rsObj.getString("kunde_bez"));
            return;
        }
        if (colName.equals("kunde_kat")) {
            document.setCustomerCategory(rsObj.getString("kunde_kat"));
            return;
        }
        if (colName.equals("kunde_anrede")) {
            document.setCustomerSalutation(rsObj.getString("kunde_anrede"));
            return;
        }
        if (colName.equals("kunde_name")) {
            document.setCustomerName(rsObj.getString("kunde_name"));
            return;
        }
        if (colName.equals("kunde_mail")) {
            document.setCustomerEmail(rsObj.getString("kunde_mail"));
            return;
        }
        if (colName.equals("kunde_tel")) {
            document.setCustomerPhone(rsObj.getString("kunde_tel"));
            return;
        }
        if (colName.equals("adr1")) {
            // The address lines are plain getString reads, each with its own fixed label.
            document.setAddress1(rsObj.getString("adr1"));
            return;
        }
        if (colName.equals("adr2")) {
            document.setAddress2(rsObj.getString("adr2"));
            return;
        }
        if (colName.equals("adr3")) {
            document.setAddress3(rsObj.getString("adr3"));
            return;
        }
        if (colName.equals("adr4")) {
            document.setAddress4(rsObj.getString("adr4"));
            return;
        }
        if (colName.equals("adr5")) {
            document.setAddress5(rsObj.getString("adr5"));
            return;
        }
        if (colName.equals("adr6")) {
            document.setAddress6(rsObj.getString("adr6"));
            return;
        }
        if (colName.equals("adr7")) {
            document.setAddress7(rsObj.getString("adr7"));
            return;
        }
        // Versand:

        if (colName.equals("v_post")) {
            // v_post and v_dat are getDate reads; both formatters later pass these values to
            // formatDateDefault.
            document.setPostDispatchDate(rsObj.getDate("v_post"));
            return;
        }
        if (colName.equals("v_status")) {
            document.setShippingStatus(rsObj.getString("v_status"));
            return;
        }
        if (colName.equals("v_dat")) {
            document.setShippingDate(rsObj.getDate("v_dat"));
            return;
        }
        if (colName.equals("v_ben")) {
            document.setShippedBy(rsObj.getString("v_ben"));
            return;
        }
        if (colName.equals("v_art")) {
            document.setShippingKind(rsObj.getString("v_art"));
            return;
        }
        // Same NULL rule as the sums. getDouble is followed at once by wasNull, and NULL leaves the
        // field as it was.
        if (colName.equals("v_preis")) {
            double floatVal;
            floatVal = rsObj.getDouble("v_preis");
            if (!rsObj.wasNull()) document.setShippingPrice(Money.fromFloat(floatVal));
            return;
        }
        if (colName.equals("v_typ")) {
            // v_typ uses getInt, so NULL becomes 0 here, unlike v_preis above, which keeps its old
            // value on NULL.
            document.setShippingType(rsObj.getInt("v_typ"));
            return;
        }
        if (colName.equals("v_typbez")) {
            document.setShippingTypeName(rsObj.getString("v_typbez"));
            return;
        }
        if (colName.equals("v_p_satz")) {
            double floatVal;
            floatVal = rsObj.getDouble("v_p_satz");
            // v_p_satz goes through Money.fromFloat like the shipping amounts around it, with the
            // same NULL skip.
            if (!rsObj.wasNull()) document.setShippingTaxRate(Money.fromFloat(floatVal));
            return;
        }
        if (colName.equals("v_p_net")) {
            double floatVal;
            floatVal = rsObj.getDouble("v_p_net");
            if (!rsObj.wasNull()) document.setShippingNet(Money.fromFloat(floatVal));
            return;
        }
        if (colName.equals("v_p_ust")) {
            double floatVal;
            floatVal = rsObj.getDouble("v_p_ust");
            if (!rsObj.wasNull()) document.setShippingVat(Money.fromFloat(floatVal));
            return;
        }
        if (colName.equals("v_p_bru")) {
            double floatVal;
            floatVal = rsObj.getDouble("v_p_bru");
            if (!rsObj.wasNull()) document.setShippingGross(Money.fromFloat(floatVal));
            return;
        }
        if (colName.equals("v_bemerk")) {
            document.setShippingRemark(rsObj.getString("v_bemerk"));
            return;
        }
        // Allg. Konto Daten:

        if (colName.equals("abw1")) {
            // The abw keys are plain getString reads, storing null for NULL.
            document.setAltAddress1(rsObj.getString("abw1"));
            return;
        }
        if (colName.equals("abw2")) {
            document.setAltAddress2(rsObj.getString("abw2"));
            return;
        }
        if (colName.equals("abw3")) {
            document.setAltAddress3(rsObj.getString("abw3"));
            return;
        }
        if (colName.equals("abw4")) {
            document.setAltAddress4(rsObj.getString("abw4"));
            return;
        }
        if (colName.equals("abw5")) {
            document.setAltAddress5(rsObj.getString("abw5"));
            return;
        }
        if (colName.equals("abw6")) {
            document.setAltAddress6(rsObj.getString("abw6"));
            return;
        }
        if (colName.equals("abw7")) {
            document.setAltAddress7(rsObj.getString("abw7"));
            return;
        }
        // Texte:

        if (colName.equals("txt_bez")) {
            document.setTextTitle(rsObj.getString("txt_bez"));
            return;
        }
        if (colName.equals("txt1")) {
            document.setText1(rsObj.getString("txt1"));
            return;
        }
        if (colName.equals("txt2")) {
            document.setText2(rsObj.getString("txt2"));
            return;
        }
        // Zusatzdaten:

        if (colName.equals("zus_1")) {
            // The zus_ keys, including the four named ones, all store getString results unchanged.
            document.setExtra1(rsObj.getString("zus_1"));
            return;
        }
        if (colName.equals("zus_2")) {
            document.setExtra2(rsObj.getString("zus_2"));
            return;
        }
        if (colName.equals("zus_3")) {
            document.setExtra3(rsObj.getString("zus_3"));
            return;
        }
        if (colName.equals("zus_4")) {
            document.setExtra4(rsObj.getString("zus_4"));
            return;
        }
        if (colName.equals("zus_5")) {
            document.setExtra5(rsObj.getString("zus_5"));
            return;
        }
        if (colName.equals("zus_6")) {
            document.setExtra6(rsObj.getString("zus_6"));
            return;
        }
        if (colName.equals("zus_7")) {
            document.setExtra7(rsObj.getString("zus_7"));
            return;
        }
        if (colName.equals("zus_8")) {
            document.setExtra8(rsObj.getString("zus_8"));
            return;
        }
        if (colName.equals("zus_vert")) {
            document.setContractNumber(rsObj.getString("zus_vert"));
            return;
        }
        if (colName.equals("zus_mitgl")) {
            document.setMembershipNumber(rsObj.getString("zus_mitgl"));
            return;
        }
        if (colName.equals("zus_tarif")) {
            document.setTariff(rsObj.getString("zus_tarif"));
            return;
        }
        if (colName.equals("zus_bweg")) {
            document.setOrderRoute(rsObj.getString("zus_bweg"));
            return;
        }
        // Konto:

        if (colName.equals("konto_id")) {
            // konto_id is an int read, so NULL stores 0; konto_nr and konto_bez below are strings.
            document.setAccountId(rsObj.getInt("konto_id"));
            return;
        }
        if (colName.equals("konto_nr")) {
            document.setAccountNumber(rsObj.getString("konto_nr"));
            return;
        }
        if (colName.equals("konto_bez")) {
            document.setAccountName(rsObj.getString("konto_bez"));
            return;
        }
        // Rechnung:

        if (colName.equals("leist_ab")) {
            // leist_ab and leist_bis are read with getDate, which gives null for SQL NULL.
            document.setServiceStart(rsObj.getDate("leist_ab"));
            return;
        }
        if (colName.equals("leist_bis")) {
            document.setServiceEnd(rsObj.getDate("leist_bis"));
            return;
        }
        if (colName.equals("verwz")) {
            document.setPurpose(rsObj.getString("verwz"));
            return;
        }
        if (colName.equals("zahlm")) {
            document.setPaymentMethod(rsObj.getString("zahlm"));
            return;
        }
        // Sonstiges:

        if (colName.equals("html_bez")) {
            document.setHtmlTemplate(rsObj.getString("html_bez"));
            return;
        }
        if (colName.equals("logo_name")) {
            document.setLogoName(rsObj.getString("logo_name"));
            return;
        }
        if (colName.equals("logo_pfad")) {
            document.setLogoPath(rsObj.getString("logo_pfad"));
            return;
        }
        // Absenderanschrift:

        if (colName.equals("a_bez")) {
            document.setOwnAddressName(rsObj.getString("a_bez"));
            return;
        }
        if (colName.equals("a_brief")) {
            document.setOwnLetterWindow(rsObj.getString("a_brief"));
            return;
        }
        if (colName.equals("a_z1")) {
            document.setOwnLine1(rsObj.getString("a_z1"));
            return;
        }
        if (colName.equals("a_z2")) {
            document.setOwnLine2(rsObj.getString("a_z2"));
            return;
        }
        if (colName.equals("a_z3")) {
            document.setOwnLine3(rsObj.getString("a_z3"));
            return;
        }
        if (colName.equals("a_z4")) {
            document.setOwnLine4(rsObj.getString("a_z4"));
            return;
        }
        if (colName.equals("a_z5")) {
            document.setOwnLine5(rsObj.getString("a_z5"));
            return;
        }
        if (colName.equals("a_z6")) {
            document.setOwnLine6(rsObj.getString("a_z6"));
            return;
        }
        if (colName.equals("a_z7")) {
            document.setOwnLine7(rsObj.getString("a_z7"));
            return;
        }
        if (colName.equals("a_z8")) {
            document.setOwnLine8(rsObj.getString("a_z8"));
            return;
        }
        if (colName.equals("a_z9")) {
            document.setOwnLine9(rsObj.getString("a_z9"));
            return;
        }
        if (colName.equals("a_z10")) {
            document.setOwnLine10(rsObj.getString("a_z10"));
            return;
        }
        // Fußzeile:

        if (colName.equals("f_bez")) {
            document.setFooterName(rsObj.getString("f_bez"));
            return;
        }
        if (colName.equals("f_anz")) {
            // f_anz is the one getInt key in the f_ block, so an SQL NULL is stored as 0.
            document.setColumnCount(rsObj.getInt("f_anz"));
            return;
        }
        if (colName.equals("f_1")) {
            document.setFooterLine1(rsObj.getString("f_1"));
            return;
        }
        if (colName.equals("f_2")) {
            document.setFooterLine2(rsObj.getString("f_2"));
            return;
        }
        if (colName.equals("f_3")) {
            document.setFooterLine3(rsObj.getString("f_3"));
            return;
        }
        if (colName.equals("f_4")) {
            document.setFooterLine4(rsObj.getString("f_4"));
            return;
        }
        // Bank:

        if (colName.equals("bank_bez")) {
            // The bank and mail keys are plain getString reads.
            document.setBankLabel(rsObj.getString("bank_bez"));
            return;
        }
        if (colName.equals("bank_1")) {
            document.setBankLine1(rsObj.getString("bank_1"));
            return;
        }
        if (colName.equals("bank_2")) {
            document.setBankLine2(rsObj.getString("bank_2"));
            return;
        }
        if (colName.equals("bank_3")) {
            document.setBankLine3(rsObj.getString("bank_3"));
            return;
        }
        if (colName.equals("bank_4")) {
            document.setBankLine4(rsObj.getString("bank_4"));
            return;
        }
        // Mail:

        if (colName.equals("mail_bez")) {
            document.setMailLabel(rsObj.getString("mail_bez"));
            return;
        }
        // Reached only when colName matched no branch. Nothing has been read from rsObj, and
        // document is unchanged. The name is put into the AppState.exitOnError message, and if
        // that call returns, the method simply returns.
        AppState.exitOnError("Implementierung fehlt! Bezeichnung: " + colName);
        return;
    }
}
