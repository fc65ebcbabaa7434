package com.synovio.wombat.web.controller.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Represents the name of a controller and/or his controller specific part.
 *
 *     <p>If an {@link Name} is present on the controller level, its group is used as the group
 *     name of the controller; if it is present on the method level, its value is the action name
 *     of the particular controller.
 *
 */

@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Name
{
	// Empty by default, so a method-level Name without a value yields an empty action name.
	String value() default "";

	// Required even on methods, where only value is read.
	String group();
}
