package obviza.ui2;

import java.awt.Component;

import obviza.core.DataRow;

/**
 * Callbacks take a DataRow, except onDeleteAt, which takes a position.
 */
public interface ListenerCallbacks {
    void onSelect(DataRow row);

    void showMessage(Component parent, String text);

    void onEdit(DataRow row);

    void onDeleteAt(int index);

    void onRemove(DataRow row);

    boolean isEditable(DataRow row);

    String getLabel(DataRow row);

}
