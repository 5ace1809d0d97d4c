/*
 * Persists strings and Java-serialized objects in one named SharedPreferences file. Objects are
 * written with ObjectOutputStream, Base64-encoded into a string value, and read back by reversing
 * those steps. saveDataByList and getDataByList keep a single list under listKEY. They pass
 * through saveSharedPreferencesByObject and getSharedPreferencesByObject, so the list's Base64
 * text is itself serialized as a String object and encoded again before it is stored. Every write
 * uses commit, so it finishes synchronously before the method returns.
 */
package com.valtevio.rhsdk.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.common.decrypt_string;
import com.valtevio.rhsdk.YDLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

public class SharedPreferencess {

    /**
     * Every method opens this one preferences file, so all keys share a single namespace.
     */
    private static String preferenceName = "androidR";
    /**
     * Same value as Context.MODE_MULTI_PROCESS (4).
     */
    private static final int MODE_MULTI_PROCESS = 0x0004;
    /**
     * Fixed key for the stored list; changing it leaves lists saved under the old key unreadable
     * through getDataByList.
     */
    private static String listKEY = "afsze4as";


    private SharedPreferencess() {
    }

    public static void saveDataByList(Context context, List<?> datas) throws Exception {
        // If an element is not serializable, listToString throws IOException here, before anything
        // is written.
        String str = listToString(datas);
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{55818, 98642, 101026, 70, 67, 89, 94, 75024}) + str);
        if (TextUtils.isEmpty(str)) {
            // An empty encoding is replaced by a fixed fallback string before it is stored.
            str = decrypt_string.decrypt(new int[]{20745});
        }
        // The Base64 text is a String, which is Serializable, so it passes the type check and is
        // serialized and encoded a second time; getDataByList must undo both layers.
        saveSharedPreferencesByObject(context, listKEY, str);
    }

    /**
     * Returns a new empty list when the stored text is empty or unreadable. It throws if the text
     * does not decode to a serialized List.
     */
    public static List<?> getDataByList(Context context) throws StreamCorruptedException, ClassNotFoundException, IOException {
        // The read yields the String that saveDataByList stored; if a different object type is
        // stored under listKEY, this cast throws ClassCastException.
        String objStr = (String) getSharedPreferencesByObject(context, listKEY);
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{26503, 78929, 79803, 203, 206, 212, 211, 104605}) + objStr);
        List<Object> l = new ArrayList<>();
        if (!TextUtils.isEmpty(objStr)) {
            // Any serializable List round-trips. StringToList casts to List, so the saved List
            // type is read back as it was written.
            return StringToList(objStr);
        }
        return l;
    }

    /**
     * 以字符串形式 保存内容
     */
    public static void saveSharedPreferences(Context context, String key, String value) throws Exception {

        SharedPreferences sp = context.getSharedPreferences(preferenceName, MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        try {
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{8118, 155, 155, 197, 215, 192, 211, 229, 222, 215, 196, 211, 210, 230, 196, 211, 208, 211, 196, 211, 216, 213, 211, 197, 150, 221, 211, 207, 150}) + key + decrypt_string.decrypt(new int[]{7565, 173, 251, 236, 225, 248, 232, 254, 173}) + value);
            editor.putString(key, value); // 存入
            // commit blocks until the write is stored; its boolean result is not passed back, and
            // any exception from the editor is only logged.
            editor.commit();

        } catch (Exception e) {
            YDLogger.getInstance().i(e.getMessage());
        }
    }

    /**
     * 以字符串形式 获得内容
     */
    public static String getSharedPreferences(Context context, String key, String defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(preferenceName, MODE_MULTI_PROCESS);
        // Returns defaultValue when the key is absent; a value of another type stored under the
        // key makes getString throw ClassCastException.
        String value = sp.getString(key, defaultValue);
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{35144, 101, 101, 47, 45, 60, 27, 32, 41, 58, 45, 44, 24, 58, 45, 46, 45, 58, 45, 38, 43, 45, 59, 104, 35, 45, 49, 104}) + key + decrypt_string.decrypt(new int[]{31901, 189, 235, 252, 241, 232, 248, 238, 189}) + value);
        return value;
    }

    /**
     * 删除指定key 保存的值
     */
    public static boolean removeByKey(Context context, String key) throws Exception {
        SharedPreferences sp = context.getSharedPreferences(preferenceName, MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        try {
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{25729, 172, 172, 243, 228, 236, 238, 247, 228, 195, 248, 202, 228, 248, 161, 234, 228, 248, 161}) + key);
            editor.remove(key);
            // Yields commit's result; removing a key that is absent still commits, and the false
            // below is returned only after a caught exception.
            return editor.commit();
        } catch (Exception e) {
            YDLogger.getInstance().i(e.getMessage());
        }
        return false;
    }

    /**
     * 存储一个对象
     *
     * @param obj     实现了Serializable接口的对象
     */
    public static void saveSharedPreferencesByObject(Context context, String key, Object obj) throws Exception {

        // A null obj also fails instanceof, so null is rejected with this exception.
        if (!(obj instanceof Serializable))
            throw new Exception(decrypt_string.decrypt(new int[]{61010, 7, 33, 55, 32, 114, 63, 39, 33, 38, 114, 59, 63, 34, 62, 55, 63, 55, 60, 38, 33, 114, 1, 55, 32, 59, 51, 62, 59, 40, 51, 48, 62, 55}));

        SharedPreferences.Editor editor = context.getSharedPreferences(preferenceName, MODE_MULTI_PROCESS).edit();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
            // Base64.DEFAULT wraps its output with line breaks, and decoding with the same flag
            // accepts them, so both sides must keep matching flags.
            String objBase64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            editor.putString(key, objBase64);
            // An IOException from writeObject, for example a non-serializable field inside obj, is
            // logged and nothing is stored for the key.
            editor.commit();
        } catch (IOException e) {
            YDLogger.getInstance().i(e.getMessage());
        }
    }

    /**
     * 读取第一步保存的内容；请在代码中自己强制转成被保存的类型，保证是同一个类型即可。
     */
    public static Object getSharedPreferencesByObject(Context context, String key) {
        Object obj = null;
        SharedPreferences sharedPreferences = context.getSharedPreferences(preferenceName, MODE_MULTI_PROCESS);
        // When the key is absent, a fixed default string is decoded instead.
        String objBase64 = sharedPreferences.getString(key, decrypt_string.decrypt(new int[]{61339}));
        byte[] base64Bytes = Base64.decode(objBase64.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
        ObjectInputStream ois;
        try {
            ois = new ObjectInputStream(bais);
            // An IOException or ClassNotFoundException leaves obj null, so callers receive null
            // for missing or unreadable data.
            obj = ois.readObject();
        } catch (IOException e) {
            YDLogger.getInstance().i(e.getMessage());
        } catch (ClassNotFoundException e) {
            YDLogger.getInstance().i(e.getMessage());
        }
        return obj;
    }


    /**
     * 删除指定key对应的对象
     */
    private static boolean removeSharedPreferencesByObject(Context context, String key) {
        // Returns commit's outcome; the result stays false when commit fails or an exception is
        // caught.
        SharedPreferences.Editor editor = context.getSharedPreferences(preferenceName, MODE_MULTI_PROCESS).edit();
        boolean result = false;
        try {
            editor.remove(key);
            result = editor.commit();
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{11577, 20, 20, 75, 92, 84, 86, 79, 92, 123, 64, 118, 91, 83, 92, 90, 77, 25, 74, 76, 90, 3, 25}) + result);
        } catch (Exception e) {
            YDLogger.getInstance().i(e.getMessage());
        }
        return result;
    }

    /**
     * 将对象转换成字符串
     */
    public static String listToString(List<?> list) throws IOException {
        // 实例化一个ByteArrayOutputStream对象，用来装载字节数据。
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // 然后用ObjectOutputStream包装它
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        // writeObject 方法负责写入特定类的对象的状态，以便相应的 readObject 方法可以还原它
        oos.writeObject(list);
        // 最后，用Base64.encode将字节文件转换成Base64编码保存在String中
        String listString = new String(Base64.encode(bos.toByteArray(), Base64.DEFAULT));
        // 关闭Object 输出流
        oos.close();
        // The text holds the whole serialized list, including the class names of its elements, so
        // StringToList can rebuild it only where those classes can be loaded.
        return listString;
    }

    /**
     * 将字符串转成 对象
     */
    public static List<?> StringToList(String objectString) throws StreamCorruptedException, IOException, ClassNotFoundException {
        // 得到byte类型数据
        byte[] mobileBytes = Base64.decode(objectString.getBytes(), Base64.DEFAULT);
        // 实例化一个ByteArrayInputStream 数组输入流
        ByteArrayInputStream bis = new ByteArrayInputStream(mobileBytes);
        // ObjectInputStream用于恢复从 ObjectOutputStream 中写入的原始数据和对象
        ObjectInputStream ois = new ObjectInputStream(bis);
        // readObject 方法负责读取特定类的对象的状态
        List<?> returnList = (List<?>) ois.readObject();
        // The unchecked cast throws ClassCastException when the decoded object is not a List; if
        // the read throws, close is never reached.
        ois.close();
        // Deserialization builds a new list, so changing it does not alter the stored data until
        // it is saved again.
        return returnList;
    }
}
