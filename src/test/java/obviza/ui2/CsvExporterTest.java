package obviza.ui2;

import static org.junit.Assert.assertEquals;

import java.io.StringWriter;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

/**
 * The CSV export of a list writes what the table shows: titles without the sort arrow, the columns
 * in view order, ";" between fields, and fields quoted where Excel needs it.
 */
public class CsvExporterTest {

	@Test
	public void writesTheTableAsShown() throws Exception {
		DefaultTableModel model = new DefaultTableModel(new Object[][] {
				{ "K-1", "Müller; Söhne", "12,50" },
				{ "K-2", "Sag \"Hallo\"", null } }, new Object[] { "\u2191 Nummer", "Name", "Betrag" });
		JTable table = new JTable(model);
		table.moveColumn(2, 1);

		StringWriter out = new StringWriter();
		CsvExporter.write(table, out);

		assertEquals("\uFEFFNummer;Betrag;Name\r\n"
				+ "K-1;12,50;\"Müller; Söhne\"\r\n"
				+ "K-2;;\"Sag \"\"Hallo\"\"\"\r\n", out.toString());
	}
}
