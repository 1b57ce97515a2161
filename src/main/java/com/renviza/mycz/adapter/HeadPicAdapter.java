/*
 * Shows a grid of head pictures, each cell a square image sized from the grid width with a caption
 * taken from the picture's remark. getView inflates or reuses a cell and hands the HeadPic at that
 * position to a HeadPicViewHolder. The holder looks up its views on first bind and loads the image
 * through the shared image loader, using a default icon as placeholder and error image. setData
 * swaps the list and redraws the grid.
 */
package com.renviza.mycz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renviza.greendao.HeadPic;
import com.renviza.mycz.R;
import com.renviza.mycz.imageloader.ImageLoader;
import com.renviza.mycz.imageloader.ImageLoaderFactory;
import com.renviza.mycz.util.CacheUtil;

import java.util.List;

public class HeadPicAdapter extends BaseAdapter {

    private Context context;

    private int selectedPosition = -1;// 选中的位置

    /**
     * Typed loosely, but getView casts every element to HeadPic, so only HeadPic lists work here.
     */
    private List<?> data=null;

    private LayoutInflater inflater;

    private int gridWidth;

    private int itemSize;
    private ImageLoader imageLoader;
    private ImageLoader.ImageOptions imageOptions;

    public HeadPicAdapter(Context context, List<?> data, int gridWidth) {
        this.context = context;
        this.data = data;
        this.inflater = LayoutInflater.from(context);
        this.selectedPosition = -1;
        this.gridWidth = gridWidth;
        // Cell side in pixels, truncated to an int: a 960-pixel grid gives 960 / 4.8 = 200.
        this.itemSize = (int)(this.gridWidth / 4.8);

        imageLoader = ImageLoaderFactory.getInstance();
        imageOptions = new ImageLoader.ImageOptions();
        imageOptions.placeholderRes=R.mipmap.glide_default_icon;
        imageOptions.errorRes=R.mipmap.glide_default_icon;
    }

    /**
     * Asks the image loader to drop its in-memory images for this context.
     */
    public void clearCache() {
        if(imageLoader!=null){
            imageLoader.clearMemory(this.context);
        }
    }

    /**
     * A null list is ignored so the current pictures stay on screen; otherwise the new list is
     * kept and the grid redraws.
     */
    public void setData(List<HeadPic> data) {
        if(data != null){
            this.data = data;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return this.data.size();
    }

    @Override
    public Object getItem(int position) {
        return this.data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HeadPicViewHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.list_item_head, null);
            holder = new HeadPicViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HeadPicViewHolder)convertView.getTag();
        }

        HeadPic item = (HeadPic)getItem(position);
        if (item != null) {
            holder.bind(item, position);
        }

        return convertView;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    class HeadPicViewHolder{
        private View itemView;
        private ImageView icon;
        private TextView titleView;

        public HeadPicViewHolder(View itemView){
            this.itemView = itemView;
        }

        /**
         * Views are looked up once per holder and kept, so recycled cells skip findViewById; the
         * caption color is also set only on that first lookup.
         */
        public void bind(HeadPic pic, int position){

            if (icon == null) {
                icon = (ImageView)itemView.findViewById(R.id.img_head);
                icon.setVisibility(View.VISIBLE);
            }

            if (titleView == null) {
                titleView = (TextView)itemView.findViewById(R.id.txt_text);
                titleView.setTextColor(context.getResources().getColor(R.color.head_text_gray));
            }

            // The size is reapplied on every bind, so a recycled cell always matches the current
            // itemSize.
            icon.getLayoutParams().height = itemSize;
            icon.getLayoutParams().width = itemSize;
            icon.invalidate();

            String title = pic.getRemark();
            if(title == null) {
                title = "";
            }

            // A null remark was turned into an empty string above, so both cases show the fixed
            // prompt text.
            if(TextUtils.isEmpty(title)){
                titleView.setText("选择头像");
            }
            else {
                titleView.setText(title);
            }

            if(pic != null){
                String imagePath = pic.getPic();
                if(!TextUtils.isEmpty(imagePath)){
                    // Paths go through CacheUtil.resolveUrl before loading; an empty path shows
                    // the round launcher icon instead.
                    imageLoader.loadUrlWithOptions(context, CacheUtil.resolveUrl(context, imagePath), icon, imageOptions);
                }
                else {
                    icon.setImageResource(R.mipmap.ic_launcher_round);
                }
            }
            else{
                icon.setImageResource(R.mipmap.ic_launcher_round);
            }
        }
    }
}
