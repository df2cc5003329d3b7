/*
 * Relays clicks on ReportPanel's print button to that panel's printTable method.
 */
package obviza.chart;

class PrintListener2 implements java.awt.event.ActionListener {
    PrintListener2(ReportPanel outer) {
        this.outer = outer;
    }

    final ReportPanel outer;

    @Override
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        outer.printTable(evt);
    }
}
