package obviza.article.dialog;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JDialog;
import javax.swing.WindowConstants;

import obviza.article.ArticleSummaries;
import obviza.article.ItemEditPanel;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.table.popup.DialogUtils;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.ResultListener;

/**
 * Modal article master dialog: the article tab (ItemEditPanel) in a dialog of its own, for callers
 * without a journal tab host (the article picker, and "new article" in the expense dialog). Each
 * successful save hands the article to the saver; closing the tab closes the dialog.
 */
public class ArticleEditDialog extends JDialog implements ListenerCallbacks {
    private AppState context;
    private DataRow entry;
    private ResultListener saver;
    private ItemEditPanel editPanel;

    public ArticleEditDialog(AppState context, String key, DataRow entry, ResultListener saver) {
        super(context.getFrame(), true);
        this.context = context;
        this.entry = entry;
        this.saver = saver;
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        editPanel = new ItemEditPanel(context, key, this, entry);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(editPanel, BorderLayout.CENTER);
        setTitle(getTabTitle(entry));
        setSize(850, 520);
        DialogUtils.centerDialog(this);
    }

    @Override
    public void openTab(DataRow row) {
    }

    @Override
    public void setTabTitle(Component component, String title) {
        setTitle(title);
    }

    /**
     * Called after each successful save.
     */
    @Override
    public void refreshTab(DataRow row) {
        if (saver != null) {
            saver.onResult(entry);
        }
    }

    @Override
    public void removeTab(int index) {
    }

    /**
     * The tab's close button.
     */
    @Override
    public void closeTab(DataRow row) {
        setVisible(false);
        dispose();
    }

    @Override
    public boolean hasTab(DataRow row) {
        return row == entry;
    }

    @Override
    public String getTabTitle(DataRow row) {
        if (row.getIndex() == 0) {
            return context.translate("anlegen");
        }
        return ArticleSummaries.displayName((obviza.dictionary.Article) row);
    }
}
