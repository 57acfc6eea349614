package com.hp.mwlabs.common.util.logging;

import com.hp.mw.common.util.logging.AbstractLogValues;

import java.util.Map;

/**
 * Basic and default implementation of {@link com.hp.mw.common.util.logging.LogValues}.
 */
public class LogValuesImpl extends AbstractLogValues
{
  /**
   * Class information.
   */
  public static final String  CLASS = LogValuesImpl.class.getName();
  
  /**
   * Constructs the logging values.
   * 
   * @param values Name-value mappings for the logging values
   */
  public LogValuesImpl(Map values)
  {
    super(values);
  }

  /**
   * Constructs the logging values.
   */
  public LogValuesImpl()
  {
    // No initial mappings are given; AbstractLogValues decides what a null map means.
    this(null);
  }
}
