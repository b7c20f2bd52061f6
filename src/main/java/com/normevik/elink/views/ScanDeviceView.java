/*
 * Keeps an ordered list of found devices, one per MAC address, each with a name, signal strength,
 * icon and bound flag. onDraw lays them out over three guide circles. Each device's angle comes
 * from its place in the list and its distance from its signal strength, and onDraw stores each
 * icon's bounds. onTouchEvent hit-tests a released touch against those stored bounds, so taps only
 * work after a draw. The public methods add, rename or clear devices, and each invalidates.
 */
package com.normevik.elink.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Radar of the devices found nearby: each device is an icon with its name, closer to the middle
 * the stronger its signal; bound devices carry the bound mark. Tapping a device reports its
 * position (the order in which devices were added).
 */
public class ScanDeviceView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * List order is the position reported to the listener and also fixes each device's angle;
     * cleanDevice empties it.
     */
    private final List<Item> mItems = new ArrayList<>();
    private Bitmap mBindBitmap;
    private OnSelectListener mOnSelectListener;

    public interface OnSelectListener {
        void onSelect(int position);
    }

    /**
     * onDraw rewrites bounds on every draw, and onTouchEvent reads it for hit testing.
     */
    private static class Item {
        String mac, name;
        int rssi;
        Bitmap bitmap;
        boolean bind;
        RectF bounds = new RectF();
    }

    public ScanDeviceView(Context context) {
        this(context, null);
    }

    public ScanDeviceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    /**
     * @param bindRes mark drawn on bound devices; color unused (-1 keeps the image's own)
     */
    public void setBindImage(int bindRes, int color) {
        // Decoded once here and drawn over the lower-right quarter of each bound device's icon.
        mBindBitmap = BitmapFactory.decodeResource(getResources(), bindRes);
    }

    /**
     * @return false when the device is already shown
     */
    public boolean addDevice(String mac, int rssi, String name, int imgRes, boolean isBind) {
        // Duplicates are found by exact MAC match. The first entry keeps its rssi, name and bound
        // flag, so later reports of the same device do not change them.
        for (Item item : mItems) {
            if (item.mac.equals(mac)) {
                return false;
            }
        }
        Item item = new Item();
        item.mac = mac;
        item.rssi = rssi;
        item.name = name;
        item.bind = isBind;
        // A resource id of 0 or less leaves the icon empty, and a plain blue circle is drawn
        // instead.
        item.bitmap = imgRes > 0 ? BitmapFactory.decodeResource(getResources(), imgRes) : null;
        mItems.add(item);
        invalidate();
        return true;
    }

    /**
     * With no bitmap, the current icon stays and only the name changes.
     */
    public void refreshBitmap(String mac, String name) {
        refreshBitmap(mac, name, null);
    }

    public void refreshBitmap(String mac, String name, Bitmap bitmap) {
        for (Item item : mItems) {
            // Every entry with this MAC is updated; an unknown MAC changes nothing but still
            // triggers a redraw.
            if (item.mac.equals(mac)) {
                item.name = name;
                if (bitmap != null) {
                    item.bitmap = bitmap;
                }
            }
        }
        invalidate();
    }

    public void cleanDevice() {
        mItems.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        // The icon's edge is a fifth of the radius, and the name text is a third of that.
        float icon = radius / 5f;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#BBDEFB"));
        for (int i = 1; i <= 3; i++) {
            canvas.drawCircle(cx, cy, radius * i / 3f, mPaint);
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(icon / 3f);
        for (int i = 0; i < mItems.size(); i++) {
            Item item = mItems.get(i);
            // -40 dBm or stronger sits near the middle, -100 dBm on the outer ring.
            float distance = (radius - icon) * Math.max(0.2f, Math.min(1f, (-item.rssi - 40) / 60f));
            // Devices are spread evenly by list position over at least six slots, so up to six
            // devices sit 60 degrees apart and more crowd closer. For distance, e.g. -70 dBm puts
            // a device halfway out, at 0.5 of (radius - icon).
            double angle = 2 * Math.PI * i / Math.max(6, mItems.size());
            float x = cx + (float) (distance * Math.cos(angle)), y = cy + (float) (distance * Math.sin(angle));
            // Stored so onTouchEvent can match a later tap to this icon.
            item.bounds.set(x - icon / 2, y - icon / 2, x + icon / 2, y + icon / 2);
            if (item.bitmap != null) {
                canvas.drawBitmap(item.bitmap, null, item.bounds, mPaint);
            } else {
                mPaint.setColor(Color.parseColor("#2196F3"));
                canvas.drawCircle(x, y, icon / 2, mPaint);
            }
            if (item.bind && mBindBitmap != null) {
                canvas.drawBitmap(mBindBitmap, null, new RectF(x, y, x + icon / 2, y + icon / 2), mPaint);
            }
            mPaint.setColor(Color.DKGRAY);
            // The name sits below the icon; a null name prints as empty text.
            canvas.drawText(item.name == null ? "" : item.name, x, item.bounds.bottom + icon / 3f, mPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release of a touch selects. The first device whose stored bounds contain the
        // point wins, so overlapping icons resolve to the earlier one.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (int i = 0; i < mItems.size(); i++) {
                if (mItems.get(i).bounds.contains(event.getX(), event.getY())) {
                    if (mOnSelectListener != null) {
                        mOnSelectListener.onSelect(i);
                    }
                    return true;
                }
            }
        }
        // Returns true for every event, so the view keeps the gesture and receives its ACTION_UP.
        return true;
    }
}
