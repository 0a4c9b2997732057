/*
 * Turns an EditText into a field whose compound drawables follow focus and text: a left icon swaps
 * between unclicked and clicked versions, a right delete icon shows only while the field is
 * focused and has text, and an optional background is set per focus state. init reads drawables,
 * dp sizes and colors from the SuperEditText styleable once per constructor. After that,
 * onTextChanged and onFocusChanged both go through setDeleteIconVisible to rebuild the drawables.
 * onTouchEvent clears the text when a release lands on the delete icon's strip, which fires
 * onTextChanged again and hides the icon.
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

public class SuperFocusEditText extends AppCompatEditText {

    /**
     * Null unless ic_delete is set, and in that case onTouchEvent never clears the text.
     */
    private Drawable icDelete;
    /**
     * Both left icons stay null when ic_left_unclick is unset, so no left icon is drawn in either
     * state.
     */
    private Drawable icLeftUnClick;
    private Drawable icLeftClick;
    /**
     * Backgrounds for the unfocused (0) and focused (1) states; they are applied only in
     * onFocusChanged, so neither shows before focus first changes.
     */
    private Drawable icFocus0;
    private Drawable icFocus1;
    private Context mContext;

    private EditListener listener;
    private Paint mPaint;
    /**
     * Reapplied as the text color on every drawable refresh, while lineColorUnClick only sets the
     * paint's color.
     */
    private int lineColorClick;
    private int lineColorUnClick;

    /**
     * With no attribute set, init applies only the default colors and paint.
     */
    public SuperFocusEditText(Context context) {
        super(context);
        init(context, null);
    }

    public SuperFocusEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SuperFocusEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Size attributes are read as plain integers taken as dp and then converted, e.g. an unset
     * left_width gives 30dp, which is 90px at density 3. Bounds must be set here because
     * setCompoundDrawables draws each drawable at its current bounds.
     */
    private void init(Context context, AttributeSet attributeSet){
        mContext = context;
        //图标与文字之间的间距
        setCompoundDrawablePadding(dp2px(16));
        //获取自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.SuperEditText);
        int leftX = dp2px(typedArray.getInteger(R.styleable.SuperEditText_left_x , 0));
        int leftY = dp2px(typedArray.getInteger(R.styleable.SuperEditText_left_y , 0));
        int leftWidth = dp2px(typedArray.getInteger(R.styleable.SuperEditText_left_width , 30));
        int leftHeight = dp2px(typedArray.getInteger(R.styleable.SuperEditText_left_height , 30));
        int icLeftUnClickId = typedArray.getResourceId(R.styleable.SuperEditText_ic_left_unclick, 0);
        if (icLeftUnClickId != 0){
            //左边初始化未点击id
            icLeftUnClick = getResources().getDrawable(icLeftUnClickId, null);
            //设置左边图标
            icLeftUnClick.setBounds(leftX, leftY, leftX + leftWidth, leftY + leftHeight);
            int icLeftClickId = typedArray.getResourceId(R.styleable.SuperEditText_ic_left_click, 0);
            //左边点击id
            if (icLeftClickId != 0){
                icLeftClick = getResources().getDrawable(icLeftClickId, null);
            }else {
                //未设置点击图标时沿用未点击图标，防止空指针
                icLeftClick = icLeftUnClick;
            }
            //设置左边图标
            icLeftClick.setBounds(leftX, leftY, leftX + leftWidth, leftY + leftHeight);
        }

        // onTouchEvent uses this bounds width as the tap zone.
        int deleteX = dp2px(typedArray.getInteger(R.styleable.SuperEditText_delete_x , 0));
        int deleteY = dp2px(typedArray.getInteger(R.styleable.SuperEditText_delete_y , 0));
        int deleteWidth = dp2px(typedArray.getInteger(R.styleable.SuperEditText_delete_width , 30));
        int deleteHeight = dp2px(typedArray.getInteger(R.styleable.SuperEditText_delete_height ,  30));
        //右边删除id
        int icDeleteId = typedArray.getResourceId(R.styleable.SuperEditText_ic_delete, 0);
        if (icDeleteId != 0){
            icDelete = getResources().getDrawable(icDeleteId, null);
            //设置删除图标
            icDelete.setBounds(deleteX, deleteY, deleteX + deleteWidth, deleteY + deleteHeight);
        }

        int icfocus0Id = typedArray.getResourceId(R.styleable.SuperEditText_bg_focus0, 0);
        if (icfocus0Id != 0){
            icFocus0 = getResources().getDrawable(icfocus0Id, null);
        }
        int icfocus1Id = typedArray.getResourceId(R.styleable.SuperEditText_bg_focus1, 0);
        if (icfocus1Id != 0){
            icFocus1 = getResources().getDrawable(icfocus1Id, null);
        }
        // 设置左边图标
        setCompoundDrawables(icLeftUnClick, null, null, null);

        mPaint = new Paint();
        mPaint.setStrokeWidth(2);

        // Fallbacks from the color resources, used only when the lineColor attributes are absent.
        int clickColor = ResourcesCompat.getColor(mContext.getResources(), R.color.lineColor_click, null);
        int unClickColor = ResourcesCompat.getColor(mContext.getResources(), R.color.lineColor_unclick, null);


        lineColorClick = typedArray.getColor(R.styleable.SuperEditText_lineColor_click, clickColor);
        lineColorUnClick = typedArray.getColor(R.styleable.SuperEditText_lineColor_unclick, unClickColor);
        // Recycled only after the last attribute read; the array must not be read after this.
        typedArray.recycle();
        mPaint.setColor(lineColorUnClick);
        setTextColor(lineColorClick);
    }


    /**
     * Multiplies by the display density and truncates, e.g. 16dp at density 2.75 gives 44.0 → 44.
     * It reads mContext, so it only works once init has assigned it.
     */
    public int dp2px(int dpVal)
    {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, mContext.getResources().getDisplayMetrics());
    }

    //输入文字改变后出现、消失删除按钮
    @Override
    protected void onTextChanged(CharSequence s, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(s, start, lengthBefore, lengthAfter);
        // 每次输入变化的时候，都判断输入内容，如果输入内容长度大于0，我们才显示那个删除按钮
        setDeleteIconVisible(hasFocus() && s.length() > 0, hasFocus());
        // The listener is notified after the icons have been updated for the new text.
        if (listener != null){
            listener.editChanged(s, start, lengthBefore,lengthAfter);
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // 焦点改变的时候，判断一下之前用户是否输入文字
        // 有文字显示删除按钮图标，没文字删除删除图标
        setDeleteIconVisible(focused && length() > 0, focused);
        // Swaps backgrounds only when the matching drawable was configured; otherwise the current
        // background stays.
        if (focused){
            if (icFocus1 != null)setBackground(icFocus1);
        }else {
            if (icFocus0 != null)setBackground(icFocus0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release is tested, so a press that starts elsewhere but lifts over the icon
        // still clears.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (icDelete != null && hasFocus()) {
                Drawable drawable = icDelete;
                // The zone runs leftward from the inner right edge for the delete bounds' width,
                // e.g. width 1080, paddingRight 30 and bounds width 90 give x from 960 to 1050;
                // the y position is ignored.
                float x = event.getX();
                //先判断一下点击位置的X坐标
                if (x <= getWidth() - getPaddingRight() && x >= (getWidth() - getPaddingRight() - drawable.getBounds().width())) {
                    //点击删除图标时清空输入内容
                    this.setText("");
                }
            }
        }
        // The event is always passed on, so normal cursor and focus handling still runs after a
        // clear.
        return super.onTouchEvent(event);
    }

    /**
     * Rebuilds all four compound drawables together; top and bottom are always cleared, and a null
     * icon just leaves that side empty.
     */
    private void setDeleteIconVisible(boolean deleteVisible, boolean focus) {
        setCompoundDrawables(focus? icLeftClick:icLeftUnClick, null, deleteVisible ? icDelete : null, null);
        setTextColor(lineColorClick);
        invalidate();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
    }

    /**
     * Holds a single listener: a later call replaces the earlier one, and null stops
     * notifications.
     */
    public void setEditListener(EditListener listener){
        this.listener = listener;
    }

    /**
     * Receives the same arguments that onTextChanged got.
     */
    public interface EditListener{
        void editChanged(CharSequence s, int start, int lengthBefore, int lengthAfter);
    }

}
