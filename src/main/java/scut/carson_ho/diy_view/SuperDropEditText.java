/*
 * An auto-complete box with a left icon and a right arrow that opens or closes a drop-down of
 * WifiBean items, plus a line drawn near the bottom in onDraw. init reads the SuperEditText
 * attributes, loads both arrow drawables, sets the cursor drawable through reflection and removes
 * the background. setMenuContent must get a non-empty list before the drop-down has items; it
 * installs the adapter and a dismiss listener. onTouchEvent and that dismiss listener share the
 * openedByArrow and listShowing flags, which decide whether a press on the arrow opens or closes
 * the list.
 */
package scut.carson_ho.diy_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import java.lang.reflect.Field;
import java.util.List;

import scut.carson_ho.dropedittext.ScreenUtil;

public class SuperDropEditText extends AppCompatAutoCompleteTextView {
    private static final String TAG = "tzz_SuperDropEditText";
    private Context mContext;
    //左侧图标
    private Drawable icLeftUnClick;//未获取焦点图标


    //右侧下拉图标
    private Drawable icArrowDown;//收起
    private Drawable icArrowUp;//显示下拉列表

    //线条有关信息
    private Paint mPaint;
    private int linePosition;//线条距底部的距离
    private int lineColorClick;
    private int lineColorUnClick;


    //构造函数
    public SuperDropEditText(Context context) {
        // With no attribute set, init falls back to the default values.
        super(context);
        init(context, null);
    }

    public SuperDropEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SuperDropEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attribute) {

        mContext = context;
        // 将自定义属性设置到EditText上
        setCompoundDrawablePadding(dp2px(10));
        // 从attr.xml中的<declare-styleable name="">所有的属性
        TypedArray typedArray = context.obtainStyledAttributes(attribute, R.styleable.SuperEditText);
        // 获取自定义属性和默认值

        // 获取自定义图片属性和默认值
        // 图片左上角的坐标是x,y，图片宽度为width，图片高度为height
        int left_x = typedArray.getInteger(R.styleable.SuperEditText_left_x, 0);
        // Integer dp values become pixels, e.g. the default left_width 30 at density 2.0 gives 60
        // px.
        left_x = dp2px(left_x);
        int left_y = typedArray.getInteger(R.styleable.SuperEditText_left_y, 0);
        left_y = dp2px(left_y);
        int left_width = typedArray.getInteger(R.styleable.SuperEditText_left_width, 30);
        left_width = dp2px(left_width);
        int left_height = typedArray.getInteger(R.styleable.SuperEditText_left_height, 30);
        left_height = dp2px(left_height);

        // -----左侧图片点击后，点击和未点击状态------
        //未获取焦点图片
        int ic_left_res_UnCilck = typedArray.getResourceId(R.styleable.SuperEditText_ic_left_unclick, 0);
        if (ic_left_res_UnCilck != 0) {
            icLeftUnClick = getResources().getDrawable(ic_left_res_UnCilck, null);
            // 设置图标的位置以及宽度和高度
            icLeftUnClick.setBounds(left_x, left_y, left_x + left_width, left_y + left_height);
            //获取焦点后图片
            int ic_left_res_Ciclk = typedArray.getResourceId(R.styleable.SuperEditText_ic_left_click, 0);
            Drawable icLeftClick;
            if (ic_left_res_Ciclk != 0) {
                icLeftClick = getResources().getDrawable(ic_left_res_Ciclk, null);
            } else {
                icLeftClick = icLeftUnClick;
            }
            icLeftClick.setBounds(left_x, left_y, left_x + left_width, left_y + left_height);
        }

        //---获取删除按钮的自定义属性--------------------------------------------------------------------------
        // 删除图片左上角的坐标是x,y，图片宽度为width，图片高度为height
        int delete_x = typedArray.getInteger(R.styleable.SuperEditText_delete_x, 0);
        // Only the arrow's position comes from attributes.
        delete_x = dp2px(delete_x);
        int delete_y = typedArray.getInteger(R.styleable.SuperEditText_delete_y, 0);
        delete_y = dp2px(delete_y);
        // The delete_width and delete_height attributes are not read; the arrow is a fixed
        // 15 x 10 dp.
        int delete_width = dp2px(15);
        int delete_height = dp2px(10);
        // Both arrows are always loaded here, so after init icArrowDown is non-null and the touch
        // test can run.
        icArrowDown = getResources().getDrawable(R.drawable.dalronex_jtx, null);
        icArrowUp = getResources().getDrawable(R.drawable.dalronex_jts, null);
        // 设置图标的位置以及宽度和高度
        icArrowUp.setBounds(delete_x, delete_y, delete_x + delete_width, delete_y + delete_height);
        icArrowDown.setBounds(delete_x, delete_y, delete_x + delete_width, delete_y + delete_height);


        //自动的cursor获取不到，通过反射强行设置
        int cursor_resId = typedArray.getResourceId(R.styleable.SuperEditText_cursor, R.drawable.cursor);
        try {
            // Writes TextView's private mCursorDrawableRes field; if the field is missing or
            // cannot be set, the exception is printed and the platform cursor stays.
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(this, cursor_resId);
        } catch (Exception e) {
            e.printStackTrace();
        }


        //设置画笔
        mPaint = new Paint();
        mPaint.setStrokeWidth(2);


        //设置EditText文字颜色（沉浸式）
        int colorClickDefal = mContext.getResources().getColor(R.color.lineColor_click, null);
        int colorUnClickDefal = mContext.getResources().getColor(R.color.lineColor_unclick, null);

        lineColorClick = typedArray.getColor(R.styleable.SuperEditText_lineColor_click, colorClickDefal);
        lineColorUnClick = typedArray.getColor(R.styleable.SuperEditText_lineColor_unclick, colorUnClickDefal);

        mPaint.setColor(lineColorUnClick);
        setTextColor(lineColorClick);

        //获取线条位置
        linePosition = typedArray.getInteger(R.styleable.SuperEditText_linePosition, 1);
        typedArray.recycle();
        //设置输入框背景
        setBackground(null);

        // The initial state is the collapsed down arrow.
        setCompoundDrawables(icLeftUnClick, null, icArrowDown, null);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setSelectAllOnFocus(false);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    //设置下拉列表
    public void setMenuContent(List<WifiBean> mArrayList) {
        Log.v(TAG, "设置wifi列表数据:" + mArrayList);
        // A null or empty list returns early and leaves any earlier adapter in place.
        if (mArrayList == null || mArrayList.size() == 0) {
            return;
        }
        //Adapter基础搭建
        WifiAdapter wifiAdapter = new WifiAdapter(mContext, mArrayList);
        setAdapter(wifiAdapter);

        //设置输入阈值
        setThreshold(1);
        //设置下拉列表高度为屏幕高度的三分之一
        setDropDownHeight(ScreenUtil.getScreenHeight(mContext) / 3);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                Log.e(TAG, "onDismiss");
                // The collapsed arrow comes back however the list closed. Clearing listShowing
                // records that the list is no longer open.
                setCompoundDrawables(icLeftUnClick, null, icArrowDown, null);
                listShowing = false;
            }
        });
    }

    // dp转px
    public int dp2px(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics());
    }

    // 设置删除图标显示与隐藏
    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore,
                                 int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

        boolean isHasFocus = hasFocus();
        // setDeleteIconVisible only logs its flag; the drawables and text color it sets are the
        // same for both values.
        setDeleteIconVisible(isHasFocus);
        Log.v(TAG, "输入框内容：" + text);

    }

    // 当焦点发送变化时，判断里面字符串长度设置清除图标的显示与隐藏
    @Override
    protected void onFocusChanged(boolean focused, int direction,
                                  Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setDeleteIconVisible(focused);
    }

    // 下拉列表的显示状态
    private Boolean openedByArrow = false;
    private Boolean listShowing = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 判断触摸点是否在水平范围内
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                Drawable drawable = icArrowDown;
                if (drawable != null) {
                    float x = event.getX();

                    // The strip reaches 20 px further left than the arrow, e.g. width 600,
                    // paddingRight 20 and a 30 px arrow (15 dp at density 2.0) accept x from 530
                    // to 580.
                    boolean isInnerWidth =
                            (x <= (getWidth() - getPaddingRight())) &&
                                    (x >= (getWidth() - getPaddingRight() - drawable.getBounds().width()) - 20);


                    if (isInnerWidth) {
                        Log.e(TAG, "ACTION_DOWN：" + openedByArrow);
                        //按住箭头显示下拉菜单
                        if (!openedByArrow) {
                            showDropDown();
                            setCompoundDrawables(icLeftUnClick, null, icArrowUp, null);
                            openedByArrow = true;
                            listShowing = true;
                        } else {
                            if (!listShowing) {
                                openedByArrow = false;
                                return super.onTouchEvent(event);
                            }
                            dismissDropDown();
                            openedByArrow = false;
                        }
                    }

                }
            }
        }

        // The event always reaches super, so a press on the arrow also moves focus and the cursor
        // as usual.
        return super.onTouchEvent(event);
    }

    //获取到焦点和未获取到焦点的设置,以及右侧下拉、收起图标设置
    private void setDeleteIconVisible(boolean isFocused) {
        Log.e(TAG, "setDeleteIconVisible:" + isFocused);
        // Runs on every text or focus change, so typing while the list is open turns the arrow
        // back to the down icon.
        setCompoundDrawables(icLeftUnClick, null, icArrowDown, null);
        // onDraw sets lineColorClick as the text color on every draw, which replaces this value.
        setTextColor(lineColorUnClick);
        invalidate(); //View类中的方法
    }


    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        Log.v(TAG, "setText():" + text);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(lineColorUnClick);
        //设置输入框文字颜色
        setTextColor(lineColorClick);
        // A 2 px line at y = measuredHeight - linePosition, e.g. height 120 and the default 1 give
        // y = 119; adding getScrollX moves the right end along with horizontal scrolling.
        canvas.drawLine(0, getMeasuredHeight() - linePosition, getScrollX() + getMeasuredWidth(), getMeasuredHeight() - linePosition, mPaint);

    }
}
