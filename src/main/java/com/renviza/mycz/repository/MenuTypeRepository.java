/*
 * Keeps menu type rows in the shared greenDAO session. getAll lists the rows not flagged deleted
 * in SortNum order, getLastUpdateTime returns the newest update stamp or 0, and saveAll upserts a
 * batch in one transaction.
 */
package com.renviza.mycz.repository;

import android.content.Context;

import com.renviza.greendao.MenuType;
import com.renviza.greendao.MenuTypeDao;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * 菜单类型数据仓库
 */
public class MenuTypeRepository {

    private MenuTypeDao menuTypeDao;

    public MenuTypeRepository(Context context) {
        DaoManager daoManager = DaoManager.getInstance(context);
        menuTypeDao = daoManager.getDaoSession().getMenuTypeDao();
    }


    public List<MenuType> getAll(){

        QueryBuilder<MenuType> builder = menuTypeDao.queryBuilder();

        builder.where(
                MenuTypeDao.Properties.IsDeleted.eq(0));

        // Ascending SortNum gives display order; an empty table, or one where every row is flagged
        // deleted, yields an empty list.
        builder.orderAsc(MenuTypeDao.Properties.SortNum);

        List<MenuType> types = builder.list();

        return types;
    }

    public long getLastUpdateTime(){

        try{
            QueryBuilder<MenuType> builder = menuTypeDao.queryBuilder();
            builder.orderDesc(MenuTypeDao.Properties.UpdateTime);
            builder.limit(1);
            MenuType menuType = builder.unique();

            // No row and a query error both return 0, so the caller cannot tell an empty table
            // from a failure.
            return menuType!=null? menuType.getUpdateTime():0;

        }catch (Exception ex){
            return  0;
        }
    }

    public void saveAll(final List<MenuType> menuTypes){
        if(menuTypes==null || menuTypes.isEmpty())
            return;
        // A null or empty list returns before a transaction opens; otherwise every type is
        // written, or none if an insert throws.
        menuTypeDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (MenuType menuType: menuTypes){
                    menuTypeDao.insertOrReplace(menuType);
                }
            }
        });
    }
}
