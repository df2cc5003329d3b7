/*
 * Recomputes an article's stored stock and price totals and looks articles up by barcode.
 * recalculateSums loads the article and sums quantity, net and gross purchase values over its rows
 * in the prefixed "bestand" table. It then derives two pairs of values through PriceSummary from
 * the article's sell prices, sell types and tax rate, and sets all of them on the article.
 * saveObject then writes only the eight calc_ columns through writeCalcFields. Errors inside
 * recalculateSums are reported through AppState and never rethrown.
 */
package obviza.article;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.core.Money;
import obviza.dict.ArticleDao;
import obviza.dictionary.Article;

public class ArticleSummaries {
    /**
     * An empty name is shown as JournalController.DEFAULT_NAME instead; a null name throws
     * NullPointerException at isEmpty.
     */
    public static String displayName(Article article) {
        return article.getName().isEmpty() ? JournalController.DEFAULT_NAME : article.getName();
    }

    /**
     * An unknown id returns without writing anything. Any AppException, including the one
     * saveObject throws, is shown through showException; every other exception shows only a fixed
     * error text.
     */
    public static void recalculateSums(int articleId) {
        try {
            Article article = ArticleDao.findArticle(articleId);
            if (article == null) {
                return;
            }

            Money minStock = article.getMinStock();
            Money principalCents = article.getSellPrice1();
            int amount = article.getSellType1();
            Money taxRatePercent = article.getSellPrice2();
            int taxCalcType = article.getSellType2();
            Money referenceTaxRate = article.getTaxRate();

            // Totals start as new Money() values and stay so when a sum column is SQL NULL, which
            // an aggregate without GROUP BY returns when the article has no stock rows.
            Money totalQuantity = new Money();
            Money totalNetPrice = new Money();
            Money totalGrossPrice = new Money();

            // The aggregate without GROUP BY yields exactly one row, so the loop body runs once
            // and each total takes that row's sum.
            ResultSet resultSet = Database.query("select sum(preis_faktor) as preis_faktor, sum(preis_netto) as preis_netto, sum(preis_brutto) as preis_brutto from " + AppState.getInstance().getTablePrefix() + "bestand" + " where art_id=" + articleId);
            try {
                while (resultSet.next()) {
                    float quantity = resultSet.getFloat(1);
                    if (!resultSet.wasNull()) {
                        totalQuantity = Money.fromFloat(quantity);
                    }
                    float netPrice = resultSet.getFloat(2);
                    if (!resultSet.wasNull()) {
                        totalNetPrice = Money.fromFloat(netPrice);
                    }
                    float grossPrice = resultSet.getFloat(3);
                    if (!resultSet.wasNull()) {
                        totalGrossPrice = Money.fromFloat(grossPrice);
                    }
                }
            } finally {
                // Closing the statement also closes its result set, and the finally block does
                // this even when reading a column fails.
                resultSet.getStatement().close();
            }

            // Sell price and sell type 1 feed the first pair and sell price and sell type 2 the
            // second, with the tax rate as shared basis; the type picks which member of a pair the
            // multiplied value becomes.
            PriceSummary priceSummary = new PriceSummary(totalQuantity, principalCents, amount, taxRatePercent, taxCalcType, referenceTaxRate);

            // The surplus stays null when the article has no minimum stock, and writeCalcFields
            // then stores SQL NULL for calc_ueb.
            Money delta = null;
            if (minStock != null) {
                delta = totalQuantity.subtract(minStock);
            }

            article.setQuantity(totalQuantity);
            article.setSurplus(delta);
            article.setPurchaseNet(totalNetPrice);
            article.setPurchaseGross(totalGrossPrice);
            article.setStockNet1(priceSummary.getLeftFirst());
            article.setStockGross1(priceSummary.getLeftSecond());
            article.setStockNet2(priceSummary.getRightFirst());
            article.setStockGross2(priceSummary.getRightSecond());

            saveObject(article);
        } catch (AppException e) {
            AppState.getInstance().showException(e);
        } catch (Exception e) {
            AppState.getInstance().showError("Fehler in calcSummen!");
        }
    }

    /**
     * The row must be an Article; any other type fails the cast. Like any SQL error, that is
     * printed, reported with the row text through reportTcpError and rethrown as AppException.
     * database.cleanup runs in every case.
     */
    public static void saveObject(DataRow row) throws AppException {
        Database database = Database.getInstance();
        try {
            writeCalcFields(database.getConnection(), (Article) row);
        } catch (Exception e) {
            e.printStackTrace();
            AppState.getInstance().reportTcpError(e.toString() + "\nobj=" + row);
            throw new AppException("Das Objekt konnte nicht gespeichert werden. Bitte werden Sie sich an Support.");
        } finally {
            database.cleanup();
        }
    }

    /**
     * Parameters 1 to 8 follow the SET column order, and 9 is objid. Types.FLOAT
     * matches setFloat for non-null values.
     */
    private static void writeCalcFields(Connection connection, Article article) throws SQLException {
        PreparedStatement statement = connection.prepareStatement(
            "update " + AppState.getInstance().getTablePrefix() + "artikel"
                + " set calc_anz=?,calc_ueb=?,calc_ek_netto=?,calc_ek_brutto=?,calc_vk1_netto=?,calc_vk1_brutto=?,calc_vk2_netto=?,calc_vk2_brutto=? where objid=?"
        );

        // Each null field is bound as SQL NULL and each other field as a float from
        // Money.toFloatObject; the statement is closed in finally even when the update fails.
        try {
            if (article.getQuantity() == null) {
                statement.setNull(1, Types.FLOAT);
            } else {
                statement.setFloat(1, Money.toFloatObject(article.getQuantity()));
            }

            if (article.getSurplus() == null) {
                statement.setNull(2, Types.FLOAT);
            } else {
                statement.setFloat(2, Money.toFloatObject(article.getSurplus()));
            }

            if (article.getPurchaseNet() == null) {
                statement.setNull(3, Types.FLOAT);
            } else {
                statement.setFloat(3, Money.toFloatObject(article.getPurchaseNet()));
            }

            if (article.getPurchaseGross() == null) {
                statement.setNull(4, Types.FLOAT);
            } else {
                statement.setFloat(4, Money.toFloatObject(article.getPurchaseGross()));
            }

            if (article.getStockNet1() == null) {
                statement.setNull(5, Types.FLOAT);
            } else {
                statement.setFloat(5, Money.toFloatObject(article.getStockNet1()));
            }

            if (article.getStockGross1() == null) {
                statement.setNull(6, Types.FLOAT);
            } else {
                statement.setFloat(6, Money.toFloatObject(article.getStockGross1()));
            }

            if (article.getStockNet2() == null) {
                statement.setNull(7, Types.FLOAT);
            } else {
                statement.setFloat(7, Money.toFloatObject(article.getStockNet2()));
            }

            if (article.getStockGross2() == null) {
                statement.setNull(8, Types.FLOAT);
            } else {
                statement.setFloat(8, Money.toFloatObject(article.getStockGross2()));
            }

            statement.setInt(9, article.getId());
            statement.executeUpdate();
        } finally {
            statement.close();
        }
    }

    /**
     * Returns null when no article has this barcode, otherwise the first match after
     * ArticleDao.load has filled it. A null barcode becomes the text null through String.valueOf
     * and is searched for literally.
     */
    public static Article findByBarcode(String barcode) throws AppException {
        List filters = new ArrayList<>();
        // quotes are doubled so the value cannot end the SQL literal
        filters.add("barcode='" + String.valueOf(barcode).replace("'", "''") + "'");
        List results = ArticleDao.findArticles(0, filters, 0);

        if (results.isEmpty()) {
            return null;
        } else {
            Article article = (Article) results.get(0);
            ArticleDao.load(article);
            return article;
        }
    }
}
