/*
 * Turns an invoice into HTML by taking a template string and replacing its #name# placeholders one
 * String.replace pass at a time. The values come from the invoice's own fields, its stored
 * positions, the column layout of its invoice type and translated labels. Blocks fenced by
 * <!--NAMEB--> and <!--NAMEE--> comments (LOGO, TAX, SHIP) are cloned with extractSection and cut
 * with removeSection, which keeps the start marker so a later replace can put generated markup
 * where the block stood. Free text from the invoice goes through escapeHtml before insertion,
 * while markup built here, such as table rows, footer divs and break tags, is inserted as it is.
 * The private getters each read one invoice field and return an empty string, or 4 for the footer
 * count, when the argument is not an Invoice.
 */
package obviza.invoice;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import obviza.CommandLineParser;
import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.Database;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.core.Translator;
import obviza.dictionary2.InvoiceItemColumns;
import obviza.dict.InvoiceTypeColumnDao;
import obviza.dict.InvoiceTypeDao;
import obviza.dict.RechnungPosDao;
import obviza.db.mapping.RowValueReader;
import obviza.dictionary.Invoice;
import obviza.dictionary.InvoicePosition;
import obviza.dictionary.InvoiceType;
import obviza.dictionary.InvoiceTypeColumn;
import obviza.app.core.table.ColumnSpec;
import obviza.format.CurrencySymbol;
import obviza.dictionary.ui.MarginPanel;

/**
 * Has only static members; render is the entry point, and it uses the public helpers keepText,
 * keepTextFor, toSpacedUpper and escapeHtml along with the private getters.
 */
public class InvoiceTemplate {

    /**
     * Returns a new string built from templateText for one invoice; the argument itself stays
     * unchanged because every replace yields a new string. A placeholder the template lacks is
     * simply not found, so a template may use any subset of them. The invoice type and its
     * positions are looked up in the database partway through, and an AppException from those
     * lookups propagates to the caller with no partial result.
     */
    public static String render(Invoice invoice, String templateText) throws AppException {
        AppState appState = AppState.getInstance();
        List columns;
        InvoiceTypeColumn col;

        // --- Logo ---
        String logoUrlString;
        // Margin placeholders are filled first, from values MarginPanel reads out of the
        // application state.
        String text = templateText.replace("#margin_top#", MarginPanel.getTopMargin(appState))
                .replace("#margin_left#", MarginPanel.getLeftMargin(appState))
                .replace("#margin_right#", MarginPanel.getRightMargin(appState))
                .replace("#margin_bottom#", MarginPanel.getBottomMargin(appState))
                .replace("#envelope_window#", MarginPanel.getEnvelopeWindow(appState));
        // There are three outcomes. A stored logo name whose file exists yields a file URL. An
        // empty name falls back to Database.defaultLogo, which is inserted exactly as stored. A
        // missing file or a missing default strips the whole LOGO block along with its start
        // marker.
        String logoFileName = getLogoFileName(invoice);
        if (logoFileName.isEmpty()) {
            if (invoice instanceof Invoice) {
                logoFileName = Database.defaultLogo;
                if (logoFileName == null) {
                    // removeSection leaves <!--LOGOB--> in place, so the marker is deleted
                    // separately here and no logo markup remains.
                    text = InvoiceTemplate.removeSection(text, "LOGO").replace("<!--LOGOB-->", "");
                } else {
                    text = text.replace("#logo#", logoFileName);
                }
            } else {
                text = InvoiceTemplate.removeSection(text, "LOGO").replace("<!--LOGOB-->", "");
            }
        } else {
            // The path is built by plain concatenation of the logo directory, the profile's
            // directory name, a separator and the stored name, so the result is only a real path
            // if logoDirectory already ends with a separator.
            logoUrlString = Database.logoDirectory + AppState.getInstance().getProfile().getDirectoryName() + File.separator + logoFileName;
            File file = new File(logoUrlString);
            if (file.exists()) {
                logoUrlString = file.toString();
                text = text.replace("#logo#", "file:///" + logoUrlString.replace("\\","//").replace(" ", "%20") + "");
            } else {
                text = InvoiceTemplate.removeSection(text, "LOGO").replace("<!--LOGOB-->", "");
            }
        }
        // Adresse sender
        text = text.replace("#address0#", InvoiceTemplate.escapeHtml(getSenderLine1(invoice)))
                .replace("#address1#", InvoiceTemplate.escapeHtml(getSenderLine2(invoice)))
                .replace("#address2#", InvoiceTemplate.escapeHtml(getSenderLine3(invoice)))
                .replace("#address3#", InvoiceTemplate.escapeHtml(getSenderLine4(invoice)))
                .replace("#address4#", InvoiceTemplate.escapeHtml(getSenderLine5(invoice)))
                .replace("#address5#", InvoiceTemplate.escapeHtml(getSenderLine6(invoice)))
                .replace("#address6#", InvoiceTemplate.escapeHtml(getSenderLine7(invoice)))
                .replace("#address7#", InvoiceTemplate.escapeHtml(getSenderLine8(invoice)))
                .replace("#address8#", InvoiceTemplate.escapeHtml(getSenderLine9(invoice)))
                .replace("#address9#", InvoiceTemplate.escapeHtml(getSenderLine10(invoice)))
                .replace("#address10#", InvoiceTemplate.escapeHtml(getSenderLine11(invoice)))
                // Alternativ mit <br />
                .replace("#address1_e#", appendBreak(InvoiceTemplate.escapeHtml(getSenderLine1(invoice))))
                .replace("#address2_e#", appendBreak(InvoiceTemplate.escapeHtml(getSenderLine2(invoice))))
                .replace("#address3_e#", appendBreak(InvoiceTemplate.escapeHtml(getSenderLine3(invoice))))
                .replace("#address4_e#", appendBreak(InvoiceTemplate.escapeHtml(getSenderLine4(invoice))))
                .replace("#address5_e#", appendBreak(InvoiceTemplate.escapeHtml(getSenderLine5(invoice))))
                .replace("#address6_e#", appendBreak(InvoiceTemplate.escapeHtml(getSenderLine6(invoice))))
                .replace("#address7_e#", appendBreak(InvoiceTemplate.escapeHtml(getSenderLine7(invoice))))
                .replace("#address8_e#", appendBreak(InvoiceTemplate.escapeHtml(getSenderLine8(invoice))))
                .replace("#address9_e#", appendBreak(InvoiceTemplate.escapeHtml(getSenderLine9(invoice))))
                .replace("#address10_e#", appendBreak(InvoiceTemplate.escapeHtml(getSenderLine10(invoice))))
                .replace("#cl_name1#", InvoiceTemplate.escapeHtml(getCustomerLine1(invoice)))
                .replace("#cl_name2#", InvoiceTemplate.escapeHtml(getCustomerLine2(invoice)));
                           // Alternativ mit <br />
        String breakLine = "";
        // The second customer name line gets a leading break tag only when it has text, so an
        // empty line leaves no blank row under #cl_name2_e#.
        if (!getCustomerLine2(invoice).isEmpty()) {
            breakLine = "<br />" + InvoiceTemplate.escapeHtml(getCustomerLine2(invoice));
        }
        // #cl_county# and #cl_country# both receive address field 7. #title_tax1# is the fixed
        // text Ust. The _e and _pe service title forms are inserted without escaping because their
        // helpers escape the title themselves and prepend a break tag that has to survive. #date#
        // takes the default-formatted invoice date after DateUtils.dbToGui converts it.
        text = text.replace("#cl_name2_e#", breakLine)
        // Strasse
                .replace("#cl_str#", InvoiceTemplate.escapeHtml(getCustomerLine3(invoice)))
                .replace("#cl_ind#", InvoiceTemplate.escapeHtml(getCustomerLine4(invoice)))
        // Stadt
                .replace("#cl_city#", InvoiceTemplate.escapeHtml(getCustomerCity(invoice)))
                .replace("#cl_county#", InvoiceTemplate.escapeHtml(getCustomerCountry(invoice)))
                .replace("#cl_country#", InvoiceTemplate.escapeHtml(getCustomerCountry(invoice)))
        // Titel oberhalb
                .replace("#title_number#", InvoiceTemplate.escapeHtml(getNumberTitle(appState, invoice)))
                .replace("#title_cl_number#", InvoiceTemplate.escapeHtml(getCustomerNumberTitle(appState, invoice)))
                .replace("#title_date#", InvoiceTemplate.escapeHtml(getDateTitle(appState, invoice)))
                .replace("#title_servicedate#", InvoiceTemplate.escapeHtml(getServicePeriodTitle(appState, invoice)))
                .replace("#title_servicedate_e#", getServicePeriodTitleBreak(appState, invoice))
                .replace("#title_servicedate_p#", InvoiceTemplate.escapeHtml(getServicePeriodTitleColon(appState, invoice)))
                .replace("#title_servicedate_pe#", getServicePeriodTitleBreakColon(appState, invoice))
                .replace("#title_tax1#", "Ust")
        // Details
                .replace("#number#", InvoiceTemplate.escapeHtml(getInvoiceNumber(invoice)))
                .replace("#cl_number#", InvoiceTemplate.escapeHtml(getCustomerNumber(invoice)))
                .replace("#date#", DateUtils.dbToGui(appState, getInvoiceDate(invoice)));
        // The start date uses the default formatter and the end date the app-state formatter. With
        // no end date, #servicedate# holds the start alone; otherwise it holds start, space,
        // hyphen, space, end. Neither part is escaped.
        String dateFrom = getServiceDateFrom(appState, invoice);
        String dateTo = getServiceDateTo(appState, invoice);
        if (!dateTo.isEmpty()) {
            dateFrom = dateFrom + " - " + dateTo;
        }
        text = text.replace("#servicedate#", dateFrom)
        // Name mit Leerzeichen
                .replace("#name#", InvoiceTemplate.escapeHtml(getInvoiceTitle(appState, invoice)))
                .replace("#name_b#", InvoiceTemplate.escapeHtml(getInvoiceTitleUpper(appState, invoice)));
        // Both text blocks go through a language filler picked by CommandLineParser.language, with
        // the English filler for any code other than de, ru, fr, es and it. Each filler receives
        // raw text, and escaping happens only afterwards at #text1# and #text2#.
        String l1 = getText1(invoice);
        String l2 = getText2(invoice);
        if (invoice instanceof Invoice) {
            if (CommandLineParser.language.equals("de")) {
                l1 = GermanLetterTemplate.fillTemplate(appState, invoice, l1);
                l2 = GermanLetterTemplate.fillTemplate(appState, invoice, l2);
            } else if (CommandLineParser.language.equals("ru")) {
                l1 = InvoiceTemplateRu.fillInvoiceTemplate(appState, invoice, l1);
                l2 = InvoiceTemplateRu.fillInvoiceTemplate(appState, invoice, l2);
            } else if (CommandLineParser.language.equals("fr")) {
                l1 = FrenchLetterTemplate.fillTemplate(appState, invoice, l1);
                l2 = FrenchLetterTemplate.fillTemplate(appState, invoice, l2);
            } else if (CommandLineParser.language.equals("es")) {
                l1 = SpanishLetterTemplate.fillTemplate(appState, invoice, l1);
                l2 = SpanishLetterTemplate.fillTemplate(appState, invoice, l2);
            } else if (CommandLineParser.language.equals("it")) {
                l1 = InvoiceTemplateIt.fillInvoiceTemplate(appState, invoice, l1);
                l2 = InvoiceTemplateIt.fillInvoiceTemplate(appState, invoice, l2);
            } else {
                l1 = EnglishLetterTemplate.fillTemplate(appState, invoice, l1);
                l2 = EnglishLetterTemplate.fillTemplate(appState, invoice, l2);
            }
        }
        // keepText and keepTextFor return their text argument as given, so these four calls and
        // the whole-template call after the QR step pass the strings through unchanged.
        l1 = InvoiceTemplate.keepText(appState, l1);
        l2 = InvoiceTemplate.keepText(appState, l2);
        l1 = InvoiceTemplate.keepTextFor(appState, invoice, l1);
        l2 = InvoiceTemplate.keepTextFor(appState, invoice, l2);
        text = text.replace("#text1#", InvoiceTemplate.escapeHtml(l1))
                .replace("#text2#", InvoiceTemplate.escapeHtml(l2));
        // The QR code placeholder is swapped for a different marker, which stays in the returned
        // HTML instead of being filled here.
        text = text.replace("#qrcode#", "!qrcode!");
        text = InvoiceTemplate.keepTextFor(appState, invoice, text);
        // Alle Spalten Table header
        columns = getColumns(InvoiceTypeDao.findByName(getDescription(invoice)));
        // Widths are summed so that each header cell can be given its share as a whole percentage.
        int maxWidthSum = 0;
        for (Iterator it = columns.iterator(); it.hasNext(); ) {
            col = (InvoiceTypeColumn) it.next();
            maxWidthSum = maxWidthSum + col.getWidth();
        }
        String tableHead = "";
        for (Iterator it = columns.iterator(); it.hasNext(); ) {
            col = (InvoiceTypeColumn) it.next();
            // Integer division rounds down: widths 30, 50 and 20 give 30%, 50% and 20%, while
            // three widths of 1 give 33% each, 99% in all. If the list is not empty and every
            // width is zero, this throws ArithmeticException. Column titles are inserted without
            // escaping.
            int colWidth = (100 * col.getWidth()) / maxWidthSum;
            tableHead = tableHead + "<th class=\"thead_" + InvoiceTemplate.mapColumnKey(col.getColumn()) + "\" style=\"width:" + colWidth + "%;\">" + col.getColumnTitle() + "</th>";
        }
        text = text.replace("#table_header#", tableHead);
        // Alle Spalten Rechnungsinhalt
        String invoiceTable = "";
        // #table# gets price cells with the currency symbol appended and #table2# the same cells
        // without it; both are built in one pass over the positions.
        String invoiceTable2 = "";
        int zeile = 0;

        // Load positions
        List crit = new ArrayList();
        // Positions are selected through a criterion string that names the invoice id and is
        // handed to RechnungPosDao.search.
        crit.add("rechnungid=" + invoice.getId());
        List printables = RechnungPosDao.search(1, crit, -1);

        // One RowValueReader formats every cell, reading a position's value by the column key.
        RowValueReader formatter = new RowValueReader(appState);
        for (Iterator it1 = printables.iterator(); it1.hasNext(); ) {
            InvoicePosition currentPosition = (InvoicePosition) it1.next();
            // The counter rises before the class is taken, so the first row gets trow1, the second
            // trow0, and the rows alternate from there. With no positions, both tables stay empty.
            zeile++;
            // Zeilen abwechselnd trow0 / trow1
            int rowClass = zeile % 2;
            invoiceTable = invoiceTable + "<tr class=\"trow" + rowClass + "\">";
            invoiceTable2 = invoiceTable2 + "<tr class=\"trow" + rowClass + "\">";
            String currency;
            for (Iterator it2 = columns.iterator(); it2.hasNext(); ) {
                col = (InvoiceTypeColumn) it2.next();
                // Only the five keys accepted by isPriceColumn get a space and
                // CurrencySymbol.getCurrencySymbol() after the value; every other column gets
                // nothing appended.
                currency = " " + CurrencySymbol.getCurrencySymbol();
                if (!isPriceColumn(col.getColumn())) {
                    currency = "";
                }
                // The formatter returns text. The literal strings null, true and false become an
                // empty cell and the translated yes and no words, and every value is escaped
                // before it is placed in a cell.
                String cellValue = formatter.formatValue(currentPosition, col.getColumn());
                if (cellValue.equals("null")) {
                    cellValue = "";
                } else if (cellValue.equals("true")) {
                    cellValue = Translator.Messages.get("ja");
                } else if (cellValue.equals("false")) {
                    cellValue = Translator.Messages.get("nein");
                }
                cellValue = InvoiceTemplate.escapeHtml(cellValue);
                invoiceTable = invoiceTable + "<td class=\"tcol_" + InvoiceTemplate.mapColumnKey(col.getColumn()) + "\">" + cellValue + currency + "</td>";
                invoiceTable2 = invoiceTable2 + "<td class=\"tcol_" + InvoiceTemplate.mapColumnKey(col.getColumn()) + "\">" + cellValue + "</td>";
            }
            // Each row is closed after one cell per layout column, so row width always matches the
            // header.
            invoiceTable = invoiceTable + "</tr>";
            invoiceTable2 = invoiceTable2 + "</tr>";
        }
        text = text.replace("#table#", invoiceTable);
        text = text.replace("#table2#", invoiceTable2);
        // Tax amounts are summed per rate label across all positions to feed the TAX block.
        HashMap<String, Money> taxSums = new HashMap<String, Money>();
        String taxRat;
        Money taxSum;
        String taxRow;
        for (Iterator it = printables.iterator(); it.hasNext(); ) {
            InvoicePosition pos = (InvoicePosition) it.next();
            // A rate with no fractional part is keyed by its whole units, so 19.00 becomes 19;
            // other rates are keyed by Money.formatDefault. Positions with equal rates therefore
            // share one entry and one output row.
            if (pos.getTaxRate().getFraction() == 0) {
                taxRat = "" + pos.getTaxRate().getUnits();
            } else {
                taxRat = Money.formatDefault(pos.getTaxRate());
            }
            taxSum = taxSums.get(taxRat);
            if (taxSum == null) {
                taxSums.put(taxRat, pos.getTaxAmount());
            } else {
                // If the addition throws, the error is shown through the app state, the entry
                // keeps its previous sum, and rendering carries on.
                try {
                    taxSum = taxSum.add(pos.getTaxAmount());
                    taxSums.put(taxRat, taxSum);
                } catch (Exception e) {
                    appState.showError("" + e);
                }
            }
        }
        // The TAX block serves as a row template. It is copied out, then removed while keeping its
        // start marker, and that marker is replaced with one filled copy per rate. If the markers
        // are missing, the template is empty and the rows come out empty.
        taxRow = InvoiceTemplate.extractSection(text, "TAX");
        text = InvoiceTemplate.removeSection(text, "TAX");
        String taxRows = "";
        // HashMap iteration order is unspecified, so tax rows can appear in any order.
        for (Iterator taxIt = taxSums.keySet().iterator(); taxIt.hasNext(); ) {
            taxRat = (String) taxIt.next();
            String row = taxRow.replace("#preis_satz#", taxRat);
            row = row.replace("#preis_ust#", Money.formatDefault(taxSums.get(taxRat)));
            taxRows = taxRows + row;
        }
        text = text.replace("<!--TAXB-->", taxRows);
        // --- Versand ---
        String out = "";
        // The SHIP block is cut the same way. It goes back in with #shipping# filled only when the
        // formatted shipping price is non-empty; otherwise only its empty start marker remains. A
        // blank shipping type falls back to the translated default label.
        String shipping = InvoiceTemplate.extractSection(text, "SHIP");
        text = InvoiceTemplate.removeSection(text, "SHIP");
        if (!getItemPrice(invoice).isEmpty()) {
            if (getShippingText(invoice).isEmpty()) {
                out = shipping.replace("#shipping#", Translator.Messages.get("versand_und_verpackung"));
            } else {
                out = shipping.replace("#shipping#", InvoiceTemplate.escapeHtml(getShippingText(invoice)));
            }
            text = text.replace("<!--SHIPB-->", out);
        }
        // Number of columns
        text = text.replace("#cols-count#", "" + columns.size());
        // Each minus-n placeholder gets the column count less n, and the value can go negative:
        // with 4 columns, #cols-count-minus-6# becomes -2.
        text = text.replace("#cols-count-minus-1#", "" + (columns.size() - 1));
        text = text.replace("#cols-count-minus-2#", "" + (columns.size() - 2));
        text = text.replace("#cols-count-minus-3#", "" + (columns.size() - 3));
        text = text.replace("#cols-count-minus-4#", "" + (columns.size() - 4));
        text = text.replace("#cols-count-minus-5#", "" + (columns.size() - 5));
        text = text.replace("#cols-count-minus-6#", "" + (columns.size() - 6));
        text = text.replace("#cols-count-minus-7#", "" + (columns.size() - 7));
        text = text.replace("#cols-count-minus-8#", "" + (columns.size() - 8));
        text = text.replace("#cols-count-minus-9#", "" + (columns.size() - 9));
        // Titles for sums and tax
        text = text.replace("#title_sumn#", Translator.Messages.get("betrag_netto"));
        text = text.replace("#title_tax#", Translator.Messages.get("steuersatz"));
        text = text.replace("#title_sumtax#", Translator.Messages.get("umsatzsteuer"));
        text = text.replace("#title_sumb#", Translator.Messages.get("betrag_brutto"));
        text = text.replace("#title_sum#", Translator.Messages.get("summe"));
        // The _u title variants are the same translations passed through String.toUpperCase, which
        // follows the default locale.
        text = text.replace("#title_sumn_u#", Translator.Messages.get("betrag_netto").toUpperCase());
        text = text.replace("#title_tax_u#", Translator.Messages.get("steuersatz").toUpperCase());
        text = text.replace("#title_sumtax_u#", Translator.Messages.get("umsatzsteuer").toUpperCase());
        text = text.replace("#title_sumb_u#", Translator.Messages.get("betrag_brutto").toUpperCase());
        text = text.replace("#title_sum_u#", Translator.Messages.get("summe").toUpperCase());
        text = text.replace("#title_sum2#", Translator.Messages.get("rechnungsbetrag"));
        text = text.replace("#title_sum3#", Translator.Messages.get("zwischensumme"));
        text = text.replace("#title_sum4#", Translator.Messages.get("zwischensumme_brutto"));
        text = text.replace("#title_sum5#", Translator.Messages.get("summe_umsatzsteuer"));
        // Values for sums and tax
        text = text.replace("#sum_b#", getSumGross(invoice));
        // #sum_b#, #sum_u# and #sum_n# take the invoice's sums, and the _ges_ forms take its
        // totals; #sumn#, #sumtax# and #sumb# below repeat those same totals.
        text = text.replace("#sum_u#", getSumTax(invoice));
        text = text.replace("#sum_n#", getSumNet(invoice));
        text = text.replace("#sum_ges_b#", getSumGrossTotal(invoice));
        text = text.replace("#sum_ges_u#", getSumTaxTotal(invoice));
        text = text.replace("#sum_ges_n#", getSumNetTotal(invoice));
        // The euro sign entity in the template is replaced with the configured currency symbol.
        // Escaped cell and address text cannot produce this entity, because its ampersand has
        // already become &amp;.
        text = text.replace("&#8364;", CurrencySymbol.getCurrencySymbol());
        // Values for shipping
        text = text.replace("#v_preis#", getItemPrice(invoice));
        // Shipping rate, net, tax and gross come from the invoice's shipping fields, each passed
        // through Money.formatDefault.
        text = text.replace("#v_p_satz#", getItemTaxRate(invoice));
        text = text.replace("#v_p_net#", getItemNet(invoice));
        text = text.replace("#v_p_ust#", getItemTax(invoice));
        text = text.replace("#v_p_bru#", getItemGross(invoice));
        text = text.replace("#sumn#", getSumNetTotal(invoice));
        // #tax# is set to a dash. #title_tax# and #title_tax_u#, filled earlier, do not contain
        // #tax# as a substring, so they are untouched.
        text = text.replace("#tax#", "-");
        text = text.replace("#sumtax#", getSumTaxTotal(invoice));
        text = text.replace("#sumb#", getSumGrossTotal(invoice));
        // --- Footer ---
        int footerWidth = 24;
        // Each footer column's width follows the count: 1 gives 96%, 2 gives 48%, 3 gives 32%, and
        // any other count, including 4, 0 or more than 4, keeps 24%.
        int footerLineCount = getFooterColumnCount(invoice);
        if (footerLineCount == 1) footerWidth = 96;
        if (footerLineCount == 2) footerWidth = 48;
        if (footerLineCount == 3) footerWidth = 32;
        String footerCol1;
        String footerCol2;
        String footerCol3;
        String footerCol4;
        // All four footer divs are built, with escaped footer text, whatever the count; only those
        // the count allows are inserted below.
        footerCol1 = "<div class=\"footer1\" style=\"width: " + footerWidth + "%;\">" + InvoiceTemplate.escapeHtml(getFooterText1(invoice)) + "</div>";
        footerCol2 = "<div class=\"footer2\" style=\"width: " + footerWidth + "%;\">" + InvoiceTemplate.escapeHtml(getFooterText2(invoice)) + "</div>";
        footerCol3 = "<div class=\"footer3\" style=\"width: " + footerWidth + "%;\">" + InvoiceTemplate.escapeHtml(getFooterText3(invoice)) + "</div>";
        footerCol4 = "<div class=\"footer4\" style=\"width: " + footerWidth + "%;\">" + InvoiceTemplate.escapeHtml(getFooterText4(invoice)) + "</div>";
        // --- Einsetzen ---
        text = text.replace("#footer_col1#", footerCol1);
        // Column 1 is always inserted. Columns 2 to 4 appear only when the count is above 1, 2 and
        // 3, and their placeholders are cleared otherwise, so a count of 0 still shows column 1.
        if (footerLineCount > 1) {
            text = text.replace("#footer_col2#", footerCol2);
        } else {
            text = text.replace("#footer_col2#", "");
        }
        if (footerLineCount > 2) {
            text = text.replace("#footer_col3#", footerCol3);
        } else {
            text = text.replace("#footer_col3#", "");
        }
        if (footerLineCount > 3) {
            text = text.replace("#footer_col4#", footerCol4);
        } else {
            text = text.replace("#footer_col4#", "");
        }
        // #notes# and #int_notiz# both get the internal note, and #assignation# and
        // #verwendungszweck# both get the billing reference. #due# gets the formatted status-to
        // date. #pay_status# is inserted unescaped, while the customer fields are escaped.
        text = text.replace("#notes#", InvoiceTemplate.escapeHtml(getNotes(invoice)))
                .replace("#assignation#", InvoiceTemplate.escapeHtml(getAssignation(invoice)))
                .replace("#subject#", InvoiceTemplate.escapeHtml(getSubjectLine(appState, invoice)))
                .replace("#title_due#", Translator.Messages.get("faelligkeitsdatum"))
                .replace("#due#", getFormattedDate(appState, invoice))
                .replace("#title_pay1#", Translator.Messages.get("zu_zahlen_gesamt"))
                .replace("#title_cl#", Translator.Messages.get("kunde"))
                .replace("#title_name#", Translator.Messages.get("name1"))
                .replace("#title_ad#", Translator.Messages.get("adresse"))
                .replace("#title_city#", Translator.Messages.get("ort"))
                .replace("#title_ind#", Translator.Messages.get("plz"))
                .replace("#pay_status#", getPayStatus(appState, invoice))
                .replace("#customer_title#", InvoiceTemplate.escapeHtml(getCustomerTitle(invoice)))
                .replace("#customer_name#", InvoiceTemplate.escapeHtml(getCustomerName(invoice)))
                .replace("#customer_tel#", InvoiceTemplate.escapeHtml(getCustomerPhone(invoice)))
                .replace("#customer_mail#", InvoiceTemplate.escapeHtml(getCustomerMail(invoice)))
                .replace("#customer_mail_e#", appendBreak(InvoiceTemplate.escapeHtml(getCustomerMail(invoice))))
                .replace("#bezeichnung#", InvoiceTemplate.escapeHtml(getDescription(invoice)))
                .replace("#int_notiz#", InvoiceTemplate.escapeHtml(getNotes(invoice)))
                .replace("#verwendungszweck#", InvoiceTemplate.escapeHtml(getAssignation(invoice)));
        return text;
    }

    /* Holt die Zwischenanzeige aus dem Text */
    private static String extractSection(String text, String section) {
        // Markers are HTML comments built from the section name: TAX gives <!--TAXB--> and
        // <!--TAXE-->.
        String start = "<!--" + section + "B-->";
        String end = "<!--" + section + "E-->";
        String out = "";
        int firstPos;
        int lastPos;
        firstPos = text.indexOf(start);
        lastPos = text.indexOf(end);
        // Only the first occurrence of each marker counts. If either marker is missing, or the end
        // comes before the start, the result is empty. Neither marker is part of the returned
        // text.
        if ((firstPos > -1) && (lastPos > -1) && (lastPos > firstPos)) {
            out = text.substring(firstPos + start.length(), lastPos);
        }
        return out;
    }

    /* Entfernt den Abschnitt aus dem Text, die Anfangsmarke bleibt stehen */
    private static String removeSection(String text, String section) {
        // Uses the same marker scheme as extractSection, so a name that one method finds, the
        // other cuts.
        String start = "<!--" + section + "B-->";
        String end = "<!--" + section + "E-->";
        int firstPos;
        int lastPos;
        firstPos = text.indexOf(start);
        lastPos = text.indexOf(end);
        if ((firstPos > -1) && (lastPos > -1) && (lastPos > firstPos)) {
            // Everything after the start marker, through the end marker, is dropped, so
            // <!--TAXB-->row<!--TAXE--> becomes <!--TAXB-->. With missing or misordered markers,
            // the text comes back unchanged.
            text = text.substring(0, (firstPos + start.length())) + text.substring((lastPos + end.length()), text.length());
        }
        return text;
    }

    /* Holt die Spaltendefinitionen der Rechnungstabelle */
    private static List getColumns(InvoiceType objSel) throws AppException {
        List posList;
        List<InvoiceTypeColumn> columns = new ArrayList();
        InvoiceTypeColumn printable;
        int pos;
        // Hole Spalten
        // Wenn selber definiert, sonst default
        if (objSel.isColumnsCustom()) {
            // A custom layout keeps every stored column whose type id equals the type's index, so
            // a custom type with no stored columns yields an empty list and an empty header.
            posList = InvoiceTypeColumnDao.getAll();
            for (Iterator it = posList.iterator(); it.hasNext(); ) {
                printable = (InvoiceTypeColumn) it.next();
                if (printable.getInvoiceTypeId() == objSel.getIndex()) {
                    columns.add(printable);
                }
            }
        } else {
            // Default columns get positions 1, 2, 3 and so on in list order, and both label and
            // title take the spec's title.
            pos = 1;
            posList = InvoiceItemColumns.getDefaultColumns();
            for (Iterator it = posList.iterator(); it.hasNext(); ) {
                ColumnSpec entry = (ColumnSpec) it.next();
                printable = new InvoiceTypeColumn();
                printable.setPosition(pos++);
                printable.setColumn(entry.getColumn());
                printable.setColumnLabel(entry.getTitle());
                printable.setColumnTitle(entry.getTitle());
                printable.setColumnType(entry.getType());
                printable.setWidth(entry.getWidth());
                columns.add(printable);
            }
        }
        // Both branches sort with RateComparator before returning, so callers get the list in that
        // comparator's order.
        Collections.sort(columns, new RateComparator());
        return columns;
    }

    /**
     * Maps the keys -1 to -5 to fixed names, which become the suffix of the thead_ and tcol_ class
     * names; any other key is used as it stands.
     */
    private static String mapColumnKey(String key) {
        if (key.equals("-1")) {
            return "createdt";
        } else if (key.equals("-2")) {
            return "createtime";
        } else if (key.equals("-3")) {
            return "updatedt";
        } else if (key.equals("-4")) {
            return "updatetime";
        } else if (key.equals("-5")) {
            return "nummer";
        }
        return key;
    }

    /**
     * True only for the five keys compared here; each comparison is exact and case-sensitive.
     */
    private static boolean isPriceColumn(String col) {
        boolean out = false;
        if (col.equals("preis_einzeln") || col.equals("preis") || col.equals("preis_netto") || col.equals("preis_ust") || col.equals("preis_brutto")) {
            out = true;
        }
        return out;
    }

    /* Gibt den Text unveraendert zurueck */
    public static String keepText(AppState appState, String textparam) {
        return textparam;
    }

    /* Gibt den Text unveraendert zurueck */
    public static String keepTextFor(AppState appState, Object invoiceParam, String textparam) {
        return textparam;
    }

    /* Holt den Dateinamen fuer das Logo */
    private static String getLogoFileName(Object printableParam) {
        // A non-Invoice argument yields an empty name, and render then takes its no-logo branch.
        String out = "";
        if (printableParam instanceof Invoice) {
            Invoice printable2 = (Invoice) printableParam;
            out = printable2.getLogoPath();
        }
        return out;
    }

    /* Holt die verschiedenen Zeilen des Sendertextes */
    private static String getSenderLine1(Object printableParam) {
        // Both #address0# and #address1_e# take this line, so the _e placeholders run one number
        // ahead: #addressN_e# carries the text of #address(N-1)# followed by a break tag, and
        // #address10#, the eleventh line, has no _e form.
        String out = "";
        if (printableParam instanceof Invoice) {
            Invoice printable = (Invoice) printableParam;
            out = printable.getOwnAddressWindow();
        }
        return out;
    }

    private static String getSenderLine2(Object printableParam) {
        String out = "";
        if (printableParam instanceof Invoice) {
            Invoice printable = (Invoice) printableParam;
            out = printable.getOwnAddressLine1();
        }
        return out;
    }

    private static String getSenderLine3(Object printableParam) {
        String out = "";
        if (printableParam instanceof Invoice) {
            Invoice printable = (Invoice) printableParam;
            out = printable.getOwnAddressLine2();
        }
        return out;
    }

    private static String getSenderLine4(Object printableParam) {
        String out = "";
        if (printableParam instanceof Invoice) {
            Invoice printable = (Invoice) printableParam;
            out = printable.getOwnAddressLine3();
        }
        return out;
    }

    private static String getSenderLine5(Object printableParam) {
        String out = "";
        if (printableParam instanceof Invoice) {
            Invoice printable = (Invoice) printableParam;
            out = printable.getOwnAddressLine4();
        }
        return out;
    }

    private static String getSenderLine6(Object printableParam) {
        String out = "";
        if (printableParam instanceof Invoice) {
            Invoice printable = (Invoice) printableParam;
            out = printable.getOwnAddressLine5();
        }
        return out;
    }

    private static String getSenderLine7(Object printableParam) {
        String out = "";
        if (printableParam instanceof Invoice) {
            Invoice printable = (Invoice) printableParam;
            out = printable.getOwnAddressLine6();
        }
        return out;
    }

    private static String getSenderLine8(Object printableParam) {
        String out = "";
        if (printableParam instanceof Invoice) {
            Invoice printable = (Invoice) printableParam;
            out = printable.getOwnAddressLine7();
        }
        return out;
    }

    private static String getSenderLine9(Object printableParam) {
        String out = "";
        if (printableParam instanceof Invoice) {
            Invoice printable = (Invoice) printableParam;
            out = printable.getOwnAddressLine8();
        }
        return out;
    }

    private static String getSenderLine10(Object printableParam) {
        String out = "";
        if (printableParam instanceof Invoice) {
            Invoice printable = (Invoice) printableParam;
            out = printable.getOwnAddressLine9();
        }
        return out;
    }

    private static String getSenderLine11(Object printableParam) {
        String out = "";
        if (printableParam instanceof Invoice) {
            Invoice printable = (Invoice) printableParam;
            out = printable.getOwnAddressLine10();
        }
        return out;
    }

    /* Formatiertes Datum */
    private static String getFormattedDate(AppState appState, Object printableParam) {
        // Formats the status-to date with the app-state formatter; render puts the result at #due#
        // without escaping.
        String out = "";
        if (printableParam instanceof Invoice) {
            Invoice printable = (Invoice) printableParam;
            out = DateUtils.formatDate(appState, printable.getStatusToDate());
        }
        return out;
    }

    /* Holt die verschiedenen Zeilen des Kundentextes */
    private static String getCustomerLine1(Object printableParam) {
        String out = "";
        if (printableParam instanceof Invoice) {
            Invoice printable2 = (Invoice) printableParam;
            out = printable2.getAddress1();
        }
        return out;
    }

    private static String getCustomerLine2(Object printableParam) {
        String out = "";
        if (printableParam instanceof Invoice) {
            Invoice printable2 = (Invoice) printableParam;
            out = printable2.getAddress2();
        }
        return out;
    }

    private static String getCustomerLine3(Object printableParam) {
        String out = "";
        if (printableParam instanceof Invoice) {
            Invoice printable2 = (Invoice) printableParam;
            out = printable2.getAddress3();
        }
        return out;
    }

    private static String getCustomerLine4(Object printableParam) {
        String out = "";
        if (printableParam instanceof Invoice) {
            Invoice printable2 = (Invoice) printableParam;
            out = printable2.getAddress4();
        }
        return out;
    }

    private static String getCustomerCity(Object printableParam) {
        String out = "";
        if (printableParam instanceof Invoice) {
            Invoice printable2 = (Invoice) printableParam;
            out = printable2.getAddress5();
        }
        return out;
    }

    private static String getCustomerCountry(Object printableParam) {
        String out = "";
        if (printableParam instanceof Invoice) {
            Invoice printable2 = (Invoice) printableParam;
            out = printable2.getAddress7();
        }
        return out;
    }

    /* Holt die Nummer des Dokuments */
    private static String getInvoiceNumber(Object printableParam) {
        // The object number fills #number# and is also read by getSubjectLine for #subject#.
        String out = "";
        if (printableParam instanceof Invoice) {
            Invoice printable = (Invoice) printableParam;
            out = printable.getObjectNumber();
        }
        return out;
    }

    /* Holt die Kundennummer */
    private static String getCustomerNumber(Object printableParam) {
        String out = "";
        if (printableParam instanceof Invoice) {
            Invoice printable2 = (Invoice) printableParam;
            out = printable2.getCustomerNumber();
        }
        return out;
    }

    /* Holt das Datum der Rechnung */
    private static String getInvoiceDate(Object printableParam) {
        // Uses the default formatter; render then passes the result through DateUtils.dbToGui
        // before inserting it.
        String out = "";
        if (printableParam instanceof Invoice) {
            Invoice printable = (Invoice) printableParam;
            out = DateUtils.formatDateDefault(printable.getDate());
        }
        return out;
    }

    /* Leistungsperiode */
    private static String getServiceDateFrom(AppState appState, Object printableParam) {
        // The start date uses the default formatter while the end date below uses the app-state
        // formatter, so the two halves of #servicedate# come from different formatters.
        String out = "";
        if (printableParam instanceof Invoice) {
            Invoice printable = (Invoice) printableParam;
            out = DateUtils.formatDateDefault(printable.getServiceFrom());
        }
        return out;
    }

    private static String getServiceDateTo(AppState appState, Object printableParam) {
        String out = "";
        if (printableParam instanceof Invoice) {
            Invoice printable = (Invoice) printableParam;
            out = DateUtils.formatDate(appState, printable.getServiceTo());
        }
        return out;
    }

    /* Holt die Werte fuer den Text1 und 2 */
    private static String getText1(Object printableParam) {
        // Returns raw text; render runs it through a language filler and only then escapes it.
        String out = "";
        if (printableParam instanceof Invoice) {
            Invoice printable = (Invoice) printableParam;
            out = printable.getText1();
        }
        return out;
    }

    private static String getText2(Object printableParam) {
        String out = "";
        if (printableParam instanceof Invoice) {
            Invoice printable = (Invoice) printableParam;
            out = printable.getText2();
        }
        return out;
    }

    /* Holt die Bezeichnung */
    private static String getDescription(Object printableParam) {
        // The type name is both the key used to look up the column layout and the value shown at
        // #bezeichnung#.
        String out = "";
        if (printableParam instanceof Invoice) {
            Invoice printable = (Invoice) printableParam;
            out = printable.getInvoiceType();
        }
        return out;
    }

    /* Holt die Werte der Summen */
    private static String getSumGross(Object printableParam) {
        // Net, tax and gross sums are each formatted with Money.formatDefault for the short sum
        // placeholders.
        String out = "";
        if (printableParam instanceof Invoice) {
            Invoice printable = (Invoice) printableParam;
            out = Money.formatDefault(printable.getGrossSum());
        }
        return out;
    }

    private static String getSumTax(Object printableParam) {
        String out = "";
        if (printableParam instanceof Invoice) {
            Invoice printable = (Invoice) printableParam;
            out = Money.formatDefault(printable.getVatSum());
        }
        return out;
    }

    private static String getSumNet(Object printableParam) {
        String out = "";
        if (printableParam instanceof Invoice) {
            Invoice printable = (Invoice) printableParam;
            out = Money.formatDefault(printable.getNetSum());
        }
        return out;
    }

    /* Holt die Werte der Gesamtsummen */
    private static String getSumGrossTotal(Object printableParam) {
        // Totals fill both the _ges_ placeholders and the short #sumn#, #sumtax# and #sumb# forms.
        String out = "";
        if (printableParam instanceof Invoice) {
            Invoice printable = (Invoice) printableParam;
            out = Money.formatDefault(printable.getGrossTotal());
        }
        return out;
    }

    private static String getSumTaxTotal(Object printableParam) {
        String out = "";
        if (printableParam instanceof Invoice) {
            Invoice printable = (Invoice) printableParam;
            out = Money.formatDefault(printable.getVatTotal());
        }
        return out;
    }

    private static String getSumNetTotal(Object printableParam) {
        String out = "";
        if (printableParam instanceof Invoice) {
            Invoice printable = (Invoice) printableParam;
            out = Money.formatDefault(printable.getNetTotal());
        }
        return out;
    }

    /* Holt die Versandwerte */
    private static String getItemPrice(Object printableParam) {
        // render shows the SHIP block only when this result is non-empty, so whatever
        // Money.formatDefault returns for the shipping price decides whether shipping appears.
        String out = "";
        if (printableParam instanceof Invoice) {
            Invoice printable = (Invoice) printableParam;
            out = Money.formatDefault(printable.getPostPrice());
        }
        return out;
    }

    private static String getItemTaxRate(Object printableParam) {
        String out = "";
        if (printableParam instanceof Invoice) {
            Invoice printable = (Invoice) printableParam;
            out = Money.formatDefault(printable.getShippingRate());
        }
        return out;
    }

    private static String getItemNet(Object printableParam) {
        String out = "";
        if (printableParam instanceof Invoice) {
            Invoice printable = (Invoice) printableParam;
            out = Money.formatDefault(printable.getShippingNet());
        }
        return out;
    }

    private static String getItemTax(Object printableParam) {
        String out = "";
        if (printableParam instanceof Invoice) {
            Invoice printable = (Invoice) printableParam;
            out = Money.formatDefault(printable.getShippingVat());
        }
        return out;
    }

    private static String getItemGross(Object printableParam) {
        String out = "";
        if (printableParam instanceof Invoice) {
            Invoice printable = (Invoice) printableParam;
            out = Money.formatDefault(printable.getShippingGross());
        }
        return out;
    }

    /* Holt die Versandart */
    private static String getShippingText(Object printableParam) {
        // An empty shipping type makes render use the translated default label instead.
        String out = "";
        if (printableParam instanceof Invoice) {
            Invoice printable = (Invoice) printableParam;
            out = printable.getPostType();
        }
        return out;
    }

    /* Holt Footer Spalten */
    private static int getFooterColumnCount(Object printableParam) {
        // Defaults to 4 for non-Invoice arguments, which keeps all four footer columns at 24%
        // width.
        int out = 4;
        if (printableParam instanceof Invoice) {
            Invoice printable = (Invoice) printableParam;
            out = printable.getFooterColumnCount();
        }
        return out;
    }

    private static String getFooterText1(Object printableParam) {
        String out = "";
        if (printableParam instanceof Invoice) {
            Invoice printable = (Invoice) printableParam;
            out = printable.getFooterLine1();
        }
        return out;
    }

    private static String getFooterText2(Object printableParam) {
        String out = "";
        if (printableParam instanceof Invoice) {
            Invoice printable = (Invoice) printableParam;
            out = printable.getFooterLine2();
        }
        return out;
    }

    private static String getFooterText3(Object printableParam) {
        String out = "";
        if (printableParam instanceof Invoice) {
            Invoice printable = (Invoice) printableParam;
            out = printable.getFooterLine3();
        }
        return out;
    }

    private static String getFooterText4(Object printableParam) {
        String out = "";
        if (printableParam instanceof Invoice) {
            Invoice printable = (Invoice) printableParam;
            out = printable.getFooterLine4();
        }
        return out;
    }

    /* Holt den Bezahlstatus */
    private static String getPayStatus(AppState appState, Object printableParam) {
        // The status text is inserted at #pay_status# without escaping.
        String out = "";
        if (printableParam instanceof Invoice) {
            Invoice printable = (Invoice) printableParam;
            out = printable.getStatusText();
        }
        return out;
    }

    private static String getSubjectLine(AppState appState, Object printableParam) {
        String out = "";
        if (printableParam instanceof Invoice) {
            Invoice printable = (Invoice) printableParam;
            // Builds the subject from the translated document word, a space and the invoice
            // number; render escapes it afterwards.
            out = Translator.Messages.get("rechnung") + " " + printable.getObjectNumber();
        }
        return out;
    }

    private static String getNotes(Object printableParam) {
        String out = "";
        if (printableParam instanceof Invoice) {
            Invoice printable = (Invoice) printableParam;
            out = printable.getInternalNote();
        }
        return out;
    }

    private static String getCustomerTitle(Object printableParam) {
        String out = "";
        if (printableParam instanceof Invoice) {
            Invoice printable = (Invoice) printableParam;
            out = printable.getCustomerSalutation();
        }
        return out;
    }

    private static String getCustomerName(Object printableParam) {
        String out = "";
        if (printableParam instanceof Invoice) {
            Invoice printable = (Invoice) printableParam;
            out = printable.getCustomerContactName();
        }
        return out;
    }

    private static String getCustomerPhone(Object printableParam) {
        String out = "";
        if (printableParam instanceof Invoice) {
            Invoice printable = (Invoice) printableParam;
            out = printable.getCustomerPhone();
        }
        return out;
    }

    private static String getCustomerMail(Object printableParam) {
        String out = "";
        if (printableParam instanceof Invoice) {
            Invoice printable = (Invoice) printableParam;
            out = printable.getCustomerEmail();
        }
        return out;
    }

    private static String getAssignation(Object printableParam) {
        String out = "";
        if (printableParam instanceof Invoice) {
            Invoice printable = (Invoice) printableParam;
            out = printable.getBillingReference();
        }
        return out;
    }

    /* Einige Titel */
    private static String getNumberTitle(AppState appState, Object printableParam) {
        // Title getters return the translated label for an Invoice argument and an empty string
        // otherwise.
        String out = "";
        if (printableParam instanceof Invoice) {
            out = Translator.Messages.get("rechnungsnummer");
        }
        return out;
    }

    private static String getCustomerNumberTitle(AppState appState, Object printableParam) {
        // Unlike the other titles, this label is returned for any argument.
        return Translator.Messages.get("kundennummer");
    }

    private static String getDateTitle(AppState appState, Object printableParam) {
        String out = "";
        if (printableParam instanceof Invoice) {
            out = Translator.Messages.get("rechnungsdatum");
        }
        return out;
    }

    private static String getServicePeriodTitle(AppState appState, Object printableParam) {
        String out = "";
        if (printableParam instanceof Invoice) {
            Invoice printable = (Invoice) printableParam;
            // No start date means no title at all. A start date without an end date gets the
            // single service date label, and a start with an end gets the period label.
            if (printable.getServiceFrom() == null) {
                return "";
            }
            if (printable.getServiceTo() == null) {
                out = Translator.Messages.get("leistungsdatum");
            } else {
                out = Translator.Messages.get("leistungsperiode");
            }
        }
        return out;
    }

    private static String getServicePeriodTitleBreak(AppState appState, Object printableParam) {
        String out;
        // Escapes the title here because the break tag prepended to it must reach the HTML as
        // markup; render inserts the result without escaping again. An empty title stays empty,
        // with no break.
        out = getServicePeriodTitle(appState, printableParam);
        if (!out.isEmpty()) {
            out = "<br />" + escapeHtml(out);
        }
        return out;
    }

    private static String getServicePeriodTitleColon(AppState appState, Object printableParam) {
        String out;
        // Only appends a colon; render escapes the result at #title_servicedate_p#.
        out = getServicePeriodTitle(appState, printableParam);
        if (!out.isEmpty()) {
            out = out + ":";
        }
        return out;
    }

    private static String getServicePeriodTitleBreakColon(AppState appState, Object printableParam) {
        String out;
        // Like the break variant, but with a colon after the escaped title; an empty title gives
        // no break and no colon.
        out = getServicePeriodTitle(appState, printableParam);
        if (!out.isEmpty()) {
            out = "<br />" + escapeHtml(out) + ":";
        }
        return out;
    }

    /* Dokumenttitel */
    private static String getInvoiceTitle(AppState appState, Object printableParam) {
        String out = "";
        if (printableParam instanceof Invoice) {
            // This translated title fills #name#, and its spaced upper-case form fills #name_b#.
            out = Translator.Messages.get("rechnung");
        }
        return out;
    }

    private static String getInvoiceTitleUpper(AppState appState, Object printableParam) {
        // Feeds toSpacedUpper, so the result depends on whether the translation contains a space.
        return toSpacedUpper(appState, getInvoiceTitle(appState, printableParam));
    }

    /* Spaces */
    public static String toSpacedUpper(AppState appState, String text) {
        // Upper-cases the text and, when it has no space, puts a space after every character: Abc
        // gives "A B C " with a trailing space. Text that already contains a space is only
        // upper-cased, and null gives an empty string.
        if (text == null) {
            return "";
        }
        String out = "";
        String in;
        in = text.toUpperCase();
        if (in.contains(" ")) {
            return in;
        }
        for (int i = 0; i < in.length(); i++) {
            out = out + in.substring(i, i + 1) + " ";
        }
        return out;
    }

    private static String appendBreak(String text) {
        // Empty text stays empty, so an optional line that is blank leaves no stray break behind.
        if (text.isEmpty()) {
            return "";
        }
        return text + "<br />";
    }

    public static String escapeHtml(String text) {
        // Ampersands are replaced first so the entities added by later steps are not escaped
        // twice. Newlines and tabs are replaced after the angle brackets, so the break tag and
        // padding span they add survive as markup. A null argument throws NullPointerException.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
                .replace("\n", "<br />").replace("\t", "<span style=\"padding: 0 10px;\"></span>");
    }
}
