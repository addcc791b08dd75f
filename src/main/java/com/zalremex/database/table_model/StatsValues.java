/*
 * Serializable holder for five float values named start, end, minimum, maximum and average; it
 * computes nothing, and each reads 0 until its setter runs.
 */
package com.zalremex.database.table_model;

import java.io.Serializable;

/**
 * With no declared serialVersionUID, the JVM derives one from the class shape, so adding or
 * removing fields changes it.
 */
public class StatsValues implements Serializable {
	
	private float start;
	private float end;
	private float minimum;
	private float maximum;
	private float average;
	
	
	public float getStart() {
		return start;
	}
	public void setStart(float start) {
		this.start = start;
	}
	public float getEnd() {
		return end;
	}
	public void setEnd(float end) {
		this.end = end;
	}
	public float getMinimum() {
		return minimum;
	}
	public void setMinimum(float minimum) {
		this.minimum = minimum;
	}
	public float getMaximum() {
		return maximum;
	}
	public void setMaximum(float maximum) {
		this.maximum = maximum;
	}
	public float getAverage() {
		return average;
	}
	public void setAverage(float average) {
		this.average = average;
	}

}
