/*
 * Turns the rows selected in BookingInvoicePanel's table into a new invoice. The click handler
 * first collects the selected bookings through the panel's table model. It stops with an error
 * when nothing is selected or when none of the bookings has a time account. Otherwise it asks for
 * confirmation, showing the booking count, then calls createInvoice and reloads the panel with its
 * row limit. Failures end in an error dialog instead of propagating.
 */
package obviza.booking.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.Translator.Messages;
import obviza.dictionary.TimeBooking;

class CreateInvoiceAction implements ActionListener {
    final BookingInvoicePanel panel;
    final JTable table;

    CreateInvoiceAction(final BookingInvoicePanel panel, final JTable table) {
        this.panel = panel;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int[] rows = table.getSelectedRows();
        if(rows.length == 0){
            panel.context.showError(Messages.translate("bitte_mindestens_eine_buchung_markieren."));
            return;
        }
        
        List<TimeBooking> bookingsList = new ArrayList();
        for(int row = 0; row < rows.length; ++row){
            int modelRow = rows[row];
            // Rows for which the model returns null are skipped, so the list can be shorter than
            // the selection. If every row is skipped, the account check below reports the error.
            TimeBooking booking = (TimeBooking)panel.tableModel.getRow(modelRow);
            if(booking != null){
                bookingsList.add(booking);
            }
        }
        
        // at least one selected booking must belong to a time account
        boolean hasAccount = false;
        for (TimeBooking booking : bookingsList) {
            // An id of 0 or below counts as no account. Bookings without an account are not
            // dropped: with 3 selected bookings of which only 1 has an account, all 3 go to
            // createInvoice.
            if (booking.getTimeAccountId() > 0) {
                hasAccount = true;
                break;
            }
        }
        
        if(hasAccount == false){
            panel.context.showError(Messages.translate("markierte_buchungen_enthalten_kein_zeitkonto."));
            return;
        }
        
        String buchungsAnzahl = "" + bookingsList.size();
        String confirmMessage = Messages.translate("wollen_sie_wirklich_die_markierten_buchungen_(anzahl)_in_eine_neue_rechnung_hinzufuegen").replaceAll("ANZAHL", buchungsAnzahl);
        
        int result = panel.context.askConfirmation(null, confirmMessage, panel.context.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
        panel.repaint();
        if (result != JOptionPane.YES_OPTION) {
            return;
        }
        
        try {
            panel.createInvoice(bookingsList);
            panel.loadData(null, panel.rowLimit);
        } catch (AppException ex) {
            panel.context.showException(ex);
        } catch (Exception ex) {
            panel.context.showError("Fehler: " + ex);
        }
    }
}
