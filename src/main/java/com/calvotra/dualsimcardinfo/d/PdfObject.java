/*
 * Holds one numbered object and renders it as "N 0 obj", a dictionary, an optional stream and
 * "endobj". PdfDocument records the offset where this text starts.
 */
package com.calvotra.dualsimcardinfo.d;

/**
 * A numbered PDF object: a dictionary and, optionally, a stream. The dictionary content is given
 * without its "<<" and ">>".
 */
public class PdfObject
{
    private final int number;
    private String dictionaryContent = "";
    /**
     * Null means the object has no stream section at all.
     */
    private String streamContent = null;

    public PdfObject(int number)
    {
        this.number = number;
    }

    public int getNumber()
    {
        return number;
    }

    public void setDictionaryContent(String dictionaryContent)
    {
        this.dictionaryContent = dictionaryContent;
    }

    public void setStreamContent(String streamContent)
    {
        this.streamContent = streamContent;
    }

    public String getIndirectReference()
    {
        // The generation is always 0, which matches the "00000" generation that PdfDocument writes
        // for every xref entry.
        return number + " 0 R";
    }

    public String asString()
    {
        StringBuilder object = new StringBuilder();
        // The dictionary content is inserted verbatim between "<<\n" and ">>\n", so it must supply
        // its own trailing newline, as the callers in PDFcomponentsLibrary do.
        object.append(number).append(" 0 obj\n<<\n").append(dictionaryContent).append(">>\n");
        if (streamContent != null)
        {
            object.append("stream\n").append(streamContent).append("\nendstream\n");
        }
        return object.append("endobj\n").toString();
    }
}
