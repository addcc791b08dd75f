/*
 * Static helpers: paired nullable UTF writing and reading, bitmap downscaling and decode sample
 * sizes, a table-driven 64-bit CRC with a hex form, stream and file copying, and date comparison.
 * The CRC table is the only shared state and is built on first use.
 */
package com.zalremex.util2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

public class CommonUtils
{
    public static final void writeNullableUtf(DataOutput writer, String param) throws IOException
    {
        if (param == null)
        {
            writer.writeUTF(new String());
        }
        else
        {
            writer.writeUTF(param);
        }
    }

    /**
     * True for null, empty or whitespace-only text.
     */
    public static boolean isBlank(String str)
    {
        return str == null || str.trim().length() == 0;
    }

    public static final String readNullableUtf(DataInputStream stream) throws IOException
    {
        String value = stream.readUTF();

        // An empty string also comes back as null, so "" does not survive a round trip through
        // writeNullableUtf.
        if (value.length() == 0)
            value = null;

        return value;
    }

    /**
     * Shrinks the longer side to targetDim and keeps the aspect ratio with integer division: for
     * example, 800x600 with targetDim 400 gives 400x300. Square images take the height branch, and
     * an image already within targetDim is returned as the same object.
     */
    public static final Bitmap scaleBitmap(Bitmap original, int targetDim)
    {
        int oh = original.getWidth();
        int ov = original.getHeight();
        int nh = targetDim;
        int nv = targetDim;
        boolean needsResize = false;

        if (oh > ov)
        {
            if (oh > targetDim)
            {
                nv = targetDim*ov/oh;
                needsResize = true;
            }
        }
        else
        {
            if (ov > targetDim)
            {
                nh = targetDim*oh/ov;
                needsResize = true;
            }
        }

        return needsResize? Bitmap.createScaledBitmap(original, nh, nv, true): original;
    }

    /**
     * XORed into the table value after the shift whenever the low bit was 1 before it.
     */
    private static final long MAGIC_SEED = 0x95ac9329ac4bc9b5L;
    private static final long CRC_INIT = 0xffffffffffffffffL;

    private static boolean tableReady = false;
    private static long[] crcTable = new long[256];

    /**
     * Null or empty input returns 0. Otherwise the table is filled on the first such call, the
     * register starts at all ones, the low 8 bits of each character are folded in through the
     * table, and no final XOR follows.
     */
    public static final long crc64(String param)
    {
        long result = 0;

        if ((param != null) && (param.length() != 0))
        {
            long data;

            if (!tableReady)
            {
                for (int i = 0; i < 256; i++)
                {
                    data = i;

                    for (int j = 0; j < 8; j++)
                    {
                        if ((((int) data) & 1) != 0)
                        {
                            data >>= 1;
                            data ^= MAGIC_SEED;
                        }
                        else
                        {
                            data >>= 1;
                        }
                    }

                    crcTable[i] = data;
                }

                tableReady = true;
            }

            int length = param.length();
            result = CRC_INIT;

            for (int j = 0; j < length; j++)
            {
                result = crcTable[(param.charAt(j) ^ (int) result) & 0xFF] ^ (result >> 8);
            }
        }

        return result;
    }

    /**
     * Prints the high and low 32-bit halves in hex without leading zeros, so the output length
     * varies. The empty string hashes to 0 and gives "00".
     */
    public static final String hexHash(String param)
    {
        if (param == null)
            return null;

        long hash = crc64(param);
        return Integer.toHexString((int)(hash >> 32) & 0xFFFFFFFF) + Integer.toHexString((int)hash & 0xFFFFFFFF);
    }

    /**
     * If the output file can't be opened, the input stream is closed before the exception is
     * rethrown; otherwise copyStream closes both streams.
     */
    public static void copyFile(File asset, File file) throws IOException
    {
        FileInputStream fin = new FileInputStream(asset);
        FileOutputStream fout;
        try
        {
            fout = new FileOutputStream(file);
        }
        catch (IOException e)
        {
            fin.close();
            throw e;
        }

        copyStream(fin, fout);
    }

    /**
     * Copies in 1024-byte chunks until read returns 0 or less, then closes both streams. The
     * nested finally still closes fout if closing fin throws.
     */
    public static void copyStream(InputStream fin, OutputStream fout) throws IOException
    {
        byte [] buffer = new byte[1024];

        int read = 0;
        try
        {
            while ((read = fin.read(buffer)) > 0)
            {
                fout.write(buffer, 0, read);
            }
        }
        finally
        {
            try
            {
                fin.close();
            }
            finally
            {
                fout.close();
            }
        }
    }

    /**
     * Passing -1 for either limit turns that limit off.
     */
    private static final int NO_VALUE = -1;

    /**
     * Rounds computeSampleSize up to a power of two when it is at most 8, and otherwise up to a
     * multiple of 8: 3 becomes 4, 10 becomes 16, 17 becomes 24.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels)
    {
        int initialSize = computeSampleSize(options, minSideLength, maxNumOfPixels);

        int roundedSize;
        if (initialSize <= 8)
        {
            roundedSize = 1;
            while (roundedSize < initialSize)
            {
                roundedSize <<= 1;
            }
        }
        else
        {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    /**
     * lowerBound is the smallest factor that fits the pixel budget, and upperBound is the largest
     * that keeps both sides at least minSideLength. For 4000x3000 with a budget of 1,000,000
     * pixels, the square root of 12 rounds up to 4. With minSideLength 1000 the upper bound is 3,
     * so the lower bound of 4 is returned.
     */
    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels)
    {
        double w = options.outWidth;
        double h = options.outHeight;

        int lowerBound = (maxNumOfPixels == NO_VALUE) ? 1 :
                (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));

        int upperBound = (minSideLength == NO_VALUE) ? 128 :
                (int) Math.min(Math.floor(w / minSideLength),
                        Math.floor(h / minSideLength));

        if (upperBound < lowerBound)
        {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        if ((maxNumOfPixels == NO_VALUE) && (minSideLength == NO_VALUE))
        {
            return 1;
        }
        else if (minSideLength == NO_VALUE)
        {
            return lowerBound;
        }
        else
        {
            return upperBound;
        }
    }

    /**
     * Compares by millisecond time and returns 1, -1 or 0; a null date throws
     * NullPointerException.
     */
    public static int compareDates(Date dt1, Date dt2)
    {
        if (dt1.getTime() > dt2.getTime())
        {
            return 1;
        }
        else if (dt1.getTime() < dt2.getTime())
        {
            return -1;
        }
        else
        {
            return 0;
        }
    }
}
