/*
 * Checks @Unique against a real JPA store. Config wires an embedded H2 database, a Hibernate
 * EntityManagerFactory and Spring's validator. The test commits one Account through its own
 * EntityManager and then validates new Accounts against that row. Account is both the stored
 * entity and the validated bean.
 */
package com.synovio.wombat.data.validation;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.synovio.wombat.data.validation.annotation.Unique;

import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.sql.DataSource;
import javax.validation.Validation;
import javax.validation.Validator;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseBuilder;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseType;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.orm.jpa.vendor.HibernateJpaVendorAdapter;
import org.springframework.validation.beanvalidation.LocalValidatorFactoryBean;

/**
 * Validates through a Spring-configured validator over an in-memory H2 database, as an application wires it.
 */
class UniqueValidatorTest
{
	@Entity(name = "Account")
	static class Account
	{
		/**
		 * The id is generated, so the constructors only set email.
		 */
		@Id
		@GeneratedValue
		Long id;

		@Unique(entity = Account.class, property = "email")
		String email;

		/**
		 * JPA needs a no-argument constructor to build loaded entities.
		 */
		Account()
		{
		}

		Account(String email)
		{
			this.email = email;
		}
	}

	@Configuration
	static class Config
	{
		@Bean
		DataSource dataSource()
		{
			return new EmbeddedDatabaseBuilder().setType(EmbeddedDatabaseType.H2).build();
		}

		@Bean
		LocalContainerEntityManagerFactoryBean entityManagerFactory(DataSource dataSource)
		{
			LocalContainerEntityManagerFactoryBean factory = new LocalContainerEntityManagerFactoryBean();
			HibernateJpaVendorAdapter vendorAdapter = new HibernateJpaVendorAdapter();
			// Creates the Account table in the empty embedded database, so persist has a table to
			// write to.
			vendorAdapter.setGenerateDdl(true);
			factory.setJpaVendorAdapter(vendorAdapter);
			factory.setDataSource(dataSource);
			// The package scan is what registers the nested Account class as an entity.
			factory.setPackagesToScan(UniqueValidatorTest.class.getPackage().getName());
			return factory;
		}

		@Bean
		LocalValidatorFactoryBean validator()
		{
			// LocalValidatorFactoryBean builds constraint validators through Spring, so
			// UniqueValidator can get its EntityManager injected.
			return new LocalValidatorFactoryBean();
		}
	}

	@Test
	void storedValueIsAViolationOnlyWhereSpringInjectsTheEntityManager()
	{
		try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(Config.class))
		{
			// Uses a separate EntityManager with its own resource-local transaction. The commit
			// makes the row visible to the validator's query.
			EntityManager entityManager = context.getBean(EntityManagerFactory.class).createEntityManager();
			entityManager.getTransaction().begin();
			entityManager.persist(new Account("taken@example.com"));
			entityManager.getTransaction().commit();
			entityManager.close();

			// LocalValidatorFactoryBean also implements javax.validation.Validator, so it can be
			// looked up by that type.
			Validator validator = context.getBean(Validator.class);
			// One violation for the stored email and none for an unused one.
			assertEquals(1, validator.validate(new Account("taken@example.com")).size());
			assertEquals(0, validator.validate(new Account("free@example.com")).size());
			// built outside Spring, the validator has no EntityManager and skips the check
			Validator plain = Validation.buildDefaultValidatorFactory().getValidator();
			assertEquals(0, plain.validate(new Account("taken@example.com")).size());
		}
	}
}
