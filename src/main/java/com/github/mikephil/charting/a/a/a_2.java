package com.github.mikephil.charting.a.a;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;

public class a_2
{
  public static enum a_3
  {
    NONE,
    DOUGLAS_PEUCKER;
  }
  
  /**
   * Tolerance here is compared with angle differences in degrees (see the four-argument a), not
   * with distances.
   */
  private double b = 0.0D;
  private a_3 a;
  private boolean[] e;
  private float c = 1.0F;
  private float d = 1.0F;
  
  public a_2()
  {
    this.a = a_3.DOUGLAS_PEUCKER;
    
    // The default ends as NONE, so a(points) returns the input list unchanged until an algorithm
    // is set.
    this.a = a_3.NONE;
  }
  
  public a_2(a_3 algorithm, double tolerance)
  {
    a(algorithm, tolerance);
  }
  
  public void a(a_3 algorithm, double tolerance)
  {
    this.a = algorithm;
    this.b = tolerance;
  }
  
  public void a(double tolerance)
  {
    this.b = tolerance;
  }
  
  public void a(a_3 algorithm)
  {
    this.a = algorithm;
  }
  
  /**
   * Only the angle method a(Entry, Entry) uses these: d scales getXIndex() differences, c scales getVal() differences.
   */
  public void a(float scaleX, float scaleY)
  {
    this.d = scaleX;
    this.c = scaleY;
  }
  
  public ArrayList<Entry> a(ArrayList<Entry> points)
  {
    return a(points, this.b);
  }
  
  public ArrayList<Entry> a(ArrayList<Entry> points, double tolerance)
  {
    // A zero or negative tolerance returns the same list instance rather than a copy.
    if (tolerance <= 0.0D) {
      return points;
    }
    // Flags must be sized before b runs, since b marks the endpoints and the recursion marks kept
    // points by index.
    this.e = new boolean[points.size()];
    switch (this.a) {
    case DOUGLAS_PEUCKER: 
      points = b(points, tolerance);
    }
    return points;
  }
  
  private ArrayList<Entry> b(ArrayList<Entry> points, double tolerance) {
    // Fewer than three points has nothing to drop, so the input comes back as is.
    if ((tolerance <= 0.0D) || (points.size() < 3))
      return points;
    this.e[0] = true;
    this.e[(points.size() - 1)] = true;
    a(points, tolerance, 0, points.size() - 1);
    ArrayList<Entry> pointResult = new ArrayList<>();
    for (int i = 0; i < points.size(); i++) {
      if (this.e[i]) {
        Entry point = points.get(i);
        // The result holds new Entry objects, so changes to them never reach the caller's list.
        pointResult.add(new Entry(point.getVal(), point.getXIndex()));
      }
    }
    points = pointResult;
    
    return points;
  }
  
  // Keeps the point whose direction deviates most from the segment's, then recurses on both halves.
  private void a(ArrayList<Entry> points, double tolerance, int first, int last)
  {
    // Adjacent indexes have no interior point to test.
    if (last <= first + 1)
      return;
    int index = 0;
    double maxDist = 0.0D;
    Entry firstPt = points.get(first);
    Entry lastPt = points.get(last);
    for (int i = first + 1; i < last; i++) {
      double dist = a(firstPt, lastPt, firstPt, points.get(i));
      if (dist > maxDist) {
        maxDist = dist;
        index = i;
      }
    }
    // Index is only read here, and maxDist > tolerance > 0 means some point set it.
    if (maxDist > tolerance) {
      this.e[index] = true;
      a(points, tolerance, first, index);
      a(points, tolerance, index, last);
    }
  }
  
  public double a(Entry start, Entry end, Entry p) {
    float a = (float)end.getXIndex() - start.getXIndex();
    float b = (float)p.getXIndex() - start.getXIndex();
    float c = p.getVal() - start.getVal();
    // If start and end coincide, dist is 0 and the result is Infinity or NaN.
    double dist = Math.sqrt(a * a + (end.getVal() - start.getVal()) * (end.getVal() - start.getVal()));
    return Math.abs(b * (end.getVal() - start.getVal()) - a * c) / dist;
  }
  
  public double a(Entry a, Entry b, Entry c, Entry d)
  {
    return Math.abs(a(a, b) - a(c, d));
  }
  
  public double a(Entry a, Entry b) {
    float x = b.getXIndex() * this.d - a.getXIndex() * this.d;
    float y = b.getVal() * this.c - a.getVal() * this.c;
    // With scales 1 and differences getXIndex()=1, getVal()=1, this gives 45 degrees.
    return Math.atan2(y, x) * 180.0D / 3.141592653589793D;
  }
  
  public double b(Entry a, Entry b) {
    float x = b.getXIndex() - a.getXIndex();
    float y = b.getVal() - a.getVal();
    
    return Math.atan2(y, x) * 180.0D / 3.141592653589793D;
  }
}
