/*
 * Loads a file fully into memory, either as raw bytes or decoded as an image into RGB_565 pixel
 * bytes, and splits those bytes into numbered blocks for transfer. Instances come only from
 * getByFileName, which opens the file and closes the stream again if construction throws.
 * setBlockSize must run before getBlock and getBlockAll give useful results, because it computes
 * the block count and fills the block map, keyed from 1. close releases the stream, the map and
 * the byte array.
 */
package com.normevik.mbluetoothlib.ota;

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
    private int mAvailable;
    private String mFilePath;
    private byte[] mBytes;
    private InputStream inputStream;
    private Map<Integer, byte[]> mMap;

    public static final int NO_CONVERT = 0;//不进行任何转换
    public static final int IMAGE_TO_RGB565 = 1;//将图片文件转换成RGB565格式

    /**
     * Any convert value other than NO_CONVERT takes the image path. A stream that BitmapFactory
     * cannot decode leaves mBytes null and is turned into an IOException here.
     */
    private ZalvoTiaFileToByteUtils(String filePath, InputStream inputStream, int convert) throws IOException {
        this.inputStream = inputStream;
        this.mFilePath = filePath;
        if(convert == NO_CONVERT){
            init();
        }else {
            initImage();
            if (mBytes == null) {
                throw new IOException("Cannot decode image: " + filePath);
            }
        }
    }

    /**
     * 从文件路径获取AICareFileToByteUtils实例(不进行任何转换)
     *
     * @param filePath 文件路径
     * @return ZalvoTiaFileToByteUtils实例
     */
    public static ZalvoTiaFileToByteUtils getByFileName(String filePath) throws IOException {
        return getByFileName(filePath,NO_CONVERT);
    }

    /**
     * 从文件路径获取AICareFileToByteUtils实例(进行convert格式转换)
     *
     * @param filePath 文件路径
     * @param convert 转换格式,NO_CONVERT以外的值都按图片转换处理
     * @return ZalvoTiaFileToByteUtils实例
     */
    public static ZalvoTiaFileToByteUtils getByFileName(String filePath, int convert) throws IOException {
        InputStream inputStream = new FileInputStream(filePath);
        try {
            return new ZalvoTiaFileToByteUtils(filePath, inputStream, convert);
        } catch (IOException | RuntimeException e) {
            inputStream.close();
            throw e;
        }
    }

    /**
     * The array is sized from available() on the freshly opened stream, and one read call is made
     * into it.
     */
    private void init() throws IOException {
        mAvailable = inputStream.available();
        mBytes = new byte[mAvailable];
        inputStream.read(mBytes);
    }
    public byte[] getBytes() {
        return mBytes;
    }

    /**
     * In RGB_565 each pixel takes 2 bytes, so a 240 by 240 image has 115200 bytes of pixel data.
     * The buffer's backing array becomes mBytes, and the bitmap is recycled after the copy.
     */
    private void initImage() {
        Bitmap bitmap;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inPremultiplied = false;
        options.inSampleSize = 1;
        //抖动
        options.inDither = true;
        //调色板
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        bitmap = BitmapFactory.decodeStream(this.inputStream, null, options);
        if (bitmap == null) {
            return;
        }
        ByteBuffer buf = ByteBuffer.allocate(bitmap.getAllocationByteCount());
        mAvailable = bitmap.getAllocationByteCount();
        mBytes = new byte[mAvailable];
        bitmap.copyPixelsToBuffer(buf);
        mBytes = buf.array();
        bitmap.recycle();
    }

    /**
     * The block count stays -1 and the block size stays 0 until setBlockSize is called.
     */
    private int mBlockAll = -1;
    private int mBlockSize = 0;

    public int getBlockSize() {
        return mBlockSize;
    }

    public int getNumberOfBytes() {
        return mBytes.length;
    }


    /**
     * 每包多少个字节
     *
     * @param size 字节数
     */
    public void setBlockSize(int size) {
        // Example: 1000 bytes with size 233 gives ceil(1000 / 233) = 5 blocks, four of 233 bytes
        // and a last one of 68. An empty file gives 0 blocks and an empty map.
        mBlockSize = size;
        mBlockAll = (int) (Math.ceil((double) mBytes.length / size));
        initBlocks();
    }

    /**
     * Blocks are copied in order with a running offset. Only the last block is cut to the
     * remainder, and it keeps the full size when the length divides evenly.
     */
    private void initBlocks() {
        mMap = new HashMap<>();
        int offset = 0;
        for (int i = 1; i <= mBlockAll; i++) {
            int length = mBlockSize;
            if (i == mBlockAll) {
                //最后一包
                if (mBytes.length % mBlockSize != 0) {
                    length = mBytes.length % mBlockSize;
                }
            }
            byte[] block = new byte[length];
            System.arraycopy(mBytes, offset, block, 0, length);
            offset = offset + length;
            mMap.put(i, block);
        }
    }

    /**
     * 获取某块数据
     *
     * @param block 块Id(从1开始)
     * @return 该块byte数组
     */
    public byte[] getBlock(int block) {
        // Returns null for an id outside 1..getBlockAll, or after close has cleared the map.
        return mMap.get(block);
    }

    public void close() {
        if (inputStream != null)
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        if (mMap != null)
            mMap.clear();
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
     * Opens a raw app resource by id and returns its stream, which the caller must close.
     */
    public static InputStream get(Context context, int resId){
        return context.getResources().openRawResource(resId);
    }
}
