package com.synovio.wombat.app.bootstrap;

/**
 * A startup component to be run after initialization.
 * 
 */
public abstract class SimpleBootstrap implements Bootstrap
{
	/**
	 * Runs the bootstrap action as soon as Spring has injected this bean's dependencies.
	 */
	@Override
	public void afterPropertiesSet() throws Exception
	{
		this.run();
	}
}
