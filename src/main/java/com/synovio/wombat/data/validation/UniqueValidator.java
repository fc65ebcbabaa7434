/*
 * Checks that no stored entity already holds the validated value, for the Unique constraint.
 * initialize keeps the annotation, and isValid later reads the entity class and property name from
 * it, so the validator must be initialized before any check. Each check runs a JPA criteria query
 * for rows whose property equals the value.
 */
package com.synovio.wombat.data.validation;

import com.synovio.wombat.data.validation.annotation.Unique;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;
import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Validates a value is unique in the table it should be.
 * 
 */
public class UniqueValidator implements ConstraintValidator<Unique, Object>
{
	private Logger log = LoggerFactory.getLogger(UniqueValidator.class);

// ------------------------------ FIELDS ------------------------------

	@PersistenceContext
	private EntityManager entityManager;

	private Unique constraintAnnotation;

// ------------------------ INTERFACE METHODS ------------------------


// --------------------- Interface ConstraintValidator ---------------------

    @Override
    public void initialize(Unique constraintAnnotation)
    {
        this.constraintAnnotation = constraintAnnotation;
    }

    public boolean isValid(Object target, ConstraintValidatorContext context)
    {
		// without an injected entity manager the check is skipped and the value counts as unique
		if (entityManager == null)
		{
			return true;
		}
		
        CriteriaBuilder criteriaBuilder = entityManager.getCriteriaBuilder();
        CriteriaQuery<Object> criteriaQuery = criteriaBuilder.createQuery();

        // The query root is the entity class named on the annotation, not the type of the object
        // being validated.
        Root<?> from = criteriaQuery.from(constraintAnnotation.entity());
        // The property name comes from the annotation, so a name that is not an attribute of that
        // entity fails when the path is built.
        Predicate predicate = criteriaBuilder.equal(from.get(constraintAnnotation.property()), target);

        criteriaQuery.select(from).where(predicate);

        // Every matching row is loaded and counted, and the value passes only when there are none;
        // a persisted entity that already holds the same value therefore counts as a clash with
        // itself.
        return entityManager.createQuery(criteriaQuery).getResultList().size() == 0;
    }
}
