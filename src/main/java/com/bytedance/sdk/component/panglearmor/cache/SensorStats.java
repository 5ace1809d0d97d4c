/*
 * Static helpers that turn sensor readings and cached JSON records into numbers: average
 * orientation angles, angle histograms and per-hour record counts. SensorCollector calls each of
 * them while building its summary, and no state is kept between calls.
 */
package com.bytedance.sdk.component.panglearmor.cache;

import android.hardware.SensorManager;

import com.common.decrypt_string;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SensorStats {

    /**
     * Pairs the i-th accelerometer and magnetic readings and converts each pair to a rotation
     * matrix, then to yaw, pitch and roll. It averages those angles in degrees. Only the first
     * min(sizes) pairs are used, and with no pairs the division by zero gives NaN for all three
     * values.
     */
    public static float[] computeAverageOrientation(
        List<Float> ax, List<Float> ay, List<Float> az,
        List<Float> mx, List<Float> my, List<Float> mz) {

        int n = Math.min(ax.size(), mx.size());
        float sumYaw = 0, sumPitch = 0, sumRoll = 0;

        for (int i = 0; i < n; i++) {
            float[] accel = { ax.get(i), ay.get(i), az.get(i) };
            float[] mag   = { mx.get(i), my.get(i), mz.get(i) };
            float[] R = new float[9];
            float[] orientation = new float[3];

            SensorManager.getRotationMatrix(R, null, accel, mag);
            SensorManager.getOrientation(R, orientation);

            // Adding 360 and taking the remainder maps each angle into 0 to 360: -30 becomes 330
            // and 45 stays 45.
            sumYaw   += ((float) Math.toDegrees(orientation[0]) + 360) % 360;
            sumPitch += ((float) Math.toDegrees(orientation[1]) + 360) % 360;
            sumRoll  += ((float) Math.toDegrees(orientation[2]) + 360) % 360;
        }

        return new float[]{ sumYaw / n, sumPitch / n, sumRoll / n };
    }

    /**
     * Reads the three-element angle array from each record; a record without one counts as 0 and
     * falls in the first bucket. Yaw uses xBase as its bucket width, and pitch and roll use yBase.
     */
    public static int[][] buildHistograms(List<JSONObject> myinfos, long xBase, long yBase) throws JSONException{
        int len = myinfos.size();
        double[] yawArr   = new double[len];
        double[] pitchArr = new double[len];
        double[] rollArr  = new double[len];
        for (int i = 0; i < len; i++) {
            JSONObject obj = myinfos.get(i);
            JSONArray arr = obj.optJSONArray(decrypt_string.decrypt(new int[] {0xBC7,0xB1,0xA6,0xAB}));
            if (arr != null && arr.length() == 3) {
                yawArr[i] = arr.getDouble(0);
                pitchArr[i] = arr.getDouble(1);
                rollArr[i] = arr.getDouble(2);
            }
        }
        return new int[][]{
            histogram(yawArr, xBase),
            histogram(pitchArr, yBase),
            histogram(rollArr, yBase)
        };
    }

    /**
     * The width must be 1 to 360, otherwise an empty array is returned. The bucket count is 360 /
     * width with the remainder dropped, and values past the last full bucket are clamped into it.
     * Example: width 50 gives 7 buckets, and 355 maps to index 7, which is clamped to 6.
     */
    public static int[] histogram(double[] value, long bucketWidth) {
        if(bucketWidth <= 0 || bucketWidth > 360)
            return new int[]{};

        int addnum = (int)(360 / bucketWidth);
        int[] hist = new int[addnum];
        for (double v : value) {
            int idx = Math.min((int) (v / bucketWidth), addnum - 1);
            hist[idx]++;
        }
        return hist;
    }

    /**
     * Counts records per hour back from the last record's hour, with slot 0 being that hour.
     * Records dated later, or hours or more before it, are skipped. Example: last record at hour
     * 10 and records at hours 10, 10 and 8 give [2, 0, 1, ...].
     */
    public static int[] hourlyCounts(LinkedList<JSONObject> lastList, int hours) {
        int[] counts = new int[hours];
        if(lastList.size() < 1)
            return counts;
        JSONObject obj = lastList.getLast();
        String timeKey = decrypt_string.decrypt(new int[] {0xE62A,0x5E});
        long lastTime = obj.optLong(timeKey, 0);
        int endHour = (int) (lastTime / 1000 / 60 / 60);

        for (JSONObject rec : lastList) {
            long ts = rec.optLong(timeKey, 0);
            int i = endHour - (int) (ts / 1000 / 60 / 60);
            if (i >= 0 && i < hours) {
                counts[i]++;
            }
        }
        return counts;
    }

}
