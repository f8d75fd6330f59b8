package com.roughike.bottombar;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for BottomBar (com.roughike.bottombar), which no registry serves: only the members the
 * app calls, under the names its callers use. A row of tabs read from the XML resource named by
 * the layout attribute bb_tabXmlResource, whose &lt;tab id="@+id/..." title="..."/&gt; entries each
 * become one clickable tab. The first tab starts selected.
 */
public class BottomBar extends LinearLayout {

    private static final int COLOR_SELECTED = 0xFF3697D8;
    private static final int COLOR_NORMAL = 0xFF999999;

    private final List<TextView> tabs = new ArrayList<>();
    private int current;
    private OnTabSelectListener listener;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int xmlRes = 0;
        // Only bb_tabXmlResource is read here; other bar attributes and each tab's icon are
        // ignored in this stub, unlike BottomBar, which uses them for colours and icons.
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("bb_tabXmlResource".equals(attrs.getAttributeName(i))) {
                xmlRes = attrs.getAttributeResourceValue(i, 0);
            }
        }
        if (xmlRes != 0) {
            readTabs(context, xmlRes);
        }
        showSelection();
    }

    private void readTabs(Context context, int xmlRes) {
        XmlResourceParser parser = context.getResources().getXml(xmlRes);
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG || !"tab".equals(parser.getName())) {
                    continue;
                }
                TextView tab = new TextView(context);
                tab.setGravity(Gravity.CENTER);
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    int res = parser.getAttributeResourceValue(i, 0);
                    if ("id".equals(parser.getAttributeName(i))) {
                        tab.setId(res);
                    } else if ("title".equals(parser.getAttributeName(i))) {
                        tab.setText(res != 0 ? context.getString(res) : parser.getAttributeValue(i));
                    }
                }
                final int position = tabs.size();
                tab.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectTabAtPosition(position);
                    }
                });
                tabs.add(tab);
                addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
        } catch (Exception e) {
            throw new IllegalStateException("Bad bottom bar tab XML", e);
        } finally {
            parser.close();
        }
    }

    /** Also tells the new listener at once which tab is selected now. */
    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
        if (listener != null && current < tabs.size()) {
            listener.onTabSelected(tabs.get(current).getId());
        }
    }

    /** Selects the tab at this position and, when that changes the selection, tells the listener. */
    public void selectTabAtPosition(int position) {
        // Out-of-range positions return silently in this stub, unlike BottomBar, which throws
        // IndexOutOfBoundsException.
        if (position < 0 || position >= tabs.size() || position == current) {
            return;
        }
        current = position;
        showSelection();
        if (listener != null) {
            listener.onTabSelected(tabs.get(position).getId());
        }
    }

    private void showSelection() {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == current);
            tabs.get(i).setTextColor(i == current ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }
}
