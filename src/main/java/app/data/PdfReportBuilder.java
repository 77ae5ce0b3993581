/*
 * Builds themed PDF financial reports with iText and writes each one to a new file in a given
 * directory: createAccountReport produces a details page, and createGroupReport produces a summary
 * page. Both entry points first load the header logo into a static field. They then call
 * createDocument, which overwrites the static fonts, border settings and cell colours for the
 * chosen theme and returns an A4 document whose page rectangle carries the theme background. After
 * a PdfWriter is opened on the file, addDetailsPage or addSummaryPage lays out a chapter of
 * labelled lines whose sections include tables built by addDataTable. The page builders read
 * styling only from the shared static fields, so createDocument must run before any page is built,
 * and the latest call decides the look.
 */
package app.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.itextpdf.text.PageSize;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chapter;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.Section;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfAction;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import app.settings.PreferenceStore;
import app.settings.StorageUtils;
import app.settings.SystemUtils;

import it.smh17.moneymanager.R;
import it.smh17.moneymanager.entity.MoneyAccount;
import it.smh17.moneymanager.entity.Transaction;
import it.smh17.moneymanager.utility.CalendarManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * Every member except addImageView is static, so the style fields below form one rendering context
 * shared by whichever report is being written at the time.
 */
public class PdfReportBuilder {

    /**
     * A4 in iText measures 595 by 842 points. createPageRect copies it for each document, so
     * setting a background never touches this shared constant.
     */
    private final static Rectangle defaultRect = PageSize.A4;
    /**
     * Holds null until a report method runs. It is also null when loadImage fails, and it is
     * replaced on every report call.
     */
    private static Image logoImage = null;

    /**
     * These fonts are read by the page and table builders at layout time. The static block gives
     * them starting values, and each createDocument call reassigns them for its theme.
     */
    private static Font titleFont;
    private static Font subtitleFont;
    private static Font highlightFont;
    private static Font bodyFont;
    private static Font boldFont;
    private static Font italicFont;
    private static Font boldItalicFont;
    private static Font redFont;
    private static Font greenFont;
    private static Font boldGreenFont;
    private static Font linkFont;
    private static Font underlinedGreenFont;
    private static Font smallItalicGrayFont;
    private static Font headerFont;
    private static Font cellFont;

    /**
     * Matched against PreferenceStore.getSelectedPDFTheme in createDocument. Any value outside 1
     * to 7 selects the default look.
     */
    private final static int BLUE_SKY = 1;
    private final static int GREEN_FOREST = 2;
    private final static int CITY_DARK = 3;
    private final static int GOLDEN_YELLOW = 4;
    private final static int RED_INFERNO = 5;
    private final static int PINKY_VIOLET = 6;
    private final static int VINTAGE = 7;

    /**
     * Border and background settings for addDataTable cells. Like the fonts, they keep whatever
     * the latest createDocument call assigned.
     */
    private static float borderWidth;
    private static BaseColor borderColor;
    private static BaseColor headerBackground;
    private static BaseColor highlightBackground;
    private static BaseColor transactionBackground;
    private static BaseColor accountBackground;

    // Default fonts and colors, replaced by createDocument()
    static {
        // Most font calls below use 1 as the style argument, which is the value of iText's
        // Font.BOLD, so these titles render bold.
        titleFont = createFont("Roboto-Regular.ttf", 18, 1, BaseColor.BLACK);
        subtitleFont = createFont("Roboto-Regular.ttf", 16, 1, BaseColor.BLACK);
        highlightFont = createFont("Roboto-Regular.ttf", 15, 1, new BaseColor(17, 87, 180));
        bodyFont = createFont("Roboto-Regular.ttf", 12, Font.NORMAL, BaseColor.BLACK);
        boldFont = createFont("Roboto-Regular.ttf", 12, Font.BOLD, BaseColor.BLACK);
        italicFont = createFont("Roboto-Regular.ttf", 12, Font.ITALIC, BaseColor.BLACK);
        boldItalicFont = createFont("Roboto-Regular.ttf", 12, Font.BOLDITALIC, BaseColor.BLACK);
        redFont = createFont("Roboto-Regular.ttf", 12, Font.NORMAL, BaseColor.RED);
        greenFont = createFont("Roboto-Regular.ttf", 12, Font.BOLD, new BaseColor(0, 100, 47));
        boldGreenFont = createFont("Roboto-Regular.ttf", 12, Font.BOLD, new BaseColor(0, 137, 48));
        linkFont = createFont("Roboto-Regular.ttf", 12, Font.BOLDITALIC, new BaseColor(0, 137, 48));
        underlinedGreenFont = createFont("Roboto-Regular.ttf", 12, Font.BOLD | Font.UNDERLINE, new BaseColor(0, 137, 48));
        smallItalicGrayFont = createFont("Roboto-Regular.ttf", 10, Font.ITALIC, BaseColor.DARK_GRAY);
        headerFont = createFont("Roboto-Regular.ttf", 12, Font.NORMAL, BaseColor.BLACK);
        cellFont = createFont("Roboto-Regular.ttf", 12, Font.NORMAL, BaseColor.BLACK);
        borderWidth = 0.5f;
        borderColor = BaseColor.BLACK;
        headerBackground = new BaseColor (241,255,220);
        highlightBackground = new BaseColor (255, 255, 220);
        transactionBackground = BaseColor.WHITE;
        accountBackground = BaseColor.WHITE;
    }

    /**
     * Returns the logo loaded by the most recent createAccountReport or createGroupReport call, or
     * null if none has run or the asset could not be loaded.
     */
    public static Image getLogoImage() { return logoImage; }

    /**
     * Adds the given number of empty lines to a paragraph.
     */
    private static void addEmptyLines(Paragraph currChunk, int numbers) {
        // Each blank line is a separate Paragraph holding a single space, so it has text to lay
        // out. Passing 2 adds two lines, and 0 or a negative count adds nothing.
        for (int i=0; i<numbers; i++)
            currChunk.add (new Paragraph(" "));
    }

    /**
     * The double arguments are printed after Statistics.roundHalfUp with 2, and the String
     * arguments are printed as given. The top table always lists DataManager.getMoneyAccounts,
     * whatever accountList holds; accountList feeds only the bottom table. DocumentException comes
     * from the final document.add.
     */
    private static void addSummaryPage(@NonNull Context context, Document document,
                                       ArrayList<?> accountList,
                                       double initialBalance, double totalBalance, double totalIncome,
                                       double totalExpenses, double incomeAverage, double expenseAverage,
                                       double incomeToday, double expenseToday,
                                       double incomeThisMonth, double expenseThisMonth,
                                       double incomeThisYear, double expenseThisYear,
                                       String totalNet, String bankMoney, String cashMoney,
                                       String creditCardMoney, String investmentMoney, String topExpenseCategory,
                                       String topEarnCategory) throws DocumentException {

        /*** PAGE CONTAINER ***/

        Paragraph currChunk = new Paragraph();
        // Everything later added to currChunk lands in the chapter's title paragraph: the title,
        // credits and currency note all sit above the two sections.
        Section pageContainer = new Chapter(currChunk, 1);
        // A number depth of 0 stops iText from prefixing the chapter title with its chapter
        // number.
        pageContainer.setNumberDepth(0);

        /*** PAGE HEADER ***/

        currChunk.add (new Paragraph (context.getResources().getString(R.string.summaryTitle), titleFont));

        // This chunk becomes a clickable link inside the credits line. The trailing ". " separates
        // it from the creation date that follows.
        Chunk link = new Chunk (context.getResources().
                getString(R.string.linkRate) + ". ", linkFont);
        try {
            // If URL construction throws, the exception is printed and the chunk stays in the line
            // as plain text with no link action.
            link.setAction(new PdfAction(new URL("https://play.google.com/store/apps/details?id=YOUR_APP_ID")));
        } catch (MalformedURLException e) { e.printStackTrace(); }

        // The credits line reads, in order: the developers' text, the link chunk, then the
        // creation date, all in one paragraph so they flow as a single block.
        Paragraph creditsParagraph = new Paragraph(context.getResources().getString(R.string.fromDevelopersPart) + " ", greenFont);
        creditsParagraph.add(link);
        // The date and time are taken when the page is built, not when the file is closed.
        creditsParagraph.add(new Chunk(context.getResources().getString(R.string.creationDate) + ": " +
                CalendarManager.currentDateTimeString(), greenFont));

        // This blank line goes between the title and the credits.
        addEmptyLines (currChunk, 1);
        currChunk.add(creditsParagraph);

        // The currency note reads the default currency from preferences at build time. Label,
        // currency code and warning are joined with ". " and set in the small grey italic font.
        currChunk.add(new Paragraph (context.getResources().getString(R.string.currency) + " " +
                PreferenceStore.getDefaultCurrency(context) + ". " +
                context.getResources().getString(R.string.warningCurrency), smallItalicGrayFont));

        addEmptyLines (currChunk, 1);

        /*** TOP TABLE ***/

        Section table = pageContainer.addSection (new Paragraph(context.getResources().
                        getString(R.string.statisticsTitle), subtitleFont));
        // One spacer instance is added several times below. Its 4-point font makes each gap much
        // shallower than a blank line in bodyFont.
        Paragraph spacer = new Paragraph( " ",
                new Font(Font.FontFamily.TIMES_ROMAN, 4, Font.NORMAL));

        table.add(spacer);

        // roundHalfUp yields a double, and string concatenation uses Double.toString, so a rounded
        // value of 10.5 prints as "10.5", not "10.50".
        table.add(new Paragraph (context.getResources().getString(R.string.balance) + ": " +
                Statistics.roundHalfUp (initialBalance,2), bodyFont));

        // The totals and money strings are printed exactly as the caller formatted them, with no
        // rounding here.
        table.add(new Paragraph (context.getResources().getString(R.string.la_total_net) + ": " +
                totalNet, bodyFont));

        table.add(new Paragraph (context.getResources().getString(R.string.navigation_drawer_bank_accounts) + ": " +
                bankMoney, bodyFont));

        table.add(new Paragraph (context.getResources().getString(R.string.navigation_drawer_cashes) + ": " +
                cashMoney, bodyFont));

        table.add(new Paragraph (context.getResources().getString(R.string.navigation_drawer_creditcards) + ": " +
                creditCardMoney, bodyFont));

        // Kept in a variable so an empty line can be appended after it has been added to the
        // section.
        Paragraph outcomeDebtsLine = new Paragraph (context.getResources().getString(R.string.navigation_drawer_investments) + ": " +
                investmentMoney, bodyFont);
        table.add(outcomeDebtsLine);

        // Add an empty line after the last entry
        addEmptyLines(outcomeDebtsLine, 1);
        table.add(new Paragraph (context.getResources().getString(R.string.accountsList), highlightFont));
        // The variable is reused for a fresh blank paragraph; the earlier currChunk already lives
        // in the chapter title. This paragraph pads the space between heading and table.
        currChunk = new Paragraph(); addEmptyLines (currChunk,1);
        table.add(currChunk);
        // If DataManager.getMoneyAccounts returns an empty list, addDataTable adds nothing and the
        // heading stands with no table under it.
        addDataTable(context, table, DataManager.getMoneyAccounts(context));

        // Empty space
        table.add(spacer);
        // Four uses of the 4-point spacer give a small gap before the next section.
        table.add(spacer);
        table.add(spacer);
        table.add(spacer);

        /*** BOTTOM TABLE ***/

        Section table1 = pageContainer.addSection (new Paragraph(context.getResources().getString(R.string.notesTitle),
                subtitleFont));

        // The bottom section repeats the top section's layout: spacer, labelled values, heading,
        // padding, table.
        table1.add(spacer);

        // Each numeric line below uses the same rounding and Double.toString printing as the
        // statistics lines above.
        table1.add(new Paragraph (context.getResources().getString(R.string.la_total_balance) + ": " +
                Statistics.roundHalfUp (totalBalance,2), bodyFont));

        table1.add(new Paragraph (context.getResources().getString(R.string.la_total_incomes) + ": " +
                Statistics.roundHalfUp (totalIncome,2), bodyFont));

        table1.add(new Paragraph (context.getResources().getString(R.string.la_total_expenses) + ": " +
                Statistics.roundHalfUp (totalExpenses,2), bodyFont));

        table1.add(new Paragraph (context.getResources().getString(R.string.la_income_average) + ": " +
                Statistics.roundHalfUp (incomeAverage,2), bodyFont));

        table1.add(new Paragraph (context.getResources().getString(R.string.la_expense_average) + ": " +
                Statistics.roundHalfUp (expenseAverage,2), bodyFont));

        table1.add(new Paragraph (context.getResources().getString(R.string.la_incomes_today) + ": " +
                Statistics.roundHalfUp (incomeToday,2), bodyFont));

        table1.add(new Paragraph (context.getResources().getString(R.string.la_expenses_today) + ": " +
                Statistics.roundHalfUp (expenseToday,2), bodyFont));

        // The month and year lines join label and value with a single space instead of ": ".
        table1.add(new Paragraph (context.getResources().getString(R.string.incomesMonth) + " " +
                Statistics.roundHalfUp (incomeThisMonth,2), bodyFont));

        table1.add(new Paragraph (context.getResources().getString(R.string.outcomeMonth) + " " +
                Statistics.roundHalfUp (expenseThisMonth,2), bodyFont));

        table1.add(new Paragraph (context.getResources().getString(R.string.incomesYear) + " " +
                Statistics.roundHalfUp (incomeThisYear,2), bodyFont));

        table1.add(new Paragraph (context.getResources().getString(R.string.outcomeYear) + " " +
                Statistics.roundHalfUp (expenseThisYear,2), bodyFont));

        // The top earn category is printed before the top expense category, the reverse of the
        // parameter order.
        table1.add(new Paragraph (context.getResources().getString(R.string.la_top_earn_category) + ": " +
                topEarnCategory, bodyFont));

        // Kept in a variable so the blank line on the next step can be appended after it joins the
        // section.
        Paragraph lastNoteLine = new Paragraph (context.getResources().getString(R.string.la_top_expense_category) + ": " +
                topExpenseCategory, bodyFont);
        table1.add(lastNoteLine);

        // Add an empty line after the last entry
        addEmptyLines(lastNoteLine, 1);
        // Unlike addDetailsPage, this heading is fixed whatever type of object accountList holds.
        table1.add(new Paragraph (context.getResources().getString(R.string.financialPosition), highlightFont));
        currChunk = new Paragraph(); addEmptyLines (currChunk,1);
        table1.add(currChunk);
        // The elements of accountList must share the type of its first element, because
        // addDataTable casts every item according to that first one.
        addDataTable(context, table1, accountList);

        // Empty space
        table1.add(spacer);
        table1.add(spacer);
        table1.add(spacer);
        table1.add(spacer);

        /*** CREATE DOCUMENT ***/
        document.add(pageContainer);
        // Starting a new page after the chapter means anything added later to this document begins
        // on a fresh page.
        document.newPage();
    }

    /**
     * Create a logo for first page.
     * @param document
     * @param logoExists
     */
    private static void addLogo (@NonNull Context context, Document document, String logoExists) {
        // Loads the named asset through loadImage and adds it at the current position. If
        // document.add throws, the exception is printed and the document continues without the
        // image.
        Image image1 = loadImage (context, logoExists);

        try {
            document.add(image1);
        } catch (DocumentException e) { e.printStackTrace(); }
    }

    /**
     * These fixed strings fill the PDF's document information fields: title, subject, keywords,
     * author and creator.
     */
    private static void setDocumentMetadata (Document document) {
        document.addTitle("Money Manager Report");
        document.addSubject("Financial Report");
        document.addKeywords("Money, PDF, Report");
        document.addAuthor("Money Manager");
        document.addCreator("Money Manager Pro");
    }

    /**
     * Add details account page to document.
     * @param document
     */
    private static void addDetailsPage(@NonNull Context context, Document document,
                                       ArrayList<?> list) throws DocumentException {

        /*** PAGE CONTAINER ***/

        Paragraph currChunk = new Paragraph();
        // The page structure matches addSummaryPage: a numberless chapter whose title paragraph
        // carries the header, followed by one section.
        Section pageContainer = new Chapter(currChunk, 1);
        pageContainer.setNumberDepth(0);

        /*** PAGE HEADER ***/

        currChunk.add (new Paragraph (context.getResources().getString(R.string.detailsPageTitle),
                titleFont));

        // Same link chunk as on the summary page; on a malformed address it stays plain text.
        Chunk link = new Chunk (context.getResources().
                getString(R.string.linkRate) + ". ", linkFont);
        try
        {
            link.setAction(new PdfAction(new URL("https://play.google.com/store/apps/details?id=YOUR_APP_ID")));
        } catch (MalformedURLException e) { e.printStackTrace(); }

        // The credits line is identical to the summary page: developers' text, link, then creation
        // date.
        Paragraph creditsParagraph = new Paragraph(context.getResources().getString(R.string.fromDevelopersPart) + " ", greenFont);
        creditsParagraph.add (link);
        creditsParagraph.add(new Chunk(context.getResources().getString(R.string.creationDate) + ": " +
                CalendarManager.currentDateTimeString(), greenFont));

        addEmptyLines (currChunk, 1);
        currChunk.add(creditsParagraph);

        // The second note string is appended straight after the currency with no separator, so any
        // spacing must come from the string resource.
        currChunk.add(new Paragraph (context.getResources().
                getString(R.string.notesDetailsPageTitle1) + " " + PreferenceStore.getDefaultCurrency(context) +
                context.getResources().
                        getString(R.string.notesDetailsPageTitle2), smallItalicGrayFont));

        addEmptyLines (currChunk, 1);

        /*** MAIN TABLE ***/

        Section table = pageContainer.addSection (new Paragraph(context.getResources().
                getString(R.string.statisticsTitle), subtitleFont));

        // A fresh 4-point blank paragraph gives a shallow gap under the section heading.
        table.add(new Paragraph( " ",
                new Font(Font.FontFamily.TIMES_ROMAN, 4, Font.NORMAL)));

        // These values come from PreferenceStore as stored strings and are printed unrounded. They
        // reflect what was last saved in preferences, not anything computed from the list
        // argument.
        String incomesThisMonth = PreferenceStore.getMonthIncomes(context);
        String incomesThisYear = PreferenceStore.getIncomesThisYear (context);
        String outcomesThisYear = PreferenceStore.getOutcomesThisYear (context);
        String incomesFiguresThisMonth = PreferenceStore.getIncomesFiguresThisMonth (context);
        String incomingTransactionsThisMonth = PreferenceStore.getIncomingTransactionsThisMonth (context);
        String outcomingTotalThisMonth = PreferenceStore.getMonthOutcomes (context);
        String outcomingTransactionsThisMonth = PreferenceStore.getOutcomingTransactionsThisMonth (context);
        String outcomingDebtsThisMonth = PreferenceStore.getOutcomingDebtsThisMonth (context);
        String outcomingTransactionsThisYear = PreferenceStore.getOutcomingTransactionsThisYear (context);
        String latestTransactionThisMonth = PreferenceStore.getLatestTransactionAmount (context);
        String dateLatestTransaction = PreferenceStore.getLatestTransactionDate(context);
        // The month and year lines join label and value with a space. The transaction and debt
        // lines further down use ": ".
        table.add(new Paragraph (context.getResources().
                getString(R.string.currentIncomesMonth) + " " + incomesThisMonth, bodyFont));

        table.add(new Paragraph (context.getResources().
                getString(R.string.incomesYear) + " " + incomesThisYear, bodyFont));

        table.add(new Paragraph (context.getResources().
                getString(R.string.outcomeYear) + " " + outcomesThisYear, bodyFont));

        table.add(new Paragraph (context.getResources().
                getString(R.string.totalCurrentFiguresMonth) + " " +
                incomesFiguresThisMonth, bodyFont));

        table.add(new Paragraph (context.getResources().
                getString(R.string.totalIncomingTransactionsMonth) + " " +
                incomingTransactionsThisMonth, bodyFont));

        table.add(new Paragraph (context.getResources().
                getString(R.string.totalOutcomeTransactionsMonth) + " " +
                outcomingTotalThisMonth, bodyFont));

        table.add(new Paragraph (context.getResources().
                getString(R.string.outcomeTransactions) + ": " +
                outcomingTransactionsThisMonth, bodyFont));

        table.add(new Paragraph (context.getResources().
                getString(R.string.outcomeDebts) + ": " +
                outcomingDebtsThisMonth, bodyFont));

        table.add(new Paragraph (context.getResources().
                getString(R.string.totalOutcomeTransactionsYear) + " " +
                outcomingTransactionsThisYear, bodyFont));

        table.add(new Paragraph (context.getResources().
                getString(R.string.latestTransaction) + " " +
                latestTransactionThisMonth, bodyFont));

        // Kept in a variable so an empty line can be appended after it has been added to the
        // section.
        Paragraph dateLine = new Paragraph (context.getResources().
                getString(R.string.dateLatestTransaction) + " " +
                dateLatestTransaction, bodyFont);
        table.add(dateLine);

        // Add an empty line after the last entry
        addEmptyLines(dateLine, 1);
        // The first element picks the heading: accounts list for a MoneyAccount, financial
        // position for anything else, an empty list included.
        if (!list.isEmpty() && list.get(0) instanceof MoneyAccount)
            table.add(new Paragraph(context.getResources().
                    getString(R.string.accountsList), highlightFont));
        else
            table.add(new Paragraph(context.getResources().
                    getString(R.string.financialPosition), highlightFont));

        // A new blank paragraph pads the space between the heading and the table; the earlier
        // currChunk is part of the chapter title.
        currChunk = new Paragraph(); addEmptyLines (currChunk,1);
        table.add(currChunk);
        // An empty list leaves the heading with no table under it.
        addDataTable(context, table, list);

        /*** CREATE DOCUMENT ***/

        document.add(pageContainer);
        // Ends the page so any later content in the document starts on a new page.
        document.newPage();
    }

    /**
     * Adds a table listing the given accounts or transactions.
     */
    private static void addDataTable (@NonNull Context context, Section document, ArrayList<?> list) {

        // An empty list adds nothing at all, not even a header row.
        if(list.isEmpty()) return;
        // flag is 1 only for a list of accounts. For any other first element it stays 0, and the
        // body loop treats every item as a Transaction.
        int listSize = list.size();
        int numberElements = 0;
        int flag = 0;
        String [] tableTags = null;
        BaseColor headerBackgroundColor = headerBackground;

        try {

            // Only the first element is inspected. For example, a list whose first item is a
            // MoneyAccount gives 7 columns, flag 1 and the accounts header strings.
            if (list.get(0) instanceof MoneyAccount) {
                numberElements = 7;
                // The string array must hold at least 7 entries, because the header loop indexes
                // it from 0 to numberElements - 1.
                tableTags = context.getResources().getStringArray(R.array.accountsStringTable);
                flag = 1;
                headerBackgroundColor = highlightBackground;
            }
            else if (list.get(0) instanceof Transaction) {
                // The transactions string array must hold at least 8 entries for the same reason.
                numberElements = 8;
                tableTags = context.getResources().getStringArray(R.array.transactionsStringTable);
            }

        } catch (IndexOutOfBoundsException e) { e.printStackTrace(); }

        // iText fills cells left to right and starts a new row after numberElements cells. For
        // example, 3 accounts give 7 header cells plus 21 body cells: 28 cells in 4 rows.
        PdfPTable dataTable = new PdfPTable(numberElements);

        // Create the headers
        PdfPCell cell;
        for (int i=0; i<numberElements; i++) {
            // tableTags is null only when the first element is neither type. In that case no
            // header cells are added.
            if (tableTags != null) {
                cell = new PdfPCell (new Phrase(tableTags[i], headerFont));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setBackgroundColor (headerBackgroundColor); 
                cell.setBorderWidth(borderWidth); // Set border
                cell.setBorderColor(borderColor); // Set border color
                dataTable.addCell(cell);
            }
        }

        // Set repeat header for a broken table
        dataTable.setHeaderRows(1);

        // Create body
        for (int i=0; i<listSize; i++) {

            // Each element is cast according to the first element's type, so the list must not mix
            // accounts and transactions; a mixed list fails with a ClassCastException.
            Object currItem = list.get(i);

            if (flag == 1) {
                // The seven cells below must match the seven account headers in order: name,
                // country, currency, incomes, outcomes, initial balance, current balance.
                MoneyAccount currAccount = (MoneyAccount) currItem;

                // Add the name
                cell = new PdfPCell (new Phrase(currAccount.getName(), cellFont));
                cell.setBorderWidth(borderWidth); // Set border
                cell.setBorderColor(borderColor); // Set border color
                cell.setBackgroundColor(accountBackground);
                dataTable.addCell(cell);

                // Add country
                cell = new PdfPCell (new Phrase(currAccount.getCountry(), cellFont));
                cell.setBorderWidth(borderWidth); // Set border
                cell.setBorderColor(borderColor); // Set border color
                cell.setBackgroundColor(accountBackground);
                dataTable.addCell(cell);

                // Add currency
                cell = new PdfPCell (new Phrase(CurrencyConverter.extractCode(
                        currAccount.getCurrency()), cellFont));
                cell.setBorderWidth(borderWidth); // Set border
                cell.setBorderColor(borderColor); // Set border color
                cell.setBackgroundColor(accountBackground);
                dataTable.addCell(cell);

                // Calculate incomes and outcomes
                ArrayList<Transaction> accountTransactions = currAccount.getTransactions();
                // incomes and outcomes both come from the account's full transaction list; their
                // sizes are printed next to the sums.
                ArrayList<Transaction> incomes = TransactionFilter.settledOneTimeIncome(accountTransactions);
                // The filter classes differ only by name. Each receives the same transaction list,
                // and its result's size is shown as a count.
                ArrayList<Transaction> outcomes = TransactionFilters.filterSettledSingleExpenses(accountTransactions);
                // Each sum goes through roundHalfUp with 2 before being printed, so the two
                // columns show rounded totals.
                double incomeTotal = Statistics.roundHalfUp(TransactionFilters2.sumAllProcessed(incomes), 2);
                double outcomeTotal = Statistics.roundHalfUp(TransactionFilters2.sumAllProcessed(outcomes), 2);

                // Add incomes
                cell = new PdfPCell (new Phrase(incomeTotal + " (" + incomes.size() + ")", cellFont));
                cell.setBorderWidth(borderWidth); // Set border
                cell.setBorderColor(borderColor); // Set border color
                cell.setBackgroundColor(accountBackground);
                dataTable.addCell(cell);

                // Add outcomes
                cell = new PdfPCell (new Phrase(outcomeTotal + " (" + outcomes.size() + ")", cellFont));
                cell.setBorderWidth(borderWidth); // Set border
                cell.setBorderColor(borderColor); // Set border color
                cell.setBackgroundColor(accountBackground);
                dataTable.addCell(cell);

                // Add initial balance
                cell = new PdfPCell (new Phrase(Statistics.roundHalfUp(
                        currAccount.getInitialBalance(), 2) + "", cellFont));
                cell.setBorderWidth(borderWidth); // Set border
                cell.setBorderColor(borderColor); // Set border color
                cell.setBackgroundColor(accountBackground);
                dataTable.addCell(cell);

                // Add current balance
                cell = new PdfPCell (new Phrase(Statistics.roundHalfUp(
                        currAccount.getCurrentBalance(), 2) + "", cellFont));
                cell.setBorderWidth(borderWidth); // Set border
                cell.setBorderColor(borderColor); // Set border color
                cell.setBackgroundColor(accountBackground);
                dataTable.addCell(cell);
            }
            else {
                // The eight cells below follow the transaction header order: name, category,
                // description, country, beneficiary, destination type, amount, processing date.
                Transaction currTransaction = (Transaction) currItem;

                // Add the name
                cell = new PdfPCell (new Phrase(currTransaction.getName(), cellFont));
                cell.setBorderWidth(borderWidth); // Set border
                cell.setBorderColor(borderColor); // Set border color
                cell.setBackgroundColor(transactionBackground);
                dataTable.addCell(cell);

                // Add category
                cell = new PdfPCell (new Phrase(currTransaction.getCategory(), cellFont));
                cell.setBorderWidth(borderWidth); // Set border
                cell.setBorderColor(borderColor);
                cell.setBackgroundColor(transactionBackground);
                dataTable.addCell(cell);

                // Add description
                cell = new PdfPCell (new Phrase(currTransaction.getDescription(), cellFont));
                cell.setBorderWidth(borderWidth); // Set border
                cell.setBorderColor(borderColor); // Set border color
                cell.setBackgroundColor(transactionBackground);
                dataTable.addCell(cell);

                // Add country
                cell = new PdfPCell (new Phrase(currTransaction.getCountry(), cellFont));
                cell.setBorderWidth(borderWidth); // Set border
                cell.setBorderColor(borderColor); // Set border color
                cell.setBackgroundColor(transactionBackground);
                dataTable.addCell(cell);

                // Add beneficiary
                cell = new PdfPCell (new Phrase(currTransaction.getDestinationName(), cellFont));
                cell.setBorderWidth(borderWidth); // Set border
                cell.setBorderColor(borderColor); // Set border color
                cell.setBackgroundColor(transactionBackground);
                dataTable.addCell(cell);

                // Add destination type
                cell = new PdfPCell (new Phrase(currTransaction.getDestinationType(), cellFont));
                cell.setBorderWidth(borderWidth); // Set border
                cell.setBorderColor(borderColor); // Set border color
                cell.setBackgroundColor(transactionBackground);
                dataTable.addCell(cell);

                // Add amount
                cell = new PdfPCell (new Phrase(Statistics.roundHalfUp(
                        currTransaction.getAmount(), 2) + " " +
                        CurrencyConverter.extractCode(currTransaction.getCurrency()), cellFont));
                cell.setBorderWidth(borderWidth); // Set border
                cell.setBorderColor(borderColor); // Set border color
                cell.setBackgroundColor(transactionBackground);
                dataTable.addCell(cell);

                // Add processing Date
                cell = new PdfPCell (new Phrase(CalendarManager.formatMillis(
                        currTransaction.getProcessingDate()), cellFont));
                cell.setBorderWidth(borderWidth); // Set border
                cell.setBorderColor(borderColor); // Set border color
                cell.setBackgroundColor(transactionBackground);
                dataTable.addCell(cell);
            }
        }

        // The table spans 99 percent of the width between the page margins.
        dataTable.setWidthPercentage(99);

        // Add the table in content
        document.add (dataTable);
    }

    /**
     * Writes a PDF report with the details page.
     */
    public static void createAccountReport(@NonNull Context context, String path, ArrayList<?> list) {

        try {

            // Header logo
            logoImage = loadImage(context, PreferenceStore.isRoyalEditionEnabled(context) ? "logo_header_royal.png" : "logo_header.png");

            // list must be non-null here, because size() is called before anything else uses it.
            System.out.println("Elements in list: " + list.size());

            // The stored theme number chooses one of the createDocument cases; values outside 1 to
            // 7 fall to the default look.
            int style = PreferenceStore.getSelectedPDFTheme(context);
            // createDocument must come before addDetailsPage because it sets the static fonts and
            // colours the page builders read.
            Document document = createDocument(context, style);
            // iText's order is left, right, top, bottom, so this gives 36-point side margins, 50
            // at the top and 25 at the bottom.
            document.setMargins(36, 36, 50, 25);

            // Make sure the target directory exists
            StorageUtils.ensureDirectory (path, false);

            // Create a file
            int numFile = ((int) (Math.random() * 100.0 + 1));  // Random number from 1 to 100
            // Math.random lies in [0, 1), so the cast yields 1 to 100; for example, 0.4237 gives
            // 43.37 and then 43, making the name contain "-R43-" followed by the date.
            String stringReport = "MoneyManager-R" + numFile + "-" + CalendarManager.formatNow("dd MMM yy");
            // The date pattern contains spaces, so the name goes through
            // SystemUtils.removeWhitespace before becoming a file name.
            stringReport = SystemUtils.removeWhitespace(stringReport);

            // Create a PDF file in the path
            String filePath = path + File.separator + stringReport + ".pdf";
            // Removing any existing file first means a report that lands on the same name the same
            // day replaces the older one.
            StorageUtils.deleteFile (filePath);

            // Add to document
            PdfWriter writer = PdfWriter.getInstance(document,
                    new FileOutputStream(filePath));
            // The page event is registered before document.open, so its callbacks cover the first
            // page.
            PdfPageStamper event = new PdfPageStamper ();
            // This named box can be fetched from the writer under "headerBox". On A4 (595 by 842)
            // it leaves 36 points on each side (595 - 36 = 559) and 54 at the bottom and top (842
            // - 54 = 788).
            writer.setBoxSize("headerBox", new Rectangle(36, 54, 559, 788));
            writer.setPageEvent(event);
            // The writer must be attached before open, since opening starts the PDF output to the
            // file stream.
            document.open();
            setDocumentMetadata (document);
            addDetailsPage(context, document, list); // First page
            // Closing the document finishes the PDF; by iText's default, it also closes the
            // FileOutputStream.
            document.close();

        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Writes a PDF report with the summary page.
     */
    public static void createGroupReport(@NonNull Context context, String path, ArrayList<?> list,
                                         double initialBalance, double totalBalance,
                                         double totalIncome, double totalExpenses,
                                         double incomeAverage, double expenseAverage,
                                         double incomeToday, double expenseToday,
                                         double incomeThisMonth, double expenseThisMonth,
                                         double incomeThisYear, double expenseThisYear,
                                         String totalNet, String bankMoney, String cashMoney,
                                         String creditCardMoney, String investmentMoney, String topExpenseCategory,
                                         String topEarnCategory) {

        try {

            // Header logo
            logoImage = loadImage(context, PreferenceStore.isRoyalEditionEnabled(context) ? "logo_header_royal.png" : "logo_header.png");

            // list must be non-null, since its size is read first.
            System.out.println("Elements in list: " + list.size());

            int style = PreferenceStore.getSelectedPDFTheme(context);
            // Must run before addSummaryPage so the summary uses the selected theme's fonts and
            // colours.
            Document document = createDocument(context, style);
            document.setMargins(36, 36, 50, 25);

            // Make sure the target directory exists
            StorageUtils.ensureDirectory(path, false);

            // Create a file
            int numFile = ((int) (Math.random() * 100.0 + 1));  // Random number from 1 to 100
            // The "GR" marker tells group reports apart from account reports written to the same
            // directory on the same day.
            String stringReport = "MoneyManager-GR" + numFile + "-" + CalendarManager.formatNow("dd MMM yy");
            stringReport = SystemUtils.removeWhitespace(stringReport);

            // Create a PDF file in the path
            String filePath = path + File.separator + stringReport + ".pdf";
            // A same-day report with the same random number is deleted and replaced here.
            StorageUtils.deleteFile (filePath);

            // Add to document
            PdfWriter writer = PdfWriter.getInstance(document,
                    new FileOutputStream(filePath));
            PdfPageStamper event = new PdfPageStamper ();
            // Same named header box as in createAccountReport, sized for A4 with 36 and 54 point
            // insets.
            writer.setBoxSize("headerBox", new Rectangle(36, 54, 559, 788));
            writer.setPageEvent(event);
            document.open();
            setDocumentMetadata (document);
            // The summary's bottom table uses list, while its top table fetches accounts on its
            // own.
            addSummaryPage(context, document, list, initialBalance, totalBalance,
                    totalIncome, totalExpenses, incomeAverage,
                    expenseAverage, incomeToday, expenseToday,
                    incomeThisMonth, expenseThisMonth, incomeThisYear, expenseThisYear,
                    totalNet, bankMoney, cashMoney, creditCardMoney, investmentMoney, topExpenseCategory, topEarnCategory); // First page
            document.close();
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Callers pass the colour int from ContextCompat.getColor. The first three entries of the
     * array from SystemUtils.colorToRgb become red, green and blue.
     */
    public static BaseColor toColor (int resID) {
        int[] rgb = SystemUtils.colorToRgb(resID);
        return new BaseColor (rgb[0], rgb[1], rgb[2]);
    }

    /**
     * The parameter named align is passed to Font as the style bitmask: 1 is Font.BOLD, and
     * Font.BOLD | Font.UNDERLINE combines to 5.
     */
    public static Font createFont (String fontName, float size, int align, BaseColor color) {

        BaseFont baseFont = null;
        try {
            // The font file is looked up under the "assets/" path, using Identity-H encoding for
            // Unicode text and embedded into the PDF so viewers need no local copy.
            baseFont = BaseFont.createFont("assets/" + fontName, BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            // On failure the exception is printed and baseFont stays null, which is then passed on
            // to the Font constructor.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Each call creates a new Font object, so reassigning a field does not affect fonts
        // already attached to laid-out phrases.
        return new Font(baseFont, size, align, color);
    }

    /**
     * The asset is decoded to a Bitmap and re-encoded as PNG bytes for iText's Image.getInstance.
     * It returns null when opening the asset or building the image throws one of the caught
     * exceptions.
     */
    public static Image loadImage(@NonNull Context context, String logo) {

        try {
            // Decode the asset into a bitmap
            Bitmap bitmap = BitmapFactory.decodeStream(context.getAssets ().open(logo));

            // Convert bitmap to ByteArrayOutput Stream
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so re-encoding keeps the decoded pixels and gives iText a byte
            // format it reads directly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] bytesArray = stream.toByteArray();

            return Image.getInstance(bytesArray);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            // Callers receive null in this case; the report methods store it as the logo without
            // checking.
            return null;
        } catch (BadElementException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The parameter carries a colour int from ContextCompat.getColor, not a resource id. It sets
     * the background of a new A4 rectangle, which iText paints on every page of the document built
     * from it.
     */
    private static Rectangle createPageRect (int resTopPage) {
        Rectangle rect = new Rectangle (defaultRect);

        // Set background color
        rect.setBackgroundColor(toColor (resTopPage));

        return rect;
    }

    /**
     * Each case assigns every style field before building the document, with the two exceptions
     * noted at CITY_DARK. The return value is a fresh unopened Document whose page size is A4 and
     * whose background comes from the theme's colour resource.
     */
    public static Document createDocument(@NonNull Context context, int style) {

        Document document;

        // The style number comes from the theme preference; any value other than the seven
        // constants uses the default case.
        switch (style) {
            case BLUE_SKY:
                // In this theme the title, highlight and page colours come from app colour
                // resources read at call time, so they follow the current resources.
                titleFont = createFont("norwester.otf", 18, 1, toColor(ContextCompat.getColor(context, R.color.blueDarkColor)));
                subtitleFont = createFont("ZagBold.ttf", 16, 1, new BaseColor(17, 87, 180));
                highlightFont = createFont("Roboto-Regular.ttf", 15, 1, toColor(ContextCompat.getColor(context, R.color.summaryColor)));
                bodyFont = createFont("Roboto-Regular.ttf", 12, Font.NORMAL, BaseColor.BLACK);
                boldFont = createFont("Roboto-Regular.ttf", 12, Font.BOLD, BaseColor.BLACK);
                italicFont = createFont("Roboto-Regular.ttf", 12, Font.ITALIC, BaseColor.BLACK);
                boldItalicFont = createFont("Roboto-Regular.ttf", 12, Font.BOLDITALIC, BaseColor.BLACK);
                redFont = createFont("Roboto-Regular.ttf", 12, Font.NORMAL, BaseColor.RED);
                greenFont = createFont("Roboto-Regular.ttf", 12, Font.BOLD, new BaseColor(0, 100, 47));
                boldGreenFont = createFont("Roboto-Regular.ttf", 12, Font.BOLD, new BaseColor(0, 137, 48));
                linkFont = createFont("Roboto-Regular.ttf", 12, Font.BOLDITALIC, new BaseColor(0, 137, 48));
                underlinedGreenFont = createFont("Roboto-Regular.ttf", 12, Font.BOLD | Font.UNDERLINE, new BaseColor(0, 137, 48));
                smallItalicGrayFont = createFont("Roboto-Regular.ttf", 10, Font.ITALIC, BaseColor.DARK_GRAY);
                headerFont = createFont("Roboto-Regular.ttf", 12, Font.BOLD, BaseColor.BLACK);
                cellFont = createFont("Roboto-Regular.ttf", 12, Font.NORMAL, BaseColor.BLACK);
                borderWidth = 0.5f;
                borderColor = BaseColor.BLACK;
                headerBackground = new BaseColor (241,255,220);
                transactionBackground = BaseColor.WHITE;
                highlightBackground = new BaseColor (255, 255, 220);
                accountBackground = BaseColor.WHITE;
                // The document is built from a background-coloured copy of A4, so every page
                // shares the theme background.
                document = new Document(createPageRect(ContextCompat.getColor(context, R.color.blueSkyColor)));
                break;

            case GREEN_FOREST:
                // This title uses Font.NORMAL instead of the bold value 1 that most other titles
                // use.
                titleFont = createFont("JFWilwod.ttf", 18, Font.NORMAL, new BaseColor(104, 75, 41));
                subtitleFont = createFont("Glober-Thin-Free.otf", 16, 1, new BaseColor(104, 75, 41));
                highlightFont = createFont("Glober-Thin-Free.otf", 15, 1, new BaseColor(17, 87, 180));
                bodyFont = createFont("Roboto-Regular.ttf", 12, Font.NORMAL, BaseColor.BLACK);
                boldFont = createFont("Roboto-Regular.ttf", 12, Font.BOLD, BaseColor.BLACK);
                italicFont = createFont("Roboto-Regular.ttf", 12, Font.ITALIC, BaseColor.BLACK);
                boldItalicFont = createFont("Roboto-Regular.ttf", 12, Font.BOLDITALIC, BaseColor.BLACK);
                redFont = createFont("Roboto-Regular.ttf", 12, Font.NORMAL, BaseColor.RED);
                greenFont = createFont("Roboto-Regular.ttf", 12, Font.BOLD, new BaseColor(0, 100, 47));
                boldGreenFont = createFont("Roboto-Regular.ttf", 12, Font.BOLD, new BaseColor(0, 137, 48));
                linkFont = createFont("Roboto-Regular.ttf", 12, Font.BOLDITALIC, new BaseColor(0, 137, 48));
                underlinedGreenFont = createFont("Roboto-Regular.ttf", 12, Font.BOLD | Font.UNDERLINE, new BaseColor(0, 137, 48));
                smallItalicGrayFont = createFont("Roboto-Regular.ttf", 10, Font.ITALIC, new BaseColor(102, 102, 102));
                headerFont = createFont("Roboto-Regular.ttf", 12, Font.BOLD, BaseColor.BLACK);
                cellFont = createFont("Roboto-Regular.ttf", 12, Font.NORMAL, BaseColor.BLACK);
                borderWidth = 0.5f;
                borderColor = BaseColor.BLACK;
                headerBackground = new BaseColor(241, 255, 220);
                // Table cells here get a pale tint instead of plain white, for both transactions
                // and accounts.
                transactionBackground = new BaseColor(248, 255, 246);
                highlightBackground = new BaseColor(255, 255, 220);
                accountBackground = new BaseColor(248, 255, 246);
                document = new Document(createPageRect(ContextCompat.getColor(context, R.color.greenLeafColor)));
                break;

            case CITY_DARK:
                // This dark theme uses white body and cell text on black cells with white borders,
                // so the text stays readable against the dark background.
                titleFont = createFont("FashionBold.otf", 18, Font.BOLD, toColor(ContextCompat.getColor(context, R.color.brightGreyColor)));
                subtitleFont = createFont("Brisk.ttf", 16, 1, toColor(ContextCompat.getColor(context, R.color.brightGreyColor)));
                highlightFont = createFont("Roboto-Regular.ttf", 15, 1, toColor(ContextCompat.getColor(context, R.color.blueSkyColor)));
                bodyFont = createFont("Roboto-Regular.ttf", 12, Font.NORMAL, BaseColor.WHITE);
                boldFont = createFont("Roboto-Regular.ttf", 12, Font.BOLD, BaseColor.WHITE);
                italicFont = createFont("Roboto-Regular.ttf", 12, Font.ITALIC, BaseColor.WHITE);
                boldItalicFont = createFont("Roboto-Regular.ttf", 12, Font.BOLDITALIC, BaseColor.WHITE);
                redFont = createFont("Roboto-Regular.ttf", 12, Font.NORMAL, BaseColor.RED);
                greenFont = createFont("Roboto-Regular.ttf", 12, Font.BOLD, new BaseColor(0, 100, 47));
                boldGreenFont = createFont("Roboto-Regular.ttf", 12, Font.BOLD, new BaseColor(0, 137, 48));
                linkFont = createFont("Roboto-Regular.ttf", 12, Font.BOLDITALIC, new BaseColor(0, 137, 48));
                underlinedGreenFont = createFont("Roboto-Regular.ttf", 12, Font.BOLD | Font.UNDERLINE, new BaseColor(0, 137, 48));
                smallItalicGrayFont = createFont("Roboto-Regular.ttf", 10, Font.ITALIC, BaseColor.LIGHT_GRAY);
                // headerFont and highlightBackground are not set in this case, so the table header
                // keeps the header font left by the static block or an earlier createDocument
                // call, with the highlight colour set here as its background.
                cellFont = createFont("Roboto-Regular.ttf", 12, Font.NORMAL, BaseColor.WHITE);
                borderColor = BaseColor.WHITE;
                headerBackground = new BaseColor(201,176,255);
                transactionBackground = BaseColor.BLACK;
                highlightBackground = new BaseColor(150,176,255);
                accountBackground = BaseColor.BLACK;
                // Borders here are 2 points wide, four times the 0.5 used by the other themes.
                borderWidth = 2f;
                document = new Document(createPageRect(ContextCompat.getColor(context, R.color.cityColor)));
                break;

            case GOLDEN_YELLOW:
                titleFont = createFont("FashionBold.ttf", 18, Font.BOLD, BaseColor.BLACK);
                subtitleFont = createFont("Brisk.ttf", 16, 1, toColor(ContextCompat.getColor(context, R.color.yellowColor)));
                highlightFont = createFont("Glober-Thin-Free.otf", 15, 1, new BaseColor(17, 87, 180));
                bodyFont = createFont("Roboto-Regular.ttf", 12, Font.NORMAL, BaseColor.BLACK);
                boldFont = createFont("Roboto-Regular.ttf", 12, Font.BOLD, BaseColor.BLACK);
                italicFont = createFont("Roboto-Regular.ttf", 12, Font.ITALIC, BaseColor.BLACK);
                boldItalicFont = createFont("Roboto-Regular.ttf", 12, Font.BOLDITALIC, BaseColor.BLACK);
                redFont = createFont("Roboto-Regular.ttf", 12, Font.NORMAL, BaseColor.RED);
                greenFont = createFont("Roboto-Regular.ttf", 12, Font.BOLD, new BaseColor(0, 100, 47));
                boldGreenFont = createFont("Roboto-Regular.ttf", 12, Font.BOLD, new BaseColor(0, 137, 48));
                linkFont = createFont("Roboto-Regular.ttf", 12, Font.BOLDITALIC, new BaseColor(0, 137, 48));
                underlinedGreenFont = createFont("Roboto-Regular.ttf", 12, Font.BOLD | Font.UNDERLINE, new BaseColor(0, 137, 48));
                smallItalicGrayFont = createFont("Roboto-Regular.ttf", 10, Font.ITALIC, BaseColor.DARK_GRAY);
                headerFont = createFont("Roboto-Regular.ttf", 12, Font.BOLD, BaseColor.BLACK);
                cellFont = createFont("Roboto-Regular.ttf", 12, Font.NORMAL, BaseColor.BLACK);
                borderWidth = 0.5f;
                borderColor = BaseColor.BLACK;
                headerBackground = new BaseColor(241, 255, 220);
                // Transaction and account cells share the golden yellow colour resource; the page
                // uses a separate gold resource.
                transactionBackground = toColor(ContextCompat.getColor(context, R.color.goldenYellowColor));
                highlightBackground = new BaseColor(255, 255, 220);
                accountBackground = toColor(ContextCompat.getColor(context, R.color.goldenYellowColor));
                document = new Document(createPageRect(ContextCompat.getColor(context, R.color.goldColor)));
                break;

            case RED_INFERNO:
                titleFont = createFont("RODUSreg500.otf", 18, Font.BOLD, new BaseColor(255, 223, 0));
                subtitleFont = createFont("ZagBold.ttf", 16, 1, toColor(ContextCompat.getColor(context, R.color.brightGreyColor)));
                highlightFont = createFont("Roboto-Regular.ttf", 15, 1, toColor(ContextCompat.getColor(context, R.color.highlightYellowColor)));
                // Body text is white on the dark page, but cellFont stays black because table
                // cells get the brick-red cell colour, not the page colour.
                bodyFont = createFont("Roboto-Regular.ttf", 12, Font.NORMAL, BaseColor.WHITE);
                boldFont = createFont("Roboto-Regular.ttf", 12, Font.BOLD, BaseColor.WHITE);
                italicFont = createFont("Roboto-Regular.ttf", 12, Font.ITALIC, BaseColor.WHITE);
                boldItalicFont = createFont("Roboto-Regular.ttf", 12, Font.BOLDITALIC, BaseColor.WHITE);
                redFont = createFont("Roboto-Regular.ttf", 12, Font.NORMAL, BaseColor.RED);
                greenFont = createFont("Roboto-Regular.ttf", 12, Font.BOLD, new BaseColor(0, 100, 47));
                boldGreenFont = createFont("Roboto-Regular.ttf", 12, Font.BOLD, new BaseColor(0, 137, 48));
                linkFont = createFont("Roboto-Regular.ttf", 12, Font.BOLDITALIC, new BaseColor(0, 137, 48));
                underlinedGreenFont = createFont("Roboto-Regular.ttf", 12, Font.BOLD | Font.UNDERLINE, new BaseColor(0, 137, 48));
                smallItalicGrayFont = createFont("Roboto-Regular.ttf", 10, Font.ITALIC, BaseColor.LIGHT_GRAY);
                headerFont = createFont("Roboto-Regular.ttf", 12, Font.BOLD, BaseColor.BLACK);
                cellFont = createFont("Roboto-Regular.ttf", 12, Font.NORMAL, BaseColor.BLACK);
                borderWidth = 0.5f;
                // White borders separate the brick-red cells from the page background.
                borderColor = BaseColor.WHITE;
                headerBackground = new BaseColor(241,255,220);
                transactionBackground = toColor(ContextCompat.getColor(context, R.color.brickRedInfernoColor));
                highlightBackground = new BaseColor(255, 255, 220);
                accountBackground = toColor(ContextCompat.getColor(context, R.color.brickRedInfernoColor));
                document = new Document(createPageRect(ContextCompat.getColor(context, R.color.brickRedColor)));
                break;

            case PINKY_VIOLET:
                titleFont = createFont("FashionBold.ttf", 18, Font.BOLD, toColor(ContextCompat.getColor(context, R.color.gorgeousPurpleColor)));
                subtitleFont = createFont("Glober-Thin-Free.otf", 16, 1, BaseColor.BLACK);
                highlightFont = createFont("Glober-Thin-Free.otf", 15, 1, new BaseColor(17, 87, 180));
                bodyFont = createFont("Roboto-Regular.ttf", 12, Font.NORMAL, BaseColor.BLACK);
                boldFont = createFont("Roboto-Regular.ttf", 12, Font.BOLD, BaseColor.BLACK);
                italicFont = createFont("Roboto-Regular.ttf", 12, Font.ITALIC, BaseColor.BLACK);
                boldItalicFont = createFont("Roboto-Regular.ttf", 12, Font.BOLDITALIC, BaseColor.BLACK);
                redFont = createFont("Roboto-Regular.ttf", 12, Font.NORMAL, BaseColor.RED);
                greenFont = createFont("Roboto-Regular.ttf", 12, Font.BOLD, new BaseColor(0, 100, 47));
                boldGreenFont = createFont("Roboto-Regular.ttf", 12, Font.BOLD, new BaseColor(0, 137, 48));
                linkFont = createFont("Roboto-Regular.ttf", 12, Font.BOLDITALIC, new BaseColor(0, 137, 48));
                underlinedGreenFont = createFont("Roboto-Regular.ttf", 12, Font.BOLD | Font.UNDERLINE, new BaseColor(0, 137, 48));
                smallItalicGrayFont = createFont("Roboto-Regular.ttf", 10, Font.ITALIC, BaseColor.DARK_GRAY);
                headerFont = createFont("Roboto-Regular.ttf", 12, Font.BOLD, BaseColor.BLACK);
                cellFont = createFont("Roboto-Regular.ttf", 12, Font.NORMAL, BaseColor.BLACK);
                borderWidth = 0.5f;
                borderColor = BaseColor.BLACK;
                headerBackground = new BaseColor(241, 255, 220);
                // Both table cell colours come from one colour resource, distinct from the magenta
                // page background.
                transactionBackground = toColor(ContextCompat.getColor(context, R.color.deepRoseColor));
                highlightBackground = new BaseColor(255, 255, 220);
                accountBackground = toColor(ContextCompat.getColor(context, R.color.deepRoseColor));
                document = new Document(createPageRect(ContextCompat.getColor(context, R.color.magentaColor)));
                break;

            case VINTAGE:
                titleFont = createFont("Campanile.ttf", 18, Font.BOLD, BaseColor.BLACK);
                subtitleFont = createFont("HaloHandletter.otf", 16, 1, BaseColor.BLACK);
                highlightFont = createFont("HaloHandletter.otf", 15, 1, new BaseColor(17, 87, 180));
                // Body, header and cell text share one font asset. The green, link and small
                // italic fonts keep the default asset, so the credits line looks the same in every
                // theme.
                bodyFont = createFont("HaloHandletter.otf", 12, Font.NORMAL, BaseColor.BLACK);
                boldFont = createFont("HaloHandletter.otf", 12, Font.BOLD, BaseColor.BLACK);
                italicFont = createFont("HaloHandletter.otf", 12, Font.ITALIC, BaseColor.BLACK);
                boldItalicFont = createFont("HaloHandletter.otf", 12, Font.BOLDITALIC, BaseColor.BLACK);
                redFont = createFont("HaloHandletter.otf", 12, Font.NORMAL, BaseColor.RED);
                greenFont = createFont("Roboto-Regular.ttf", 12, Font.BOLD, new BaseColor(0, 100, 47));
                boldGreenFont = createFont("Roboto-Regular.ttf", 12, Font.BOLD, new BaseColor(0, 137, 48));
                linkFont = createFont("Roboto-Regular.ttf", 12, Font.BOLDITALIC, new BaseColor(0, 137, 48));
                underlinedGreenFont = createFont("Roboto-Regular.ttf", 12, Font.BOLD | Font.UNDERLINE, new BaseColor(0, 137, 48));
                smallItalicGrayFont = createFont("Roboto-Regular.ttf", 10, Font.ITALIC, BaseColor.DARK_GRAY);
                headerFont = createFont("HaloHandletter.otf", 12, Font.BOLD, BaseColor.BLACK);
                cellFont = createFont("HaloHandletter.otf", 12, Font.NORMAL, BaseColor.BLACK);
                borderWidth = 0.5f;
                borderColor = BaseColor.BLACK;
                headerBackground = new BaseColor(241, 255, 220);
                transactionBackground = toColor(ContextCompat.getColor(context, R.color.brightGreyColor));
                highlightBackground = new BaseColor(255, 255, 220);
                accountBackground = toColor(ContextCompat.getColor(context, R.color.brightGreyColor));
                // The page background reuses the colour resource that GOLDEN_YELLOW applies to its
                // table cells.
                document = new Document(createPageRect(ContextCompat.getColor(context, R.color.goldenYellowColor)));
                break;

            default:
                // Matches the static block except that headerFont is bold here, and the page
                // background comes from the white colour resource instead of plain A4.
                titleFont = createFont("Roboto-Regular.ttf", 18, 1, BaseColor.BLACK);
                subtitleFont = createFont("Roboto-Regular.ttf", 16, 1, BaseColor.BLACK);
                highlightFont = createFont("Roboto-Regular.ttf", 15, 1, new BaseColor(17, 87, 180));
                bodyFont = createFont("Roboto-Regular.ttf", 12, Font.NORMAL, BaseColor.BLACK);
                boldFont = createFont("Roboto-Regular.ttf", 12, Font.BOLD, BaseColor.BLACK);
                italicFont = createFont("Roboto-Regular.ttf", 12, Font.ITALIC, BaseColor.BLACK);
                boldItalicFont = createFont("Roboto-Regular.ttf", 12, Font.BOLDITALIC, BaseColor.BLACK);
                redFont = createFont("Roboto-Regular.ttf", 12, Font.NORMAL, BaseColor.RED);
                greenFont = createFont("Roboto-Regular.ttf", 12, Font.BOLD, new BaseColor(0, 100, 47));
                boldGreenFont = createFont("Roboto-Regular.ttf", 12, Font.BOLD, new BaseColor(0, 137, 48));
                linkFont = createFont("Roboto-Regular.ttf", 12, Font.BOLDITALIC, new BaseColor(0, 137, 48));
                underlinedGreenFont = createFont("Roboto-Regular.ttf", 12, Font.BOLD | Font.UNDERLINE, new BaseColor(0, 137, 48));
                smallItalicGrayFont = createFont("Roboto-Regular.ttf", 10, Font.ITALIC, BaseColor.DARK_GRAY);
                headerFont = createFont("Roboto-Regular.ttf", 12, Font.BOLD, BaseColor.BLACK);
                cellFont = createFont("Roboto-Regular.ttf", 12, Font.NORMAL, BaseColor.BLACK);
                borderWidth = 0.5f;
                borderColor = BaseColor.BLACK;
                headerBackground = new BaseColor (241,255,220);
                transactionBackground = BaseColor.WHITE;
                highlightBackground = new BaseColor (255, 255, 220);
                accountBackground = BaseColor.WHITE;
                document = new Document(createPageRect(ContextCompat.getColor(context, R.color.whiteColor)));
                break;
        }

        // Only the returned document carries the theme's page background; the fonts and colours
        // are left behind in the static fields for the page builders.
        return document;
    }

    /**
     * Add ImageView to document.
     * @param document
     * @param imageView
     */
    public void addImageView (Document document, ImageView imageView) throws DocumentException {

        try {

            // The ImageView must currently hold a BitmapDrawable, otherwise this cast throws a
            // ClassCastException, which the IOException handler does not catch.
            Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] byteArray = stream.toByteArray();
            // The image is added at the document's current position. A DocumentException from
            // document.add propagates to the caller, while an IOException is only printed.
            document.add(Image.getInstance(byteArray));

        } catch (IOException e) { e.printStackTrace(); }
    }
}
