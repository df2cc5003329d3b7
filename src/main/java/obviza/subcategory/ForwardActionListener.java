/*
 * Passes each action event, together with its owning RecordPanel, to the static
 * RecordPanel.accessResetFilter and does nothing else.
 */
package obviza.subcategory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardActionListener implements ActionListener
{
    final RecordPanel owner;

    ForwardActionListener(RecordPanel owner)
    {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        RecordPanel.accessResetFilter(owner, e);
    }
}
