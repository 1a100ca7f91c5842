/*
 * Builds a debug string with the object's simple class name, then one tab-indented "name = value"
 * line for each non-static field declared directly on its class. Superclass fields are not
 * included, since only getDeclaredFields is read. Any exception appends a fallback message after
 * whatever text was already built.
 */
package jp.gr.java_conf.mitonan.vilike.vi.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Beanクラスの内容をトレースするためのToStringメソッドの実装
 */
public class ToString {

    private static final String INDENT = "\t";
    private static final String DELIMITER = System.getProperty("line.separator");
    private static final String EQUAL = " = ";
    
    /**
     * 指定されたObjectのフィールド一覧をすべて表示する<br>
     * アクセス権限（private,public)にかかわらず表示する。
     * 
     * @param obj 表示したいオブジェクト
     * @return オブジェクトのフィールド値一覧
     */
    public static String toString(Object obj) {
        
        StringBuilder sb = new StringBuilder(1000);
        
        try {
            Field[] fields = obj.getClass().getDeclaredFields();
            String className = obj.getClass().getSimpleName();
            sb.append(className).append(DELIMITER);
            
            for (int i = 0; i < fields.length; i++) {
                
                // Access is enabled before the static check so that private fields can be read.
                fields[i].setAccessible(true);
                
                // static フィールドは表示しない 
                if (!Modifier.isStatic(fields[i].getModifiers())) {
                    sb.append(INDENT).append(fields[i].getName()).append(EQUAL);
                    // Values go through StringBuilder.append(Object), so a null field prints
                    // "null" and other values print their own toString.
                    sb.append(fields[i].get(obj)).append(DELIMITER);
                }
            }            
            
        } catch (Exception e) {
            // For a null obj, getClass throws at once, so the result is only this message ending
            // in "null".
            sb.append("exception occured in toString(). obj = " + obj);
        }
        
        return sb.toString();
    }
}
