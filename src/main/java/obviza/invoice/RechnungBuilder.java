/*
 * Turns a saved Document2 into a new Invoice of the given type and copies its positions across as
 * invoice positions. toInvoice maps document fields onto invoice fields: shipping becomes post
 * fields, alternate address lines become deviation lines, and the customer name becomes the
 * contact name. It inserts the invoice through InvoiceNumberer to get its id, then loads the
 * document's positions through PositionDao and hands each to addInvoicePosition. That method
 * translates the type and prices, resets the booking counts on article lines, and saves the row to
 * "rechnung_pos" through TableDispatcher.
 */
package obviza.invoice;

import java.util.ArrayList;
import java.util.List;

import obviza.core.AppException;
import obviza.core.Money;
import obviza.dict.InvoiceNumberer;
import obviza.dict.PositionDao;
import obviza.dict.TableDispatcher;
import obviza.dictionary.Document2;
import obviza.dictionary.DocumentPosition;
import obviza.dictionary.Invoice;
import obviza.dictionary.InvoicePosition;
import obviza.dictionary.InvoiceType;
import obviza.invoice.ui.InvoiceFactory;
import obviza.settings2.NumberGenerator;

public class RechnungBuilder {
    /**
     * copyAddress controls only the customer and address fields; unlike InvoiceCopier, the
     * document's gross sum plays no part in that choice. No status is set here, so the invoice
     * keeps what createInvoice gives it.
     */
    public static Invoice toInvoice(Document2 source, String name, InvoiceType invoiceType, boolean copyAddress) throws AppException {
        Invoice returns;
        int invoiceId;
        // A null name takes the next NumberGenerator value for the "rechnung" key.
        if (name == null) {
            name = NumberGenerator.nextObjectNumber("rechnung");
        }
        returns = InvoiceFactory.createInvoice(name, invoiceType);
        if (source.getGrossSum() != null) {
            returns.setGrossSum(source.getGrossSum().copy());
        }
        if (source.getVatSum() != null) {
            returns.setVatSum(source.getVatSum().copy());
        }
        if (source.getNetSum() != null) {
            returns.setNetSum(source.getNetSum().copy());
        }
        // The document's stored position count becomes the item count; it is not recomputed from
        // the positions copied below.
        returns.setItemCount(source.getPositionCount());
        if (source.getTotalGross() != null) {
            returns.setGrossTotal(source.getTotalGross().copy());
        }
        if (source.getTotalVat() != null) {
            returns.setVatTotal(source.getTotalVat().copy());
        }
        if (source.getTotalNet() != null) {
            returns.setNetTotal(source.getTotalNet().copy());
        }
        if (copyAddress) {
            returns.setCustomerId(source.getCustomerId());
            returns.setCustomerNumber(source.getCustomerNumber());
            returns.setCustomerVatId(source.getCustomerVatId());
            returns.setCustomerDescription(source.getCustomerDescription());
            returns.setCustomerCategory(source.getCustomerCategory());
            returns.setCustomerSalutation(source.getCustomerSalutation());
            returns.setCustomerContactName(source.getCustomerName());
            returns.setCustomerEmail(source.getCustomerEmail());
            returns.setCustomerPhone(source.getCustomerPhone());
            returns.setAddress1(source.getAddress1());
            returns.setAddress2(source.getAddress2());
            returns.setAddress3(source.getAddress3());
            returns.setAddress4(source.getAddress4());
            returns.setAddress5(source.getAddress5());
            returns.setAddress6(source.getAddress6());
            returns.setAddress7(source.getAddress7());
            returns.setDeviation1(source.getAltAddress1());
            returns.setDeviation2(source.getAltAddress2());
            returns.setDeviation3(source.getAltAddress3());
            returns.setDeviation4(source.getAltAddress4());
            returns.setDeviation5(source.getAltAddress5());
            returns.setDeviation6(source.getAltAddress6());
            returns.setDeviation7(source.getAltAddress7());
        }
        returns.setPostType(source.getShippingKind());
        if (source.getShippingPrice() != null) {
            returns.setPostPrice(source.getShippingPrice().copy());
        }
        returns.setPostTypeId(source.getShippingType());
        returns.setPostTypeName(source.getShippingTypeName());
        if (source.getShippingTaxRate() != null) {
            returns.setShippingRate(source.getShippingTaxRate().copy());
        }
        if (source.getShippingNet() != null) {
            returns.setShippingNet(source.getShippingNet().copy());
        }
        if (source.getShippingVat() != null) {
            returns.setShippingVat(source.getShippingVat().copy());
        }
        if (source.getShippingGross() != null) {
            returns.setShippingGross(source.getShippingGross().copy());
        }
        returns.setAccountId(source.getAccountId());
        returns.setAccountNumber(source.getAccountNumber());
        returns.setAccountName(source.getAccountName());
        // Inserting the invoice first gives the id each new position needs. If a position fails,
        // the invoice and any earlier positions stay saved, as nothing here removes them.
        invoiceId = InvoiceNumberer.insert(returns);
        returns.setId(invoiceId);
        List arrayList = new ArrayList();
        // Positions are found by one filter on the document id, e.g. id 17 gives "dok_id=17".
        arrayList.add("dok_id=" + source.getId());
        for (DocumentPosition rechnungPosition : (List<DocumentPosition>) PositionDao.findPositions(1, arrayList, -1)) {
            addInvoicePosition(invoiceId, rechnungPosition);
        }
        return returns;
    }

    /**
     * Creates and saves one invoice position for invoice i from a document position. The amount
     * getters are called without null checks, so each amount must be non-null.
     */
    private static void addInvoicePosition(int i, DocumentPosition entry) throws AppException {

        // create new instance of 'InvoicePosition'
        final InvoicePosition invoicePosition = new InvoicePosition();
        final java.sql.Timestamp now = new java.sql.Timestamp(System.currentTimeMillis());

        // copy attributes
        invoicePosition.setCreatedAt(now);
        invoicePosition.setUpdatedAt(now);
        invoicePosition.setInvoiceId(i);
        invoicePosition.setArtId(entry.getArticleId());
        // Types below 2 are flipped as 1 - type and the rest are kept. A document type 1 becomes
        // 0, which the check below treats as an article line, type 0 becomes 1, and type 4 stays
        // 4. DocumentFromInvoice applies the same rule back.
        invoicePosition.setPosType(entry.getPositionType() < 2 ? 1 - entry.getPositionType() : entry.getPositionType());
        invoicePosition.setPosTypeName(entry.getPositionTypeName());
        invoicePosition.setArtNr(entry.getArticleNumber());
        invoicePosition.setArtName(entry.getArticleName());
        invoicePosition.setArtUnit(entry.getArticleUnit());
        // Price and unit price trade places: the document's price fills the invoice's unit price,
        // and the document's unit price fills the invoice's price. This is the inverse of
        // DocumentFromInvoice.
        invoicePosition.setUnitPrice(entry.getPrice().copy());
        invoicePosition.setFactor(entry.getFactor().copy());
        invoicePosition.setPrice(entry.getUnitPrice().copy());
        invoicePosition.setPriceType(entry.getPriceType());
        invoicePosition.setPriceTypeName(entry.getPriceTypeName());
        invoicePosition.setTaxRate(entry.getVatRate().copy());
        invoicePosition.setNetPrice(entry.getNetPrice().copy());
        invoicePosition.setTaxAmount(entry.getVatAmount().copy());
        invoicePosition.setGrossPrice(entry.getGrossPrice().copy());
        invoicePosition.setArtCategory(entry.getArticleCategory());
        invoicePosition.setArtSubcategory(entry.getArticleSubcategory());
        invoicePosition.setArtBarcode(entry.getArticleBarcode());
        invoicePosition.setArtExtra1(entry.getExtraField1());
        invoicePosition.setArtExtra2(entry.getExtraField2());
        invoicePosition.setArtExtra3(entry.getExtraField3());
        invoicePosition.setRemark(entry.getRemark());
        // An article line (type 0 on the invoice side) starts as a new line does: not booked, none
        // booked, its whole quantity open for shipping. Services and discounts carry no stock.
        if (invoicePosition.getPosType() == 0) {
            invoicePosition.setBookedCount(new Money());
            invoicePosition.setNotBookedCount(invoicePosition.getFactor().copy());
        }

        // save position
        int positionId = TableDispatcher.saveRow("rechnung_pos", invoicePosition);
        invoicePosition.setId(positionId);

    }
}
