package com.hp.mwlabs.common.util.objectpool;

import com.hp.mw.common.util.ConversionException;
import com.hp.mw.common.util.TypeTable;

import java.util.EventObject;

/**
 * Event object describing something that happened inside an object pool.
 */
public class ObjectPoolEvent extends EventObject
{
    public final static String CLASS = ObjectPoolEvent.class.getName();

    /**
     * Event types.
     */
    public static final int NONE             = 0;
    /**
     * Each type is a multiple of 100, and its subtypes add 1 to 10. The type is therefore the
     * subtype rounded down to the hundred: OBJECT_DESTROY_IDLE is 802, and 802 / 100 * 100 gives
     * OBJECT_DESTROY, 800.
     */
    public static final int POOL_STARTUP     = 100;
    public static final int OBJECT_CREATE    = 200;
    public static final int OBJECT_ATTACH    = 300;
    public static final int OBJECT_WAIT      = 400;
    public static final int OBJECT_ACQUIRE   = 500;
    public static final int OBJECT_RELEASE   = 600;
    public static final int OBJECT_DETACH    = 700;
    public static final int OBJECT_DESTROY   = 800;
    public static final int POOL_SHUTDOWN    = 900;
    /**
     * The reaper types have no subtypes.
     */
    public static final int REAPER_BEGIN     = 1000;
    public static final int REAPER_DONE      = 1100;

    /**
     * POOL_STARTUP subtypes.
     */
    public static final int POOL_STARTUP_BEGIN           = POOL_STARTUP + 1;
    public static final int POOL_STARTUP_DONE            = POOL_STARTUP + 2;

    /**
     * OBJECT_CREATE subtypes.
     */
    public static final int OBJECT_CREATE_STARTUP        = OBJECT_CREATE + 1;
    public static final int OBJECT_CREATE_MINIMUM        = OBJECT_CREATE + 2;
    public static final int OBJECT_CREATE_OVERFLOW       = OBJECT_CREATE + 3;

    /**
     * ACQUIRE subtypes.
     */
    public static final int OBJECT_ACQUIRE_SUCCESS       = OBJECT_ACQUIRE + 1;
    public static final int OBJECT_ACQUIRE_FAILURE       = OBJECT_ACQUIRE + 2;

    /**
     * OBJECT_DESTROY subtypes.
     */
    public static final int OBJECT_DESTROY_OVERFLOW      = OBJECT_DESTROY + 1;
    public static final int OBJECT_DESTROY_IDLE          = OBJECT_DESTROY + 2;
    public static final int OBJECT_DESTROY_LIFE          = OBJECT_DESTROY + 3;
    public static final int OBJECT_DESTROY_CYCLE         = OBJECT_DESTROY + 4;
    public static final int OBJECT_DESTROY_WEIGHT        = OBJECT_DESTROY + 5;
    public static final int OBJECT_DESTROY_LOST          = OBJECT_DESTROY + 6;
    public static final int OBJECT_DESTROY_DEAD          = OBJECT_DESTROY + 7;
    public static final int OBJECT_DESTROY_INVALID       = OBJECT_DESTROY + 8;
    public static final int OBJECT_DESTROY_DUPLICATE     = OBJECT_DESTROY + 9;
    public static final int OBJECT_DESTROY_SHUTDOWN      = OBJECT_DESTROY + 10;

    /**
     * POOL_SHUTDOWN subtypes.
     */
    public static final int POOL_SHUTDOWN_BEGIN          = POOL_SHUTDOWN + 1;
    public static final int POOL_SHUTDOWN_DONE           = POOL_SHUTDOWN + 2;

    /**
     * Maps the type and subtype codes to their names, so clients can print
     * values without knowing the constants above.
     */
    private static TypeTable s_typeTable = new TypeTable();
    /**
     * Types and subtypes share this one table, so every code must be distinct. A new constant that
     * gets no map() call here prints as the unknown marker in toString().
     */
    static
    {
        s_typeTable.map(NONE, "NONE");
        s_typeTable.map(POOL_STARTUP, "POOL_STARTUP");
        s_typeTable.map(OBJECT_CREATE, "OBJECT_CREATE");
        s_typeTable.map(OBJECT_ATTACH, "OBJECT_ATTACH");
        s_typeTable.map(OBJECT_WAIT, "OBJECT_WAIT");
        s_typeTable.map(OBJECT_ACQUIRE, "OBJECT_ACQUIRE");
        s_typeTable.map(OBJECT_RELEASE, "OBJECT_RELEASE");
        s_typeTable.map(OBJECT_DETACH, "OBJECT_DETACH");
        s_typeTable.map(OBJECT_DESTROY, "OBJECT_DESTROY");
        s_typeTable.map(POOL_SHUTDOWN, "POOL_SHUTDOWN");

        s_typeTable.map(POOL_STARTUP_BEGIN, "POOL_STARTUP_BEGIN");
        s_typeTable.map(POOL_STARTUP_DONE, "POOL_STARTUP_DONE");

        s_typeTable.map(OBJECT_CREATE_STARTUP, "OBJECT_CREATE_STARTUP");
        s_typeTable.map(OBJECT_CREATE_MINIMUM, "OBJECT_CREATE_MINIMUM");
        s_typeTable.map(OBJECT_CREATE_OVERFLOW, "OBJECT_CREATE_OVERFLOW");

        s_typeTable.map(OBJECT_ACQUIRE_SUCCESS, "OBJECT_ACQUIRE_SUCCESS");
        s_typeTable.map(OBJECT_ACQUIRE_FAILURE, "OBJECT_ACQUIRE_FAILURE");

        s_typeTable.map(OBJECT_DESTROY_OVERFLOW, "OBJECT_DESTROY_OVERFLOW");
        s_typeTable.map(OBJECT_DESTROY_IDLE, "OBJECT_DESTROY_IDLE");
        s_typeTable.map(OBJECT_DESTROY_LIFE, "OBJECT_DESTROY_LIFE");
        s_typeTable.map(OBJECT_DESTROY_CYCLE, "OBJECT_DESTROY_CYCLE");
        s_typeTable.map(OBJECT_DESTROY_LOST, "OBJECT_DESTROY_LOST");
        s_typeTable.map(OBJECT_DESTROY_WEIGHT, "OBJECT_DESTROY_WEIGHT");
        s_typeTable.map(OBJECT_DESTROY_DEAD, "OBJECT_DESTROY_DEAD");
        s_typeTable.map(OBJECT_DESTROY_INVALID, "OBJECT_DESTROY_INVALID");
        s_typeTable.map(OBJECT_DESTROY_DUPLICATE, "OBJECT_DESTROY_DUPLICATE");
        s_typeTable.map(OBJECT_DESTROY_SHUTDOWN, "OBJECT_DESTROY_SHUTDOWN");

        s_typeTable.map(POOL_SHUTDOWN_BEGIN, "POOL_SHUTDOWN_BEGIN");
        s_typeTable.map(POOL_SHUTDOWN_DONE, "POOL_SHUTDOWN_DONE");

        s_typeTable.map(REAPER_BEGIN, "REAPER_BEGIN");
        s_typeTable.map(REAPER_DONE, "REAPER_DONE");
    }

    private ObjectPoolEntry m_entry = null;
    /**
     * NONE in either field means no value. toString() leaves out a NONE subtype.
     */
    private int m_type = NONE;
    private int m_subtype = NONE;
    private Object m_param = null;
    private long m_time = 0;

    /**
     * The source must be the pool. EventObject rejects a null source with
     * IllegalArgumentException, so getPool() never returns null for a newly built event.
     */
    public ObjectPoolEvent(ObjectPoolControl source, int type, int subtype, ObjectPoolEntry entry, Object param, long time)
    {
        super(source);
        m_type = type;
        m_subtype = subtype;
        m_entry = entry;
        m_param = param;
        // The caller supplies the time; none is sampled here. Its precision depends on which clock
        // the caller read.
        m_time = time;
    }

    public ObjectPoolControl getPool()
    {
        // The cast holds because the only constructor takes an ObjectPoolControl as source.
        return (ObjectPoolControl) getSource();
    }

    /**
     * The basic event type.  Possible types include POOL_STARTUP, OBJECT_ATTACH, ...
     * @return The basic event type.
     * @see ObjectPoolEvent#NONE
     * @see ObjectPoolEvent#POOL_STARTUP
     * @see ObjectPoolEvent#OBJECT_CREATE
     * @see ObjectPoolEvent#OBJECT_ATTACH
     * @see ObjectPoolEvent#OBJECT_WAIT
     * @see ObjectPoolEvent#OBJECT_ACQUIRE
     * @see ObjectPoolEvent#OBJECT_RELEASE
     * @see ObjectPoolEvent#OBJECT_DETACH
     * @see ObjectPoolEvent#OBJECT_DESTROY
     * @see ObjectPoolEvent#POOL_SHUTDOWN
     * @see ObjectPoolEvent#REAPER_BEGIN
     * @see ObjectPoolEvent#REAPER_DONE
     */
    public int getType()
    {
        return m_type;
    }

    /**
     * An optional event subtype.
     * @see ObjectPoolEvent#POOL_STARTUP_BEGIN
     * @see ObjectPoolEvent#POOL_STARTUP_DONE
     * @see ObjectPoolEvent#OBJECT_CREATE_STARTUP
     * @see ObjectPoolEvent#OBJECT_CREATE_MINIMUM
     * @see ObjectPoolEvent#OBJECT_CREATE_OVERFLOW
     * @see ObjectPoolEvent#OBJECT_ACQUIRE_SUCCESS
     * @see ObjectPoolEvent#OBJECT_ACQUIRE_FAILURE
     * @see ObjectPoolEvent#OBJECT_DESTROY_OVERFLOW
     * @see ObjectPoolEvent#OBJECT_DESTROY_IDLE
     * @see ObjectPoolEvent#OBJECT_DESTROY_LIFE
     * @see ObjectPoolEvent#OBJECT_DESTROY_CYCLE
     * @see ObjectPoolEvent#OBJECT_DESTROY_WEIGHT
     * @see ObjectPoolEvent#OBJECT_DESTROY_LOST
     * @see ObjectPoolEvent#OBJECT_DESTROY_DEAD
     * @see ObjectPoolEvent#OBJECT_DESTROY_INVALID
     * @see ObjectPoolEvent#OBJECT_DESTROY_DUPLICATE
     * @see ObjectPoolEvent#OBJECT_DESTROY_SHUTDOWN
     * @see ObjectPoolEvent#POOL_SHUTDOWN_BEGIN
     * @see ObjectPoolEvent#POOL_SHUTDOWN_DONE
     * @return The entry subtype.
     */
    public int getSubType()
    {
        return m_subtype;
    }

    /**
     * The object that is the subject of the event.
     * @return The attached entry.
     */
    public ObjectPoolEntry getEntry()
    {
        return m_entry;
    }

    /**
     * Miscellaneous untyped parameter.
     * @return The parameter if applicable, or null.
     */
    public Object getParam()
    {
        return m_param;
    }

    /**
     * Obtain the timestamp given at construction.
     * @return The timestamp.
     */
    public long getTime()
    {
        return m_time;
    }

    /**
     * @return The table mapping type codes to names.
     */
    public static TypeTable getTypeTable()
    {
        return s_typeTable;
    }

    /*
     * ad hoc debugging convenience.
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append(CLASS).append(":");
        sb.append(" type=");
        try
        {
            // getName() throws ConversionException for an unmapped code. Catching it keeps
            // toString() working for any type or subtype value.
            sb.append(getTypeTable().getName(m_type));
        }
        catch (ConversionException e)
        {
            sb.append("?UKNOWN?");
        }
        if (m_subtype != ObjectPoolEvent.NONE)
        {
            sb.append(" subType=");
            try
            {
                sb.append(getTypeTable().getName(m_subtype));
            }
            catch (ConversionException e)
            {
                sb.append("?UKNOWN?");
            }
        }
        // Entry and param are optional and are printed only when present.
        if (m_entry != null)
            sb.append(" entry=").append(m_entry);
        if (m_param != null)
            sb.append(" param=").append(m_param);
        // Always printed. It depends on the non-null source enforced at construction.
        sb.append(" pool=").append(getPool().getName());
        return sb.toString();
    }

    /**
     * ad hoc debugging of an instance.
     */
    public void dump()
    {
        System.out.println(toString());
    }
}
