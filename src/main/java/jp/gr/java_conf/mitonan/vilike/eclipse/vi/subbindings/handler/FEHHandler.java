/*
 * Runs one configured command id whatever the buffer holds: isHandle always accepts, and the count
 * is the entire buffer. The command id and prefix come only from the setters, so both must be set
 * before execute. Subclasses narrow isHandle but keep this count rule.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.subbindings.handler;

/**
 * コマンド実行クラス。
 * <ul>
 * <li>バッファの内容に関わらず処理するハンドラ
 * <li>バッファ全体をコマンドの実行回数として扱う
 * </ul>
 */
public class FEHHandler extends AbstractGenericHandler {

    //----------------------------------------------------------
    //  プロパティ
    //----------------------------------------------------------

    protected String commandId;

    protected String prefixCommandStr;


    //----------------------------------------------------------
    //  public/protectedメソッド
    //----------------------------------------------------------

    @Override
    public boolean isHandle(String buf) {
        return true;
    }

    @Override
    public String getCommandPrefix() {
        return prefixCommandStr;
    }

    @Override
    public String getViCommandId(String buf) {
        return commandId;
    }

    public void setViCommandId(String commandId) {
        this.commandId = commandId;
    }

    public void setCommandPrefix(String prefixCommandStr) {
        this.prefixCommandStr = prefixCommandStr;
    }


    //----------------------------------------------------------
    //  protectedメソッド
    //----------------------------------------------------------

    @Override
    protected String getInputNumberStr(String buf, String prefix) {
        String inputNumberStr = null;
        // Buffer "12" gives the count string "12" and a count of 12; a non-numeric buffer is
        // passed through unchanged, and NumberUtils.toInt turns it into 0.
        if (buf != null && buf.length() > 0) {
            inputNumberStr = buf;
        }

        if (inputNumberStr == null) {
            // For an empty or null buffer, prefix "G" gives 0 and any other prefix gives 1.
            if ("G".equals(prefix)) {
                inputNumberStr = "0";
            } else {
                inputNumberStr = String.valueOf(1);
            }
        }
        return inputNumberStr;
    }

}
