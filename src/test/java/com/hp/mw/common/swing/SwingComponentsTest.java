/*
 * Builds FilesystemTree, SwingPropertySheet and DefaultFileFilter, and checks what each shows or
 * accepts. show puts a component in a JFrame made on the event thread and keeps it in m_frame, so
 * close disposes it after each test. All reads of the tree and the sheet go through onEdt. Tests
 * that show a frame skip when no display is present; the file filter test needs none.
 */
package com.hp.mw.common.swing;

import static com.hp.mw.common.swing.SwingTestSupport.findAll;
import static com.hp.mw.common.swing.SwingTestSupport.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The file system tree, the property sheet and the file filter, each shown as a program would.
 */
public class SwingComponentsTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Stays null in a test that never calls show, and close then does nothing.
     */
    private JFrame m_frame;

    @After
    public void close() throws Exception
    {
        if (m_frame != null) {
            onEdt(() -> { m_frame.dispose(); return null; });
        }
    }

    private void show(javax.swing.JComponent component) throws Exception
    {
        m_frame = onEdt(() -> {
            JFrame frame = new JFrame("test");
            frame.getContentPane().add(component);
            frame.setSize(500, 400);
            frame.show();
            return frame;
        });
    }

    /**
     * Returns each child's toString in model order, for comparing against expected names.
     */
    private static List<String> children(TreeNode node)
    {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < node.getChildCount(); i++) {
            names.add(node.getChildAt(i).toString());
        }
        return names;
    }

    @Test
    public void filesystemTreeBrowsesAFolderDirectoriesFirst() throws Exception
    {
        SwingTestSupport.assumeDisplay();
        // The canonical form resolves links and relative parts, so the names walked below match
        // the directory names the tree shows.
        File root = folder.getRoot().getCanonicalFile();
        new File(root, "docs").mkdir();
        new File(root, "docs/inner.txt").createNewFile();
        new File(root, "a.txt").createNewFile();
        FilesystemTree tree = onEdt(FilesystemTree::new);
        show(new JScrollPane(tree));

        // Expand from the file system root down to the folder, one name at a time.
        List<String> names = new ArrayList<>();
        // Builds a list from the root down: the file system root as its full path, since it has no
        // parent, then one name per directory. Example: /tmp/x gives ["/", "tmp", "x"].
        for (File f = root; f != null; f = f.getParentFile()) {
            names.add(0, f.getParentFile() == null ? f.getPath() : f.getName());
        }
        DefaultMutableTreeNode node = onEdt(() -> {
            DefaultMutableTreeNode current = (DefaultMutableTreeNode) tree.getModel().getRoot();
            for (String name : names) {
                DefaultMutableTreeNode next = null;
                for (int i = 0; i < current.getChildCount(); i++) {
                    // If several children match, the last wins. If none matches, next stays null
                    // and getPath throws, failing the test.
                    if (current.getChildAt(i).toString().equals(name)) {
                        next = (DefaultMutableTreeNode) current.getChildAt(i);
                    }
                }
                current = next;
                // Expanding each level makes the next level's children available for the search.
                tree.expandPath(new TreePath(current.getPath()));
            }
            return current;
        });
        // Directories come before files, whatever the alphabetical order.
        assertEquals(List.of("docs", "a.txt"), children(node));
        assertTrue(node.getChildAt(1).isLeaf());
        assertFalse(node.getChildAt(0).isLeaf());

        // Expanding "docs" is what lists inner.txt.
        onEdt(() -> { tree.expandPath(new TreePath(((DefaultMutableTreeNode) node.getChildAt(0)).getPath())); return null; });
        assertEquals(List.of("inner.txt"), children(node.getChildAt(0)));
        // Listed once: expanding again adds nothing.
        onEdt(() -> { tree.collapsePath(new TreePath(node.getPath())); tree.expandPath(new TreePath(node.getPath())); return null; });
        // After collapsing and expanding again, the folder still has two children, so children are
        // listed only once.
        assertEquals(2, node.getChildCount());
    }

    /**
     * The button texts of a tab: the names column, then the values column.
     */
    private List<String> rows(SwingPropertySheet sheet, int tab) throws Exception
    {
        // Collects PropertyEditorButton texts in component-tree order inside the tab's panel,
        // adding " (disabled)" for disabled ones. The expected lists show all names first, then
        // all values.
        return onEdt(() -> {
            JTabbedPane tabs = SwingTestSupport.find(sheet, JTabbedPane.class, null);
            List<String> texts = new ArrayList<>();
            for (JButton button : findAll((java.awt.Container) tabs.getComponentAt(tab),
                                          SwingPropertySheet.PropertyEditorButton.class)) {
                texts.add(button.getText() + (button.isEnabled() ? "" : " (disabled)"));
            }
            return texts;
        });
    }

    @Test
    public void propertySheetShowsTheModelAndFollowsItsChanges() throws Exception
    {
        SwingTestSupport.assumeDisplay();
        DefaultPropertySheetModel model = new DefaultPropertySheetModel();
        model.addCategory("Network", "Connection settings");
        model.addProperty("Network", new SwingProperty("host", "localhost", "Server host"));
        // The test expects this property's value button to be disabled ("8080 (disabled)").
        model.addProperty("Network", new SwingProperty("port", Integer.valueOf(8080), false));
        SwingPropertySheet sheet = onEdt(() -> new SwingPropertySheet(model));
        show(sheet);
        JTabbedPane tabs = onEdt(() -> SwingTestSupport.find(sheet, JTabbedPane.class, null));

        assertEquals("Network", tabs.getTitleAt(0));
        assertEquals("Connection settings", tabs.getToolTipTextAt(0));
        assertEquals(List.of("host", "port", "localhost", "8080 (disabled)"), rows(sheet, 0));

        // The model changes on the event thread; the sheet is expected to follow each one, with
        // the new host value, timeout after host, port gone and a second tab.
        onEdt(() -> {
            model.changeProperty("Network", new SwingProperty("host", "example.org", "Server host"));
            model.addProperty("Network", new SwingProperty("timeout", "30 s"));
            model.removeProperty("Network", "port");
            model.addCategory("Display", null);
            return null;
        });
        assertEquals(List.of("host", "timeout", "example.org", "30 s"), rows(sheet, 0));
        assertEquals(2, tabs.getTabCount());
        assertEquals("Display", tabs.getTitleAt(1));

        // Removing a category removes its tab, so Display moves to index 0.
        onEdt(() -> { model.removeCategory("Network"); return null; });
        assertEquals(1, tabs.getTabCount());
        assertEquals("Display", tabs.getTitleAt(0));
    }

    @Test
    public void fileFilterAcceptsFoldersAndListedExtensionsIgnoringCase() throws Exception
    {
        File dir = folder.newFolder("logs.d");
        DefaultFileFilter filter = new DefaultFileFilter(new String[] { "txt", "log" }, "Text");

        assertEquals("Text (*.txt, *.log)", filter.getDescription());
        // Directories are accepted whatever their name.
        assertTrue(filter.accept(dir));
        // The extension after the last dot is compared ignoring case.
        assertTrue(filter.accept(folder.newFile("notes.TXT")));
        assertTrue(filter.accept(folder.newFile("server.1.log")));
        // Only the last extension counts: "gz" is not listed.
        assertFalse(filter.accept(folder.newFile("archive.log.gz")));
        // Neither ".log" (nothing before the dot) nor "txt" (no dot) counts as having a listed
        // extension.
        assertFalse(filter.accept(folder.newFile(".log")));
        assertFalse(filter.accept(folder.newFile("txt")));
        // The one-argument constructor gives a default description.
        assertEquals("Files of type: *.xml", new DefaultFileFilter("xml").getDescription());
    }
}
