package com.synovio.wombat.data.validation.annotation;

import com.synovio.wombat.data.validation.UniqueValidator;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * Marks a property whose value no stored entity may hold yet.
 *
 *     <p>Checked by {@link UniqueValidator}, which looks for a stored {@link #entity()} whose
 *     {@link #property()} equals the validated value.
 *
 */
@Target({ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Constraint(validatedBy = UniqueValidator.class)
public @interface Unique
{
	String message() default "must be unique";

	Class<?>[] groups() default {};

	Class<? extends Payload>[] payload() default {};

	// The entity class that is queried, so the validated bean need not be that entity.
	Class<?> entity();

	// Must name an attribute of entity; it is compared with the validated value.
	String property();
}
