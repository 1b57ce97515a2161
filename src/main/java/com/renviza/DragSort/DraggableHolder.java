package com.renviza.DragSort;

/**
 * 可拖拽的ViewHolder，拖拽开始和结束时由ItemDragHelperCallback通知
 */
public interface DraggableHolder {

    /**
     * 被选中开始拖拽
     */
    void onItemSelected();

    /**
     * 拖拽结束
     */
    void onItemClear();
}
