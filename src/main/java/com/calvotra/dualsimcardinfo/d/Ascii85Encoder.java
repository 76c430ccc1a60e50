package com.calvotra.dualsimcardinfo.d;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * ASCII85 of a string whose chars are bytes (ISO-8859-1), with the "~>" end marker.
 */
public class Ascii85Encoder
{
    public static String encode(String data)
    {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try
        {
            Ascii85OutputStream out = new Ascii85OutputStream(buffer);
            out.write(data.getBytes(PdfImage.charsetName));
            out.close();
            return buffer.toString(PdfImage.charsetName);
        }
        catch (IOException ex)
        {
            // A ByteArrayOutputStream does not throw; the charset is always present.
            throw new IllegalStateException(ex);
        }
    }
}
