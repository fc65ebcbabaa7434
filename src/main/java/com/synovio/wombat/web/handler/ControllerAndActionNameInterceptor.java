package com.synovio.wombat.web.handler;

import com.synovio.wombat.web.controller.Models;
import com.synovio.wombat.web.controller.WebController;
import com.synovio.wombat.web.controller.annotation.Name;

import java.lang.reflect.Method;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.ModelAndView;

/**
 * Extracts controller name, action name and group name from the handler and places them as model attributes
 * ('controller', 'action' and 'group' by default) so they can be used from the views.
 *
 */
public class ControllerAndActionNameInterceptor extends ModelAndViewInterceptor
{
	/**
	 * Read only by the no-argument constructor, so changing them affects instances created
	 * afterwards.
	 */
	public static String DEFAULT_CONTROLLER_PARAMETER_NAME = "controller";
	public static String DEFAULT_ACTION_PARAMETER_NAME = "action";
	public static String DEFAULT_GROUP_PARAMETER_NAME = "group";

	private String controllerParameterName;
	private String actionParameterName;
	private String groupParameterName;

	public ControllerAndActionNameInterceptor()
	{
		this(DEFAULT_CONTROLLER_PARAMETER_NAME, DEFAULT_ACTION_PARAMETER_NAME, DEFAULT_GROUP_PARAMETER_NAME);
	}

	public ControllerAndActionNameInterceptor(String controllerParameterName, String actionParameterName,
											  String groupParameterName )
	{
		this.controllerParameterName = controllerParameterName;
		this.actionParameterName = actionParameterName;
		this.groupParameterName = groupParameterName;
	}

	@Override
	public void postHandleInternal(HttpServletRequest request, HttpServletResponse response, Object handler, ModelAndView modelAndView) throws Exception
	{
		// controllerName runs first, so a handler that isn't a HandlerMethod throws before any
		// attribute is added; a null handler fails on getClass() instead.
		Models.addIfNotNull(modelAndView, controllerParameterName, controllerName(handler));
		Models.addIfNotNull(modelAndView, actionParameterName, actionName(handler));
		// groupName returns null for controllers without Name, and addIfNotNull then leaves the
		// group attribute out.
		Models.addIfNotNull(modelAndView, groupParameterName, groupName(handler));
	}

	/**
	 * Extracts name of the controller from the HandlerMethod.
	 *
	 * <p><b><i>Controller name</i></b> is lowercase name of the controller class without the 'Controller' part.
	 * Example for class TemplateController, name would be 'template'. In case, controller is implementing WebController
	 * then that name is used instead
	 *
	 * @throws java.lang.IllegalArgumentException if some other object is passed
	 */
	private String controllerName(Object object)
	{
		if (object instanceof HandlerMethod)
		{
			Object bean = ((HandlerMethod) object).getBean();
			if (bean instanceof WebController)
			{
				// A WebController's own name wins over the class-name rule; a null name is simply
				// not added.
				return ((WebController)bean).getName();
			}
			else
			{
				// Lowercases before stripping, so TemplateController becomes templatecontroller,
				// then template; only the first "controller" goes, e.g. ControllerAdminController
				// gives admincontroller.
				return bean.getClass().getSimpleName().toLowerCase().replaceFirst("controller", "");
			}
		}
		else
		{
			throw new IllegalArgumentException("Can't handle " + object.getClass() + " objects");
		}
	}

	/**
	 * Extracts name of the group from the HandlerMethod.
	 *
	 * <p><b><i>Group name</i></b> is the group of the {@link Name} annotation on the controller class,
	 * or null if the controller class has no such annotation.
	 *
	 * @throws java.lang.IllegalArgumentException if some other object is passed
	 */
	private String groupName(Object object)
	{
		if (object instanceof HandlerMethod)
		{
			Object bean = ((HandlerMethod) object).getBean();
			// findAnnotation also looks at superclasses and interfaces of the bean class.
			Name name = AnnotationUtils.findAnnotation(bean.getClass(), Name.class);
			return (name != null) ? name.group() : null;
		}
		else
		{
			throw new IllegalArgumentException("Can't handle " + object.getClass() + " objects");
		}
	}


	/**
	 * Extracts name of the action from the HandlerMethod.
	 *
	 * <p><b><i>Action name</i></b> is method name of the handler method.
	 * Example for handler method with signature 'public ModelAndView indexAction()', name would be 'indexAction'.
	 * In case, controller method is annotated with the Name annotation, then action name is extracted from the value
	 * in this annotation.
	 *
	 * @throws java.lang.IllegalArgumentException if some other object is passed
	 */
	private String actionName(Object object)
	{
		if (object instanceof HandlerMethod)
		{
			Method method = ((HandlerMethod) object).getMethod();
			Name action = AnnotationUtils.findAnnotation(method, Name.class);
			if (action != null)
			{
				// Returned as is, so a Name with no value gives an empty string, which is still
				// added to the model.
				return action.value();
			}
			else
			{
				return method.getName();
			}
		}
		else
		{
			throw new IllegalArgumentException("Can't handle " + object.getClass() + " objects");
		}
	}
}
