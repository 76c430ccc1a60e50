package com.calvotra.dualsimcardinfo.d;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes ASCII85 onto the wrapped stream: each group of four bytes becomes five characters from
 * '!' to 'u', or 'z' when all four are zero. close() writes the partial last group and the "~>"
 * end marker.
 */
public class Ascii85OutputStream extends FilterOutputStream
{
    private long tuple = 0;
    private int count = 0;

    public Ascii85OutputStream(OutputStream out)
    {
        super(out);
    }

    @Override
    public void write(int b) throws IOException
    {
        tuple = (tuple << 8) | (b & 0xff);
        if (++count == 4)
        {
            writeGroup(4);
        }
    }

    /**
     * A partial group of n bytes is padded with zeros and written as its first n + 1 characters.
     */
    private void writeGroup(int bytes) throws IOException
    {
        if (bytes == 4 && tuple == 0)
        {
            out.write('z');
        }
        else
        {
            char[] digits = new char[5];
            long value = tuple;
            for (int i = 4; i >= 0; i--)
            {
                digits[i] = (char) ('!' + value % 85);
                value /= 85;
            }
            for (int i = 0; i <= bytes; i++)
            {
                out.write(digits[i]);
            }
        }
        tuple = 0;
        count = 0;
    }

    @Override
    public void close() throws IOException
    {
        if (count > 0)
        {
            int bytes = count;
            tuple <<= 8 * (4 - bytes);
            writeGroup(bytes);
        }
        out.write('~');
        out.write('>');
        super.close();
    }
}
