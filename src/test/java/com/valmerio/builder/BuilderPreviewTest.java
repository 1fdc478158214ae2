package com.valmerio.builder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Apart from the other builder tests: the renderer caches previews by position and revision for
 * the whole JVM, and every test's builder stands at the same place.
 */
class BuilderPreviewTest {
    @Test
    void previewOutlinesUnplacedBlocksWhereThePlanPutsThemAndEmptiesWhenDone() {
        BuilderJobsTest.setUp("give minecraft:stone 2", "give minecraft:oak_planks", "give minecraft:glass", "shift 55", "shift 56", "shift 57",
            "click R+", "click X+", "tick 7");
        List<String> frame = Session.run("frame");
        assertEquals(7, BuilderJobsTest.boxes(frame));
        assertTrue(frame.contains("  box 1.00 1.00 -5.00 to 2.00 2.00 -4.00"));
        assertTrue(frame.contains("  box 1.00 1.00 -2.00 to 2.00 2.00 -1.00"));
        BuilderJobsTest.fastSource();
        Session.run("tick 60");
        assertEquals(3, BuilderJobsTest.boxes(Session.run("frame")));
        Session.run("pickup 0", "pickup 40");
        assertEquals(0, BuilderJobsTest.boxes(Session.run("frame")));
    }
}
