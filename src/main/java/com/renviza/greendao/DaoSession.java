/*
 * Gives one unit of work access to a DAO for each entity in the schema. The constructor takes the
 * master's config map, clones each DAO config, and sets up that clone's identity scope with the
 * requested type. It then builds one DAO on each clone and registers it under its entity class, so
 * the base session's generic calls can find the right DAO. Because the configs are cloned, entity
 * caches belong to this session and are not shared with other sessions from the same master.
 * clear() empties those caches, and the getters return the DAOs that were built once in the
 * constructor.
 */
package com.renviza.greendao;

import java.util.Map;

import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Session holding one DAO per entity of the schema.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs; each holds this session's identity scope for one
     * table.
     */
    private final DaoConfig aPPDaoConfig;
    private final DaoConfig bannerDaoConfig;
    private final DaoConfig fileOperationsDaoConfig;
    private final DaoConfig guidPicDaoConfig;
    private final DaoConfig headPicDaoConfig;
    private final DaoConfig menuItemDaoConfig;
    private final DaoConfig menuTypeDaoConfig;
    private final DaoConfig metaDataDaoConfig;
    private final DaoConfig oPLogDaoConfig;
    private final DaoConfig pointDetailDaoConfig;
    private final DaoConfig runRecordDaoConfig;
    private final DaoConfig shareDetailDaoConfig;
    private final DaoConfig signDaoConfig;
    private final DaoConfig suggestionsDaoConfig;
    private final DaoConfig systemNoticeDaoConfig;
    private final DaoConfig userInfoDaoConfig;

    /**
     * One DAO per entity, built once in the constructor and shared by every caller of the matching
     * getter.
     */
    private final APPDao aPPDao;
    private final BannerDao bannerDao;
    private final FileOperationsDao fileOperationsDao;
    private final GuidPicDao guidPicDao;
    private final HeadPicDao headPicDao;
    private final MenuItemDao menuItemDao;
    private final MenuTypeDao menuTypeDao;
    private final MetaDataDao metaDataDao;
    private final OPLogDao oPLogDao;
    private final PointDetailDao pointDetailDao;
    private final RunRecordDao runRecordDao;
    private final ShareDetailDao shareDetailDao;
    private final SignDao signDao;
    private final SuggestionsDao suggestionsDao;
    private final SystemNoticeDao systemNoticeDao;
    private final UserInfoDao userInfoDao;

    /**
     * The order matters: every config is cloned and scoped before any DAO is built on it, and
     * every DAO exists before it is registered.
     */
    public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type, Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // daoConfigMap must contain an entry for every DAO class below; a missing class yields
        // null and the call to clone() throws before the session is usable.
        aPPDaoConfig = daoConfigMap.get(APPDao.class).clone();
        // The type chosen here decides whether this DAO caches entities by key, for example no
        // cache with IdentityScopeType.None.
        aPPDaoConfig.initIdentityScope(type);

        bannerDaoConfig = daoConfigMap.get(BannerDao.class).clone();
        bannerDaoConfig.initIdentityScope(type);

        fileOperationsDaoConfig = daoConfigMap.get(FileOperationsDao.class).clone();
        fileOperationsDaoConfig.initIdentityScope(type);

        guidPicDaoConfig = daoConfigMap.get(GuidPicDao.class).clone();
        guidPicDaoConfig.initIdentityScope(type);

        headPicDaoConfig = daoConfigMap.get(HeadPicDao.class).clone();
        headPicDaoConfig.initIdentityScope(type);

        menuItemDaoConfig = daoConfigMap.get(MenuItemDao.class).clone();
        menuItemDaoConfig.initIdentityScope(type);

        menuTypeDaoConfig = daoConfigMap.get(MenuTypeDao.class).clone();
        menuTypeDaoConfig.initIdentityScope(type);

        metaDataDaoConfig = daoConfigMap.get(MetaDataDao.class).clone();
        metaDataDaoConfig.initIdentityScope(type);

        oPLogDaoConfig = daoConfigMap.get(OPLogDao.class).clone();
        oPLogDaoConfig.initIdentityScope(type);

        pointDetailDaoConfig = daoConfigMap.get(PointDetailDao.class).clone();
        pointDetailDaoConfig.initIdentityScope(type);

        runRecordDaoConfig = daoConfigMap.get(RunRecordDao.class).clone();
        runRecordDaoConfig.initIdentityScope(type);

        shareDetailDaoConfig = daoConfigMap.get(ShareDetailDao.class).clone();
        shareDetailDaoConfig.initIdentityScope(type);

        signDaoConfig = daoConfigMap.get(SignDao.class).clone();
        signDaoConfig.initIdentityScope(type);

        suggestionsDaoConfig = daoConfigMap.get(SuggestionsDao.class).clone();
        suggestionsDaoConfig.initIdentityScope(type);

        systemNoticeDaoConfig = daoConfigMap.get(SystemNoticeDao.class).clone();
        systemNoticeDaoConfig.initIdentityScope(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        // Passing this session lets each DAO reach the session it belongs to.
        aPPDao = new APPDao(aPPDaoConfig, this);
        bannerDao = new BannerDao(bannerDaoConfig, this);
        fileOperationsDao = new FileOperationsDao(fileOperationsDaoConfig, this);
        guidPicDao = new GuidPicDao(guidPicDaoConfig, this);
        headPicDao = new HeadPicDao(headPicDaoConfig, this);
        menuItemDao = new MenuItemDao(menuItemDaoConfig, this);
        menuTypeDao = new MenuTypeDao(menuTypeDaoConfig, this);
        metaDataDao = new MetaDataDao(metaDataDaoConfig, this);
        oPLogDao = new OPLogDao(oPLogDaoConfig, this);
        pointDetailDao = new PointDetailDao(pointDetailDaoConfig, this);
        runRecordDao = new RunRecordDao(runRecordDaoConfig, this);
        shareDetailDao = new ShareDetailDao(shareDetailDaoConfig, this);
        signDao = new SignDao(signDaoConfig, this);
        suggestionsDao = new SuggestionsDao(suggestionsDaoConfig, this);
        systemNoticeDao = new SystemNoticeDao(systemNoticeDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);

        // Keys are entity classes, not DAO classes, so the base session's generic insert, update
        // or load of an entity object reaches the right DAO. An unregistered entity class cannot
        // use those generic calls.
        registerDao(APP.class, aPPDao);
        registerDao(Banner.class, bannerDao);
        registerDao(FileOperations.class, fileOperationsDao);
        registerDao(GuidPic.class, guidPicDao);
        registerDao(HeadPic.class, headPicDao);
        registerDao(MenuItem.class, menuItemDao);
        registerDao(MenuType.class, menuTypeDao);
        registerDao(MetaData.class, metaDataDao);
        registerDao(OPLog.class, oPLogDao);
        registerDao(PointDetail.class, pointDetailDao);
        registerDao(RunRecord.class, runRecordDao);
        registerDao(ShareDetail.class, shareDetailDao);
        registerDao(Sign.class, signDao);
        registerDao(Suggestions.class, suggestionsDao);
        registerDao(SystemNotice.class, systemNoticeDao);
        registerDao(UserInfo.class, userInfoDao);
    }
    
    /**
     * Calls clearIdentityScope() on every config, so all sixteen entity types in this session are affected
     * together, not just one; add any new config here as well.
     */
    public void clear() {
        aPPDaoConfig.clearIdentityScope();
        bannerDaoConfig.clearIdentityScope();
        fileOperationsDaoConfig.clearIdentityScope();
        guidPicDaoConfig.clearIdentityScope();
        headPicDaoConfig.clearIdentityScope();
        menuItemDaoConfig.clearIdentityScope();
        menuTypeDaoConfig.clearIdentityScope();
        metaDataDaoConfig.clearIdentityScope();
        oPLogDaoConfig.clearIdentityScope();
        pointDetailDaoConfig.clearIdentityScope();
        runRecordDaoConfig.clearIdentityScope();
        shareDetailDaoConfig.clearIdentityScope();
        signDaoConfig.clearIdentityScope();
        suggestionsDaoConfig.clearIdentityScope();
        systemNoticeDaoConfig.clearIdentityScope();
        userInfoDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the same DAO instance for the life of the session.
     */
    public APPDao getAPPDao() {
        return aPPDao;
    }

    public BannerDao getBannerDao() {
        return bannerDao;
    }

    public FileOperationsDao getFileOperationsDao() {
        return fileOperationsDao;
    }

    public GuidPicDao getGuidPicDao() {
        return guidPicDao;
    }

    public HeadPicDao getHeadPicDao() {
        return headPicDao;
    }

    public MenuItemDao getMenuItemDao() {
        return menuItemDao;
    }

    public MenuTypeDao getMenuTypeDao() {
        return menuTypeDao;
    }

    public MetaDataDao getMetaDataDao() {
        return metaDataDao;
    }

    public OPLogDao getOPLogDao() {
        return oPLogDao;
    }

    public PointDetailDao getPointDetailDao() {
        return pointDetailDao;
    }

    public RunRecordDao getRunRecordDao() {
        return runRecordDao;
    }

    public ShareDetailDao getShareDetailDao() {
        return shareDetailDao;
    }

    public SignDao getSignDao() {
        return signDao;
    }

    public SuggestionsDao getSuggestionsDao() {
        return suggestionsDao;
    }

    public SystemNoticeDao getSystemNoticeDao() {
        return systemNoticeDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

}
