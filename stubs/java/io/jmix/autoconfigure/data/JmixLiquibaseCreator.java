/*
 * Stand-in for the framework the entities were written for, which no registry here serves.
 * Own code, written from what the project calls.
 */
package io.jmix.autoconfigure.data;

import io.jmix.data.impl.liquibase.LiquibaseChangeLogProcessor;

import javax.sql.DataSource;

import liquibase.integration.spring.SpringLiquibase;

import org.springframework.boot.autoconfigure.liquibase.LiquibaseProperties;

/**
 * Builds the Liquibase migration of a data store.
 */
public final class JmixLiquibaseCreator {

    private JmixLiquibaseCreator() {
    }

    public static SpringLiquibase create(DataSource dataSource, LiquibaseProperties properties,
                                         LiquibaseChangeLogProcessor processor, String storeName) {
        SpringLiquibase liquibase = new SpringLiquibase();
        liquibase.setDataSource(dataSource);
        liquibase.setChangeLog(processor.getChangeLog(storeName));
        liquibase.setShouldRun(properties.isEnabled());
        return liquibase;
    }
}
