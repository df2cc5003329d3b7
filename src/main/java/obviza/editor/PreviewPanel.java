/*
 * Shows a document as rendered XHTML in a scroll pane, with print and PDF-folder buttons above it.
 * showPreview first asks the DocumentTabsPanel2 controller to save. loadHtml then fetches the HTML
 * template named by the document, merges the document into it with InvoiceRenderer, rewrites a few
 * print styles for the screen, parses the result with parseHtml and hands the DOM to htmlPanel.
 * The ready flag is set only at the end of the constructor, so showPreview and display do no work
 * until setup is complete. Printing is left to the controller, and the PDF button opens the folder
 * of the path PathResolver derives from the rendered HTML.
 */
package obviza.editor;

import com.lowagie.text.DocumentException;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.swing.JOptionPane;

import org.xhtmlrenderer.simple.XHTMLPanel;

import obviza.AppMode;
import obviza.core.AppException;
import obviza.core.AppState;
import obviza.dictionary.Document2;
import obviza.portal.core.dict.dao.HtmlTemplateDao;
import obviza.core.Translator.Messages;
import obviza.invoice.InvoiceRenderer;
import obviza.ui2.PanelFontUtils;
import obviza.ui2.PathResolver;
import obviza.ui2.TabHost;
import obviza.ui3.ComponentStyler;
import obviza.ui3.MessageHelper;

public class PreviewPanel extends javax.swing.JPanel implements TabHost {

  /**
   * Static, so every PreviewPanel shares one title, and each constructor call overwrites it with
   * the translated text.
   */
  static String previewTitle;
  private AppState appState;
  private DocumentTabsPanel2 controller;
  private Document2 template;
  /**
   * Created once per panel and reused for every preview; each successful loadHtml replaces the
   * document it shows.
   */
  private XHTMLPanel htmlPanel = new XHTMLPanel();
  private boolean ready = false;

  public PreviewPanel(AppState appState, DocumentTabsPanel2 controller, Document2 documentTemplate) {
    // initComponents must run before setTooltips and configureControls because both work on the
    // buttons it creates; setTooltips then overwrites the fixed German tooltips set there with
    // translated ones.
    initComponents();
    this.appState = appState;
    this.controller = controller;
    this.template = documentTemplate;
    setTooltips();
    configureControls();
    this.ready = true;
  }

  private void setTooltips() {
    previewTitle = Messages.text("preview");
    printButton.setToolTipText(Messages.text("ausdrucken"));
    pdfButton.setToolTipText(Messages.text("speichern_in_pdf-format"));
    emailButton.setToolTipText(Messages.text("per_e-mail_verschicken"));
  }

  private void configureControls() {
    // Each scroll-bar unit step moves 24 pixels.
    scrollPane.getVerticalScrollBar().setUnitIncrement(24);

    // The PDF button is hidden only in cloud mode, while the e-mail button is hidden in every
    // mode.
    if (AppMode.isCloud()) {
      pdfButton.setVisible(false);
    }

    emailButton.setVisible(false);

    ComponentStyler.applyButtonStyle(printButton);
    ComponentStyler.applyButtonStyle(pdfButton);
    ComponentStyler.applyButtonStyle(emailButton);
  }

  public void showPreview() {
    // Returns early until construction has finished. Each call saves first, so every preview and
    // every reload may write the document; if save(true) returns false, nothing is rendered and
    // the old view stays.
    if (!ready) return;

    // the document has to be saved first; stop if that fails
    if (controller.save(true) == false) {
      return;
    }

    loadHtml();

    // Replaces the placeholder GroupLayout from initComponents. htmlPanel, added without a
    // constraint, goes to the BorderLayout center and fills viewPanel, and removeAll keeps
    // repeated calls from stacking the panel.
    viewPanel.setLayout(new java.awt.BorderLayout());
    viewPanel.removeAll();
    viewPanel.add(htmlPanel);
    PanelFontUtils.enlargeFonts(htmlPanel);
    // repaint, updateUI and the synchronous paintAll on the panel's current graphics together put
    // the new content on screen straight away.
    viewPanel.repaint();
    viewPanel.updateUI();
    viewPanel.paintAll(viewPanel.getGraphics());
  }

  /**
   * Reports all failures through appState instead of throwing; on failure setDocument is not
   * reached and htmlPanel keeps its previous content.
   */
  private void loadHtml() {
    // Declared outside the try so the error report can include the HTML from the last stage
    // reached, or null if the template lookup failed.
    String html = null;
    try {
      html = HtmlTemplateDao.findByName(template.getHtmlTemplate()).getHtml();

      // The same lookup and merge are repeated in openOutputFolder, but without the screen edits
      // below.
      html = InvoiceRenderer.render(template, html);

      // widen the body margin and drop print-only styles for display on screen
      html = html.replace("margin: 0px;/*body-margin*/", "margin: 50px;/*body-margin*/");
      html = html.replace("width: 8in;", "");
      html = html.replace("position: running(footer);", "");
      // With running(footer) removed, the footer is laid out in normal flow after the content, and
      // this inline margin puts 100 pixels between them.
      html = html.replace("<div class=\"footer\">", "<div class=\"footer\" style=\"margin-top:100px;\">");

      org.w3c.dom.Document xml = parseHtml(html);
      htmlPanel.setDocument(xml, null);
    } catch (AppException ex) {
      // An AppException is shown as it is; any other failure is logged with its stack trace,
      // reported together with the HTML and shown to the user as a template error.
      appState.showException(ex);
    } catch (Exception ex) {
      ex.printStackTrace();
      appState.reportTcpError("Fehler bei Dokument-loadHtml, html: " + html);
      appState.showError("Fehler beim Drucken. Bitte überprüfen Sie Ihre HTML-Vorlage.");
    }
  }

  /**
   * Parses the string as namespace-aware XML into a DOM, so the HTML must be well-formed XHTML or
   * builder.parse throws a SAXException. It is public and static, so it can be called without a
   * panel.
   */
  public static org.w3c.dom.Document parseHtml(String html)
      throws java.io.IOException, org.xml.sax.SAXException {
    // The string is encoded to UTF-8 bytes and read back through a UTF-8 reader, so its characters
    // come back unchanged; the InputSource encoding is set to match.
    ByteArrayInputStream bais = new ByteArrayInputStream(html.getBytes("UTF-8"));
    javax.xml.parsers.DocumentBuilderFactory factory = javax.xml.parsers.DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    try {
      // templates must not pull in external files through entities
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    } catch (javax.xml.parsers.ParserConfigurationException pe) {
      // If a feature can't be set, parsing does not continue.
      throw new java.io.IOException(pe);
    }

    javax.xml.parsers.DocumentBuilder builder = null;
    try {
      builder = factory.newDocumentBuilder();
    } catch (javax.xml.parsers.ParserConfigurationException pe) {
      MessageHelper.showMessage("ParserConfigurationException: " + pe.toString());
    }

    InputStreamReader isr = new InputStreamReader(bais, "UTF-8");
    org.xml.sax.InputSource is = new org.xml.sax.InputSource(isr);
    is.setEncoding("UTF-8");
    org.w3c.dom.Document document = builder.parse(is);
    bais.close();
    return document;
  }

  @Override
  public boolean display() {
    // False only while the constructor is still running, because ready is set on its last line.
    return this.ready;
  }

  @Override
  public void handleAction(int action) {
  }

  /**
   * viewPanel's GroupLayout with gaps of 1339 by 952 is a placeholder that showPreview replaces
   * with a BorderLayout.
   */
  private void initComponents() {

    contentPanel = new javax.swing.JPanel();
    scrollPane = new javax.swing.JScrollPane();
    viewPanel = new javax.swing.JPanel();
    emailButton = new javax.swing.JButton();
    printButton = new javax.swing.JButton();
    pdfButton = new javax.swing.JButton();

    addComponentListener(new ShownListener(this));

    contentPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder());
    contentPanel.setPreferredSize(new java.awt.Dimension(1100, 890));

    scrollPane.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    scrollPane.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

    javax.swing.GroupLayout viewPanelLayout = new javax.swing.GroupLayout(viewPanel);
    viewPanel.setLayout(viewPanelLayout);
    viewPanelLayout.setHorizontalGroup(
        viewPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 1339, Short.MAX_VALUE)
    );
    viewPanelLayout.setVerticalGroup(
        viewPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 952, Short.MAX_VALUE)
    );

    scrollPane.setViewportView(viewPanel);

    emailButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Email_24.png"))); // NOI18N
    emailButton.setToolTipText("per E-Mail verschicken");
    emailButton.setFocusPainted(false);
    emailButton.addActionListener(new EmailClickListener(this));

    printButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/print 24-24.png"))); // NOI18N
    printButton.setToolTipText("Drucken");
    printButton.setFocusPainted(false);
    printButton.setMaximumSize(new java.awt.Dimension(57, 33));
    printButton.setMinimumSize(new java.awt.Dimension(57, 33));
    printButton.setPreferredSize(new java.awt.Dimension(57, 33));
    printButton.addActionListener(new PreviewPrintListener(this));

    pdfButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pdf_24.png"))); // NOI18N
    pdfButton.setToolTipText("Als pdf-Datei speichern");
    pdfButton.setFocusPainted(false);
    pdfButton.addActionListener(new PreviewFolderListener(this));

    javax.swing.GroupLayout contentPanelLayout = new javax.swing.GroupLayout(contentPanel);
    contentPanel.setLayout(contentPanelLayout);
    // Horizontally, the three 34-pixel buttons sit in one row with a stretchable gap after them;
    // vertically they sit above the scroll pane, which takes the remaining height.
    contentPanelLayout.setHorizontalGroup(
        contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(contentPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(scrollPane, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addGroup(contentPanelLayout.createSequentialGroup()
                        .addComponent(printButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(pdfButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(emailButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 234, Short.MAX_VALUE)))
                .addContainerGap())
    );
    contentPanelLayout.setVerticalGroup(
        contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, contentPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(printButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(pdfButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(emailButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 198, Short.MAX_VALUE)
                .addContainerGap())
    );
    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
        layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(contentPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 388, Short.MAX_VALUE)
    );
    layout.setVerticalGroup(
        layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(contentPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 277, Short.MAX_VALUE)
    );
  }

  void onPrint(java.awt.event.ActionEvent e) {
    // Printing is left entirely to the controller, and this panel's rendered HTML is not used for
    // it.
    controller.printDocument();
  }

  final void onFolderClicked(ActionEvent evt) {
    openOutputFolder();
  }

  /**
   * Renders the document the same way as loadHtml, derives a file path from the HTML and the
   * controller's title through PathResolver, and opens that file's parent folder with Desktop. A
   * failure to open the folder is ignored without a message, while rendering failures are shown in
   * dialogs.
   */
  private void openOutputFolder() {
    try {
      // template merging
      String html = HtmlTemplateDao.findByName(template.getHtmlTemplate()).getHtml();
      html = InvoiceRenderer.render(template, html);

      String fileName = PathResolver.resolve(html, controller.getTitle());

      // Without Desktop support nothing is opened and an error is shown instead.
      if (Desktop.isDesktopSupported()) {
        try {
          File myFile = new File(fileName);
          Desktop.getDesktop().open(myFile.getParentFile());
        } catch (IOException ex) {
          // the folder could not be opened
        }
      } else {
        appState.showError("Desktop-Funktionalität wird im Betriebssystem nicht unterstützt.");
      }
    } catch (AppException ex) {
      appState.showException(ex);
    } catch (IOException ex) {
      // IOException and DocumentException get the same save-failed dialog, titled with the
      // translated error word.
      JOptionPane.showMessageDialog(this, "Das Dokument konnte nicht gespeichert werden.",
          appState.translate("fehler"), JOptionPane.ERROR_MESSAGE);
    } catch (DocumentException ex) {
      JOptionPane.showMessageDialog(this, "Das Dokument konnte nicht gespeichert werden.",
          appState.translate("fehler"), JOptionPane.ERROR_MESSAGE);
    }

  }

  void onComponentShown(java.awt.event.ComponentEvent evt) {
  }

  final void onEmailClicked(ActionEvent evt) {

  }

  // Variables declaration - do not modify
  private javax.swing.JPanel contentPanel;
  private javax.swing.JButton emailButton;
  private javax.swing.JButton printButton;
  private javax.swing.JButton pdfButton;
  private javax.swing.JScrollPane scrollPane;
  private javax.swing.JPanel viewPanel;
  // End of variables declaration
  void reload() {
    // Runs the full save-and-render path again, including the save.
    showPreview();
  }

}
