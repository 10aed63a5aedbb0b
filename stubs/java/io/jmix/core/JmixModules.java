/*
 * Stand-in for the framework the entities were written for, which no registry here serves.
 * Own code, written from what the project calls.
 */
package io.jmix.core;

import java.util.List;

/**
 * The packages whose classes make up the application.
 */
public class JmixModules {

    private final List<String> basePackages;

    public JmixModules(List<String> basePackages) {
        this.basePackages = basePackages;
    }

    public List<String> getBasePackages() {
        return basePackages;
    }
}
