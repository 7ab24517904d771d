/*
 * Builds one BloodPressureDao and one TrackInfoDao for a session from the master's config map, and
 * registers each under its entity class. Each DAO gets its own clone of its config, so its
 * identity scope belongs to this session alone. clear empties those caches without touching the
 * database.
 */
package com.mivoto.readsport.gen;

import com.mivoto.readsport.entity.BloodPressure;
import com.mivoto.readsport.entity.TrackInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig bloodPressureDaoConfig;
    private final DaoConfig trackInfoDaoConfig;

    private final BloodPressureDao bloodPressureDao;
    private final TrackInfoDao trackInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold an entry for the DAO class, as DaoMaster's constructor registers. A
        // missing entry throws NullPointerException on clone.
        bloodPressureDaoConfig = daoConfigMap.get(BloodPressureDao.class).clone();
        bloodPressureDaoConfig.initIdentityScope(type);

        trackInfoDaoConfig = daoConfigMap.get(TrackInfoDao.class).clone();
        trackInfoDaoConfig.initIdentityScope(type);

        bloodPressureDao = new BloodPressureDao(bloodPressureDaoConfig, this);
        trackInfoDao = new TrackInfoDao(trackInfoDaoConfig, this);

        registerDao(BloodPressure.class, bloodPressureDao);
        registerDao(TrackInfo.class, trackInfoDao);
    }

    public void clear() {
        // Only the in-memory caches are emptied, and the rows in the tables stay.
        bloodPressureDaoConfig.clearIdentityScope();
        trackInfoDaoConfig.clearIdentityScope();
    }

    public BloodPressureDao getBloodPressureDao() {
        return bloodPressureDao;
    }

    public TrackInfoDao getTrackInfoDao() {
        return trackInfoDao;
    }
}
