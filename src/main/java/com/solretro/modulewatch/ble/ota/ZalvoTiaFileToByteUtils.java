/*
 * Loads a whole file into memory, either as raw bytes or, for any type other than NO_CONVERT, as
 * the pixel bytes of an image decoded with RGB_565 requested, and then cuts those bytes into
 * numbered blocks. Callers get an instance from getByFileName, call setBlockSize before getBlock,
 * read blocks 1 through getBlockAll, and finish with close, which releases the stream and the
 * buffers.
 */
package com.solretro.modulewatch.ble.ota;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class ZalvoTiaFileToByteUtils {
    public static final int NO_CONVERT = 0;
    public static final int IMAGE_TO_RGB565 = 1;
    private byte[] mBytes;
    private InputStream inputStream;
    private int mBlockSize = 0;
    /**
     * Stays -1 until setBlockSize runs; getBlock needs that call first because mMap is created
     * there.
     */
    private int mBlockAll = -1;
    private Map<Integer, byte[]> mMap;
    private String mFilePath;
    private int mAvailable;

    private ZalvoTiaFileToByteUtils(String path, InputStream inputStream, int type) throws IOException {
        this.inputStream = inputStream;
        mFilePath = path;
        // Any type other than NO_CONVERT, not only IMAGE_TO_RGB565, takes the image path; a failed
        // decode leaves mBytes null and becomes an IOException here.
        if (type == NO_CONVERT) {
            init();
        } else {
            initImage();
            if (mBytes == null) {
                throw new IOException("Cannot decode image: " + path);
            }
        }

    }

    public static ZalvoTiaFileToByteUtils getByFileName(String filePath) throws IOException {
        return getByFileName(filePath, NO_CONVERT);
    }

    /**
     * The stream opened here stays open and is closed only by close(), or here when the file
     * cannot be read.
     */
    public static ZalvoTiaFileToByteUtils getByFileName(String filePath, int type) throws IOException {
        FileInputStream inputStream = new FileInputStream(filePath);
        try {
            return new ZalvoTiaFileToByteUtils(filePath, inputStream, type);
        } catch (IOException | RuntimeException e) {
            inputStream.close();
            throw e;
        }
    }


    private void init() throws IOException {
        mAvailable = inputStream.available();
        mBytes = new byte[mAvailable];
        inputStream.read(mBytes);
    }

    public byte[] getBytes() {
        return mBytes;
    }

    private void initImage() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inPremultiplied = false;
        options.inSampleSize = 1;
        options.inDither = true;
        //位图色彩转换
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
        if (bitmap == null) {
            return;
        }
        // When the decoder honours RGB_565, each pixel takes two bytes, so a 240x240 image gives
        // 240*240*2 = 115200 bytes; the buffer's backing array then becomes mBytes.
        mAvailable = bitmap.getAllocationByteCount();
        ByteBuffer buffer = ByteBuffer.allocate(mAvailable);
        mBytes = new byte[mAvailable];
        bitmap.copyPixelsToBuffer(buffer);
        mBytes = buffer.array();
        bitmap.recycle();

    }

    public int getBlockSize() {
        return mBlockSize;
    }

    public int getNumberOfBytes() {
        return mBytes.length;
    }

    public void setBlockSize(int blockSize) {
        mBlockSize = blockSize;
        // ceil rounds up, so 10 bytes at size 4 give 3 blocks and an empty buffer gives 0 blocks
        // and an empty map; blockSize must be positive.
        double i = Math.ceil((double) mBytes.length / blockSize);
        mBlockAll = (int) i;
        initBlocks();
    }

    private void initBlocks() {

        mMap = new HashMap<>();
        int j = 0;
        for (int i = 1; i <= mBlockAll; i++) {
            int blockSize = mBlockSize;
            if (i == mBlockAll) {
                // Only the last block may be shorter: with 10 bytes at size 4 it holds 10 % 4 = 2
                // bytes, while with 8 bytes the remainder is 0 and it keeps the full 4.
                int more = mBytes.length % blockSize;
                if (more != 0) {
                    blockSize = more;
                }
            }
            byte[] result = new byte[blockSize];
            System.arraycopy(mBytes, j, result, 0, blockSize);
            j += blockSize;
            mMap.put(i, result);
        }
    }

    public byte[] getBlock(int i) {
        // Blocks are keyed from 1, so index 0, anything above getBlockAll, or any call after close
        // returns null.
        return mMap.get(i);
    }

    public void close() {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (mMap != null) {
            mMap.clear();
        }
        if (mBytes != null) {
            mBytes = null;
        }
    }

    public int getBlockAll() {
        return mBlockAll;
    }

    public int getAvailable() {
        return mAvailable;
    }

    /**
     * Opens a raw resource by id and returns the stream; nothing in this class keeps or closes it.
     */
    public static InputStream get(Context context, int id) {
        return context.getResources().openRawResource(id);
    }
}
