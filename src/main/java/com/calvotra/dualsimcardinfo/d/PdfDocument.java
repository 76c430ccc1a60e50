package com.calvotra.dualsimcardinfo.d;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Numbers the objects of a PDF file and writes its body, cross-reference table and trailer. The
 * output's chars are its bytes (ISO-8859-1), so string offsets are byte offsets.
 */
public class PdfDocument
{
    private final List<PdfObject> body = new ArrayList<>();
    private int objectCount = 0;

    /**
     * The object gets the next number; every object made must then be included once.
     */
    public PdfObject newObject()
    {
        return new PdfObject(++objectCount);
    }

    public void includeObject(PdfObject object)
    {
        body.add(object);
    }

    public String asString(PdfObject root)
    {
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objectCount + 1];
        for (PdfObject object : body)
        {
            offsets[object.getNumber()] = pdf.length();
            pdf.append(object.asString());
        }
        int xrefOffset = pdf.length();
        pdf.append("xref\n0 ").append(objectCount + 1).append("\n0000000000 65535 f \n");
        for (int i = 1; i <= objectCount; i++)
        {
            pdf.append(String.format(Locale.US, "%010d 00000 n \n", offsets[i]));
        }
        pdf.append("trailer\n<< /Size ").append(objectCount + 1)
                .append(" /Root ").append(root.getIndirectReference()).append(" >>\n")
                .append("startxref\n").append(xrefOffset).append("\n%%EOF\n");
        return pdf.toString();
    }
}
