/*
 * Queries and updates menu item rows in the shared greenDAO session and keeps locally made choices
 * across server refreshes. Searches and area lists keep only rows with IsDeleted 0 and IsEnable 1.
 * Some of them narrow results to an area by matching a comma-wrapped id inside AreaTypeIds.
 * mergeAll copies the favorite flag, the local sort number and the local id from stored rows onto
 * incoming ones before writing. update and updateAll overwrite rows as given.
 */
package com.renviza.mycz.repository;

import android.content.Context;
import android.text.TextUtils;

import com.renviza.greendao.MenuItem;
import com.renviza.greendao.MenuItemDao;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.List;

/**
 * 菜单项数据仓库
 */
public class MenuItemRepository {

    private MenuItemDao menuItemDao;

    public MenuItemRepository(Context context) {
        DaoManager daoManager = DaoManager.getInstance(context);
        menuItemDao = daoManager.getDaoSession().getMenuItemDao();
    }

    public List<MenuItem> listAll() {

        QueryBuilder<MenuItem> builder = menuItemDao.queryBuilder();

        // Both conditions are ANDed: type 0 and not deleted, with IsEnable ignored. SortNum
        // ascending and limit 3 then return the first three rows, or fewer.
        builder.where(
                MenuItemDao.Properties.Type.eq(0),
                MenuItemDao.Properties.IsDeleted.eq(0));

        builder.orderAsc(MenuItemDao.Properties.SortNum);
        builder.limit(3);

        List<MenuItem> types = builder.list();

        return types;
    }

    public long getLastUpdateTime() {
        try {
            QueryBuilder<MenuItem> builder = menuItemDao.queryBuilder();
            builder.orderDesc(MenuItemDao.Properties.UpdateTime);
            builder.limit(1);
            MenuItem menuItem = builder.unique();

            return menuItem != null ? menuItem.getUpdateTime() : 0;

        } catch (Exception ex) {
            return 0;
        }
    }

    /**
     * Returns the row id that insertOrReplace writes; a stored row with the same key is
     * overwritten.
     */
    public long update(MenuItem menuItem) {
        return menuItemDao.insertOrReplace(menuItem);
    }

    public void mergeAll(final List<MenuItem> menuItems) {
        if (menuItems == null || menuItems.isEmpty())
            return;
        menuItemDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (MenuItem menuItem : menuItems) {

                    // The lookup runs in this transaction, so an id repeated earlier in the same
                    // list is found as stored.
                    MenuItem exist = findById(menuItem.getId());

                    // Local state carries over only when the stored row has a positive local id;
                    // otherwise the incoming favorite flag and local sort number are written as
                    // received.
                    if (exist != null && exist.getLocalId() > 0) {
                        menuItem.setLocalId(exist.getLocalId());
                        menuItem.setIsMyFav(exist.getIsMyFav());
                        menuItem.setSortNumLocal(exist.getSortNumLocal());
                    }

                    menuItemDao.insertOrReplace(menuItem);
                }
            }
        });
    }
    public MenuItem findByName(String name){

        try {
            QueryBuilder<MenuItem> builder = menuItemDao.queryBuilder();
            // The name goes into the LIKE pattern without escaping, so any % or _ in it acts as a
            // wildcard.
            builder.where(
                    MenuItemDao.Properties.Name.like("%" + name + "%")
                    , MenuItemDao.Properties.IsDeleted.eq(0)
                    , MenuItemDao.Properties.IsEnable.eq(1));
            // Among several partial matches the highest Id wins; no match or an error returns
            // null.
            builder.orderDesc(MenuItemDao.Properties.Id);
            builder.limit(1);
            return builder.unique();
        } catch (Exception ex) {

        }
        return null;
    }
    public MenuItem findById(int id) {

        try{
            QueryBuilder<MenuItem> builder = menuItemDao.queryBuilder();
            builder.limit(1);
            builder.where(
                    MenuItemDao.Properties.Id.eq(id));
            // No match returns null; with limit 1, duplicate ids give one row instead of an
            // exception.
            return  builder.unique();
        }catch (Exception ex){
            return null;
        }
    }

    public List<MenuItem> getMenuItems(int type, String area) {

        QueryBuilder<MenuItem> builder = menuItemDao.queryBuilder();
        builder.where(
                MenuItemDao.Properties.Type.eq(type),
                MenuItemDao.Properties.IsDeleted.eq(0),
                MenuItemDao.Properties.IsEnable.eq(1));

        // An empty area or "0" means no area filter. For area "12", the pattern %,12,% matches an
        // AreaTypeIds of ",5,12," but not ",112,", so stored lists need commas at both ends.
        if (!TextUtils.isEmpty(area) && !"0".equals(area)) {
            WhereCondition areaFilter
                    = MenuItemDao.Properties.AreaTypeIds.like("%," + area + ",%");
            builder.where(
                    areaFilter);
        }

        builder.orderAsc(MenuItemDao.Properties.SortNum);

        List<MenuItem> items = builder.list();

        return items;
    }

    /**
     * Same filter as getMenuItems(int, String); a count of 0 or less means no limit.
     */
    public List<MenuItem> getMenuItems(int type, String area, int count) {

        QueryBuilder<MenuItem> builder = menuItemDao.queryBuilder();
        builder.where(
                MenuItemDao.Properties.Type.eq(type)
                , MenuItemDao.Properties.IsDeleted.eq(0)
                , MenuItemDao.Properties.IsEnable.eq(1));

        if (!TextUtils.isEmpty(area) && !"0".equals(area)) {
            WhereCondition areaFilter
                    = MenuItemDao.Properties.AreaTypeIds.like("%," + area + ",%");
            builder.where(
                    areaFilter);
        }

        if (count > 0)
            builder.limit(count);

        // Calling orderAsc after limit still works, because greenDAO builds the SQL only when
        // list() runs.
        builder.orderAsc(MenuItemDao.Properties.SortNum);

        List<MenuItem> items = builder.list();

        return items;
    }

    public List<MenuItem> findFavorites(String area, int count) {
        try {
            QueryBuilder<MenuItem> builder = menuItemDao.queryBuilder();
            // Favorites are ordered by SortNumLocal, the value mergeAll keeps from stored rows,
            // not by the server SortNum.
            builder.orderAsc(MenuItemDao.Properties.SortNumLocal);

            builder.where(MenuItemDao.Properties.IsMyFav.eq(true)
                    , MenuItemDao.Properties.IsDeleted.eq(0)
                    , MenuItemDao.Properties.IsEnable.eq(1));

            if (!TextUtils.isEmpty(area) && !"0".equals(area)) {
                WhereCondition areaFilter
                        = MenuItemDao.Properties.AreaTypeIds.like("%," + area + ",%");
                builder.where(
                        areaFilter);
            }

            // Any positive count caps the result at 4 rows whatever its value; for example, 10
            // still gives at most 4. A count of 0 or less returns all matches.
            if (count > 0) {
                builder.limit(4);
            }

            return builder.list();
        } catch (Exception ex) {
            // Query errors return null rather than an empty list.
            return null;
        }
    }

    public List<MenuItem> getByAreaType(String area) {

        // A count of 0 removes the limit, so this returns every enabled, undeleted favorite for
        // the area.
        return findFavorites(area, 0);
    }

    public List<MenuItem> query(String name) {

        // Empty or null names return null without querying; the name is trimmed before it is
        // wrapped in % wildcards.
        if (TextUtils.isEmpty(name))
            return null;

        try {
            QueryBuilder<MenuItem> builder = menuItemDao.queryBuilder();
            builder.orderAsc(MenuItemDao.Properties.SortNumLocal);
            builder
                    .where(MenuItemDao.Properties.Name.like("%" + name.trim() + "%")
                            , MenuItemDao.Properties.IsDeleted.eq(0)
                            , MenuItemDao.Properties.IsEnable.eq(1));
            return builder.list();
        } catch (Exception ex) {
            return null;
        }
    }

    public void updateAll(final List<MenuItem> menuItems) {
        if (menuItems == null || menuItems.isEmpty())
            return;
        menuItemDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                // Each item replaces any stored row with the same key as given, without copying
                // local fields the way mergeAll does.
                for (MenuItem menuItem : menuItems) {
                    menuItemDao.insertOrReplace(menuItem);
                }
            }
        });
    }
}
