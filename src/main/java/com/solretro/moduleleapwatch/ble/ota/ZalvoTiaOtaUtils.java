/*
 * Loads a whole OTA image into memory and splits it into numbered blocks. A caller opens it with
 * getByFileName, which reads the stream at once, then calls setBlockSize. That call computes the
 * block count and fills a map keyed from 1 to that count. Blocks are then fetched one at a time by
 * number, and close releases the stream.
 */
package com.solretro.moduleleapwatch.ble.ota;

import android.content.Context;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class ZalvoTiaOtaUtils {

    private InputStream inputStream;
    private int mAvailable;
    private byte[] bytes;
    private int mBlockSize =0;
    private int mBlockAll = -1;
    private Map<Integer,byte[]> mMap;

    private ZalvoTiaOtaUtils(InputStream inputStream) throws IOException {
        this.inputStream = inputStream;
        // The buffer allocated in init is sized from this count, so getNumberOfBytes reflects what
        // the stream reported here.
        mAvailable = inputStream.available();
        init();
    }

    public static ZalvoTiaOtaUtils getByFileName(String filePath) throws IOException {
        InputStream open = null;
        open = new FileInputStream(filePath);
        return new ZalvoTiaOtaUtils(open);
    }

    public void init() throws IOException {
        bytes = new byte[mAvailable];
        // Read the file raw into a buffer
        inputStream.read(bytes);
    }

    public int getBlockSize() {
        return mBlockSize;
    }

    public int getNumberOfBytes(){
        return bytes.length;
    }
    /**
     * Must be called before getBlock and must be positive, or initBlocks divides by zero. The
     * count rounds up: 1000 bytes with size 233 gives ceil(4.29) = 5 blocks, and an empty file
     * gives 0 blocks.
     */
    public void setBlockSize(int blockSize) {
        this.mBlockSize = blockSize;
        mBlockAll = (int) Math.ceil((double)bytes.length/blockSize);
        initBlocks();
    }

    /**
     * Keys run from 1, not 0. With 1000 bytes and size 233, blocks 1 to 4 hold 233 bytes each, 932
     * in all. Block 5 holds 1000 % 233 = 68.
     */
    private void initBlocks() {
        mMap=new HashMap<>();
        int blockCount = 1;
        int blockIndex = 0;
        while (blockCount <= mBlockAll) {
            // If it is the last block, set this Block's size to the last piece
            int currentBlockSize = mBlockSize;
            // When the length divides evenly, the remainder is 0, so the last block keeps the full
            // size instead of becoming empty.
            if (blockCount == mBlockAll && bytes.length % currentBlockSize != 0) {
                currentBlockSize = bytes .length % currentBlockSize;
            }
            // Create the Block and copy the needed data
            byte[] block = new byte[currentBlockSize];
            System.arraycopy(bytes, blockIndex, block, 0, currentBlockSize);
            blockIndex += currentBlockSize;
            mMap.put(blockCount,block);
            // Increment the block counter
            blockCount = blockCount + 1;
        }
    }

    /**
     * Returns the Block at the requested index, or null if the index is out of range.
     */
    public byte[] getBlock(int blockID) {
        // Any number outside 1 to getBlockAll, such as 0, yields null.
        return mMap.get(blockID);
    }

    public void close(){
        if (inputStream!=null){
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public int getBlockAll() {
        return mBlockAll;
    }

    public int getAvailable() {
        return mAvailable;
    }

    /**
     * Opens an Android raw resource as a stream. getByFileName reads only from a file path.
     */
    public static InputStream get(Context context, int rawResourceId)
    {
        return context.getResources().openRawResource(rawResourceId);
    }
}
