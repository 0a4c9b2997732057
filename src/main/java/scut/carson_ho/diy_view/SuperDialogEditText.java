/*
 * An edit box whose left icon follows focus and whose right-side clear icon shows only while the
 * box is focused and holds text; lifting a finger over that icon's strip empties the box. init
 * reads the SuperEditText attributes once, turning integer dp values into pixels and setting the
 * drawables' bounds. onTextChanged and onFocusChanged both go through setDeleteIconVisible, which
 * rebuilds the compound drawables each time. An optional EditListener gets every text change after
 * the icons are updated.
 */
package scut.carson_ho.diy_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.res.ResourcesCompat;

public class SuperDialogEditText extends AppCompatEditText {

    private Context mContext;
    //左侧图标
    private Drawable icLeftUnClick;//未获取焦点图标
    /**
     * Falls back to the same object as icLeftUnClick when no focused icon is given; both stay null
     * when no unfocused icon is set.
     */
    private Drawable icLeftClick;//获取焦点后的图片
    /**
     * Stays null when ic_delete is not set; the clear icon then never appears and the touch test
     * is skipped.
     */
    private Drawable icDelete;
    /**
     * Used as the text color in every state; lineColorUnClick only reaches mPaint.
     */
    private int lineColorClick;
    private int lineColorUnClick;
    private Paint mPaint;

    //构造函数
    public SuperDialogEditText(Context context) {
        // A view built here has no attributes, so init applies only the default colors and paint.
        super(context);
        init(context, null);
    }

    public SuperDialogEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SuperDialogEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attribute) {

        mContext = context;
        // 将自定义属性设置到EditText上
        setCompoundDrawablePadding(dp2px(16));
        // 从attr.xml中的<declare-styleable name="">所有的属性
        TypedArray typedArray = context.obtainStyledAttributes(attribute, R.styleable.SuperEditText);
        // 获取自定义属性和默认值

        // 获取自定义图片属性和默认值
        // 图片左上角的坐标是x,y，图片宽度为width，图片高度为height
        int left_x = typedArray.getInteger(R.styleable.SuperEditText_left_x, 0);
        // Attributes are plain integers taken as dp, e.g. the default left_width 30 at density 2.0
        // becomes 60 px, giving bounds (0, 0, 60, 60).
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
            if (ic_left_res_Ciclk != 0) {
                icLeftClick = getResources().getDrawable(ic_left_res_Ciclk, null);
            } else {
                // Both fields then share one Drawable, so the setBounds below touches the same
                // object twice with the same rectangle.
                icLeftClick = icLeftUnClick;
            }
            icLeftClick.setBounds(left_x, left_y, left_x + left_width, left_y + left_height);


        }
        //---获取删除按钮的自定义属性--------------------------------------------------------------------------

        // 删除图片左上角的坐标是x,y，图片宽度为width，图片高度为height
        int delete_x = typedArray.getInteger(R.styleable.SuperEditText_delete_x, 0);
        delete_x = dp2px(delete_x);
        int delete_y = typedArray.getInteger(R.styleable.SuperEditText_delete_y, 0);
        delete_y = dp2px(delete_y);
        int delete_width = typedArray.getInteger(R.styleable.SuperEditText_delete_width, 30);
        delete_width = dp2px(delete_width);
        int delete_height = typedArray.getInteger(R.styleable.SuperEditText_delete_height, 30);
        delete_height = dp2px(delete_height);


        int ic_dele_res = typedArray.getResourceId(R.styleable.SuperEditText_ic_delete, 0);
        if (ic_dele_res != 0) {
            icDelete = getResources().getDrawable(ic_dele_res, null);
            // 设置图标的位置以及宽度和高度
            icDelete.setBounds(delete_x, delete_y, delete_x + delete_width, delete_y + delete_height);
        }


        // 初始状态：只显示左侧图标
        setCompoundDrawables(icLeftUnClick, null, null, null);


        //设置画笔
        mPaint = new Paint();
        mPaint.setStrokeWidth(2);//暂时没用

        //设置EditText文字颜色（沉浸式）
        int colorClickDefal = ResourcesCompat.getColor(context.getResources(), R.color.lineColor_click, null);
        int colorUnClickDefal = ResourcesCompat.getColor(context.getResources(), R.color.lineColor_unclick, null);

        lineColorClick = typedArray.getColor(R.styleable.SuperEditText_lineColor_click, colorClickDefal);
        lineColorUnClick = typedArray.getColor(R.styleable.SuperEditText_lineColor_unclick, colorUnClickDefal);

        mPaint.setColor(lineColorUnClick);
        setTextColor(lineColorClick);
        // Every attribute has been read by this point; the TypedArray must not be used after
        // recycling.
        typedArray.recycle();
    }


    // dp转px
    public int dp2px(int value) {
        // The cast truncates toward zero, e.g. 15 dp at density 1.5 gives 22.5 and so 22 px.
        // mContext must already be set, which is why init assigns it before the first call.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics());
    }


    // 设置删除图标显示与隐藏
    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore,
                                 int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

        boolean isHasFocus = hasFocus();
        // Deleting the last character gives length 0 and hides the clear icon, while the left icon
        // still follows focus.
        setDeleteIconVisible(isHasFocus && text.length() > 0, isHasFocus);

        if (listener != null) {
            // The listener is called after the icons are updated and gets the same arguments the
            // framework passed in.
            listener.editChanged(text, start, lengthBefore, lengthAfter);
        }
    }

    // 当焦点发送变化时，判断里面字符串长度设置清除图标的显示与隐藏
    @Override
    protected void onFocusChanged(boolean focused, int direction,
                                  Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // length() is the current text length, so focusing a box that already holds text shows the
        // clear icon at once.
        setDeleteIconVisible(focused && (length() > 0), focused);
    }

    // 点击删除图标时清空内容
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 判断触摸点是否在水平范围内
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Only ACTION_UP is tested, so the text is cleared when the finger lifts.
            Drawable drawable = icDelete;
            // 获取删除图标的边界，返回一个Rect对象
            if (drawable != null && hasFocus()) {
                float x = event.getX();
                // The hit strip ends at the right padding edge and is as wide as the icon's
                // bounds, e.g. width 600, paddingRight 20 and a 60 px icon accept x from 520 to
                // 580; the y position is not checked.
                boolean isInnerWidth = (x <= (getWidth() - getPaddingRight())) && (x >= (getWidth() - getPaddingRight() - drawable.getBounds().width()));
                if (isInnerWidth) {
                    // 设置内容为空
                    this.setText("");
                }
            }
        }
        return super.onTouchEvent(event);
    }


    /*
    显示删除按钮的实现
    * */
    private void setDeleteIconVisible(boolean deleteVisible, boolean isFocused) {
        //如果有焦点并且deleteVisible为真，则显示删除图标

        setCompoundDrawables(isFocused ? icLeftClick : icLeftUnClick, null, deleteVisible ? icDelete : null, null);
        //刷新界面
        setTextColor(lineColorClick);
        invalidate(); //View类中的方法
    }


    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);

    }


    // 设置监听
    private EditListener listener;

    /**
     * Only one listener is kept: a new call replaces the old one, and null stops the callbacks.
     */
    public void setEditListener(EditListener listener) {
        this.listener = listener;
    }

    // EditText内容变化监听
    public interface EditListener {
        public void editChanged(CharSequence s, int start, int before, int count);
    }
}
