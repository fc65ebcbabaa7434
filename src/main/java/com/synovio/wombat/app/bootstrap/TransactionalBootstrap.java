package com.synovio.wombat.app.bootstrap;

import org.springframework.transaction.annotation.Transactional;

/**
 * A startup component to be run after initialization.
 * 
 */
public abstract class TransactionalBootstrap implements Bootstrap
{
		/**
		 * Like SimpleBootstrap, hands straight over to run() once properties are set.
		 */
		@Transactional
	    @Override
	    public void afterPropertiesSet() throws Exception {
	        run();
		
	}
}
