package obviza.editor;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.core.Translator;
import obviza.dict.AccountRepository;
import obviza.dict.AddressDao;
import obviza.dict.BankDataDao;
import obviza.dict.CopaymentStore;
import obviza.dict.CountryDao;
import obviza.dict.DictFooterDao;
import obviza.dict.DocumentTextDao;
import obviza.dict.DocumentTypeStore;
import obviza.portal.core.dict.dao.HtmlTemplateDao;
import obviza.dict.LogoRepository;
import obviza.dict.MailTemplateDao;
import obviza.dict.PaymentMethodDao;
import obviza.dict.ShippingMethodDao;
import obviza.dict.ShippingStatusDao;
import obviza.dict.VatRateDao;
import obviza.dictionary.AddressRecord;
import obviza.dictionary.BankData;
import obviza.dictionary.CashAccount;
import obviza.dictionary.CoPaymentLimit;
import obviza.dictionary.CountryOption;
import obviza.dictionary.Document2;
import obviza.dictionary.DocumentType;
import obviza.dictionary.HtmlTemplate;
import obviza.dictionary.Logo;
import obviza.dictionary.MailTemplate;
import obviza.dictionary.PaymentMethod;
import obviza.dictionary.ShippingMethod;
import obviza.dictionary.ShippingStatus;
import obviza.dictionary.TableTemplate;
import obviza.dictionary.TaxRate;
import obviza.dictionary.TextTemplate;
import obviza.settings.AddressDialog;
import obviza.settings.FooterDialog;
import obviza.settings2.NumberGenerator;

/**
 * Creates a prefilled {@link Document2} from stored defaults and decides which
 * footer, header or logo dataset should be used.  The selection rules try to
 * honor explicit document type settings first and fall back to the flagged
 * defaults.
 */
public class DocumentBuilder2 {
	/**
	 * Convenience entry point that generates a fresh object number before
	 * delegating to {@link #createDocument(String, DocumentType)}.
	 *
	 * @return a newly initialized document using default type
	 * @throws AppException when defaults cannot be resolved
	 */
	public static Document2 createDocument()
		throws AppException
	{
		// The object number is drawn from the "dokument" sequence first, and the null type makes
		// the two-argument overload use the default document type.
		return createDocument(NumberGenerator.nextObjectNumber("dokument"), null);
	}

	/**
	 * Populates a document with the supplied object number and document type,
	 * filling all defaults from the various dictionary caches.  A null document
	 * type triggers lookup of the system default before setting fields.
	 *
	 * @param pObjektNr object number to reserve
	 * @param pDokumentenArt optional document type instance
	 * @return prefilled document
	 * @throws AppException when dictionary lookups fail
	 */
	public static Document2 createDocument(String pObjektNr, DocumentType pDokumentenArt)
		throws AppException
	{
		Document2 Dokument = new Document2();

		// One timestamp serves both fields, so a new document has identical creation and update
		// times.
		Timestamp acStamp = new Timestamp(System.currentTimeMillis());
		Dokument.setCreatedAt(acStamp);
		Dokument.setUpdatedAt(acStamp);
		Dokument.setObjectNumber(pObjektNr);
		Dokument.setCreatedBy(AppState.getInstance().getProfile().getUserName());
		Dokument.setUpdatedBy(AppState.getInstance().getProfile().getUserName());
		Dokument.setDate(DateUtils.today());

		// findDefaultDocumentType either returns a type or throws, so pDokumentenArt is non-null
		// from here on; every finder below dereferences it.
		if (null == pDokumentenArt) {
			// Default Dokumentenart einsetzen
			pDokumentenArt = findDefaultDocumentType();
		}

		Dokument.setDocumentKind(pDokumentenArt.getName());
		Dokument.setSubject(pDokumentenArt.getSubject());

		Dokument.setInternalNote("");

		// The due date comes from the condition's description, which calculateDueDate looks up
		// again by name. If that lookup fails, the due date stays null while the status is still
		// set.
		CoPaymentLimit conditionen = findPaymentCondition(pDokumentenArt);
		if(null != conditionen) {
			Dokument.setPaymentDueDate(calculateDueDate(conditionen.getDescription()));
			Dokument.setPaymentStatus(conditionen.getDescription());
		}

		// Sums start as null rather than zero, the same state TotalsCalculator.fillTotals produces
		// for a document without positions.
		Dokument.setGrossSum((Money) null);
		Dokument.setVatSum((Money) null);
		Dokument.setNetSum((Money) null);
		Dokument.setPositionCount(0);

		Dokument.setCustomerId(0);
		Dokument.setCustomerNumber("");
		Dokument.setCustomerVatId("");
		Dokument.setCustomerDescription("");
		Dokument.setCustomerCategory("");
		Dokument.setCustomerSalutation("");
		Dokument.setCustomerName("");
		Dokument.setCustomerEmail("");
		Dokument.setCustomerPhone("");

		Dokument.setAddress1("");
		Dokument.setAddress2("");
		Dokument.setAddress3("");
		Dokument.setAddress4("");
		Dokument.setAddress5("");
		Dokument.setAddress6("");

		// The first country flagged default fills the last line of both the main and the
		// alternative address. With no default, both stay empty.
		String Laender="";
		for(CountryOption Lnd : (List<CountryOption>) CountryDao.getAll()) {
			if(Lnd.isDefault()) {
				Laender = Lnd.getDescription();
				break;
			}
		}
		Dokument.setAddress7(Laender);
		Dokument.setPostDispatchDate((Date) null);

		ShippingStatus liefer = findShippingStatus(pDokumentenArt);
		if(null != liefer)
			Dokument.setShippingStatus(liefer.getDescription());
			Dokument.setShippingDate((Date) null);
			Dokument.setShippedBy("");

			ShippingMethod shippingMethod = findShippingMethod(pDokumentenArt);
			if(null != shippingMethod) {
				Dokument.setShippingKind(shippingMethod.getDescription());
				Dokument.setShippingPrice(shippingMethod.getPrice());
				Dokument.setShippingType(shippingMethod.getTypeId());
				Dokument.setShippingTypeName(shippingMethod.getTypeName());
				Dokument.setShippingTaxRate(shippingMethod.getRate());
				Dokument.setShippingNet(shippingMethod.getNetPrice());
				Dokument.setShippingVat(shippingMethod.getTaxAmount());
				Dokument.setShippingGross(shippingMethod.getGrossPrice());
			} else {
				// No matching or default shipping method was found: use type 0 named "Netto", and
				// take only the rate from the default VAT entry if one is flagged. The price
				// fields are not set.
				Dokument.setShippingType(0);
				Dokument.setShippingTypeName("Netto");
				
				TaxRate taxRate = findDefaultTaxRate();
				if(null != taxRate) {
					Dokument.setShippingTaxRate(taxRate.getRate());
				}
			}

					Dokument.setShippingRemark("");

					Dokument.setAltAddress1("");
					Dokument.setAltAddress2("");
					Dokument.setAltAddress3("");
					Dokument.setAltAddress4("");
					Dokument.setAltAddress5("");
					Dokument.setAltAddress6("");
					Dokument.setAltAddress7(Laender);

					TextTemplate anrede = findTextTemplate(pDokumentenArt);
					if(null != anrede) {
						Dokument.setTextTitle(anrede.getLabel());
						Dokument.setText1(anrede.getText1());
						Dokument.setText2(anrede.getText2());
					}

					Dokument.setExtra1("");
					Dokument.setExtra2("");
					Dokument.setExtra3("");
					Dokument.setExtra4("");
					Dokument.setExtra5("");
					Dokument.setExtra6("");
					Dokument.setExtra7("");
					Dokument.setExtra8("");

					Dokument.setContractNumber("");
					Dokument.setMembershipNumber("");

					Dokument.setTariff("");
					Dokument.setOrderRoute("");

					CashAccount account = findCashAccount(pDokumentenArt);
					if(null != account) {
						Dokument.setAccountId(account.getId());
						Dokument.setAccountNumber(account.getNumber());
						Dokument.setAccountName(account.getName());
					}

					Dokument.setServiceStart((Date) null);
					Dokument.setServiceEnd((Date) null);
					Dokument.setPurpose(pDokumentenArt.getPurpose());

					PaymentMethod paymentMethod = findPaymentMethod(pDokumentenArt);
					if(null != paymentMethod) {
						Dokument.setPaymentMethod(paymentMethod.getDescription());
					}
					
					HtmlTemplate text = findHtmlTemplate(pDokumentenArt);
					if(null != text)
						Dokument.setHtmlTemplate(text.getLabel());

					Logo logo = findLogo(pDokumentenArt);
					if (null != logo) {
						Dokument.setLogoName(logo.getBez());
						Dokument.setLogoPath(logo.getPfad());
					}

					AddressRecord adress = findAddress(pDokumentenArt);
					if(null != adress) {
						Dokument.setOwnAddressName(adress.getDesignation());
						Dokument.setOwnLetterWindow(adress.getLetterAddress());
						Dokument.setOwnLine1(adress.getLine1());
						Dokument.setOwnLine2(adress.getLine2());
						Dokument.setOwnLine3(adress.getLine3());
						Dokument.setOwnLine4(adress.getLine4());
						Dokument.setOwnLine5(adress.getLine5());
						Dokument.setOwnLine6(adress.getLine6());
						Dokument.setOwnLine7(adress.getLine7());
						Dokument.setOwnLine8(adress.getLine8());
						Dokument.setOwnLine9(adress.getLine9());
						Dokument.setOwnLine10(adress.getLine10());
					}

					TableTemplate fusszeile = findFooter(pDokumentenArt);
					if(null != fusszeile) {
						Dokument.setFooterName(fusszeile.getLabel());
						Dokument.setColumnCount(fusszeile.getColumnCount());
						Dokument.setFooterLine1(fusszeile.getCol1());
						Dokument.setFooterLine2(fusszeile.getCol2());
						Dokument.setFooterLine3(fusszeile.getCol3());
						Dokument.setFooterLine4(fusszeile.getCol4());
					}

					BankData bankdaten = findBankData(pDokumentenArt);
					if(null != bankdaten) {
						Dokument.setBankLabel(bankdaten.getName());
						Dokument.setBankLine1(bankdaten.getAccountHolder());
						Dokument.setBankLine2(bankdaten.getIban());
						Dokument.setBankLine3(bankdaten.getBic());
						Dokument.setBankLine4(bankdaten.getBankName());
					}

					MailTemplate grussformel = findSignature(pDokumentenArt);
					if(null != grussformel) {
						Dokument.setMailLabel(grussformel.getBez());
					}

					return Dokument;
	}

	/**
	 * Ensures that the minimal settings required for document creation (default
	 * address and footer) exist by guiding the user through quick dialogs.
	 *
	 * @param pApp current application state
	 * @return false if a dialog was cancelled, true otherwise
	 * @throws AppException when caches cannot be refreshed
	 */
	public static boolean initializeStandards(AppState pApp) throws AppException {
		// Dialogs appear only when both stores are empty. If either already holds a record,
		// nothing is created and true is returned.
		if(AddressDao.getAll().isEmpty() && DictFooterDao.getAll().isEmpty()) {
			AddressDialog dlgAdresse = new AddressDialog(pApp);
			dlgAdresse.setVisible(true);
			// Both dialogs are confirmed before anything is inserted, so cancelling either one
			// saves nothing.
			if(!dlgAdresse.isConfirmed()) return false;

			FooterDialog dlgFuss = new FooterDialog(pApp);
			dlgFuss.setVisible(true);
			if(!dlgFuss.isConfirmed()) return false;

			// Adressen-Standard erzeugen und speichern
			AddressRecord adress = new AddressRecord();
			adress.setDesignation(Translator.translate("standard-adresse"));
			adress.setDefault(true);
			adress.setLine1(dlgAdresse.getAddressLine1());
			adress.setLine2(dlgAdresse.getAddressLine2());
			adress.setLine3(dlgAdresse.getAddressLine3());
			// The letter-window line joins the non-empty address lines with " - ". For example,
			// "Firm", "" and "Town" give "Firm - Town".
			String line7 = dlgAdresse.getAddressLine1();
			if(!dlgAdresse.getAddressLine2().isEmpty()) {
				if(!line7.isEmpty()) line7 += " - ";
				line7 += dlgAdresse.getAddressLine2();
			}
			if(!dlgAdresse.getAddressLine3().isEmpty()) {
				if(!line7.isEmpty()) line7 += " - ";
				line7 += dlgAdresse.getAddressLine3();
			}
			adress.setLetterAddress(line7);		
			AddressDao.insert(adress);
			// The cache is cleared after the insert so later lookups through getAll include the
			// new default.
			AddressDao.clearCache();

			// Fusszeilen-Standard erzeugen und speichern
			TableTemplate fusszeile = new TableTemplate();
			fusszeile.setLabel(Translator.translate("standard-fusszeile"));
			fusszeile.setDefault(true);
			fusszeile.setColumnCount(dlgFuss.getColumnCount());
			fusszeile.setCol1(dlgFuss.getColumn1Text());
			fusszeile.setCol2(dlgFuss.getColumn2Text());
			fusszeile.setCol3(dlgFuss.getColumn3Text());
			fusszeile.setCol4(dlgFuss.getColumn4Text());
			DictFooterDao.insert(fusszeile);
			DictFooterDao.clearCache();
		} 
		return true;
	}

	/**
	 * Returns the default document type from the store, falling back to the
	 * first entry when no default is flagged.  Errors are reported through the
	 * {@link AppState}.
	 *
	 * @return selected document type
	 * @throws AppException when none are stored
	 */
	public static DocumentType findDefaultDocumentType() throws AppException {
		// The first type flagged default wins; later flagged ones are ignored.
		for(DocumentType typ : (List<DocumentType>) DocumentTypeStore.getAll()) {
			if (typ.isDefault()) {
				return typ;
			}
		}
		// wenn keine Dokumentenart als Standard z.B. bei eingespielten Vorlagen definiert ist, wird
		// der erste Eintrag benutzt
		if (DocumentTypeStore.getAll().isEmpty()) {
			// The error is reported to the application state before the exception reaches callers
			// of createDocument.
			AppState.getInstance().reportTcpError("Dokumentenart ist nicht definiert.");
			throw new AppException("Dokumentenart ist nicht definiert.");
		} else {
			return (DocumentType) DocumentTypeStore.getAll().get(0);
		}
	}

	/**
	 * Chooses the relevant payment condition based on explicit matches or the
	 * default flag.  Without a match the last flagged default is returned.
	 *
	 * @param pDokumentenArt document type under evaluation
	 * @return payment condition or null
	 * @throws AppException when the store is unavailable
	 */
	public static CoPaymentLimit findPaymentCondition(DocumentType pDokumentenArt) throws AppException {
		// A condition whose description equals the type's status-until value wins and ends the
		// loop. Otherwise the last flagged default seen is returned, or null if none is flagged.
		// An empty status-until value disables the explicit match.
		CoPaymentLimit conditionen = null;
		
		for(CoPaymentLimit kopp : (List<CoPaymentLimit>) CopaymentStore.getAll()) {
			if(!pDokumentenArt.getStatusUntil().isEmpty() && pDokumentenArt.getStatusUntil().equals(kopp.getDescription())) {
				conditionen = kopp;
				break;
			}
			// This check comes after the match test, so a default listed before the matching
			// record is replaced once the match is reached.
			if(kopp.isDefault()) conditionen = kopp;
		}
		return conditionen;
	}

	/**
	 * Converts the unit-and-amount used in a payment condition into a concrete
	 * due date.  Errors while loading the payment condition yield null.
	 *
	 * @param pDescription descriptive name of the condition
	 * @return due date or null
	 */
	public static Date calculateDueDate(String pDescription) {
		// Unit ids map to calendar steps from today: 1 days, 2 weeks, 3 months, 4 years. For
		// example, unit 2 with amount 3 gives today plus 21 days.
		try {
			CoPaymentLimit conditionen = CopaymentStore.findByName(pDescription);
			if (1 == conditionen.getUnitId()) {
				return DateUtils.shiftDate(DateUtils.today(),Calendar.DAY_OF_MONTH, conditionen.getAmount());
			} else {
				if (2 == conditionen.getUnitId()) {
					return DateUtils.shiftDate(DateUtils.today(),Calendar.DAY_OF_MONTH, 7 * conditionen.getAmount());
				} else {
					if (3 == conditionen.getUnitId()) {
						return DateUtils.shiftDate(DateUtils.today(),Calendar.MONTH, conditionen.getAmount());
					} else {
						if (4 == conditionen.getUnitId()) {
							return DateUtils.shiftDate(DateUtils.today(),Calendar.YEAR, conditionen.getAmount());
						}
					}
				}
			}
		} catch(AppException e) {
			// wird dieser Fehler geworfen, wird nicht weiter verfolgt warum ...
		}
		// Reached for any other unit id and when the lookup by name throws AppException; both
		// cases give no due date.
		return null;		
	}

	/**
	 * Finds delivery terms either matching the document type or this being the
	 * default.
	 *
	 * @param pDokumentenArt document type used for matching
	 * @return delivery terms object
	 * @throws AppException when the store cannot be read
	 */
	public static ShippingStatus findShippingStatus(DocumentType pDokumentenArt) throws AppException {
		// The first record matching the type's setting is returned at once. Without a match, the
		// last flagged default wins, or null if none is flagged. An empty setting on the type
		// skips matching.
		ShippingStatus liefer = null;
		for(ShippingStatus lfr : (List<ShippingStatus>) ShippingStatusDao.getAll()) {
			if(!pDokumentenArt.getShippingStatus().isEmpty() && pDokumentenArt.getShippingStatus().equals(lfr.getDescription())) return lfr;
			if(lfr.isDefault()) liefer = lfr;
		}
		return liefer;
	}

	/**
	 * Finds shipping conditions for the document based on explicit match or
	 * default flag.
	 *
	 * @param pDokumentenArt document type context
	 * @return shipping method
	 * @throws AppException when data cannot be fetched
	 */
	public static ShippingMethod findShippingMethod(DocumentType pDokumentenArt) throws AppException {
		ShippingMethod shippingMethod = null;
		for(ShippingMethod method : (List<ShippingMethod>) ShippingMethodDao.getAll()) {
			// The type's shipping type is compared with the method's description.
			if(!pDokumentenArt.getShippingType().isEmpty() && pDokumentenArt.getShippingType().equals(method.getDescription())) return method;
			if(method.isDefault()) shippingMethod = method;
		}
		return shippingMethod;
	}

	/**
	 * Selects a text template (salutation and closing) based on the document
	 * type or defaults.
	 *
	 * @param pDokumentenArt document type to inspect
	 * @return text template or null
	 * @throws AppException when the store fails
	 */
	public static TextTemplate findTextTemplate(DocumentType pDokumentenArt) throws AppException {
		TextTemplate anrede = null;
		for(TextTemplate tnr : (List<TextTemplate>) DocumentTextDao.getAll()) {
			// The type's text template is compared with the template label.
			if(!pDokumentenArt.getTextTemplate().isEmpty() && pDokumentenArt.getTextTemplate().equals(tnr.getLabel())) return tnr;
			if(tnr.isDefault()) anrede = tnr;
		}
		return anrede;
	}

	/**
	 * Chooses a cash account based on the document type or the stored default.
	 *
	 * @param pDokumentenArt document type hint
	 * @return selected account
	 * @throws AppException when the store fails
	 */
	public static CashAccount findCashAccount(DocumentType pDokumentenArt) throws AppException {
		CashAccount account = null;
		for(CashAccount acc : (List<CashAccount>) AccountRepository.getAll()) {
			// An account id of 0 on the type means no explicit account. The match here is by id,
			// not by text.
			if((0 != pDokumentenArt.getAccountId()) && (pDokumentenArt.getAccountId() == acc.getId())) return acc;
			if(acc.isStandard()) account = acc;
		}
		return account;
	}

	/**
	 * Interrogates stored payment methods for one matching or marked default.
	 *
	 * @param pDokumentenArt document type hint
	 * @return payment method record
	 * @throws AppException when the store fails
	 */
	public static PaymentMethod findPaymentMethod(DocumentType pDokumentenArt) throws AppException {
		PaymentMethod paymentMethod = null;
		for(PaymentMethod pmt : (List<PaymentMethod>) PaymentMethodDao.getAll()) {
			// The type's payment method is compared with the method's description.
			if(!pDokumentenArt.getPaymentMethod().isEmpty() && pDokumentenArt.getPaymentMethod().equals(pmt.getDescription())) return pmt;
			if(pmt.isDefault()) paymentMethod = pmt;
		}
		return paymentMethod;
	}

	/**
	 * Selects an HTML template for the document.
	 *
	 * @param pDokumentenArt document type context
	 * @return HTML template
	 * @throws AppException when the store fails
	 */
	public static HtmlTemplate findHtmlTemplate(DocumentType pDokumentenArt) throws AppException {
		HtmlTemplate text = null;
		for(HtmlTemplate txt : (List<HtmlTemplate>) HtmlTemplateDao.getAll()) {
			// The type's HTML template is compared with the template label.
			if(!pDokumentenArt.getHtmlTemplate().isEmpty() && pDokumentenArt.getHtmlTemplate().equals(txt.getLabel())) return txt;
			if(txt.isDefault()) text = txt;
		}
		return text;
	}

	/**
	 * Chooses the logo used on the document.
	 *
	 * @param pDokumentenArt document type to inspect
	 * @return logo metadata
	 * @throws AppException when the store fails
	 */
	public static Logo findLogo(DocumentType pDokumentenArt) throws AppException {
		Logo logo = null;
		for(Logo lgo : (List<Logo>) LogoRepository.getAll()) {
			// The type's logo name is compared with getBez, and the fallback flag here is
			// isStandard.
			if(!pDokumentenArt.getLogoName().isEmpty() && pDokumentenArt.getLogoName().equals(lgo.getBez())) return lgo;
			if(lgo.isStandard()) logo = lgo;
		}
		return logo;
	}

	/**
	 * Finds sender address templates either tied to the type or marked default.
	 *
	 * @param pDokumentenArt document type
	 * @return address template
	 * @throws AppException when the store fails
	 */
	public static AddressRecord findAddress(DocumentType pDokumentenArt) throws AppException {
		AddressRecord adress = null;
		for(AddressRecord adr : (List<AddressRecord>) AddressDao.getAll()) {
			// The type's address is compared with the record's designation.
			if(!pDokumentenArt.getAddress().isEmpty() && pDokumentenArt.getAddress().equals(adr.getDesignation())) return adr;
			if(adr.isDefault()) adress = adr;
		}
		return adress;
	}

	/**
	 * Selects the footer table template.
	 *
	 * @param pDokumentenArt document type
	 * @return footer layout definition
	 * @throws AppException when the store fails
	 */
	public static TableTemplate findFooter(DocumentType pDokumentenArt) throws AppException {
		TableTemplate fusszeile = null;
		for(TableTemplate ftr : (List<TableTemplate>) DictFooterDao.getAll()) {
			// The type's footer is compared with the template label.
			if(!pDokumentenArt.getFooter().isEmpty() && pDokumentenArt.getFooter().equals(ftr.getLabel())) return ftr;
			if(ftr.isDefault()) fusszeile = ftr;
		}
		return fusszeile;
	}

	/**
	 * Determines which bank data set should be used for the document.
	 *
	 * @param pDokumentenArt document type
	 * @return bank data record
	 * @throws AppException when the store fails
	 */
	public static BankData findBankData(DocumentType pDokumentenArt) throws AppException {
		BankData bankdaten = null;
		for(BankData bko : (List<BankData>) BankDataDao.getAll()) {
			// The type's bank data is compared with the record's name.
			if(!pDokumentenArt.getBankData().isEmpty() && pDokumentenArt.getBankData().equals(bko.getName())) return bko;
			if(bko.isDefault()) bankdaten = bko;
		}
		return bankdaten;
	}

	/**
	 * Picks a mail template (Grussformel) for the document.
	 *
	 * @param pDokumentenArt document type
	 * @return mail template record
	 * @throws AppException when the store fails
	 */
	public static MailTemplate findSignature(DocumentType pDokumentenArt) throws AppException {
		MailTemplate grussformel = null;
		for(MailTemplate grt : (List<MailTemplate>) MailTemplateDao.getAll()) {
			// The type's mail template is compared with getBez, and the fallback flag is
			// isStandard.
			if(!pDokumentenArt.getMailTemplate().isEmpty() && pDokumentenArt.getMailTemplate().equals(grt.getBez())) return grt;
			if(grt.isStandard()) grussformel = grt;
		}
		return grussformel;
	}

	/** Find the tax (VAT) rate entry that is flagged as the default.
	 *
	 * @return The default {@link TaxRate} or {@code null} when no default is configured.
	 * @throws AppException When cached VAT rates cannot be loaded.
	 */
	private static TaxRate findDefaultTaxRate() throws AppException {
		TaxRate taxRate = null;
		// Every entry is scanned, so with several flagged defaults the last one is returned.
		for(TaxRate rate : (List<TaxRate>) VatRateDao.getAll()) {
			if(rate.isDefault()) taxRate = rate;
		}
		return taxRate;
	}
}
