/*
 * Turns an Android bitmap into a PDF image XObject. The constructor does all the pixel work at
 * once: it copies the bitmap, records its size, packs the pixels as RGB bytes, deflates them at
 * the current compressionLevel and ASCII85-encodes the result into asciiData, then names the image
 * from a shared counter. writeImage later registers a new object with the PdfDocument and fills in
 * its dictionary and stream. getReference is usable only after that call, since it reads the
 * object writeImage creates.
 */
package com.calvotra.dualsimcardinfo.d;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

/**
 * A small amount of public static fields that can be modified to control the PDF output. Most
 * notable of which is the compression level, which has to be set before the creation of PdfImage
 * objects.
 */
public class PdfImage
{
    public static String charsetName = "ISO-8859-1";
    public static String colorSpaceName = "/DeviceRGB";
    /**
     * Read by deflate while the constructor runs and passed to java.util.zip.Deflater, where 0
     * stores the pixel data without compressing it.
     */
    public static int compressionLevel = 0;
    public static int bitsPerComponent = 8;
    public static boolean interpolate = false;

    /**
     * Shared by every instance and never reset, so resource names stay distinct within the
     * process: the first image is /img1, the second /img2.
     */
    private static int imageCount = 0;

    private PdfDocument document;
    private PdfObject imageObject;

    private int dataLength = 0;
    /**
     * Width and height keep -1 if the bitmap copy fails.
     */
    private int height = -1;

    private String encodedString = "";
    private String resourceName = "";
    private String asciiData = "";

    private int width = -1;

    public PdfImage(PdfDocument document, Bitmap uncompressedImage)
    {
        this.document = document;
        this.asciiData =
                compressBitmap(copyBitmap(uncompressedImage));
        this.encodedString =
                Ascii85Encoder.encode(this.asciiData);
        resourceName = "/img" + ++imageCount;
    }

    private Bitmap copyBitmap(Bitmap originalBitmap)
    {
        // Copying to ARGB_8888 gives getPixel a fixed 32-bit layout for toRgbBytes. If copy
        // returns null the sizes keep their defaults, and compressBitmap ends up returning null.
        Bitmap image = originalBitmap.copy(Bitmap.Config.ARGB_8888, false);
        if (image != null)
        {
            width = image.getWidth();
            height = image.getHeight();
            // Three bytes per pixel with alpha dropped, so a 100 by 50 bitmap needs 15000 bytes.
            dataLength = width * height * 3;
        }
        return image;
    }

    private String toLineWrappedString(ByteArrayOutputStream byteBuffer)
    {
        ByteArrayOutputStream localBuf = new ByteArrayOutputStream();
        Ascii85OutputStream ae = new Ascii85OutputStream(localBuf);
        try
        {
            byte[] buf = byteBuffer.toByteArray();
            int bytesWritten = 0;
            for (byte b : buf)
            {
                try
                {
                    // The counter counts source bytes, not encoded characters, so a newline goes
                    // straight into localBuf after each 256 bytes handed to the encoder.
                    ae.write(b);
                    // Line break after every 256 bytes
                    if (bytesWritten++ == 255)
                    {
                        localBuf.write('\n');
                        bytesWritten = 0;
                    }
                }
                catch (IOException ignored)
                {
                }
            }
            // The buffer is read only after close, so any output the encoder writes on closing is
            // included.
            ae.close();
            return localBuf.toString(charsetName);
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }

        // An empty string stands for an encoding failure.
        return "";
    }

    private boolean deflate(ByteArrayOutputStream byteBuffer, byte[] pixelArray)
    {
        if (pixelArray != null)
        {
            DeflaterOutputStream dos;
            Deflater deflater = new Deflater(compressionLevel);
            dos = new DeflaterOutputStream(byteBuffer, deflater);

            try
            {
                dos.write(pixelArray);
                // Closing finishes the deflate stream into byteBuffer. end then frees the native
                // Deflater, which DeflaterOutputStream leaves alone for a deflater passed in from
                // outside.
                dos.close();
                deflater.end();
                return true;
            }
            catch (IOException ex)
            {
                ex.printStackTrace();
            }
        }
        // False on a null pixel array or a write failure, which makes compressBitmap return null.
        return false;
    }

    private byte[] toRgbBytes(Bitmap uncompressedImage)
    {
        byte[] rgbBytes = null;
        if (uncompressedImage != null)
        {
            rgbBytes = new byte[dataLength];
            int offset = 0;
            int pixel;
            // Rows outer and columns inner, so bytes run left to right, top to bottom, matching
            // the /Width and /Height written later.
            for (int row = 0; row < height; row++)
            {
                for (int column = 0; column < width; column++)
                {
                    pixel = uncompressedImage.getPixel(column, row);
                    // getPixel returns packed ARGB: for 0xFF336699 this stores 0x33, 0x66, 0x99
                    // and drops the alpha byte.
                    rgbBytes[offset++] = (byte) ((pixel >> 16) & 0xff); //R,
                    rgbBytes[offset++] = (byte) ((pixel >> 8) & 0xff);  //G,
                    rgbBytes[offset++] = (byte) ((pixel >> 0) & 0xff);  //B,
                }
            }
        }
        return rgbBytes;
    }

    private String compressBitmap(Bitmap originalBitmap)
    {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

        if (deflate(byteBuffer, toRgbBytes(originalBitmap)))
        {
            return toLineWrappedString(byteBuffer);
        }

        return null;
    }

    public void writeImage()
    {
        // Each call creates and includes a fresh object and replaces imageObject.
        imageObject = document.newObject();
        document.includeObject(imageObject);
        // The filter order makes a reader undo ASCII85 first and then Flate, the reverse of how
        // compressBitmap built asciiData. /Length is the character count of that encoded text.
        String dict =
                " /Type /XObject\n" +
                        " /Subtype /Image\n" +
                        " /Filter [/ASCII85Decode /FlateDecode]\n" +
                        " /Width " + width + "\n" +
                        " /Height " + height + "\n" +
                        " /BitsPerComponent " + Integer.toString(bitsPerComponent) + "\n" +
                        " /Interpolate " + Boolean.toString(interpolate) + "\n" +
                        " /ColorSpace /DeviceRGB\n" +
                        " /Length " + asciiData.length() + "\n";

        imageObject.setDictionaryContent(dict);
        imageObject.setStreamContent(asciiData);
    }

    public String getReference()
    {
        // imageObject is set only by writeImage, so calling this first throws a
        // NullPointerException.
        return resourceName + " " + imageObject.getIndirectReference();
    }

    public String getResourceName()
    {
        return resourceName;
    }

    public String getEncodedString()
    {
        // Holds asciiData encoded once more by Ascii85Encoder; the stream that writeImage writes
        // uses asciiData, not this.
        return encodedString;
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }

}
