package com.renviza.mycz.repository;

import android.content.Context;
import android.text.TextUtils;

import com.renviza.greendao.MenuItem;
import com.renviza.greendao.MenuItemDao;

import org.greenrobot.greendao.c.h;
import org.greenrobot.greendao.c.j;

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

    /**
     * Returns at most 3 items of Type 0 that are not deleted, ordered by SortNum.
     */
    public List<MenuItem> getVisibleItems() {

        h<MenuItem> builder = menuItemDao.queryBuilder();

        builder.a(
                MenuItemDao.Properties.Type.a(0),
                MenuItemDao.Properties.IsDeleted.a(0));

        builder.a(MenuItemDao.Properties.SortNum);
        builder.a(3);

        List<MenuItem> types = builder.d();

        return types;
    }

    public long getLatestUpdateTime() {
        try {
            h<MenuItem> builder = menuItemDao.queryBuilder();
            builder.b(MenuItemDao.Properties.UpdateTime);
            builder.a(1);
            MenuItem menuType = builder.e();

            return menuType != null ? menuType.getUpdateTime() : 0;

        } catch (Exception ex) {
            return 0;
        }
    }

    /**
     * Returns the row key that insertOrReplace reports.
     */
    public long save(MenuItem menuItem) {
        return menuItemDao.insertOrReplace(menuItem);
    }

    /**
     * Merges server items with local ones: when a stored row with the same Id has a positive
     * LocalId, its LocalId, favourite flag and local sort order are carried over, so a sync does
     * not wipe the user's choices.
     */
    public void mergeAll(final List<MenuItem> menuItems) {
        if (menuItems == null || menuItems.isEmpty())
            return;
        menuItemDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (MenuItem menuItem : menuItems) {

                    MenuItem exist = findById(menuItem.getId());

                    if (exist != null && exist.getLocalId() > 0) {
                        menuItem.setLocalId(exist.getLocalId());
                        menuItem.setIsMyFav(exist.getIsMyFav());
                        menuItem.setSortNumLocal(exist.getSortNumLocal());
                    }

                    // Items with no stored match are written exactly as received.
                    menuItemDao.insertOrReplace(menuItem);
                }
            }
        });
    }
    /**
     * Substring match on Name among enabled, non-deleted items; with several matches, the one with
     * the highest Id is returned. Any failure gives null.
     */
    public MenuItem findByName(String name){

        try {
            h builder = menuItemDao.queryBuilder();
            builder.a(
                    MenuItemDao.Properties.Name.a("%" + name + "%")
                    , MenuItemDao.Properties.IsDeleted.a(0)
                    , MenuItemDao.Properties.IsEnable.a(1));
            builder.b(MenuItemDao.Properties.Id);
            builder.a(1);
            return (MenuItem) builder.e();
        } catch (Exception ex) {

        }
        return null;
    }
    public MenuItem findById(int id) {

        try{
            h<MenuItem> builder = menuItemDao.queryBuilder();
            builder.a(1);
            builder.a(
                    MenuItemDao.Properties.Id.a(id));
            return  builder.e();
        }catch (Exception ex){
            return null;
        }
    }

    /**
     * When area is empty or "0", no area filter is applied. Otherwise AreaTypeIds must contain
     * ",area,", so for area "12" a value of ",3,12," matches and ",112," does not.
     */
    public List<MenuItem> findByTypeAndArea(int type, String area) {

        h<MenuItem> builder = menuItemDao.queryBuilder();
        builder.a(
                MenuItemDao.Properties.Type.a(type),
                MenuItemDao.Properties.IsDeleted.a(0),
                MenuItemDao.Properties.IsEnable.a(1));

        if (!TextUtils.isEmpty(area) && !"0".equals(area)) {
            j areaFilter
                    = MenuItemDao.Properties.AreaTypeIds.a("%," + area + ",%");
            builder.a(
                    areaFilter
                    , new j[0]);
        }

        builder.a(MenuItemDao.Properties.SortNum);

        List<MenuItem> items = builder.d();

        return items;
    }

    /**
     * Same filter as findByTypeAndArea; a count of 0 or less means no limit.
     */
    public List<MenuItem> findByTypeAndAreaLimit(int type, String area, int count) {

        h<MenuItem> builder = menuItemDao.queryBuilder();
        builder.a(
                MenuItemDao.Properties.Type.a(type)
                , MenuItemDao.Properties.IsDeleted.a(0)
                , MenuItemDao.Properties.IsEnable.a(1));

        if (!TextUtils.isEmpty(area) && !"0".equals(area)) {
            j areaFilter
                    = MenuItemDao.Properties.AreaTypeIds.a("%," + area + ",%");
            builder.a(
                    areaFilter
                    , new j[0]);
        }

        if (count > 0)
            builder.a(count);

        builder.a(MenuItemDao.Properties.SortNum);

        List<MenuItem> items = builder.d();

        return items;
    }

    /**
     * Favourites sorted by SortNumLocal first, then by SortNum. Any positive count caps the result
     * at 4 rows, whatever its value; a count of 0 returns all. Returns null if the query throws.
     */
    public List<MenuItem> findFavorites(String area, int count) {
        try {
            h<MenuItem> builder = menuItemDao.queryBuilder();
            builder.a(MenuItemDao.Properties.SortNumLocal);

            builder.a(MenuItemDao.Properties.IsMyFav.a(true)
                    , MenuItemDao.Properties.IsDeleted.a(0)
                    , MenuItemDao.Properties.IsEnable.a(1));

            if (!TextUtils.isEmpty(area) && !"0".equals(area)) {
                j areaFilter
                        = MenuItemDao.Properties.AreaTypeIds.a("%," + area + ",%");
                builder.a(
                        areaFilter
                        , new j[0]);
            }

            if (count > 0) {
                builder.a(4);
            }

            return builder.d();
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * A count of 0 means all favourites for the area are returned, with no cap.
     */
    public List<MenuItem> findFavoritesForArea(String area) {

        return findFavorites(area, 0);
    }

    /**
     * An empty name returns null rather than an empty list. The name is trimmed before the
     * substring match.
     */
    public List<MenuItem> searchByName(String name) {

        if (TextUtils.isEmpty(name))
            return null;

        try {
            h<MenuItem> builder = menuItemDao.queryBuilder();
            builder.a(MenuItemDao.Properties.SortNumLocal);
            builder
                    .a(MenuItemDao.Properties.Name.a("%" + name.trim() + "%")
                            , MenuItemDao.Properties.IsDeleted.a(0)
                            , MenuItemDao.Properties.IsEnable.a(1));
            return builder.d();
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Unlike mergeAll, this overwrites rows as received, so local favourite and sort data on
     * matching rows is replaced.
     */
    public void replaceAll(final List<MenuItem> menuItems) {
        if (menuItems == null || menuItems.isEmpty())
            return;
        menuItemDao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (MenuItem menuItem : menuItems) {
                    menuItemDao.insertOrReplace(menuItem);
                }
            }
        });
    }
}
