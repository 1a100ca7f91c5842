/*
 * Static regular-expression helpers for vi command prefixes. They test for a register written as a
 * double quote plus one letter, test for a count and register combination, split a command into
 * count, register and the remaining text, and find the first non-whitespace character. The
 * patterns are compiled once into static fields and shared by every call.
 */
package jp.gr.java_conf.mitonan.vilike.vi.util;

import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文字列パターンを検出するためのユーティリティクラス
 */
public class StringPattern {

    private final static String REGEX_DIGIT = "\\d+";
    private final static String REGEX_NOT_SPACE = "\\S";
    private final static String REGEX_VI_BUFFER = "\"[a-zA-Z]{1}";
    /**
     * Two alternatives, each anchored at the start: digits then an optional register (groups 1 to
     * 3), or a register then optional digits (groups 4 to 6).
     */
    private final static String REGEX_VI_NUMBER_OR_BUFFER = 
            "(^(" + REGEX_DIGIT+ ")(" + REGEX_VI_BUFFER + ")?)" + 
            "|" +
            "(^(" + REGEX_VI_BUFFER+ ")(" + REGEX_DIGIT + ")?)";
    
    private static Pattern PATTERN_NOT_SPACE = Pattern.compile(REGEX_NOT_SPACE);
    private static Pattern PATTERN_VI_BUFFER = Pattern.compile(REGEX_VI_BUFFER);
    private static Pattern PATTERN_VI_NUMBER_OR_BUFFER = Pattern.compile(REGEX_VI_NUMBER_OR_BUFFER);
    
    /**
     * 入力文字列がViのバッファ指定（"a, "b, ...）かを
     * 検証する。
     * 
     * @param input 入力文字列
     * @return true : バッファ指定文字である。
     */
    static public boolean isViBufferStr(String input) {
        boolean ret = false;
        
        if(input == null) {
            return ret;
        }
        
        // matches() requires the whole input to be the register form, so "\"a" is true and "\"ab"
        // is false.
        ret = PATTERN_VI_BUFFER.matcher(input).matches();
        return ret;
    }
    
    /**
     * 入力文字列がViの数値とバッファ指定の組み合わせ（5"a, 5"b, "a5, "b5, 5, "a ...）で
     * あるかを検証する。
     * 
     * @param input 入力文字列
     * @return true : 数値またはバッファ指定文字列である。
     */
    static public boolean isViNumberOrBufferStr(String input) {
        boolean ret = false;
        
        if(input == null) {
            return ret;
        }
        
        // The whole input must fit one alternative; "5\"a" and "\"a5" are true, but "5\"a3" is
        // false.
        ret = PATTERN_VI_NUMBER_OR_BUFFER.matcher(input).matches();
        return ret;
    }
    
    /**
     * コマンド文字列を「数値」「バッファ文字」「コマンド文字列」に分割する<br>
     * 指定された文字列の先頭に登場する「数値」「バッファ文字」を取得する
     * それ以外の文字列はすべて「コマンド文字列」扱いとする。
     * 
     * @param input 入力文字列
     * @return [0] : 数値文字列（なければnull）
     *         [1] : バッファ指定文字列（なければnull）
     *         [2] : 見つかった場合はこの文字列以降、見つからない場合は入力文字列
     */
    static public String[] splitCommandStr(String input) {
        
        String[] result = new String[3];

        // input must not be null, because unlike the other methods there is no null guard before
        // matcher().
        Matcher matcher = PATTERN_VI_NUMBER_OR_BUFFER.matcher(input);
        // Because of the ^ anchors, find only succeeds on a prefix at position 0; e.g. "12\"ayy"
        // gives {"12", "\"a", "yy"} and "\"b3dd" gives {"3", "\"b", "dd"}.
        if(matcher.find()) {
            
            int end = matcher.end();
            result[2] = input.substring(end);
            
            MatchResult matchResult = matcher.toMatchResult();
            
            // A non-null group 1 means the digit-first alternative matched; otherwise the
            // register-first groups are read.
            if(matchResult.group(1) != null) {
                // 数字開始の場合
                result[0] = matchResult.group(2);
                result[1] = matchResult.group(3);
            } 
            else {
                // バッファ開始の場合
                result[0] = matchResult.group(6);
                result[1] = matchResult.group(5);
            }
        } 
        else {
            result[0] = null;
            result[1] = null;
            result[2] = input;
        }
        
        return result;
    }
    
    /**
     * 最もはじめに現れるスペース文字以外の文字の出現位置を検出する。
     * 
     * @param input 入力文字列
     * @return スペース文字以外の出現位置 (該当文字が見つからない場合は-1)
     */
    static public int indexNotSpaceChar(String input) {
        int idx = -1;
        
        if(input == null) {
            return idx;
        }
        
        // \S finds the first character that is not whitespace; e.g. "  \tx" gives 3.
        Matcher matcher = PATTERN_NOT_SPACE.matcher(input);
        if(matcher.find()) {
            idx = matcher.start();
        }
        
        return idx;
    }
}
