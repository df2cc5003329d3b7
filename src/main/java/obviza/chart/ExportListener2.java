/*
 * Relays clicks on ReportPanel's CSV export button to that panel's exportCsv method.
 */
package obviza.chart;

class ExportListener2 implements java.awt.event.ActionListener {
    ExportListener2(ReportPanel outer) {
        this.outer = outer;
    }

    final ReportPanel outer;

    @Override
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        outer.exportCsv(evt);
    }
}
