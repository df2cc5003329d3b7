/*
 * Builds the HTML of one printable business document by filling a template string, replacing each
 * #name# placeholder in turn. It fills in margins, logo, own and client address lines, titles,
 * dates, the language-specific texts, a position table, per-rate tax rows, shipping, sums, footers
 * and customer fields. Optional sections sit between <!--XB--> and <!--XE--> comment pairs:
 * extractBlock copies a section to use as a row template, and removeBlock empties it but keeps the
 * begin marker as the insertion point. Columns come from the document type, either its custom
 * columns or the schema defaults, and PositionComparator orders them. Positions are loaded once
 * and walked twice, first for table rows and then for tax totals. Many data values pass through
 * toHtml, which escapes ampersands and turns newlines and tabs into markup.
 */
package obviza.invoice;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import obviza.CommandLineParser;
import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.Database;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.app.core.table.ColumnSpec;
import obviza.db.mapping.DokumentPosMapper;
import obviza.dict.DictColumnDao;
import obviza.dict.DocumentTypeStore;
import obviza.dict.PositionDao;
import obviza.dictionary.Document2;
import obviza.dictionary.DocumentType;
import obviza.dictionary.DocumentTypeColumn;
import obviza.dictionary.DocumentPosition;
import obviza.dictionary2.DocumentPositionSchema;
import obviza.core.Translator.Messages;
import obviza.format.CurrencySymbol;
import obviza.dictionary.ui.MarginPanel;

public class InvoiceRenderer {
   /**
    * The template must be non-null, and the document's string getters are passed straight to
    * isEmpty and replace. Replacements run top to bottom on the growing string. A placeholder that
    * turns up inside text inserted earlier, such as text1 or text2, is therefore filled by a later
    * step too. A template that lacks a given placeholder comes through that step unchanged.
    */
   public static String render(Document2 document, String template) throws AppException {
      AppState app = AppState.getInstance();
      // Margin and envelope-window strings come from MarginPanel for the current app state and are
      // inserted without toHtml.
      String html = template.replace("#margin_top#", MarginPanel.getTopMargin(app));
      html = html.replace("#margin_left#", MarginPanel.getLeftMargin(app));
      html = html.replace("#margin_right#", MarginPanel.getRightMargin(app));
      html = html.replace("#margin_bottom#", MarginPanel.getBottomMargin(app));
      html = html.replace("#envelope_window#", MarginPanel.getEnvelopeWindow(app));
      String logoFile = getLogoFile(document);
      // If no logo is set, or the file is missing below, the LOGO content and end marker are
      // removed and then the remaining begin marker too. Nothing of the section stays in the
      // output.
      if (logoFile.isEmpty()) {
         html = removeBlock(html, "LOGO").replace("<!--LOGOB-->", "");
      } else {
         // The path is the logo directory, then the active profile's directory name, then a
         // separator and the stored file name. No separator is inserted between the first two
         // parts.
         String logoPath = Database.logoDirectory + AppState.getInstance().getProfile().getDirectoryName() + File.separator + logoFile;
         File file = new File(logoPath);
         if (file.exists()) {
            String path = file.toString();
            String logoUrl = "file:///" + path.replace("\\", "//").replace(" ", "%20") + "";
            // Only this branch fills #logo#, and the LOGO markers stay in the HTML as comments.
            html = html.replace("#logo#", logoUrl);
         } else {
            html = removeBlock(html, "LOGO").replace("<!--LOGOB-->", "");
         }
      }

      html = html.replace("#address0#", toHtml(getAddressLine0(document)));
      html = html.replace("#address1#", toHtml(getAddressLine1(document)));
      html = html.replace("#address2#", toHtml(getAddressLine2(document)));
      html = html.replace("#address3#", toHtml(getAddressLine3(document)));
      html = html.replace("#address4#", toHtml(getAddressLine4(document)));
      html = html.replace("#address5#", toHtml(getAddressLine5(document)));
      html = html.replace("#address6#", toHtml(getAddressLine6(document)));
      html = html.replace("#address7#", toHtml(getAddressLine7(document)));
      html = html.replace("#address8#", toHtml(getAddressLine8(document)));
      html = html.replace("#address9#", toHtml(getAddressLine9(document)));
      html = html.replace("#address10#", toHtml(getAddressLine10(document)));
      html = html.replace("#address1_e#", toHtml(appendBreak(getAddressLine0(document))));
      html = html.replace("#address2_e#", toHtml(appendBreak(getAddressLine1(document))));
      html = html.replace("#address3_e#", toHtml(appendBreak(getAddressLine2(document))));
      html = html.replace("#address4_e#", toHtml(appendBreak(getAddressLine3(document))));
      html = html.replace("#address5_e#", toHtml(appendBreak(getAddressLine4(document))));
      html = html.replace("#address6_e#", toHtml(appendBreak(getAddressLine5(document))));
      html = html.replace("#address7_e#", toHtml(appendBreak(getAddressLine6(document))));
      html = html.replace("#address8_e#", toHtml(appendBreak(getAddressLine7(document))));
      html = html.replace("#address9_e#", toHtml(appendBreak(getAddressLine8(document))));
      html = html.replace("#address10_e#", toHtml(appendBreak(getAddressLine9(document))));
      html = html.replace("#cl_name1#", toHtml(getClientName1(document)));
      html = html.replace("#cl_name2#", toHtml(getClientName2(document)));
      // The break is built before escaping. toHtml leaves angle brackets alone, so the <br />
      // survives while an ampersand in the name is still escaped. An empty second name gives an
      // empty placeholder.
      String clientName2Break = "";
      if (!getClientName2(document).isEmpty()) {
         clientName2Break = "<br />" + getClientName2(document);
      }

      html = html.replace("#cl_name2_e#", toHtml(clientName2Break));
      html = html.replace("#cl_str#", toHtml(getClientStreet(document)));
      html = html.replace("#cl_ind#", toHtml(getClientZip(document)));
      html = html.replace("#cl_city#", toHtml(getClientCity(document)));
      // Both placeholder spellings get the same country value, taken from address field 7.
      html = html.replace("#cl_county#", toHtml(getClientCountry(document)));
      html = html.replace("#cl_country#", toHtml(getClientCountry(document)));
      html = html.replace("#title_number#", toHtml(getNumberTitle(app, document)));
      html = html.replace("#title_cl_number#", toHtml(getClientNumberTitle(app, document)));
      html = html.replace("#title_date#", toHtml(getDateTitle(app, document)));
      html = html.replace("#title_servicedate#", toHtml(getServiceDateTitle(app, document)));
      // Three decorated forms of the service-date title: with a leading break, with a trailing
      // colon, or both. Each is empty when there is no service start.
      html = html.replace("#title_servicedate_e#", toHtml(getServiceDateTitleBreak(app, document)));
      html = html.replace("#title_servicedate_p#", toHtml(getServiceDateTitleColon(app, document)));
      html = html.replace("#title_servicedate_pe#", toHtml(getServiceDateTitleBreakColon(app, document)));
      // Fixed text, not looked up through Messages.
      html = html.replace("#title_tax1#", "Ust");
      html = html.replace("#number#", toHtml(getNumber(document)));
      html = html.replace("#cl_number#", toHtml(getClientNumber(document)));
      // The document date is formatted with the default format, then converted with
      // DateUtils.dbToGui for the app state. It is not passed through toHtml.
      html = html.replace("#date#", DateUtils.dbToGui(app, getDateText(document)));
      String serviceDate = getServiceDate(app, document);
      String serviceDateEnd = getServiceDateEnd(app, document);
      // A range is shown only when the end date formats to a non-empty string: start S and end E
      // give "S - E". Otherwise only the start appears, also without toHtml.
      if (!serviceDateEnd.isEmpty()) {
         serviceDate = serviceDate + " - " + serviceDateEnd;
      }

      html = html.replace("#servicedate#", serviceDate);
      html = html.replace("#name#", toHtml(getName(app, document)));
      // #name_b# gets the document kind upper-cased and letter-spaced by spaceLetters.
      html = html.replace("#name_b#", toHtml(getNameSpaced(app, document)));
      String text1Template = getText1(document);
      String text2Template = getText2(document);
      String language = CommandLineParser.language;
      String text1;
      String text2;
      // Picks the template filler for the command-line language. Any code other than de, ru, fr,
      // es or it falls back to the German filler, the same as de. Both free texts always use the
      // same filler.
      if (language.equals("de")) {
         text1 = GermanLetterTemplate.fillTemplate(app, document, text1Template);
         text2 = GermanLetterTemplate.fillTemplate(app, document, text2Template);
      } else if (language.equals("ru")) {
         text1 = InvoiceTemplateRu.fillInvoiceTemplate(app, document, text1Template);
         text2 = InvoiceTemplateRu.fillInvoiceTemplate(app, document, text2Template);
      } else if (language.equals("fr")) {
         text1 = FrenchLetterTemplate.fillTemplate(app, document, text1Template);
         text2 = FrenchLetterTemplate.fillTemplate(app, document, text2Template);
      } else if (language.equals("es")) {
         text1 = SpanishLetterTemplate.fillTemplate(app, document, text1Template);
         text2 = SpanishLetterTemplate.fillTemplate(app, document, text2Template);
      } else if (language.equals("it")) {
         text1 = InvoiceTemplateIt.fillInvoiceTemplate(app, document, text1Template);
         text2 = InvoiceTemplateIt.fillInvoiceTemplate(app, document, text2Template);
      } else {
         text1 = GermanLetterTemplate.fillTemplate(app, document, text1Template);
         text2 = GermanLetterTemplate.fillTemplate(app, document, text2Template);
      }

      // Both hooks return the text as given, so text1 and text2 reach toHtml exactly as the filler
      // produced them.
      text1 = postProcessText(app, text1);
      text2 = postProcessText(app, text2);
      text1 = postProcess(app, document, text1);
      text2 = postProcess(app, document, text2);
      html = html.replace("#text1#", toHtml(text1));
      html = html.replace("#text2#", toHtml(text2));
      // The QR placeholder is swapped for the literal marker !qrcode!, not for image content.
      html = html.replace("#qrcode#", "!qrcode!");
      // The whole page so far passes through the same pass-through hook, with the document as
      // source.
      html = postProcess(app, document, html);
      // The column set comes from the document type found by the document's kind name. The raw
      // List is cast element by element in the loops below.
      List columns = getColumns(DocumentTypeStore.findByName(getDocumentTypeName(document)));
      int totalWidth = 0;

      // The sum of all widths is the divisor for the percentage width of each header cell.
      for (DocumentTypeColumn column : (List<DocumentTypeColumn>) columns) {
         totalWidth += column.getWidth();
      }

      String tableHeader = "";

      for (DocumentTypeColumn column : (List<DocumentTypeColumn>) columns) {
         // Integer percentage of the summed widths, rounded down. Widths 30, 50 and 20 give 30%,
         // 50% and 20%, while three widths of 1 give 33% each, 99% in all. A width sum of zero
         // makes this division throw ArithmeticException.
         int width = 100 * column.getWidth() / totalWidth;
         // Header titles go in without toHtml. The CSS class comes from columnCssName, so pseudo
         // columns get named classes.
         tableHeader = tableHeader + "<th class=\"thead_" + columnCssName(column.getColumn()) + "\" style=\"width:" + width + "%;\">" + column.getColumnTitle() + "</th>";
      }

      html = html.replace("#table_header#", tableHeader);
      String rows = "";
      String rowsWithoutCurrency = "";
      int rowIndex = 0;
      List filters = new ArrayList<>();
      // A single filter string limits the query to positions whose dok_id equals this document's
      // index.
      filters.add("dok_id=" + document.getIndex());
      List positions = PositionDao.findPositions(1, filters, -1);
      DokumentPosMapper reader = new DokumentPosMapper(app);

      for (DocumentPosition position : (List<DocumentPosition>) positions) {
         ++rowIndex;
         // rowIndex starts at 1, so rows alternate trow1, trow0, trow1 and so on.
         int rowClass = rowIndex % 2;
         // Two tables are built in step: #table# has a currency symbol after price cells, and
         // #table2# has no symbol anywhere.
         rows = rows + "<tr class=\"trow" + rowClass + "\">";
         rowsWithoutCurrency = rowsWithoutCurrency + "<tr class=\"trow" + rowClass + "\">";

         for (DocumentTypeColumn column : (List<DocumentTypeColumn>) columns) {
            // A space and the currency symbol are appended only to values of the five field names
            // accepted by isPriceField.
            String currency = " " + CurrencySymbol.getCurrencySymbol();
            if (!isPriceField(column.getColumn())) {
               currency = "";
            }

            // formatValue returns text. The literal values null, true and false become an empty
            // cell and the localized ja and nein messages.
            String value = reader.formatValue(position, column.getColumn());
            if (value.equals("null")) {
               value = "";
            } else if (value.equals("true")) {
               value = Messages.get("ja");
            } else if (value.equals("false")) {
               value = Messages.get("nein");
            }

            // Cell values are inserted as formatted, without toHtml.
            rows = rows + "<td class=\"tcol_" + columnCssName(column.getColumn()) + "\">" + value + currency + "</td>";
            rowsWithoutCurrency = rowsWithoutCurrency + "<td class=\"tcol_" + columnCssName(column.getColumn()) + "\">" + value + "</td>";
         }

         rows = rows + "</tr>";
         rowsWithoutCurrency = rowsWithoutCurrency + "</tr>";
      }

      html = html.replace("#table#", rows);
      html = html.replace("#table2#", rowsWithoutCurrency);

      // tax amounts summed per tax rate
      HashMap taxes = new HashMap<>();

      // Keys are text. A rate with zero fraction uses only its units, so 19 units with fraction 0
      // becomes "19"; any other rate uses Money.formatDefault. Equal rates give equal keys, so
      // their amounts collect under one entry.
      for (DocumentPosition position : (List<DocumentPosition>) positions) {
         String rateKey;
         if (position.getVatRate().getFraction() == 0) {
            rateKey = "" + position.getVatRate().getUnits();
         } else {
            rateKey = Money.formatDefault(position.getVatRate());
         }

         Money sum = (Money) taxes.get(rateKey);
         // The first position of a rate stores its VAT amount as it is; later ones are added to
         // the stored sum.
         if (sum == null) {
            taxes.put(rateKey, position.getVatAmount());
            continue;
         }

         // If adding fails, the error is shown, that position's amount is left out of the total,
         // and rendering goes on.
         try {
            taxes.put(rateKey, sum.add(position.getVatAmount()));
         } catch (Exception e) {
            app.showError("" + e);
         }
      }

      // The TAX block serves as the row template and is emptied down to its begin marker. One
      // filled copy per rate then replaces that marker. With no positions the marker becomes
      // empty. Without a TAX block the template is "", so no rows appear.
      String taxTemplate = extractBlock(html, "TAX");
      String withoutTax = removeBlock(html, "TAX");
      String taxRows = "";

      // HashMap iteration order is unspecified, so tax rows do not follow rate value or position
      // order.
      for (String rate : (Set<String>) taxes.keySet()) {
         // #preis_satz# gets the rate key and #preis_ust# gets the formatted summed VAT for that
         // rate.
         String taxRow = taxTemplate.replace("#preis_satz#", rate).replace("#preis_ust#", Money.formatDefault((Money) taxes.get(rate)));
         taxRows = taxRows + taxRow;
      }

      html = withoutTax.replace("<!--TAXB-->", taxRows);
      // Shipping uses the same block technique: the SHIP content is removed, and a filled copy is
      // put back only when the formatted shipping price is non-empty.
      String shipTemplate = extractBlock(html, "SHIP");
      String withoutShip = removeBlock(html, "SHIP");
      if (!getShippingPrice(document).isEmpty()) {
         String shipRow;
         // An empty shipping label falls back to the localized versand_und_verpackung text.
         if (getShippingLabel(document).isEmpty()) {
            shipRow = shipTemplate.replace("#shipping#", Messages.get("versand_und_verpackung"));
         } else {
            shipRow = shipTemplate.replace("#shipping#", getShippingLabel(document));
         }

         // When no row is inserted, the <!--SHIPB--> marker stays in the output as an HTML
         // comment.
         withoutShip = withoutShip.replace("<!--SHIPB-->", shipRow);
      }

      html = withoutShip;
      // With 6 columns, #cols-count-minus-2# becomes 4. With fewer columns than the number
      // subtracted the value goes negative: minus-9 with 6 columns gives -3.
      html = html.replace("#cols-count#", "" + columns.size());
      html = html.replace("#cols-count-minus-1#", "" + (columns.size() - 1));
      html = html.replace("#cols-count-minus-2#", "" + (columns.size() - 2));
      html = html.replace("#cols-count-minus-3#", "" + (columns.size() - 3));
      html = html.replace("#cols-count-minus-4#", "" + (columns.size() - 4));
      html = html.replace("#cols-count-minus-5#", "" + (columns.size() - 5));
      html = html.replace("#cols-count-minus-6#", "" + (columns.size() - 6));
      html = html.replace("#cols-count-minus-7#", "" + (columns.size() - 7));
      html = html.replace("#cols-count-minus-8#", "" + (columns.size() - 8));
      html = html.replace("#cols-count-minus-9#", "" + (columns.size() - 9));
      // Each title comes in a normal and an upper-case form; the _u forms use String.toUpperCase
      // with the default locale.
      html = html.replace("#title_sumn#", Messages.get("betrag_netto"));
      html = html.replace("#title_tax#", Messages.get("steuersatz"));
      html = html.replace("#title_sumtax#", Messages.get("umsatzsteuer"));
      html = html.replace("#title_sumb#", Messages.get("betrag_brutto"));
      html = html.replace("#title_sum#", Messages.get("summe"));
      html = html.replace("#title_sumn_u#", Messages.get("betrag_netto").toUpperCase());
      html = html.replace("#title_tax_u#", Messages.get("steuersatz").toUpperCase());
      html = html.replace("#title_sumtax_u#", Messages.get("umsatzsteuer").toUpperCase());
      html = html.replace("#title_sumb_u#", Messages.get("betrag_brutto").toUpperCase());
      html = html.replace("#title_sum_u#", Messages.get("summe").toUpperCase());
      html = html.replace("#title_sum2#", Messages.get("rechnungsbetrag"));
      html = html.replace("#title_sum3#", Messages.get("zwischensumme"));
      html = html.replace("#title_sum4#", Messages.get("zwischensumme_brutto"));
      html = html.replace("#title_sum5#", Messages.get("summe_umsatzsteuer"));
      // #sum_b#, #sum_u# and #sum_n# use the document's sums. #sum_ges_*#, #sumn#, #sumtax# and
      // #sumb# use its totals. All are inserted without toHtml.
      html = html.replace("#sum_b#", getSumGross(document));
      html = html.replace("#sum_u#", getSumTax(document));
      html = html.replace("#sum_n#", getSumNet(document));
      html = html.replace("#sum_ges_b#", getTotalGross(document));
      html = html.replace("#sum_ges_u#", getTotalTax(document));
      html = html.replace("#sum_ges_n#", getTotalNet(document));
      // Every occurrence of this numeric character entity left in the page is replaced with the
      // configured currency symbol.
      html = html.replace("&#8364;", CurrencySymbol.getCurrencySymbol());
      html = html.replace("#v_preis#", getShippingPrice(document));
      html = html.replace("#v_p_satz#", getShippingTaxRate(document));
      html = html.replace("#v_p_net#", getShippingNet(document));
      html = html.replace("#v_p_ust#", getShippingTax(document));
      html = html.replace("#v_p_bru#", getShippingGross(document));
      html = html.replace("#sumn#", getTotalNet(document));
      // #tax# is always filled with a dash.
      html = html.replace("#tax#", "-");
      html = html.replace("#sumtax#", getTotalTax(document));
      html = html.replace("#sumb#", getTotalGross(document));
      // Footer column width in percent: 1 column gets 96, 2 get 48 and 3 get 32. Any other count,
      // including 0, 4 or more, keeps 24.
      int footerWidth = 24;
      int footerCount = getFooterColumnCount(document);
      if (footerCount == 1) {
         footerWidth = 96;
      } else if (footerCount == 2) {
         footerWidth = 48;
      } else if (footerCount == 3) {
         footerWidth = 32;
      }

      String footer1 = "<div class=\"footer1\" style=\"width: " + footerWidth + "%;\">" + toHtml(getFooter1(document)) + "</div>";
      String footer2 = "<div class=\"footer2\" style=\"width: " + footerWidth + "%;\">" + toHtml(getFooter2(document)) + "</div>";
      String footer3 = "<div class=\"footer3\" style=\"width: " + footerWidth + "%;\">" + toHtml(getFooter3(document)) + "</div>";
      String footer4 = "<div class=\"footer4\" style=\"width: " + footerWidth + "%;\">" + toHtml(getFooter4(document)) + "</div>";
      // The first footer column is always inserted. Columns 2, 3 and 4 appear only when the count
      // exceeds 1, 2 and 3; otherwise their placeholders are cleared.
      html = html.replace("#footer_col1#", footer1);
      if (footerCount > 1) {
         html = html.replace("#footer_col2#", footer2);
      } else {
         html = html.replace("#footer_col2#", "");
      }

      if (footerCount > 2) {
         html = html.replace("#footer_col3#", footer3);
      } else {
         html = html.replace("#footer_col3#", "");
      }

      if (footerCount > 3) {
         html = html.replace("#footer_col4#", footer4);
      } else {
         html = html.replace("#footer_col4#", "");
      }

      // Internal notes fill both #notes# and #int_notiz#, and the purpose fills both #assignation#
      // and #verwendungszweck#.
      html = html.replace("#notes#", toHtml(getNotesHtml(document)));
      html = html.replace("#assignation#", toHtml(getAssignation(document)));
      html = html.replace("#subject#", toHtml(getSubject(app, document)));
      html = html.replace("#title_due#", Messages.get("faelligkeitsdatum"));
      html = html.replace("#due#", getDueDate(app, document));
      html = html.replace("#title_pay1#", Messages.get("zu_zahlen_gesamt"));
      html = html.replace("#title_cl#", Messages.get("kunde"));
      html = html.replace("#title_name#", Messages.get("name1"));
      html = html.replace("#title_ad#", Messages.get("adresse"));
      html = html.replace("#title_city#", Messages.get("ort"));
      html = html.replace("#title_ind#", Messages.get("plz"));
      // #pay_status# is always cleared.
      html = html.replace("#pay_status#", "");
      html = html.replace("#customer_title#", toHtml(getCustomerTitle(document)));
      html = html.replace("#customer_name#", toHtml(getCustomerName(document)));
      html = html.replace("#customer_tel#", toHtml(getCustomerPhone(document)));
      html = html.replace("#customer_mail#", toHtml(getCustomerMail(document)));
      html = html.replace("#customer_mail_e#", toHtml(appendBreak(getCustomerMail(document))));
      html = html.replace("#bezeichnung#", toHtml(getDocumentTypeName(document)));
      html = html.replace("#int_notiz#", toHtml(getNotesHtml(document)));
      html = html.replace("#verwendungszweck#", toHtml(getAssignation(document)));
      return html;
   }

   // Returns the content between <!--nameB--> and <!--nameE-->, or "" if the block is missing.
   private static String extractBlock(String html, String name) {
      String begin = "<!--" + name + "B-->";
      String end = "<!--" + name + "E-->";
      int beginIndex = html.indexOf(begin);
      int endIndex = html.indexOf(end);
      // Only first occurrences count, and a missing marker or an end before the begin gives "".
      // Example: "a<!--XB-->row<!--XE-->b" with name X gives "row".
      if (beginIndex > -1 && endIndex > -1 && endIndex > beginIndex) {
         return html.substring(beginIndex + begin.length(), endIndex);
      } else {
         return "";
      }
   }

   // Removes the block content and the end marker, keeping the begin marker as insertion point.
   private static String removeBlock(String html, String name) {
      String begin = "<!--" + name + "B-->";
      String end = "<!--" + name + "E-->";
      int beginIndex = html.indexOf(begin);
      int endIndex = html.indexOf(end);
      // On the same example the result is "a<!--XB-->b". With missing or out-of-order markers the
      // input comes back unchanged.
      if (beginIndex > -1 && endIndex > -1 && endIndex > beginIndex) {
         String head = html.substring(0, beginIndex + begin.length());
         String tail = html.substring(endIndex + end.length(), html.length());
         html = head + tail;
      }

      return html;
   }

   /**
    * With custom columns, the dictionary columns whose document-type id equals the type's index
    * are kept. Otherwise each default schema field becomes a column numbered from 1 in schema
    * order, with its title used as both title and label.
    */
   private static List<DocumentTypeColumn> getColumns(DocumentType documentType) throws AppException {
      List<DocumentTypeColumn> columns = new ArrayList<>();
      if (documentType.isCustomColumns()) {
         for (DocumentTypeColumn column : (List<DocumentTypeColumn>) DictColumnDao.getAll()) {
            if (column.getDocumentTypeId() == documentType.getIndex()) {
               columns.add(column);
            }
         }
      } else {
         int position = 1;

         for (ColumnSpec spec : (List<ColumnSpec>) DocumentPositionSchema.getDefaultFields()) {
            DocumentTypeColumn column = new DocumentTypeColumn();
            column.setPosition(position++);
            column.setColumn(spec.getColumn());
            column.setColumnTitle(spec.getTitle());
            column.setColumnLabel(spec.getTitle());
            column.setWidth(spec.getWidth());
            column.setType(spec.getType());
            columns.add(column);
         }
      }

      // Sorts ascending by position. Collections.sort is stable, so columns sharing a position
      // keep their load order.
      Collections.sort(columns, new PositionComparator());
      return columns;
   }

   // Maps the pseudo fields with negative ids to their CSS class names.
   private static String columnCssName(String field) {
      // Any field name other than -1 to -5 is used unchanged as the CSS suffix.
      return field.equals("-1") ? "createdt" : (field.equals("-2") ? "createtime" : (field.equals("-3") ? "updatedt" : (field.equals("-4") ? "updatetime" : (field.equals("-5") ? "nummer" : field))));
   }

   private static boolean isPriceField(String field) {
      // Only these five field names get the currency suffix in #table#.
      return field.equals("preis_einzeln") || field.equals("preis") || field.equals("preis_netto") || field.equals("preis_ust") || field.equals("preis_brutto");
   }

   public static String postProcessText(AppState app, String text) {
      // Returns the text as given; render calls it on text1 and text2 right after template
      // filling.
      return text;
   }

   public static String postProcess(AppState app, Object source, String text) {
      // Returns the text as given; render calls it on both free texts and on the whole page.
      return text;
   }

   private static String getLogoFile(Document2 document) {
      return document.getLogoPath();
   }

   private static String getAddressLine0(Document2 document) {
      return document.getOwnLetterWindow();
   }

   private static String getAddressLine1(Document2 document) {
      return document.getOwnLine1();
   }

   private static String getAddressLine2(Document2 document) {
      return document.getOwnLine2();
   }

   private static String getAddressLine3(Document2 document) {
      return document.getOwnLine3();
   }

   private static String getAddressLine4(Document2 document) {
      return document.getOwnLine4();
   }

   private static String getAddressLine5(Document2 document) {
      return document.getOwnLine5();
   }

   private static String getAddressLine6(Document2 document) {
      return document.getOwnLine6();
   }

   private static String getAddressLine7(Document2 document) {
      return document.getOwnLine7();
   }

   private static String getAddressLine8(Document2 document) {
      return document.getOwnLine8();
   }

   private static String getAddressLine9(Document2 document) {
      return document.getOwnLine9();
   }

   private static String getAddressLine10(Document2 document) {
      return document.getOwnLine10();
   }

   private static String getDueDate(AppState app, Document2 document) {
      // Due and service dates use DateUtils.formatDate with the app state. The document date
      // instead goes through formatDateDefault and then dbToGui in render.
      return DateUtils.formatDate(app, document.getPaymentDueDate());
   }

   private static String getClientName1(Document2 document) {
      return document.getAddress1();
   }

   private static String getClientName2(Document2 document) {
      return document.getAddress2();
   }

   private static String getClientStreet(Document2 document) {
      // Client fields map to numbered address fields: 3 street, 4 postcode, 5 city, 7 country.
      // Field 6 is not read here.
      return document.getAddress3();
   }

   private static String getClientZip(Document2 document) {
      return document.getAddress4();
   }

   private static String getClientCity(Document2 document) {
      return document.getAddress5();
   }

   private static String getClientCountry(Document2 document) {
      return document.getAddress7();
   }

   private static String getNumber(Document2 document) {
      return document.getObjectNumber();
   }

   private static String getClientNumber(Document2 document) {
      return document.getCustomerNumber();
   }

   private static String getDateText(Document2 document) {
      return DateUtils.formatDateDefault(document.getDate());
   }

   private static String getServiceDate(AppState app, Document2 document) {
      return DateUtils.formatDate(app, document.getServiceStart());
   }

   private static String getServiceDateEnd(AppState app, Document2 document) {
      return DateUtils.formatDate(app, document.getServiceEnd());
   }

   private static String getText1(Document2 document) {
      return document.getText1();
   }

   private static String getText2(Document2 document) {
      return document.getText2();
   }

   private static String getDocumentTypeName(Document2 document) {
      return document.getDocumentKind();
   }

   private static String getSumGross(Document2 document) {
      // These money helpers format with Money.formatDefault, and render inserts their text
      // directly, without toHtml.
      return Money.formatDefault(document.getGrossSum());
   }

   private static String getSumTax(Document2 document) {
      return Money.formatDefault(document.getVatSum());
   }

   private static String getSumNet(Document2 document) {
      return Money.formatDefault(document.getNetSum());
   }

   private static String getTotalGross(Document2 document) {
      return Money.formatDefault(document.getTotalGross());
   }

   private static String getTotalTax(Document2 document) {
      return Money.formatDefault(document.getTotalVat());
   }

   private static String getTotalNet(Document2 document) {
      return Money.formatDefault(document.getTotalNet());
   }

   private static String getShippingPrice(Document2 document) {
      return Money.formatDefault(document.getShippingPrice());
   }

   private static String getShippingTaxRate(Document2 document) {
      return Money.formatDefault(document.getShippingTaxRate());
   }

   private static String getShippingNet(Document2 document) {
      return Money.formatDefault(document.getShippingNet());
   }

   private static String getShippingTax(Document2 document) {
      return Money.formatDefault(document.getShippingVat());
   }

   private static String getShippingGross(Document2 document) {
      return Money.formatDefault(document.getShippingGross());
   }

   private static String getShippingLabel(Document2 document) {
      return document.getShippingKind();
   }

   private static int getFooterColumnCount(Document2 document) {
      return document.getColumnCount();
   }

   private static String getFooter1(Document2 document) {
      return document.getFooterLine1();
   }

   private static String getFooter2(Document2 document) {
      return document.getFooterLine2();
   }

   private static String getFooter3(Document2 document) {
      return document.getFooterLine3();
   }

   private static String getFooter4(Document2 document) {
      return document.getFooterLine4();
   }

   private static String getSubject(AppState app, Document2 document) {
      // The subject is the document kind and the object number, joined by one space.
      return document.getDocumentKind() + " " + document.getObjectNumber();
   }

   private static String getNotesHtml(Document2 document) {
      // replaceAll takes a regex in which \n matches a newline character, so each line break
      // becomes <br />.
      return document.getInternalNote().replaceAll("\\n", "<br />");
   }

   private static String getCustomerTitle(Document2 document) {
      return document.getCustomerSalutation();
   }

   private static String getCustomerName(Document2 document) {
      return document.getCustomerName();
   }

   private static String getCustomerPhone(Document2 document) {
      return document.getCustomerPhone();
   }

   private static String getCustomerMail(Document2 document) {
      return document.getCustomerEmail();
   }

   private static String getAssignation(Document2 document) {
      return document.getPurpose();
   }

   private static String getNumberTitle(AppState app, Object source) {
      // The title helpers ignore their arguments and return a message lookup.
      return Messages.get("dokumentennummer");
   }

   private static String getClientNumberTitle(AppState app, Object source) {
      return Messages.get("kundennummer");
   }

   private static String getDateTitle(AppState app, Object source) {
      return Messages.get("dokumentendatum");
   }

   private static String getServiceDateTitle(AppState app, Document2 document) {
      // No service start gives an empty title, a start without an end gives Leistungsdatum, and
      // both give Leistungsperiode. These titles are literal, not looked up through Messages.
      return document.getServiceStart() == null ? "" : (document.getServiceEnd() == null ? "Leistungsdatum" : "Leistungsperiode");
   }

   private static String getServiceDateTitleBreak(AppState app, Document2 document) {
      String title = getServiceDateTitle(app, document);
      if (!title.isEmpty()) {
         title = "<br />" + title;
      }

      return title;
   }

   private static String getServiceDateTitleColon(AppState app, Document2 document) {
      String title = getServiceDateTitle(app, document);
      if (!title.isEmpty()) {
         title = title + ":";
      }

      return title;
   }

   private static String getServiceDateTitleBreakColon(AppState app, Document2 document) {
      String title = getServiceDateTitle(app, document);
      if (!title.isEmpty()) {
         title = "<br />" + title + ":";
      }

      return title;
   }

   private static String getName(AppState app, Document2 document) {
      return document.getDocumentKind();
   }

   private static String getNameSpaced(AppState app, Document2 document) {
      // Supplies #name_b#, the upper-cased and letter-spaced document kind.
      return spaceLetters(app, getName(app, document));
   }

   // Upper-cases the text and, if it has no spaces, puts a space after every letter.
   public static String spaceLetters(AppState app, String text) {
      if (text == null) {
         return "";
      } else {
         String spaced = "";
         String upper = text.toUpperCase();
         // Text that already contains a space is returned upper-cased only, so "Re 1" gives "RE
         // 1".
         if (upper.contains(" ")) {
            return upper;
         } else {
            // Otherwise each character is followed by one space, trailing one included, so "Abc"
            // gives "A B C ".
            for (int i = 0; i < upper.length(); ++i) {
               spaced = spaced + upper.substring(i, i + 1) + " ";
            }

            return spaced;
         }
      }
   }

   private static String appendBreak(String text) {
      // Empty text stays empty instead of becoming a lone break.
      return text.isEmpty() ? "" : text + "<br />";
   }

   public static String toHtml(String text) {
      // Newlines become <br /> before ampersands are escaped; that markup holds no ampersand, so
      // it is not escaped again. A tab becomes a padded span, and angle brackets and quotes are
      // left as they are. Example: "A & B", newline, "C" gives "A &amp; B<br />C".
      return text.replace("\n", "<br />").replace("&", "&amp;").replace("\t", "<span style=\"padding: 0 10px;\"></span>");
   }
}
