/*
 * Hooks jsoup's tree builder at its content check, which runs while element text is added. It
 * records which names SharedHelpers.isCurrentTag matches against the element being built.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.parser.HtmlTreeBuilder;
import org.jsoup.parser.Parser;
import org.junit.Test;

public class SharedHelpersCurrentTagTest {

    @Test
    public void currentTagIsTheElementTheParserIsIn() {
        List<String> seen = new ArrayList<>();
        HtmlTreeBuilder builder = new HtmlTreeBuilder() {
            @Override
            protected boolean isContentForTagData(String normalName) {
                // Asked while text goes into the current element.
                if (SharedHelpers.isCurrentTag(this, normalName)) seen.add(normalName);
                // Nothing upper-cased is ever recorded, so the match is case-sensitive against the
                // lower-case normal name.
                if (SharedHelpers.isCurrentTag(this, normalName.toUpperCase())) seen.add("upper");
                return super.isContentForTagData(normalName);
            }
        };
        new Parser(builder).parseInput("<div><p>x</p><b>y</b></div>", "");
        // The div holds no text of its own, so only p and b are recorded, in document order.
        assertEquals(List.of("p", "b"), seen);
    }
}
