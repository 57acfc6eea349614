/*
 * Shows the local file system as a Swing tree and lets a directory or file be dragged out as a
 * file list. The root node lists the file system roots when it is built, and each directory node
 * reads its own listing only when the tree is about to expand it. A per-node flag stops a second
 * expansion from adding children again. A drag gesture picks the node under the pointer and hands
 * its File, wrapped in a one-element list, to the drag source; the drag-source callbacks ignore
 * the drag's progress and result.
 */
package com.hp.mw.common.swing;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.InvalidDnDOperationException;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;

public class FilesystemTree
    extends JTree
    implements TreeWillExpandListener, DragGestureListener, DragSourceListener
{
    public static final String CLASS = FilesystemTree.class.getName();

    private DragSource                m_dragSource;
    private DragGestureRecognizer     m_dragGestureRecognizer;

    public FilesystemTree()
    {
        // The root is built eagerly: its constructor lists the roots, so the top level exists
        // before the tree is shown.
        super(new ComputerNode());

        // Directory contents are loaded only through this will-expand registration; without it,
        // just the roots would appear.
        addTreeWillExpandListener(this);

        m_dragSource = new DragSource();
        // The tree is its own gesture listener and drag-source listener; the recognizer reacts to
        // copy or move gestures on this component, and a reference to it is kept here.
        m_dragGestureRecognizer = m_dragSource.createDefaultDragGestureRecognizer(this,
            DnDConstants.ACTION_COPY_OR_MOVE, this);
    }

    public void treeWillExpand(TreeExpansionEvent evt) throws ExpandVetoException
    {
        Object component = evt.getPath().getLastPathComponent();

        // Only this tree's own node types are populated; any other tree node is left alone.
        if (component instanceof FilesystemNode)
        {
            FilesystemNode node = (FilesystemNode) component;

            // A FileNode is always a leaf and the root has already loaded, so this fills a
            // DirectoryNode the first time it opens; the flag stops a repeated expansion from
            // duplicating its entries.
            if (!node.isLeaf() && !node.hasAddedChildren())
            {
                node.addChildren();
            }
        }
    }

    // Do nothing.
    public void treeWillCollapse(TreeExpansionEvent evt) throws ExpandVetoException
    {
    }

    // ------------------------------------------------------------------------
    // DragGestureListener Interface
    // ------------------------------------------------------------------------

    public void dragGestureRecognized(DragGestureEvent event)
    {
        Point location = event.getDragOrigin();
        // Resolves the press point to a row; a press on empty space gives null, and then no drag
        // starts.
        TreePath path = getPathForLocation(location.x, location.y);

        if (path != null)
        {
            Object component = path.getLastPathComponent();

            if (component instanceof FilesystemNode)
            {
                FilesystemNode node = (FilesystemNode) component;

                // The root node has a null File, so this check excludes it and only real
                // directories and files can be dragged.
                if (node instanceof DirectoryNode || node instanceof FileNode)
                {
                    File file = node.getFile();
                    FileTransferable transferable = new FileTransferable(file);

                    try
                    {
                        // A null cursor lets the drag source choose its default cursor for the
                        // action; this tree receives the drag-source callbacks.
                        event.startDrag(null, transferable, this);
                    }
                    catch (InvalidDnDOperationException dndso)
                    {
                        // If the drag cannot start, the trace is printed and the gesture is
                        // dropped.
                        dndso.printStackTrace();
                    }
                }
            }
        }
    }

    // ------------------------------------------------------------------------
    // DragSourceListener Interface
    // ------------------------------------------------------------------------

    // Do nothing.
    public void dragOver(DragSourceDragEvent event)
    {
    }

    // Do nothing.
    public void dragExit(DragSourceEvent event)
    {
    }

    // Do nothing.
    public void dropActionChanged(DragSourceDragEvent event)
    {
    }

    // Do nothing.
    public void dragEnter(DragSourceDragEvent event)
    {
    }

    // Do nothing.
    public void dragDropEnd(DragSourceDropEvent event)
    {
    }

    // ------------------------------------------------------------------------
    // File Transferable
    // ------------------------------------------------------------------------

    private class FileTransferable
        implements Transferable
    {
        /**
         * Holds exactly the one dragged File; getTransferData returns this same list on every
         * call.
         */
        private List m_list;

        public FileTransferable(File file)
        {
            m_list = new ArrayList(1);
            m_list.add(file);
        }

        public DataFlavor[] getTransferDataFlavors()
        {
            // Only the standard file-list flavor is offered, so only drop targets that accept a
            // list of files can take the drop.
            return new DataFlavor [] { DataFlavor.javaFileListFlavor };
        }

        public boolean isDataFlavorSupported(DataFlavor flavor)
        {
            return flavor.equals(DataFlavor.javaFileListFlavor);
        }

        public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException
        {
            if (flavor.equals(DataFlavor.javaFileListFlavor))
            {
                return m_list;
            }

            // Any other flavor is refused, as the Transferable contract requires.
            throw new UnsupportedFlavorException(flavor);
        }
    }

    // ------------------------------------------------------------------------
    // Filesystem Node
    // ------------------------------------------------------------------------

    private static abstract class FilesystemNode extends DefaultMutableTreeNode
    {
        private File      m_file;
        /**
         * Set once children have been loaded and never reset, so a node lists its directory at
         * most once.
         */
        private boolean   m_addedChildren;

        public FilesystemNode(String name, File file)
        {
            super(name);

            m_file = file;
            m_addedChildren = false;
        }

        public File getFile()
        {
            return m_file;
        }

        public boolean hasAddedChildren()
        {
            return m_addedChildren;
        }

        public void addChildren()
        {
            // Subclasses call this first and then add their nodes; the base version only records
            // that loading happened.
            m_addedChildren = true;
        }
    }

    private static class ComputerNode extends FilesystemNode
    {
        public ComputerNode()
        {
            super("Root", null);

            // Loading here runs after the super constructor has set the flag to false, so the root
            // ends up marked as loaded.
            addChildren();
        }

        public void addChildren()
        {
            super.addChildren();

            File [] roots = File.listRoots();

            for (int i = 0; i < roots.length; i++)
            {
                // Each root is shown by its full path, since a root has no plain name of its own.
                add(new DirectoryNode(roots[i].getPath(), roots[i]));
            }
        }
    }

    private static class DirectoryNode extends FilesystemNode
    {
        public DirectoryNode(String name, File file)
        {
            super(name, file);
        }

        public boolean isLeaf()
        {
            // Always reporting non-leaf gives every directory an expand handle before its listing
            // is read, and empty or unreadable directories keep that handle.
            return false;
        }

        public void addChildren()
        {
            // The flag is set before listing, so an unreadable directory is not read again on
            // later expansions.
            super.addChildren();

            File file = getFile();
            File [] files = file.listFiles();

            // The listing is null when the directory can't be read.
            if (files == null)
            {
                return;
            }

            // Add the directories first.
            for (int i = 0; i < files.length; i++)
            {
                // Within each group, entries keep the order listFiles returns; no sorting is done.
                if (files [i].isDirectory())
                {
                    add(new DirectoryNode(files [i].getName(), files [i]));
                }
            }

            // Add the files after the directories.
            for (int i = 0; i < files.length; i++)
            {
                if (!files [i].isDirectory())
                {
                    add(new FileNode(files [i].getName(), files [i]));
                }
            }
        }
    }

    private static class FileNode extends FilesystemNode
    {
        public FileNode(String name, File file)
        {
            super(name, file);
        }

        public boolean isLeaf()
        {
            // Files are leaves, so treeWillExpand never tries to list them.
            return true;
        }
    }
}
