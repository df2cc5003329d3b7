package obviza.ui2;

import java.awt.FileDialog;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import javax.swing.JFileChooser;
import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.h.filedialog.FileChooser;

/**
 * Saves a table as it is shown (columns in view order, rows in view order) as a CSV file the user
 * picks: one header line, then one line per row, fields separated by ";".
 */
public class CsvExporter {

	/**
	 * name is the suggested file name; ".csv" is appended when the chosen name lacks it. Cancel
	 * writes nothing.
	 */
	public static void export(AppState appState, JTable table, String name) throws AppException {
		File file = FileChooser.chooseFile(appState, FileDialog.SAVE, JFileChooser.FILES_ONLY, null, name, false, true, false);
		if (file == null) {
			return;
		}
		if (!file.getName().toLowerCase().endsWith(".csv")) {
			file = new File(file.getPath() + ".csv");
		}
		try {
			Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
			try {
				write(table, out);
			} finally {
				out.close();
			}
		} catch (IOException ex) {
			throw new AppException(appState.translate("die_datei_konnte_nicht_gespeichert_werden.") + " " + ex.getMessage());
		}
	}

	public static void exportTable(AppState appState, JTable table, String name) throws AppException {
		export(appState, table, name);
	}

	/**
	 * Writes the CSV text. A byte order mark comes first so spreadsheet programs read the file as
	 * UTF-8.
	 */
	static void write(JTable table, Writer out) throws IOException {
		out.write('\uFEFF');
		for (int c = 0; c < table.getColumnCount(); c++) {
			if (c > 0) {
				out.write(';');
			}
			out.write(quote(headerText(table, c)));
		}
		out.write("\r\n");
		for (int r = 0; r < table.getRowCount(); r++) {
			for (int c = 0; c < table.getColumnCount(); c++) {
				if (c > 0) {
					out.write(';');
				}
				out.write(quote(cellText(table, r, c)));
			}
			out.write("\r\n");
		}
	}

	/**
	 * Column title without the sort arrow that DataTableModel puts in front.
	 */
	static String headerText(JTable table, int column) {
		String title = table.getColumnName(column);
		if (title.startsWith("\u2191 ") || title.startsWith("\u2193 ")) {
			title = title.substring(2);
		}
		return title;
	}

	static String cellText(JTable table, int row, int column) {
		Object value = table.getValueAt(row, column);
		return value == null ? "" : value.toString();
	}

	/**
	 * Fields holding the separator, a quote or a line break are quoted, inner quotes doubled.
	 */
	private static String quote(String text) {
		if (text.indexOf(';') < 0 && text.indexOf('"') < 0 && text.indexOf('\n') < 0 && text.indexOf('\r') < 0) {
			return text;
		}
		return "\"" + text.replace("\"", "\"\"") + "\"";
	}
}
