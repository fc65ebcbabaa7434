/*
 * Checks that each class marked @Bootstrap in this package runs exactly once, after its fields are
 * injected. One class extends SimpleBootstrap and the other extends TransactionalBootstrap. Each
 * run appends one string to RUNS. The transactional run also records whether a real transaction is
 * active.
 */
package com.synovio.wombat.app.bootstrap;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.core.env.Environment;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * Both bootstraps are found by scanning this package, as an application's scan would find its own.
 */
class BootstrapTest
{
	// each run records its bootstrap and whether its dependency was already injected
	static final List<String> RUNS = new ArrayList<>();

	@com.synovio.wombat.stereotype.Bootstrap
	static class Simple extends SimpleBootstrap
	{
		@Autowired
		Environment environment;

		@Override
		public void run()
		{
			// Records "simple true" only if the Environment was injected before run was called.
			RUNS.add("simple " + (environment != null));
		}
	}

	@com.synovio.wombat.stereotype.Bootstrap
	static class Transactional extends TransactionalBootstrap
	{
		@Autowired
		Environment environment;

		@Override
		public void run()
		{
			// Expected to report true because the context holds a PlatformTransactionManager.
			RUNS.add("transactional " + (environment != null) + " in transaction "
				+ TransactionSynchronizationManager.isActualTransactionActive());
		}
	}

	@Test
	void eachBootstrapRunsOnceAfterInjection()
	{
		AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
		// Provides the transaction manager over an in-memory H2 DataSource, so the transactional
		// bootstrap's run is expected to be in a transaction.
		context.registerBean(PlatformTransactionManager.class,
			() -> new DataSourceTransactionManager(new DriverManagerDataSource("jdbc:h2:mem:bootstrap")));
		context.scan(getClass().getPackage().getName());
		context.refresh();
		// The exact list match after refresh and close shows that each bootstrap ran once.
		context.close();
		// The order of the two runs is not asserted. Sorting puts "simple ..." before
		// "transactional ...".
		Collections.sort(RUNS);
		assertEquals(Arrays.asList("simple true", "transactional true in transaction true"), RUNS);
	}
}
