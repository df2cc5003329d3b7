package obviza.invoice;

import java.util.ArrayList;
import java.util.List;

import obviza.core.AppException;
import obviza.dict.DocumentNumberer;
import obviza.dict.PositionDao;
import obviza.dict.RechnungPosDao;
import obviza.dictionary.Document2;
import obviza.dictionary.DocumentPosition;
import obviza.dictionary.DocumentType;
import obviza.dictionary.Invoice;
import obviza.dictionary.InvoicePosition;
import obviza.editor.DocumentBuilder2;
import obviza.settings2.NumberGenerator;

public class DocumentFromInvoice {
    /**
     * copyDetails controls only the customer and address block. Sums, shipping and account fields
     * are taken whenever the invoice has them, and the returned document already carries its saved
     * id.
     */
    public static Document2 toDocument(Invoice invoice, String objectNumber, DocumentType documentType, boolean copyDetails) throws AppException {
        Document2 returns;
        int documentId;
        // A null objectNumber falls back to the next NumberGenerator value for the "dokument" key.
        if (objectNumber == null) {
            objectNumber = NumberGenerator.nextObjectNumber("dokument");
        }
        returns = DocumentBuilder2.createDocument(objectNumber, documentType);
        if (invoice.getGrossSum() != null) {
            returns.setGrossSum(invoice.getGrossSum().copy());
        }
        if (invoice.getVatSum() != null) {
            returns.setVatSum(invoice.getVatSum().copy());
        }
        if (invoice.getNetSum() != null) {
            returns.setNetSum(invoice.getNetSum().copy());
        }
        // The invoice's stored item count is taken as it is, not recounted from the positions
        // copied below.
        returns.setPositionCount(invoice.getItemCount());
        if (invoice.getGrossTotal() != null) {
            returns.setTotalGross(invoice.getGrossTotal().copy());
        }
        if (invoice.getVatTotal() != null) {
            returns.setTotalVat(invoice.getVatTotal().copy());
        }
        if (invoice.getNetTotal() != null) {
            returns.setTotalNet(invoice.getNetTotal().copy());
        }
        if (copyDetails) {
            returns.setCustomerId(invoice.getCustomerId());
            returns.setCustomerNumber(invoice.getCustomerNumber());
            returns.setCustomerVatId(invoice.getCustomerVatId());
            returns.setCustomerDescription(invoice.getCustomerDescription());
            returns.setCustomerCategory(invoice.getCustomerCategory());
            returns.setCustomerSalutation(invoice.getCustomerSalutation());
            returns.setCustomerName(invoice.getCustomerContactName());
            returns.setCustomerEmail(invoice.getCustomerEmail());
            returns.setCustomerPhone(invoice.getCustomerPhone());
            returns.setAddress1(invoice.getAddress1());
            returns.setAddress2(invoice.getAddress2());
            returns.setAddress3(invoice.getAddress3());
            returns.setAddress4(invoice.getAddress4());
            returns.setAddress5(invoice.getAddress5());
            returns.setAddress6(invoice.getAddress6());
            returns.setAddress7(invoice.getAddress7());
            returns.setAltAddress1(invoice.getDeviation1());
            returns.setAltAddress2(invoice.getDeviation2());
            returns.setAltAddress3(invoice.getDeviation3());
            returns.setAltAddress4(invoice.getDeviation4());
            returns.setAltAddress5(invoice.getDeviation5());
            returns.setAltAddress6(invoice.getDeviation6());
            returns.setAltAddress7(invoice.getDeviation7());
        }
        returns.setShippingKind(invoice.getPostType());
        if (invoice.getPostPrice() != null) {
            returns.setShippingPrice(invoice.getPostPrice().copy());
        }
        returns.setShippingType(invoice.getPostTypeId());
        returns.setShippingTypeName(invoice.getPostTypeName());
        if (invoice.getShippingRate() != null) {
            returns.setShippingTaxRate(invoice.getShippingRate().copy());
        }
        if (invoice.getShippingNet() != null) {
            returns.setShippingNet(invoice.getShippingNet().copy());
        }
        if (invoice.getShippingVat() != null) {
            returns.setShippingVat(invoice.getShippingVat().copy());
        }
        if (invoice.getShippingGross() != null) {
            returns.setShippingGross(invoice.getShippingGross().copy());
        }
        returns.setAccountId(invoice.getAccountId());
        returns.setAccountNumber(invoice.getAccountNumber());
        returns.setAccountName(invoice.getAccountName());
        // Inserting the header first yields the id that every new position is saved under. A
        // failure while copying positions leaves the header and any earlier positions saved, and
        // nothing here undoes them.
        documentId = DocumentNumberer.insert(returns);
        returns.setId(documentId);
        List arrayList = new ArrayList();
        // The invoice positions are found by one filter string on the invoice id, e.g. id 42 gives
        // "rechnungid=42".
        arrayList.add("rechnungid=" + invoice.getId());
        for (InvoicePosition invoicePosition : (List<InvoicePosition>) RechnungPosDao.search(1, arrayList, -1)) {
            copyDocumentPosition(documentId, invoicePosition);
        }
        return returns;
    }

    /**
     * Creates one document position for document i from an invoice position and saves it through
     * PositionDao. The amount getters are called without null checks, so each amount must be
     * non-null.
     */
    private static void copyDocumentPosition(int i, InvoicePosition entry) throws AppException {

        // create new instance of 'DocumentPosition'
        final DocumentPosition copy = new DocumentPosition();
        final java.sql.Timestamp now = new java.sql.Timestamp(System.currentTimeMillis());

        // copy attributes
        copy.setCreatedAt(now);
        copy.setUpdatedAt(now);
        copy.setDocumentId(i);
        copy.setArticleId(entry.getArtId());
        // Types 0 and 1 swap and types from 2 up keep their value, so 0 becomes 1, 1 becomes 0 and
        // 3 stays 3. A negative type is flipped too, e.g. -1 becomes 2. RechnungBuilder applies
        // the same rule in the other direction, so a round trip gives back the original type.
        copy.setPositionType(entry.getPosType() < 2 ? 1 - entry.getPosType() : entry.getPosType());
        copy.setPositionTypeName(entry.getPosTypeName());
        copy.setArticleNumber(entry.getArtNr());
        copy.setArticleName(entry.getArtName());
        copy.setArticleUnit(entry.getArtUnit());
        // The invoice's price goes to the document's unit price, and the invoice's unit price goes
        // to the document's price. RechnungBuilder exchanges them back the same way.
        copy.setUnitPrice(entry.getPrice().copy());
        copy.setFactor(entry.getFactor().copy());
        copy.setPrice(entry.getUnitPrice().copy());
        copy.setPriceType(entry.getPriceType());
        copy.setPriceTypeName(entry.getPriceTypeName());
        copy.setVatRate(entry.getTaxRate().copy());
        copy.setNetPrice(entry.getNetPrice().copy());
        copy.setVatAmount(entry.getTaxAmount().copy());
        copy.setGrossPrice(entry.getGrossPrice().copy());
        copy.setArticleCategory(entry.getArtCategory());
        copy.setArticleSubcategory(entry.getArtSubcategory());
        copy.setArticleBarcode(entry.getArtBarcode());
        copy.setExtraField1(entry.getArtExtra1());
        copy.setExtraField2(entry.getArtExtra2());
        copy.setExtraField3(entry.getArtExtra3());
        copy.setRemark(entry.getRemark());

        // save position
        int positionId = PositionDao.insertPosition(copy);
        copy.setId(positionId);

    }
}
