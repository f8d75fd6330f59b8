/*
 * A search bar that builds its own layout and acts when its search button is tapped. It trims the
 * typed text. If nothing is left, it shows a toast prompt. Otherwise it opens search with that
 * text and the node and company ids stored by setIds. If setIds was never called, both ids are
 * passed on as null.
 */
package com.prinodor.monitor.ui.search.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinodor.monitor.R;
import com.prinodor.monitor.utils.ActivityLauncher;
import com.prinodor.monitor.utils.ToastUtils;

public class SearchView extends LinearLayout implements View.OnClickListener {

    private EditText searchEdit;
    private TextView searchButton;
    /**
     * Boxed ids that stay null until setIds runs; they are read only when a search is launched.
     */
    private Long nodeId;
    private Long companyId;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView has to run first, since searchButton is only found once the layout is inflated;
        // in the other order bindListeners would hit a null button.
        initView();
        bindListeners();
    }

    private void initView() {
        // With attachToRoot true, the layout's children are added directly inside this
        // LinearLayout, so the findViewById calls below can reach them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_search_bar, this, true);
        searchEdit = findViewById(R.id.search_view_edt);
        searchButton = findViewById(R.id.search_view_tv);
    }

    private void bindListeners() {
        searchButton.setOnClickListener(this);
    }


    public void setIds(Long nodeId,Long companyId) {
        this.nodeId = nodeId;
        this.companyId = companyId;
    }

    @Override
    public void onClick(View view) {
        // Only the search button is given this listener, so one case covers every click.
        switch (view.getId()) {
            case R.id.search_view_tv:
                if (checkInput()) {
                    // The text is read and trimmed again after checkInput has confirmed it is
                    // non-empty, so "  pump  " is sent as "pump".
                    String content = searchEdit.getText().toString().trim();
                    ActivityLauncher.openSearch(getContext(), content, nodeId,companyId);
                }
                break;
        }
    }

    /**
     * Returns false for empty or whitespace-only input, because trim reduces "   " to "".
     */
    private boolean checkInput() {
        boolean result = true;
        String content = searchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(getContext(), "请输入搜索内容");
            result = false;
        }
        return result;
    }

}
