/*
 * Callback contract for opening, retitling, refreshing, removing and closing tabs and for querying
 * them by row. Implementers supply the seven abstract methods; every default method forwards its
 * arguments unchanged to one of openTab, setTabTitle, closeTab, hasTab or getTabTitle.
 */
package obviza.ui2;

import java.awt.Component;

import obviza.core.DataRow;

/**
 * Callbacks take a DataRow, except removeTab, which takes a position.
 */
public interface ListenerCallbacks {
    void openTab(DataRow row);

    void setTabTitle(Component component, String title);

    void refreshTab(DataRow row);

    void removeTab(int index);

    void closeTab(DataRow row);

    boolean hasTab(DataRow row);

    String getTabTitle(DataRow row);

    // The same callbacks under the names the list panels and tabs call them by.

    default void accept(DataRow row) { openTab(row); }

    /**
     * This and the eight defaults after it forward to openTab just as accept does, so overriding
     * openTab changes all ten.
     */
    default void select(DataRow row) { openTab(row); }

    default void open(DataRow row) { openTab(row); }

    default void handle(DataRow row) { openTab(row); }

    default void edit(DataRow row) { openTab(row); }

    default void selectRow(DataRow row) { openTab(row); }

    default void openRecord(DataRow row) { openTab(row); }

    default void editEntry(DataRow row) { openTab(row); }

    default void addRecord(DataRow row) { openTab(row); }

    default void handleRow(DataRow row) { openTab(row); }

    default void updateTitle(Component component, String title) { setTabTitle(component, title); }

    default void updateTab(Component component, String title) { setTabTitle(component, title); }

    default void close(DataRow row) { closeTab(row); }

    /**
     * All five boolean defaults here return hasTab, so canEdit and isValidated are true exactly
     * when a tab exists for the row.
     */
    default boolean isHandled(DataRow row) { return hasTab(row); }

    default boolean canEdit(DataRow row) { return hasTab(row); }

    default boolean isValidated(DataRow row) { return hasTab(row); }

    default boolean canHandle(DataRow row) { return hasTab(row); }

    default boolean accepts(DataRow row) { return hasTab(row); }

    default String titleOf(DataRow row) { return getTabTitle(row); }

    default String titleFor(DataRow row) { return getTabTitle(row); }

}
