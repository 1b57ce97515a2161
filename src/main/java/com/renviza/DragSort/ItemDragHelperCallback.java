/*
 * Turns ItemTouchHelper events into reordering calls. The allowed drag directions depend on the
 * layout manager, and each accepted move reaches the adapter as a pair of adapter positions.
 * Holders are told when their drag starts and ends. A move is refused when the two items differ in
 * view type or when the adapter cannot take moves.
 */
package com.renviza.DragSort;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * ItemTouchHelper的回调：只拖拽不滑动。拖拽由Adapter调用startDrag开始，移动交给实现了
 * OnItemMoveListener的Adapter，选中和结束交给实现了DraggableHolder的ViewHolder。
 */
public class ItemDragHelperCallback extends ItemTouchHelper.Callback {

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags;
        // Grid layouts allow all four directions because a neighbour can sit beside the item;
        // every other layout manager allows only up and down.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        // The swipe flags are 0, so no item can be swiped away.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // 不同类型的项之间不能交换
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        // Returning true makes ItemTouchHelper treat the source as now sitting at the target's
        // position, so onItemMove has to perform that move; an adapter without the listener
        // refuses the drag.
        if (recyclerView.getAdapter() instanceof OnItemMoveListener) {
            ((OnItemMoveListener) recyclerView.getAdapter()).onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }
        return false;
    }

    /**
     * Left empty because the swipe flags are 0 and item-view swiping is turned off.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Any state other than idle counts as selection; with swiping off, that state is the drag
        // state.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof DraggableHolder) {
            ((DraggableHolder) viewHolder).onItemSelected();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof DraggableHolder) {
            ((DraggableHolder) viewHolder).onItemClear();
        }
        super.clearView(recyclerView, viewHolder);
    }

    /**
     * 长按拖拽由Adapter自己调用startDrag
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }
}
