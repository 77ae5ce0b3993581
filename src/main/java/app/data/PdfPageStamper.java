/*
 * At the end of each page, draws the shared logo from PdfReportBuilder at 63 percent scale at
 * absolute position (30, 800); any failure is printed, not rethrown.
 */
package app.data;

import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;

public class PdfPageStamper extends PdfPageEventHelper {
  @Override
  public void onEndPage(PdfWriter writer, com.itextpdf.text.Document document) {
    try {
      PdfReportBuilder.getLogoImage().scalePercent(63.0F);
      PdfReportBuilder.getLogoImage().setAbsolutePosition(30.0F, 800.0F);
      (writer.getDirectContent()).addImage(PdfReportBuilder.getLogoImage());
    } catch (Exception exc) {
      exc.printStackTrace();
    }
  }

}
