/*
 * Binds a list of CropImgInfo items to thumbnail rows inflated from the gallery item layout. Each
 * row shows the item's bitmap, a selection overlay and the item's one-based number. getView reuses
 * a passed-in row through the ViewHolder stored as its tag, so findViewById runs only when a row
 * is first inflated.
 */
package com.example.athree_RectDetect.photocropper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.athree_RectDetect.R;

import java.util.List;

public class HorizontalScrollViewAdapter {
    private Context mContext;
    private LayoutInflater mInflate;
    /**
     * Raw list; getView casts every element to CropImgInfo, so it must hold only those.
     */
    private List mDatas;

    public HorizontalScrollViewAdapter(Context context, List mDatas) {
        mContext = context;
        mInflate = LayoutInflater.from(context);
        this.mDatas = mDatas;
    }

    public int getCount() {
        return mDatas.size();
    }

    public Object getItem(int position) {
        return mDatas.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflate.inflate(R.layout.activity_index_gallery_item, parent, false);
            viewHolder.mImg = convertView.findViewById(R.id.id_index_gallery_item_image);
            viewHolder.mText = convertView.findViewById(R.id.id_index_gallery_item_text);
            viewHolder.selectedView = convertView.findViewById(R.id.selected_view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        CropImgInfo imageBean = (CropImgInfo) mDatas.get(position);
        viewHolder.mImg.setImageBitmap(imageBean.bm);
        // The overlay is set on every bind, not just on inflate, because a reused row may still
        // show another item's selection state.
        viewHolder.selectedView.setVisibility(imageBean.select ? View.VISIBLE : View.GONE);
        // Numbers start at one, so position 0 shows "1".
        viewHolder.mText.setText((position + 1) + "");
        return convertView;
    }

    private class ViewHolder {
        TextView mText;
        ImageView mImg;
        RelativeLayout selectedView;
    }

    public void notifyDataSetChanged() {
        for (int i = 0; i < mDatas.size(); i++) {

        }
    }

}
