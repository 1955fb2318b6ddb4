// Stand-in for the bubble navigation library (not served): a ConstraintLayout whose child text views
// are the navigation items. The active item is the selected one; a badge follows the item's title.
package com.gauravk.bubblenavigation;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.gauravk.bubblenavigation.listener.BubbleNavigationChangeListener;

public class BubbleNavigationConstraintView extends ConstraintLayout {
    private BubbleNavigationChangeListener listener;

    public BubbleNavigationConstraintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    setCurrentActiveItem(position);
                    if (listener != null) {
                        listener.onNavigationChanged(view, position);
                    }
                }
            });
        }
        setCurrentActiveItem(0);
    }

    public void setNavigationChangeListener(BubbleNavigationChangeListener listener) {
        this.listener = listener;
    }

    public void setCurrentActiveItem(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    public void setTypeface(Typeface typeface) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTypeface(typeface);
        }
    }

    public void setBadgeValue(int position, String value) {
        TextView item = (TextView) getChildAt(position);
        if (item.getTag() == null) {
            item.setTag(item.getText());
        }
        // The first call keeps the plain title in the item's tag, so each later value replaces the
        // previous badge and null restores the title: "Home" with "3" shows "Home 3", rather than
        // a separate badge bubble.
        item.setText(value == null ? item.getTag().toString() : item.getTag() + " " + value);
    }
}
