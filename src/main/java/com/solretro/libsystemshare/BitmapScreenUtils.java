/*
 * Renders views to bitmaps off the screen, stitches bitmaps into one, and saves the result as a
 * PNG, either in the app's private share folder or in the shared image gallery. Screenshots flow
 * from getScreenBitmap through screenshot. That method special-cases ScrollView by summing child
 * sizes, and RecyclerView by binding and drawing every adapter item itself. The pieces are then
 * joined by the compoundBitmap overloads, which all end in one method that sizes a canvas and
 * draws the pieces side by side or stacked. The save methods report the outcome through an
 * OnSaveListener callback, passing a file path or a content Uri string, and catch IOException
 * instead of throwing it.
 */
package com.solretro.libsystemshare;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ScrollView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BitmapScreenUtils {

    /**
     * 获取View图形
     * @param viewList
     * @return
     */
    public static Bitmap getScreenBitmap(View... viewList) {
        // Views whose screenshot comes back null are dropped; this covers zero-sized views and a
        // RecyclerView with no adapter. The rest are stacked top to bottom. When none remain, the
        // empty list makes compoundBitmap return null.
        List<Bitmap> bitmapList = new ArrayList<>();
        for (View view : viewList) {
            Bitmap bitmap = screenshot(view);
            if (bitmap != null) {
                bitmapList.add(bitmap);
            }
        }

        return compoundBitmap(bitmapList);
    }

    /**
     * 获取View图形
     * @param viewList
     * @return
     */
    public static Bitmap getScreenBitmap(List<View> viewList) {
        // Converts the list and reuses the varargs version, so the order of the list is the
        // top-to-bottom order of the result.
        return getScreenBitmap(viewList.toArray(new View[0]));
    }

    /**
     * 截图方法+原Bitmap
     * @param view
     * @return
     */
    public static Bitmap screenshot(View view) {
        return screenshot(Bitmap.Config.ARGB_8888, view);
    }


    /**
     * 截取View图形
     * @param bitmapConfig
     * @param view
     * @return
     */
    public static Bitmap screenshot(Bitmap.Config bitmapConfig, View view) {
        // Both sizes start from the padding. For a ScrollView, the children's sizes are added to
        // that padding. For a plain view, height is replaced outright, and width is only raised to
        // the larger of padding, laid-out width and measured width.
        int width = view.getPaddingStart(), height = view.getPaddingTop();
        if (view instanceof ScrollView) {
            //尝试获取ScrollView的宽度
            ScrollView scrollView = (ScrollView) view;
            for (int i = 0; i < scrollView.getChildCount(); i++) {
                View child = scrollView.getChildAt(i);
                // Heights of all children are added and the widest child sets the width. For
                // example, paddingTop 10 with one 300x2000 child gives 300x2010, which covers
                // content scrolled out of sight.
                height += child.getHeight();
                if (width < child.getWidth()) {
                    width = child.getWidth();
                }
            }
        } else if (view instanceof RecyclerView) {
            return screenshotRecyclerView((RecyclerView) view, bitmapConfig);
        } else {
            //测量一下View的大小
            height = view.getHeight();
            // A view that has been measured but not yet laid out reports height 0, so its measured
            // height is used instead.
            if (height == 0) {
                height = view.getMeasuredHeight();
            }
            if (width < view.getWidth()) {
                width = view.getWidth();
            }
            if (width < view.getMeasuredWidth()) {
                width = view.getMeasuredWidth();
            }
        }
        // A zero-sized view cannot back a Bitmap, so null is returned and callers drop it.
        if (width <= 0 || height <= 0) {
            return null;
        } else {
            //生成指定宽高的Bitmap
            Bitmap bitmap = Bitmap.createBitmap(width, height, bitmapConfig);
            Canvas canvas = new Canvas(bitmap);
            //绘制图片到Bitmap上
            view.draw(canvas);
            return bitmap;
        }
    }

    /**
     * 获取RecyclerView内容图形
     * @param recyclerView
     * @param bitmapConfig
     * @return
     */
    private static Bitmap screenshotRecyclerView(RecyclerView recyclerView, Bitmap.Config bitmapConfig) {
        // Rather than capturing what is on screen, this recreates every adapter item through
        // createViewHolder and onBindViewHolder, measures it and draws it from its drawing cache.
        // Items that are scrolled away or never attached therefore still appear. Without an
        // adapter there is nothing to draw, and null is returned.
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return null;
        } else {
            int top = recyclerView.getPaddingTop(), start = recyclerView.getPaddingStart();
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            List<Bitmap> bitmapList = new ArrayList<>();
            int itemCount = adapter.getItemCount();
            // spanCount stays 0 for any layout manager other than GridLayoutManager, which selects
            // the one-item-per-row branch below.
            int spanCount = 0;
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                spanCount = gridLayoutManager.getSpanCount();
            }
            //非网格布局时每行一项
            for (int i = 0; i < itemCount; i += Math.max(spanCount, 1)) {
                // Each pass builds one row. With 7 items and 3 spans the loop visits i = 0, 3 and
                // 6. The last row breaks out after item 6, so it holds one item and is narrower
                // than the others.
                Bitmap bitmap;
                if (spanCount != 0) {
                    List<Bitmap> rowBitmapList = new ArrayList<>();
                    for (int j = 0; j < spanCount; j++) {
                        if ((i + j) >= itemCount) {
                            break;
                        }
                        RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i + j));
                        adapter.onBindViewHolder(holder, i + j);
                        //自动测量
                        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                        // Measuring with no limit from the parent lets each item take the size its
                        // own content asks for.
                        holder.itemView.measure(widthSpec, heightSpec);
                        //确定控件的大小
                        int measuredWidth = holder.itemView.getMeasuredWidth(), measuredHeight = holder.itemView.getMeasuredHeight();
                        // layout must follow measure so the view has bounds. The drawing cache is
                        // then built at that size, and its bitmap is kept for the row.
                        holder.itemView.layout(0, 0, measuredWidth, measuredHeight);
                        holder.itemView.setDrawingCacheEnabled(true);
                        holder.itemView.buildDrawingCache();
                        rowBitmapList.add(holder.itemView.getDrawingCache());
                    }
                    // The cells of one grid row are joined left to right, so the row is as tall as
                    // its tallest cell.
                    bitmap = compoundBitmap(bitmapConfig, true, rowBitmapList);
                } else {
                    RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i));
                    adapter.onBindViewHolder(holder, i);
                    //自动测量
                    int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    holder.itemView.measure(widthSpec, heightSpec);
                    //确定控件的大小
                    int measuredWidth = holder.itemView.getMeasuredWidth(), measuredHeight = holder.itemView.getMeasuredHeight();
                    holder.itemView.layout(0, 0, measuredWidth, measuredHeight);
                    holder.itemView.setDrawingCacheEnabled(true);
                    holder.itemView.buildDrawingCache();
                    bitmap = holder.itemView.getDrawingCache();
                }
                bitmapList.add(bitmap);
            }
            // Rows are stacked vertically. The result is then copied onto a white canvas enlarged
            // by paddingStart and paddingTop, so the padding shows as a white margin on the top
            // and start sides only.
            Bitmap bitmap = compoundBitmap(bitmapList);
            if (bitmap == null) {
                return null;
            }
            Paint paint = new Paint();
            int bitmapWidth = bitmap.getWidth() + start;
            int bitmapHeight = bitmap.getHeight() + top;
            Bitmap bmp = Bitmap.createBitmap(bitmapWidth, bitmapHeight, bitmapConfig);
            Canvas canvas = new Canvas(bmp);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(bitmap, start, top, paint);
            // The intermediate stitched image is freed once copied; only the padded copy is
            // returned.
            bitmap.recycle();
            return bmp;
        }
    }

    /**
     * 合并Bitmap
     * @param bitmapList
     * @return
     */
    public static Bitmap compoundBitmap(List<Bitmap> bitmapList) {
        // Each compoundBitmap overload fills in one more default and forwards the call. The
        // defaults are vertical stacking, ARGB_8888 and a white background.
        return compoundBitmap(bitmapList.toArray(new Bitmap[0]));
    }

    /**
     * 合并bitmap方法1
     * @param bitmaps
     * @return
     */
    public static Bitmap compoundBitmap(Bitmap... bitmaps) {
        return compoundBitmap(false, bitmaps);
    }

    /**
     * 合并bitmap方法2
     * @param isHorizontal
     * @param bitmapList
     * @return
     */
    public static Bitmap compoundBitmap(boolean isHorizontal, List<Bitmap> bitmapList) {
        return compoundBitmap(isHorizontal, bitmapList.toArray(new Bitmap[0]));
    }

    /**
     * 合并bitmap方法3
     * @param isHorizontal
     * @param bitmaps
     * @return
     */
    public static Bitmap compoundBitmap(boolean isHorizontal, Bitmap... bitmaps) {
        return compoundBitmap(Bitmap.Config.ARGB_8888, isHorizontal, bitmaps);
    }

    /**
     * 合成bitmap方法4
     * @param bitmapConfig
     * @param isHorizontal
     * @param bitmapList
     * @return
     */
    private static Bitmap compoundBitmap(Bitmap.Config bitmapConfig, boolean isHorizontal, List<Bitmap> bitmapList) {
        return compoundBitmap(bitmapConfig, isHorizontal, bitmapList.toArray(new Bitmap[0]));
    }

    /**
     * 合成bitmap方法5
     * @param bitmapConfig
     * @param isHorizontal
     * @param bitmaps
     * @return
     */
    private static Bitmap compoundBitmap(Bitmap.Config bitmapConfig, boolean isHorizontal, Bitmap... bitmaps) {
        return compoundBitmap(Color.WHITE, bitmapConfig, isHorizontal, bitmaps);
    }

    /**
     * 合成bitmap方法6
     * @param bgColor
     * @param bitmapConfig
     * @param isHorizontal
     * @param bitmaps
     * @return
     */
    private static Bitmap compoundBitmap(int bgColor, Bitmap.Config bitmapConfig, boolean isHorizontal, Bitmap... bitmaps) {
        // A null or empty array yields null. Otherwise the first bitmap must be non-null, since it
        // fixes the starting size and is drawn at the origin.
        if (bitmaps == null || bitmaps.length <= 0) {
            return null;
        } else {
            Paint paint = new Paint();
            int width, height;
            Bitmap bitmap0 = bitmaps[0];
            width = bitmap0.getWidth();
            height = bitmap0.getHeight();
            // In this sizing pass, sizes add up along the joining direction, and the largest one
            // wins across it. Horizontally, 100x50 then 80x70 gives 180x70.
            for (int i = 1; i < bitmaps.length; i++) {
                Bitmap bitmap = bitmaps[i];
                if (bitmap != null) {
                    //判断叠加方式
                    if (isHorizontal) {
                        if (height < bitmap.getHeight()) {
                            height = bitmap.getHeight();
                        }
                        width += bitmap.getWidth();
                    } else {
                        if (width < bitmap.getWidth()) {
                            width = bitmap.getWidth();
                        }
                        height += bitmap.getHeight();
                    }
                }
            }

            Bitmap bmp = Bitmap.createBitmap(width, height, bitmapConfig);
            Canvas canvas = new Canvas(bmp);
            // Any area not covered by an image keeps this colour, such as the space beside a
            // narrower image in a vertical stack.
            canvas.drawColor(bgColor);
            canvas.drawBitmap(bitmap0, 0, 0, paint);
            int height0 = bitmap0.getHeight();
            int width0 = bitmap0.getWidth();
            // The offset for bitmap i is the sum of the sizes of bitmaps 0 to i-1. For i = 1 it is
            // just bitmap0's size, and each later pass adds the previous bitmap. In the 100x50,
            // 80x70 example the second image starts at x = 100. Width and height offsets are both
            // tracked, and isHorizontal picks which one is used.
            for (int i = 1; i < bitmaps.length; i++) {
                //绘制bitmap
                if (i != 1) {
                    height0 += bitmaps[i - 1].getHeight();
                    width0 += bitmaps[i - 1].getWidth();
                }
                if (isHorizontal) {
                    canvas.drawBitmap(bitmaps[i], width0, 0, paint);
                } else {
                    canvas.drawBitmap(bitmaps[i], 0, height0, paint);
                }
                bitmap0.recycle();
            }
            return bmp;
        }
    }

    /**
     * 压缩图片
     * @param image
     * @return
     */
    public static Bitmap compressImage(Bitmap image) {
        // Uses a limit of 100 KB.
        return compressImage(image, 100);
    }

    /**
     * 压缩bitmap
     * @param image
     * @param maxSize
     * @return
     */
    public static Bitmap compressImage(Bitmap image, int maxSize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        //质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        // The loop below re-encodes while the data exceeds maxSize kilobytes and options is not
        // negative; the size in kilobytes is the byte length divided by 1024, rounded down. Its
        // first pass reuses 100 and options then steps 100, 90 ... 0, so at most 11 more encodings
        // run.
        image.compress(Bitmap.CompressFormat.PNG, options, baos);
        //循环判断如果压缩后图片是否大于maxSize(kb),大于继续压缩
        while ((baos.toByteArray().length / 1024) > maxSize && options >= 0) {
            //重置baos即清空baos
            baos.reset();
            //这里压缩options%，把压缩后的数据存放到baos中
            image.compress(Bitmap.CompressFormat.PNG, options, baos);
            //每次都减少10
            options -= 10;
        }
        //把压缩后的数据baos存放到ByteArrayInputStream中
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        //把ByteArrayInputStream数据生成图片
        return BitmapFactory.decodeStream(isBm, null, null);
    }

    /**
     * 保存bitmap为png图片
     * @param context
     * @param onSaveListener
     * @param viewList
     */
    public static void savePicToPng(Context context, OnSaveListener onSaveListener, View... viewList) {
        // The image goes under share/ in the app's internal files folder, named by the current
        // time to the second. A second save within the same second finds the name taken and
        // reports failure.
        String dirPath = context.getFilesDir().getPath() + File.separatorChar + "share" + File.separatorChar;
        String fileName = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(new Date()) + ".png";
        Bitmap bitmap = getScreenBitmap(viewList);
        savePicToPng(dirPath, fileName, onSaveListener, bitmap);
        // The stitched bitmap is created here and freed after the save, whether or not it
        // succeeded. A null bitmap, meaning no view could be drawn, is still passed on so the
        // listener gets onFailure.
        if (bitmap !=null){
            bitmap.recycle();
        }
    }

    /**
     * 保存bitmap为png图片
     * @param context
     * @param onSaveListener
     * @param bitmaps
     */
    public static void savePicToPng(Context context, OnSaveListener onSaveListener, Bitmap... bitmaps) {
        String dirPath = context.getFilesDir().getPath() + File.separatorChar + "share" + File.separatorChar;
        String fileName = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(new Date()) + ".png";
        // The composite is created here, so it is freed after saving in the same way.
        Bitmap bitmap = BitmapScreenUtils.compoundBitmap(bitmaps);
        savePicToPng(dirPath, fileName, onSaveListener, bitmap);
        if (bitmap !=null){
            bitmap.recycle();
        }
    }

    /**
     * 保存bitmap为png图片
     * @param dirPath
     * @param fileName
     * @param onSaveListener
     * @param bitmap
     */
    public static void savePicToPng(String dirPath, String fileName, OnSaveListener onSaveListener, Bitmap bitmap) {
        FileOutputStream fileOutputStream = null;
        //拼接成完整路径
        File shareFile = new File(dirPath, fileName);
        try {
            // mkdir creates only the last folder level and its result is not checked. If the
            // folder is still missing, createNewFile throws an IOException, which is reported as
            // failure.
            File dir = new File(dirPath);
            if (!dir.isDirectory()) {
                dir.mkdir();
            }
            // Exactly one callback fires per call. Failure is reported for a null bitmap, for a
            // file that already exists, or for an IOException. Success is reported with the file
            // path once the PNG is written.
            if (bitmap == null) {
                onSaveListener.onFailure();
            } else if (shareFile.createNewFile()) {
                fileOutputStream = new FileOutputStream(shareFile);
                //将Bitmap对象写入本地路径中
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                onSaveListener.onSuccess(shareFile.getPath());
            } else {
                onSaveListener.onFailure();
            }

        } catch (IOException e) {
            onSaveListener.onFailure();
            e.printStackTrace();
        } finally {
            // Closes the stream again in case an exception came between opening it and the
            // explicit close; closing an already closed FileOutputStream has no effect.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

   /**
     * 保存图片到相册
     * @param context
     * @param bitmap
     * @param onSaveListener
     */
    public static void saveImageToGallery(Context context, Bitmap bitmap, OnSaveListener onSaveListener) {
        // Uses the same naming as savePicToPng. The caller's bitmap is recycled afterwards, so it
        // must not be used again once this returns.
        String dirPath = context.getFilesDir().getPath() + File.separatorChar + "share" + File.separatorChar;
        String fileName = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(new Date()) + ".png";
        saveImageToGallery(context, dirPath, fileName, bitmap, onSaveListener);
        if (bitmap !=null){
            bitmap.recycle();
        }
    }

    /**
     * 保存图片到相册
     * @param context
     * @param dirPath
     * @param fileName
     * @param bitmap
     * @param onSaveListener
     */
    public static void saveImageToGallery(Context context, String dirPath, String fileName, Bitmap bitmap, OnSaveListener onSaveListener) {
        try {
            // The folder is created on every API level, even where the file name only supplies the
            // display name and MIME type.
            File dir = new File(dirPath);
            if (!dir.isDirectory()) {
                dir.mkdir();
            }
            File shareFile = new File(dirPath, fileName);
            // From API 29 the image goes through MediaStore into DCIM and no file is written at
            // shareFile; the content Uri is reported instead. A null insert Uri is a failure.
            if (Build.VERSION.SDK_INT >= 29) {
                // The MIME type comes from the extension of fileName.
                String mimeType = getMimeType(shareFile);
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                contentValues.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
                contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
                ContentResolver contentResolver = context.getContentResolver();
                // insert adds a gallery row under DCIM and returns the Uri whose output stream
                // receives the PNG bytes.
                Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                if (uri!=null) {
                    OutputStream outputStream = contentResolver.openOutputStream(uri);
                    try {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                        outputStream.flush();
                    } finally {
                        // Closes the stream even when compress or flush throws, and that
                        // IOException then reaches the outer catch.
                        outputStream.close();
                    }
                    onSaveListener.onSuccess(uri.toString());
                } else {
                    onSaveListener.onFailure();
                }
            } else {
                // Below API 29 the PNG is written straight to shareFile in the app's files folder,
                // and its path is reported.
                FileOutputStream fileOutputStream = new FileOutputStream(shareFile);
                try {
                    //将Bitmap对象写入本地路径中
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    fileOutputStream.flush();
                } finally {
                    fileOutputStream.close();
                }
                onSaveListener.onSuccess(shareFile.getPath());
            }

            //发送广播，通知图库更新
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + shareFile)));
        } catch (IOException e) {
            // An IOException here is reported as a failure.
            onSaveListener.onFailure();
            e.printStackTrace();
        }
    }

    /**
     * 获取文件的 MimeType
     * @param file
     * @return
     */
    public static String getMimeType(File file) {
        // Looks the type up from the name's extension in the JDK file name map. A name with an
        // unknown extension or none gives null.
        return URLConnection.getFileNameMap().getContentTypeFor(file.getName());
    }

    /**
     * 根据路径获取文件的 MimeType
     * @param filePath
     * @return
     */
    public static String getMimeType(String filePath) {
        return getMimeType(new File(filePath));
    }

    /**
     * onSuccess gets a file path from savePicToPng, and from saveImageToGallery below API 29. On
     * API 29 and later, saveImageToGallery passes a content Uri string instead.
     */
    public interface OnSaveListener {
        void onSuccess(String path);

        void onFailure();
    }
}
