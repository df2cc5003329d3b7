package obviza.booking.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that passes each event unchanged to the booking panel's onSearch method.
 */
class SettingsDelegateAction implements ActionListener {
    final TimeBookingPanel panel;

    SettingsDelegateAction(TimeBookingPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.panel.onSearch(e);
    }
}
