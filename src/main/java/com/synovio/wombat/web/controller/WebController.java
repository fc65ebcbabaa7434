package com.synovio.wombat.web.controller;

/**
 * Contract for representing a web controller.
 * 
 */
public interface WebController
{
	/**
	 * @return the name of this controller (e.g. product for ProductController)
	 */
	String getName();
}
