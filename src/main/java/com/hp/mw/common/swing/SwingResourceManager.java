package com.hp.mw.common.swing;

import com.hp.mw.common.util.BundleProductInfo;
import com.hp.mw.common.util.ClassUtils;
import com.hp.mw.common.util.LocalizedMissingResourceException;
import com.hp.mw.common.util.MutableResourceManager;
import com.hp.mw.common.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.StringTokenizer;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.ListModel;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.MetalTheme;

/**
 *
 * <span class="changedBy">
 * <div class="headline">
 * Description: A customized resource manager class for loading Swing objects.
 * </div>
 *
 * <div class="details">
 * This class extends <code>MutableResourceManager</code> and provides additional
 * functionality to easily manage (load) Swing-specific objects from Java
 * resource bundles. With the methods in this class, you can load resources like
 * menu bars, menus, menu items, toolbars, toolbar buttons, dialogs, frames,
 * fonts, etc. while not requiring that you implement the object loading code
 * yourself.
 * </div>
 * </span>
 *
 */

public abstract class SwingResourceManager extends MutableResourceManager
{

    /**
     * A String representation of this class. Passed to
     * LocalizedMissingResourceException as an argument.
     */
    public static final String CLASS = SwingResourceManager.class.getName();
    /**
     * s_colors holds the exact-case names accepted by createColor(String). s_constants maps
     * SwingConstants names for getConstant. s_resources is the shared object cache used by all the
     * get methods, and access to it must synchronize on the map.
     */
    protected static HashMap s_colors = new HashMap();
    protected static HashMap s_resources;
    protected static HashMap s_constants;

    static
    {
        s_colors.put("black", Color.black);
        s_colors.put("blue", Color.blue);
        s_colors.put("cyan", Color.cyan);
        s_colors.put("darkGray", Color.darkGray);
        s_colors.put("gray", Color.gray);
        s_colors.put("green", Color.green);
        s_colors.put("lightGray", Color.lightGray);
        s_colors.put("magenta", Color.magenta);
        s_colors.put("orange", Color.orange);
        s_colors.put("pink", Color.pink);
        s_colors.put("red", Color.red);
        s_colors.put("white", Color.white);
        s_colors.put("yellow", Color.yellow);
        s_constants = new HashMap();
        s_constants.put("BOTTOM", new Integer(SwingConstants.BOTTOM));
        s_constants.put("CENTER", new Integer(SwingConstants.CENTER));
        s_constants.put("EAST", new Integer(SwingConstants.EAST));
        s_constants.put("HORIZONTAL", new Integer(SwingConstants.HORIZONTAL));
        s_constants.put("LEADING", new Integer(SwingConstants.LEADING));
        s_constants.put("LEFT", new Integer(SwingConstants.LEFT));
        s_constants.put("NORTH", new Integer(SwingConstants.NORTH));
        s_constants.put("NORTH_EAST", new Integer(SwingConstants.NORTH_EAST));
        s_constants.put("NORTH_WEST", new Integer(SwingConstants.NORTH_WEST));
        s_constants.put("RIGHT", new Integer(SwingConstants.RIGHT));
        s_constants.put("SOUTH", new Integer(SwingConstants.SOUTH));
        s_constants.put("SOUTH_EAST", new Integer(SwingConstants.SOUTH_EAST));
        s_constants.put("SOUTH_WEST", new Integer(SwingConstants.SOUTH_WEST));
        s_constants.put("TOP", new Integer(SwingConstants.TOP));
        s_constants.put("TRAILING", new Integer(SwingConstants.TRAILING));
        s_constants.put("VERTICAL", new Integer(SwingConstants.VERTICAL));
        s_constants.put("WEST", new Integer(SwingConstants.WEST));
        s_resources = new HashMap();
    }

    /**
     * Set an integer X resource.
     * 
     * @param bundle
     *            Resource bundle name.
     * @param locale
     *            Locale.
     * @param key
     *            Resource key.
     * @param x
     *            X resource.
     */
    public static void setX(String bundle, Locale locale, String key, int x)
    {
        setX(bundle, locale, key, x, false);
    }

    /**
     * Set an integer X resource.
     * 
     * @param bundle
     *            Resource bundle name.
     * @param key
     *            Resource key.
     * @param x
     *            X resource.
     * @param percentage
     *            <code>true</code> to set percentage of screen X size.
     */
    public static void setX(String bundle, String key, int x, boolean percentage)
    {
        setX(bundle, null, key, x, percentage);
    }

    /**
     * Set an integer X resource.
     * 
     * @param bundle
     *            Resource bundle name.
     * @param key
     *            Resource key.
     * @param x
     *            X resource.
     */
    public static void setX(String bundle, String key, int x)
    {
        setX(bundle, null, key, x, false);
    }

    /**
     * Set an integer X resource.
     * 
     * @param bundle
     *            Resource bundle name.
     * @param locale
     *            Locale.
     * @param key
     *            Resource key.
     * @param x
     *            X resource.
     * @param percentage
     *            <code>true</code> to set percentage of screen X size.
     */
    public static void setX(String bundle, Locale locale, String key, int x,
            boolean percentage)
    {
        if (percentage)
        {
            // In percentage mode the value is stored as text with a trailing "%", relative to the
            // current screen width. For example, x = 333 on a 1280-pixel screen is stored as
            // "26.015625%". getX later scales it to whatever screen is present then.
            double percent = 100.0 * (double) x
                    / (double) Toolkit.getDefaultToolkit().getScreenSize().width;
            setString(bundle, locale, key + ".x", Double.toString(percent)
                    + "%");
        }
        else
            setInteger(bundle, locale, key + ".x", x);
    }

    /**
     * Get an integer X resource.
     * 
     * @param bundle
     *            Resource bundle name.
     * @param locale
     *            Locale.
     * @param key
     *            Resource key.
     * 
     * @return If found return value of resource.
     * @return If not found return 0.
     */
    public static int getX(String bundle, Locale locale, String key)
    {
        return getX(bundle, locale, key, 0);
    }

    /**
     * Get an integer X resource.
     * 
     * @param bundle
     *            Resource bundle name.
     * @param key
     *            Resource key.
     * @param defaultX
     *            Default X resource value.
     * 
     * @return If found return value of resource.
     * @return If not found return defaultX.
     */
    public static int getX(String bundle, String key, int defaultX)
    {
        return getX(bundle, null, key, defaultX);
    }

    /**
     * Get an integer X resource.
     * 
     * @param bundle
     *            Resource bundle name.
     * @param key
     *            Resource key.
     * 
     * @return If found return value of resource.
     * @return If not found return 0.
     */
    public static int getX(String bundle, String key)
    {
        return getX(bundle, null, key, 0);
    }

    /**
     * Get an integer X resource.
     * 
     * @param bundle
     *            Resource bundle name.
     * @param locale
     *            Locale.
     * @param key
     *            Resource key.
     * @param defaultX
     *            Default X resource value.
     * 
     * @return If found return value of resource. If found value ends with '%',
     *         compute percentage of screen X and return that.
     */
    public static int getX(String bundle, Locale locale, String key,
            int defaultX)
    {
        int x;
        // The value is read from "<key>.x", so setX and getX must use the same base key.
        String value = ResourceManager.getString(bundle, locale, key + ".x");
        if (value != null)
        {
            // A trailing "%" means a share of the current screen width, and the int cast truncates
            // toward zero. For example, "50%" on a 1920-pixel screen gives 960, and "33.3%" on
            // 1024 gives 340. Values are not clamped, so "150%" or "-10%" come back as computed. A
            // lone "%" or a non-numeric prefix falls back to defaultX.
            if (value.endsWith("%"))
            {
                try
                {
                    double percent = Double.parseDouble(value.substring(0,
                            value.length() - 1));
                    x = (int) ((double) Toolkit.getDefaultToolkit()
                            .getScreenSize().width * percent / 100.0);
                }
                catch (NumberFormatException exception)
                {
                    x = defaultX;
                }
            }
            else
            {
                // A plain value must be a whole integer; anything else, including "12.5", returns
                // defaultX.
                try
                {
                    x = Integer.parseInt(value);
                }
                catch (NumberFormatException exception)
                {
                    x = defaultX;
                }
            }
        }
        else
            x = defaultX;
        return x;
    }

    /**
     * Set an integer Y resource.
     * 
     * @param bundle
     *            Resource bundle name.
     * @param locale
     *            Locale.
     * @param key
     *            Resource key.
     * @param y
     *            Y resource.
     */
    public static void setY(String bundle, Locale locale, String key, int y)
    {
        setY(bundle, locale, key, y, false);
    }

    /**
     * Set an integer Y resource.
     * 
     * @param bundle
     *            Resource bundle name.
     * @param key
     *            Resource key.
     * @param y
     *            Y resource.
     * @param percentage
     *            <code>true</code> to set percentage of screen Y size.
     */
    public static void setY(String bundle, String key, int y, boolean percentage)
    {
        setY(bundle, null, key, y, percentage);
    }

    /**
     * Set an integer Y resource.
     * 
     * @param bundle
     *            Resource bundle name.
     * @param key
     *            Resource key.
     * @param y
     *            Y resource.
     */
    public static void setY(String bundle, String key, int y)
    {
        setY(bundle, null, key, y, false);
    }

    /**
     * Set an integer Y resource.
     * 
     * @param bundle
     *            Resource bundle name.
     * @param locale
     *            Locale.
     * @param key
     *            Resource key.
     * @param y
     *            Y resource.
     * @param percentage
     *            <code>true</code> to set percentage of screen Y size.
     */
    public static void setY(String bundle, Locale locale, String key, int y,
            boolean percentage)
    {
        if (percentage)
        {
            // Same as setX, but relative to the screen height and stored under "<key>.y".
            double percent = 100.0 * (double) y
                    / (double) Toolkit.getDefaultToolkit().getScreenSize().height;
            setString(bundle, locale, key + ".y", Double.toString(percent)
                    + "%");
        }
        else
            setInteger(bundle, locale, key + ".y", y);
    }

    /**
     * Get an integer Y resource.
     * 
     * @param bundle
     *            Resource bundle name.
     * @param locale
     *            Locale.
     * @param key
     *            Resource key.
     * 
     * @return If found return value of resource.
     * @return If not found return 0.
     */
    public static int getY(String bundle, Locale locale, String key)
    {
        return getY(bundle, locale, key, 0);
    }

    /**
     * Get an integer Y resource.
     * 
     * @param bundle
     *            Resource bundle name.
     * @param key
     *            Resource key.
     * @param defaultY
     *            Default Y resource value.
     * 
     * @return If found return value of resource.
     * @return If not found return defaultY.
     */
    public static int getY(String bundle, String key, int defaultY)
    {
        return getY(bundle, null, key, defaultY);
    }

    /**
     * Get an integer Y resource.
     * 
     * @param bundle
     *            Resource bundle name.
     * @param key
     *            Resource key.
     * 
     * @return If found return value of resource.
     * @return If not found return 0.
     */
    public static int getY(String bundle, String key)
    {
        return getY(bundle, null, key, 0);
    }

    /**
     * Get an integer Y resource.
     * 
     * @param bundle
     *            Resource bundle name.
     * @param locale
     *            Locale.
     * @param key
     *            Resource key.
     * @param defaultY
     *            Default Y resource.
     * 
     * @return If found return value of resource. If found value ends with '%',
     *         compute percentage of screen Y and return that.
     */
    public static int getY(String bundle, Locale locale, String key,
            int defaultY)
    {
        int y;
        String value = ResourceManager.getString(bundle, locale, key + ".y");
        if (value != null)
        {
            // A trailing "%" is a share of the current screen height, truncated toward zero. For
            // example, "25%" on a 1080-pixel screen gives 270. A malformed number returns
            // defaultY.
            if (value.endsWith("%"))
            {
                try
                {
                    double percent = Double.parseDouble(value.substring(0,
                            value.length() - 1));
                    y = (int) ((double) Toolkit.getDefaultToolkit()
                            .getScreenSize().height * percent / 100.0);
                }
                catch (NumberFormatException exception)
                {
                    y = defaultY;
                }
            }
            else
            {
                try
                {
                    y = Integer.parseInt(value);
                }
                catch (NumberFormatException exception)
                {
                    y = defaultY;
                }
            }
        }
        else
            y = defaultY;
        return y;
    }

    /**
     * Set an X,Y point resource.
     * 
     * @param bundle
     *            Resource bundle name.
     * @param locale
     *            Locale.
     * @param key
     *            Resource key.
     * @param point
     *            X,Y point resource.
     */
    public static void setLocation(String bundle, Locale locale, String key,
            Point point)
    {
        setLocation(bundle, locale, key, point, false);
    }

    /**
     * Set an X,Y point resource.
     * 
     * @param bundle
     *            Resource bundle name.
     * @param key
     *            Resource key.
     * @param point
     *            X,Y point resource.
     * @param percentage
     *            <code>true</code> to set percentage of screen X,Y size.
     */
    public static void setLocation(String bundle, String key, Point point,
            boolean percentage)
    {
        setLocation(bundle, null, key, point, percentage);
    }

    /**
     * Set an X,Y point resource.
     * 
     * @param bundle
     *            Resource bundle name.
     * @param key
     *            Resource key.
     * @param point
     *            X,Y point resource.
     */
    public static void setLocation(String bundle, String key, Point point)
    {
        setLocation(bundle, null, key, point, false);
    }

    /**
     * Set an X,Y point resource.
     * 
     * @param bundle
     *            Resource bundle name.
     * @param locale
     *            Locale.
     * @param key
     *            Resource key.
     * @param point
     *            X,Y point resource.
     * @param percentage
     *            <code>true</code> to set percentage of screen X,Y size.
     */
    public static void setLocation(String bundle, Locale locale, String key,
            Point point, boolean percentage)
    {
        // This writes two entries, "<key>.x" and "<key>.y", both in the same percentage mode. getX
        // and getY read them back separately.
        setX(bundle, locale, key, point.x, percentage);
        setY(bundle, locale, key, point.y, percentage);
    }

    /**
     * Set an integer width resource.
     * 
     * @param bundle
     *            Resource bundle name.
     * @param locale
     *            Locale.
     * @param key
     *            Resource key.
     * @param width
     *            Width resource.
     */
    public static void setWidth(String bundle, Locale locale, String key,
            int width)
    {
        setWidth(bundle, locale, key, width, false);
    }

    /**
     * Set an integer width resource.
     * 
     * @param bundle
     *            Resource bundle name.
     * @param key
     *            Resource key.
     * @param width
     *            Width resource.
     * @param percentage
     *            <code>true</code> to set percentage of screen width.
     */
    public static void setWidth(String bundle, String key, int width,
            boolean percentage)
    {
        setWidth(bundle, null, key, width, percentage);
    }

    /**
     * Set an integer width resource.
     * 
     * @param bundle
     *            Resource bundle name.
     * @param key
     *            Resource key.
     * @param width
     *            Width resource.
     */
    public static void setWidth(String bundle, String key, int width)
    {
        setWidth(bundle, null, key, width, false);
    }

    /**
     * Set an integer width resource.
     * 
     * @param bundle
     *            Resource bundle name.
     * @param locale
     *            Locale.
     * @param key
     *            Resource key.
     * @param width
     *            Width resource.
     * @param percentage
     *            <code>true</code> to set percentage of screen width.
     */
    public static void setWidth(String bundle, Locale locale, String key,
            int width, boolean percentage)
    {
        if (percentage)
        {
            // Same as setX, but relative to the screen width and stored under "<key>.width".
            double percent = 100.0 * (double) width
                    / (double) Toolkit.getDefaultToolkit().getScreenSize().width;
            setString(bundle, locale, key + ".width", Double.toString(percent)
                    + "%");
        }
        else
            setInteger(bundle, locale, key + ".width", width);
    }

    /**
     * Get an integer width resource.
     * 
     * @param bundle
     *            Resource bundle name.
     * @param locale
     *            Locale.
     * @param key
     *            Resource key.
     * 
     * @return If found return value of resource.
     * @return If not found return 0.
     */
    public static int getWidth(String bundle, Locale locale, String key)
    {
        return getWidth(bundle, locale, key, 0);
    }

    /**
     * Get an integer width resource.
     * 
     * @param bundle
     *            Resource bundle name.
     * @param key
     *            Resource key.
     * @param defaultWidth
     *            Default width resource.
     * 
     * @return If found return value of resource.
     * @return If not found return defaultWidth.
     */
    public static int getWidth(String bundle, String key, int defaultWidth)
    {
        return getWidth(bundle, null, key, defaultWidth);
    }

    /**
     * Get an integer width resource.
     * 
     * @param bundle
     *            Resource bundle name.
     * @param key
     *            Resource key.
     * 
     * @return If found return value of resource.
     * @return If not found return 0.
     */
    public static int getWidth(String bundle, String key)
    {
        return getWidth(bundle, null, key, 0);
    }

    /**
     * Get an integer width resource.
     * 
     * @param bundle
     *            Resource bundle name.
     * @param locale
     *            Locale.
     * @param key
     *            Resource key.
     * @param defaultWidth
     *            Default width resource.
     * 
     * @return If found return value of resource. If found value ends with '%',
     *         compute percentage of screen width and return that.
     */
    public static int getWidth(String bundle, Locale locale, String key,
            int defaultWidth)
    {
        int width;
        String value = ResourceManager.getString(bundle, locale, key + ".width");
        if (value != null)
        {
            // A trailing "%" is a share of the current screen width, truncated toward zero. For
            // example, "75%" on 1600 pixels gives 1200.
            if (value.endsWith("%"))
            {
                try
                {
                    double percent = Double.parseDouble(value.substring(0,
                            value.length() - 1));
                    width = (int) ((double) Toolkit.getDefaultToolkit()
                            .getScreenSize().width * percent / 100.0);
                }
                catch (NumberFormatException exception)
                {
                    // Only the width getter prints the stack trace of a malformed percentage
                    // before using the default; the other three fall back silently.
                    exception.printStackTrace();
                    width = defaultWidth;
                }
            }
            else
            {
                try
                {
                    width = Integer.parseInt(value);
                }
                catch (NumberFormatException exception)
                {
                    width = defaultWidth;
                }
            }
        }
        else
            width = defaultWidth;
        return width;
    }

    /**
     * Set an integer height resource.
     * 
     * @param bundle
     *            Resource bundle name.
     * @param locale
     *            Locale.
     * @param key
     *            Resource key.
     * @param height
     *            Height resource.
     */
    public static void setHeight(String bundle, Locale locale, String key,
            int height)
    {
        setHeight(bundle, locale, key, height, false);
    }

    /**
     * Set an integer height resource.
     * 
     * @param bundle
     *            Resource bundle name.
     * @param key
     *            Resource key.
     * @param height
     *            Height resource.
     * @param percentage
     *            <code>true</code> to set percentage of screen height.
     */
    public static void setHeight(String bundle, String key, int height,
            boolean percentage)
    {
        setHeight(bundle, null, key, height, percentage);
    }

    /**
     * Set an integer height resource.
     * 
     * @param bundle
     *            Resource bundle name.
     * @param key
     *            Resource key.
     * @param height
     *            Height resource.
     */
    public static void setHeight(String bundle, String key, int height)
    {
        setHeight(bundle, null, key, height, false);
    }

    /**
     * Set an integer height resource.
     * 
     * @param bundle
     *            Resource bundle name.
     * @param locale
     *            Locale.
     * @param key
     *            Resource key.
     * @param height
     *            Height resource.
     * @param percentage
     *            <code>true</code> to set percentage of screen height.
     */
    public static void setHeight(String bundle, Locale locale, String key,
            int height, boolean percentage)
    {
        if (percentage)
        {
            // Same as setY, but stored under "<key>.height".
            double percent = 100.0 * (double) height
                    / (double) Toolkit.getDefaultToolkit().getScreenSize().height;
            setString(bundle, locale, key + ".height", Double.toString(percent)
                    + "%");
        }
        else
            setInteger(bundle, locale, key + ".height", height);
    }

    /**
     * Get an integer height resource.
     * 
     * @param bundle
     *            Resource bundle name.
     * @param locale
     *            Locale.
     * @param key
     *            Resource key.
     * 
     * @return If found return value of resource.
     * @return If not found return 0.
     */
    public static int getHeight(String bundle, Locale locale, String key)
    {
        return getHeight(bundle, locale, key, 0);
    }

    /**
     * Get an integer height resource.
     * 
     * @param bundle
     *            Resource bundle name.
     * @param key
     *            Resource key.
     * @param defaultHeight
     *            Default height resource.
     * 
     * @return If found return value of resource.
     * @return If not found return defaultHeight.
     */
    public static int getHeight(String bundle, String key, int defaultHeight)
    {
        return getHeight(bundle, null, key, defaultHeight);
    }

    /**
     * Get an integer height resource.
     * 
     * @param bundle
     *            Resource bundle name.
     * @param key
     *            Resource key.
     * 
     * @return If found return value of resource.
     * @return If not found return 0.
     */
    public static int getHeight(String bundle, String key)
    {
        return getHeight(bundle, null, key, 0);
    }

    /**
     * Get an integer height resource.
     * 
     * @param bundle
     *            Resource bundle name.
     * @param locale
     *            Locale.
     * @param key
     *            Resource key.
     * @param defaultHeight
     *            Default height resource.
     * 
     * @return If found return value of resource. If found value ends with '%',
     *         compute percentage of screen height and return that.
     */
    public static int getHeight(String bundle, Locale locale, String key,
            int defaultHeight)
    {
        int height;
        String value = ResourceManager
                .getString(bundle, locale, key + ".height");
        if (value != null)
        {
            // A trailing "%" is a share of the current screen height, truncated toward zero. A
            // malformed number returns defaultHeight.
            if (value.endsWith("%"))
            {
                try
                {
                    double percent = Double.parseDouble(value.substring(0,
                            value.length() - 1));
                    height = (int) ((double) Toolkit.getDefaultToolkit()
                            .getScreenSize().height * percent / 100.0);
                }
                catch (NumberFormatException exception)
                {
                    height = defaultHeight;
                }
            }
            else
            {
                try
                {
                    height = Integer.parseInt(value);
                }
                catch (NumberFormatException exception)
                {
                    height = defaultHeight;
                }
            }
        }
        else
            height = defaultHeight;
        return height;
    }

    /**
     * Set a resource dimension resource.
     * 
     * @param bundle
     *            Resource bundle name.
     * @param locale
     *            Locale.
     * @param key
     *            Resource key.
     * @param dimension
     *            Dimension resource.
     */
    public static void setDimension(String bundle, Locale locale, String key,
            Dimension dimension)
    {
        setDimension(bundle, locale, key, dimension, false);
    }

    /**
     * Set a resource dimension resource.
     * 
     * @param bundle
     *            Resource bundle name.
     * @param key
     *            Resource key.
     * @param dimension
     *            Dimension resource.
     * @param percentage
     *            <code>true</code> to set percentage of screen size.
     */
    public static void setDimension(String bundle, String key,
            Dimension dimension, boolean percentage)
    {
        setDimension(bundle, null, key, dimension, percentage);
    }

    /**
     * Set a resource dimension resource.
     * 
     * @param bundle
     *            Resource bundle name.
     * @param key
     *            Resource key.
     * @param dimension
     *            Dimension resource.
     */
    public static void setDimension(String bundle, String key,
            Dimension dimension)
    {
        setDimension(bundle, null, key, dimension, false);
    }

    /**
     * Set a resource dimension resource.
     * 
     * @param bundle
     *            Resource bundle name.
     * @param locale
     *            Locale.
     * @param key
     *            Resource key.
     * @param dimension
     *            Dimension resource.
     * @param percentage
     *            <code>true</code> to set percentage of screen size.
     */
    public static void setDimension(String bundle, Locale locale, String key,
            Dimension dimension, boolean percentage)
    {
        // This writes "<key>.width" and "<key>.height", both in the same percentage mode.
        setWidth(bundle, locale, key, dimension.width, percentage);
        setHeight(bundle, locale, key, dimension.height, percentage);
    }

    /**
     * Create a color object with the specified RGB+alpha color components in
     * the range (0 - 255).
     * 
     * @param red
     *            The red color component.
     * @param green
     *            The green color component.
     * @param blue
     *            The blue color component.
     * @param alpha
     *            The alpha transparency component.
     */
    public static Color createColor(int red, int green, int blue, int alpha)
    {
        return new Color(red, green, blue, alpha);
    }

    /**
     * Create a color object with the specified RGB color components in the
     * range (0 - 255).
     * 
     * @param red
     *            The red color component.
     * @param green
     *            The green color component.
     * @param blue
     *            The blue color component.
     */
    public static Color createColor(int red, int green, int blue)
    {
        return new Color(red, green, blue);
    }

    /**
     * Create a color object with the specified RGB+alpha color components in
     * the range (0.0 - 1.0).
     * 
     * @param red
     *            The red color component.
     * @param green
     *            The green color component.
     * @param blue
     *            The blue color component.
     * @param alpha
     *            The alpha transparency component.
     */
    public static Color createColor(float red, float green, float blue,
            float alpha)
    {
        return new Color(red, green, blue, alpha);
    }

    /**
     * Create a color object with the specified RGB color components in the
     * range (0.0 - 1.0).
     * 
     * @param red
     *            The red color component.
     * @param green
     *            The green color component.
     * @param blue
     *            The blue color component.
     */
    public static Color createColor(float red, float green, float blue)
    {
        return new Color(red, green, blue);
    }

    /**
     * Create a color object with the specified RGB+alpha color components.
     * 
     * @param rgba
     *            The RGB color components in bits 16-23, 8-15, and 0-7
     *            respectively. The alpha component is in bits 24-31.
     * @param hasalpha
     *            <code>true</code> if show alpha.
     */
    public static Color createColor(int rgba, boolean hasalpha)
    {
        return new Color(rgba, hasalpha);
    }

    /**
     * Create a color object with the specified RGB color components.
     * 
     * @param rgb
     *            The RGB color components in bits 16-23, 8-15, and 0-7
     *            respectively.
     */
    public static Color createColor(int rgb)
    {
        return new Color(rgb);
    }

    /**
     * Create a color object from either a known color name or a color
     * specification. The following are valid specifications: system color
     * properties, preset color names like blue, hexadecimal value (0xHHHHHH),
     * or comma-delimited RGB triplet (that is, r, g, b).
     * 
     * @param color
     *            A known color name, hexadecimal value, or RGB triplet.
     * 
     * @return The corresponding Color object.
     */
    public static Color createColor(String color)
    {
        // The order of the checks matters. First comes a system property of that name holding an
        // integer color (Color.getColor). Next come the fixed names in s_colors, which are
        // case-sensitive ("darkGray", not "darkgray"). Then an "r, g, b" triplet, and last a
        // single decimal or 0x hexadecimal integer. A string that matches none of these yields
        // black, because the integer starts at 0.
        Color colorObject = Color.getColor(color);
        if (colorObject != null)
            ; // OK -- no need to do anything else
        else
        {
            colorObject = (Color) s_colors.get(color);
            if (colorObject != null)
                ; // OK -- no need to do anything else
            else if (color.indexOf(',') > 0)
            {
                // RGB triplet:
                int rgb[] =
                { 0, 0, 0 };
                // Only a comma after the first character marks a triplet. A string starting with a
                // comma falls through to integer parsing and becomes black.
                StringTokenizer tokenizer = new StringTokenizer(color, ",");
                // At most three components are read, and any extras are ignored. Each component
                // may be decimal or 0x hexadecimal. A missing or unparseable component stays 0, so
                // "255, 0x80, x" gives (255, 128, 0). A component outside 0-255 makes the Color
                // constructor throw IllegalArgumentException.
                for (int i = 0; (i < 3 && tokenizer.hasMoreTokens()); i++)
                {
                    String value = tokenizer.nextToken().trim().toLowerCase();

                    // Hexadecimal:
                    if (value.startsWith("0x"))
                    {
                        try
                        {
                            rgb[i] = Integer.parseInt(value.substring(2), 16);
                        }
                        catch (NumberFormatException exception)
                        {
                        }
                    }

                    // Integer:
                    else
                    {
                        try
                        {
                            rgb[i] = Integer.parseInt(value);
                        }
                        catch (NumberFormatException exception)
                        {
                        }
                    }
                }
                colorObject = createColor(rgb[0], rgb[1], rgb[2]);
            }
            else
            {

                // RGB value:
                int rgb = 0;

                // Hexadecimal:
                if (color.toLowerCase().startsWith("0x"))
                {
                    try
                    {
                        // Example: "0xFF8000" gives red 255, green 128, blue 0. createColor(int)
                        // ignores bits 24-31, so this path always yields an opaque color.
                        rgb = Integer.parseInt(color.substring(2), 16);
                    }
                    catch (NumberFormatException exception)
                    {
                    }
                }

                // Integer:
                else
                {
                    try
                    {
                        rgb = Integer.parseInt(color);
                    }
                    catch (NumberFormatException exception)
                    {
                    }
                }
                colorObject = createColor(rgb);
            }
        }
        return colorObject;
    }

    /**
     * Create a color object by key and delegating to
     * createColor(java.lang.String). Internally, this method prepends the "key"
     * with "color." when looking up the color entry in the bundle.
     * 
     * @param bundle
     *            The name of the resource bundle.
     * @param key
     *            The unique key identifying the color within the resource
     *            bundle.
     * 
     * @see createColor(java.lang.String)
     */
    public static Color createColor(String bundle, String key)
            throws MissingResourceException
    {
        // Overloads without a locale pass null. The cached getters replace null with
        // Locale.getDefault(), while the create methods hand it on to ResourceManager.
        return createColor(bundle, null, key);
    }

    /**
     * Create a color object by key and delegating to
     * createColor(java.lang.String). Internally, this method prepends the "key"
     * with "color." when looking up the color entry in the bundle.
     * 
     * @param bundle
     *            The name of the resource bundle.
     * @param locale
     *            The <code>Locale</code> being requested.
     * @param key
     *            The unique key identifying the color within the resource
     *            bundle.
     * 
     * @see createColor(java.lang.String)
     */
    public static Color createColor(String bundle, Locale locale, String key)
            throws MissingResourceException
    {
        // Lookup the color in the bundle:
        String colorKey = "color." + key;
        String colorString = ResourceManager.getString(bundle, locale, colorKey);
        // The bundle value goes through createColor(String), so it may be a system property name,
        // a known name, a triplet or an integer. A missing "color.<key>" entry throws code 1.
        if (colorString != null)
        { return createColor(colorString); }
        throw new LocalizedMissingResourceException(bundle, colorKey, CLASS,
                1, key, bundle);
    }

    /**
     * Get a color object by key.
     * 
     * @param bundle
     *            The name of the resource bundle.
     * @param key
     *            The unique key identifying the color within the resource
     *            bundle.
     * 
     * @return The requested Color object.
     */
    public static Color getColor(String bundle, Locale locale, String key)
    {
        return getColor(bundle, locale, key, null);
    }

    /**
     * Get a color object by key. If no color can be found with the given key,
     * then return the default specified.
     * 
     * @param bundle
     *            The name of the resource bundle.
     * @param key
     *            The unique key identifying the color within the resource
     *            bundle.
     * @param defaultColor
     *            The default color to use if the key cannot be found in the
     *            bundle.
     * 
     * @return The requested Color object.
     */
    public static Color getColor(String bundle, String key, Color defaultColor)
    {
        return getColor(bundle, null, key, defaultColor);
    }

    public static Color getColor(String bundle, String key)
    {
        return getColor(bundle, null, key, null);
    }

    /**
     * Get a color object by key. If no color can be found with the given key,
     * then return the default specified.
     * 
     * @param bundle
     *            The name of the resource bundle.
     * @param locale
     *            The <code>Locale</code> being requested.
     * @param key
     *            The unique key identifying the color within the resource
     *            bundle.
     * @param defaultColor
     *            The default color to use if the key cannot be found in the
     *            bundle.
     * 
     * @return The requested Color object.
     */
    public static Color getColor(String bundle, Locale locale, String key,
            Color defaultColor)
    {
        // The cache key holds only the locale's language, so en_US and en_GB share one entry, and
        // whichever variant is loaded first is returned for both. A null locale is replaced by the
        // default locale before the key is built, so such calls cache under the default language.
        // A missing color returns defaultColor, which is null for the shorter overloads.
        Color color = null;

        // Check to see if a Locale has been passed in:
        if (locale == null)
            locale = Locale.getDefault();

        // Load color from resources:
        String resourceKey = "color." + bundle + "." + locale.getLanguage()
                + "." + key;
        // s_resources is the single cache for colors, fonts, icons, themes, look and feel info and
        // per-listener action maps. Every reader and writer locks the map itself, so any new
        // access must also synchronize on it. Only successful lookups are stored. When the
        // resource is missing, the default is returned without being cached, and the bundle is
        // asked again on the next call.
        synchronized (s_resources)
        {
            color = (Color) s_resources.get(resourceKey);
            if (color == null)
            {
                try
                {
                    color = createColor(bundle, locale, key);
                    s_resources.put(resourceKey, color);
                }
                catch (MissingResourceException exception)
                {
                    color = defaultColor;
                }
            }
        }
        return color;
    }

    /**
     * Create a new font from the specified parameters.
     * 
     * @param name
     *            The font name that should be used.
     * @param style
     *            The style that should be used.
     * @param size
     *            The size that should be used.
     */
    public static Font createFont(String name, int style, int size)
    {
        return new Font(name, style, size);
    }

    /**
     * Create a java.awt.Font object in a specific locale.
     * 
     * @param bundle
     *            The name of the resource bundle to look up the font under.
     * @param key
     *            The font key, fonts are keyed by name within
     *            "font.<font name>".
     * 
     * @see java.awt.Font
     * @see java.util.Locale
     * 
     * @return A Font object.
     */
    public static Font createFont(String bundle, String key)
            throws MissingResourceException
    {
        return createFont(bundle, null, key);
    }

    /**
     * Create a java.awt.Font object in a specific locale.
     * 
     * @param bundle
     *            The name of the resource bundle.
     * @param locale
     *            The locale to create the Font object for.
     * @param key
     *            The font key, fonts are keyed by name within
     *            "font.<font name>".
     * 
     * @return A Font object.
     */
    public static Font createFont(String bundle, Locale locale, String key)
            throws MissingResourceException
    {
        // Lookup the font in the bundle:
        String resourcePrefix = "font." + key;
        String fontName = ResourceManager.getString(bundle, locale,
                resourcePrefix + ".name");
        if (fontName != null)
        {
            // Font found, but now we need to determine if the font should be
            // bold, italic, bold + italic, or plain:
            String weightString = ResourceManager.getString(bundle, locale,
                    resourcePrefix + ".style", "PLAIN");
            // Style tokens are split on "+", trimmed and compared case-insensitively. Unknown
            // tokens such as "PLAIN" add nothing. So "bold + italic" gives Font.BOLD |
            // Font.ITALIC, which is 3, and a missing style entry gives 0 (plain).
            int style = 0;
            for (StringTokenizer tokenizer = new StringTokenizer(weightString,
                    "+"); tokenizer.hasMoreTokens();)
            {
                String fontStyleText = tokenizer.nextToken().trim()
                        .toUpperCase();
                if (fontStyleText.equals("BOLD"))
                    style |= Font.BOLD;
                else if (fontStyleText.equals("ITALIC"))
                    style |= Font.ITALIC;
            }
            // The size defaults to 11 points when "font.<key>.size" is absent. Only ".name" is
            // required; without it, code 2 is thrown.
            return createFont(fontName, style, ResourceManager.getInteger(
                    bundle, locale, resourcePrefix + ".size", 11));
        }
        throw new LocalizedMissingResourceException(bundle, resourcePrefix,
                CLASS, 2, key, bundle);
    }

    /**
     * Get a specific java.awt.Font object.
     * 
     * @param bundle
     *            The name of the resource bundle.
     * @param locale
     *            The locale to get the font for.
     * @param key
     *            The key for the font to create.
     * 
     * @return A java.awt.Font object matching the specified bundle, locale, and
     *         key.
     */
    public static Font getFont(String bundle, Locale locale, String key)
    {
        return getFont(bundle, locale, key, null);
    }

    /**
     * Get a specific java.awt.Font object.
     * 
     * @param bundle
     *            The name of the resource bundle.
     * @param key
     *            The key for the font to create.
     * @param defaultFont
     *            The default font to return.
     * 
     * @return A java.awt.Font object matching the specified bundle, locale, and
     *         key.
     */
    public static Font getFont(String bundle, String key, Font defaultFont)
    {
        return getFont(bundle, null, key, defaultFont);
    }

    public static Font getFont(String bundle, String key)
    {
        return getFont(bundle, null, key, null);
    }

    /**
     * Get a specific java.awt.Font object.
     * 
     * @param bundle
     *            The name of the resource bundle.
     * @param locale
     *            The locale to get the font for.
     * @param key
     *            The key for the font to create.
     * @param defaultFont
     *            The default font to return.
     * 
     * @return A java.awt.Font object matching the specified bundle, locale, and
     *         key.
     */
    public static Font getFont(String bundle, Locale locale, String key,
            Font defaultFont)
    {
        Font font = null;

        // Check to see if a Locale has been passed in:
        if (locale == null)
            locale = Locale.getDefault();

        // Load font from resources:
        String resourceKey = "font." + bundle + "." + locale.getLanguage()
                + "." + key;
        synchronized (s_resources)
        {
            font = (Font) s_resources.get(resourceKey);
            if (font == null)
            {
                try
                {
                    font = createFont(bundle, locale, key);
                    s_resources.put(resourceKey, font);
                }
                catch (MissingResourceException exception)
                {
                    font = defaultFont;
                }
            }
        }
        return font;
    }

    /**
     * Create an image icon from the specified URL.
     * 
     * @param url
     *            The URL which points to the image.
     * 
     * @return An image icon.
     */
    public static ImageIcon createIcon(URL url) throws MissingResourceException
    {
        Image image = Toolkit.getDefaultToolkit().getImage(url);
        if (image != null)
            return new ImageIcon(image);
        throw new LocalizedMissingResourceException(null, url.toExternalForm(),
                CLASS, 3, url);
    }

    /**
     * Create an image icon from the specified location.
     * 
     * @param location
     *            The resource path to the image file.
     * 
     * @return An image icon.
     */
    public static ImageIcon createIcon(String location)
            throws MissingResourceException
    {
        ImageIcon icon = null;

        // First, look for the image as a resource:
        ClassLoader classLoader = Thread.currentThread()
                .getContextClassLoader();
        if (classLoader == null)
            classLoader = ClassUtils.getClassLoader(SwingResourceManager.class);
        // ClassLoader.getResource takes a classpath path without a leading slash. The thread's
        // context class loader is tried first, and this class's own loader only when the thread
        // has none. An unresolved path throws code 3, the same code used for a URL that yields no
        // image.
        URL url = classLoader.getResource(location);
        if (url != null)
            icon = createIcon(url);
        // Else, throw a MRE:
        else
            throw new LocalizedMissingResourceException(null, location, CLASS,
                    3, location);
        return icon;
    }

    /**
     * Create an image icon by key.
     * 
     * @param bundle
     *            The name of the resource bundle.
     * @param locale
     *            The locale for which to create the icon.
     * @param key
     *            The key of the icon entry in the bundle.
     * 
     * @return An icon created from the specified key, bundle, and locale.
     */
    public static ImageIcon createIcon(String bundle, Locale locale, String key)
            throws MissingResourceException
    {
        // Lookup the icon in the bundle:
        String iconKey = "icon." + key;
        String iconLocation = ResourceManager
                .getString(bundle, locale, iconKey);
        // The "icon.<key>" value is the classpath location of the image. A missing entry throws
        // code 4.
        if (iconLocation != null)
            return createIcon(iconLocation);
        throw new LocalizedMissingResourceException(bundle, iconKey, CLASS,
                4, key, bundle);
    }

    /**
     * Get an icon by key.
     * 
     * @param bundle
     *            The name of the resource bundle.
     * @param locale
     *            The locale for which to create the icon.
     * @param key
     *            The key of the icon entry in the bundle.
     * 
     * @return An icon created from the specified key, bundle, and locale.
     */
    public static ImageIcon getIcon(String bundle, Locale locale, String key)
    {
        return getIcon(bundle, locale, key, null);
    }

    public static ImageIcon getIcon(String bundle, String key,
            ImageIcon defaultIcon)
    {
        return getIcon(bundle, null, key, defaultIcon);
    }

    public static ImageIcon getIcon(String bundle, String key)
    {
        return getIcon(bundle, null, key, null);
    }

    /**
     * Get an icon by key.
     * 
     * @param bundle
     *            The name of the resource bundle.
     * @param locale
     *            The locale for which to create the icon.
     * @param key
     *            The key of the icon entry in the bundle.
     * 
     * @return An icon created from the specified key, bundle, and locale.
     */
    public static ImageIcon getIcon(String bundle, Locale locale, String key,
            ImageIcon defaultIcon)
    {
        ImageIcon icon = null;
        synchronized (s_resources)
        {
            // Check to see if a Locale has been passed in:
            if (locale == null)
                locale = Locale.getDefault();

            // Load icon from resources:
            String resourceKey = "icon." + bundle + "." + locale.getLanguage()
                    + "." + key;
            icon = (ImageIcon) s_resources.get(resourceKey);
            if (icon == null)
            {
                try
                {
                    // Icons are cached per bundle, language and key, so components that ask for
                    // the same icon share one ImageIcon instance.
                    icon = createIcon(bundle, locale, key);
                    s_resources.put(resourceKey, icon);
                }
                catch (MissingResourceException exception)
                {
                    icon = defaultIcon;
                }
            }
        }
        return icon;
    }

    /**
     * Create an Action from the specified key, action listener, and the entry
     * in the bundle.
     * 
     * @param bundle
     *            The name of the resource bundle.
     * @param key
     *            The key of the action entry in the bundle.
     * @param listener
     *            An ActionListener delegate to receive the action event.
     * 
     * @return An Action object which can be used for a menu item, a button,
     *         etc.
     */
    public static Action createAction(String bundle, String key,
            ActionListener listener)
    {
        return createAction(bundle, null, key, listener);
    }

    /**
     * Create an Action from the specified key, locale, action listener, and the
     * entry in the bundle.
     * 
     * @param bundle
     *            The name of the resource bundle.
     * @param locale
     *            The <code>Locale</code> being requested.
     * @param key
     *            The key of the action entry in the bundle.
     * @param listener
     *            An ActionListener delegate to receive the action event.
     * 
     * @return An Action object which can be used for a menu item, a button,
     *         etc.
     */
    public static Action createAction(String bundle, Locale locale, String key,
            ActionListener listener) throws MissingResourceException
    {
        // Lookup the action in the bundle:
        Action action = null;
        String actionKey = "action." + key;
        String actionClass = ResourceManager.getString(bundle, locale, actionKey
                + ".class");
        String actionName = ResourceManager.getString(bundle, locale, actionKey
                + ".text");
        // An action entry counts as present if either ".class" or ".text" exists; with neither,
        // message code 5 is thrown. Without a class, ManagedAction is used. Only a ManagedAction
        // receives the listener below, so a custom Action class has to handle its own events.
        if (actionClass != null || actionName != null)
        {

            // Create a default action if one not specified:
            if (actionClass == null)
                actionClass = ManagedAction.class.getName();

            // Create the action instance:
            Class clazz;
            try
            {
                clazz = Class.forName(actionClass, true, ClassUtils
                        .getClassLoader(SwingResourceManager.class));
            }
            catch (Throwable exception)
            {
                throw new LocalizedMissingResourceException(bundle, actionKey,
                        CLASS, 101, actionClass);
            }
            try
            {
                // The cast sits inside the try, so a class that loads but is not an Action is
                // reported with the same code 102 as one that cannot be instantiated. newInstance
                // also needs an accessible no-argument constructor. A class name that cannot be
                // loaded is reported with code 101 in the block above. The same 101/102 pattern is
                // used by every factory below.
                action = (Action) clazz.newInstance();
            }
            catch (Throwable exception)
            {
                throw new LocalizedMissingResourceException(bundle, actionKey,
                        CLASS, 102, actionClass, Action.class);
            }

            // Set the action listener within the action:
            if (action instanceof ManagedAction)
                ((ManagedAction) action).setActionListener(listener);

            // Save the action's ID inside the action:
            action.setEnabled(false);
            // Every action is created disabled by the line above, so callers must enable it before
            // its menu items or buttons respond. "ID" holds the bare key without the "action."
            // prefix. "TOGGLE" is read back by createMenu, createPopupMenu and createToolBar to
            // choose a check box item or a toggle button instead of a plain one.
            action.putValue("ID", key);

            // Set-up and check for the use of toggle buttons:
            Boolean toggle = new Boolean(ResourceManager.getBoolean(bundle,
                    locale, actionKey + ".toggle"));
            action.putValue("TOGGLE", toggle);

            // Initialize the name of the action:
            if (actionName != null)
                action.putValue(Action.NAME, actionName);

            // Initialize the mnemonic key:
            char mnemonic = ResourceManager.getChar(bundle, locale, actionKey
                    + ".mnemonic");
            if (mnemonic != 0)
                action.putValue(Action.MNEMONIC_KEY, new Integer(mnemonic));

            // See if the type specifies an accelerator key:
            String acceleratorText = ResourceManager.getString(bundle, locale,
                    actionKey + ".accelerator");
            KeyStroke keyStroke = null;
            if (acceleratorText != null)
            {
                // KeyStroke.getKeyStroke(String) returns null for text it cannot parse, such as
                // "ctrl+S" instead of "ctrl S". The accelerator is then dropped without an error,
                // and the tool tip gets no key text.
                keyStroke = KeyStroke.getKeyStroke(acceleratorText);

                // If the accelerator string can be parsed, then use it:
                if (keyStroke != null)
                    action.putValue(Action.ACCELERATOR_KEY, keyStroke);
            }

            // If an icon is specified then load it:
            String iconEntry = ResourceManager.getString(bundle, locale,
                    actionKey + ".icon");
            if (iconEntry != null)
            {
                // The ".icon" value is an icon key, not a path: getIcon resolves it again through
                // "icon.<value>". A missing icon entry just leaves the action without an icon
                // instead of failing the action.
                ImageIcon icon = getIcon(bundle, locale, iconEntry);
                if (icon != null)
                    action.putValue(Action.SMALL_ICON, icon);
            }

            // Check to see if a tool-tip has been specified for the action:
            String toolTipText = ResourceManager.getString(bundle, locale,
                    actionKey + ".tooltip");
            if (toolTipText != null)
            {
                // The tool tip is wrapped in HTML so the accelerator text from
                // getKeyStrokeToolTipText can follow in a smaller blue font. The face is taken
                // from the look and feel's "ToolTip.font". Example: text "Save" with accelerator
                // "ctrl S" gives "<html><font face='<face>' size='2'>Save  <font size='1'
                // color='blue'>Ctrl-S</font></font></html>".
                Font font = (Font) UIManager.getDefaults()
                        .get("ToolTip.font");
                StringBuffer buffer = new StringBuffer();
                buffer
                        .append("<html><font face='")
                        .append(font.getFontName())
                        .append("' size='2'>")
                        .append(toolTipText)
                        .append(getKeyStrokeToolTipText(keyStroke))
                        .append("</font></html>");
                action.putValue(Action.SHORT_DESCRIPTION, buffer.toString());
            }
        }
        else
            throw new LocalizedMissingResourceException(bundle, actionKey,
                    CLASS, 5, key, bundle);
        return action;
    }

    /**
     * Get an action by key. This method acts much like the getString() method
     * the ResourceManager where a defaultObject is provided to use if the
     * requested ojbect cannot be created.
     * 
     * @param bundle
     *            The name of the resource bundle.
     * @param locale
     *            The locale for which to create the action.
     * @param key
     *            The key of the action entry in the bundle.
     * 
     * @return An action object created from the specified key.
     */
    public static Action getAction(String bundle, Locale locale, String key,
            ActionListener listener)
    {
        return getAction(bundle, locale, key, listener, null);
    }

    /**
     * Get an action by key. This method acts much like the getString() method
     * the ResourceManager where a defaultObject is provided to use if the
     * requested ojbect cannot be created.
     * 
     * @param bundle
     *            The name of the resource bundle.
     * @param key
     *            The key of the action entry in the bundle.
     * @param listener
     *            An ActionListener delegate to receive the action event.
     * @param defaultAction
     *            An action object to use if one cannot be loaded from the
     *            bundle.
     * 
     * @return An action object created from the specified key.
     */
    public static Action getAction(String bundle, String key,
            ActionListener listener, Action defaultAction)
    {
        return getAction(bundle, null, key, listener, defaultAction);
    }

    public static Action getAction(String bundle, String key,
            ActionListener listener)
    {
        return getAction(bundle, null, key, listener, null);
    }

    /**
     * Get an action by key. This method acts much like the getString() method
     * the ResourceManager where a defaultObject is provided to use if the
     * requested ojbect cannot be created.
     * 
     * @param bundle
     *            The name of the resource bundle.
     * @param locale
     *            The locale for which to create the action.
     * @param key
     *            The key of the action entry in the bundle.
     * @param defaultAction
     *            An action object to use if one cannot be loaded from the
     *            bundle.
     * 
     * @return An action object created from the specified key.
     */
    public static Action getAction(String bundle, Locale locale, String key,
            ActionListener listener, Action defaultAction)
    {
        // Check to see if a Locale has been passed in:
        if (locale == null)
            locale = Locale.getDefault();

        // Load the action from the resource bundle:
        Action action = null;

        // Load action from resources, cached per listener:
        String resourceKey = "action." + bundle + "." + locale.getLanguage()
                + "." + key;
        synchronized (s_resources)
        {
            // The action cache is keyed first by the listener object itself and then by the string
            // "action.<bundle>.<language>.<key>". So one key yields one Action per listener, and
            // every menu item, popup item and toolbar button built for that listener shares it.
            // Enabling or disabling that action changes all of them at once. These per-listener
            // maps sit in the same s_resources map as the string-keyed colors, fonts and icons,
            // and nothing here ever removes them. A null listener is a legal HashMap key, so all
            // actions created without a listener share one inner map.
            HashMap actions = (HashMap) s_resources.get(listener);
            if (actions != null)
            {
                action = (Action) actions.get(resourceKey);
            }
            if (action == null)
            {
                try
                {
                    action = createAction(bundle, locale, key, listener);
                    if (actions == null)
                    {
                        actions = new HashMap();
                        s_resources.put(listener, actions);
                    }
                    actions.put(resourceKey, action);
                }
                catch (MissingResourceException exception)
                {
                    action = defaultAction;
                }
            }
        }
        return action;
    }

    /**
     * Get a string that represents the key stroke, if any, that would
     * accompany the HTML tool-tip text.
     * 
     * @param keyStroke
     *            The key stroke object.
     * 
     * @return A string that represents the key stroke and tool-tip text.
     */
    public static String getKeyStrokeToolTipText(KeyStroke keyStroke)
    {
        String text;
        if (keyStroke != null)
        {
            // Example: accelerator "ctrl S" gives "  <font size='1' color='blue'>Ctrl-S</font>".
            // KeyEvent supplies the modifier and key names. A null keystroke yields "", so tool
            // tips without an accelerator get no suffix.
            if (keyStroke.getModifiers() != 0)
                text = "  <font size='1' color='blue'>"
                        + KeyEvent
                                .getKeyModifiersText(keyStroke.getModifiers())
                        + "-"
                        + KeyEvent.getKeyText(keyStroke.getKeyCode())
                        + "</font>";
            else
                text = "  <font size='1' color='blue'>"
                        + KeyEvent.getKeyText(keyStroke.getKeyCode())
                        + "</font>";
        }
        else
            text = "";
        return text;
    }

    /**
     * Create a menu object from the specified key, action listener, and the
     * entry in the bundle.
     * 
     * @param bundle
     *            The name of the resource bundle.
     * @param key
     *            The key of the menu entry in the bundle.
     * @param listener
     *            An ActionListener delegate to receive the action event.
     * 
     * @return A menu created created from the specified key, and bundle.
     */
    public static JMenu createMenu(String bundle, String key,
            ActionListener listener) throws MissingResourceException
    {
        return createMenu(bundle, null, key, listener);
    }

    /**
     * Create a menu object from the specified key, locale, action listener, and
     * the entry in the bundle.
     * 
     * @param bundle
     *            The name of the resource bundle.
     * @param locale
     *            The locale for which to create the menu.
     * @param key
     *            The key of the menu entry in the bundle.
     * @param listener
     *            An ActionListener delegate to receive the action event.
     * 
     * @return A menu created created from the specified key, bundle, and locale.
     */
    public static JMenu createMenu(String bundle, Locale locale, String key,
            ActionListener listener) throws MissingResourceException
    {
        // Lookup the menu in the bundle:
        JMenu menu = null;
        String menuKey = "menu." + key;
        String menuClass = ResourceManager.getString(bundle, locale, menuKey
                + ".class");
        String menuName = ResourceManager.getString(bundle, locale, menuKey
                + ".text");
        // A menu entry needs ".class" or ".text"; otherwise code 6 is thrown. Items come from
        // ".items", one entry per key.
        if (menuClass != null || menuName != null)
        {

            // If no menu class is specified, then a default class of JMenu is
            // used:
            if (menuClass == null)
                menuClass = JMenu.class.getName();

            // Create the menu instance:
            Class clazz;
            try
            {
                clazz = Class.forName(menuClass, true, ClassUtils
                        .getClassLoader(SwingResourceManager.class));
            }
            catch (Throwable exception)
            {
                throw new LocalizedMissingResourceException(bundle, menuKey,
                        CLASS, 101, menuClass);
            }
            try
            {
                menu = (JMenu) clazz.newInstance();
            }
            catch (Throwable exception)
            {
                throw new LocalizedMissingResourceException(bundle, menuKey,
                        CLASS, 102, menuClass, JMenu.class);
            }

            // Check to see if the menu has a helpId specified:
            String helpId = ResourceManager.getString(bundle, menuKey
                    + ".helpid");
            if (helpId != null)
                menu.putClientProperty("HelpID", helpId);

            // Set-up the name of the menu:
            if (menuName != null)
                menu.setText(menuName);

            // See if the menu specifies an mnemonic:
            char mnemonic = ResourceManager.getChar(bundle, locale, menuKey
                    + ".mnemonic");
            if (mnemonic != 0)
                menu.setMnemonic(mnemonic);

            // Load all of the child menu items:
            String[] menuItems = ResourceManager.getStringArray(bundle, locale,
                    menuKey + ".items");
            if (menuItems != null && menuItems.length > 0)
            {
                // Any entry starting with "-" becomes a separator, so action and menu keys listed
                // here must not begin with a dash.
                for (int i = 0; i < menuItems.length; i++)
                {

                    // Check to see if the menu item is just a separator:
                    if (menuItems[i].startsWith("-"))
                        menu.addSeparator();
                    // Else, create the menu item by key:
                    else
                    {

                        // Check to see if the child item is one of the actions:
                        Action action = getAction(bundle, locale, menuItems[i],
                                listener);
                        // getAction returns null rather than throwing when there is no
                        // "action.<name>" entry, so the item is then tried as a submenu. A name
                        // that is neither an action nor a menu makes the nested createMenu throw,
                        // which fails the whole menu.
                        if (action != null)
                        {
                            // check if the action is a toggle button or not
                            JMenuItem menuItem;
                            Boolean toggle = (Boolean) action.getValue("TOGGLE");
                            if (toggle != null && toggle.booleanValue())
                                menuItem = new JCheckBoxMenuItem(action);
                            else
                                menuItem = new JMenuItem(action);
                            // The accelerator is copied from the action onto the item, so menu
                            // items show the key parsed in createAction. It is null when no
                            // accelerator was given.
                            menuItem.setAccelerator((KeyStroke) action
                                    .getValue(Action.ACCELERATOR_KEY));
                            menu.add(menuItem);
                            if (action instanceof ManagedAction)
                            {
                                // Only toggle actions produce a JCheckBoxMenuItem, so only those
                                // items are handed to the ManagedAction. Plain JMenuItems are not
                                // registered with it.
                                if (menuItem instanceof JCheckBoxMenuItem)
                                    ((ManagedAction) action)
                                            .addButton((JCheckBoxMenuItem) menuItem);
                            }
                        }
                        // Else, the child item may be a menu:
                        else
                        {

                            // Create the sub menu and add it to the parent menu
                            // as a child:
                            JMenu childMenu = createMenu(bundle, locale,
                                    menuItems[i], listener);
                            menu.add(childMenu);
                        }
                    }
                }
            }
        }
        else
            throw new LocalizedMissingResourceException(bundle, menuKey,
                    CLASS, 6, key, bundle);
        return menu;
    }

    /**
     * Create a menu bar object from the specified key and entry in the bundle.
     * 
     * @param bundle
     *            The name of the resource bundle.
     * @param key
     *            The key of the menu bar entry in the bundle.
     * @param listener
     *            An ActionListener delegate to receive the action event.
     * 
     * @return A menu bar created from the specified key, and bundle.
     */
    public static JMenuBar createMenuBar(String bundle, String key,
            ActionListener listener) throws MissingResourceException
    {
        return createMenuBar(bundle, null, key, listener);
    }

    /**
     * Create a menu bar object from the specified key, locale, and entry in the
     * bundle.
     * 
     * @param bundle
     *            The name of the resource bundle.
     * @param locale
     *            The locale for which to create the menu bar.
     * @param key
     *            The key of the menu bar entry in the bundle.
     * @param listener
     *            An ActionListener delegate to receive the action event.
     * 
     * @return A menu bar created from the specified key, bundle, and locale.
     */
    public static JMenuBar createMenuBar(String bundle, Locale locale,
            String key, ActionListener listener)
            throws MissingResourceException
    {
        // Lookup the menu bar in the bundle:
        JMenuBar menuBar = null;
        String menubarKey = "menubar." + key;
        String menuBarClass = ResourceManager.getString(bundle, locale,
                menubarKey + ".class");
        String menuBarName = ResourceManager.getString(bundle, locale,
                menubarKey + ".name");
        // A menu bar entry needs ".class" or ".name"; otherwise code 7 is thrown. Its child menus
        // are listed in ".menus".
        if (menuBarClass != null || menuBarName != null)
        {

            // If no menu bar class is specified, then a default class of
            // JMenuBar is used:
            if (menuBarClass == null)
                menuBarClass = JMenuBar.class.getName();

            // Create the menu bar instance:
            Class clazz;
            try
            {
                clazz = Class.forName(menuBarClass, true, ClassUtils
                        .getClassLoader(SwingResourceManager.class));
            }
            catch (Throwable exception)
            {
                throw new LocalizedMissingResourceException(bundle, menubarKey,
                        CLASS, 101, menuBarClass);
            }
            try
            {
                menuBar = (JMenuBar) clazz.newInstance();
            }
            catch (Throwable exception)
            {
                throw new LocalizedMissingResourceException(bundle, menubarKey,
                        CLASS, 102, menuBarClass, JMenuBar.class);
            }

            // Initialize the menu bar:
            if (menuBarName != null)
                menuBar.setName(menuBarName);

            // Check to see if the menu bar has a helpId specified:
            String helpId = ResourceManager.getString(bundle, menubarKey
                    + ".helpid");
            if (helpId != null)
                menuBar.putClientProperty("HelpID", helpId);

            // Load all of the child menus:
            String[] menus = ResourceManager.getStringArray(bundle, locale,
                    menubarKey + ".menus");
            if (menus != null && menus.length > 0)
            {
                for (int i = 0; i < menus.length; i++)
                {
                    JMenu menu = createMenu(bundle, locale, menus[i], listener);
                    // Each listed menu must exist; a missing one throws, and no menu bar is
                    // returned.
                    menuBar.add(menu);
                }
            }
        }
        else
            throw new LocalizedMissingResourceException(bundle, menubarKey,
                    CLASS, 7, key, bundle);
        return menuBar;
    }

    /**
     * Create a popup menu from the specified key, action listener, and the
     * entry in the bundle.
     * 
     * @param bundle
     *            The name of the resource bundle.
     * @param key
     *            The key of the popup menu entry in the bundle.
     * @param listener
     *            An ActionListener delegate to receive the action event.
     * 
     * @return A popup menu created created from the specified key, and bundle.
     */
    public static JPopupMenu createPopupMenu(String bundle, String key,
            ActionListener listener) throws MissingResourceException
    {
        return createPopupMenu(bundle, null, key, listener);
    }

    /**
     * Create a popup menu from the specified key, locale, and entry in the
     * bundle.
     * 
     * @param bundle
     *            The name of the resource bundle.
     * @param locale
     *            The locale for which to create the popup menu.
     * @param key
     *            The key of the popup menu entry in the bundle.
     * @param listener
     *            An ActionListener delegate to receive the action event.
     * 
     * @return A popup menu created from the specified key, bundle, and locale.
     */
    public static JPopupMenu createPopupMenu(String bundle, Locale locale,
            String key, ActionListener listener)
            throws MissingResourceException
    {
        // Lookup the popup menu in the bundle:
        JPopupMenu popupMenu = null;
        String popupKey = "popup." + key;
        String popupMenuClass = ResourceManager.getString(bundle, locale,
                popupKey + ".class");
        String popupMenuName = ResourceManager.getString(bundle, locale,
                popupKey + ".name");
        // Popup entries use the "popup." prefix and code 17. Their items follow the same
        // separator, action and submenu rules as createMenu.
        if (popupMenuClass != null || popupMenuName != null)
        {

            // If no popup menu class is specified, then a default class of
            // JPopupMenu is used:
            if (popupMenuClass == null)
                popupMenuClass = JPopupMenu.class.getName();

            // Create the popup menu instance:
            Class clazz;
            try
            {
                clazz = Class.forName(popupMenuClass, true, ClassUtils
                        .getClassLoader(SwingResourceManager.class));
            }
            catch (Throwable exception)
            {
                throw new LocalizedMissingResourceException(bundle, popupKey,
                        CLASS, 101, popupMenuClass);
            }
            try
            {
                popupMenu = (JPopupMenu) clazz.newInstance();
            }
            catch (Throwable exception)
            {
                throw new LocalizedMissingResourceException(bundle, popupKey,
                        CLASS, 102, popupMenuClass, JPopupMenu.class);
            }

            // Initialize the popup menu:
            if (popupMenuName != null)
                popupMenu.setName(popupMenuName);

            // Check to see if the popup menu has a helpId specified:
            String helpId = ResourceManager.getString(bundle, popupKey
                    + ".helpid");
            if (helpId != null)
                popupMenu.putClientProperty("HelpID", helpId);

            // Load all of the child items:
            String[] menuItems = ResourceManager.getStringArray(bundle, locale,
                    popupKey + ".items");
            if (menuItems != null && menuItems.length > 0)
            {
                for (int i = 0; i < menuItems.length; i++)
                {

                    // Check to see if the menu item is just a separator:
                    if (menuItems[i].startsWith("-"))
                        popupMenu.addSeparator();
                    // Else, create the menu item by key:
                    else
                    {

                        // Check to see if the child item is one of the actions:
                        Action action = getAction(bundle, locale, menuItems[i],
                                listener);
                        if (action != null)
                        {
                            // check if the action is a toggle button or not
                            JMenuItem menuItem;
                            Boolean toggle = (Boolean) action.getValue("TOGGLE");
                            if (toggle != null && toggle.booleanValue())
                                menuItem = new JCheckBoxMenuItem(action);
                            else
                                menuItem = new JMenuItem(action);
                            menuItem.setAccelerator((KeyStroke) action
                                    .getValue(Action.ACCELERATOR_KEY));
                            popupMenu.add(menuItem);
                            if (action instanceof ManagedAction)
                            {
                                if (menuItem instanceof JCheckBoxMenuItem)
                                    ((ManagedAction) action)
                                            .addButton((JCheckBoxMenuItem) menuItem);
                            }
                        }
                        // Else, the child item may be a menu:
                        else
                        {

                            // Create the sub menu and add it to the parent menu
                            // as a child:
                            JMenu childMenu = createMenu(bundle, locale,
                                    menuItems[i], listener);
                            popupMenu.add(childMenu);
                        }
                    }
                }
            }
        }
        else
            throw new LocalizedMissingResourceException(bundle, popupKey,
                    CLASS, 17, key, bundle);
        return popupMenu;
    }

    /**
     * Create a toolbar object from the specified key, action listener, and the
     * entry in the bundle.
     * 
     * @param bundle
     *            The name of the resource bundle.
     * @param key
     *            The key of the tool bar entry in the bundle.
     * @param listener
     *            An ActionListener delegate to receive the action event.
     * 
     * @return A tool bar created from the specified key, and bundle.
     */
    public static JToolBar createToolBar(String bundle, String key,
            ActionListener listener) throws MissingResourceException
    {
        return createToolBar(bundle, null, key, listener);
    }

    /**
     * Create a toolbar object from the specified key, locale, and entry in the
     * bundle.
     * 
     * @param bundle
     *            The name of the resource bundle.
     * @param locale
     *            The locale for which to create the toolbar.
     * @param key
     *            The key of the tool bar entry in the bundle.
     * @param listener
     *            An ActionListener delegate to receive the action event.
     * 
     * @return A tool bar created from the specified key, bundle, and locale.
     */
    public static JToolBar createToolBar(String bundle, Locale locale,
            String key, ActionListener listener)
            throws MissingResourceException
    {
        // Lookup the toolbar in the bundle:
        JToolBar toolBar = null;
        String toolbarKey = "toolbar." + key;
        String toolBarClass = ResourceManager.getString(bundle, locale,
                toolbarKey + ".class");
        String toolBarName = ResourceManager.getString(bundle, locale,
                toolbarKey + ".name");
        // A toolbar entry needs ".class" or ".name"; otherwise code 8 is thrown. Its buttons are
        // listed in ".actions".
        if (toolBarClass != null || toolBarName != null)
        {

            // If no toolbar class is specified, then a default class of
            // JToolbar is used:
            if (toolBarClass == null)
                toolBarClass = JToolBar.class.getName();

            // Create the toolbar instance:
            Class clazz;
            try
            {
                clazz = Class.forName(toolBarClass, true, ClassUtils
                        .getClassLoader(SwingResourceManager.class));
            }
            catch (Throwable exception)
            {
                throw new LocalizedMissingResourceException(bundle, toolbarKey,
                        CLASS, 101, toolBarClass);
            }
            try
            {
                toolBar = (JToolBar) clazz.newInstance();
            }
            catch (Throwable exception)
            {
                throw new LocalizedMissingResourceException(bundle, toolbarKey,
                        CLASS, 102, toolBarClass, JToolBar.class);
            }

            // Initialize the toolbar:
            if (toolBarName != null)
                toolBar.setName(toolBarName);

            // Check to see if the toolbar has a helpId specified:
            String helpId = ResourceManager.getString(bundle, toolbarKey
                    + ".helpid");
            if (helpId != null)
                toolBar.putClientProperty("HelpID", helpId);

            // Check to see if the toolbar should display text:
            boolean text = ResourceManager.getBoolean(bundle, locale,
                    toolbarKey + ".text");

            // Initialize the toolbar's horizontal and vertical text positions,
            // if specified:
            int horizontal = SwingConstants.CENTER;
            {
                // getConstant upper-cases the name and falls back to the given default when the
                // entry is missing or is not one of the SwingConstants names in s_constants.
                // Because of that fallback, the initial assignments above only restate the
                // defaults (CENTER and BOTTOM).
                String name = ResourceManager.getString(bundle, locale,
                        toolbarKey + ".horizontal");
                horizontal = getConstant(name, SwingConstants.CENTER);
            }
            int vertical = SwingConstants.BOTTOM;
            {
                String name = ResourceManager.getString(bundle, locale,
                        toolbarKey + ".vertical");
                vertical = getConstant(name, SwingConstants.BOTTOM);
            }

            // Check to see if the toolbar is floatable:
            boolean floatable = ResourceManager.getBoolean(bundle, locale,
                    toolbarKey + ".floatable");
            toolBar.setFloatable(floatable);

            // Initialize the toolbar's orientation:
            String orientationLocation = getComponentLocation(bundle, locale,
                    toolbarKey + ".location");
            int orientation = JToolBar.HORIZONTAL;
            // getComponentLocation returns BorderLayout's own strings ("North", "South", ...) and
            // gives "North" when the entry is missing or unrecognized. So a toolbar without a
            // location is horizontal, and only an explicit EAST, WEST or CENTER makes it vertical.
            if (orientationLocation.equals("North")
                    || orientationLocation.equals("South"))
                orientation = JToolBar.HORIZONTAL;
            else
                orientation = JToolBar.VERTICAL;
            toolBar.setOrientation(orientation);

            // Load all of the toolbar actions:
            String[] actionKeys = ResourceManager.getStringArray(bundle, locale,
                    toolbarKey + ".actions");
            if (actionKeys != null && actionKeys.length > 0)
            {
                for (int i = 0; i < actionKeys.length; i++)
                {

                    // Check to see if the entry is just a separator:
                    if (actionKeys[i].startsWith("-")
                            || actionKeys[i].startsWith("|"))
                        toolBar.addSeparator();
                    // Else, create the button by key:
                    else
                    {

                        // Create an action for the button from the specified
                        // key:
                        Action action = getAction(bundle, locale, actionKeys[i],
                                listener);
                        // Unlike menus, a toolbar entry without an action is not tried as a
                        // submenu; it throws code 5 for "action.<entry>".
                        if (action != null)
                        {
                            // check if the action is a toggle button or not
                            AbstractButton toolButton;
                            Boolean toggle = (Boolean) action.getValue("TOGGLE");
                            if (toggle != null && toggle.booleanValue())
                                toolButton = new JToggleButton(action);
                            else
                                toolButton = new JButton(action);
                            // Buttons get a 2-pixel margin and no focus painting. When ".text" is
                            // false, the button's text is cleared after construction so only the
                            // icon shows. The action's NAME value is kept, so menus built from the
                            // same action still show their text.
                            toolButton.setMargin(new Insets(2, 2, 2, 2));
                            if (!text)
                                toolButton.setText(null);
                            toolButton.setFocusPainted(false);
                            toolButton.setHorizontalTextPosition(horizontal);
                            toolButton.setVerticalTextPosition(vertical);
                            toolBar.add(toolButton);
                            if (action instanceof ManagedAction)
                            {
                                if (toolButton instanceof JToggleButton)
                                    ((ManagedAction) action)
                                            .addButton((JToggleButton) toolButton);
                            }
                        }
                        else
                            throw new LocalizedMissingResourceException(bundle,
                                    "action." + actionKeys[i],
                                    CLASS, 5, actionKeys[i], bundle);
                    }
                }
            }
        }
        else
            throw new LocalizedMissingResourceException(bundle, toolbarKey,
                    CLASS, 8, key, bundle);
        return toolBar;
    }

    /**
     * Create a splash screen from the specified key, and entry in the bundle.
     * 
     * @param bundle
     *            The name of the resource bundle.
     * @param key
     *            The key of the splash screen entry in the bundle.
     * 
     * @return A splash screen created from the specified key, bundle, and
     *         locale.
     */
    public static DefaultSplash createSplash(String bundle, String key)
            throws MissingResourceException
    {
        return createSplash(bundle, null, key);
    }

    /**
     * Create a splash screen from the specified key, locale, and entry in the
     * bundle.
     * 
     * @param bundle
     *            The name of the resource bundle.
     * @param locale
     *            The locale for which to create the splash screen.
     * @param key
     *            The key of the splash screen entry in the bundle.
     * 
     * @return A splash screen created from the specified key, bundle, and
     *         locale.
     */
    public static DefaultSplash createSplash(String bundle, Locale locale,
            String key) throws MissingResourceException
    {
        // Lookup the splash screen in the bundle:
        String splashKey = "splash." + key;
        String splashIcon = ResourceManager.getString(bundle, locale, splashKey
                + ".icon");
        // The ".icon" value is an icon key resolved through "icon.<value>". It is loaded directly
        // with createIcon, bypassing the cache and throwing if that icon entry is missing. The
        // position is used only when both x and y are present and non-negative; otherwise a null
        // point is passed.
        if (splashIcon != null)
        {

            // Create the splash's icon:
            ImageIcon icon = createIcon(bundle, locale, splashIcon);

            // Create the splash's position, if one is specified:
            int x = ResourceManager.getInteger(bundle, locale, splashKey + ".x",
                    -1);
            int y = ResourceManager.getInteger(bundle, locale, splashKey + ".y",
                    -1);
            Point p = null;
            if (x >= 0 && y >= 0)
                p = new Point(x, y);

            // Create and return the splash screen:
            return new DefaultSplash(icon, p);
        }
        throw new LocalizedMissingResourceException(bundle, splashKey, CLASS,
                15, key, bundle);
    }

    /**
     * Create an about box from the specified key and entry in the bundle.
     * 
     * @param bundle
     *            The name of the resource bundle.
     * @param key
     *            The unique key of the about box in the bundle.
     * @param frame
     *            The parent frame for the dialog.
     * 
     * @return An about box created from the specified key, bundle, locale, and
     *         parent frame.
     */
    public static DefaultAboutBox createAboutBox(String bundle, String key,
            JFrame frame) throws MissingResourceException
    {
        return createAboutBox(bundle, null, key, frame);
    }

    /**
     * Create an about box from the specified key, locale, and entry in the
     * bundle.
     * 
     * @param bundle
     *            The name of the resource bundle.
     * @param locale
     *            The locale for which to create the about box.
     * @param key
     *            The unique key of the about box in the bundle.
     * @param frame
     *            The parent frame for the dialog.
     * 
     * @return An about box created from the specified key, bundle, locale, and
     *         parent frame.
     */
    public static DefaultAboutBox createAboutBox(String bundle, Locale locale,
            String key, JFrame frame) throws MissingResourceException
    {
        DefaultAboutBox aboutBox = null;

        // Lookup the about box in the bundle:
        String aboutKey = "about." + key;
        String aboutTitle = ResourceManager.getString(bundle, locale, aboutKey
                + ".title");
        // The title is the only required entry; BundleProductInfo reads the rest of the about data
        // from the same "about.<key>" prefix.
        if (aboutTitle != null)
        {

            // Create the about box's information:
            BundleProductInfo aboutProductInfo = new BundleProductInfo(bundle,
                    locale, aboutKey);

            // If the about box has an icon, then load it:
            ImageIcon aboutIcon = null;
            String iconName = ResourceManager.getString(bundle, locale,
                    aboutKey + ".icon");
            // createIcon throws if the named icon entry is missing, so a bad ".icon" value fails
            // the whole about box instead of just dropping the icon.
            if (iconName != null)
                aboutIcon = createIcon(bundle, locale, iconName);

            // Create the about box instance:
            aboutBox = new DefaultAboutBox(frame, aboutTitle, locale,
                    aboutProductInfo, aboutIcon);
        }
        else
            throw new LocalizedMissingResourceException(bundle, aboutKey,
                    CLASS, 16, key, bundle);
        return aboutBox;
    }

    /**
     * Create a frame object from the specified key, action listener, and the
     * entry in the bundle.
     * 
     * @param bundle
     *            The name of the resource bundle.
     * @param key
     *            The key of the frame entry in the bundle.
     * @param listener
     *            An ActionListener delegate to receive the action event.
     * 
     * @return A frame created created from the specified key, and bundle.
     */
    public static JFrame createFrame(String bundle, String key,
            ActionListener listener) throws MissingResourceException
    {
        return createFrame(bundle, null, key, listener);
    }

    /**
     * Create a new frame for bundled resources and returns it.
     * 
     * @param bundle
     *            The resource bundle to use.
     * @param locale
     *            The locale to use for loading the resources.
     * @param key
     *            The identifier for the resources.
     * @param listener
     *            The action listener for the frame.
     * 
     * @return A new frame.
     */
    public static JFrame createFrame(String bundle, Locale locale, String key,
            ActionListener listener) throws MissingResourceException
    {
        JFrame frame = null;

        // Lookup the frame in the bundle:
        String frameKey = "frame." + key;
        String frameClass = ResourceManager.getString(bundle, locale, frameKey
                + ".class");
        String frameText = ResourceManager.getString(bundle, locale, frameKey
                + ".title");
        if (frameClass != null || frameText != null)
        {

            // If no frame class is specified, then a default class of JFrame is
            // used:
            if (frameClass == null)
                frameClass = JFrame.class.getName();

            // Create the frame instance:
            Class clazz;
            try
            {
                clazz = Class.forName(frameClass, true, ClassUtils
                        .getClassLoader(SwingResourceManager.class));
            }
            catch (Throwable exception)
            {
                throw new LocalizedMissingResourceException(bundle, frameKey,
                        CLASS, 101, frameClass);
            }
            try
            {
                frame = (JFrame) clazz.newInstance();
            }
            catch (Throwable exception)
            {
                throw new LocalizedMissingResourceException(bundle, frameKey,
                        CLASS, 102, frameClass, JFrame.class);
            }

            // Set the frame's title:
            if (frameText != null)
                frame.setTitle(frameText);
            // The frame's name is the bare key, without the "frame." prefix.
            frame.setName(key);

            // Set the frame's icon, if applicable:
            String frameIcon = ResourceManager.getString(bundle, locale,
                    frameKey + ".icon");
            if (frameIcon != null)
            {
                // A missing icon entry leaves the frame's default icon in place, because getIcon
                // returns null instead of throwing.
                ImageIcon icon = getIcon(bundle, locale, frameIcon);
                if (icon != null)
                    frame.setIconImage(icon.getImage());
            }

            // Load the frame's size and position:
            {
                // Location and size follow the same rule as for dialogs: both coordinates must be
                // at least 0, and both dimensions must be above 0. Integer.MIN_VALUE marks a
                // missing entry. Unlike dialogs, frames are not packed here, so a frame without a
                // size keeps whatever size the frame class gives it.
                int x = getX(bundle, locale, frameKey, Integer.MIN_VALUE);
                int y = getY(bundle, locale, frameKey, Integer.MIN_VALUE);
                if (x >= 0 && y >= 0)
                    frame.setLocation(x, y);
            }
            {
                int width = getWidth(bundle, locale, frameKey, Integer.MIN_VALUE);
                int height = getHeight(bundle, locale, frameKey, Integer.MIN_VALUE);
                if (width > 0 && height > 0)
                    frame.setSize(width, height);
            }

            // handle multi-document interface frames
            if (ResourceManager.getBoolean(bundle, locale, frameKey + ".mdi",
                    false))
            {
                // MDI frames get a JDesktopPane in the CENTER of the content pane, added before
                // any toolbars or components. Outline drag mode draws only the frame outline while
                // an internal frame is being dragged.
                JDesktopPane desktop = new JDesktopPane();
                desktop.setDragMode(JDesktopPane.OUTLINE_DRAG_MODE);
                frame.getContentPane().add(desktop, BorderLayout.CENTER);
            }

            // Initialize the menu bar for the frame, if one is specified:
            String frameMenuBar = ResourceManager.getString(bundle, locale,
                    frameKey + ".menubar");
            if (frameMenuBar != null)
            {
                JMenuBar menuBar = createMenuBar(bundle, locale, frameMenuBar,
                        listener);
                frame.setJMenuBar(menuBar);
            }

            // Initialize the toolbars for the frame, if any are specified:
            String[] frameToolBars = ResourceManager.getStringArray(bundle,
                    locale, frameKey + ".toolbars");
            if (frameToolBars != null && frameToolBars.length > 0)
            {
                for (int i = 0; i < frameToolBars.length; i++)
                {
                    JToolBar toolBar = createToolBar(bundle, locale,
                            frameToolBars[i], listener);
                    // The toolbar's location is read from its own "toolbar.<name>.location" entry
                    // and defaults to North. The same entry sets its orientation in createToolBar.
                    String location = getComponentLocation(bundle, locale,
                            "toolbar." + frameToolBars[i] + ".location");
                    frame.getContentPane().add(toolBar, location);
                }
            }

            // Initialize all of the components for the frame:
            String[] frameComponents = ResourceManager.getStringArray(bundle,
                    locale, frameKey + ".components");
            if (frameComponents != null && frameComponents.length > 0)
            {
                for (int i = 0; i < frameComponents.length; i++)
                {
                    JComponent component = createComponent(bundle, locale,
                            frameComponents[i], listener);
                    // Components default to Center when their "component.<name>.location" entry is
                    // absent.
                    String location = getComponentLocation(bundle, locale,
                            "component." + frameComponents[i] + ".location",
                            BorderLayout.CENTER);
                    frame.getContentPane().add(component, location);
                }
            }
        }
        else
            throw new LocalizedMissingResourceException(bundle, frameKey,
                    CLASS, 9, key, bundle);
        return frame;
    }

    /**
     * Create a dialog from the specified key, locale, parent frame and action
     * listener as defined in the bundle.
     * 
     * @param bundle
     *            The name of the resource bundle.
     * @param locale
     *            The locale to base the dialog on.
     * @param key
     *            The key of the dialog entry in the bundle.
     * @param parent
     *            The parent frame of the dialog.
     * @param listener
     *            An ActionListener delegate to receive the action events for
     *            the dialog.
     * 
     * @return A dialog created from the specified key, bundle, and locale.
     */
    public static JDialog createDialog(String bundle, Locale locale, String key,
            Frame parent, ActionListener listener)
            throws MissingResourceException
    {
        return createDialog(bundle, locale, key, (Window) parent, listener);
    }

    public static JDialog createDialog(String bundle, String key, Frame parent,
            ActionListener listener) throws MissingResourceException
    {
        // The (Locale) and (Window) casts on the nulls select the protected five-argument
        // overload. Without them the call would be ambiguous among the Frame, Dialog and Window
        // versions.
        return createDialog(bundle, (Locale) null, key, (Window) parent,
                listener);
    }

    /**
     * Create a dialog from the specified key, locale, parent dialog and action
     * listener as defined in the bundle.
     * 
     * @param bundle
     *            The name of the resource bundle.
     * @param locale
     *            The locale to base the dialog on.
     * @param key
     *            The key of the dialog entry in the bundle.
     * @param parent
     *            The parent window of the dialog.
     * @param listener
     *            An ActionListener delegate to receive the action events for
     *            the dialog.
     * 
     * @return A dialog created from the specified key, bundle, and locale.
     */
    public static JDialog createDialog(String bundle, Locale locale, String key,
            Dialog parent, ActionListener listener)
            throws MissingResourceException
    {
        return createDialog(bundle, locale, key, (Window) parent, listener);
    }

    public static JDialog createDialog(String bundle, String key,
            Dialog parent, ActionListener listener)
            throws MissingResourceException
    {
        return createDialog(bundle, (Locale) null, key, (Window) parent,
                listener);
    }

    /**
     * Create a dialog without a parent window from the specified key, locale
     * and action listener as defined in the bundle.
     * 
     * @param bundle
     *            The name of the resource bundle.
     * @param locale
     *            The locale to base the dialog on.
     * @param key
     *            The key of the dialog entry in the bundle.
     * @param listener
     *            An ActionListener delegate to receive the action events for
     *            the dialog.
     * 
     * @return A dialog created from the specified key, bundle, and locale.
     */
    public static JDialog createDialog(String bundle, Locale locale,
            String key, ActionListener listener)
            throws MissingResourceException
    {
        return createDialog(bundle, locale, key, (Window) null, listener);
    }

    public static JDialog createDialog(String bundle, String key,
            ActionListener listener) throws MissingResourceException
    {
        // Both nulls are cast for the same reason. The (Window) null leads the protected overload
        // to use the no-argument constructor.
        return createDialog(bundle, (Locale) null, key, (Window) null, listener);
    }

    /**
     * Create a new dialog with resources loaded from the specified bundle, and
     * for the specified parent window.
     * 
     * @param bundle
     *            The resource bundle to use.
     * @param locale
     *            The locale for the dialog.
     * @param key
     *            The key prefix for the bundle lookups.
     * @param parent
     *            The parent window. This can either be a Frame, or a Dialog.
     * @param listener
     *            The action listener for the dialog.
     * 
     * @return A new JDialog object.
     */
    protected static JDialog createDialog(String bundle, Locale locale,
            String key, Window parent, ActionListener listener)
            throws MissingResourceException
    {
        JDialog dialog = null;

        // Lookup the dialog in the bundle:
        String dialogKey = "dialog." + key;
        String dialogClass = ResourceManager.getString(bundle, locale, dialogKey
                + ".class");
        String dialogText = ResourceManager.getString(bundle, locale, dialogKey
                + ".title");
        // A dialog entry needs ".class" or ".title"; otherwise code 10 is thrown.
        if (dialogClass != null || dialogText != null)
        {

            // If no dialog class is specified, then a default class of JDialog
            // is used:
            if (dialogClass == null)
                dialogClass = JDialog.class.getName();

            // Create the dialog instance:
            Class clazz;
            try
            {
                clazz = Class.forName(dialogClass, true, ClassUtils
                        .getClassLoader(SwingResourceManager.class));
            }
            catch (Throwable exception)
            {
                throw new LocalizedMissingResourceException(bundle, dialogKey,
                        CLASS, 101, dialogClass);
            }
            try
            {
                // The constructor is chosen by the runtime type of parent. A custom dialog class
                // needs a public constructor taking exactly Frame for frame parents and exactly
                // Dialog for dialog parents. When parent is null or any other Window type, it
                // needs a public no-argument constructor. Otherwise creation fails with code 102.
                if (parent instanceof Frame)
                    dialog = (JDialog) clazz.getConstructor(
                            new Class[]
                            { Frame.class }).newInstance(
                            new Object[]
                            { (Frame) parent });
                else if (parent instanceof Dialog)
                    dialog = (JDialog) clazz.getConstructor(
                            new Class[]
                            { Dialog.class }).newInstance(
                            new Object[]
                            { (Dialog) parent });
                else
                    dialog = (JDialog) clazz.newInstance();
            }
            catch (Throwable exception)
            {
                throw new LocalizedMissingResourceException(bundle, dialogKey,
                        CLASS, 102, dialogClass, JDialog.class);
            }

            // Set the dialog's title:
            if (dialogText != null)
                dialog.setTitle(dialogText);

            // If the dialog is modal, then make it so:
            if (ResourceManager.getBoolean(bundle, locale, dialogKey + ".modal"))
                dialog.setModal(true);
            // The dialog's name is the bare key, without the "dialog." prefix.
            dialog.setName(key);

            // initialize dialog menu bar
            String dialogMenuBar = ResourceManager.getString(bundle, locale,
                    dialogKey + ".menubar");
            if (dialogMenuBar != null)
            {
                JMenuBar menuBar = createMenuBar(bundle, locale, dialogMenuBar,
                        listener);
                dialog.setJMenuBar(menuBar);
            }

            // Initialize the toolbars for the dialog, if any are specified:
            {
                String[] dialogToolBars = ResourceManager.getStringArray(
                        bundle, locale, dialogKey + ".toolbars");
                if (dialogToolBars != null && dialogToolBars.length > 0)
                {
                    for (int i = 0; i < dialogToolBars.length; i++)
                    {
                        JToolBar toolBar = createToolBar(bundle, locale,
                                dialogToolBars[i], listener);
                        String location = getComponentLocation(bundle, locale,
                                "toolbar." + dialogToolBars[i] + ".location");
                        dialog.getContentPane().add(toolBar, location);
                    }
                }
            }

            // Initialize all of the components for the dialog:
            String[] dialogComponents = ResourceManager.getStringArray(bundle,
                    locale, dialogKey + ".components");
            if (dialogComponents != null && dialogComponents.length > 0)
            {
                for (int i = 0; i < dialogComponents.length; i++)
                {
                    JComponent component = createComponent(bundle, locale,
                            dialogComponents[i], listener);
                    String location = getComponentLocation(bundle, locale,
                            "component." + dialogComponents[i] + ".location",
                            BorderLayout.CENTER);
                    dialog.getContentPane().add(component, location);
                }
            }

            // Pack the dialog to set the default size prior to loading resource
            // overrides:
            dialog.pack();

            // Load the dialog's size and position:
            {
                // Location and size are applied after pack(), so bundle values override the packed
                // size. Each pair is applied only when both values are usable: x and y at least 0,
                // width and height above 0. Integer.MIN_VALUE marks a missing or unparseable
                // entry, and a negative value in the bundle has the same effect. Percentage
                // entries are resolved against the current screen by getX, getY, getWidth and
                // getHeight.
                int x = getX(bundle, locale, dialogKey, Integer.MIN_VALUE);
                int y = getY(bundle, locale, dialogKey, Integer.MIN_VALUE);
                if (x >= 0 && y >= 0)
                    dialog.setLocation(x, y);
            }
            {
                int width = getWidth(bundle, locale, dialogKey, Integer.MIN_VALUE);
                int height = getHeight(bundle, locale, dialogKey,
                        Integer.MIN_VALUE);
                if (width > 0 && height > 0)
                    dialog.setSize(width, height);
            }

            // Finally, set resizable flag as defined in bundle:
            {
                boolean resizable = ResourceManager.getBoolean(bundle, locale,
                        dialogKey + ".resizable", true);
                // Resizable defaults to true, and setResizable is called only to turn it off.
                if (!resizable)
                    dialog.setResizable(false);
            }
        }
        else
            throw new LocalizedMissingResourceException(bundle, dialogKey,
                    CLASS, 10, key, bundle);
        return dialog;
    }

    /**
     * Create a new internal frame with resources loaded from the specified
     * bundle.
     * 
     * @param bundle
     *            The resource bundle to use.
     * @param key
     *            The key prefix for the bundle lookups.
     * @param listener
     *            The action listener for the frame.
     * 
     * @return A new JInternalFrame object.
     */
    public static JInternalFrame createInternalFrame(String bundle, String key,
            ActionListener listener) throws MissingResourceException
    {
        return createInternalFrame(bundle, null, key, listener);
    }

    /**
     * Create a new internal frame with resources loaded from the specified
     * bundle.
     * 
     * @param bundle
     *            The resource bundle to use.
     * @param locale
     *            The locale for the frame.
     * @param key
     *            The key prefix for the bundle lookups.
     * @param listener
     *            The action listener for the frame.
     * 
     * @return A new JInternalFrame object.
     */
    public static JInternalFrame createInternalFrame(String bundle,
            Locale locale, String key, ActionListener listener)
            throws MissingResourceException
    {
        JInternalFrame frame = null;

        // Lookup the frame in the bundle:
        String frameKey = "internalframe." + key;
        String frameClass = ResourceManager.getString(bundle, locale, frameKey
                + ".class");
        String frameText = ResourceManager.getString(bundle, locale, frameKey
                + ".title");
        // Internal frames use the "internalframe." prefix and code 11. They follow the same rules
        // as createFrame, except for the attributes below.
        if (frameClass != null || frameText != null)
        {

            // If no frame class is specified, then a default class of
            // JInternalFrame is used:
            if (frameClass == null)
                frameClass = JInternalFrame.class.getName();

            // Create the frame instance:
            Class clazz;
            try
            {
                clazz = Class.forName(frameClass, true, ClassUtils
                        .getClassLoader(SwingResourceManager.class));
            }
            catch (Throwable exception)
            {
                throw new LocalizedMissingResourceException(bundle, frameKey,
                        CLASS, 101, frameClass);
            }
            try
            {
                frame = (JInternalFrame) clazz.newInstance();
            }
            catch (Throwable exception)
            {
                throw new LocalizedMissingResourceException(bundle, frameKey,
                        CLASS, 102, frameClass, JInternalFrame.class);
            }

            // Set the frame's title:
            if (frameText != null)
                frame.setTitle(frameText);
            // The internal frame's name is the bare key, without the "internalframe." prefix.
            frame.setName(key);

            // Check to see if the component has a helpId specified:
            String helpId = ResourceManager.getString(bundle, frameKey
                    + ".helpid");
            if (helpId != null)
                frame.putClientProperty("HelpID", helpId);

            // Set the frame's icon, if applicable:
            String frameIcon = ResourceManager.getString(bundle, locale,
                    frameKey + ".icon");
            if (frameIcon != null)
            {
                ImageIcon icon = getIcon(bundle, locale, frameIcon);
                if (icon != null)
                    frame.setFrameIcon(icon);
            }

            // Load the frame's size and position:
            {
                int x = getX(bundle, locale, frameKey, Integer.MIN_VALUE);
                int y = getY(bundle, locale, frameKey, Integer.MIN_VALUE);
                if (x >= 0 && y >= 0)
                    frame.setLocation(x, y);
            }
            {
                int width = getWidth(bundle, locale, frameKey, Integer.MIN_VALUE);
                int height = getHeight(bundle, locale, frameKey, Integer.MIN_VALUE);
                if (width > 0 && height > 0)
                    frame.setSize(width, height);
            }

            // Load attributes for the frame:
            frame
                    .setClosable(ResourceManager.getBoolean(bundle, locale,
                            frameKey + ".closable", false));
            frame.setIconifiable(ResourceManager.getBoolean(bundle, locale,
                    frameKey + ".iconifiable", false));
            frame.setMaximizable(ResourceManager.getBoolean(bundle, locale,
                    frameKey + ".maximizable", false));
            frame.setResizable(ResourceManager.getBoolean(bundle, locale,
                    frameKey + ".resizable", false));

            // Initialize the menu bar for the frame, if one is specified:
            String frameMenuBar = ResourceManager.getString(bundle, locale,
                    frameKey + ".menubar");
            if (frameMenuBar != null)
            {
                JMenuBar menuBar = createMenuBar(bundle, locale, frameMenuBar,
                        listener);
                frame.setJMenuBar(menuBar);
            }

            // Initialize the toolbars for the frame, if any are specified:
            String[] frameToolBars = ResourceManager.getStringArray(bundle,
                    locale, frameKey + ".toolbars");
            if (frameToolBars != null && frameToolBars.length > 0)
            {
                for (int i = 0; i < frameToolBars.length; i++)
                {
                    JToolBar toolBar = createToolBar(bundle, locale,
                            frameToolBars[i], listener);
                    String location = getComponentLocation(bundle, locale,
                            "toolbar." + frameToolBars[i] + ".location");
                    frame.getContentPane().add(toolBar, location);
                }
            }

            // Initialize all of the components for the frame:
            String[] frameComponents = ResourceManager.getStringArray(bundle,
                    locale, frameKey + ".components");
            if (frameComponents != null && frameComponents.length > 0)
            {
                for (int i = 0; i < frameComponents.length; i++)
                {
                    JComponent component = createComponent(bundle, locale,
                            frameComponents[i], listener);
                    String location = getComponentLocation(bundle, locale,
                            "component." + frameComponents[i] + ".location",
                            BorderLayout.CENTER);
                    frame.getContentPane().add(component, location);
                }
            }
        }
        else
            throw new LocalizedMissingResourceException(bundle, frameKey,
                    CLASS, 11, key, bundle);
        return frame;
    }

    /**
     * Create a theme by key.
     * 
     * @param bundle
     *            The name of the resource bundle to load the theme from.
     * @param key
     *            The name of the theme to load from the resource bundle.
     * 
     * @return The theme object.
     */
    public static MetalTheme createTheme(String bundle, String key)
            throws MissingResourceException
    {
        return createTheme(bundle, null, key);
    }

    /**
     * Create a theme by key.
     * 
     * @param bundle
     *            The name of the resource bundle to load the theme from.
     * @param locale
     *            The locale for which theme should be created.
     * @param key
     *            The name of the theme to load from the resource bundle.
     * 
     * @return The theme object.
     */
    public static MetalTheme createTheme(String bundle, Locale locale, String key)
            throws MissingResourceException
    {
        MetalTheme theme = null;

        // Lookup the theme in the bundle:
        String themeKey = "theme." + key;
        String themeClass = ResourceManager.getString(bundle, locale, themeKey
                + ".class");
        String themeName = ResourceManager.getString(bundle, locale, themeKey
                + ".name");
        // A theme entry needs ".class" or ".name"; without a class, SwingTheme is used. The color,
        // font and size entries apply only to SwingTheme instances, so any other MetalTheme class
        // ignores them.
        if (themeClass != null || themeName != null)
        {

            // If no theme class is specified, then a default class of SwingTheme is
            // used:
            if (themeClass == null)
                themeClass = SwingTheme.class.getName();

            // Create the theme instance:
            Class clazz;
            try
            {
                clazz = Class.forName(themeClass, true, ClassUtils
                        .getClassLoader(SwingResourceManager.class));
            }
            catch (Throwable exception)
            {
                throw new LocalizedMissingResourceException(bundle, themeKey,
                        CLASS, 101, themeClass);
            }
            try
            {
                theme = (MetalTheme) clazz.newInstance();
            }
            catch (Throwable exception)
            {
                throw new LocalizedMissingResourceException(bundle, themeKey,
                        CLASS, 102, themeClass, MetalTheme.class);
            }

            // Load the theme customizations, if theme is SwingTheme:
            if (theme instanceof SwingTheme)
            {

                // Set the theme name:
                if (themeName != null)
                    ((SwingTheme) theme).setName(themeName);

                // Load all of the theme's primary colors, if specified:
                {
                    String colorName = ResourceManager.getString(bundle, locale,
                            themeKey + ".color.primary1");
                    // Each theme color entry names a color key, which createColor resolves through
                    // "color.<name>". A color that is named but missing throws
                    // MissingResourceException and aborts the whole theme. Wrapping the color in
                    // ColorUIResource marks it as coming from the look and feel rather than set by
                    // the application.
                    if (colorName != null)
                        ((SwingTheme) theme).setPrimary1(new ColorUIResource(createColor(
                                bundle, locale, colorName)));
                }
                {
                    String colorName = ResourceManager.getString(bundle, locale,
                            themeKey + ".color.primary2");
                    if (colorName != null)
                        ((SwingTheme) theme).setPrimary2(new ColorUIResource(createColor(
                                bundle, locale, colorName)));
                }
                {
                    String colorName = ResourceManager.getString(bundle, locale,
                            themeKey + ".color.primary3");
                    if (colorName != null)
                        ((SwingTheme) theme).setPrimary3(new ColorUIResource(createColor(
                                bundle, locale, colorName)));
                }

                // Load all of the theme's secondary colors, if specified:
                {
                    String colorName = ResourceManager.getString(bundle, locale,
                            themeKey + ".color.secondary1");
                    if (colorName != null)
                        ((SwingTheme) theme).setSecondary1(new ColorUIResource(createColor(
                                bundle, locale, colorName)));
                }
                {
                    String colorName = ResourceManager.getString(bundle, locale,
                            themeKey + ".color.secondary2");
                    if (colorName != null)
                        ((SwingTheme) theme).setSecondary2(new ColorUIResource(createColor(
                                bundle, locale, colorName)));
                }
                {
                    String colorName = ResourceManager.getString(bundle, locale,
                            themeKey + ".color.secondary3");
                    if (colorName != null)
                        ((SwingTheme) theme).setSecondary3(new ColorUIResource(createColor(
                                bundle, locale, colorName)));
                }

                // Load the theme fonts, if specified:
                {
                    // Theme font entries likewise name "font.<name>" groups, resolved by
                    // createFont. A missing group aborts the theme.
                    String fontName = ResourceManager.getString(bundle, locale,
                            themeKey + ".font.control");
                    if (fontName != null)
                        ((SwingTheme) theme).setControlTextFont(new FontUIResource(createFont(
                                bundle, locale, fontName)));
                }
                {
                    String fontName = ResourceManager.getString(bundle, locale,
                            themeKey + ".font.system");
                    if (fontName != null)
                        ((SwingTheme) theme).setSystemTextFont(new FontUIResource(createFont(
                                bundle, locale, fontName)));
                }
                {
                    String fontName = ResourceManager.getString(bundle, locale,
                            themeKey + ".font.user");
                    if (fontName != null)
                        ((SwingTheme) theme).setUserTextFont(new FontUIResource(createFont(
                                bundle, locale, fontName)));
                }
                {
                    String fontName = ResourceManager.getString(bundle, locale,
                            themeKey + ".font.menu");
                    if (fontName != null)
                        ((SwingTheme) theme).setMenuTextFont(new FontUIResource(createFont(
                                bundle, locale, fontName)));
                }
                {
                    String fontName = ResourceManager.getString(bundle, locale,
                            themeKey + ".font.window");
                    if (fontName != null)
                        ((SwingTheme) theme).setWindowTitleFont(new FontUIResource(createFont(
                                bundle, locale, fontName)));
                }
                {
                    String fontName = ResourceManager.getString(bundle, locale,
                            themeKey + ".font.sub");
                    if (fontName != null)
                        ((SwingTheme) theme).setSubTextFont(new FontUIResource(createFont(
                                bundle, locale, fontName)));
                }

                // Finally, set the theme size option:
                ((SwingTheme) theme).setSize(ResourceManager.getInteger(bundle,
                        locale, themeKey + ".size", -1));
            }
        }
        else
            throw new LocalizedMissingResourceException(bundle, themeKey,
                    CLASS, 12, key, bundle);
        return theme;
    }

    /**
     * Get a specific javax.swing.plaf.metal.MetalTheme object.
     * 
     * @param bundle
     *            The name of the resource bundle.
     * @param locale
     *            The locale to get the theme for.
     * @param key
     *            The key for the theme to create.
     * 
     * @return A theme object matching the specified bundle, locale, and key.
     */
    public static MetalTheme getTheme(String bundle, Locale locale, String key)
    {
        return getTheme(bundle, locale, key, null);
    }

    /**
     * Get a specific javax.swing.plaf.metal.MetalTheme object.
     * 
     * @param bundle
     *            The name of the resource bundle.
     * @param key
     *            The key for the theme to create.
     * @param defaultTheme
     *            The default theme to return.
     * 
     * @return A theme object matching the specified bundle, locale, and key.
     */
    public static MetalTheme getTheme(String bundle, String key,
            MetalTheme defaultTheme)
    {
        return getTheme(bundle, null, key, defaultTheme);
    }

    public static MetalTheme getTheme(String bundle, String key)
    {
        return getTheme(bundle, null, key, null);
    }

    /**
     * Get a specific javax.swing.plaf.metal.MetalTheme object.
     * 
     * @param bundle
     *            The name of the resource bundle.
     * @param locale
     *            The locale to get the theme for.
     * @param key
     *            The key for the theme to create.
     * @param defaultTheme
     *            The default theme to return.
     * 
     * @return A theme object matching the specified bundle, locale, and key.
     */
    public static MetalTheme getTheme(String bundle, Locale locale, String key,
            MetalTheme defaultTheme)
    {
        MetalTheme theme = null;

        // Check to see if a Locale has been passed in:
        if (locale == null)
            locale = Locale.getDefault();

        // Load the theme from resources:
        String resourceKey = "theme." + bundle + "." + locale.getLanguage()
                + "." + key;
        synchronized (s_resources)
        {
            // Themes are cached like colors, under "theme.<bundle>.<language>.<key>", so the same
            // MetalTheme instance is returned on every later call.
            theme = (MetalTheme) s_resources.get(resourceKey);
            if (theme == null)
            {
                try
                {
                    theme = createTheme(bundle, locale, key);
                    s_resources.put(resourceKey, theme);
                }
                catch (MissingResourceException exception)
                {
                    theme = defaultTheme;
                }
            }
        }
        return theme;
    }

    /**
     * Create a Swing Look and Feel information object.
     * 
     * @param bundle
     *            The name of the resource bundle to load the look and feel
     *            information from.
     * @param key
     *            The unique key to lookup in the bundle.
     */
    public static UIManager.LookAndFeelInfo createLookAndFeelInfo(String bundle,
            String key) throws MissingResourceException
    {
        return createLookAndFeelInfo(bundle, null, key);
    }

    /**
     * Create a Swing Look and Feel information object.
     * 
     * @param bundle
     *            The name of the resource bundle to load the look and feel
     *            information from.
     * @param locale
     *            The locale for which to load the object.
     * @param key
     *            The unique key to lookup in the bundle.
     */
    public static UIManager.LookAndFeelInfo createLookAndFeelInfo(String bundle,
            Locale locale, String key) throws MissingResourceException
    {
        // Create the information object for the look and feel object:
        String lookAndFeelKey = "plaf." + key;
        String lookAndFeelName = ResourceManager.getString(bundle, locale,
                lookAndFeelKey + ".name");
        String lookAndFeelInstance = ResourceManager.getString(bundle, locale,
                lookAndFeelKey + ".class");
        // Both ".name" and ".class" are required; without either, code 13 is thrown. The class
        // name is stored as text and is not loaded here.
        if (lookAndFeelName != null && lookAndFeelInstance != null)
            return new UIManager.LookAndFeelInfo(lookAndFeelName,
                    lookAndFeelInstance);
        throw new LocalizedMissingResourceException(bundle, lookAndFeelKey,
                CLASS, 13, key, bundle);
    }

    /**
     * Get a Swing Look and Feel information object.
     * 
     * @param bundle
     *            The name of the resource bundle to load the look and feel
     *            information from.
     * @param key
     *            The unique key to lookup in the bundle.
     * 
     * @return The look and feel information object.
     */
    public static UIManager.LookAndFeelInfo getLookAndFeelInfo(String bundle,
            String key)
    {
        return getLookAndFeelInfo(bundle, null, key, null);
    }

    /**
     * Get a Swing Look and Feel information object.
     * 
     * @param bundle
     *            The name of the resource bundle to load the look and feel
     *            information from.
     * @param key
     *            The unique key to lookup in the bundle.
     * @param defaultLookAndFeelInfo
     *            The look and feel information object to use as the default if
     *            one cannot be loaded from the bundle.
     * 
     * @return The look and feel information object.
     */
    public static UIManager.LookAndFeelInfo getLookAndFeelInfo(String bundle,
            String key, UIManager.LookAndFeelInfo defaultLookAndFeelInfo)
    {
        return getLookAndFeelInfo(bundle, null, key, defaultLookAndFeelInfo);
    }

    /**
     * Get a Swing Look and Feel information object.
     * 
     * @param bundle
     *            The name of the resource bundle to load the look and feel
     *            information from.
     * @param locale
     *            The locale for which to load the object.
     * @param key
     *            The unique key to lookup in the bundle.
     * 
     * @return The look and feel information object.
     */
    public static UIManager.LookAndFeelInfo getLookAndFeelInfo(String bundle,
            Locale locale, String key)
    {
        return getLookAndFeelInfo(bundle, locale, key, null);
    }

    /**
     * Get a Swing Look and Feel information object.
     * 
     * @param bundle
     *            The name of the resource bundle to load the look and feel
     *            information from.
     * @param locale
     *            The locale for which to load the object.
     * @param key
     *            The unique key to lookup in the bundle.
     * @param defaultLookAndFeelInfo
     *            The look and feel information object to use as the default if
     *            one cannot be loaded from the bundle.
     * 
     * @return The look and feel information object.
     */
    public static UIManager.LookAndFeelInfo getLookAndFeelInfo(String bundle,
            Locale locale, String key,
            UIManager.LookAndFeelInfo defaultLookAndFeelInfo)
    {
        UIManager.LookAndFeelInfo lookAndFeelInfo = null;

        // Check to see if a Locale has been passed in:
        if (locale == null)
            locale = Locale.getDefault();

        // Load the look and feel info object from resources:
        String resourceKey = "plaf." + bundle + "." + locale.getLanguage()
                + "." + key;
        synchronized (s_resources)
        {
            lookAndFeelInfo = (UIManager.LookAndFeelInfo) s_resources
                    .get(resourceKey);
            if (lookAndFeelInfo == null)
            {
                try
                {
                    // The look and feel info is cached by bundle, language and key, like the other
                    // resources.
                    lookAndFeelInfo = createLookAndFeelInfo(bundle, locale, key);
                    s_resources.put(resourceKey, lookAndFeelInfo);
                }
                catch (MissingResourceException exception)
                {
                    lookAndFeelInfo = defaultLookAndFeelInfo;
                }
            }
        }
        return lookAndFeelInfo;
    }

    /**
     * Create a component from the specified key, action listener, and the
     * entry in the bundle.
     * 
     * @param bundle
     *            The name of the resource bundle.
     * @param key
     *            The key of the component entry in the bundle.
     * @param listener
     *            An ActionListener delegate to receive the action event.
     * 
     * @return A component created created from the specified key, and bundle.
     */
    public static JComponent createComponent(String bundle, String key,
            ActionListener listener) throws MissingResourceException
    {
        return createComponent(bundle, null, key, listener);
    }

    /**
     * Create a component from the specified key, locale, and entry in the
     * bundle.
     * 
     * @param bundle
     *            The name of the resource bundle.
     * @param locale
     *            The locale for which to create the component.
     * @param key
     *            The key of the component entry in the bundle.
     * @param listener
     *            An ActionListener delegate to receive the action event.
     * 
     * @return A component created from the specified key, bundle, and locale.
     */
    public static JComponent createComponent(String bundle, Locale locale,
            String key, ActionListener listener)
            throws MissingResourceException
    {
        // Lookup the component in the bundle:
        JComponent component = null;
        String componentKey = "component." + key;
        String componentClass = ResourceManager.getString(bundle, locale,
                componentKey + ".class");
        // Components have no default class, so a missing ".class" throws code 18.
        if (componentClass != null)
        {

            // Create the component instance:
            Class clazz;
            try
            {
                clazz = Class.forName(componentClass, true, ClassUtils
                        .getClassLoader(SwingResourceManager.class));
            }
            catch (Throwable exception)
            {
                throw new LocalizedMissingResourceException(bundle,
                        componentKey, CLASS, 101, componentClass);
            }
            try
            {
                component = (JComponent) clazz.newInstance();
            }
            catch (Throwable exception)
            {
                throw new LocalizedMissingResourceException(bundle,
                        componentKey, CLASS, 102, componentClass,
                        JComponent.class);
            }

            // Set the name of the component to its key:
            component.setName(key);

            // Check to see if the component has a helpId specified:
            String helpId = ResourceManager.getString(bundle, componentKey
                    + ".helpid");
            if (helpId != null)
                component.putClientProperty("HelpID", helpId);

            // Check to see if the component has a popup menu associated with
            // it:
            String popupMenuName = ResourceManager.getString(bundle, locale,
                    componentKey + ".popup");
            if (popupMenuName != null)
            {
                JPopupMenu popupMenu = createPopupMenu(bundle, locale,
                        popupMenuName, listener);
                // The popup menu is only stored as the "$POPUP_MENU$" client property; nothing
                // here attaches a listener that shows it.
                component.putClientProperty("$POPUP_MENU$", popupMenu);
            }

            // Find the attributes for the component:
            {
                // "auto", the default, wraps only components that implement Scrollable; "true" and
                // "false" force wrapping on or off, case-insensitively. When wrapped, the returned
                // component is the JScrollPane, whose name is not set here. The key name, help id
                // and popup remain on the inner component.
                String scrollable = ResourceManager.getString(bundle, locale,
                        componentKey + ".scrollpane", "auto");
                boolean wrap = false;
                if (scrollable.equalsIgnoreCase("auto"))
                    wrap = (component instanceof Scrollable ? true : false);
                else
                    wrap = scrollable.equalsIgnoreCase("true");
                if (wrap)
                    component = new JScrollPane(component);
            }
        }
        else
            throw new LocalizedMissingResourceException(bundle, componentKey,
                    CLASS, 18, key, bundle);
        return component;
    }

    /**
     * Create a button from the specified key, locale, and entry in the bundle.
     * 
     * @param bundle
     *            The name of the resource bundle.
     * @param locale
     *            The locale for which to create the component.
     * @param key
     *            The key of the component entry in the bundle.
     * 
     * @return A component created from the specified key, bundle, and locale.
     */
    public static AbstractButton createButton(String bundle, Locale locale,
            String key) throws MissingResourceException
    {
        return createButton(bundle, locale, key, null);
    }

    public static AbstractButton createButton(String bundle, String key,
            ActionListener listener) throws MissingResourceException
    {
        return createButton(bundle, null, key, listener);
    }

    public static AbstractButton createButton(String bundle, String key)
            throws MissingResourceException
    {
        return createButton(bundle, null, key, null);
    }

    /**
     * Create a button from the specified key, locale, and entry in the bundle.
     * 
     * @param bundle
     *            The name of the resource bundle.
     * @param locale
     *            The locale for which to create the component.
     * @param key
     *            The key of the component entry in the bundle.
     * @param listener
     *            An ActionListener delegate to receive the action event.
     * 
     * @return A component created from the specified key, bundle, and locale.
     */
    public static AbstractButton createButton(String bundle, Locale locale,
            String key, ActionListener listener)
            throws MissingResourceException
    {
        // Lookup the component in the bundle:
        AbstractButton button = null;
        String buttonKey = "button." + key;
        String buttonClass = ResourceManager.getString(bundle, locale, buttonKey
                + ".class");
        // Without a ".class" entry, the ".type" value picks the class, case-insensitively: TOGGLE,
        // CHECK, RADIO, and anything else gives a JButton. Unlike the container factories, a
        // button needs no bundle entry at all. An absent key still yields an empty JButton named
        // after the key.
        if (buttonClass == null)
        {
            String buttonType = ResourceManager.getString(bundle, locale,
                    buttonKey + ".type", "PLAIN");
            if (buttonType.equalsIgnoreCase("TOGGLE"))
                buttonClass = JToggleButton.class.getName();
            else if (buttonType.equalsIgnoreCase("CHECK"))
                buttonClass = JCheckBox.class.getName();
            else if (buttonType.equalsIgnoreCase("RADIO"))
                buttonClass = JRadioButton.class.getName();
            else
                buttonClass = JButton.class.getName();
        }

        // Create the button component instance:
        Class clazz;
        try
        {
            clazz = Class.forName(buttonClass, true, ClassUtils
                    .getClassLoader(SwingResourceManager.class));
        }
        catch (Throwable exception)
        {
            throw new LocalizedMissingResourceException(bundle, buttonKey,
                    CLASS, 101, buttonClass);
        }
        try
        {
            button = (AbstractButton) clazz.newInstance();
        }
        catch (Throwable exception)
        {
            throw new LocalizedMissingResourceException(bundle, buttonKey,
                    CLASS, 102, buttonClass, AbstractButton.class);
        }

        // Set the name of the component to its key:
        button.setName(key);

        // Check to see if the component has a helpId specified:
        String helpId = ResourceManager
                .getString(bundle, buttonKey + ".helpid");
        if (helpId != null)
            button.putClientProperty("HelpID", helpId);

        // Find the attributes for the component:
        String text = ResourceManager.getString(bundle, locale, buttonKey
                + ".text");
        if (text != null)
            button.setText(text);
        char mnemonic = ResourceManager.getChar(bundle, locale, buttonKey
                + ".mnemonic");
        if (mnemonic != 0)
            button.setMnemonic(mnemonic);
        String iconEntry = ResourceManager.getString(bundle, locale, buttonKey
                + ".icon");
        if (iconEntry != null)
        {
            ImageIcon icon = getIcon(bundle, locale, iconEntry);
            if (icon != null)
                button.setIcon(icon);
        }

        // Check to see if a tool-tip has been specified for the button:
        String resourceToolTip = ResourceManager.getString(bundle, locale,
                buttonKey + ".tooltip");
        if (resourceToolTip != null)
            button.setToolTipText(resourceToolTip);

        // Set the actionCommand for this button:
        String actionCommand = ResourceManager.getString(bundle, locale,
                buttonKey + ".command");
        if (actionCommand != null)
            button.setActionCommand(actionCommand);

        // Set the actionListener for this button:
        if (listener != null)
            button.addActionListener(listener);
        return button;
    }

    /**
     * Create a label from the specified key and entry in the bundle.
     * 
     * @param bundle
     *            The name of the resource bundle.
     * @param key
     *            The key of the label entry in the bundle.
     * 
     * @return A label created created from the specified key, and bundle.
     */
    public static JLabel createLabel(String bundle, String key)
            throws MissingResourceException
    {
        return createLabel(bundle, null, key);
    }

    /**
     * Create a label from the specified key, locale, and entry in the bundle.
     * 
     * @param bundle
     *            The name of the resource bundle.
     * @param locale
     *            The locale for which to create the label.
     * @param key
     *            The key of the label entry in the bundle.
     * 
     * @return A label created from the specified key, bundle, and locale.
     */
    public static JLabel createLabel(String bundle, Locale locale, String key)
            throws MissingResourceException
    {
        // Lookup the component in the bundle:
        JLabel label = null;
        String labelKey = "label." + key;
        String labelClass = ResourceManager.getString(bundle, locale, labelKey
                + ".class");
        // Labels, lists and combo boxes need no bundle entry. An absent key still yields a default
        // component named after the key.
        if (labelClass == null)
            labelClass = JLabel.class.getName();

        // Create the label component instance:
        Class clazz;
        try
        {
            clazz = Class.forName(labelClass, true, ClassUtils
                    .getClassLoader(SwingResourceManager.class));
        }
        catch (Throwable exception)
        {
            throw new LocalizedMissingResourceException(bundle, labelKey,
                    CLASS, 101, labelClass);
        }
        try
        {
            label = (JLabel) clazz.newInstance();
        }
        catch (Throwable exception)
        {
            throw new LocalizedMissingResourceException(bundle, labelKey,
                    CLASS, 102, labelClass, JLabel.class);
        }

        // Set the name of the component to its key:
        label.setName(key);

        // Check to see if the component has a helpId specified:
        String helpId = ResourceManager
                .getString(bundle, labelKey + ".helpid");
        if (helpId != null)
            label.putClientProperty("HelpID", helpId);

        // Find the attributes for the component:
        String text = ResourceManager.getString(bundle, locale, labelKey
                + ".text");
        if (text != null)
            label.setText(text);
        String iconEntry = ResourceManager.getString(bundle, locale, labelKey
                + ".icon");
        if (iconEntry != null)
        {
            ImageIcon icon = getIcon(bundle, locale, iconEntry);
            if (icon != null)
                label.setIcon(icon);
        }

        // Check to see if a tool-tip has been specified for the label:
        String resourceToolTip = ResourceManager.getString(bundle, locale,
                labelKey + ".tooltip");
        if (resourceToolTip != null)
            label.setToolTipText(resourceToolTip);
        return label;
    }

    /**
     * Create a text field from the specified key and entry in the bundle.
     * 
     * @param bundle
     *            The name of the resource bundle.
     * @param key
     *            The key of the text field entry in the bundle.
     * 
     * @return A text field created from the specified key, and bundle.
     */
    public static JTextField createTextField(String bundle, String key)
            throws MissingResourceException
    {
        return createTextField(bundle, null, key, null);
    }

    public static JTextField createTextField(String bundle, Locale locale,
            String key) throws MissingResourceException
    {
        return createTextField(bundle, locale, key, null);
    }

    public static JTextField createTextField(String bundle, String key,
            ActionListener listener) throws MissingResourceException
    {
        return createTextField(bundle, null, key, listener);
    }

    /**
     * Create a text field from the specified key, locale, and entry in the
     * bundle.
     * 
     * @param bundle
     *            The name of the resource bundle.
     * @param locale
     *            The locale for which to create the text field.
     * @param key
     *            The key of the text field entry in the bundle.
     * @param listener
     *            An ActionListener delegate to receive the action event.
     * 
     * @return A text field created from the specified key, bundle, and locale.
     */
    public static JTextField createTextField(String bundle, Locale locale,
            String key, ActionListener listener)
            throws MissingResourceException
    {
        // Lookup the text field in the bundle:
        JTextField textField = null;
        String textFieldKey = "textfield." + key;
        String textFieldClass = ResourceManager.getString(bundle, locale,
                textFieldKey + ".class");
        if (textFieldClass == null)
        {
            // Without a ".class" entry, a true ".password" flag selects JPasswordField.
            boolean password = ResourceManager.getBoolean(bundle, locale,
                    textFieldKey + ".password");
            if (password)
                textFieldClass = JPasswordField.class.getName();
            else
                textFieldClass = JTextField.class.getName();
        }

        // Create the text field component instance:
        Class clazz;
        try
        {
            clazz = Class.forName(textFieldClass, true, ClassUtils
                    .getClassLoader(SwingResourceManager.class));
        }
        catch (Throwable exception)
        {
            throw new LocalizedMissingResourceException(bundle, textFieldKey,
                    CLASS, 101, textFieldClass);
        }
        try
        {
            textField = (JTextField) clazz.newInstance();
        }
        catch (Throwable exception)
        {
            throw new LocalizedMissingResourceException(bundle, textFieldKey,
                    CLASS, 102, textFieldClass, JTextField.class);
        }

        // Set the name of the component to its key:
        textField.setName(key);

        // Check to see if the component has a helpId specified:
        String helpId = ResourceManager.getString(bundle, textFieldKey
                + ".helpid");
        if (helpId != null)
            textField.putClientProperty("HelpID", helpId);

        // Add attributes to the text field:
        String text = ResourceManager.getString(bundle, locale, textFieldKey
                + ".text");
        if (text != null)
            textField.setText(text);
        int columns = 0;
        try
        {
            // A non-integer ".columns" value throws NumberFormatException, which is caught here
            // and leaves columns at 0. Only a positive count is applied, so 0 or a negative value
            // keeps the field's default width.
            columns = ResourceManager.getInteger(bundle, locale, textFieldKey
                    + ".columns");
        }
        catch (NumberFormatException exception)
        {
            // Nothing.
        }
        if (columns > 0)
            textField.setColumns(columns);
        // Editable and enabled both default to true, and the setters are called only to turn them
        // off.
        if (!ResourceManager.getBoolean(bundle, locale, textFieldKey
                + ".editable", true))
            textField.setEditable(false);
        if (!ResourceManager.getBoolean(bundle, locale, textFieldKey
                + ".enabled", true))
            textField.setEnabled(false);
        String toolTipText = ResourceManager.getString(bundle, locale,
                textFieldKey + ".tooltip");
        if (toolTipText != null)
            textField.setToolTipText(toolTipText);
        if (listener != null)
            textField.addActionListener(listener);
        return textField;
    }

    /**
     * Create a list from the specified key in the bundle.
     * 
     * @param bundle
     *            The name of the resource bundle.
     * @param locale
     *            The locale for which to create the list.
     * @param key
     *            The key of the list entry in the bundle.
     * 
     * @return A list created from the specified key, bundle, and locale.
     */
    public static JList createList(String bundle, Locale locale, String key)
            throws MissingResourceException
    {
        return createList(bundle, locale, key, null);
    }

    public static JList createList(String bundle, String key, ListModel model)
            throws MissingResourceException
    {
        return createList(bundle, null, key, model);
    }

    public static JList createList(String bundle, String key)
            throws MissingResourceException
    {
        return createList(bundle, null, key, null);
    }

    /**
     * Create a list from the specified key, locale, and entry in the bundle.
     * 
     * @param bundle
     *            The name of the resource bundle.
     * @param locale
     *            The locale for which to create the list.
     * @param key
     *            The key of the list entry in the bundle.
     * @param model
     *            The model to load into the list.
     * 
     * @return A list created from the specified key, bundle, and locale.
     */
    public static JList createList(String bundle, Locale locale, String key,
            ListModel model) throws MissingResourceException
    {
        // Lookup the list in the bundle:
        JList list = null;
        String listKey = "list." + key;
        String listClass = ResourceManager.getString(bundle, locale, listKey
                + ".class");
        // With no ".class" entry a plain JList is used. A null model keeps the list's own empty
        // model.
        if (listClass == null)
            listClass = JList.class.getName();

        // Create the list component instance:
        Class clazz;
        try
        {
            clazz = Class.forName(listClass, true, ClassUtils
                    .getClassLoader(SwingResourceManager.class));
        }
        catch (Throwable exception)
        {
            throw new LocalizedMissingResourceException(bundle, listKey,
                    CLASS, 101, listClass);
        }
        try
        {
            list = (JList) clazz.newInstance();
        }
        catch (Throwable exception)
        {
            throw new LocalizedMissingResourceException(bundle, listKey,
                    CLASS, 102, listClass, JList.class);
        }

        // Set the name of the component to its key:
        list.setName(key);

        // Check to see if the component has a helpId specified:
        String helpId = ResourceManager.getString(bundle, listKey + ".helpid");
        if (helpId != null)
            list.putClientProperty("HelpID", helpId);

        // Add the attributes for the list:
        String toolTipText = ResourceManager.getString(bundle, locale, listKey
                + ".tooltip");
        if (toolTipText != null)
            list.setToolTipText(toolTipText);

        // Load the model into the list:
        if (model != null)
            list.setModel(model);
        return list;
    }

    /**
     * Create a combo box from the specified key and entry in the bundle.
     * 
     * @param bundle
     *            The name of the resource bundle.
     * @param key
     *            The key of the combo box entry in the bundle.
     * @param model
     *            The model to load into the combo box.
     * @param listener
     *            An ActionListener delegate to receive the action event.
     * 
     * @return A combo box created from the specified key, bundle, and model.
     */
    public static JComboBox createComboBox(String bundle, String key,
            ComboBoxModel model, ActionListener listener)
            throws MissingResourceException
    {
        return createComboBox(bundle, null, key, model, listener);
    }

    public static JComboBox createComboBox(String bundle, String key,
            ComboBoxModel model) throws MissingResourceException
    {
        return createComboBox(bundle, null, key, model, null);
    }

    public static JComboBox createComboBox(String bundle, Locale locale,
            String key, ComboBoxModel model) throws MissingResourceException
    {
        return createComboBox(bundle, locale, key, model, null);
    }

    public static JComboBox createComboBox(String bundle, String key,
            ActionListener listener) throws MissingResourceException
    {
        return createComboBox(bundle, null, key, null, listener);
    }

    public static JComboBox createComboBox(String bundle, String key)
            throws MissingResourceException
    {
        return createComboBox(bundle, null, key, null, null);
    }

    public static JComboBox createComboBox(String bundle, Locale locale,
            String key, ActionListener listener)
            throws MissingResourceException
    {
        return createComboBox(bundle, locale, key, null, listener);
    }

    /**
     * Create a combo box from the specified key, locale, and entry in the
     * bundle.
     * 
     * @param bundle
     *            The name of the resource bundle.
     * @param locale
     *            The locale for which to create the combo box.
     * @param key
     *            The key of the combo box entry in the bundle.
     * @param model
     *            The model to load into the combo box.
     * @param listener
     *            An ActionListener delegate to receive the action event.
     * 
     * @return A combo box created from the specified key, bundle, locale, and
     *         model.
     */
    public static JComboBox createComboBox(String bundle, Locale locale,
            String key, ComboBoxModel model, ActionListener listener)
            throws MissingResourceException
    {
        // Lookup the combo box in the bundle:
        JComboBox comboBox = null;
        String comboBoxKey = "combobox." + key;
        String comboBoxClass = ResourceManager.getString(bundle, locale,
                comboBoxKey + ".class");
        // With no ".class" entry a plain JComboBox is used. A null model keeps the default model,
        // and a null listener adds nothing.
        if (comboBoxClass == null)
            comboBoxClass = JComboBox.class.getName();

        // Create the combo box component instance:
        Class clazz;
        try
        {
            clazz = Class.forName(comboBoxClass, true, ClassUtils
                    .getClassLoader(SwingResourceManager.class));
        }
        catch (Throwable exception)
        {
            throw new LocalizedMissingResourceException(bundle, comboBoxKey,
                    CLASS, 101, comboBoxClass);
        }
        try
        {
            comboBox = (JComboBox) clazz.newInstance();
        }
        catch (Throwable exception)
        {
            throw new LocalizedMissingResourceException(bundle, comboBoxKey,
                    CLASS, 102, comboBoxClass, JComboBox.class);
        }

        // Set the name of the component to its key:
        comboBox.setName(key);

        // Check to see if the component has a helpId specified:
        String helpId = ResourceManager.getString(bundle, comboBoxKey
                + ".helpid");
        if (helpId != null)
            comboBox.putClientProperty("HelpID", helpId);

        // Add the attributes for the combo-box:
        String toolTipText = ResourceManager.getString(bundle, locale,
                comboBoxKey + ".tooltip");
        if (toolTipText != null)
            comboBox.setToolTipText(toolTipText);

        // Load the model into the combo box:
        if (model != null)
            comboBox.setModel(model);

        // Set the actionListener for this combo box:
        if (listener != null)
            comboBox.addActionListener(listener);
        return comboBox;
    }

    /**
     * Get a component location (as specified by the values in BorderLayout).
     * 
     * @param bundle
     *            The resource bundle that contains the key and value to lookup.
     * @param locale
     *            The locale for which to lookup the location value.
     * @param key
     *            The value key within the bundle.
     * @param defaultLocation
     *            The default location to return if the key can't be found.
     * 
     * @return The property for the specified key, or the default location
     *         ("North" for unrecognized values).
     */
    public static String getComponentLocation(String bundle, Locale locale,
            String key, String defaultLocation)
    {
        String location = ResourceManager.getString(bundle, locale, key);
        if (location != null)
        {
            // Matching is case-insensitive, and any unrecognized value maps to NORTH. A missing
            // entry returns defaultLocation unchanged. The results are BorderLayout's own strings
            // ("Center", "North", ...), which the toolbar orientation check compares exactly.
            if (location.equalsIgnoreCase("CENTER"))
                location = BorderLayout.CENTER;
            else if (location.equalsIgnoreCase("NORTH"))
                location = BorderLayout.NORTH;
            else if (location.equalsIgnoreCase("EAST"))
                location = BorderLayout.EAST;
            else if (location.equalsIgnoreCase("WEST"))
                location = BorderLayout.WEST;
            else if (location.equalsIgnoreCase("SOUTH"))
                location = BorderLayout.SOUTH;
            else
                location = BorderLayout.NORTH;
        }
        else
            location = defaultLocation;
        return location;
    }

    public static String getComponentLocation(String bundle, String key,
            String defaultLocation)
    {
        return getComponentLocation(bundle, null, key, defaultLocation);
    }

    public static String getComponentLocation(String bundle, Locale locale,
            String key)
    {
        return getComponentLocation(bundle, locale, key, BorderLayout.NORTH);
    }

    public static String getComponentLocation(String bundle, String key)
    {
        return getComponentLocation(bundle, null, key, BorderLayout.NORTH);
    }

    /**
     * Get an integer constant associated with a particular resource string.
     * 
     * @param key
     *            The unique key for the integer constant.
     * @param defaultValue
     *            The default value to use if thea integer constant cannot be
     *            found for the specified key.
     * 
     * @return The integer constant, or the specified value if one could not be
     *         found.
     */
    protected static int getConstant(String key, int defaultValue)
    {
        int value;
        if (key != null)
        {
            // Names are upper-cased before the lookup, so "bottom" and "BOTTOM" both map to
            // SwingConstants.BOTTOM. A null name or an unknown name gives defaultValue.
            Integer integer = (Integer) s_constants.get(key.toUpperCase());
            if (integer != null)
                value = integer.intValue();
            else
                value = defaultValue;
        }
        else
            value = defaultValue;
        return value;
    }

}
