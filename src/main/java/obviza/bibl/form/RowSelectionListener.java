/*
 * Selection listener that holds a PersonPanel; its valueChanged body is empty, so events have no
 * effect.
 */
package obviza.bibl.form;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class RowSelectionListener
    implements ListSelectionListener
{
    final PersonPanel panel;

    @Override
    public void valueChanged(ListSelectionEvent e)
    {
    }

	RowSelectionListener(PersonPanel personpanel) {
        panel = personpanel;
    }
}
