package com.qq.e.comm.plugin.dysi;

/**
 * The reflection bridge a script engine calls into: find classes and members and call them, the
 * Java objects involved being kept in a table and named by index.
 */
public interface IGDTRF {
    /** Drops the objects at the indexes. */
    void d(int[] indexes);

    int ci(String className, String paramTypes, String values, int[] indexes);

    int fc(String className);

    int fm(String className, String methodName, String paramTypes);

    int gf(int objectIndex, String fieldName);

    int sf(int objectIndex, String fieldName, String value, int offset);

    int iv(int methodIndex, int objectIndex, String params, int[] offsets);
}
