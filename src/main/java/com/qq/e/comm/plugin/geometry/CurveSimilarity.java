/*
 * Scores how alike two point paths are, for example a drawn gesture against a template shape. The
 * public similarity method passes both lists through similarityOf, which picks a shared point
 * count of at most 20. It resamples each path to that many evenly spaced points along its length,
 * turns the points into step vectors and returns their cosine similarity. A result near 1 means
 * the paths take the same directions. -1 is returned when either list is null or the vectors
 * cannot be compared. The comparison can also be run with the style path reversed.
 */
package com.qq.e.comm.plugin.geometry;

import android.graphics.PointF;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.SdkLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CurveSimilarity {

    /**
     * 计算两点连线的距离
     */
    private static float distance(PointF p1, PointF p2) {
        return (float) Math.hypot(p1.x - p2.x, p1.y - p2.y);
    }

    /**
     * 比较两个轨迹点的相似度
     *
     * @param curve1 点集合
     * @param curve2 点集合
     * @return 相似度，任一集合为null时返回-1
     */
    private static float similarityOf(List<PointF> curve1, List<PointF> curve2) {
        if (curve1 == null || curve2 == null) {
            return -1;
        }
        // The shared point count is the smaller list size, capped at 20, so lists of 8 and 50
        // points are both resampled to 8.
        int count = Math.min(curve1.size(), curve2.size());
        if (count >= 20) {
            count = 20;
        }
        return similarityAt(curve1, curve2, count);
    }

    /**
     * 在同样点数的情况下，比较两个点集合的相似度
     */
    private static float similarityAt(List<PointF> style, List<PointF> curve, int count) {
        // Both paths get the same count, so the delta arrays are normally the same length. When a
        // path is returned unresampled, the lengths can differ and cosineSimilarity yields -1.
        final List<PointF> standardizedStylePoints = resampleToCount(style, count);
        final List<PointF> standardizedCurvePoints = resampleToCount(curve, count);

        final float[] a = toDeltas(standardizedStylePoints);
        final float[] b = toDeltas(standardizedCurvePoints);
        return cosineSimilarity(a, b);
    }


    /**
     * With reverseCurve set, the style list is reversed in place with Collections.reverse. The
     * caller's list stays reversed after the call, and the better of the forward and reversed
     * scores is returned.
     */
    public static float similarity(List<PointF> style, List<PointF> curve, boolean reverseCurve) {
        float result = similarityOf(style, curve);
        if (!reverseCurve) {
            return result;
        }
        Collections.reverse(style);
        return Math.max(result, similarityOf(style, curve));
    }

    /**
     * 计算余弦相似度
     */
    private static float cosineSimilarity(float[] a, float[] b) {
        // Mismatched or empty vectors give -1. If either vector is all zeros, the division below
        // is 0/0 in double arithmetic and the result is NaN.
        if (a.length != b.length || a.length == 0 || b.length == 0) {
            return -1;
        }

        double numerator = 0;
        double denominatorA = 0;
        double denominatorB = 0;
        for (int i = 0; i < a.length; i++) {
            numerator += a[i] * b[i];
            denominatorA += Math.pow(a[i], 2);
            denominatorB += Math.pow(b[i], 2);
        }
        return (float) (numerator / (Math.sqrt(denominatorA) * Math.sqrt(denominatorB)));

    }

    /**
     * 根据两点之间的距离，创建标准化的点集合
     *
     * @param points 点集合
     * @param n      标准距离，小于1时直接返回原集合
     */
    private static List<PointF> resampleByDistance(List<PointF> points, double n) {
        int len = points.size();
        final String tag = decrypt_string.decrypt(new int[]{63818, 25, 34, 43, 58, 47, 13, 47, 57, 62, 63, 56, 47, 24,
                47, 41, 37, 45, 36, 35, 48, 47, 56});
        SdkLogger.log(tag, decrypt_string.decrypt(new int[]{56675, 19, 12, 10, 13, 23, 67, 0, 12, 22, 13, 23, 67, 70, 7,
                79, 67, 10, 13, 23, 6, 17, 21, 2, 15, 67, 70, 5}), len, n);

        // When there are fewer than two points or the spacing is below 1, the input list object
        // itself is returned, not a copy.
        if (len <= 1 || n < 1) {
            SdkLogger.log(tag, decrypt_string.decrypt(new int[]{43731, 163, 188, 186, 189, 167, 243, 176, 188, 166, 189,
                    167, 243, 239, 238, 243, 226, 243, 188, 161, 243, 186, 189, 167, 182, 161, 165, 178, 191, 243, 239,
                    243, 226, 255, 243, 189, 188, 243, 189, 182, 182, 183, 243, 161, 182, 160, 178, 190, 163, 191, 182,
                    242}));
            return points;
        }

        final List<PointF> out = new ArrayList<PointF>();
        PointF sourcePoint = points.get(0);
        out.add(new PointF(sourcePoint.x, sourcePoint.y));

        // distance carried over from the previous segment
        double incrementDistance = 0;
        for (int i = 1; i < len; ) {
            PointF nextPoint = points.get(i);

            final double tripDis = Math.hypot(nextPoint.x - sourcePoint.x, nextPoint.y - sourcePoint.y);
            double totalDistance = tripDis + incrementDistance;
            SdkLogger.log(tag, decrypt_string.decrypt(new int[]{39629, 169, 169, 237, 232, 171, 225, 237, 164, 163, 185,
                    168, 191, 187, 172, 161, 237, 232, 171, 225, 237, 191, 168, 160, 172, 164, 163, 237, 232, 171}),
                    totalDistance, n, incrementDistance);

            // insert interpolated points while the accumulated distance reaches n
            while (totalDistance >= n) {
                // An exact hit lands on the segment end itself. totalDistance then drops to 0, and
                // since n is at least 1 the loop stops.
                if (totalDistance == n) {
                    sourcePoint = new PointF(nextPoint.x, nextPoint.y);
                    totalDistance = 0;
                } else {
                    final double remaining = Math.hypot(nextPoint.x - sourcePoint.x, nextPoint.y - sourcePoint.y);
                    // With carried distance 2, n=4 and a remaining segment of 10, the ratio is
                    // (4-2)/10 = 0.2. The new point sits 2 units into the segment.
                    final double ratio = (n - incrementDistance) / remaining;
                    sourcePoint = new PointF(
                            (float) (sourcePoint.x + (nextPoint.x - sourcePoint.x) * ratio),
                            (float) (sourcePoint.y + (nextPoint.y - sourcePoint.y) * ratio));
                    totalDistance -= n;
                    incrementDistance = 0;
                }
                out.add(sourcePoint);
            }

            i++;
            sourcePoint = nextPoint;
            // Whatever length is left short of n after the last emitted point is carried into the
            // next segment's total.
            incrementDistance = totalDistance;
        }
        return out;
    }

    /**
     * 根据指定切分的点数，创建标准化的点集合
     */
    private static List<PointF> resampleToCount(List<PointF> points, int numPointsIncluding) {
        // A target of 0 or 1 points, or one equal to the current size, returns the input list
        // unchanged.
        if (numPointsIncluding <= 1) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{28063, 204, 247, 254, 239, 250, 216, 250, 236, 235, 234, 237,
                    250, 205, 250, 252, 240, 248, 241, 246, 229, 250, 237}),
                    decrypt_string.decrypt(new int[]{15537, 194, 208, 220, 193, 221, 212, 145, 210, 222, 196, 223, 197,
                            145, 141, 140, 145, 128, 145, 144}));
            return points;
        }

        int count = points.size();
        if (numPointsIncluding == count) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{28063, 204, 247, 254, 239, 250, 216, 250, 236, 235, 234, 237,
                    250, 205, 250, 252, 240, 248, 241, 246, 229, 250, 237}),
                    decrypt_string.decrypt(new int[]{27454, 77, 95, 83, 78, 82, 91, 30, 93, 81, 75, 80, 74, 30, 3, 3, 30,
                            78, 95, 74, 86, 16, 77, 87, 68, 91, 18, 30, 80, 81, 30, 80, 91, 91, 90, 30, 76, 91, 77, 95,
                            83, 78, 82, 91, 31}));
            return points;
        }

        PointF tempPoint1 = points.get(0);
        double pathLength = 0.0;
        for (int i = 1; i < count; ++i) {
            pathLength += distance(tempPoint1, points.get(i));
            tempPoint1 = points.get(i);
        }
        // The spacing is total length / (count - 1). A path 30 long with count 4 gives spacing 10,
        // which places points at 0, 10 and 20, with 30 only if the sum lands exactly.
        List<PointF> resampledPoints = resampleByDistance(points, pathLength / (numPointsIncluding - 1));

        // Only one end point is appended. The result can therefore still differ from the requested
        // count if resampling fell short by more than one.
        if (resampledPoints.size() < numPointsIncluding) {
            // 因为插值的数量不一定能等于numPointsIncluding 那么会有个补尾的机制
            PointF lastPoint = points.get(count - 1);
            resampledPoints.add(new PointF(lastPoint.x, lastPoint.y));
        }

        return resampledPoints;
    }

    /**
     * 点集合转化为相邻点的差值序列
     */
    private static float[] toDeltas(List<PointF> punkty) {
        // Holds two floats per point. The first pair stays 0 and each later pair is the x and y
        // step from the previous point, so shifting a whole path does not change the result.
        final float[] a = new float[punkty.size() * 2];
        if (a.length == 0) {
            return a;
        }
        a[0] = 0;
        a[1] = 0;
        for (int i = 1; i < punkty.size(); ++i) {
            a[2 * i] = punkty.get(i).x - punkty.get(i - 1).x;
            a[2 * i + 1] = punkty.get(i).y - punkty.get(i - 1).y;
        }
        return a;
    }

}
