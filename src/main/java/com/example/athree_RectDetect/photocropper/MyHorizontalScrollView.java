package com.example.athree_RectDetect.photocropper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * The thumbnail strip: one item view a strip entry, from the adapter. A tap hands the listener the
 * tapped view, its position and the view tapped before it; the item at 0 starts selected.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

    public interface OnItemClickListener {
        void onClick(View view, int pos, View lastSelectedView);
    }

    private final LinearLayout mContainer;
    private OnItemClickListener mOnItemClickListener;
    private View mSelectedView;

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContainer = new LinearLayout(context);
        addView(mContainer);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void initDatas(HorizontalScrollViewAdapter adapter) {
        mContainer.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int pos = i;
            View item = adapter.getView(i, null, mContainer);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onClick(view, pos, mSelectedView);
                    mSelectedView = view;
                }
            });
            mContainer.addView(item);
        }
        mSelectedView = mContainer.getChildAt(0);
    }
}
