package com.selvilio.basketballshoot;

/**
 * Helper methods for geometry, time formatting and sound constants.
 * 
 */
public class Utils {
	public static String SOUND_TYPE = "soundtype";
	public static String Repeat_Sound = "soundrepeat";

	/**
	 * Normalize degrees to [0, 359]
	 * 
	 * @param degrees An int representing the degree value to be normalized
	 * @return An int representing the normalized degree value
	 */
	public static int normalizeDegrees(int degrees) {
		if (degrees <= 359 && degrees >= 0) {
			return degrees;
		} else {
			return rotate(0, degrees);
		}
	}

	public static int rotate(int angle, int rotation) {
		// Java remainder keeps the sign, so -90 % 360 is -90 and adding 360 gives 270; 725 gives
		// 5.
		rotation = (angle + rotation) % 360;

		if (rotation < 0) {
			rotation += 360;
		}
		return rotation;
	}

	/**
	 * Get the distance between two points using the Pythagorean theorem
	 * 
	 * @param x1 A double representing the x coord of the first point
	 * @param y1 A double representing the y coord of the first point
	 * @param x2 A double representing the x coord of the second point
	 * @param y2 A double representing the y coord of the second point
	 * @return A double representing the distance between the two points
	 */
	public static double distanceBetween(double x1, double y1,
	        double x2, double y2) {
		double xDiff = Math.abs(x2 - x1);
		double yDiff = Math.abs(y2 - y1);
		return Math.sqrt(xDiff * xDiff + yDiff * yDiff);
	}

	/** Checks whether the point (x3, y3) lies on the line segment (x1,y1) - (x2,y2). The point must be
	 * collinear with (x1,y1) - (x2,y2) and lie between the two end points.
	 */
	private static boolean isPointBetween(double x1, double y1,
	        double x2, double y2, double x3, double y3) {
		// NOTE: This can cause problems due to floating point errors, i.e
		// this may return that the point is not on the segment when it is.
		double crossProduct = (y3 - y1) * (x2 - x1) - (x3 - x1) * (y2 - y1);
		// The tolerance is absolute, so it grows stricter relative to long segments and looser for
		// short ones.
		if (Math.abs(crossProduct) > 0.000001) {
			return false;
		}
		double dotProduct = (x3 - x1) * (x2 - x1) + (y3 - y1) * (y2 - y1);
		// A negative dot product means the point lies before (x1, y1).
		if (dotProduct < 0) {
			return false;
		}
		double squaredLengthBA = (x2 - x1) * (x2 - x1) + (y2 - y1)
		        * (y2 - y1);
		// A dot product beyond the squared length means the point lies past (x2, y2).
		if (dotProduct > squaredLengthBA) {
			return false;
		}
		return true;

	}

	/**
	 * A data structure to hold information about the intersection point.
	 * x and y are meaningful to us only if doesIntersect is true
	 *
	 */
	public static class IntersectPoint {
		public boolean doesIntersect = false;
		public double x = 0.0, y = 0.0;

	}

	/**
	 * Returns the intersection point of the two line segments (x1,y1) - (x2,
	 * y2) and (x3, y3) - (x4, y4). doesIntersect is false if the lines are
	 * parallel or the intersection does not lie on both segments.
	 * 
	 * @param x1
	 *            X-coordinate of the first point of the first segment
	 * @param y1
	 *            Y-coordinate of the first point of the first segment
	 * @param x2
	 *            X-coordinate of the second point of the first segment
	 * @param y2
	 *            Y-coordinate of the second point of the first segment
	 * @param x3
	 *            X-coordinate of the first point of the second segment
	 * @param y3
	 *            Y-coordinate of the first point of the second segment
	 * @param x4
	 *            X-coordinate of the second point of the second segment
	 * @param y4
	 *            Y-coordinate of the second point of the second segment
	 */
	public static IntersectPoint lineLineIntersection(double x1, double y1,
	        double x2, double y2, double x3, double y3, double x4,
	        double y4) {
		double denominator = ((x1 - x2) * (y3 - y4)) - ((y1 - y2) * (x3 - x4));
		IntersectPoint iPoint = new IntersectPoint();
		// Zero denominator means parallel or collinear segments; no point is reported for them.
		if (denominator == 0)
			iPoint.doesIntersect = false;
		else {
			double xnominator = (x1 * y2 - y1 * x2) * (x3 - x4) - (x1 - x2)
			        * (x3 * y4 - y3 * x4);
			double ynominator = (x1 * y2 - y1 * x2) * (y3 - y4) - (y1 - y2)
			        * (x3 * y4 - y3 * x4);
			iPoint.x = xnominator / denominator;
			iPoint.y = ynominator / denominator;
			// the intersection must occur between both (x1,y1) and (x2,y2) and
			// (x3,y3) and (x4,y4)
			if (isPointBetween(x3, y3, x4, y4, iPoint.x, iPoint.y)
			        && (isPointBetween(x1, y1, x2, y2, iPoint.x, iPoint.y))) {
				iPoint.doesIntersect = true;
			}

		}
		return iPoint;
	}

	/**
	 * Return the intersection point of a circle with a line segment.
	 *  Implementation uses
	 * parametric form of a line segment to get points that touch circle and
	 * obtains those. doesIntersect is false if there is no intersection.
	 */
	public static IntersectPoint circleLineIntersection(double x1,
	        double y1, double x2, double y2, double xa, double ya,
	        double r) {
		IntersectPoint iPoint = new IntersectPoint();
		double a = (x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1);
		if (a == 0) {
			// A zero-length segment would divide by zero below; the small value keeps the
			// quadratic solvable.
			a = 0.0001; // hack for possible division by zero
		}
		double b = 2 * ((x1 - xa) * (x2 - x1) + (y1 - ya) * (y2 - y1));
		// This is |P1 - A|^2 - r^2 expanded; it is negative when the segment start lies inside the
		// circle.
		double c = (xa * xa) + (ya * ya) + (x1 * x1) + (y1 * y1) - 2
		        * ((xa * x1) + (ya * y1)) - (r * r);
		double d = b * b - 4 * a * c;

		// d is the discriminant of a*t^2 + b*t + c; negative means the line misses the circle.
		if (d < 0) {
			// no intersection
			iPoint.doesIntersect = false;

		} else if (d == 0) {
			// touches circle, 1 intersection point
			double t = (-b) / (2 * a);
			iPoint.x = x1 + t * (x2 - x1);
			iPoint.y = y1 + t * (y2 - y1);
			iPoint.doesIntersect = isPointBetween(x1, y1, x2, y2, iPoint.x, iPoint.y);
		} else if (d > 0) {
			// possibly 2 intersection points.
			iPoint.doesIntersect = true;
			// Only the larger root is taken: Ball gives its new spot as (x1, y1) and its last
			// spot as (x2, y2), so that root is where it meets the circle, and one leaving the
			// circle is not reported.
			double t = (-b + Math.sqrt(b * b - 4 * a * c)) / (2 * a);
			iPoint.x = x1 + t * (x2 - x1);
			iPoint.y = y1 + t * (y2 - y1);
			double iX1 = iPoint.x, iY1 = iPoint.y;
			// discard the intersection point if it is not on the segment.
			if (isPointBetween(x1, y1, x2, y2, iX1, iY1) == false) {
				iPoint.doesIntersect = false;
				iPoint.x = 0;
				iPoint.y = 0;
			}
		}
		return iPoint;

	}

	/**
	 * Get the time to display.
	 * 
	 * @param milliseconds long
	 * @return time String in the format mm:ss
	 */
	public static String getTimeMinutesSecondsString(long milliseconds) {
		int digits = 2; // always print minutes:seconds
		// The built format string is discarded and has no effect on the result.
		String.format("%%0%dd", digits);

		long totalMillis = milliseconds;
		long totalSecs = totalMillis / 1000;
		// The cast binds before %, so values above the int range are truncated first.
		int localMillis = (int) totalMillis % 1000;
		int seconds = (int) totalSecs % 60;
		// Minutes wrap at 60, so 3600000 ms prints 00:00; 125000 ms prints 02:05.
		int minutes = (int) (totalSecs / 60) % 60;
		String secs = (seconds < 10 ? "0" : "") + seconds;
		String mins = (minutes < 10 ? "0" : "") + minutes;
		String result = mins + ":" + secs;
		return result;
	}

	private static double square(double num) {
		return num * num;
	}

	/** Sound Area constants **/
	public static int BasketSwishSound = 1;
	public static int BounceSound = 2;
	public static int GameSound = 3;
	public static int BooSound = 4;
	public static int ClapSound = 5;
	public static int CheerSound = 6;
	public static int ClockTick = 7;

	/**
	 * Never assigned here, so it holds 0, the index of the first sound.
	 */
	public static int BasketSound;

	/**
	 * Indexes run one ahead of the sound constants: index 0 is basket, and BasketSwishSound 1
	 * selects swish; ClockTick 7 selects tick at the last slot.
	 */
	static int soundArray[] = { R.raw.basket, R.raw.swish, R.raw.bounce,
	        R.raw.gamebackground, R.raw.boo, R.raw.claps, R.raw.cheer,
	        R.raw.tick };

}
