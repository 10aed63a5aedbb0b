/*
 * Starts the Spring Boot application, with its auto-configuration and component scan rooted at
 * this class's package.
 */
package com.company.transienttest;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class TransienttestApplication {

    public static void main(String[] args) {
        SpringApplication.run(TransienttestApplication.class, args);
    }
}
