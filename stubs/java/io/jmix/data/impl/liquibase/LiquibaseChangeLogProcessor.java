/*
 * Stand-in for the framework the entities were written for, which no registry here serves.
 * Own code, written from what the project calls.
 */
package io.jmix.data.impl.liquibase;

import org.springframework.core.env.Environment;

/**
 * Finds the Liquibase changelog of a data store.
 */
public class LiquibaseChangeLogProcessor {

    private final Environment environment;

    public LiquibaseChangeLogProcessor(Environment environment) {
        this.environment = environment;
    }

    /**
     * The changelog named by the property {@code <store>.liquibase.change-log}.
     */
    public String getChangeLog(String storeName) {
        return environment.getRequiredProperty(storeName + ".liquibase.change-log");
    }
}
