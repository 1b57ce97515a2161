package com.renviza.DragSort;

/**
 * 拖拽移动监听，由RecyclerView的Adapter实现
 */
public interface OnItemMoveListener {

    /**
     * 把fromPosition的项移动到toPosition
     */
    void onItemMove(int fromPosition, int toPosition);
}
