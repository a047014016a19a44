package com.example.athree_RectDetect.photocropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import java.util.EnumMap;

/**
 * Shows a bitmap fitted in the view under a frame of four corners that the user drags. The
 * corners are kept per index, in bitmap pixels, so an image shown again keeps its frame.
 */
public class CropImageView extends View {
    private static final float TOUCH_REACH_DP = 40;

    private final SparseArray<EnumMap<CropPosition, PointF>> mFrames = new SparseArray<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap mBitmap;
    private int mIndex;
    private CropPosition mDragged;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.rgb(0xFF, 0xC1, 0x07));
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    /**
     * An index not seen before starts with the frame on the whole image.
     */
    public void setImageBitmap(Bitmap bitmap, int index) {
        mBitmap = bitmap;
        mIndex = index;
        if (mFrames.get(index) == null) {
            EnumMap<CropPosition, PointF> frame = new EnumMap<>(CropPosition.class);
            frame.put(CropPosition.TOP_LEFT, new PointF(0, 0));
            frame.put(CropPosition.TOP_RIGHT, new PointF(bitmap.getWidth(), 0));
            frame.put(CropPosition.BOTTOM_LEFT, new PointF(0, bitmap.getHeight()));
            frame.put(CropPosition.BOTTOM_RIGHT, new PointF(bitmap.getWidth(), bitmap.getHeight()));
            mFrames.put(index, frame);
        }
        invalidate();
    }

    /**
     * With straighten, the frame's four corners are mapped onto a rectangle whose sides are the
     * mean lengths of the frame's opposite sides; without it, the corners' bounding rectangle is
     * cut out. The listener is called on this thread.
     */
    public void crop(CropListener listener, boolean straighten) {
        EnumMap<CropPosition, PointF> frame = mFrames.get(mIndex);
        PointF tl = frame.get(CropPosition.TOP_LEFT);
        PointF tr = frame.get(CropPosition.TOP_RIGHT);
        PointF bl = frame.get(CropPosition.BOTTOM_LEFT);
        PointF br = frame.get(CropPosition.BOTTOM_RIGHT);
        Bitmap cropped;
        if (straighten) {
            int width = Math.round((distance(tl, tr) + distance(bl, br)) / 2);
            int height = Math.round((distance(tl, bl) + distance(tr, br)) / 2);
            Matrix matrix = new Matrix();
            matrix.setPolyToPoly(outline(), 0, new float[]{0, 0, width, 0, width, height, 0, height}, 0, 4);
            cropped = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            new Canvas(cropped).drawBitmap(mBitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        } else {
            int left = Math.round(Math.min(tl.x, bl.x));
            int top = Math.round(Math.min(tl.y, tr.y));
            int right = Math.round(Math.max(tr.x, br.x));
            int bottom = Math.round(Math.max(bl.y, br.y));
            cropped = Bitmap.createBitmap(mBitmap, left, top, right - left, bottom - top);
        }
        listener.onFinish(cropped);
    }

    /**
     * The current frame's corners, clockwise from the top left, as x, y pairs in bitmap pixels.
     */
    private float[] outline() {
        EnumMap<CropPosition, PointF> frame = mFrames.get(mIndex);
        float[] points = new float[8];
        int i = 0;
        for (CropPosition position : new CropPosition[]{CropPosition.TOP_LEFT, CropPosition.TOP_RIGHT,
                CropPosition.BOTTOM_RIGHT, CropPosition.BOTTOM_LEFT}) {
            points[i++] = frame.get(position).x;
            points[i++] = frame.get(position).y;
        }
        return points;
    }

    private static float distance(PointF a, PointF b) {
        return (float) Math.hypot(a.x - b.x, a.y - b.y);
    }

    /**
     * Maps bitmap pixels onto the view, the bitmap fitted and centred.
     */
    private Matrix fitMatrix() {
        Matrix matrix = new Matrix();
        matrix.setRectToRect(new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        return matrix;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null) {
            return;
        }
        Matrix matrix = fitMatrix();
        canvas.drawBitmap(mBitmap, matrix, null);
        float[] points = outline();
        matrix.mapPoints(points);
        for (int i = 0; i < 8; i += 2) {
            canvas.drawLine(points[i], points[i + 1], points[(i + 2) % 8], points[(i + 3) % 8], mPaint);
            canvas.drawCircle(points[i], points[i + 1], 4 * mPaint.getStrokeWidth(), mPaint);
        }
    }

    /**
     * A touch takes the nearest corner within reach; a move puts it under the finger, kept inside
     * the image.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return false;
        }
        Matrix matrix = fitMatrix();
        EnumMap<CropPosition, PointF> frame = mFrames.get(mIndex);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragged = null;
                float nearest = TOUCH_REACH_DP * getResources().getDisplayMetrics().density;
                for (CropPosition position : CropPosition.values()) {
                    float[] point = {frame.get(position).x, frame.get(position).y};
                    matrix.mapPoints(point);
                    float d = (float) Math.hypot(point[0] - event.getX(), point[1] - event.getY());
                    if (d <= nearest) {
                        nearest = d;
                        mDragged = position;
                    }
                }
                return mDragged != null;
            case MotionEvent.ACTION_MOVE:
                if (mDragged != null) {
                    Matrix inverse = new Matrix();
                    matrix.invert(inverse);
                    float[] point = {event.getX(), event.getY()};
                    inverse.mapPoints(point);
                    frame.get(mDragged).set(Math.max(0, Math.min(mBitmap.getWidth(), point[0])),
                            Math.max(0, Math.min(mBitmap.getHeight(), point[1])));
                    invalidate();
                }
                return true;
            default:
                mDragged = null;
                return true;
        }
    }
}
