package com.synovio.wombat.stereotype;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Component;

/**
 * Annotate {@link com.synovio.wombat.app.bootstrap.Bootstrap} run after initialization.
 * e.g. to add default translate data or default user to spring-security.
 *
 * Automatically done via either {@link com.synovio.wombat.app.bootstrap.SimpleBootstrap} or
 * {@link com.synovio.wombat.app.bootstrap.TransactionalBootstrap}
 *
 * Analogous to @Controller and @Repository.
 * 
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Component
public @interface Bootstrap {
}
