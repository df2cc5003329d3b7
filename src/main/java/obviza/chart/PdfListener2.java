/*
 * Relays clicks on ReportPanel's PDF button to that panel's exportPdf method.
 */
package obviza.chart;

class PdfListener2 implements java.awt.event.ActionListener {
    PdfListener2(ReportPanel outer) {
        this.outer = outer;
    }

    final ReportPanel outer;

    @Override
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        outer.exportPdf(evt);
    }
}
