package com.synovio.wombat.app.bootstrap;

import org.springframework.beans.factory.InitializingBean;

/**
 * A startup component to be run after initialization.
 * 
 */
public interface Bootstrap extends InitializingBean
{
	/**
	 * Execute the bootstrap action.
	 */
	public void run();
}
