/*
 * Stand-in for the framework the entities were written for, which no registry here serves.
 * Own code, written from what the project calls.
 */
package io.jmix.autoconfigure.data;

import io.jmix.core.JmixModules;
import io.jmix.core.Resources;
import io.jmix.data.impl.liquibase.LiquibaseChangeLogProcessor;
import io.jmix.data.persistence.DbmsSpecifics;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.boot.autoconfigure.AutoConfigurationPackages;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;
import org.springframework.orm.jpa.JpaVendorAdapter;
import org.springframework.orm.jpa.vendor.EclipseLinkJpaVendorAdapter;

/**
 * The beans that a data store's configuration is built from.
 */
@Configuration(proxyBeanMethods = false)
public class DataAutoConfiguration {

    @Bean
    JpaVendorAdapter jpaVendorAdapter() {
        return new EclipseLinkJpaVendorAdapter();
    }

    @Bean
    DbmsSpecifics dbmsSpecifics() {
        return new DbmsSpecifics();
    }

    /**
     * The application's packages: those of its {@code @SpringBootApplication} class.
     */
    @Bean
    JmixModules jmixModules(BeanFactory beanFactory) {
        return new JmixModules(AutoConfigurationPackages.get(beanFactory));
    }

    @Bean
    Resources resources() {
        return new Resources();
    }

    @Bean
    LiquibaseChangeLogProcessor liquibaseChangeLogProcessor(Environment environment) {
        return new LiquibaseChangeLogProcessor(environment);
    }
}
