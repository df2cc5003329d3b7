/*
 * Turns a JTable into one XHTML page and outputs it. The table-building resolve reads headers and
 * cells through CsvExporter's helpers. The string it returns goes either to resolve(html, name)
 * and its aliases writePdf and save, which hand it to PdfGenerator, or to print, which lays it out
 * in an XHTMLPanel and prints it through a PrinterJob.
 */
package obviza.ui2;

import java.awt.print.PrinterJob;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.swing.JTable;

import org.xhtmlrenderer.simple.XHTMLPanel;
import org.xhtmlrenderer.simple.XHTMLPrintable;

import com.lowagie.text.DocumentException;

import obviza.core.AppState;
import obviza.ui3.PdfGenerator;

/**
 * XHTML of a table (title, subtitle, comment, A4 portrait) and its output as a PDF file or on the
 * printer.
 */
public class PathResolver {

	/**
	 * The page rule reads "size: 8.27in 11.69in;" so that DocumentPropertiesDialog can switch it to
	 * landscape.
	 */
	public static String resolve(AppState appState, JTable table, String title, String subtitle, String comment) {
		StringBuilder html = new StringBuilder();
		html.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		html.append("<html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>").append(escape(title)).append("</title>\n");
		html.append("<style type=\"text/css\">\n");
		html.append("@page { size: 8.27in 11.69in; margin: 0.5in; }\n");
		html.append("body { font-family: Arial, Helvetica, sans-serif; font-size: 9pt; }\n");
		html.append("h1 { font-size: 14pt; margin: 0; }\n");
		html.append("h2 { font-size: 10pt; font-weight: normal; margin: 2pt 0 8pt 0; }\n");
		// -fs-table-paginate makes the Flying Saucer renderer repeat the thead row on each page of
		// a long table.
		html.append("table { border-collapse: collapse; width: 100%; -fs-table-paginate: paginate; }\n");
		html.append("th, td { border: 0.5pt solid #888888; padding: 2pt 4pt; text-align: left; vertical-align: top; }\n");
		html.append("th { background-color: #e6e6e6; }\n");
		html.append("</style></head><body>\n");
		html.append("<h1>").append(escape(title)).append("</h1>\n");
		html.append("<h2>").append(escape(subtitle)).append("</h2>\n");
		// A null or blank comment leaves out the paragraph; line breaks become br tags after
		// escaping, so the tags stay markup, e.g. "a<b\nc" becomes "a&lt;b<br/>c".
		if (comment != null && !comment.trim().isEmpty()) {
			html.append("<p>").append(escape(comment).replace("\n", "<br/>")).append("</p>\n");
		}
		html.append("<table><thead><tr>");
		for (int c = 0; c < table.getColumnCount(); c++) {
			// Shares CsvExporter's header helper, so sort arrows are stripped the same way in the
			// PDF and the CSV.
			html.append("<th>").append(escape(CsvExporter.headerText(table, c))).append("</th>");
		}
		html.append("</tr></thead><tbody>\n");
		for (int r = 0; r < table.getRowCount(); r++) {
			html.append("<tr>");
			for (int c = 0; c < table.getColumnCount(); c++) {
				html.append("<td>").append(escape(CsvExporter.cellText(table, r, c))).append("</td>");
			}
			html.append("</tr>\n");
		}
		html.append("</tbody></table></body></html>\n");
		return html.toString();
	}

	/**
	 * Writes the XHTML as a PDF into a new temp folder and returns the file's path.
	 */
	public static String resolve(String html, String name) throws IOException, DocumentException {
		return PdfGenerator.createPdf(html, name);
	}

	public static String writePdf(String html, String name) throws IOException, DocumentException {
		return resolve(html, name);
	}

	public static String save(String html, String name) throws IOException, DocumentException {
		return resolve(html, name);
	}

	/**
	 * Shows the print dialog and prints the XHTML; cancel prints nothing.
	 */
	public static void print(String html, String title) throws Exception {
		XHTMLPanel panel = new XHTMLPanel();
		// The bytes are encoded as UTF-8 to match the XML declaration at the top.
		panel.setDocument(new ByteArrayInputStream(html.getBytes("UTF-8")), "");
		PrinterJob job = PrinterJob.getPrinterJob();
		job.setJobName(title);
		job.setPrintable(new XHTMLPrintable(panel));
		// printDialog returns false when the user cancels.
		if (job.printDialog()) {
			job.print();
		}
	}

	private static String escape(String text) {
		if (text == null) {
			return "";
		}
		// & is replaced first; replacing it last would turn the &lt; made from "<" into &amp;lt;.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
