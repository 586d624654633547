/*
 * Wires one greenDAO session around a single MessagesBean DAO: the constructor builds the DAO on a
 * config private to this session and registers it for MessagesBean, and clear() empties that
 * config's cached entities.
 */
package com.example.new_elearning.activity.LiveDetailActivity.model;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig messagesBeanDaoConfig;

    private final MessagesBeanDao messagesBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from the shared map's config; a map
        // with no MessagesBean entry throws NullPointerException here.
        messagesBeanDaoConfig = daoConfigMap.get(MessagesBeanDao.class).clone();
        messagesBeanDaoConfig.initIdentityScope(type);

        messagesBeanDao = new com.example.new_elearning.activity.LiveDetailActivity.model.MessagesBeanDao(messagesBeanDaoConfig, this);

        registerDao(MessagesBean.class, messagesBeanDao);
    }

    public void clear() {
        messagesBeanDaoConfig.clearIdentityScope();
    }

    public MessagesBeanDao getMessagesBeanDao() {
        return messagesBeanDao;
    }
}
