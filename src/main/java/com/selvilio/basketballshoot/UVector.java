package com.selvilio.basketballshoot;

/**
 * A 2D vector. Wraps various common functions and operations needed to deal
 * with vectors
 * 
 */
public class UVector {
	private double mXPart = 0.0;
	private double mYPart = 0.0;

	public UVector() {
		this(0.0, 0.0);
	}

	public UVector(double x, double y) {
		this.mXPart = x;
		this.mYPart = y;
	}

	public double getXPart() {
		return mXPart;
	}

	public double getYPart() {
		return mYPart;
	}

	public void setXPart(double x) {
		mXPart = x;
	}

	public void setYPart(double y) {
		mYPart = y;
	}

	public UVector add(UVector vector) {
		return new UVector(mXPart + vector.getXPart(), mYPart
		        + vector.getYPart());
	}

	public UVector subtract(UVector vector) {
		return new UVector(mXPart - vector.getXPart(), mYPart
		        - vector.getYPart());
	}

	public double abs() {
		return Math.sqrt(mXPart * mXPart + mYPart * mYPart);
	}

	public UVector mult(double scalar) {
		return new UVector(mXPart * scalar, mYPart * scalar);
	}

	public double dot(UVector vector) {
		return mXPart * vector.mXPart + mYPart * vector.mYPart;
	}

	/**
	 * Change the magnitude of this UVector object to be length scalar
	 * 
	 * @param scalar A double representing the unit's magnitude
	 */
	public void setScalar(double scalar) {
		if (abs() == 0.0) {
			// unit is the 0-vector. The 0 vector has no direction, therefore
			// any scalar multiple is still the 0-vector.
			return;
		}
		UVector newUVector = mult(scalar * (1.0 / abs()));
		mXPart = newUVector.getXPart();
		mYPart = newUVector.getYPart();
	}

	/**
	 * Returns the heading of this vector, i.e. the angle of this vector
	 * relative to the x-axis.
	 * 
	 * @return An int in the range [0,359] indicating the angle in standard
	 *         position relative to the x-axis.
	 */
	public int getHeading() {
		// if x is 0, the vector points straight up or down, so tanValue becomes
		// undefined. handle this case separately
		if (mXPart != 0.0) {
			// Use the arctangent function.
			double tanValue = Math.toDegrees(Math.atan(mYPart / (mXPart)));
			// add 180 to the heading if x was negative (90 degrees to 270
			// degrees)
			int heading = (int) ((mXPart < 0.0) ? tanValue + 180 : tanValue);
			return Utils.normalizeDegrees(heading);
		} else {
			// vector points in the positive y direction
			if (mYPart > 0.0) {
				return 90;
			} else { // vector points negative y direction
				// Straight down normalizes to 270; a zero vector also lands here.
				return Utils.normalizeDegrees(-90);
			}
		}
	}

	/**
	 * Set the direction of this vector so that its heading will be targetHeading
	 * 
	 * @param targetHeading The heading that this vector should point to
	 */
	public void setHeading(int targetHeading) {
		int targetAngle = Utils.normalizeDegrees(targetHeading);

		// cache magnitude of this vector, it will remain the same
		double magnitude = abs();

		// set new x, y components
		setXPart(magnitude * Math.cos(Math.toRadians(targetAngle)));
		setYPart(magnitude * Math.sin(Math.toRadians(targetAngle)));
	}

}
