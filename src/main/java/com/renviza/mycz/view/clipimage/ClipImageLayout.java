/*
 * Crop view for a picture. An inner ImageView in MATRIX mode shows the bitmap, and one shared
 * Matrix is changed by fitImage after layout, by pinch scaling and by one-finger drags.
 * dispatchDraw paints a dark mask and a white outline around the centred square after the child is
 * drawn. clip renders the ImageView and cuts out that same square. setPic only marks the image for
 * fitting; the fit runs in the next onLayout, once the view has a width.
 */
package com.renviza.mycz.view.clipimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * 头像裁剪：图片可拖动、双指缩放，中间的正方形框（左右各留20dp）外面变暗，clip裁出框里的图片
 */
public class ClipImageLayout extends RelativeLayout {

    /** 裁剪框左右的边距 **/
    private int horizontalPadding;
    private ImageView imageView;
    /**
     * The single transform shared by fitting, pinching and dragging; every change is followed by
     * setImageMatrix so the ImageView shows it.
     */
    private Matrix matrix = new Matrix();
    private Bitmap bitmap;
    /**
     * Set by setPic and cleared by fitImage, so a new picture is fitted once and later layouts
     * keep the user's pan and zoom.
     */
    private boolean needsFit;
    private ScaleGestureDetector scaleDetector;
    /**
     * Pointer position from the previous event; each drag moves the image by the difference from
     * it.
     */
    private float lastX, lastY;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ClipImageLayout(Context context) {
        super(context);
        init(context);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Converts 20 dp to pixels; at density 2 this gives 40 px on each side of the frame.
        horizontalPadding = (int) (20 * context.getResources().getDisplayMetrics().density);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Clears the flag a ViewGroup sets by default to say it draws nothing of its own.
        setWillNotDraw(false);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales about the fingers' focus point, so the spot under the fingers stays in
                // place. postScale multiplies onto the current zoom, so successive events add up.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                imageView.setImageMatrix(matrix);
                return true;
            }
        });
    }

    /**
     * 显示要裁剪的图片，path为图片文件路径；读不出图片（如空路径）时什么也不显示
     */
    public void setPic(String path) {
        // decodeFile yields null for a file it cannot read. That clears the image, and fitImage
        // then returns early.
        bitmap = BitmapFactory.decodeFile(path);
        imageView.setImageBitmap(bitmap);
        needsFit = true;
        // Requests a layout because fitImage runs from onLayout.
        requestLayout();
    }

    /**
     * 让图片铺满裁剪框并居中
     */
    private void fitImage() {
        // A width of 0 means the view is not laid out yet. needsFit then stays true, so the next
        // onLayout tries again.
        if (!needsFit || bitmap == null || getWidth() == 0) {
            return;
        }
        int frameSize = getFrameSize();
        // Takes the larger ratio so the bitmap covers the frame. Example: a 640 px frame and a
        // 1280x960 bitmap give max(0.5, 0.667) = 0.667, so the image becomes 853x640; its height
        // fills the frame and its width runs past it.
        float scale = Math.max((float) frameSize / bitmap.getWidth(), (float) frameSize / bitmap.getHeight());
        matrix.setScale(scale, scale);
        // Centres the scaled bitmap in the whole view, which is also the frame's centre.
        // Continuing the example in a 720x1280 view, the offsets are (720-853)/2 = -66.5 and
        // (1280-640)/2 = 320.
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        imageView.setImageMatrix(matrix);
        needsFit = false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        fitImage();
    }

    private int getFrameSize() {
        // The square's side is the width minus both paddings; for example, 720 - 2*40 = 640.
        return getWidth() - horizontalPadding * 2;
    }

    private int getFrameTop() {
        // Centres the square vertically; a height of 1280 with a side of 640 puts its top at 320.
        return (getHeight() - getFrameSize()) / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the scale detector first, so isInProgress below reflects the current
        // pinch.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 单指拖动
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    imageView.setImageMatrix(matrix);
                }
                // The position is stored even when no move was applied, so the first drag after a
                // pinch does not jump.
                lastX = event.getX();
                lastY = event.getY();
                break;
        }
        // Consuming every event, DOWN included, keeps the following MOVE events coming to this
        // view.
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // super runs first so the mask and outline are painted on top of the image.
        super.dispatchDraw(canvas);
        int frameSize = getFrameSize();
        int top = getFrameTop();
        // 框外变暗
        paint.setStyle(Paint.Style.FILL);
        // An alpha of 0xAA over black dims the picture without hiding it.
        paint.setColor(0xAA000000);
        // Draws full-width bands above and below the frame, then left and right strips only as
        // tall as the frame, so no area is darkened twice.
        canvas.drawRect(0, 0, getWidth(), top, paint);
        canvas.drawRect(0, top + frameSize, getWidth(), getHeight(), paint);
        canvas.drawRect(0, top, horizontalPadding, top + frameSize, paint);
        canvas.drawRect(getWidth() - horizontalPadding, top, getWidth(), top + frameSize, paint);
        // 白色边框
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(Color.WHITE);
        // The stroke is centred on the frame's edge, so it straddles the crop boundary.
        canvas.drawRect(horizontalPadding, top, horizontalPadding + frameSize, top + frameSize, paint);
    }

    /**
     * 裁出框里的图片
     */
    public Bitmap clip() {
        // Renders only the ImageView with its current matrix into a bitmap the size of the view;
        // the mask is not included.
        Bitmap whole = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        imageView.draw(new Canvas(whole));
        // Uses the same rectangle as dispatchDraw, so the result is a frameSize square in view
        // pixels, not at the source bitmap's resolution.
        return Bitmap.createBitmap(whole, horizontalPadding, getFrameTop(), getFrameSize(), getFrameSize());
    }
}
