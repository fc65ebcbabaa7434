package com.synovio.wombat.app.bootstrap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * A startup component to be run after initialization.
 * 
 */
public abstract class TransactionalBootstrap implements Bootstrap
{
	@Autowired
	private PlatformTransactionManager transactionManager;

		/**
		 * Like SimpleBootstrap, hands straight over to run() once properties are set, but inside a transaction;
		 * it is begun here because this runs on the raw bean, before any transactional proxy exists.
		 */
	    @Override
	    public void afterPropertiesSet() throws Exception {
	        new TransactionTemplate(transactionManager).executeWithoutResult(status -> run());
		
	}
}
