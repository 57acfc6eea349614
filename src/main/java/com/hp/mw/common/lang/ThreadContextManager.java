package com.hp.mw.common.lang;

import java.util.ArrayList;
import java.util.Map;

/**
 * Keeps a stack of context layers for each thread. Each layer is a Map pushed by an owner;
 * properties are looked up from the top layer down.
 */
public final class ThreadContextManager
{
    private static final ThreadLocal s_layers = new ThreadLocal()
    {
        protected Object initialValue() { return new ArrayList(); }
    };

    private ThreadContextManager() {}

    /**
     * Pushes a layer owned by <code>owner</code> on the current thread's stack.
     */
    public static void pushContextLayer( Object owner, Map context )
    {
        ( ( ArrayList )s_layers.get() ).add( new Object[] { owner, context } );
    }

    /**
     * Pops the topmost layer owned by <code>owner</code>, with every layer above it. A null
     * owner clears the current thread's stack, so a pooled thread starts its next task clean.
     * Nothing happens when the owner has no layer.
     */
    public static void popContextLayer( Object owner )
    {
        ArrayList layers = ( ArrayList )s_layers.get();
        if ( owner == null )
        {
            layers.clear();
            return;
        }
        for ( int i = layers.size() - 1; i >= 0; i-- )
        {
            if ( ( ( Object[] )layers.get( i ) )[ 0 ] == owner )
            {
                layers.subList( i, layers.size() ).clear();
                return;
            }
        }
    }

    /**
     * Returns the value of <code>name</code> in the nearest layer that holds it, or
     * <code>defaultValue</code> when none does.
     */
    public static Object getContextProperty( String name, Object defaultValue )
    {
        ArrayList layers = ( ArrayList )s_layers.get();
        for ( int i = layers.size() - 1; i >= 0; i-- )
        {
            Map context = ( Map )( ( Object[] )layers.get( i ) )[ 1 ];
            if ( context != null && context.containsKey( name ) )
            {
                return context.get( name );
            }
        }
        return defaultValue;
    }
}
