package com.prinodor.monitor.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.prinodor.monitor.R;

import java.lang.reflect.Field;

/**
 * 输入框控制类
 * 如果输入的字符在最大范围内，则允许继续输入
 * 如果超出最大的字符数，则不允许再输入，并截取输入的字符到最大的字符数
 */

public class CustemEditTextView extends EditText implements TextWatcher {

    /**
     * Weighted length of the current text, overwritten on every text change and only read inside
     * onTextChanged.
     */
    private int weightedLength = 0;
    /**
     * Zero means no limit, because onTextChanged only truncates when maxLength is positive.
     */
    int maxLength=0;
    public CustemEditTextView(Context context) {
        super(context);
        initCursor();
    }

    public CustemEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCursor();
    }

    public CustemEditTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initCursor();
    }

    /**
     * Registers this view as its own TextWatcher, then sets the cursor drawable through a private
     * TextView field; if that field is absent the exception is swallowed and the default cursor
     * stays.
     */
    private void initCursor() {
        this.addTextChangedListener(this);
        try {
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(this,R.drawable.edittext_color_cursor);
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Read after inflation, once android:maxLength has become a LengthFilter; until then, or
        // without one, maxLength is 0 and the length is not limited.
        maxLength = getMaxLength();
        LogUtils.d("mMaxLenth="+maxLength);
        // Sets the same cursor drawable again after inflation.
        try {
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(this,R.drawable.edittext_color_cursor);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int startIndex, int countBefore, int countAfter) {
    }

    /**
     * Example with maxLength 4: "ab中" weighs 1+1+2 = 4 and is kept; typing another 中 gives 6 > 4,
     * so the text becomes truncateTo("ab中中", 4) = "ab中".
     */
    @Override
    public void onTextChanged(CharSequence s, int startIndex, int countBefore, int countAfter) {

        Editable editable = this.getText();
        weightedLength = measureLength(editable.toString());

        if (maxLength > 0 && weightedLength > maxLength) {
            // Saved before setText, because replacing the text resets the selection.
            int selEndIndex = Selection.getSelectionEnd(editable);
            String str = editable.toString();
            //截取新字符串
            String newStr = truncateTo(str, maxLength);
            // setText re-enters onTextChanged; the truncated text fits, so the nested call changes
            // nothing.
            this.setText(newStr);
            // setText installs a new Editable, so the old reference must not be used for the
            // selection.
            editable =this.getText();
            //新字符串的长度
            int newLen = editable.length();
            //旧光标位置超过字符串长度
            if (selEndIndex > newLen) {
                // Clamps the cursor, e.g. an end of 4 after truncation to 3 chars becomes 3.
                selEndIndex = editable.length();
            }
            //设置新光标所在的位置
            Selection.setSelection(editable, selEndIndex);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 计算分词长度
     *
     * @param string 要计算的字符串
     * @return int 分词长度
     */
    public int measureLength(String string) {
        // Local variable shadowing the field, so measuring never changes view state.
        int weightedLength = 0;//初始化权重长度
        for (int i = 0; i < string.length(); i++) {
            // Works one UTF-16 unit at a time, so each half of a surrogate pair is weighed
            // separately.
            String singleStr = string.substring(i, i + 1);
            // 通过正则表达式来判断字符，
            // 将双字节字符当作两个长度，将单字节字符当作一个长度
            if (singleStr.matches("[\u0391-\uFFE5]")) {
                weightedLength += 2;
            } else {
                weightedLength++;
            }
        }
        return weightedLength;
    }

    /**
     * 截取指定长度的字符串
     *
     * @param string 原字符串
     * @param len    截取长度
     * @return String 新字符串
     */
    public String truncateTo(String string, int len) {
        for (int i = 0; i < string.length(); i++) {
            // Remeasures each growing prefix and returns the text before the first char that
            // pushes the weight past len, so the cost is quadratic in the text length; with len 0
            // and non-empty text it returns "".
            if (measureLength(string.substring(0, i + 1)) > len) {
                //截取新字符串
                return string.substring(0, i);
            }
        }
        // The whole string already fits.
        return string;
    }

    /**
     * 获取最大输入框的最大输入长度
     * @return 最大输入长度，未设置时为0
     */
    public int getMaxLength(){
        // Only a filter whose class name is exactly LengthFilter matches, not a subclass; if
        // several match, the last one's private mMax wins; any reflection failure is printed and 0
        // (no limit) is returned.
        int mMaxLenth = 0;
        try {
            InputFilter[] fArray = this.getFilters();
            for(InputFilter iFilter : fArray){
                Class<?> filterClass = iFilter.getClass();
                if (filterClass.getName().equals("android.text.InputFilter$LengthFilter")){
                    Field[] fields = filterClass.getDeclaredFields();
                    for (Field field : fields){
                        if (field.getName().equals("mMax")){
                            field.setAccessible(true);
                            mMaxLenth = (Integer) field.get(iFilter);
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return mMaxLenth;
    }


}
