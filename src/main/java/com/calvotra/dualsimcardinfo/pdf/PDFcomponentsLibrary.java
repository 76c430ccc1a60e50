/*
 * Collects drawing operators per page and builds the PDF file in asString. The catalog and page
 * tree take object numbers 1 and 2 at construction. Each font and image is numbered when it is
 * added. Each page's content stream and page object are numbered only in asString, so they come
 * after those. Fonts are shared objects, while each page records its own font and image entries,
 * so its Resources dictionary lists only what that page uses. Text needs a font: addText writes
 * the name set by the last addFont.
 */
package com.calvotra.dualsimcardinfo.pdf;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.calvotra.dualsimcardinfo.d.PdfDocument;
import com.calvotra.dualsimcardinfo.d.PdfImage;
import com.calvotra.dualsimcardinfo.d.PdfObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Builds a PDF of same-sized pages holding text and images. Drawing goes to the current page,
 * the last added unless setContentStream picks another. Coordinates are points from the bottom
 * left.
 */
public class PDFcomponentsLibrary {

    private final PdfDocument document = new PdfDocument();
    /**
     * Created first so the catalog is object 1; pageTree becomes object 2.
     */
    private final PdfObject catalog = document.newObject();
    private final PdfObject pageTree = document.newObject();
    private final Map<String, PdfObject> fonts = new HashMap<>();
    private final List<Page> pages = new ArrayList<>();
    private final int width;
    private final int height;
    private Page page;
    /**
     * Kept across pages. A new page lists the font in its Resources only after addFont is called
     * on that page.
     */
    private String fontName;

    private static class Page {
        final StringBuilder content = new StringBuilder();
        /**
         * Insertion order is kept and duplicates are dropped, so adding a font twice on one page
         * lists it once.
         */
        final Set<String> fonts = new LinkedHashSet<>();
        final Set<String> images = new LinkedHashSet<>();
    }

    public PDFcomponentsLibrary(int width, int height) {
        this.width = width;
        this.height = height;
        document.includeObject(catalog);
        document.includeObject(pageTree);
        // A fresh builder already has one page, so getPages() returns 1 before any addPage call.
        addPage();
    }

    public void addPage() {
        page = new Page();
        pages.add(page);
    }

    public int getPages() {
        return pages.size();
    }

    /**
     * The index is 0-based into the pages list. An index out of range throws from ArrayList.get.
     */
    public void setContentStream(int index) {
        page = pages.get(index);
    }

    /**
     * One font object serves every page that names the same font; the text added after this call
     * uses it.
     */
    public void addFont(String subtype, String baseFont, String encoding) {
        // For example, "Type1 Helvetica WinAnsiEncoding". The same three values reuse the existing
        // font object.
        String key = subtype + " " + baseFont + " " + encoding;
        PdfObject font = fonts.get(key);
        if (font == null) {
            font = document.newObject();
            font.setDictionaryContent(" /Type /Font\n /Subtype /" + subtype + "\n /BaseFont /" + baseFont
                    + "\n /Encoding /" + encoding + "\n");
            document.includeObject(font);
            fonts.put(key, font);
        }
        // The resource name comes from the object number, so object 3 becomes "/F3", unique for
        // each font object.
        fontName = "/F" + font.getNumber();
        page.fonts.add(fontName + " " + font.getIndirectReference());
    }

    public void addText(int x, int y, int size, String text) {
        // Backslashes are escaped first, so the backslashes added before parentheses are not
        // doubled. For example, "a(b)" becomes "a\(b\)".
        String escaped = text.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
        page.content.append("BT\n").append(fontName).append(' ').append(size).append(" Tf\n")
                .append(x).append(' ').append(y).append(" Td\n(").append(escaped).append(") Tj\nET\n");
    }

    /**
     * The image is drawn at its pixel size in points, its bottom left corner at (x, y).
     */
    public void addImage(int x, int y, Bitmap bitmap) {
        PdfImage image = new PdfImage(document, bitmap);
        image.writeImage();
        page.images.add(image.getReference());
        // q and Q save and restore the graphics state, so this cm does not scale later drawing.
        // The matrix [w 0 0 h x y] maps the image's unit square to w by h points at (x, y).
        page.content.append("q\n").append(image.getWidth()).append(" 0 0 ").append(image.getHeight())
                .append(' ').append(x).append(' ').append(y).append(" cm\n")
                .append(image.getResourceName()).append(" Do\nQ\n");
    }

    /**
     * The whole file; call it once, after the last drawing.
     */
    public String asString() {
        StringBuilder kids = new StringBuilder();
        for (Page each : pages) {
            PdfObject contents = document.newObject();
            // The length is the character count, which equals the byte count because the output's
            // characters are its bytes.
            contents.setDictionaryContent(" /Length " + each.content.length() + "\n");
            contents.setStreamContent(each.content.toString());
            PdfObject pageObject = document.newObject();
            pageObject.setDictionaryContent(" /Type /Page\n /Parent " + pageTree.getIndirectReference()
                    + "\n /MediaBox [0 0 " + width + " " + height + "]\n /Resources << /Font << "
                    + TextUtils.join(" ", each.fonts) + " >> /XObject << " + TextUtils.join(" ", each.images)
                    + " >> >>\n /Contents " + contents.getIndirectReference() + "\n");
            document.includeObject(contents);
            document.includeObject(pageObject);
            // The Kids order follows the pages list, so page index 0 is the first page of the
            // document.
            kids.append(pageObject.getIndirectReference()).append(' ');
        }
        pageTree.setDictionaryContent(" /Type /Pages\n /Kids [" + kids + "]\n /Count " + pages.size() + "\n");
        catalog.setDictionaryContent(" /Type /Catalog\n /Pages " + pageTree.getIndirectReference() + "\n");
        // The catalog is passed as the trailer's Root.
        return document.asString(catalog);
    }
}
