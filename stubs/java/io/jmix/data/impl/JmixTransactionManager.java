/*
 * Stand-in for the framework the entities were written for, which no registry here serves.
 * Own code, written from what the project calls.
 */
package io.jmix.data.impl;

import javax.persistence.EntityManagerFactory;

import org.springframework.orm.jpa.JpaTransactionManager;

/**
 * The transaction manager of one data store.
 */
public class JmixTransactionManager extends JpaTransactionManager {

    public JmixTransactionManager(String key, EntityManagerFactory entityManagerFactory) {
        super(entityManagerFactory);
    }
}
