package app.data;

import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;

public class PdfPageStamper extends PdfPageEventHelper {
  @Override
  public void onEndPage(PdfWriter writer, c.b.c.k document) {
    // Runs at each page end; any exception while placing the logo is printed and swallowed, so
    // page output continues.
    try {
      PdfReportBuilder.getLogoImage().s0(63.0F);
      PdfReportBuilder.getLogoImage().w0(30.0F, 800.0F);
      (writer.getDirectContent()).addImage(PdfReportBuilder.getLogoImage());
      document.add(PdfReportBuilder.getLogoImage());
    } catch (Exception exc) {
      exc.printStackTrace();
    }
  }

}
