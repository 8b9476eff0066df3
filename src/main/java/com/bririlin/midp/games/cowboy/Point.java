/*
 * Mutable pair of integer screen coordinates; every method updates or compares it in place and
 * creates no new points.
 */
package com.bririlin.midp.games.cowboy;

/**
 * Simple point class, representing single point on the screen.
 */
public final class Point {
	public int x;
	public int y;
	
	public Point() {
		x = 0;
		y = 0;
	}
	
	public void set(int x, int y) {
		this.x = x;
		this.y = y;
	}
	
	public void copyFrom(Point pt) {
		x = pt.x;
		y = pt.y;
	}
	
	public void translate(int x, int y) {
		this.x += x;
		this.y += y;
	}
	
	public void add(Point pt) {
		x += pt.x;
		y += pt.y;
	}
	
	public boolean isZero() {
		return (x == 0) && (y == 0);
	}
	
	/**
	 * Compares coordinate values rather than identity, so two distinct points both at (3, 4) count
	 * as equal.
	 */
	public boolean equalTo(Point pt) {
		return (x == pt.x) && (y == pt.y);
	}
}
