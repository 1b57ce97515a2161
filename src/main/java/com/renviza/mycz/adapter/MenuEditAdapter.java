/*
 * Drives an editable grid of menu items in a RecyclerView, working on its own copy of the list
 * that taps, drags and outside calls change. The first lockedCount positions can't be tapped,
 * long-pressed, dragged or dropped onto. In edit mode a tap removes the item, and a move made more
 * than 100 ms after touching down starts a drag through the ItemTouchHelper, whose moves arrive in
 * onItemMove. Outside edit mode a tap goes to the click listener and a long press switches to edit
 * mode. Removal, insertion and moves all set changed, so the caller can tell whether the list was
 * edited.
 */
package com.renviza.mycz.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renviza.DragSort.DraggableHolder;
import com.renviza.DragSort.OnItemMoveListener;
import com.renviza.base.AppConfig;
import com.renviza.greendao.MenuItem;
import com.renviza.mycz.R;
import com.renviza.mycz.imageloader.ImageLoader;
import com.renviza.mycz.imageloader.ImageLoaderFactory;
import com.renviza.mycz.util.CacheUtil;

import java.util.ArrayList;
import java.util.List;

public class MenuEditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnItemMoveListener {

    public interface OnItemRemovedListener {
        void onItemRemoved(MenuItem menuItem, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private Context context;
    private LayoutInflater inflater;
    private List<MenuItem> items;
    /**
     * Starts true. In edit mode taps remove items and the add/delete badges are visible.
     */
    private boolean editable = true;
    private OnItemClickListener itemClickListener;
    private OnItemRemovedListener itemRemovedListener;
    private ItemTouchHelper touchHelper;
    private ImageLoader imageLoader;
    private ImageLoader.ImageOptions imageOptions;
    /**
     * Time of the last ACTION_DOWN in edit mode, reset to 0 on up or cancel.
     */
    private long lastPressTime;
    /**
     * Number of leading positions fixed in place; with 3, positions 0 to 2 ignore clicks and drags
     * and can't be drop targets.
     */
    private int lockedCount = 0;
    private boolean changed = false;
    private Handler handler = new Handler();


    public MenuEditAdapter(Context context, ItemTouchHelper touchHelper, List<MenuItem> items) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.touchHelper = touchHelper;
        // Copies the given items, so edits here leave the caller's list untouched until it reads
        // getItems.
        this.items = new ArrayList<>();
        this.items.addAll(items);
        imageLoader = ImageLoaderFactory.getInstance();
        imageOptions = new ImageLoader.ImageOptions();
        imageOptions.placeholderRes = R.mipmap.glide_default_icon;
        imageOptions.errorRes = R.mipmap.glide_default_icon;
    }

    /**
     * Returns the live internal list, which reflects every removal, insertion and move made so
     * far.
     */
    public List<MenuItem> getItems() {
        return items;
    }

    public boolean isChanged() {
        return changed;
    }

    public void setLockedCount(int count) {
        lockedCount = count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemLayout = inflater.inflate(R.layout.item_menu_edit, parent, false);
        final MenuViewHolder holder = new MenuViewHolder(itemLayout);
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because drags and removals shift positions
                // after binding.
                int position = holder.getAdapterPosition();
                if (position >= lockedCount) {
                    if (editable) {
                        RecyclerView rv = (RecyclerView) parent;
                        View lastItemView = rv.getLayoutManager().findViewByPosition(getItemCount() - 1);
                        View viewItem = rv.getLayoutManager().findViewByPosition(position);
                        int index = rv.indexOfChild(lastItemView);
                        if (index >= 0) {
                            int lastX = 0, lastY = 0;
                            if (getItemCount() % ((GridLayoutManager)rv.getLayoutManager()).getSpanCount() == 0) {
                                View lastView = rv.getLayoutManager().findViewByPosition(getItemCount() - 1);
                                lastX = lastView.getLeft();
                                lastY = lastView.getTop();
                            } else {
                                lastX = lastItemView.getLeft();
                                lastY = lastItemView.getTop();
                            }
                            removeHolderItem(holder);
                        } else {
                            removeHolderItem(holder);
                        }
                    } else if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position);
                    }
                }
            }
        });

        holder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press on an unlocked item turns on edit mode if needed and starts
                // dragging it; returning true consumes the press so no click follows.
                if (holder.getAdapterPosition() >= lockedCount) {
                    if (!editable) {
                        showEditIcons((RecyclerView) parent);
                    }
                    touchHelper.startDrag(holder);
                }
                return true;
            }
        });

        holder.itemLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                // Returning false below lets the click and long-click listeners still receive
                // these events.
                if (holder.getAdapterPosition() >= lockedCount) {
                    if (editable) {
                        switch (MotionEventCompat.getActionMasked(ev)) {
                            case MotionEvent.ACTION_DOWN:
                                lastPressTime = System.currentTimeMillis();
                                break;
                            case MotionEvent.ACTION_MOVE:
                                // A drag starts only once the finger moves more than 100 ms after
                                // touching down, e.g. a move at 150 ms starts one while a move at
                                // 60 ms does not.
                                if (System.currentTimeMillis() - lastPressTime > 100) {
                                    touchHelper.startDrag(holder);
                                }
                                break;
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                lastPressTime = 0;
                                break;
                        }
                    }
                }
                return false;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MenuViewHolder) {
            ((MenuViewHolder) holder).bind(items.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class MenuViewHolder extends RecyclerView.ViewHolder implements DraggableHolder {
        private View itemLayout;
        private ImageView iconImage;
        private TextView nameText;
        private ImageView editImage;

        public MenuViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView;
            nameText = (TextView) itemView.findViewById(R.id.txtName);
            iconImage = (ImageView) itemView.findViewById(R.id.imgIcon);
            editImage = (ImageView) itemView.findViewById(R.id.imgEdit);
            // Same sizing as the hot menu grid: one tenth of the screen width on both sides.
            iconImage.getLayoutParams().width = AppConfig.getScreenWidth(context) / 10;
            iconImage.getLayoutParams().height = AppConfig.getScreenWidth(context) / 10;
        }

        private void updateEditIcon(MenuItem item) {
            // Type 0 marks an item that can't be edited, and it shows the locked badge even
            // outside edit mode. Other items show delete if already a favourite and add otherwise,
            // visible only in edit mode; INVISIBLE keeps their space in the layout.
            if (item.getType() == 0) {
                editImage.setImageResource(R.mipmap.ic_uneditable);
                editImage.setVisibility(View.VISIBLE);
            } else {
                if (item.getIsMyFav()) {
                    editImage.setImageResource(R.mipmap.ic_delete);
                } else {
                    editImage.setImageResource(R.mipmap.ic_add);
                }
                if (editable) {
                    editImage.setVisibility(View.VISIBLE);
                } else {
                    editImage.setVisibility(View.INVISIBLE);
                }
            }
        }

        public void bind(MenuItem item, final int position) {
            String imageUrl = !TextUtils.isEmpty(item.getIcon1()) ? CacheUtil.resolveUrl(context, item.getIcon1()) : "";
            imageLoader.loadUrlWithOptions(context, imageUrl, iconImage, imageOptions);
            nameText.setText(items.get(position).getName());
            updateEditIcon(item);
        }

        @Override
        public void onItemSelected() {
            itemLayout.setBackgroundResource(R.drawable.bg_channel_p);
        }

        @Override
        public void onItemClear() {
            itemLayout.setBackgroundResource(R.drawable.bg_channel);
        }
    }

    private void removeHolderItem(MenuViewHolder holder) {
        // The position is read at removal time, and a position past the end of the list is
        // ignored.
        int position = holder.getAdapterPosition();
        if (position <= items.size() - 1) {
            // The listener is told before the item leaves the list, so it still receives the item
            // and its old index.
            if (itemRemovedListener != null) {
                itemRemovedListener.onItemRemoved(items.get(position), position);
            }
            items.remove(position);
            notifyItemRemoved(position);
            changed = true;
        }
    }

    public void removeMenuItem(MenuItem item) {
        if (item != null) {
            int index = 0;
            // Linear search by local id. If nothing matches, index ends at items.size() and the
            // check below skips the removal.
            while (index < items.size()) {
                if (item.getLocalId() == items.get(index).getLocalId()) {
                    break;
                }
                ++index;
            }
            if (index <= items.size() - 1) {
                if (itemRemovedListener != null) {
                    itemRemovedListener.onItemRemoved(items.get(index), index);
                }
                items.remove(index);
                notifyItemRemoved(index);
                changed = true;
            }
        }
    }

    public void addItem(MenuItem item) {
        items.add(item);
        // Appends at the end, so the inserted index is the new last position, e.g. 8 after adding
        // to 8 items.
        notifyItemInserted(items.size() - 1);
        changed = true;
    }


    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Drops onto a locked position are ignored. Otherwise the item is taken out and
        // reinserted, e.g. moving 2 to 5 turns [A,B,C,D,E,F] into [A,B,D,E,F,C].
        if (toPosition >= lockedCount) {
            MenuItem item = items.get(fromPosition);
            items.remove(fromPosition);
            items.add(toPosition, item);
            notifyItemMoved(fromPosition, toPosition);
            changed = true;
        }
    }

    private void showEditIcons(RecyclerView rv) {
        // Rows on screen are not rebound, so the badge is shown directly on every attached child.
        // Rows bound later pick up the new mode in updateEditIcon.
        editable = true;
        int count = rv.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = rv.getChildAt(i);
            ImageView imgEdit = (ImageView) v.findViewById(R.id.imgEdit);
            if (imgEdit != null) {
                imgEdit.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setOnItemRemovedListener(OnItemRemovedListener listener) {
        itemRemovedListener = listener;
    }
}
