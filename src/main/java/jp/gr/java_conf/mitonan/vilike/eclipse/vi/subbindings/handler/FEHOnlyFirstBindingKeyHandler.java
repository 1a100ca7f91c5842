/*
 * Accepts only an empty, non-null buffer, so the command runs only when its key is the first one
 * typed; FEHHandler then uses a count of 1, or 0 for prefix "G".
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.subbindings.handler;

/**
 * コマンド実行クラス。
 * <ul>
 * <li>バッファが空の場合のみ処理するハンドラ
 * </ul>
 */
public class FEHOnlyFirstBindingKeyHandler extends FEHHandler {

    //----------------------------------------------------------
    //  public/protectedメソッド
    //----------------------------------------------------------

    @Override
    public boolean isHandle(String buf) {
    	boolean result = false;
        if (buf != null && buf.length() <= 0) {
        	result = true;
        }
        return result;
    }

}
