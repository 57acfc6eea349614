/*
 * Proxy invocation handler that runs each call dispatched by PolymorphicInvocationHandler inside a
 * thread context layer holding the given map.
 */
package com.hp.mw.common.util;

import com.hp.mw.common.lang.ThreadContextManager;

import java.lang.reflect.Method;
import java.util.Map;

public class ContextInvocationHandler extends PolymorphicInvocationHandler {

  // Constants
  public static final String CLASS = ContextInvocationHandler.class.getName();

  // Members
  private Map m_context = null;

  // Constructors
  public ContextInvocationHandler(Map context,
                                  Class [] interfaces,
                                  Object [] services) {

    super(interfaces, services);
    m_context = context;
  }

  public ContextInvocationHandler(Map context,
                                  Map mappings) {

    super(mappings);
    m_context = context;
  }

  // Inherited methods
  public Object invoke(Object proxy, Method method, Object [] arguments) throws Throwable {
    Object result = null;
    try {
      // The layer is keyed by this handler, and popping it in finally removes it even when the
      // target method throws.
      ThreadContextManager.pushContextLayer(this, m_context);
      result = super.invoke(proxy, method, arguments);
    } finally {
      ThreadContextManager.popContextLayer(this);
    }
    return (result);
  }
}
