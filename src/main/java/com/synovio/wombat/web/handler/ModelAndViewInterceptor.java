/*
 * Base for interceptors that add model attributes after a handler runs. The final postHandle calls
 * the subclass hook only for non-Ajax requests whose handler produced a ModelAndView that is not a
 * redirect.
 */
package com.synovio.wombat.web.handler;

import com.synovio.wombat.web.controller.util.Controllers;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

/**
 * Interceptor which takes care of all the standard restrictions
 * for a model augmenting interceptor.
 */
public abstract class ModelAndViewInterceptor extends HandlerInterceptorAdapter
{
	@Override
	public final void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler, ModelAndView modelAndView) throws Exception
	{
			// The null check comes before isRedirect, which would otherwise dereference a missing
			// ModelAndView.
			if (!Controllers.isAjax(request)
					&& modelAndView != null
					&& !Controllers.isRedirect(modelAndView))
			{
				 postHandleInternal(request, response, handler, modelAndView);
			}
	}

	/**
	 * Implementations may rely on modelAndView being non-null and not a redirect.
	 */
	protected abstract void postHandleInternal(HttpServletRequest request, HttpServletResponse response, Object handler, ModelAndView modelAndView) throws Exception;
}
