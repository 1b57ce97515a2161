package com.renviza.greendao;

import java.util.Map;

import org.greenrobot.greendao.b.a_2;
import org.greenrobot.greendao.c_2;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Session holding one DAO per entity of the schema.
 */
public class DaoSession extends c_2 {

    private final a_2 aPPDaoConfig;
    private final a_2 bannerDaoConfig;
    private final a_2 fileOperationsDaoConfig;
    private final a_2 guidPicDaoConfig;
    private final a_2 headPicDaoConfig;
    private final a_2 menuItemDaoConfig;
    private final a_2 menuTypeDaoConfig;
    private final a_2 metaDataDaoConfig;
    private final a_2 oPLogDaoConfig;
    private final a_2 pointDetailDaoConfig;
    private final a_2 runRecordDaoConfig;
    private final a_2 shareDetailDaoConfig;
    private final a_2 signDaoConfig;
    private final a_2 suggestionsDaoConfig;
    private final a_2 systemNoticeDaoConfig;
    private final a_2 userInfoDaoConfig;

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
     * Each DAO gets a config copied from the master's map, so the identity scope set here affects
     * only this session and not other sessions from the same master.
     */
    public DaoSession(org.greenrobot.greendao.a.a_2 db, IdentityScopeType type, Map<Class<? extends org.greenrobot.greendao.a_2<?, ?>>,
            a_2> daoConfigMap) {
        super(db);

        // daoConfigMap must contain an entry for every DAO class below; a missing class yields
        // null and the call to a() throws before the session is usable.
        aPPDaoConfig = daoConfigMap.get(APPDao.class).a();
        // Applies the requested identity scope type to this session's copy of the config.
        aPPDaoConfig.a(type);

        bannerDaoConfig = daoConfigMap.get(BannerDao.class).a();
        bannerDaoConfig.a(type);

        fileOperationsDaoConfig = daoConfigMap.get(FileOperationsDao.class).a();
        fileOperationsDaoConfig.a(type);

        guidPicDaoConfig = daoConfigMap.get(GuidPicDao.class).a();
        guidPicDaoConfig.a(type);

        headPicDaoConfig = daoConfigMap.get(HeadPicDao.class).a();
        headPicDaoConfig.a(type);

        menuItemDaoConfig = daoConfigMap.get(MenuItemDao.class).a();
        menuItemDaoConfig.a(type);

        menuTypeDaoConfig = daoConfigMap.get(MenuTypeDao.class).a();
        menuTypeDaoConfig.a(type);

        metaDataDaoConfig = daoConfigMap.get(MetaDataDao.class).a();
        metaDataDaoConfig.a(type);

        oPLogDaoConfig = daoConfigMap.get(OPLogDao.class).a();
        oPLogDaoConfig.a(type);

        pointDetailDaoConfig = daoConfigMap.get(PointDetailDao.class).a();
        pointDetailDaoConfig.a(type);

        runRecordDaoConfig = daoConfigMap.get(RunRecordDao.class).a();
        runRecordDaoConfig.a(type);

        shareDetailDaoConfig = daoConfigMap.get(ShareDetailDao.class).a();
        shareDetailDaoConfig.a(type);

        signDaoConfig = daoConfigMap.get(SignDao.class).a();
        signDaoConfig.a(type);

        suggestionsDaoConfig = daoConfigMap.get(SuggestionsDao.class).a();
        suggestionsDaoConfig.a(type);

        systemNoticeDaoConfig = daoConfigMap.get(SystemNoticeDao.class).a();
        systemNoticeDaoConfig.a(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).a();
        userInfoDaoConfig.a(type);

        // The DAOs are built only after every config has its scope set, so each DAO starts with
        // the scope chosen for this session.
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

        // Registration keys each DAO by its entity class, so generic entity operations on the
        // session can find the matching DAO.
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
     * Calls c() on every config, so all sixteen entity types in this session are affected
     * together, not just one; add any new config here as well.
     */
    public void clear() {
        aPPDaoConfig.c();
        bannerDaoConfig.c();
        fileOperationsDaoConfig.c();
        guidPicDaoConfig.c();
        headPicDaoConfig.c();
        menuItemDaoConfig.c();
        menuTypeDaoConfig.c();
        metaDataDaoConfig.c();
        oPLogDaoConfig.c();
        pointDetailDaoConfig.c();
        runRecordDaoConfig.c();
        shareDetailDaoConfig.c();
        signDaoConfig.c();
        suggestionsDaoConfig.c();
        systemNoticeDaoConfig.c();
        userInfoDaoConfig.c();
    }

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
