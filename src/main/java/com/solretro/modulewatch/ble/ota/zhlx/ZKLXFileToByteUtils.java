/*
 * Decodes an image file into a bitmap, converts its pixels to ARGB bytes and then to PAR data with
 * ParTool, and splits that data into numbered blocks for the OTA sender. getByFileName opens the
 * stream, and the constructor decodes it at once. setBlockSize must be called before getBlock or
 * getBlockAll return blocks. close releases the stream, the blocks and the data.
 */
package com.solretro.modulewatch.ble.ota.zhlx;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.bluetrum.abpartool.ParTool;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class ZKLXFileToByteUtils {
    private byte[] mBytes;
    private int mBlockSize = 0;
    /**
     * Stays -1 until setBlockSize computes the count.
     */
    private int mBlockAll = -1;
    private InputStream inputStream;
    private Map<Integer, byte[]> mMap;
    /**
     * Byte count of the converted data, which stays 0 if decoding or conversion fails.
     */
    private int mAvailable;

    private String mFilePath;

    private ZKLXFileToByteUtils(String filePath, InputStream inputStream) {
        this.inputStream = inputStream;
        mFilePath = filePath;
        initImage();
    }

    public static ZKLXFileToByteUtils getByFileName(String filePath) throws IOException {

        InputStream inputStream;
        // On API 26 and up the NIO stream is used; both branches throw IOException if the file
        // cannot be opened.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            inputStream = Files.newInputStream(Paths.get(filePath));
        } else {
            inputStream = new FileInputStream(filePath);
        }
        return new ZKLXFileToByteUtils(filePath, inputStream);
    }

    private void init() throws IOException {
        mAvailable = inputStream.available();
        mBytes = new byte[mAvailable];
        inputStream.read(mBytes);
    }

    public byte[] getBytes() {
        return mBytes;
    }

    /**
     * mBytes and mAvailable are set only when both the bitmap decode and rawToPar succeed;
     * otherwise they stay null and 0.
     */
    private void initImage() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inPremultiplied = false;// 加载的原图不是alpha预乘格式
        options.inSampleSize = 1;//图片缩放的比例
        options.inDither = true;//进行图片抖动处理

        options.inPreferredConfig = Bitmap.Config.ARGB_8888;//设置图片解码的格式

        Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
        if (bitmap != null) {
            byte[] rawImageData = getRawImageData(bitmap);
            // Pixel bytes in A,R,G,B order go to ParTool along with the width and height.
            byte[] parData = ParTool.rawToPar(rawImageData, bitmap.getWidth(), bitmap.getHeight(), false, false, false);
            if (parData != null) {
                mAvailable = parData.length;
                mBytes = parData;
            }
            bitmap.recycle();
        }
    }

    public int getBlockSize() {
        return mBlockSize;
    }

    public int getNumberOfBytes() {
        return mBytes.length;
    }

    public void setBlockSize(int blockSize) {
        mBlockSize = blockSize;
        // Example: 1000 bytes with a block size of 236 gives ceil(4.24) = 5 blocks.
        mBlockAll = (int) Math.ceil((double) mBytes.length / mBlockSize);
        initBlocks();
    }

    /**
     * Blocks are keyed 1..mBlockAll and copied in order. Only the last block can be shorter,
     * holding length % size bytes, or it is a full block when the length divides evenly.
     */
    private void initBlocks() {
        mMap = new HashMap<>();
        int position = 0;
        for (int i = 1; i <= mBlockAll; i++) {
            int thisBlockSize = mBlockSize;
            if (i == mBlockAll) {
                //最后一个数据包
                int more = mBytes.length % thisBlockSize;
                if (more != 0) {
                    thisBlockSize = more;
                }
            }
            byte[] blockByte = new byte[thisBlockSize];
            System.arraycopy(mBytes, position, blockByte, 0, blockByte.length);
            position += blockByte.length;
            mMap.put(i, blockByte);
        }
    }

    /**
     * Returns null for ids outside 1..mBlockAll or after close.
     */
    public byte[] getBlock(int sendid) {
        return mMap.get(sendid);
    }

    /**
     * getBlockAll still returns the old count after close, while getBlock returns null.
     */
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

    public static InputStream get(Context context, int resId) {
        return context.getResources().openRawResource(resId);
    }

    // 读取bmp图片数据
    public static byte[] getRawImageData(Bitmap bitmap) {
        // 获得图片的宽高

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // 读取rgb数据
        int[] pixelArray = new int[width * height];
        // Reads the whole bitmap row by row, with a stride equal to its width.
        bitmap.getPixels(pixelArray, 0, width, 0, 0, width, height);
        int pixelCount = width * height;
        // 重新调整数据,转为a,r,g,b形式
        byte[] rawImageData = new byte[pixelCount * 4];
        int j = 0;
        // Each pixel int becomes four bytes, A, R, G, B, so the output is width × height × 4
        // bytes; for example, 0x80FF0010 gives 80 FF 00 10.
        for (int i = 0; i < pixelCount; i++) {
            // a
            rawImageData[j++] = (byte) ((pixelArray[i] >> 24) & 0xff);
            // r
            rawImageData[j++] = (byte) ((pixelArray[i] >> 16) & 0xff);
            // g
            rawImageData[j++] = (byte) ((pixelArray[i] >> 8) & 0xff);
            // b
            rawImageData[j++] = (byte) ((pixelArray[i] >> 0) & 0xff);
        }
        return rawImageData;
    }
}
