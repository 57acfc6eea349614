/*
 * Tests TemplateParser on templates written to temporary files and passed as file URLs. One test
 * fills ##NAME## placeholders, IF/ELSE/ENDIF blocks and BEGINLOOP/ENDLOOP blocks from a map of
 * strings. The other checks the ParserException message for each kind of bad template, where
 * positions are character offsets into the text.
 */
package com.hp.mwlabs.common.util;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TemplateParserTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private URL template(String text) throws Exception
    {
        File file = folder.newFile();
        FileWriter writer = new FileWriter(file);
        writer.write(text);
        writer.close();
        return file.toURI().toURL();
    }

    private String parse(String text, Map values) throws Exception
    {
        // A new parser is made for each template.
        return new TemplateParser().parseTemplate(template(text), values);
    }

    private String error(String text, Map values) throws Exception
    {
        try
        {
            parse(text, values);
            fail();
            return null;
        }
        catch (ParserException e)
        {
            return e.getMessage();
        }
    }

    @Test
    public void fillsNamesConditionsAndLoops() throws Exception
    {
        Map values = new HashMap();
        values.put("NAME", "World");
        // VIP maps to the empty string, yet its IF branch is taken, so IF tests whether the name
        // is present rather than its value. GUEST is absent and takes the ELSE branch.
        values.put("VIP", "");
        // N gives the loop count, and inside the loop ##ITEM## reads ITEM_0 and then ITEM_1.
        values.put("N", "2");
        values.put("ITEM_0", "apple");
        values.put("ITEM_1", "pear");
        String text = "Hello ##NAME## !\n"
                    + "##IF(VIP)\nWelcome back.\n##ELSE\nWelcome.\n##ENDIF\n"
                    + "##IF(GUEST)\nguest\n##ELSE\nmember\n##ENDIF\n"
                    + "##BEGINLOOP(N)\n- ##ITEM##\n##ENDLOOP\nEnd";
        // The template ends with "End" and no newline, yet the result ends with one.
        assertEquals("Hello World !\nWelcome back.\nmember\n- apple\n- pear\nEnd\n", parse(text, values));
        values.put("N", "0");
        // A count of 0 drops the loop body entirely.
        assertEquals("End\n", parse("##BEGINLOOP(N)\n- ##ITEM##\n##ENDLOOP\nEnd", values));
    }

    @Test
    public void badTemplatesReportTheirErrors() throws Exception
    {
        Map values = new HashMap();
        values.put("N", "two");
        // The "##" starts at offset 3 in "Hi ##NAME## !".
        assertEquals("No value is given for 'NAME' at position 3.", error("Hi ##NAME## !", values));
        assertEquals("The directive '##BOGUS' at position 0 is unknown.", error("##BOGUS x", values));
        assertEquals("The loop count 'two' at position 0 is not an integer.",
                     error("##BEGINLOOP(N)\nx\n##ENDLOOP", values));
        assertEquals("No loop count is given for 'M' at position 0.",
                     error("##BEGINLOOP(M)\nx\n##ENDLOOP", values));
        // The directive starts at offset 2, after "x" and the newline.
        assertEquals("The ENDIF directive at position 2 has no matching IF.", error("x\n##ENDIF", values));
        assertEquals("The IF directive at position 0 must enclose its name in parentheses.",
                     error("##IF\n##ENDIF", values));
    }
}
