/*
 * Forwards an action event unchanged to PersonPanel.onClearFilter.
 */
package obviza.bibl.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProxyActionListener
    implements ActionListener
{
    final PersonPanel panel;

    @Override
    public void actionPerformed(ActionEvent evt)
    {
        panel.onClearFilter(evt);
    }

	ProxyActionListener(PersonPanel personpanel) {
        panel = personpanel;
    }
}
