/*
 * Accepts only an empty buffer or one made of digits, so a typed count such as "5" reaches
 * FEHHandler and becomes the command's count.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.subbindings.handler;

import org.apache.commons.lang.StringUtils;

/**
 * コマンド実行クラス。
 * <ul>
 * <li>バッファが空、または数字のみの場合に処理するハンドラ
 * </ul>
 */
public class FEHNumberAllowingHandler extends FEHHandler {

    //----------------------------------------------------------
    //  public/protectedメソッド
    //----------------------------------------------------------

    @Override
    public boolean isHandle(String buf) {
    	boolean result = false;
        // A null buffer fails both tests and is rejected.
        if (buf != null && buf.length() <= 0) {
        	result = true;
        } else {
            result = StringUtils.isNumeric(buf);
        }
        return result;
    }

}
