package obviza.dictionary.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the host panel's clearFilter handler.
 */
class ForwardingListener2 implements ActionListener {
    final UserGroupPanel host;

    ForwardingListener2(UserGroupPanel host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        this.host.clearFilter(evt);
    }
}
