/*
 * Checks the geometry and time-formatting helpers of Utils and UVector with plain JUnit, without
 * an Android runtime.
 */
package com.selvilio.basketballshoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UtilsTest {

	@Test
	public void lineLineIntersectionNeedsAPointOnBothSegments() {
		Utils.IntersectPoint hit = Utils.lineLineIntersection(0, 0, 10, 10, 0, 10, 10, 0);
		assertTrue(hit.doesIntersect);
		assertEquals(5, hit.x, 1e-9);
		assertEquals(5, hit.y, 1e-9);
		// The first segment stops at (1, 1), short of the crossing at (5, 5), so the lines meet
		// but the segments do not; parallel segments never meet.
		assertFalse(Utils.lineLineIntersection(0, 0, 1, 1, 0, 10, 10, 0).doesIntersect);
		assertFalse(Utils.lineLineIntersection(0, 0, 10, 0, 0, 1, 10, 1).doesIntersect);
	}

	@Test
	public void circleLineIntersectionTakesTheFarPointOnTheSegment() {
		// The segment crosses the radius-5 circle at y = -5 and y = 5, and the crossing farther
		// from its start, (0, 5), is the one returned.
		Utils.IntersectPoint hit = Utils.circleLineIntersection(0, -10, 0, 10, 0, 0, 5);
		assertTrue(hit.doesIntersect);
		assertEquals(0, hit.x, 1e-9);
		assertEquals(5, hit.y, 1e-9);
		assertFalse(Utils.circleLineIntersection(10, -10, 10, 10, 0, 0, 5).doesIntersect);
		// A segment that ends at y = -10 stops before it reaches the circle.
		assertFalse(Utils.circleLineIntersection(0, -20, 0, -10, 0, 0, 5).doesIntersect);
	}

	@Test
	public void headingIsTheAngleFromTheXAxisInEachQuadrant() {
		// Headings are degrees counted from +x toward +y, covering all four quadrants.
		assertEquals(0, new UVector(1, 0).getHeading());
		assertEquals(45, new UVector(1, 1).getHeading());
		assertEquals(90, new UVector(0, 1).getHeading());
		assertEquals(135, new UVector(-1, 1).getHeading());
		assertEquals(225, new UVector(-1, -1).getHeading());
		assertEquals(270, new UVector(0, -1).getHeading());
		assertEquals(315, new UVector(1, -1).getHeading());
	}

	@Test
	public void scalingAVectorKeepsItsFractions() {
		UVector vector = new UVector(3, 4);
		// Scaling keeps the direction: (3, 4) has length 5, so at length 2 the parts are 2 * 3/5
		// and 2 * 4/5.
		vector.setScalar(2);
		assertEquals(1.2, vector.getXPart(), 1e-9);
		assertEquals(1.6, vector.getYPart(), 1e-9);
	}

	@Test
	public void timeStringIsMinutesAndSeconds() {
		assertEquals("00:00", Utils.getTimeMinutesSecondsString(0));
		// 59999 ms is cut to 59 s, not rounded up to a minute.
		assertEquals("00:59", Utils.getTimeMinutesSecondsString(59999));
		assertEquals("02:05", Utils.getTimeMinutesSecondsString(125000));
	}
}
