/*
 * A LinearLayout holding one inflated item layout whose TextView gets a caller-supplied text,
 * color resource and id. The code-only constructors store these fields before calling initView,
 * which applies them. The XML constructors read no attributes, so they leave text null, viewId 0
 * and the default color.
 */
package com.prinodor.monitor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinodor.monitor.R;

/**
 * 可设置文字、颜色和id的选择项
 */
public class SelectTextView extends LinearLayout {
    private TextView textView;
    private String text;
    private int viewId;
    private Context context;
    /**
     * A color resource id, not a color value; it is resolved with getColor when applied.
     */
    private int textColor= R.color.color_000000;

    public SelectTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public SelectTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public SelectTextView(Context context, String text, int viewId) {
        super(context);
        this.context = context;
        this.text = text;
        this.viewId = viewId;
        initView();
    }

    public SelectTextView(Context context, String text, int viewId,int textColor) {
        super(context);
        this.context = context;
        this.text = text;
        this.viewId = viewId;
        this.textColor = textColor;
        initView();
    }


    private void initView() {
        View view = View.inflate(getContext(), R.layout.layout_select_item, null);
        textView = (TextView) view.findViewById(R.id.tv_select_item);
        textView.setTextColor(context.getResources().getColor(textColor));
        textView.setText(text);
        // Replaces the layout's own tv_select_item id, so later lookups of this TextView must use
        // viewId.
        textView.setId(viewId);
        addView(view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Reapplies the same fields after XML inflation, where they still hold the constructor
        // defaults.
        textView.setTextColor(context.getResources().getColor(textColor));
        textView.setText(text);
        textView.setId(viewId);
    }

}
