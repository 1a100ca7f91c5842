/*
 * Accepts the buffer when it is empty or when StringPattern reports it as a vi buffer specifier.
 * It then runs the configured command through FEHHandler, which takes the whole buffer as the
 * count.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.subbindings.handler;

import jp.gr.java_conf.mitonan.vilike.vi.util.StringPattern;

/**
 * コマンド実行クラス。
 * <ul>
 * <li>バッファが空、またはViのバッファ指定文字列の場合に処理するハンドラ
 * </ul>
 */
public class FEHBufferAllowingHandler extends FEHHandler {

    //----------------------------------------------------------
    //  public/protectedメソッド
    //----------------------------------------------------------

    @Override
    public boolean isHandle(String buf) {
        boolean result = false;
        if (buf != null && buf.length() <= 0) {
            result = true;
        } else if (StringPattern.isViBufferStr(buf)) {
            result = true;
        }
        return result;
    }

}
