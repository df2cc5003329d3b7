/*
 * Copies a saved Invoice into a new invoice of the given type, together with its positions.
 * copyInvoice fills the header from the source: status, sums, an optional customer and address
 * block, postage and account data. It inserts the header through InvoiceNumberer to get its id,
 * then fetches the source positions from RechnungPosDao and passes each to copyInvoicePosition.
 * That method saves each position to "rechnung_pos" through TableDispatcher under the new id,
 * giving article lines fresh booking counts instead of the source's.
 */
package obviza.invoice;

import java.util.ArrayList;
import java.util.List;

import obviza.core.AppException;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.dict.InvoiceNumberer;
import obviza.dict.RechnungPosDao;
import obviza.dict.TableDispatcher;
import obviza.dictionary.Invoice;
import obviza.dictionary.InvoicePosition;
import obviza.dictionary.InvoiceType;
import obviza.invoice.ui.InvoiceFactory;
import obviza.settings2.NumberGenerator;

public class InvoiceCopier {
    /**
     * Returns the saved copy with its id set. A null name is replaced by the next NumberGenerator
     * value for the "rechnung" key.
     */
    public static Invoice copyInvoice(Invoice source, String name, InvoiceType invoiceType, boolean copyAddress) throws AppException {
        Invoice returns;
        int invoiceId;
        if (name == null) {
            name = NumberGenerator.nextObjectNumber("rechnung");
        }
        returns = InvoiceFactory.createInvoice(name, invoiceType);
        returns.setStatus(source.getStatus());
        returns.setStatusText(source.getStatusText());
        // Only a source status of 2 sets the copy's status date to today; for any other status
        // this code leaves the date as createInvoice set it.
        if (source.getStatus() == 2) {
            returns.setStatusFromDate(DateUtils.today());
        }
        if (source.getGrossSum() != null) {
            returns.setGrossSum(source.getGrossSum().copy());
        }
        if (source.getVatSum() != null) {
            returns.setVatSum(source.getVatSum().copy());
        }
        if (source.getNetSum() != null) {
            returns.setNetSum(source.getNetSum().copy());
        }
        // The item count is copied as stored, not recomputed from the positions added below.
        returns.setItemCount(source.getItemCount());
        if (source.getGrossTotal() != null) {
            returns.setGrossTotal(source.getGrossTotal().copy());
        }
        if (source.getVatTotal() != null) {
            returns.setVatTotal(source.getVatTotal().copy());
        }
        if (source.getNetTotal() != null) {
            returns.setNetTotal(source.getNetTotal().copy());
        }
        // The condition equals grossSum != null && copyAddress, so the customer and both address
        // blocks are copied only when the caller asks for them and the source has a gross sum. For
        // example, copyAddress true with a null gross sum copies none of them.
        if (!(source.getGrossSum() == null || !copyAddress)) {
            returns.setCustomerId(source.getCustomerId());
            returns.setCustomerNumber(source.getCustomerNumber());
            returns.setCustomerVatId(source.getCustomerVatId());
            returns.setCustomerDescription(source.getCustomerDescription());
            returns.setCustomerCategory(source.getCustomerCategory());
            returns.setCustomerSalutation(source.getCustomerSalutation());
            returns.setCustomerContactName(source.getCustomerContactName());
            returns.setCustomerEmail(source.getCustomerEmail());
            returns.setCustomerPhone(source.getCustomerPhone());
            returns.setAddress1(source.getAddress1());
            returns.setAddress2(source.getAddress2());
            returns.setAddress3(source.getAddress3());
            returns.setAddress4(source.getAddress4());
            returns.setAddress5(source.getAddress5());
            returns.setAddress6(source.getAddress6());
            returns.setAddress7(source.getAddress7());
            returns.setDeviation1(source.getDeviation1());
            returns.setDeviation2(source.getDeviation2());
            returns.setDeviation3(source.getDeviation3());
            returns.setDeviation4(source.getDeviation4());
            returns.setDeviation5(source.getDeviation5());
            returns.setDeviation6(source.getDeviation6());
            returns.setDeviation7(source.getDeviation7());
        }
        returns.setPostType(source.getPostType());
        if (source.getPostPrice() != null) {
            returns.setPostPrice(source.getPostPrice().copy());
        }
        returns.setPostTypeId(source.getPostTypeId());
        returns.setPostTypeName(source.getPostTypeName());
        if (source.getShippingRate() != null) {
            returns.setShippingRate(source.getShippingRate().copy());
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
        // The header must be inserted before the positions because each position is saved with its
        // id. A later failure leaves the header and any earlier positions saved.
        invoiceId = InvoiceNumberer.insert(returns);
        returns.setId(invoiceId);
        List arrayList = new ArrayList();
        // The source positions are chosen by one filter string, e.g. source id 42 gives
        // "rechnungid=42"; no matches gives an invoice without positions.
        arrayList.add("rechnungid=" + source.getId());
        for (InvoicePosition rechnungPosition : (List<InvoicePosition>) RechnungPosDao.search(1, arrayList, -1)) {
            copyInvoicePosition(invoiceId, rechnungPosition);
        }
        return returns;
    }

    /**
     * Builds an InvoicePosition for invoice i from entry, keeping its type and prices unchanged.
     * Each amount getter is dereferenced without a null check, so a null amount ends the copy with
     * a NullPointerException.
     */
    private static void copyInvoicePosition(int i, InvoicePosition entry) throws AppException {

        // create new instance of 'InvoicePosition'
        final InvoicePosition copy = new InvoicePosition();
        // The created and updated values share this one timestamp.
        final java.sql.Timestamp now = new java.sql.Timestamp(System.currentTimeMillis());

        // copy attributes
        copy.setCreatedAt(now);
        copy.setUpdatedAt(now);
        copy.setInvoiceId(i);
        copy.setArtId(entry.getArtId());
        copy.setPosType(entry.getPosType());
        copy.setPosTypeName(entry.getPosTypeName());
        copy.setArtNr(entry.getArtNr());
        copy.setArtName(entry.getArtName());
        copy.setArtUnit(entry.getArtUnit());
        copy.setUnitPrice(entry.getUnitPrice().copy());
        copy.setFactor(entry.getFactor().copy());
        copy.setPrice(entry.getPrice().copy());
        copy.setPriceType(entry.getPriceType());
        copy.setPriceTypeName(entry.getPriceTypeName());
        copy.setTaxRate(entry.getTaxRate().copy());
        copy.setNetPrice(entry.getNetPrice().copy());
        copy.setTaxAmount(entry.getTaxAmount().copy());
        copy.setGrossPrice(entry.getGrossPrice().copy());
        copy.setArtCategory(entry.getArtCategory());
        copy.setArtSubcategory(entry.getArtSubcategory());
        copy.setArtBarcode(entry.getArtBarcode());
        copy.setArtExtra1(entry.getArtExtra1());
        copy.setArtExtra2(entry.getArtExtra2());
        copy.setArtExtra3(entry.getArtExtra3());
        copy.setRemark(entry.getRemark());
        // An article line (type 0 on the invoice side) starts as a new line does: not booked, none
        // booked, its whole quantity open for shipping. Services and discounts carry no stock.
        if (copy.getPosType() == 0) {
            copy.setBookedCount(new Money());
            // For example, an article line with factor 5 gets a new Money() as its booked count
            // and 5 as its not-booked count; the source line's own counts are not carried over.
            copy.setNotBookedCount(copy.getFactor().copy());
        }

        // save position
        int positionId = TableDispatcher.saveRow("rechnung_pos", copy);
        copy.setId(positionId);

    }
}
