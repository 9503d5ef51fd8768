package com.github.mikephil.charting.data.filter;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;

public class Approximator
{
  public static enum ApproximatorType
  {
    NONE,
    DOUGLAS_PEUCKER;
  }
  
  /**
   * Tolerance here is compared with angle differences in degrees (see calcAngleBetweenLines), not
   * with distances.
   */
  private double tolerance = 0.0D;
  private ApproximatorType type;
  private boolean[] keep;
  private float scaleY = 1.0F;
  private float scaleX = 1.0F;
  
  public Approximator()
  {
    this.type = ApproximatorType.DOUGLAS_PEUCKER;
    
    // The default ends as NONE, so filter(points) returns the input list unchanged until an
    // algorithm is set.
    this.type = ApproximatorType.NONE;
  }
  
  public Approximator(ApproximatorType algorithm, double tolerance)
  {
    setup(algorithm, tolerance);
  }
  
  public void setup(ApproximatorType algorithm, double tolerance)
  {
    this.type = algorithm;
    this.tolerance = tolerance;
  }
  
  public void setTolerance(double tolerance)
  {
    this.tolerance = tolerance;
  }
  
  public void setType(ApproximatorType algorithm)
  {
    this.type = algorithm;
  }
  
  /**
   * Only calcAngleWithRatios uses these: scaleX scales getXIndex() differences, scaleY scales getVal() differences.
   */
  public void setRatios(float scaleX, float scaleY)
  {
    this.scaleX = scaleX;
    this.scaleY = scaleY;
  }
  
  public ArrayList<Entry> filter(ArrayList<Entry> points)
  {
    return filter(points, this.tolerance);
  }
  
  public ArrayList<Entry> filter(ArrayList<Entry> points, double tolerance)
  {
    // A zero or negative tolerance returns the same list instance rather than a copy.
    if (tolerance <= 0.0D) {
      return points;
    }
    // Flags must be sized before reduceWithDouglasPeucker runs, since it marks the endpoints and
    // the recursion marks kept points by index.
    this.keep = new boolean[points.size()];
    switch (this.type) {
    case DOUGLAS_PEUCKER: 
      points = reduceWithDouglasPeucker(points, tolerance);
    }
    return points;
  }
  
  private ArrayList<Entry> reduceWithDouglasPeucker(ArrayList<Entry> points, double tolerance) {
    // Fewer than three points has nothing to drop, so the input comes back as is.
    if ((tolerance <= 0.0D) || (points.size() < 3))
      return points;
    this.keep[0] = true;
    this.keep[(points.size() - 1)] = true;
    algorithmDouglasPeucker(points, tolerance, 0, points.size() - 1);
    ArrayList<Entry> pointResult = new ArrayList<>();
    for (int i = 0; i < points.size(); i++) {
      if (this.keep[i]) {
        Entry point = points.get(i);
        // The result holds new Entry objects, so changes to them never reach the caller's list.
        pointResult.add(new Entry(point.getVal(), point.getXIndex()));
      }
    }
    return pointResult;
  }
  
  // Keeps the point whose direction deviates most from the segment's, then recurses on both halves.
  private void algorithmDouglasPeucker(ArrayList<Entry> points, double tolerance, int first, int last)
  {
    // Adjacent indexes have no interior point to test.
    if (last <= first + 1)
      return;
    int index = 0;
    double maxDist = 0.0D;
    Entry firstPt = points.get(first);
    Entry lastPt = points.get(last);
    for (int i = first + 1; i < last; i++) {
      double dist = calcAngleBetweenLines(firstPt, lastPt, firstPt, points.get(i));
      if (dist > maxDist) {
        maxDist = dist;
        index = i;
      }
    }
    // Index is only read here, and maxDist > tolerance > 0 means some point set it.
    if (maxDist > tolerance) {
      this.keep[index] = true;
      algorithmDouglasPeucker(points, tolerance, first, index);
      algorithmDouglasPeucker(points, tolerance, index, last);
    }
  }
  
  public double calcPointToLineDistance(Entry start, Entry end, Entry p) {
    float endDx = (float)end.getXIndex() - start.getXIndex();
    float pointDx = (float)p.getXIndex() - start.getXIndex();
    float pointDy = p.getVal() - start.getVal();
    // If start and end coincide, dist is 0 and the result is Infinity or NaN.
    double dist = Math.sqrt(endDx * endDx + (end.getVal() - start.getVal()) * (end.getVal() - start.getVal()));
    return Math.abs(pointDx * (end.getVal() - start.getVal()) - endDx * pointDy) / dist;
  }
  
  public double calcAngleBetweenLines(Entry start1, Entry end1, Entry start2, Entry end2)
  {
    return Math.abs(calcAngleWithRatios(start1, end1) - calcAngleWithRatios(start2, end2));
  }
  
  public double calcAngleWithRatios(Entry p1, Entry p2) {
    float x = p2.getXIndex() * this.scaleX - p1.getXIndex() * this.scaleX;
    float y = p2.getVal() * this.scaleY - p1.getVal() * this.scaleY;
    // With scales 1 and differences getXIndex()=1, getVal()=1, this gives 45 degrees.
    return Math.atan2(y, x) * 180.0D / Math.PI;
  }
  
  public double calcAngle(Entry p1, Entry p2) {
    float x = p2.getXIndex() - p1.getXIndex();
    float y = p2.getVal() - p1.getVal();
    
    return Math.atan2(y, x) * 180.0D / Math.PI;
  }
}
