package obviza.role.ui;

/**
 * Aktualisiert das <em>FilmStudioPanel</em> und entfernt den eventuell
 * vorhandenen Filter, so dass alle Eintraege angezeigt werden.
 *
 */
class ClearFilterListener
    implements java.awt.event.ActionListener
{
    final FilmStudioPanel panel;

    ClearFilterListener(FilmStudioPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent e)
    {
        // Empties the filter text and reloads all entries with the default index.
        panel.clearFilter(e);
    }
}
