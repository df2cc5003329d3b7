/*
 * Copies a saved Document2 into a new document of the given type and saves it together with its
 * positions. copyDocument builds the header through DocumentBuilder2 and fills in sums, shipping
 * and account fields, plus the customer and address fields when asked. It inserts the header
 * through DocumentNumberer to get its id. It then loads the source's positions through PositionDao
 * and passes each to copyPosition, which saves a new position under that id. The header insert has
 * to come first, because every copied position needs the new document id.
 */
package obviza.invoice;

import java.util.ArrayList;
import java.util.List;

import obviza.core.AppException;
import obviza.dict.DocumentNumberer;
import obviza.dict.PositionDao;
import obviza.dictionary.Document2;
import obviza.dictionary.DocumentPosition;
import obviza.dictionary.DocumentType;
import obviza.editor.DocumentBuilder2;
import obviza.settings2.NumberGenerator;

public class DocumentCopier {
    /**
     * Returns the new document with its id set. The customer data and both address blocks are
     * copied only when copyAddress is true. The position count, shipping and account fields are
     * always copied, and the money fields are copied whenever the source has them.
     */
    public static Document2 copyDocument(Document2 source, String name, DocumentType documentType, boolean copyAddress) throws AppException {
        Document2 returns;
        int documentId;
        // A null name is replaced by the next value NumberGenerator gives for the "dokument" key,
        // so a caller may pass null to get a generated name.
        if (name == null) {
            name = NumberGenerator.nextObjectNumber("dokument");
        }
        returns = DocumentBuilder2.createDocument(name, documentType);
        // A money field is copied only when the source has one; a null source value leaves that
        // field of the new document as createDocument produced it.
        if (source.getGrossSum() != null) {
           returns.setGrossSum(source.getGrossSum().copy());
        }
        if (source.getVatSum() != null) {
            returns.setVatSum(source.getVatSum().copy());
        }
        if (source.getNetSum() != null) {
            returns.setNetSum(source.getNetSum().copy());
        }
        returns.setPositionCount(source.getPositionCount());
        if (source.getTotalGross() != null) {
            returns.setTotalGross(source.getTotalGross().copy());
        }
        if (source.getTotalVat() != null) {
            returns.setTotalVat(source.getTotalVat().copy());
        }
        if (source.getTotalNet() != null) {
            returns.setTotalNet(source.getTotalNet().copy());
        }
        if (copyAddress) {
            returns.setCustomerId(source.getCustomerId());
            returns.setCustomerNumber(source.getCustomerNumber());
            returns.setCustomerVatId(source.getCustomerVatId());
            returns.setCustomerDescription(source.getCustomerDescription());
            returns.setCustomerCategory(source.getCustomerCategory());
            returns.setCustomerSalutation(source.getCustomerSalutation());
            returns.setCustomerName(source.getCustomerName());
            returns.setCustomerEmail(source.getCustomerEmail());
            returns.setCustomerPhone(source.getCustomerPhone());
            returns.setAddress1(source.getAddress1());
            returns.setAddress2(source.getAddress2());
            returns.setAddress3(source.getAddress3());
            returns.setAddress4(source.getAddress4());
            returns.setAddress5(source.getAddress5());
            returns.setAddress6(source.getAddress6());
            returns.setAddress7(source.getAddress7());
            returns.setAltAddress1(source.getAltAddress1());
            returns.setAltAddress2(source.getAltAddress2());
            returns.setAltAddress3(source.getAltAddress3());
            returns.setAltAddress4(source.getAltAddress4());
            returns.setAltAddress5(source.getAltAddress5());
            returns.setAltAddress6(source.getAltAddress6());
            returns.setAltAddress7(source.getAltAddress7());
        }
        returns.setShippingKind(source.getShippingKind());
        if (source.getShippingPrice() != null) {
            returns.setShippingPrice(source.getShippingPrice().copy());
        }
        returns.setShippingType(source.getShippingType());
        returns.setShippingTypeName(source.getShippingTypeName());
        if (source.getShippingTaxRate() != null) {
            returns.setShippingTaxRate(source.getShippingTaxRate().copy());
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
        // The header is inserted first because the id it returns is the document id each copied
        // position is saved with. If a later position insert throws, the header and any earlier
        // positions stay saved, since nothing here removes them.
        documentId = DocumentNumberer.insert(returns);
        returns.setId(documentId);
        List arrayList = new ArrayList();
        // The source positions are selected by one filter string on the source id, e.g. source id
        // 17 gives "dok_id=17"; a document with no positions gets no copies.
        arrayList.add("dok_id=" + source.getId());
        for (DocumentPosition rechnungPosition : (List<DocumentPosition>) PositionDao.findPositions(1, arrayList, -1)) {
            copyPosition(documentId, rechnungPosition);
        }
        return returns;
    }

    /**
     * Builds a new position for document i from entry, field by field with no type or price
     * mapping, and inserts it through PositionDao.
     */
    private static void copyPosition(int i, DocumentPosition entry) throws AppException {

        // create new instance of 'DocumentPosition'
        final DocumentPosition copy = new DocumentPosition();
        // One timestamp serves for both the created and the updated value, so the two are equal on
        // the new row.
        final java.sql.Timestamp now = new java.sql.Timestamp(System.currentTimeMillis());

        // copy attributes
        copy.setCreatedAt(now);
        copy.setUpdatedAt(now);
        copy.setDocumentId(i);
        copy.setArticleId(entry.getArticleId());
        copy.setPositionType(entry.getPositionType());
        copy.setPositionTypeName(entry.getPositionTypeName());
        copy.setArticleNumber(entry.getArticleNumber());
        copy.setArticleName(entry.getArticleName());
        copy.setArticleUnit(entry.getArticleUnit());
        // Unlike the header sums, the position amounts are copied without null checks, so each of
        // them must be non-null or a NullPointerException ends the copy.
        copy.setUnitPrice(entry.getUnitPrice().copy());
        copy.setFactor(entry.getFactor().copy());
        copy.setPrice(entry.getPrice().copy());
        copy.setPriceType(entry.getPriceType());
        copy.setPriceTypeName(entry.getPriceTypeName());
        copy.setVatRate(entry.getVatRate().copy());
        copy.setNetPrice(entry.getNetPrice().copy());
        copy.setVatAmount(entry.getVatAmount().copy());
        copy.setGrossPrice(entry.getGrossPrice().copy());
        copy.setArticleCategory(entry.getArticleCategory());
        copy.setArticleSubcategory(entry.getArticleSubcategory());
        copy.setArticleBarcode(entry.getArticleBarcode());
        copy.setExtraField1(entry.getExtraField1());
        copy.setExtraField2(entry.getExtraField2());
        copy.setExtraField3(entry.getExtraField3());
        copy.setRemark(entry.getRemark());

        // save position
        int positionId = PositionDao.insertPosition(copy);
        copy.setId(positionId);

    }
}
