/*
 * Draws its drawable clipped to a circle, an oval or a rounded rectangle, with an optional border
 * on the same outline, in place of ImageView's own drawing. The constructor reads shape, border
 * and corner attributes; onMeasure makes a circle view square and fixes its radius, and
 * onSizeChanged sets the rect the other shapes use. Each onDraw turns the current drawable into a
 * BitmapShader scaled to cover the shape, fills the outline with it and strokes the border on top.
 * Setters redraw, or lay out again for the shape, only when a value changes.
 */
package cn.lannenia.wlwalk.other.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import cn.lannenia.wlwalk.R;

@SuppressLint("AppCompatCustomView")
public class RoundImageView extends ImageView {

    //形状类型
    public static final int SHAPE_CIRCLE = 0;
    public static final int SHAPE_ROUND_RECT = 1;
    public static final int SHAPE_OVAL = 2;

    //形状设置
    public int shapeType;
    /**
     * Side of the square circle view in pixels, set only in onMeasure for SHAPE_CIRCLE and used by
     * updateShader to scale the bitmap.
     */
    public int size;

    //边框设置
    public Paint fillPaint;
    public Paint strokePaint;
    public int borderColor;
    public float borderWidth;
    /**
     * Circle radius at the stroke's centre line: half the size minus half the border, so the
     * stroke's outer edge meets the view edge.
     */
    public float radius;
    public RectF rect;

    //圆角路径
    public Path path;
    /**
     * Used for all four corners only while every per-corner radius below is 0; one non-zero corner
     * switches buildPath to the four per-corner values.
     */
    public float cornerRadius;             //圆角半径
    public float topLeftRadius;            //左上角半径
    public float bottomLeftRadius;         //左下角半径
    public float topRightRadius;           //右上角半径
    public float bottomRightRadius;        //右下角半径

    //图片渲染
    public BitmapShader shader;
    public Matrix matrix;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
        // The TypedArray is read once into fields and recycled straight after.
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.RoundImageView, defStyleAttrs, 0);

        // With nothing set, the shape is an oval with a white 0-width border and a 10 dp corner
        // radius.
        shapeType = array.getInt(R.styleable.RoundImageView_shape_type, SHAPE_OVAL);
        borderColor = array.getColor(R.styleable.RoundImageView_border_color, Color.WHITE);
        borderWidth = array.getDimension(R.styleable.RoundImageView_border_width, 0);
        cornerRadius = array.getDimension(R.styleable.RoundImageView_corner_radius, dpToPx(10));
        topLeftRadius = array.getDimension(R.styleable.RoundImageView_left_top_radius, 0);
        bottomLeftRadius = array.getDimension(R.styleable.RoundImageView_left_bottom_radius, 0);
        topRightRadius = array.getDimension(R.styleable.RoundImageView_right_top_radius, 0);
        bottomRightRadius = array.getDimension(R.styleable.RoundImageView_right_bottom_radius, 0);
        array.recycle();

        initPaints();
    }

    /**
     * Path and matrix are made once and reused on every draw; fillPaint keeps the default fill
     * style, and stroke colour and width are set in each onDraw.
     */
    private void initPaints() {
        //初始化圆角路径
        path = new Path();

        matrix = new Matrix();

        //初始化填充区域画笔
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);

        //初始化描边画笔
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    private void buildPath() {
        // addRoundRect appends a contour, so without the reset each frame would add another
        // outline to the same path.
        path.reset();
        if (topLeftRadius == 0
                && bottomLeftRadius == 0
                && topRightRadius == 0
                && bottomRightRadius == 0) {
            path.addRoundRect(rect, new float[]{
                    cornerRadius,
                    cornerRadius,
                    cornerRadius,
                    cornerRadius,
                    cornerRadius,
                    cornerRadius,
                    cornerRadius,
                    cornerRadius,
            }, Path.Direction.CW);

        } else {
            // Radii go as x,y pairs clockwise from top left: top left, top right, bottom right,
            // bottom left. With only topLeftRadius at 20, that corner is rounded by 20 px and the
            // other three stay square.
            path.addRoundRect(rect, new float[]{
                    topLeftRadius, topLeftRadius,
                    topRightRadius, topRightRadius,
                    bottomRightRadius, bottomRightRadius,
                    bottomLeftRadius, bottomLeftRadius
            }, Path.Direction.CW);
        }
    }

    private void updateShader() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }

        Bitmap bitmap = drawableToBitmap(drawable);
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        float scale = 1.0f;
        if (shapeType == SHAPE_CIRCLE) {
            // Centre-crop to the square: the shorter bitmap side is scaled to size and the
            // overflow split evenly. A 200x100 bitmap with size 50 gives scale 0.5, a 100x50
            // image, dx 25 and dy 0.
            int bSize = Math.min(bitmap.getWidth(), bitmap.getHeight());
            scale = size * 1.0f / bSize;

            float dx = (bitmap.getWidth() * scale - size) / 2;
            float dy = (bitmap.getHeight() * scale - size) / 2;
            matrix.setTranslate(-dx, -dy);
        } else if (shapeType == SHAPE_ROUND_RECT || shapeType == SHAPE_OVAL) {
            // The larger ratio makes the bitmap cover the view, then it is centred. A 50x200
            // bitmap in a 100x100 view gives scaleX 2, scaleY 0.5, scale 2, a 100x400 image and dy
            // 150.
            if (bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()) {
                float scaleX = getWidth() * 1.0f / bitmap.getWidth();
                float scaleY = getHeight() * 1.0f / bitmap.getHeight();

                scale = Math.max(scaleX, scaleY);
                float dx = (bitmap.getWidth() * scale - getWidth()) / 2;
                float dy = (bitmap.getHeight() * scale - getHeight()) / 2;
                matrix.setTranslate(-dx, -dy);
            }
        }

        // preScale puts the scale before the translation, so bitmap points are scaled first and
        // then shifted by offsets measured in scaled pixels.
        matrix.preScale(scale, scale);
        shader.setLocalMatrix(matrix);
        shader.setLocalMatrix(matrix);

        fillPaint.setShader(shader);
    }

    //drawable转bitmap
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            return bd.getBitmap();
        }

        // Non-bitmap drawables are rasterised at intrinsic size. createBitmap rejects widths or
        // heights of zero or less, so a drawable without one (a colour) takes the view's size.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.max(getWidth(), 1);
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.max(getHeight(), 1);

        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // A drawable paints only inside its bounds, so they are set to the bitmap's full size
        // before drawing.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        strokePaint.setColor(borderColor);
        strokePaint.setStrokeWidth(borderWidth);

        // With no drawable nothing is drawn, not even the border.
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }

        updateShader();

        if (shapeType == SHAPE_ROUND_RECT) {
            buildPath();
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        } else if (shapeType == SHAPE_CIRCLE) {
            // radius plus half the border equals size / 2, the view centre. With size 100 and
            // border 4, radius is 48, the centre 50, and the stroke spans 46 to 50 from it.
            canvas.drawCircle(radius + borderWidth / 2, radius + borderWidth / 2, radius, fillPaint);
            canvas.drawCircle(radius + borderWidth / 2, radius + borderWidth / 2, radius, strokePaint);
        } else {
            canvas.drawOval(rect, fillPaint);
            canvas.drawOval(rect, strokePaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the circle replaces the measured size: the smaller spec size becomes both sides, so
        // specs of 300 by 200 give size 200. size / 2 is integer division, so an odd 101 gives 50.
        if (shapeType == SHAPE_CIRCLE) {
            size = Math.min(MeasureSpec.getSize(widthMeasureSpec),
                    MeasureSpec.getSize(heightMeasureSpec));
            radius = size / 2 - borderWidth / 2;
            setMeasuredDimension(size, size);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Kept for a circle too: a later switch to oval or round rect at the same size gets no
        // new onSizeChanged. Inset by half the border because the stroke is centred on the path.
        // For example, w 100 and border 4 give 2..98.
        rect = new RectF(borderWidth / 2, borderWidth / 2, w - borderWidth / 2, h - borderWidth / 2);
    }

    /**
     * The cast truncates: 3 dp at density 1.5 is 4.5 px, stored as 4.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    /**
     * Takes dp and compares after conversion, so a value that maps to the same pixels does
     * nothing. rect and radius keep the inset from the old width until the next onSizeChanged or
     * onMeasure.
     */
    public RoundImageView setBorderWidth(int borderWidth) {
        int pxWidth = dpToPx(borderWidth);
        if (this.borderWidth != pxWidth) {
            this.borderWidth = pxWidth;
            invalidate();
        }
        return this;
    }

    public RoundImageView setBorderColor(int borderColor) {
        if (this.borderColor != borderColor) {
            this.borderColor = borderColor;
            invalidate();
        }
        return this;
    }

    public RoundImageView setCornerRadius(int cornerRadius) {
        int pxRadius = dpToPx(cornerRadius);
        if (this.cornerRadius != pxRadius) {
            this.cornerRadius = pxRadius;
            invalidate();
        }
        return this;
    }

    public RoundImageView setTopLeftRadius(int topLeftRadius) {
        int pxRadius = dpToPx(topLeftRadius);
        if (this.topLeftRadius != pxRadius) {
            this.topLeftRadius = pxRadius;
            invalidate();
        }
        return this;
    }

    public RoundImageView setBottomLeftRadius(int bottomLeftRadius) {
        int pxRadius = dpToPx(bottomLeftRadius);
        if (this.bottomLeftRadius != pxRadius) {
            this.bottomLeftRadius = pxRadius;
            invalidate();
        }
        return this;
    }

    public RoundImageView setBottomRightRadius(int bottomRightRadius) {
        int pxRadius = dpToPx(bottomRightRadius);
        if (this.bottomRightRadius != pxRadius) {
            this.bottomRightRadius = pxRadius;
            invalidate();
        }
        return this;
    }

    public RoundImageView setTopRightRadius(int topRightRadius) {
        int pxRadius = dpToPx(topRightRadius);
        if (this.topRightRadius != pxRadius) {
            this.topRightRadius = pxRadius;
            invalidate();
        }
        return this;
    }

    /**
     * A value outside the three shapes falls back to SHAPE_OVAL. requestLayout is needed because a
     * circle measures itself square while other shapes keep the parent's size.
     */
    public RoundImageView setShapeType(int shapeType){
        if(this.shapeType != shapeType){
            this.shapeType = shapeType;
            if(this.shapeType != SHAPE_ROUND_RECT
                    && this.shapeType != SHAPE_CIRCLE
                    && this.shapeType != SHAPE_OVAL){
                this.shapeType = SHAPE_OVAL;
            }

            requestLayout();
        }
        return this;
    }

}
