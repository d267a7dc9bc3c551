/*
 * Builds one session over the shared database. It copies each table's DaoConfig from the master's
 * map and gives every copy its own identity scope of the requested type. It then creates the five
 * DAOs on those copies and registers each one under its entity class, so the base session can
 * route generic calls to the right DAO. Because the copies belong to one session, two sessions
 * never share cached entities. clear empties all five caches at once and leaves stored rows alone.
 */
package com.greendao;

import com.wangjing.dbhelper.model.CityInfoEntity;
import com.wangjing.dbhelper.model.Forum_PublishEntity;
import com.wangjing.dbhelper.model.Pai_PublishEntity;
import com.wangjing.dbhelper.model.UserLoginEntity;
import com.wangjing.dbhelper.model.ViewHistoryItemEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * A session of the app's local database: holds one DAO per table.
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Cloned configs owned by this session; each holds the identity scope that its DAO reads from
     * and writes to.
     */
    private final DaoConfig cityInfoEntityDaoConfig;
    private final DaoConfig forum_PublishEntityDaoConfig;
    private final DaoConfig pai_PublishEntityDaoConfig;
    private final DaoConfig userLoginEntityDaoConfig;
    private final DaoConfig viewHistoryItemEntityDaoConfig;

    private final CityInfoEntityDao cityInfoEntityDao;
    private final Forum_PublishEntityDao forum_PublishEntityDao;
    private final Pai_PublishEntityDao pai_PublishEntityDao;
    private final UserLoginEntityDao userLoginEntityDao;
    private final ViewHistoryItemEntityDao viewHistoryItemEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone comes before initIdentityScope, so the master's shared config is never changed
        // and each session gets its own cache. If the map has no entry for the class, get returns
        // null and the clone call throws here.
        cityInfoEntityDaoConfig = daoConfigMap.get(CityInfoEntityDao.class).clone();
        cityInfoEntityDaoConfig.initIdentityScope(type);

        forum_PublishEntityDaoConfig = daoConfigMap.get(Forum_PublishEntityDao.class).clone();
        forum_PublishEntityDaoConfig.initIdentityScope(type);

        pai_PublishEntityDaoConfig = daoConfigMap.get(Pai_PublishEntityDao.class).clone();
        pai_PublishEntityDaoConfig.initIdentityScope(type);

        userLoginEntityDaoConfig = daoConfigMap.get(UserLoginEntityDao.class).clone();
        userLoginEntityDaoConfig.initIdentityScope(type);

        viewHistoryItemEntityDaoConfig = daoConfigMap.get(ViewHistoryItemEntityDao.class).clone();
        viewHistoryItemEntityDaoConfig.initIdentityScope(type);

        // The DAOs are built only after all five configs have their scopes, so each DAO starts
        // with its cache in place.
        cityInfoEntityDao = new CityInfoEntityDao(cityInfoEntityDaoConfig, this);
        forum_PublishEntityDao = new Forum_PublishEntityDao(forum_PublishEntityDaoConfig, this);
        pai_PublishEntityDao = new Pai_PublishEntityDao(pai_PublishEntityDaoConfig, this);
        userLoginEntityDao = new UserLoginEntityDao(userLoginEntityDaoConfig, this);
        viewHistoryItemEntityDao = new ViewHistoryItemEntityDao(viewHistoryItemEntityDaoConfig, this);

        // Registering by entity class lets base-session methods that take an entity pick the
        // matching DAO from the object's type.
        registerDao(CityInfoEntity.class, cityInfoEntityDao);
        registerDao(Forum_PublishEntity.class, forum_PublishEntityDao);
        registerDao(Pai_PublishEntity.class, pai_PublishEntityDao);
        registerDao(UserLoginEntity.class, userLoginEntityDao);
        registerDao(ViewHistoryItemEntity.class, viewHistoryItemEntityDao);
    }

    /**
     * Empties the caches only: later loads read the rows again and return new objects, and objects
     * already handed out stay as they are.
     */
    public void clear() {
        cityInfoEntityDaoConfig.clearIdentityScope();
        forum_PublishEntityDaoConfig.clearIdentityScope();
        pai_PublishEntityDaoConfig.clearIdentityScope();
        userLoginEntityDaoConfig.clearIdentityScope();
        viewHistoryItemEntityDaoConfig.clearIdentityScope();
    }

    /**
     * All getters return the DAO built in the constructor, the same instance on every call for
     * this session.
     */
    public CityInfoEntityDao getCityInfoEntityDao() {
        return cityInfoEntityDao;
    }

    public Forum_PublishEntityDao getForum_PublishEntityDao() {
        return forum_PublishEntityDao;
    }

    public Pai_PublishEntityDao getPai_PublishEntityDao() {
        return pai_PublishEntityDao;
    }

    public UserLoginEntityDao getUserLoginEntityDao() {
        return userLoginEntityDao;
    }

    public ViewHistoryItemEntityDao getViewHistoryItemEntityDao() {
        return viewHistoryItemEntityDao;
    }
}
