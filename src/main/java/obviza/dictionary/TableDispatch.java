/*
 * Routes generic row operations to the right row class by a table id string. diff compares two
 * rows of one table through that class's own static method, getUpdatedAt reads a row's last-change
 * date, and getKey reads its number or name. Each method casts the DataRow arguments to the class
 * it picks, so the id and the runtime row type must agree. All three match ids with String.equals,
 * so a null id throws NullPointerException at the first check.
 */
package obviza.dictionary;

import java.util.Date;
import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;

public class TableDispatch {
    /**
     * r1 goes to every target as the first argument and r2 as the second, which the shown row
     * classes treat as old and new. Casting null succeeds, so a null on either side reaches the
     * target, whose own checks decide between added, changed and removed. A row of the wrong class
     * for the id throws ClassCastException at the cast.
     */
    public static List diff(String mId, DataRow r1, DataRow r2) {
        // Target method names differ from class to class (compareCategoryMappings,
        // compareTaskTypes, diff, compare, compareEntries), so each line must name the static
        // method that class declares; no shared interface is called here.
        if(mId.equals("test_dict_subkat_set")) return CategoryMapping.compareCategoryMappings((CategoryMapping) r1,((CategoryMapping) r2));
        if(mId.equals("test_dict_aufgabentyp")) return DictTaskType.compareTaskTypes((DictTaskType) r1, (DictTaskType) r2);
        if(mId.equals("test_dict_kat_set")) return DictCategorySet.compareCategorySets((DictCategorySet) r1, (DictCategorySet) r2);
        // Ids are compared whole, so "test_strategie_step" and "test_strategie" cannot catch each
        // other; the order of these checks changes only how many comparisons a lookup takes, not
        // which branch runs.
        if(mId.equals("test_strategie_step")) return TestStrategieStep.diff((TestStrategieStep) r1, (TestStrategieStep) r2);
        if(mId.equals("test_strategie")) return TestStrategie.diff((TestStrategie) r1, (TestStrategie) r2);
        if(mId.equals("test_antwort")) return TestAnswer.diff((TestAnswer) r1, (TestAnswer) r2);
        if(mId.equals("test_aufgabe")) return TestTask.compareTasks((TestTask) r1,(TestTask) r2);
        // An id that also appears in getUpdatedAt or getKey must map to the same class there, as
        // "test_test" does with TaskResult in all three methods, or the cast in the other method
        // fails.
        if(mId.equals("test_test")) return TaskResult.diff((TaskResult) r1,(TaskResult) r2);
        if(mId.equals("test_dict_antwort")) return DictAnswer.compareAnswers((DictAnswer) r1, (DictAnswer) r2);
        if(mId.equals("test_dict_aufgabe")) return DictTask.compareDictTasks((DictTask) r1, (DictTask) r2);
        if(mId.equals("test_dict_set")) return DictionarySet.compareDictionarySets((DictionarySet) r1, (DictionarySet) r2);

        if(mId.equals("aufgabe_dict_eigenschaft_combo")) return AufgabeDictEigenschaftCombo.diff((AufgabeDictEigenschaftCombo) r1, (AufgabeDictEigenschaftCombo) r2);
        if(mId.equals("aufgabe_eigenschaft")) return AufgabeEigenschaft.diff((AufgabeEigenschaft) r1, (AufgabeEigenschaft) r2);
        if(mId.equals("aufgabe_subkat_eigenschaft")) return AufgabeSubkatEigenschaft.diff((AufgabeSubkatEigenschaft) r1, (AufgabeSubkatEigenschaft) r2);
        if(mId.equals("aufgabe_dict_eigenschaft")) return TaskDictProperty.compare((TaskDictProperty) r1, (TaskDictProperty) r2);
        if(mId.equals("benutzer_login")) return ActivityRecord.diff((ActivityRecord) r1, (ActivityRecord) r2);
        // The four numbered ids map, from 4 down to 1, to Shelf, Cabinet, Room and Building, while
        // the plain "bibl_regal" further down goes to ShelfCount; exact matching keeps the plain
        // id from taking any of these.
        if(mId.equals("bibl_regal4")) return Shelf.diff((Shelf) r1, (Shelf) r2);
        if(mId.equals("bibl_regal3")) return Cabinet.diff((Cabinet) r1, (Cabinet) r2);
        if(mId.equals("bibl_regal2")) return Room.diff((Room) r1, (Room) r2);
        if(mId.equals("bibl_regal1")) return Building.diff((Building) r1, (Building) r2);
        // Category and subcategory tables come as dict_kat_ and dict_subkat_ pairs, each with its
        // own class, so a new pair needs one line per id.
        if(mId.equals("dict_subkat_aufgabe")) return TaskSubcategory.diff((TaskSubcategory) r1, (TaskSubcategory) r2);
        if(mId.equals("dict_subkat_ausgabe")) return OutputSubcategory.diff((OutputSubcategory) r1, (OutputSubcategory) r2);
        if(mId.equals("dict_kat_aufgabe")) return TaskCategory.diff((TaskCategory) r1, (TaskCategory) r2);
        if(mId.equals("dict_kat_ausgabe")) return ExpenseCategory.diff((ExpenseCategory) r1, ( ExpenseCategory) r2);
        if(mId.equals("dict_subkat_biblitem")) return BiblioItemSubcategory.diff((BiblioItemSubcategory) r1, (BiblioItemSubcategory) r2);
        if(mId.equals("dict_subkat_zeitkonto")) return TimeAccountSubcategory.diff((TimeAccountSubcategory) r1, (TimeAccountSubcategory) r2);
        if(mId.equals("dict_subkat_lieferant")) return SupplierSubcategory.diff((SupplierSubcategory) r1,( SupplierSubcategory) r2);
        if(mId.equals("dict_subkat_leistung")) return ServiceSubcategory.diff((ServiceSubcategory) r1, (ServiceSubcategory) r2);
        if(mId.equals("dict_kat_biblitem")) return BiblItemCategory.diff((BiblItemCategory) r1, (BiblItemCategory) r2);
        if(mId.equals("dict_kat_zeitkonto")) return TimeAccountCategory.diff((TimeAccountCategory) r1, (TimeAccountCategory) r2);
        if(mId.equals("dict_kat_lieferant")) return SupplierCategory.diff((SupplierCategory) r1, (SupplierCategory) r2);
        if(mId.equals("dict_kat_leistung")) return ServiceCategory.diff((ServiceCategory) r1, (ServiceCategory) r2);
        if(mId.equals("dict_subkat_artikel")) return ArticleSubcategory.diff((ArticleSubcategory) r1, (ArticleSubcategory) r2);
        if(mId.equals("dict_kat_artikel")) return ArticleCategory.diff((ArticleCategory) r1, (ArticleCategory) r2);
        if(mId.equals("aufgabe_dict_status")) return AufgabeDictStatus.diff((AufgabeDictStatus) r1, (AufgabeDictStatus) r2);
        if(mId.equals("aufgabe_dict_prio")) return AufgabeDictPrio.diff((AufgabeDictPrio) r1, (AufgabeDictPrio) r2);
        if(mId.equals("aufgabe_komment")) return AufgabeKomment.diff((AufgabeKomment) r1, (AufgabeKomment) r2);
        // The bare "aufgabe" id is checked after the "aufgabe_" ids and after "test_aufgabe"; it
        // reaches Task.compareTasks only on an exact match.
        if(mId.equals("aufgabe")) return Task.compareTasks((Task) r1,(Task) r2);
        if(mId.equals("wiederv")) return FollowUp.diff((FollowUp) r1, (FollowUp) r2);
        if(mId.equals("spesen_abr_vma")) return SettlementMealAllowance.compare((SettlementMealAllowance) r1, (SettlementMealAllowance) r2);
        if(mId.equals("spesen_dict_vmaland")) return ExpenseCountry.diff((ExpenseCountry) r1, (ExpenseCountry) r2);
        if(mId.equals("spesen_dict_abr_ausg_subkat")) return ExpenseSubcategory.compare((ExpenseSubcategory) r1, (ExpenseSubcategory) r2);
        if(mId.equals("spesen_dict_abr_ausg")) return ExpenseTypeDict.compare((ExpenseTypeDict) r1, (ExpenseTypeDict) r2);
        if(mId.equals("spesen_dict_vma")) return ExpenseRate.diff((ExpenseRate) r1, (ExpenseRate) r2);
        if(mId.equals("spesen_kstelle_benutzer")) return CostCenterUser.diff((CostCenterUser) r1, (CostCenterUser) r2);
        if(mId.equals("urlaub_dict_kontbez")) return VacationDictEntry.compare((VacationDictEntry) r1, (VacationDictEntry) r2);
        if(mId.equals("zeit_dict_status")) return TimeStatus.compareEntries((TimeStatus) r1,(TimeStatus) r2);
        if(mId.equals("dict_benutzer_gruppe")) return UserGroup.diff((UserGroup) r1, (UserGroup) r2);
        if(mId.equals("spesen_kstelle")) return CostCenter.diff((CostCenter) r1, (CostCenter) r2);
        if(mId.equals("spesen_abr_ausg")) return SettlementExpense.compare((SettlementExpense) r1, (SettlementExpense) r2);
        if(mId.equals("spesen_abr")) return ExpenseSettlement.compareSettlements((ExpenseSettlement) r1, (ExpenseSettlement) r2);
        if(mId.equals("urlaub_kontingent")) return VacationQuota.diff((VacationQuota) r1, (VacationQuota) r2);
        if(mId.equals("urlaub_saldo_dyn")) return VacationBalance.diff((VacationBalance) r1, (VacationBalance) r2);
        if(mId.equals("urlaub_antrag")) return VacationRequest.compare((VacationRequest) r1, (VacationRequest) r2);
        if(mId.equals("zeit_benutzer_fs")) return TimeRecord.diff((TimeRecord) r1, (TimeRecord) r2);
        if(mId.equals("zeit_buchung_saldo_dyn")) return TimeBalance.compareEntries((TimeBalance) r1,(TimeBalance) r2);
        if(mId.equals("zeit_buchung")) return TimeBooking.compareEntries((TimeBooking) r1,(TimeBooking) r2);
        if(mId.equals("zeit_konto_benutzer")) return TimeAccountUser.compare((TimeAccountUser) r1, (TimeAccountUser) r2);
        if(mId.equals("zeit_konto")) return TimeAccount.compare((TimeAccount) r1, (TimeAccount) r2);
        if(mId.equals("benutzer")) return UserRecord.diff((UserRecord) r1, (UserRecord) r2);
        if(mId.equals("bibl_regal")) return ShelfCount.diff((ShelfCount) r1, (ShelfCount) r2);
        if(mId.equals("bibl_dict_rolle")) return Role.diff((Role) r1, (Role) r2);
        if(mId.equals("bibl_person")) return Person.diff((Person) r1, (Person) r2);
        if(mId.equals("dict_sprache")) return LanguageEntry.diff((LanguageEntry) r1, (LanguageEntry) r2);
        if(mId.equals("bibl_dict_status")) return DictStatus.compare((DictStatus) r1, (DictStatus) r2);
        if(mId.equals("bibl_dict_bewertung")) return Rating.diff((Rating) r1, (Rating) r2);
        if(mId.equals("bibl_dict_zustand")) return DictCondition.compare((DictCondition) r1, (DictCondition) r2);
        if(mId.equals("bibl_dict_format")) return Format.diff((Format) r1, (Format) r2);
        if(mId.equals("bibl_dict_verlag")) return DictPublisher.compare((DictPublisher) r1, (DictPublisher) r2);
        if(mId.equals("bibl_dict_filmstudio")) return FilmStudio.diff((FilmStudio) r1, (FilmStudio) r2);
        if(mId.equals("bibl_dict_buchdecke")) return CoverType.diff((CoverType) r1, (CoverType) r2);
        if(mId.equals("bibl_dict_typ")) return DictType.compare((DictType) r1, (DictType) r2);
        if(mId.equals("bibl_item_verleih")) return ItemLoan.compare((ItemLoan) r1, (ItemLoan) r2);
        if(mId.equals("bibl_item_person")) return ItemPerson.compare((ItemPerson) r1, (ItemPerson) r2);
        if(mId.equals("bibl_item")) return ArticleItem.diff((ArticleItem) r1, (ArticleItem) r2);
        if(mId.equals("hist_wert")) return HistoryValue.diff((HistoryValue) r1, (HistoryValue) r2);
        if(mId.equals("hist")) return HistoryEntry.diff((HistoryEntry) r1, (HistoryEntry) r2);
        if(mId.equals("dict_dokumentenart_spalten")) return DocumentTypeColumn.diff((DocumentTypeColumn) r1, (DocumentTypeColumn) r2);
        if(mId.equals("dict_dokumententexte")) return TextTemplate.diff((TextTemplate) r1, (TextTemplate) r2);
        if(mId.equals("dict_dokumentenart")) return DocumentType.diff((DocumentType) r1, (DocumentType) r2);
        if(mId.equals("dokument_pos")) return DocumentPosition.compareEntries((DocumentPosition) r1, (DocumentPosition) r2);
        if(mId.equals("dokument")) return Document2.compare((Document2) r1, (Document2) r2);
        if(mId.equals("ausgabe_pos")) return ArticlePosition.compare((ArticlePosition) r1, (ArticlePosition) r2);
        // NumberedRecord.diff compares only number and description, so two "dummy" rows that
        // differ only in their dates yield an empty list.
        if(mId.equals("dummy")) return NumberedRecord.diff((NumberedRecord) r1, (NumberedRecord) r2);
        if(mId.equals("dict_lieferant")) return Supplier.diff((Supplier) r1, (Supplier) r2);
        if(mId.equals("lagerbewegung")) return StockMovement.diff((StockMovement) r1, (StockMovement) r2);
        if(mId.equals("bestand")) return StockItem.diff((StockItem) r1, (StockItem) r2);
        if(mId.equals("lager")) return Warehouse.diff((Warehouse) r1, (Warehouse) r2);
        if(mId.equals("dict_rechnungsart_spalten")) return InvoiceTypeColumn.compare((InvoiceTypeColumn) r1, (InvoiceTypeColumn) r2);
        if(mId.equals("dict_rabatt")) return DiscountRecord.diff((DiscountRecord) r1, (DiscountRecord) r2);
        if(mId.equals("dict_artikel_einheit")) return ArticleUnit.diff((ArticleUnit) r1, (ArticleUnit) r2);
        if(mId.equals("dict_artikel_status")) return ArticleStatus.diff((ArticleStatus) r1,(ArticleStatus) r2);
        if(mId.equals("dict_leistungen")) return Service.compare((Service) r1, (Service) r2);
        if(mId.equals("artikel")) return Article.compare((Article) r1, (Article) r2);
        if(mId.equals("rechnung_pos")) return InvoicePosition.compare((InvoicePosition) r1, (InvoicePosition) r2);
        if(mId.equals("dict_htmlvorlage")) return HtmlTemplate.diff((HtmlTemplate) r1, (HtmlTemplate) r2);
        if(mId.equals("dict_zahlungsmethode")) return PaymentMethod.diff((PaymentMethod) r1, (PaymentMethod) r2);
        if(mId.equals("dict_bestellweg")) return OrderRoute.diff((OrderRoute) r1, (OrderRoute) r2);
        if(mId.equals("dict_versandben")) return ShippingRemark.diff((ShippingRemark) r1, (ShippingRemark) r2);
        if(mId.equals("dict_versandstatus")) return ShippingStatus.diff((ShippingStatus) r1, (ShippingStatus) r2);
        if(mId.equals("dict_zuzahlenbis")) return CoPaymentLimit.diff((CoPaymentLimit) r1, (CoPaymentLimit) r2);
        if(mId.equals("dict_rechnungstexte")) return InvoiceTextBlock.compare((InvoiceTextBlock) r1, (InvoiceTextBlock) r2);
        if(mId.equals("dict_rechnungsart")) return InvoiceType.compare((InvoiceType) r1, (InvoiceType) r2);
        if(mId.equals("dict_mailvorlage")) return MailTemplate.diff((MailTemplate) r1, (MailTemplate) r2);
        if(mId.equals("dict_bankdaten")) return BankData.diff((BankData) r1, (BankData) r2);
        if(mId.equals("dict_footer")) return TableTemplate.diff((TableTemplate) r1, (TableTemplate) r2);
        if(mId.equals("dict_meineadr")) return AddressRecord.diff((AddressRecord) r1, (AddressRecord) r2);
        if(mId.equals("dict_logo")) return Logo.diff((Logo) r1, (Logo) r2);
        if(mId.equals("dict_rechtsform")) return LegalForm.compare((LegalForm) r1, (LegalForm) r2);
        if(mId.equals("dict_ustsatz")) return TaxRate.diff((TaxRate) r1, (TaxRate) r2);
        if(mId.equals("dict_versandart")) return ShippingMethod.diff((ShippingMethod) r1, (ShippingMethod) r2);
        if(mId.equals("dict_land")) return CountryOption.compareEntries((CountryOption) r1, (CountryOption) r2);
        if(mId.equals("dict_region")) return Region.compare((Region) r1, (Region) r2);
        // CashAccount.diff always adds an entry for the standard flag when one side is null, so an
        // added or removed cash account never yields an empty list.
        if(mId.equals("geldkonto")) return CashAccount.diff((CashAccount) r1, (CashAccount) r2);
        if(mId.equals("dict_anrede")) return Salutation.diff((Salutation) r1, (Salutation) r2);
        if(mId.equals("transaktion")) return TransactionRecord.compare((TransactionRecord) r1, (TransactionRecord) r2);
        if(mId.equals("ausgabe")) return Expense.diff((Expense) r1, (Expense) r2);
        if(mId.equals("dict_kundenkat")) return CustomerCategory.compareEntries((CustomerCategory) r1, (CustomerCategory) r2);
        if(mId.equals("rechnung")) return Invoice.diff((Invoice) r1, (Invoice) r2);
        // The trailing else belongs to this last if, but every earlier branch returns, so it runs
        // for any id none of the checks matched and passes that id inside the message to
        // exitWithError.
        if(mId.equals("kunde")) return CustomerRecord.diff((CustomerRecord) r1, (CustomerRecord) r2);
        else AppState.getInstance().exitWithError("Implementierung fehlt! Tabelle: " + mId);
        // Reached only when exitWithError returns to this method; the caller then gets null rather
        // than a list.
        return null;
    }
    /**
     * Walks an else-if chain to the row's last-change date. Getter names differ by class
     * (getUpdatedAt, getUpdated, getUpdatedt, getUpdatedDate), so each line uses the one its class
     * declares. For unlisted ids, including ones diff handles such as "geldkonto", it returns a
     * new java.sql.Timestamp of the current time, a Date subclass, so two calls for such a row
     * return different values.
     */
    public static Date getUpdatedAt(String mId, DataRow r1) {
        // For a listed id, a null r1 casts fine and then throws NullPointerException on the getter
        // call. A listed class may hand back its own Date field, as NumberedRecord does for
        // "dummy", so changing the returned object changes the row. A row whose date was never set
        // returns null here, unlike the fallback.
        if(mId.equals("test_strategie")) return ((TestStrategie) r1).getUpdatedAt();
        else if(mId.equals("test_antwort")) return ((TestAnswer) r1).getUpdatedAt();
        else if(mId.equals("test_aufgabe")) return ((TestTask) r1).getUpdatedAt();
        else if(mId.equals("test_test")) return ((TaskResult) r1).getUpdated();
        else if(mId.equals("test_dict_antwort")) return ((DictAnswer) r1).getUpdatedAt();
        else if(mId.equals("test_dict_aufgabe")) return ((DictTask) r1).getUpdatedAt();
        else if(mId.equals("test_dict_set")) return ((DictionarySet) r1).getUpdatedAt();
        else if(mId.equals("aufgabe_komment")) return ((AufgabeKomment) r1).getUpdatedAt();
        else if(mId.equals("aufgabe")) return ((Task) r1).getUpdatedAt();
        else if(mId.equals("wiederv")) return ((FollowUp) r1).getUpdatedAt();
        else if(mId.equals("spesen_dict_abr_ausg")) return ((ExpenseTypeDict) r1).getUpdatedAt();
        else if(mId.equals("spesen_dict_vma")) return ((ExpenseRate) r1).getUpdatedAt();
        else if(mId.equals("spesen_kstelle")) return ((CostCenter) r1).getUpdatedAt();
        else if(mId.equals("spesen_abr")) return ((ExpenseSettlement) r1).getUpdatedt();
        else if(mId.equals("urlaub_kontingent")) return ((VacationQuota) r1).getUpdatedAt();
        else if(mId.equals("urlaub_antrag")) return ((VacationRequest) r1).getUpdatedAt();
        else if(mId.equals("zeit_benutzer_fs")) return ((TimeRecord) r1).getUpdatedAt();
        else if(mId.equals("zeit_buchung")) return ((TimeBooking) r1).getUpdatedAt();
        else if(mId.equals("zeit_konto")) return ((TimeAccount) r1).getUpdated();
        else if(mId.equals("benutzer")) return ((UserRecord) r1).getUpdatedAt();
        else if(mId.equals("bibl_person")) return ((Person) r1).getUpdatedt();
        else if(mId.equals("bibl_item")) return ((ArticleItem) r1).getUpdatedAt();
        else if(mId.equals("dokument_pos")) return ((DocumentPosition) r1).getUpdatedAt();
        else if(mId.equals("dokument")) return ((Document2) r1).getUpdatedAt();
        else if(mId.equals("dummy")) return ((NumberedRecord) r1).getUpdatedAt();
        else if(mId.equals("dict_lieferant")) return ((Supplier) r1).getUpdatedt();
        else if(mId.equals("bestand")) return ((StockItem) r1).getUpdatedDate();
        else if(mId.equals("dict_leistungen")) return ((Service) r1).getUpdatedDate();
        else if(mId.equals("artikel")) return ((Article) r1).getUpdatedAt();
        else if(mId.equals("rechnung_pos")) return ((InvoicePosition) r1).getUpdatedAt();
        else if(mId.equals("ausgabe")) return ((Expense) r1).getUpdatedAt();
        else if(mId.equals("rechnung")) return ((Invoice) r1).getUpdatedAt();
        else if(mId.equals("kunde")) return ((CustomerRecord) r1).getUpdatedAt();
        else return new java.sql.Timestamp(System.currentTimeMillis());
    }
    /**
     * Returns the identifying text of a row: an object number for most listed ids, but the user's
     * name for "benutzer". Unlisted ids return the empty string; "dict_land", for example, gives
     * "". For "geldkonto" and "dummy" the number field starts empty, so a row with no number set
     * also yields "" and cannot be told apart from an unlisted id by the result alone.
     */
    public static String getKey(String mId, DataRow r1) {
        // The casts follow the same id-to-class mapping as diff and getUpdatedAt, and a null r1
        // for a listed id throws NullPointerException on the getter call.
        if(mId.equals("test_strategie")) return ((TestStrategie) r1).getNumber();
        else if(mId.equals("test_test")) return ((TaskResult) r1).getObjectNumber();
        else if(mId.equals("test_dict_aufgabe")) return ((DictTask) r1).getObjectNumber();
        else if(mId.equals("test_dict_set")) return ((DictionarySet) r1).getObjectNumber();
        else if(mId.equals("aufgabe")) return ((Task) r1).getObjectNumber();
        else if(mId.equals("wiederv")) return ((FollowUp) r1).getObjectNumber();
        else if(mId.equals("spesen_dict_abr_ausg")) return ((ExpenseTypeDict) r1).getObjectNumber();
        else if(mId.equals("spesen_kstelle")) return ((CostCenter) r1).getObjectNumber();
        else if(mId.equals("spesen_abr")) return ((ExpenseSettlement) r1).getObjnummer();
        else if(mId.equals("urlaub_kontingent")) return ((VacationQuota) r1).getObjectNumber();
        else if(mId.equals("urlaub_antrag")) return ((VacationRequest) r1).getObjectNumber();
        else if(mId.equals("zeit_buchung")) return ((TimeBooking) r1).getObjectNumber();
        else if(mId.equals("zeit_konto")) return ((TimeAccount) r1).getNumber();
        else if(mId.equals("benutzer")) return ((UserRecord) r1).getName();
        else if(mId.equals("bibl_person")) return ((Person) r1).getObjnummer();
        else if(mId.equals("bibl_item")) return ((ArticleItem) r1).getObjectNumber();
        else if(mId.equals("dokument")) return ((Document2) r1).getObjectNumber();
        else if(mId.equals("dummy")) return ((NumberedRecord) r1).getNumber();
        else if(mId.equals("dict_lieferant")) return ((Supplier) r1).getObjnummer();
        else if(mId.equals("dict_leistungen")) return ((Service) r1).getObjectNumber();
        else if(mId.equals("artikel")) return ((Article) r1).getObjectNumber();
        else if(mId.equals("geldkonto")) return ((CashAccount) r1).getNumber();
        else if(mId.equals("ausgabe")) return ((Expense) r1).getObjectNumber();
        else if(mId.equals("rechnung")) return ((Invoice) r1).getObjectNumber();
        else if(mId.equals("kunde")) return ((CustomerRecord) r1).getObjectNumber();
        else return "";
    }

}
