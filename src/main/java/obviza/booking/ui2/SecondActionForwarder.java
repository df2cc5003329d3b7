package obviza.booking.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action event, unchanged, to the owner panel's openAccountChooser.
 */
class SecondActionForwarder implements ActionListener
{
  final TimeBalancePanel owner;
  SecondActionForwarder(TimeBalancePanel p){owner=p;}
    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.openAccountChooser(e);
    }
}
