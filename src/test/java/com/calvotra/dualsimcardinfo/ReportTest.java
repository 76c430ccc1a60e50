/*
 * Checks the PDF report end to end. The export menu item must write a file whose text carries the
 * SIM values. A storage refusal must leave no report folder. A report built directly must have
 * correct cross-reference offsets, font resources and ASCII85 encoding. The first two tests go
 * through the main activity after setting permissions and SIM cards with Phone, while the last two
 * call the PDF builder and the encoder with no activity at all.
 */
package com.calvotra.dualsimcardinfo;

import static android.Manifest.permission.READ_CONTACTS;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Environment;

import com.calvotra.dualsimcardinfo.d.Ascii85Encoder;
import com.calvotra.dualsimcardinfo.pdf.PDFcomponentsLibrary;
import com.calvotra.dualsimcardinfo.scactivities.Sci_MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    @Test
    public void exportFromTheMenuWritesThePhonesValues() throws Exception {
        // Storage is held as well here; without it the export first requests permission under code
        // 201, as the next test shows.
        Phone.grant(READ_PHONE_STATE, READ_CONTACTS, WRITE_EXTERNAL_STORAGE);
        Phone.sims(Phone.ICCID_1, Phone.ICCID_2);
        Sci_MainActivity activity = Phone.start();
        shadowOf(activity).clickMenuItem(R.id.action_export);
        File folder = new File(Environment.getExternalStorageDirectory(), "SIMCardInfo");
        // Polls for the export's toast for at most 500 rounds of 10 ms, about five seconds,
        // calling Phone.idle each round; the loop ends as soon as any toast exists.
        for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            Phone.idle();
        }
        File[] reports = folder.listFiles();
        assertEquals(1, reports.length);
        assertTrue(reports[0].getName().matches("SIMCardInfo \\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d:\\d\\d\\.pdf"));
        assertEquals(activity.getString(R.string.report_exported_path) + " " + reports[0].getPath(),
                ShadowToast.getTextOfLatestToast());
        // ISO-8859-1 maps every byte to exactly one char, so the binary image data survives the
        // conversion and text operators can be searched as plain strings.
        String pdf = new String(Files.readAllBytes(reports[0].toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(pdf.contains("(ICCID : " + Phone.ICCID_1 + ") Tj"));
        assertTrue(pdf.contains("(ICCID : " + Phone.ICCID_2 + ") Tj"));
        // SIM 1's number on its page, the subscription's own number on SIM 2's
        assertTrue(pdf.contains("(Phone number : +33612345678) Tj"));
        assertTrue(pdf.contains("(Phone number : +33798765431) Tj"));
        assertTrue(pdf.contains("(MCC+MNC : 20801) Tj"));
        assertTrue(pdf.contains("(4 / 4) Tj"));
        // Both images, each an ASCII85 stream with its end marker
        assertEquals(2, pdf.split("/Subtype /Image").length - 1);
        assertEquals(2, pdf.split("~>\nendstream").length - 1);
    }

    @Test
    public void deniedStorageGivesTheSnackbar() {
        Phone.grant(READ_PHONE_STATE, READ_CONTACTS);
        Sci_MainActivity activity = Phone.start();
        shadowOf(activity).clickMenuItem(R.id.action_export);
        // The storage request uses code 201, apart from the 101 used at startup for phone state
        // and contacts.
        assertEquals(201, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(201, new String[]{WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        // The denial message goes through Snackbar.show, which shows a Toast, so it is read back
        // as the latest toast.
        assertEquals(activity.getString(R.string.permission_denied_export), ShadowToast.getTextOfLatestToast());
        // File.listFiles returns null for a folder that does not exist, so this proves the report
        // folder was never created.
        assertEquals(null, new File(Environment.getExternalStorageDirectory(), "SIMCardInfo").listFiles());
    }

    @Test
    public void xrefOffsetsPointAtTheirObjects() {
        PDFcomponentsLibrary report = new PDFcomponentsLibrary(612, 936);
        report.addFont("Type1", "Times-Bold", "WinAnsiEncoding");
        report.addText(85, 836, 25, "Title (1) \\ é");
        report.addPage();
        report.addFont("Type1", "Times-Roman", "WinAnsiEncoding");
        report.addText(85, 736, 19, "Body");
        // Switches back to the first page's content stream, so the footer and a second Times-Roman
        // request land on page 1.
        report.setContentStream(0);
        // Times-Roman already has a font object, so this must reuse it; a third font object would
        // break the count of eight below.
        report.addFont("Type1", "Times-Roman", "WinAnsiEncoding");
        report.addText(85, 50, 15, "Footer");
        String pdf = report.asString();

        // Parentheses and backslashes get a backslash inside the PDF literal string, while é
        // passes through unchanged.
        assertTrue(pdf.contains("(Title \\(1\\) \\\\ é) Tj"));
        // startxref must be the last entry before %%EOF and hold the byte offset at which the xref
        // table starts.
        Matcher startxref = Pattern.compile("startxref\n(\\d+)\n%%EOF\n$").matcher(pdf);
        assertTrue(startxref.find());
        int xref = Integer.parseInt(startxref.group(1));
        assertTrue(pdf.startsWith("xref\n0 ", xref));
        // In-use entries take 20 bytes each: a ten-digit offset, generation 00000, n, a space and
        // a newline; the free entry 0 does not match.
        Matcher entry = Pattern.compile("(\\d{10}) 00000 n \n").matcher(pdf);
        int number = 0;
        // Each in-use entry, in table order, must point exactly at the start of object 1, 2, 3 and
        // so on.
        for (int from = xref; entry.find(from); from = entry.end()) {
            number++;
            assertTrue(pdf.startsWith(number + " 0 obj\n", Integer.parseInt(entry.group(1))));
        }
        // Catalog, page tree, two fonts, two contents and two pages
        assertEquals(8, number);
        // Size counts the free object 0 plus the eight objects in use.
        assertTrue(pdf.contains("/Size 9 /Root 1 0 R"));
        // The first page names both fonts, the second only the one it uses
        assertTrue(pdf.contains("/Font << /F3 3 0 R /F4 4 0 R >>"));
        assertTrue(pdf.contains("/Font << /F4 4 0 R >>"));
    }

    @Test
    public void ascii85OfKnownBytes() {
        // A full group, an all-zero group as 'z', then a one-byte last group as two characters
        assertEquals("9jqo^z@/~>", Ascii85Encoder.encode("Man \0\0\0\0a"));
        // sure becomes F*2M7 and the last one-byte group . becomes /c: a final group of n bytes
        // always gives n+1 characters.
        assertEquals("9jqo^F*2M7/c~>", Ascii85Encoder.encode("Man sure."));
        // A partial group of zeros is not shortened to 'z'
        assertEquals("!!~>", Ascii85Encoder.encode("\0"));
    }
}
