/*
 * Registers a second, separately configured data store named "testtransient" as Spring beans: its
 * connection settings, connection pool, JPA entity manager factory, transaction manager and
 * Liquibase migration runner. The beans are chained by qualifier. The bound properties build the
 * DataSource, and that DataSource feeds both the entity manager factory and Liquibase. The factory
 * in turn feeds the transaction manager.
 */
package com.company.transienttest;

import io.jmix.autoconfigure.data.JmixLiquibaseCreator;
import io.jmix.core.JmixModules;
import io.jmix.core.Resources;
import io.jmix.data.impl.JmixEntityManagerFactoryBean;
import io.jmix.data.impl.JmixTransactionManager;
import io.jmix.data.impl.liquibase.LiquibaseChangeLogProcessor;
import io.jmix.data.persistence.DbmsSpecifics;

import javax.persistence.EntityManagerFactory;
import javax.sql.DataSource;

import liquibase.integration.spring.SpringLiquibase;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.autoconfigure.jdbc.DataSourceProperties;
import org.springframework.boot.autoconfigure.liquibase.LiquibaseProperties;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.orm.jpa.JpaVendorAdapter;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;

@Configuration
public class TesttransientStoreConfiguration {

    /**
     * Binds settings under testtransient.datasource into their own DataSourceProperties instance,
     * so this store's URL and credentials stay apart from any other data source's.
     */
    @Bean
    @ConfigurationProperties("testtransient.datasource")
    DataSourceProperties testtransientDataSourceProperties() {
        return new DataSourceProperties();
    }

    @Bean
    @ConfigurationProperties(prefix = "testtransient.datasource.hikari")
    DataSource testtransientDataSource(@Qualifier("testtransientDataSourceProperties") DataSourceProperties properties) {
        return properties.initializeDataSourceBuilder().build();
    }

    /**
     * The same store name "testtransient" is passed to the transaction manager and Liquibase beans
     * below, and all three use the qualified testtransient beans rather than a default one.
     */
    @Bean
    LocalContainerEntityManagerFactoryBean testtransientEntityManagerFactory(@Qualifier("testtransientDataSource") DataSource dataSource, JpaVendorAdapter jpaVendorAdapter, DbmsSpecifics dbmsSpecifics, JmixModules jmixModules, Resources resources) {
        return new JmixEntityManagerFactoryBean("testtransient", dataSource, jpaVendorAdapter, dbmsSpecifics, jmixModules, resources);
    }

    @Bean
    JpaTransactionManager testtransientTransactionManager(@Qualifier("testtransientEntityManagerFactory") EntityManagerFactory entityManagerFactory) {
        return new JmixTransactionManager("testtransient", entityManagerFactory);
    }

    /**
     * A fresh, unbound LiquibaseProperties is used, so Liquibase runs against this store's
     * DataSource with default settings rather than spring.liquibase.* values.
     */
    @Bean
    public SpringLiquibase testtransientLiquibase(LiquibaseChangeLogProcessor liquibaseChangeLogProcessor,
                                            @Qualifier("testtransientDataSource") DataSource dataSource) {
        return JmixLiquibaseCreator.create(dataSource, new LiquibaseProperties(), liquibaseChangeLogProcessor, "testtransient");
    }

}
