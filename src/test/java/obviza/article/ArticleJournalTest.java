/*
 * Checks the article journal and the stock totals stored on each article. The first test walks the
 * journal as a user would: the list in tab 0 opens a new article tab at index 1, whose widgets are
 * filled and saved, and the list model and filter are checked afterwards. The other two tests
 * insert articles and stock rows directly through ArticleDao and StockRepository. They call
 * ArticleSummaries.recalculateSums for one article id and read the article back to compare the
 * stored totals.
 */
package obviza.article;

import static obviza.StartDriver.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import obviza.TestDatabase;
import obviza.core.Money;
import obviza.dict.ArticleDao;
import obviza.dict.StockRepository;
import obviza.dict.TableDispatcher;
import obviza.dictionary.Article;
import obviza.dictionary.ArticleCategory;
import obviza.dictionary.StockItem;

/**
 * The "Artikel" tab: an article added through its tab is listed by the journal and found by the
 * filter; and the stock totals the article carries.
 */
public class ArticleJournalTest {

    /**
     * JUnit gives each test method its own rule instance; all calls through db.app use it.
     */
    @Rule
    public TestDatabase db = new TestDatabase();

    // a modal error dialog would otherwise hold the run
    @Rule
    public Timeout timeout = Timeout.seconds(180);

    @Test
    public void articleAddedWithCategoryIsListedAndFiltered() throws Exception {
        // The category is stored first so the article tab's combo can offer Werkzeug; on a
        // non-editable JComboBox, setSelectedItem ignores a value that is not in its list.
        ArticleCategory category = new ArticleCategory();
        category.setLabel("Werkzeug");
        category.setIndex(TableDispatcher.saveRow("dict_kat_artikel", category));

        JournalPanel journal = new JournalPanel(db.app);
        // The journal's first child is its tab pane, and the list sits in tab 0.
        JTabbedPane tabs = (JTabbedPane) journal.getComponent(0);
        JournalController list = (JournalController) tabs.getComponentAt(0);
        assertEquals(0, list.model.getRowCount());

        // the add button opens a new article tab
        list.panel.openTab(new Article());
        ItemEditPanel tab = (ItemEditPanel) tabs.getComponentAt(1);
        ArticlePanel general = (ArticlePanel) field(tab, "firstTab");
        ((JTextField) field(general, "numberField")).setText("A-100");
        ((JTextField) field(general, "nameField")).setText("Hammer");
        ((JComboBox) field(general, "categoryCombo")).setSelectedItem("Werkzeug");
        // The list is not reloaded by hand: the next assert reads its model right after this save.
        tab.saveEntry(true);

        // the journal lists it, and the filter finds it by name and by category
        assertEquals(1, list.model.getRowCount());
        Article saved = (Article) list.model.getRow(0);
        // describe gives the article's name, Hammer, not its number A-100.
        assertEquals("Hammer", list.describe(saved));
        assertEquals("Werkzeug", ArticleDao.findArticle(saved.getIndex()).getCategory());
        JTextField filter = (JTextField) field(list, "filterField");
        filter.setText("Werkz");
        // applyFilter(null) reads the text in the filter field; Werkz does not occur in the name
        // Hammer, so this row is matched by its category. Schraube matches neither name nor
        // category and leaves no rows.
        list.applyFilter(null);
        assertEquals(1, list.model.getRowCount());
        filter.setText("Schraube");
        list.applyFilter(null);
        assertEquals(0, list.model.getRowCount());
    }

    @Test
    public void recalculateSumsTotalsTheStockOfTheArticle() throws Exception {
        Article article = new Article();
        article.setName("Farbe");
        // Minimum stock 4 against a total quantity of 2 + 3 = 5 gives the expected surplus of 1.
        article.setMinStock(new Money(4));
        article.setTaxRate(new Money(19));
        // sell price 1 is a net price, sell price 2 a gross price
        article.setSellPrice1(new Money(10));
        article.setSellType1(0);
        article.setSellPrice2(new Money(20));
        article.setSellType2(1);
        article.setIndex(ArticleDao.insert(article));

        // The quantity goes into the price factor; the net prices 30 and 45 are row totals, so the
        // expected purchase net is 30 + 45 = 75, not 2 x 30 + 3 x 45.
        addStock(article, 2, 30);
        addStock(article, 3, 45);
        // stock of another article does not count
        addStock(new Article(), 7, 1);

        // Only the article with this id is recalculated; the stock of the other article must not
        // enter its sums.
        ArticleSummaries.recalculateSums(article.getIndex());

        Article sums = ArticleDao.findArticle(article.getIndex());
        assertEquals(5.0, sums.getQuantity().toDouble(), 0.001);
        assertEquals(1.0, sums.getSurplus().toDouble(), 0.001);
        assertEquals(75.0, sums.getPurchaseNet().toDouble(), 0.001);
        // 5 x 10 net, plus 19 %
        assertEquals(50.0, sums.getStockNet1().toDouble(), 0.001);
        assertEquals(59.5, sums.getStockGross1().toDouble(), 0.001);
        // 5 x 20 gross, 19 % taken out
        assertEquals(100.0, sums.getStockGross2().toDouble(), 0.001);
        // 100 / 1.19 = 84.0336..., hence the wider 0.01 tolerance.
        assertEquals(84.03, sums.getStockNet2().toDouble(), 0.01);
    }

    @Test
    public void recalculateSumsWithoutStockGivesZeroAndNoSurplusWithoutMinimum() throws Exception {
        Article article = new Article();
        article.setName("Leer");
        article.setIndex(ArticleDao.insert(article));

        ArticleSummaries.recalculateSums(article.getIndex());

        Article sums = ArticleDao.findArticle(article.getIndex());
        assertEquals(0.0, sums.getQuantity().toDouble(), 0.001);
        // Without a minimum stock, the surplus stays null instead of being computed from the
        // quantity.
        assertEquals(null, sums.getSurplus());
        // an unknown article changes nothing and throws nothing
        ArticleSummaries.recalculateSums(99999);
    }

    /**
     * Stores one stock row for the article: the quantity goes into the price factor, and the same
     * amount is set as both net and gross price, so the row itself carries no tax.
     */
    private static void addStock(Article article, int quantity, int netPrice) throws Exception {
        StockItem item = new StockItem();
        item.setArticleId(article.getIndex());
        item.setPriceFactor(new Money(quantity));
        item.setNetPrice(new Money(netPrice));
        item.setGrossPrice(new Money(netPrice));
        StockRepository.insert(item);
    }
}
