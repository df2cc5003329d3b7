package obviza.shelf.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Relays each button action, with its event, to RecordPanel.openBuildingChooser.
 */
class BuildingChooserActionRelay implements ActionListener {

    RecordPanel target;

    BuildingChooserActionRelay(RecordPanel target) {
        this.target = target;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        target.openBuildingChooser(e);
    }
}
