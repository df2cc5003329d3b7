package obviza.ui3;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.xhtmlrenderer.pdf.ITextRenderer;

import org.xml.sax.SAXException;

import com.lowagie.text.DocumentException;

import obviza.editor.PreviewPanel;
import obviza.ui2.AppDataPaths;

/**
 * Renders XHTML (well-formed, e.g. a filled invoice template) into a PDF file of its own temp
 * folder.
 */
public class PdfGenerator {

	/**
	 * Writes &lt;appdir&gt;/temp/&lt;stamp&gt;_&lt;name&gt;/&lt;name&gt;.pdf and returns its path.
	 * Path separators in name become "-". The XHTML is parsed as for the preview, so external
	 * DTDs and entities are not loaded.
	 */
	public static String createPdf(String html, String name) throws IOException, DocumentException {
		String fileName = name.replace('/', '-').replace('\\', '-');
		String path = AppDataPaths.getTempDir(fileName) + File.separator + fileName + ".pdf";

		ITextRenderer renderer = new ITextRenderer();
		try {
			renderer.setDocument(PreviewPanel.parseHtml(html), null);
		} catch (SAXException e) {
			throw new IOException(e);
		}
		renderer.layout();
		OutputStream out = new FileOutputStream(path);
		try {
			renderer.createPDF(out);
		} finally {
			out.close();
		}
		return path;
	}
}
