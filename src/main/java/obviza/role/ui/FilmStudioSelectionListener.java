package obviza.role.ui;

/**
 * ListSelectionListener fuer die Tabelle des FilmStudioPanel;
 * reagiert nicht auf Aenderungen der Auswahl.
 */
class FilmStudioSelectionListener
    implements javax.swing.event.ListSelectionListener
{
    final FilmStudioPanel panel;

    FilmStudioSelectionListener(FilmStudioPanel panel)
    {
        this.panel = panel;
    }

    /**
     * Selection changes have no effect; edit and delete read the selection when they are pressed.
     */
    @Override
    public void valueChanged(javax.swing.event.ListSelectionEvent e)
    {
    }
}
